package app.gf;

/**
 * A finite (Galois) field GF(size) defined by a primitive polynomial.
 * Provides logarithm/exponent tables for fast multiplication.
 */
public final class GaloisField {

    public static final GaloisField QR_CODE_FIELD;

    // Only the 0x11D/256 field is kept; the other fields are built and discarded.
    static {
        // Each field here builds its full tables in the constructor, so these lines still cost one
        // table fill apiece.
        new GaloisField(0x1069, 4096, 1);
        new GaloisField(0x409, 1024, 1);
        new GaloisField(0x43, 64, 1);
        new GaloisField(0x13, 16, 1);
        QR_CODE_FIELD = new GaloisField(0x11D, 256, 0);
        new GaloisField(0x12D, 256, 1);
    }

    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPoly zero;
    public final int generatorBase;
    public final int size;
    public final int primitive;

    /**
     * @param primitive primitive polynomial
     * @param size GF order (power of two)
     * @param generatorBase generator base
     */
    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;

        // Powers of 2 reduced by the primitive polynomial. For 0x11D/256, expTable[7] = 128, and
        // doubling gives 256, so 256 ^ 0x11D = 0x1D = 29 = expTable[8].
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x *= 2;
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        // This stops at size - 2 because expTable[size - 1] wraps back to 1, which would overwrite
        // logTable[1] = 0.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        // logTable[0] stays 0, but 0 has no log. Callers check for zero.

        zero = new GaloisPoly(this, new int[] { 0 });
    }

    /** Field element multiplication via log tables. */
    public int multiply(int a, int b) {
        if (a == 0 || b == 0) return 0;
        // Nonzero elements form a cyclic group of order size - 1, so the sum of the exponents is
        // reduced modulo size - 1.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    @Override
    public String toString() {
        return "GF(0x" + Integer.toHexString(primitive) + "," + size + ")";
    }
}
