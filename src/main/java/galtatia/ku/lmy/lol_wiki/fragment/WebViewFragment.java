/*
 * Hosts a WebView page chosen by a URL from the host activity's intent or the fragment arguments,
 * alongside an ad WebView, and logs an analytics event when its view is created. onCreateView
 * reads the URL, flags and title, then configures the main WebView and shows or hides the ad view.
 * It then chooses how to load the page by matching substrings of the URL: some pages open with a
 * GET, and others receive a URL-encoded app_id/android_id form body by POST. The pause, resume and
 * destroy callbacks forward to both WebViews, and onResume also asks Utils to load the ad again.
 */
package galtatia.ku.lmy.lol_wiki.fragment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.util.Encodings;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class WebViewFragment extends Fragment {
    public static String ADMOB_ID_FREEBOARD = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    View rootView;
    WebView adWebView;
    /**
     * The main page view. It is set in onCreateView and set back to null in onDestroy, so that the
     * lifecycle callbacks skip it from then on.
     */
    private WebView mWebView;
    Context mContext;
    TextView textTitleBar;
    String textTitleStr;

    private String webViewURL = "";
    /**
     * These are the defaults when no arguments are supplied. When arguments exist, they overwrite
     * both flags.
     */
    private boolean isAd = true;
    private boolean isAdCauly = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy releases each WebView's native resources, so neither view may be used after this
        // point.
        if (adWebView != null) adWebView.destroy();
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adWebView != null) {
            adWebView.onResume();
            // The ad is loaded again on every resume, on top of the load done in onCreateView.
            Utils.loadAdatWebView(adWebView);
        }
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // WebView.onPause pauses work that can be paused, such as animations, while the fragment
        // is not in front.
        if (adWebView != null) adWebView.onPause();
        if (mWebView != null) mWebView.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        mContext = rootView.getContext();
        adWebView  = (WebView) rootView.findViewById(R.id.ad_webview);

        Utils.loadAdatWebView(adWebView);
        // A SELECT_CONTENT event naming this screen is logged each time the view is created, not
        // once per fragment.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "WebViewFragment");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "WebView Fragment");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        LinearLayout adLayout = new LinearLayout (mContext);
        int dpi = getResources().getDisplayMetrics ().widthPixels;
        // The URL is read from the activity's intent extra first. When arguments exist they
        // replace it, and Bundle.getString gives null for a missing key.
        webViewURL = getActivity().getIntent().getStringExtra("webViewURL");

        Bundle arguments = getArguments();
        if (arguments != null)
            webViewURL = arguments.getString("webViewURL");
        if (arguments != null){
            // getBoolean returns false for an absent key, so arguments that lack "isAd" hide the
            // ad view.
            isAd = arguments.getBoolean("isAd");
            isAdCauly = arguments.getBoolean("isAdCauly");
        }
        // This fixed default title is replaced by the argument value whenever arguments exist. The
        // title is only stored in this class.
        textTitleStr = "롤백과사전";
        if (arguments != null) {
            textTitleStr = arguments.getString("textTitleStr");
        }

        mWebView = (WebView) rootView.findViewById(R.id.webView1);

        // URLs containing "watch" keep the default scroll bars, zoom and plugin state. Every other
        // URL also gets plugins on, scroll bars hidden and the built-in zoom controls off.
        if (webViewURL.contains("watch")) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setSupportMultipleWindows(true);

        } else {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
            mWebView.getSettings().setSupportMultipleWindows(true);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setVerticalScrollbarOverlay(false);
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.setHorizontalScrollbarOverlay(false);
            mWebView.getSettings().setBuiltInZoomControls(false);
        }

        // With ads on, the ad view is looked up and loaded once more. With ads off, the main
        // WebView gets match-parent size with no margins, and GONE removes the ad view from the
        // layout so that it takes no space.
        if (isAd) {
                adWebView = (WebView) rootView.findViewById(R.id.ad_webview);
                Utils.loadAdatWebView(adWebView);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            mWebView.setLayoutParams(params);
            adWebView = (WebView) rootView.findViewById(R.id.ad_webview);
            adWebView.setVisibility(View.GONE);
        }

        // Branch order matters: a URL is handled by the first test it passes, so a URL containing
        // both "tumblr" and "watch" goes to the tumblr branch. Any exception inside this block is
        // printed, and the view is still returned.
        try {
            // Only this test ignores case. The body looks like app_id=a+b&android_id=123 for an
            // appID of "a b", because URLEncoder turns spaces into '+'.
            if (webViewURL.toLowerCase().contains("champdex")) {
                String autoID = "";
                if (arguments != null)
                    autoID = arguments.getString("android_id");
                String appID = "";
                if (arguments != null)
                    appID = arguments.getString("app_id");
                StringBuilder sb = new StringBuilder();
                try {
                    sb = new StringBuilder();
                    sb.append("")
                            .append("app_id")
                            .append("=")
                            .append(URLEncoder.encode(appID, "UTF-8"))
                            .append("&")
                            .append("android_id")
                            .append("=")
                            .append(URLEncoder.encode(autoID, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    sb = null;
                }
                System.out.println(sb);
                // postUrl sends the body in a POST request. getBytes uses the platform default
                // charset, but after URL encoding the body holds only ASCII.
                mWebView.postUrl(webViewURL, sb.toString().getBytes());
            } else if (webViewURL.contains("iplol.php")) {
                String result = "";

                String summonerName = "";
                if (arguments != null)
                    summonerName = arguments.getString("summoner_ID");
                if (summonerName != null)
                    result = Encodings.getURLEncode(summonerName);
                // An empty summoner name, or one that is absent, opens the search page without a q
                // parameter.
                if (result.length() > 0) {
                    mWebView.loadUrl("http://lol100.co.kr/iplol.php?q=" + result);
                } else {
                    mWebView.loadUrl("http://lol100.co.kr/iplol.php");
                }
                // The client is attached after loadUrl, and it handles link clicks made later,
                // keeping them inside this WebView.
                mWebView.setWebViewClient(new WebViewClientClass());
            } else if (webViewURL.contains("tumblr")) {
                mWebView.loadUrl(webViewURL);
            } else if (webViewURL.contains("watch")) {

                    // Only watch URLs get a WebChromeClient, which lets the page use browser UI
                    // features such as JavaScript dialogs.
                    mWebView.setWebChromeClient(new WebChromeClient());

                mWebView.loadUrl(webViewURL);
            } else if (webViewURL.contains("memo") || webViewURL.contains("chat")) {
                // Each value is read from the intent extra and then overwritten by the argument
                // value when arguments exist. Compared with the champdex body, this one adds a
                // third field, to, taken from memo_to.
                String autoID = "";
                autoID = getActivity().getIntent().getStringExtra("android_id");
                if (arguments != null)
                    autoID = arguments.getString("android_id");
                String appID = "";
                appID = getActivity().getIntent().getStringExtra("app_id");
                if (arguments != null)
                    appID = arguments.getString("app_id");

                String to = "";
                to = getActivity().getIntent().getStringExtra("memo_to");
                if (arguments != null)
                    to = arguments.getString("memo_to");

                StringBuilder sb = new StringBuilder();
                sb.append("")
                        .append("app_id")
                        .append("=")
                        .append(URLEncoder.encode(appID, "UTF-8"))
                        .append("&")
                        .append("android_id")
                        .append("=")
                        .append(URLEncoder.encode(autoID, "UTF-8"))
                        .append("&")
                        .append("to")
                        .append("=")
                        .append(URLEncoder.encode(to, "UTF-8"));
                mWebView.postUrl(webViewURL, sb.toString().getBytes());
            } else if (webViewURL.contains("lulu")) {
                String autoID = "";
                autoID = getActivity().getIntent().getStringExtra("android_id");
                if (arguments != null)
                    autoID = arguments.getString("android_id");
                String appID = "";
                appID = getActivity().getIntent().getStringExtra("app_id");
                if (arguments != null)
                    appID = arguments.getString("app_id");

                String to = "";
                to = getActivity().getIntent().getStringExtra("memo_to");
                if (arguments != null)
                    to = arguments.getString("memo_to");

                StringBuilder sb = new StringBuilder();
                sb.append("")
                        .append("app_id")
                        .append("=")
                        .append(URLEncoder.encode(appID, "UTF-8"))
                        .append("&")
                        .append("android_id")
                        .append("=")
                        .append(URLEncoder.encode(autoID, "UTF-8"))
                        .append("&")
                        .append("to")
                        .append("=")
                        .append(URLEncoder.encode(to, "UTF-8"));
                mWebView.postUrl(webViewURL, sb.toString().getBytes());
            } else {
                // Fallback: the page loads by GET, and link clicks stay in this WebView.
                mWebView.setWebViewClient(new WebViewClientClass());
                mWebView.loadUrl(webViewURL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Scales dp by the screen density and then truncates to int. At density 2.0, 10.5dp gives 21px
     * and 10.3dp gives 20px.
     */
    public static int convertDpToPixels (float dp, Context context) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Returns true at the first installed package whose name contains any of the listed
     * substrings. It returns false when nothing matches or the list is empty. mContext must
     * already be set by onCreateView.
     */
    public boolean isCheatingTool(){
        final PackageManager pm = mContext.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        boolean result = false;


        for(int i = 0, c = packages.size(); i < c; i++){
            if(packages.get(i).packageName.indexOf("com.cih.gamecih2") != -1
                    || packages.get(i).packageName.indexOf("com.cih.game_cih") != -1
                    || packages.get(i).packageName.indexOf("cn.maocai.gamekiller") != -1
                    || packages.get(i).packageName.indexOf("com.google.android.xyz") != -1
                    || packages.get(i).packageName.indexOf("com.google.android.kkk") != -1
                    || packages.get(i).packageName.indexOf("com.cih.gamecih") != -1
                    || packages.get(i).packageName.indexOf("cn.luomao.gamekiller") != -1
                    || packages.get(i).packageName.indexOf("cn.maocai.gamekiller") != -1
                    || packages.get(i).packageName.indexOf("com.android.xxx") != -1
                    || packages.get(i).packageName.indexOf("cn.maocai.gamekiller") != -1
                    || packages.get(i).packageName.indexOf("cn.maocai.gameki11er") != -1
                    || packages.get(i).packageName.indexOf("org.aqua.gg") != -1
                    || packages.get(i).packageName.indexOf("cn.mc.sq") != -1
                    || packages.get(i).packageName.indexOf("idv.aqua.bulldog") != -1){
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returning true after loading the URL into the same view keeps the system from passing the
     * navigation to another app.
     */
    private class WebViewClientClass extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
