package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;

/** Stand-in for the game-center SDK (not served by any registry): no account service or
 * exit dialog; it keeps the callbacks it is given for a test or a person to answer.
 */
public class GameCenterSDK {
    private static final GameCenterSDK sInstance = new GameCenterSDK();
    public ApiCallback loginCallback;
    public ApiCallback verifiedInfoCallback;
    public GameExitCallback exitCallback;

    public static void init(String appSecret, Context context) {}

    public static GameCenterSDK getInstance() {
        return sInstance;
    }

    public void doLogin(Activity activity, ApiCallback callback) {
        loginCallback = callback;
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        verifiedInfoCallback = callback;
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        exitCallback = callback;
    }

    public void jumpLeisureSubject() {
        Log.i("GameCenter", "jumpLeisureSubject");
    }
}
