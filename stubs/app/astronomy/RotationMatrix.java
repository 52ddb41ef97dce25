// Stand-in for the Astronomy Engine's RotationMatrix (outside code, not served). rot[i][j] is
// row i, column j; rotate() turns a vector by it; pivot() turns the frame about one axis.
package app.astronomy;

public final class RotationMatrix {
    public final double[][] rot;

    public RotationMatrix(double a00, double a01, double a02, double a10, double a11, double a12,
                          double a20, double a21, double a22) {
        this(new double[][]{{a00, a01, a02}, {a10, a11, a12}, {a20, a21, a22}});
    }

    private RotationMatrix(double[][] rot) {
        this.rot = rot;
    }

    /** The matrix followed by a turn of angle degrees about axis 0 (x), 1 (y) or 2 (z). */
    public RotationMatrix pivot(int axis, double angle) {
        if (axis < 0 || axis > 2) {
            throw new IllegalArgumentException("Invalid axis " + axis);
        }
        double c = Math.cos(Math.toRadians(angle));
        double s = Math.sin(Math.toRadians(angle));
        int i = (axis + 1) % 3;
        int j = (axis + 2) % 3;
        double[][] r = new double[3][3];
        for (int col = 0; col < 3; col++) {
            r[col][i] = c * rot[col][i] - s * rot[col][j];
            r[col][j] = s * rot[col][i] + c * rot[col][j];
            r[col][axis] = rot[col][axis];
        }
        return new RotationMatrix(r);
    }

    public Vector rotate(Vector v) {
        return new Vector(
                rot[0][0] * v.x + rot[1][0] * v.y + rot[2][0] * v.z,
                rot[0][1] * v.x + rot[1][1] * v.y + rot[2][1] * v.z,
                rot[0][2] * v.x + rot[1][2] * v.y + rot[2][2] * v.z,
                v.time);
    }
}
