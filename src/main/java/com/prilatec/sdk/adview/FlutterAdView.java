/*
 * Exposes a BaseAdView banner to a Flutter app through a MethodChannel. initChannel registers a
 * handler that dispatches Dart method names to private steps. makeAdView must come first, since
 * setAdInfo and setInterval use mAdView without a null check. load places the banner bottom-centre
 * in a full-screen RelativeLayout added over the activity content, and the listener relays load,
 * failure and click events to Dart, tagged with the zone id. hideBanner and showBanner only toggle
 * visibility, while removeBanner pauses and detaches the views.
 */
package com.prilatec.sdk.adview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prilatec.sdk.Common;
import com.prilatec.sdk.LogUtil;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterAdView {

    private Activity mActivity;

    private BaseAdView mAdView;
    /**
     * Holds the last value passed to setAdInfo and is sent as the argument of every callback to
     * Dart.
     */
    private String mZoneId;

    private RelativeLayout relativeLayout;

    public FlutterAdView(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Created once in initChannel; the listener callbacks call it, and they can only be wired up
     * through that channel's handler.
     */
    private MethodChannel mChannel;


    /**
     * Replaces any existing banner by pausing it and detaching its views first, then builds a new
     * BaseAdView and container. The listener uses the mAdView field, so after another makeAdView
     * call it acts on the newer banner.
     */
    private void makeAdView() {
        if (mAdView != null) {
            mAdView.onPause();
            removeView();
        }
        mAdView = new BaseAdView(this.mActivity);
        relativeLayout = new RelativeLayout(this.mActivity);
        final AdViewListener mAdViewListener = new AdViewListener() {
            @Override
            public void onLoadAd() {
                LogUtil.write_Log("FlutterBanner" , "onLoadAd");
                mChannel.invokeMethod("onLoadAd",mZoneId);



            }

            @Override
            public void onFailedAd() {
                LogUtil.write_Log("FlutterBanner" , "onFailAd");
                // The banner is paused before Dart is told about the failure.
                mAdView.onPause();

                mChannel.invokeMethod("onFailAd",mZoneId);
            }

            @Override
            public void onClickAd() {
                LogUtil.write_Log("FlutterBanner" , "onClickAd");
                mChannel.invokeMethod("onClickAd",mZoneId);
            }
        };
        mAdView.setAdViewListener(mAdViewListener);
    }




    /**
     * The argument is the whole call.arguments object turned into a string.
     */
    private void setAdInfo(String info) {
        mZoneId = info;
        mAdView.setAdInfo(info);
    }

    private void setInterval(int sec) {
        LogUtil.write_Log("FlutterBanner" , "sec = "+sec);
        mAdView.setInterval(sec);
    }

    /**
     * bottomMargin is in dp and is converted to pixels; for example, y = 50 at density 2.75 gives
     * 137 px. The previous container is removed first, so repeated loads do not stack overlays.
     */
    private void load(final int bottomMargin) {
        LogUtil.write_Log("FlutterBanner" , " Flutter addView ");

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeView();

                if (mAdView != null) {
                    mAdView.load();

                    relativeLayout = new RelativeLayout(mActivity);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);

                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Horizontally centred and pinned to the bottom, lifted by the margin, inside
                    // a container that fills the content area.
                    rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                    rlp.setMargins(0, 0, 0, (int) (bottomMargin * (mActivity.getResources().getDisplayMetrics().density)));

                    mAdView.setLayoutParams(rlp);
                    relativeLayout.addView(mAdView);

                    mActivity.addContentView(relativeLayout, params);
                }
            }
        });
    }

    /**
     * Widget 전용 로드
     */
    private void loadWidget() {
        // Same steps as load, but without bottom alignment or a margin, so the banner sits at the
        // top centre of its container.
        LogUtil.write_Log("FlutterBanner" , " Flutter addView for Widget ");

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeView();

                if (mAdView != null) {
                    mAdView.load();

                    relativeLayout = new RelativeLayout(mActivity);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);

                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);

                    mAdView.setLayoutParams(rlp);
                    relativeLayout.addView(mAdView);

                    mActivity.addContentView(relativeLayout, params);
                }
            }
        });
    }

    /**
     * Does nothing for views that are not attached. Views created by the runOnUiThread callers are
     * only touched on the UI thread.
     */
    public void removeView() {



        // The banner must be detached from its old container before load adds it to a new one,
        // because Android refuses to add a View that still has a parent.
        if (mAdView != null && mAdView.getParent() != null) {
            // Remove banner AD from screen
            LogUtil.write_Log("" , "Flutter banner AD remove : ");
            ViewGroup viewGroup = (ViewGroup) mAdView.getParent();
            viewGroup.removeView(mAdView);
        }

        if (relativeLayout != null && relativeLayout.getParent() != null) {
            // Remove the container layout from screen
            LogUtil.write_Log("" , "Flutter banner AD remove Layout : ");

            ViewGroup viewGroup = (ViewGroup) relativeLayout.getParent();
            viewGroup.removeView(relativeLayout);
        }
    }

    /**
     * Pauses and detaches but keeps mAdView, so a later load can attach the same banner again
     * without makeAdView.
     */
    public void removeBanner() {
        LogUtil.write_Log("" , "Flutter AdView Hide : ");

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdView != null) {
                    mAdView.onPause();
                    removeView();
                }


            }
        });
    }
    /**
     * Sets both views to GONE but leaves them attached and not paused, unlike removeBanner.
     */
    public void hideBannerView() {
        LogUtil.write_Log("" , "Flutter AdView Hide : ");

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdView != null) {
                    mAdView.setVisibility(View.GONE);

                }
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.GONE);
                }
            }
        });

    }
    public void showBannerView() {
        LogUtil.write_Log("" , "Flutter AdView Show : ");

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdView != null) {
                    mAdView.setVisibility(View.VISIBLE);

                }
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Turns on SDK debugging on every call, but only the first call creates the channel; later
     * calls with another messenger or name are ignored.
     */
    public void initChannel(BinaryMessenger messenger, String channelName) {
        Common.setDebugging(true);
        if(mChannel == null) {
            mChannel = new MethodChannel(messenger, channelName);
            mChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
                @Override
                public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                    switch (call.method) {
                        case "makeAdView" :
                            makeAdView();
                            break;
                        case "load" :
                            // The "y" argument is the bottom margin in dp.
                            load((Integer)call.argument("y"));
                            break;
                        case "setAdInfo" :
                            setAdInfo(call.arguments.toString());
                            break;
                        case "setInterval" :
                            setInterval((Integer)call.argument("sec"));
                            break;
                        case "hideBanner" :
                            hideBannerView();
                            break;
                        case "removeBanner" :
                            removeBanner();
                            break;

                        case "showBanner" :
                            showBannerView();
                            break;

                        // Unknown methods return after notImplemented so that success is not sent
                        // as well. Every known method replies success(null) at once, before any
                        // work posted to the UI thread has run.
                        default:
                            result.notImplemented();
                            return;
                    }
                    result.success(null);
                }
            });
        }
    }


}
