// Stand-in for the Cocos2d-x JavaScript bridge, which is not to be had here: there is no script
// engine, so each script is logged as the game would receive it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    /**
     * Logs here; Cocos2d-x runs the script.
     */
    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
