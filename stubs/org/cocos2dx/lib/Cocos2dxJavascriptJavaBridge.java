// Stand-in for the Cocos engine's script bridge: keeps and logs each script instead of running it.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {

    /** Every script handed over, in order (the game's view of what the app sent it). */
    public static final List<String> evaluated = new CopyOnWriteArrayList<>();

    public static int evalString(String script) {
        evaluated.add(script);
        Log.i("Cocos2dxJavascriptJavaBridge", script);
        return 1;
    }
}
