/*
 * Extends AppActivity so that third-party setup first runs the parent's steps, then starts the
 * account helper, the Google Play helper and the Audience Network ads SDK with this activity.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

import org.cocos2dx.sdk.GooglePlayHelper;
import org.cocos2dx.sdk.MeinvAccountHelper;

public class GoogleActivity extends AppActivity{
    static final String TAG = "GoogleActivity";

    /**
     * Empty body, so the parent's onActivityResult never runs for this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         
    }

    @Override
    protected void initThirdSdk()
    {
        Log.d(TAG,"initThirdSdk start ");
        // The parent's setup runs before the three helpers below, which start in this order.
        super.initThirdSdk();
        MeinvAccountHelper.init(this);
        GooglePlayHelper.init(this);
        AudienceNetworkAds.initialize(this);

        Log.d(TAG,"initThirdSdk end ");
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }
    
}
