/*
 * Connects the game to the UpAds video-ad client and reports each playback outcome back to Lua.
 * init creates one shared instance; its constructor builds parameters from string resources,
 * initializes the client, registers a close listener and starts a readiness log. showVideo stores
 * a pair of Lua function ids and posts show() to the GL thread. When the ad closes, the listener
 * calls adPlaySuccess or adPlayFail, which call one Lua function and then release both ids. init
 * must run before any static method, since they all read sInstance.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.util.Log;

import com.cq.games.R;
import com.up.ads.UpAds;
import com.up.ads.UpAdsListener;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsHelper {

	private final String TAG = "AdsHelper";
	private static Activity activity;
	private static AdsHelper sInstance;
	private UpAds mAdsClient = null;
	/**
	 * Lua function references for the pending ad, where -1 means none is registered; they are set
	 * together and cleared together after one callback.
	 */
	private int mLuaAdsSuccessCallback = -1;
	private int mLuaAdsFailCallback = -1;

	public AdsHelper(Activity app) {
		activity = app;
		initAds();
	}

	/**
	 * Only the first call builds the helper; later calls return it and ignore their activity
	 * argument.
	 */
	public static AdsHelper init(Activity app) {
		if (sInstance == null) {
			sInstance = new AdsHelper(app);
		}
		return sInstance;
	}

	public static AdsHelper getInstance() {
		return sInstance;
	}

	private void initAds() {
		JSONObject params = getAdsParameter();
		mAdsClient = UpAds.initialize(activity, params);
		// Close states other than 0 and -1 leave the stored callbacks in place.
		mAdsClient.setUpAdsListener(new UpAdsListener() {
			@Override
			public void onClosed(int state) {
				Log.d(TAG, "onClosed "+state);
				//状态:0=正常播放完毕;-1=播放失败;其他值不处理
				if (state == 0){
					adPlaySuccess();
				} else if (state == -1) {
					adPlayFail();
				}
			}
		});
		initTimer();
	}

	public void initTimer() {
		Timer timer = new Timer();
		// Logs readiness every second, starting one second after scheduling, and changes no state.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Log.d(TAG, "initTimer "+getAdsLoad());
			}
		}, 1000, 1000);
	}
	
	/*
	 * 广告参数组装, 各值取自字符串资源
	 * ad_type - 表示广告类型
	 * fb_placement_id - 表示 fb 广告 ID
	 * max_sdk_key - 表示 MAX 广告 SDK Key
	 */
	public JSONObject getAdsParameter() {
		JSONObject params = new JSONObject();
		try {
			params.put("ad_type", activity.getString(R.string.ad_type));
			params.put("fb_placement_id", activity.getString(R.string.fb_placement_id));
			params.put("gp_ads", activity.getString(R.string.gp_ads));
			params.put("gp_ads_video", activity.getString(R.string.gp_ads_video));
			params.put("adt_ads", activity.getString(R.string.adt_ads));
			params.put("adt_ads_video", activity.getString(R.string.adt_ads_video));
			params.put("max_sdk_key", activity.getString(R.string.max_sdk_key));
			params.put("max_unit_id", activity.getString(R.string.ad_unit_id));
		}catch (JSONException e) {
			e.printStackTrace();
		}
		// If put throws, the exception is printed and the object is returned with the keys added
		// before it; max_unit_id is filled from the ad_unit_id resource.
		return params;
	}
	
	/** 判断是否有视屏 **/
	public static String getAdsLoad() {
		if(sInstance.mAdsClient.isReady()) {
			return "1";//is ready
		}
		return "0";//is loading
	}
	
	public static void showPubVideo(int successCallback,int failCallback){
		showVideo(successCallback,failCallback);
	}
	
	public static void showRewardedVideo(int successCallback,int failCallback){
		showVideo(successCallback,failCallback);
	}

	/**
	 * Callbacks are stored before show() is posted, so the close listener finds this request's
	 * pair; with no client, the failure path runs at once with the new fail callback.
	 */
	public static void showVideo(int successCallback,int failCallback) {
		if(sInstance.mAdsClient != null) {
			sInstance.mLuaAdsSuccessCallback = successCallback;
			sInstance.mLuaAdsFailCallback = failCallback;

			Cocos2dxHelper.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					sInstance.mAdsClient.show();
				}
			});
		}else {
			sInstance.adPlayFail();
		}
	}

	/********************************* 回调给LUA 广告相关 ********************************/
	private void adPlaySuccess() {
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// The check makes each pair fire once: after the call both references are released
				// and reset, so a repeated close does nothing.
				if (mLuaAdsSuccessCallback != -1) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaAdsSuccessCallback, "success");
					Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaAdsSuccessCallback);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaAdsFailCallback);
					mLuaAdsSuccessCallback = -1;
					mLuaAdsFailCallback = -1;
				}
			}
		});
	}

	private void adPlayFail() {
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (mLuaAdsFailCallback != -1) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaAdsFailCallback,
							"Has some problem. Please try again! ");
					Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaAdsSuccessCallback);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaAdsFailCallback);
					mLuaAdsSuccessCallback = -1;
					mLuaAdsFailCallback = -1;
				}
			}
		});
	}

	/********************************* 回调给LUA 广告相关 end ********************************/

	public void onResume() {
		// Call from the activity's onResume and onPause, and only after init.
		mAdsClient.onResume();
	}

	public void onPause() {
		mAdsClient.onPause();
	}
}
