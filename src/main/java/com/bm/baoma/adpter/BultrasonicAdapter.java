/*
 * RecyclerView adapter that lists RelativityBsuper items as rows showing only a title. onCreate
 * inflates a row, and onBind, called by BaseRecyclerAdapter with the row's item, sets its title.
 */
package com.bm.baoma.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.baoma.R;
import com.bm.baoma.bean.RelativityBsuper;

import java.util.List;

public class BultrasonicAdapter extends BaseRecyclerAdapter<RelativityBsuper> {

    private List<RelativityBsuper> datas;
    private Context context;

    public BultrasonicAdapter(Context context, List<RelativityBsuper> datas) {
        super(context, datas);
        this.datas = datas;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_b_ultrasonic_item, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int RealPosition, final RelativityBsuper vo) {
        if (holder instanceof VHItem) {
            VHItem hand = (VHItem) holder;
            // A null title skips setText, leaving whatever text the recycled row already held.
            if (vo.getR_title() != null) {
                hand.itemTitle.setText(vo.getR_title());
            }
        }
    }

    /**
     * Holds the row's title view, looked up once when the row is inflated.
     */
    class VHItem extends Holder {
        TextView itemTitle;

        public VHItem(View convertView) {
            super(convertView);
            itemTitle = convertView.findViewById(R.id.itemTitle);
        }
    }
}
