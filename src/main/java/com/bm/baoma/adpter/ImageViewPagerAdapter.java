/*
 * Serves a fixed array of ImageViews as pager pages, one per index. The page object returned is
 * the view itself, so isViewFromObject is a plain identity check and destroyItem can remove the
 * object directly.
 */
package com.bm.baoma.adpter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pages are the given ImageViews, in order.
 */
public class ImageViewPagerAdapter extends PagerAdapter {
    private ImageView[] imageViews;

    public ImageViewPagerAdapter(Context context, ImageView[] imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        return imageViews.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so a page must be removed through destroyItem before
        // the pager instantiates that position again.
        container.addView(imageViews[position]);
        return imageViews[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
