/*
 * Hosts the two search-result lists for one query, audio and text-with-images, as child fragments
 * in fl_container and switches between them with a radio group. The query comes from the
 * "searchTitle" argument and is passed to both children. On a fresh start both children are
 * created and loaded, with the audio one visible; after recreation the existing children are
 * looked up instead. The floating playback window is shown while this screen is resumed and hidden
 * when it pauses.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.baoma.R;
import com.bm.baoma.adpter.SearchResultAdapter;
import com.bm.baoma.bean.FindMode;
import com.bm.baoma.ui.help.MyWindowManager;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class SearchResultFragment extends BaseFragment {

  @BindView(R.id.selectLayout) RadioGroup selectLayout;

  private int[] imgs = { R.drawable.ic_banner1, R.drawable.ic_banner2, R.drawable.ic_banner3 };
  private GridView gridView;
  private LinearLayout layoutHeader;
  private SearchResultAdapter adapter;
  private List<FindMode> list = new ArrayList<>();

  public static final int FIRST = 0;
  public static final int SECOND = 1;
  /**
   * Indexed by FIRST and SECOND. index holds the slot of the child currently shown and starts at
   * 0, matching the audio child that loadMultipleRootFragment shows first.
   */
  private SupportFragment[] mFragments = new SupportFragment[2];
  private int index;

  String title;//搜索输入的查询内容

  public static SearchResultFragment newInstance(String title) {
    Bundle args = new Bundle();
    args.putString("searchTitle", title);
    SearchResultFragment fragment = new SearchResultFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override @Nullable public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_search_result, container, false);
    ButterKnife.bind(this, view);
    title = getArguments() == null ? null : getArguments().getString("searchTitle");
    if (savedInstanceState == null) {
      mFragments[FIRST] = SearchResultAudioFragment.newInstance(title);
      mFragments[SECOND] = SearchResultImgFragment.newInstance(title);

      loadMultipleRootFragment(R.id.fl_container, FIRST, mFragments[FIRST], mFragments[SECOND]);
    } else {
      // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题
      mFragments[FIRST] = findFragment(SearchResultAudioFragment.class);
      mFragments[SECOND] = findFragment(SearchResultImgFragment.class);
    }
    init(view);
    return view;
  }

  private void init(View view) {
    selectLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int tag = -1;
        switch (checkedId) {
          case R.id.radioOne:
            tag = FIRST;
            break;
          case R.id.radioTwo:
            tag = SECOND;
            break;
        }
        // Visibility is swapped only on a real change. Checking radioOne at startup gives tag 0,
        // equal to index 0, so nothing is hidden.
        if (tag != index) {
          showHideFragment(mFragments[tag], mFragments[index]);
        }
        index = tag;
      }
    });
    // Checked after the listener is attached so the radio group's state matches the visible child.
    RadioButton radioButton = (RadioButton) view.findViewById(R.id.radioOne);
    radioButton.setChecked(true);
  }

  @Override public void onResume() {
    super.onResume();
    //显示上一曲，播放和下一曲的按钮
    MyWindowManager.showWindow();
  }

  @Override public void onPause() {
    super.onPause();
    //隐藏播放按钮
    MyWindowManager.hideWindow();
  }

  /**
   * Closes the whole hosting activity, not just this fragment.
   */
  @OnClick(R.id.btnBack) public void btnBackBtn(View view) {
    getActivity().finish();
  }
}
