/*
 * Lists FindModeObj sections in a RecyclerView, choosing one of two row layouts per position.
 * getItemViewType gives header and footer positions the keys of the base class's header and footer
 * maps, and gives data positions TYPEONE or TYPETWO. onCreate inflates the matching layout into
 * VHItem or VHTwoItem, and onBind fills whichever holder arrives. VHItem rows nest a grid driven
 * by a HomeGridAdapter whose taps open VoiceListFragment. Both layouts can show an itemAll link,
 * controlled by isShow, that opens TabLayoutFragment with the section's id and name.
 */
package com.bm.baoma.adpter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.baoma.R;
import com.bm.baoma.bean.FindModeObj;
import com.bm.baoma.ui.fragment.TabLayoutFragment;
import com.bm.baoma.ui.fragment.VoiceListFragment;
import com.bm.baoma.ui.view.MyGridView;
import com.bm.baoma.utils.CommUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class FindAdapter extends BaseRecyclerAdapter<FindModeObj> {
    /**
     * View type codes for data rows. onCreate tests only for TYPETWO, so any other type, TYPEONE
     * included, gets the VHItem layout.
     */
    private static final int TYPEONE = 11;
    private static final int TYPETWO = 12;

    private List<FindModeObj> datas;
    private Context context;
    /**
     * Fixed at construction; for every row it decides whether the itemAll link is shown and
     * clickable.
     */
    private boolean isShow = false;

    public FindAdapter(Context context, List<FindModeObj> datas, boolean isShow) {
        super(context, datas);
        this.datas = datas;
        this.context = context;
        this.isShow = isShow;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        Holder viewHolder;
        if (viewType == TYPETWO) {
            viewHolder = new VHTwoItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_find_item_two, parent, false));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_find_item, parent, false);
            viewHolder = new VHItem(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        int vType;
        // Headers come first, so the position indexes mHeaderViews directly.
        if (isHeaderViewPos(position)) {
            vType = mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            // Footers follow headers and data: with 2 headers and 5 items, position 7 is footer
            // index 7 - 2 - 5 = 0.
            vType = mFootViews.keyAt(position - getHeadersCount() - getRealItemCount());
        } else {
            // The position is shifted back by the header count to index datas; an item equal to
            // the string "2" selects the second layout, and anything else selects the first.
            if (datas.get(position - getHeadersCount()).equals("2")) {
                vType = TYPETWO;
            } else {
                vType = TYPEONE;
            }
        }
        return vType;
    }

    @SuppressWarnings("SetTextI18n")
    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, final FindModeObj data) {
        if (viewHolder instanceof VHItem) {
            final VHItem vhItem = (VHItem) viewHolder;
            // A null mode name leaves whatever text the reused row already held.
            if (data.getMode_name() != null) {
                vhItem.itemTitle.setText(data.getMode_name());
            }

            if (data.getModeData() != null) {
                // A fresh HomeGridAdapter is built on each bind that has a non-null list,
                // replacing the one from the row's previous item.
                vhItem.itemGrid.setAdapter(new HomeGridAdapter(context, data.getModeData()));
                vhItem.itemGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The listener reads the tapped entry from data's list at click time, so
                        // index i lines up with the grid adapter built from that same list.
                        Bundle bundle = new Bundle();
                        bundle.putString("id", data.getModeData().get(i).getId());
                        bundle.putString("title", data.getModeData().get(i).getMain_title());
                        bundle.putParcelable("FindMode", data.getModeData().get(i));
                        bundle.putString("classify", data.getMode_name());
                        CommUtil.openSingleFragmentActivityByBundle(context, VoiceListFragment.class, bundle);
                    }
                });
            }

            // A null list skipped the adapter step above, so hiding the grid for null as well as
            // empty keeps a previous item's grid from showing.
            if (data.getModeData() != null && data.getModeData().size() != 0) {
                vhItem.itemGrid.setVisibility(View.VISIBLE);
            } else {
                vhItem.itemGrid.setVisibility(View.GONE);
            }
            // The listener is set only when the link is shown; a GONE view receives no taps, so
            // the old listener on a hidden link is never reached.
            if (isShow) {
                vhItem.itemAll.setVisibility(View.VISIBLE);
                vhItem.itemAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", data.getId());
                        bundle.putString("title", data.getMode_name());
                        CommUtil.openSingleFragmentActivityByBundle(context, TabLayoutFragment.class, bundle);
                    }
                });
            } else {
                vhItem.itemAll.setVisibility(View.GONE);
            }

        }

        if (viewHolder instanceof VHTwoItem) {
            VHTwoItem vhItem = (VHTwoItem) viewHolder;
            vhItem.itemTitle.setText(data.getMode_name());
            // This layout's icon always loads the default drawable; no image field of data is
            // read.
            Glide.with(context).load(R.drawable.ic_default_error).into(vhItem.itemIcon);

            // Same isShow handling as the first layout.
            if (isShow) {
                vhItem.itemAll.setVisibility(View.VISIBLE);
                vhItem.itemAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", data.getId());
                        bundle.putString("title", data.getMode_name());
                        CommUtil.openSingleFragmentActivityByBundle(context, TabLayoutFragment.class, bundle);
                    }
                });
            } else {
                vhItem.itemAll.setVisibility(View.GONE);
            }

        }
    }

    class VHItem extends Holder {
        TextView itemTitle;
        TextView itemAll;
        MyGridView itemGrid;

        public VHItem(View convertView) {
            super(convertView);
            itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
            itemAll = (TextView) convertView.findViewById(R.id.itemAll);
            itemGrid = (MyGridView) convertView.findViewById(R.id.itemGrid);
        }
    }

    /**
     * Holder for the second layout, which has an icon in place of the grid.
     */
    class VHTwoItem extends Holder {
        TextView itemTitle;
        TextView itemAll;
        ImageView itemIcon;

        public VHTwoItem(View convertView) {
            super(convertView);
            itemAll = (TextView) convertView.findViewById(R.id.itemAll);
            itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
            itemIcon = (ImageView) convertView.findViewById(R.id.itemIcon);
        }
    }
}
