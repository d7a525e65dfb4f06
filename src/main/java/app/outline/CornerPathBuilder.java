/*
 * Turns a ShapeAppearance and a bounds rectangle into one closed Path of four corner segments and
 * the four straight edges between them. A first pass builds, per corner, a matrix placing its
 * local segment on a bounds corner and a matrix at the segment's end for the following edge; a
 * second pass appends each corner and edge clockwise. Every buffer is a reused field, so calls on
 * one builder must not overlap. With a ShapeSink, copies of each segment's shadow operations and
 * matrix are stored on its target.
 */
package app.outline;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.BitSet;

import corner.EdgeTreatment;
import sink.ShapeSink;

/** Builds the perimeter path for a shape from its corner and edge data. */
public final class CornerPathBuilder {

  /**
   * Index 0 is top-right, 1 bottom-right, 2 bottom-left and 3 top-left, the clockwise order the
   * path is drawn in.
   */
  public final PathSegment[] cornerTreatments = new PathSegment[4];
  public final Matrix[] edgeMatrices = new Matrix[4];
  public final Matrix[] cornerMatrices = new Matrix[4];
  public final PointF tempPoint = new PointF();
  public final Path edgePath = new Path();
  public final Path interiorPath = new Path();
  public final PathSegment edgeCurve = new PathSegment();
  public final float[] tmpPoints = new float[2];
  public final float[] tmpPoints2 = new float[2];
  public final Path cornerPath = new Path();
  public final Path boundsPath = new Path();
  /**
   * Set true in the constructor and never changed, so the overlap test in buildPath always runs.
   */
  public final boolean checkIntersection;

  public CornerPathBuilder() {
    checkIntersection = true;
    for (int index = 0; index < 4; ++index) {
      cornerTreatments[index] = new PathSegment();
      edgeMatrices[index] = new Matrix();
      cornerMatrices[index] = new Matrix();
    }
  }

