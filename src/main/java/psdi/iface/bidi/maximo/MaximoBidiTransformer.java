package psdi.iface.bidi.maximo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Text;
import org.jdom.filter.ContentFilter;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.Bidi;
import com.ibm.icu.text.BidiTransform;

import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Converts every text value of a document between an external bidi format and the internal one
 * (ILYNN). A format is five letters: type I (implicit, logical order) or V (visual); orientation L
 * (left to right), R (right to left), C (contextual, else L) or D (contextual, else R); symmetric
 * swapping Y or N; text shaping N (nominal) or S (shaped); numerals N (nominal), H (national) or C
 * (contextual).
 */
public class MaximoBidiTransformer {
	private static final String INTERNAL = "ILYNN";

	/** From the given format to the internal one. */
	public static Document transformToMaximoFormat(Document doc, String format) throws MXException {
		return transform(doc, check(format), INTERNAL);
	}

	/** From the internal format to the given one. */
	public static Document transformFromMaximoFormat(Document doc, String format) throws MXException {
		return transform(doc, INTERNAL, check(format));
	}

	private static String check(String format) throws MXException {
		String f = format == null ? "" : format.trim().toUpperCase();
		if (!f.matches("[IV][LRCD][YN][NS][NHC]")) {
			throw new MXApplicationException("iface", "invalidbidiformat", new String[] { format });
		}
		return f;
	}

	private static Document transform(Document doc, String in, String out) {
		// Text nodes of elements, CDATA included; the element and attribute names stay as they are.
		List<Text> texts = new ArrayList<Text>();
		for (Iterator it = doc.getDescendants(new ContentFilter(ContentFilter.TEXT | ContentFilter.CDATA)); it
				.hasNext();) {
			texts.add((Text) it.next());
		}
		BidiTransform bidi = new BidiTransform();
		// Implicit text is in logical order whatever its orientation: between two implicit formats
		// nothing is reordered.
		byte outLevel = in.charAt(0) == 'I' && out.charAt(0) == 'I' ? level(in) : level(out);
		for (Text text : texts) {
			if (text.getTextTrim().length() > 0) {
				text.setText(bidi.transform(text.getText(), level(in), order(in), outLevel, order(out),
						in.charAt(2) == out.charAt(2) ? BidiTransform.Mirroring.OFF : BidiTransform.Mirroring.ON,
						shaping(in, out)));
			}
		}
		return doc;
	}

	private static BidiTransform.Order order(String f) {
		return f.charAt(0) == 'V' ? BidiTransform.Order.VISUAL : BidiTransform.Order.LOGICAL;
	}

	private static byte level(String f) {
		switch (f.charAt(1)) {
		case 'R':
			return Bidi.RTL;
		case 'C':
			return Bidi.LEVEL_DEFAULT_LTR;
		case 'D':
			return Bidi.LEVEL_DEFAULT_RTL;
		default:
			return Bidi.LTR;
		}
	}

	/** Letters and digits are shaped only where the two formats differ. */
	private static int shaping(String in, String out) {
		int options = 0;
		if (in.charAt(3) != out.charAt(3)) {
			options |= out.charAt(3) == 'S' ? ArabicShaping.LETTERS_SHAPE : ArabicShaping.LETTERS_UNSHAPE;
		}
		if (in.charAt(4) != out.charAt(4)) {
			switch (out.charAt(4)) {
			case 'H':
				options |= ArabicShaping.DIGITS_EN2AN;
				break;
			case 'C':
				options |= ArabicShaping.DIGITS_EN2AN_INIT_AL;
				break;
			default:
				options |= ArabicShaping.DIGITS_AN2EN;
			}
		}
		return options;
	}
}
