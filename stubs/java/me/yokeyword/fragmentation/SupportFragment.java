// Stand-in for the Fragmentation library (0.10.x API): a support Fragment with visibility callbacks
// (onLazyInitView once, onSupportVisible on each show), back handling and stack helpers.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class SupportFragment extends Fragment {
    protected SupportActivity _mActivity;
    private boolean mVisible;
    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        setSupportVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setSupportVisible(!hidden);
    }

    /**
     * Visibility here follows only resume, pause and hidden state; Fragmentation also follows
     * setUserVisibleHint, so fragments paged in a ViewPager get visibility callbacks there but not
     * in this stub.
     */
    private void setSupportVisible(boolean visible) {
        Fragment parent = getParentFragment();
        if (visible && (!isResumed() || isHidden()
                || parent instanceof SupportFragment && !((SupportFragment) parent).mVisible)) {
            return;
        }
        if (visible == mVisible) {
            return;
        }
        mVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
            }
            onSupportVisible();
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                ((SupportFragment) child).setSupportVisible(visible);
            }
        }
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    static boolean dispatchBackPressed(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && !fragment.isHidden()) {
                return dispatchBackPressed(fragment.getChildFragmentManager())
                        || ((SupportFragment) fragment).onBackPressedSupport();
            }
        }
        return false;
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            transaction.add(containerId, toFragments[i], toFragments[i].getClass().getName());
            if (i != showPosition) {
                transaction.hide(toFragments[i]);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        getChildFragmentManager().beginTransaction().show(showFragment).hide(hideFragment).commitAllowingStateLoss();
    }

    /**
     * No transition animation is set here, unlike Fragmentation, which animates start() with its
     * default fragment animator.
     */
    public void start(SupportFragment toFragment) {
        String tag = toFragment.getClass().getName();
        getFragmentManager().beginTransaction().add(getId(), toFragment, tag).hide(this).addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(_mActivity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public void showSoftInput(final View view) {
        view.requestFocus();
        view.post(() -> ((InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT));
    }
}
