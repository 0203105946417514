/*
 * Maps adapter positions onto three bands: header views first, then data rows, then footer views,
 * with header and footer Views held in sparse arrays keyed by view type. getItemCount adds up the
 * three bands. onCreateViewHolder wraps a registered header or footer View in a plain Holder and
 * otherwise calls the subclass's onCreate. onBindViewHolder skips header and footer positions,
 * subtracts the header count, hands the data index and item to onBind, then attaches a click
 * listener that reports the same index and item.
 */
package com.bm.baoma.adpter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base of the list adapters: header views, data rows, then footer views. Subclasses create and
 * bind the data rows; onBind and the item click get the data index (headers excluded).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * onCreateViewHolder looks up each view type here before calling onCreate, so a key equal to a
     * data-row view type makes that row use this View instead.
     */
    protected SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    protected SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();
    private List<T> datas;
    private OnItemClickListener listener;

    public BaseRecyclerAdapter(Context context, List<T> datas) {
        // Only the list reference is kept; getRealItemCount reads its size on each call, so items
        // added or removed later change the positions of the footer band.
        this.datas = datas;
    }

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    public abstract void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, T data);

    public boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    public boolean isFooterViewPos(int position) {
        // Example: with 2 headers and 5 data rows, positions 7 and above are footers.
        return position >= getHeadersCount() + getRealItemCount();
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getRealItemCount() {
        return datas.size();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getRealItemCount() + mFootViews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer lookup is the default, so a type registered in both arrays yields the header
        // View; null means neither array holds it.
        View view = mHeaderViews.get(viewType, mFootViews.get(viewType));
        return view != null ? new Holder(view) : onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            return;
        }
        // Example: with 2 headers, adapter position 2 becomes data index 0.
        final int realPosition = position - getHeadersCount();
        final T data = datas.get(realPosition);
        onBind(viewHolder, realPosition, data);
        // A new listener is set on every bind, and it reads the listener field only when clicked,
        // so a listener set after rows are bound still receives clicks.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(realPosition, data);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Object data);
    }

    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
