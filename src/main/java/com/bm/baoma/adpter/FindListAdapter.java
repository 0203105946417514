/*
 * Shows FindMode items as RecyclerView rows with an image, a main title, a subtitle and a play
 * count. onCreate always inflates fragment_findlist_item into a VHItem. onBind copies one item's
 * fields into that holder and loads the image with Glide.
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

public class FindListAdapter extends BaseRecyclerAdapter<FindMode> {
    private List<FindMode> datas;
    private Context context;

    public FindListAdapter(Context context, List<FindMode> datas) {
        super(context, datas);
        this.datas = datas;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_findlist_item, parent, false);
        return new VHItem(view);
    }

    @SuppressWarnings("SetTextI18n")
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int RealPosition, final FindMode vo) {
        if (holder instanceof VHItem) {
            VHItem viewHolder = (VHItem) holder;
            // A null field skips its view entirely, so a reused row keeps the previous item's
            // value in that view.
            if (vo.getF_image() != null) {
                // The same drawable serves as the placeholder while loading and as the error image
                // if the load fails.
                Glide.with(context).load(vo.getF_image()).error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error).into(viewHolder.itemIcon);
            }
            if (vo.getMain_title() != null) {
                viewHolder.itemTitle.setText(vo.getMain_title());
            }
            if (vo.getLess_title() != null) {
                viewHolder.itemContent.setText(vo.getLess_title());
            }
            if (vo.getPlay_amount() != null) {
                // The count follows a fixed label in the text; for example, "120" is shown as
                // 播放量:120.
                viewHolder.itemPlay.setText("播放量:" + vo.getPlay_amount());
            }
        }
    }

    /**
     * Looks up the row's four child views once, when the row is inflated.
     */
    class VHItem extends Holder {

        TextView itemTitle;
        TextView itemContent;
        TextView itemPlay;
        ImageView itemIcon;

        public VHItem(View convertView) {
            super(convertView);

            itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
            itemContent = (TextView) convertView.findViewById(R.id.itemContent);
            itemPlay = (TextView) convertView.findViewById(R.id.itemPlay);
            itemIcon = (ImageView) convertView.findViewById(R.id.itemIcon);
        }
    }

}
