/*
 * Checks that the manifest's launcher intent opens GoogleActivity and that its start-up creates
 * each helper singleton. It also checks that each SDK gets its configured key, read from the log
 * tags the SDK classes write.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.sdk.AdsHelper;
import org.cocos2dx.sdk.GooglePlayHelper;
import org.cocos2dx.sdk.TapdbHelper;
import org.junit.Test;

/** The start job; `mvn -B test -Dtest=GoogleActivityTest` shows the start-up log. */
public class GoogleActivityTest extends GameTest {

    @Test
    public void launcherStartsGoogleActivityAndEverySdkWithItsSettings() {
        assertEquals(GoogleActivity.class.getName(), launchIntent.getComponent().getClassName());
        assertNotNull(DeviceInfo.getInstance());
        assertNotNull(AdsHelper.getInstance());
        assertNotNull(TapdbHelper.getInstance());
        assertNotNull(GooglePlayHelper.getInstance());

        // UpAds logs its settings as JSON first and then logs onResume when setup() resumes the
        // activity.
        assertTrue(log("UpAds").get(0).contains("\"max_unit_id\":\"sample-ad-unit-id\""));
        assertTrue(log("UpAds").contains("onResume"));
        // Index 1, not 0, because AppsFlyerLib logs another line before init.
        assertEquals("init sample-af-key", log("AppsFlyerLib").get(1));
        assertEquals("init sample-td-id googleplay ", log("TalkingDataSDK").get(0));
        assertEquals("init sample-tapdb-id googleplay ", log("TapDB").get(0));
        assertEquals("initialize com.cq.games", log("AudienceNetworkAds").get(0));
        assertTrue(log("SwsdkAPI").contains("post SdkInitSuccess"));
    }
}
