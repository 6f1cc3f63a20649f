/*
 * Covers start-up and teardown of the activity: SDK init, native views, GL view config, the
 * permission branch below API 29, splash outcomes, login and age answers, and the lifecycle relay
 * to SDKWrapper. Singletons are replaced by spies before launch so that init and lifecycle calls
 * are recorded. A non-null GameCenterSDK login callback is taken as proof that the game start ran.
 * Build.VERSION.SDK_INT is rewritten to reach the older permission branch.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.nearme.game.sdk.GameCenterSDK;
import com.yiyu.jndzuida.nearme.gamecenter.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

public class LaunchTest extends ShellTest {
    /**
     * resetStatics clears the login callback before each test, so a non-null value means the game
     * start ran during this test.
     */
    static boolean gameStarted() {
        return GameCenterSDK.getInstance().loginCallback != null;
    }

    @Test
    public void launchInitsTheSdksAndTheGameView() {
        // Both singletons are spied before launch so the calls made during onCreate land on the
        // spies.
        SDKWrapper wrapper = spySingleton(new SDKWrapper(), "mInstance");
        MobAdManager ads = spySingleton(new MobAdManager(), "sInstance");
        launch();

        assertFalse(ShadowLog.getLogsForTag("UMConfigure").isEmpty());
        // The ad SDK is initialized with the activity itself and the literal app id string.
        verify(ads).init(same(activity), eq("YOUR_APP_ID"), any());
        assertNotNull(SdkActivity.m_NativeAdvanceAdsAdView.findViewById(R.id.native_ads_container));
        assertNotNull(SdkActivity.m_NativeAdvanceBannerAdView.findViewById(R.id.native_banner_container));
        // The window lets content draw into the display cutout on the short edges.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        ArgumentCaptor<GLSurfaceView> view = ArgumentCaptor.forClass(GLSurfaceView.class);
        verify(wrapper).setGLSurfaceView(view.capture(), same(activity));
        assertTrue(view.getValue() instanceof Cocos2dxGLSurfaceView);
        // The EGL chooser's sizes are read by reflection: 5-6-5 RGB with no alpha, a 16-bit depth
        // buffer and an 8-bit stencil buffer.
        Object chooser = ReflectionHelpers.getField(view.getValue(), "mEGLConfigChooser");
        int[] sizes = new int[6];
        String[] names = {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"};
        for (int i = 0; i < 6; i++) {
            sizes[i] = ReflectionHelpers.<Integer>getField(chooser, names[i]);
        }
        assertArrayEquals(new int[] {5, 6, 5, 0, 16, 8}, sizes);
        // API 29 and up: no permission request, the splash is fetched at once and its failure starts the game.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(gameStarted());
    }

    /**
     * A second launch that only brought the task to the front finishes at once, without building a
     * splash or starting the game.
     */
    @Test
    public void aLaunchThatBroughtTheTaskToFrontFinishesAndLeavesTheGameItsViews() {
        launch();
        GameCenterSDK.getInstance().loginCallback = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SdkActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        SdkActivity extra = Robolectric.buildActivity(SdkActivity.class, intent).create().get();
        idle();
        assertTrue(extra.isFinishing());
        assertNull(extra.mSplashAd);
        assertFalse(gameStarted());
        SdkActivity.setShowIniter(true);
        idle();
        // The native view is still attached under the first activity's content view, not under the
        // finished one.
        assertSame(activity.findViewById(android.R.id.content), SdkActivity.m_NativeAdvanceAdsAdView.getParent());
    }

    /**
     * Sets SDK_INT to 28 only while onCreate runs and sets it to 35 afterwards, even if creation
     * throws.
     */
    private SdkActivity createOnApi28() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            return Robolectric.buildActivity(SdkActivity.class).create().get();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    /**
     * Only location is granted, so phone state and storage are missing and are requested with code
     * 100. The game waits for the answer, and even two denials go on to the splash and start the
     * game once the looper drains.
     */
    @Test
    public void permissionsMissingBelowApi29AreRequestedAndTheAnswerFetchesTheSplash() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SdkActivity a = createOnApi28();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
        idle();
        assertFalse(gameStarted());

        a.onRequestPermissionsResult(100, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(gameStarted());
    }

    /**
     * With phone state already granted, no request is made and the game starts as soon as the
     * looper drains.
     */
    @Test
    public void aGrantedPhoneStateBelowApi29FetchesTheSplashWithoutAsking() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SdkActivity a = createOnApi28();
        assertNull(shadowOf(a).getLastRequestedPermission());
        idle();
        assertTrue(gameStarted());
    }

    /**
     * Only create runs, so the splash listener is driven by hand. The string form of onAdFailed
     * does not start the game. Dismissal destroys the ad, starts the game, registers the age
     * callback and fills all seven ad slots, with the reward video already ready.
     */
    @Test
    public void theSplashDismissalStartsTheGameAndItsStringFailureOnlyLogs() {
        SdkActivity a = Robolectric.buildActivity(SdkActivity.class).create().get();
        SplashAd splash = a.mSplashAd = spy(a.mSplashAd);
        splash.listener.onAdFailed("no fill");
        assertFalse(gameStarted());

        splash.listener.onAdDismissed();
        verify(splash).destroyAd();
        assertTrue(gameStarted());
        assertNotNull(GameCenterSDK.getInstance().verifiedInfoCallback);
        for (Object slot : new Object[] {SdkActivity.m_InterstitialAd, SdkActivity.m_InterstitialVideoAd,
                SdkActivity.m_NativeAdvanceAdsAd, SdkActivity.m_NativeAdvanceAdsAd2, SdkActivity.m_NativeAdvanceBannerAd,
                SdkActivity.m_NativeAdvanceBannerAd2, SdkActivity.m_RewardVideoAd}) {
            assertNotNull(slot);
        }
        assertTrue(SdkActivity.m_RewardVideoAd.isReady());
    }

    /**
     * If building the SplashAd throws, the launch goes straight on to the game instead of failing.
     */
    @Test
    public void aSplashThatCannotBeBuiltStartsTheGame() {
        try (MockedConstruction<SplashAd> splash = mockConstruction(SplashAd.class, (mock, context) -> {
            throw new IllegalStateException("no splash");
        })) {
            Robolectric.buildActivity(SdkActivity.class).setup();
        }
        assertTrue(gameStarted());
    }

    /**
     * Each login or age answer arms the resume flag and prints its branch to standard output or
     * error, both captured here. The text must show doLogin 1 twice, age branches 1 and 2, a
     * NumberFormatException trace, then branches 3 and 4.
     */
    @Test
    public void loginAndAgeAnswersArmTheResumeFlagAndPrintTheirBranch() {
        launch();
        GameCenterSDK center = GameCenterSDK.getInstance();
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        System.setErr(new PrintStream(printed, true));
        try {
            Runnable[] answers = {
                () -> center.loginCallback.onSuccess("ok"),
                () -> center.loginCallback.onFailure("no", 1),
                () -> center.verifiedInfoCallback.onSuccess("17"),
                () -> center.verifiedInfoCallback.onSuccess("18"),
                () -> center.verifiedInfoCallback.onSuccess("adult"),
                () -> center.verifiedInfoCallback.onFailure("no", 1012),
                () -> center.verifiedInfoCallback.onFailure("no", 1013),
            };
            for (Runnable answer : answers) {
                assertTrue(armsResumeFlag(answer));
            }
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        String text = printed.toString();
        assertTrue(text, text.matches("(?s)doLogin 1\\s+doLogin 1\\s+doGetVerifiedInfo 1\\s+doGetVerifiedInfo 2\\s+"
                + "java.lang.NumberFormatException.*doGetVerifiedInfo 3\\s+doGetVerifiedInfo 4\\s+"));
    }

    /**
     * Start, resume, pause and stop reach the wrapper twice: once through launch or the restart
     * and once through the cycle below, with the final pause and stop. Destroying the task root
     * reaches onDestroy and exits the ad SDK.
     */
    @Test
    public void eachLifecycleCallReachesTheWrapperAndDestroyExitsTheAdSdk() {
        SDKWrapper wrapper = spySingleton(new SDKWrapper(), "mInstance");
        MobAdManager ads = spySingleton(new MobAdManager(), "sInstance");
        launch();
        Bundle state = new Bundle();
        Intent result = new Intent();
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.pause().saveInstanceState(state).stop().restart().restoreInstanceState(state)
                .newIntent(new Intent()).resume().configurationChange(turned);
        activity.onActivityResult(1, 2, result);
        activity.onBackPressed();
        controller.pause().stop().destroy();

        verify(wrapper, times(2)).onStart();
        verify(wrapper, times(2)).onResume();
        verify(wrapper, times(2)).onPause();
        verify(wrapper, times(2)).onStop();
        verify(wrapper).onSaveInstanceState(state);
        verify(wrapper).onRestoreInstanceState(state);
        verify(wrapper).onNewIntent(any());
        verify(wrapper).onConfigurationChanged(any());
        verify(wrapper).onActivityResult(1, 2, result);
        verify(wrapper).onBackPressed();
        verify(wrapper).onDestroy();
        verify(ads).exit(activity);
    }

    /**
     * An activity that is not the task root still exits the ad SDK on destroy, but the wrapper's
     * onDestroy is never called.
     */
    @Test
    public void onlyTheTaskRootTearsTheWrapperDown() {
        SDKWrapper wrapper = spySingleton(new SDKWrapper(), "mInstance");
        MobAdManager ads = spySingleton(new MobAdManager(), "sInstance");
        ActivityController<SdkActivity> other = Robolectric.buildActivity(SdkActivity.class).setup();
        shadowOf(other.get()).setIsTaskRoot(false);
        other.pause().stop().destroy();
        verify(ads).exit(other.get());
        verify(wrapper, never()).onDestroy();
    }
}
