/*
 * Binds FindInfo voice entries into rows from fragment_voice_item. onCreate inflates a row and
 * caches its views in VHItem. onBind writes the title, loads the cover with Glide into a circular
 * image view, shows the play count and formats the creation date. The title is the only value
 * cleared when missing; the other views are written only when their value is present.
 */
package com.bm.baoma.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.baoma.R;
import com.bm.baoma.bean.FindInfo;
import com.bm.baoma.ui.view.CircleImageView;
import com.bm.baoma.utils.CommUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class VoiceAdapter extends BaseRecyclerAdapter<FindInfo> {
    private Context context;

    private List<FindInfo> datas;//数据列表

    /**
     * Keeps the same list reference that is passed to the base class.
     */
    public VoiceAdapter(Context context, List<FindInfo> datas) {
        super(context, datas);
        this.datas=datas;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_voice_item, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int RealPosition, FindInfo vo) {
        if(holder instanceof VHItem){
            VHItem viewHolder = (VHItem) holder;

            if (vo.getMain_title() != null) {
                viewHolder.itemTitle.setText(vo.getMain_title());
            } else {
                // Cleared so a recycled row does not keep the previous entry's title.
                viewHolder.itemTitle.setText("");
            }

            if (vo.getF_image() != null) {
                // If the load fails, ic_mine_subsrc is shown instead.
                Glide.with(context).load(vo.getF_image()).error(R.drawable.ic_mine_subsrc).into(viewHolder.itemIcon);
            }

            if (vo.getPlay_amount() != null) {
                viewHolder.itemPlay.setText(vo.getPlay_amount());
            }

            // Both the date object and its time must be non-null. The time goes through
            // Long.valueOf and is formatted by CommUtil.getFormatedDateTime with the pattern
            // yyyy-MM-dd, so only the day is shown.
            if (vo.getCreateDate() != null && vo.getCreateDate().getTime() != null) {
                viewHolder.itemTime.setText(CommUtil.getFormatedDateTime("yyyy-MM-dd",Long.valueOf(vo.getCreateDate().getTime())));
            }

        }
    }

    /**
     * Looks up the row's views once for each inflated row.
     */
    class VHItem extends Holder {
        TextView itemTitle;
        TextView itemTime;
        TextView itemPlay;
        TextView itemPlayTime;
        CircleImageView itemIcon;
        public VHItem(View convertView) {
            super(convertView);
            itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
            itemTime = (TextView) convertView.findViewById(R.id.itemTime);
            itemPlay = (TextView) convertView.findViewById(R.id.itemPlay);
            // The cast requires itemIcon in the layout to be a CircleImageView.
            itemIcon = (CircleImageView) convertView.findViewById(R.id.itemIcon);

        }
    }


}
