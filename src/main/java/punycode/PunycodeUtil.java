/*
 * Punycode encoding helpers: digitToChar maps a base-36 digit to its ASCII char (0 to 'a', and 26
 * to 48, which is '0'), and adaptBias recomputes the bias after each code point, damping delta by
 * 700 only on the first; pointCount must not be 0.
 */
package punycode;

import okio.ByteString;

import bytes.ByteStrings;

public abstract class PunycodeUtil {
    public static final ByteString acePrefix = ByteStrings.of("xn--");

    // maps a digit 0..25 to 'a'..'z' and 26..35 to '0'..'9'
    public static int digitToChar(int digit) {
        if (digit < 26) {
            return digit + 97;
        }
        if (digit >= 36) {
            throw new IllegalStateException(("unexpected digit: " + digit).toString());
        }
        return digit + 22;
    }

    // bias adaptation step of the punycode algorithm
    public static int adaptBias(int delta, int pointCount, boolean isFirst) {
        int d = isFirst ? delta / 700 : delta / 2;
        d += d / pointCount;
        int k;
        for(k = 0; d > 455; k += 36) {
            d /= 35;
        }

        return k + 36 * d / (d + 38);
    }
}
