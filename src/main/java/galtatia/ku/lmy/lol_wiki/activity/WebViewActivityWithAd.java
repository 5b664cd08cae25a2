package galtatia.ku.lmy.lol_wiki.activity;

/**
 * A web page with the ad banner under it (the builder's event pages): WebViewActivity as it is.
 */
public class WebViewActivityWithAd extends WebViewActivity {
}
