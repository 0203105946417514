/*
 * Binds MyCollection entries into subscription rows from fragment_subscr_item, which show a
 * circular icon. onCreate inflates a row and caches its views in VHItem. onBind loads art_pic with
 * Glide and writes title_name. Each value is written only when present, so a null leaves the
 * recycled view as it was.
 */
package com.bm.baoma.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.baoma.R;
import com.bm.baoma.bean.MyCollection;
import com.bm.baoma.ui.view.CircleImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class SubscripAdapter extends BaseRecyclerAdapter<MyCollection> {
    private Context context;

    private List<MyCollection> datas;//数据列表

    /**
     * Keeps the same list reference that is passed to the base class.
     */
    public SubscripAdapter(Context context, List<MyCollection> datas) {
        super(context, datas);
        this.datas=datas;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_subscr_item, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int RealPosition, MyCollection vo) {
        // Holders of any other type are skipped.
        if(holder instanceof VHItem){
            VHItem viewHolder = (VHItem) holder;

            if (vo.getArt_pic() != null) {
                // ic_mine_subsrc serves as both the placeholder while loading and the image after
                // a failure, so the same image shows in both cases.
                Glide.with(context).load(vo.getArt_pic())
                        .error(R.drawable.ic_mine_subsrc)
                        .placeholder(R.drawable.ic_mine_subsrc)
                        .into(viewHolder.itemIcon);
            }

            if (vo.getTitle_name() != null) {
                // title_name is shown in itemTitle.
                viewHolder.itemTitle.setText(vo.getTitle_name());
            }

        }
    }

    class VHItem extends Holder {
        TextView itemTitle;
        TextView itemComment;
        TextView itemPlay;
        CircleImageView itemIcon;

        public VHItem(View convertView) {
            super(convertView);
            itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
            itemComment = (TextView) convertView.findViewById(R.id.itemComment);
            itemPlay = (TextView) convertView.findViewById(R.id.itemPlay);
            // The cast requires itemIcon in the layout to be a CircleImageView; any other view
            // type makes the cast fail.
            itemIcon = (CircleImageView) convertView.findViewById(R.id.itemIcon);

        }
    }


}
