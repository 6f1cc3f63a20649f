/*
 * Serves as the base for the activity tests. It resets static flags, ad data and game center
 * callbacks before each test, starts the activity the way the launcher does, and reads back every
 * script sent to JS from the JS log tag. Helpers build the expected script strings, test whether a
 * callback arms the resume flag and put spies in place of singletons. A native ad data class
 * records how the activity binds and releases it.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.nearme.game.sdk.GameCenterSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Starts SdkActivity as the launcher does and reads what reached JS; SdkActivity's state is static, so each test starts it afresh. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShellTest {
    /**
     * Both are filled only by launch(); tests that build an activity another way keep it in a
     * local variable.
     */
    ActivityController<SdkActivity> controller;
    SdkActivity activity;

    @Before
    public void resetStatics() {
        // Each test starts with the resume flag armed, both native views marked detached, and all
        // native data and the network banner cleared.
        SdkActivity.m_bResumeSkipSplash = true;
        SdkActivity.m_bNativeAdsViewAdded = false;
        SdkActivity.m_bNativeBannerViewAdded = false;
        SdkActivity.m_INativeAdsAdData = null;
        SdkActivity.m_INativeBannerAdData = null;
        SdkActivity.m_BannerAd = null;
        SdkActivity.m_BannerView = null;
        // Clearing the callbacks means that a non-null one later was set during this test.
        GameCenterSDK.getInstance().loginCallback = null;
        GameCenterSDK.getInstance().verifiedInfoCallback = null;
        GameCenterSDK.getInstance().exitCallback = null;
    }

    /** Starts the activity from the manifest's launcher intent and lets the stand-in splash fail, which starts the game. */
    SdkActivity launch() {
        // The launch intent for the app's package carries the launcher's main action and category,
        // as a normal start would.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.yiyu.jndzuida.nearme.gamecenter");
        // setup() runs create, start, post-create, resume and makes the activity visible.
        controller = Robolectric.buildActivity(SdkActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs every task already due on the main looper, so work posted to the UI thread is done
        // before a check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> js() {
        // The looper is drained first so scripts posted to the UI thread are counted. The log is
        // not cleared, so each call returns every script logged so far in the test.
        idle();
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JS")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    static String sdk(String call) {
        return "window['SdkController']." + call;
    }

    static String adlog(String report) {
        // A space follows the report inside the quotes, so show, success1, insertads becomes
        // OnSendReport("adlog","show<TAB>success1<TAB>insertads ").
        return sdk("OnSendReport(\"adlog\",\"" + report + " \")");
    }

    static boolean armsResumeFlag(Runnable callback) {
        // Clears the flag before the call, so true means this callback set it.
        SdkActivity.m_bResumeSkipSplash = false;
        callback.run();
        return SdkActivity.m_bResumeSkipSplash;
    }

    /** Puts a spy of a new instance in place of a singleton, so that its calls are seen and still run. */
    static <T> T spySingleton(T instance, String field) {
        T spy = Mockito.spy(instance);
        // Only the spy is written to the static field, so every later getInstance call returns it.
        ReflectionHelpers.setStaticField(instance.getClass(), field, spy);
        return spy;
    }

    /** Native ad data as the ad network would hand it over; a null URL means no such file. */
    static class Ad implements INativeAdvanceData {
        /**
         * Returned as image, icon, title, description and button text; null stands for a missing
         * value.
         */
        final String img, icon, title, desc, button;
        /**
         * The next four fields record what the activity hands over, so tests can fire the listener
         * and check the binding and the release.
         */
        INativeAdvanceInteractListener listener;
        NativeAdvanceContainer container;
        List<View> clickViews;
        boolean released;

        Ad(String img, String icon, String title, String desc, String button) {
            this.img = img;
            this.icon = icon;
            this.title = title;
            this.desc = desc;
            this.button = button;
        }

        List<INativeAdvanceData> list() {
            return Collections.singletonList(this);
        }

        /**
         * A null URL gives a null list rather than an empty one; otherwise the list holds one file
         * whose only method returns that URL.
         */
        static List<INativeAdFile> files(String url) {
            return url == null ? null : Collections.singletonList((INativeAdFile) () -> url);
        }

        /**
         * Every instance reports itself valid, and the logo file is always null.
         */
        public boolean isAdValid() { return true; }
        public List<INativeAdFile> getImgFiles() { return files(img); }
        public List<INativeAdFile> getIconFiles() { return files(icon); }
        public INativeAdFile getLogoFile() { return null; }
        public String getTitle() { return title; }
        public String getDesc() { return desc; }
        public String getClickBnText() { return button; }
        public void setInteractListener(INativeAdvanceInteractListener listener) { this.listener = listener; }
        /**
         * Release only sets the flag that tests check.
         */
        public void release() { released = true; }

        public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
            this.container = container;
            this.clickViews = clickViews;
        }
    }
}
