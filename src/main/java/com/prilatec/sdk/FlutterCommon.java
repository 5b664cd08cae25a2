/*
 * Bridges a Flutter app to the native ad SDK over method channels. One control channel with a
 * fixed name is set up by initChannel. It answers some calls from Dart at once, such as consent
 * and debug settings or the activity class name. For a banner, interstitial, reward or Google GDPR
 * request it creates a handler bound to its own channel and replies with that channel's name so
 * Dart can open it next. The activity and engine given to the constructor are shared by every
 * handler made here, and initChannel must run before Dart sends any call.
 */
package com.prilatec.sdk;

import android.app.Activity;

import com.prilatec.sdk.adview.FlutterAdView;
import com.prilatec.sdk.adview.flutterwidget.FlutterBannerWidgetFactory;
import com.prilatec.sdk.interstitial.FlutterInterstitial;
import com.prilatec.sdk.reward.FlutterReward;
import com.prilatec.sdk.userinfo.consent.Consent;
import com.prilatec.sdk.userinfo.consent.FlutterGoogleGDPRConsent;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.UUID;

public class FlutterCommon {
    private Activity mActivity = null;
    private MethodChannel mChannel;
    private FlutterEngine mFlutterEngine = null;
    /**
     * Prefix for per-feature channel names; a random UUID is appended so each banner, interstitial
     * or reward handler gets its own channel.
     */
    private String chanNmPrefix = "com.bidmad.sdk/";
    /**
     * Name of the single control channel that Dart must open to reach this class.
     */
    private String defualtChannelNm = "com.bidmad.sdk.common/Flutter";

    private boolean initBannerWidgetFactory = false;

    /**
     * Instantiates a new Flutter common.
     *
     * @param activity the activity
     * @param flutterEngine the Flutter engine
     */
    public FlutterCommon(Activity activity, FlutterEngine flutterEngine) {
        this.mActivity = activity;
        this.mFlutterEngine = flutterEngine;
    }

