// Stand-in for the cocos2d-x engine's activity, which is not part of this project and is not rebuilt:
// a plain Activity with the static context that the game's Java side asks for.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;

    /**
     * Unlike cocos2d-x, onCreate only keeps the context and builds no GL view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
