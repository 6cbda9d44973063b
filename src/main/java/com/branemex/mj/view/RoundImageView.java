/*
 * Draws an ImageView inside a clip outline. onSizeChanged rebuilds one reused Path through
 * makeClip, and onDraw clips the canvas to it around the normal drawing. Subclasses change the
 * shape by overriding makeClip.
 */
package com.branemex.mj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView drawn with rounded corners. */
public class RoundImageView extends ImageView {
    private final Path clip = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The outline the image is cut to: corners of 8 dp. */
    protected void makeClip(Path path, int w, int h) {
        // Converts dp to pixels: on a screen of density 2.0 the radius is 16 px.
        float radius = 8 * getResources().getDisplayMetrics().density;
        path.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without the reset, the new outline would be added onto the old one.
        clip.reset();
        makeClip(clip, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restoreToCount keep the clip from reaching anything drawn after the image.
        int saved = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
