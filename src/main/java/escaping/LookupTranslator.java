/*
 * Replaces the text at an index with a table entry, preferring the longest key that matches there.
 * The constructor records each key's first char and the range of key lengths, so translate can
 * reject an index cheaply and limit its search.
 */
package escaping;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Translates a value using a lookup table.
 *
 */
public final class LookupTranslator extends CharSequenceTranslator {
	public final HashMap lookup;
	public final HashSet prefixSet;
	public final int shortest;
	public final int longest;

	/**
	 * @param lookup pairs of the text to find and its replacement
	 */
	public LookupTranslator(final CharSequence[]... lookup) {
		this.lookup = new HashMap();
		this.prefixSet = new HashSet();
		// Starts at Integer.MAX_VALUE so the first key's length replaces it; with no pairs it
		// stays there, but the empty prefix set then makes translate return 0 at once.
		int _shortest = Integer.MAX_VALUE;
		int _longest = 0;

		for (CharSequence[] seq : lookup) {
			this.lookup.put(seq[0].toString(), seq[1].toString());
			this.prefixSet.add(seq[0].charAt(0));
			int sz = seq[0].length();
			if (sz < _shortest) {
				_shortest = sz;
			}

			if (sz > _longest) {
				_longest = sz;
			}
		}

		this.shortest = _shortest;
		this.longest = _longest;
	}

	@Override
	public final int translate(final CharSequence input, final int index, final StringWriter out) throws IOException {
		if (this.prefixSet.contains(input.charAt(index))) {
			int max = this.longest;
			// Near the end of the input the search is capped at the chars left: with longest 3 and
			// 2 chars left, lengths 2 then 1 are tried.
			if (index + this.longest > input.length()) {
				max = input.length() - index;
			}

			// try the longest match first
			for(int i = max; i >= this.shortest; --i) {
				CharSequence subSeq = input.subSequence(index, index + i);
				String result = (String)this.lookup.get(subSeq.toString());
				if (result != null) {
					out.write(result);
					return i;
				}
			}
		}

		return 0;
	}
}
