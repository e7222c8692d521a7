/* Stand-in for the host server's database connection key (not the real product). */
package psdi.security;

public class ConnectionKey implements java.io.Serializable {
}
