/*
 * Shows a paged list of posts from a remote board, fetched with form POST requests and parsed from
 * JSON, and opens a post when its row is tapped. When the view is created, the fragment logs an
 * analytics event, loads an ad web view, stores the device ID, asks the server for this device's
 * user record, and wires the buttons. phpPostGetter sends board_seq and BoardParam.PAGE_CHUNK,
 * fills the static postList, and then turns each Post into a display row in ListViewAdapter. The
 * paging buttons move board_seq, clamped against max_seq, and then fetch again.
 */
package galtatia.ku.lmy.lol_wiki.fragment.board;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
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

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_boardsearch;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_nickchange;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_post;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_write;
import galtatia.ku.lmy.lol_wiki.models.ListData;
import galtatia.ku.lmy.lol_wiki.models.Post;
import galtatia.ku.lmy.lol_wiki.param.BoardParam;
import galtatia.ku.lmy.lol_wiki.util.Encodings;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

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

public class Freeboard_PATCH extends Fragment {
	private ListView mListView = null;
	private ListViewAdapter mAdapter = null;
	private ArrayList<ListData> mListData = new ArrayList<ListData>();
	View v;
	RelativeLayout top_menu;
	LinearLayout bottom_menu;
	Button btn_Search, btn_lastPage, btn_prev, btn_next, btn_FirstPage,
			btn_Nick, btn_Write;
	ImageButton btn_Refresh;

	WebView adWebView;
	
	SharedPreferences mPref;
	Context mContext;
	/**
	 * Offset sent to the server as "seq". 0 is the first page; the paging handlers step it by
	 * BoardParam.PAGE_CHUNK.
	 */
	private int board_seq = 0;
	/**
	 * Set from the first row's post_seq, but only on a load made with board_seq 0. It stays 0
	 * until such a load completes, and the last and next buttons compute from it.
	 */
	private int max_seq = 0;
	/**
	 * These static flags outlive any one fragment instance, and init resets all of them each time
	 * the view is created.
	 */
	public static boolean isVote = false;
	public static boolean isMine = false;
	public static boolean isZzal = false;
	public static String search_str = "";
	public static int page_str = 0;
	private String page_Status = "";

	/**
	 * Static list of the posts parsed for the current page. The paging handlers replace it, and
	 * phpPostGetter clears and refills it.
	 */
	private static ArrayList<Post> postList;

	@Override
	public void onResume() {
		super.onResume();
		// Both fields are set in onCreateView, which runs before onResume, so the first page is
		// fetched here. Every later return to the fragment clears the rows and fetches again at
		// the current board_seq.
		if (mListView != null && mAdapter != null) {
			// Clear ListView
			mAdapter.clear();
			postList.clear();
			new phpPostGetter().execute((Void[]) null);
		}
		if (adWebView != null) {
			// The ad web view is resumed and its ad is loaded again, to match the onPause call
			// below.
			adWebView.onResume();
			Utils.loadAdatWebView(adWebView);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adWebView != null) {
			// Releases the web view once the fragment is destroyed, so onResume and onPause are
			// not called on it after this.
			adWebView.destroy();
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
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		v = inflater.inflate(R.layout.freeboard_list2, container, false);
		mContext = v.getContext();
		// Records an analytics select-content event naming this screen each time its view is
		// created.
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "PatchNoteFragment");
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "패치노트");
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

		final LinearLayout adwebbg = new LinearLayout(mContext);

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int deviceWidth = displayMetrics.widthPixels;

		adWebView = v.findViewById(R.id.ad_webview);

		Utils.loadAdatWebView(adWebView);
		
		// This must run before phpGetIdFromDB, because that request reads
		// BoardParam.BOARD_ANDROID_ID, which is set here.
		checkAnroidID();
		new phpGetIdFromDB().execute();
		// init creates postList, and the adapter is created just below. Both must exist before
		// onResume starts phpPostGetter, which clears them.
		init();

