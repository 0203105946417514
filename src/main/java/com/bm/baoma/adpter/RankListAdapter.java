/*
 * Binds FindMode entries into numbered ranking rows from fragment_ranklist_item. onCreate inflates
 * a row and caches its views in VHItem. onBind loads the cover with Glide and writes the rank
 * number, the main title and the secondary title. Images and titles are written only when their
 * value is not null, so a recycled row keeps its earlier content for null fields. The rank number
 * is the one value rewritten on every bind.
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
import com.bm.baoma.bean.FindMode;
import com.bumptech.glide.Glide;

import java.util.List;

public class RankListAdapter extends BaseRecyclerAdapter<FindMode> {
    private Context context;

    private List<FindMode> datas;//数据列表

    /**
     * Keeps the same list reference that is handed to the base class.
     */
    public RankListAdapter(Context context, List<FindMode> datas) {
        super(context, datas);
        this.datas=datas;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_ranklist_item, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int RealPosition, FindMode vo) {
        // Holders of any other type are skipped.
        if(holder instanceof VHItem){
            VHItem viewHolder = (VHItem) holder;

            if (vo.getF_image() != null) {
                // ic_default_error is shown when the image load fails.
                Glide.with(context).load(vo.getF_image()).error(R.drawable.ic_default_error).into(viewHolder.itemIcon);
            }

            // The rank is shown starting from 1: RealPosition 0 shows "1" and RealPosition 9 shows
            // "10".
            viewHolder.itemNum.setText(String.valueOf(RealPosition+1));
            if (vo.getMain_title() != null) {
                viewHolder.itemTitle.setText(vo.getMain_title());
            }
            if (vo.getLess_title() != null) {
                // less_title goes into the itemContent view below the main title.
                viewHolder.itemContent.setText(vo.getLess_title());
            }

        }
    }

    /**
     * Looks up the five child views once for each inflated row.
     */
    class VHItem extends Holder {
        TextView itemNum;
        TextView itemTitle;
        TextView itemContent;
        TextView itemPlay;
        ImageView itemIcon;
        public VHItem(View convertView) {
            super(convertView);
            itemNum = (TextView) convertView.findViewById(R.id.itemNum);
            itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
            itemContent = (TextView) convertView.findViewById(R.id.itemContent);
            itemPlay = (TextView) convertView.findViewById(R.id.itemPlay);
            itemIcon = (ImageView) convertView.findViewById(R.id.itemIcon);

        }
    }


}
