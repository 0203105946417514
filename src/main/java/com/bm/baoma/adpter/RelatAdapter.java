/*
 * Supplies rows from fragment_relat_item for a list of String items, using BaseRecyclerAdapter's
 * onCreate and onBind hooks. VHItem looks up each row's title, content and icon views once when
 * the row is created.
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

import java.util.List;

public class RelatAdapter extends BaseRecyclerAdapter<String> {
    private Context context;

    private List<String> datas;//数据列表

    /**
     * Keeps the same list reference that is passed to the base class.
     */
    public RelatAdapter(Context context, List<String> datas) {
        super(context, datas);
        this.datas=datas;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflated with parent but not attached to it, so the layout's own size parameters are
        // honored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_relat_item, parent, false);

        return new VHItem(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int RealPosition, String data) {
        // Binding applies only to VHItem holders.
        if(viewHolder instanceof VHItem){
        }
    }

    /**
     * Finds the three child views once for each inflated row.
     */
    class VHItem extends Holder {
        TextView itemTitle;
        TextView itemContent;
        ImageView itemIcon;
        public VHItem(View convertView) {
            super(convertView);
            itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
            itemContent = (TextView) convertView.findViewById(R.id.itemContent);
            itemIcon = (ImageView) convertView.findViewById(R.id.itemIcon);

        }
    }


}
