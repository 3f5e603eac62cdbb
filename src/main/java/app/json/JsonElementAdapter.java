/*
 * Writes one gson element as JSON text to a JsonOutput. writeElement branches on the element's
 * class: a c_2 is written as null, a d is written according to its wrapped value a (Number,
 * Boolean, or otherwise the string from c()), and any other class raises IllegalArgumentException.
 * Every non-null value calls prepareWrite and then beforeValue before its text reaches the stream.
 * A single shared INSTANCE exists, since the constructor is private.
 */
package app.json;

import com.google.gson.Strictness;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import authstate.AuthStateChecker;

public class JsonElementAdapter extends AuthStateChecker {
    public static final JsonElementAdapter INSTANCE = new JsonElementAdapter();

    private JsonElementAdapter () {}

    public static void writeElement (jsonstream.JsonOutput writer, com.google.gson.b_2 element) throws IOException {
        // Numbers and booleans are appended straight to this Writer, so the beforeValue call
        // before each write supplies any separator.
        Writer out = writer.out;
        if (element instanceof com.google.gson.c_2)
            writer.writeNull();
        else if (element instanceof com.google.gson.d) {
            if (!(element instanceof com.google.gson.d))
                throw new IllegalStateException("Not a JSON Primitive: " + element);
            Object baseVal = ((com.google.gson.d) element).a;
            if (baseVal instanceof Number) {
                Number newVal = ((com.google.gson.d) element).b();
                // A Number from b() may still be null; that case is written as JSON null, not as
                // text.
                if (newVal == null)
                    writer.writeNull();
                else {
                    writer.prepareWrite();
                    String asString = newVal.toString();
                    Class numberClass = newVal.getClass();
                    // Integer-like and big-decimal classes skip validation, because their toString
                    // always yields plain digits. All other Number classes are checked below.
                    if (numberClass != Integer.class && numberClass != Long.class && numberClass != Byte.class &&
                        numberClass != Short.class && numberClass != BigDecimal.class &&
                        numberClass != BigInteger.class && numberClass != AtomicInteger.class && numberClass !=
                        AtomicLong.class)
                        if (asString.equals("-Infinity") || asString.equals("Infinity") || asString.equals("NaN")) {
                            // Non-finite text is accepted only when strictness is LENIENT. For
                            // example, a Double NaN writes "NaN" when lenient and throws
                            // otherwise.
                            if (writer.strictness != Strictness.LENIENT)
                                throw new IllegalArgumentException("Numeric values must be finite, but was " + asString);
                        } else if (numberClass != Float.class && numberClass != Double.class &&
                                   !jsonstream.JsonOutput.NUMBER_PATTERN.matcher(asString).matches())
                            throw new IllegalArgumentException("String created by " + numberClass +
                                                               " is not a valid JSON number: " + asString);
                    writer.beforeValue();
                    out.append(asString);
                }
            } else if (baseVal instanceof Boolean) {
                writer.prepareWrite();
                boolean newVal = ((Boolean) baseVal).booleanValue();
                writer.beforeValue();
                // Booleans are written as bare true or false literals, without quotes.
                out.write(newVal ? "true" : "false");
            } else {
                String newVal = ((com.google.gson.d) element).c();
                // A null string from c() becomes JSON null; any other string goes through
                // writeString.
                if (newVal == null)
                    writer.writeNull();
                else {
                    writer.prepareWrite();
                    writer.beforeValue();
                    writer.writeString(newVal);
                }
            }
        } else
            throw new IllegalArgumentException("Couldn't write " + element.getClass());
    }
}
