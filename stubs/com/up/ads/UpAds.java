// Stand-in for the UpAds ad service: the ad service is not rebuilt here. It keeps its parameters,
// is ready once initialised, and show() plays a blank ad that closes as played to the end.
package com.up.ads;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

public class UpAds {
    private static final String TAG = "UpAds";

    private final JSONObject params;
    private UpAdsListener listener;

    private UpAds(JSONObject params) {
        this.params = params;
    }

    public static UpAds initialize(Activity activity, JSONObject params) {
        Log.d(TAG, "initialize " + params);
        return new UpAds(params);
    }

    public void setUpAdsListener(UpAdsListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return params != null;
    }

    public void show() {
        Log.d(TAG, "show blank ad " + params.optString("max_unit_id"));
        if (listener != null) {
            listener.onClosed(0);
        }
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }
}
