package com.zenbefen.android.factory.listeners;

import android.os.SystemClock;
import android.view.View;

/** A click listener that takes one click per half second, so a double tap acts once. */
public abstract class OnClickEffectiveListener implements View.OnClickListener {
    private long last;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (last == 0 || now - last >= 500) {
            last = now;
            onClickEffective(v);
        }
    }

    public abstract void onClickEffective(View v);
}
