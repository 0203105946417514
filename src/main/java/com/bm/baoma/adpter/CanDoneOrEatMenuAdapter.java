/*
 * RecyclerView adapter for RelativityEat entries, each with an image, a title, a description and a
 * nested grid of labels. The type string given at construction picks one of two row layouts for
 * all rows. onBind fills whichever layout was inflated and gives each row's MyGridView a new
 * LableGridAdapter over that item's template list.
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
import com.bm.baoma.bean.RelativityEat;
import com.bm.baoma.ui.view.MyGridView;
import com.bumptech.glide.Glide;

import java.util.List;

public class CanDoneOrEatMenuAdapter extends BaseRecyclerAdapter<RelativityEat> {

    private List<RelativityEat> datas;
    private Context context;
    /**
     * "1" selects the 可做 layout and any other value the 可食 one; it must be non-null, because
     * onCreate calls equals on it.
     */
    private String type;

    public CanDoneOrEatMenuAdapter(Context context, List<RelativityEat> datas, String type) {
        super(context, datas);
        this.datas = datas;
        this.context = context;
        this.type = type;

    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view;
        // Both layouts need itemTitle, itemContent, itemGrid and itemIcon, because VHItem looks up
        // all four and onBind uses them.
        if (type.equals("1")){/* 可做 */
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_can_done_menu_item, parent, false);

        }else {/* 可食 */
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_can_eat_menu_item, parent, false);
        }

        return new VHItem(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int RealPosition,final RelativityEat data) {
        if (holder instanceof VHItem) {
            VHItem hand = (VHItem) holder;
            if (data.getR_image() != null) {
                Glide.with(context).load(data.getR_image()).error(R.drawable.ic_default_error).into(hand.itemIcon);
            }
            if (data.getR_title() != null) {
                hand.itemTitle.setText(data.getR_title());
            }
            if (data.getR_desc() != null) {
                hand.itemContent.setText(data.getR_desc());
            }
            if (data.getTemplateList()!=null){
                // A new LableGridAdapter is built on every bind. When the list is null, the grid
                // keeps the adapter from the row's previous item.
                hand.itemGrid.setAdapter(new LableGridAdapter(context, data.getTemplateList()));
            }
        }
    }

    class VHItem extends Holder {
        TextView itemTitle,itemContent;
        MyGridView itemGrid;
        ImageView itemIcon;

        public VHItem(View convertView) {
            super(convertView);
            itemTitle = convertView.findViewById(R.id.itemTitle);
            itemContent = convertView.findViewById(R.id.itemContent);
            itemGrid = convertView.findViewById(R.id.itemGrid);
            itemIcon = convertView.findViewById(R.id.itemIcon);
        }
    }
}
