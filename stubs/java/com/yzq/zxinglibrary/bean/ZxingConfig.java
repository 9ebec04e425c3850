/*
 * Stand-in for the zxing scanner's options (not served). The stand-in CaptureActivity has no camera,
 * so the options are only carried along in the intent.
 */
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

/**
 * Only setters here; the library's ZxingConfig also has the matching getters that its scanner page
 * reads.
 */
public class ZxingConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean playBeep;
    private boolean shake;
    private boolean showbottomLayout;
    private boolean decodeBarCode;
    private boolean fullScreenScan;
    private int reactColor;
    private int frameLineColor;
    private int scanLineColor;

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public void setShowbottomLayout(boolean showbottomLayout) {
        this.showbottomLayout = showbottomLayout;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        this.decodeBarCode = decodeBarCode;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }

    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public void setFrameLineColor(int frameLineColor) {
        this.frameLineColor = frameLineColor;
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }
}
