/*
 * RecyclerView form of the play list built on BaseRecyclerAdapter, where rows show a FindInfo
 * title in a CheckBox with a marker icon. One row is kept selected in mSelectedPositions, keyed by
 * position. Two helpers write the selection and differ only in refreshing: setChangeItemChecked
 * calls notifyDataSetChanged, while setItemChecked does not. isCurClick selects a row right away
 * and refreshes the list. A tap on a title reports the position to the listener, then selects that
 * row and refreshes.
 */
package com.bm.baoma.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bm.baoma.R;
import com.bm.baoma.bean.FindInfo;

import java.util.List;

public class PlayListRecAdapter extends BaseRecyclerAdapter<FindInfo> {
    private Context context;

    private List<FindInfo> datas;//数据列表
    /**
     * Typed with PlayListAdapter's listener interface. Callers therefore register a
     * PlayListAdapter.OnItemClickListener, not the interface nested in this class.
     */
    private PlayListAdapter.OnItemClickListener listenner;
    // 使用SparseBooleanArray保持view的选择状态
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();

    /**
     * Row last selected. Because it starts at 0, the first selection of any other row writes false
     * for row 0.
     */
    private int lastPosition = 0;
    /**
     * Set by isCurClick and reset to -1 by onBind once that row has been bound.
     */
    private int curPosition = -1;

    /**
     * 设置当前的点击位置
     */
    public void isCurClick(int position) {
        // curPosition is kept so that binding the row marks it again and clears the request.
        curPosition = position;
        // Selects the row and refreshes the list immediately.
        setChangeItemChecked(position, true);
    }

    /**
     * 设置view的选择状态
     */
    private void setItemChecked(int position, boolean isChecked) {
        // Same bookkeeping as setChangeItemChecked but without a refresh. onBind calls it because
        // onBind sets that row's views itself right afterwards.
        if (lastPosition != position) {
            mSelectedPositions.put(position, isChecked);
            mSelectedPositions.put(lastPosition, false);
        } else {
            mSelectedPositions.put(position, isChecked);
        }
        lastPosition = position;
    }

    /**
     * 设置view的选择状态
     */
    private void setChangeItemChecked(int position, boolean isChecked) {
        if (lastPosition != position) {
            mSelectedPositions.put(position, isChecked);
            mSelectedPositions.put(lastPosition, false);
        } else {
            mSelectedPositions.put(position, isChecked);
        }
        // Redraws every row, so the previously selected row drops its tick and icon.
        notifyDataSetChanged();
        lastPosition = position;
    }

    /**
     * 获取view的选择状态
     */
    private boolean isItemChecked(int position) {
        // Positions that were never stored read as false.
        return mSelectedPositions.get(position);
    }

    public PlayListRecAdapter(Context context, List<FindInfo> datas) {
        super(context, datas);
        this.datas=datas;
        this.context=context;

        // Marks every initial position as not selected.
        for (int i = 0; i < datas.size(); i++) {
            mSelectedPositions.put(i, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflated with parent but not attached to it, so the item layout's own layout parameters
        // apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_play_list_item, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int position, FindInfo vo) {
        // Holders of any other type are left unbound.
        if(holder instanceof VHItem){
            VHItem  viewHolder = (VHItem) holder;

            // When this row binds after isCurClick it is already selected. This step marks it
            // again without another refresh and resets curPosition to -1.
            if (curPosition == position) {
                if (isItemChecked(position)) {
                    setItemChecked(position, true);
                } else {
                    setItemChecked(position, true);
                }
                viewHolder.itemIcon.setVisibility(View.VISIBLE);
                curPosition = -1;
            }
            if (vo.getMain_title() != null) {
                viewHolder.itemTitle.setText(vo.getMain_title());
            }

            // Set on every bind, so a recycled holder never keeps another row's checked state or
            // icon.
            viewHolder.itemTitle.setChecked(isItemChecked(position));
            if (isItemChecked(position)) {
                viewHolder.itemIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemIcon.setVisibility(View.INVISIBLE);
            }

            // The listener receives the position before the selection changes and the list
            // refreshes.
            viewHolder.itemTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listenner != null) {
                        listenner.OnItemClick(position);
                    }

                    if (isItemChecked(position)) {
                        setChangeItemChecked(position, true);
                    } else {
                        setChangeItemChecked(position, true);
                    }
                }
            });


        }
    }

    class VHItem extends Holder {
        CheckBox itemTitle;
        ImageView itemIcon;

        public VHItem(View convertView) {
            super(convertView);
            itemTitle = (CheckBox) convertView.findViewById(R.id.itemTitle);
            itemIcon = (ImageView) convertView.findViewById(R.id.itemIcon);
        }
    }

    public void setOnItemClick(PlayListAdapter.OnItemClickListener listenner) {
        this.listenner = listenner;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

}
