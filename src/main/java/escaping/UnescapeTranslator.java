/*
 * Reads one backslash escape at the index, writes the char it stands for and returns how many
 * input chars it used, or 0 when the index does not begin an escape it handles. The mode fixed at
 * construction picks the form: any nonzero mode reads unicode escapes, and mode 0 reads octal
 * ones.
 */
package escaping;

import java.io.IOException;
import java.io.StringWriter;

import org.apache.commons.lang3.j_2;

/**
 * Mode 0 unescapes octal escapes, any other mode unescapes unicode escapes.
 */
public final class UnescapeTranslator extends CharSequenceTranslator {
    public final int mode;

    public UnescapeTranslator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int translate(final CharSequence input, final int index, final StringWriter out) throws IOException {

        if(input.charAt(index) != '\\')            return 0;

        // max counts the chars after the backslash; when it is 0, a lone trailing backslash yields
        // 0 in either mode.
        int max = input.length() - index -1;
        if(mode != 0)
        {
            // backslash, one or more 'u', an optional '+' and four hex digits
            if(max>0 && input.charAt(index+1) =='u')
            {
                int pos = index + 2;
                while(pos<input.length() && input.charAt(pos)=='u')
                {
                    pos++;
                }

                if(pos<input.length() && input.charAt(pos)=='+')   pos++;
                int st=pos;

                pos+=4;
                // Fewer than four chars after the prefix, or non-hex chars among them, are
                // reported with an IllegalArgumentException rather than returned as 0.
                if(pos>input.length())
                {
                    throw new IllegalArgumentException(
                            "Less than 4 hex digits in unicode value: '" + input.subSequence(index, input.length()) +
                                    "' due to end of CharSequence");
                }
                final CharSequence hex = input.subSequence(st, pos);
                try
                {
                    final int entityValue = Integer.parseInt(hex.toString(), 16);
                    out.write((char) entityValue);
                }
                catch (final NumberFormatException nfe)
                {
                    throw new IllegalArgumentException("Unable to parse unicode value: " + hex, nfe);
                }
                return pos - index;
            }
        }
        else if(max>0)
        {
            // backslash and up to three octal digits, a third digit only when the first is 0..3
            final StringBuilder builder = new StringBuilder();
            int ch = input.charAt(index+1);
            // forces initialisation of j_2
            int classInit = j_2.a;

            if(ch >= '0' && ch <= '7')
            {
                builder.append(input.charAt(index+1));

                if(max>1 && (ch=input.charAt(index+2)) >= '0' &&
                        ch <= '7'){
                    builder.append(input.charAt(index + 2));
                    // The first digit decides whether a third is read: "\101" gives 65 and returns
                    // 4, while "\477" stops at "47", writes 39 and returns 3.
                    if(max>2 && (ch=input.charAt(index+1)) >= '0' &&
                        ch <= '3'){
                        ch=input.charAt(index + 3);
                        if(ch >= '0' &&
                                ch <= '7')
                            builder.append(input.charAt(index + 3));
                    }
                }
                out.write(Integer.parseInt(builder.toString(), 8));
                return 1 + builder.length();
            }
        }

        return 0;

    }

}
