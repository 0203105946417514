/*
 * Hosts four tab fragments in R.id.fl_container and switches between them from a bottom
 * RadioGroup. On a fresh start onCreateView creates and loads the four tabs; on recreation it
 * finds the ones the fragmentation library restored. Then initView registers with EventBus and
 * installs the tab listener. index holds the visible tab, and the checked-change listener shows
 * the newly chosen tab and hides that one. A posted StartBrotherEvent makes this fragment start
 * the event's target fragment; the EventBus registration lasts from initView until onDestroyView.
 */
package com.bm.baoma.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.baoma.R;
import com.bm.baoma.ui.event.StartBrotherEvent;
import com.bm.baoma.utils.DataTools;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainFragment extends BaseFragment {
    /**
     * These constants index mFragments; FIFTH has no slot, since the array holds four.
     */
    public static final int FIRST = 0;//tab1位置索引
    public static final int SECOND = 1;//tab2位置索引
    public static final int THIRD = 2;//tab3位置索引
    public static final int FOURTH = 3;//tab4位置索引
    public static final int FIFTH = 4;//tab5位置索引


    @BindView(R.id.selectLayout)
    RadioGroup selectLayout;


    /**
     * onCreateView fills slots 0 to 3 in both branches, in FIRST to FOURTH order.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];
    private PopupWindow popWindow;
    private RecyclerView mRec;
    private ImageButton closeBtn;

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Index of the visible tab; it starts at 0, which matches FIRST, the tab
     * loadMultipleRootFragment shows first.
     */
    private int index;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        // On recreation the fragments already exist, so new instances would duplicate them; they
        // are looked up by class instead.
        if (savedInstanceState == null) {
            //第一界面
            mFragments[FIRST] = HomeFragment.newInstance();
            mFragments[SECOND] = KnowledgeFragment.newInstance();
            mFragments[THIRD] = RelativityFragment.newInstance();
            //我的
            mFragments[FOURTH] = MineFragment.newInstance();

            // FIRST tells the library which of the four to show; the others are added hidden, so
            // later switches only change visibility.
            loadMultipleRootFragment(R.id.fl_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FOURTH]
            );

        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题
            mFragments[FIRST] = findFragment(HomeFragment.class);
            mFragments[SECOND] = findFragment(KnowledgeFragment.class);
            mFragments[THIRD] = findFragment(RelativityFragment.class);
            mFragments[FOURTH] = findFragment(MineFragment.class);
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        EventBus.getDefault().register(this);
        selectLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int to = -1;

                // radioThree maps to SECOND and radioFour to THIRD. For example, checking
                // radioFour while index is 0 shows mFragments[2] and hides mFragments[0].
                switch (checkedId) {
                    case R.id.radioOne:
                        to = FIRST;
                        break;
                    case R.id.radioThree:
                        to = SECOND;
                        break;
                    case R.id.radioFour:
                        to = THIRD;
                        break;
                    case R.id.radioFive:
                        to = FOURTH;
                        break;
                }
                // Skipped when to equals index, so the fragment being shown is not also hidden.
                if (to != index) {
                    showHideFragment(mFragments[to], mFragments[index]);
                }
                // Assigned even when unchanged, so index always follows the last checked tab.
                index = to;
            }
        });

        RadioButton radio_button1 = (RadioButton) view.findViewById(R.id.radioOne);
        // Checking radioOne fires the listener set above; with index already 0 it only reassigns
        // index and switches nothing.
        radio_button1.setChecked(true);

        initHeight(view);

    }

    private void initHeight(View view) {
        // Icon size in pixels from DataTools.dip2px for 25 dp, used as both width and height
        // below.
        int height = DataTools.dip2px(getActivity(), 25);
        //首页
        Button radio_button1 = (Button) view.findViewById(R.id.radioOne);
        Drawable dra=getResources().getDrawable(R.drawable.btn_home_bg);
        // setCompoundDrawables uses the drawable's own bounds, so they are set first; each icon
        // becomes a height-by-height square above its label.
        dra.setBounds( 0, 0, height, height);
        radio_button1.setCompoundDrawables(null, dra, null, null);
        Button radio_button3 = (Button) view.findViewById(R.id.radioThree);
        Drawable dra3=getResources().getDrawable(R.drawable.btn_know_bg);
        dra3.setBounds( 0, 0, height, height);
        radio_button3.setCompoundDrawables(null, dra3, null, null);
        Button radio_button4 = (Button) view.findViewById(R.id.radioFour);
        Drawable dra4=getResources().getDrawable(R.drawable.btn_relat_bg);
        dra4.setBounds( 0, 0, height, height);
        radio_button4.setCompoundDrawables(null, dra4, null, null);
        //我的
        Button radio_button5 = (Button) view.findViewById(R.id.radioFive);
        Drawable dra5=getResources().getDrawable(R.drawable.btn_mine_bg);
        dra5.setBounds( 0, 0, height, height);
        radio_button5.setCompoundDrawables(null, dra5, null, null);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void startBrother(StartBrotherEvent event) {
        // Anything that posts StartBrotherEvent gets its target fragment started from this
        // fragment, above the tab container rather than inside one tab.
        start(event.targetFragment);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super, so no event reaches a fragment whose view is being torn down;
        // this matches the registration done in initView on each view creation.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


}
