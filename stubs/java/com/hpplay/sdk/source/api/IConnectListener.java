// Stand-in for the cast SDK's connection listener. The stand-in always connects, so only
// onConnect is ever called.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface IConnectListener {
    void onConnect(LelinkServiceInfo info, int what);

    void onDisconnect(LelinkServiceInfo info, int what, int extra);
}
