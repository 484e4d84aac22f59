/*
 * Checks that a rewarded or pub video calls its success handle once with "success", then releases
 * the success handle and then the second one.
 */
package org.cocos2dx.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.cocos2dx.lua.GameTest;
import org.junit.Test;

public class AdsHelperTest extends GameTest {

    @Test
    public void rewardedVideoCallsSuccessHandleOnceAndReleasesBoth() {
        assertEquals("1", AdsHelper.getAdsLoad());

        AdsHelper.showRewardedVideo(7, 8);
        assertEquals(asList("callLuaFunctionWithString 7 success", "releaseLuaFunction 7", "releaseLuaFunction 8"),
                lua());

        AdsHelper.showPubVideo(9, 10);
        // lua() returns the whole bridge log, so the second show's three calls are entries 3 to 5.
        assertEquals(asList("callLuaFunctionWithString 9 success", "releaseLuaFunction 9", "releaseLuaFunction 10"),
                lua().subList(3, 6));
    }
}
