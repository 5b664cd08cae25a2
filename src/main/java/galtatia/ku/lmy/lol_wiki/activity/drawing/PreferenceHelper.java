package galtatia.ku.lmy.lol_wiki.activity.drawing;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default preferences, reached without a Context (the cartoon draft's keys: title,
 * content and its file list).
 */
public class PreferenceHelper {

	/**
	 * Reflection on ActivityThread.currentApplication reaches the running Application with no
	 * Context; any failure is rethrown as an unchecked IllegalStateException.
	 */
	private static SharedPreferences preferences() {
		try {
			Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
			return PreferenceManager.getDefaultSharedPreferences(app);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * apply() writes in the background, so the key may still be on disk when this returns.
	 */
	public static void remove(String key) {
		preferences().edit().remove(key).apply();
	}
}
