package escaping;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Helper subclass to CharSequenceTranslator
 * to remove code point low and high surrogate checks.
 *
 */
public abstract class CodePointTranslator extends CharSequenceTranslator {
	/**
	 * Implementation of translate that maintains the interface of
	 * CharSequenceTranslator while only processing code points.  Additionally
	 * this method processes supplementary Unicode characters in such a way that
	 * these are presented as a single code point to the method.
	 *
	 * If a {@link CharSequence} is composed of the code points 0x10000 and 0x10001,
	 * the raw char array looks like the following (as represented by a Java char array):
	 * <pre>
	 *   (0) \uD800
	 *   (1) \uDC00
	 *   (2) \uD800
	 *   (3) \uDC01
	 * </pre>
	 * Inside this method, {@link Character#codePointAt(CharSequence, int)} is used
	 * to combine the {@code (0)} and {@code (1)} into a single code point.
	 *
	 * @param input The {@link CharSequence} that is being translated.
	 * @param index The absolute index position being translated.
	 * @param out The {@link StringWriter} to which the translation should be written.
	 * @return 1 if the code point was translated, otherwise 0.
	 * @throws IOException if and only if the Writer produces an IOException.
	 */
	@Override
	public final int translate(CharSequence input, int index, StringWriter out) throws IOException {
		// An unpaired surrogate, or a low surrogate at index, comes back as that single char.
		int codepoint = Character.codePointAt(input, index);
		boolean hasTranslated = this.translateCodePoint(codepoint, out);
		// This returns 1 even when the code point spans two chars, as in the 0x10000 example. Any
		// other result from translateCodePoint is reported as nothing consumed.
		return hasTranslated ? 1 : 0;
	}

	/**
	 * Translate a code point, writing the result to the given writer.
	 *
	 * @param codepoint query to translate
	 * @param out result to write out
	 * @return true as long as it performed a translation, i.e return <code>false</code> to indicate
	 *          that it didn't perform any translation. Doing so will allow the next translator in the chain to
	 *          have a go.
	 * @throws IOException if and only if the Writer produces an IOException
	 */
	public abstract boolean translateCodePoint(int codepoint, StringWriter out) throws IOException;
}
