/*
 * Checks that trackLogin sets the TapDB user and name to the machine code, with level and server
 * 1, and that trackEvent sends the name prefixed with # along with a count property.
 */
package org.cocos2dx.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.cocos2dx.lua.DeviceInfo;
import org.cocos2dx.lua.GameTest;
import org.junit.Test;

public class TapdbHelperTest extends GameTest {

    @Test
    public void loginAndEventsAreTracked() {
        String id = DeviceInfo.getMachineCode();
        TapdbHelper.trackLogin();
        TapdbHelper.trackEvent("open");

        List<String> tracked = log("TapDB");
        assertEquals(asList("setUser " + id, "setName " + id, "setLevel 1", "setServer 1",
                "trackEvent #open {\"#count\":112}"), tracked.subList(tracked.size() - 5, tracked.size()));
    }
}
