/*
 * Adapter for a grid of RelativityPrenatal titles shown as CheckBoxes, where only one cell is
 * checked at a time. mSelectedPositions holds the checked state for each position, and
 * lastPosition holds the one selected before. A click reports the position to the optional
 * listener, checks the clicked cell, unchecks the previous one and redraws. isFirstClick(true)
 * makes the next getView call select position 0 if that call is for position 0.
 */
package com.bm.baoma.adpter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.bm.baoma.R;
import com.bm.baoma.bean.RelativityPrenatal;

import java.util.List;

public class AnteReciGridAdapter extends BaseAdapter {

    private List<RelativityPrenatal> datas;
    private Context context;
    private OnItemClickListener listenner;
    private boolean isFrist;
    /**
     * The constructor fills one false entry per position, and lastPosition starts at 0.
     */
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    private int lastPosition = 0;


    public interface OnItemClickListener{
        void OnItemClick(int position);
    }

    public AnteReciGridAdapter(Context context, List<RelativityPrenatal> datas) {
        this.datas = datas;
        this.context = context;
        // Items added after construction have no entry; SparseBooleanArray.get returns false for
        // them.
        for (int i = 0; i < datas.size(); i++) {
            mSelectedPositions.put(i, false);
        }
    }

    public void  isFirstClick(boolean isFrist){
        this.isFrist = isFrist;
    }

    /**
     * Both branches mark the clicked position; the else branch also clears the previous selection,
     * which keeps at most one entry true. Example: lastPosition 2, click 5 → 5 true, 2 false,
     * lastPosition becomes 5.
     */
    private void setItemChecked(int position, boolean isChecked) {
        if (lastPosition==position){
            mSelectedPositions.put(position, isChecked);
        }else {
            mSelectedPositions.put(position, isChecked);
            mSelectedPositions.put(lastPosition, false);
        }
        // notifyDataSetChanged makes the visible cells run getView again and reread isItemChecked.
        notifyDataSetChanged();
        lastPosition = position;
    }

    private boolean isItemChecked(int position) {
        return mSelectedPositions.get(position);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public RelativityPrenatal getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_antenatal_reci_grid_item, null);
            holder = new ViewHolder();
            holder.itemTitle = convertView.findViewById(R.id.itemTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RelativityPrenatal vo = datas.get(position);
        if (vo.getR_title() != null) {
            holder.itemTitle.setText(vo.getR_title());
        } else {
            holder.itemTitle.setText("");
        }

        // The checked state comes from mSelectedPositions, not from the recycled CheckBox, so
        // reused cells show the state of their current position.
        holder.itemTitle.setChecked(isItemChecked(position));
        // A new listener is set on each bind, so the position it captures matches the cell's
        // current item.
        holder.itemTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenner!=null){
                    listenner.OnItemClick(position);
                }
                // Both branches select the position, so clicking a cell that is already checked
                // leaves it checked instead of toggling it off.
                if (isItemChecked(position)){
                    setItemChecked(position, true);
                }else {
                    setItemChecked(position, true);
                }
            }
        });

        // The flag is cleared by the first getView after isFirstClick(true), whatever position
        // that call is for; only position 0 gets selected.
        if (isFrist){
            if (position==0){
                setItemChecked(position, true);
            }
            isFrist = false;
        }
        return convertView;
    }


    public void setOnItemClick(OnItemClickListener listenner){
        this.listenner = listenner;
    }

    /**
     * One CheckBox shows both the title text and the selection mark.
     */
    class ViewHolder {
        CheckBox itemTitle;
    }
}
