/*
 * Stand-in for XRefreshView's RecyclerHeaderMoveListener (not served): only the type, which the app's
 * own player and refresh views pass between them. The refresh view reports how far its header is pulled.
 */
package com.andview.refreshview.listener;

public interface RecyclerHeaderMoveListener {
    void onHeaderMove(double headerMovePercent, int offsetY);
}