    /**
     * Init channel.
     *
     * @param binaryMessenger the binary messenger
     */
    public void initChannel(BinaryMessenger binaryMessenger){
        // The null check keeps repeated calls from replacing the handler, so only the first
        // messenger passed is used and later ones are ignored.
        if(mChannel ==null) {
            mChannel = new MethodChannel(binaryMessenger,this.defualtChannelNm);
            mChannel.setMethodCallHandler(
                new MethodChannel.MethodCallHandler() {
                    @Override
                    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                        //result 는 플러터에서 요청한 메소드에 대한 결과값
                        switch (call.method) {
                            case "initBannerChannel": // 배너 Listener 채널 연결
                                // Each init case replies through result inside the private
                                // initChannel, so no reply is sent here.
                                initChannel("Banner", binaryMessenger, result);
                                break;
                            case "initBannerWidget":
                                initChannel("BannerWidget", binaryMessenger, result);
                                break;
                            case "initInterstitialChannel": //Interstitial Listener 채널 연결
                                initChannel("Interstitial", binaryMessenger, result);
                                break;
                            case "initRewardChannel": //Reward Listener 채널 연결
                                initChannel("Reward", binaryMessenger, result);
                                break;
                            case "setUseArea": // gdpr 공통 설정
                                // The argument must be a non-null Boolean, because unboxing
                                // happens before any reply is sent.
                                setUseArea((Boolean) call.arguments);
                                result.success(null);
                                break;
                            case "setGDPRSetting": // gdpr 공통 설정
                                setGDPRSetting((Boolean) call.arguments);
                                result.success(null);
                                break;
                            case "initGDPRforGoogle": //Google GDPR 리스너 채널 연결
                                initChannel("GoogleGDPR", binaryMessenger, result);
                                break;
                            case "getGDPRSetting":
                                // Replies with the int from Consent as it is, without mapping it
                                // to a name.
                                result.success(getGDPRSetting());
                                break;
                            case "getActivity": //어플리케이션 Activity 값 요청
                                Activity activity = getActivity();
                                if (activity ==null){
                                    // Replies with a Flutter error when no activity was supplied;
                                    // otherwise it replies with the activity's fully qualified
                                    // class name.
                                    result.error("s1","s2","");
                                }else {
                                    result.success(activity.getClass().getName());
                                }
                                break;
                            case "setDebugging": // 디버깅 모드 설정
                                // Reads the isDebug key from a map argument; the flag lands in
                                // static Common state, so it applies to the whole SDK and not just
                                // this instance.
                                setDebugging((Boolean) call.argument("isDebug"));
                                result.success(null);
                                break;
                            default:
                                result.notImplemented();
                                break;
                        }
                    }
                });
            }
    }

    /**
     * Gets activity.
     *
     * @return the activity
     */
    public Activity getActivity() {
        return this.mActivity;
    }



    /**
     * Sets debugging.
     *
     * @param enabled the enabled
     */
    public void setDebugging(boolean enabled) {
        Common.setDebugging(enabled);
    }

    /**
     * Init channel.
     *  @param type the type
     * @param binaryMessenger the binary messenger
     * @param result the result sent back to Flutter
     */
    private void initChannel(String type, BinaryMessenger binaryMessenger, MethodChannel.Result result) {
        // For example, the name becomes com.bidmad.sdk/ followed by a 36-character random UUID
        // string, so two banners do not share a channel.
        final String channelNm = this.chanNmPrefix + UUID.randomUUID().toString();
        switch (type) {
            case "Banner":
                // A new FlutterAdView is made on every call, and Dart reaches it through the
                // channel name returned below.
                FlutterAdView flutterAdView = new FlutterAdView(getActivity());
                flutterAdView.initChannel(binaryMessenger, channelNm);
                result.success(channelNm);
                break;
            case "BannerWidget":
                // The flag is per instance, so the view factory is registered once for each
                // instance and its engine.
                if(initBannerWidgetFactory == false){
                    // Dart must create platform views with the view type BidmadBannerWidget to get
                    // these banners; the reply for this case carries no channel name.
                    mFlutterEngine.getPlatformViewsController().getRegistry().registerViewFactory("BidmadBannerWidget", new FlutterBannerWidgetFactory(getActivity(), binaryMessenger));
                    initBannerWidgetFactory = true;
                }
                result.success(null);
                break;
            case "Interstitial":
                FlutterInterstitial flutterInterstitial = new FlutterInterstitial(getActivity());
                flutterInterstitial.initChannel(binaryMessenger, channelNm);
                result.success(channelNm);

                break;
            case "Reward":
                FlutterReward flutterReward = new FlutterReward(getActivity());
                flutterReward.initChannel(binaryMessenger, channelNm);
                result.success(channelNm);
                break;
            case "GoogleGDPR":
                // Unlike the other handlers, the Google GDPR handler uses this fixed channel name,
                // so Dart is given the same name on every call.
                final String googleGDPR = "com.bidmad.sdk.GoogleGDPR/Flutter";
                FlutterGoogleGDPRConsent googleGDPRConsent = new FlutterGoogleGDPRConsent(getActivity());
                googleGDPRConsent.initChannel(binaryMessenger);
                result.success(googleGDPR);
                break;
            default:
                // The public switch passes only the five known types, so this branch is reached
                // only if a case is added to one switch but not the other.
                result.error("s1", "s2", null
                );
                break;
        }
    }


    /**
     * Sets use area.
     *
     * @param consentManaged the consent managed
     */
    public void setUseArea(boolean consentManaged) {
        // The Consent object is not kept, so the setting takes effect only through what its
        // two-argument constructor does.
        new Consent(this.mActivity.getApplicationContext(), consentManaged);

    }

    /**
     * Sets gdpr setting.
     *
     * @param consentNo the consent no
     */
    public void setGDPRSetting(boolean consentNo) {
        // A fresh Consent is built from the application context on each call, so nothing is cached
        // in this class between a set and a later get.
        new Consent(this.mActivity.getApplicationContext()).setGdprConsent(consentNo);
    }

    /**
     * Gets gdpr setting.
     *
     * @return the gdpr setting
     */
    public int getGDPRSetting(){
        return new Consent(this.mActivity.getApplicationContext()).getGdprConsentForOtherPlatform();
    }
}
