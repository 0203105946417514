/*
 * RecyclerView adapter that shows RelativityMode items as an image with a name.
 * BaseRecyclerAdapter calls onCreate to inflate each row and onBind to fill it with the item for
 * that position.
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
import com.bm.baoma.bean.RelativityMode;
import com.bumptech.glide.Glide;

import java.util.List;

public class CanDoneOrEatAdapter extends BaseRecyclerAdapter<RelativityMode> {

    private List<RelativityMode> datas;
    private Context context;

    public CanDoneOrEatAdapter(Context context, List<RelativityMode> datas) {
        super(context, datas);
        this.datas = datas;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_can_done_eat_item, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int RealPosition, final RelativityMode vo) {
        if (holder instanceof VHItem) {
            VHItem hand = (VHItem) holder;
            // A null name skips setText, so a recycled row keeps its earlier name.
            if (vo.getMode_name() != null) {
                hand.itemTitle.setText(vo.getMode_name());
            }
            if (vo.getMode_image() != null) {
                // ic_default_error is shown both while the image loads and if loading fails. A
                // null image URL skips the load, so a recycled view keeps its previous picture.
                Glide.with(context).load(vo.getMode_image()).error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error).into(hand.itemIcon);
            }

            if (vo.getMode_image() != null) {

            }
        }
    }

    class VHItem extends Holder {
        TextView itemTitle;
        ImageView itemIcon;

        public VHItem(View convertView) {
            super(convertView);
            itemTitle = convertView.findViewById(R.id.itemTitle);
            itemIcon = convertView.findViewById(R.id.itemIcon);
        }
    }
}
