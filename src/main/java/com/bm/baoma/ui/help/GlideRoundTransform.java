/*
 * Glide bitmap transformation that draws an image into a same-sized ARGB_8888 bitmap with rounded
 * corners. round does the drawing, and transform decides what round is given, here a centre crop
 * to the requested size. The radius is fixed in pixels at construction, and getId folds it into
 * the cache key.
 */
package com.bm.baoma.ui.help;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation: crops the image to fill the target, then rounds its corners with the
 * given radius in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {
    protected float radius;

    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // Uses the system display density, not the given context's: with density 3.0 and dp 4 the
        // radius is 12 px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return round(pool, TransformationUtils.centerCrop(null, toTransform, outWidth, outHeight));
    }

    protected Bitmap round(BitmapPool pool, Bitmap source) {
        // A pooled bitmap of the source's size is reused when one is available; otherwise a new
        // one is allocated.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // getClass() keeps subclasses such as CornersTransform from sharing cache entries; a
        // radius of 12 appends "12.0" to the class name.
        return getClass().getName() + radius;
    }
}
