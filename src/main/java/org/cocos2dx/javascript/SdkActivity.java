/*
 * Hosts the Cocos2d-x game surface and connects an Android ad SDK, a game-center SDK and an
 * analytics library to it, with the script side reached through static methods that return
 * strings. Launch runs onCreate, then either a permission request or FetchSplashAd. The splash's
 * dismissal or failure calls StartCocos, which builds every ad object in initAd and starts the
 * game-center login. Ad results go back to script as JavaScript strings built here and evaluated
 * on the GL thread by JsbCallBack. Ad objects, views, ad data and flags are static and shared
 * through m_Activity, and view changes are posted to the UI thread, while m_bResumeSkipSplash
 * decides whether onResume shows a returning-to-app splash.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.umeng.commonsdk.UMConfigure;
import com.yiyu.jndzuida.nearme.gamecenter.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Extends the Cocos2d-x activity, which supplies runOnGLThread and the onCreateView hook used
 * below. The static fields let the script-facing static methods and SDK callbacks reach the one
 * running instance and its views.
 */
public class SdkActivity extends Cocos2dxActivity {
    static String TAG = "jndzd";

    /**
     * Set in onCreate after the duplicate-launch check and read by every static method and SDK
     * callback. A static call made before onCreate has set it would dereference null.
     */
    static SdkActivity m_Activity;


    /**
     * Replaced by each launch or resume splash. StartCocos and the resume splash's dismissal
     * handler destroy the current one.
     */
    SplashAd mSplashAd;

    /**
     * Shared by the launch splash, the resume splash and the rewarded-video fetch parameters.
     */
    private final static int FETCH_TIME_OUT = 3000;
    final static String m_szAppId = "YOUR_APP_ID";
    /**
     * Placement ids passed unchanged to the ad constructors. Each numbered pair below gives a
     * primary slot and the fallback that the primary's failure handler loads.
     */
    final static String m_szSplashPosition = "342415";
    final static String m_szBannerPosition = "347229";
    final static String m_szInterstitialVideoPosition = "305466";
    final static String m_szRewardVideoPosition = "342418";
    final static String m_szInterstitialPosition = "342414";
    final static String m_szNativeAdvanceAdsPosition = "342409";
    final static String m_szNativeAdvanceAdsPosition2 = "342408";
    final static String m_szNativeAdvanceBannerPosition = "342411";
    final static String m_szNativeAdvanceBannerPosition2 = "342410";

    /**
     * These type names are compile-time constants, which is what lets PreloadAds use them as case
     * labels. Script has to send exactly these strings for a preload to happen.
     */
    final static String m_szTypeBanner = "TypeBanner";
    final static String m_szTypeInterstitial = "TypeInterstitial";
    final static String m_szTypeInterstitialVideo = "TypeInterstitialVideo";
    final static String m_szTypeNativeAds = "TypeNativeAds";
    final static String m_szTypeNativeBanner = "TypeNativeBanner";
    final static String m_szTypeReward = "TypeReward";

    
    /**
     * Matched in onRequestPermissionsResult, so only the answer to this request leads on to the
     * splash.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 100;

    private static final String m_szAppSecret = "YOUR_APP_SECRET";

    /**
     * Title and description given to every splash request, both at launch and on resume.
     */
    private static final String APP_TITLE = "姐脑洞最大";
    private static final String APP_DESC = "超好玩的烧脑游戏";

    /**
     * Passed into the ad SDK's init parameters in onCreate.
     */
    boolean bIsDebug = false;
    /**
     * When false, StartCocos skips the game-center init, login and verification requests.
     */
    boolean bUseGameSDK = true;
    /**
     * Filled by CheckAndRequestPermissions with each permission not yet granted. Entries are only
     * ever added.
     */
    private List<String> m_NeedRequestPMSList = new ArrayList<String>();

    /**
     * Primary and fallback native interstitial loaders. Both slots write their loaded data into
     * the same m_INativeAdsAdData field.
     */
    static NativeAdvanceAd m_NativeAdvanceAdsAd;
    static NativeAdvanceAd m_NativeAdvanceAdsAd2;
    /**
     * Inflated once in onCreate. ShowNativeAdvanceAdsView adds it to the content frame and removes
     * it again, and the flag below records whether it is attached.
     */
    static View m_NativeAdvanceAdsAdView;
    static FrameLayout.LayoutParams m_NativeAdvanceAdsAdViewLayoutParam;
    /**
     * True while the native view sits in m_FrameLayout. Adding a view that already has a parent
     * throws, so the add and remove paths check this flag first.
     */
    static boolean m_bNativeAdsViewAdded = false;

    static NativeAdvanceAd m_NativeAdvanceBannerAd;
    static NativeAdvanceAd m_NativeAdvanceBannerAd2;

    /**
     * Inflated once in onCreate and shown at the bottom of the frame by
     * ShowNativeAdvanceBannerView, under the same attach-flag rule as the native interstitial
     * view.
     */
    static View m_NativeAdvanceBannerAdView;
    static FrameLayout.LayoutParams m_NativeAdvanceBannerAdViewLayoutParam;
    static boolean m_bNativeBannerViewAdded = false;

    /**
     * The params are built once in PrepareRewardVideo and reused by every reload that PreloadAds
     * starts.
     */
    static RewardVideoAd m_RewardVideoAd;
    static RewardVideoAdParams m_RewardVideoAdParams;
    static InterstitialAd m_InterstitialAd;

    /**
     * Recreated by every PrepareBanner call, so each show of the standard banner builds a new ad
     * object and a new view.
     */
    static BannerAd m_BannerAd;
    static View m_BannerView;
    static boolean m_bBannerViewAdded = false;
    /**
     * Goes false when the standard banner shows and true when it fails or closes.
     */
    static boolean m_bBannerClosed = false;

    /**
     * The activity's content frame. Every ad view is attached here, on top of the game surface.
     */
    static FrameLayout m_FrameLayout;

    /**
     * Data from whichever slot of a pair loaded last. Closing the ad, or hiding the banner,
     * releases this data and sets the field to null.
     */
    static INativeAdvanceData m_INativeAdsAdData;
    static INativeAdvanceData m_INativeBannerAdData;

    /**
     * Action name and its name/value pairs, written by SdkSetAction and SdkAddEvent.
     */
    static String m_szAction;
    static HashMap<String,String> m_ActionParams = new HashMap<String,String>();

    /**
     * Starts true, so the first onResume after launch skips its splash. onResume sets it back to
     * false after one skip. Ad, login, verification and quit callbacks set it true again, so the
     * next resume after them skips the splash too.
     */
    static boolean m_bResumeSkipSplash = true;

    /**
     * Slot labels put into the native ad reports. success1 or success2 tells which native
     * interstitial slot loaded, and banner1 or banner2 tells which native banner slot loaded.
     */
    static String interLocation = "success1";
    static String bannerLocation = "banner1";

