package org.cocos2dx.lib;

import android.util.Log;

/** Stand-in for the Cocos engine's Java-to-JS bridge. There is no JS engine: each script is logged under the tag "JS". */
public class Cocos2dxJavascriptJavaBridge {
    /**
     * The engine declares this as a native method that returns an int.
     */
    public static void evalString(String script) {
        Log.i("JS", script);
    }
}
