/*
 * Feeds a grid of FindMode entries, each cell showing an image, a main title and a subtitle. It is
 * a plain BaseAdapter: getView reuses a recycled cell when one is passed in, recovering its
 * ViewHolder through the view tag. When no cell is passed in, it inflates a new cell from the
 * resId layout.
 */
package com.bm.baoma.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.baoma.R;
import com.bm.baoma.bean.FindMode;
import com.bm.baoma.utils.ImageFactory;

import java.util.ArrayList;
import java.util.List;

public class HomeGridAdapter extends BaseAdapter {
    /**
     * The empty list is replaced by the constructor's argument, so the adapter reads the caller's
     * list object directly.
     */
    private List<FindMode> datas = new ArrayList<>();
    private Context context;
    private int resId = R.layout.fragment_find_grid_item;

    public HomeGridAdapter(Context context, List<FindMode> datas) {
        this.datas = datas;
        this.context = context;
    }

    /**
     * Takes effect only for cells inflated after the call; cells already created keep their
     * layout.
     */
    public void setResId(int resId) {
        this.resId = resId;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public FindMode getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressWarnings("SetTextI18n")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflating with a null parent means the layout root's layout params are not applied.
            view = LayoutInflater.from(context).inflate(resId, null);
            viewHolder = new ViewHolder();
            viewHolder.itemIcon = (ImageView) view.findViewById(R.id.itemIcon);
            viewHolder.itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            viewHolder.itemContent = (TextView) view.findViewById(R.id.itemContent);
            // Storing the holder in the tag is what lets the else branch below recover it from a
            // recycled cell.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        FindMode vo = datas.get(i);
        if (vo.getF_image() != null) {
            ImageFactory.loadIntoUseFitWidth(context, vo.getF_image(), R.drawable.ic_default_error, viewHolder.itemIcon);
        }

        // Null titles skip the setText call, so a recycled cell keeps its earlier text there.
        if (vo.getMain_title() != null) {
            viewHolder.itemTitle.setText(vo.getMain_title());
        }
        if (vo.getLess_title() != null) {
            viewHolder.itemContent.setText(vo.getLess_title());
        }
        return view;
    }

    class ViewHolder {
        TextView itemTitle;
        TextView itemContent;
        ImageView itemIcon;
    }
}
