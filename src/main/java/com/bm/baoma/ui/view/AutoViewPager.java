/*
 * Shows a looping image carousel whose pager holds each image once plus two copies: page 0 repeats
 * the last image and the final page repeats the first, so a swipe past either end first lands on a
 * copy. When the pager settles on a copy it jumps, without animation, to the real page showing the
 * same image, which makes the loop look endless. A handler runnable advances one page every
 * delayTime milliseconds; it is stopped while a finger is down and restarted on release. A row of
 * dots tracks the real image shown. setScaleType must be called before setUrls, which builds the
 * pages, dots and adapter.
 */
package com.bm.baoma.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bm.baoma.R;
import com.bm.baoma.adpter.ImageViewPagerAdapter;
import com.bm.baoma.bean.IndexImage;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**无限轮播viewPager
 */
public class AutoViewPager extends RelativeLayout {
    /**
     * Image list last given to the list form of setUrls; initAdapter reads its size to skip
     * auto-advance when there is one image, and the int[] form leaves it unchanged.
     */
    private List<IndexImage> imgs = new ArrayList<>();                   //轮播图片资源
    private ViewPager viewPager;
    private ImageViewPagerAdapter mimageViewPagerAdapter;
    private OnAdPageChangeListener onAdPageChangeListener;       //轮播ViewPager页面改变监听器
    private OnAdItemClickListener onAdItemClickListener;         //轮播ViewPager页面点击监听器
    /**
     * Direction of the latest page change; true routes the copy-to-real jump through
     * onPageScrollStateChanged, false through onPageScrolled.
     */
    private  boolean isRight = true;
    /**
     * Starts at 1 because initAdapter opens on page 1, the first real image.
     */
    private int lastPosition = 1;                   //上个页面位置
    /**
     * Page the runnable steps from; onPageSelected keeps it in step with swipes and jumps.
     */
    private int autoIndex = 1;                      //自动轮播指标
    /**
     * Real page shown, 1 to n for n images; the selected dot is currentIndex - 1.
     */
    private int currentIndex = 0;                   //当前图片位置指标
    private int delayTime = 5000;                   //自动轮播的间隔时间
    /**
     * Total page count, n images plus the two copies, set in setImg; the locals of the same name
     * in initAdimgs hold n.
     */
    private int imgsize = 0;
    private ImageView[] mImageViews;                //轮播显示的图片，根据轮播资源生成
    private LinearLayout dotlayout;                 //指示点点容器
    private ImageView[] dotViews;                   //指示点点
    private int dotColor;          //指示点点颜色
    private int dotSelestColor;    //指示点点选择颜色
    private int dotGravity;                         //指示点点位于轮播ViewPager的位置
    /**
     * True while the runnable is scheduled, guarding against posting it twice.
     */
    private boolean isLoop = false;
    /**
     * 1 crops images to fill the page; any other value gives each page a white background and
     * leaves the default scale type.
     */
    private int type = 1;
    private  int dotsize = 8;
    private int dotoffset = 4;
    private Context context;
    public AutoViewPager(Context context) {
        super(context);
        this.context = context;
        init(null);
    }
    private int[] urls;

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public AutoViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, both colours fall back to white;
        // the TypedArray must be recycled after reading.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoViewPager);
        dotColor = ta.getColor(R.styleable.AutoViewPager_dotColor, Color.WHITE);
        dotSelestColor = ta.getColor(R.styleable.AutoViewPager_dotSelectColor, Color.WHITE);
        ta.recycle();
        LayoutInflater.from(context).inflate(R.layout.atuoviewpager, this);
        viewPager = (ViewPager) findViewById(R.id.autoViewPager);
        dotlayout = (LinearLayout) findViewById(R.id.autoDots);
    }

    /**
     * Takes drawable resource ids; pages come first, then dots, then the adapter, since the
     * adapter wraps the views initAdimgs has just built.
     */
    public void setUrls(int[] urls){
        initAdimgs(urls);
        initDots(urls.length);
        initAdapter();
    }

    public void setScaleType(int type){
        this.type = type;
    }

    /**
     * An empty list is stored but leaves the pages, dots and adapter as they were.
     */
    public void setUrls(List<IndexImage> urls){
        imgs = urls;
        if (urls.size() == 0) {
            return;
        } else {
            initAdimgs(urls);
            initDots(urls.size());
            initAdapter();
        }
    }
    /**
     * Runs again on every setUrls call, so it clears earlier page-change listeners before adding
     * its own; setting the offscreen limit to the page count keeps every page, copies included,
     * alive.
     */
    private void initAdapter(){
        mimageViewPagerAdapter = new ImageViewPagerAdapter(context,mImageViews);
        viewPager.setAdapter(mimageViewPagerAdapter);
        viewPager.setOffscreenPageLimit(mImageViews.length);
        if(imgs.size() != 1){
            startLoopViewPager();
        }
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    // The flag is set before each call so the call acts whatever its old value
                    // was: stop always removes the runnable, and start always posts it again.
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        isLoop = true;
                        stopLoopViewPager();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isLoop = false;
                        startLoopViewPager();
                        break;

                    default:
                        break;
                }

                // Returning false lets the pager still handle the swipe itself.
                return false;
            }
        });
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                autoIndex = position;
                // Example with three images, pages 0 to 4: moving 3 to 4 gives right and moving 1
                // to 0 gives left, while leaving page 4 keeps right and leaving page 0 keeps left,
                // so the jump from a copy back to a real page does not flip the direction.
                if (lastPosition < position && lastPosition != 0) {
                    isRight = true;
                } else if (lastPosition == imgsize-1) {
                    isRight = true;
                }
                if (lastPosition > position && lastPosition != imgsize-1) {
                    isRight = false;
                } else if (lastPosition == 0){
                    isRight = false;
                }
                lastPosition = position;
                // Maps copies to the real page with the same image: with five pages, page 0 counts
                // as 3 and page 4 as 1, so on page 4 dot 0 is selected.
                if (position == 0) {
                    currentIndex = imgsize - 2;
                } else if (position == imgsize-1) {
                    currentIndex = 1;
                } else {
                    currentIndex = position;
                }
                for (int i = 0; i < dotViews.length; i++) {
                    if (i == currentIndex-1) {
                        dotViews[i].setSelected(true);
                    } else {
                        dotViews[i].setSelected(false);
                    }
                }
                if(onAdPageChangeListener != null){
                    onAdPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moving left, the jump fires once the scroll has nearly settled on a page; page 0
                // goes to the last real page and the last page to page 1, without animation so the
                // swap is not seen.
                if (!isRight && positionOffset < 0.01) {
                    if (position == 0) {
                        viewPager.setCurrentItem(imgsize-2, false);
                    } else if (position == imgsize-1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
                if(onAdPageChangeListener != null){
                    onAdPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When moving right, the jump happens once the finger lifts or the scroll settles.
                if ( isRight && state != ViewPager.SCROLL_STATE_DRAGGING) {
                    // lastPosition already holds the page onPageSelected reported, so it tells
                    // which copy the pager reached.
                    if (lastPosition == 0) {
                        viewPager.setCurrentItem(imgsize-2, false);
                    } else if (lastPosition ==  imgsize-1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
                if(onAdPageChangeListener != null){
                    onAdPageChangeListener.onPageScrollStateChanged( state);
                }
            }
        });
        // Opens on the first real image instead of the copy at page 0.
        viewPager.setCurrentItem(1);
    }
    private void initAdimgs(List<IndexImage> urls) {
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Local n, not the field; the array gets n + 2 slots, real images in 1 to n and the
            // copies at either end.
            int imgsize = urls.size();
            mImageViews = new ImageView[imgsize + 2];
            for (int i = 0; i < imgsize + 2; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(mParams);
                if (type != 1){
                    imageView.setBackgroundColor(Color.WHITE);
                }else {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                mImageViews[i] = imageView;
            }
        setImg( mImageViews.length, urls);
    }

    private void initAdimgs(int[] urls) {
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int imgsize = urls.length;
            mImageViews = new ImageView[imgsize + 2];
            for (int i = 0; i < imgsize + 2; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(mParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mImageViews[i] = imageView;
            }
        setImg( mImageViews.length, urls);
    }



    /**
     * The loop runs over all slots but only the first length - 2 values of i do work, placing
     * image i in slot i + 1 with a click that reports i, the 0-based real index. The two copies
     * are loaded afterwards. Example with three ids: slots 0 to 4 show ids 2, 0, 1, 2, 0.
     */
    private void setImg(int length, int[] urls) {
        if (urls.length > 0) {
            this.imgsize = length;
            for (int i = 0; i < imgsize ; i++) {
                if (i < length - 2) {
                    final int index = i;
                    Glide.with(context).load(urls[i]).into(mImageViews[i+1]);
                    mImageViews[i+1].setOnClickListener( new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(onAdItemClickListener != null){
                                onAdItemClickListener.onItemClick(mImageViews[index+1],index);
                            }
                        }
                    });
                }
            }
            Glide.with(context).load(urls[urls.length-1]).into(mImageViews[0]);
            Glide.with(context).load(urls[0]).into(mImageViews[length-1]);
        }
    }

    /**
     * Same slot layout as the int[] form, loading each item's image URL instead of a resource id.
     */
    private void setImg(int length, List<IndexImage> urls) {
        if (urls.size() > 0) {
            this.imgsize = length;
            for (int i = 0; i < imgsize ; i++) {
                if (i < length - 2) {
                    final int index = i;
                    if(context == null)return;
                    Glide.with(context).load(urls.get(i).getImage_url()).into(mImageViews[i+1]);
                    mImageViews[i+1].setOnClickListener( new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(onAdItemClickListener != null){
                                onAdItemClickListener.onItemClick(mImageViews[index+1],index);
                            }
                        }
                    });
                }
            }
            Glide.with(context).load(urls.get(urls.size()-1).getImage_url()).into(mImageViews[0]);
            Glide.with(context).load(urls.get(0).getImage_url()).into(mImageViews[length-1]);
        }
    }

    /**
     * Replaces any earlier dots with length new ones, the first selected. Sizes are in dp: at
     * density 2, dotsize 8 gives 16 px dots with 8 px margins on each side.
     */
    public void initDots(int length){
        if(dotlayout != null){
            dotlayout.removeAllViews();
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    dip2px(context,dotsize), dip2px(context,dotsize));
            mParams.setMargins(dip2px(context,dotoffset),0,dip2px(context,dotoffset),0);
            dotViews = new ImageView[length];

            for (int i = 0; i < length; i++) {
                ImageView mImageView = new ImageView(context);
                mImageView.setLayoutParams(mParams);
                mImageView.setImageResource( R.drawable.dot_selector);
                if (i == 0) {
                    //设置第一张为选中状态的小圆点
                    mImageView.setSelected(true);
                } else {
                    //其他没被选中
                    mImageView.setSelected(false);
                }
                dotViews[i] = mImageView;
                dotlayout.addView(dotViews[i]);    //把这个小圆点扔到了layout布局里面去
            }
        }
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
        // 0.5 gives 5.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setOnAdPageChangeListener(OnAdPageChangeListener onAdPageChangeListener) {
        this.onAdPageChangeListener = onAdPageChangeListener;
    }
    public void setOnAdItemClickListener(OnAdItemClickListener onAdItemClickListener) {
        this.onAdItemClickListener = onAdItemClickListener;
    }
    Handler handler = new Handler();
    /**
     * Reposts itself before advancing, so it repeats until stopLoopViewPager removes it, and only
     * while the pager has children. The modulo keeps the target inside 0 to imgsize - 1; with five
     * pages, autoIndex 3 advances to the copy at 4, and the jump then returns the pager to page 1.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(viewPager.getChildCount() > 0){
                handler.postDelayed(this, delayTime);
                autoIndex += 1;
                viewPager.setCurrentItem(autoIndex % imgsize, true);
            }
        }
    };

    /**
     * Skipped when isLoop is already set, so at most one runnable is pending.
     */
    public void startLoopViewPager() {
        // 如果开启了定时器则不开启
        if (!isLoop) {
            if(viewPager != null){
                handler.postDelayed(runnable, delayTime);
                isLoop = true;
            }
        }
    }

    public void stopLoopViewPager() {
        if (isLoop) {
            if(viewPager != null){
                handler.removeCallbacks(runnable);
                isLoop = false;
            }
        }
    }

    /**
     * Receives the pager's own positions, copies included, so position 0 and the last position are
     * copies.
     */
    public interface OnAdPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
        void onPageSelected(int position);
        void onPageScrollStateChanged(int state);
    }
    /**
     * index is the 0-based position of the image in the list or array given to setUrls.
     */
    public interface OnAdItemClickListener {
        void onItemClick(View view, int index);
    }
}
