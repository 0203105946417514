/*
 * Binds FindMode search results into rows from fragment_imglist_item. onCreate inflates a row and
 * caches its views in VHItem. onBind loads the entry's k_image with Glide and writes its k_name
 * and pageviews as text. A null value leaves that view untouched, so a recycled row can keep the
 * previous entry's image or text.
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

public class SearchResultAdapter extends BaseRecyclerAdapter<FindMode> {
    private Context context;

    private List<FindMode> datas;//数据列表

    /**
     * Keeps the same list reference that is given to the base class.
     */
    public SearchResultAdapter(Context context, List<FindMode> datas) {
        super(context, datas);
        this.datas=datas;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflated with parent but not attached to it, so the item layout's own parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_imglist_item, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int RealPosition, FindMode vo) {
        if(holder instanceof VHItem){
            VHItem viewHolder = (VHItem) holder;

            if (vo.getK_image() != null) {
                // ic_default_error is shown when the load fails.
                Glide.with(context).load(vo.getK_image()).error(R.drawable.ic_default_error).into(viewHolder.itemIcon);
            }

            if (vo.getK_name() != null) {
                viewHolder.itemTitle.setText(vo.getK_name());
            }



            if (vo.getPageviews() != null) {
                // The pageviews value is shown in the itemPlay view.
                viewHolder.itemPlay.setText(vo.getPageviews());
            }

        }
    }

    /**
     * Looks up the row's views once for each inflated row.
     */
    class VHItem extends Holder {
        TextView itemTitle;
        TextView itemComment;
        TextView itemPlay;
        ImageView itemIcon;

        public VHItem(View convertView) {
            super(convertView);
            itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
            itemComment = (TextView) convertView.findViewById(R.id.itemComment);
            itemPlay = (TextView) convertView.findViewById(R.id.itemPlay);
            itemIcon = (ImageView) convertView.findViewById(R.id.itemIcon);

        }
    }


}
