package com.google.android.material.o;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

/** Draws the shadows of a shape path's edges and corners: dark at the shape, fading outward. */
public class a_2 {
  private static final int DARK = 0x55000000;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public a_2() {}

  /** Shadow of the edge along the zero-height rect: a band of the elevation on its outer (-y) side. */
  public void b(Canvas canvas, Matrix matrix, RectF rect, int elevation) {
    canvas.save();
    canvas.concat(matrix);
    paint.setShader(
        new LinearGradient(0, rect.top, 0, rect.top - elevation, DARK, 0, Shader.TileMode.CLAMP));
    canvas.drawRect(rect.left, rect.top - elevation, rect.right, rect.top, paint);
    canvas.restore();
  }

  /** Shadow of the arc of the oval in rect: a ring of the elevation around it (a pie for a point). */
  public void a(
      Canvas canvas, Matrix matrix, RectF rect, int elevation, float startAngle, float sweepAngle) {
    if (elevation <= 0) {
      return;
    }
    RectF outer = new RectF(rect);
    outer.inset(-elevation, -elevation);
    Path ring = new Path();
    ring.arcTo(outer, startAngle, sweepAngle, true);
    if (rect.isEmpty()) {
      ring.lineTo(rect.centerX(), rect.centerY());
    } else {
      ring.arcTo(rect, startAngle + sweepAngle, -sweepAngle, false);
    }
    ring.close();

    // A circular gradient stretched to the oval's proportions, dark at the oval, clear at the ring's edge.
    float radius = outer.width() / 2;
    RadialGradient gradient =
        new RadialGradient(
            rect.centerX(),
            rect.centerY(),
            radius,
            new int[] {DARK, DARK, 0},
            new float[] {0, rect.width() / outer.width(), 1},
            Shader.TileMode.CLAMP);
    Matrix stretch = new Matrix();
    stretch.setScale(1, outer.height() / outer.width(), rect.centerX(), rect.centerY());
    gradient.setLocalMatrix(stretch);
    paint.setShader(gradient);

    canvas.save();
    canvas.concat(matrix);
    canvas.drawPath(ring, paint);
    canvas.restore();
  }
}
