/*
 * Lists Knowledge items as rows with a rounded image, a title and three counters. onCreate
 * inflates fragment_imglist_item, the same layout CollectAdapter uses, into a VHItem. onBind fills
 * that holder, loading the image through Glide with a GlideRoundTransform.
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
import com.bm.baoma.bean.Knowledge;
import com.bm.baoma.ui.help.GlideRoundTransform;
import com.bumptech.glide.Glide;

import java.util.List;

public class ImgAdapter extends BaseRecyclerAdapter<Knowledge> {
    private List<Knowledge> datas;
    private Context context;

    public ImgAdapter(Context context, List<Knowledge> datas) {
        super(context, datas);
        this.datas = datas;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_imglist_item, parent, false);
        return new VHItem(view);
    }

    @SuppressWarnings("SetTextI18n")
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int RealPosition, final Knowledge vo) {
        // Only VHItem holders are filled; other holders are left as they are.
        if (holder instanceof VHItem) {
            VHItem viewHolder = (VHItem) holder;
            if (vo.getK_image() != null) {
                // The GlideRoundTransform built here is applied to the decoded bitmap before it is
                // shown; a failed load shows the default error drawable instead.
                Glide.with(context).load(vo.getK_image()).error(R.drawable.ic_default_error).bitmapTransform(new GlideRoundTransform(context,10)).into(viewHolder.itemIcon);
            }
            // A null name leaves the reused row's previous title in place, unlike the counters
            // below.
            if (vo.getK_name() != null) {
                viewHolder.itemTitle.setText(vo.getK_name());
            }
            // Each counter falls back to "0" when null, so a recycled row never shows another
            // item's count.
            if (vo.getPageviews() != null) {
                viewHolder.itemPlay.setText(vo.getPageviews());
            } else {
                viewHolder.itemPlay.setText("0");
            }
            if (vo.getTrample() != null) {
                viewHolder.itemTram.setText(vo.getTrample());
            } else {
                viewHolder.itemTram.setText("0");
            }

            if (vo.getCollLength() != null) {
                viewHolder.itemCollect.setText(vo.getCollLength());
            } else {
                viewHolder.itemCollect.setText("0");
            }
        }
    }

    /**
     * Caches the row's views; itemPlay, itemTram and itemCollect receive the pageview, trample and
     * collection-length values.
     */
    class VHItem extends Holder {
        TextView itemTitle;
        TextView itemTram;
        TextView itemCollect;
        TextView itemPlay;
        ImageView itemIcon;

        public VHItem(View convertView) {
            super(convertView);
            itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
            itemTram = (TextView) convertView.findViewById(R.id.itemTram);
            itemCollect = (TextView) convertView.findViewById(R.id.itemCollect);
            itemPlay = (TextView) convertView.findViewById(R.id.itemPlay);
            itemIcon = (ImageView) convertView.findViewById(R.id.itemIcon);
        }
    }
}
