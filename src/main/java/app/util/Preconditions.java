package app.util;

import com.google.common.reflect.x_2;

import java.io.IOException;
import java.io.InputStream;

import shared.SharedLock;

public abstract class Preconditions {
    public static final SharedLock lock = new SharedLock();

    public static boolean equal(Object object, Object object2) {
        // Null-safe equality: two nulls are equal, and a null never equals a non-null.
        return object == object2 || (object != null && object.equals(object2));
    }

    /**
     * Unboxing a null bool throws NullPointerException before the check.
     */
    public static void checkTrue(Boolean bool) {
        if (!bool.booleanValue()) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(String str, boolean z) {
        if (!z) {
            throw new IllegalArgumentException(str);
        }
    }

    public static void checkArgumentFormatted(boolean z, String str, Object... objArr) {
        if (!z) {
            throw new IllegalArgumentException(format(str, objArr));
        }
    }

    public static void checkState(boolean z) {
        if (!z) {
            throw new IllegalStateException();
        }
    }

    public static void checkNotNull(Object object, String str) {
        if (object == null) {
            // A null message gives the text "null" as the exception message.
            throw new NullPointerException(String.valueOf(str));
        }
    }

    // Replaces each "%s" with the next argument; leftover arguments are appended in brackets.
    public static String format(String str, Object... objArr) {
        int i;
        String str2;
        // Sized for the template plus about 16 chars per argument to avoid regrowth.
        StringBuilder sb = new StringBuilder(str.length() + (objArr.length * 16));
        int i2 = 0;
        int i3 = 0;
        while (true) {
            // Stops at the first of: arguments used up, or no further "%s"; extra "%s" markers
            // stay as written.
            if (i2 >= objArr.length || (i = str.indexOf("%s", i3)) == -1) {
                break;
            }
            sb.append(str.substring(i3, i));
            if (objArr[i2] == null) {
                str2 = "null";
            } else {
                str2 = objArr[i2].toString();
            }
            sb.append(str2);
            i3 = i + 2;
            i2++;
        }
        // e.g. format("a%sb", 1, 2) gives "a1b [2]"; with no arguments the template comes back
        // unchanged.
        sb.append(str.substring(i3));
        if (i2 < objArr.length) {
            sb.append(" [");
            sb.append(objArr[i2]);
            for (int i4 = i2 + 1; i4 < objArr.length; i4++) {
                sb.append(", ");
                sb.append(objArr[i4]);
            }
            sb.append(']');
        }
        return sb.toString();
    }

    public static x_2 toStringHelper(Object obj) {
        return new x_2(obj.getClass().getSimpleName());
    }

    /**
     * Always throws: unchecked throwables are rethrown as is, checked ones are wrapped in
     * RuntimeException.
     */
    public static void propagate(Throwable th) {
        if (th instanceof Error) {
            throw ((Error) th);
        } else if (th instanceof RuntimeException) {
            throw ((RuntimeException) th);
        } else {
            throw new RuntimeException(th);
        }
    }

    /**
     * Reads until i bytes or end of stream and returns the count, which is below i only at end of
     * stream; bArr must hold at least i bytes.
     */
    public static int readFully(InputStream inputStream, byte[] bArr, int i) throws IOException {
        // Throws NullPointerException for a null stream before any read.
        inputStream.getClass();
        if (i >= 0) {
            int i2 = 0;
            while (i2 < i) {
                int read = inputStream.read(bArr, i2, i - i2);
                if (read == -1) {
                    break;
                }
                i2 += read;
            }
            return i2;
        }
        throw new IndexOutOfBoundsException("len is negative");
    }
}
