package math.field;

import fieldpoly.FieldElement;

/**
 * Arithmetic operations in the finite field of order 929 (Z mod 929).
 */
public final class Field929 {

    /** Primitive root modulo 929 */
    private static final int PRIMITIVE_ROOT = 3;
    /**
     * Field order is prime, so every nonzero element is some power of PRIMITIVE_ROOT; the tables
     * below depend on that.
     */
    private static final int FIELD_ORDER = 929;

    /** Singleton instance */
    public static final Field929 INSTANCE = new Field929();

    public final int[] powers;
    public final int[] logs;

    public final FieldElement zero;
    public final FieldElement one;

    public Field929() {
        powers = new int[FIELD_ORDER];
        logs = new int[FIELD_ORDER];

        // Build power table
        int value = 1;
        for (int i = 0; i < FIELD_ORDER; i++) {
            powers[i] = value;
            // Values stay below 929, so value * 3 is at most 2784 and never overflows int.
            value = (value * PRIMITIVE_ROOT) % FIELD_ORDER;
        }

        // Build log table
        for (int i = 0; i < FIELD_ORDER - 1; i++) {
            // Only exponents 0..927 are logged, since powers[928] wraps back to 1 and would
            // overwrite logs[1] with 928. logs[0] stays 0 and is never read by multiply or
            // inverse.
            logs[powers[i]] = i;
        }

        zero = new FieldElement(this, new int[]{0});
        one = new FieldElement(this, new int[]{1});
    }

    public final int add(int a, int b) {
        // Inputs are expected to be in 0..928. Negative inputs give a negative result.
        return (a + b) % FIELD_ORDER;
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Exponents add modulo 928, the multiplicative group order. For example, 3 * 9 gives logs
        // 1 + 2 = 3, and powers[3] = 27.
        return powers[(logs[a] + logs[b]) % (FIELD_ORDER - 1)];
    }

    public final int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // When logs[a] is 0 (a == 1), the index is 928 and powers[928] is 1, so the table needs
        // all 929 slots.
        return powers[FIELD_ORDER - 1 - logs[a]];
    }
}
