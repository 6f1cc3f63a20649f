package com.nearme.game.sdk.callback;

/** Stand-in for the game-center SDK (not served by any registry): the answer to a request. */
public interface ApiCallback {
    void onSuccess(String result);

    void onFailure(String msg, int code);
}