		mListView = (ListView) v.findViewById(R.id.list_layout);
		mListView.setSelector(R.drawable.menu_black);
		// A cache color hint of 0 is transparent, so the list background shows through while the
		// list scrolls.
		mListView.setCacheColorHint(0);

		mAdapter = new ListViewAdapter(mContext);
		mListView.setAdapter(mAdapter);
		return v;
	}

	/**
	 * Stores the device's ANDROID_ID twice: in the default preferences under "android_id", and in
	 * BoardParam for the requests made by the tasks below. commit writes it synchronously.
	 */
	private void checkAnroidID() { // 기기 아이디 저장
		mPref = PreferenceManager.getDefaultSharedPreferences(mContext);

		SharedPreferences.Editor editor = mPref.edit();
		editor.putString("android_id",
				Settings.Secure.getString(getActivity().getContentResolver(),
						Settings.Secure.ANDROID_ID));
		editor.commit();
		BoardParam.BOARD_ANDROID_ID = Settings.Secure.getString(
				getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	private void checkID() { // 기본 아이디 생성
		mPref = PreferenceManager.getDefaultSharedPreferences(mContext);
		String nickname="";
		if (mPref != null) {
			nickname = mPref.getString("nickname", "");
			if (nickname.equals("") || nickname == null) {

				Random rand = new Random();
				StringBuffer temp = new StringBuffer();
				for (int i = 0; i < 6; i++) {
					if (rand.nextBoolean()) {
						temp.append((char) ((int) (rand.nextInt(26)) + 97));
					} else {
						temp.append((rand.nextInt(10)));
					}
				}

				nickname = "유동" + temp.toString();
			}
			SharedPreferences.Editor editor = mPref.edit();
			editor.putString("nickname", nickname);
			editor.putString("android_id",
					Settings.Secure.getString(getActivity().getContentResolver(),
							Settings.Secure.ANDROID_ID));
			editor.commit();
			BoardParam.BOARD_NICKNAME = nickname;
			BoardParam.BOARD_ANDROID_ID = Settings.Secure.getString(
					getActivity().getContentResolver(),
					Settings.Secure.ANDROID_ID);
			new phpInsertUser().execute((Void[]) null);
		} else {
			Random rand = new Random();
			StringBuffer temp = new StringBuffer();
			for (int i = 0; i < 6; i++) {
				if (rand.nextBoolean()) {
					temp.append((char) ((int) (rand.nextInt(26)) + 97));
				} else {
					temp.append((rand.nextInt(10)));
				}
			}
			nickname = "유동" + temp.toString();
			SharedPreferences.Editor editor = mPref.edit();
			editor.putString("nickname", nickname);
			editor.commit();
			BoardParam.BOARD_NICKNAME = nickname;
			new phpInsertUser().execute((Void[]) null);
		}
	}

	/**
	 * Finds and wires the buttons, and resets the paging state and the static search flags. The
	 * refresh button gets its own listener; all the others share mClickListener.
	 */
	private void init() {
		btn_Search = (Button) v.findViewById(R.id.btn_search);
		btn_Write = (Button) v.findViewById(R.id.btn_write);
		btn_Refresh = v.findViewById(R.id.btn_refresh);
		btn_Nick = (Button) v.findViewById(R.id.btn_nick);

		btn_Write.setOnClickListener(mClickListener);
		btn_Refresh.setOnClickListener(mClickListener2);
		btn_Search.setOnClickListener(mClickListener);
		btn_Nick.setOnClickListener(mClickListener);

		btn_FirstPage = (Button) v.findViewById(R.id.btn_Firstpage);
		btn_prev = (Button) v.findViewById(R.id.btn_prev);
		btn_next = (Button) v.findViewById(R.id.btn_next);
		btn_lastPage = (Button) v.findViewById(R.id.btn_Lastpage);

		btn_FirstPage.setOnClickListener(mClickListener);
		btn_prev.setOnClickListener(mClickListener);
		btn_next.setOnClickListener(mClickListener);
		btn_lastPage.setOnClickListener(mClickListener);

		// A fresh list is made for each view, so posts from an earlier view are not carried over.
		postList = new ArrayList<Post>();

		postList.clear();
		board_seq = 0;

		isVote = false;
		isMine = false;
		isZzal = false;
		search_str = "";
		page_str = 0;

		top_menu = (RelativeLayout) v.findViewById(R.id.top_menu);
		// The top menu and the write button are hidden, so only the paging and nickname controls
		// stay on screen.
		top_menu.setVisibility(View.GONE);
		bottom_menu = (LinearLayout) v.findViewById(R.id.bottom_menu);

		btn_Write.setVisibility(View.GONE);
	}

	// ListViewAdapter
	private class ListViewAdapter extends BaseAdapter {
		private Context mContext = null;
		/**
		 * The adapter's own rows, rebuilt from postList on each load and read by getView.
		 */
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
			final ViewHolder holder;
			View view = convertView;

			// Rows are inflated only when no recycled view is given. Otherwise the ViewHolder
			// stored in the tag avoids repeated findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();

				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.listview_item, null);
				
				// The icon starts hidden and is shown again below only when the row has a custom
				// icon or a badge.
				view.findViewById(R.id.mImage).setVisibility(View.GONE);

				holder.mIcon = (ImageView) view.findViewById(R.id.mImage);
				holder.mText = (TextView) view.findViewById(R.id.mText);
				holder.mDate = (TextView) view.findViewById(R.id.mDate);
				holder.mImagMedia = (ImageView) view.findViewById(R.id.mImgMedia);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			final ListData mData = mListData.get(position);
			final int post_seq = mData.post_seq;
			final int reply_cnt = mData.reply_cnt;

			// The media drawable is picked in phpPostGetter from what the post contains: a video,
			// a picture, a doodle flag, or plain text.
			if (mData.mIcon != null) {
				holder.mImagMedia.setImageDrawable(mData.mIcon);
			}

			// The image path is built from the third "_"-separated piece of the file name. Its
			// characters 2–3, 4–5 and 6–7 are joined with underscores after a "20" prefix, so a
			// piece "ab240315" gives "2024_03_15". The name needs at least three pieces, and the
			// third needs at least 8 characters; otherwise substring or the array index throws.
			if (mData.custom_icon.length() > 0) {
				holder.mIcon.setVisibility(View.VISIBLE);
				String splitStr[] = mData.custom_icon.split("_");
				String temp = "20" + splitStr[2].substring(2, 4)
						+ "_" + splitStr[2].substring(4, 6) + "_"
						+ splitStr[2].substring(6, 8);
				String filepath = "http://boardhost.example/freeboard/uploads/icon_img/files/"
						+ temp + "/" + mData.custom_icon;
				// The context must be an Activity for this cast. No image load is started while
				// that activity is finishing.
				if (!((Activity) mContext).isFinishing()) {
					Glide.with(mContext).load(filepath).into(holder.mIcon);
				}
			} else {
				// A badge image, named by badgeUse, is used only when there is no custom icon.
				if (mData.badgeUse != null) {
					holder.mIcon.setVisibility(View.VISIBLE);
					String filepath = "http://badgehost.example/badge/"
							+ mData.badgeUse + ".jpg";
					if (!((Activity) mContext).isFinishing()) {
						Glide.with(mContext).load(filepath).into(holder.mIcon);
					}
				} else {
					holder.mIcon.setVisibility(View.GONE);
				}
			}

			// Both lines are parsed as HTML, so the reply-count font markup added in phpPostGetter
			// is rendered as colored text.
			holder.mText.setText(Html.fromHtml(mData.mTitle));
			holder.mDate.setText(Html.fromHtml(mData.mDate));

			boolean isAlarm = mData.isAlarm;

			// Blocked rows show a dialog instead of opening the post. The flag and the title text
			// are both decided in phpPostGetter.
			if (isAlarm) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog.Builder dlg = new AlertDialog.Builder(mContext);
						dlg.setPositiveButton("확인",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialogInterface,
											int i) {
										dialogInterface.dismiss();
									}
								});
						dlg.setMessage("신고로 인해 차단된 글입니다.");
						dlg.show();
					}
				});
			} else {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The detail screen gets the post number, its reply count, and a flag
						// marking it as opened from this list.
						Intent in = new Intent(getActivity(),
								Freeboard_post.class);
						in.putExtra("isNoticePatch", true);
						in.putExtra("post_seq", post_seq);
						in.putExtra("reply_cnt", reply_cnt);
						startActivity(in);
					}
				});
			}
			return view;
		}

		/**
		 * This overload fills every field that getView reads, including badgeUse and custom_icon.
		 * The row appears only after dataChange.
		 */
		public void addItem(final Drawable icon, final String badge_use,
				final String mTitle, final String mDate, final int post_seq, int reply_cnt, boolean isAlarm, String custom_icon) {
			ListData addData = new ListData();
			addData.badgeUse = badge_use;
			addData.mTitle = mTitle;
			addData.mDate = mDate;
			addData.post_seq = post_seq;
			addData.reply_cnt = reply_cnt;
			addData.isAlarm = isAlarm;
			addData.mIcon = icon;
			addData.custom_icon = custom_icon;
			mListData.add(addData);
		}
		public void addItem(final Drawable icon, final String mTitle,
				final String mDate, final int post_seq, int reply_cnt, boolean isAlarm) {
			ListData addData = new ListData();
			addData.mIcon = icon;

			addData.mTitle = mTitle;
			addData.mDate = mDate;
			addData.post_seq = post_seq;
			addData.reply_cnt = reply_cnt;
			addData.isAlarm = isAlarm;

			mListData.add(addData);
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
		 * Notifies the fragment's adapter. That is the only instance created, so it is the same
		 * object as this one.
		 */
		public void dataChange() {
			mAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Holds the child views of one row, so a recycled row can be refilled without looking them up
	 * again.
	 */
	private class ViewHolder {
		public ImageView mIcon;
		public TextView mText;
		public TextView mDate;
		public ImageView mImagMedia;
		public boolean isAlarm;
	}

	/*
	 * 목록 Refresh
	 */
	View.OnClickListener mClickListener2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String android_id = Settings.Secure.getString(getActivity()
					.getContentResolver(), Settings.Secure.ANDROID_ID);

			// Refresh goes back to the first page. board_seq 0 also makes the next load record
			// max_seq again.
			switch (v.getId()) {
			case R.id.btn_refresh:
				postList = new ArrayList<Post>();
				postList.clear();
				mAdapter.clear();
				board_seq = 0;
				page_str = 0;
				new phpPostGetter().execute((Void[]) null);

				break;
			}
		}
	};
	/*
	 * 각종 버튼
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// In each paging case, postList is replaced and the rows are cleared before the new
			// request, so the list stays empty until the response arrives.
			switch (v.getId()) {
			case R.id.btn_Firstpage:
				postList = new ArrayList<Post>();
				postList.clear();
				mAdapter.clear();
				board_seq = 0;
				new phpPostGetter().execute((Void[]) null);
				break;
			case R.id.btn_Lastpage:
				postList = new ArrayList<Post>();
				postList.clear();
				mAdapter.clear();
				// Both steps give max_seq minus (PAGE_CHUNK − 10). For example, a chunk of 20 with
				// max_seq 105 gives board_seq 95.
				board_seq = max_seq;

				board_seq = board_seq - (BoardParam.PAGE_CHUNK - 10);

				new phpPostGetter().execute((Void[]) null);
				break;
			case R.id.btn_next:
				postList = new ArrayList<Post>();
				postList.clear();
				mAdapter.clear();
				// Steps forward by one chunk. If that passes max_seq, it falls back to the same
				// offset the last-page button uses and shows a toast.
				board_seq = board_seq + BoardParam.PAGE_CHUNK;

				if (board_seq > max_seq) {
					board_seq = max_seq - BoardParam.PAGE_CHUNK + 10;
					Toast.makeText(mContext, "마지막 페이지 입니다.",
							Toast.LENGTH_SHORT).show();
				}

				new phpPostGetter().execute((Void[]) null);
				break;
			case R.id.btn_prev:
				postList = new ArrayList<Post>();
				postList.clear();
				mAdapter.clear();

				// Steps back by one chunk, with a floor of 0, so pressing it on the first page
				// reloads that page.
				board_seq = board_seq - BoardParam.PAGE_CHUNK;

				if (board_seq < 0) {
					board_seq = 0;
				}

				new phpPostGetter().execute((Void[]) null);
				break;
			case R.id.btn_refresh:
				postList = new ArrayList<Post>();
				postList.clear();
				mAdapter.clear();
				board_seq = 0;
				page_str = 0;
				isVote = false;
				isZzal = false;
				isMine = false;
				search_str = "";

				new phpPostGetter().execute((Void[]) null);
				break;
			// Nickname and search open their own screens. This list is reloaded by onResume when
			// the user comes back.
			case R.id.btn_nick:
				Intent nick_intent = new Intent(getActivity(),
						Freeboard_nickchange.class);
				startActivity(nick_intent);
				break;
			case R.id.btn_search:
				Intent search_intent = new Intent(getActivity(),
						Freeboard_boardsearch.class);
				startActivity(search_intent);
				break;
			case R.id.btn_write:
				Intent write_intent = new Intent(getActivity(),
						Freeboard_write.class);
				write_intent.putExtra("nickname", BoardParam.BOARD_NICKNAME);
				startActivity(write_intent);
				break;
			}
		}
	};

	// DB에 유저 정보 등록
	private class phpInsertUser extends AsyncTask<Void, Integer, String> {
		/**
		 * Filled in by onPreExecute, which runs on the UI thread before doInBackground reads it.
		 */
		String insertURL = "";

		@Override
		public void onPreExecute() {
			this.insertURL = "http://boardhost.example/freeboard/insert_userinfo_new.php";
		}

		@Override
		public String doInBackground(Void... unused) {
			// Registers this device and its nickname. The nickname is URL-encoded by Encodings
			// before the form entity encodes the whole body as UTF-8. The response body is not
			// read; a failure is only logged, and null is returned in both cases.
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("boardid", "freeboard"));

			nameValuePairs.add(new BasicNameValuePair("android_id",
					BoardParam.BOARD_ANDROID_ID));

			nameValuePairs.add(new BasicNameValuePair("nickname", Encodings
					.getURLEncode(BoardParam.BOARD_NICKNAME)));

			HttpClient httpclient;
			HttpPost httppost;

			try {
				// connect to a server
				httpclient = new DefaultHttpClient();
				httppost = new HttpPost(this.insertURL);
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
				HttpResponse response = httpclient.execute(httppost);
				response.getEntity();
			} catch (Exception e) {
				Log.e("Fail 1", e.toString());
			}
			return null;
		}

		@Override
		public void onPostExecute(String result) {
		}
	}

	private class phpGetIdFromDB extends AsyncTask<Void, Integer, String> {

		@Override
		public String doInBackground(Void... unused) {
			HttpClient httpclient;
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("boardid", "freeboard"));
			nameValuePairs.add(new BasicNameValuePair("android_id",
					BoardParam.BOARD_ANDROID_ID));
			String temp = "";

			try {
				httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						"http://boardhost.example/freeboard/get_userinfo_new.php");
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
				HttpResponse response = httpclient.execute(httppost);

				temp = EntityUtils.toString(response.getEntity());
			} catch (Exception e) {
				Log.e("Fail 1", e.toString());
				temp = "";
			}
			return temp;
		}

		@Override
		public void onPostExecute(String result) {
			// An empty or malformed body makes the JSONObject constructor throw. That is caught
			// below, and the nickname and admin values are left unchanged.
			try {
				JSONObject json = new JSONObject(result);
				JSONArray results = json.getJSONArray("results");
				String nickname = "";
				String admin = "";
				if (results.length() > 0) {
					// If more than one entry is returned, the last entry's nickname and admin win.
					for (int i = 0; i < results.length(); i++) {
						JSONObject job = results.getJSONObject(i);
						nickname = job.getString("nickname");
						admin = job.getString("admin");
					}
					BoardParam.BOARD_ADMIN_VALUE = admin;
					BoardParam.BOARD_NICKNAME = nickname;
				} else {
					// No record exists, so a nickname is generated: the "유동" prefix plus 6
					// characters, each a random lowercase letter or digit, for example "유동a7k2x9".
					Random rand = new Random();
					StringBuffer temp = new StringBuffer();
					for (int i = 0; i < 6; i++) {
						if (rand.nextBoolean()) {
							temp.append((char) ((int) (rand.nextInt(26)) + 97));
						} else {
							temp.append((rand.nextInt(10)));
						}
					}
					BoardParam.BOARD_NICKNAME = "유동" + temp.toString();
					// Registers the new nickname with the server, using the ANDROID_ID set earlier
					// by checkAnroidID.
					new phpInsertUser().execute((Void[]) null);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Get Post from wiki
	private class phpPostGetter extends AsyncTask<Void, Integer, String> {

		@Override
		public String doInBackground(Void... unused) {
			HttpClient httpclient;
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			String temp = "";
			nameValuePairs.add(new BasicNameValuePair("boardid", "freeboard"));
			nameValuePairs.add(new BasicNameValuePair("android_id",
					BoardParam.BOARD_ANDROID_ID));
			nameValuePairs.add(new BasicNameValuePair("seq", board_seq + ""));
			nameValuePairs.add(new BasicNameValuePair("cnt",
					BoardParam.PAGE_CHUNK + ""));
			try {
				httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						"http://boardhost.example/freeboard/get_post_patch.php");
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
				HttpResponse response = httpclient.execute(httppost);
				temp = EntityUtils.toString(response.getEntity());
			} catch (Exception e) {
				Log.e("Fail 1", e.toString());
			}
			return temp;
		}

		@Override
		public void onPostExecute(String result) {
			// page_str is reset on every response, even one that fails to parse.
			page_str = 0;
			try {
				JSONObject json = new JSONObject(result);
				JSONArray results = json.getJSONArray("results");
				// An empty results array changes nothing. The rows stay as the button handler
				// cleared them, so an empty page shows an empty list.
				if (results.length() > 0) {
					JSONArray jsonArray = new JSONObject(result)
							.getJSONArray("results");
					// The lists are cleared again here, so when two requests overlap, the response
					// that finishes last fills the list alone.
					postList.clear();
					mAdapter.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						Post item = new Post();
						JSONObject jo = jsonArray.getJSONObject(i);

						item.setTitle(jo.getString("post_title"));
						item.setText(jo.getString("post_text"));
						item.setSeq(Integer.parseInt(jo.getString("post_seq")));
						item.setDate(jo.getString("post_date"));
						item.setNickname(jo.getString("nickname"));
						item.setTitle(jo.getString("post_title"));
						item.setLikes(jo.getInt("likes"));
						item.setViews(jo.getInt("views"));
						item.setPic_url(jo.getString("pic_url"));
						item.setReply_cnt(jo.getInt("reply_cnt"));
						item.setPic_new(jo.getString("pic_new"));
						item.setDoodlr(jo.getString("doodlr"));
						item.setYoutube_url(jo.getString("youtube_url"));
						item.setNotice(jo.getString("notice"));
						item.setBadge_use(jo.getString("badge_use"));
						
						item.setCustom_icon(jo.getString("icon_img"));

						item.setAlarm(jo.getInt("alarm"));
						postList.add(item);

						// The first row of the first page gives max_seq, which the next and last
						// buttons use as their upper bound.
						if ((board_seq == 0) && (i == 0)) {
							max_seq = Integer
									.parseInt(jo.getString("post_seq"));
						}
					}

					// The second row line is built as "nickname | 조회 views | 추천 likes ", for
					// example "abc | 조회 12 | 추천 3 ".
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < postList.size(); i++) {
						sb.setLength(0);
						sb.append(postList.get(i).getNickname());
						sb.append(" | "); // 유저정보

						sb.append("조회 ");
						sb.append(postList.get(i).getViews());
						sb.append(" | ");

						sb.append("추천 ");
						sb.append(postList.get(i).getLikes());
						sb.append(" ");
						String date = sb.toString();

						String title_str = "";
						boolean isAlarm = false;
						// A post whose alarm count is above 9 is blocked, unless its notice field
						// is "0"-other (a notice). Its title is replaced, and tapping it shows a
						// dialog instead of opening it.
						if (postList.get(i).getAlarm() > 9
								&& postList.get(i).getNotice().equals("0")) {
							isAlarm = true;
							title_str = "신고로 인해 차단된 글입니다.";
						} else { // 일반적인 경우
							title_str = postList.get(i).getTitle().toString();
							String temp = "";
							if (title_str.length() > 15) {
								temp = title_str.substring(0, 15);
							}

							sb.setLength(0);
							sb.append(title_str);
							// A positive reply count is added as red HTML, so "Title" with 4
							// replies becomes "Title <font color='#D32F2F'>[4] </font>".
							if (postList.get(i).getReply_cnt() > 0) {
								sb.append(" <font color='#D32F2F'>[");
								sb.append(postList.get(i).getReply_cnt());
								sb.append("] </font>");
							}
							title_str = sb.toString();
						}
						// The row icon is chosen in this order: a video URL, then either picture
						// field, then a doodle flag of "1", and otherwise the text icon.
						if (postList.get(i).getYoutube_url().length() > 0) {
							mAdapter.addItem(
									getResources().getDrawable(
											R.drawable.youtube_new_img),
										postList.get(i).getBadge_use(),
									title_str, date,
									postList.get(i).getSeq(),
									postList.get(i).getReply_cnt(), isAlarm,
									postList.get(i).getCustom_icon());
						} else if (postList.get(i).getPic_url().length() > 0
								|| postList.get(i).getPic_new().length() > 0) {

							mAdapter.addItem(
									getResources().getDrawable(
											R.drawable.ic_board_pic_44_44),
										postList.get(i).getBadge_use(),
									title_str, date,
									postList.get(i).getSeq(),
									postList.get(i).getReply_cnt(), isAlarm,
									postList.get(i).getCustom_icon());
						} else {
							if (postList.get(i).getDoodlr().equals("1")) {
								mAdapter.addItem(
										getResources().getDrawable(
												R.drawable.doodlr_new_img),
											postList.get(i).getBadge_use(),
										title_str, date,
										postList.get(i).getSeq(),
										postList.get(i).getReply_cnt(), isAlarm,
										postList.get(i).getCustom_icon());
							} else {
								mAdapter.addItem(
										getResources().getDrawable(
												R.drawable.ic_board_text_44_44),
											postList.get(i).getBadge_use(),
										title_str, date,
										postList.get(i).getSeq(),
										postList.get(i).getReply_cnt(), isAlarm,
										postList.get(i).getCustom_icon());
							}
						}
					}

					int temp1 = max_seq / BoardParam.PAGE_CHUNK;
					int temp2 = board_seq / BoardParam.PAGE_CHUNK;

					if (temp1 < 0) {
						temp1 = 0;
					}

					if (temp2 < 0) {
						temp2 = 0;
					}

					page_Status = "페이지 검색\n(" + (temp2 + 1) + "/" + (temp1 + 1)
							+ ")";
					// One notify after all rows are added, so the list is redrawn once per page
					// instead of once per row.
					mAdapter.dataChange();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
