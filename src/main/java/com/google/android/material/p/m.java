package com.google.android.material.p;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** Records line and arc operations of a path together with the operations that draw their shadows. */
public class m {
  /**
   * Start point (a, b), end point (c, d_3), current shadow angle e_3 and final shadow angle f. All
   * of them are set only through the private setters below.
   */
  @Deprecated public float a;
  @Deprecated public float b;
  @Deprecated public float c;
  @Deprecated public float d_3;
  @Deprecated public float e_3;
  @Deprecated public float f;

  /**
   * Path operations in g and shadow operations in h are replayed in insertion order. o() clears
   * both lists.
   */
  private final List<f> g = new ArrayList<>();
  private final List<g> h = new ArrayList<>();
  private boolean i;

  /** Subclass this when implementing your own path operations. */
  public abstract static class f {
    protected final Matrix a = new Matrix();

    public abstract void a(Matrix transform, Path path);
  }

  /** Straight line operation to (b, c). */
  public static class e extends f {
    private float b;
    private float c;

    @Override
    public void a(@NonNull Matrix transform, @NonNull Path path) {
      // The path already holds points mapped by transform, but (b, c) are in local coordinates. So
      // the path is mapped back with the inverse, extended, then mapped forward again. The inverse
      // is written into this operation's own matrix a.
      Matrix inverse = this.a;
      transform.invert(inverse);
      path.transform(inverse);
      path.lineTo(b, c);

      path.transform(transform);
    }
  }

  /** Arc operation inside the bounds (c, d, e, f) from angle g, sweeping h degrees. */
  public static class d extends f {
    /**
     * One rect is shared by every arc operation. It is filled right before each arcTo and holds
     * nothing between calls.
     */
    private static final RectF b = new RectF();

    @Deprecated public float c;
    @Deprecated public float d;
    @Deprecated public float e;
    @Deprecated public float f;
    @Deprecated public float g;
    @Deprecated public float h;

    public d(float left, float top, float right, float bottom) {
      q(left);
      u(top);
      r(right);
      p(bottom);
    }

    private float j() {
      return f;
    }

    private float k() {
      return c;
    }

    private float l() {
      return e;
    }

    private float m() {
      return g;
    }

    private float n() {
      return h;
    }

    private void p(float bottom) {
      this.f = bottom;
    }

    private float o() {
      return d;
    }

    private void q(float left) {
      this.c = left;
    }

    private void r(float right) {
      this.e = right;
    }

    private void s(float startAngle) {
      this.g = startAngle;
    }

    private void t(float sweepAngle) {
      this.h = sweepAngle;
    }

    private void u(float top) {
      this.d = top;
    }

    @Override
    public void a(@NonNull Matrix transform, @NonNull Path path) {
      Matrix inverse = this.a;
      transform.invert(inverse);
      path.transform(inverse);

      b.set(k(), o(), l(), j());
      // forceMoveTo false joins the arc to the current point with a straight segment instead of
      // starting a new contour.
      path.arcTo(b, m(), n(), false);
      path.transform(transform);
    }
  }

  /** Used internally for shadows. */
  abstract static class g {
    // Identity matrix used by b().
    static final Matrix a = new Matrix();

    public abstract void a(
        Matrix matrix,
        com.google.android.material.o.a_2 shadowRenderer,
        int shadowElevation,
        Canvas canvas);

    public final void b(
        com.google.android.material.o.a_2 shadowRenderer, int shadowElevation, Canvas canvas) {
      a(a, shadowRenderer, shadowElevation, canvas);
    }
  }

  public m() {
    n(0, 0);
  }

  /**
   * Reset the path to be empty, starting at (x, y). 270 degrees is considered up relative to (x,
   * y).
   */
  public void n(float startX, float startY) {
    // Sweep 0 makes the final shadow angle 270 as well.
    o(startX, startY, 270, 0);
  }

  public void o(float startX, float startY, float startAngle, float sweepAngle) {
    t(startX);
    u(startY);
    r(startX);
    s(startY);
    p(startAngle);
    // Example: start 300 with sweep 90 gives 390 % 360 = 30. Java's % keeps the sign of the left
    // side, so a negative sum stays negative.
    q((startAngle + sweepAngle) % 360);
    g.clear();
    h.clear();
    i = false;
  }

  float i() {
    return c;
  }

  float j() {
    return d_3;
  }

  float k() {
    return a;
  }

  float l() {
    return b;
  }

  /** Draw a straight line segment to (x,y). */
  public void m(float x, float y) {
    e operation = new e();
    operation.b = x;
    operation.c = y;
    g.add(operation);

    // The shadow takes the current end point as its start. It must be built before r and s move
    // the end point to (x, y).
    c shadowOp = new c(operation, i(), j());

    // A straight line has a single direction, so the start and end shadow angles are both its
    // slope angle plus 270.
    c(shadowOp, shadowOp.c() + 270, shadowOp.c() + 270);

    r(x);
    s(y);
  }

