/*
 * Calls MeinvAccountHelper's static methods as Lua does and checks the Lua callbacks and the calls
 * logged under SwsdkAPI. The login test must keep its steps in this order. It saves the first
 * account's UID and restore code so it can switch back to that account later.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.cocos2dx.lua.GameTest;
import org.junit.Test;

public class MeinvAccountHelperTest extends GameTest {

    /**
     * Gives the newest line of the Lua bridge log.
     */
    private static String lastLuaCall() {
        List<String> calls = lua();
        return calls.get(calls.size() - 1);
    }

    @Test
    public void loginNewAndRestoredAccounts() {
        MeinvAccountHelper.login6WavesSdk();
        assertEquals("callLuaGlobalFunctionWithString G_LoginSuccessFromJava 1", lastLuaCall());
        String firstUid = MeinvAccountHelper.getUID();
        String firstRestoreCode = MeinvAccountHelper.getRestoreCode();
        assertFalse(firstUid.isEmpty());
        assertFalse(firstRestoreCode.isEmpty());

        // A second login makes no new Lua call, and the SDK initialisation is posted only once.
        MeinvAccountHelper.login6WavesSdk();
        assertEquals(2, lua().size());
        assertEquals(1, Collections.frequency(log("SwsdkAPI"), "post LoginInitSuccess"));

        // A new user succeeds through the first handle, 1, with an empty string, and gets a
        // different UID.
        MeinvAccountHelper.loginNewUser(1, 2);
        assertEquals("callLuaFunctionWithString 1 ", lastLuaCall());
        assertNotEquals(firstUid, MeinvAccountHelper.getUID());

        // Restoring with the saved code succeeds through handle 3 and brings back the first UID.
        MeinvAccountHelper.loginRestoreUser(firstRestoreCode, 3, 4);
        assertEquals("callLuaFunctionWithString 3 ", lastLuaCall());
        assertEquals(firstUid, MeinvAccountHelper.getUID());

        // An empty restore code takes the failure handle, 4.
        MeinvAccountHelper.loginRestoreUser("", 3, 4);
        assertEquals("callLuaFunctionWithString 4 ", lastLuaCall());
    }

    @Test
    public void supportAndPushReachTheSdk() {
        MeinvAccountHelper.getFcmToken(9);
        assertTrue(lastLuaCall().matches("callLuaFunctionWithString 9 \\S+"));

        MeinvAccountHelper.showContactUs("s1", "p1", "Ann");
        MeinvAccountHelper.setPlayerServerIDGameID("s1", "p1");
        List<String> sdk = log("SwsdkAPI");
        assertTrue(sdk.contains("showContactUs {serverid=s1, playerid=p1, name=Ann}"));
        assertTrue(sdk.contains("setPlayerServerIDGameID s1 p1"));
    }

    @Test
    public void gameEventsReachTheSdk() {
        MeinvAccountHelper.logLevel(3);
        // 49900 is sent as 4.99, so the amount is divided by 10000.
        MeinvAccountHelper.logIapPurchase("gem", 49900, "t-1", "USD");
        List<String> sdk = log("SwsdkAPI");
        assertTrue(sdk.contains("logLevel 3 level_user"));
        assertTrue(sdk.contains("logIapPurchase gem 4.99 USD t-1"));
    }
}
