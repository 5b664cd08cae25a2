/*
 * Shows one board's posts as a paged list loaded from a server, and lets the user write, search
 * and page through them. onCreate stores the device ID, starts a user lookup, resets the shared
 * paging and filter state, sets up the adapter, then starts phpPostGetter. That task sends the
 * offset, page size and filters as an HTTP form POST, turns each JSON result into a Post, and adds
 * a formatted row to ListViewAdapter. After each load that returns rows, it chains
 * phpNewMemoGetter. Paging buttons and a successful return from the write screen change the static
 * offset fields and run a new phpPostGetter. Because those fields, the post list and the adapter
 * are static, refreshBtn can reload the list without an instance.
 */
package galtatia.ku.lmy.lol_wiki.activity.commonboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings.Secure;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.WebViewActivity;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_nickchange;
import galtatia.ku.lmy.lol_wiki.models.ListData;
import galtatia.ku.lmy.lol_wiki.models.Post;
import galtatia.ku.lmy.lol_wiki.param.BoardParam;
import galtatia.ku.lmy.lol_wiki.util.Encodings;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most paging and filter state is held in static fields, so every instance and the static
 * refreshBtn read and write the same values.
 */
public class BoardMain extends Activity {

	private ListView mListView = null;
	private ArrayList<ListData> mListData = new ArrayList<ListData>();


	Button btn_Search;
	Button btn_Write;
	/**
	 * Static, so the refresh button can be reached without a BoardMain instance; init binds it
	 * each time a screen is created.
	 */
	public static ImageButton btn_Refresh;
	Button btn_Nick;
	Button btnToggle;

	Button btn_prev, btn_next, btn_FirstPage, btn_lastPage;

	Button btn_lulu, btn_stackRanking;

	/**
	 * Request code for the write screen; onActivityResult reloads the list only for this code.
	 */
	private static final int BOARD_REFRESH_CODE = 1001;
	
	WebView adWebView;

	/**
	 * Offset of the first post to request, sent as "seq". The paging buttons move it in steps of
	 * BoardParam.PAGE_CHUNK, and every reset sets it to 0.
	 */
	private static int board_seq = 0;
	/**
	 * Total post count taken from "num_results" in the last non-empty response; the last-page
	 * button uses it as its base.
	 */
	private int max_seq = 0;
	/**
	 * Label put on the write button after each non-empty load.
	 */
	private String page_Status = "";
	/**
	 * Set from the "isCartoonGallery" intent extra in init; when true, phpPostGetter adds a
	 * "doodlr" field with value 1 to the request.
	 */
	private static boolean isCartoonGallery = false;

	/**
	 * Task that the static refreshBtn runs. An AsyncTask can execute only once, so onCreate and
	 * onResume each give this field a fresh instance.
	 */
	public static phpPostGetter getPosts;

	/**
	 * Posts parsed from the latest response. Every reload path replaces it before the next fetch,
	 * so rows from two pages never mix.
	 */
	private static ArrayList<Post> postList = new ArrayList<Post>();

	SharedPreferences mPref;

	static Context mContext;

	/**
	 * Public static filters sent with every list request. init resets them, so each new screen
	 * starts with no search, no flags and page 0.
	 */
	public static String search_str = "";
	public static String nick_search_str = "";
	/**
	 * Page number, 1-based, that overrides board_seq when above 0. phpPostGetter sets it back to 0
	 * once a response arrives.
	 */
	public static int page_str = 0;
	public static boolean isVote = false;
	public static boolean isMine = false;
	public static boolean isZzal = false;

	/**
	 * Board ID from the "boardid" extra. It is sent with list requests and passed on to the write,
	 * search and post screens.
	 */
	private String BOARD_NAME = "";

	MediaPlayer music;

	TextView textTitleBar;

