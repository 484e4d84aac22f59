/*
 * Starts TapDB once, with the tapdb_id and tapdb_channel resources, and reports a login and named
 * events. init must be called before the static methods, because getInstance returns null until
 * then. When tapdb_id is empty or "nil", isActive is false, TapDB is never started and each
 * tracking call returns at once.
 */
package org.cocos2dx.sdk;

import android.app.Activity;

import com.cq.games.R;
import com.tds.tapdb.sdk.TapDB;

import org.cocos2dx.lua.DeviceInfo;
import org.json.JSONException;
import org.json.JSONObject;

public class TapdbHelper {
    private final String TAG = "TapdbHelper";
    private static TapdbHelper sInstance = null;
    private static Activity activity = null;
    private boolean isActive = true;

    public TapdbHelper(Activity act) {
        activity = act;

        if(activity.getString(R.string.tapdb_id).isEmpty() || activity.getString(R.string.tapdb_id).equals("nil")){
            isActive = false;
        }
        else{
            TapDB.init(activity,activity.getString(R.string.tapdb_id),activity.getString(R.string.tapdb_channel),"");
        }

    }

    public static TapdbHelper init(Activity act) {
        if (sInstance == null) {
            sInstance = new TapdbHelper(act);
        }
        return sInstance;
    }

    public static TapdbHelper getInstance(){
        return sInstance;
    }

    public static void trackLogin(){
        if(!getInstance().isActive){
            return;
        }
        // The device machine code serves as both the user id and the name, and the level and
        // server are fixed at 1 and "1".
        String id = DeviceInfo.getMachineCode();
        // 设置 id
        TapDB.setUser(id);
        TapDB.setName(id);

        // 设置角色属性
        TapDB.setLevel(1);
        TapDB.setServer("1");
    }

    public static void trackEvent(String name){
        if(!getInstance().isActive){
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            // Every event carries the same "#count" property, and its name gets a "#" prefix, so
            // "start" is sent as "#start".
            properties.put("#count", 112);
            TapDB.trackEvent("#"+name,properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
