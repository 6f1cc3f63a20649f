package com.nearme.game.sdk.callback;

/** Stand-in for the game-center SDK (not served by any registry): told when the player leaves the game. */
public interface GameExitCallback {
    void exitGame();
}
