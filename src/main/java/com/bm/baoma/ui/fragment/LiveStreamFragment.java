/*
 * Shows a two-column staggered grid of placeholder items in a pull-to-refresh list, with a banner
 * carousel as its header. onCreateView inflates the layout and binds views with ButterKnife, then
 * calls init, which needs mRecyclerView to be bound already. Refresh and load-more only end their
 * spinners after a delay; no items are fetched or added. Tapping an item or a banner just shows a
 * toast with its position or flag.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.baoma.R;
import com.bm.baoma.adpter.BaseRecyclerAdapter;
import com.bm.baoma.adpter.LiveStreamAdapter;
import com.bm.baoma.ui.view.AutoViewPager;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LiveStreamFragment extends BaseFragment {


    @BindView(R.id.mRec)
    XRecyclerView mRecyclerView;


    private LiveStreamAdapter adapter;
    private LinearLayout layoutHeader;
    private AutoViewPager autoPager;
    /**
     * Drawable resource ids handed to the header carousel in this order.
     */
    private int[] imgs={R.drawable.ic_banner1,R.drawable.ic_banner2,R.drawable.ic_banner3};
    /**
     * Backing list shared with the adapter; init appends to it on each call rather than replacing
     * it.
     */
    private List<String> list=new ArrayList<>();
    public static LiveStreamFragment newInstance(){
        Bundle args = new Bundle();
        LiveStreamFragment fragment = new LiveStreamFragment();
        fragment.setArguments(args);
        return fragment;

    }
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_livestream, container, false);
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }
    private void init(View view) {
        // Ten identical "1" strings act as items, so a first init gives the adapter ten entries.
        for (int i = 0; i <10 ; i++) {
            list.add("1");
        }
        // Two columns stacked vertically; each item goes into whichever column is currently
        // shorter.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new LiveStreamAdapter(getActivity(), list);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The 1000 ms delay only keeps the refresh spinner visible; refreshComplete ends
                // the refresh state XRecyclerView entered when the user pulled.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mRecyclerView.refreshComplete();
                    }
                },1000);

            }

            @Override
            public void onLoadMore() {
                // Load-more works the same way with a 2000 ms delay, and the list is never
                // extended.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.loadMoreComplete();
                    }
                },2000);

            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
               Toast.makeText(getActivity(), "position:"+position, Toast.LENGTH_SHORT).show();
            }
        });
        // Inflating the header needs a Context from the activity, so the banner is skipped when
        // the fragment is not attached; a null parent means the inflater applies no layout params
        // from a container.
        if (getActivity()!=null){
            /*添加头部*/
            layoutHeader = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_livestream_header, null);
            autoPager = (AutoViewPager) layoutHeader.findViewById(R.id.autoPager);
            mRecyclerView.addHeaderView(layoutHeader);
            autoPager.setUrls(imgs);
            autoPager.setOnAdItemClickListener(new AutoViewPager.OnAdItemClickListener() {
                @Override
                public void onItemClick(View view, int flag) {
                    Toast.makeText(getActivity(), "flag:"+flag, Toast.LENGTH_SHORT).show();
                }
            });
        }



    }

}
