// Stand-in for the cast SDK. A cast receiver is a device, so nothing is searched for or sent:
// browsing finds the receivers named in the app's string-array resource "lelink_receivers" (none
// when the app has no such array), connecting always succeeds, a cast reports onLoading then
// onStart (unless it was stopped first), and stopping a running cast reports onStop. Every report
// comes on the main thread.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkSourceSDK {
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();
    private static final int BROWSE_SUCCESS = 1;
    private static final int CONNECTED = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playListener;
    private boolean browsing;
    private boolean casting;

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        playListener = listener;
    }

    public void startBrowse() {
        browsing = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (browsing && browseListener != null) {
                    browseListener.onBrowse(BROWSE_SUCCESS, receivers());
                }
            }
        });
    }

    public void stopBrowse() {
        browsing = false;
    }

    private static List<LelinkServiceInfo> receivers() {
        Context app = Utils.getApp();
        int id = app.getResources().getIdentifier("lelink_receivers", "array", app.getPackageName());
        List<LelinkServiceInfo> found = new ArrayList<>();
        if (id != 0) {
            for (String name : app.getResources().getStringArray(id)) {
                found.add(new LelinkServiceInfo(name));
            }
        }
        return found;
    }

    public void connect(final LelinkServiceInfo info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connectListener != null) {
                    connectListener.onConnect(info, CONNECTED);
                }
            }
        });
    }

    /**
     * The info argument is ignored, so no URL reaches any receiver, unlike the SDK, which pushes
     * the media in it to the connected device.
     */
    public void startPlayMedia(LelinkPlayerInfo info) {
        casting = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (casting && playListener != null) {
                    playListener.onLoading();
                }
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (casting && playListener != null) {
                    playListener.onStart();
                }
            }
        });
    }

    public void stopPlay() {
        if (!casting) {
            return;
        }
        casting = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playListener != null) {
                    playListener.onStop();
                }
            }
        });
    }
}
