package galtatia.ku.lmy.lol_wiki.activity;

import android.os.Bundle;

/**
 * The in-app browser of the home screen and the boards: WebViewActivity on the "web_url" extra.
 */
public class AdvancedWebviewActivity extends WebViewActivity {

	@Override
	protected Bundle pageArguments() {
		Bundle arguments = super.pageArguments();
		// A missing "web_url" puts null here, replacing the empty string the base stored, and a
		// "webViewURL" extra is never used.
		arguments.putString("webViewURL", getIntent().getStringExtra("web_url"));
		return arguments;
	}
}
