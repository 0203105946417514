/*
 * Shows each ChildrenList's mode_name in its own grid cell, in list order, using
 * R.layout.item_text.
 */
package com.bm.baoma.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bm.baoma.R;
import com.bm.baoma.bean.ChildrenList;

import java.util.List;

/**
 * Grid cells of knowledge sub-category names, in list order.
 */
public class KnowGridAdapter extends ArrayAdapter<ChildrenList> {
    public KnowGridAdapter(Context context, List<ChildrenList> datas) {
        super(context, R.layout.item_text, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs item_text's root to be a TextView; the superclass creates or recycles the
        // view and fills it with toString text, which the next line replaces.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getMode_name());
        return view;
    }
}
