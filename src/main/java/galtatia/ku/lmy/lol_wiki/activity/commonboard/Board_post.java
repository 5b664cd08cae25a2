/*
 * Shows one board post with its replies and lets the user like, report, delete or ban it, and
 * write or delete replies. init reads post_seq and the notice flags from the launching Intent,
 * wires the buttons and starts phpPostGetter and phpGetNotice. Each of these fetches a page whose
 * body text is JSON. phpPostGetter's onPostExecute fills the views, picks how to show any picture
 * or video, renders notice-type posts as HTML in notice_web, and then starts one of the two reply
 * loaders, which fill ListViewAdapter. The user actions POST form fields on background tasks and
 * report the outcome in an AlertDialog. Several of them restart this activity with the same extras
 * to refresh it. Most post state sits in static fields, so every instance shares it, and a newly
 * opened post overwrites what the previous one stored.
 */
package galtatia.ku.lmy.lol_wiki.activity.commonboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.bumptech.glide.Glide;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.AdvancedWebviewActivity;
import galtatia.ku.lmy.lol_wiki.activity.WebViewNoAdRotateActivity;
import galtatia.ku.lmy.lol_wiki.activity.lol_youtube.Lol_youtube_popup;
import galtatia.ku.lmy.lol_wiki.fragment.BoardFragment;
import galtatia.ku.lmy.lol_wiki.models.ListData;
import galtatia.ku.lmy.lol_wiki.param.BoardParam;
import galtatia.ku.lmy.lol_wiki.util.Encodings;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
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
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@SuppressLint({"SetJavaScriptEnabled", "UseSparseArrays"})
public class Board_post extends Activity implements OnClickListener, CompoundButton.OnCheckedChangeListener
{
	// Uses sensor-driven portrait on API 9 and later, and fixed portrait below that.
	private final static int PORTRAIT_ORIENTATION = Build.VERSION.SDK_INT < 9 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
			: ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
	// Shared progress dialog. ProgressOn creates it and the handler dismisses it, so ProgressOff
	// relies on ProgressOn having run first.
	private static ProgressDialog loagindDialog;
	// Sequence number of the shown post. It is static, so each instance and every background task
	// reads the same value when it builds its URL or form. The next and previous buttons compute
	// the neighbouring posts from it.
	private static int post_seq = 0;
	// Reply count passed in by the Intent. It is forwarded on refresh and replaced by the server's
	// reply_cnt only for sale notices.
	private static int reply_cnt;
	// Both counters are reset to 0 before each post is parsed, so a missing entry shows 0 and not
	// the previous post's numbers.
	private static int likes;
	private static int views;
	// These post strings are filled by phpPostGetter.onPostExecute, which first sets them all to
	// "", so a post that comes back empty leaves nothing behind from the one shown before.
	private static String post_date;
	private static String post_text;
	private static String post_title;
	private static String nickname;
	private static String pic_url;
	// String flag from the server. "1" selects the image-grid path, "0" allows the single-picture
	// path, and any other value shows neither.
	private static String doodlr;
	// File names separated by "/". The third "_" part of each holds the date digits that name its
	// upload folder.
	private static String doodlr_urls;
	// Picture file name whose third "_" part supplies the date folder used to build its URL.
	private static String pic_new;
	// Kind of post that was opened. These flags are read from the Intent in init and forwarded
	// when the screen refreshes or moves to a neighbouring post.
	private static boolean isNoticeSale = false;
	private static boolean isNoticePatch = false;
	private static boolean isHoneyChamp = false;
	// For sale notices, the server's post_seq as text. phpInsertReply sends it in place of
	// post_seq.
	private static String notice_seq = "0";
	private static boolean isNoticeFromMain = false;
	// Any message dismisses the shared progress dialog. ProgressOff sends from a worker thread so
	// that the dismiss runs on this handler's looper.
	private static Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			loagindDialog.dismiss();
		}
	};
	Button btn_delete;
	Button btn_ban;
	Button btn_likes;
	Button btn_alarm;
	Button btn_refresh;
	TextView tv_title;
	TextView tv_text;
	TextView tv_date;
	TextView tv_nickname;
	TextView tv_views;
	TextView tv_likes;
	TextView tv_reply_cnt;
	TextView tv_post_number;
	EditText et_reply;
	Button btn_reply;
	WebView notice_web;
	// Starts false in init and becomes true only in phpPostGetter when the post is rendered as
	// HTML, so the checks in init always see false.
	boolean isNoticeWebUse = false;
	// Shows a non-GIF single picture as a generated HTML page whose image fills the width.
	WebView img_web;
	private ImageView btn_youtube_Full;
	TextView tv_stack;
	// Emptied for each post. The full-screen click strips it in place down to a bare id before
	// opening the popup, so a later tap works on the already stripped value.
	private static String youtube_url;
	// Static, so it keeps the last notice text across instances. If a later request returns no
	// entries, tv_notice shows this old value again.
	private static String NOTICE_STR = "";
	// android_id of the post author, sent as memo_to when the memo screen is opened.
	private String writerId = "";
	private ListView mListView = null;
	private ListViewAdapter mAdapter = null;
	// Activity-side list. It is separate from the adapter's own list, which is what the ListView
	// actually shows.
	private ArrayList<ListData> mListData = new ArrayList<ListData>();

	private Button btnViewReply;

	private boolean is_gone = false;
	// Set true when the post has a video URL, and reset on each resume.
	private boolean isCallfullScreen = false;
	private boolean fullscreen = false;

	// Taken from the "boardid" extra, appended to every request URL or form, and forwarded on
	// refresh and navigation.
	private String BOARD_NAME = "";

	// Search term from the post. A non-empty value makes btn_iplol visible, and the click appends
	// it unencoded as the q parameter.
	String iplolStr = "";

	private Button btnPrevPost;
	private Button btnWrite;
	private Button btnToList;
	private Button btnNextPost;

	private RelativeLayout replyWriteSection;

	private ScrollView scView;

	private static LinearLayout relControls;

	private ImageView doodlrBanner;
	private TextView doodlrText;
	private LinearLayout doodlrLayout;

	// Set in onCreate. The static helpers and the dialogs use it, so it points at the most
	// recently created instance.
	static Context mContext;

	LinearLayout favo_alarm_btns;

	ImageView img_badge;

	Button btn_memo;

	Button btn_iplol;

	EditText etFake;

	// Single listener for the buttons init wires up by id. Each case either starts a background
	// task or opens another activity.
	View.OnClickListener mClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				// Posts the current post_seq to the ban endpoint. phpBanUser closes this screen
				// after the user confirms the alert.
				case R.id.btn_ban:
				{
					new phpBanUser().execute();
					break;
				}
				case R.id.btn_delete:
				{
					new phpDeletePost().execute();
					break;
				}
				case R.id.btn_favorite:
				{
					new phpLikePost().execute();
					break;
				}
				case R.id.btn_iplol:
				{
					Intent intent = new Intent(Board_post.this, AdvancedWebviewActivity.class);
					intent.putExtra("web_url", "http://iplol.co.kr/search.iplol?m=y&lolb=y&b=y&q=" + iplolStr);
					intent.putExtra("android_id", BoardParam.BOARD_ANDROID_ID);
					intent.putExtra("app_id", "DEMACIA");
					startActivity(intent);
					break;
				}
				case R.id.btn_memo:
				{
					Intent intent = new Intent(Board_post.this, AdvancedWebviewActivity.class);
					intent.putExtra("web_url", "http://forum.example/freeboard/memo_write_2020.php");
					intent.putExtra("android_id", BoardParam.BOARD_ANDROID_ID);
					intent.putExtra("app_id", "DEMACIA");
					intent.putExtra("memo_to", writerId);
					startActivity(intent);
					break;
				}
				// Relaunches this activity with the same extras and then finishes, so Back does
				// not return to the stale copy.
				case R.id.btn_refresh:
				case R.id.btn_refresh_post:
				{
					Intent intent = new Intent(Board_post.this, Board_post.class);
					intent.putExtra("post_seq", post_seq);
					intent.putExtra("reply_cnt", reply_cnt);
					intent.putExtra("isNoticeSale", isNoticeSale);
					intent.putExtra("boardid", BOARD_NAME);
					intent.putExtra("isNoticePatch", isNoticePatch);
					intent.putExtra("isHoneyChamp", isHoneyChamp);
					startActivity(intent);
					finish();
					break;
				}
				case R.id.btn_reply:
				case R.id.btn_reply_write:
				{
					// Replies shorter than 2 characters are rejected. For example "a" shows the
					// alert, while "ab" goes on to phpInsertReply. The break leaves the switch
					// without posting.
					if (et_reply.getText().length() < 2)
					{
						AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
						alert.setPositiveButton("확인", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int whichButton)
							{
								dialog.dismiss();
							}
						});

						alert.setMessage("댓글이 너무 짧습니다.");
						alert.show();
						break;
					}

					new phpInsertReply().execute();
					break;
				}
				// Clears the shown rows before phpReplyGetter runs, because that task appends to
				// the adapter and would otherwise duplicate rows.
				case R.id.btn_reply_list:
				{
					mListData.clear();
					mListData = new ArrayList<ListData>();
					mAdapter.clear();
					new phpReplyGetter().execute();
					break;
				}
				case R.id.btn_warning:
				{
					new phpAlarmPost().execute();
					break;
				}
				// Three routes: URLs containing the marker string go to the no-ad WebView
				// activity, API 14 to 19 hands the raw URL to the system VIEW intent, and all
				// other cases reduce it to a bare id for the popup.
				case R.id.btn_youtube_full:
				{
					if (youtube_url.contains("minebee"))
					{
						Intent intent = new Intent(mContext, WebViewNoAdRotateActivity.class);
						intent.putExtra("webViewURL", youtube_url);
						startActivity(intent);
						break;
					}

					if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT <= 19)
					{
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(youtube_url)));
						break;
					}

					// Strip the known URL forms down to the bare video id
					youtube_url = youtube_url.replaceAll("https://youtu.be/", "");
					youtube_url = youtube_url.replaceAll("http://youtu.be/", "");
					youtube_url = youtube_url.replace("http://www.youtube.com/watch?v=", "");
					youtube_url = youtube_url.replaceAll("http://www.youtube.com/embed/", "");
					youtube_url = youtube_url.replaceAll("https://www.youtube.com/embed/", "");
					youtube_url = youtube_url.replace("https://www.youtube.com/watch?v=", "");
					youtube_url = youtube_url.replaceAll("&feature=youtu.be", "");
					youtube_url = youtube_url.replaceAll("&feature=player_embedded", "");
					// Removes each list or t parameter together with its value, up to the next
					// "&". For example "abc123&list=PLx&t=9" becomes "abc123&t=9" and then
					// "abc123".
					youtube_url = youtube_url.replaceAll("[&?]list=[^&]*", "");
					youtube_url = youtube_url.replaceAll("[&?]t=[^&]*", "");
					// These long prefixes use literal replace, so they match only when the text is
					// exactly the same. The "&feature=player_embedded" removal above does not
					// touch them, because here the parameter follows "?".
					youtube_url = youtube_url.replace("http://www.youtube.com/watch?feature=player_embedded&v=", "");
					youtube_url = youtube_url.replace("https://www.youtube.com/watch?feature=player_embedded&v=", "");

					Intent intent = new Intent(mContext, Lol_youtube_popup.class);
					intent.putExtra("youtube_URL", youtube_url);
					startActivity(intent);
					break;
				}
				default:
					break;
			}
		}
	};

	// Pauses the ad WebView while the screen is hidden.
	public void onPause()
	{
		super.onPause();

		if (adWebView != null)
		{
			adWebView.onPause();
		}
	}

	// Destroys both content WebViews and nulls them so their native resources are released with
	// the activity.
	protected void onDestroy()
	{
		super.onDestroy();
		if (notice_web != null)
		{
			notice_web.destroy();
			notice_web = null;
		}

		if (img_web != null)
		{
			img_web.destroy();
			img_web = null;
		}

		if (img_badge != null)
		{
			img_badge = null;
		}

		if (adWebView != null)
		{
			adWebView.destroy();
		}

	}

	// Resumes the ad WebView and reloads its ad on every return to the foreground.
	@Override
	protected void onResume()
	{
		super.onResume();

		isCallfullScreen = false;

		if (adWebView != null)
		{
			adWebView.onResume();
			Utils.loadAdatWebView(adWebView);
		}

	}

	WebView adWebView;

	// The order matters: mContext is set before anything uses it, and bottomBtnHeight and mAdapter
	// are prepared before init, which reads the first and calls clear on the second.
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.freeboard_post_new);

		mContext = this;

		adWebView = (WebView) findViewById(R.id.ad_webview);
		Utils.loadAdatWebView(adWebView);

		BOARD_NAME = getIntent().getStringExtra("boardid");

		new LinearLayout(mContext);

		DisplayMetrics metrices = getResources().getDisplayMetrics();
		int width = metrices.widthPixels;

		// Each bottom button gets a quarter of the screen width. For a width of 1080 that is 270
		// px, and the height is 270 × 0.563758389 ≈ 152.2, which init casts to 152.
		bottomBtnWidth = (double) ((double) (width) / 4f);
		bottomBtnHeight = (double) (bottomBtnWidth * 0.563758389);

		mListView = (ListView) findViewById(R.id.reply_list);
		mAdapter = new ListViewAdapter(this);
		mListView.setAdapter(mAdapter);

		init();
	}

	// Binds the views, reads the Intent extras, sets visibility from the notice flags and ends by
	// starting the network tasks. post_seq must be read before those tasks start, since their URLs
	// use it.
	private void init()
	{
		tv_nickname = (TextView) findViewById(R.id.text_id_user);
		tv_title = (TextView) findViewById(R.id.text_title2);
		tv_text = (TextView) findViewById(R.id.text_body);
		tv_date = (TextView) findViewById(R.id.text_date);
		tv_views = (TextView) findViewById(R.id.text_read_number);
		tv_likes = (TextView) findViewById(R.id.text_like_number);
		tv_reply_cnt = (TextView) findViewById(R.id.text_reply_number);
		img_badge = (ImageView) findViewById(R.id.img_badge);
		tv_notice = (TextView) findViewById(R.id.tv_notice);
		tv_stack = (TextView) findViewById(R.id.text_stack);

		tv_post_number = (TextView) findViewById(R.id.tv_post_number);

		// A missing extra gives post_seq 0 and reply_cnt 0.
		post_seq = getIntent().getIntExtra("post_seq", 0);
		reply_cnt = getIntent().getIntExtra("reply_cnt", 0);
		tv_post_number.setText(post_seq + "  ");

		et_reply = (EditText) findViewById(R.id.et_reply_text);

		btn_reply = (Button) findViewById(R.id.btn_reply_write);
		btn_reply.setOnClickListener(mClickListener);

		btn_refresh = (Button) findViewById(R.id.btn_refresh_post);
		btn_refresh.setOnClickListener(mClickListener);

		btn_likes = (Button) findViewById(R.id.btn_favorite);
		btn_alarm = (Button) findViewById(R.id.btn_warning);

		btn_likes.setOnClickListener(mClickListener);
		btn_alarm.setOnClickListener(mClickListener);

		btn_delete = (Button) findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(mClickListener);
		// Hidden until phpPostGetter decides whether this device is the author or an admin.
		btn_delete.setVisibility(View.INVISIBLE);

		btn_ban = (Button) findViewById(R.id.btn_ban);
		btn_ban.setOnClickListener(mClickListener);
		btn_ban.setVisibility(View.INVISIBLE);

		btn_memo = (Button) findViewById(R.id.btn_memo);
		btn_iplol = (Button) findViewById(R.id.btn_iplol);

		btn_memo.setOnClickListener(mClickListener);
		btn_iplol.setOnClickListener(mClickListener);

		// Stays hidden until the loaded post has a non-empty iplol value.
		btn_iplol.setVisibility(View.GONE);

		relControls = (LinearLayout) findViewById(R.id.post_control_btns);
		// The bottom bar takes the computed button height, sits at the parent's bottom and keeps a
		// 50 dp bottom margin.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) bottomBtnHeight);
		relControls.setLayoutParams(layoutParams);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		relControls.setBackgroundResource(R.drawable.bg_grad_menu);
		layoutParams.setMargins(0, 0, 0, convertDpToPixels(50, mContext));

		img_web = (WebView) findViewById(R.id.pic_web);
		img_web.getSettings().setJavaScriptEnabled(true);
		img_web.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);

		notice_web = (WebView) findViewById(R.id.notice_web);
		notice_web.setVisibility(View.GONE);
		isNoticeWebUse = false;

		doodlrLayout = (LinearLayout) findViewById(R.id.doodlr_listview);
		doodlrLayout.setVisibility(View.GONE);
		doodlrBanner = (ImageView) findViewById(R.id.doodlr_banner);
		doodlrBanner.setVisibility(View.GONE);
		doodlrText = (TextView) findViewById(R.id.tv_doodlr);
		doodlrText.setVisibility(View.GONE);

		scView = (ScrollView) findViewById(R.id.board_view);

		replyWriteSection = (RelativeLayout) findViewById(R.id.reply_write_section);

		etFake = (EditText) findViewById(R.id.et_fake_);

		mListView.setVisibility(View.VISIBLE);
		replyWriteSection.setVisibility(View.VISIBLE);

		btn_youtube_Full = (ImageView) findViewById(R.id.btn_youtube_full);
		btn_youtube_Full.setOnClickListener(mClickListener);
		btn_youtube_Full.setVisibility(View.GONE);

		View tvYouTubeFull = findViewById(R.id.tv_youtube_full);
		tvYouTubeFull.setVisibility(View.GONE);

		mAdapter.clear();

		isNoticeSale = getIntent().getBooleanExtra("isNoticeSale", false);
		isNoticePatch = getIntent().getBooleanExtra("isNoticePatch", false);
		isHoneyChamp = getIntent().getBooleanExtra("isHoneyChamp", false);
		isNoticeFromMain = getIntent().getBooleanExtra("isNoticeFromMain", false);

		// Sale notices have no refresh button and no like/report bar, and they are labelled in
		// place of a post number.
		if (isNoticeSale)
		{
			btn_refresh.setVisibility(View.GONE);
			tv_post_number.setText("세일 정보");
			favo_alarm_btns = (LinearLayout) findViewById(R.id.btn_favo_alarm);
			favo_alarm_btns.setVisibility(View.GONE);

		}

		if (isNoticePatch)
		{
			tv_post_number.setText("패치 정보");
		}

		btnViewReply = (Button) findViewById(R.id.btn_reply_list);
		btnViewReply.setOnClickListener(mClickListener);
		btnViewReply.setVisibility(View.VISIBLE);

		// The reply-list button stays for notice-type posts, where phpPreReplyGetter keeps it
		// visible. Regular posts hide it, because phpReplyGetter loads the full list directly.
		if (isNoticeWebUse || isNoticePatch || isHoneyChamp || isNoticeSale || isNoticeFromMain)
		{
			btnViewReply.setVisibility(View.VISIBLE);
		}
		else
		{
			btnViewReply.setVisibility(View.GONE);
		}

		btnNextPost = (Button) findViewById(R.id.btn_next_post);
		// "Next" opens the post with a sequence one lower. For example, from 120 it opens 119, and
		// the previous button opens 121.
		btnNextPost.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(Board_post.this, Board_post.class);
				intent.putExtra("boardid", BOARD_NAME);
				intent.putExtra("isNoticePatch", isNoticePatch);
				intent.putExtra("isHoneyChamp", isHoneyChamp);
				intent.putExtra("isNoticeSale", isNoticeSale);
				intent.putExtra("post_seq", post_seq - 1);
				intent.putExtra("reply_cnt", reply_cnt);
				startActivity(intent);
				finish();
			}
		});

		btnToList = (Button) findViewById(R.id.btn_to_list);
		btnToList.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Hides the keyboard before finishing so it does not stay open over the list
				// screen.
				InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				mInputMethodManager.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);

				finish();
			}
		});

		btnWrite = (Button) findViewById(R.id.btn_write_post);
		// Reveals the reply section, focuses the input and forces the soft keyboard open.
		btnWrite.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mListView.setVisibility(View.VISIBLE);
				replyWriteSection.setVisibility(View.VISIBLE);
				replyWriteSection.setSelected(true);

				et_reply.requestFocus();

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		});

		btnPrevPost = (Button) findViewById(R.id.btn_prev_post);
		btnPrevPost.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Re-reads the sale flag from this screen's Intent before forwarding it.
				isNoticeSale = getIntent().getBooleanExtra("isNoticeSale", false);

				Intent intent = new Intent(Board_post.this, Board_post.class);
				intent.putExtra("isNoticePatch", isNoticePatch);
				intent.putExtra("isHoneyChamp", isHoneyChamp);
				intent.putExtra("isNoticeSale", isNoticeSale);
				intent.putExtra("boardid", BOARD_NAME);
				intent.putExtra("post_seq", post_seq + 1);
				intent.putExtra("reply_cnt", reply_cnt);
				startActivity(intent);
				finish();
			}
		});

		// Notice-type posts hide the four navigation buttons and collapse the bottom bar to height
		// 0, keeping the same bottom rule and margin.
		if (isNoticeWebUse || isNoticePatch || isHoneyChamp || isNoticeSale || isNoticeFromMain)
		{
			btnToList.setVisibility(View.GONE);
			btnPrevPost.setVisibility(View.GONE);
			btnWrite.setVisibility(View.GONE);
			btnNextPost.setVisibility(View.GONE);

			relControls = (LinearLayout) findViewById(R.id.post_control_btns);
			layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			relControls.setLayoutParams(layoutParams);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			relControls.setBackgroundResource(R.drawable.bg_grad_menu);
			layoutParams.setMargins(0, 0, 0, convertDpToPixels(50, mContext));
		}

		// ANDROID_ID is stored before the tasks start, because every request sends it. The
		// nickname lookup runs only when that value is empty.
		checkAnroidID();

		if (BoardParam.BOARD_ANDROID_ID.length() <= 0)
		{
			new phpGetIdFromDB().execute();
		}

		// The post and the notice text are fetched independently. Replies are started by
		// phpPostGetter once the post is parsed, not here.
		new phpPostGetter().execute();
		new phpGetNotice().execute();
	}

	// Scales dp by the display density and truncates. For example, 50 dp is 150 px at density 3.0
	// and 75 px at density 1.5.
	public static int convertDpToPixels(float dp, Context context)
	{
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
		return (int) px;
	}

	// Writes the device id into the shared BoardParam field, which the requests and the owner
	// checks compare against.
	private void checkAnroidID()
	{
		BoardParam.BOARD_ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	// Wraps an image URL in a minimal page with a full-width img. The URL is HTML-escaped so
	// quotes and ampersands stay inside the src attribute. Callers percent-encode the result for
	// loadData.
	public String creHtmlBody(String imagUrl)
	{
		StringBuffer buff = new StringBuffer();

		buff.append("<HTML>").append("<HEAD>").append("</HEAD>").append("<BODY  style='margin: 0; padding: 0'>").append(
				"<img width=\"100%\" src=\"" + TextUtils.htmlEncode(imagUrl) + "\">").append("</BODY>").append("</HTML>");

		return buff.toString();
	}

	// Wraps body HTML in a page with a fixed 320-wide, non-scalable viewport and zero margins,
	// placed in a single full-width table cell.
	public String creHtmlNoticeBody(String body)
	{
		StringBuffer buff = new StringBuffer();

		buff.append("<html>").append("<head>").append("<meta content=\"minimum-scale=1.0, width=320, maximum-scale=1.0, user-scalable=no\" name=\"viewport\" />").append(
				"</head>").append("<body  topmargin=0 leftmargin=0 style='margin:0; padding:0'>")
				.append("<table width=\"100%25\"><tr><td width=\"100%25\">").append(body).append("</td></tr></table></body>").append("</html>");

		return buff.toString();
	}

	// Builds an autoplaying embed iframe. videoId is inserted unescaped, so it must already be a
	// bare id.
	public String getHTML(String videoId)
	{
		String str = "<iframe class=\"ytplayer\" style=\"border: 0; width: 100%; padding:0px; margin:0px\" id=\"ytplayer\" type=\"text/html\" src=\"http://www.youtube.com/embed/" + videoId
				+ "?fs=1&autohide=1&autoplay=1\" frameborder=\"0\" allowfullscreen autobuffer controls onclick=\"this.play()\">\n" + "</iframe>\n";
		return str;
	}

	// Blocking download, so it must run off the main thread. Any failure is caught and returns
	// null. When no length is sent, getContentLength gives -1, the BufferedInputStream constructor
	// rejects that size, and the catch returns null.
	public static Bitmap getImageFromURL(String imageURL)
	{
		Bitmap bitmap = null;

		HttpURLConnection connection = null;
		BufferedInputStream stream = null;
		URL url = null;
		try
		{
			url = new URL(imageURL);
			connection = (HttpURLConnection) url.openConnection();

			connection.connect();
			int lenghtOfFile = connection.getContentLength();
			stream = new BufferedInputStream(connection.getInputStream(), lenghtOfFile);
			bitmap = BitmapFactory.decodeStream(stream);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			// Closes the stream and disconnects whether or not decoding succeeded.
			if (stream != null)
			{
				try
				{
					stream.close();
				}
				catch (IOException e)
				{
				}
			}
			if (connection != null)
			{
				connection.disconnect();
			}
		}
		return bitmap;
	}

	// Starts a thread only to send the message. The dismiss itself runs on the handler's looper.
	public static void ProgressOff()
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	// Each call creates a new dialog and replaces the shared reference. setCancelable(false) keeps
	// the user from dismissing it.
	public static void ProgressOn()
	{
		loagindDialog = new ProgressDialog(mContext);
		loagindDialog.setCancelable(false);
		loagindDialog.show();
	}

	// The reply ListView sits inside a ScrollView, so its height is set to the sum of all rows and
	// the outer view does the scrolling. For example, 3 rows of 120 px with a 2 px divider give
	// 360 + 2×2 = 364. In this class it is called only with at least one row.
	public static void setListViewHeightBasedOnChildren(ListView listView)
	{

		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter == null) { return; }

		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
		int totalHeight = 0;
		View view = null;

		for (int i = 0; i < listAdapter.getCount(); i++)
		{
			view = listAdapter.getView(i, null, listView);

			if (view != null)
			{
				view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

				// On API 19 and later the row width is capped at the list width, so the height of
				// wrapped text is counted.
				if (Build.VERSION.SDK_INT < 19)
				{
					view.measure(View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.UNSPECIFIED));

					totalHeight += view.getMeasuredHeight();
				}
				else
				{
					view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

					totalHeight += view.getMeasuredHeight();
				}
			}
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();

		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	// Interface callbacks left empty. Clicks go through mClickListener and the per-button
	// listeners.
	public void onClick(View arg0)
	{
	}

	public void onCheckedChanged(CompoundButton arg0, boolean arg1)
	{
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	// Back first steps through notice_web's history and closes the screen only when there is
	// nothing to go back to.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK))
		{
			if (notice_web.canGoBack())
			{
				notice_web.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// One quarter of the screen width, set in onCreate. bottomBtnHeight derives from it.
	private double bottomBtnWidth = 0;
	private double bottomBtnHeight = 0;
	TextView tv_notice;

	// Fetches the board notice. The server's JSON arrives as the page's body text. If the request
	// fails, the result stays "", the JSONObject constructor throws, and the catch leaves
	// tv_notice unchanged.
	private class phpGetNotice extends AsyncTask<Void, Integer, String>
	{
		protected String doInBackground(Void... arg)
		{
			String address = "http://forum.example/freeboard/get_notice.php?boardid=" + BOARD_NAME;

			String result = "";

			Document doc;
			try
			{
				// Connect to the web site
				doc = Jsoup.connect(address).ignoreContentType(true).get();

				Elements tags = doc.select("body");

				// Keeps the text of the last body element, which is the whole JSON string.
				for (Element tag : tags)
				{
					result = tag.text();
				}

			}
			catch (IOException e)
			{
			}

			return result;
		}

		protected void onPostExecute(String result)
		{
			try
			{
				JSONObject json = new JSONObject(result);
				JSONArray jArray;
				// The last entry wins. With three entries, NOTICE_STR ends as the third one's
				// "notice". With none, the previously stored value is shown.
				if (json.getJSONArray("results").length() > 0)
				{
					jArray = new JSONObject(result).getJSONArray("results");

					for (int i = 0; i < jArray.length(); i++)
					{
						NOTICE_STR = jArray.getJSONObject(i).getString("notice");
					}
				}

				tv_notice.setText(NOTICE_STR);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	// Loads all replies for post_seq and appends them to the adapter. Callers clear the adapter
	// first, as phpInsertReply and the reply-list button do.
	private class phpReplyGetter extends AsyncTask<Void, Integer, String>
	{
		protected String doInBackground(Void... arg)
		{
			String address = "http://forum.example/board/get_replys.php?boardid=" + BOARD_NAME + "&post_seq=" + post_seq;

			String result = "";

			Document doc;
			try
			{
				// Connect to the web site
				doc = Jsoup.connect(address).ignoreContentType(true).get();

				Elements tags = doc.select("body");

				for (org.jsoup.nodes.Element tag : tags)
				{
					result = tag.text();
				}

			}
			catch (IOException e)
			{
			}

			return result;
		}

		protected void onPostExecute(String result)
		{
			try
			{
				JSONObject json = new JSONObject(result);
				JSONArray jArray;
				if (json.getJSONArray("results").length() > 0)
				{
					jArray = new JSONObject(result).getJSONArray("results");

					for (int i = 0; i < jArray.length(); i++)
					{
						Reply reply = new Reply();

						JSONObject jb = jArray.getJSONObject(i);

						reply.setReply_seq(jb.getInt("reply_seq"));
						reply.setDate(jb.getString("reply_date"));
						reply.setText(jb.getString("reply_title"));
						reply.setNickname(jb.getString("nickname"));
						reply.setAndroid_id(jb.getString("android_id"));
						reply.setBadge_use(jb.getString("badge_use"));

						// Each row's date is shown with a " | " prefix, so reply_date X appears as
						// " | X".
						StringBuilder sb = new StringBuilder();
						sb.setLength(0);
						sb.append(" | ").append(reply.getDate());

						mAdapter.addItem(reply.getNickname(), reply.getText(), sb.toString(), reply.getReply_seq(), reply.getAndroid_id(), reply.getBadge_use());
					}
					// Notifies and resizes the list once, after all rows are added, rather than
					// once per row.
					mAdapter.dataChange();
				}

				// Once the full list is shown, the load button is no longer needed.
				btnViewReply.setVisibility(View.GONE);
				replyWriteSection.setVisibility(View.VISIBLE);

				mListView.setVisibility(View.VISIBLE);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	// Same parsing as phpReplyGetter but from the ready endpoint. It leaves the view-replies
	// button visible so the user can load the full list, and parse errors are dropped silently.
	private class phpPreReplyGetter extends AsyncTask<Void, Integer, String>
	{
		protected String doInBackground(Void... arg)
		{
			String address = "http://forum.example/board/get_reply_ready.php?boardid=" + BOARD_NAME + "&post_seq=" + post_seq;

			String result = "";

			Document doc;
			try
			{
				// Connect to the web site
				doc = Jsoup.connect(address).ignoreContentType(true).get();

				Elements tags = doc.select("body");

				for (org.jsoup.nodes.Element tag : tags)
				{
					result = tag.text();
				}

			}
			catch (IOException e)
			{
			}

			return result;
		}

		protected void onPostExecute(String result)
		{
			try
			{
				JSONObject json = new JSONObject(result);
				JSONArray jArray;
				if (json.getJSONArray("results").length() > 0)
				{
					jArray = new JSONObject(result).getJSONArray("results");

					for (int i = 0; i < jArray.length(); i++)
					{
						Reply reply = new Reply();

						JSONObject jb = jArray.getJSONObject(i);

						reply.setReply_seq(jb.getInt("reply_seq"));
						reply.setDate(jb.getString("reply_date"));
						reply.setText(jb.getString("reply_title"));
						reply.setNickname(jb.getString("nickname"));
						reply.setAndroid_id(jb.getString("android_id"));
						reply.setBadge_use(jb.getString("badge_use"));

						StringBuilder sb = new StringBuilder();
						sb.setLength(0);
						sb.append(" | ").append(reply.getDate());

						mAdapter.addItem(reply.getNickname(), reply.getText(), sb.toString(), reply.getReply_seq(), reply.getAndroid_id(), reply.getBadge_use());
					}
					mAdapter.dataChange();
				}
				btnViewReply.setVisibility(View.VISIBLE);
				replyWriteSection.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.VISIBLE);

			}
			catch (Exception e)
			{
			}
		}
	}

	// Loads the post detail and drives the rest of the screen. It is the only place that fills the
	// post fields, chooses the picture and video display, reveals owner or admin controls and
	// starts the reply loader.
	private class phpPostGetter extends AsyncTask<Void, Integer, String>
	{
		protected String doInBackground(Void... arg)
		{
			// notice=1 asks the server for the sale notice. Its own post_seq is then adopted in
			// onPostExecute.
			String addresOf = isNoticeSale ? "1" : "0";

			String address = "http://forum.example/board/get_post_detail2.php?boardid=" + BOARD_NAME + "&post_seq=" + post_seq + "&notice=" + addresOf;

			String result = "";

			Document doc;
			try
			{
				// Connect to the web site
				doc = Jsoup.connect(address).ignoreContentType(true).get();

				Elements tags = doc.select("body");

				for (org.jsoup.nodes.Element tag : tags)
				{
					result = tag.text();
				}

			}
			catch (IOException e)
			{
			}

			return result;
		}

		protected void onPostExecute(String result)
		{

			try
			{
				JSONObject json = new JSONObject(result);
				JSONArray jArray = null;
				String stack = "";
				String android_id = "";
				String badge_use = "";
				int notice = 0;

				// Resets every static post field before parsing so absent keys and empty results
				// fall back to "" and 0.
				post_title = post_text = post_date = nickname = pic_url = pic_new = youtube_url = doodlr = doodlr_urls = "";
				likes = views = 0;

				if (json.getJSONArray("results").length() > 0)
				{
					jArray = new JSONObject(result).getJSONArray("results");

					// If several entries come back, the values from the last one are kept.
					for (int i = 0; i < jArray.length(); i++)
					{
						JSONObject jb = jArray.getJSONObject(i);

						post_title = jb.getString("post_title");
						post_text = jb.getString("post_text");
						post_date = jb.getString("post_date");
						nickname = jb.getString("nickname");
						likes = jb.getInt("likes");
						views = jb.getInt("views");
						pic_url = jb.getString("pic_url");
						pic_new = jb.getString("pic_new");
						android_id = jb.getString("android_id");

						writerId = android_id;

						stack = jb.getString("stack");
						int replys = jb.getInt("reply_cnt");

						youtube_url = jb.getString("youtube_url");

						notice = jb.getInt("notice");
						badge_use = jb.getString("badge_use");

						iplolStr = jb.getString("iplol");

						doodlr = jb.getString("doodlr");

						doodlr_urls = jb.getString("doodlrurls");

						// For sale notices, the server's post_seq replaces the local one, so later
						// likes, reports and refreshes target it. A non-numeric value throws, and
						// the outer catch shows the missing-post text.
						if (isNoticeSale)
						{
							notice_seq = jb.getString("post_seq");
							post_seq = Integer.parseInt(notice_seq);
							reply_cnt = replys;
						}

					}
				}

				// All three fields empty means no usable entry. It shows the placeholder, hides
				// the reply input and the next button, and then carries on with the rest of the
				// rendering.
				if (post_title.equalsIgnoreCase("") && post_text.equalsIgnoreCase("") && post_date.equalsIgnoreCase(""))
				{
					post_title = "글이 존재하지 않습니다.";
					post_text = "글이 존재하지 않습니다.";
					((EditText) findViewById(R.id.et_reply_text)).setVisibility(View.GONE);
					((Button) findViewById(R.id.btn_reply_write)).setVisibility(View.GONE);
					btnNextPost.setVisibility(View.GONE);

					tv_title.setText(post_title);
					tv_text.setText(android.text.Html.fromHtml(post_text));

				}

				if (iplolStr.length() > 0)
				{
					btn_iplol.setVisibility(View.VISIBLE);
				}
				else
				{
					btn_iplol.setVisibility(View.GONE);
				}

				// An empty stack value is shown as "0".
				if (stack.equals(""))
				{
					stack = "0";
				}

				tv_nickname.setText(nickname);
				tv_title.setText(post_title);

				// A notice post hides the like/report bar and the plain text view. Its body is
				// rendered later in notice_web.
				if (notice > 0)
				{
					favo_alarm_btns = (LinearLayout) findViewById(R.id.btn_favo_alarm);
					favo_alarm_btns.setVisibility(View.GONE);
					tv_text.setVisibility(View.GONE);
				}
				else
				{
					tv_text.setText(android.text.Html.fromHtml(post_text));
				}

				tv_date.setText(post_date);
				tv_views.setText(views + "");
				tv_likes.setText(likes + "");
				btn_likes.setText(likes + "");
				tv_reply_cnt.setText(reply_cnt + "");
				tv_stack.setText(stack);

				// The badge file is looked up in the cache directory under the URL's last path
				// segment. For example, badge_use "7" maps to cacheDir + "/7.jpg", and Glide loads
				// the URL when no such file exists. Errors are dropped so a badge problem does not
				// stop the rest of the post rendering.
				try
				{
					String addresOf = "http://badges.example/badge/" + badge_use + ".jpg";

					String fileName = urlToFileFullPath(addresOf);
					File file = new File(fileName);
					if (file.exists())
					{
						img_badge.setImageBitmap(BitmapFactory.decodeFile(fileName));
					}
					else
					{
						Glide.with(mContext).load(addresOf).into(img_badge);
					}
				}
				catch (Exception e)
				{

				}

				// pic_url takes priority over pic_new, and either is used only when doodlr is "0".
				// In every other case img_web is hidden, including doodlr "1".
				if (pic_url.length() > 0 && doodlr.equals("0"))
				{

					// GIFs go into an ImageView loaded by Glide rather than the WebView. The view
					// is added to doodlrLayout, and a tap opens the full file in a custom tab.
					if (pic_url.toLowerCase().contains(".gif"))
					{
						doodlrLayout.setVisibility(View.VISIBLE);

						ImageView v = new ImageView(mContext);

						int w = getResources().getDisplayMetrics().widthPixels;

						LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

						v.setLayoutParams(params);

						v.setScaleType(ScaleType.FIT_CENTER);
						v.setAdjustViewBounds(true);

						v.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View arg0)
							{
								CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
								customTabsIntent.launchUrl(mContext, Uri.parse("http://forum.example/freeboard/uploads/" + pic_url));
							}
						});

						Glide.with(mContext).load("http://forum.example/freeboard/uploads/" + pic_url).into(v);
						doodlrLayout.addView(v);

					}
					else
					{

						try
						{
							if (img_web == null)
							{
								img_web = (WebView) findViewById(R.id.pic_web);
							}

							if (img_web != null)
							{
								// URLEncoder writes spaces as "+". Those are turned back into
								// spaces, while a literal "+" in the HTML is already "%2B" and
								// stays intact.
								img_web.loadData(URLEncoder.encode(creHtmlBody("http://forum.example/freeboard/uploads/" + pic_url), "utf-8").replaceAll("\\+", " "), "text/html", "utf-8");

								// Returns false so the WebView still receives every event. Each
								// touch that ends with ACTION_UP opens the image in a custom tab.
								img_web.setOnTouchListener(new View.OnTouchListener()
								{
									@Override
									public boolean onTouch(View v, MotionEvent event)
									{
										if (event.getAction() == MotionEvent.ACTION_UP)
										{
											CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
											customTabsIntent.launchUrl(mContext, Uri.parse("http://forum.example/freeboard/uploads/" + pic_url));
										}
										return false;
									}
								});

							}

						}
						catch (UnsupportedEncodingException e1)
						{
							e1.printStackTrace();
						}
					}

				}
				else if (pic_new.length() > 0 && doodlr.equals("0"))
				{

					if (pic_new.toLowerCase().contains(".gif"))
					{

						// The third "_" part of the file name holds the upload date, which names the folder
						String[] splitWords = pic_new.split("_");
						StringBuffer sb = new StringBuffer();
						// Skips the first two digits of the third "_" part and prefixes "20". For
						// example, "AB123456" becomes "2012_34_56". A name with fewer than three
						// parts or fewer than 8 characters there throws, and the outer catch shows
						// the missing-post text.
						sb.append("20").append(splitWords[2].substring(2, 4)).append("_").append(splitWords[2].substring(4, 6)).append("_").append(splitWords[2].substring(6, 8));

						final String imageUrl = sb.toString();

						doodlrLayout.setVisibility(View.VISIBLE);

						ImageView v = new ImageView(mContext);

						LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

						v.setLayoutParams(params);

						v.setScaleType(ScaleType.FIT_CENTER);
						v.setAdjustViewBounds(true);

						v.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View arg0)
							{
								CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
								customTabsIntent.launchUrl(mContext, Uri.parse("http://forum.example/freeboard/uploads/files/" + imageUrl + "/" + pic_new));
							}
						});

						Glide.with(mContext).load("http://forum.example/freeboard/uploads/files/" + imageUrl + "/" + pic_new).into(v);
						doodlrLayout.addView(v);

					}
					else
					{
						try
						{
							// Builds the same date folder as the GIF branch above.
							String[] splitWords = pic_new.split("_");
							StringBuffer sb = new StringBuffer();

							sb.append("20").append(splitWords[2].substring(2, 4)).append("_").append(splitWords[2].substring(4, 6)).append("_").append(splitWords[2].substring(6, 8));

							final String imageUrl = sb.toString();

							if (img_web == null)
							{
								img_web = (WebView) findViewById(R.id.pic_web);
							}

							img_web.loadData(URLEncoder.encode(creHtmlBody("http://forum.example/freeboard/uploads/files/" + imageUrl + "/" + pic_new), "utf-8").replaceAll("\\+", " "), "text/html", "utf-8");

							img_web.setOnTouchListener(new View.OnTouchListener()
							{
								@Override
								public boolean onTouch(View v, MotionEvent event)
								{
									if (event.getAction() == MotionEvent.ACTION_UP)
									{
										CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
										customTabsIntent.launchUrl(mContext, Uri.parse("http://forum.example/freeboard/uploads/files/" + imageUrl + "/" + pic_new));
									}
									return false;
								}
							});

						}
						catch (UnsupportedEncodingException e1)
						{
							e1.printStackTrace();
						}

					}
				}
				else
				{
					if (img_web != null)
					{
						img_web.setVisibility(View.GONE);
					}
				}

				// Shows the banner, its text and one image per file in doodlr_urls inside
				// doodlrLayout.
				if (doodlr.equals("1"))
				{
					doodlrLayout.setVisibility(View.VISIBLE);
					doodlrBanner.setVisibility(View.VISIBLE);
					doodlrText.setVisibility(View.VISIBLE);

					doodlrBanner.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							Intent goMarket = new Intent("android.intent.action.VIEW");
							goMarket.setData(Uri.parse("market://details?id=kr.iplab.doodlr"));
							startActivity(goMarket);
						}
					});

					// Splits the file list on "/", giving one image per non-empty piece.
					String[] split = doodlr_urls.split("/");

					for (int i = 0; i < split.length; i++)
					{
						String date = split[i].split("_")[2];

						String year;
						String month;
						String day;

						StringBuffer sb = new StringBuffer();

						// Dates come either as yyyyMMdd or as yyMMdd
						if (date.substring(0, 2).equals("20"))
						{
							// Both forms give the same folder. "20123456" takes year "2012", month
							// "34", day "56", and "123456" becomes "20"+"12", "34", "56", so both
							// give "2012_34_56".
							year = date.substring(0, 4);
							month = date.substring(4, 6);
							day = date.substring(6, 8);

							sb.append(year).append("_").append(month).append("_").append(day);
						}
						else
						{
							year = "20" + date.substring(0, 2);
							month = date.substring(2, 4);
							day = date.substring(4, 6);

							sb.append(year).append("_").append(month).append("_").append(day);
						}

						final String imageUrl = "http://forum.example/freeboard/uploads/doodlr/" + sb.toString() + "/" + split[i];

						ImageView v = new ImageView(mContext);

						// Each image is a square 90% of the screen width, for example 972×972 on a
						// 1080 px screen. FIT_XY stretches the image to fill it.
						int w = getResources().getDisplayMetrics().widthPixels;

						double value = w * 0.9;

						int add = (int) value;

						LayoutParams params = new LayoutParams(add, add);

						v.setLayoutParams(params);

						v.setScaleType(ScaleType.FIT_XY);

						Glide.with(mContext).load(imageUrl).into(v);
						doodlrLayout.addView(v);
					}

					// Posted so it runs after the added images have been laid out, which leaves
					// the page at the top.
					scView.post(new Runnable()
					{
						public void run()
						{
							scView.scrollTo(0, 0);
						}
					});

				}

				// A video URL shows the full-screen button and its label.
				if (youtube_url.length() > 0)
				{
					isCallfullScreen = true;
					btn_youtube_Full.setVisibility(View.VISIBLE);
					View tvYouTubeFull = findViewById(R.id.tv_youtube_full);
					tvYouTubeFull.setVisibility(View.VISIBLE);
				}
				else
				{
					btn_youtube_Full.setVisibility(View.GONE);
					View tvYouTubeFull = findViewById(R.id.tv_youtube_full);
					tvYouTubeFull.setVisibility(View.GONE);
				}

				// Delete appears for the post's author, matched by device id, or for admin values
				// "1" and "2". Only "2" also gets ban.
				if (android_id.equals(BoardParam.BOARD_ANDROID_ID))
				{
					btn_delete.setVisibility(View.VISIBLE);
				}
				if (BoardParam.BOARD_ADMIN_VALUE.equals("1"))
				{
					btn_delete.setVisibility(View.VISIBLE);
				}
				if (BoardParam.BOARD_ADMIN_VALUE.equals("2"))
				{
					btn_delete.setVisibility(View.VISIBLE);
					btn_ban.setVisibility(View.VISIBLE);
				}

				// Notice-type posts show post_text as HTML in notice_web, with JavaScript on, a
				// wide viewport and no caching.
				if (isNoticeSale || isNoticePatch || isHoneyChamp || notice > 0 || isNoticeFromMain)
				{
					tv_text.setVisibility(View.GONE);

					if (notice_web == null)
					{
						notice_web = (WebView) findViewById(R.id.notice_web);
					}
					notice_web.setVisibility(View.VISIBLE);
					isNoticeWebUse = true;

					// A plain WebViewClient keeps link navigation inside the view, which lets Back
					// walk its history in onKeyDown.
					notice_web.setWebViewClient(new WebViewClient());

					WebSettings ws = notice_web.getSettings();
					ws.setDefaultTextEncodingName("utf-8");
					ws.setJavaScriptEnabled(true);

					notice_web.setVerticalScrollBarEnabled(false);
					notice_web.setVerticalScrollbarOverlay(false);

					notice_web.setHorizontalScrollBarEnabled(false);
					notice_web.setHorizontalScrollbarOverlay(false);

					notice_web.getSettings().setBuiltInZoomControls(false);
					notice_web.getSettings().setLoadWithOverviewMode(true);
					notice_web.getSettings().setUseWideViewPort(true);
					notice_web.getSettings().setPluginState(PluginState.ON);
					notice_web.getSettings().setSupportMultipleWindows(true);

					notice_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
					notice_web.getSettings().setAppCacheEnabled(false);

					int width = getResources().getDisplayMetrics().widthPixels;
				}
				else
				{
					tv_text.setVisibility(View.VISIBLE);
				}

				// Notice-type posts get the ready-list loader. Regular posts load all replies at
				// once.
				if (isNoticePatch || isHoneyChamp || isNoticeSale || isNoticeFromMain)
				{
					new phpPreReplyGetter().execute();
				}
				else
				{
					new phpReplyGetter().execute();
				}

				try
				{
					// Below API 16 the charset goes in loadData's encoding argument, and from 16
					// on it goes in the MIME type with a null encoding. Both paths percent-encode
					// post_text with "+" turned back into a space.
					if (Build.VERSION.SDK_INT < 16)
					{
						if (isNoticeWebUse)
						{
							if (notice_web != null)
							{
								notice_web.loadData(URLEncoder.encode(post_text, "utf-8").replaceAll("\\+", " "), "text/html", "UTF-8");
							}
						}
					}
					else
					{
						if (isNoticeWebUse)
						{
							if (notice_web != null)
							{
								notice_web.loadData(URLEncoder.encode(post_text, "utf-8").replaceAll("\\+", " "), "text/html; charset=UTF-8", null);
							}
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();

				post_title = "글이 존재하지 않습니다.";
				post_text = "글이 존재하지 않습니다.";
				((EditText) findViewById(R.id.et_reply_text)).setVisibility(View.GONE);
				((Button) findViewById(R.id.btn_reply_write)).setVisibility(View.GONE);

				tv_title.setText(post_title);
				tv_text.setText(android.text.Html.fromHtml(post_text));
			}
		}
	}

	// Looks up this device's nickname by POSTing its id with a fixed "freeboard" board id. The
	// last returned nickname is stored, and with no results a random guest name is used.
	private class phpGetIdFromDB extends AsyncTask<Void, Integer, String>
	{
		protected String doInBackground(Void... arg)
		{
			String phpUrl = "http://forum.example/freeboard/get_userinfo_new.php";

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("boardid", "freeboard"));
			nameValuePairs.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));

			String result = "";

			try
			{
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(phpUrl);

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));

				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				result = EntityUtils.toString(entity);
			}
			catch (Exception e)
			{
				Log.e("Fail 1", e.toString());
			}
			return result;
		}

		protected void onPostExecute(String result)
		{
			try
			{
				JSONObject json = new JSONObject(result);
				JSONArray jArray = null;
				String USER_NICKNAME = "";
				if (json.getJSONArray("results").length() > 0)
				{
					jArray = new JSONObject(result).getJSONArray("results");

					for (int i = 0; i < jArray.length(); i++)
					{
						JSONObject jb = jArray.getJSONObject(i);
						USER_NICKNAME = jb.getString("nickname");
					}

					BoardParam.BOARD_NICKNAME = USER_NICKNAME;
				}
				else
				{
					// The guest name is the fixed prefix plus six characters, each a lowercase
					// letter or a digit with equal chance, for example prefix + "a3k09z".
					Random rand = new Random();
					StringBuffer sb = new StringBuffer();

					for (int i = 0; i < 6; i++)
					{
						if (rand.nextBoolean())
						{
							// nextInt(26) + 97 yields 'a' through 'z'.
							sb.append((char) ((int) (rand.nextInt(26)) + 97));
						}
						else
						{
							sb.append((rand.nextInt(10)));
						}
					}

					BoardParam.BOARD_NICKNAME = "유동" + sb.toString();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	// POSTs a like for post_seq. The reply "exist" means this device already liked it. Any other
	// reply, including the "" left by a failed request, is reported as success.
	private class phpLikePost extends AsyncTask<Void, Integer, String>
	{
		String likeURL = "";

		@Override
		protected void onPreExecute()
		{
			likeURL = "http://forum.example/board/like_post.php";
		}

		protected String doInBackground(Void... arg)
		{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("boardid", BOARD_NAME));
			nameValuePairs.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));
			nameValuePairs.add(new BasicNameValuePair("post_seq", post_seq + ""));

			String result = "";

			try
			{
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(likeURL);

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));

				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				result = EntityUtils.toString(entity);
			}
			catch (Exception e)
			{
				Log.e("Fail 1", e.toString());
			}
			return result;
		}

		protected void onPostExecute(String result)
		{
			if (result.equals("exist"))
			{
				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
				alert.setPositiveButton("확인", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						dialog.dismiss();
					}
				});

				alert.setMessage("이미 추천한 글입니다.");
				alert.show();
			}
			else
			{

				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
				alert.setPositiveButton("확인", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						dialog.dismiss();
					}
				});

				alert.setMessage("추천 되었습니다.");
				alert.show();

				try
				{
					// Increments only the button's number, without reloading. tv_likes keeps the
					// value from the load.
					int temp = Integer.parseInt(btn_likes.getText().toString()) + 1;
					btn_likes.setText(temp + "");
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		}
	}

	// POSTs a report for post_seq. As with likes, only "exist" is treated as a repeat, and every
	// other reply shows the success message.
	private class phpAlarmPost extends AsyncTask<Void, Integer, String>
	{
		String alarmURL = "";

		@Override
		protected void onPreExecute()
		{
			alarmURL = "http://forum.example/board/alarm_post.php";
		}

		protected String doInBackground(Void... arg)
		{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("boardid", BOARD_NAME));
			nameValuePairs.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));
			nameValuePairs.add(new BasicNameValuePair("post_seq", post_seq + ""));

			String result = "";

			try
			{
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(alarmURL);

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));

				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				result = EntityUtils.toString(entity);
			}
			catch (Exception e)
			{
				Log.e("Fail 1", e.toString());
			}
			return result;
		}

		protected void onPostExecute(String result)
		{
			if (result.equals("exist"))
			{
				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
				alert.setPositiveButton("확인", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						dialog.dismiss();
					}
				});

				alert.setMessage("이미 신고한 글입니다.");
				alert.show();
			}
			else
			{

				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
				alert.setPositiveButton("확인", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						dialog.dismiss();
					}
				});

				alert.setMessage("신고 되었습니다.");
				alert.show();
			}
		}
	}

	// POSTs the delete and shows the same message whatever the reply. On OK it asks the matching
	// list screen to refresh and then closes this one.
	private class phpDeletePost extends AsyncTask<Void, Integer, String>
	{
		String alarmURL = "";

		@Override
		protected void onPreExecute()
		{
			alarmURL = "http://forum.example/board/delete_post.php";
		}

		protected String doInBackground(Void... arg)
		{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("boardid", BOARD_NAME));
			nameValuePairs.add(new BasicNameValuePair("post_seq", post_seq + ""));
			nameValuePairs.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));

			String result = "";

			try
			{
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(alarmURL);

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));

				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				result = EntityUtils.toString(entity);

			}
			catch (Exception e)
			{
				Log.e("Fail 1", e.toString());
			}
			return result;
		}

		protected void onPostExecute(String result)
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
			alert.setPositiveButton("확인", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					dialog.dismiss();

					// A board id containing "qna" in any case goes to the QnA list, the free-board
					// code goes to the fragment, and all others go to the general list.
					if (BOARD_NAME.toLowerCase().contains("qna"))
					{
						BoardQnAMain.refreshBtn();
					}
					else if (BOARD_NAME.equals(BoardParam.FREEBOARD_CODE))
					{
						BoardFragment.refreshBtn();
					}
					else
					{
						BoardMain.refreshBtn();
					}

					finish();
				}
			});

			alert.setMessage("삭제 되었습니다.");
			alert.show();
		}
	}

	// POSTs the ban with the same fields as a delete, then closes this screen after the user
	// confirms.
	private class phpBanUser extends AsyncTask<Void, Integer, String>
	{
		String alarmURL = "";

		@Override
		protected void onPreExecute()
		{
			alarmURL = "http://forum.example/board/ban.php";
		}

		protected String doInBackground(Void... arg)
		{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("boardid", BOARD_NAME));
			nameValuePairs.add(new BasicNameValuePair("post_seq", post_seq + ""));
			nameValuePairs.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));

			String result = "";

			try
			{
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(alarmURL);

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));

				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				result = EntityUtils.toString(entity);

			}
			catch (Exception e)
			{
				Log.e("Fail 1", e.toString());
			}
			return result;
		}

		protected void onPostExecute(String result)
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
			alert.setPositiveButton("확인", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					dialog.dismiss();

					finish();
				}
			});

			alert.setMessage("삭제 되었습니다.");
			alert.show();
		}
	}

	// Deletes one reply, whose sequence is passed as the first argument. On OK it reopens this
	// post with only post_seq, boardid and reply_cnt, so the reopened screen reads every notice
	// flag as false.
	private class phpDeleteReply extends AsyncTask<String, Integer, String>
	{
		String alarmURL = "";

		@Override
		protected void onPreExecute()
		{
			alarmURL = "http://forum.example/board/delete_reply.php";
		}

		protected String doInBackground(String... seq)
		{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("boardid", BOARD_NAME));
			nameValuePairs.add(new BasicNameValuePair("reply_seq", seq[0] + ""));
			nameValuePairs.add(new BasicNameValuePair("post_seq", post_seq + ""));
			nameValuePairs.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));

			String result = "";

			try
			{
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(alarmURL);

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));

				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				result = EntityUtils.toString(entity);

			}
			catch (Exception e)
			{
				Log.e("Fail 1", e.toString());
			}
			return result;
		}

		protected void onPostExecute(String result)
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
			alert.setPositiveButton("확인", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					dialog.dismiss();

					Intent intent = new Intent(Board_post.this, Board_post.class);
					intent.putExtra("post_seq", post_seq);
					intent.putExtra("boardid", BOARD_NAME);
					intent.putExtra("reply_cnt", reply_cnt);
					startActivity(intent);

					finish();

				}
			});

			alert.setMessage("삭제 되었습니다.");
			alert.show();
		}
	}

	// Posts a reply. Text and nickname are URL-encoded by Encodings before form encoding. Sale
	// notices send notice_seq as post_seq. It returns "fail" only when the request throws, and
	// otherwise returns null without reading the response.
	private class phpInsertReply extends AsyncTask<Void, Integer, String>
	{
		String insertURL = "";

		@Override
		protected void onPreExecute()
		{
			insertURL = "http://forum.example/board/insert_reply.php";
		}

		protected String doInBackground(Void... arg)
		{

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("boardid", BOARD_NAME));
			nameValuePairs.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));
			nameValuePairs.add(new BasicNameValuePair("text", Encodings.getURLEncode(et_reply.getText().toString())));
			nameValuePairs.add(new BasicNameValuePair("nickname", Encodings.getURLEncode(BoardParam.BOARD_NICKNAME)));

			if (isNoticeSale)
			{
				nameValuePairs.add(new BasicNameValuePair("post_seq", notice_seq));
			}
			else
			{
				nameValuePairs.add(new BasicNameValuePair("post_seq", post_seq + ""));
			}

			try
			{
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(insertURL);

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));

				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();

			}
			catch (Exception e)
			{
				Log.e("Fail 1", e.toString());
				return "fail";
			}

			return null;
		}

		protected void onPostExecute(String result)
		{
			if ("fail".equals(result))
			{
				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
				alert.setPositiveButton("확인", null);
				alert.setMessage("댓글 등록에 실패했습니다.");
				alert.show();
				return;
			}

			// On success it clears the rows and the input, hides the keyboard and reloads the full
			// reply list.
			mAdapter.clear();
			et_reply.setText("");

			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			mInputMethodManager.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);

			new phpReplyGetter().execute();
		}
	}

	// Holds the displayed ReplyData rows in its own list, separate from the activity's mListData.
	private class ListViewAdapter extends BaseAdapter
	{
		private Context mContext = null;
		private ArrayList<ReplyData> mListData = new ArrayList<ReplyData>();

		public ListViewAdapter(Context mContext)
		{
			super();
			this.mContext = mContext;
		}

		@Override
		public int getCount()
		{
			return mListData.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mListData.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Rows are recycled through the ViewHolder. The delete label, its visibility and its
		 * listener are reset on every bind so a recycled view does not keep another row's state.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			final int pos = position;

			ViewHolder holder;
			if (convertView == null)
			{
				holder = new ViewHolder();

				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.listview_reply, null);

				holder.mUser = (TextView) convertView.findViewById(R.id.mUser);
				holder.mText = (TextView) convertView.findViewById(R.id.mText);
				holder.mDate = (TextView) convertView.findViewById(R.id.mDate);
				holder.mDelete = (TextView) convertView.findViewById(R.id.mDelete);

				holder.mDelete.setVisibility(View.INVISIBLE);

				holder.mBadge = (ImageView) convertView.findViewById(R.id.img_badge);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			ReplyData mData = mListData.get(position);

			holder.mUser.setText(mData.mUser);
			holder.mText.setText(mData.mText);
			holder.mDate.setText(mData.mDate);

			holder.mDelete.setText("삭제");
			holder.mDelete.setVisibility(View.INVISIBLE);
			holder.mDelete.setOnClickListener(null);

			// Delete is offered for replies written from this device, when this device's id is in
			// ADMIN_ID, or when the admin value is "1" or "2".
			if (!mData.android_id.equals(BoardParam.BOARD_ANDROID_ID))
			{

				for (int i = 0; i < BoardParam.ADMIN_ID.length; i++)
				{
					if (BoardParam.ADMIN_ID[i].equals(BoardParam.BOARD_ANDROID_ID))
					{
						holder.mDelete.setVisibility(View.VISIBLE);
						holder.mDelete.setOnClickListener(new View.OnClickListener()
						{
							public void onClick(View v)
							{
								// pos is captured at bind time, so the click deletes the reply
								// that was at that position when the row was drawn.
								new phpDeleteReply().execute(mListData.get(pos).mSeq + "");
							}
						});

						break;
					}
				}

			}
			else
			{
				holder.mDelete.setVisibility(View.VISIBLE);
				holder.mDelete.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						new phpDeleteReply().execute(mListData.get(pos).mSeq + "");
					}
				});
			}

			if (BoardParam.BOARD_ADMIN_VALUE.equals("1"))
			{
				holder.mDelete.setVisibility(View.VISIBLE);
				holder.mDelete.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						new phpDeleteReply().execute(mListData.get(pos).mSeq + "");
					}
				});
			}

			if (BoardParam.BOARD_ADMIN_VALUE.equals("2"))
			{
				holder.mDelete.setVisibility(View.VISIBLE);
				holder.mDelete.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						new phpDeleteReply().execute(mListData.get(pos).mSeq + "");
					}
				});
			}

			// Same cache-or-download badge lookup as the post header, but the cached file is
			// loaded through Glide.
			try
			{
				String addresOf = "http://badges.example/badge/" + mData.badge_use + ".jpg";

				String fileName = urlToFileFullPath(addresOf);
				File file = new File(fileName);
				if (file.exists())
				{
					Glide.with(mContext).load(file).into(holder.mBadge);
				}
				else
				{
					Glide.with(mContext).load(addresOf).into(holder.mBadge);
				}
			}
			catch (Exception e)
			{

			}

			return convertView;
		}

		/**
		 * Adds a row without notifying. Callers call dataChange after adding a batch.
		 */
		public void addItem(String User, String Text, String Date, int Seq, String Android_id, String Badge_use)
		{
			ReplyData addInfo = null;

			addInfo = new ReplyData();

			addInfo.mDate = Date;
			addInfo.mUser = User;
			addInfo.mText = Text;
			addInfo.mSeq = Seq;
			addInfo.android_id = Android_id;
			addInfo.badge_use = Badge_use;

			mListData.add(addInfo);
		}

		public void remove(int position)
		{
			mListData.remove(position);
			dataChange();
		}

		public void clear()
		{
			mListData.clear();
			dataChange();
		}

		/**
		 * Notifies through the outer mAdapter field, which is this same instance, and resizes the
		 * ListView only when rows exist. With no rows the previous height is kept.
		 */
		public void dataChange()
		{
			mAdapter.notifyDataSetChanged();

			if (mListData.size() > 0 && mListData != null)
			{
				setListViewHeightBasedOnChildren(mListView);
			}
		}

	}

	// Caches a row's child views so getView avoids repeated findViewById calls.
	private class ViewHolder
	{
		public TextView mUser;
		public TextView mText;
		public TextView mDate;
		public TextView mDelete;
		public ImageView mBadge;
	}

	// Appends the URL's last segment, slash included, to the cache path. For example,
	// ".../badge/7.jpg" gives cacheDir + "/7.jpg". A URL with no "/" makes substring(-1) throw,
	// which the callers catch.
	private String urlToFileFullPath(String _url)
	{
		return mContext.getCacheDir().getAbsolutePath() + _url.substring(_url.lastIndexOf("/"), _url.length());
	}
}
