/*
 * Tests m together with the shadow drawer a_2 under Robolectric's native graphics, so paths have
 * real bounds and drawing changes real pixels. The bounds helper hands d a matrix and a fresh Path
 * and measures what d put in that path. One test checks the bounds of a line plus a quarter arc,
 * with and without a translation. Another checks that shadows darken pixels just outside the edges
 * and leave distant pixels white. The last checks the values stored after a negative-sweep arc.
 */
package com.google.android.material.p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.google.android.material.o.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapePathTest {
    private static RectF bounds(m shape, Matrix matrix) {
        Path path = new Path();
        shape.d(matrix, path);
        RectF r = new RectF();
        path.computeBounds(r, true);
        return r;
    }

    @Test
    public void lineThenArcAppliedWithMatrix() {
        m shape = new m();
        shape.m(100, 0);
        shape.a(100, 0, 200, 100, 270, 90);
        // Oval (0,0)-(200,100) has its centre at (100,50); 270° is its top point (100,0) and
        // 270°+90° reaches its right point (200,50), so with the origin the box is 0–200 by 0–50.
        assertEquals(new RectF(0, 0, 200, 50), bounds(shape, new Matrix()));
        Matrix move = new Matrix();
        move.setTranslate(10, 20);
        // The same box moved by exactly the translation (10,20).
        assertEquals(new RectF(10, 20, 210, 70), bounds(shape, move));
    }

    @Test
    public void shadowsDarkenJustOutsideTheEdges() {
        // A top edge (50,50)-(150,50), then a half circle around (150,100) of radius 50 on the right.
        m shape = new m();
        shape.m(100, 0);
        shape.a(50, 0, 150, 100, 270, 180);
        Matrix move = new Matrix();
        move.setTranslate(50, 50);
        Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        shape.f(move).b(new a_2(), 10, new Canvas(bitmap));
        // (100,47) is 3 px above the top edge at y 50, and (203,100) is 3 px right of the half
        // circle's rightmost point at x 200; both lie inside the 10 px shadow.
        assertTrue(Color.red(bitmap.getPixel(100, 47)) < 240);
        assertTrue(Color.red(bitmap.getPixel(203, 100)) < 240);
        // (100,30) is 20 px above the edge, past the 10 px band; (100,100) is on the edge's inner
        // side, where a_2.b draws no band; (230,100) is 30 px beyond the arc; (20,200) is far from
        // everything.
        for (int[] far : new int[][]{{100, 30}, {100, 100}, {230, 100}, {20, 200}}) {
            assertEquals(Color.WHITE, bitmap.getPixel(far[0], far[1]));
        }
    }

    @Test
    public void arcEndsOnOvalAndNegativeSweepTurnsShadow() {
        m shape = new m();
        shape.a(0, 0, 100, 50, 90, -90);
        // Oval (0,0)-(100,50) is centred at (50,25); the end angle 90 + (-90) = 0° is its right
        // point (100,25), which the first two expected values match.
        assertEquals(100, shape.c, 1e-4);
        assertEquals(25, shape.d_3, 1e-4);
        assertEquals(180, shape.e_3, 1e-4);
    }
}
