/*
 * Callback reporting that a list item moved between two adapter positions.
 */
package com.bm.baoma.ui.help;

/**
 * RecyclerView移动Item的时候回调
 */

public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
