/*
 * Exposes device and app facts (ids, network state, locale, build strings, storage path) and
 * actions (vibrate, exit, clipboard, open a URL) as static helpers, many of which read the one
 * Activity kept in a static field. Building an instance, directly or through init, stores that
 * activity, starts a background thread that requests garbage collection every 200 seconds, and on
 * Android 9 or later makes the window fullscreen and lets it extend into the display cutout. On
 * that path a Runnable posted to the decor view later fills statusBarHeight if the window reports
 * a cutout, and getTopBarHeight returns that value. Until then the height is 0, and helpers that
 * use mActivity need an instance to have been built first.
 */
package org.cocos2dx.lua;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.cq.games.R;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class DeviceInfo
{
	private static  Activity  mActivity = null;
	private static DeviceInfo sInstance = null;
	/**
	 * Keeps one instance from starting a second GC thread; the flag belongs to the instance, so
	 * each new DeviceInfo starts another thread.
	 */
	private boolean bStartAutoGc =false;

	public DeviceInfo(Activity activity)
	{
		sInstance=this;
		mActivity = activity ;
		startAutoGC();
        ISAndroidPFullScreen();
	}
	
	/**
	 * The constructor already stores itself in sInstance, so this assignment stores the same
	 * object again.
	 */
	public static DeviceInfo init(Activity activity){
		sInstance=new DeviceInfo(activity);
		return sInstance;
	}
	
	public void startAutoGC()
	{
		if(!bStartAutoGc){
			// Sleeps 200000 ms (200 s) between System.gc requests and leaves the loop only when
			// interrupted.
			Thread mTGC = new Thread(){
				public void run(){
					boolean flag=true;
					while(flag){
						try {  
			                Thread.sleep(200000); 
			                System.gc();
			                System.out.println("App using GC--");
			            } catch (InterruptedException e) {  
			                flag=false;  
			                e.printStackTrace();  
			            }  
					}
				}
			};
			mTGC.start();
			bStartAutoGc=true;
		}
		
	}
	
	
	public static DeviceInfo getInstance()
	{
		// Null until a DeviceInfo has been constructed.
		return sInstance;
	}
	
	/*=======================================================
	*Module Name : getMachineCode
	*输入参数: 无
	*返回值    : 设备的 UUID
	*描述      : 获取设备的唯一标识
	*========================================================*/
	public static String getMachineCode()
	{
		// The id comes from DeviceUuidFactory built on the stored activity, and is logged before
		// it is returned.
		DeviceUuidFactory factory = new DeviceUuidFactory(mActivity);
		String uuid = factory.getDeviceUuid().toString();
		Log.e("UDID", "udid: " + uuid);
		return uuid;
	}

		/*=======================================================
	*Module Name : getIMEI
	*输入参数: 无
	*返回值    : 设备id
	*描述      : 获取设备id，无权限时返回空字符串
	*========================================================*/
	public static String getIMEI()
	{
		String imei = "";
		// Without READ_PHONE_STATE granted, or where the system refuses the device id (Android 10
		// on, for apps that are not privileged), the empty string from above is returned.
		if(android.content.pm.PackageManager.PERMISSION_GRANTED == mActivity.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", mActivity.getPackageName()))
		{//检测，是否已打开获得手机状态（通话信息的使用权限）
			TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
			try{
				imei = tm.getDeviceId();
			}catch(SecurityException e){
				// imei stays empty
			}
		}
		Log.e("IMEI", "imei: " + imei);
		return imei;
	}
	
	/**
	 * 判断网络状态
	 * @return 0无网络
	 * 1有网络，但没连接上WiFi
	 * 2连接上WiFi
	 */
	public static int IsNetworkAvailable()
	{  
		// Traced: with mobile data CONNECTED and no Wi-Fi info, the loop sets 1 and the Wi-Fi
		// check is skipped, so 1 is returned; with Wi-Fi also connected it becomes 2.
		int result =0;
		ConnectivityManager connectivity= (ConnectivityManager) mActivity.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);  
	  
		if(null==connectivity){  
			Log.d("111","无网络状况0！！！");  
		}else{  
			// 获取NetworkInfo对象  
			NetworkInfo[] networkInfo= connectivity  
					.getAllNetworkInfo();  
			if(null==networkInfo){  
				Log.d("111","无网络状况1！！！");  
			}else{     
				// 判断当前网络状态是否为连接状态  
				NetworkInfo info = connectivity.getActiveNetworkInfo();  
				if(info ==null){  
					Log.d("111","无网络状况2！！！");  
				}else{        
					if(info!=null&&info.isAvailable()){ 
						for(int i = 0; i < networkInfo.length; i++){  
							if(networkInfo[i].getState() == NetworkInfo.State.CONNECTED){  
								Log.d("111","有网络状况1！！！");  
								result=1;
							}  
						}  
						// Only raised from 1, so Wi-Fi that is still connecting while no network
						// is CONNECTED still gives 0. A device without Wi-Fi has no Wi-Fi info.
						NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
						if(result==1&&wifi!=null&&wifi.isConnectedOrConnecting())
						{
							Log.d("111","有网络状况2！！！"); 
							result=2;
						}
					}else{  
						Log.d("111","无网络状况3！！！");  
					}    
				}  
			}
		}
		return result; 
	} 
	
	/**
	 * 获取手机名称
	 */
	public static String getPhoneName()
	{
		// Build.PRODUCT and Build.MODEL joined by a comma.
		return android.os.Build.PRODUCT + "," + android.os.Build.MODEL;
	}
	
	/**
	 * 获取系统版本
	 */
	public static String getPhoneVersion()
	{
		// VERSION.SDK is the API level as a string, so the result is the release and the level
		// joined by a comma.
		return android.os.Build.VERSION.RELEASE + "," + android.os.Build.VERSION.SDK;
	}

	
	/**
	 * 获取sd卡路径
	 */
	public static String getSkPath()
	{
		// The external storage root followed by /Android/data/ and the Cocos2d-x package name.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + Cocos2dxHelper.getCocos2dxPackageName();
	}
	
	/**
	 * 关闭程序
	 */
	public static void ExitGame(){
		android.os.Process.killProcess(android.os.Process.myPid());// 杀死
		System.exit(0);// 退出程序
	}
	
	/**
	 * 震动500毫秒
	 */
	public static void Vibrate(){
		Vibrator vibrator = (Vibrator) mActivity
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Single-argument vibrate for 500 ms; the app needs the VIBRATE permission.
		vibrator.vibrate(500);
	}
	
	public static String getCurrentLanguage(){
		Locale locale=null;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //7.0有多语言设置获取顶部的语言
			locale = mActivity.getResources().getConfiguration().getLocales().get(0);
		} else {
			locale = mActivity.getResources().getConfiguration().locale; //7.0以下还是使用原方法来获取语言
		}
		// For example "en_US"; when the locale has no country the result ends in "_".
		return locale.getLanguage()+"_"+locale.getCountry();
	}
	
	public static void printLog(String msg){
		Log.e("yyp ", msg);
	}
	
	public static String getBuglyId(){
		// Read from the app's string resources.
		return mActivity.getString(R.string.bugly_id);
	}
	
	
	public static void downloadNewVersion(String apk_url){
		Uri uri = Uri.parse(apk_url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Opens the URL in whatever app handles ACTION_VIEW; startActivity throws if none can.
		mActivity.startActivity(intent); 
	}
	
	public static String getPackageName(){
		try{
			// Any exception, such as a context that is not yet set, yields an empty string.
			return Cocos2dxActivity.getContext().getPackageName();
		}catch(Exception e){
			return "";
		}
	}

	
	/**
	 * 复制到剪贴板
	 * @param text
	 */
	public static void copyTOClipboard(String text){
		try{
			ClipboardManager copy = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
			// Failures here are only logged, so the caller gets no signal.
			ClipData clip = ClipData.newPlainText("Label",text);
			copy.setPrimaryClip(clip);
		}catch(Exception e){
			Log.e("DeviceInfo","copyTOClipboard "+e.getMessage());
		}

	}
	
	//顶部状态栏高度
	public static int statusBarHeight = 0;
	//顶部状态栏高度
	public static int getTopBarHeight(){
		// Stays 0 until getTopStatusBarHeight finds the system resource.
		return statusBarHeight;
	}
	
	public static void getTopStatusBarHeight(Context context) {
		// 获得状态栏高度
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
			Log.d("DeviceInfo", "status bar height "+statusBarHeight);
		}
	}
	
	// 是否是Android P全屏
	void ISAndroidPFullScreen() {
		// 9.0全面屏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			Log.d("DeviceInfo", "is android P");
			Window window = mActivity.getWindow();
			final WindowManager.LayoutParams attributes = window.getAttributes();
			window.getDecorView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_FULLSCREEN);
			window.setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// 设置可延伸显示到刘海屏幕区域
			attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams
					.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			// Only posts a Runnable, so the cutout check runs after setAttributes below has
			// applied the cutout mode.
			getNotchParams();
			window.setAttributes(attributes); // 设置生效，这样配置就到应用到了当前Window
		} else {
			Log.d("DeviceInfo", "not android P");
		}
	}

	/**
	 * Waits for the decor view's message queue so the root insets exist; with null insets or no
	 * cutout it returns, leaving statusBarHeight unchanged.
	 */
	@TargetApi(Build.VERSION_CODES.P)
	public void getNotchParams() {
		final View decorView = mActivity.getWindow().getDecorView();
		decorView.post(new Runnable() {
			@Override public void run() {
				WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
				if (rootWindowInsets == null) {
					Log.e("DeviceInfo", "rootWindowInsets为空了");
					return;
				}
				// 1, 水滴屏/刘海测试
				if(rootWindowInsets.getDisplayCutout() == null){
					Log.e("DeviceInfo", "displayCutout = null is not notch screen");
					return;
				}else{
					getTopStatusBarHeight(mActivity);
				}
			}
		});
	}
	
	
}
