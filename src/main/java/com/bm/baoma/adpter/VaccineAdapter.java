/*
 * Binds RelativityPrenatal entries into vaccine list rows from fragment_vaccine_list_item.
 * onCreate inflates a row and caches six TextViews in VHItem. onBind copies r_title, r_time,
 * r_desc and r_label into those views and toggles the required marker based on r_required. Text
 * fields are written only when not null, while the marker is set on every bind.
 */
package com.bm.baoma.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.baoma.R;
import com.bm.baoma.bean.RelativityPrenatal;

import java.util.List;

public class VaccineAdapter extends BaseRecyclerAdapter<RelativityPrenatal> {
    private Context context;

    private List<RelativityPrenatal> datas;//数据列表

    /**
     * Keeps the same list reference that is given to the base class.
     */
    public VaccineAdapter(Context context, List<RelativityPrenatal> datas) {
        super(context, datas);
        this.datas=datas;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_vaccine_list_item, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int RealPosition, RelativityPrenatal vo) {
        // Holders of any other type are left unbound.
        if(viewHolder instanceof VHItem){
            VHItem holder = (VHItem) viewHolder;

            // Each text view is filled only for a non-null value; otherwise a recycled row keeps
            // its earlier text.
            if (vo.getR_title() != null) {
                holder.itemTitle.setText(vo.getR_title());
            }

            if (vo.getR_time() != null) {
                // r_time is shown in itemCount, not in itemTime.
                holder.itemCount.setText(vo.getR_time());
            }

            if (vo.getR_desc() != null) {
                holder.itemContent.setText(vo.getR_desc());
            }

            if (vo.getR_label() != null) {
                // r_label is shown in the itemTime view.
                holder.itemTime.setText(vo.getR_label());
            }


            if (vo.getR_time() != null) {
                holder.itemCount.setText(vo.getR_time());
            }

            // itemMust is shown for any r_required value other than "0" and hidden for "0". equals
            // is called on the value, so r_required must not be null.
            holder.itemMust.setVisibility(vo.getR_required().equals("0") ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Caches the six TextViews once per row. A view of another type under any of these ids would
     * make the casts fail.
     */
    class VHItem extends Holder {
        TextView itemTitle;
        TextView itemTime;
        TextView itemIcon;
        TextView itemContent;
        TextView itemCount;
        TextView itemMust;

        public VHItem(View convertView) {
            super(convertView);
            itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
            itemTime = (TextView) convertView.findViewById(R.id.itemTime);
            // In this layout itemIcon is a TextView, and it is cast as one.
            itemIcon = (TextView) convertView.findViewById(R.id.itemIcon);
            itemContent = (TextView) convertView.findViewById(R.id.itemContent);
            itemCount = (TextView) convertView.findViewById(R.id.itemCount);
            itemMust = (TextView) convertView.findViewById(R.id.itemMust);

        }
    }


}
