// Stand-in for the UpAds ad service's listener: the ad service is not rebuilt here.
package com.up.ads;

public interface UpAdsListener {
    /** state: 0 = played to the end, -1 = failed to play. */
    void onClosed(int state);
}
