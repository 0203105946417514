/*
 * A TextView that hands itself to Emojix.wrapView in each of its three constructors, so the emoji
 * handling applies whether the view is built in code or inflated from a layout, with or without a
 * style attribute.
 */
package com.bm.baoma.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.nekocode.emojix.Emojix;

/**
 * 内部嵌入了EmojiX
 */

public class EmojTextView extends TextView {
    public EmojTextView(Context context) {
        super(context);
        Emojix.wrapView(this);
    }

    public EmojTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Emojix.wrapView(this);
    }

    public EmojTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Emojix.wrapView(this);
    }
}
