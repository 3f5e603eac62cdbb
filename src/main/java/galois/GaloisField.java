/*
 * Implements arithmetic in a binary Galois field of size 2^m using precomputed power and logarithm
 * tables. The constructor walks successive powers of the generator 1 into expTable, reducing by
 * primitivePoly whenever a power outgrows the field, then inverts that walk into logTable.
 * multiply and inverse do all their work through these two tables, so both tables must be fully
 * built before either is called. The constructor also creates zero and one polynomials bound to
 * the new field.
 */
package galois;

import polynomial.Polynomial;

public final class GaloisField {
    /**
     * Holds the element for each exponent 0..size-1; filled by repeated doubling with reduction.
     */
    public final int[] expTable; // power -> element
    /**
     * Maps an element back to its exponent; entry 0 is never set and is never read, because
     * multiply and inverse reject zero first.
     */
    public final int[] logTable; // element -> power
    /**
     * Must be a power of two, because reduction masks with size - 1.
     */
    public final int size;       // field size (2^m)
    public final int primitivePoly; // 本原多项式
    public final int generatorBase; // 生成元基数
    public final Polynomial zeroPoly; // 零多项式
    public final Polynomial onePoly;  // 单位多项式

    // 常用伽罗瓦域实例
    public static final GaloisField FIELD_4096 = new GaloisField(0x1069, 4096, 1);
    public static final GaloisField FIELD_1024 = new GaloisField(0x409, 1024, 1);
    public static final GaloisField FIELD_64 = new GaloisField(0x43, 64, 1);
    public static final GaloisField FIELD_16 = new GaloisField(0x13, 16, 1);
    public static final GaloisField FIELD_256 = new GaloisField(0x11D, 256, 0);
    public static final GaloisField FIELD_256_ALT = new GaloisField(0x12D, 256, 1);
    /**
     * Declared after FIELD_256_ALT, so static initialization order gives this alias a non-null
     * value.
     */
    public static final GaloisField DEFAULT_FIELD = FIELD_256_ALT;
    public static final GaloisField DEFAULT_FIELD_64 = FIELD_64;

    public GaloisField(int primitivePoly, int size, int generatorBase) {
        this.primitivePoly = primitivePoly;
        this.size = size;
        this.generatorBase = generatorBase;

        expTable = new int[size];
        logTable = new int[size];

        int value = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = value;
            value <<= 1;
            // A shift that reaches size has set bit m; the XOR folds in the reduction polynomial
            // and the mask keeps every table entry below size.
            if (value >= size) {
                value = (value ^ primitivePoly) & (size - 1); // 自动处理溢出和多项式归约
            }
        }

        // 初始化对数表
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }

        // 初始化零多项式和单位多项式
        zeroPoly = new Polynomial(this, new int[]{0});
        onePoly = new Polynomial(this, new int[]{1});
    }

    public int inverse(int value) {
        if (value == 0) {
            throw new ArithmeticException();
        }
        int log = logTable[value];
        // log + invLog equals size-1, so the product's exponent is congruent to 0; for example, in
        // a 256-element field a log of 3 gives invLog 252.
        int invLog = size - log - 1;
        return expTable[invLog];
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // The exponents are added modulo the group order size-1; for example, in size 256, logs
        // 200 and 100 give 300 % 255 = 45.
        int logSum = (logTable[a] + logTable[b]) % (size - 1);
        return expTable[logSum];
    }


    @Override
    public String toString() {
        // For example, FIELD_16 prints as "GF(0x13,16)".
        return "GF(0x" + Integer.toHexString(primitivePoly) + "," + size + ")";
    }
}
