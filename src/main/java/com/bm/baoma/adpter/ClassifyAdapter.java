/*
 * RecyclerView adapter for IndexMode categories with two kinds of row: a titled grid of albums
 * (VHItem) and a title with an icon (VHTwoItem). getItemViewType maps header and footer positions
 * to the keys stored by the base class, and content positions to TYPEONE or TYPETWO; onCreate
 * inflates the matching layout and onBind fills it. Tapping an album opens VoiceListFragment with
 * that album's data in a Bundle. When isShow is true, each row's itemAll view opens
 * TabLayoutFragment for the whole category.
 */
package com.bm.baoma.adpter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.baoma.R;
import com.bm.baoma.bean.FindMode;
import com.bm.baoma.bean.IndexMode;
import com.bm.baoma.ui.fragment.TabLayoutFragment;
import com.bm.baoma.ui.fragment.VoiceListFragment;
import com.bm.baoma.ui.view.MyGridView;
import com.bm.baoma.utils.CommUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class ClassifyAdapter extends BaseRecyclerAdapter<IndexMode> {

    private List<IndexMode> datas;
    private Context context;
    /**
     * View-type codes for the two kinds of content row; getItemViewType returns them and onCreate
     * tests for TYPETWO.
     */
    private static final int TYPEONE = 11;
    private static final int TYPETWO = 12;
    /**
     * Decides for both row kinds whether itemAll is shown and gets a click listener.
     */
    private boolean isShow;

    public ClassifyAdapter(Context context, List<IndexMode> datas, boolean isShow) {
        super(context, datas);
        this.datas = datas;
        this.context = context;
        this.isShow = isShow;
    }


    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
     Holder holder;
        // Any view type other than TYPETWO gets the album-grid layout.
        if (viewType==TYPETWO){
            holder = new VHTwoItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_find_item_two, parent, false));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_find_item, parent, false);
            holder = new VHItem(view);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are checked first, then footers, then content. A footer's key index is position
        // minus headers minus real items, e.g. 1 header, 5 items, position 6 → index 0. For
        // content, the item at position minus headers is compared with "2" through equals, giving
        // TYPETWO when that returns true and TYPEONE otherwise.
        return isHeaderViewPos(position) ? mHeaderViews.keyAt(position) :
                (isFooterViewPos(position) ? mFootViews.keyAt(position - getHeadersCount() - getRealItemCount())
                        : datas.get(position-getHeadersCount()).equals("2") ? TYPETWO : TYPEONE
                );
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int RealPosition,final IndexMode data) {

        if (viewHolder instanceof VHItem) {
            VHItem hand = (VHItem) viewHolder;
            if (data.getMode_name() != null) {
                hand.itemTitle.setText(data.getMode_name());
            }

            // The click listener reads the album at grid index i from the row's list when the
            // click happens.
            if (data.getAlbumList()!=null){
                hand.itemGrid.setAdapter(new HomeGridAdapter(context, data.getAlbumList()));
                hand.itemGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The Bundle carries the album's id and title, the album itself as a
                        // Parcelable under FindMode, and the category name under classify;
                        // CommUtil opens VoiceListFragment in a single-fragment activity.
                        Bundle bundle = new Bundle();
                        bundle.putString("id", data.getAlbumList().get(i).getId());
                        bundle.putString("title", data.getAlbumList().get(i).getMain_title());
                        bundle.putParcelable("FindMode", data.getAlbumList().get(i));
                        bundle.putString("classify", data.getMode_name());
                        CommUtil.openSingleFragmentActivityByBundle(context,
                                VoiceListFragment.class, bundle);
                    }
                });
            }

            // This is checked apart from the adapter setup, so a recycled row whose new list is
            // null or empty still hides its grid.
            if (data.getAlbumList()==null||data.getAlbumList().size()==0){
                hand.itemGrid.setVisibility(View.GONE);
            }else {
                hand.itemGrid.setVisibility(View.VISIBLE);
            }

            // isShow is fixed per adapter, and each bind sets visibility in both branches, so a
            // recycled row does not keep the link state of its earlier item.
            if (isShow){
                hand.itemAll.setVisibility(View.VISIBLE);
                hand.itemAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens TabLayoutFragment with the category's id and name under the keys
                        // id and title.
                        Bundle bundle = new Bundle();
                        bundle.putString("id", data.getId());
                        bundle.putString("title", data.getMode_name());
                        CommUtil.openSingleFragmentActivityByBundle(context,
                                TabLayoutFragment.class, bundle);
                    }
                });
            }else {
                hand.itemAll.setVisibility(View.GONE);
            }
        }

            // A plain if, not else-if; a holder is only ever one of the two types, so at most one
            // block runs.
            if (viewHolder instanceof VHTwoItem){
                VHTwoItem hand = (VHTwoItem) viewHolder;

                hand.itemTitle.setText(data.getMode_name());
                // The icon always loads the local ic_default_error drawable, whatever the item
                // holds.
                Glide.with(context).load(R.drawable.ic_default_error).into(hand.itemIcon);

                if (isShow){
                    hand.itemAll.setVisibility(View.VISIBLE);
                    hand.itemAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", data.getId());
                            bundle.putString("title", data.getMode_name());
                            CommUtil.openSingleFragmentActivityByBundle(context,
                                    TabLayoutFragment.class, bundle);
                        }
                    });
                }else {
                    hand.itemAll.setVisibility(View.GONE);
                }
            }


    }

    /**
     * Holds the views of the icon-and-title row used for TYPETWO.
     */
    class VHTwoItem extends Holder {
        ImageView itemIcon;
        TextView itemAll;
        TextView itemTitle;

        public VHTwoItem(View convertView) {
            super(convertView);
            itemAll = convertView.findViewById(R.id.itemAll);
            itemTitle = convertView.findViewById(R.id.itemTitle);
            itemIcon = convertView.findViewById(R.id.itemIcon);
        }
    }

    /**
     * Holds the views of the album-grid row used for every type other than TYPETWO.
     */
    class VHItem extends Holder {
        TextView itemTitle, itemAll;
        MyGridView itemGrid;

        public VHItem(View convertView) {
            super(convertView);
            itemTitle = convertView.findViewById(R.id.itemTitle);
            itemAll = convertView.findViewById(R.id.itemAll);
            itemGrid = convertView.findViewById(R.id.itemGrid);
        }
    }
}
