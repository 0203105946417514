/*
 * Backs a RecyclerView of String items with rows inflated from fragment_livestream_item. onCreate
 * ignores viewType and wraps each row in a VHItem holding its title, content and icon views.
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

public class LiveStreamAdapter extends BaseRecyclerAdapter<String> {
    private List<String> datas;
    private Context context;

    public LiveStreamAdapter(Context context, List<String> datas) {
        super(context, datas);
        this.datas = datas;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView attaches the row itself, and the parent only
        // supplies the layout params.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_livestream_item, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, final String data) {
        if (viewHolder instanceof VHItem) {

        }
    }

    /**
     * Finds the three child views once per inflated row so binding needs no further lookups.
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