    static  InterstitialVideoAd m_InterstitialVideoAd;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Requested before super.onCreate because window features must be set before the base
        // activity adds its content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // A launch that only brought an existing task to the front finishes this extra instance
        // instead of starting the game twice, before it takes over the static activity, views and
        // content frame that the running game uses.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Assigned only after the duplicate-launch check, so an instance that finishes early never
        // replaces the running one.
        m_Activity = this;
        Log.d(TAG, "onCreate: ");
        // Initialises the analytics library with a key, a channel and a device type before any ad
        // or game work starts.
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "oppo",
			 UMConfigure.DEVICE_TYPE_PHONE, "null");


        // Full-screen, centred params for the native interstitial view.
        m_NativeAdvanceAdsAdViewLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        m_NativeAdvanceAdsAdViewLayoutParam.gravity = Gravity.CENTER;

        // Full width and 150 pixels tall, pinned to the bottom, for the native banner view.
        // LayoutParams sizes are in pixels, so the banner's physical height changes with screen
        // density.
        m_NativeAdvanceBannerAdViewLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 150);
        m_NativeAdvanceBannerAdViewLayoutParam.gravity = Gravity.BOTTOM;

        // Inflated without a parent, so the params built above give these views their layout when
        // they are added to the frame.
        m_NativeAdvanceAdsAdView = getLayoutInflater().inflate(R.layout.ad_native_view,  null);
        m_NativeAdvanceBannerAdView = getLayoutInflater().inflate(R.layout.ad_native_banner_view,  null);

        InitParams initParams = new InitParams.Builder().setDebug(bIsDebug).build();

        // The ad manager is initialised here, before this file creates any splash or ad object.
        MobAdManager.getInstance().init(m_Activity, m_szAppId, initParams);



        // android.R.id.content is the frame that holds the game view, so ads added to it draw over
        // the game.
        m_FrameLayout = m_Activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // The display-cutout mode field exists only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //将要绘制的内容扩展到刘海屏的区域。
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // Runtime permissions exist from API 23. On older systems permissions are granted at
        // install time, so the splash is fetched at once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            CheckAndRequestPermissions();
        }else{
            FetchSplashAd();
        }
    }

    private void CheckAndRequestPermissions(){
        // Only a missing READ_PHONE_STATE below API 29 flips isGranted. So the other two permissions
        // are requested only together with it; otherwise the splash is fetched directly.
        boolean isGranted = true;
        // 动态权限申请
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !hasNecessaryPMSGranted()) {
            m_NeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
            isGranted = false;
        }
        if (ActivityCompat.checkSelfPermission(m_Activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            m_NeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(m_Activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            m_NeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if(isGranted){
            FetchSplashAd();
        }else {
            // Copies the list into an array of the same size for requestPermissions. For example,
            // below API 29 with nothing granted, the array holds READ_PHONE_STATE,
            // WRITE_EXTERNAL_STORAGE and ACCESS_FINE_LOCATION, in that order.
            String[] needRequestPMSArr = new String[m_NeedRequestPMSList.size()];
            m_NeedRequestPMSList.toArray(needRequestPMSArr);
            // isGranted is false only after READ_PHONE_STATE was added, so the array has at least
            // one element here.
            Log.i(TAG, "CheckAndRequestPermissions: "+needRequestPMSArr[0]);
            // The splash is fetched later, in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(m_Activity, needRequestPMSArr, REQUEST_PERMISSIONS_CODE);
        }
    }
    /**
     * True when READ_PHONE_STATE is already granted. Only the pre-API-29 path uses it.
     */
    private boolean hasNecessaryPMSGranted() {
        return ActivityCompat.checkSelfPermission(m_Activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Shows the launch splash. The game starts through StartCocos when the splash is dismissed,
     * when it fails with an error code, or when building it throws.
     */
    private void FetchSplashAd(){
        try {
            SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT)
                    .setTitle(APP_TITLE)
                    .setDesc(APP_DESC)
                    .build();
            mSplashAd = new SplashAd(this, m_szSplashPosition, new ISplashAdListener() {
                @Override
                public void onAdDismissed() {
                    System.out.println("ISplashAdListener::onAdDismissed");
                    Log.i(TAG, "onAdDismissed: StartCocos");
                    // The launch splash starts the game on dismissal without checking
                    // isStartCocos. Only the resume splash checks that flag.
                    StartCocos();
                }

                @Override
                public void onAdFailed(int errorCode, String msg) {
                    System.out.println("ISplashAdListener::onAdFailed: "+errorCode+":"+msg);
                    StartCocos();
                }

                @Override
                public void onAdShow() {
                    System.out.println("ISplashAdListener::onAdShow");
                }

                @Override
                public void onAdClick() {
                    System.out.println("ISplashAdListener::onAdClick");
                }

                // This one-argument failure only logs. Only the overload that takes an error code
                // starts the game.
                @Override
                public void onAdFailed(String msg) {
                    System.out.println("ISplashAdListener::onAdFailed: "+ msg);
                }

                @Override
                public void onAdShow(String msg) {
                    System.out.println("ISplashAdListener::onAdShow: "+ msg);
                }
            }, splashAdParams);
        } catch (Exception exception) {
            // An exception while building the splash starts the game directly, so launch never
            // waits on the ad.
            StartCocos();
        }
    }

    /**
     * Set once StartCocos has run. The resume splash reads it to choose between only tearing the
     * splash down and starting the game.
     */
    boolean isStartCocos = false;
    /**
     * Starts the game-side services once a splash ends. Every call rebuilds all ad objects through
     * initAd and repeats the game-center init and login, so the resume-splash callbacks check
     * isStartCocos before calling it.
     */
    private void StartCocos(){
        Log.i(TAG, "StartCocos: 33");
        // The finished splash is destroyed before the game's ad objects are created.
        if(mSplashAd != null){
            Log.i(TAG, "StartCocos: 44");
            mSplashAd.destroyAd();
        }
        Log.i(TAG, "StartCocos: 12");
        // ShowAd and PreloadAds dereference the objects created here, so they depend on this step
        // having run first.
        initAd();
        Log.i(TAG, "StartCocos: 11");
        isStartCocos = true;
        if (bUseGameSDK)
        {
            Log.i(TAG, "StartCocos: bUseGameSDK");
            // The login and verification requests are sent one after the other. Their callbacks
            // set m_bResumeSkipSplash, so coming back from the game-center screens does not show a
            // splash.
            GameCenterSDK.init(m_szAppSecret, this);
            GameCenterSDK.getInstance().doLogin(SdkActivity.this, new ApiCallback() {
                @Override
                public void onSuccess(String result) {
                    System.out.println("doLogin 1");
                    m_bResumeSkipSplash = true;
                }

                @Override
                public void onFailure(String msg, int code) {
                    System.out.println("doLogin 1");
                    m_bResumeSkipSplash = true;
                }

            });
            GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
                @Override
                public void onSuccess(String result) {
                    m_bResumeSkipSplash = true;
                    try{
                        // The result is parsed as an integer and compared with 18, and both
                        // branches only print. A result that is not a number is caught and its
                        // stack trace printed.
                        if (Integer.parseInt(result) < 18) {
                            System.out.println("doGetVerifiedInfo 1");
                        } else {
                            System.out.println("doGetVerifiedInfo 2");
                        }
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String msg, int code) {
                    m_bResumeSkipSplash = true;
                    // Only codes 1012 and 1013 print their own line. Any other failure code just
                    // sets the flag.
                    if(code == 1012){
                        System.out.println("doGetVerifiedInfo 3");
                    }else if(code == 1013){
                        System.out.println("doGetVerifiedInfo 4");
                    }
                }
            });

        }
    }

    /**
     * Queues a script string on the GL thread, where the Cocos2d-x script engine runs, so SDK and
     * UI-thread callbacks never evaluate script themselves. An exception from evaluation is logged
     * and not rethrown.
     */
    private static void JsbCallBack(final String script) {
        m_Activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("JsbCallBack: "+script);
                try {
                    Cocos2dxJavascriptJavaBridge.evalString(script);
                }catch (Exception ex){
                    Log.e(TAG, "JsbCallBack err: ", ex);
                }
            }});
    }

    // Escapes text so it can be embedded in a double-quoted JS string literal
    private static String EscapeJsString(String s) {
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again. Example: a, quote, b, backslash, newline comes out as a, backslash,
        // quote, b, two backslashes, backslash, n. If the quote step ran first, the backslash step
        // would double the backslash before the quote and end the literal early.
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Creates the primary native interstitial loader without starting a load. ShowAd("Native") or
     * PreloadAds starts the load, and the ad is shown as soon as the load succeeds.
     */
    private static void PrepareNativeAdvanceAds() {
        m_NativeAdvanceAdsAd = new NativeAdvanceAd(m_Activity, m_szNativeAdvanceAdsPosition, new INativeAdvanceLoadListener() {
            @Override
            public void onAdFailed(int code, String msg) {
                System.out.println("INativeAdvanceLoadListener::onAdFailed: " + code + ":" + msg);
                // On failure the fallback slot loads. That slot's own failure shows the standard
                // interstitial, so one native request ends in one of three ads or in none.
                m_NativeAdvanceAdsAd2.loadAd();
            }

            @Override
            public void onAdSuccess(final List<INativeAdvanceData> list) {
                System.out.println("INativeAdvanceLoadListener::onAdSuccess");
                // A null or empty list is ignored, so nothing is shown and no fallback load
                // starts.
                if (list != null && list.size() > 0)
                {
                    m_INativeAdsAdData = list.get(0);
                    //广告对象是否有效，true 有效，false无效。
                    if (m_INativeAdsAdData != null && m_INativeAdsAdData.isAdValid()) {
                        // Builds image URL, title, description and button text joined by tabs. A
                        // missing part is left empty but keeps its tab, so script can split by
                        // position. Example: image u, title T, no description and button B give u
                        // TAB T TAB TAB B.
                        String szRet = "";
                        interLocation = "success1";
                        List<INativeAdFile> imgFiles = m_INativeAdsAdData.getImgFiles();
                        if (imgFiles != null && imgFiles.size() > 0)
                        {
                            INativeAdFile iNativeAdFile = imgFiles.get(0);
                            System.out.println("Img file: "+iNativeAdFile.getUrl());
                            szRet = iNativeAdFile.getUrl();
                        }
                        // The logo URL is only logged. It is not part of the string sent to
                        // script.
                        INativeAdFile logoFile = m_INativeAdsAdData.getLogoFile();
                        if (logoFile != null)
                        {
                            System.out.println("Logo file: "+logoFile.getUrl());
                        }
                        szRet += "\t";
                        String tmpString = m_INativeAdsAdData.getTitle();
                        if (tmpString != null){
                            szRet += tmpString;
                        }
                        szRet += "\t";
                        tmpString = m_INativeAdsAdData.getDesc();
                        if (tmpString != null){
                            szRet += tmpString;
                        }
                        szRet += "\t";
                        tmpString = m_INativeAdsAdData.getClickBnText();
                        if (tmpString != null){
                            szRet += tmpString;
                        }
                        // Script gets the info string first, and then the native view is attached
                        // and bound.
                        JsbCallBack("window['SdkController'].OnNativeAdsInfo(\"" + EscapeJsString(szRet) + "\")");
                        ShowNativeAdvanceAdsAd();
                    }
                }
            }
        });
    }

        /**
         * Fallback native interstitial slot, which only the primary slot's failure loads. It sends
         * the same four-field string as the primary without logging the logo. Its failure shows
         * the standard interstitial that initAd created earlier.
         */
        private static void PrepareNativeAdvanceAds2() {
        m_NativeAdvanceAdsAd2 = new NativeAdvanceAd(m_Activity, m_szNativeAdvanceAdsPosition2, new INativeAdvanceLoadListener() {
            @Override
            public void onAdFailed(int code, String msg) {
                System.out.println("INativeAdvanceLoadListener::onAdFailed: " + code + ":" + msg);
                // Called whether or not the interstitial has reported ready. The interstitial's
                // own listener then reports its show or failure to script.
                m_InterstitialAd.showAd();

            }

            @Override
            public void onAdSuccess(final List<INativeAdvanceData> list) {
                System.out.println("INativeAdvanceLoadListener::onAdSuccess");
                if (list != null && list.size() > 0)
                {
                    m_INativeAdsAdData = list.get(0);
                    //广告对象是否有效，true 有效，false无效。
                    if (m_INativeAdsAdData != null && m_INativeAdsAdData.isAdValid()) {
                        String szRet = "";
                        // Reports from this ad are tagged as coming from the fallback slot.
                        interLocation = "success2";
                        List<INativeAdFile> imgFiles = m_INativeAdsAdData.getImgFiles();
                        if (imgFiles != null && imgFiles.size() > 0)
                        {
                            INativeAdFile iNativeAdFile = imgFiles.get(0);
                            System.out.println("Img file: "+iNativeAdFile.getUrl());
                            szRet = iNativeAdFile.getUrl();
                        }
                        szRet += "\t";
                        String tmpString = m_INativeAdsAdData.getTitle();
                        if (tmpString != null){
                            szRet += tmpString;
                        }
                        szRet += "\t";
                        tmpString = m_INativeAdsAdData.getDesc();
                        if (tmpString != null){
                            szRet += tmpString;
                        }
                        szRet += "\t";
                        tmpString = m_INativeAdsAdData.getClickBnText();
                        if (tmpString != null){
                            szRet += tmpString;
                        }
                        JsbCallBack("window['SdkController'].OnNativeAdsInfo(\"" + EscapeJsString(szRet) + "\")");
                        ShowNativeAdvanceAdsAd();
                        Log.i(TAG, "onAdSuccess: PrepareNativeAdvanceAds2");
                    }
                }
            }
        });
    }

    /**
     * Primary native banner slot, loaded by PreloadAds for TypeNativeBanner and by the standard
     * banner's failure handler. Its own failure loads the fallback slot.
     */
    private static void PrepareNativeAdvanceBanner() {
        m_NativeAdvanceBannerAd = new NativeAdvanceAd(m_Activity, m_szNativeAdvanceBannerPosition, new INativeAdvanceLoadListener() {
            @Override
            public void onAdFailed(int code, String msg) {
                System.out.println("PrepareNativeAdvanceBanner::onAdFailed: " + code + ":" + msg);
                m_NativeAdvanceBannerAd2.loadAd();
            }

            @Override
            public void onAdSuccess(final List<INativeAdvanceData> list) {
                // As with native interstitials, a null or empty list ends the chain without any
                // fallback load.
                if (list != null && list.size() > 0)
                {
                    m_INativeBannerAdData = list.get(0);
                    //广告对象是否有效，true 有效，false无效。
                    if (m_INativeBannerAdData != null && m_INativeBannerAdData.isAdValid()) {
                        String szRet = "";
                        String szIcon = "";
                        bannerLocation = "banner1";
                        List<INativeAdFile> imgFiles = m_INativeBannerAdData.getImgFiles();
                        if (imgFiles != null && imgFiles.size() > 0)
                        {
                            INativeAdFile iNativeAdFile = imgFiles.get(0);
                            System.out.println("Img file: "+iNativeAdFile.getUrl());
                            szRet = iNativeAdFile.getUrl();
                        }
                        List<INativeAdFile> iconFiles = m_INativeBannerAdData.getIconFiles();
                        if (iconFiles != null && iconFiles.size() > 0)
                        {
                            INativeAdFile iNativeAdFile = iconFiles.get(0);
                            System.out.println("Icon file: "+iNativeAdFile.getUrl());
                            szIcon = iNativeAdFile.getUrl();
                        }
                        // Banner info puts the icon URL first, giving five tab-separated fields:
                        // icon, image, title, description and button text. Example: icon i, image
                        // u, title T, no description and button B give i TAB u TAB T TAB TAB B.
                        szRet = szIcon + "\t" + szRet;
                        szRet += "\t";
                        String tmpString = m_INativeBannerAdData.getTitle();
                        if (tmpString != null){
                            szRet += tmpString;
                        }
                        szRet += "\t";
                        tmpString = m_INativeBannerAdData.getDesc();
                        if (tmpString != null){
                            szRet += tmpString;
                        }
                        szRet += "\t";
                        tmpString = m_INativeBannerAdData.getClickBnText();
                        if (tmpString != null){
                            szRet += tmpString;
                        }
                        JsbCallBack("window['SdkController'].OnNativeBannerInfo(\"" + EscapeJsString(szRet) + "\")");
                        ShowNativeAdvanceBannerAd();
                        Log.i(TAG, "onAdSuccess: PrepareNativeAdvanceBanner");
                    }
                }
            }
        });
    }

    /**
     * Fallback native banner slot. Its failure only logs, so the banner chain ends here with
     * nothing shown.
     */
    private static void PrepareNativeAdvanceBanner2() {
        m_NativeAdvanceBannerAd2 = new NativeAdvanceAd(m_Activity, m_szNativeAdvanceBannerPosition2, new INativeAdvanceLoadListener() {
            @Override
            public void onAdFailed(int code, String msg) {
                System.out.println("PrepareNativeAdvanceBanner::onAdFailed: " + code + ":" + msg);
            }

            @Override
            public void onAdSuccess(final List<INativeAdvanceData> list) {
                if (list != null && list.size() > 0)
                {
                    m_INativeBannerAdData = list.get(0);
                    //广告对象是否有效，true 有效，false无效。
                    if (m_INativeBannerAdData != null && m_INativeBannerAdData.isAdValid()) {
                        String szRet = "";
                        String szIcon = "";
                        // Reports from this banner are tagged as coming from the fallback slot.
                        bannerLocation = "banner2";
                        List<INativeAdFile> imgFiles = m_INativeBannerAdData.getImgFiles();
                        if (imgFiles != null && imgFiles.size() > 0)
                        {
                            INativeAdFile iNativeAdFile = imgFiles.get(0);
                            System.out.println("Img file: "+iNativeAdFile.getUrl());
                            szRet = iNativeAdFile.getUrl();
                        }
                        List<INativeAdFile> iconFiles = m_INativeBannerAdData.getIconFiles();
                        if (iconFiles != null && iconFiles.size() > 0)
                        {
                            INativeAdFile iNativeAdFile = iconFiles.get(0);
                            System.out.println("Icon file: "+iNativeAdFile.getUrl());
                            szIcon = iNativeAdFile.getUrl();
                        }
                        szRet = szIcon + "\t" + szRet;
                        szRet += "\t";
                        String tmpString = m_INativeBannerAdData.getTitle();
                        if (tmpString != null){
                            szRet += tmpString;
                        }
                        szRet += "\t";
                        tmpString = m_INativeBannerAdData.getDesc();
                        if (tmpString != null){
                            szRet += tmpString;
                        }
                        szRet += "\t";
                        tmpString = m_INativeBannerAdData.getClickBnText();
                        if (tmpString != null){
                            szRet += tmpString;
                        }
                        JsbCallBack("window['SdkController'].OnNativeBannerInfo(\"" + EscapeJsString(szRet) + "\")");
                        ShowNativeAdvanceBannerAd();
                        Log.i(TAG, "onAdSuccess: PrepareNativeAdvanceBanner2");
                    }
                }
            }
        });
    }

    /**
     * Builds the rewarded video and its fetch params, then starts the first load. Later loads
     * reuse the same params through PreloadAds.
     */
    private static void PrepareRewardVideo() {
        m_RewardVideoAdParams = new RewardVideoAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT).build();
        m_RewardVideoAd = new RewardVideoAd(m_Activity, m_szRewardVideoPosition, new IRewardVideoAdListener() {
            @Override
            public void onAdFailed(int errorCode, String msg) {
                System.out.println("IRewardVideoAdListener::onAdFailed: "+errorCode+":"+msg);
                // Each report passes a tab-joined event name, placement label and ad kind as its
                // second argument, with a space before the closing quote.
                String szRet = "window['SdkController'].OnSendReport(\"adlog\",\"" + "fail\tvtype\tvideo" + " \")";
                // Failure and each close path ask script for DelayPreload rather than reloading
                // here, which leaves the timing of the reload to script.
                JsbCallBack("window['SdkController'].DelayPreload(\"TypeReward\")");
                JsbCallBack(szRet);
            }

            @Override
            public void onAdSuccess() {
                System.out.println("IRewardVideoAdListener::onAdSuccess");
            }

            @Override
            public void onAdFailed(String msg) {
            }

            @Override
            public void onVideoPlayStart() {
                System.out.println("IRewardVideoAdListener::onVideoPlayStart");
                // Set on play start, on reward and on both close paths, so the next onResume skips
                // its splash.
                m_bResumeSkipSplash = true;
                String szRet = "window['SdkController'].OnSendReport(\"adlog\",\"" + "show\tvtype\tvideo"  + " \")";
                JsbCallBack(szRet);
            }

            @Override
            public void onVideoPlayComplete() {
                System.out.println("IRewardVideoAdListener::onVideoPlayComplete");
            }

            @Override
            public void onVideoPlayError(String msg) {
                System.out.println("IRewardVideoAdListener::onVideoPlayError: "+ msg);
            }

            @Override
            public void onAdClick(long extra) {
                System.out.println("IRewardVideoAdListener::onAdClick: "+extra);
            }

            @Override
            public void onReward(Object... objects) {
                // The reward goes to script here, apart from the close notice that the close
                // callbacks send.
                m_bResumeSkipSplash = true;
                System.out.println("IRewardVideoAdListener::onReward");
                JsbCallBack("window['SdkController'].OnAdReward(\"szRet\")");
                String szRet = "window['SdkController'].OnSendReport(\"adlog\",\"" + "reward\tvtype\tvideo"  + " \")";
                JsbCallBack(szRet);
            }

            @Override
            public void onVideoPlayClose(long extra) {
                System.out.println("IRewardVideoAdListener::onVideoPlayClose: "+extra);
                m_bResumeSkipSplash = true;
                JsbCallBack("window['SdkController'].DelayPreload(\"TypeReward\")");
                JsbCallBack("window['SdkController'].OnAdClose(\"szRet\")");
                String szRet = "window['SdkController'].OnSendReport(\"adlog\",\"" + "close\tvtype\tvideo" + " \")";
                JsbCallBack(szRet);
            }

            @Override
            public void onLandingPageOpen() {
                System.out.println("IRewardVideoAdListener::onLandingPageOpen");
            }

            @Override
            public void onLandingPageClose() {
                System.out.println("IRewardVideoAdListener::onLandingPageClose");
                // Sends the same reload request, close notice and report as onVideoPlayClose.
                m_bResumeSkipSplash = true;
                JsbCallBack("window['SdkController'].DelayPreload(\"TypeReward\")");
                JsbCallBack("window['SdkController'].OnAdClose(\"szRet\")");
                String szRet = "window['SdkController'].OnSendReport(\"adlog\",\"" + "close\tvtype\tvideo" + " \")";
                JsbCallBack(szRet);
            }
        });

        // The load starts right away, so a later ShowAd("Reward") can find the ad ready.
        m_RewardVideoAd.loadAd(m_RewardVideoAdParams);
    }

    /**
     * Creates and loads the standard interstitial. A click destroys it and calls this method
     * again, which builds a fresh object and starts its load. The listener reads the static field,
     * which by then points at the new object.
     */
    private static void PrepareInterstitial() {
        m_InterstitialAd = new InterstitialAd(m_Activity, m_szInterstitialPosition);
        m_InterstitialAd.setAdListener(new IInterstitialAdListener() {
            @Override
            public void onAdReady() {
                System.out.println("IInterstitialAdListener::onAdReady");
            }

            @Override
            public void onAdClick() {
                System.out.println("IInterstitialAdListener::onAdClick");
                String szRet = "window['SdkController'].OnSendReport(\"adlog\",\"" + "click\tsuccess3\tinsertads3" + " \")";
                JsbCallBack(szRet);
                // Destroyed before PrepareInterstitial overwrites m_InterstitialAd with a new
                // instance.
                m_InterstitialAd.destroyAd();
                PrepareInterstitial();
            }

            @Override
            public void onAdShow() {
                System.out.println("IInterstitialAdListener::onAdShow");
                String szRet = "window['SdkController'].OnSendReport(\"adlog\",\"" + "show\tsuccess3\tinsertads3" + " \")";
                JsbCallBack(szRet);
            }

            // Close and failure both ask script for DelayPreload rather than reloading here.
            @Override
            public void onAdClose() {
                System.out.println("IInterstitialAdListener::onAdClose");
                JsbCallBack("window['SdkController'].DelayPreload(\"TypeInterstitial\")");
                String szRet = "window['SdkController'].OnSendReport(\"adlog\",\"" + "close\tsuccess3\tinsertads3" + " \")";
                JsbCallBack(szRet);
            }

            @Override
            public void onAdFailed(int errorCode, String msg) {
                System.out.println("IInterstitialAdListener::onAdFailed: "+errorCode+":"+msg);
                JsbCallBack("window['SdkController'].DelayPreload(\"TypeInterstitial\")");
                String szRet = "window['SdkController'].OnSendReport(\"adlog\",\"" + "fail\tsuccess3\tinsertads3" + " \")";
                JsbCallBack(szRet);
            }

            @Override
            public void onAdFailed(String msg) {
            }
        });
        m_InterstitialAd.loadAd();
    }



    /**
     * Creates and loads the interstitial video that ShowAd("Video") shows. Show and close are
     * reported to script, and close and failure ask script to schedule a reload.
     */
    private static void PrepareInterstitialVideo() {
        m_InterstitialVideoAd = new InterstitialVideoAd(m_Activity, m_szInterstitialVideoPosition, new IInterstitialVideoAdListener() {
            @Override
            public void onAdReady() {
                System.out.println("IInterstitialVideoAdListener::onAdReady");
            }

            @Override
            public void onAdShow() {
                System.out.println("IInterstitialVideoAdListener::onAdShow");
                JsbCallBack("window['SdkController'].OnAdShow(\"szRet\")");
            }

            @Override
            public void onAdClick() {
                System.out.println("IInterstitialVideoAdListener::onAdClick");
            }

            @Override
            public void onAdClose() {
                System.out.println("IInterstitialVideoAdListener::onAdClose");
                m_bResumeSkipSplash = true;
                // Script is told about the close before it is asked to schedule a reload.
                JsbCallBack("window['SdkController'].OnAdClose(\"szRet\")");
                JsbCallBack("window['SdkController'].DelayPreload(\"TypeInterstitialVideo\")");

            }

            @Override
            public void onAdFailed(int errorCode, String msg) {
                System.out.println("IInterstitialVideoAdListener::onAdFailed: "+errorCode+":"+msg);
                JsbCallBack("window['SdkController'].DelayPreload(\"TypeInterstitialVideo\")");

            }

            @Override
            public void onAdFailed(String msg) {

            }

            @Override
            public void onVideoPlayComplete() {
                System.out.println("IInterstitialVideoAdListener::onVideoPlayComplete");
            }
        });
        m_InterstitialVideoAd.loadAd();
    }


    /**
     * Builds a new standard banner on each call, adding its view to the content frame before the
     * load starts.
     */
    private static void PrepareBanner() {
        m_BannerAd = new BannerAd(m_Activity, m_szBannerPosition);
        m_BannerAd.setAdListener(new IBannerAdListener() {
            @Override
            public void onAdReady() {
                System.out.println("IBannerAdListener::onAdReady");
            }

            @Override
            public void onAdShow() {
                System.out.println("IBannerAdListener::onAdShow");
                m_bBannerClosed = false;
                String szRet = "window['SdkController'].OnSendReport(\"adlog\",\"" + "show\tbanner3\tinsertads3" + " \")";
                JsbCallBack(szRet);
                // When the standard banner shows, the native banner view is taken down and script
                // is told that the Banner slot closed.
                m_Activity.ShowNativeAdvanceBannerView(false);
                JsbCallBack("window['SdkController'].OnAdClose(\"Banner\")");
            }

            @Override
            public void onAdFailed(final int errorCode, final String msg) {
                System.out.println("IBannerAdListener::onAdFailed: "+errorCode+":"+msg);
                String szRet = "window['SdkController'].OnSendReport(\"adlog\",\"" + "fail\tbanner3\tinsertads3" + " \")";
                JsbCallBack(szRet);
                // On failure the banner view is removed, the primary native banner starts loading
                // as a fallback, and the failed ad is destroyed.
                m_FrameLayout.removeView(m_BannerView);
                m_bBannerViewAdded = false;
                m_bBannerClosed = true;
                m_NativeAdvanceBannerAd.loadAd();
                m_BannerAd.destroyAd();
            }

            @Override
            public void onAdFailed(String msg) {
            }

            @Override
            public void onAdClick() {
                System.out.println("IBannerAdListener::onAdClick");
                String szRet = "window['SdkController'].OnSendReport(\"adlog\",\"" + "click\tbanner3\tinsertads3" + " \")";
                JsbCallBack(szRet);
            }

            @Override
            public void onAdClose() {
                System.out.println("IBannerAdListener::onAdClose");
                // Closing removes the view and destroys the ad, so showing a banner again needs
                // another SetShowBanner(true).
                m_FrameLayout.removeView(m_BannerView);
                m_bBannerViewAdded = false;
                m_bBannerClosed = true;
                m_BannerAd.destroyAd();
                String szRet = "window['SdkController'].OnSendReport(\"adlog\",\"" + "close\tbanner3\tinsertads3" + " \")";
                JsbCallBack(szRet);
            }
        });
        m_BannerView = m_BannerAd.getAdView();
        m_FrameLayout.addView(m_BannerView);
        m_BannerAd.loadAd();
    }


    /**
     * Shows the native banner held in m_INativeBannerAdData. It attaches the banner view, wires
     * the close button and the interaction listener, then binds the data to the container. It does
     * nothing when no valid data is held, as after the close button has released it.
     */
    static void ShowNativeAdvanceBannerAd(){
        Log.i(TAG, "ShowNativeAdvanceBannerAd: "+m_INativeBannerAdData);
        if (m_INativeBannerAdData != null && m_INativeBannerAdData.isAdValid())
        {
            m_Activity.ShowNativeAdvanceBannerView(true);
            // findViewById searches the activity's whole window, so these ids resolve through the
            // inflated banner view once it is in the content frame.
            m_Activity.findViewById(R.id.native_banner_click_close_btn).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The null check means a repeated close does not release the data a
                            // second time.
                            if (m_INativeBannerAdData != null) {
                                m_INativeBannerAdData.release();
                                m_INativeBannerAdData = null;
                            }
                            m_Activity.ShowNativeAdvanceBannerView(false);
                            JsbCallBack("window['SdkController'].OnAdClose(\"Banner\")");
                            String szRet = "window['SdkController'].OnSendReport(\"adlog\",\"" + "close\t"+bannerLocation + "\tinsertads" + " \")";
                            JsbCallBack(szRet);
                        }
                    }
            );

            // Each listener call reads bannerLocation at the moment it fires, so a later load from
            // the other slot changes the label these reports use.
            m_INativeBannerAdData.setInteractListener(new INativeAdvanceInteractListener() {
                @Override
                public void onClick(){
                    System.out.println("NativeAdData::onClick");
                    String szRet = "window['SdkController'].OnSendReport(\"adlog\",\"" + "click\t"+bannerLocation + "\tinsertads" + " \")";
                    JsbCallBack(szRet);
                }
                @Override
                public void onError(int code, String msg){
                    System.out.println("NativeAdData::onError: " + code + ":" + msg);
                    String szRet = "window['SdkController'].OnSendReport(\"adlog\",\"" + "fail\t"+bannerLocation + "\tinsertads" + " \")";
                    JsbCallBack(szRet);
                }

                @Override
                public void onShow(){
                    System.out.println("NativeAdData::onShow Banner");
                    JsbCallBack("window['SdkController'].OnAdShow(\"Banner\")");
                    String szRet = "window['SdkController'].OnSendReport(\"adlog\",\"" + "show\t"+bannerLocation + "\tinsertads" + " \")";
                    JsbCallBack(szRet);
                }
            });

            // The container and both buttons come from the inflated native banner layout. The list
            // given to bindToView holds only the click button.
            NativeAdvanceContainer nativeAdvanceContainer = m_Activity.findViewById(R.id.native_banner_container);
            List<View> clickViews = new ArrayList<View>();
            clickViews.add(m_Activity.findViewById(R.id.native_banner_click_btn));

            //绑定View进行渲染展示。
            m_INativeBannerAdData .bindToView(m_Activity, nativeAdvanceContainer, clickViews);
        }
    }
    /**
     * Follows the same steps as ShowNativeAdvanceBannerAd for the full-screen native ad and
     * reports with interLocation. A click here also hides the view.
     */
    static void ShowNativeAdvanceAdsAd() {
        Log.i(TAG, "ShowNativeAdvanceAdsAd: ShowNativeAdvanceAdsView");
        Log.i(TAG, "ShowNativeAdvanceAdsAd m_INativeAdsAdData: "+ m_INativeAdsAdData);
        if (m_INativeAdsAdData != null && m_INativeAdsAdData.isAdValid()) {
            m_Activity.ShowNativeAdvanceAdsView(true);
            Log.i(TAG, "ShowNativeAdvanceAdsAd: 这里");
            m_Activity.findViewById(R.id.native_click_close_btn).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (m_INativeAdsAdData != null) {
                                m_INativeAdsAdData.release();
                                m_INativeAdsAdData = null;
                            }
                            m_Activity.ShowNativeAdvanceAdsView(false);

                            JsbCallBack("window['SdkController'].OnAdClose(\"Native\")");
                            String szRet = "window['SdkController'].OnSendReport(\"adlog\",\"" + "close\t"+interLocation + "\tinsertads" + " \")";
                            JsbCallBack(szRet);
                        }
                    }
            );
            m_INativeAdsAdData.setInteractListener(new INativeAdvanceInteractListener() {
                @Override
                public void onClick(){
                    System.out.println("NativeAdData::onClick");
                    // A click hides the view, then sends OnAdClose before OnAdClick, in that
                    // order.
                    m_Activity.ShowNativeAdvanceAdsView(false);
                    JsbCallBack("window['SdkController'].OnAdClose(\"Native\")");
                    JsbCallBack("window['SdkController'].OnAdClick(\"Native\")");
                    String szRet = "window['SdkController'].OnSendReport(\"adlog\",\"" + "click\t"+interLocation + "\tinsertads" + " \")";
                    JsbCallBack(szRet);
                }

                @Override
                public void onError(int code, String msg){
                    System.out.println("NativeAdData::onError: " + code + ":" + msg);
                    String szRet = "window['SdkController'].OnSendReport(\"adlog\",\"" + "fail\t"+interLocation + "\tinsertads" + " \")";
                    JsbCallBack(szRet);
                }

                @Override
                public void onShow(){
                    System.out.println("NativeAdData::onShow");
                    JsbCallBack("window['SdkController'].OnAdShow(\"Native\")");
                    String szRet = "window['SdkController'].OnSendReport(\"adlog\",\"" + "show\t"+interLocation + "\tinsertads" + " \")";
                    JsbCallBack(szRet);
                }
            });

            //如果实现了广告点击区域定义，用于定义可以响应点击的View。
            NativeAdvanceContainer nativeAdvanceContainer = m_Activity.findViewById(R.id.native_ads_container);
            List<View> clickViews = new ArrayList<View>();
            clickViews.add(m_Activity.findViewById(R.id.native_click_btn));

            //绑定View进行渲染展示。
            m_INativeAdsAdData .bindToView(m_Activity, nativeAdvanceContainer, clickViews);
        }
    }

    /**
     * Order matters here. The interstitial is created first because the second native slot's
     * failure handler calls m_InterstitialAd.showAd(). Native slots are only created here, while
     * the interstitial, the rewarded video and the interstitial video also start loading.
     */
    private void initAd() {
        PrepareInterstitial();
        PrepareInterstitialVideo();
        // Both slots of each native pair exist before either can load, because the primary's
        // failure handler loads its fallback directly.
        PrepareNativeAdvanceAds();
        PrepareNativeAdvanceAds2();
        PrepareNativeAdvanceBanner();
        PrepareNativeAdvanceBanner2();
        PrepareRewardVideo();
    }

    /**
     * Starts a new action: the name replaces the previous one and all stored params are cleared.
     */
    public static String SdkSetAction(final String szAction){
        m_szAction = szAction;
        m_ActionParams.clear();
        return "";
    }

    /**
     * Adds or overwrites one param. If a name repeats, only the last value is kept.
     */
    public static String SdkAddEvent(final String szName, final String szValue){
        m_ActionParams.put(szName, szValue);

        return "";
    }

    public static String SdkReportAction() {
        return "";
    }

    public static String SdkReportAdsExposure(final String szPosition){
        return "";
    }

    public static String SdkReportAdsRewardComplete(){
        return "";
    }

    /**
     * Runs the game-center call on the UI thread, because this static method may be called from
     * another thread.
     */
    public static void ShowMoreGame(){
        m_Activity.runOnUiThread(
            new Runnable() {
                @Override
                public void run() {
                    GameCenterSDK.getInstance().jumpLeisureSubject();
                }
            }
        );
    }

    /**
     * Returns at once and posts the ad work to the UI thread. An unknown type does nothing. Native
     * only starts a load of the primary slot, and the ad appears when that load succeeds or falls
     * through to a fallback.
     */
    public static String ShowAd(final String szType,final String szPosition){
        System.out.println("SdkActivity::ShowAd: "+szType);
        m_Activity.runOnUiThread(
            new Runnable() {
                @Override
            public void run() {
                switch (szType){
                case "Interstitial":
                    {
                        m_InterstitialAd.showAd();
                        break;
                    }
                case "Video":
                    {
                        m_InterstitialVideoAd.showAd();
                        break;
                    }
                case "Reward":
                    {
                        // Reward is the only type checked for readiness. If it is not loaded,
                        // script gets a tip message instead.
                        if(m_RewardVideoAd != null && m_RewardVideoAd.isReady()) {
                            m_RewardVideoAd.showAd();
                        }
                        else{
                            JsbCallBack("window['SdkController'].OnShowTips(\"广告加载中,稍后再试\")");
                        }
                        break;
                    }
                case "Native":
                    {
                        m_NativeAdvanceAdsAd.loadAd();
                        break;
                    }

                }
            }});
        return "";
    }



    /**
     * Opens the game-center exit flow. Script is told to quit only from its exitGame callback, and
     * the flag makes the next resume skip its splash.
     */
    public static String UserQuitApp(String szReason){
        m_bResumeSkipSplash = true;
        GameCenterSDK.getInstance().onExit(m_Activity, new GameExitCallback() {
            @Override
            public void exitGame() {
                JsbCallBack("window['SdkController'].OnSdkQuitApp()");
            }
        });
        return "";
    }




    /**
     * Showing rebuilds the standard banner through PrepareBanner. Hiding releases the native
     * banner data, removes the native banner view, tells script, then removes and destroys the
     * standard banner if one exists. Both branches run on the UI thread.
     */
    public static String SetShowBanner(final boolean bShow) {
        Log.i(TAG, "SetShowBanner: " + bShow);
        m_Activity.runOnUiThread(
                new Runnable() {
                    public void run() {
                        if (bShow) {
                            PrepareBanner();
                        } else {
                            if (m_INativeBannerAdData != null) {
                                m_INativeBannerAdData.release();
                                m_INativeBannerAdData = null;
                            }
                            Log.i(TAG, "SetShowBanner: hide");
                            m_Activity.ShowNativeAdvanceBannerView(false);
                            JsbCallBack("window['SdkController'].OnAdClose(\"Banner\")");

                            // These null checks cover hiding before any standard banner has been
                            // built.
                            if (m_BannerView != null) {
                                m_FrameLayout.removeView(m_BannerView);
                            }
                            if (m_BannerAd != null) {
                                m_BannerAd.destroyAd();
                            }
                        }
                    }
                }
        );

        return "";
    }

    /**
     * Toggles only the native interstitial view. The ad data stays held, so showing again
     * reattaches the same bound view.
     */
    public static String setShowIniter(final boolean bShow) {
        m_Activity.runOnUiThread(
            new Runnable() {
                public void run() {
                    m_Activity.ShowNativeAdvanceAdsView(bShow);
                }
            }
        );
    return "";
    }

    /**
     * Unlike ShowAd, this runs on the calling thread, except for the Banner case, whose work
     * SetShowBanner posts to the UI thread. An unknown type does nothing.
     */
    public static String PreloadAds(final String szType){
        System.out.println("PreloadAds: "+szType);
        switch (szType) {
            case m_szTypeInterstitial:
                // Interstitial, reward and video loads reuse the objects that already exist.
                // NativeAds and NativeBanner load only the primary slots, whose failures chain to
                // the fallbacks.
                m_InterstitialAd.loadAd();
                break;
            case m_szTypeNativeAds:
                m_NativeAdvanceAdsAd.loadAd();
                break;
            case m_szTypeNativeBanner:
                m_NativeAdvanceBannerAd.loadAd();
                break;
            case m_szTypeReward:
                m_RewardVideoAd.loadAd(m_RewardVideoAdParams);
                break;
            case m_szTypeInterstitialVideo:
                m_InterstitialVideoAd.loadAd();
                break;
            case m_szTypeBanner:
                // Hiding and then showing rebuilds the standard banner from scratch, and the two
                // posted tasks run in this order on the UI thread.
                SetShowBanner(false);
                SetShowBanner(true);
                break;

        }
        return "";
    }

    /**
     * Adds or removes the native interstitial view on the UI thread, guarded by
     * m_bNativeAdsViewAdded so repeated calls have no effect. Example: showing twice leaves one
     * attached view and the flag true, and hiding twice removes the view once and leaves the flag
     * false.
     */
    public void ShowNativeAdvanceAdsView(final boolean bShow){
        m_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean bAdded = false;
                if (bShow)
                {
                    if(m_bNativeAdsViewAdded){
                        // The early returns leave the flag unchanged, so it changes only when the
                        // frame actually changed.
                        return;
                    }
                    m_FrameLayout.addView(m_NativeAdvanceAdsAdView, m_NativeAdvanceAdsAdViewLayoutParam);
                    bAdded = true;
                }else{
                    if(m_bNativeAdsViewAdded==false){
                        return;
                    }
                    m_FrameLayout.removeView(m_NativeAdvanceAdsAdView);
                }

                m_bNativeAdsViewAdded = bAdded;
            }
        });
    }

    /**
     * Banner version of ShowNativeAdvanceAdsView, with the same guard, the same early returns and
     * the same flag rules.
     */
    public void ShowNativeAdvanceBannerView(final boolean bShow){
        m_Activity.runOnUiThread(new Runnable() {


            @Override
            public void run() {
                boolean bAdded = false;
                if (bShow)
                {
                    if(m_bNativeBannerViewAdded){
                        return;
                    }
                    m_FrameLayout.addView(m_NativeAdvanceBannerAdView, m_NativeAdvanceBannerAdViewLayoutParam);
                    bAdded = true;
                }
                else{
                    if(m_bNativeBannerViewAdded==false){
                        return;
                    }
                    m_FrameLayout.removeView(m_NativeAdvanceBannerAdView);
                }

                m_bNativeBannerViewAdded = bAdded;
            }
        });
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Create a stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        // The config chosen above asks for 5, 6 and 5 bits of red, green and blue, no alpha, a
        // 16-bit depth buffer and an 8-bit stencil buffer. The wrapper then receives the surface
        // and the activity.
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    @Override
    protected void onStart() {
        // The lifecycle callbacks from here on forward to the SDKWrapper singleton alongside the
        // Cocos2d-x base class.
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onDestroy(){
        // SDKWrapper is torn down only when this instance is the task root, so a finishing
        // instance that is not the root leaves the wrapper running.
        MobAdManager.getInstance().exit(this);
        super.onDestroy();

        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
        System.out.println("SdkActivity::onResume");
        // One skip is used up each time the flag is set. The flag is cleared here, so the next
        // resume without a new ad, login or quit event shows a splash.
        if (m_bResumeSkipSplash)
        {
            m_bResumeSkipSplash = false;
            return;
        }

        try{
            SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT)
                    .setTitle(APP_TITLE)
                    .setDesc(APP_DESC)
                    .build();
            // The previous splash is destroyed before a new one replaces it. Any exception in this
            // block is caught and ignored, which leaves the game as it is.
            mSplashAd.destroyAd();
            // 创建开屏广告实例，传入广告位Id和SplashAdListener
            mSplashAd = new SplashAd(this, m_szSplashPosition,    new ISplashAdListener() {
                @Override
                public void onAdDismissed() {
                    System.out.println("ISplashAdListener::onAdDismissed onResume");
                    // Once the game is running, dismissing the resume splash only destroys it.
                    // Before that, this splash takes over starting the game.
                    if(isStartCocos){
                        Log.i(TAG, "onAdDismissed: asdf");
                        mSplashAd.destroyAd();
                    }else{
                        Log.i(TAG, "onAdDismissed: fasdfa");
                        StartCocos();
                    }
                }

                @Override
                public void onAdFailed(int errorCode, String msg) {
                    // A failure here leaves a running game as it is. If this splash replaced the
                    // launch one before the game started, it starts the game.
                    System.out.println("ISplashAdListener::onAdFailed: "+errorCode+":"+msg);
                    if(!isStartCocos){
                        StartCocos();
                    }
                }

                @Override
                public void onAdShow() {
                    System.out.println("ISplashAdListener::onAdShow");
                }

                @Override
                public void onAdClick() {
                    System.out.println("ISplashAdListener::onAdClick");
                }

                @Override
                public void onAdFailed(String msg) {
                    System.out.println("ISplashAdListener::onAdFailed: "+ msg);
                }

                @Override
                public void onAdShow(String msg) {
                    System.out.println("ISplashAdListener::onAdShow: "+ msg);
                }
            }, splashAdParams);
        }
        catch (Exception ex){

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        // super is not called, so Back never closes the activity by itself. It always goes through
        // the game-center exit flow.
        UserQuitApp("quit");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == REQUEST_PERMISSIONS_CODE){
            // The splash is fetched whatever the grant results are, so a denial still leads on to
            // the game.
            FetchSplashAd();
        }
    }
}
