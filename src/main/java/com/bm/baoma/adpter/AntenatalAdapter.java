/*
 * RecyclerView adapter that shows RelativityInspection items as rows with a title, a description
 * and a two-line label. onCreate inflates each row, and onBind fills it from the item that
 * BaseRecyclerAdapter supplies for its position.
 */
package com.bm.baoma.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.baoma.R;
import com.bm.baoma.bean.RelativityInspection;

import java.util.List;

public class AntenatalAdapter extends BaseRecyclerAdapter<RelativityInspection> {

    private List<RelativityInspection> datas;
    private Context context;

    public AntenatalAdapter(Context context, List<RelativityInspection> datas) {
        super(context, datas);
        this.datas = datas;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_antenatal_item, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int RealPosition, final RelativityInspection vo) {
        if (holder instanceof VHItem) {
            VHItem hand = (VHItem) holder;
            // The label is split into characters 0–2 and 3–4 on two lines, e.g. "12345" shows 123
            // above 45. It needs at least 5 characters, or substring throws
            // StringIndexOutOfBoundsException.
            if (vo.getR_label()!=null){
                hand.itemLabel.setText(vo.getR_label().substring(0,3)+"\n"+vo.getR_label().substring(3,5));
            }
            // A null title or description skips setText, so a recycled row keeps that field's
            // earlier text.
            if (vo.getR_title() != null) {
                hand.itemTitle.setText(vo.getR_title());
            }
            if (vo.getR_desc() != null) {
                hand.itemContent.setText(vo.getR_desc());
            }
        }
    }

    class VHItem extends Holder {
        TextView itemTitle, itemContent, itemTime, itemLabel;

        public VHItem(View convertView) {
            super(convertView);
            itemTitle = convertView.findViewById(R.id.itemTitle);
            itemContent = convertView.findViewById(R.id.itemContent);
            itemTime = convertView.findViewById(R.id.itemTime);
            itemLabel = convertView.findViewById(R.id.itemLabel);
        }
    }
}
