// Stand-in for XRecyclerView's ProgressStyle: the indicator style constants the app names.
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {
    public static final int BallSpinFadeLoader = 22;
}
