package com.bm.baoma.ui.help;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Glide transformation: rounds the corners of the whole image, uncropped, with the given radius
 * in dp.
 */
public class CornersTransform extends GlideRoundTransform {
    public CornersTransform(Context context, int dp) {
        super(context, dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return round(pool, toTransform);
    }
}
