// Stand-in for the 6waves SDK's notification center (a sign-in service is not rebuilt here):
// each notification type is a broadcast inside the app.
package com.sixwaves.swsdkapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class SwNotificationCenter {

    public enum NotificationType {
        SdkInitSuccess, SdkInitFail,
        LoginInitSuccess, LoginInitFail,
        LoginGetUserSuccess, LoginGetUserFail,
        LoginNewUserSuccess, LoginNewUserFail,
        LoginRestoreUserSuccess, LoginRestoreUserFail,
        SdkAutoFcmToken, SdkManualFcmToken, SdkReceivePushMsg
    }

    private static String action(Context context, NotificationType type) {
        return context.getPackageName() + ".swsdk." + type.name();
    }

    public static void addObserver(Context context, NotificationType type, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(action(context, type));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    static void post(Context context, NotificationType type, Intent extras) {
        Intent intent = new Intent(action(context, type)).setPackage(context.getPackageName());
        context.sendBroadcast(intent.putExtras(extras));
    }
}
