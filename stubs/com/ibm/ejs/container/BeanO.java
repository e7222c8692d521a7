/* Stand-in for the EJB container's bean instance holder (not a real container): the home beans only pass it to createFailure. */
package com.ibm.ejs.container;

public class BeanO {
}
