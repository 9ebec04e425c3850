// Stand-in for the cast SDK's browse listener. The stand-in reports result code 1 (found) with the
// listed receivers.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
