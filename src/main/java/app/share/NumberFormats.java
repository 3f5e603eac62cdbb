package app.share;

import java.text.DecimalFormat;

public abstract class NumberFormats {
    public static final DecimalFormat twoDecimals;

    static {
        // Pattern "0.00" always prints two fraction digits, so 3.5 formats as "3.50".
        twoDecimals = new DecimalFormat("0.00");
    }
}
