package galtatia.ku.lmy.lol_wiki.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prilatec.sdk.adview.BaseAdView;

import galtatia.ku.lmy.lol_wiki.activity.champion.const_DB;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers the wiki screens share: the local LoL DB, resources looked up by name, storage
 * permission, units, network and data-saver state, YouTube links and the web banner slot.
 */
public class Utils {

	/** The local DB; at its first open each table is made from assets/lolwiki_db/TABLE.tsv. */
	public static final String LOL_DB_NAME = "lolwiki.db";
	private static final String LOL_DB_ASSETS = "lolwiki_db";
	private static SQLiteDatabase lolDB;

	/** The banner that fills a screen's ad web view (a stand-in for the ad network's page). */
	private static final String AD_BANNER_HTML = "<html><body style='margin:0;background:#ffe08a;text-align:center;font:14px sans-serif;line-height:50px'>AD</body></html>";

	/**
	 * A null base URL loads the markup as about:blank.
	 */
	public static void loadAdatWebView(WebView webView) {
		webView.loadDataWithBaseURL(null, AD_BANNER_HTML, "text/html", "UTF-8", null);
	}

	/** The ad SDK's zone of the screens' banner slots (its waterfall: assets/pl_zones.json). */
	private static final String AD_ZONE_ID = "lolwiki_banner";