	/**
	 * Static, so refreshBtn and ListViewAdapter.dataChange can reach the adapter that the latest
	 * onCreate created.
	 */
	private static ListViewAdapter mAdapter;
	/**
	 * Counts Wi-Fi first, then mobile, as online when CONNECTED or CONNECTING. getNetworkInfo
	 * returns null for a network type the device lacks, and that NullPointerException is caught as
	 * offline. mContext must already be set by onCreate.
	 */
	private static boolean isOnline() {
		try {
			ConnectivityManager cm = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// With Wi-Fi connected, the mobile check is never reached, so a device without mobile
			// data does not hit the null case.
			if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED
					|| cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING) {
				return true;
			}

			if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
					|| cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
							.getState() == NetworkInfo.State.CONNECTING) {
				return true;
			}
		} catch (NullPointerException e) {
			return false;
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == BOARD_REFRESH_CODE && data != null
				&& resultCode == RESULT_OK) {
			try {
				// This reset order recurs in every reload path: new post list, empty adapter,
				// offset and page back to 0, then a new fetch task.
				postList = new ArrayList<Post>();
				postList.clear();
				mAdapter.clear();
				board_seq = 0;
				page_str = 0;
				new phpPostGetter().execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Lets other screens reload this list without an instance. It runs the shared getPosts, so two
	 * calls between onResume refreshes would execute the same AsyncTask twice, which AsyncTask
	 * refuses with IllegalStateException.
	 */
	public static void refreshBtn() {
		if (mAdapter == null) return; // no list open yet (a post deleted from another board's list)
		postList = new ArrayList<Post>();
		postList.clear();
		mAdapter.clear();
		board_seq = 0;
		page_str = 0;
		getPosts.execute();

	}

	/**
	 * Bound only to the refresh button by init; it repeats the refresh case of mClickListener.
	 */
	View.OnClickListener mClickListener2 = new View.OnClickListener() {

		public void onClick(View v) {
			String android_id = Secure.getString(BoardMain.this
					.getContentResolver(), Secure.ANDROID_ID);
			switch (v.getId()) {
			case R.id.btn_refresh:
				postList = new ArrayList<Post>();
				postList.clear();
				mAdapter.clear();
				board_seq = 0;
				page_str = 0;
				new phpPostGetter().execute();
				break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		if (adWebView != null) {
			adWebView.onResume();
			Utils.loadAdatWebView(adWebView);
		}
		getPosts = new phpPostGetter();
	}

	@Override
	public void onPause(){
	    super.onPause();
	    if(adWebView != null){
	    	adWebView.onPause();
	    }
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();

		if(textTitleBar!=null){
			textTitleBar.setText("롤백과사전");
		}
		if(adWebView!=null){
			adWebView.destroy();
		}
	}
	
	/**
	 * Walks the view tree depth-first and resumes timers on each WebView found. Casting a child
	 * that is not a ViewGroup throws ClassCastException; it is caught per child, so the loop goes
	 * on to that child's siblings.
	 */
	void resumeWebView(ViewGroup viewGroup) {
        for (int i=0; i<viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);

            if (view instanceof WebView) {
                ((WebView)view).resumeTimers();
            }
            try {
                resumeWebView((ViewGroup)view);
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }
	
	/**
	 * Pauses timers on each WebView, recursing into every child as a ViewGroup. Unlike
	 * resumeWebView, any ClassCastException from the cast reaches the caller.
	 */
	private void pauseWebView(ViewGroup viewGroup) {
        for (int i=0; i<viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);

            if (view instanceof WebView) {
                ((WebView)view).pauseTimers();
            }
            pauseWebView((ViewGroup)view);
        }
    }

	// converts a dp value into pixels
	public static int convertDpToPixels(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        // The cast truncates. For example, 1 dp on a screen with density 2.625 gives 2.625, which
        // is returned as 2.
        return (int)px;
    }

	/**
	 * Sizes of the five bottom buttons. onCreate must set them before getNewBottomMenu reads the
	 * height.
	 */
	private double bottomBtnWidth = 0, bottomBtnHeight = 0;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.board_layout);
		// mContext is needed by isOnline, the preference lookup in checkAnroidID and the adapter,
		// so it is set first.
		mContext = this;
		LinearLayout menu = new LinearLayout(mContext);

		//바닥 버튼 세팅
		bottomBtnWidth = getResources().getDisplayMetrics().widthPixels / 5.0;
		// Five buttons share the screen width, and the height is derived from the width. A 1080 px
		// screen gives 216 px per button and about 205.9 px height, which becomes 205 when cast in
		// getNewBottomMenu.
		bottomBtnHeight = bottomBtnWidth * 0.953781513;

		String title = getIntent().getStringExtra("board_title_name");
		textTitleBar = (TextView) findViewById(R.id.textTitle);
		textTitleBar.setText(title);
		adWebView = (WebView) findViewById(R.id.ad_webview);
		Utils.loadAdatWebView(adWebView);

		// Must run before phpGetIdFromDB and phpPostGetter, because both send
		// BoardParam.BOARD_ANDROID_ID, which this call sets.
		checkAnroidID();
		getPosts = new phpPostGetter();
		
		BOARD_NAME = getIntent().getStringExtra("boardid");

		// Runs alongside the first list fetch. It only updates the nickname and admin values in
		// BoardParam.
		new phpGetIdFromDB().execute();

		btnToggle = (Button) findViewById(R.id.btnToggle);
		// The toggle button simply closes this screen.
		btnToggle.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();

			}
		});

		// 기타 초기화
		init();

		// 리스트 설정

		mListView = (ListView) findViewById(R.id.list_layout);
		// A transparent cache hint stops the list from painting a solid background while it
		// scrolls.
		mListView.setCacheColorHint(0);
		mAdapter = new ListViewAdapter(mContext);
		mListView.setAdapter(mAdapter);
		// The adapter is new, but postList is static and may still hold posts from an earlier
		// screen, so both are emptied.
		mAdapter.clear();
		postList.clear();

		// Sound played by phpNewMemoGetter when a new memo is reported.
		music = MediaPlayer.create(mContext, R.raw.pm_receive);

		new phpPostGetter().execute();

		// Replaces the layout's top menu with the code-built one. Any exception is swallowed, so a
		// failed menu never stops onCreate.
		try {
			RelativeLayout top = (RelativeLayout) findViewById(R.id.top_menu);
			top.removeAllViewsInLayout();
			top.addView(getNewTopMenu(mContext));
		} catch (Exception e) {

		}

		// Same replacement for the bottom menu; it needs bottomBtnHeight, which is set above.
		try {
			LinearLayout bottom = (LinearLayout) findViewById(R.id.bottom_menu);
			bottom.removeAllViewsInLayout();
			bottom.addView(getNewBottomMenu(mContext));
		} catch (Exception e) {

		}
	}

	
	/**
	 * Builds a row of five equal-width buttons, in the order search, previous, write, next,
	 * back-to-list. Each button has width MATCH_PARENT and weight 1, so the row width is split
	 * evenly.
	 */
	private RelativeLayout getNewBottomMenu(Context context) {
		RelativeLayout menu = new RelativeLayout(context);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		menu.setBackgroundColor(Color.parseColor("#00FFFFFF"));

		menu.setLayoutParams(layoutParams);

		LinearLayout layout = new LinearLayout(context);
		RelativeLayout.LayoutParams linLayout = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(linLayout);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setId(51);

		Button btnToList = new Button(context);
		LinearLayout.LayoutParams btnList = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int)bottomBtnHeight);
		btnToList.setId(53);
		btnToList.setLayoutParams(btnList);
		btnToList.setTextColor(Color.parseColor("#d4bc82"));
		btnToList.setBackgroundResource(R.drawable.btn_new_tolist);
		btnToList.setGravity(Gravity.CENTER);
		btnList.weight = (float) 1.0;

		Button btnPrev = new Button(context);
		LinearLayout.LayoutParams btnPrevParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) bottomBtnHeight);
		btnPrev.setId(53);
		btnPrev.setLayoutParams(btnPrevParams);
		btnPrev.setTextColor(Color.parseColor("#d4bc82"));
		btnPrev.setBackgroundResource(R.drawable.btn_new_prev);
		btnPrev.setGravity(Gravity.CENTER);
		btnPrevParams.weight = (float) 1.0;

		Button btnWrite = new Button(context);
		LinearLayout.LayoutParams btnWriteParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int)bottomBtnHeight);
		btnWrite.setId(55);
		btnWrite.setLayoutParams(btnWriteParams);
		btnWrite.setTextColor(Color.parseColor("#d4bc82"));
		btnWrite.setBackgroundResource(R.drawable.btn_new_write_circle);
		btnWrite.setGravity(Gravity.CENTER);
		btnWriteParams.weight = (float) 1.0;

		Button btnNext = new Button(context);
		LinearLayout.LayoutParams btnNextParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int)bottomBtnHeight);
		btnNext.setId(54);
		btnNext.setLayoutParams(btnNextParams);
		btnNext.setTextColor(Color.parseColor("#d4bc82"));
		btnNext.setBackgroundResource(R.drawable.btn_new_next);
		btnNext.setGravity(Gravity.CENTER);
		btnNextParams.weight = (float) 1.0;

		Button btnSearch = new Button(context);
		LinearLayout.LayoutParams btnSearchParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) bottomBtnHeight);
		btnSearch.setId(52);
		btnSearch.setLayoutParams(btnSearchParams);
		btnSearch.setTextColor(Color.parseColor("#d4bc82"));
		btnSearch.setBackgroundResource(R.drawable.btn_new_search);
		btnSearch.setGravity(Gravity.CENTER);
		btnSearchParams.weight = (float) 1.0;

		// Back-to-list drops the search and page state by going back to offset 0. The filter
		// fields themselves stay as they are.
		btnToList.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				postList = new ArrayList<Post>();
				postList.clear();
				mAdapter.clear();
				board_seq = 0;
				page_str = 0;
				new phpPostGetter().execute();
			}
		});

		btnSearch.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(BoardMain.this,Board_boardsearch.class);
				intent.putExtra("boardid", BOARD_NAME);
				startActivity(intent);
			}
		});

		// Moves back one chunk and clamps at 0. With a chunk of 20, offset 30 becomes 10, and
		// offset 10 becomes -10, which is clamped to 0.
		btnPrev.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				postList = new ArrayList<Post>();
				postList.clear();
				mAdapter.clear();
				board_seq -= BoardParam.PAGE_CHUNK;
				if (board_seq < 0) {
					board_seq = 0;
				}
				new phpPostGetter().execute();
			}
		});

		// Has no upper bound. Past the last post the server returns no results, and onPostExecute
		// adds nothing, so the cleared list stays empty.
		btnNext.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				postList = new ArrayList<Post>();
				postList.clear();
				mAdapter.clear();
				board_seq += BoardParam.PAGE_CHUNK;
				new phpPostGetter().execute();
			}
		});

		// Started for a result so that onActivityResult can reload the list after a post is
		// written.
		btnWrite.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(BoardMain.this,Board_write.class);
				intent.putExtra("nickname", BoardParam.BOARD_NICKNAME);
				intent.putExtra("boardid", BOARD_NAME);

				startActivityForResult(intent, BOARD_REFRESH_CODE);
			}
		});

		layout.addView(btnSearch);
		layout.addView(btnPrev);
		layout.addView(btnWrite);
		layout.addView(btnNext);
		layout.addView(btnToList);
		menu.addView(layout);
		return menu;
	}

	private RelativeLayout getNewTopMenu(Context context) {
		RelativeLayout menu = new RelativeLayout(context);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		menu.setBackgroundResource(R.drawable.bg_grad_menu);
		menu.setLayoutParams(layoutParams);

		ImageView line = new ImageView(context);
		RelativeLayout.LayoutParams lineParam = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, convertDpToPixels(1, context));
		line.setBackgroundResource(R.drawable.bg_grad_topline);
		line.setLayoutParams(lineParam);
		line.setId(50);
		lineParam.setMargins(convertDpToPixels(0, context),
				convertDpToPixels(0, context), convertDpToPixels(0, context),
				convertDpToPixels(0, context));

		menu.addView(line);

		return menu;
	}

	/**
	 * Saves the device's ANDROID_ID to the default preferences and copies it into BoardParam,
	 * where the request tasks read it.
	 */
	private void checkAnroidID() {
		mPref = PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = mPref.edit();
		String android_id = Secure.getString(this.getContentResolver(),
				Secure.ANDROID_ID);
		editor.putString("android_id", android_id);
		editor.commit();
		BoardParam.BOARD_ANDROID_ID = Secure.getString(this
				.getContentResolver(), Secure.ANDROID_ID);
		;
	}

	/**
	 * Keeps the stored nickname, or makes one when the stored value is empty. It writes the
	 * nickname and device ID back to preferences, copies both into BoardParam, and then registers
	 * the user with phpInsertUser.
	 */
	private void checkID() {
		mPref = PreferenceManager.getDefaultSharedPreferences(mContext);
		if (mPref != null) {
			String nickname = mPref.getString("nickname", "");
			if (nickname.equals("") || nickname == null) {

				Random rd = new Random();
				StringBuffer sb = new StringBuffer();
				// Six coin flips, each adding either a lowercase letter or a digit. For example,
				// letter, digit, digit, letter, letter, digit could give "k40qz7", which then gets
				// the fixed prefix.
				for (int i = 0; i < 6; i++) {
					if (rd.nextBoolean()) {
						// nextInt(26) added to 'a' gives 'a' through 'z'; a value of 3 gives 'd'.
						sb.append((char) ((int) (rd.nextInt(26)) + (int) ('a')));
					} else {
						sb.append((rd.nextInt(10)));
					}
				}
				nickname = "유동" + sb.toString();
			}
			SharedPreferences.Editor editor = mPref.edit();
			editor.putString("nickname", nickname);
			editor.putString("android_id", Secure.getString(this
					.getContentResolver(), Secure.ANDROID_ID));
			editor.commit();
			BoardParam.BOARD_NICKNAME = nickname;
			BoardParam.BOARD_ANDROID_ID = Secure.getString(this
					.getContentResolver(), Secure.ANDROID_ID);
			;
			new phpInsertUser().execute();
		} else {

			Random rd = new Random();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < 6; i++) {
				if (rd.nextBoolean()) {
					sb.append((char) ((int) (rd.nextInt(26)) + (int) ('a')));
				} else {
					sb.append((rd.nextInt(10)));
				}
			}
			String name = "유동" + sb.toString();

			SharedPreferences.Editor editor = mPref.edit();
			editor.putString("nickname", name);
			editor.commit();
			BoardParam.BOARD_NICKNAME = name;
			new phpInsertUser().execute();
		}
	}


	/**
	 * Registers this device and nickname under the fixed board ID "freeboard". The response entity
	 * is never read, and doInBackground always returns null. Failures are only logged.
	 */
	private class phpInsertUser extends AsyncTask<Void, Integer, String> {

		String insertURL = "";

		/**
		 * The endpoint is assigned on the UI thread before doInBackground reads it.
		 */
		protected void onPreExecute() {
			insertURL = "http://board.example/freeboard/insert_userinfo_new.php";
		}

		protected String doInBackground(Void... unused) {
			String str = null;

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("boardid", "freeboard"));
			nameValuePairs.add(new BasicNameValuePair("android_id",
					BoardParam.BOARD_ANDROID_ID));
			nameValuePairs.add(new BasicNameValuePair("nickname",
					Encodings.getURLEncode(BoardParam.BOARD_NICKNAME)));

			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(insertURL);
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"utf-8"));
				HttpResponse response = httpclient.execute(httppost);
				
				HttpEntity resEntity = response.getEntity();
				

			} catch (Exception e) {
				Log.e("Fail 1", e.toString());
			}

			return str;
		}

		protected void onPostExecute(String result) {
		}
	}

	/**
	 * Looks up the user record for this device. On a non-empty result it takes the nickname and
	 * admin value; on an empty result it makes a random nickname and registers it. A failed
	 * request leaves str as "", so the JSONObject constructor throws, the exception is caught, and
	 * BoardParam is left unchanged.
	 */
	private class phpGetIdFromDB extends AsyncTask<Void, Integer, String> {
		protected String doInBackground(Void... unused) {
			String str = "";
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("boardid", "freeboard"));
			nameValuePairs.add(new BasicNameValuePair("android_id",
					BoardParam.BOARD_ANDROID_ID));
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost("http://board.example/freeboard/get_userinfo_new.php");
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"utf-8"));
				HttpResponse response = httpclient.execute(httppost);

				HttpEntity resEntity = response.getEntity();
				str = EntityUtils.toString(resEntity);
			} catch (Exception e) {
				Log.e("Fail 1", e.toString());

			}
			return str;
		}

		protected void onPostExecute(String page) {
			try {
				String nickname = "";
				String admin_value = "";
				JSONObject json = new JSONObject(page);
				JSONArray posts = json.getJSONArray("results");

				if (posts.length() > 0) {
					// When several records come back, the last one wins, because each pass
					// overwrites both values.
					for (int i = 0; i < posts.length(); i++) {
						JSONObject c = posts.getJSONObject(i);
						nickname = c.getString("nickname");
						admin_value = c.getString("admin");
					}
					BoardParam.BOARD_ADMIN_VALUE = admin_value;
					BoardParam.BOARD_NICKNAME = nickname;
				} else {
					Random rd = new Random();
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < 6; i++) {
						if (rd.nextBoolean()) {
							sb.append((char) ((int) (rd.nextInt(26)) + (int) ('a')));
						} else {
							sb.append((rd.nextInt(10)));
						}
					}
					String name = "유동" + sb.toString();
					BoardParam.BOARD_NICKNAME = name;
					new phpInsertUser().execute();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	

	/**
	 * Asks the server whether this device has a new memo. On a "new_memo" value of "1", it shows a
	 * toast and plays the receive sound.
	 */
	private class phpNewMemoGetter extends AsyncTask<Void, Integer, String> {
		protected String doInBackground(Void... unused) {
			String str = "";

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("boardid", "freeboard"));
			nameValuePairs.add(new BasicNameValuePair("android_id",
					BoardParam.BOARD_ANDROID_ID));
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						"http://board.example/freeboard/get_new_memo.php");
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"utf-8"));
				HttpResponse response = httpclient.execute(httppost);

				HttpEntity resEntity = response.getEntity();
				str = EntityUtils.toString(resEntity);
			} catch (Exception e) {
				Log.e("Fail 1", e.toString());

			}
			return str;
		}

		protected void onPostExecute(String page) {
			String newmemcnt = "0";
			try {
				JSONObject json = new JSONObject(page);
				JSONArray posts = json.getJSONArray("results");
				if (posts.length() > 0) {
					// Only the last result's value is kept.
					for (int i = 0; i < posts.length(); i++) {
						JSONObject c = posts.getJSONObject(i);
						newmemcnt = c.getString("new_memo");
					}
				} else {
					newmemcnt = "0";
				}

				// trim lets a value padded with whitespace still match "1".
				if (newmemcnt.trim().equals("1")) {
					Toast toast = Toast.makeText(mContext,
							"쪽지가 도착 했습니다.", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					// A stopped MediaPlayer must be prepared again before it can restart. This
					// branch leaves it prepared at position 0 without playing, and the next notice
					// starts it through the else branch.
					if (music.isPlaying()) {
						music.stop();
						try {
							music.prepare();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}
						music.seekTo(0);
					} else {
						music.start();
					}
				}
			}

			catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Fetches one page of posts. doInBackground reads the static offset and filters on a worker
	 * thread, and onPostExecute fills the adapter on the UI thread.
	 */
	private class phpPostGetter extends AsyncTask<Void, Integer, String> {
		protected String doInBackground(Void... unused) {
			String str = "";
			// A page number turns into an offset: page 3 with a chunk of 20 gives seq 40, and page
			// 1 gives 0.
			if (page_str > 0) {
				board_seq = (page_str - 1) * BoardParam.PAGE_CHUNK;
			}
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("boardid", BOARD_NAME));
			nameValuePairs.add(new BasicNameValuePair("android_id",
					BoardParam.BOARD_ANDROID_ID));
			nameValuePairs.add(new BasicNameValuePair("seq", "" + board_seq));
			nameValuePairs.add(new BasicNameValuePair("search", Encodings
					.getURLEncode(search_str)));
			nameValuePairs.add(new BasicNameValuePair("cnt", ""
					+ BoardParam.PAGE_CHUNK));
			nameValuePairs.add(new BasicNameValuePair("isvote", "" + isVote));
			nameValuePairs.add(new BasicNameValuePair("iszzal", "" + isZzal));
			nameValuePairs.add(new BasicNameValuePair("ismine", "" + isMine));
			nameValuePairs.add(new BasicNameValuePair("nickSearch", Encodings
					.getURLEncode(nick_search_str)));
			// The field is sent only for that gallery; otherwise it is absent, not 0.
			if (isCartoonGallery) {
				nameValuePairs.add(new BasicNameValuePair("doodlr", 1 + ""));
			}

			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						"http://board.example/board/get_post.php");
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"utf-8"));
				HttpResponse response = httpclient.execute(httppost);

				HttpEntity resEntity = response.getEntity();
				str = EntityUtils.toString(resEntity);
			} catch (Exception e) {
				Log.e("Fail 1", e.toString());

			}
			return str;
		}

		protected void onPostExecute(String page) {
			// The page override is used once. Later prev and next steps work from board_seq alone.
			page_str = 0;
			try {

				JSONObject json = new JSONObject(page);
				JSONArray posts = json.getJSONArray("results");
				// With no results, the adapter stays as the caller cleared it, and no memo check
				// follows.
				if (posts.length() > 0) {
					JSONObject json2 = new JSONObject(page);
					JSONArray posts2 = json.getJSONArray("results");
					max_seq = json.optInt("num_results");
					for (int i = 0; i < posts2.length(); i++) {
						Post post = new Post();
						JSONObject c = posts2.getJSONObject(i);
						post.setTitle(c.getString("post_title"));
						// post_seq arrives as a string. A non-numeric value throws, which ends the
						// whole loop, and the outer catch means no rows are shown for this
						// response.
						post.setSeq(Integer.parseInt(c.getString("post_seq")));
						post.setDate(c.getString("post_date"));
						post.setNickname(c.getString("nickname"));
						post.setLikes(c.getInt("likes"));
						post.setViews(c.getInt("views"));
						post.setPic_url(c.getString("pic_url"));
						post.setYoutube_url(c.getString("youtube_url"));
						post.setReply_cnt(c.getInt("reply_cnt"));
						post.setAlarm(c.getInt("alarm"));
						post.setDoodlr(c.getString("doodlr"));
						post.setPic_new(c.getString("pic_new"));
						post.setNotice(c.getString("notice"));
						post.setBefore_time(c.getString("before"));
						postList.add(post);
					}
					// Builds the HTML subtitle. For example, before "5m", nickname "abc", 12 views
					// and 3 likes give "5m<font color='#a0a0a0'> | abc | 조회 12 | 추천 3 </font>".
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < postList.size(); i++) {
						sb.setLength(0);
						sb.append(postList.get(i).getBefore_time());
						sb.append("<font color='#a0a0a0'> | ");
						sb.append(postList.get(i).getNickname());
						sb.append(" | ");
						sb.append("조회 ");
						sb.append(postList.get(i).getViews());
						sb.append(" | ");
						sb.append("추천 ");
						sb.append(postList.get(i).getLikes());
						sb.append(" ");
						sb.append("</font>");
						String date_nick_vi_li = sb.toString();
						String title_str = "";
						boolean boolAlarm = false;
						// A post with 30 or more reports that is not a notice gets a placeholder
						// title, and its row click shows a dialog instead of opening it. A notice
						// is never blocked.
						if (postList.get(i).getAlarm() > 29
								&& postList.get(i).getNotice().equals("0")) {
							title_str = "신고로 인해 차단된 글입니다.";
							boolAlarm = true;
						} else {
							String origen_title_str = postList.get(i)
									.getTitle().toString();

							// Titles are cut to 15 characters before the reply count is added. A
							// 20-character title with 4 replies becomes its first 15 characters
							// followed by " [4] " in red.
							if (origen_title_str.length() > 15) {
								origen_title_str = origen_title_str.substring(
										0, 15);
							}
							sb.setLength(0);
							sb.append(origen_title_str);
							if (postList.get(i).getReply_cnt() > 0)
								sb.append(" <font color='#D32F2F'>[").append(
										postList.get(i).getReply_cnt()).append(
										"] </font>");
							title_str = sb.toString();
						}

						// The icon is picked in order of precedence: a YouTube link first; then,
						// when both picture fields are empty, the doodlr icon if doodlr is "1",
						// otherwise the text icon; any remaining post gets the picture icon.
						if (postList.get(i).getYoutube_url().length() > 0) {
							mAdapter.addItem(
									getResources().getDrawable(
											R.drawable.youtube_new_img),
									title_str, date_nick_vi_li, postList.get(i)
											.getSeq(), postList.get(i)
											.getReply_cnt(), boolAlarm);
						} else if (postList.get(i).getPic_url().length() <= 0
								&& postList.get(i).getPic_new().length() <= 0) {
							if (postList.get(i).getDoodlr().equals("1")) {
								mAdapter
										.addItem(
												getResources()
														.getDrawable(
																R.drawable.doodlr_new_img),
												title_str, date_nick_vi_li,
												postList.get(i).getSeq(),
												postList.get(i).getReply_cnt(),
												boolAlarm);
							} else {
								mAdapter.addItem(getResources().getDrawable(
										R.drawable.ic_board_text_44_44),
										title_str, date_nick_vi_li, postList
												.get(i).getSeq(), postList.get(
												i).getReply_cnt(), boolAlarm);
							}
						} else {
							mAdapter.addItem(getResources().getDrawable(
									R.drawable.ic_board_pic_44_44), title_str,
									date_nick_vi_li, postList.get(i).getSeq(),
									postList.get(i).getReply_cnt(), boolAlarm);
						}
					}
					int lastpage = max_seq / BoardParam.PAGE_CHUNK;
					int nowPage = board_seq / BoardParam.PAGE_CHUNK;

					page_Status = "글쓰기";
					btn_Write.setText(page_Status);
					// addItem does not notify the list, so it is refreshed once here after every
					// row is added.
					mAdapter.dataChange();
					// Each load that returns rows also checks for new memos.
					new phpNewMemoGetter().execute();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	

	/**
	 * Binds the layout's buttons (refresh to mClickListener2, the rest to mClickListener), reads
	 * the gallery flag, and resets all static paging and filter state. onCreate calls it before
	 * the first fetch.
	 */
	private void init() {
		btn_Search = (Button) findViewById(R.id.btn_search);
		btn_Write = (Button) findViewById(R.id.btn_write);
		btn_Refresh = (ImageButton) findViewById(R.id.btn_refresh);

		btn_Nick = (Button) findViewById(R.id.btn_nick);

		btn_Write.setOnClickListener(mClickListener);
		btn_Refresh.setOnClickListener(mClickListener2);
		btn_Search.setOnClickListener(mClickListener);
		btn_Nick.setOnClickListener(mClickListener);

		btn_FirstPage = (Button) findViewById(R.id.btn_Firstpage);
		btn_prev = (Button) findViewById(R.id.btn_prev);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_lastPage = (Button) findViewById(R.id.btn_Lastpage);

		btn_FirstPage.setOnClickListener(mClickListener);
		btn_prev.setOnClickListener(mClickListener);
		btn_next.setOnClickListener(mClickListener);
		btn_lastPage.setOnClickListener(mClickListener);

		btn_lulu = (Button) findViewById(R.id.btn_lulu);
		btn_stackRanking = (Button) findViewById(R.id.btn_stackranking);
		btn_lulu.setOnClickListener(mClickListener);
		btn_stackRanking.setOnClickListener(mClickListener);

		isCartoonGallery = getIntent().getBooleanExtra("isCartoonGallery",
				false);

		postList = new ArrayList<Post>();

		postList.clear();
		board_seq = 0;
		isVote = false;
		isMine = false;
		isZzal = false;

		search_str = "";
		nick_search_str = "";
		page_str = 0;
	}

	/**
	 * Dispatches clicks from the layout buttons by view ID. The nickname, lulu and ranking screens
	 * open only when isOnline is true, and a dialog appears otherwise.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			String android_id = Secure.getString(BoardMain.this
					.getContentResolver(), Secure.ANDROID_ID);
			switch (v.getId()) {
			case R.id.btn_nick:
				if (isOnline()) {
					Intent intent = new Intent(BoardMain.this,
							Freeboard_nickchange.class);
					startActivity(intent);
				} else {
					AlertDialog.Builder builderOk = new AlertDialog.Builder(
							mContext);
					builderOk.setPositiveButton("확인",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							});
					builderOk.setMessage("인터넷이 연결되지 않았습니다.");
					builderOk.show();
				}
				break;

			case R.id.btn_refresh:
				postList = new ArrayList<Post>();
				postList.clear();
				mAdapter.clear();
				board_seq = 0;
				page_str = 0;
				new phpPostGetter().execute();
				break;
			case R.id.btn_search:

				Intent intent1 = new Intent(BoardMain.this,Board_boardsearch.class);
				intent1.putExtra("boardid", BOARD_NAME);
				startActivity(intent1);
				break;
			case R.id.btn_write:
				Intent intent = new Intent(BoardMain.this, Board_write.class);
				intent.putExtra("nickname", BoardParam.BOARD_NICKNAME);
				intent.putExtra("boardid", BOARD_NAME);
				startActivityForResult(intent, BOARD_REFRESH_CODE);
				break;
			// Goes to offset 0 but, unlike refresh, leaves page_str as it is.
			case R.id.btn_Firstpage:
				postList = new ArrayList<Post>();
				postList.clear();
				mAdapter.clear();
				board_seq = 0;
				new phpPostGetter().execute();
				break;
			case R.id.btn_Lastpage:
				postList = new ArrayList<Post>();
				postList.clear();
				mAdapter.clear();
				// Starts from the total count minus (PAGE_CHUNK - 10). With 95 posts and a chunk
				// of 20, the offset is 85. Unlike previous, it is not clamped, so a count below
				// that difference gives a negative offset.
				board_seq = max_seq;
				board_seq = board_seq - (BoardParam.PAGE_CHUNK - 10);
				new phpPostGetter().execute();
				break;
			case R.id.btn_prev:
				postList = new ArrayList<Post>();
				postList.clear();
				mAdapter.clear();
				board_seq -= BoardParam.PAGE_CHUNK;
				if (board_seq < 0) {
					board_seq = 0;
				}
				new phpPostGetter().execute();
				break;

			case R.id.btn_next:
				postList = new ArrayList<Post>();
				postList.clear();
				mAdapter.clear();
				board_seq += BoardParam.PAGE_CHUNK;
				new phpPostGetter().execute();
				break;

			// Opens WebViewActivity with a fixed page and passes the device ID and the app ID as
			// extras.
			case R.id.btn_lulu:
				if (isOnline()) {
					Intent intent2 = new Intent(BoardMain.this,
							WebViewActivity.class);
					intent2.putExtra("webViewURL",
							"http://board.example/lulu/index.html");
					intent2.putExtra("android_id", android_id);
					intent2.putExtra("app_id", "DEMACIA");
					startActivity(intent2);
				} else {

					AlertDialog.Builder builderOk = new AlertDialog.Builder(
							mContext);
					builderOk.setPositiveButton("확인",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							});
					builderOk.setMessage("인터넷이 연결되지 않았습니다.");
					builderOk.show();
				}
				break;
			case R.id.btn_stackranking:
				if (isOnline()) {
					Intent intent2 = new Intent(BoardMain.this,
							WebViewActivity.class);
					intent2.putExtra("webViewURL",
							"http://board.example/freeboard/memo_read.php");
					intent2.putExtra("android_id", android_id);
					intent2.putExtra("app_id", "DEMACIA");
					startActivity(intent2);
				} else {
					AlertDialog.Builder builderOk = new AlertDialog.Builder(
							mContext);
					builderOk.setPositiveButton("확인",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							});
					builderOk.setMessage("인터넷이 연결되지 않았습니다.");
					builderOk.show();
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Caches a row's child views in the row's tag, so that recycled rows skip findViewById.
	 */
	private class ViewHolder {
		public ImageView mIcon;
		public TextView mText;
		public TextView mDate;
		public boolean isAlarm;
	}

	/**
	 * Holds its own row list, separate from the outer mListData field. addItem does not notify the
	 * list, while remove, clear and sort notify through dataChange.
	 */
	private class ListViewAdapter extends BaseAdapter {
		private Context mContext = null;
		private ArrayList<ListData> mListData = new ArrayList<ListData>();
		public ListViewAdapter(Context mContext) {
			super();
			this.mContext = mContext;
		}
		@Override
		public int getCount() {
			return mListData.size();
		}

		@Override
		public Object getItem(int position) {
			return mListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Only new rows are inflated; recycled rows take their views from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.listview_item, null);
				holder.mIcon = (ImageView) convertView
						.findViewById(R.id.mImage);
				holder.mText = (TextView) convertView.findViewById(R.id.mText);
				holder.mDate = (TextView) convertView.findViewById(R.id.mDate);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ListData mData = mListData.get(position);
			// Final copies for the click listener below, taken from this position's data.
			final int post_seq = mData.post_seq;
			final int reply_cnt = mData.reply_cnt;
			// Visibility is set in both branches, because a recycled row may still hold the
			// previous item's state.
			if (mData.mIcon != null) {
				holder.mIcon.setVisibility(View.VISIBLE);
				holder.mIcon.setImageDrawable(mData.mIcon);
			} else {
				holder.mIcon.setVisibility(View.GONE);
			}

			// Html.fromHtml renders the font tags built in phpPostGetter.
			holder.mText.setText(Html.fromHtml(mData.mTitle));
			
			holder.mDate.setText(Html.fromHtml(mData.mDate));

			// A recycled view keeps its old listener, so a new listener is set on every bind to
			// match the current row.
			if(mData.isAlarm){
				convertView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						AlertDialog.Builder builderOk = new AlertDialog.Builder(
								mContext);
						builderOk.setPositiveButton("확인",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								});
						builderOk.setMessage("신고로 인해 차단된 글입니다.");
						builderOk.show();
					}
				});
			} else {
				convertView.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						Intent intent = new Intent(BoardMain.this, Board_post.class);
						intent.putExtra("boardid", BOARD_NAME);
						intent.putExtra("post_seq", post_seq);
						intent.putExtra("reply_cnt", reply_cnt);
						startActivity(intent);
					}
				});
			}


			return convertView;
		}
		/**
		 * Only appends a row; the caller must call dataChange afterwards for it to appear.
		 */
		public void addItem(Drawable icon, String mTitle, String mDate, int post_seq, int reply_cnt, boolean boolAlarm) {
			ListData addInfo = null;
			addInfo = new ListData();
			addInfo.mIcon = icon;
			addInfo.mTitle = mTitle;
			addInfo.mDate = mDate;
			addInfo.post_seq = post_seq;
			addInfo.reply_cnt = reply_cnt;
			addInfo.isAlarm = boolAlarm;

			mListData.add(addInfo);
		}

		public void remove(int position) {
			mListData.remove(position);
			dataChange();
		}

		public void clear() {
			mListData.clear();
			dataChange();
		}

		public void sort() {
			Collections.sort(mListData, ListData.ALPHA_COMPARATOR);
			dataChange();
		}

		/**
		 * Notifies through the static mAdapter, which onCreate points at the adapter in use.
		 */
		public void dataChange() {
			mAdapter.notifyDataSetChanged();
		}
	}
	
}