  /** Draw an arc inside the given bounds, from startAngle sweeping sweepAngle degrees. */
  public void a(
      float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
    d operation = new d(left, top, right, bottom);
    operation.s(startAngle);
    operation.t(sweepAngle);
    g.add(operation);

    b_2 shadowOperation = new b_2(operation);

    // For a negative sweep the shadow angles are turned by 180 degrees.
    float endAngle = startAngle + sweepAngle;
    // Example: start 90 with sweep -90 ends at 0, so the shadow runs from 270 to 180.
    boolean drawShadowInsteadOfSweepingArc = sweepAngle < 0;
    c(
        shadowOperation,
        drawShadowInsteadOfSweepingArc ? (180 + startAngle) % 360 : startAngle,
        drawShadowInsteadOfSweepingArc ? (180 + endAngle) % 360 : endAngle);

    float centerX = (left + right) * 0.5f;
    float centerY = (top + bottom) * 0.5f;
    float centerToPathCurveX = (right - left) / 2;
    float centerToPathCurveY = (bottom - top) / 2;

    // The end point lies on the ellipse of the bounds. Example: bounds (0, 0, 100, 50) and end 90
    // give center (50, 25), radii (50, 25) and end point (50, 50).
    float arcEndX = centerX + centerToPathCurveX * (float) Math.cos(Math.toRadians(endAngle));
    float arcEndY = centerY + centerToPathCurveY * (float) Math.sin(Math.toRadians(endAngle));

    r(arcEndX);
    s(arcEndY);
  }

  /**
   * Applies the recorded path operations to a path with the provided transform.
   *
   * @param transform the transform Matrix with which the path operations are applied
   */
  public void d(Matrix transform, Path path) {
    // Operations are applied in the order they were recorded.
    for (int i = 0, size = g.size(); i < size; i++) {
      g.get(i).a(transform, path);
    }
  }

  /**
   * Adds the shadow arc up to the end angle and returns one operation that draws all recorded
   * shadow operations with a copy of the given transform.
   */
  @NonNull
  g f(Matrix transform) {
    // Adds the corner shadow from the current angle to the final angle f before the list is
    // copied.
    b(h());

    // The matrix copy and the list copy keep operations recorded later, and later changes to the
    // caller's matrix, out of the returned operation.
    final Matrix shadowMatrix = new Matrix(transform);
    final List<g> operations = new ArrayList<>(h);
    return new g() {
      @Override
      public void a(
          Matrix matrix,
          com.google.android.material.o.a_2 shadowRenderer,
          int shadowElevation,
          Canvas canvas) {
        // The matrix argument is ignored. Every operation uses the matrix copied when f was
        // called.
        for (g operation : operations) {
          operation.a(shadowMatrix, shadowRenderer, shadowElevation, canvas);
        }
      }
    };
  }

  boolean e() {
    return i;
  }

  /** Shadow for a line operation starting at (c, d). */
  static class c extends g {
    private final e b;
    private final float c;
    private final float d;

    public c(e lineOperation, float startX, float startY) {
      this.b = lineOperation;
      this.c = startX;
      this.d = startY;
    }

    @Override
    public void a(
        Matrix matrix,
        @NonNull com.google.android.material.o.a_2 shadowRenderer,
        int shadowElevation,
        @NonNull Canvas canvas) {
      // Distance from the start point (c, d) to the line end (b.b, b.c).
      float lineLength = (float) Math.hypot((b.c - d), (b.b - c));
      RectF rect = new RectF(0, 0, lineLength, 0);

      // preTranslate then preRotate: the rect lies on the x axis from the origin, is turned to the
      // line direction, then moved to the start point.
      Matrix m = new Matrix(matrix);
      m.preTranslate(c, d);
      m.preRotate(c());

      shadowRenderer.b(canvas, m, rect, shadowElevation);
    }

    float c() {
      // atan returns -90 to 90 degrees. A vertical line divides by zero, giving an infinite ratio
      // and ±90 degrees.
      return (float) Math.toDegrees(Math.atan((b.c - d) / (b.b - c)));
    }
  }

  /** Shadow for an arc operation. */
  static class b_2 extends g {
    private final d b;

    public b_2(d arcOperation) {
      this.b = arcOperation;
    }

    @Override
    public void a(
        Matrix matrix,
        @NonNull com.google.android.material.o.a_2 shadowRenderer,
        int shadowElevation,
        @NonNull Canvas canvas) {
      float startAngle = b.m();
      float sweepAngle = b.n();

      RectF rect = new RectF(b.k(), b.o(), b.l(), b.j());
      // Arc shadows created by b() have zero-size bounds at the corner point.
      shadowRenderer.a(canvas, matrix, rect, shadowElevation, startAngle, sweepAngle);
    }
  }

  private float h() {
    return f;
  }

  private float g() {
    return e_3;
  }

  private void r(float endX) {
    this.c = endX;
  }

  private void s(float endY) {
    this.d_3 = endY;
  }

  private void t(float startX) {
    this.a = startX;
  }

  private void u(float startY) {
    this.b = startY;
  }

  private void p(float currentAngle) {
    this.e_3 = currentAngle;
  }

  private void q(float endAngle) {
    this.f = endAngle;
  }

  private void c(g operation, float startAngle, float endAngle) {
    b(startAngle);
    h.add(operation);
    p(endAngle);
  }

  private void b(float endAngle) {
    // Exact float comparison. An equal angle adds no corner shadow.
    if (g() == endAngle) {
      // Nothing to do
      return;
    }

    // Example: current 270, end 0 gives 90, and a corner is added. Current 0, end 270 gives 270,
    // more than 180, so no corner shadow is added.
    float sweep = (endAngle - g() + 360) % 360;
    if (sweep > 180) {
      return;
    }

    // Add an arc shadow operation from the current angle to endAngle.
    float startX = i();
    float startY = j();

    // A zero-size oval at the current end point, so the corner shadow pivots around that point.
    d arc = new d(startX, startY, startX, startY);
    arc.s(g());
    arc.t(sweep);
    h.add(new b_2(arc));

    p(endAngle);
  }
}
