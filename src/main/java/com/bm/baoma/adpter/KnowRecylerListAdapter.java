/*
 * Lists KnowledgeMode sections, each a title over a grid of its ChildrenList entries. onBind gives
 * each row's grid a new KnowGridAdapter over the section's children. A tap on a child posts a
 * StartBrotherEvent on the default EventBus, carrying an ImgListFragment for that child's id, and
 * subscribers to that event act on it.
 */
package com.bm.baoma.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bm.baoma.R;
import com.bm.baoma.bean.ChildrenList;
import com.bm.baoma.bean.KnowledgeMode;
import com.bm.baoma.ui.event.StartBrotherEvent;
import com.bm.baoma.ui.fragment.ImgListFragment;
import com.bm.baoma.ui.view.MyGridView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KnowRecylerListAdapter extends BaseRecyclerAdapter<KnowledgeMode> {
    private List<KnowledgeMode> datas;
    private Context context;

    public KnowRecylerListAdapter(Context context, List<KnowledgeMode> datas) {
        super(context, datas);
        this.datas = datas;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_know_list_item, parent, false);
        return new VHItem(view);
    }

    @SuppressWarnings("SetTextI18n")
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int RealPosition, final KnowledgeMode vo) {
        if (holder instanceof VHItem) {
            VHItem viewHolder = (VHItem) holder;
            if (vo.getMode_name() != null) {
                viewHolder.itemTitle.setText(vo.getMode_name());
            }
            if (vo.getChildrenList() != null) {
                // Holding the list in a final local means the click listener reads the same list
                // the grid adapter was built on, so index i picks the tapped child.
                final List<ChildrenList> lists = vo.getChildrenList();
                viewHolder.itemGrid.setAdapter(new KnowGridAdapter(context, lists));
                viewHolder.itemGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // A new ImgListFragment is created on each tap, not when the row is bound.
                        EventBus.getDefault().post(new StartBrotherEvent(ImgListFragment.newInstance(lists.get(i).getId())));
                    }
                });
                // The divider line is shown only when the child list is non-empty.
                if (vo.getChildrenList().size() == 0) {
                    viewHolder.line.setVisibility(View.GONE);
                } else {
                    viewHolder.line.setVisibility(View.VISIBLE);
                }
            } else {
                // With no child list, the grid's adapter is cleared so the row does not keep a
                // previous section's children.
                viewHolder.itemGrid.setAdapter(null);
                viewHolder.line.setVisibility(View.GONE);
            }
        }
    }

    class VHItem extends Holder {
        View line;
        TextView itemTitle;
        MyGridView itemGrid;

        public VHItem(View convertView) {
            super(convertView);
            line = convertView.findViewById(R.id.line);
            itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
            itemGrid = (MyGridView) convertView.findViewById(R.id.itemGrid);
        }
    }

}
