/*
 * Static entry points that take a JSON string from the game, read named fields from it, log them
 * and forward them to the TalkingData SDK as profile, order, payment or custom events. initSDK
 * must run first on the shared instance, because it starts the SDK and stores the Activity that
 * sendCustomEvent later passes on. The static methods reach the tag and the Activity through
 * getInstance(). A JSONException from parsing is printed and that report is dropped.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cq.games.R;
import com.tendcloud.tenddata.TalkingDataGender;
import com.tendcloud.tenddata.TalkingDataOrder;
import com.tendcloud.tenddata.TalkingDataProfile;
import com.tendcloud.tenddata.TalkingDataProfileType;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TalkingDataHelper {

	private String TAG = "TalkingDataHelper";
	/**
	 * Shared instance, created on the first getInstance call and returned on every later one.
	 */
	private static TalkingDataHelper sInstance = null;
	/**
	 * Set only by initSDK and null until then; sendCustomEvent hands it to the SDK.
	 */
	private Activity activity = null;

	public TalkingDataHelper() {

	}

	public static TalkingDataHelper getInstance() {
		if (sInstance == null) {
			sInstance = new TalkingDataHelper();
		}
		return sInstance;
	}

	public void initSDK(Activity act) {
		activity = act;
		Log.d(getInstance().TAG, "初始化");
		// The app id and channel come from the td_id and td_channel string resources.
		TalkingDataSDK.init(activity,
				activity.getString(R.string.td_id),
				activity.getString(R.string.td_channel), "");
	}
	
	/** 玩家注册 */
	public static void onRegister(String params) {
		// Every field is required: getString, getInt and getLong throw JSONException when a key is
		// missing or its value can't be converted, so one bad field skips the whole report.
		try {
			JSONObject json = new JSONObject(params);
			String profileID = json.getString("profileID");
			String profileName = json.getString("profileName");
			int level = json.getInt("level");
			int age = json.getInt("age");
			long diamond = json.getLong("diamond");
			String gameServer = json.getString("gameServer");
			Log.d(getInstance().TAG, "玩家注册profileID:" + profileID
					+ " profileName:" + profileName + " level:" + level
					+ " age:" + age + " gameServer:" + gameServer + " diamond:"+diamond);

			// Level goes to property 1, diamond to property 2 and gameServer to property 3, while
			// type and gender are fixed to anonymous and unknown whatever the input holds.
			TalkingDataProfile profile = TalkingDataProfile
					.createProfile();
			profile.setName(profileName);
			profile.setType(TalkingDataProfileType.ANONYMOUS);
			profile.setGender(TalkingDataGender.UNKNOWN);
			profile.setAge(age);
			profile.setProperty1(level);
			profile.setProperty2(diamond);
			profile.setProperty3(gameServer);
			
			TalkingDataSDK.onRegister(profileID, profile,"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 玩家登录
	 */
	public static void onLogin(String params) {
		// Parses the same six fields as onRegister and builds the same profile, then reports it as
		// a login under profileID.
		try {
			JSONObject json = new JSONObject(params);
			String profileID = json.getString("profileID");
			String profileName = json.getString("profileName");
			int level = json.getInt("level");
			int age = json.getInt("age");
			long diamond = json.getLong("diamond");
			String gameServer = json.getString("gameServer");
			Log.d(getInstance().TAG, "玩家登录profileID:" + profileID
					+ " profileTypeData:" + profileName + " level:" + level
					+ " age:" + age + " gameServer:" + gameServer + " diamond:"+diamond);

			TalkingDataProfile profile = TalkingDataProfile
					.createProfile();
			profile.setName(profileName);
			profile.setType(TalkingDataProfileType.ANONYMOUS);
			profile.setGender(TalkingDataGender.UNKNOWN);
			profile.setAge(age);
			profile.setProperty1(level);
			profile.setProperty2(diamond);
			profile.setProperty3(gameServer);

			TalkingDataSDK.onLogin(profileID, profile);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 用户更新
	 */
	public static void onProfileUpdate(String params) {
		// profileID is parsed and logged, but the update call is given only the profile.
		try {
			JSONObject json = new JSONObject(params);
			String profileID = json.getString("profileID");
			String profileName = json.getString("profileName");
			int level = json.getInt("level");
			int age = json.getInt("age");
			long diamond = json.getLong("diamond");
			String gameServer = json.getString("gameServer");
			Log.d(getInstance().TAG, "玩家更新profileID:" + profileID
					+ " profileTypeData:" + profileName + " level:" + level
					+ " age:" + age + " gameServer:" + gameServer + " diamond:"+diamond);

			TalkingDataProfile profile = TalkingDataProfile
					.createProfile();
			profile.setName(profileName);
			profile.setType(TalkingDataProfileType.ANONYMOUS);
			profile.setGender(TalkingDataGender.UNKNOWN);
			profile.setAge(age);
			profile.setProperty1(level);
			profile.setProperty2(diamond);
			profile.setProperty3(gameServer);

			TalkingDataSDK.onProfileUpdate(profile);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 购买行为 */
	public static void onPurchase(String params){
	}
	
	/** 下订单 */
	public static void onCreateOrder(String params){
		try {
			JSONObject json = new JSONObject(params);
			// These keys spell the player id as profileId, unlike the profileID key read by the
			// profile methods.
			final String orderId = json.getString("orderId");      // 订单id
	        final int amount = json.getInt("amount");              // 订单金额
	        final String currencyType = json.getString("currencyType");      // 支付的币种
	        final String profileId = json.getString("profileId");
	        final String itemId = json.getString("itemId");
	        final String itemName = json.getString("itemName");      // 商品名称
	        final int itemCount = json.getInt("itemCount");       // 购买数量
	        final String paymentType = json.getString("paymentType");      // 支付方式

			Log.d(getInstance().TAG, "下订单orderId --> " + orderId + "amount --> " + amount + "currencyType --> " + currencyType
							+ "profileId --> " + profileId+ "itemId --> " + itemId+ "itemName --> " + itemName+ "itemCount --> " + itemCount+ "paymentType --> " + paymentType);

			// amount is the order total, so an order of itemCount 3 and amount 30 reports a price
			// of 10 per item.
			TalkingDataOrder order = TalkingDataOrder.createOrder(orderId,amount,currencyType);
			// The cast to double keeps a fractional unit price, so amount 10 with itemCount 3
			// gives about 3.33 rather than 3.
			order.addItem(itemId,paymentType,itemName,(double)amount/itemCount,itemCount);

			// Only the placement is reported here; the payment is reported by onChargeSuccess.
			TalkingDataSDK.onPlaceOrder(order,profileId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/** 充值成功 */
	public static void onChargeSuccess(String params){
		// Reads the order, player, amount, currency, payment and item fields, but not itemName,
		// and reports them in one onPay call.
		try {
			JSONObject json = new JSONObject(params);
			final String orderId = json.getString("orderId");      // 订单id
			final String profileId = json.getString("profileId");      // 玩家id
	        final int amount = json.getInt("amount");              // 订单金额
	        final String currencyType = json.getString("currencyType");      // 支付的币种
			final String paymentType = json.getString("paymentType");      // 支付方式
	        final String itemId = json.getString("itemId");
	        final int itemCount = json.getInt("itemCount");       // 购买数量

			Log.d(getInstance().TAG, "充值成功orderId --> " + orderId + "profileId --> " + profileId + "amount --> " + amount
							+ "currencyType --> " + currencyType+ "paymentType --> " + paymentType+ "itemId --> " + itemId+ "itemCount --> " + itemCount);

			TalkingDataSDK.onPay(profileId, orderId, amount, currencyType, paymentType, itemId, itemCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 自定义事件
	 * example:
	 * params = {"key":"1234", "data":"{\"map1\":1, \"map2\":\"xyz\"}"}
	 * */
	@SuppressWarnings("unchecked")
	public static void sendCustomEvent(String params){
		try {
			JSONObject json = new JSONObject(params);

			// "key" becomes the event id, and "data" is read as a string and then parsed a second
			// time by fastjson.
			String eventID = json.getString("key");
			String map = json.getString("data");
			// Parse failures here raise fastjson's own exception type, not the org.json
			// JSONException caught below, so they reach the caller.
			Map<String, Object> eventMap = (Map<String, Object>) JSON.parse(map);

			Log.d(getInstance().TAG, "发送自定义事件eventID --> " + eventID + "eventMap --> " + map);

			// Each custom event is sent with a fixed value of 1.0.
			TalkingDataSDK.onEvent(getInstance().activity, eventID, 1.0, eventMap);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void onReward(String params){
	}
}
