/*
 * Cuts the image to a circle by overriding the outline that RoundImageView rebuilds on each size
 * change and clips to in onDraw.
 */
package com.branemex.mj.view;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/** An ImageView drawn cut to a centred circle. */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void makeClip(Path path, int w, int h) {
        // The radius is half the shorter side, so a 200×100 view gets a circle of radius 50
        // centred at (100, 50), and the image outside it is not drawn.
        path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }
}
