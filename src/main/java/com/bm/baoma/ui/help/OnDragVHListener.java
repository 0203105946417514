package com.bm.baoma.ui.help;

/**
 * Item操作的回调
 */

public interface OnDragVHListener {
    /**
     * Item被选中时候回调
     */
    void onItemSelected();

    /**
     * Item滑动结束后回调
     */
    void onItemFinish();
}