	/** A banner slot of the ad SDK, loading in the screen's banner layout; the screen pauses, resumes and clears it. */
	public static BaseAdView callAdView(Context context, ConstraintLayout layout) {
		BaseAdView adView = new BaseAdView(context);
		adView.setAdInfo(AD_ZONE_ID);
		adView.setInterval(60);
		layout.addView(adView, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		adView.load();
		return adView;
	}

	/** The id of the field named resName in a generated class such as R.drawable.class, else -1. */
	public static int getResId(String resName, Class<?> c) {
		try {
			Field idField = c.getDeclaredField(resName);
			// The field is static, so the object passed to getInt is ignored. A missing name or a
			// non-int field gives -1, never 0.
			return idField.getInt(idField);
		} catch (Exception e) {
			return -1;
		}
	}

	public static synchronized SQLiteDatabase initLOLDB(Context context) {
		// Reuses an open handle. synchronized stops two threads from both opening the file and
		// running the import.
		if (lolDB != null && lolDB.isOpen()) return lolDB;
		lolDB = context.openOrCreateDatabase(LOL_DB_NAME, Context.MODE_PRIVATE, null);
		// Version 0 marks a new file. The tables are made from the assets and the version is set
		// to 1, so the import runs once while the file exists.
		if (lolDB.getVersion() == 0) {
			lolDB.beginTransaction();
			// One transaction covers the whole import. If any file fails, nothing commits and the
			// version stays 0, so the next call tries again. The error is only logged, and this
			// call returns the DB without the tables.
			try {
				for (String file : context.getAssets().list(LOL_DB_ASSETS)) {
					loadTable(context, lolDB, file);
				}
				lolDB.setVersion(1);
				lolDB.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				lolDB.endTransaction();
			}
		}
		return lolDB;
	}

	/** First line: the column names; each line after it: one row, tab-separated. */
	private static void loadTable(Context context, SQLiteDatabase db, String file) throws Exception {
		// The table is named after the file, cut at the last dot: CHAMP_INFO.tsv gives CHAMP_INFO.
		// A name without a dot makes substring throw, which aborts the import.
		String table = file.substring(0, file.lastIndexOf('.'));
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getAssets().open(LOL_DB_ASSETS + "/" + file), "UTF-8"));
		// An empty file makes readLine return null, and split then throws.
		String[] columns = reader.readLine().split("\t");
		StringBuilder create = new StringBuilder("CREATE TABLE \"" + table + "\" (");
		for (int i = 0; i < columns.length; i++) {
			// All columns are TEXT, and names are double-quoted so that keywords such as default
			// stay valid. A header p_name, q_name gives CREATE TABLE "CHAMP_INFO" ("p_name" TEXT,
			// "q_name" TEXT).
			create.append(i > 0 ? ", \"" : "\"").append(columns[i]).append("\" TEXT");
		}
		db.execSQL(create.append(")").toString());
		String line;
		while ((line = reader.readLine()) != null) {
			// The limit -1 keeps trailing empty fields, so a row ending in tabs still has one
			// value per column. A row with fewer fields than the header throws
			// ArrayIndexOutOfBoundsException and aborts the import.
			String[] values = line.split("\t", -1);
			ContentValues row = new ContentValues();
			for (int i = 0; i < columns.length; i++) {
				row.put("\"" + columns[i] + "\"", values[i]);
			}
			db.insertOrThrow("\"" + table + "\"", null, row);
		}
		reader.close();
	}

	/** Skill names and texts of a champion by lolwiki id: p_name … r_name, p_desc … r_desc. */
	public static HashMap<String, String> getChampSkillInfo(Context context, String lolwikiId) {
		HashMap<String, String> info = new HashMap<String, String>();
		Cursor cursor = initLOLDB(context).rawQuery("SELECT * FROM CHAMP_INFO WHERE c_id2=?", new String[]{lolwikiId});
		// Only the first matching row is read. With no match, the map comes back empty.
		if (cursor.moveToFirst()) {
			for (String skill : new String[]{"p", "q", "w", "e", "r"}) {
				info.put(skill + "_name", cursor.getString(cursor.getColumnIndex(skill + "_name")));
				info.put(skill + "_desc", cursor.getString(cursor.getColumnIndex(skill + "_desc")));
			}
		}
		cursor.close();
		return info;
	}

	/**
	 * The damage values by rank ("/"-joined) of each [[id]] that the champion's skill texts
	 * (const_DB.skill_texts) name, from table builder_skills_db.
	 */
	public static HashMap<String, String> getChampSkillDamages(Context context, String lolwikiId) {
		HashMap<String, String> damages = new HashMap<String, String>();
		// parseInt throws NumberFormatException on a non-numeric id. A row below 0 gives an empty
		// map.
		int row = const_DB.return_index(Integer.parseInt(lolwikiId));
		if (row < 0) return damages;
		for (int k = 6; k <= 10; k++) {
			// A text such as "deals [[1042]] damage" yields id 1042.
			Matcher m = Pattern.compile("\\[\\[(\\d+)\\]\\]").matcher(const_DB.skill_texts[row][k]);
			while (m.find()) {
				Cursor cursor = initLOLDB(context).rawQuery("SELECT \"default\" FROM builder_skills_db WHERE id=?", new String[]{m.group(1)});
				StringBuilder values = new StringBuilder();
				// All rows for the id are joined, so 60, 95 and 130 give "60/95/130"; no rows give
				// "". An id named twice is queried again and its entry is overwritten.
				while (cursor.moveToNext()) {
					values.append(values.length() > 0 ? "/" : "").append(cursor.getString(0));
				}
				cursor.close();
				damages.put(m.group(1), values.toString());
			}
		}
		return damages;
	}

	public static boolean checkStoragePermission(Context context) {
		return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED;
	}

	public static void requestStoragePermission(Context context) {
		// The cast throws ClassCastException for a non-Activity context. The answer comes back to
		// the activity's onRequestPermissionsResult with request code 1.
		ActivityCompat.requestPermissions((Activity) context,
				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
	}

	public static int convertDpToPixels(float dp, Context context) {
		// The cast truncates: 10 dp at density 2.625 is 26.25 px, returned as 26.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	/** True while the device's data saver keeps this app from background data. */
	public static boolean getDataSaveStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager counts as data saver off.
		return cm != null && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
	}

	/** The video id of a YouTube link (watch?v=, youtu.be/, embed/), else the text as it was. */
	public static String getYoutubeCode(String url) {
		// "watch?v=abc_12&t=5" gives "abc_12": the id ends at the first character that isn't a
		// letter, digit, _ or -. A null url throws.
		Matcher m = Pattern.compile("(?:[?&]v=|youtu\\.be/|/embed/)([A-Za-z0-9_-]+)").matcher(url);
		return m.find() ? m.group(1) : url;
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No service or no active network counts as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
