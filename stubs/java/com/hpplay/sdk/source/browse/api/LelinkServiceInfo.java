// Stand-in for the cast SDK's receiver entry. The stand-in's receivers are named in the app's
// string-array "lelink_receivers" (see LelinkSourceSDK).
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
    private final String name;

    public LelinkServiceInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
