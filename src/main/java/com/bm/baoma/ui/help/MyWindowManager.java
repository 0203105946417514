/*
 * Manages two overlay windows through the system WindowManager, with all state held in static
 * fields that the whole app shares. createFloatView adds a floating button in the top-right
 * corner. Tapping it opens the login screen or the play screen, depending on login state and on
 * whether a music service exists. removeWindow, hideWindow, showWindow and addWindow act on that
 * same layout and do nothing until createFloatView has run. showOutLogintWindow builds a
 * full-screen three-button logout dialog on its first call and reuses it afterwards, and
 * hideOutLoginWindow only hides it.
 */
package com.bm.baoma.ui.help;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bm.baoma.App;
import com.bm.baoma.R;
import com.bm.baoma.ui.fragment.LoginFragment;
import com.bm.baoma.ui.fragment.VoicePlayFragment;
import com.bm.baoma.ui.service.MusicService;
import com.bm.baoma.utils.CommUtil;
import com.bm.baoma.utils.ToastUtils;

/**
 * window  windowManager的管理类
 *
 */

public class MyWindowManager {
    private static final String LOG_TAG = "WindowUtils";

    /**
     * Flipped on each tap of the floating button and read by the animation listener to choose
     * which edge the button is moved to.
     */
    private static boolean isClick ;

    static LinearLayout mFloatLayout;
    static WindowManager.LayoutParams wmParams;
    static WindowManager mWindowManager;
    static ImageButton mFloatView;
    /**
     * mView and mContext are set by the first showOutLogintWindow call and reused afterwards;
     * mView stays null until then.
     */
    private static View mView = null;
    private static Context mContext = null;
    /**
     * Set by showOutLogintWindow and cleared by the dialog buttons and by hideOutLoginWindow.
     * While it is true, showOutLogintWindow returns at once.
     */
    public static Boolean isShown = false;

    static Button top,center,bottom;
    /**
     * 创建悬浮球
     */
    public static void createFloatView() {
        // These parameters are kept in wmParams because repositioning and addWindow later change
        // and reuse this same object.
        wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager)App.sContext.getSystemService(App.sContext.WINDOW_SERVICE);
        // TYPE_TOAST lets the button be added from the application context without an activity
        // window, and FLAG_NOT_FOCUSABLE keeps key input going to the window underneath.
        wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        wmParams.format = PixelFormat.RGBA_8888;

        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With RIGHT|TOP gravity, x and y are offsets from the right and top edges, so (10, 10)
        // puts the button 10 pixels in from the top-right corner.
        wmParams.gravity = Gravity.RIGHT | Gravity.TOP;
        wmParams.x = 10;
        wmParams.y = 10;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        LayoutInflater inflater = LayoutInflater.from(App.sContext);
        mFloatLayout = (LinearLayout) inflater.inflate(R.layout.float_layout, null);
        mWindowManager.addView(mFloatLayout, wmParams);
        mFloatView = (ImageButton)mFloatLayout.findViewById(R.id.float_id);
        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View
                .MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final Animation scale = AnimationUtils.loadAnimation(App.sContext, R.anim.button_float_top_bot);

