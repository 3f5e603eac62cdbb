package punycode;

import mapping.MappingTable;

/**
 * A utility class for getting the value of a pair of characters in a string.
 *
 */
public abstract class CharPairUtil
{
    public static final MappingTable helper = new MappingTable();

    public static final int pairValue(int index, String html)
    {
        char c2 = html.charAt(index);
        char c3 = html.charAt(index + 1);

        // first char shifted left by 7 bits, plus the second char
        int value = (c2<<7)+c3;

        return value;
    }
}
