/*
 * Binds FindInfo entries into rank rows built from fragment_rank_item, using BaseRecyclerAdapter's
 * onCreate and onBind hooks. onCreate inflates a row and caches its views in VHItem. onBind fills
 * the title, the cover image and the play count from the entry. Glide loads the images using the
 * stored context.
 */
package com.bm.baoma.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.baoma.R;
import com.bm.baoma.bean.FindInfo;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Rank list of FindInfo items. A missing title is shown empty; each other view is written only when
 * its value is present, and is left as it was when the value is null.
 */
public class RankAdapter extends BaseRecyclerAdapter<FindInfo> {
    private Context context;

    private List<FindInfo> datas;//数据列表

    /**
     * Keeps the same list reference that is passed to the base class.
     */
    public RankAdapter(Context context, List<FindInfo> datas) {
        super(context, datas);
        this.datas=datas;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_rank_item, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int RealPosition, FindInfo vo) {
        if(holder instanceof VHItem){
            VHItem viewHolder = (VHItem) holder;

            // Clearing the text instead of skipping it stops a recycled row from showing the
            // previous entry's title.
            if (vo.getMain_title() != null) {
                viewHolder.itemTitle.setText(vo.getMain_title());
            } else {
                viewHolder.itemTitle.setText("");
            }

            if (vo.getF_image() != null) {
                // If the load fails, ic_mine_subsrc is shown in itemIcon.
                Glide.with(context).load(vo.getF_image()).error(R.drawable.ic_mine_subsrc).into(viewHolder.itemIcon);
            }

            if (vo.getPlay_amount() != null) {
                viewHolder.itemPlay.setText(vo.getPlay_amount());
            }
        }
    }

    /**
     * Looks up the row's child views once per inflated row.
     */
    class VHItem extends Holder {
        TextView itemTitle;
        TextView itemTime;
        TextView itemPlay;
        TextView itemPlayTime;
        ImageView itemIcon;
        public VHItem(View convertView) {
            super(convertView);
            itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
            itemTime = (TextView) convertView.findViewById(R.id.itemTime);
            itemPlay = (TextView) convertView.findViewById(R.id.itemPlay);
            itemIcon = (ImageView) convertView.findViewById(R.id.itemIcon);

        }
    }


}
