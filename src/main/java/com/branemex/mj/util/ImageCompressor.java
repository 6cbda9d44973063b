/*
 * Two-pass decode: the first pass reads only the bounds, the loop picks a power-of-two
 * inSampleSize, and the second pass decodes the reduced bitmap and writes it as a JPEG at quality
 * 80 to a new cache file. A decode or write failure returns the source file unchanged, so callers
 * upload whichever file comes back.
 */
package com.branemex.mj.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks an image before upload to a JPEG whose long side is at most 1280 px, written into the
 * cache directory.
 */
public class ImageCompressor {
    private static final int MAX_SIDE = 1280;
    private static final ImageCompressor instance = new ImageCompressor();

    private ImageCompressor() {
    }

    public static ImageCompressor getInstance() {
        return instance;
    }

    /** Gives the compressed file, or the source itself when it cannot be decoded or written. */
    public File compress(Context context, File source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Doubles until the long side fits, e.g. 4000 px: 1 gives 4000, 2 gives 2000, 4 gives
        // 1000, so 4; the result can fall well under 1280. An undecodable file reports -1 bounds
        // and keeps 1.
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            return source;
        }
        // The timestamp gives each call its own file name in the cache directory.
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return source;
        } finally {
            // Runs after the write and on failure alike, freeing the bitmap's memory once the file
            // is done.
            bitmap.recycle();
        }
    }
}
