/*
 * Shows FindInfo titles in a list where each row is a CheckBox with a marker icon, and keeps at
 * most one row selected. Selection lives in mSelectedPositions, keyed by row position.
 * setItemChecked marks the new row, clears the row held in lastPosition, and then refreshes the
 * list. A row becomes selected in one of two ways: the caller passes its position to isCurClick
 * before the next redraw, or the user taps its title, which also reports the position to the
 * registered OnItemClickListener.
 */
package com.bm.baoma.adpter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bm.baoma.R;
import com.bm.baoma.bean.FindInfo;

import java.util.List;

public class PlayListAdapter extends BaseAdapter {
    private Context context;

    private List<FindInfo> datas;//数据列表
    private PlayListAdapter.OnItemClickListener listenner;
    // 使用SparseBooleanArray保持view的选择状态
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();

    /**
     * Row last marked by setItemChecked. It starts at 0, so the first selection of any other row
     * also writes false for row 0.
     */
    private int lastPosition = 0;
    /**
     * Position requested through isCurClick, where -1 means no request is pending. getView uses it
     * up when that row is drawn.
     */
    private int curPosition = -1;

    /**
     * 设置当前的点击位置
     */
    public void isCurClick(int position) {
        // Only records the position and redraws nothing. The row becomes selected the next time
        // getView draws that position.
        curPosition = position;
    }

    /**
     * 设置view的选择状态
     */
    private void setItemChecked(int position, boolean isChecked) {
        // Clearing the previous row keeps a single row selected. Choosing the same row again only
        // rewrites its own value.
        if (lastPosition != position) {
            mSelectedPositions.put(position, isChecked);
            mSelectedPositions.put(lastPosition, false);
        } else {
            mSelectedPositions.put(position, isChecked);
        }
        // Redraws every row, so the previously selected row loses its tick and icon as well.
        notifyDataSetChanged();
        lastPosition = position;
    }

    /**
     * 获取view的选择状态
     */
    private boolean isItemChecked(int position) {
        // SparseBooleanArray.get returns false for any position that was never stored.
        return mSelectedPositions.get(position);
    }

    public PlayListAdapter(Context context, List<FindInfo> datas) {
        this.datas=datas;
        this.context=context;

        // Stores false for every initial position. Positions added later also read as false,
        // because unstored keys default to false.
        for (int i = 0; i < datas.size(); i++) {
            mSelectedPositions.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public FindInfo getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its two child views are cached in a ViewHolder tag. Recycled
        // rows reuse those cached lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pop_play_list_item, null);
            viewHolder = new ViewHolder();

            viewHolder.itemTitle = (CheckBox) convertView.findViewById(R.id.itemTitle);
            viewHolder.itemIcon = (ImageView) convertView.findViewById(R.id.itemIcon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FindInfo vo = datas.get(position);
        // A pending isCurClick request takes effect when its row is drawn: the row is selected,
        // which refreshes the whole list. curPosition is then reset to -1 so later redraws do not
        // select the row again.
        if (curPosition == position) {
            if (isItemChecked(position)) {
                setItemChecked(position, true);
            } else {
                setItemChecked(position, true);
            }
            viewHolder.itemIcon.setVisibility(View.VISIBLE);
            curPosition = -1;
        }
        // A null title leaves whatever text the recycled row showed before.
        if (vo.getMain_title() != null) {
            viewHolder.itemTitle.setText(vo.getMain_title());
        }


        // The checked state and icon visibility are set on every bind, so a recycled row never
        // keeps another row's selection.
        viewHolder.itemTitle.setChecked(isItemChecked(position));
        if (isItemChecked(position)) {
            viewHolder.itemIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemIcon.setVisibility(View.INVISIBLE);
        }

        // Each bind creates a new listener that captures this row's position. On a tap the
        // listener is notified first, then the row becomes the selection and the list redraws.
        viewHolder.itemTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenner != null) {
                    listenner.OnItemClick(position);
                }

                if (isItemChecked(position)) {
                    setItemChecked(position, true);
                } else {
                    setItemChecked(position, true);
                }
            }
        });

        return convertView;
    }
    class ViewHolder {
        CheckBox itemTitle;

        ImageView itemIcon;
    }

    /**
     * The listener may be null, in which case taps only change the selection.
     */
    public void setOnItemClick(PlayListAdapter.OnItemClickListener listenner) {
        this.listenner = listenner;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

}
