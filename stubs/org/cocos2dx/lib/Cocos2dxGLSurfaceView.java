// Stand-in for the Cocos engine's game view: a plain view in one colour where the game would draw.
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x1E, 0x5A, 0x8C));
    }
}
