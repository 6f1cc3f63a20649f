/*
 * Drives the activity's static ad slots through their public entry points and through the
 * listeners the ad objects hold, then checks which ad calls were made, which views sit in the
 * frame layout and what reached JS. Each test first launches the activity through ShellTest, whose
 * reset clears the statics. Most tests then put Mockito spies in the slots, so calls are recorded
 * and still run. Listeners are reached through a listener field on each ad object. JS traffic is
 * read back with js(), which drains the main looper first so posted work has already run.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.yiyu.jndzuida.nearme.gamecenter.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;

public class AdsTest extends ShellTest {
    /**
     * Spies whatever object each slot holds at that moment, so it must run after launch(). The
     * network banner is left out because SetShowBanner builds a new BannerAd; tests spy m_BannerAd
     * separately after that call.
     */
    static void spyAllSlots() {
        SdkActivity.m_InterstitialAd = spy(SdkActivity.m_InterstitialAd);
        SdkActivity.m_InterstitialVideoAd = spy(SdkActivity.m_InterstitialVideoAd);
        SdkActivity.m_NativeAdvanceAdsAd = spy(SdkActivity.m_NativeAdvanceAdsAd);
        SdkActivity.m_NativeAdvanceAdsAd2 = spy(SdkActivity.m_NativeAdvanceAdsAd2);
        SdkActivity.m_NativeAdvanceBannerAd = spy(SdkActivity.m_NativeAdvanceBannerAd);
        SdkActivity.m_NativeAdvanceBannerAd2 = spy(SdkActivity.m_NativeAdvanceBannerAd2);
        SdkActivity.m_RewardVideoAd = spy(SdkActivity.m_RewardVideoAd);
    }

    /**
     * SetShowBanner(true) runs first so a banner exists. Preloading TypeBanner must then destroy
     * that ad, detach its view and attach a newly built one. The unknown type and the two backup
     * native slots must see no call.
     */
    @Test
    public void preloadAdsLoadsEachSlotAndRenewsTheBanner() {
        launch();
        spyAllSlots();
        SdkActivity.SetShowBanner(true);
        View oldBanner = SdkActivity.m_BannerView;
        // Spied only after SetShowBanner has built its BannerAd, so the spy is the object that
        // PreloadAds replaces.
        BannerAd oldAd = SdkActivity.m_BannerAd = spy(SdkActivity.m_BannerAd);
        for (String type : new String[] {"TypeInterstitial", "TypeNativeAds", "TypeNativeBanner", "TypeReward",
                "TypeInterstitialVideo", "TypeBanner", "TypeUnknown"}) {
            SdkActivity.PreloadAds(type);
        }
        // The looper is drained before any check, so work that PreloadAds posts to the UI thread
        // has run.
        idle();
        verify(SdkActivity.m_InterstitialAd).loadAd();
        verify(SdkActivity.m_NativeAdvanceAdsAd).loadAd();
        verify(SdkActivity.m_NativeAdvanceBannerAd).loadAd();
        // The reward slot is the only one loaded with an argument, the shared
        // m_RewardVideoAdParams.
        verify(SdkActivity.m_RewardVideoAd).loadAd(SdkActivity.m_RewardVideoAdParams);
        verify(SdkActivity.m_InterstitialVideoAd).loadAd();
        verify(oldAd).destroyAd();
        assertNull(oldBanner.getParent());
        assertSame(SdkActivity.m_FrameLayout, SdkActivity.m_BannerView.getParent());
        assertNotSame(oldAd, SdkActivity.m_BannerAd);
        // The two backup native slots are listed as well, which proves the primary loads never
        // touch them.
        verifyNoMoreInteractions(SdkActivity.m_InterstitialAd, SdkActivity.m_NativeAdvanceAdsAd, SdkActivity.m_NativeAdvanceBannerAd,
                SdkActivity.m_RewardVideoAd, SdkActivity.m_InterstitialVideoAd, SdkActivity.m_NativeAdvanceAdsAd2,
                SdkActivity.m_NativeAdvanceBannerAd2);
    }

    /**
     * Each kind is shown once with an empty second argument, and Reward is asked for twice. The
     * trace allows one showAd on the reward slot and exactly one tip, so one of the two reward
     * calls ends in the not-ready tip.
     */
    @Test
    public void showAdShowsEachKindAndTipsWhileTheRewardIsNotReady() {
        launch();
        spyAllSlots();
        for (String type : new String[] {"Interstitial", "Video", "Reward", "Native", "Unknown", "Reward"}) {
            SdkActivity.ShowAd(type, "");
        }
        verify(SdkActivity.m_InterstitialAd).showAd();
        verify(SdkActivity.m_InterstitialVideoAd).showAd();
        verify(SdkActivity.m_RewardVideoAd).showAd();
        // Native does not show anything directly; it loads the primary native slot, and the fill
        // later arrives through that slot's listener.
        verify(SdkActivity.m_NativeAdvanceAdsAd).loadAd();
        verifyNoMoreInteractions(SdkActivity.m_InterstitialAd, SdkActivity.m_InterstitialVideoAd, SdkActivity.m_NativeAdvanceAdsAd);
        // The unknown type leaves no trace, so the only JS line is the tip.
        assertEquals(Collections.singletonList(sdk("OnShowTips(\"广告加载中,稍后再试\")")), js());
    }

    /**
     * After ShowAd("Native") the fill is attached to the frame layout and bound to the native
     * container, with the click button as its only click view.
     */
    @Test
    public void aNativeAdFillIsShownBoundAndClosed() {
        launch();
        SdkActivity.ShowAd("Native", "");
        // Image a.png, no icon, title T, description D, button Go. This slot's info string joins
        // image, title, description and button with tabs and has no icon field.
        Ad ad = new Ad("a.png", null, "T", "D", "Go");
        SdkActivity.m_NativeAdvanceAdsAd.listener.onAdSuccess(ad.list());
        idle();
        assertSame(SdkActivity.m_FrameLayout, SdkActivity.m_NativeAdvanceAdsAdView.getParent());
        assertSame(activity.findViewById(R.id.native_ads_container), ad.container);
        assertEquals(Collections.singletonList(activity.findViewById(R.id.native_click_btn)), ad.clickViews);
        // onShow and onError each yield an adlog line tagged success1, the first slot's report
        // name; the error code and message are not passed on.
        ad.listener.onShow();
        ad.listener.onError(3, "bad");
        // The close button releases the ad data and detaches the view, then reports OnAdClose
        // followed by a close adlog.
        activity.findViewById(R.id.native_click_close_btn).performClick();
        assertTrue(ad.released);
        assertNull(SdkActivity.m_NativeAdvanceAdsAdView.getParent());
        assertEquals(Arrays.asList(sdk("OnNativeAdsInfo(\"a.png\tT\tD\tGo\")"), sdk("OnAdShow(\"Native\")"),
                adlog("show\tsuccess1\tinsertads"), adlog("fail\tsuccess1\tinsertads"), sdk("OnAdClose(\"Native\")"),
                adlog("close\tsuccess1\tinsertads")), js());
    }

    /**
     * A fill on the backup slot goes into the same native view. A click there leaves the view
     * detached and reports OnAdClose before OnAdClick. Its adlog is tagged success2 and is sent
     * last.
     */
    @Test
    public void aClickOnTheSecondNativeSlotClosesItAndReportsSuccess2() {
        launch();
        Ad ad = new Ad("a.png", null, "T", "D", "Go");
        SdkActivity.m_NativeAdvanceAdsAd2.listener.onAdSuccess(ad.list());
        ad.listener.onClick();
        assertNull(SdkActivity.m_NativeAdvanceAdsAdView.getParent());
        assertEquals(Arrays.asList(sdk("OnNativeAdsInfo(\"a.png\tT\tD\tGo\")"), sdk("OnAdClose(\"Native\")"),
                sdk("OnAdClick(\"Native\")"), adlog("click\tsuccess2\tinsertads")), js());
    }

    /**
     * PreloadAds("TypeNativeBanner") runs first, then the fill arrives on the second banner slot
     * and is bound to the banner container with its own click button.
     */
    @Test
    public void aNativeBannerFillIsShownAtTheBottomBoundAndClosed() {
        launch();
        SdkActivity.PreloadAds("TypeNativeBanner");
        // Image b.png and icon i.png; the banner info puts the icon first, so JS gets i.png,
        // b.png, T, D, Go.
        Ad ad = new Ad("b.png", "i.png", "T", "D", "Go");
        SdkActivity.m_NativeAdvanceBannerAd2.listener.onAdSuccess(ad.list());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) SdkActivity.m_NativeAdvanceBannerAdView.getLayoutParams();
        assertSame(SdkActivity.m_FrameLayout, SdkActivity.m_NativeAdvanceBannerAdView.getParent());
        // The banner view is pinned to the bottom of the frame layout and is 150 pixels tall.
        assertEquals(150, params.height);
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertSame(activity.findViewById(R.id.native_banner_container), ad.container);
        assertEquals(Collections.singletonList(activity.findViewById(R.id.native_banner_click_btn)), ad.clickViews);
        ad.listener.onShow();
        // Unlike the second native slot, a click here only logs; the view stays until the close
        // button is pressed.
        ad.listener.onClick();
        ad.listener.onError(3, "bad");
        activity.findViewById(R.id.native_banner_click_close_btn).performClick();
        assertTrue(ad.released);
        assertNull(SdkActivity.m_NativeAdvanceBannerAdView.getParent());
        assertEquals(Arrays.asList(sdk("OnNativeBannerInfo(\"i.png\tb.png\tT\tD\tGo\")"), sdk("OnAdShow(\"Banner\")"),
                adlog("show\tbanner2\tinsertads"), adlog("click\tbanner2\tinsertads"), adlog("fail\tbanner2\tinsertads"),
                sdk("OnAdClose(\"Banner\")"), adlog("close\tbanner2\tinsertads")), js());
    }

    /**
     * Null fields become empty strings between the tab separators, and the separators themselves
     * stay raw tabs.
     */
    @Test
    public void nativePayloadsKeepEveryFieldAndAreEscapedForJs() {
        launch();
        // The title holds a quote, a backslash and a newline. It reaches JS with each of these
        // escaped by a backslash, so the JS string literal stays closed.
        SdkActivity.m_NativeAdvanceAdsAd.listener.onAdSuccess(new Ad(null, null, "a\"b\\c\nd", null, "Go").list());
        // No image and no button: both become empty fields that keep their tab, so the banner info
        // still has five fields.
        SdkActivity.m_NativeAdvanceBannerAd.listener.onAdSuccess(new Ad(null, "i.png", "T", "D", null).list());
        assertEquals(Arrays.asList(sdk("OnNativeAdsInfo(\"\ta\\\"b\\\\c\\nd\t\tGo\")"),
                sdk("OnNativeBannerInfo(\"i.png\t\tT\tD\t\")")), js());
        // A fill on the primary banner slot alone is enough to mark the native banner view as
        // added.
        assertTrue(SdkActivity.m_bNativeBannerViewAdded);
    }

    /**
     * Only the network banner's failure reaches JS; the native slot failures report nothing.
     */
    @Test
    public void failuresFallBackAlongTheirChains() {
        launch();
        spyAllSlots();
        // The first native slot falls back to loading the second.
        SdkActivity.m_NativeAdvanceAdsAd.listener.onAdFailed(1, "no fill");
        verify(SdkActivity.m_NativeAdvanceAdsAd2).loadAd();
        // The second native slot ends its chain by showing an interstitial instead.
        SdkActivity.m_NativeAdvanceAdsAd2.listener.onAdFailed(1, "no fill");
        verify(SdkActivity.m_InterstitialAd).showAd();
        SdkActivity.m_NativeAdvanceBannerAd.listener.onAdFailed(1, "no fill");
        verify(SdkActivity.m_NativeAdvanceBannerAd2).loadAd();
        // The second banner slot ends its chain without retrying the first, as the never() check
        // confirms.
        SdkActivity.m_NativeAdvanceBannerAd2.listener.onAdFailed(1, "no fill");
        verify(SdkActivity.m_NativeAdvanceBannerAd, never()).loadAd();

        SdkActivity.SetShowBanner(true);
        BannerAd banner = SdkActivity.m_BannerAd = spy(SdkActivity.m_BannerAd);
        // A failed network banner is destroyed and detached and hands over to the first native
        // banner slot; this accounts for the single loadAd expected below.
        banner.listener.onAdFailed(1, "no fill");
        verify(SdkActivity.m_NativeAdvanceBannerAd).loadAd();
        verify(banner).destroyAd();
        assertNull(SdkActivity.m_BannerView.getParent());
        assertEquals(Collections.singletonList(adlog("fail\tbanner3\tinsertads3")), js());
    }

    /**
     * A native banner fill comes first, so the network banner has a native one to displace.
     */
    @Test
    public void aBannerIsMadeLoadedShownClickedAndClosed() {
        launch();
        SdkActivity.m_NativeAdvanceBannerAd.listener.onAdSuccess(new Ad(null, "i.png", "T", "D", "Go").list());
        // Every BannerAd built inside this block is a Mockito mock whose getAdView returns a plain
        // view, so its listener can be captured and driven by hand.
        try (MockedConstruction<BannerAd> made = mockConstruction(BannerAd.class,
                (mock, context) -> when(mock.getAdView()).thenReturn(new View(activity)))) {
            SdkActivity.SetShowBanner(true);
            BannerAd banner = made.constructed().get(0);
            verify(banner).loadAd();
            assertSame(SdkActivity.m_FrameLayout, SdkActivity.m_BannerView.getParent());
            ArgumentCaptor<IBannerAdListener> listener = ArgumentCaptor.forClass(IBannerAdListener.class);
            verify(banner).setAdListener(listener.capture());
            // Showing the network banner takes the native banner's view out of the layout.
            listener.getValue().onAdShow();
            assertNull(SdkActivity.m_NativeAdvanceBannerAdView.getParent());
            listener.getValue().onAdClick();
            // Closing detaches and destroys the banner. JS gets show, click and close adlogs
            // tagged banner3 and insertads3, with one OnAdClose("Banner") before the click line.
            listener.getValue().onAdClose();
            assertNull(SdkActivity.m_BannerView.getParent());
            verify(banner).destroyAd();
        }
        assertEquals(Arrays.asList(sdk("OnNativeBannerInfo(\"i.png\t\tT\tD\tGo\")"), adlog("show\tbanner3\tinsertads3"),
                sdk("OnAdClose(\"Banner\")"), adlog("click\tbanner3\tinsertads3"), adlog("close\tbanner3\tinsertads3")), js());
    }

    /**
     * SetShowBanner(false) tears down both banner kinds at once: the native data is released and
     * cleared, both views are detached and the network banner is destroyed. The second JS line,
     * right after the native info, is OnAdClose for the banner.
     */
    @Test
    public void hidingTheBannerRemovesAndDestroysBothKinds() {
        launch();
        Ad nativeBanner = new Ad(null, "i.png", "T", "D", "Go");
        SdkActivity.m_NativeAdvanceBannerAd.listener.onAdSuccess(nativeBanner.list());
        SdkActivity.SetShowBanner(true);
        BannerAd banner = SdkActivity.m_BannerAd = spy(SdkActivity.m_BannerAd);
        SdkActivity.SetShowBanner(false);
        assertTrue(nativeBanner.released);
        assertNull(SdkActivity.m_INativeBannerAdData);
        assertNull(SdkActivity.m_BannerView.getParent());
        assertNull(SdkActivity.m_NativeAdvanceBannerAdView.getParent());
        verify(banner).destroyAd();
        assertEquals(sdk("OnAdClose(\"Banner\")"), js().get(1));
    }

    /**
     * Repeated calls with the same value change nothing. Two trues attach the native view once,
     * where a second addView of an attached view would throw, and two falses detach it. A later
     * true attaches it again.
     */
    @Test
    public void setShowIniterAddsAndRemovesTheNativeViewOnceEachWay() {
        launch();
        SdkActivity.setShowIniter(true);
        SdkActivity.setShowIniter(true);
        assertSame(SdkActivity.m_FrameLayout, SdkActivity.m_NativeAdvanceAdsAdView.getParent());
        SdkActivity.setShowIniter(false);
        SdkActivity.setShowIniter(false);
        assertNull(SdkActivity.m_NativeAdvanceAdsAdView.getParent());
        SdkActivity.setShowIniter(true);
        assertSame(SdkActivity.m_FrameLayout, SdkActivity.m_NativeAdvanceAdsAdView.getParent());
    }

    /**
     * The resume flag keeps the return from the video from bringing up a splash.
     */
    @Test
    public void rewardVideoCallbacksReachJsAndArmTheResumeFlag() {
        launch();
        IRewardVideoAdListener video = SdkActivity.m_RewardVideoAd.listener;
        video.onAdSuccess();
        video.onVideoPlayComplete();
        video.onVideoPlayError("x");
        video.onAdClick(1);
        video.onLandingPageOpen();
        video.onAdFailed("x");
        // None of these six callbacks sends anything to JS.
        assertTrue(js().isEmpty());
        // Start, reward, close and landing-page close each set m_bResumeSkipSplash.
        assertTrue(armsResumeFlag(video::onVideoPlayStart));
        assertTrue(armsResumeFlag(video::onReward));
        assertTrue(armsResumeFlag(() -> video.onVideoPlayClose(1)));
        assertTrue(armsResumeFlag(video::onLandingPageClose));
        // A numbered failure leaves the flag down, but it still asks JS to preload again and logs
        // the failure.
        assertFalse(armsResumeFlag(() -> video.onAdFailed(1, "no fill")));
        // JS is handed the literal szRet as the ad name in both OnAdReward and OnAdClose. Every
        // close or failure sends DelayPreload before anything else.
        String preload = sdk("DelayPreload(\"TypeReward\")"), close = sdk("OnAdClose(\"szRet\")");
        assertEquals(Arrays.asList(adlog("show\tvtype\tvideo"), sdk("OnAdReward(\"szRet\")"), adlog("reward\tvtype\tvideo"),
                preload, close, adlog("close\tvtype\tvideo"), preload, close, adlog("close\tvtype\tvideo"),
                preload, adlog("fail\tvtype\tvideo")), js());
    }

    /**
     * A click destroys the current interstitial and replaces it with a newly built one that is
     * loaded at once.
     */
    @Test
    public void interstitialCallbacksReachJsAndAClickMakesAFreshOne() {
        launch();
        IInterstitialAdListener ad = SdkActivity.m_InterstitialAd.listener;
        // The listener is read before the spy replaces the slot. Callbacks therefore come from the
        // original listener, while destroyAd lands on the spy that the slot now holds.
        InterstitialAd clicked = SdkActivity.m_InterstitialAd = spy(SdkActivity.m_InterstitialAd);
        ad.onAdReady();
        ad.onAdFailed("x");
        ad.onAdShow();
        ad.onAdClose();
        ad.onAdFailed(1, "no fill");
        // Inside this block every InterstitialAd constructed is a mock, so the one built by the
        // click can be compared with the slot.
        try (MockedConstruction<InterstitialAd> made = mockConstruction(InterstitialAd.class)) {
            ad.onAdClick();
            verify(clicked).destroyAd();
            assertSame(made.constructed().get(0), SdkActivity.m_InterstitialAd);
            verify(SdkActivity.m_InterstitialAd).loadAd();
        }
        String preload = sdk("DelayPreload(\"TypeInterstitial\")");
        // On close and on failure, DelayPreload comes before the adlog; the click sends only its
        // adlog, and ready and the string failure send nothing.
        assertEquals(Arrays.asList(adlog("show\tsuccess3\tinsertads3"), preload, adlog("close\tsuccess3\tinsertads3"),
                preload, adlog("fail\tsuccess3\tinsertads3"), adlog("click\tsuccess3\tinsertads3")), js());
    }

    /**
     * This slot sends no adlog. Its only JS lines are show, close, and a DelayPreload after the
     * close and after the numbered failure; here the close comes before its preload.
     */
    @Test
    public void interstitialVideoCallbacksReachJsAndItsCloseArmsTheResumeFlag() {
        launch();
        IInterstitialVideoAdListener video = SdkActivity.m_InterstitialVideoAd.listener;
        video.onAdReady();
        video.onAdClick();
        video.onVideoPlayComplete();
        video.onAdFailed("x");
        video.onAdShow();
        assertTrue(armsResumeFlag(video::onAdClose));
        video.onAdFailed(1, "no fill");
        String preload = sdk("DelayPreload(\"TypeInterstitialVideo\")");
        assertEquals(Arrays.asList(sdk("OnAdShow(\"szRet\")"), sdk("OnAdClose(\"szRet\")"), preload, preload), js());
    }
}