        mFloatView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(isClick) {
                    isClick = false;
                }else{
                    isClick = true;
                }
                // Logged-out users go to the login screen. Logged-in users with no music service
                // see a toast, and all others open the play screen.
                if(App.sPreferences.getLoginState()) {
                    if (null == App.musicService) {
                        ToastUtils.toast(App.sContext, "你还没选择播放的专辑！");
                    } else {
                        CommUtil.openSinglePlayFragmentActivityByWin(App.sContext, VoicePlayFragment.class);
                    }
                }else{
                    CommUtil.openSinglePlayFragmentActivityByWin(App.sContext,LoginFragment.class);
                }
            }
        });
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isClick) {
                    isClick = false;
                    wmParams.gravity = Gravity.RIGHT | Gravity.TOP;
                    wmParams.x = 10;
                    wmParams.y = 10;
                    mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                } else {
                    isClick = true;
                    wmParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    wmParams.x = 10;
                    wmParams.y = 10;
                    mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 移除悬浮球
     */
    public static void removeWindow(){
        // This only detaches the layout. mFloatLayout and wmParams are kept so that addWindow can
        // attach the same view again.
        if (mFloatLayout != null) {
            //移除悬浮窗口
            mWindowManager.removeView(mFloatLayout);
        }
    }

    /**
     * 隐藏悬浮球
     */
    public static void hideWindow(){
        if (mFloatLayout != null) {
            mFloatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示悬浮球
     */
    public static void showWindow(){
        if (mFloatLayout != null) {
            mFloatLayout.setVisibility(View.VISIBLE);
            // The rotation follows playback: the button spins while MusicService.mp is playing and
            // stops otherwise, so mp must be non-null whenever the layout exists and this runs.
            if(MusicService.mp.isPlaying()) {
                Animation RotationAnim = AnimationUtils.loadAnimation(App.sContext, R.anim.rotate_anim);
                mFloatView.startAnimation(RotationAnim);
            }else{
                mFloatView.clearAnimation();
            }
        }
    }

    /**
     * 在右上角重新添加悬浮球
     */
    public static void addWindow() {
        // Must follow removeWindow, because WindowManager rejects adding a view that is already
        // attached. The position is reset to 10 pixels in from the top-right corner first.
        if (mFloatLayout != null) {
            wmParams.gravity = Gravity.RIGHT | Gravity.TOP;
            wmParams.x = 10;
            wmParams.y = 10;
            mWindowManager.addView(mFloatLayout, wmParams);
        }
    }

    /**
     * 显示退出登录的窗口
     */
    public static void showOutLogintWindow(Context context) {
        // This guard keeps repeated logout triggers from stacking dialogs while one is marked as
        // shown.
        if(isShown) {
            return ;
        }
        isShown = true;
        if (mView == null) {
            // The window manager and layout come from application-level contexts, so the dialog
            // does not depend on the calling activity's window.
            mContext = context.getApplicationContext();
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            LinearLayout layout = (LinearLayout) LayoutInflater.from(App.sContext).inflate(R.layout.three_button_out_login_dialog, null);

            mView = layout;
            final Button notice_btn = (Button)layout.findViewById(R.id.top);
            final Button cancel_btn = (Button)layout.findViewById(R.id.center);
            final Button login_again_btn = (Button)layout.findViewById(R.id.bottom);
            top = notice_btn;center=cancel_btn;bottom = login_again_btn;

            // All three buttons hide the dialog, clear isShown and mark the user as logged out;
            // only the bottom one then also opens the login screen.
            notice_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyWindowManager.hideOutLoginWindow();
                    isShown = false;
                    App.sPreferences.setLoginIn(false);
                }
            });
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyWindowManager.hideOutLoginWindow();
                    isShown = false;
                    App.sPreferences.setLoginIn(false);
                }
            });
            login_again_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyWindowManager.hideOutLoginWindow();
                    isShown = false;
                    App.sPreferences.setLoginIn(false);
                    CommUtil.openSinglePlayFragmentActivityByWin(App.sContext,LoginFragment.class);
                }
            });
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // TYPE_SYSTEM_ALERT at MATCH_PARENT size covers the whole screen above other apps,
            // which needs the system alert window permission.
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            layoutParams.format = PixelFormat.TRANSLUCENT;

            // 设置悬浮窗的长得宽
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            // Back closes the dialog through hideOutLoginWindow and consumes the key; other keys
            // return false and keep their default handling.
            mView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            MyWindowManager.hideOutLoginWindow();
                            return true;
                    }
                    return false;
                }
            });
            mWindowManager.addView(mView, layoutParams);
        } else if (isShown && mView != null) {
            mView.setVisibility(View.VISIBLE);
            isShown = false;
        }

    }
    public static void showOutPopupWindow(){

    }

    /**
     * This only hides the view, which stays attached, so the next showOutLogintWindow call takes
     * the reuse branch and shows it again.
     */
    public static void hideOutLoginWindow(){
        if (mView != null) {
            mView.setVisibility(View.GONE);
            isShown = false;
        }
    }


}
