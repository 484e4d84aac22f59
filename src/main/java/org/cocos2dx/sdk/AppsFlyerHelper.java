/*
 * Starts AppsFlyer tracking: the constructor enables debug logging, initializes the library with
 * the af_key string resource and no conversion listener, then starts it.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.cq.games.R;

public class AppsFlyerHelper {

    final static  String TAG = "AppsFlyerHelper";
    private static Activity mActivity;
    private static AppsFlyerHelper sInstance = null;

    public static AppsFlyerHelper init(Activity activity) {
        // Each call builds a new helper and runs initialization again.
        sInstance = new AppsFlyerHelper(activity);
        return sInstance;
    }
    public AppsFlyerHelper(Activity activity) {
        mActivity = activity;

        AppsFlyerLib.getInstance().setDebugLog(true);
        Log.d(TAG, "dbg ========AppsFlyerHelper======== GOOGLE");
        AppsFlyerLib.getInstance().init(mActivity.getString(R.string.af_key), null, mActivity);
        AppsFlyerLib.getInstance().start(mActivity);
    }
}
