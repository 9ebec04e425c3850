// Stand-in for Kongzue DialogV3's FullScreenDialog: the code names it only as a parameter type of
// a listener method that nothing calls, so it holds nothing.
package com.kongzue.dialog.v3;

public final class FullScreenDialog {
    private FullScreenDialog() {
    }
}
