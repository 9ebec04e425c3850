/*
 * Callbacks through which TurntableSquare signals readiness, hands its host the slots and start
 * view to fill, and reports the prize it stopped on.
 */
package com.calnolor.raffle.turntable.square;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.List;

public interface TurntableSquareListener {
    void onViewPrepare();
    void onStartViewPrepare(LinearLayoutCompat startView);
    void onItemRootViewsPrepare(int lineNum, List<LinearLayoutCompat> itemRootViews);
    void onItemClick(int position,View view);
    void onSelectResult(int position,View view);
}
