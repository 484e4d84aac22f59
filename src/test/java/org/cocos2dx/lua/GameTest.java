package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as Android does, from the manifest's launcher intent, with the log on the
 * console; each test then calls the static methods as Lua does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected Intent launchIntent;
    protected GoogleActivity activity;

    @Before
    public void startGame() {
        ShadowLog.stream = System.out;
        launchIntent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cq.games");
        activity = Robolectric.buildActivity(GoogleActivity.class, launchIntent).setup().get();
    }

    /** Runs what was posted to the main thread, then gives the messages logged under tag. */
    protected static List<String> log(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What Lua was handed, one line a call. */
    protected static List<String> lua() {
        return log("Cocos2dxLuaJavaBridge");
    }
}
