package app.share;

import java.text.SimpleDateFormat;

public abstract class DateFormats {
    public static final SimpleDateFormat dateTime;

    static {
        // The pattern uses a 24-hour clock (HH), so 15:04 prints as 15:04:00, not 03:04:00.
        dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
}
