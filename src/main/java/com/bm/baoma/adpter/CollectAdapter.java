/*
 * Shows MyCollection items as RecyclerView rows with a picture and a title, built on
 * BaseRecyclerAdapter. onCreate ignores viewType and always inflates one row layout into a VHItem
 * that caches its child views. onBind then fills that holder from one item, loading the picture
 * with Glide through the adapter's context.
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
import com.bm.baoma.bean.MyCollection;
import com.bumptech.glide.Glide;

import java.util.List;

public class CollectAdapter extends BaseRecyclerAdapter<MyCollection> {
    private List<MyCollection> datas;
    private Context context;

    public CollectAdapter(Context context, List<MyCollection> datas) {
        super(context, datas);
        this.datas = datas;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while the RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_imglist_item, parent, false);
        return new VHItem(view);
    }

    @SuppressWarnings("SetTextI18n")
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int RealPosition, final MyCollection vo) {
        // Only VHItem holders are filled; any other holder passed in is left untouched.
        if (holder instanceof VHItem) {
            VHItem viewHolder = (VHItem) holder;
            // A null picture clears the row's image and any load still running for it. The error
            // drawable appears only when a non-null URL fails to load.
            if (vo.getArt_pic() != null) {
                Glide.with(context).load(vo.getArt_pic()).error(R.drawable.ic_default_error).into(viewHolder.itemIcon);
            } else {
                Glide.clear(viewHolder.itemIcon);
            }
            // Setting an empty string, rather than skipping the call, makes a reused row drop the
            // title of the item it showed before.
            if (vo.getTitle_name() != null) {
                viewHolder.itemTitle.setText(vo.getTitle_name());
            } else {
                viewHolder.itemTitle.setText("");
            }
        }
    }

    /**
     * Caches the row's child views once per inflated row; onBind writes only itemTitle and
     * itemIcon.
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
