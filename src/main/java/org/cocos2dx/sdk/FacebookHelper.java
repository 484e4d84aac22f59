/*
 * Keeps the activity and the shared instance in static fields and exposes public static Lua
 * callback ids for other code to set; the constructor does no further setup.
 */
package org.cocos2dx.sdk;

import android.app.Activity;

public class FacebookHelper {

    private static final String TAG = "googole_sdk";

    private static FacebookHelper sInstance = null;
    private static Activity mActivity;
    
    public static int mLuaSuccessCallback;

    //登录回调
    public static int mLuaLoginSuccessCallBack;
    public static int mLuaLoginFailCallBack;

    public static FacebookHelper init(Activity app) {
        sInstance = new FacebookHelper(app);
        return sInstance;
    }

    public static FacebookHelper getInstance() {
        return sInstance;
    }

    public FacebookHelper(Activity app) {
        mActivity = app;
        app.getApplicationContext();
    }

}
