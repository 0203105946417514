/*
 * RecyclerView adapter that shows RelativityArticle items as rows, each with a title, a short
 * description and a rounded thumbnail. It builds on BaseRecyclerAdapter: onCreate inflates a row,
 * and onBind fills it from the item the base class passes for that row's position.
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
import com.bm.baoma.bean.RelativityArticle;
import com.bm.baoma.ui.help.CornersTransform;
import com.bumptech.glide.Glide;

import java.util.List;

public class AnteReciAdapter extends BaseRecyclerAdapter<RelativityArticle> {

    private List<RelativityArticle> datas;
    private Context context;

    public AnteReciAdapter(Context context, List<RelativityArticle> datas) {
        super(context, datas);
        this.datas = datas;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without being added to it here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_ante_reci_item, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int RealPosition, final RelativityArticle vo) {
        // Only VHItem holders are filled; any other holder type is passed through unchanged.
        if (holder instanceof VHItem) {
            VHItem hand = (VHItem) holder;
            // A null title empties the TextView, so a reused holder drops its earlier text.
            if (vo.getR_title() != null) {
                hand.itemTitle.setText(vo.getR_title());
            } else {
                hand.itemTitle.setText("");
            }
            // Both a null and an empty description show the placeholder 暂无简介, unlike the title,
            // which just goes blank.
            if (vo.getR_desc() != null && !vo.getR_desc().equals("")) {
                hand.itemContent.setText(vo.getR_desc());
            } else {
                hand.itemContent.setText("暂无简介");
            }

            if (vo.getR_image() != null) {
                // CornersTransform gets radius 10, and a failed load shows ic_default_error. A
                // null image URL clears the ImageView, so a reused one drops its previous picture.
                Glide.with(context).load(vo.getR_image()).bitmapTransform(new CornersTransform(context, 10)).error(R.drawable.ic_default_error).into(hand.itemIcon);
            } else {
                Glide.clear(hand.itemIcon);
            }
        }
    }

    /**
     * Looks up the three row views once per inflated row, so binding does not repeat the
     * findViewById calls.
     */
    class VHItem extends Holder {
        TextView itemTitle,itemContent;
        ImageView itemIcon;

        public VHItem(View convertView) {
            super(convertView);
            itemTitle = convertView.findViewById(R.id.itemTitle);
            itemContent = convertView.findViewById(R.id.itemContent);
            itemIcon = convertView.findViewById(R.id.itemIcon);
        }
    }
}
