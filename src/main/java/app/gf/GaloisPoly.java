/*
 * Holds a polynomial over a GaloisField as a coefficient array, highest degree first, and keeps
 * the leading coefficient non-zero so that degree and zero tests read only the array's length and
 * first slot. The constructor trims leading zeros. add combines two polynomials of the same field
 * by XOR of aligned coefficients. toString prints coefficients as powers of a using the field's
 * log table.
 */
package app.gf;

/**
 * Polynomial whose coefficients are elements of a {@link GaloisField},
 * stored from the highest degree down to the constant term.
 */
public final class GaloisPoly {

    /** Coefficients, highest degree first. */
    public final int[] coefficients;
    public final GaloisField field;

    /**
     * An empty array is rejected. A one-element array, even {0}, is kept as is, and {0} is the
     * only form the zero polynomial takes.
     */
    public GaloisPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            // Leading term must be non-zero for anything except the constant polynomial "0"
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            // All entries zero, such as {0, 0, 0}, collapse to the single-element zero polynomial;
            // otherwise {0, 0, 5, 1} becomes {5, 1}, a degree-one polynomial.
            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[] { 0 };
            } else {
                this.coefficients = new int[coefficientsLength - firstNonZero];
                System.arraycopy(coefficients,
                        firstNonZero,
                        this.coefficients,
                        0,
                        this.coefficients.length);
            }
        } else {
            // The caller's array is stored without a copy, so later writes to it change this
            // polynomial.
            this.coefficients = coefficients;
        }
    }
    /**
     * Add two addends
     */
    public GaloisPoly add(GaloisPoly other) {
        GaloisField otherField = other.field;
        // GaloisField does not override equals, so this compares identity: both polynomials must
        // come from the same field object.
        if (!field.equals(otherField)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        // When either operand is zero, the other operand itself is returned rather than a new
        // polynomial.
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }

        int[] smallerCoefficients = this.coefficients;
        int[] largerCoefficients = other.coefficients;
        if (smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        // Example: {1, 2, 3} plus {5, 6} gives lengthDiff 1, so the result is {1, 2 XOR 5, 3 XOR
        // 6} = {1, 7, 5}.
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
		// copy the higher-degree terms only the larger one has, XOR the rest
        int[] sumDiff = new int[largerCoefficients.length];
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            sumDiff[i] = (smallerCoefficients[i - lengthDiff]) ^ largerCoefficients[i];
        }
        // Equal leading terms cancel, so {1, 2} plus {1, 3} yields {0, 1}, which the constructor
        // trims to {1}.
        return new GaloisPoly(field, sumDiff);
    }

    /**
     * Degree of the polynomial
     */
    public int degree() {
        return coefficients.length - 1;
    }

    /**
     * Is this a polynomial of 0?
     */
    public boolean isZero() {
        // Relies on the constructor's invariant that only the zero polynomial has a zero first
        // coefficient.
        return coefficients[0] == 0;
    }

    /**
     * String representation
     */
    @Override
    public String toString() {
    	if (isZero())
            return "0";
        StringBuilder result = new StringBuilder(8 * degree());
        for (int degree = degree(); degree >= 0; degree--) {
            int coefficient = coefficients[coefficients.length - 1 - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    if (degree == degree()) {
                        result.append("-");
					} else {

                        result.append(" - ");
                    }
                    coefficient = -coefficient;
				} else if (result.length() > 0) {
                    result.append(" + ");
                }
                // A coefficient of 1 is written only for the constant term; elsewhere just the x
                // part appears.
                if (degree == 0 || coefficient != 1) {
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    // Traced for {1, 2, 1} in the 0x11D field: x^2 comes first, then 2 has log 1
                    // so ' + ax' follows, then 1 has log 0 so ' + 1' follows, giving 'x^2 + ax +
                    // 1'.
                    int alphaPower = field.logTable[coefficient];
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                    	result.append("a^");
                        result.append(alphaPower);
                    }
                }
                if (degree != 0) {
	                if (degree == 1) {
	                    result.append('x');
	                } else {
	                	result.append("x^");
	                    result.append(degree);
	                }
                }
            }
        }
        return result.toString();
    }
}
