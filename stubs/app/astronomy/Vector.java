// Stand-in for the Astronomy Engine's Vector (outside code, not served): a position in AU at a time.
package app.astronomy;

public final class Vector {
    public final double x;
    public final double y;
    public final double z;
    public final JulianDate time;

    public Vector(double x, double y, double z, JulianDate time) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.time = time;
    }

    public Vector add(Vector other) {
        return new Vector(x + other.x, y + other.y, z + other.z, time);
    }

    public double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }
}
