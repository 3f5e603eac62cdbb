package escaping;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;

import org.apache.commons.lang3.j_2;
import org.apache.commons.lang3.text.translate.NumericEntityUnescaper$OPTION;

/**
 * Depending on the constructor used, either runs several translators in turn,
 * stopping at the first one that consumes input, or unescapes numeric entities.
 *
 */
public final class CompositeTranslator extends CharSequenceTranslator {
	/**
	 * This field holds a CharSequenceTranslator[] in mode 0 and an EnumSet of options in mode 1.
	 * translate casts it by mode.
	 */
	public final Object translators;
	public final int mode;


	/**
	 * Create an CompositeTranslator from an array of CharSequenceTranslators.
	 * The translators are cloned and called in iteration order.
	 *
	 * @param translators CharSequenceTranslator array to use. Cloned to prevent alteration.
	 */
	public CompositeTranslator(final CharSequenceTranslator... translators) {
		this.mode = 0;
		CharSequenceTranslator[] array = translators;
		this.translators = array.clone();
	}


	/**
	 * Create a CompositeTranslator that unescapes numeric entities.
	 *
	 * Accepts a list of OPTIONS to configure the unescaping process if needed;
	 * without options a semi-colon is required.
	 *
	 * @param options NumericEntityUnescaper.OPTION varags
	 */
	public CompositeTranslator(final NumericEntityUnescaper$OPTION... options) {
		this.mode = 1;
		if (options.length > 0) {
			this.translators = EnumSet.copyOf(Arrays.asList(options));
		} else {
			// EnumSet.copyOf throws on an empty list, so the default option is added explicitly.
			this.translators = EnumSet.copyOf(Collections.singletonList(NumericEntityUnescaper$OPTION.semiColonRequired));
		}
	}

	@Override
	public final int translate(final CharSequence input, final int index, final StringWriter out) throws IOException {
		int mode = this.mode;
		switch(mode) {
			case 0:
				CharSequenceTranslator[] translators = (CharSequenceTranslator[])this.translators;
				for (CharSequenceTranslator translator : translators) {
					int consumed = translator.translate(input, index, out);
					// Order matters. The first translator that consumes input wins, and later ones
					// are not tried at this index.
					if (consumed != 0) {
						return consumed;
					}
				}
				return 0;
			default:
				EnumSet options = (EnumSet)this.translators;
				int seqEnd = input.length();
				// index must be valid. The bound guarantees at least one char after "&#".
				if (input.charAt(index) == '&' && index < seqEnd - 2 && input.charAt(index + 1) == '#') {
					int start = index + 2;
					boolean isHex;
					char hexMarker = input.charAt(start);
					if (hexMarker != 'x' && hexMarker != 'X') {
						isHex = false;
					} else {
						isHex = true;
						++start;
						// A trailing "&#x" is left untranslated.
						if (start == seqEnd) {
							return 0;
						}
					}

					int firstChar = start;

					while(start < seqEnd) {
						char digit = input.charAt(start);
						// forces initialisation of j_2
						int classInit = j_2.a;
						// Hex letters also pass in decimal mode. parseInt then fails and 0 is
						// returned, as it is for "&#;" with no digits.
						if (('0' > digit || digit > '9') && ('a' > digit || digit > 'f') && ('A' > digit || digit > 'F')) {
							break;
						}

						++start;
					}

					boolean endWithSemiColon = start != seqEnd && input.charAt(start) == ';';
					if (!endWithSemiColon) {
						NumericEntityUnescaper$OPTION semiColonRequired = NumericEntityUnescaper$OPTION.semiColonRequired;
						if (options != null && options.contains(semiColonRequired)) {
							return 0;
						}

						NumericEntityUnescaper$OPTION errorIfNoSemiColon = NumericEntityUnescaper$OPTION.errorIfNoSemiColon;
						if (options != null && options.contains(errorIfNoSemiColon)) {
							throw new IllegalArgumentException("Semi-colon required at end of numeric entity");
						}
					}

					int entityValue;
					try {
						if (isHex) {
							entityValue = Integer.parseInt(input.subSequence(firstChar, start).toString(), 16);
						} else {
							entityValue = Integer.parseInt(input.subSequence(firstChar, start).toString(), 10);
						}
					} catch (NumberFormatException e) {
						return 0;
					}

					if (entityValue > 65535) {
						// Code points above 65535 are written as a surrogate pair. Values past
						// 0x10FFFF make toChars throw.
						char[] chars = Character.toChars(entityValue);
						out.write(chars[0]);
						out.write(chars[1]);
					} else {
						out.write(entityValue);
					}

					// Example: "&#x41;" gives firstChar 3 and start 5, so 5 + 2 - 3 + 1 + 1 = 6
					// chars are consumed.
					return start + 2 - firstChar + (isHex ? 1 : 0) + (endWithSemiColon ? 1 : 0);
				}

				return 0;
		}
	}
}
