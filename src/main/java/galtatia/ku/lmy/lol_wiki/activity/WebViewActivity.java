package galtatia.ku.lmy.lol_wiki.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import galtatia.ku.lmy.lol_wiki.fragment.WebViewFragment;

/**
 * In-app web page: hosts WebViewFragment on the page of the "webViewURL" extra, over its ad banner.
 * Memo, chat and Lulu pages are POSTed the "android_id", "app_id" and "memo_to" extras (empty when
 * a caller sends none).
 */
public class WebViewActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on a fresh start. After recreation the fragment manager restores the page, and
		// adding another would stack a second page.
		if (savedInstanceState == null) {
			WebViewFragment page = new WebViewFragment();
			page.setArguments(pageArguments());
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		}
	}

	/** What WebViewFragment reads from its arguments. */
	protected Bundle pageArguments() {
		Bundle arguments = new Bundle();
		arguments.putBoolean("isAd", true);
		// These four keys always reach the fragment. A missing extra becomes an empty string,
		// never null.
		for (String key : new String[]{"webViewURL", "android_id", "app_id", "memo_to"}) {
			String value = getIntent().getStringExtra(key);
			arguments.putString(key, value == null ? "" : value);
		}
		return arguments;
	}
}
