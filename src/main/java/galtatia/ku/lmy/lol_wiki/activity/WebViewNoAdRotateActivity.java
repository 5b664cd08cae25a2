package galtatia.ku.lmy.lol_wiki.activity;

import android.os.Bundle;

/**
 * A video page (a post's player link) across the whole landscape screen (the manifest turns it):
 * WebViewActivity without the ad banner.
 */
public class WebViewNoAdRotateActivity extends WebViewActivity {

	@Override
	protected Bundle pageArguments() {
		Bundle arguments = super.pageArguments();
		// This is set after the base call, which always turns the banner on.
		arguments.putBoolean("isAd", false);
		return arguments;
	}
}
