/*
 * Lists the given strings one per row in R.layout.item_text, each row showing the string itself.
 */
package com.bm.baoma.adpter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.bm.baoma.R;

import java.util.List;

/**
 * One row per sleep-timer option label.
 */
public class TimmingAdapter extends ArrayAdapter<String> {
    public TimmingAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_text, datas);
    }
}
