/*
 * Connects the Cocos2d-x Lua game layer to the SwsdkAPI account, support, analytics and push SDK.
 * The constructor registers one broadcast receiver per SDK notification and then calls sdk_start.
 * init() stores the instance in a static field that every static method reads, so init must run
 * before any of them. Login runs as a chain: a loginInit success triggers loginGetUser, and
 * several failures retry their own step. User successes cache the four credential strings and then
 * notify Lua. New-user and restore flows store Lua callback handles in static fields before
 * calling the SDK, and their receivers invoke those handles on the GL thread.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sixwaves.swsdkapi.SwNotificationCenter;
import com.sixwaves.swsdkapi.SwNotificationCenter.NotificationType;
import com.sixwaves.swsdkapi.SwsdkAPI;

import java.util.LinkedHashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class MeinvAccountHelper {
	private static final String TAG = "MeinvAccountHelper";
	
	/**
	 * Static, so each constructor call replaces it; the init-fail receiver and startSDK pass it to
	 * sdk_start.
	 */
	private static Activity mActivity = null;
	/**
	 * Set only by init(); every static method dereferences it, so a call made before init throws
	 * NullPointerException.
	 */
	private static MeinvAccountHelper sInstance = null;
	
	/**
	 * Filled from the SDK getters by the get-user, new-user and restore success receivers, and
	 * reset to "" by loginNewUser and loginRestoreUser; login6WavesSdk reads "" here as "no user
	 * yet".
	 */
	private String sAccessToken = "";
	private String sTrackId = "";
	private String sUserID = "";
	private String sRestoreCode = "";
	
	/**
	 * Lua function handles passed in through the bridge; each new request overwrites the previous
	 * handle, so only the latest caller of a flow is answered.
	 */
	static int mNewUserSuccessCallback;
	static int mNewUserFailCallback;
	static int mRestoreUserSuccessCallback;
	static int mRestoreUserFailCallback;
	static int mFcmCallback;
	
	private BroadcastReceiver onSdkInitSuccess = new BroadcastReceiver(){  
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "onSdkInitSuccess");
		}
	};
	
	private BroadcastReceiver onSdkInitFail = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "onSdkInitFail");
			// An init failure simply calls sdk_start again with the stored activity.
			SwsdkAPI.sdk_start(mActivity);
		}
	};
	
	private BroadcastReceiver onLoginInitSuccess = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "onLoginInitSuccess");
			// Step two of the login chain: once loginInit succeeds, the current user is fetched.
			SwsdkAPI.loginGetUser();
		}
	};
	
	private BroadcastReceiver onLoginInitFail = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "onLoginInitFail");
			// A loginInit failure re-runs loginInit.
			SwsdkAPI.loginInit();
		}
	};
	
	private BroadcastReceiver onLoginGetUserSuccess = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "onLoginGetUserSuccess");
			Log.d(TAG, "Login Get User Success\ntrackid : "+SwsdkAPI.getTrackId()+"\nuserid : "+SwsdkAPI.getUserID() );
			MeinvAccountHelper.this.sAccessToken = SwsdkAPI.getAccessToken();
			MeinvAccountHelper.this.sTrackId = SwsdkAPI.getTrackId();
			MeinvAccountHelper.this.sUserID = SwsdkAPI.getUserID();
			MeinvAccountHelper.this.sRestoreCode = SwsdkAPI.getRestoreCode();
			// Passing "2" makes notificationLuaLoginSucc post the Lua call to the GL thread rather
			// than run it on this receiver's thread.
			sInstance.notificationLuaLoginSucc("2");
		}
	};  
	
	private BroadcastReceiver onLoginGetUserFail = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "onLoginGetUserFail");
			// A loginGetUser failure re-runs loginGetUser.
			SwsdkAPI.loginGetUser();
		}
	};  
	
	private BroadcastReceiver onLoginNewUserSuccess = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "onLoginNewUserSuccess");
			Log.d(TAG, "Login New User Success\ntrackid : "+SwsdkAPI.getTrackId()+"\nuserid : "+SwsdkAPI.getUserID() );
			MeinvAccountHelper.this.sAccessToken = SwsdkAPI.getAccessToken();
			MeinvAccountHelper.this.sTrackId = SwsdkAPI.getTrackId();
			MeinvAccountHelper.this.sUserID = SwsdkAPI.getUserID();
			MeinvAccountHelper.this.sRestoreCode = SwsdkAPI.getRestoreCode();

			// The callback receives an empty string, so Lua must read the new identity through
			// getUID or getRestoreCode, which were refreshed just above.
			Cocos2dxHelper.runOnGLThread(new Runnable(){
				@Override
				public void run() {
    				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mNewUserSuccessCallback,"");
    			}
			});
		}
	}; 
	
	private BroadcastReceiver onLoginNewUserFail = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "onLoginNewUserFail");
			// The credential fields were already cleared by loginNewUser, so after this failure
			// login6WavesSdk starts loginInit again.
			Cocos2dxHelper.runOnGLThread(new Runnable(){
					@Override
					public void run() {
	    				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mNewUserFailCallback,"");
	    			}
				});
		}
	};  
	
	private BroadcastReceiver onLoginRestoreUserSuccess = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "onLoginRestoreUserSuccess");
			Log.d(TAG, "Login Restore User Success\ntrackid : "+SwsdkAPI.getTrackId()+"\nuserid : "+SwsdkAPI.getUserID() );
			MeinvAccountHelper.this.sAccessToken = SwsdkAPI.getAccessToken();
			MeinvAccountHelper.this.sTrackId = SwsdkAPI.getTrackId();
			MeinvAccountHelper.this.sUserID = SwsdkAPI.getUserID();
			MeinvAccountHelper.this.sRestoreCode = SwsdkAPI.getRestoreCode();
			Cocos2dxHelper.runOnGLThread(new Runnable(){
					@Override
					public void run() {
	    				// Handle set by loginRestoreUser; the restored identity comes from the SDK
	    				// getters above, not from the code Lua passed in.
	    				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mRestoreUserSuccessCallback,"");
	    			}
				});
		}
	};  
	
	private BroadcastReceiver onLoginRestoreUserFail = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "onLoginRestoreUserFail");
			Cocos2dxHelper.runOnGLThread(new Runnable(){
					@Override
					public void run() {
	    				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mRestoreUserFailCallback,"");
	    			}
				});
		}
	}; 
	
	private BroadcastReceiver onFcmTokenSuccess = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// Token read from the "SwfcmToken" extra; it is final so the Runnable can capture it.
			final String token = (String)intent.getExtras().get("SwfcmToken");
			Log.d(TAG, "onFcmTokenSuccess "+token);
			Cocos2dxHelper.runOnGLThread(new Runnable(){
				@Override
				public void run() {
    				// The same handle answers both automatic and manual token notifications,
    				// because one receiver is registered for both types.
    				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mFcmCallback, token);
    			}
			});
		}
	};  
	
	private BroadcastReceiver onReceivePush = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "onReceivePush");
			// The push payload in the "SwPush" extra is only logged; Lua is not notified.
			Log.d(TAG, "Push:"+intent.getExtras().get("SwPush"));
		}
	};
	
	public MeinvAccountHelper(Activity activity){
		mActivity = activity;
		// Observers are registered before sdk_start so that a result notification sent during
		// start already has a receiver.
		initSdkCallback();
		SwsdkAPI.isDebug = true;			//for debug test
		SwsdkAPI.sdk_start(mActivity);		//for sdk start
	}
	
	public static MeinvAccountHelper init(Activity activity){
		// Each call builds a new instance, and its constructor registers a further set of
		// observers.
		sInstance = new MeinvAccountHelper(activity);
		return sInstance;
	}
	//init sdk callback --start--
	protected void initSdkCallback(){
		// The application context is used for registration, so observers are not bound to the
		// activity instance.
		SwNotificationCenter.addObserver(mActivity.getApplicationContext(), NotificationType.SdkInitSuccess, onSdkInitSuccess);
	    SwNotificationCenter.addObserver(mActivity.getApplicationContext(), NotificationType.SdkInitFail, onSdkInitFail);  
		
	    SwNotificationCenter.addObserver(mActivity.getApplicationContext(), NotificationType.LoginInitSuccess, onLoginInitSuccess);
	    SwNotificationCenter.addObserver(mActivity.getApplicationContext(), NotificationType.LoginInitFail, onLoginInitFail);  
		
	    SwNotificationCenter.addObserver(mActivity.getApplicationContext(), NotificationType.LoginGetUserSuccess, onLoginGetUserSuccess);
	    SwNotificationCenter.addObserver(mActivity.getApplicationContext(), NotificationType.LoginGetUserFail, onLoginGetUserFail);
		
	    SwNotificationCenter.addObserver(mActivity.getApplicationContext(), NotificationType.LoginNewUserSuccess, onLoginNewUserSuccess);
	    SwNotificationCenter.addObserver(mActivity.getApplicationContext(), NotificationType.LoginNewUserFail, onLoginNewUserFail);
		
	    SwNotificationCenter.addObserver(mActivity.getApplicationContext(), NotificationType.LoginRestoreUserSuccess, onLoginRestoreUserSuccess);
	    SwNotificationCenter.addObserver(mActivity.getApplicationContext(), NotificationType.LoginRestoreUserFail, onLoginRestoreUserFail);
		
	    SwNotificationCenter.addObserver(mActivity.getApplicationContext(), NotificationType.SdkAutoFcmToken, onFcmTokenSuccess);
	    SwNotificationCenter.addObserver(mActivity.getApplicationContext(), NotificationType.SdkManualFcmToken, onFcmTokenSuccess);
	    SwNotificationCenter.addObserver(mActivity.getApplicationContext(), NotificationType.SdkReceivePushMsg, onReceivePush);
	}
	//init sdk callback --end--
	
	public static void startSDK(){
		// Restarts the SDK with the activity stored by the most recent constructor.
		SwsdkAPI.sdk_start(mActivity);
	}
	
	
	//starts the sdk login flow unless a user is already known, otherwise reports success to lua directly
	public static void login6WavesSdk(){
		Log.d(TAG, "login6WavesSdk a");
		// Both strings must be empty to start the login chain. Example: sUserID "" with
		// sRestoreCode "abc" takes the else branch and reports success at once.
		if(sInstance.sUserID.equals("") && sInstance.sRestoreCode.equals("")){
			SwsdkAPI.loginInit();
		}else{
			Log.d(TAG, "login6WavesSdk b");
			// Type "1" makes notificationLuaLoginSucc call Lua directly on the calling thread.
			sInstance.notificationLuaLoginSucc("1");
		}
	}
	
	
	private void notificationLuaLoginSucc(String type){
		// Type "1" calls Lua on the current thread. Any other value, such as "2" from the get-user
		// receiver, posts the call to the GL thread instead.
		if(type.equals("1")){
			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("G_LoginSuccessFromJava", "1");
		}else{
			Cocos2dxHelper.runOnGLThread(new Runnable() {  
                @Override  
                public void run() {  
                	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("G_LoginSuccessFromJava", "1");
                }  
            });  
		}
	}
	
	
	public static String getUID(){
			// Returns "" until a success receiver has run, and again after loginNewUser or
			// loginRestoreUser clears it.
			return sInstance.sUserID;
	}
	
	public static String getRestoreCode(){
			return sInstance.sRestoreCode;
	}
	
	public static void loginNewUser(int mNewUserSuccessCall , int mNewUserFailCall){
		// The fields are cleared before the SDK call, so they stay empty if the request fails.
		sInstance.sAccessToken = "";
		sInstance.sTrackId = "";
		sInstance.sUserID = "";
		sInstance.sRestoreCode = "";
		
		// The handles are stored before the SDK call so the result receivers can find them.
		mNewUserSuccessCallback = mNewUserSuccessCall;
		mNewUserFailCallback = mNewUserFailCall;
		SwsdkAPI.loginNewUser();
	}
	
	public static void loginRestoreUser(String restoreCode , int mRestoreUserSuccessCall , int mRestoreUserFailCall){
		sInstance.sAccessToken = "";
		sInstance.sTrackId = "";
		sInstance.sUserID = "";
		sInstance.sRestoreCode = "";
		
		mRestoreUserSuccessCallback = mRestoreUserSuccessCall;
		mRestoreUserFailCallback = mRestoreUserFailCall;
		SwsdkAPI.loginRestoreUser(restoreCode);
	}
	

	public static void showFAQ(){
		SwsdkAPI.showFaq();
	}
	
	/**
	 * @param serverId: your game server id
	 * @param playerId: player role id
	 * @param playerName: player role name
	 */
	public static void showContactUs(String serverId, String playerId, String playerName){
		//contact us , usually game need set custom data
		Map<String,Object> customData = new LinkedHashMap<String,Object>();
		// LinkedHashMap keeps insertion order, so the SDK receives serverid, playerid and name in
		// that order.
		customData.put("serverid", serverId);
		customData.put("playerid", playerId);
		customData.put("name", playerName);
		
		SwsdkAPI.showContactUs(customData);
	}
	
	public static void getFcmToken(int mFcmCall){
		mFcmCallback = mFcmCall;
		SwsdkAPI.fetchFcmToken();
	}
	
	/**
	 * @param serverId: your game server id
	 * @param playerId: player role id
	 */
	public static void setPlayerServerIDGameID(String serverId, String playerId){
		// Passed straight through to the SDK; nothing is cached here.
		SwsdkAPI.setPlayerServerIDGameID(serverId, playerId);
	}
	
	public static void logLevel(int level){
		Log.d(TAG, "Duz1 logLevel:"+level);
		// Every level is sent with the fixed label "level_user".
		SwsdkAPI.logLevel(level,"level_user");
	}
	
	public static void logFtue(int ftue){
		Log.d(TAG, "Duz1 logFtue:"+ftue);
		SwsdkAPI.logFtue(ftue);
	}
	
	public static void logTutorialComplete(){
		Log.d(TAG, "Duz1 logTutorialComplete");
		SwsdkAPI.logTutorialComplete();
	}
	
	public static void logPatchingStart(){
		SwsdkAPI.logPatchingStart();
	}
	public static void logPatchingEnd(){
		SwsdkAPI.logPatchingEnd();
	}

	public static void logIapPurchase(String productID, int price, String transID, String currency){
		// The integer price is divided by 10000.0f as a float, so 49900 becomes 4.99f. Note the
		// argument order: currency is passed before transID, unlike this method's own parameter
		// list.
		SwsdkAPI.logIapPurchase(productID,price/10000.0f,currency,transID);		
	}
	
}