  /**
   * Writes the outline of the shape inside bounds into path. When shape is given, the
   * transformed corner and edge parts are also handed to it.
   */
  public final void buildPath(
      ShapeAppearance shapeAppearance,
      float interpolation,
      RectF bounds,
      ShapeSink shape,
      Path path) {
    float top;
    float left;
    path.rewind();
    edgePath.rewind();
    interiorPath.rewind();
    // A rectangle of the bounds, used later to cut away the parts of overlapping edges that fall
    // inside the shape.
    interiorPath.addRect(bounds, Path.Direction.CW);
    int index = 0;
    Matrix[] corners;
    float[] points;
    Matrix[] edges;
    PathSegment[] segments;
    while (true) {
      corners = cornerMatrices;
      points = tmpPoints;
      edges = edgeMatrices;
      segments = cornerTreatments;
      if (index >= 4) {
        break;
      }
      CornerTreatment cornerTreatment = index != 1 ? (index != 2 ? (index != 3 ? shapeAppearance.topRightSize : shapeAppearance.topLeftSize) : shapeAppearance.bottomLeftSize) : shapeAppearance.bottomRightSize;
      EdgeTreatment interpolationProvider = index != 1 ? (index != 2 ? (index != 3 ? shapeAppearance.topRightTreatment : shapeAppearance.topLeftTreatment) : shapeAppearance.bottomLeftTreatment) : shapeAppearance.bottomRightTreatment;
      interpolationProvider.getCornerPath(interpolation, cornerTreatment.getSize(bounds), segments[index]);
      int next = index + 1;
      // Rotation for this corner: 90, 180, 270 and 0 degrees for indices 0 to 3, so each local
      // segment is turned to face its own corner.
      float angle = next % 4 * 90;
      edges[index].reset();
      PointF point = tempPoint;
      if (index != 1) {
        if (index == 2) {
          left = bounds.left;
          top = bounds.bottom;
        } else if (index != 3) {
          left = bounds.right;
          top = bounds.top;
        } else {
          left = bounds.left;
          top = bounds.top;
        }
      } else {
        left = bounds.right;
        top = bounds.bottom;
      }
      point.set(left, top);
      edges[index].setTranslate(point.x, point.y);
      edges[index].preRotate(angle);
      points[0] = segments[index].endX;
      points[1] = segments[index].endY;
      edges[index].mapPoints(points);
      corners[index].reset();
      // The edge matrix starts where this corner's segment ends, with the same rotation as the
      // corner.
      corners[index].setTranslate(points[0], points[1]);
      corners[index].preRotate(angle);
      index = next;
    }
    int following;
    for (int edge = 0; edge < 4; edge = following) {
      points[0] = segments[edge].startX;
      points[1] = segments[edge].startY;
      edges[edge].mapPoints(points);
      if (edge == 0) {
        // The first corner opens the path; later corners are joined to the previous edge end with
        // a straight line.
        path.moveTo(points[0], points[1]);
      } else {
        path.lineTo(points[0], points[1]);
      }
      segments[edge].applyToPath(edges[edge], path);
      if (shape != null) {
        PathSegment segment = segments[edge];
        Matrix matrix = edges[edge];
        BitSet flags = ((InsetsHolder) shape.target).shadowFlags;
        // Corners use flag slots 0 to 3 and edges 4 to 7; each slot is cleared as its data is
        // stored.
        flags.set(edge, false);
        ShapeEdge[] cornerShapes = ((InsetsHolder) shape.target).cornerShapes;
        segment.flushShadows(segment.endAngle);
        // The matrix and operation list are copied because the segments and matrices are reused on
        // the next call.
        Matrix matrixCopy = new Matrix(matrix);
        ArrayList list = new ArrayList<>(segment.shadowOperations);
        cornerShapes[edge] = new TransformedShapeEdge(list, matrixCopy);
      }
      following = edge + 1;
      int nextIndex = following % 4;
      points[0] = segments[edge].endX;
      points[1] = segments[edge].endY;
      edges[edge].mapPoints(points);
      float nextStartX = segments[nextIndex].startX;
      float[] nextPoints = tmpPoints2;
      nextPoints[0] = nextStartX;
      nextPoints[1] = segments[nextIndex].startY;
      edges[nextIndex].mapPoints(nextPoints);
      // Edge length is the gap between this corner's mapped end and the next corner's mapped
      // start; next wraps from 3 to 0.
      float distance = (float) (Math.hypot((double) (points[0] - nextPoints[0]), (double) (points[1] - nextPoints[1])) / 1.0);
      // Shortened by 0.001 and clamped at zero, so touching corners give a zero-length edge; for a
      // gap of 80 the edge is 79.999 long.
      float max = Math.max(distance - 0.001f, 0.0f);
      points[0] = segments[edge].endX;
      points[1] = segments[edge].endY;
      edges[edge].mapPoints(points);
      float centerDistance = (edge == 1 || edge == 3) ? Math.abs(bounds.centerX() - points[0]) : Math.abs(bounds.centerY() - points[1]);
      PathSegment curve = edgeCurve;
      curve.reset(0.0f, 270.0f, 0.0f);
      curve.lineTo(max, 0.0f);
      cornerPath.reset();
      curve.applyToPath(corners[edge], cornerPath);
      // Edge parts that overlap a neighbouring corner are kept outside the bounds and merged at the end.
      if (checkIntersection && (hasVisibleIntersection(cornerPath, edge) || hasVisibleIntersection(cornerPath, nextIndex))) {
        cornerPath.op(cornerPath, interiorPath, Path.Op.DIFFERENCE);
        points[0] = curve.startX;
        points[1] = curve.startY;
        corners[edge].mapPoints(points);
        edgePath.moveTo(points[0], points[1]);
        curve.applyToPath(corners[edge], edgePath);
      } else {
        curve.applyToPath(corners[edge], path);
      }
      if (shape != null) {
        Matrix matrix = corners[edge];
        ((InsetsHolder) shape.target).shadowFlags.set(edge + 4, false);
        ShapeEdge[] edgeShapes = ((InsetsHolder) shape.target).edgeShapes;
        curve.flushShadows(curve.endAngle);
        Matrix matrixCopy = new Matrix(matrix);
        ArrayList list = new ArrayList<>(curve.shadowOperations);
        edgeShapes[edge] = new TransformedShapeEdge(list, matrixCopy);
      }
    }
    path.close();
    edgePath.close();
    // The diverted edges are merged into the main outline by union only when some were drawn.
    if (!edgePath.isEmpty()) {
      path.op(edgePath, Path.Op.UNION);
    }
  }

  /** Whether path overlaps the corner segment at index i; path is left holding the intersection. */
  public final boolean hasVisibleIntersection(Path path, int i) {
    // The corner segment is rebuilt into boundsPath in bounds coordinates to test against.
    boundsPath.reset();
    cornerTreatments[i].applyToPath(edgeMatrices[i], boundsPath);
    RectF rectF = new RectF();
    path.computeBounds(rectF, true);
    boundsPath.computeBounds(rectF, true);
    // This op overwrites the caller's path with the intersection, so a second call tests the
    // reduced path.
    path.op(boundsPath, Path.Op.INTERSECT);
    path.computeBounds(rectF, true);
    return !rectF.isEmpty() || (((double) rectF.width()) > 1.0 && ((double) rectF.height()) > 1.0);
  }
}
