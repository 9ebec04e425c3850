// Stand-in for Kongzue HolderView's OnRetryButtonClickListener: the tap on the retry button.
package com.kongzue.holderview.callback;

import android.view.View;

public interface OnRetryButtonClickListener {
    void onClick(View v);
}
