/*
 * A Canvas over a bitmap of the given size that logs each drawText call and two drawRect
 * overloads, then passes the call on, so the bitmap is painted as well. of draws a laid-out view
 * into a new instance for a test to inspect.
 */
package org.jaldaro.habit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A canvas that remembers the texts and filled rectangles drawn on it, with the colour at the
 * time of drawing, so a test can read what a view painted.
 */
public final class RecordingCanvas extends Canvas {

    public final List<String> texts = new ArrayList<>();
    public final List<RectF> rects = new ArrayList<>();
    /**
     * Indexed like rects, so rectColors.get(i) is the paint colour of rects.get(i), read when the
     * rectangle was drawn.
     */
    public final List<Integer> rectColors = new ArrayList<>();

    public RecordingCanvas(int width, int height) {
        super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        texts.add(text);
        super.drawText(text, x, y, paint);
    }

    @Override
    public void drawRect(Rect rect, Paint paint) {
        rects.add(new RectF(rect));
        rectColors.add(paint.getColor());
        super.drawRect(rect, paint);
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, Paint paint) {
        rects.add(new RectF(left, top, right, bottom));
        rectColors.add(paint.getColor());
        super.drawRect(left, top, right, bottom, paint);
    }

    /** Draws the view as it is laid out. */
    public static RecordingCanvas of(android.view.View view) {
        // A view that has not been laid out has width or height 0, and createBitmap rejects that
        // with IllegalArgumentException.
        RecordingCanvas canvas = new RecordingCanvas(view.getWidth(), view.getHeight());
        view.draw(canvas);
        return canvas;
    }
}
