/*
 * Main game activity: after the Cocos2d-x start-up it hands itself to DeviceInfo, then starts the
 * third-party SDK helpers. It forwards each resume and pause to AdsHelper.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.sdk.AdsHelper;
import org.cocos2dx.sdk.AppsFlyerHelper;
import org.cocos2dx.sdk.FacebookHelper;
import org.cocos2dx.sdk.TalkingDataHelper;
import org.cocos2dx.sdk.TapdbHelper;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceInfo.init(this);
        // This hook runs after DeviceInfo.init, so an override that calls super first keeps the
        // base helpers ahead of its own.
        initThirdSdk();
    }

    /**
     * Starts the base SDK helpers. Subclasses add theirs after calling this.
     */
    protected void initThirdSdk() {
        AdsHelper.init(this);
        AppsFlyerHelper.init(this);
        FacebookHelper.init(this);
        TalkingDataHelper.getInstance().initSDK(this);
        TapdbHelper.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on AdsHelper.init having run in onCreate, which always precedes onResume.
        AdsHelper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdsHelper.getInstance().onPause();
    }
}
