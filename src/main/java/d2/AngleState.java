/*
 * Keeps the angle meter's points keyed 0 to 2 and computes from them. Each method returns 0, or a
 * farthest marker, when a point it needs is missing, so callers may ask before all three points
 * are placed.
 */
package d2;

import android.graphics.PointF;
import android.util.SparseArray;

/**
 * State of the angle meter's three points (key 0, 1 = vertex, 2) and the angle maths AngleView
 * draws from: the start of the arc (direction of point 2 seen from the vertex) and its sweep (the
 * angle between the two arms).
 */
public final class AngleState {
    public final int mode;
    public final SparseArray<PointF> points = new SparseArray<>();
    public final PointF touchPoint = new PointF();

    public AngleState(int mode) {
        this.mode = mode;
    }

    public PointF getPoint(int key) {
        return points.get(key);
    }

    /**
     * Angle in degrees (0 to 90) between the horizontal and the arm from the vertex to point 2;
     * AngleView turns it into a full-circle start angle by the arm's quadrant.
     */
    public float getStartAngle() {
        PointF vertex = points.get(1);
        PointF end = points.get(2);
        if (vertex == null || end == null) {
            return 0.0f;
        }
        // Taking absolute offsets folds every quadrant into 0 to 90. For example, vertex (100,
        // 100) and end (200, 0) give 45.
        double dx = Math.abs(end.x - vertex.x);
        double dy = Math.abs(end.y - vertex.y);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * Angle in degrees (0 to 180) between the arms vertex→point 0 and vertex→point 2.
     */
    public float getSweepAngle() {
        PointF p0 = points.get(0);
        PointF vertex = points.get(1);
        PointF p2 = points.get(2);
        if (p0 == null || vertex == null || p2 == null) {
            return 0.0f;
        }
        double ax = p0.x - vertex.x;
        double ay = p0.y - vertex.y;
        double bx = p2.x - vertex.x;
        double by = p2.y - vertex.y;
        double lengths = Math.hypot(ax, ay) * Math.hypot(bx, by);
        // A point sitting on the vertex gives a zero length, and the angle has no defined value.
        if (lengths == 0.0d) {
            return 0.0f;
        }
        double cos = (ax * bx + ay * by) / lengths;
        // Rounding can push cos just past ±1, where acos would return NaN. Example: vertex (100,
        // 100), p0 (200, 100) and p2 (100, 0) give cos 0, so the angle is 90.
        cos = Math.max(-1.0d, Math.min(1.0d, cos));
        return (float) Math.toDegrees(Math.acos(cos));
    }

    /**
     * Distance from the point under key to the touch, in whole pixels, shifted left two bits with
     * the key in the low two bits, so the smallest result names the nearest point. A missing point
     * counts as farthest.
     */
    public int distanceKey(int key, PointF touch) {
        PointF point = points.get(key);
        if (point == null) {
            // Clears the top value's low two bits before adding the key, so the key still reads
            // back as result & 3.
            return (Integer.MAX_VALUE & ~0x3) | key;
        }
        int distance = (int) Math.hypot(point.x - touch.x, point.y - touch.y);
        // Keys must fit in two bits. A distance of 37.9 px with key 2 gives 37 << 2 | 2 = 150.
        // When distances are equal, the lower key wins.
        return (distance << 2) | key;
    }
}
