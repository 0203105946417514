/*
 * Loads a network image with Glide and, when it is ready, resizes the view's height to match the
 * image's aspect ratio at the view's current width.
 */
package com.bm.baoma.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageFactory {

    /**
     * Loads url into imageView and sets the view's height so the image fills its width at its own
     * aspect ratio.
     */
    public static void loadIntoUseFitWidth(Context context, String url, int errorImageId, final ImageView imageView) {
        Glide.with(context).load(url).error(errorImageId).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide go on and show the error image.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // Works with the content width, so the padding is removed here and added back to
                // the height below.
                int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                // Integer math: a 300 px content width and a 600×400 image give 300*400/600 = 200,
                // plus the top and bottom padding.
                params.height = width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth()
                        + imageView.getPaddingTop() + imageView.getPaddingBottom();
                imageView.setLayoutParams(params);
                // Returning false lets Glide still set the drawable into the view after the
                // resize.
                return false;
            }
        }).into(imageView);
    }
}
