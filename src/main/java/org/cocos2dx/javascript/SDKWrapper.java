/*
 * Holds one shared relay object that the activity hands its GL view, its context and every
 * lifecycle event. The view and context are only stored, and each lifecycle method returns without
 * doing anything.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * The activity's lifecycle relay. SdkActivity calls its SDKs itself, so no SDK is handed to this
 * wrapper: it keeps the GL view and context it is given, and the lifecycle calls have nothing to
 * pass on.
 */
public class SDKWrapper {
    private static SDKWrapper mInstance;
    private GLSurfaceView mGLSurfaceView;
    private Context mContext;

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards;
     * LaunchTest puts a spy in its place by writing the mInstance field directly.
     */
    public static SDKWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    /**
     * Both references are overwritten on every call, so the last view and context handed in are
     * the ones kept.
     */
    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        mGLSurfaceView = view;
        mContext = context;
    }

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onNewIntent(Intent intent) {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onStart() {}

    public void onStop() {}

    public void onBackPressed() {}

    public void onConfigurationChanged(Configuration newConfig) {}
}
