/*
 * Robolectric tests that call DeviceInfo's static methods as Lua would, against the activity
 * GameTest starts. They cover device facts, the permission-gated IMEI, the network-state code, and
 * the clipboard, browser and vibration actions. Each test sets Android's answer through
 * Robolectric shadows before the call.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

public class DeviceInfoTest extends GameTest {

    @Test
    @Config(qualifiers = "fr-rCA")
    public void deviceFactsForLua() {
        String machineCode = DeviceInfo.getMachineCode();
        // 36 characters is the hyphenated text form of a UUID; the second call checks that the
        // code does not change between calls.
        assertEquals(36, machineCode.length());
        assertEquals(machineCode, DeviceInfo.getMachineCode());
        // The fr-rCA qualifier sets the locale, so language and country come back joined by an
        // underscore.
        assertEquals("fr_CA", DeviceInfo.getCurrentLanguage());
        assertEquals("sample-bugly-id", DeviceInfo.getBuglyId());
        assertTrue(DeviceInfo.getSkPath().endsWith("/Android/data/com.cq.games"));
        assertEquals("com.cq.games", DeviceInfo.getPackageName());
        assertTrue(DeviceInfo.getPhoneVersion().endsWith(",35"));
        // getTopBarHeight is only checked after getTopStatusBarHeight has been given the activity.
        DeviceInfo.getTopStatusBarHeight(activity);
        assertTrue(DeviceInfo.getTopBarHeight() > 0);
        DeviceInfo.printLog("hello");
        // printLog writes under the tag "yyp " with its trailing space; log() drains the main
        // looper before reading.
        assertEquals("hello", log("yyp ").get(0));
    }

    @Test
    public void imeiOnlyWithPhoneStatePermission() {
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.cq.games");
        String[] requested = info.requestedPermissions;
        // With no permissions requested in the package, getIMEI gives an empty string.
        info.requestedPermissions = new String[0];
        assertEquals("", DeviceInfo.getIMEI());

        // Restoring the list lets getIMEI reach the shadow telephony service, which returns the
        // device id set next.
        info.requestedPermissions = requested;
        ShadowTelephonyManager telephony = shadowOf(activity.getSystemService(TelephonyManager.class));
        telephony.setDeviceId("356938035643809");
        assertEquals("356938035643809", DeviceInfo.getIMEI());

        // From Android 10 on, the system refuses the id to an app that is not privileged.
        telephony.setReadPhoneStatePermission(false);
        // Here the manifest still requests the permission but the shadow refuses it, and getIMEI
        // must still give an empty string.
        assertEquals("", DeviceInfo.getIMEI());
    }

    @Test
    public void networkStateIsNoneMobileOrWifi() {
        ShadowConnectivityManager connectivity = shadowOf(activity.getSystemService(ConnectivityManager.class));
        // No active network gives code 0.
        connectivity.setActiveNetworkInfo(null);
        assertEquals(0, DeviceInfo.IsNetworkAvailable());

        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, networkInfo(ConnectivityManager.TYPE_WIFI,
                NetworkInfo.State.DISCONNECTED));
        // An active, connected mobile network gives 1, even with Wi-Fi registered but
        // disconnected.
        connectivity.setActiveNetworkInfo(networkInfo(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
        assertEquals(1, DeviceInfo.IsNetworkAvailable());

        // A connected Wi-Fi network as the active one gives 2.
        connectivity.setActiveNetworkInfo(networkInfo(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
        assertEquals(2, DeviceInfo.IsNetworkAvailable());
    }

    private static NetworkInfo networkInfo(int type, NetworkInfo.State state) {
        // Keeps the detailed state in step with the coarse one, so both describe the same network.
        NetworkInfo.DetailedState detail = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        // Subtype 0 and available true are fixed; only the type and state vary between calls.
        return ShadowNetworkInfo.newInstance(detail, type, 0, true, state);
    }

    @Test
    public void deviceActionsForLua() {
        DeviceInfo.copyTOClipboard("gift-code");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // Reads back the first item of the primary clip to confirm the text was copied verbatim.
        assertEquals("gift-code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        DeviceInfo.downloadNewVersion("https://example.com/game.apk");
        Intent started = shadowOf(activity).getNextStartedActivity();
        // downloadNewVersion opens the URL with an ACTION_VIEW intent, which Robolectric records
        // instead of starting.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/game.apk", started.getDataString());

        DeviceInfo.Vibrate();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate must ask for 500 milliseconds, read back from the shadow vibrator.
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
    }
}
