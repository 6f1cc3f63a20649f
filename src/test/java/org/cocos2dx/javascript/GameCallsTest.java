/*
 * Checks the game-facing static calls of the activity: the resume splash, action reporting, the
 * more-games call and the exit flow. The resume flag m_bResumeSkipSplash links them: callbacks
 * that send the player out of the app arm it, and the next resume uses it up instead of showing a
 * splash. Whether the game started is read from GameCenterSDK's loginCallback field.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.nearme.game.sdk.GameCenterSDK;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class GameCallsTest extends ShellTest {
    /**
     * With the flag armed, a pause and resume keeps the launch splash. With it clear, a new splash
     * is built, and dismissing it destroys the ad without starting the game again, since the login
     * callback stays null and JS sees nothing.
     */
    @Test
    public void comingBackShowsANewSplashUnlessTheResumeFlagIsArmed() {
        launch();
        // Start-up has cleared the flag that resetStatics armed.
        assertFalse(SdkActivity.m_bResumeSkipSplash);
        SplashAd launchSplash = activity.mSplashAd;
        SdkActivity.m_bResumeSkipSplash = true;
        controller.pause().resume();
        assertSame(launchSplash, activity.mSplashAd);

        GameCenterSDK.getInstance().loginCallback = null;
        controller.pause().resume();
        SplashAd splash = activity.mSplashAd = spy(activity.mSplashAd);
        assertNotSame(launchSplash, splash);
        idle();
        splash.listener.onAdDismissed();
        verify(splash).destroyAd();
        assertNull(GameCenterSDK.getInstance().loginCallback);
        assertTrue(js().isEmpty());
    }

    /**
     * The resume runs before any launch splash answers. Whether the resume splash is dismissed or
     * fails, it starts the game; the loop checks each outcome once.
     */
    @Test
    public void aResumeSplashStartsTheGameWhenTheLaunchSplashHasNot() {
        for (int failed = 0; failed < 2; failed++) {
            GameCenterSDK.getInstance().loginCallback = null;
            ActivityController<SdkActivity> launching = Robolectric.buildActivity(SdkActivity.class).create();
            SdkActivity.m_bResumeSkipSplash = false;
            launching.start().resume();
            ISplashAdListener resumeSplash = launching.get().mSplashAd.listener;
            if (failed == 0) {
                resumeSplash.onAdDismissed();
            } else {
                resumeSplash.onAdFailed(-1, "no fill");
            }
            assertNotNull(GameCenterSDK.getInstance().loginCallback);
        }
    }

    /**
     * No launch is needed. A repeated key keeps its last value, so score ends as 2, and a new
     * action empties the params. The three report calls each return an empty string.
     */
    @Test
    public void anActionCollectsItsParamsAndReportsReturnEmpty() {
        SdkActivity.SdkSetAction("level");
        SdkActivity.SdkAddEvent("score", "1");
        SdkActivity.SdkAddEvent("score", "2");
        SdkActivity.SdkAddEvent("stars", "3");
        HashMap<String, String> expected = new HashMap<>();
        expected.put("score", "2");
        expected.put("stars", "3");
        assertEquals(expected, SdkActivity.m_ActionParams);
        SdkActivity.SdkSetAction("shop");
        assertEquals("shop", SdkActivity.m_szAction);
        assertTrue(SdkActivity.m_ActionParams.isEmpty());
        assertEquals("", SdkActivity.SdkReportAction() + SdkActivity.SdkReportAdsExposure("p")
                + SdkActivity.SdkReportAdsRewardComplete());
    }

    /**
     * ShowMoreGame called off the UI thread logs nothing until the main looper runs, which shows
     * that the call is posted to the UI thread.
     */
    @Test
    public void showMoreGameAsksTheGameCenterOnTheUiThread() throws InterruptedException {
        launch();
        Thread bridge = new Thread(SdkActivity::ShowMoreGame);
        bridge.start();
        bridge.join();
        assertTrue(ShadowLog.getLogsForTag("GameCenter").isEmpty());
        idle();
        assertEquals(1, ShadowLog.getLogsForTag("GameCenter").size());
    }

    /**
     * Back and UserQuitApp each arm the resume flag and leave the activity running. Only the game
     * center's exit callback, run by hand here, sends OnSdkQuitApp to JS, once per round.
     */
    @Test
    public void backAndUserQuitAppRunTheExitFlowWhichQuitsTheGame() {
        launch();
        Runnable[] quits = {activity::onBackPressed, () -> SdkActivity.UserQuitApp("quit")};
        for (int i = 0; i < quits.length; i++) {
            GameCenterSDK.getInstance().exitCallback = null;
            assertTrue(armsResumeFlag(quits[i]));
            assertFalse(activity.isFinishing());
            assertEquals(i, js().size());
            GameCenterSDK.getInstance().exitCallback.exitGame();
        }
        assertEquals(Arrays.asList(sdk("OnSdkQuitApp()"), sdk("OnSdkQuitApp()")), js());
    }
}
