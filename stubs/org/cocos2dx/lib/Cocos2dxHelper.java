// Stand-in for the cocos2d-x engine's helper: there is no GL thread here, so runOnGLThread posts to
// the main thread.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static String getCocos2dxPackageName() {
        return Cocos2dxActivity.getContext().getPackageName();
    }
}
