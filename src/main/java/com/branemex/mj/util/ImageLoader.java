/*
 * Thin static wrappers over Glide: each call binds the request to the given context's lifecycle
 * and loads into the view. loadImageFromUrl is loadImage with a String model. loadCircleImage
 * requests a Bitmap so it can wrap it in a circular RoundedBitmapDrawable instead of letting the
 * target set it directly.
 */
package com.branemex.mj.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/** Loads a URL or path into an ImageView through Glide. */
public class ImageLoader {

    public static void loadImage(Context context, Object model, ImageView view) {
        Glide.with(context).load(model).into(view);
    }

    public static void loadImageFromUrl(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    /** The listener hears of the failure or the ready image (SplashAct's start page). */
    public static void loadImageWithListener(Context context, String url, ImageView view,
                                             RequestListener<String, GlideDrawable> listener) {
        Glide.with(context).load(url).listener(listener).into(view);
    }

    /** Shows the image cut to a circle. */
    public static void loadCircleImage(Context context, Object model, final ImageView view) {
        // asBitmap is needed because RoundedBitmapDrawableFactory takes a Bitmap, not the
        // GlideDrawable Glide would otherwise deliver.
        Glide.with(context).load(model).asBitmap().into(new BitmapImageViewTarget(view) {
            @Override
            protected void setResource(Bitmap resource) {
                // This override replaces the target's default setResource, so the square bitmap is
                // never shown.
                RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(view.getResources(), resource);
                circle.setCircular(true);
                view.setImageDrawable(circle);
            }
        });
    }
}
