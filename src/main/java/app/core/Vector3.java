/*
 * Mutable three-component double vector whose instance methods change it in place. Its static
 * helpers write into a caller-supplied result instead of allocating a new vector.
 */
package app.core;

public final class Vector3 {

    public double x, y, z;


    public final void reset() {
        z = 0.0;
        y = 0.0;
        x = 0.0;
    }

    public final void scale(double scaleFactor) {
        x *= (double) scaleFactor;
        y *= (double) scaleFactor;
        z *= (double) scaleFactor;
    }

    public final void set(double _x, double _y, double _z) {
        x = _x;
        y = _y;
        z = _z;
    }

    public final void copyFrom(Vector3 v) {
        x = v.x;
        this.y = v.y;
        z = v.z;
    }

    public final void normalize() {
        double len = length();
        // A zero-length vector is left as it is rather than divided by zero. For example, (3, 0,
        // 4) has length 5 and becomes (0.6, 0, 0.8).
        if (len != 0.0)
            scale(1.0 / len);
    }


    public final double length() {
        double x2 = (double) x;
        double y2 = (double) y;
        double z2 = (double) z;
        return (double) Math.sqrt(x2 * x2 + y2 * y2 + z2 * z2);
    }
    @Override
    public final String toString() {
        return "{ " + Double.toString((double) x) + ", " + Double.toString((double) y) + ", " + Double.toString((double) z) + " }";
    }

    public static double dot(Vector3 v1, Vector3 v2) {
        return v1.x * v2.x + v1.y * v2.y + v1.z * v2.z;
    }


    /**
     * Computes result = v1 - v2. All three differences are evaluated before set, so result may be
     * v1 or v2.
     */
    public static void subtract(Vector3 v1, Vector3 v2, Vector3 result) {
        result.set(v1.x - v2.x, v1.y - v2.y, v1.z - v2.z);
    }

    /**
     * The arguments are also computed before set, so the result may alias an input. For example,
     * (1,0,0) crossed with (0,1,0) gives (0,0,1).
     */
    public static void cross(Vector3 v1, Vector3 v2, Vector3 result) {
        result.set(v1.y * v2.z - v1.z * v2.y,
                v1.z * v2.x - v1.x * v2.z,
                v1.x * v2.y - v1.y * v2.x);
    }
}
