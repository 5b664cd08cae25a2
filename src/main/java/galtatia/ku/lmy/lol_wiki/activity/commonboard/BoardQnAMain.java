/*
 * Shows one board's posts as a paged list fetched as JSON from a remote PHP endpoint, and lets the
 * user page through it, refresh, search, write and open posts. Paging and filter state is held in
 * static fields (board_seq, page_str, the search strings and flags). Button handlers change that
 * state and then start a new phpPostGetter, which sends it as form fields in the background and,
 * back on the UI thread, fills postList and the ListViewAdapter. On startup the device's Android
 * ID is stored in preferences and BoardParam, and the server is asked for the user's nickname and
 * admin value; a random nickname is registered when none comes back. After each non-empty page
 * load a second request checks for new memos and plays a sound with a toast.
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
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import galtatia.ku.lmy.lol_wiki.activity.champion.const_DB;
import galtatia.ku.lmy.lol_wiki.activity.champion.const_New_champ_DB;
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

public class BoardQnAMain extends Activity {

	private ListView mListView = null;
	/**
	 * Static so that the static refreshBtn and the adapter's own dataChange can reach it; it
	 * points at the adapter of the most recently created instance.
	 */
	private static ListViewAdapter mAdapter = null;

	/**
	 * Set in onCreate before any task or dialog runs; the static isOnline depends on it.
	 */
	static Context mContext;

	private ArrayList<ListData> mListData = new ArrayList<ListData>();
	/**
	 * Posts parsed from the last response. onPostExecute appends to this list and then renders
	 * every entry in it, so each handler replaces it before a fetch; otherwise rows from earlier
	 * pages would be added again.
	 */
	private static ArrayList<Post> postList;

	TextView textTitleBar;
	Button btnToggle;

	SharedPreferences mPref;

	private String page_Status = "";

	/**
	 * Total post count from the "num_results" field of the last non-empty response, used only by
	 * the last-page button.
	 */
	private int max_seq = 0;

	Button btn_Search, btn_Write, btn_Nick;

	Button btn_FirstPage, btn_lastPage, btn_next, btn_prev;

	Button btn_lulu, btn_stackRanking;

	private String BOARD_NAME = "";

	/**
	 * Zero-based offset of the first post requested, sent as "seq"; the paging buttons move it in
	 * steps of BoardParam.PAGE_CHUNK.
	 */
	private static int board_seq = 0;

	/**
	 * Filter flags sent to the server as "isvote", "ismine" and "isSelectedChamp"; init resets all
	 * three, but selectedChampId keeps its last value unless the intent supplies a heroId.
	 */
	public static boolean isVote = false;
	public static boolean isMine = false;
	public static boolean isSelectedChamp = false;
	public static String selectedChampId = "1";

	public static String search_str = "";

	public static String nick_search_str = "";

	/**
	 * One-based page number; when it is positive, doInBackground derives board_seq from it, and
	 * onPostExecute sets it back to 0 so later paging works on board_seq directly.
	 */
	public static int page_str;

	/**
	 * Request code for the write screen; a RESULT_OK answer reloads the first page.
	 */
	private final static int BOARD_REFRESH_CODE = 1001;

	public static ImageButton btn_Refresh;

	/**
	 * Task used only by refreshBtn; onCreate and onResume create a fresh one because an AsyncTask
	 * instance can be executed only once.
	 */
	public static phpPostGetter getPosts;
	
	/**
	 * Read from the launching intent; when true the request carries "doodlr" set to 1.
	 */
	private static boolean isCartoonGallery = false;

	WebView adWebView;

	MediaPlayer music;

	/**
	 * Resets paging to the first page and reloads through getPosts, so each call needs a getPosts
	 * that has not yet run, which onCreate and onResume supply.
	 */
	public static void refreshBtn() {
		postList = new ArrayList<Post>();
		postList.clear();
		// The adapter's clear also notifies the ListView, so old rows disappear before the new
		// request returns.
		mAdapter.clear();
		board_seq = 0;
		page_str = 0;
		getPosts.execute();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Replaces the task so that refreshBtn, called after the activity comes back, has an
		// unexecuted instance.
		getPosts = new phpPostGetter();
		if (adWebView != null) {
			adWebView.onResume();
			// The ad page is reloaded every time the activity resumes, not only when it is
			// created.
			Utils.loadAdatWebView(adWebView);
		}

	}

	@Override
	public void onPause() {
		super.onPause();

		if (adWebView != null) {
			adWebView.onPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (textTitleBar != null) {
			textTitleBar.setText("롤백과사전");
		}

		if (adWebView != null) {
			// Releases the ad WebView once the activity ends.
			adWebView.destroy();
		}

	}

	// resume WebView
	void resumeWebView(ViewGroup viewGroup) {
		// Walks the view tree depth-first and calls resumeTimers on each WebView found; casting a
		// child that is not a ViewGroup throws ClassCastException, which the catch absorbs, so
		// leaf views end the recursion.
		int cnt = viewGroup.getChildCount();
		for (int i = 0; i < cnt; i++) {
			View v = viewGroup.getChildAt(i);
			if (v instanceof WebView) {
				((WebView) v).resumeTimers();
			}
			try {
				resumeWebView((ViewGroup) v);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return;
	}

	// pause WebView
	private void pauseWebView(ViewGroup viewGroup) {
		// Walks the child views in the same way as resumeWebView, calling pauseTimers on each
		// WebView it meets.
		int cnt = viewGroup.getChildCount();
		for (int i = 0; i < cnt; i++) {
			View v = viewGroup.getChildAt(i);
			if (v instanceof WebView) {
				((WebView) v).pauseTimers();
			}
			pauseWebView((ViewGroup) v);
		}
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.board_qna_list);

		// Must be set before checkAnroidID, isOnline and the dialogs, which all read the static
		// mContext.
		mContext = this;

		adWebView = (WebView) findViewById(R.id.ad_webview);
		Utils.loadAdatWebView(adWebView);

		final LinearLayout mainLayout = new LinearLayout(mContext);
		
		int width = getResources().getDisplayMetrics().widthPixels;
		
		BOARD_NAME = getIntent().getStringExtra("boardid"); 

		// Five buttons share the bottom row, so each is a fifth of the screen width and slightly
		// less tall than wide; for example a 1080 px screen gives 216.0 wide and 216 × 0.953781513
		// ≈ 206.02, cast to 206 px tall.
		bottomBtnWidth = width / (double) 5;
		bottomBtnHeight = bottomBtnWidth * 0.953781513;

		String board_title_name = getIntent().getStringExtra("board_title_name");

		textTitleBar = (TextView) findViewById(R.id.textTitle);
		textTitleBar.setText(board_title_name);

		btnToggle = (Button) findViewById(R.id.btnToggle);
		btnToggle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				finish();
			}
		});

		// Runs before the two network tasks below because both send BoardParam.BOARD_ANDROID_ID.
		checkAnroidID();

		getPosts = new phpPostGetter();

		new phpGetIdFromDB().execute();

		// init creates postList, so it has to run before the postList.clear call a few lines down;
		// on a first launch postList is still null until then.
		init();

		mListView = (ListView) findViewById(R.id.list_layout);

		mListView.setCacheColorHint(0);

		mAdapter = new ListViewAdapter(mContext);

		mListView.setAdapter(mAdapter);

		mAdapter.clear();
		postList.clear();

		// Created before the first fetch because phpNewMemoGetter, started after each successful
		// load, plays this sound.
		music = MediaPlayer.create(mContext, R.raw.pm_receive);

		// The first page uses its own task, leaving getPosts unexecuted for refreshBtn.
		new phpPostGetter().execute();

		// 상단메뉴
		try {
			// The top bar is replaced with a generated strip; any exception leaves it as it was,
			// and the list still loads.
			RelativeLayout topMenuLayout = (RelativeLayout) findViewById(R.id.top_menu);
			topMenuLayout.removeAllViewsInLayout();
			RelativeLayout r = getNewTopMenu(mContext);
			topMenuLayout.addView(r);
		} catch (Exception e) {
		} // end try

		// 하단메뉴
		try {
			LinearLayout bottomMenuLayout = (LinearLayout) findViewById(R.id.bottom_menu);
			bottomMenuLayout.removeAllViewsInLayout();
			RelativeLayout r = getNewBottomMenu(mContext);
			bottomMenuLayout.addView(r);

		} catch (Exception e) {
		} // end try

	}

	/**
	 * Declared here but assigned in onCreate before getNewBottomMenu reads them.
	 */
	private double bottomBtnWidth = 0;
	private double bottomBtnHeight = 0;

	/**
	 * Converts density-independent pixels to pixels for the current display; at density 2.0, 1 dp
	 * gives 2 px, and the int cast drops any fraction.
	 */
	public static int convertDpToPixels(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
		return px;
	}

	/**
	 * Builds the bottom bar as one horizontal row of five equal-weight buttons: search, previous,
	 * write, next and back to the list, in that order.
	 */
	private RelativeLayout getNewBottomMenu(Context context) {
		RelativeLayout baseLayout = new RelativeLayout(context);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		RelativeLayout.LayoutParams baseLayoutParams = new RelativeLayout.LayoutParams(-1, -2);

		// Alpha 00 makes the background fully transparent.
		baseLayout.setBackgroundColor(Color.parseColor("#00FFFFFF"));

		baseLayout.setLayoutParams(baseLayoutParams);

		LinearLayout btnLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
		btnLayout.setLayoutParams(btnLayoutParams);

		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		btnLayout.setId(51);

		// 목록 버튼
		Button btn1 = new Button(context);
		LinearLayout.LayoutParams btn1Params = new LinearLayout.LayoutParams(-1, (int) bottomBtnHeight);

		btn1.setId(53);
		btn1.setLayoutParams(btn1Params);
		btn1.setTextColor(Color.parseColor("#d4bc82"));
		btn1.setBackgroundResource(R.drawable.btn_new_tolist);
		btn1.setGravity(Gravity.CENTER);

		// Setting the weight after setLayoutParams still works because the button holds this same
		// params object and reads it at layout time.
		btn1Params.weight = 1;

		// 이전 버튼
		Button btn2 = new Button(context);
		LinearLayout.LayoutParams btn2Params = new LinearLayout.LayoutParams(-1, (int) bottomBtnHeight);
		btn2.setId(53);
		btn2.setLayoutParams(btn2Params);
		btn2.setTextColor(Color.parseColor("#d4bc82"));
		btn2.setBackgroundResource(R.drawable.btn_new_prev);
		btn2.setGravity(Gravity.CENTER);

		btn2Params.weight = 1;

		// 글쓰기 버튼
		Button btn3 = new Button(context);
		LinearLayout.LayoutParams btn3Params = new LinearLayout.LayoutParams(-1, (int) bottomBtnHeight);
		btn3.setId(55);
		btn3.setLayoutParams(btn3Params);
		btn3.setTextColor(Color.parseColor("#d4bc82"));
		btn3.setBackgroundResource(R.drawable.btn_new_write_circle);
		btn3.setGravity(Gravity.CENTER);

		btn3Params.weight = 1;

		// 다음 버튼
		Button btn5 = new Button(context);
		LinearLayout.LayoutParams btn5Params = new LinearLayout.LayoutParams(-1, (int) bottomBtnHeight);
		btn5.setId(54);
		btn5.setLayoutParams(btn5Params);
		btn5.setTextColor(Color.parseColor("#d4bc82"));
		btn5.setBackgroundResource(R.drawable.btn_new_next);
		btn5.setGravity(Gravity.CENTER);

		btn5Params.weight = 1;

		// 검색 버튼
		Button btn6 = new Button(context);
		LinearLayout.LayoutParams btn6Params = new LinearLayout.LayoutParams(-1, (int) bottomBtnHeight);
		btn6.setId(52);
		btn6.setLayoutParams(btn6Params);
		btn6.setTextColor(Color.parseColor("#d4bc82"));
		btn6.setBackgroundResource(R.drawable.btn_new_search);
		btn6.setGravity(Gravity.CENTER);

		btn6Params.weight = 1;

		// 리스너 설정하기
		btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				postList = new ArrayList<Post>();
				postList.clear();
				mAdapter.clear();
				board_seq = 0;
				page_str = 0;

				new phpPostGetter().execute();

			}
		});

		btn6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(mContext, Board_boardsearch.class);
				intent.putExtra("boardid", BOARD_NAME);
				startActivity(intent);
			}
		});

		// Steps back one chunk and clamps at zero; with PAGE_CHUNK 20 and board_seq 10, 10 − 20 =
		// −10 becomes 0.
		btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				postList = new ArrayList<Post>();
				postList.clear();
				mAdapter.clear();

				board_seq = board_seq - BoardParam.PAGE_CHUNK;
				if (board_seq < 0)
					board_seq = 0;

				new phpPostGetter().execute();
			}
		});

		// Steps forward one chunk with no upper bound; once past the end the server returns no
		// results and the list, already cleared, stays empty.
		btn5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				postList = new ArrayList<Post>();
				postList.clear();
				mAdapter.clear();

				board_seq = board_seq + BoardParam.PAGE_CHUNK;

				new phpPostGetter().execute();
			}
		});

		// Opened for a result so onActivityResult can reload the first page after a post is
		// written; when the board was opened for a champion, its id goes along.
		btn3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(mContext, Board_write.class);
				intent.putExtra("nickname", BoardParam.BOARD_NICKNAME);
				intent.putExtra("boardid", BOARD_NAME);
				if (isSelectedChamp)
					intent.putExtra("heroId", selectedChampId);

				startActivityForResult(intent, BOARD_REFRESH_CODE);

			}
		});

		btnLayout.addView(btn6);
		btnLayout.addView(btn2);
		btnLayout.addView(btn3);
		btnLayout.addView(btn5);
		btnLayout.addView(btn1);

		baseLayout.addView(btnLayout);

		return baseLayout;

	}

	/**
	 * Builds the top strip: a gradient background with a 1 dp line image across the full width.
	 */
	private RelativeLayout getNewTopMenu(Context context) {

		RelativeLayout baseLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams baseLayoutParams = new RelativeLayout.LayoutParams(-1, -2);

		baseLayout.setBackgroundResource(R.drawable.bg_grad_menu);

		baseLayout.setLayoutParams(baseLayoutParams);

		ImageView img1 = new ImageView(context);
		RelativeLayout.LayoutParams img1Params = new RelativeLayout.LayoutParams(-1, convertDpToPixels(1, context));

		img1.setBackgroundResource(R.drawable.bg_grad_topline);
		img1.setLayoutParams(img1Params);
		img1.setId(50);
		img1Params.setMargins(convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels(0, context));

		baseLayout.addView(img1);
		return baseLayout;
	}

	/**
	 * Stores the device's Android ID both in default preferences and in BoardParam, where the
	 * request tasks read it.
	 */
	private void checkAnroidID() {

		mPref = PreferenceManager.getDefaultSharedPreferences(mContext);

		SharedPreferences.Editor edit = mPref.edit();
		edit.putString("android_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		// commit writes the preferences synchronously, before the network tasks started right
		// after this method.
		edit.commit();

		BoardParam.BOARD_ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

	}

	// 익명을 가진 아이디에게 고유한 대체 아이디를 부여하기 위한 함수.
	private void checkID() {

		// Reuses the stored nickname or makes a new one, saves it with the Android ID, copies both
		// into BoardParam and registers the user with the server.
		mPref = PreferenceManager.getDefaultSharedPreferences(mContext);

		if (mPref != null) {

			String nick = mPref.getString("nickname", "");

			if (nick.equals("") || nick == null) {

				Random random = new Random();

				StringBuffer buffer = new StringBuffer();

				// Each of the six characters is picked by a coin flip: either a lowercase letter
				// (97 is 'a', so 97 to 122) or a digit 0 to 9, giving strings such as "a7k0zq".
				for (int i = 0; i < 6; i++) {
					if (random.nextBoolean()) {
						buffer.append((char) ((int) (random.nextInt(26)) + 97));
					} else {
						buffer.append(random.nextInt(10));
					}
				}

				nick = "유동" + buffer.toString();

			}

			SharedPreferences.Editor edit = mPref.edit();
			edit.putString("nickname", nick);
			edit.putString("android_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
			edit.commit();

			BoardParam.BOARD_NICKNAME = nick;
			BoardParam.BOARD_ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

			// phpInsertUser sends BoardParam.BOARD_NICKNAME, so it must start after that field is
			// set just above.
			new phpInsertUser().execute();

		} else {

			Random random = new Random();

			StringBuffer buffer = new StringBuffer();

			for (int i = 0; i < 6; i++) {
				if (random.nextBoolean()) {
					buffer.append((char) ((int) (random.nextInt(26)) + 97));
				} else {
					buffer.append(random.nextInt(10));
				}
			}

			String nick = "유동" + buffer.toString();

			SharedPreferences.Editor edit = mPref.edit();
			edit.putString("nickname", nick);
			edit.commit();

			BoardParam.BOARD_NICKNAME = nick;

			new phpInsertUser().execute();

		}

	}

	private void init() {

		// Header buttons; their ids are the cases the click listeners switch on.
		btn_Search = (Button) findViewById(R.id.btn_search);
		btn_Write = (Button) findViewById(R.id.btn_write);
		btn_Refresh = (ImageButton) findViewById(R.id.btn_refresh);
		btn_Nick = (Button) findViewById(R.id.btn_nick);

		btn_Write.setOnClickListener(mClickListener);
		// The refresh button alone is wired to mClickListener2.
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
		
		// Read on every launch, so a gallery flag from an earlier screen does not persist.
		isCartoonGallery = getIntent().getBooleanExtra("isCartoonGallery", false);
		
		// Creates postList for this instance; onCreate's later postList.clear relies on it.
		postList = new ArrayList<Post>();
		postList.clear();
		board_seq = 0;
		// The static filters are reset so a search or filter left by an earlier instance does not
		// carry over.
		isVote = false;
		isMine = false;
		isSelectedChamp = false;
		search_str = "";
		nick_search_str = "";
		page_str = 0;

		// A heroId in the intent turns on the champion filter and is passed on to the write
		// screen.
		if (getIntent().getStringExtra("heroId") != null) {
			isSelectedChamp = true;
			selectedChampId = getIntent().getStringExtra("heroId");
		}

	}

	View.OnClickListener mClickListener2 = new View.OnClickListener() {
		public void onClick(View v) {

			Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

			// Only the refresh button is handled here; it returns to the first page.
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

	View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			// Read once per click and passed to the web pages opened below.
			String ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

			switch (v.getId()) {
			case R.id.btn_search:
				Intent intent = new Intent(BoardQnAMain.this, Board_boardsearch.class);
				intent.putExtra("boardid", BOARD_NAME);
				startActivity(intent);
				break;

			case R.id.btn_write:
				Intent intent2 = new Intent(mContext, Board_write.class);
				intent2.putExtra("nickname", BoardParam.BOARD_NICKNAME);
				intent2.putExtra("boardid", BOARD_NAME);
				if (isSelectedChamp)
					intent2.putExtra("heroId", selectedChampId);

				startActivityForResult(intent2, BOARD_REFRESH_CODE);

				break;
			case R.id.btn_nick:

				// The nickname screen opens only when a network is up; otherwise a dialog with a
				// confirm button says the internet is not connected.
				if (isOnline()) {
					Intent nIntent = new Intent(BoardQnAMain.this, Freeboard_nickchange.class);
					startActivity(nIntent);
				} else {
					AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
					alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							return;
						}
					});
					alert.setMessage("인터넷이 연결되지 않았습니다.");
					alert.show();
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

			// Resets board_seq only; page_str is already 0 because onPostExecute clears it after
			// every load.
			case R.id.btn_Firstpage:
				postList = new ArrayList<Post>();
				postList.clear();
				mAdapter.clear();
				board_seq = 0;

				new phpPostGetter().execute();

				break;
			case R.id.btn_prev:
				postList = new ArrayList<Post>();
				postList.clear();
				mAdapter.clear();

				board_seq = board_seq - BoardParam.PAGE_CHUNK;
				if (board_seq < 0)
					board_seq = 0;

				new phpPostGetter().execute();

				break;
			case R.id.btn_next:
				postList = new ArrayList<Post>();
				postList.clear();
				mAdapter.clear();

				board_seq = board_seq + BoardParam.PAGE_CHUNK;

				new phpPostGetter().execute();

				break;
			// Jumps near the end using the total from the last response: with PAGE_CHUNK 20 and
			// max_seq 95, board_seq becomes 95 − (20 − 10) = 85.
			case R.id.btn_Lastpage:
				postList = new ArrayList<Post>();
				postList.clear();
				mAdapter.clear();

				board_seq = max_seq;
				board_seq = board_seq - (BoardParam.PAGE_CHUNK - 10);

				new phpPostGetter().execute();

				break;
			case R.id.btn_lulu:
				// Opens a web page in WebViewActivity with the device ID and a fixed app id as
				// extras, or shows the offline dialog.
				if (isOnline()) {
					Intent webIntent = new Intent(BoardQnAMain.this, WebViewActivity.class);
					webIntent.putExtra("webViewURL", "http://board-server.example/lulu/index.html");
					webIntent.putExtra("android_id", ANDROID_ID);
					webIntent.putExtra("app_id", "DEMACIA");
					startActivity(webIntent);
				} else {
					AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
					alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							return;
						}
					});
					alert.setMessage("인터넷이 연결되지 않았습니다.");
					alert.show();
				}
				break;
			case R.id.btn_stackranking:

				if (isOnline()) {
					Intent webIntent = new Intent(BoardQnAMain.this, WebViewActivity.class);
					webIntent.putExtra("webViewURL", "http://board-server.example/freeboard/memo_read.php");
					webIntent.putExtra("android_id", ANDROID_ID);
					webIntent.putExtra("app_id", "DEMACIA");
					startActivity(webIntent);
				} else {
					AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
					alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							return;
						}
					});
					alert.setMessage("인터넷이 연결되지 않았습니다.");
					alert.show();
				}

				break;
			}

		}
	};

	/**
	 * True when Wi-Fi or mobile data is connected or connecting; a NullPointerException, such as
	 * from a network type the device lacks, gives false.
	 */
	private static boolean isOnline() {
		try {
			ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			// cm.getNetworkInfo(0) = mobile connection , cm.getNetworkInfo(1) =
			// WiFi connection
			if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING) {
				return true;

			} else if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED || cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING) {
				return true;

			} else {
				return false;
			}
		} catch (NullPointerException e) {
		}

		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The write screen must return a data intent as well as RESULT_OK for the list to reload.
		if (requestCode == BOARD_REFRESH_CODE && data != null) {
			if (resultCode == Activity.RESULT_OK) {

				try {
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

		return;

	}

	/**
	 * Fetches one page of posts in the background and renders it on the UI thread.
	 */
	private class phpPostGetter extends AsyncTask<Void, Integer, String> {
		@Override
		protected String doInBackground(Void... params) {

			// Turns a page number into an offset; with PAGE_CHUNK 20, page_str 3 gives board_seq
			// 20 × (3 − 1) = 40. This writes the static board_seq from the background thread.
			if (page_str > 0)
				board_seq = BoardParam.PAGE_CHUNK * (page_str - 1);

			String result = "";

			ArrayList<NameValuePair> nameValues = new ArrayList<NameValuePair>();

			nameValues.add(new BasicNameValuePair("boardid", BOARD_NAME));
			nameValues.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));
			nameValues.add(new BasicNameValuePair("seq", "" + board_seq));
			// The search text goes through Encodings.getURLEncode before UrlEncodedFormEntity
			// encodes the whole body as UTF-8.
			nameValues.add(new BasicNameValuePair("search", Encodings.getURLEncode(search_str)));
			nameValues.add(new BasicNameValuePair("cnt", "" + BoardParam.PAGE_CHUNK));
			nameValues.add(new BasicNameValuePair("isvote", "" + isVote));
			nameValues.add(new BasicNameValuePair("isSelectedChamp", "" + isSelectedChamp));
			nameValues.add(new BasicNameValuePair("ismine", "" + isMine));
			nameValues.add(new BasicNameValuePair("search_champ", "" + selectedChampId));
			nameValues.add(new BasicNameValuePair("nickSearch", Encodings.getURLEncode(nick_search_str)));
			if (isCartoonGallery) 
				nameValues.add(new BasicNameValuePair("doodlr", "1"));

			try {

				HttpClient httpClient = new DefaultHttpClient();

				HttpPost post = new HttpPost("http://board-server.example/board/get_post.php");

				UrlEncodedFormEntity enc = new UrlEncodedFormEntity(nameValues, "utf-8");

				post.setEntity(enc);

				HttpResponse response = httpClient.execute(post);

				HttpEntity entity = response.getEntity();

				result = EntityUtils.toString(entity);

			} catch (Exception e) {

				Log.e("Fail 1", e.toString());

			}

			return result;

		}

		@Override
		protected void onPostExecute(String result) {

			// Cleared so the next load pages from board_seq rather than recomputing it from a
			// stale page number.
			page_str = 0;

			try {

				JSONObject j = new JSONObject(result);

				JSONArray jA = j.getJSONArray("results");

				// An empty page changes nothing: max_seq keeps its old value and no memo check
				// starts.
				if (jA.length() > 0) {

					j = new JSONObject(result);

					JSONArray jA2 = j.getJSONArray("results");
					// optInt gives 0 when "num_results" is missing.
					max_seq = j.optInt("num_results");

					Post pD;

					for (int i = 0; i < jA2.length(); i++) {

						pD = new Post();

						JSONObject jO = jA2.getJSONObject(i);

						pD.setTitle(jO.getString("post_title"));
						pD.setText(jO.getString("post_text"));
						// A post_seq that is not numeric throws NumberFormatException; the catch
						// below then drops the whole page, because no row reaches the adapter
						// until the second loop.
						pD.setSeq(Integer.parseInt(jO.getString("post_seq")));
						pD.setDate(jO.getString("post_date"));
						pD.setNickname(jO.getString("nickname"));
						pD.setTitle(jO.getString("post_title"));
						pD.setLikes(jO.getInt("likes"));
						pD.setViews(jO.getInt("views"));
						pD.setPic_url(jO.getString("pic_url"));
						pD.setYoutube_url(jO.getString("youtube_url"));
						pD.setReply_cnt(jO.getInt("reply_cnt"));
						pD.setAlarm(jO.getInt("alarm"));
						pD.setDoodlr(jO.getString("doodlr"));
						pD.setPic_new(jO.getString("pic_new"));
						pD.setNotice(jO.getString("notice"));
						pD.setBefore_time(jO.getString("before"));
						pD.setChamp_id(jO.getString("champid"));

						postList.add(pD);

					}

					StringBuilder sbPost = new StringBuilder();

					boolean isAlarm = false;

					// The second pass builds display strings for every post in postList, which is
					// why callers replace that list before each fetch.
					for (int i = 0; i < postList.size(); i++) {

						sbPost.setLength(0);
						// The date line is HTML: the relative time, then a grey span with
						// nickname, view count and like count separated by bars.
						sbPost.append(postList.get(i).getBefore_time() + "<font color='#a0a0a0'> | " + postList.get(i).getNickname() + " | " + "조회 " + postList.get(i).getViews() + " | " + "추천 " + postList.get(i).getLikes() + " " + "</font>");

						String strDate = sbPost.toString();

						String strPost;

						// A post whose alarm count is above 29 and whose notice is "0" shows the
						// blocked message instead of its title and is flagged, so tapping it opens
						// a dialog rather than the post.
						if (postList.get(i).getAlarm() > 29 && postList.get(i).getNotice().equals("0")) {

							isAlarm = true;
							strPost = "신고로 인해 차단된 글입니다.";

						} else {
							String titleStr = postList.get(i).getTitle().toString();

							// Titles are cut to their first 15 characters; a 20-character title
							// shows only the first 15.
							if (titleStr.length() > 15) {
								titleStr = titleStr.substring(0, 15);
							}

							sbPost.setLength(0);

							sbPost.append(titleStr);

							// A nonzero reply count is appended in red brackets, such as "[4]".
							if (postList.get(i).getReply_cnt() > 0) {
								sbPost.append(" <font color='#D32F2F'>[");
								sbPost.append(postList.get(i).getReply_cnt());
								sbPost.append("] </font>");

							}

							strPost = sbPost.toString();

							// Reset for each post because the flag is shared across loop
							// iterations.
							isAlarm = false;
						}

						Drawable dr = getResources().getDrawable(R.drawable.champ_blank);
						// The champion id is mapped to an image index; -1 means no match and keeps
						// the blank image.
						int cn = const_DB.return_index_champ(postList.get(i).getChamp_id());

						if (cn != -1) {
							dr = getResources().getDrawable(const_New_champ_DB.imageIDs[cn]);
						} else {
							dr = getResources().getDrawable(R.drawable.champ_blank);
						}

						if (postList.get(i).getYoutube_url().length() > 0)

							mAdapter.addItem(dr, strPost, strDate, postList.get(i).getSeq(), postList.get(i).getReply_cnt(), isAlarm);

						else if (postList.get(i).getPic_url().length() > 0 || postList.get(i).getPic_new().length() > 0)

							mAdapter.addItem(dr, strPost, strDate, postList.get(i).getSeq(), postList.get(i).getReply_cnt(), isAlarm);
						else {

							if (postList.get(i).getDoodlr().equals("1")) {

								mAdapter.addItem(dr, strPost, strDate, postList.get(i).getSeq(), postList.get(i).getReply_cnt(), isAlarm);
							}

							else {
								mAdapter.addItem(dr, strPost, strDate, postList.get(i).getSeq(), postList.get(i).getReply_cnt(), isAlarm);
							}
						}
					}

					int temp_max_seq = (max_seq / BoardParam.PAGE_CHUNK);

					int temp_seq = (board_seq / BoardParam.PAGE_CHUNK);

					page_Status = "글쓰기";

					btn_Write.setText(page_Status);

					// Rows are added without notifying, so the ListView is refreshed once after
					// the whole page is in.
					mAdapter.dataChange();

					// The memo check runs after each non-empty page load.
					new phpNewMemoGetter().execute();

				}

			} catch (Exception e) {

				e.printStackTrace();

			}

		}

	}

	/**
	 * Asks the server whether this device has a new memo for the board; when several entries come
	 * back, the last entry's "new_memo" decides.
	 */
	private class phpNewMemoGetter extends AsyncTask<Void, Integer, String> {
		@Override
		protected String doInBackground(Void... params) {

			String result = "";

			ArrayList<NameValuePair> nameValues = new ArrayList<NameValuePair>();

			nameValues.add(new BasicNameValuePair("boardid", BOARD_NAME));
			nameValues.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));

			try {

				HttpClient httpClient = new DefaultHttpClient();

				HttpPost post = new HttpPost("http://board-server.example/freeboard/get_new_memo.php");

				UrlEncodedFormEntity enc = new UrlEncodedFormEntity(nameValues, "utf-8");

				post.setEntity(enc);

				HttpResponse response = httpClient.execute(post);

				HttpEntity entity = response.getEntity();

				result = EntityUtils.toString(entity);

			} catch (Exception e) {

				Log.e("Fail 1", e.toString());

			}

			return result;

		}

		@Override
		protected void onPostExecute(String result) {

			try {

				JSONObject j = new JSONObject(result);

				JSONArray jA = j.getJSONArray("results");

				String new_Memo = "";

				if (jA.length() > 0) {

					for (int i = 0; i < jA.length(); i++) {

						JSONObject jO = jA.getJSONObject(i);

						new_Memo = jO.getString("new_memo");

					}

				} else {

					new_Memo = "0";

				}

				// Only "1" counts as a new memo; an empty results array is treated as "0".
				if (new_Memo.trim().equals("1")) {

					Toast la = Toast.makeText(mContext, "쪽지가 도착 했습니다.", Toast.LENGTH_SHORT);
					la.setGravity(Gravity.CENTER, 0, 0);
					la.show();

					// If the sound is still playing it is stopped, prepared again and rewound
					// instead of restarted; otherwise it starts.
					if (music.isPlaying()) {
						music.stop();
						try {
							try {
								music.prepare();
							} catch (IOException e) {
								e.printStackTrace();
							}
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}
						music.seekTo(0);
					} else {
						music.start();
					}

				}

			} catch (Exception e) {

				e.printStackTrace();

			}

		}

	}

	/**
	 * Looks up the user's nickname and admin value by device ID, always against "freeboard" rather
	 * than the current board; the last entry in the results wins.
	 */
	private class phpGetIdFromDB extends AsyncTask<Void, Integer, String> {
		@Override
		protected String doInBackground(Void... params) {

			String result = "";

			ArrayList<NameValuePair> nameValues = new ArrayList<NameValuePair>();

			nameValues.add(new BasicNameValuePair("boardid", "freeboard"));
			nameValues.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));

			try {

				HttpClient httpClient = new DefaultHttpClient();

				HttpPost post = new HttpPost("http://board-server.example/freeboard/get_userinfo_new.php");

				UrlEncodedFormEntity enc = new UrlEncodedFormEntity(nameValues, "utf-8");

				post.setEntity(enc);

				HttpResponse response = httpClient.execute(post);

				HttpEntity entity = response.getEntity();

				result = EntityUtils.toString(entity);

			} catch (Exception e) {

				Log.e("Fail 1", e.toString());

			}

			return result;

		}

		@Override
		protected void onPostExecute(String result) {

			try {

				JSONObject j = new JSONObject(result);

				JSONArray jA = j.getJSONArray("results");

				if (jA.length() > 0) {

					String admin_value = "";

					String nickName = "";

					for (int i = 0; i < jA.length(); i++) {

						JSONObject jO = jA.getJSONObject(i);

						nickName = jO.getString("nickname");

						admin_value = jO.getString("admin");

					}

					BoardParam.BOARD_ADMIN_VALUE = admin_value;

					BoardParam.BOARD_NICKNAME = nickName;

				} else {

					// No record for this device: a nickname of "유동" plus six random letters and
					// digits is made and registered.
					Random random = new Random();

					StringBuffer buffer = new StringBuffer();

					for (int i = 0; i < 6; i++) {
						if (random.nextBoolean()) {

							buffer.append((char) ((int) (random.nextInt(26)) + 97));

						} else {

							buffer.append(random.nextInt(10));

						}
					}

					BoardParam.BOARD_NICKNAME = "유동" + buffer.toString();

					new phpInsertUser().execute();

				}

			} catch (Exception e) {

				e.printStackTrace();

			}

		}

	}

	/**
	 * Registers the device ID and nickname with the server; the response is not read and
	 * onPostExecute does nothing.
	 */
	private class phpInsertUser extends AsyncTask<Void, Integer, String> {

		String insertURL = "";

		@Override
		protected void onPreExecute() {
			// The endpoint is set in onPreExecute, on the UI thread, before doInBackground reads
			// it.
			insertURL = "http://board-server.example/freeboard/insert_userinfo_new.php";
		}

		@Override
		protected String doInBackground(Void... params) {

			ArrayList<NameValuePair> nameValues = new ArrayList<NameValuePair>();

			nameValues.add(new BasicNameValuePair("boardid", BOARD_NAME));
			nameValues.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));
			// The nickname is URL-encoded before the form entity encodes the body, as with the
			// search text.
			nameValues.add(new BasicNameValuePair("nickname", Encodings.getURLEncode(BoardParam.BOARD_NICKNAME)));

			try {

				HttpClient httpClient = new DefaultHttpClient();

				HttpPost post = new HttpPost(insertURL);

				UrlEncodedFormEntity enc = new UrlEncodedFormEntity(nameValues, "utf-8");

				post.setEntity(enc);

				HttpResponse response = httpClient.execute(post);

				HttpEntity entity = response.getEntity();

			} catch (Exception e) {

				Log.e("Fail 1", e.toString());

			}

			return null;

		}

		@Override
		protected void onPostExecute(String result) {

		}

	}

	/**
	 * Holds the row data for the ListView and binds each row through a ViewHolder kept in the
	 * row's tag, so recycled rows skip findViewById.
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

			// A row's id is its position, not its post sequence.
			return position;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;
			final View tempView;
			// A new row is inflated only when there is no recycled view to reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				tempView = LayoutInflater.from(mContext).inflate(R.layout.listview_champ_qna, null);
				holder.mIcon = (ImageView) tempView.findViewById(R.id.mImage);
				holder.mText = (TextView) tempView.findViewById(R.id.mText);
				holder.mDate = (TextView) tempView.findViewById(R.id.mDate);
				tempView.setTag(holder);
			} else {
				tempView = convertView;
				holder = (ViewHolder) convertView.getTag();
			}

			final ListData mData = mListData.get(position);
			final int post_seq = mData.post_seq;
			final int reply_cnt = mData.reply_cnt;

			// A row with no icon hides the image view instead of leaving a blank space.
			if (mData.mIcon != null) {
				holder.mIcon.setVisibility(View.VISIBLE);
				holder.mIcon.setImageDrawable(mData.mIcon);
			} else {
				holder.mIcon.setVisibility(View.GONE);
			}

			// Titles and dates carry font tags, so they are rendered through Html.fromHtml.
			holder.mText.setText(Html.fromHtml(mData.mTitle));
			holder.mDate.setText(Html.fromHtml(mData.mDate));

			// The click listener is set on every bind because a recycled row may have belonged to
			// a different post.
			if (mData.isAlarm) {
				tempView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
						alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								return;
							}
						});
						alert.setMessage("신고로 인해 차단된 글입니다.");
						alert.show();

					}
				});
			} else {
				tempView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the post with its sequence, reply count and board id.
						Intent intent3 = new Intent(mContext, Board_post.class);
						intent3.putExtra("post_seq", post_seq);
						intent3.putExtra("reply_cnt", reply_cnt);
						intent3.putExtra("boardid", BOARD_NAME);
						startActivity(intent3);
					}
				});
			}

			return tempView;

		}

		/**
		 * Adds one row without notifying; callers call dataChange after a batch.
		 */
		public void addItem(Drawable mIcon, String mTitle, String mDate, int post_seq, int reply_cnt, boolean isAlarm) {

			ListData addInfo = null;

			addInfo = new ListData();

			addInfo.mIcon = mIcon;

			addInfo.mTitle = mTitle;

			addInfo.mDate = mDate;

			addInfo.post_seq = post_seq;

			addInfo.reply_cnt = reply_cnt;

			addInfo.isAlarm = isAlarm;

			mListData.add(addInfo);

		}

		public void remove(int position) {

			mListData.remove(position);

			dataChange();

		}

		/**
		 * Empties the rows and notifies the ListView at once.
		 */
		public void clear() {

			mListData.clear();

			dataChange();

		}

		/**
		 * Orders the rows by ListData.ALPHA_COMPARATOR and refreshes the view.
		 */
		public void sort() {

			Collections.sort(mListData, ListData.ALPHA_COMPARATOR);

			dataChange();

		}

		/**
		 * Notifies through the static mAdapter rather than this instance, so it refreshes
		 * whichever adapter was created last.
		 */
		public void dataChange() {

			mAdapter.notifyDataSetChanged();

		}

	}

	/**
	 * Caches a row's icon and two text views so getView can rebind a recycled row without looking
	 * them up again.
	 */
	private class ViewHolder {

		public ImageView mIcon;

		public TextView mText;

		public TextView mDate;

		public boolean isAlarm;

	}

}
