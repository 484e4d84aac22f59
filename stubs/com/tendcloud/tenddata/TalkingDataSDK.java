// Stand-in for the TalkingData analytics SDK: there is no analytics server here.
// Each call logs what it was handed.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataSDK {
    private static final String TAG = "TalkingDataSDK";

    /**
     * The context is never used and nothing is set up, whereas the real TalkingData init needs the
     * context to start the SDK.
     */
    public static void init(Context context, String appId, String channelId, String custom) {
        Log.i(TAG, "init " + appId + " " + channelId + " " + custom);
    }

    public static void onRegister(String profileId, TalkingDataProfile profile, String invitationCode) {
        Log.i(TAG, "onRegister " + profileId + " " + profile + " " + invitationCode);
    }

    public static void onLogin(String profileId, TalkingDataProfile profile) {
        Log.i(TAG, "onLogin " + profileId + " " + profile);
    }

    public static void onProfileUpdate(TalkingDataProfile profile) {
        Log.i(TAG, "onProfileUpdate " + profile);
    }

    public static void onPlaceOrder(TalkingDataOrder order, String profileId) {
        Log.i(TAG, "onPlaceOrder " + order + " " + profileId);
    }

    public static void onPay(String profileId, String orderId, int amount, String currencyType,
            String paymentType, String itemId, int itemCount) {
        Log.i(TAG, "onPay " + profileId + " " + orderId + " " + amount + " " + currencyType + " "
                + paymentType + " " + itemId + " " + itemCount);
    }

    public static void onEvent(Context context, String eventId, double eventValue, Map<String, Object> eventData) {
        Log.i(TAG, "onEvent " + eventId + " " + eventValue + " " + eventData);
    }
}
