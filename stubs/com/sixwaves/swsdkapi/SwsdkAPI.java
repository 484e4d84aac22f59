// Stand-in for the 6waves SDK (a sign-in service is not rebuilt here). It keeps the accounts it
// makes in memory, answers through SwNotificationCenter, and logs the support and event calls,
// as there is no service to send them to.
package com.sixwaves.swsdkapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.sixwaves.swsdkapi.SwNotificationCenter.NotificationType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Each login call posts its success notification, except a restore with an unknown code. Accounts
 * live only in a static map, so a restore code works only within the process that made it, and a
 * code from another install or an earlier run gets LoginRestoreUserFail. A sign-in service, by
 * contrast, keeps its accounts on a server. The FCM token is a random UUID saved in
 * SharedPreferences, not a token issued by Firebase Cloud Messaging, so no push message can reach
 * it.
 */
public class SwsdkAPI {
    private static final String TAG = "SwsdkAPI";

    public static boolean isDebug = false;

    private static Context context;
    private static final Map<String, Account> accounts = new HashMap<>();
    private static Account current;

    private static class Account {
        final String userId = UUID.randomUUID().toString();
        final String trackId = UUID.randomUUID().toString();
        final String accessToken = UUID.randomUUID().toString();
        final String restoreCode = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
    }

    private static void post(NotificationType type) {
        post(type, new Intent());
    }

    private static void post(NotificationType type, Intent extras) {
        if (isDebug) {
            Log.d(TAG, "post " + type);
        }
        SwNotificationCenter.post(context, type, extras);
    }

    private static void newAccount() {
        current = new Account();
        accounts.put(current.restoreCode, current);
    }

    public static void sdk_start(Activity activity) {
        context = activity.getApplicationContext();
        post(NotificationType.SdkInitSuccess);
    }

    public static void loginInit() {
        post(NotificationType.LoginInitSuccess);
    }

    public static void loginGetUser() {
        if (current == null) {
            newAccount();
        }
        post(NotificationType.LoginGetUserSuccess);
    }

    public static void loginNewUser() {
        newAccount();
        post(NotificationType.LoginNewUserSuccess);
    }

    public static void loginRestoreUser(String restoreCode) {
        Account account = accounts.get(restoreCode);
        if (account == null) {
            post(NotificationType.LoginRestoreUserFail);
        } else {
            current = account;
            post(NotificationType.LoginRestoreUserSuccess);
        }
    }

    public static String getUserID() {
        return current == null ? "" : current.userId;
    }

    public static String getTrackId() {
        return current == null ? "" : current.trackId;
    }

    public static String getAccessToken() {
        return current == null ? "" : current.accessToken;
    }

    public static String getRestoreCode() {
        return current == null ? "" : current.restoreCode;
    }

    /** One token per install, kept in the app's SharedPreferences. */
    public static void fetchFcmToken() {
        SharedPreferences prefs = context.getSharedPreferences("swsdk", Context.MODE_PRIVATE);
        String token = prefs.getString("fcm_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("fcm_token", token).commit();
        }
        post(NotificationType.SdkManualFcmToken, new Intent().putExtra("SwfcmToken", token));
    }

    public static void showFaq() {
        Log.i(TAG, "showFaq");
    }

    public static void showContactUs(Map<String, Object> customData) {
        Log.i(TAG, "showContactUs " + customData);
    }

    public static void setPlayerServerIDGameID(String serverId, String playerId) {
        Log.i(TAG, "setPlayerServerIDGameID " + serverId + " " + playerId);
    }

    public static void logLevel(int level, String eventName) {
        Log.i(TAG, "logLevel " + level + " " + eventName);
    }

    public static void logFtue(int ftue) {
        Log.i(TAG, "logFtue " + ftue);
    }

    public static void logTutorialComplete() {
        Log.i(TAG, "logTutorialComplete");
    }

    public static void logPatchingStart() {
        Log.i(TAG, "logPatchingStart");
    }

    public static void logPatchingEnd() {
        Log.i(TAG, "logPatchingEnd");
    }

    public static void logIapPurchase(String productId, float price, String currency, String transactionId) {
        Log.i(TAG, "logIapPurchase " + productId + " " + price + " " + currency + " " + transactionId);
    }
}
