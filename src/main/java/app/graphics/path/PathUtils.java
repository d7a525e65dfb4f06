/*
 * Static drawing helpers: trimming a Path to a fraction of its length, closing a Closeable while
 * dropping checked exceptions, reading the system display density, estimating a Matrix's scale and
 * resizing a Bitmap. trimPath and getMatrixScale reuse scratch objects from the static
 * InsetsHolder fields rather than allocating on each call, and each call overwrites what the
 * previous one left there.
 */
package app.graphics.path;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.io.Closeable;

public abstract class PathUtils {

    /**
     * These holders supply a scratch PathMeasure, two scratch Paths and a four-float array, which
     * get() returns and the callers cast by type.
     */
    public static final InsetsHolder measureCache = new InsetsHolder(0);
    public static final InsetsHolder tempPath1 = new InsetsHolder(1);
    public static final InsetsHolder tempPath2 = new InsetsHolder(2);

    public static final InsetsHolder tempPoints = new InsetsHolder(3);

    /**
     * (HALF_SQRT_TWO, HALF_SQRT_TWO) is a vector of length 1, which getMatrixScale maps to measure
     * scale.
     */
    public static final float HALF_SQRT_TWO = (float) (Math.sqrt(2) / 2);

    // Trims dst to the part between the a1 and a2 fractions of its length, shifted by the origin fraction
    public static void trimPath(Path dst, float a1, float a2, float origin) {
        PathMeasure measure = (PathMeasure) measureCache.get();
        Path p = (Path) tempPath1.get();
        Path pt = (Path) tempPath2.get();
        measure.setPath(dst, false);
        float length = measure.getLength();
        // The path is left as it is when a1 is 1 and a2 is 0, when it is under 1 unit long, or
        // when a2 - a1 is within 0.01 of a full length.
        if (a1 != 1.0f || a2 != 0.0f) {
            if (!(length < 1.0f)) {
                if (Math.abs(((a2 - a1) - 1.0f)) < 0.01d) {
                    return;
                }
                // Example: length 100, a1 0.2, a2 0.6 and origin 0.5 give start 70 and end 110;
                // the piece from 70 to 100 is taken, then 0 to 10 is appended below.
                float length2 = Math.min(a1, a2) * length;
                float length3 = Math.max(a1, a2) * length;
                float shift = length * origin;
                float start = length2 + shift;
                float end = length3 + shift;
                // Both ends past the length are brought back into range with PaintDefaults.wrap,
                // as is each negative end below.
                if (start >= length && end >= length) {
                    start = PaintDefaults.wrap(start, length);
                    end = PaintDefaults.wrap(end, length);
                }
                if (start < 0.0f) {
                    start = PaintDefaults.wrap(start, length);
                }
                if (end < 0.0f) {
                    end = PaintDefaults.wrap(end, length);
                }
                // Equal ends after wrapping leave an empty path.
                if (start == end) {
                    dst.reset();
                    return;
                } else if (start >= end) {
                    start -= length;
                }
                p.reset();
                measure.getSegment(start, end, p, true);
                // getSegment stops at the path length, so the overflow past it is added as a
                // separate piece from 0 to end % length.
                if (end > length) {
                    pt.reset();
                    measure.getSegment(0.0f, end % length, pt, true);
                    p.addPath(pt);
                } else if (start < 0.0f) {
                    pt.reset();
                    measure.getSegment(start + length, length, pt, true);
                    p.addPath(pt);
                }
                // dst changes only here or through the reset above; every early return leaves it
                // untouched.
                dst.set(p);
                return;
            }
            return;
        }
    }

    /**
     * Null is ignored; RuntimeExceptions propagate, while checked exceptions such as an
     * IOException from close are dropped.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Resources.getSystem gives the system display metrics, independent of any Context
     * configuration.
     */
    public static float getDisplayDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Maps (0,0) and a unit diagonal vector, then measures the mapped difference, so translation
     * cancels out; a scale of 2 on both axes gives 2, and a scale of 2 by 1 gives about 1.58.
     */
    public static float getMatrixScale(Matrix matrix) {
        float[] tempArray = (float[]) tempPoints.get();
        tempArray[0] = 0.0f;
        tempArray[1] = 0.0f;
        float f = HALF_SQRT_TWO;
        tempArray[2] = f;
        tempArray[3] = f;
        matrix.mapPoints(tempArray);
        float dx = tempArray[2] - tempArray[0];
        float dy = tempArray[3] - tempArray[1];
        return (float) Math.hypot(dx, dy);
    }

    /**
     * Returns the input unchanged when it is already the requested size; otherwise the input is
     * recycled, so callers must use only the returned bitmap afterwards.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        bitmap.recycle();
        return bitmapScaled;
    }
}
