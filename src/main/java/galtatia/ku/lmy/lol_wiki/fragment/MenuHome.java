/*
 * Builds the home screen as one fragment whose sections are all created in code. onCreateView
 * inflates a frame, computes pixel sizes from the screen width and stacks RelativeLayout sections
 * into home_layout in display order. When a network is up, it starts AsyncTasks that POST to
 * servers. Each task parses its JSON reply on the main thread into static or instance lists,
 * clears its placeholder and adds a fresh view from a builder method that reads those lists. The
 * size fields must be computed before any builder runs, and mPref must be assigned before the
 * search-history builder reads it.
 */
package galtatia.ku.lmy.lol_wiki.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import galtatia.ku.lmy.lol_wiki.MainNaviActivity;
import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.AdvancedWebviewActivity;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_Cartoon_Gallery;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_post;
import galtatia.ku.lmy.lol_wiki.activity.champion.Champ_talk_renewal;
import galtatia.ku.lmy.lol_wiki.activity.champion.const_DB;
import galtatia.ku.lmy.lol_wiki.activity.champion.const_New_champ_DB;
import galtatia.ku.lmy.lol_wiki.activity.commonboard.Board_post;
import galtatia.ku.lmy.lol_wiki.activity.lol_youtube.OfficialYoutubeActivity;
import galtatia.ku.lmy.lol_wiki.activity.lol_youtube.ReplyActivity;
import galtatia.ku.lmy.lol_wiki.activity.lolnews.LolNewsListActivity;
import galtatia.ku.lmy.lol_wiki.fragment.board.Freeboard_PRECAST;
import galtatia.ku.lmy.lol_wiki.fragment.board.Freeboard_VIDEO;
import galtatia.ku.lmy.lol_wiki.fragment.champions.GameChampion;
import galtatia.ku.lmy.lol_wiki.fragment.item.ItemFragment;
import galtatia.ku.lmy.lol_wiki.param.BoardParam;
import galtatia.ku.lmy.lol_wiki.util.App_Const;
import galtatia.ku.lmy.lol_wiki.util.Encodings;
import galtatia.ku.lmy.lol_wiki.util.Utils;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuHome extends Fragment {

	/**
	 * Menu state codes compared with MAIN_MENU_STATUS. They are static and not final, so every
	 * MenuHome instance shares one current state. NEWS and STATUS both start at 1, so the news tab
	 * counts as selected from the start, and onDetach puts STATUS back to NEWS.
	 */
	private static int MAIN_MENU_NEWS = 1;
	private static int MAIN_MENU_RECENT = 2;
	private static int MAIN_MENU_SALE_INFO = 4;
	private static int MAIN_MENU_STATISTICS = 3;
	private static int MAIN_MENU_STATUS = 1;

	/**
	 * Set true in onAttach and false in onDetach. Being static, it reflects the latest attach or
	 * detach of any instance rather than one particular fragment.
	 */
	public static boolean isAlreadyMain;

	/**
	 * Shared static lists that other classes can read. The tasks assign new ArrayLists to these
	 * fields instead of only clearing them. Code that kept an old reference keeps the old
	 * contents, while code that names the field, such as click listeners, reads whatever list is
	 * current when it runs.
	 */
	public static ArrayList<LotationChamp> lotationList = new ArrayList<LotationChamp>();
	/**
	 * Parallel lists: the title, id and reply count at the same index describe one post.
	 * phpMenuBoardPostGetter appends to all three together and getMenuFreeBoardPostList reads them
	 * by the same index.
	 */
	public static ArrayList<String> postTitleList = new ArrayList<String>();
	public static ArrayList<String> postIdList = new ArrayList<String>();
	public static ArrayList<String> postReplyList = new ArrayList<String>();
	/**
	 * Champion lists read by getMenuChampRateList, which reads indexes 0 to 6 of each, so each
	 * needs at least seven entries when that builder runs.
	 */
	public static ArrayList<Champion> pickRateList = new ArrayList<Champion>();
	public static ArrayList<Champion> banRateList = new ArrayList<Champion>();
	public static ArrayList<Champion> winRateList = new ArrayList<Champion>();

	/**
	 * Fan art lists read by getFanArt, which draws one random index below the size of
	 * fanartUrlList and reads the same index from fanartOriginList. Both must therefore be
	 * non-empty, and the origin list at least as long as the URL list.
	 */
	public static ArrayList<String> fanartOriginList = new ArrayList<String>();
	public static ArrayList<String> fanartNoList = new ArrayList<String>();

	public static ArrayList<String> fanartUrlList = new ArrayList<String>();
	public static ArrayList<String> fanartDateList = new ArrayList<String>();

	/**
	 * Amateur league posts as parallel lists. phpAmaLeagueInfoPostGetter appends all received
	 * posts, and getAmaLeagueInfoList shows at most the first two.
	 */
	public static ArrayList<String> amaLeaguePostTitleList = new ArrayList<String>();
	public static ArrayList<String> amaLeaguePostIdList = new ArrayList<String>();
	public static ArrayList<String> amaLeaguePostReplyList = new ArrayList<String>();

	/**
	 * User video rows. phpMainVideosGetter routes every result whose v_type is neither precast nor
	 * official into these lists, with a thumbnail URL in mainVideoUrlList, and getLolVideo shows
	 * at most the first two.
	 */
	public static ArrayList<String> mainVideoTitleList = new ArrayList<String>();
	public static ArrayList<String> mainVideoIdList = new ArrayList<String>();
	public static ArrayList<String> mainVideoUserList = new ArrayList<String>();
	public static ArrayList<String> mainVideoReplyList = new ArrayList<String>();
	public static ArrayList<String> mainVideoUrlList = new ArrayList<String>();
	public static ArrayList<String> mainVideoDateList = new ArrayList<String>();
	public static ArrayList<String> mainVideoTypeList = new ArrayList<String>();

	/**
	 * Issue video rows for the precast and official types. Unlike the user lists, they keep the
	 * unmodified video link in mainIssueVideoY_codeList, which the issue tile hands to the reply
	 * screen when opened.
	 */
	public static ArrayList<String> mainIssueVideoTitleList = new ArrayList<String>();
	public static ArrayList<String> mainIssueVideoIdList = new ArrayList<String>();
	public static ArrayList<String> mainIssueVideoUserList = new ArrayList<String>();
	public static ArrayList<String> mainIssueVideoReplyList = new ArrayList<String>();
	public static ArrayList<String> mainIssueVideoUrlList = new ArrayList<String>();
	public static ArrayList<String> mainIssueVideoY_codeList = new ArrayList<String>();
	public static ArrayList<String> mainIssueVideoDateList = new ArrayList<String>();
	public static ArrayList<String> mainIssueVideoTypeList = new ArrayList<String>();

	/**
	 * Login video rows, filled by phpMainLoginVideosGetter. getLoginVideo builds one row for every
	 * id and reads the other five lists at the same index.
	 */
	public static ArrayList<String> mainLoginVideoTitleList = new ArrayList<String>();
	public static ArrayList<String> mainLoginVideoIdList = new ArrayList<String>();
	public static ArrayList<String> mainLoginVideoUserList = new ArrayList<String>();
	public static ArrayList<String> mainLoginVideoReplyList = new ArrayList<String>();
	public static ArrayList<String> mainLoginVideoUrlList = new ArrayList<String>();
	public static ArrayList<String> mainLoginVideoDateList = new ArrayList<String>();

	/**
	 * Cartoon rows, filled by phpMainCartoonGetter. getCartoonGallery reads indexes 0 and 1 of all
	 * six lists, so each must hold at least two entries.
	 */
	public static ArrayList<String> mainCartoonTitleList = new ArrayList<String>();
	public static ArrayList<String> mainCartoonIdList = new ArrayList<String>();
	public static ArrayList<String> mainCartoonUserList = new ArrayList<String>();
	public static ArrayList<String> mainCartoonReplyList = new ArrayList<String>();
	public static ArrayList<String> mainCartoonUrlList = new ArrayList<String>();
	public static ArrayList<String> mainCartoonDateList = new ArrayList<String>();

	public static final String TOP_WIN_RATE = "http://stats.example/loldb/php_rankhelper_champ_ver3.php";
	public static final String amaLeagueInfoURL = "http://board.example/freeboard/getAmaLeagueInfo.php";

	/**
	 * Root view from onCreateView. home_layout inside it is the LinearLayout every section is
	 * appended to, so the order of addView calls is the order on screen, top to bottom.
	 */
	View v;
	LinearLayout home_layout;

	RelativeLayout OppaLolTopMenu;// 상단 라올에서보여요 메뉴
	RelativeLayout OppaSearchIds;// 라올에서보여요 검색창
	RelativeLayout MenuButtons;// 싱단 버튼 아래 검색창 아래 네비게이션 버튼
	RelativeLayout MenuQuickBtns;
	RelativeLayout LolNewsQuickBtns;// 롤 뉴스 퀵 버튼
	RelativeLayout StatQuickBtns;// 통계 퀵 버튼

	RelativeLayout MenuPostList;// 퀵버튼 아래 메뉴

	/**
	 * Section containers. Several are created empty in onCreateView and added to home_layout at
	 * once. A task's onPostExecute later removes their children and adds a freshly built section,
	 * so a request that fails leaves its container empty.
	 */
	RelativeLayout lolStatSummary;// 롤 통계위에 페이지 로테이션
	RelativeLayout lolNewsInfo;// 롤 기본 뉴스
	RelativeLayout amaLeagueInfo;
	RelativeLayout BannerLolCoin;
	RelativeLayout BannerLolDong;
	RelativeLayout BannerLolTCS;
	RelativeLayout LotationChampion;
	RelativeLayout LoginMovie;
	RelativeLayout LolVideo;
	RelativeLayout Cartoon;
	RelativeLayout FanArt;
	RelativeLayout IssueVideo;
	RelativeLayout MainAdView;
	RelativeLayout admobLayout;

	/**
	 * Context taken from the inflated view and shared by builders, listeners and isOnline. Several
	 * places cast it to Activity to call isFinishing, so it must be an Activity context. Being
	 * static, it refers to the context of the most recent onCreateView.
	 */
	static Context mContext;

	/**
	 * Main ad fields. phpGetMainAdInfo resets them to empty strings before its request and fills
	 * them from the reply before getMainAdInfo reads them.
	 */
	String ad_img;
	String ad_link;
	String ad_type;
	String description;

	/**
	 * currentSearchList holds the split search history. The history builder and the search
	 * handlers reassign it from the preference each time instead of keeping it in step with the
	 * stored string.
	 */
	String SearchIDs = "";
	ArrayList<String> currentSearchList = new ArrayList<String>();
	/**
	 * Input method service used to hide the keyboard. The search handlers fetch it again through
	 * getActivity before hiding, so its value is refreshed on every submit.
	 */
	private InputMethodManager imm;

	/**
	 * Handles to tasks, kept so onDestroy can cancel them. A handle stays null until its task is
	 * created, and onDestroy skips null handles.
	 */
	getTopWinrateChamp topWinrateChamp;
	phpInsertPushId insertPushId;
	phpGetFreeLotation getFreeLotation;
	phpAmaLeagueInfoPostGetter getAmaLeagueInfo;
	phpMainVideosGetter mainVideosGetter;
	phpKeyInsert keyInsert;
	phpMainCartoonGetter mainCartoonGetter;

	/**
	 * This device's ANDROID_ID, set in onCreateView. The field is static, so it outlives any one
	 * fragment instance.
	 */
	public static String _regId;
	/**
	 * Sent as the isNoticeFromMain extra whenever a post opens from the menu list or the amateur
	 * league list. The tab buttons set it: false for the recent-posts tab, true for the news,
	 * statistics and sale tabs.
	 */
	boolean isNoticeFromMain = true;

	TextView textTitleBar;
	ProgressDialog progress;
	/**
	 * Default shared preferences, assigned inside getOppaLOLTopMenu. The key mainSearchID holds
	 * the search history as one string of names joined by two slashes, newest first.
	 */
	SharedPreferences mPref;

	/**
	 * News items, replaced by phpGetMainNewsApiInfo each time it starts. The field is null until
	 * that task first runs, so the news builders, which loop over it, need the task to have
	 * started first.
	 */
	ArrayList<NewsObject> newsList;

	/**
	 * Pixel sizes derived from the screen width in getMenuButtons. They stay 0.0 until that method
	 * runs, and any view built from them earlier gets zero width and height. This is why
	 * onCreateView calls getMenuButtons before getRankHelperLayout.
	 */
	double rotationWidth = 0.0;
	double rotationHeight = 0.0;
	double rankHelperWidth = 0.0;
	double rankHelperHeight = 0.0;
	double fanArtWidth = 0.0;
	double fanArtHeight = 0.0;
	double lolMovieWidth = 0.0;
	double lolMovieHeight = 0.0;

	/**
	 * Top champion lists per category, replaced by getTopWinrateChamp. Each champion list pairs
	 * index for index with its string list, which holds that champion's win rate, KDA, pick rate
	 * or ban rate value as sent by the server.
	 */
	ArrayList<GameChampion> topWinRateChamp = new ArrayList<GameChampion>();
	ArrayList<String> topWinRateStrList = new ArrayList<String>();
	ArrayList<GameChampion> topKdaChamp = new ArrayList<GameChampion>();
	ArrayList<String> topKdaStrList = new ArrayList<String>();
	ArrayList<GameChampion> topPickRateChamp = new ArrayList<GameChampion>();
	ArrayList<String> topPickRateStrList = new ArrayList<String>();
	ArrayList<GameChampion> topBanRateChamp = new ArrayList<GameChampion>();
	ArrayList<String> topBanRateStrList = new ArrayList<String>();

	/**
	 * Width and height of the four tab buttons, set in getMenuButtons. At 1080 px of screen width
	 * these are 270 and about 152.2 px.
	 */
	private double bottomBtnWidth = 0.0;
	private double bottomBtnHeight = 0.0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates without attaching. The container only supplies layout parameters, and the
		// fragment manager attaches the returned view itself.
		v = inflater.inflate(R.layout.menuhome, container, false);

		// The static context is set before any builder runs, because the builders, their image
		// loads and isOnline all read it.
		mContext = v.getContext();

		// Replaces this thread's StrictMode policy with one that permits every operation. After
		// this, disk or network calls on the main thread trigger no StrictMode penalty. The SDK
		// test is true on any API level above 9.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}

		// The same ANDROID_ID is read twice. One copy goes to this class (and to App_Const, where
		// the quizzes read it as the player's id) and one to BoardParam, and later code reads it
		// from either place.
		_regId = Settings.Secure.getString(getActivity().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		((App_Const) getActivity().getApplication()).setRegId(_regId);
		BoardParam.BOARD_ANDROID_ID = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
		// Stored for the search field, whose handlers use it to hide the keyboard after a submit.
		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		home_layout = (LinearLayout) v.findViewById(R.id.home_layout);

		// The top bar is built first because building it assigns mPref. getOppaSearchIds, called
		// next, reads mPref at once, so swapping these two calls would dereference a null
		// preference object.
		OppaLolTopMenu = getOppaLOLTopMenu(mContext);
		OppaLolTopMenu.setId(1001);
		OppaSearchIds = getOppaSearchIds(mContext);
		// Called for its side effect: getMenuButtons computes every size field from the screen
		// width. The tab bar it returns is kept in MenuButtons but is not added to home_layout
		// here. The sizes are needed by getRankHelperLayout just below.
		MenuButtons = getMenuButtons(mContext);

		MenuPostList = new RelativeLayout(mContext);

		// Built now from the still-empty statistics lists, so only its heading shows.
		// getTopWinrateChamp rebuilds this container once the statistics arrive.
		lolStatSummary = getRankHelperLayout(mContext);
		MenuQuickBtns = getMenuQuickBtns(mContext);
		LolNewsQuickBtns = getNewsQuickButtons(mContext);
		StatQuickBtns = getStatQuickBtns(mContext);

		// Empty containers that the tasks started below fill in.
		lolNewsInfo = new RelativeLayout(mContext);
		amaLeagueInfo = new RelativeLayout(mContext);

		BannerLolTCS = new RelativeLayout(mContext);
		LotationChampion = new RelativeLayout(mContext);
		MainAdView = new RelativeLayout(mContext);
		IssueVideo = new RelativeLayout(mContext);

		// The banner is complete at once because its image is a bundled drawable and needs no
		// request.
		BannerLolDong = getBannerLolDong(mContext);
		LolVideo = new RelativeLayout(mContext);
		Cartoon = new RelativeLayout(mContext);

		int width = getResources().getDisplayMetrics().widthPixels;

		// Display order: top bar, hidden search history, news buttons, rotation, quick buttons,
		// statistics, statistics site buttons, news, amateur league, ad, official videos, banner
		// and user videos.
		home_layout.addView(OppaLolTopMenu);
		home_layout.addView(OppaSearchIds);
		// Hidden until the search field is touched or edited while search history exists.
		OppaSearchIds.setVisibility(View.GONE);

		home_layout.addView(LolNewsQuickBtns);
		home_layout.addView(LotationChampion);

		home_layout.addView(MenuQuickBtns);
		home_layout.addView(lolStatSummary);
		home_layout.addView(StatQuickBtns);

		home_layout.addView(lolNewsInfo);

		home_layout.addView(amaLeagueInfo);

		home_layout.addView(MainAdView);

		home_layout.addView(IssueVideo);

		home_layout.addView(BannerLolDong);

		home_layout.addView(LolVideo);

		/* 인터넷 연결 여부에 따라 분기 */
		if (isOnline()) {

			// Each task is created and started inside its own try, so an exception while creating
			// or starting one does not stop the others. AsyncTask.execute uses a serial executor
			// on current platforms, so these four requests run one after another in this order.
			try {
				getFreeLotation = new phpGetFreeLotation();
				getFreeLotation.execute();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {
				topWinrateChamp = new getTopWinrateChamp();
				topWinrateChamp.execute();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {
				getAmaLeagueInfo = new phpAmaLeagueInfoPostGetter();
				getAmaLeagueInfo.execute();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				mainVideosGetter = new phpMainVideosGetter();
				mainVideosGetter.execute();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		} else {
			// Offline at creation: no task starts, so the containers stay empty, and only this
			// toast tells the user. Nothing in this method retries later.
			Toast.makeText(mContext, "인터넷에 연결되지 않았습니다!", Toast.LENGTH_SHORT).show();
		}

		return v;
	}

	/**
	 * Builds the cartoon section: a header with a "more" link, then two rows, each with a
	 * thumbnail, title, author and date. It reads indexes 0 and 1 of the cartoon lists, so each
	 * list must hold at least two entries or get throws IndexOutOfBoundsException.
	 */
	private RelativeLayout getCartoonGallery(Context context) {
		// 최상단 메인 layout
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);
		// Margins set after setLayoutParams still take effect. The view keeps a reference to the
		// same params object and reads it at layout time.
		layoutParams.setMargins(convertDpToPixels(10, context), convertDpToPixels(0, context),
				convertDpToPixels(10, context), convertDpToPixels(0, context));

		RelativeLayout upperLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams upperParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		upperLayout.setLayoutParams(upperParams);
		// Id of the header, used by the list below for its BELOW rule.
		upperLayout.setId(81);

		TextView tryGallery = new TextView(context);
		RelativeLayout.LayoutParams tryGallery_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		tryGallery.setTextColor(Color.parseColor("#000000"));
		tryGallery.setLayoutParams(tryGallery_params);
		tryGallery.setText("카툰");
		tryGallery.setTextSize(17);
		tryGallery_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tryGallery_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tryGallery_params.setMargins(convertDpToPixels(0, context),
				convertDpToPixels(0, context), convertDpToPixels(0, context),
				convertDpToPixels(18, context));

		TextView cartoonMore = new TextView(context);
		RelativeLayout.LayoutParams cartoonMore_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		cartoonMore.setTextColor(Color.parseColor("#333333"));
		cartoonMore.setLayoutParams(cartoonMore_params);
		cartoonMore.setText("더보기");
		cartoonMore.setTextSize(14);

		cartoonMore_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		cartoonMore_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cartoonMore_params.setMargins(convertDpToPixels(0, context),
				convertDpToPixels(0, context), convertDpToPixels(18, context),
				convertDpToPixels(0, context));

		// The "more" link switches the host to the cartoon gallery fragment, marked through its
		// arguments.
		cartoonMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 게시판 화면으로 이동
				Fragment newContent = null;
				newContent = new Freeboard_Cartoon_Gallery();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isCartoonGallery", true);
				newContent.setArguments(bundle);

				switchFragment(newContent);
			}
		});

		upperLayout.addView(tryGallery);
		upperLayout.addView(cartoonMore);

		// ////////////////////////카툰 list

		LinearLayout selectLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams selectLayout_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		selectLayout.setOrientation(LinearLayout.VERTICAL);
		selectLayout.setLayoutParams(selectLayout_params);
		// Places the list under the header by the header's id.
		selectLayout_params.addRule(RelativeLayout.BELOW, upperLayout.getId());

		for (int i = 0; i < 2; i++) {

			// Final copy of the loop index, so the click listener can capture it.
			final int k = i;

			RelativeLayout child_layout = new RelativeLayout(context);
			LinearLayout.LayoutParams child_params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			child_layout.setLayoutParams(child_params);
			child_params.setMargins(convertDpToPixels(0, context),
					convertDpToPixels(0, context), convertDpToPixels(0, context),
					convertDpToPixels(15, context));

			// /////////////////////////////sub 썸네일
			ImageView thumbnail = new ImageView(context);
			RelativeLayout.LayoutParams thumbnail_params = new RelativeLayout.LayoutParams(
					(int) lolMovieWidth, (int) lolMovieHeight);
			thumbnail.setLayoutParams(thumbnail_params);
			// The ids 7771 to 7774 repeat in every row. Each row is its own RelativeLayout, and
			// its rules only look up sibling ids, so the repeats do not clash.
			thumbnail.setId(7771);
			thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
			thumbnail_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			thumbnail_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			// /////////////////////subject
			TextView subject = new TextView(context);
			RelativeLayout.LayoutParams subject_params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			subject.setTextColor(Color.parseColor("#000000"));
			subject.setLayoutParams(subject_params);
			subject.setId(7772);
			// Html.fromHtml renders tags and entities in the server text instead of showing them
			// literally.
			subject.setText(Html.fromHtml(mainCartoonTitleList.get(i)));
			subject_params.addRule(RelativeLayout.ALIGN_TOP, thumbnail.getId());
			subject_params.addRule(RelativeLayout.RIGHT_OF, thumbnail.getId());
			subject_params.setMargins(convertDpToPixels(6, context),
					convertDpToPixels(0, context), convertDpToPixels(0, context),
					convertDpToPixels(0, context));

			// //////////////////////////////작성자
			TextView date = new TextView(context);
			RelativeLayout.LayoutParams date_params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			date.setTextColor(Color.parseColor("#959595"));
			date.setLayoutParams(date_params);
			date.setId(7773);
			date.setText(Html.fromHtml(mainCartoonUserList.get(i)));

			date_params.addRule(RelativeLayout.ALIGN_LEFT, subject.getId());
			date_params.addRule(RelativeLayout.BELOW, subject.getId());
			date_params.setMargins(convertDpToPixels(0, context),
					convertDpToPixels(0, context), convertDpToPixels(0, context),
					convertDpToPixels(0, context));

			// ///////////////////////작성일자
			TextView nickname = new TextView(context);
			RelativeLayout.LayoutParams typeTxtView_params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			nickname.setTextColor(Color.parseColor("#959595"));
			nickname.setLayoutParams(typeTxtView_params);
			nickname.setId(7774);
			nickname.setText(Html.fromHtml(mainCartoonDateList.get(i)));

			typeTxtView_params.addRule(RelativeLayout.ALIGN_LEFT, date.getId());
			typeTxtView_params.addRule(RelativeLayout.BELOW, date.getId());
			typeTxtView_params.setMargins(convertDpToPixels(0, context),
					convertDpToPixels(0, context), convertDpToPixels(0, context),
					convertDpToPixels(0, context));


			// No image load starts while the activity is finishing. The row is still built and
			// added, just without its thumbnail.
			if (!((Activity) mContext).isFinishing()) {
				RequestOptions options = new RequestOptions();
				// Caching is turned off on disk and in memory, so every rebuild downloads the
				// thumbnail again.
				options.diskCacheStrategy(DiskCacheStrategy.NONE);

				options.skipMemoryCache(true);

				Glide.with(mContext).setDefaultRequestOptions(options)
						.load(mainCartoonUrlList.get(i))
						.into(thumbnail);
			}

			child_layout.addView(thumbnail);
			child_layout.addView(subject);
			child_layout.addView(date);
			child_layout.addView(nickname);

			// A row click first asks the host to switch to the cartoon gallery list, then starts
			// the post screen on top. The id and reply count are parsed from the lists at index k
			// only when clicked, so a non-numeric value throws NumberFormatException at that
			// moment, not while building.
			child_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Fragment newContent = null;
					newContent = new Freeboard_Cartoon_Gallery();
					Bundle bundle = new Bundle();
					bundle.putBoolean("isCartoonGallery", true);
					newContent.setArguments(bundle);

					switchFragment(newContent);

					Intent intent = new Intent(getActivity(),
							Freeboard_post.class);
					intent.putExtra("post_seq",
							Integer.parseInt(mainCartoonIdList.get(k)));
					intent.putExtra("reply_cnt",
							Integer.parseInt(mainCartoonReplyList.get(k)));

					startActivity(intent);
				}
			});

			selectLayout.addView(child_layout);

		}

		// ////////////addViews
		layout.addView(upperLayout);
		layout.addView(selectLayout);


		return layout;
	}
    /**
     * Builds the login video section: a header and one row for each entry of mainLoginVideoIdList.
     * Every other login list is read at the same index, so all six lists must be at least as long
     * as the id list.
     */
    private RelativeLayout getLoginVideo(Context context){
        final Context ct = context;
        RelativeLayout loginVideo = new RelativeLayout(ct);
        RelativeLayout.LayoutParams optionsparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loginVideo.setLayoutParams(optionsparam);
        // The margin values go through convertDpToPixels, so these numbers are converted before
        // use; 0 stays 0 either way.
        optionsparam.setMargins(convertDpToPixels(10, ct), convertDpToPixels(6, ct), convertDpToPixels(10, ct), convertDpToPixels(0, ct));

        RelativeLayout loginLVidea_t = new RelativeLayout(ct);
        loginLVidea_t.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Header id 81, used by the list for its BELOW rule.
        loginLVidea_t.setId(81);

        TextView issueVideoMore = new TextView(ct);
        RelativeLayout.LayoutParams pMore = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        issueVideoMore.setTextColor(Color.parseColor("#000000"));
        issueVideoMore.setLayoutParams(pMore);
        issueVideoMore.setText("로그인 영상");
        issueVideoMore.setTextSize(17);

        pMore.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        pMore.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pMore.setMargins(convertDpToPixels(0, ct) , convertDpToPixels(0, ct) ,convertDpToPixels(0, ct), convertDpToPixels(18, ct));

        TextView issueVideoMore_more = new TextView(ct);
        RelativeLayout.LayoutParams pMore_more = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        issueVideoMore_more.setTextColor(Color.parseColor("#333333"));
        issueVideoMore_more.setLayoutParams(pMore_more);
        issueVideoMore_more.setText("더보기");
        issueVideoMore_more.setTextSize(14);

        pMore_more.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        pMore_more.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pMore_more.setMargins(convertDpToPixels(0, ct) , convertDpToPixels(0, ct) ,convertDpToPixels(18, ct), convertDpToPixels(0, ct));


        // The "more" link opens the video board fragment with isOpening set true.
        issueVideoMore_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment MF = new Freeboard_VIDEO();
                Bundle args = new Bundle();
                args.putBoolean("isOpening", true);
                MF.setArguments(args);
                switchFragment(MF);
            }
        });
        loginLVidea_t.addView(issueVideoMore);
        loginLVidea_t.addView(issueVideoMore_more);

        LinearLayout loginVideoListLayout = new LinearLayout(ct);
        RelativeLayout.LayoutParams RlistParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loginVideoListLayout.setOrientation(LinearLayout.VERTICAL);
        loginVideoListLayout.setLayoutParams(RlistParams);
        RlistParams.addRule(RelativeLayout.BELOW, loginLVidea_t.getId());


        // One row per id with no cap, unlike the official and user video sections, which stop at
        // two.
        for (int i=0 ; i<mainLoginVideoIdList.size() ; i++) {
            RelativeLayout loginVideoList = new RelativeLayout(ct);
            LinearLayout.LayoutParams LlistParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            loginVideoList.setLayoutParams(LlistParams);
            LlistParams.setMargins(convertDpToPixels(0, ct), convertDpToPixels(0, ct), convertDpToPixels(0, ct), convertDpToPixels(15, ct));

            ImageView loginVideoImage = new ImageView(ct);
            RelativeLayout.LayoutParams PloginVideoImage = new RelativeLayout.LayoutParams((int) lolMovieWidth , (int) lolMovieHeight);
            loginVideoImage.setLayoutParams(PloginVideoImage);
            loginVideoImage.setId(7771);
            loginVideoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            PloginVideoImage.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            PloginVideoImage.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            TextView loginVideoTitle = new TextView(ct);
            RelativeLayout.LayoutParams PloginVideoTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            loginVideoTitle.setTextColor(Color.parseColor("#000000"));
            loginVideoTitle.setLayoutParams(PloginVideoTitle);
            loginVideoTitle.setId(7772);
            loginVideoTitle.setText(Html.fromHtml(mainLoginVideoTitleList.get(i)));

            PloginVideoTitle.addRule(RelativeLayout.ALIGN_TOP, loginVideoImage.getId());
            PloginVideoTitle.addRule(RelativeLayout.RIGHT_OF, loginVideoImage.getId());
            PloginVideoTitle.setMargins(convertDpToPixels(6, ct), convertDpToPixels(0, ct), convertDpToPixels(0, ct), convertDpToPixels(0, ct));

            TextView loginVideoName = new TextView(ct);
            RelativeLayout.LayoutParams PloginVideoName = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            loginVideoName.setTextColor(Color.parseColor("#959595"));
            loginVideoName.setLayoutParams(PloginVideoName);
            loginVideoName.setId(7773);
            loginVideoName.setText(Html.fromHtml(mainLoginVideoUserList.get(i)));

            PloginVideoName.addRule(RelativeLayout.ALIGN_LEFT, loginVideoTitle.getId());
            PloginVideoName.addRule(RelativeLayout.BELOW, loginVideoTitle.getId());
            PloginVideoName.setMargins(convertDpToPixels(0, ct) , convertDpToPixels(0, ct) ,convertDpToPixels(0, ct), convertDpToPixels(0, ct));

            TextView loginVideoDate = new TextView(ct);
            RelativeLayout.LayoutParams PloginVideoDate = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            loginVideoDate.setTextColor(Color.parseColor("#959595"));
            loginVideoDate.setLayoutParams(PloginVideoDate);
            loginVideoDate.setId(7774);
            loginVideoDate.setText(Html.fromHtml(mainLoginVideoDateList.get(i)));

            PloginVideoDate.addRule(RelativeLayout.ALIGN_LEFT, loginVideoName.getId());
            PloginVideoDate.addRule(RelativeLayout.BELOW, loginVideoName.getId());
            PloginVideoDate.setMargins(convertDpToPixels(0, ct) , convertDpToPixels(0, ct) ,convertDpToPixels(0, ct), convertDpToPixels(0, ct));

            // An entry whose URL contains this literal marker was stored as the bare marker by
            // phpMainLoginVideosGetter. It shows a bundled drawable and downloads nothing.
            if(mainLoginVideoUrlList.get(i).contains("minebee")) {
                loginVideoImage.setImageResource(R.drawable.minbee);
            }else{
                if (!((Activity) mContext).isFinishing()) {
                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.NONE); // 디스크에 캐시되지 않도록 설정
                    options.skipMemoryCache(true); // 메모리 캐시되지 않도록 설정
                    Glide.with(mContext).setDefaultRequestOptions(options)
                            .load(mainLoginVideoUrlList.get(i)).into(loginVideoImage);
                }

            }
            loginVideoList.addView(loginVideoImage);
            loginVideoList.addView(loginVideoTitle);
            loginVideoList.addView(loginVideoName);
            loginVideoList.addView(loginVideoDate);

            // Final copy of the index for the listener.
            final int position = i;
            // A click switches to the video board fragment, then opens the chosen post with its id
            // and reply count, both parsed at click time.
            loginVideoList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Fragment MF = new Freeboard_VIDEO();
                    Bundle args = new Bundle();
                    args.putBoolean("isOpening", true);
                    MF.setArguments(args);
                    switchFragment(MF);

                    Intent i = new Intent(getActivity(), Freeboard_post.class);
                    i.putExtra("post_seq", Integer.parseInt(mainLoginVideoIdList.get(position)));
                    i.putExtra("reply_cnt", Integer.parseInt(mainLoginVideoReplyList.get(position)));

                    startActivity(i);
                }
            });

            loginVideoListLayout.addView(loginVideoList);


        }

        loginVideo.addView(loginLVidea_t);
        loginVideo.addView(loginVideoListLayout);


        return loginVideo;
    }

    /**
     * Builds the official video section: a header and at most two tiles side by side, each with a
     * thumbnail and a title under it.
     */
    private RelativeLayout getIssueVideo(Context context){
        final Context ct = context;
        RelativeLayout issueVideo = new RelativeLayout(ct);
        RelativeLayout.LayoutParams optionsparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        issueVideo.setLayoutParams(optionsparam);
        optionsparam.setMargins(convertDpToPixels(10, ct), convertDpToPixels(10, ct), convertDpToPixels(10, ct), convertDpToPixels(0, ct));

        RelativeLayout issueVidea_t = new RelativeLayout(ct);
        issueVidea_t.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        issueVidea_t.setId(81);

        TextView issueVideoMore = new TextView(ct);
        RelativeLayout.LayoutParams pMore = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        issueVideoMore.setTextColor(Color.parseColor("#000000"));
        issueVideoMore.setLayoutParams(pMore);
        issueVideoMore.setText("롤 공식 영상");
        issueVideoMore.setTextSize(17);

        pMore.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        pMore.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pMore.setMargins(convertDpToPixels(0, ct) , convertDpToPixels(0, ct) ,convertDpToPixels(0, ct), convertDpToPixels(10, ct));

        TextView issueVideoMore_more = new TextView(ct);
        RelativeLayout.LayoutParams pMore_more = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        issueVideoMore_more.setTextColor(Color.parseColor("#333333"));
        issueVideoMore_more.setLayoutParams(pMore_more);
        issueVideoMore_more.setText("더보기");
        issueVideoMore_more.setTextSize(14);

        pMore_more.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        pMore_more.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pMore_more.setMargins(convertDpToPixels(0, ct) , convertDpToPixels(0, ct) ,convertDpToPixels(18, ct), convertDpToPixels(0, ct));

        issueVideoMore_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MenuHome.mContext, OfficialYoutubeActivity.class);
                startActivity(i);
            }
        });
        issueVidea_t.addView(issueVideoMore);
        issueVidea_t.addView(issueVideoMore_more);

        LinearLayout issueVideoListLayout = new LinearLayout(ct);
        RelativeLayout.LayoutParams RlistParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Horizontal and centered. Each tile has weight 1 and full width, so two tiles split the
        // row equally and one tile takes all of it.
        issueVideoListLayout.setOrientation(LinearLayout.HORIZONTAL);
        issueVideoListLayout.setGravity(Gravity.CENTER);


        issueVideoListLayout.setLayoutParams(RlistParams);
        RlistParams.addRule(RelativeLayout.BELOW, issueVidea_t.getId());

        // At most two tiles are shown. If the lists hold fewer than two entries, fewer tiles are
        // built.
        for (int i=0 ; i<Math.min(2, mainIssueVideoTitleList.size()) ; i++) {
            RelativeLayout issueVideoList = new RelativeLayout(ct);
            LinearLayout.LayoutParams LlistParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            LlistParams.weight = 1;
            LlistParams.gravity = Gravity.CENTER;
            issueVideoList.setGravity(Gravity.CENTER_HORIZONTAL);
            issueVideoList.setLayoutParams(LlistParams);
            LlistParams.setMargins(convertDpToPixels(0, ct), convertDpToPixels(0, ct), convertDpToPixels(0, ct), convertDpToPixels(10, ct));

            ImageView issueVideoImage = new ImageView(ct);
            // The thumbnail uses the video size from getMenuButtons, 460 by 255 px on a 1080 px
            // wide screen, with a 2 dp margin on the left, right and bottom.
            RelativeLayout.LayoutParams PissueVideoImage = new RelativeLayout.LayoutParams((int) lolMovieWidth , (int) lolMovieHeight);
            PissueVideoImage.setMargins(convertDpToPixels(2, ct), convertDpToPixels(0, ct), convertDpToPixels(2, ct), convertDpToPixels(2, ct));
            issueVideoImage.setLayoutParams(PissueVideoImage);
            issueVideoImage.setId(7771);
            issueVideoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            TextView issueVideoTitle = new TextView(ct);
            RelativeLayout.LayoutParams PissueVideoTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            issueVideoTitle.setTextColor(Color.parseColor("#000000"));
            issueVideoTitle.setLayoutParams(PissueVideoTitle);
            issueVideoTitle.setId(7772);
            issueVideoTitle.setText(Html.fromHtml(mainIssueVideoTitleList.get(i)));

            // The title sits below the image and is held between the image's left and right edges,
            // so it wraps within the thumbnail width.
            PissueVideoTitle.addRule(RelativeLayout.BELOW, issueVideoImage.getId());
            PissueVideoTitle.addRule(RelativeLayout.ALIGN_LEFT, issueVideoImage.getId());
            PissueVideoTitle.addRule(RelativeLayout.ALIGN_RIGHT, issueVideoImage.getId());
            PissueVideoTitle.setMargins(convertDpToPixels(0, ct) , convertDpToPixels(0, ct) ,convertDpToPixels(0, ct), convertDpToPixels(0, ct));



            // Entries stored as the bare marker show the bundled drawable instead of a download.
            if(mainIssueVideoUrlList.get(i).contains("minebee")) {
                issueVideoImage.setImageResource(R.drawable.minbee);
            }else{
                if (!((Activity) mContext).isFinishing()) {
                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.NONE); // 디스크에 캐시되지 않도록 설정
                    options.skipMemoryCache(true); // 메모리 캐시되지 않도록 설정
                    Glide.with(mContext).setDefaultRequestOptions(options)
                            .load(mainIssueVideoUrlList.get(i)).into(issueVideoImage);
                }

            }

            issueVideoList.addView(issueVideoImage);
            issueVideoList.addView(issueVideoTitle);

            final int position = i;
            // The click branches on the stored type. A type containing prec switches to the
            // precast board and opens the post there with its board id. Any other type opens the
            // official video list, then the reply screen on top, passing the post id and the
            // unmodified link from mainIssueVideoY_codeList.
            issueVideoList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mainIssueVideoTypeList.get(position).contains("prec")){
                        Fragment MF = new Freeboard_PRECAST();
                        Bundle args = new Bundle();
                        args.putString("lolMovie", "0");
                        args.putBoolean("isPre", true);
                        MF.setArguments(args);
                        switchFragment(MF);
                        Intent i = new Intent(getActivity(), Board_post.class);
                        i.putExtra("boardid", "precast_board");
                        i.putExtra("post_seq", Integer.parseInt(mainIssueVideoIdList.get(position)));
                        i.putExtra("reply_cnt", Integer.parseInt(mainIssueVideoReplyList.get(position)));

                        startActivity(i);
                    }else {
                        Intent i = new Intent(MenuHome.mContext, OfficialYoutubeActivity.class);
                        startActivity(i);

                        Intent i2 = new Intent(MenuHome.mContext, ReplyActivity.class);
                        i2.putExtra("post_seq", Integer.parseInt(mainIssueVideoIdList.get(position)));
                        i2.putExtra("youtube_URL", mainIssueVideoY_codeList.get(position));
                        startActivity(i2);
                    }
                }
            });

            issueVideoListLayout.addView(issueVideoList);

        }

        issueVideo.addView(issueVidea_t);
        issueVideo.addView(issueVideoListLayout);


        return issueVideo;
    }

    /**
     * Builds the user video section: a header and up to two rows. The parameter named mContext
     * hides the static field, so the image code writes MenuHome.mContext to reach the field
     * explicitly.
     */
    private RelativeLayout getLolVideo(final Context mContext) {
        RelativeLayout.LayoutParams lp_mainLayout;
        RelativeLayout layout_mainLayout = new RelativeLayout(mContext);
        lp_mainLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout_mainLayout.setLayoutParams(lp_mainLayout);
        lp_mainLayout.setMargins(convertDpToPixels(10, mContext), convertDpToPixels(6, mContext), convertDpToPixels(10, mContext), convertDpToPixels(0, mContext));


        RelativeLayout.LayoutParams lp_sub;
        RelativeLayout layout_sub = new RelativeLayout(mContext);
        lp_sub = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout_sub.setLayoutParams(lp_sub);
        layout_sub.setId(81);

        TextView tView_title;
        RelativeLayout.LayoutParams lp_title;
        tView_title = new TextView(mContext);
        lp_title = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        tView_title.setTextColor(Color.parseColor("#000000"));
        tView_title.setLayoutParams(lp_title);
        tView_title.setText("롤 유저 영상");
        tView_title.setTextSize(17);
        lp_title.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp_title.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp_title.setMargins(convertDpToPixels(0, mContext), convertDpToPixels(0, mContext), convertDpToPixels(0, mContext), convertDpToPixels(18, mContext));


        TextView tView_more;
        RelativeLayout.LayoutParams lp_more;
        tView_more = new TextView(mContext);
        lp_more = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        tView_more.setTextColor(Color.parseColor("#333333"));
        tView_more.setLayoutParams(lp_more);
        tView_more.setText("더보기");
        tView_more.setTextSize(14);
        lp_more.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp_more.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_more.setMargins(convertDpToPixels(0, mContext), convertDpToPixels(0, mContext), convertDpToPixels(18, mContext), convertDpToPixels(0, mContext));

        // The "more" link opens the video board fragment with lolMovie set to the string 0.
        tView_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment_parent = null;
                fragment_parent = new Freeboard_VIDEO();
                Bundle bundle = new Bundle();
                bundle.putString("lolMovie", "0");

                fragment_parent.setArguments(bundle);
                switchFragment(fragment_parent);
            }
        });

        layout_sub.addView(tView_title);
        layout_sub.addView(tView_more);


        RelativeLayout.LayoutParams lp_subSub;
        LinearLayout layout_subSub = new LinearLayout(mContext);
        lp_subSub = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout_subSub.setOrientation(LinearLayout.VERTICAL);
        layout_subSub.setLayoutParams(lp_subSub);
        lp_subSub.addRule(RelativeLayout.BELOW, layout_sub.getId());

        // At most two videos are shown. If the video lists hold fewer than two entries, fewer rows
        // are built.
        for (int i = 0; i < Math.min(2, mainVideoTitleList.size()); i++) {
            final int k = i;
            LinearLayout.LayoutParams lp_container;
            RelativeLayout layout_container = new RelativeLayout(mContext);
            lp_container = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout_container.setLayoutParams(lp_container);
            lp_container.setMargins(convertDpToPixels(0, mContext), convertDpToPixels(0, mContext), convertDpToPixels(0, mContext), convertDpToPixels(15, mContext));

            ImageView imgView_thumb;
            RelativeLayout.LayoutParams lp_thumb;
            imgView_thumb = new ImageView(mContext);
            lp_thumb = new RelativeLayout.LayoutParams(
                    (int) lolMovieWidth,
                    (int) lolMovieHeight);
            imgView_thumb.setLayoutParams(lp_thumb);
            imgView_thumb.setId(7771);
            imgView_thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            lp_thumb.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp_thumb.addRule(RelativeLayout.ALIGN_PARENT_LEFT);


            TextView tView_videoTitle;
            RelativeLayout.LayoutParams lp_videoTitle;
            tView_videoTitle = new TextView(mContext);
            lp_videoTitle = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            tView_videoTitle.setTextColor(Color.parseColor("#000000"));
            tView_videoTitle.setLayoutParams(lp_videoTitle);
            tView_videoTitle.setId(7772);
            tView_videoTitle.setText(Html.fromHtml(mainVideoTitleList.get(i)));
            lp_videoTitle.addRule(RelativeLayout.ALIGN_TOP, imgView_thumb.getId());
            lp_videoTitle.addRule(RelativeLayout.RIGHT_OF, imgView_thumb.getId());
            lp_videoTitle.setMargins(convertDpToPixels(6, mContext), convertDpToPixels(0, mContext), convertDpToPixels(0, mContext), convertDpToPixels(0, mContext));


            TextView tView_videoUser;
            RelativeLayout.LayoutParams lp_videoUser;
            tView_videoUser = new TextView(mContext);
            lp_videoUser = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            tView_videoUser.setTextColor(Color.parseColor("#959595"));
            tView_videoUser.setLayoutParams(lp_videoUser);
            tView_videoUser.setId(7773);
            tView_videoUser.setText(Html.fromHtml(mainVideoUserList.get(i)));
            lp_videoUser.addRule(RelativeLayout.ALIGN_LEFT, tView_videoTitle.getId());
            lp_videoUser.addRule(RelativeLayout.BELOW, tView_videoTitle.getId());
            lp_videoUser.setMargins(convertDpToPixels(0, mContext), convertDpToPixels(0, mContext), convertDpToPixels(0, mContext), convertDpToPixels(0, mContext));


            TextView tView_videoData;
            RelativeLayout.LayoutParams lp_videoDate;
            tView_videoData = new TextView(mContext);
            lp_videoDate = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            tView_videoData.setTextColor(Color.parseColor("#959595"));
            tView_videoData.setLayoutParams(lp_videoDate);
            tView_videoData.setId(7774);
            tView_videoData.setText(Html.fromHtml(mainVideoDateList.get(i)));
            lp_videoDate.addRule(RelativeLayout.ALIGN_LEFT, tView_videoUser.getId());
            lp_videoDate.addRule(RelativeLayout.BELOW, tView_videoUser.getId());
            lp_videoDate.setMargins(convertDpToPixels(0, mContext), convertDpToPixels(0, mContext), convertDpToPixels(0, mContext), convertDpToPixels(0, mContext));

            // Entries stored as the bare marker show the bundled drawable and skip the download.
            if (mainVideoUrlList.get(i).contains("minebee")) {
                imgView_thumb.setImageResource(R.drawable.minbee);
            } else {
                if (!((Activity) MenuHome.mContext).isFinishing()) {
                    RequestOptions options = new RequestOptions();
                    // Disk caching strategy ALL keeps these thumbnails on disk, unlike the
                    // cartoon, login video, official video, fan art and ad images, whose loads
                    // turn caching off.
                    options.diskCacheStrategy(DiskCacheStrategy.ALL);

                    Glide.with(MenuHome.mContext).setDefaultRequestOptions(options).load(mainVideoUrlList.get(i)).into(imgView_thumb);
                }
            }

            layout_container.addView(imgView_thumb);
            layout_container.addView(tView_videoTitle);
            layout_container.addView(tView_videoUser);
            layout_container.addView(tView_videoData);

            // A click opens the video board list, then the post, with its id and reply count
            // parsed at click time.
            layout_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fragment_parent = null;
                    fragment_parent = new Freeboard_VIDEO();
                    Bundle bundle = new Bundle();
                    bundle.putString("lolMovie", "0");

                    fragment_parent.setArguments(bundle);
                    switchFragment(fragment_parent);

                    Intent intent = new Intent(getActivity(), Freeboard_post.class);
                    intent.putExtra("post_seq", Integer.parseInt(mainVideoIdList.get(k)));
                    intent.putExtra("reply_cnt", Integer.parseInt(mainVideoReplyList.get(k)));
                    startActivity(intent);
                }
            });

            layout_subSub.addView(layout_container);
        }

        layout_mainLayout.addView(layout_sub);
        layout_mainLayout.addView(layout_subSub);

        return layout_mainLayout;
    }

    /**
     * Builds the fan art section from one randomly chosen image. Random.nextInt throws
     * IllegalArgumentException for a bound of zero, so fanartUrlList must hold at least one entry
     * when this runs.
     */
    private RelativeLayout getFanArt(final Context mContext) {
        RelativeLayout.LayoutParams lp_mainLayout;
        RelativeLayout layout_mainLayout = new RelativeLayout(mContext);
        lp_mainLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layout_mainLayout.setLayoutParams(lp_mainLayout);
        // Parent gravity centers the image horizontally.
        layout_mainLayout.setGravity(RelativeLayout.CENTER_HORIZONTAL);
        lp_mainLayout.setMargins(convertDpToPixels(10, mContext), convertDpToPixels(0, mContext), convertDpToPixels(10, mContext), convertDpToPixels(20, mContext));


        TextView tView_title;
        RelativeLayout.LayoutParams lp_title;
        tView_title = new TextView(mContext);
        lp_title = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        tView_title.setTextColor(Color.parseColor("#000000"));
        tView_title.setLayoutParams(lp_title);
        tView_title.setId(71);
        tView_title.setText("오늘의 짤줍");
        tView_title.setTextSize(17);
        lp_title.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp_title.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp_title.setMargins(convertDpToPixels(0, mContext), convertDpToPixels(6, mContext), convertDpToPixels(0, mContext), convertDpToPixels(18, mContext));


        Random ran = new Random();
        // n lies between 0 and size minus 1. With three images, nextInt(3) yields 0, 1 or 2.
        int n = ran.nextInt(fanartUrlList.size());

        ImageView fanArt;
        RelativeLayout.LayoutParams lp_fanArt;
        fanArt = new ImageView(mContext);
        lp_fanArt = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // FIT_CENTER with adjusted view bounds keeps the picture's aspect ratio at full width. The
        // view's height follows from the picture.
        fanArt.setScaleType(ImageView.ScaleType.FIT_CENTER);
        fanArt.setAdjustViewBounds(true);
        fanArt.setId(72);
        fanArt.setLayoutParams(lp_fanArt);
        // The image sits under the title by id 71. The title is added after the image, but
        // RelativeLayout places children by their rules, not by the order they were added.
        lp_fanArt.addRule(RelativeLayout.BELOW, tView_title.getId());
        lp_fanArt.addRule(RelativeLayout.ALIGN_LEFT, tView_title.getId());
        lp_fanArt.setMargins(convertDpToPixels(0, mContext), convertDpToPixels(0, mContext), convertDpToPixels(0, mContext), convertDpToPixels(0, mContext));

        if (!((Activity) MenuHome.mContext).isFinishing()) {

            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.skipMemoryCache(true);
            Glide.with(MenuHome.mContext).setDefaultRequestOptions(options)
                    .load(fanartUrlList.get(n))
                    .into(fanArt);
        }

        final String originTitle = fanartOriginList.get(n);
        fanArt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        layout_mainLayout.addView(fanArt);
        layout_mainLayout.addView(tView_title);

        return layout_mainLayout;
    }

    /**
     * Builds the weekly rotation section: a bold title and rows of round champion icons, eight per
     * row. Each icon opens that champion's talk screen.
     */
    private RelativeLayout getLotationChampion(final Context mContext) {
        RelativeLayout.LayoutParams lp_mainLayout;
        RelativeLayout layout_mainLayout = new RelativeLayout(mContext);
        lp_mainLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout_mainLayout.setLayoutParams(lp_mainLayout);
        lp_mainLayout.setMargins(convertDpToPixels(10, mContext), convertDpToPixels(2, mContext), convertDpToPixels(10, mContext), convertDpToPixels(0, mContext));


        TextView tView_title;
        RelativeLayout.LayoutParams lp_title;
        tView_title = new TextView(mContext);
        lp_title = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tView_title.setTextColor(Color.parseColor("#000000"));
        tView_title.setLayoutParams(lp_title);
        tView_title.setId(61000);
        tView_title.setText("금주 챔피언 로테이션");
        tView_title.setTextSize(15);
        tView_title.setTypeface(tView_title.getTypeface(), Typeface.BOLD);
        lp_title.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp_title.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp_title.setMargins(convertDpToPixels(0, mContext), convertDpToPixels(0, mContext), convertDpToPixels(0, mContext), convertDpToPixels(6, mContext));


        // With an empty rotation list the loop is skipped and only the title is added.
        if (lotationList.size() > 0) {
            int num_champ_in_group = 8;
            // The row count is the size divided by eight, rounded up. Fifteen champions give 15 /
            // 8 = 1, plus 1 for the remainder of 7, so 2 rows. Sixteen give exactly 2.
            int num_group = lotationList.size() / num_champ_in_group;
            if (lotationList.size() % num_champ_in_group > 0) num_group += 1;

            for (int i = 0; i < num_group; i++) {
                final LinearLayout layout_sub = new LinearLayout(mContext);
                RelativeLayout.LayoutParams lp_sub = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                layout_sub.setLayoutParams(lp_sub);
                // Row i gets id 61000 + 8 × (i + 1) and is placed below id 61000 + 8 × i. Row 0
                // therefore sits below the title, whose id is 61000, and row 1 (61016) sits below
                // row 0 (61008).
                layout_sub.setId((i + 1) * num_champ_in_group + 61000);
                layout_sub.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);


                int champ_in_group = 0;
                // The last row holds what remains. With 15 champions, row 1 gets 15 − 8 = 7 icons.
                // Every other row holds eight.
                if (i == num_group - 1) {
                    champ_in_group = lotationList.size() - i * num_champ_in_group;
                } else {
                    champ_in_group = num_champ_in_group;
                }

                for (int k = 0; k < champ_in_group; k++) {
                    // k_ is the index into lotationList: row i, slot k maps to i × 8 + k.
                    final int k_ = i * num_champ_in_group + k;
                    // Each icon is built inside its own try. A failing lookup or a bad id drops
                    // only that icon, and the rest of the row is still added.
                    try {

                        final ShapeableImageView champ = new ShapeableImageView(mContext);

                        // The corner size is half of the icon's 0.9 × rotationWidth side, which
                        // turns the square into a circle. At 1080 px of screen width,
                        // rotationWidth = 1080 / 8.5 ≈ 127.06, so the icon is 114 px and the
                        // corner 57.2 px.
                        champ.setShapeAppearanceModel(
                                ShapeAppearanceModel.builder()
                                        .setAllCornerSizes((float) (rotationWidth * 0.9 * 0.5))
                                        .build());


                        LinearLayout.LayoutParams lp_champ = new LinearLayout.LayoutParams(
                                (int) (rotationWidth * 0.9),
                                (int) (rotationHeight * 0.9));
                        // The background drawable is looked up by name, champ_ followed by the
                        // lolwiki id, through Utils.getResId.
                        champ.setBackgroundResource(Utils.getResId("champ_" + lotationList.get(k_).getLolwiki_id(), R.drawable.class));
                        champ.setLayoutParams(lp_champ);
                        lp_champ.setMargins(convertDpToPixels(0, mContext), convertDpToPixels(0, mContext), convertDpToPixels(2, mContext), convertDpToPixels(0, mContext));
                        champ.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Storage permission is checked at click time. Without it, the
                                // click only requests permission and opens nothing, so the user
                                // taps again after granting it.
                                if (Utils.checkStoragePermission(MenuHome.mContext)) {
                                    Intent intent_for_talk = new Intent(getActivity(), Champ_talk_renewal.class);

                                    // champ_ID comes from the riot id, which phpGetFreeLotation
                                    // fills with the same champ_id value it stores as the champion
                                    // id.
                                    intent_for_talk.putExtra("champ_ID", Integer.parseInt(lotationList.get(k_).getRiot_id()));

                                    // Each extra reads one column of the champion table row that
                                    // const_DB.return_index maps the lolwiki id to. Columns 0, 2,
                                    // 1, 4, 5 and 6 feed these six extras, and the lookup is
                                    // repeated for every extra.
                                    intent_for_talk.putExtra("lolwiki_ID", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(lotationList.get(k_).getLolwiki_id()))][0]);//lolwiki
                                    intent_for_talk.putExtra("name_kor", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(lotationList.get(k_).getLolwiki_id()))][2]);//kor
                                    intent_for_talk.putExtra("name_eng", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(lotationList.get(k_).getLolwiki_id()))][1]);//eng
                                    intent_for_talk.putExtra("nick_name_kor", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(lotationList.get(k_).getLolwiki_id()))][4]);
                                    intent_for_talk.putExtra("rp_points", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(lotationList.get(k_).getLolwiki_id()))][5]);//rp
                                    intent_for_talk.putExtra("ip_points", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(lotationList.get(k_).getLolwiki_id()))][6]);//ip
                                    startActivity(intent_for_talk);
                                } else {
                                    Utils.requestStoragePermission(MenuHome.mContext);
                                }
                            }
                        });


                        layout_sub.addView(champ);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The margin and BELOW rule are set after the icons are added. They live on the
                // params object already attached to the row, so they take effect at layout.
                lp_sub.setMargins(convertDpToPixels(0, mContext), convertDpToPixels(0, mContext), convertDpToPixels(0, mContext), convertDpToPixels(2, mContext));
                lp_sub.addRule(RelativeLayout.BELOW, i * num_champ_in_group + 61000);

                layout_mainLayout.addView(layout_sub);


            }
        }

        // The title is added last. Its id 61000 is the anchor for the first row's BELOW rule.
        layout_mainLayout.addView(tView_title);

        return layout_mainLayout;
    }

    //랭크 통계 top 챔피언
    private RelativeLayout getRankHelperLayout(Context context){

        //본체
        RelativeLayout middle = new RelativeLayout(context);
        // Builds the rank statistics section: a heading, then win rate, pick rate and ban rate
        // blocks, each a label followed by rows of champion icons from the lists
        // getTopWinrateChamp fills. Every call builds new views, so callers clear their container
        // before adding the result.
        RelativeLayout.LayoutParams middleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        middle.setLayoutParams(middleParams);
        middleParams.setMargins(convertDpToPixels(2,context),convertDpToPixels(2,context),convertDpToPixels(2,context),convertDpToPixels(0,context));

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(linearParams);



        /**타이틀부분 (Top 챔피언)*/
        TextView topTitle = new TextView(context);
        RelativeLayout.LayoutParams topTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        topTitle.setTextColor(Color.parseColor("#000000"));
        topTitle.setLayoutParams(topTitleParams);
        topTitle.setId(61088);
        topTitle.setText("랭크 통계 Top 챔피언");
        topTitle.setTextSize(15);
        topTitle.setTypeface(topTitle.getTypeface(), Typeface.BOLD);

        topTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topTitleParams.setMargins(convertDpToPixels(6,context),convertDpToPixels(0,context),convertDpToPixels(10,context),convertDpToPixels(0,context));
        // The heading is the first child of the vertical column, above every block.
        linearLayout.addView(topTitle);

        /**승률*/
        RelativeLayout winRateRelLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams winRateRelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        winRateRelLayout.setLayoutParams(winRateRelLayoutParams);
        winRateRelLayoutParams.setMargins(convertDpToPixels(0,context),convertDpToPixels(6,context),convertDpToPixels(2,context),convertDpToPixels(0,context));

        TextView winRateTitle = new TextView(context);
        RelativeLayout.LayoutParams winRateTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        winRateTitle.setTextColor(Color.parseColor("#000000"));
        winRateTitle.setLayoutParams(winRateTitleParams);
        // Id 61000 is the anchor for row 0's BELOW rule. Each category label reuses it because
        // each block is a separate parent, so sibling lookups never see two of them at once.
        winRateTitle.setId(61000);
        winRateTitle.setText("승률");
        winRateTitle.setTextSize(12);

        winRateTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        winRateTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        winRateTitleParams.setMargins(convertDpToPixels(0,context),convertDpToPixels(0,context),convertDpToPixels(10,context),convertDpToPixels(0,context));



        //승률 챔피언 가져오기
        if(topWinRateChamp.size() > 0){
            // The row count is the size divided by 7, rounded down, and the last row takes the
            // remainder. With 10 champions, row = 1 and that row holds all 10. With 16, row = 2,
            // holding 7 and 9. With fewer than 7, row is 0, so neither icons nor the label are
            // added.
            int row = topWinRateChamp.size() / 7;
            for(int j = 0; j < row ; j++){
                    /**챔피언 한 줄*/
                    LinearLayout linearLayout1 = new LinearLayout(context);
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayout1.setLayoutParams(layoutParams1);
                    // Row j has id 61000 + 7 × (j + 1) and is placed below id 61000 + 7 × j, so
                    // the rows stack in order.
                    linearLayout1.setId((j+1) * 7 + 61000);
                    linearLayout1.setGravity(Gravity.CENTER);
                    // The label goes into the first row, to the left of its icons, so it shows
                    // only when at least one row exists.
                    if(j == 0){
                        linearLayout1.addView(winRateTitle);
                    }

                    int limit = 7;
                    if(j == row - 1){
                        limit = topWinRateChamp.size() - j*7;
                    }

                    for(int k = 0; k < limit; k++){
                        // p maps row j, slot k to the list index k + 7j. The listener captures it,
                        // which Java allows because it is effectively final.
                        int p = k + j * 7;
                        try {
                            ShapeableImageView rankHelperImage = new ShapeableImageView(context);
                            // The corner size is 0.45 of rankHelperWidth on a square of that side,
                            // just under half, so the icon is rounded to nearly a circle. At 1080
                            // px of screen width, rankHelperWidth = 1080 × 0.183333 × 10 / 23 ≈
                            // 86.09, giving an 86 px square with a 38.7 px corner.
                            ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes((float) (rankHelperWidth * 0.9 *0.5)).build();
                            rankHelperImage.setShapeAppearanceModel(shapeAppearanceModel);

                            LinearLayout.LayoutParams rankHelperImageParams = new LinearLayout.LayoutParams((int) rankHelperWidth, (int) rankHelperWidth);
                            // The drawable comes from const_New_champ_DB.imageIDs at the index
                            // const_DB.return_index gives for the lolwiki id. A non-numeric id
                            // throws here, and the catch skips only this icon.
                            rankHelperImage.setBackgroundResource(const_New_champ_DB.imageIDs[const_DB.return_index(Integer.parseInt(topWinRateChamp.get(p).getLolwiki_id()))]);
                            rankHelperImage.setLayoutParams(rankHelperImageParams);
                            rankHelperImageParams.setMargins(convertDpToPixels(0,context),convertDpToPixels(0,context),convertDpToPixels(3, context),convertDpToPixels(0,context));
                            // The listener reads topWinRateChamp when clicked. If the statistics
                            // task has replaced the list since this row was built, index p refers
                            // to the new list.
                            rankHelperImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent champ_intent = new Intent(getActivity(),Champ_talk_renewal.class);
                                    // champ_ID is the server's champid for the entry. The
                                    // remaining extras come from the local champion table row
                                    // found by its lolwiki id.
                                    champ_intent.putExtra("champ_ID",Integer.parseInt(topWinRateChamp.get(p).getId()));
                                    champ_intent.putExtra("lolwiki_ID",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topWinRateChamp.get(p).getLolwiki_id()))][0]);
                                    champ_intent.putExtra("name_kor",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topWinRateChamp.get(p).getLolwiki_id()))][2]);
                                    champ_intent.putExtra("name_eng",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topWinRateChamp.get(p).getLolwiki_id()))][1]);
                                    champ_intent.putExtra("nick_name_kor",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topWinRateChamp.get(p).getLolwiki_id()))][4]);
                                    champ_intent.putExtra("rp_points",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topWinRateChamp.get(p).getLolwiki_id()))][5]);
                                    champ_intent.putExtra("ip_points",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topWinRateChamp.get(p).getLolwiki_id()))][6]);
                                    // getActivity is called on click. The fragment has to
                                    // still be attached for the Intent and startActivity to work.
                                    startActivity(champ_intent);
                                }
                            });
                            linearLayout1.addView(rankHelperImage);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }


                    layoutParams1.setMargins(convertDpToPixels(0,context), convertDpToPixels(0,context),convertDpToPixels(0,context), convertDpToPixels(2,context));
                    layoutParams1.addRule(RelativeLayout.BELOW, j * 7 + 61000);
                    winRateRelLayout.addView(linearLayout1);

            }
        }

        /**KDA*/
        RelativeLayout kdaRelLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams kdaRelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        kdaRelLayout.setLayoutParams(kdaRelLayoutParams);
        kdaRelLayoutParams.setMargins(convertDpToPixels(0,context),convertDpToPixels(6,context),convertDpToPixels(2,context),convertDpToPixels(0,context));

        TextView kdaTitle = new TextView(context);
        RelativeLayout.LayoutParams kdaTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        kdaTitle.setTextColor(Color.parseColor("#000000"));
        kdaTitle.setLayoutParams(kdaTitleParams);
        kdaTitle.setId(61000);
        kdaTitle.setText("KDA");
        kdaTitle.setTextSize(12);

        kdaTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        kdaTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        kdaTitleParams.setMargins(convertDpToPixels(0,context),convertDpToPixels(0,context),convertDpToPixels(10,context),convertDpToPixels(0,context));

        //KDA 챔피언 가져오기
        if(topKdaChamp.size() > 0){
            // The same row arithmetic as the win rate block, applied to topKdaChamp.
            int row = topKdaChamp.size() / 7;
            for(int j = 0; j < row ; j++){
                /**챔피언 한 줄*/
                LinearLayout linearLayout1 = new LinearLayout(context);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout1.setLayoutParams(layoutParams1);
                linearLayout1.setId((j+1) * 7 + 61000);
                linearLayout1.setGravity(Gravity.CENTER);
                if(j == 0){
                    linearLayout1.addView(kdaTitle);
                }

                int limit = 7;
                if(j == row - 1){
                    limit = topKdaChamp.size() - j*7;
                }

                for(int k = 0; k < limit; k++){
                    int p = k + j * 7;
                    try {
                        ShapeableImageView rankHelperImage = new ShapeableImageView(context);
                        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes((float) (rankHelperWidth * 0.9 *0.5)).build();
                        rankHelperImage.setShapeAppearanceModel(shapeAppearanceModel);

                        LinearLayout.LayoutParams rankHelperImageParams = new LinearLayout.LayoutParams((int) rankHelperWidth, (int) rankHelperWidth);
                        rankHelperImage.setBackgroundResource(const_New_champ_DB.imageIDs[const_DB.return_index(Integer.parseInt(topKdaChamp.get(p).getLolwiki_id()))]);
                        rankHelperImage.setLayoutParams(rankHelperImageParams);
                        rankHelperImageParams.setMargins(convertDpToPixels(0,context),convertDpToPixels(0,context),convertDpToPixels(3, context),convertDpToPixels(0,context));
                        rankHelperImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent champ_intent = new Intent(getActivity(),Champ_talk_renewal.class);
                                champ_intent.putExtra("champ_ID",Integer.parseInt(topKdaChamp.get(p).getId()));
                                champ_intent.putExtra("lolwiki_ID",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topKdaChamp.get(p).getLolwiki_id()))][0]);
                                champ_intent.putExtra("name_kor",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topKdaChamp.get(p).getLolwiki_id()))][2]);
                                champ_intent.putExtra("name_eng",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topKdaChamp.get(p).getLolwiki_id()))][1]);
                                champ_intent.putExtra("nick_name_kor",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topKdaChamp.get(p).getLolwiki_id()))][4]);
                                champ_intent.putExtra("rp_points",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topKdaChamp.get(p).getLolwiki_id()))][5]);
                                champ_intent.putExtra("ip_points",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topKdaChamp.get(p).getLolwiki_id()))][6]);
                                startActivity(champ_intent);
                            }
                        });
                        linearLayout1.addView(rankHelperImage);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }


                layoutParams1.setMargins(convertDpToPixels(0,context), convertDpToPixels(0,context),convertDpToPixels(0,context), convertDpToPixels(2,context));
                layoutParams1.addRule(RelativeLayout.BELOW, j * 7 + 61000);
                kdaRelLayout.addView(linearLayout1);

            }
        }

        /**픽률*/
        RelativeLayout pickRelLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams pickRelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pickRelLayout.setLayoutParams(pickRelLayoutParams);
        pickRelLayoutParams.setMargins(convertDpToPixels(0,context),convertDpToPixels(6,context),convertDpToPixels(2,context),convertDpToPixels(0,context));

        TextView pickTitle = new TextView(context);
        RelativeLayout.LayoutParams pickTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        pickTitle.setTextColor(Color.parseColor("#000000"));
        pickTitle.setLayoutParams(kdaTitleParams);
        pickTitle.setId(61000);
        pickTitle.setText("픽률");
        pickTitle.setTextSize(12);

        pickTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        pickTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pickTitleParams.setMargins(convertDpToPixels(0,context),convertDpToPixels(0,context),convertDpToPixels(10,context),convertDpToPixels(0,context));

        //픽률 챔피언 가져오기
        if(topPickRateChamp.size() > 0){
            // The same row arithmetic as the win rate block, applied to topPickRateChamp.
            int row = topPickRateChamp.size() / 7;
            for(int j = 0; j < row ; j++){
                /**챔피언 한 줄*/
                LinearLayout linearLayout1 = new LinearLayout(context);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout1.setLayoutParams(layoutParams1);
                linearLayout1.setId((j+1) * 7 + 61000);
                linearLayout1.setGravity(Gravity.CENTER);
                if(j == 0){
                    linearLayout1.addView(pickTitle);
                }

                int limit = 7;
                if(j == row - 1){
                    limit = topPickRateChamp.size() - j*7;
                }

                for(int k = 0; k < limit; k++){
                    int p = k + j * 7;
                    try {
                        ShapeableImageView rankHelperImage = new ShapeableImageView(context);
                        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes((float) (rankHelperWidth * 0.9 *0.5)).build();
                        rankHelperImage.setShapeAppearanceModel(shapeAppearanceModel);

                        LinearLayout.LayoutParams rankHelperImageParams = new LinearLayout.LayoutParams((int) rankHelperWidth, (int) rankHelperWidth);
                        rankHelperImage.setBackgroundResource(const_New_champ_DB.imageIDs[const_DB.return_index(Integer.parseInt(topPickRateChamp.get(p).getLolwiki_id()))]);
                        rankHelperImage.setLayoutParams(rankHelperImageParams);
                        rankHelperImageParams.setMargins(convertDpToPixels(0,context),convertDpToPixels(0,context),convertDpToPixels(3, context),convertDpToPixels(0,context));
                        rankHelperImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent champ_intent = new Intent(getActivity(),Champ_talk_renewal.class);
                                champ_intent.putExtra("champ_ID",Integer.parseInt(topPickRateChamp.get(p).getId()));
                                champ_intent.putExtra("lolwiki_ID",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topPickRateChamp.get(p).getLolwiki_id()))][0]);
                                champ_intent.putExtra("name_kor",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topPickRateChamp.get(p).getLolwiki_id()))][2]);
                                champ_intent.putExtra("name_eng",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topPickRateChamp.get(p).getLolwiki_id()))][1]);
                                champ_intent.putExtra("nick_name_kor",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topPickRateChamp.get(p).getLolwiki_id()))][4]);
                                champ_intent.putExtra("rp_points",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topPickRateChamp.get(p).getLolwiki_id()))][5]);
                                champ_intent.putExtra("ip_points",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topPickRateChamp.get(p).getLolwiki_id()))][6]);
                                startActivity(champ_intent);
                            }
                        });
                        linearLayout1.addView(rankHelperImage);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }


                layoutParams1.setMargins(convertDpToPixels(0,context), convertDpToPixels(0,context),convertDpToPixels(0,context), convertDpToPixels(2,context));
                layoutParams1.addRule(RelativeLayout.BELOW, j * 7 + 61000);
                pickRelLayout.addView(linearLayout1);

            }
        }

        /**밴율*/
        RelativeLayout banRelLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams banRelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        banRelLayout.setLayoutParams(banRelLayoutParams);
        banRelLayoutParams.setMargins(convertDpToPixels(0,context),convertDpToPixels(6,context),convertDpToPixels(2,context),convertDpToPixels(0,context));

        TextView banTitle = new TextView(context);
        RelativeLayout.LayoutParams banTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        banTitle.setTextColor(Color.parseColor("#000000"));
        banTitle.setLayoutParams(kdaTitleParams);
        banTitle.setId(61000);
        banTitle.setText("밴율");
        banTitle.setTextSize(12);

        banTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        banTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        banTitleParams.setMargins(convertDpToPixels(0,context),convertDpToPixels(0,context),convertDpToPixels(10,context),convertDpToPixels(0,context));
        //밴율 챔피언 가져오기
        if(topBanRateChamp.size() > 0){
            // The same row arithmetic as the win rate block, applied to topBanRateChamp.
            int row = topBanRateChamp.size() / 7;
            for(int j = 0; j < row ; j++){
                /**챔피언 한 줄*/
                LinearLayout linearLayout1 = new LinearLayout(context);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout1.setLayoutParams(layoutParams1);
                linearLayout1.setId((j+1) * 7 + 61000);
                linearLayout1.setGravity(Gravity.CENTER);
                if(j == 0){
                    linearLayout1.addView(banTitle);
                }

                int limit = 7;
                if(j == row - 1){
                    limit = topBanRateChamp.size() - j*7;
                }

                for(int k = 0; k < limit; k++){
                    int p = k + j * 7;
                    try {
                        ShapeableImageView rankHelperImage = new ShapeableImageView(context);
                        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes((float) (rankHelperWidth * 0.9 *0.5)).build();
                        rankHelperImage.setShapeAppearanceModel(shapeAppearanceModel);

                        LinearLayout.LayoutParams rankHelperImageParams = new LinearLayout.LayoutParams((int) rankHelperWidth, (int) rankHelperWidth);
                        rankHelperImage.setBackgroundResource(const_New_champ_DB.imageIDs[const_DB.return_index(Integer.parseInt(topBanRateChamp.get(p).getLolwiki_id()))]);
                        rankHelperImage.setLayoutParams(rankHelperImageParams);
                        rankHelperImageParams.setMargins(convertDpToPixels(0,context),convertDpToPixels(0,context),convertDpToPixels(3, context),convertDpToPixels(0,context));
                        rankHelperImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent champ_intent = new Intent(getActivity(),Champ_talk_renewal.class);
                                champ_intent.putExtra("champ_ID",Integer.parseInt(topBanRateChamp.get(p).getId()));
                                champ_intent.putExtra("lolwiki_ID",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topBanRateChamp.get(p).getLolwiki_id()))][0]);
                                champ_intent.putExtra("name_kor",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topBanRateChamp.get(p).getLolwiki_id()))][2]);
                                champ_intent.putExtra("name_eng",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topBanRateChamp.get(p).getLolwiki_id()))][1]);
                                champ_intent.putExtra("nick_name_kor",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topBanRateChamp.get(p).getLolwiki_id()))][4]);
                                champ_intent.putExtra("rp_points",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topBanRateChamp.get(p).getLolwiki_id()))][5]);
                                champ_intent.putExtra("ip_points",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topBanRateChamp.get(p).getLolwiki_id()))][6]);
                                startActivity(champ_intent);
                            }
                        });
                        linearLayout1.addView(rankHelperImage);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }


                layoutParams1.setMargins(convertDpToPixels(0,context), convertDpToPixels(0,context),convertDpToPixels(0,context), convertDpToPixels(2,context));
                layoutParams1.addRule(RelativeLayout.BELOW, j * 7 + 61000);
                banRelLayout.addView(linearLayout1);

            }
        }

        //KDA 줄은 만들기만 하고 화면에는 추가하지 않음
        linearLayout.addView(winRateRelLayout);
        linearLayout.addView(pickRelLayout);
        linearLayout.addView(banRelLayout);

        // The finished column goes into middle, the view callers place in their container.
        middle.addView(linearLayout);
        return middle;
    }

    /**
     * Builds the ad block: one full-width image loaded from ad_img with caching off. The image and
     * its click handler are set up only when the activity is not finishing. Otherwise an empty
     * image view is returned. ad_img, ad_link and ad_type must already hold the values parsed by
     * phpGetMainAdInfo.
     */
    private RelativeLayout getMainAdInfo(Context context) {
        RelativeLayout rl = new RelativeLayout(context);
        ImageView iv = new ImageView(context);
        RelativeLayout.LayoutParams rl_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iv.setLayoutParams(rl_param);
        // The top margin is 18 converted through convertDpToPixels, and the other margins are 0.
        rl_param.setMargins(convertDpToPixels(0, context), convertDpToPixels(18, context), convertDpToPixels(0, context), convertDpToPixels(0, context));

        if (!((Activity) mContext).isFinishing()) {
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.skipMemoryCache(true);

            Glide.with(mContext).setDefaultRequestOptions(options).load(ad_img).into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ad type "1" opens the ad link in a browser
                    if (!ad_type.equalsIgnoreCase("0") && ad_type.equalsIgnoreCase("1")) {
                        // ACTION_VIEW with the parsed link lets the system pick the app that
                        // handles that link.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad_link));
                        startActivity(intent);
                    }
                }
            });
        }
        rl.addView(iv);
        return rl;
    }

    /**
     * Builds three vertical columns of seven champion buttons, from pickRateList, banRateList and
     * winRateList in that order, with a 1 dp separator along the bottom. Each loop reads indexes 0
     * to 6, so each list needs seven entries or get throws.
     */
    private RelativeLayout getMenuChampRateList(final Context mContext) {
        RelativeLayout rl = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams rl_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.setBackgroundColor(Color.parseColor("#ffffff"));
        rl.setLayoutParams(rl_param);
        rl_param.setMargins(convertDpToPixels(10, mContext), convertDpToPixels(10, mContext), convertDpToPixels(10, mContext), convertDpToPixels(0, mContext));

        Button btSepartor = new Button(mContext);
        RelativeLayout.LayoutParams btParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, convertDpToPixels(1, mContext));
        btSepartor.setBackgroundColor(Color.parseColor("#cacaca"));
        btSepartor.setLayoutParams(btParam);
        btSepartor.setId(999);
        btParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        LinearLayout entireLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        entireLayout.setLayoutParams(ll_param);
        entireLayout.setOrientation(LinearLayout.HORIZONTAL);
        ll_param.setMargins(convertDpToPixels(16, mContext), convertDpToPixels(12, mContext), convertDpToPixels(16, mContext), convertDpToPixels(4, mContext));

        LinearLayout ll_ch = new LinearLayout(mContext);
        LinearLayout.LayoutParams ll_ch_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_ch.setLayoutParams(ll_ch_param);
        ll_ch.setOrientation(LinearLayout.VERTICAL);
        // Equal weights split the row width among the three columns.
        ll_ch_param.weight = 1;
        ll_ch_param.setMargins(convertDpToPixels(16, mContext), convertDpToPixels(12, mContext), convertDpToPixels(16, mContext), convertDpToPixels(4, mContext));

        LinearLayout ll_ch2 = new LinearLayout(mContext);
        LinearLayout.LayoutParams ll_ch_param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_ch2.setLayoutParams(ll_ch_param2);
        ll_ch2.setOrientation(LinearLayout.VERTICAL);
        ll_ch_param2.weight = 1;
        ll_ch_param2.setMargins(convertDpToPixels(16, mContext), convertDpToPixels(12, mContext), convertDpToPixels(16, mContext), convertDpToPixels(4, mContext));

        LinearLayout ll_ch3 = new LinearLayout(mContext);
        LinearLayout.LayoutParams ll_ch_param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_ch3.setLayoutParams(ll_ch_param3);
        ll_ch3.setOrientation(LinearLayout.VERTICAL);
        ll_ch_param3.weight = 1;
        ll_ch_param3.setMargins(convertDpToPixels(16, mContext), convertDpToPixels(12, mContext), convertDpToPixels(16, mContext), convertDpToPixels(4, mContext));

        for (int i = 0; i < 7; i++) {
            Button btn = new Button(mContext);
            final LinearLayout.LayoutParams btn_param = new LinearLayout.LayoutParams((int) rotationWidth, (int) rotationHeight);
            // The button background is the champion image for the entry's lolwiki id.
            btn.setBackgroundResource(const_New_champ_DB.imageIDs[const_DB.return_index(Integer.parseInt(pickRateList.get(i).getLolwikiId()))]);
            btn.setLayoutParams(btn_param);
            btn_param.setMargins(convertDpToPixels(0, mContext), convertDpToPixels(0, mContext), convertDpToPixels(3, mContext), convertDpToPixels(0, mContext));
            final int k = i;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), Champ_talk_renewal.class);
                    // champ_ID is parsed from column 3 of the champion table row, and the other
                    // extras take columns 0, 2, 4, 5 and 6. Unlike the rotation and rank icons,
                    // these buttons add no name_eng extra.
                    intent.putExtra("champ_ID", Integer.parseInt(const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(pickRateList.get(k).getLolwikiId()))][3]));
                    intent.putExtra("lolwiki_ID", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(pickRateList.get(k).getLolwikiId()))][0]);
                    intent.putExtra("name_kor", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(pickRateList.get(k).getLolwikiId()))][2]);
                    intent.putExtra("nick_name_kor", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(pickRateList.get(k).getLolwikiId()))][4]);
                    intent.putExtra("rp_points", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(pickRateList.get(k).getLolwikiId()))][5]);
                    intent.putExtra("ip_points", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(pickRateList.get(k).getLolwikiId()))][6]);
                    startActivity(intent);
                }
            });
            ll_ch.addView(btn);
        }

        for (int i = 0; i < 7; i++) {
            Button btn = new Button(mContext);
            final LinearLayout.LayoutParams btn_param = new LinearLayout.LayoutParams((int) rotationWidth, (int) rotationHeight);
            btn.setBackgroundResource(const_New_champ_DB.imageIDs[const_DB.return_index(Integer.parseInt(banRateList.get(i).getLolwikiId()))]);
            btn.setLayoutParams(btn_param);
            btn_param.setMargins(convertDpToPixels(0, mContext), convertDpToPixels(0, mContext), convertDpToPixels(3, mContext), convertDpToPixels(0, mContext));
            final int k = i;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), Champ_talk_renewal.class);
                    intent.putExtra("champ_ID", Integer.parseInt(const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(banRateList.get(k).getLolwikiId()))][3]));
                    intent.putExtra("lolwiki_ID", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(banRateList.get(k).getLolwikiId()))][0]);
                    intent.putExtra("name_kor", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(banRateList.get(k).getLolwikiId()))][2]);
                    intent.putExtra("nick_name_kor", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(banRateList.get(k).getLolwikiId()))][4]);
                    intent.putExtra("rp_points", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(banRateList.get(k).getLolwikiId()))][5]);
                    intent.putExtra("ip_points", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(banRateList.get(k).getLolwikiId()))][6]);
                    startActivity(intent);
                }
            });
            ll_ch2.addView(btn);
        }

        for (int i = 0; i < 7; i++) {
            Button btn = new Button(mContext);
            final LinearLayout.LayoutParams btn_param = new LinearLayout.LayoutParams((int) rotationWidth, (int) rotationHeight);
            btn.setBackgroundResource(const_New_champ_DB.imageIDs[const_DB.return_index(Integer.parseInt(winRateList.get(i).getLolwikiId()))]);
            btn.setLayoutParams(btn_param);
            btn_param.setMargins(convertDpToPixels(0, mContext), convertDpToPixels(0, mContext), convertDpToPixels(3, mContext), convertDpToPixels(0, mContext));
            final int k = i;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), Champ_talk_renewal.class);
                    intent.putExtra("champ_ID", Integer.parseInt(const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(winRateList.get(k).getLolwikiId()))][3]));
                    intent.putExtra("lolwiki_ID", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(winRateList.get(k).getLolwikiId()))][0]);
                    intent.putExtra("name_kor", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(winRateList.get(k).getLolwikiId()))][2]);
                    intent.putExtra("nick_name_kor", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(winRateList.get(k).getLolwikiId()))][4]);
                    intent.putExtra("rp_points", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(winRateList.get(k).getLolwikiId()))][5]);
                    intent.putExtra("ip_points", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(winRateList.get(k).getLolwikiId()))][6]);
                    startActivity(intent);
                }
            });
            ll_ch3.addView(btn);
        }

        entireLayout.addView(ll_ch);
        entireLayout.addView(ll_ch2);
        entireLayout.addView(ll_ch3);
        rl.addView(entireLayout);
        rl.addView(btSepartor);
        return rl;
    }

    /**
     * Builds a list of three post titles with a separator line. It reads indexes 0 to 2 of the
     * post lists, so with fewer than three posts get throws. phpMenuBoardPostGetter catches that,
     * and MenuPostList stays empty.
     */
    private RelativeLayout getMenuFreeBoardPostList(final Context mContext) {
        RelativeLayout rl = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams rl_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.setBackgroundColor(Color.parseColor("#ffffff"));
        rl.setLayoutParams(rl_param);
        rl_param.setMargins(convertDpToPixels(10, mContext), convertDpToPixels(4, mContext), convertDpToPixels(10, mContext), convertDpToPixels(2, mContext));

        Button btSepartor = new Button(mContext);
        RelativeLayout.LayoutParams btParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, convertDpToPixels(1, mContext));
        btSepartor.setBackgroundColor(Color.parseColor("#cacaca"));
        btSepartor.setLayoutParams(btParam);
        btSepartor.setId(999);
        btParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        LinearLayout entireLayout = new LinearLayout(mContext);
        RelativeLayout.LayoutParams ll_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        entireLayout.setLayoutParams(ll_param);
        entireLayout.setOrientation(LinearLayout.VERTICAL);
        ll_param.setMargins(convertDpToPixels(16, mContext), convertDpToPixels(12, mContext), convertDpToPixels(16, mContext), convertDpToPixels(4, mContext));

        for (int i = 0; i < 3; i++) {
            // The id and reply count are parsed while building, so a non-numeric value aborts the
            // whole list, not just one click.
            final int postId = Integer.parseInt(postIdList.get(i));
            final int replyCnt = Integer.parseInt(postReplyList.get(i));
            TextView text = new TextView(mContext);
            LinearLayout.LayoutParams text_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            text.setText(Html.fromHtml("· " + postTitleList.get(i)));
            // Ids 0, 1 and 2 are unique within this column.
            text.setId(i);
            text.setLayoutParams(text_param);
            text_param.setMargins(convertDpToPixels(0, mContext), convertDpToPixels(0, mContext), convertDpToPixels(0, mContext), convertDpToPixels(8, mContext));
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // MAIN_MENU_STATUS is read when clicked. Only while the recent-posts tab is
                    // selected does the host first switch to the board list. In every case the
                    // post opens.
                    if (MAIN_MENU_STATUS == MAIN_MENU_RECENT) {
                        BoardFragment fragment = new BoardFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isCartoonGallery", false);
                        fragment.setArguments(bundle);
                        switchFragment(fragment);
                    }
                    Intent intent = new Intent(getActivity(), Freeboard_post.class);
                    intent.putExtra("post_seq", postId);
                    intent.putExtra("reply_cnt", replyCnt);
                    // isNoticeFromMain is read from the field at click time, so it reflects the
                    // tab selected then, not at build time.
                    intent.putExtra("isNoticeFromMain", isNoticeFromMain);
                    startActivity(intent);
                }
            });
            entireLayout.addView(text);
        }
        rl.addView(entireLayout);
        rl.addView(btSepartor);
        return rl;
    }

    /**
     * Builds the news section: a "more" link and one row per news item, with a thumbnail, title,
     * media name and time. The rows are not capped, and newsList must not be null.
     */
    private RelativeLayout getLolNewsInfoImgList(Context context) {
        RelativeLayout mView = new RelativeLayout(context);
        RelativeLayout.LayoutParams mLayoutBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mView.setLayoutParams(mLayoutBox);
        mLayoutBox.setMargins(convertDpToPixels(10, context), convertDpToPixels(6, context), convertDpToPixels(10, context), convertDpToPixels( 0, context));

        RelativeLayout titleView = new RelativeLayout(context);
        titleView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView.setId(991);


        TextView leftTitleText = new TextView(context);
        RelativeLayout.LayoutParams leftTitleBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftTitleText.setTextColor(Color.parseColor("#000000"));
        leftTitleText.setLayoutParams(leftTitleBox);
        leftTitleText.setText("e스포츠 소식");
        leftTitleText.setTextSize(17);
        leftTitleBox.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        leftTitleBox.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftTitleBox.setMargins(convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels( 18, context));

        TextView rightTitleText = new TextView(context);
        RelativeLayout.LayoutParams rightTitleBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightTitleText.setTextColor(Color.parseColor("#333333"));
        rightTitleText.setLayoutParams(rightTitleBox);
        rightTitleText.setText("더보기");
        rightTitleText.setTextSize(14);
        rightTitleBox.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rightTitleBox.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightTitleBox.setMargins(convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels(18, context), convertDpToPixels( 0, context));
        rightTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, LolNewsListActivity.class);
                startActivity(intent);
            }
        });

        titleView.addView(leftTitleText);
        titleView.addView(rightTitleText);

        LinearLayout mLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams mlayoutBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setLayoutParams(mlayoutBox);
        mlayoutBox.addRule(RelativeLayout.BELOW, titleView.getId());

        for (int i = 0 ; i<newsList.size(); i++) {
            RelativeLayout contentBox = new RelativeLayout(context);
            LinearLayout.LayoutParams contentBoxLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentBox.setLayoutParams(contentBoxLayout);
            contentBoxLayout.setMargins(convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels( 15, context));

            ImageView newsImg = new ImageView(context);
            RelativeLayout.LayoutParams newsImgBox = new RelativeLayout.LayoutParams((int)lolMovieWidth, (int) lolMovieHeight);
            newsImg.setLayoutParams(newsImgBox);
            newsImg.setId(7771);
            newsImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            newsImgBox.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            newsImgBox.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            String title = newsList.get(i).getTitle();

            // Titles longer than 30 characters are cut to 30 and get three dots. A 42-character
            // title becomes 30 characters plus the dots, 33 in all. The count uses raw characters,
            // before any HTML is parsed.
            if(title.length()>30){

                title = title.substring(0,30)+"...";
            }

            TextView newsTitle = new TextView(context);
            RelativeLayout.LayoutParams newsTitleBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            newsTitle.setTextColor(Color.parseColor("#000000"));
            newsTitle.setLayoutParams(newsTitleBox);
            newsTitle.setId(7772);
            newsTitle.setText(Html.fromHtml(title));
            newsTitleBox.addRule(RelativeLayout.ALIGN_TOP, newsImg.getId());
            newsTitleBox.addRule(RelativeLayout.RIGHT_OF, newsImg.getId());
            newsTitleBox.setMargins(convertDpToPixels(6, context), convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels( 0, context));


            TextView newsUsedat = new TextView(context);
            RelativeLayout.LayoutParams newsUsedatBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            newsUsedat.setTextColor(Color.parseColor("#959595"));
            newsUsedat.setLayoutParams(newsUsedatBox);
            newsUsedat.setId(7773);
            // Media name and time are set as plain text, not passed through Html.fromHtml.
            newsUsedat.setText( newsList.get(i).getMedia());
            newsUsedatBox.addRule(RelativeLayout.ALIGN_LEFT, newsTitle.getId());
            newsUsedatBox.addRule(RelativeLayout.BELOW, newsTitle.getId());
            newsUsedatBox.setMargins(convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels( 0, context));

            TextView newsTIme = new TextView(context);
            RelativeLayout.LayoutParams newsTImeBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            newsTIme.setTextColor(Color.parseColor("#959595"));
            newsTIme.setLayoutParams(newsTImeBox);
            newsTIme.setId(7774);
            newsTIme.setText(newsList.get(i).getTime());
            newsTImeBox.addRule(RelativeLayout.ALIGN_LEFT, newsUsedat.getId());
            newsTImeBox.addRule(RelativeLayout.BELOW, newsUsedat.getId());
            newsTImeBox.setMargins(convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels( 0, context));

            RequestOptions options = new RequestOptions();
            // Disk caching is on for news thumbnails, as in the user video section.
            options.diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(mContext)
                    .setDefaultRequestOptions(options)
                    .load(newsList.get(i).getImage())
                    .into(newsImg);

            contentBox.addView(newsImg);
            contentBox.addView(newsTitle);
            contentBox.addView(newsUsedat);
            contentBox.addView(newsTIme);
            // k is effectively final, so the listener can capture it. The article URL is read from
            // newsList when clicked.
            int k = i;
            contentBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the article in the in-app web view activity.
                    Intent intent = new Intent(mContext, AdvancedWebviewActivity.class);
                    intent.putExtra("web_url", newsList.get(k).getUrl());
                    startActivity(intent);
                }
            });

            mLayout.addView(contentBox);
        }

        mView.addView(titleView);
        mView.addView(mLayout);

        return mView;
    }

    /**
     * Builds a compact text list of up to five news titles under a heading, on a white panel with
     * a separator. The whole section hides itself when newsList is empty.
     */
    private RelativeLayout getLolNewsInfoList(Context context) {
        RelativeLayout mView = new RelativeLayout(context);
        RelativeLayout.LayoutParams mLayoutBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mView.setLayoutParams(mLayoutBox);
        mLayoutBox.setMargins(convertDpToPixels(10, context), convertDpToPixels(4, context), convertDpToPixels(10, context), convertDpToPixels( 10, context));

        TextView newsBeforeTitle = new TextView(context);
        RelativeLayout.LayoutParams titleBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        newsBeforeTitle.setTextColor(Color.parseColor("#000000"));
        newsBeforeTitle.setLayoutParams(titleBox);
        newsBeforeTitle.setId(81);
        newsBeforeTitle.setText("e스포츠 소식");
        newsBeforeTitle.setTextSize(17);
        titleBox.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleBox.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleBox.setMargins(convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels( 10, context));

        RelativeLayout  newsBeforeScroll = new RelativeLayout(context);
        RelativeLayout.LayoutParams scrollBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        newsBeforeScroll.setBackgroundColor(Color.parseColor("#ffffff"));
        newsBeforeScroll.setLayoutParams(scrollBox);
        scrollBox.addRule(RelativeLayout.BELOW, newsBeforeTitle.getId());
        scrollBox.setMargins(convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels( 0, context));

        Button line = new Button(context);
        RelativeLayout.LayoutParams lineBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, convertDpToPixels(1, context));
        line.setBackgroundColor(Color.parseColor("#cacaca"));
        line.setLayoutParams(lineBox);
        line.setId(999);
        lineBox.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        LinearLayout mLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams mlayoutBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setLayoutParams(mlayoutBox);
        mlayoutBox.setMargins(convertDpToPixels(16, context), convertDpToPixels(12, context), convertDpToPixels(16, context), convertDpToPixels( 4, context));
        int size;

        // size = min(5, newsList.size()). Eight items show five, and three items show three.
        if(newsList.size()>5){
            size = 5;
        }

        else{
            size = newsList.size();
        }

        if(newsList.size()==0){//소식들이 없으면 notice 안보이도록 설정
            mView.setVisibility(View.GONE);
        }
        else{
            mView.setVisibility(View.VISIBLE);
        }

        // With an empty list the loop does not run, and the hidden section holds only its heading
        // and separator.
        for (int i = 0; i<size; i++) {
            TextView scrollText = new TextView(context);
            LinearLayout.LayoutParams textBox = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            String title = newsList.get(i).getTitle();

            if(title.length()>30){
                title = title.substring(0,30)+"...";
            }

            scrollText.setText(Html.fromHtml("· "+title));
            // Row ids equal their index and are unique only within this list.
            scrollText.setId(i);
            scrollText.setLayoutParams(textBox);
            textBox.setMargins(convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels( 8, context));

            final int fIdx = i;
            scrollText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AdvancedWebviewActivity.class);
                    intent.putExtra("web_url", newsList.get(fIdx).getUrl());
                    startActivity(intent);
                }
            });
            mLayout.addView(scrollText);
        }
        newsBeforeScroll.addView(mLayout);
        newsBeforeScroll.addView(line);
        mView.addView(newsBeforeTitle);
        mView.addView(newsBeforeScroll);
        return mView;
    }

    /**
     * Builds the amateur league section: a heading and up to two post titles on a white panel. It
     * hides itself when there are none.
     */
    private RelativeLayout getAmaLeagueInfoList(Context context) {
        RelativeLayout mView = new RelativeLayout(context);
        RelativeLayout.LayoutParams mLayoutBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mView.setLayoutParams(mLayoutBox);
        mLayoutBox.setMargins(convertDpToPixels(10, context), convertDpToPixels(10, context), convertDpToPixels(10, context), convertDpToPixels( 10, context));

        TextView mainNotice = new TextView(context);
        RelativeLayout.LayoutParams titleBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainNotice.setTextColor(Color.parseColor("#000000"));
        mainNotice.setLayoutParams(titleBox);
        mainNotice.setId(81);
        mainNotice.setText("아마추어 리그 정보");
        mainNotice.setTextSize(17);
        titleBox.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleBox.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleBox.setMargins(convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels( 10, context));

        RelativeLayout  noticeContent = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeContent.setBackgroundColor(Color.parseColor("#ffffff"));
        noticeContent.setLayoutParams(contentBox);
        contentBox.addRule(RelativeLayout.BELOW, mainNotice.getId());
        contentBox.setMargins(convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels( 0, context));

        Button line = new Button(context);
        RelativeLayout.LayoutParams lineBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, convertDpToPixels(1, context));
        line.setBackgroundColor(Color.parseColor("#cacaca"));
        line.setLayoutParams(lineBox);
        line.setId(999);
        lineBox.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        LinearLayout contentText = new LinearLayout(context);
        RelativeLayout.LayoutParams textBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentText.setOrientation(LinearLayout.VERTICAL);
        contentText.setLayoutParams(textBox);
        textBox.setMargins(convertDpToPixels(16, context), convertDpToPixels(12, context), convertDpToPixels(16, context), convertDpToPixels( 4, context));

        // size = min(2, size of the title list). Five posts show two, and one post shows one.
        int size = 2;

        if(amaLeaguePostTitleList.size()>2){
            size = 2;
        }

        else{
            size = amaLeaguePostTitleList.size();
        }

        if(amaLeaguePostTitleList.size()==0){
            mView.setVisibility(View.GONE);
        }
        else{
            mView.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i<size; i++) {
            // The id and reply count are parsed here, so a non-numeric value throws before the row
            // is added, and the caller's catch drops the whole build.
            final int postId = Integer.parseInt(amaLeaguePostIdList.get(i));
            final int replyCnt = Integer.parseInt(amaLeaguePostReplyList.get(i));

            TextView scrollText = new TextView(context);
            LinearLayout.LayoutParams contentTextBox = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            scrollText.setText(Html.fromHtml("· "+amaLeaguePostTitleList.get(i)));
            scrollText.setId(i);
            scrollText.setLayoutParams(contentTextBox);
            contentTextBox.setMargins(convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels( 8, context));


            scrollText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(MAIN_MENU_STATUS==MAIN_MENU_RECENT){//게시판목록으로 전환
                        Fragment childFragment = new BoardFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isCartoonGallery", false);
                        childFragment.setArguments(args);
                        switchFragment(childFragment);
                    }

                    // The post opens in every case, after the optional board switch above.
                    Intent intent = new Intent(getActivity(), Freeboard_post.class);
                    intent.putExtra("post_seq", postId );
                    intent.putExtra("reply_cnt", replyCnt );
                    intent.putExtra("isNoticeFromMain", isNoticeFromMain);
                    startActivity(intent);
                }
            });
            contentText.addView(scrollText);
        }
        noticeContent.addView(contentText);
        noticeContent.addView(line);
        mView.addView(mainNotice);
        mView.addView(noticeContent);
        return mView;
    }

    /**
     * Builds a full-width banner button from a bundled drawable. It has no click action.
     */
    private RelativeLayout getBannerLolTCS(Context context) {
        RelativeLayout bannerLol = new RelativeLayout(context);

                LinearLayout bannerLol2 = new LinearLayout(context);
                bannerLol2.setGravity(4);
                LinearLayout.LayoutParams bannerLol2layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                bannerLol2layout.gravity = android.view.Gravity.CENTER;
                bannerLol2layout.setMargins(0, convertDpToPixels(8, mContext), 0, convertDpToPixels(0, mContext));
                bannerLol2layout.weight = 1;
                bannerLol2.setLayoutParams(bannerLol2layout);
                DisplayMetrics dm =getResources().getDisplayMetrics();
                double deviceWidth = dm.widthPixels;


                // The button takes the MyButton style through a themed context.
                Button advertisement = new Button(new ContextThemeWrapper(context, R.style.MyButton));
        advertisement.setBackgroundResource(R.drawable.ltcs_main_banner);
        advertisement.setWidth((int) deviceWidth);
        // The height keeps a 640 : 100 ratio to the screen width. At 1080 px, 1080 / 640 × 100 =
        // 168.75, which the cast turns into 168.
        advertisement.setHeight((int) (deviceWidth/640 * 100));
        bannerLol2.addView(advertisement);



        bannerLol.addView(bannerLol2);

        return bannerLol;
    }


    /**
     * Builds a full-width banner that opens a fixed page in the in-app web view.
     */
    private RelativeLayout getBannerLolDong(Context context) {
        RelativeLayout bannerLol = new RelativeLayout(context);

        LinearLayout bannerLol2 = new LinearLayout(context);
        bannerLol2.setGravity(4);
        LinearLayout.LayoutParams bannerLol2layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerLol2layout.gravity = android.view.Gravity.CENTER;
        bannerLol2layout.setMargins(0, convertDpToPixels(8, mContext), 0, convertDpToPixels(4, mContext));
        bannerLol2layout.weight = 1;
        bannerLol2.setLayoutParams(bannerLol2layout);
        DisplayMetrics dm =getResources().getDisplayMetrics();
        double deviceWidth = dm.widthPixels;


        Button advertisement = new Button(new ContextThemeWrapper(context, R.style.MyButton));
        advertisement.setBackgroundResource(R.drawable.loldong_banner);
        advertisement.setWidth((int) deviceWidth);
        // Ratio 640 : 140. At 1080 px, 1080 / 640 × 140 = 236.25, cast to 236 px high.
        advertisement.setHeight((int) (deviceWidth/640 * 140));
        advertisement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, AdvancedWebviewActivity.class);
                intent.putExtra("web_url", "https://www.facebook.com/samplepage/");
                startActivity(intent);
            }
        });


        bannerLol2.addView(advertisement);



        bannerLol.addView(bannerLol2);

        return bannerLol;
    }

    /**
     * Builds a row of three equal buttons, for the champion list, the item list and the free
     * board, each switching the host's fragment.
     */
    private RelativeLayout getMenuQuickBtns(Context context){
        RelativeLayout rl = new RelativeLayout(context);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(4);
        LinearLayout.LayoutParams quickBtnLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // Gravity 17 is Gravity.CENTER.
        quickBtnLayoutParams.gravity = 17;
        quickBtnLayoutParams.weight = 1.0f;
        linearLayout.setLayoutParams(quickBtnLayoutParams);

        Button championListBtn = new Button(new ContextThemeWrapper(context, R.style.MyButton));
        Button itemBtn        = new Button(new ContextThemeWrapper(context, R.style.MyButton));
        Button boardBtn       = new Button(new ContextThemeWrapper(context, R.style.MyButton));

        championListBtn.setText("챔피언");
        championListBtn.setTextSize(12f);
        itemBtn.setText("아이템");
        itemBtn.setTextSize(12f);
        boardBtn.setText("자유게시판");
        boardBtn.setTextSize(12f);

        championListBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The champion list needs storage permission. Without it, the tap only requests it
                // and stays on this screen.
                if(Utils.checkStoragePermission(mContext))
                {
                    Fragment list = new ChampionListFragment();
                    switchFragment(list);
                }
                else
                {
                    Utils.requestStoragePermission(mContext);
                }
            }
        });

        itemBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Fragment list = new ItemFragment();
                switchFragment(list);
            }
        });

        boardBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The board fragment receives its title and isCartoonGallery false through
                // arguments.
                Fragment list        = new BoardFragment();
                Bundle args          = new Bundle();
                args.putString("title", "자유게시판");
                args.putBoolean("isCartoonGallery", false);
                list.setArguments(args);
                switchFragment(list);
            }
        });
        
        // One params object, full height with weight 1, is shared by all three buttons, so they
        // get equal widths. Changing it later would change all three at once.
        LinearLayout.LayoutParams quickBtnSubParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        quickBtnSubParam.weight = 1.0f;
        championListBtn.setLayoutParams(quickBtnSubParam);
        linearLayout.addView(championListBtn);

        itemBtn.setLayoutParams(quickBtnSubParam);
        linearLayout.addView(itemBtn);

        boardBtn.setLayoutParams(quickBtnSubParam);
        linearLayout.addView(boardBtn);

        rl.addView(linearLayout);

        return rl;
    }

    /**
     * Builds two equal buttons that open fixed pages in the in-app web view. Unlike the statistics
     * buttons, they do not check the network first.
     */
    private RelativeLayout getNewsQuickButtons(Context context){
        RelativeLayout rl = new RelativeLayout(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(4);
        LinearLayout.LayoutParams quickBtnLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        quickBtnLayoutParams.gravity = 17;
        quickBtnLayoutParams.weight = 1.0f;
        linearLayout.setLayoutParams(quickBtnLayoutParams);

        Button patchButton  = new Button(new ContextThemeWrapper(context, R.style.MyButton2));
        Button saleIfButton = new Button(new ContextThemeWrapper(context, R.style.MyButton2));

        patchButton.setText("패치노트");
        patchButton.setTextSize(14f);
        saleIfButton.setText("세일정보");
        saleIfButton.setTextSize(14f);

        patchButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent webBrowser = new Intent(mContext, AdvancedWebviewActivity.class);
                webBrowser.putExtra("web_url" , "https://kr.leagueoflegends.com/ko-kr/news/tags/patch-notes");
                startActivity(webBrowser);
            }
        });

        saleIfButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent webBrowser = new Intent(mContext, AdvancedWebviewActivity.class);
                webBrowser.putExtra("web_url" , "https://store.leagueoflegends.co.kr/sales");
                startActivity(webBrowser);
            }
        });

        LinearLayout.LayoutParams quickBtnSubParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        quickBtnSubParam.weight = 1.0f;
        patchButton.setLayoutParams(quickBtnSubParam);
        linearLayout.addView(patchButton);

        saleIfButton.setLayoutParams(quickBtnSubParam);
        linearLayout.addView(saleIfButton);
        rl.addView(linearLayout);

        return rl;
    }

    /**
     * Builds four equal buttons for external statistics sites. Each click checks the network at
     * that moment. When online, the site opens in the in-app web view. When offline, a dialog
     * appears whose one confirm button dismisses it.
     */
    private RelativeLayout getStatQuickBtns(Context context){
        RelativeLayout rl = new RelativeLayout(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(4);
        LinearLayout.LayoutParams quickBtnLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        quickBtnLayoutParams.gravity = 17;
        quickBtnLayoutParams.weight = 1.0f;
        linearLayout.setLayoutParams(quickBtnLayoutParams);

        Button opggButton       = new Button(new ContextThemeWrapper(context, R.style.MyButton));
        Button fowButton        = new Button(new ContextThemeWrapper(context, R.style.MyButton));
        Button uggButton        = new Button(new ContextThemeWrapper(context, R.style.MyButton));
        Button lolalyticsButton = new Button(new ContextThemeWrapper(context, R.style.MyButton));

        opggButton.setText("op.gg");
        opggButton.setTextSize(10f);
        fowButton.setText("fow.kr");
        fowButton.setTextSize(10f);
        uggButton.setText("U.gg");
        uggButton.setTextSize(10f);
        lolalyticsButton.setText("LOlalytics");
        lolalyticsButton.setTextSize(10f);

        opggButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // isOnline is evaluated on each click, so a connection that dropped after the
                // screen was built is still noticed.
                if(isOnline())
                {
                    Intent webBrowser = new Intent(mContext, AdvancedWebviewActivity.class);
                    webBrowser.putExtra("web_url", "http://www.op.gg/");
                    startActivity(webBrowser);
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });

                    builder.setMessage("인터넷이 연결되지 않았습니다.");
                    builder.show();
                }
            }
        });

        fowButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(isOnline())
                {
                    Intent webBrowser = new Intent(mContext, AdvancedWebviewActivity.class);
                    webBrowser.putExtra("web_url", "http://m.fow.kr/");
                    startActivity(webBrowser);
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });

                    builder.setMessage("인터넷이 연결되지 않았습니다.");
                    builder.show();
                }
            }
        });

        uggButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(isOnline())
                {
                    Intent webBrowser = new Intent(mContext, AdvancedWebviewActivity.class);
                    webBrowser.putExtra("web_url", "https://m.u.gg/lol/champions/");
                    startActivity(webBrowser);
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });

                    builder.setMessage("인터넷이 연결되지 않았습니다.");
                    builder.show();
                }
            }
        });

        lolalyticsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(isOnline())
                {
                    Intent webBrowser = new Intent(mContext, AdvancedWebviewActivity.class);
                    webBrowser.putExtra("web_url", "https://lolalytics.com/");
                    startActivity(webBrowser);
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });

                    builder.setMessage("인터넷이 연결되지 않았습니다.");
                    builder.show();
                }
            }
        });

        LinearLayout.LayoutParams quickBtnSubParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        quickBtnSubParam.weight = 1.0f;
        opggButton.setLayoutParams(quickBtnSubParam);
        linearLayout.addView(opggButton);

        fowButton.setLayoutParams(quickBtnSubParam);
        linearLayout.addView(fowButton);

        uggButton.setLayoutParams(quickBtnSubParam);
        linearLayout.addView(uggButton);

        lolalyticsButton.setLayoutParams(quickBtnSubParam);
        linearLayout.addView(lolalyticsButton);

        rl.addView(linearLayout);

        return rl;
    }

    /**
     * Computes every size field from the screen width and builds a four-tab bar under a thin
     * gradient line. The size fields are the side effect other builders depend on, so this must
     * run before them. Each tab tap changes MAIN_MENU_STATUS, swaps the tab images and may reload
     * MenuPostList.
     */
    private RelativeLayout getMenuButtons(Context context){
        LinearLayout linearLayout = new LinearLayout(mContext);

        // Set Button Size
        DisplayMetrics dp = MenuHome.this.getResources().getDisplayMetrics();
        int dpWidth = dp.widthPixels;

        // Worked sizes for a 1080 px wide screen: tab width 270 and height 270 × 0.563758389 ≈
        // 152.2, rotation icon side 1080 / 8.5 ≈ 127.06, rank icon side 1080 × 0.183333 × 10 / 23
        // ≈ 86.09, and fan art about 495 by 207.
        bottomBtnWidth  = dpWidth / 4.0;
        bottomBtnHeight = bottomBtnWidth * 0.563758389;
        rotationWidth   = dpWidth * (1.0 / 8.5);
        rotationHeight  = rotationWidth;
        rankHelperWidth = (dpWidth * 0.183333) * (10.0 / 23.0);
        rankHelperHeight = rankHelperWidth;
        fanArtWidth = dpWidth * 0.458333;
        fanArtHeight = fanArtWidth * 0.418181818;
        lolMovieWidth  = dpWidth * 0.355555556;
        // Video thumbnails keep a 128 : 71 shape. At 1080 px they are 1080 × 0.355555556 = 384
        // wide and 384 × 71 / 128 = 213 high.
        lolMovieHeight = lolMovieWidth * (71.0 / 128.0);

        // Both then grow by a fifth, to 460.8 and 255.6, which the builders cast to 460 by 255.
        lolMovieWidth *= 1.2;
        lolMovieHeight *= 1.2;

        RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        RelativeLayout rl_Layout = new RelativeLayout(context);
        rl_Layout.setBackgroundResource(R.drawable.bg_grad_menu);
        rl_Layout.setLayoutParams(rel_btn);

        ImageView lineView = new ImageView(context);
        // The line is one unit of convertDpToPixels(1) tall and spans the full width.
        RelativeLayout.LayoutParams line_btn = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                convertDpToPixels(1, context)
        );
        lineView.setBackgroundResource(R.drawable.bg_grad_topline);
        lineView.setLayoutParams(line_btn);
        lineView.setId(50);

        LinearLayout lin_Layout = new LinearLayout(context);
        RelativeLayout.LayoutParams lin_btn = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        lin_Layout.setLayoutParams(lin_btn);
        lin_Layout.setOrientation(LinearLayout.HORIZONTAL);
        lin_Layout.setId(51);
        // The tab row sits under the line by id 50.
        lin_btn.addRule(RelativeLayout.BELOW, lineView.getId());

        Button   btnNews = new Button (context);
        LinearLayout.LayoutParams news_GL = new LinearLayout.LayoutParams (
            LinearLayout.LayoutParams.MATCH_PARENT,
            (int)bottomBtnHeight
        );
        btnNews.setId(52);
        btnNews.setLayoutParams (news_GL);
        btnNews.setBackgroundResource (R.drawable.btn_new_patchnote_clicked);
        btnNews.setGravity (Gravity.CENTER);
        // The four tabs have weight 1 each and share the width equally.
        news_GL.weight = 1.0f;

        Button   btnNewPost = new Button (context);
        LinearLayout.LayoutParams newPost_GL = new LinearLayout.LayoutParams (
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int)bottomBtnHeight
        );
        btnNewPost.setId(53);
        btnNewPost.setLayoutParams(newPost_GL);
        btnNewPost.setBackgroundResource(R.drawable.btn_new_qnaboard);
        btnNewPost.setGravity (Gravity.CENTER);
        newPost_GL.weight = 1.0f;

        Button   btnStatistics = new Button (context);
        LinearLayout.LayoutParams statistics_GL = new LinearLayout.LayoutParams (
            LinearLayout.LayoutParams.MATCH_PARENT,
            (int)bottomBtnHeight
        );
        btnStatistics.setId(54);
        btnStatistics.setLayoutParams(statistics_GL);
        btnStatistics.setBackgroundResource(R.drawable.btn_new_rank_stat);
        btnStatistics.setGravity (Gravity.CENTER);
        statistics_GL.weight = 1.0f;

        Button   btnSaleInfo = new Button (context);
        LinearLayout.LayoutParams saleInfo_GL = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int)bottomBtnHeight
        );
        btnSaleInfo.setId(55);
        btnSaleInfo.setLayoutParams (saleInfo_GL);
        btnSaleInfo.setBackgroundResource (R.drawable.btn_new_sale_info);
        btnSaleInfo.setGravity (Gravity.CENTER);
        saleInfo_GL.weight = 1.0f;

        btnNews.setOnClickListener (new View.OnClickListener ()
        {
            @Override public void onClick (View v)
            {
                // Tapping the tab that is already selected does nothing. Otherwise the news tab
                // reloads MenuPostList through phpMenuBoardPostGetter, and posts opened afterwards
                // carry isNoticeFromMain true.
                if(MAIN_MENU_STATUS != MAIN_MENU_NEWS)
                {
                    MAIN_MENU_STATUS = MAIN_MENU_NEWS;
                    new phpMenuBoardPostGetter().execute("http://menuboard.example/freeboard/getMainPatchSale.php");
                    isNoticeFromMain = true;

                    btnNews.setBackgroundResource (R.drawable.btn_new_patchnote_clicked);
                    btnNewPost.setBackgroundResource (R.drawable.btn_new_qnaboard);
                    btnStatistics.setBackgroundResource (R.drawable.btn_new_rank_stat);
                    btnSaleInfo.setBackgroundResource (R.drawable.btn_new_sale_info);
                }
            }
        });

        btnNewPost.setOnClickListener (new View.OnClickListener ()
        {
            @Override public void onClick (View v)
            {
                // The recent-posts tab only changes the state and images. No request starts, and
                // MenuPostList keeps its current content.
                if(MAIN_MENU_STATUS != MAIN_MENU_RECENT)
                {
                    MAIN_MENU_STATUS = MAIN_MENU_RECENT;
                    isNoticeFromMain = false;

                    btnNews.setBackgroundResource (R.drawable.btn_new_patchnote);
                    btnNewPost.setBackgroundResource (R.drawable.btn_new_qnaboard_clicked);
                    btnStatistics.setBackgroundResource (R.drawable.btn_new_rank_stat);
                    btnSaleInfo.setBackgroundResource (R.drawable.btn_new_sale_info);
                }
            }
        });

        btnStatistics.setOnClickListener (new View.OnClickListener ()
        {
            @Override public void onClick (View v)
            {
                // Statistics rebuilds MenuPostList from the current top lists, without a request.
                if(MAIN_MENU_STATUS != MAIN_MENU_STATISTICS)
                {
                    MAIN_MENU_STATUS = MAIN_MENU_STATISTICS;
                    MenuPostList.removeAllViewsInLayout();
                    MenuPostList.addView(getRankHelperLayout(mContext));
                    isNoticeFromMain = true;

                    btnNews.setBackgroundResource(R.drawable.btn_new_patchnote);
                    btnNewPost.setBackgroundResource(R.drawable.btn_new_qnaboard);
                    btnStatistics.setBackgroundResource(R.drawable.btn_new_rank_stat_clicked);
                    btnSaleInfo.setBackgroundResource(R.drawable.btn_new_sale_info);
                }
            }
        });

        btnSaleInfo.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick (View v)
            {
                // Sale info reloads MenuPostList from another endpoint through the same task
                // class.
                if(MAIN_MENU_STATUS != MAIN_MENU_SALE_INFO)
                {
                    MAIN_MENU_STATUS = MAIN_MENU_SALE_INFO;
                    new phpMenuBoardPostGetter().execute("http://menuboard.example/freeboard/getMainNewsSale.php");
                    isNoticeFromMain = true;

                    btnNews.setBackgroundResource   (R.drawable.btn_new_patchnote);
                    btnNewPost.setBackgroundResource(R.drawable.btn_new_qnaboard);
                    btnStatistics.setBackgroundResource (R.drawable.btn_new_rank_stat);
                    btnSaleInfo.setBackgroundResource   (R.drawable.btn_new_sale_info_clicked);
                }
            }
        });

        lin_Layout.addView(btnNews);
        lin_Layout.addView(btnNewPost);
        lin_Layout.addView(btnStatistics);
        lin_Layout.addView(btnSaleInfo);

        rl_Layout.addView (lineView);
        rl_Layout.addView (lin_Layout);

        return rl_Layout;
    }

	/**
	 * Builds the recent-search panel: a title bar, then the stored names as buttons, three per
	 * row. mPref must already be assigned, which getOppaLOLTopMenu does.
	 */
	private RelativeLayout getOppaSearchIds(final Context context) {
		RelativeLayout layout = new RelativeLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setBackgroundColor(Color.parseColor("#77000000"));
		layout.setLayoutParams(params);

		TextView titlebar = new TextView(context);
		RelativeLayout.LayoutParams titlebar_param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titlebar.setTextColor(Color.parseColor("#fafafa"));
		titlebar.setBackgroundColor(Color.parseColor("#02171c"));
		titlebar.setLayoutParams(titlebar_param);
		titlebar.setText("    최근 검색 소환사");
		titlebar.setPadding(convertDpToPixels(0, context), convertDpToPixels(4, context), convertDpToPixels(0, context), convertDpToPixels(4, context));
		titlebar_param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titlebar_param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		LinearLayout linearlayout = new LinearLayout(context);
		RelativeLayout.LayoutParams linearlayout_param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		linearlayout.setLayoutParams(linearlayout_param);
		linearlayout.setBackgroundColor(Color.parseColor("#12192d"));

		String currentSearchIDs = "";

		// The history is one string, names separated by two slashes, newest first.
		currentSearchIDs = mPref.getString("mainSearchID", "");

		currentSearchList = new ArrayList<String>();
		currentSearchList.clear();

		linearlayout.addView(titlebar);
		// An empty preference still yields one entry, because splitting an empty string returns a
		// single empty string.
		currentSearchList.addAll(getListFromString(currentSearchIDs, "//"));

		LinearLayout linearlayout_row = new LinearLayout(context);
		linearlayout_row.setOrientation(LinearLayout.HORIZONTAL);
		linearlayout_row.removeAllViews();

		int budge = 0;
		for (int i = 0; i < currentSearchList.size(); i++) {
			// Blank entries, including that empty one, are skipped, so only names with a non-space
			// character get a button.
			if (!currentSearchList.get(i).replaceAll(" ", "").equalsIgnoreCase(
					"")) {
				Button button = new Button(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				button.setText(currentSearchList.get(i));
				button.setTextColor(Color.parseColor("#4080e9"));
				button.setBackgroundColor(Color.TRANSPARENT);
				// Weight 1 lets the buttons in one row share its width.
				layoutParams.weight = 1;
				button.setLayoutParams(layoutParams);
				button.setTextSize(11);


				// Each button keeps its own name. A click opens the search page for that name,
				// URL-encoded, in the web view, then hides this panel.
				final String summonerId = currentSearchList.get(i);
				button.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								AdvancedWebviewActivity.class);
						intent.putExtra("web_url", "http://m.fow.kr/?name="
								+ Encodings.getURLEncode(summonerId));
						startActivity(intent);

						OppaSearchIds.setVisibility(View.GONE);
						OppaLolTopMenu = getOppaLOLTopMenu(context);
					}
				});
				linearlayout_row.addView(button);
				// budge counts only the buttons actually added, so skipped blank entries do not
				// take a slot in a row.
				budge++;
				// three buttons per row; the last row may be shorter
				if (budge % 3 == 0 || i == currentSearchList.size() - 1) {
					// A row is flushed after every third button, or when a button is added at the
					// last history index. If the last entry is blank, a partly filled row is not
					// flushed there, and its buttons are not added.
					linearlayout.addView(linearlayout_row);
					linearlayout_row = new LinearLayout(context);
					linearlayout_row.setOrientation(LinearLayout.HORIZONTAL);
					linearlayout_row.removeAllViews();
				}
			}
		}
		// After the split, size() is at least 1, so the column is added whenever this runs. With
		// no named entries, it holds only the title bar.
		if (currentSearchList.size() > 0)
			layout.addView(linearlayout);
		return layout;
	}

	/**
	 * Builds the 40 dp search bar: a label on the left, a text field in the middle and a search
	 * icon on the right. It also assigns mPref. A search starts from the icon, or when the text
	 * ends in a newline, through the touch or text handlers. Each path saves the name to history,
	 * opens the search page and clears the field.
	 */
	private RelativeLayout getOppaLOLTopMenu(final Context context) {

		RelativeLayout layout = new RelativeLayout(context);

		// The 40 dp bar height matches the icon: 11 dp top margin + 18 dp icon + 11 dp bottom
		// margin = 40 dp.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				convertDpToPixels(40, context));
		layout.setBackgroundColor(Color.parseColor("#0b2a32"));
		layout.setLayoutParams(params);

		final Button b1 = new Button(context);
		RelativeLayout.LayoutParams params_1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);


		b1.setTextColor(Color.parseColor("#03bdbf"));
		b1.setLayoutParams(params_1);
		b1.setId(21);
		b1.setBackgroundColor(Color.TRANSPARENT);
		b1.setText("전적 검색");
		b1.setTextSize(14);
		params_1.addRule(RelativeLayout.CENTER_VERTICAL);


		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// 소환사 검색버튼
		final Button b2 = new Button(context);
		RelativeLayout.LayoutParams params_2 = new RelativeLayout.LayoutParams(
				convertDpToPixels(18, context),
				convertDpToPixels(18, context));

		b2.setBackgroundResource(R.drawable.btn_menu_search);
		b2.setId(23);
		b2.setLayoutParams(params_2);
		params_2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params_2.setMargins(0, convertDpToPixels(11, context), convertDpToPixels(10, context), convertDpToPixels(11, context));

		final EditText etOppaId;

		etOppaId = new EditText(context);
		RelativeLayout.LayoutParams etOppaId_layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		etOppaId.setLayoutParams(etOppaId_layoutParams);
		etOppaId.setHintTextColor(Color.parseColor("#89815f"));
		etOppaId.setId(22);
		etOppaId.setTextSize(12);
		etOppaId.setHint("소환사명을 입력하세요");
		etOppaId.setTextColor(Color.parseColor("#ffffff"));
        // RIGHT_OF the label and LEFT_OF the icon make the field fill the space between them.
        etOppaId_layoutParams.addRule(RelativeLayout.RIGHT_OF, b1.getId());
        etOppaId_layoutParams.addRule(RelativeLayout.LEFT_OF, b2.getId());
        imm.hideSoftInputFromWindow(etOppaId.getWindowToken(), 0);
        imm.hideSoftInputFromInputMethod(etOppaId.getWindowToken(), 0);
        // Touching the field shows the history panel when any history entry exists. If the text
        // already ends in a newline, the touch submits it. Returning false lets the touch continue
        // to the field's own handling, so focus and cursor placement still work.
        etOppaId.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (OppaSearchIds != null) {
					String currentSearchIDs = "";

					currentSearchIDs = mPref.getString("mainSearchID", "");
					ArrayList<String> currentIDs = new ArrayList<String>();
					currentIDs = getListFromString(currentSearchIDs, "//");
					if (currentIDs.size() > 0) {
						OppaSearchIds.setVisibility(View.VISIBLE);

						if (etOppaId != null) {
							// Only a trailing newline counts: the last character is compared with
							// a newline.
							if (etOppaId.getText().length() > 0) {
								if (etOppaId.getText()
										.subSequence(
												etOppaId.getText().length() - 1,
												etOppaId.getText().length())
										.toString().equalsIgnoreCase("\n")) {
									try {

										// Both length tests check the same condition: the text
										// without newlines is not empty.
										if (etOppaId
												.getText()
												.toString()
												.replaceAll("\n", "")
												.length() != 0
												&& etOppaId
														.getText()
														.toString()
														.replaceAll("\n", "")
														.length() > 0) {

											currentSearchList = new ArrayList<String>();
											currentSearchList.clear();
											currentSearchList
													.addAll(getListFromString(
															currentSearchIDs,
															"//"));

											if (etOppaId
													.getText()
													.toString()
													.replaceAll("\n", "")
													.length() > 0) {
												// contains is a substring test on the whole stored
												// string. A name that appears inside a stored name,
												// or across a separator, is not saved again.
												if (!currentSearchIDs
														.contains(etOppaId
																.getText()
																.toString()
																.replaceAll(
																		"\n",
																		""))) {
													// The history is capped at six. Below six entries,
													// the new name is prepended. At six or more, the
													// first five are kept and the new name goes in
													// front, so saving over a full history keeps the
													// newest six.
													if (currentSearchList
															.size() < 6) {
														SharedPreferences.Editor e = mPref
																.edit();
														e.putString(
																"mainSearchID",
																etOppaId.getText()
																		.toString()
																		.replaceAll(
																				"\n",
																				"")
																		+ "//"
																		+ currentSearchIDs);
														// commit writes the preference synchronously on this
														// thread before the search page opens.
														e.commit();
													} else {
														SharedPreferences.Editor e = mPref
																.edit();
														String temp = "";
														for (int i = 0; i < 5; i++) {
															temp += currentSearchList
																	.get(i)
																	+ "//";
														}
														e.putString(
																"mainSearchID",
																etOppaId.getText()
																		.toString()
																		.replaceAll(
																				"\n",
																				"")
																		+ "//"
																		+ temp);
														e.commit();

													}
												}
											}

											// Like the history buttons and the text watcher,
											// this URL encodes the name with
											// Encodings.getURLEncode.
											Intent intent = new Intent(
													mContext,
													AdvancedWebviewActivity.class);
											intent.putExtra(
													"web_url",
													"http://m.fow.kr/?name="
															+ Encodings.getURLEncode(etOppaId
																	.getText()
																	.toString()
																	.replaceAll(
																			"\n",
																			"")));
											startActivity(intent);

											// Clearing the field fires the text watcher with empty
											// text, which hides the history panel.
											etOppaId.setText("");

											imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
											imm.hideSoftInputFromWindow(etOppaId.getWindowToken(), 0);
										}
									} catch (Exception e) {

									}
								}
							}
						}

					} else {
						OppaSearchIds.setVisibility(View.GONE);
					}
				}

				return false;
			}
		});

		// mPref is set after the listeners that use it are created but before any of them can run.
		// getOppaSearchIds relies on this assignment having happened.
		mPref = PreferenceManager.getDefaultSharedPreferences(context);

		// The search icon submits without needing a trailing newline.
		b2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				try {

					// Input that is empty once newlines are removed does nothing. Any exception
					// inside is swallowed, so a failed save or a failed activity start shows no
					// message.
					if (etOppaId.getText()
							.toString()
							.replaceAll("\n", "")
							.length() != 0
							&& etOppaId
									.getText()
									.toString()
									.replaceAll("\n", "")
									.length() > 0) {
						
						String currentSearchIDs = "";

						currentSearchIDs = mPref
								.getString("mainSearchID", "");
						// Unlike the touch handler, this assigns the split list to
						// currentSearchList directly.
						currentSearchList = getListFromString(currentSearchIDs, "//");
						if (etOppaId.getText()
								.toString()
								.replaceAll("\n", "").length() > 0) {
							if (!currentSearchIDs
									.contains(etOppaId
											.getText()
											.toString()
											.replaceAll(
													"\n",
													""))) {
								if (currentSearchList
										.size() < 6) {
									SharedPreferences.Editor e = mPref
											.edit();
									e.putString(
											"mainSearchID",
											etOppaId.getText()
													.toString()
													.replaceAll(
															"\n",
															"")
													+ "//"
													+ currentSearchIDs);
									e.commit();
								} else {
									SharedPreferences.Editor e = mPref
											.edit();
									String temp = "";
									for (int i = 0; i < 5; i++) {
										temp += currentSearchList
												.get(i)
												+ "//";
									}
									e.putString(
											"mainSearchID",
											etOppaId.getText()
													.toString()
													.replaceAll(
															"\n",
															"")
													+ "//"
													+ temp);
									e.commit();

								}
							}
						}
						Intent intent = new Intent(
								mContext,
								AdvancedWebviewActivity.class);
						intent.putExtra(
								"web_url",
								"http://m.fow.kr/?name="
										+ Encodings.getURLEncode(etOppaId
												.getText()
												.toString()
												.replaceAll(
														"\n",
														"")));
						startActivity(intent);

						etOppaId.setText("");
						imm = (InputMethodManager)getActivity()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								etOppaId
										.getWindowToken(),
								0);
				
					
					}
				} catch (Exception e) {

				}
			}

		});

			//현재 아이디 검색중인
		etOppaId.addTextChangedListener(new TextWatcher() {

			// A newline typed at the end of the text counts as submit. The name is encoded for the
			// URL.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The watcher acts only while the field is focusable. Empty text hides the history
				// panel. Non-empty text shows it when any history entry exists and goes on to the
				// same trailing-newline submit as the touch handler.
				if (etOppaId.isFocusable()) {
					if (OppaSearchIds != null) {
						if (etOppaId.getText().length() == 0) {
							OppaSearchIds.setVisibility(View.GONE);
						} else {
							String currentSearchIDs = "";

							currentSearchIDs = mPref.getString("mainSearchID",
									"");
							ArrayList<String> currentIDs = new ArrayList<String>();
							currentIDs = getListFromString(currentSearchIDs, "//");
							if (currentIDs.size() > 0) {
								OppaSearchIds.setVisibility(View.VISIBLE);

								if (etOppaId.getText().length() > 0) {
									if (etOppaId
											.getText()
											.subSequence(
													etOppaId.getText().length() - 1,
													etOppaId.getText().length())
											.toString().equalsIgnoreCase("\n")) {
										try {

											if (etOppaId.getText().toString()
													.replaceAll("\n", "").length() != 0
													&& etOppaId
															.getText()
															.toString()
															.replaceAll("\n", "")
															.length() > 0) {


												currentSearchList = new ArrayList<String>();
												currentSearchList.clear();
												currentSearchList
														.addAll(getListFromString(
																currentSearchIDs,
																"//"));

												if (etOppaId
														.getText()
														.toString()
														.replaceAll("\n", "")
														.length() > 0) {
													if (!currentSearchIDs
															.contains(etOppaId
																	.getText()
																	.toString()
																	.replaceAll(
																			"\n",
																			""))) {
														if (currentSearchList
																.size() < 6) {
															SharedPreferences.Editor e = mPref
																	.edit();
															e.putString(
																	"mainSearchID",
																	etOppaId.getText()
																			.toString()
																			.replaceAll(
																					"\n",
																					"")
																			+ "//"
																			+ currentSearchIDs);
															e.commit();
														} else {
															SharedPreferences.Editor e = mPref
																	.edit();
															String temp = "";
															for (int i = 0; i < 5; i++) {
																temp += currentSearchList
																		.get(i)
																		+ "//";
															}
															e.putString(
																	"mainSearchID",
																	etOppaId.getText()
																			.toString()
																			.replaceAll(
																					"\n",
																					"")
																			+ "//"
																			+ temp);
															e.commit();

														}
													}
												}

												Intent intent = new Intent(
														mContext,
														AdvancedWebviewActivity.class);
												intent.putExtra(
														"web_url",
														"http://m.fow.kr/?name="
																+ Encodings
																		.getURLEncode(etOppaId
																				.getText()
																				.toString()
																				.replaceAll(
																						"\n",
																						"")));
												startActivity(intent);

												// setText inside onTextChanged re-enters this
												// watcher with empty text, which only hides the
												// panel, so the nesting ends after one level.
												etOppaId.setText("");

												imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
												imm.hideSoftInputFromWindow(etOppaId.getWindowToken(), 0);
											}
										} catch (Exception e) {

										}
									}
								}
							} else {
								OppaSearchIds.setVisibility(View.GONE);
							}

						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// beforeTextChanged sees the text before the edit. Deleting the last character
				// still shows the panel here, and afterTextChanged then hides it.
				if (OppaSearchIds != null) {
					if (etOppaId.getText().length() == 0) {
						OppaSearchIds.setVisibility(View.GONE);
					} else {
						String currentSearchIDs = "";

						currentSearchIDs = mPref.getString("mainSearchID", "");
						ArrayList<String> currentIDs = new ArrayList<String>();
						currentIDs = getListFromString(currentSearchIDs, "//");
						if (currentIDs.size() > 0) {
							OppaSearchIds.setVisibility(View.VISIBLE);
						}
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (OppaSearchIds != null) {
					if (etOppaId.getText().length() == 0) {
						OppaSearchIds.setVisibility(View.GONE);
					} else {
						String currentSearchIDs = "";

						currentSearchIDs = mPref.getString("mainSearchID", "");
						ArrayList<String> currentIDs = new ArrayList<String>();
						currentIDs = getListFromString(currentSearchIDs, "//");
						if (currentIDs.size() > 0) {
							OppaSearchIds.setVisibility(View.VISIBLE);
						}
					}
				}

			}
		});

		// 롤전적검색에 add

		layout.addView(b1);
		// Added as label, field and icon. Placement comes from the rules, not this order.
		layout.addView(etOppaId);
		layout.addView(b2);

		return layout;
	}

	/**
	 * Splits input on divider into a list. String.split treats divider as a regular expression,
	 * and two slashes have no special meaning there. Trailing empty parts are dropped, so a//b//
	 * gives [a, b]. An empty input gives one empty string, so the result is never empty.
	 */
	private ArrayList<String> getListFromString(String input, String divider) {
		ArrayList<String> output = new ArrayList<String>();
		output.clear();
		String[] items = input.split(divider);

		for (int i = 0; i < items.length; i++) {
			output.add(items[i]);

			// Prints one fixed line to standard output per element.
			System.out
                    .println("최근 검색 소환사 요소추가 :::: ");
		}

		return output;
	}

	/**
	 * Converts dp to pixels for the current display. Example: 40 at density
	 * 2.0 gives 80 px; the fraction is cut off.
	 */
	public static int convertDpToPixels(float dp, Context context) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * Asks the host activity to show fragment. It does nothing when the fragment is detached or
	 * the host is not a MainNaviActivity.
	 */
	public void switchFragment(Fragment fragment) {
		if (getActivity() == null)
			return;

		if (getActivity() instanceof MainNaviActivity) {
			MainNaviActivity fca = (MainNaviActivity) getActivity();
			fca.switchContent(fragment);
		}

	}

	/**
	 * Returns the app's versionName, or null when the package lookup fails. phpInsertPushId
	 * appends the result to its body, where a null appears as the text null.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * True when Wi-Fi or mobile is connected or connecting. A null Wi-Fi entry throws at once, and
	 * the catch returns false even when mobile is connected. A null mobile entry also gives false
	 * unless Wi-Fi was already connected or connecting. It reads the static mContext, which must
	 * be set first.
	 */
	private static boolean isOnline() {
		try {
			ConnectivityManager cm = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED
					|| cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
							.getState() == NetworkInfo.State.CONNECTING
					|| cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
							.getState() == NetworkInfo.State.CONNECTED
					|| cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
							.getState() == NetworkInfo.State.CONNECTING)
				return true;
		} catch (NullPointerException e) {
			return false;
		}

		return false;
	}

	@Override
	public void onDetach() {
		// Resets shared state: the attached flag becomes false and the menu returns to the news
		// tab, so the next home fragment starts there.
		super.onDetach();
		
		isAlreadyMain = false;
		MAIN_MENU_STATUS = MAIN_MENU_NEWS;
	}

	@Override
	public void onAttach(Activity activity) {
		// Uses the Activity form of onAttach. The flag becomes true as soon as the fragment
		// attaches.
		super.onAttach(activity);
		isAlreadyMain = true;
	}



    @Override
    public void onDestroy() {
        // Cancels each task that has a handle. cancel(true) may interrupt the background thread,
        // and a cancelled AsyncTask calls onCancelled instead of onPostExecute, so no section is
        // rebuilt after destruction.
        super.onDestroy();
        if(keyInsert != null){ keyInsert.cancel(true); }
        if(insertPushId != null){ insertPushId.cancel(true); }


        if (getFreeLotation != null) {
            getFreeLotation.cancel(true);
        }

        if (topWinrateChamp != null){
            topWinrateChamp.cancel(true);
        }

        if (getAmaLeagueInfo != null){
            getAmaLeagueInfo.cancel(true);
        }

        if(mainVideosGetter != null){
            mainVideosGetter.cancel(true);
        }

        if(mainCartoonGetter != null){
            mainCartoonGetter.cancel(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Dismisses progress if it is still showing when the fragment resumes.
        super.onResume();
        if (progress != null &&
                progress.isShowing()) {
            progress.dismiss();
        }
    }

    public static int returnRiotIdToChampId(String _champ_riotId){
        int _riotId = 0;

        return _riotId;
    }

    /**
     * Builds a display name from the build fields. When the model already starts with the
     * manufacturer (case-sensitive), only the capitalized model is returned. Otherwise the result
     * is the capitalized manufacturer, a space and the unchanged model: manufacturer abc with
     * model Q1 gives Abc Q1.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases the first letter of each word, where a word starts at the beginning or after
     * whitespace. A non-letter before the first letter keeps the flag set, so 1a b becomes 1A B.
     * Null or empty input is returned unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

    /**
     * Fetches news and fills newsList with NewsObject items. When any arrive, it rebuilds
     * lolNewsInfo with the image list. On a network failure the reply is an empty string, which
     * fails to parse, and a toast appears while the fragment is added.
     */
    public class phpGetMainNewsApiInfo extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // newsList is replaced before the request, so anything that reads it during the
            // request sees an empty list.
            newsList = new ArrayList<>();
            newsList.clear();

        }

        @Override
        protected String doInBackground(String... params) {
            // The request goes to a fixed news endpoint. Only the category text is URL-encoded
            // through Encodings.getURLEncode.
            String insertURL = "http://www.myfocus.co.kr/API/basic-api.php?apikey=YOUR_API_KEY&cate=IT/"+ Encodings.getURLEncode("과학")+"&q=lol&num=5";
            String result = "";

            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(insertURL);
                urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setDefaultUseCaches(true);
                urlConnection.setDoInput(true);
                // doOutput with POST sends the empty body written below. The reply is read as
                // EUC-KR, and its lines are joined without line breaks.
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("content-type", "application/x-www-form-urlencoded ");

                StringBuffer buffer = new StringBuffer();

                PrintWriter pw = new PrintWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));

                pw.write(buffer.toString());
                pw.flush();

                // 응답을 읽는다.
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "EUC-KR"));
                StringBuilder sb = new StringBuilder();

                String line = null;

                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                result = sb.toString();
            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Parsing and rebuilding run only while the fragment is added, because the rebuild and
            // the toast need it attached.
            if (isAdded()) {
                try {
                    // The data array is parsed twice, once to test its length and once to loop
                    // over it.
                    if (new JSONObject(result).getJSONArray("data").length() > 0) {
                        JSONArray jsonArray = new JSONObject(result).getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            NewsObject object = new NewsObject();

                            JSONObject jsonResult1 = jsonArray.getJSONObject(i);

                            // -- title : 현재 뉴스의 제목
                            // -- url : 현재 뉴스의 링크
                            // -- time : 현재 뉴스가 기사화 된 시간
                            // -- description : 현재 뉴스의 설명글
                            object.setTitle(jsonResult1.getString("title"));
                            object.setUrl(jsonResult1.getString("url"));
                            object.setWriter(jsonResult1.getString("writer"));
                            object.setTime(jsonResult1.getString("time"));
                            object.setMedia(jsonResult1.getString("media"));
                            object.setDescription(jsonResult1.getString("description"));
                            object.setImage(jsonResult1.getString("image"));

                            newsList.add(object);

                        }

                        if (newsList.size() > 0) {
                            lolNewsInfo.setVisibility(View.VISIBLE);

                            lolNewsInfo.removeAllViewsInLayout();
                            lolNewsInfo.addView(getLolNewsInfoImgList(mContext));
                        }



                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "일시적인 오류입니다...! 새로고침 해주세요.", Toast.LENGTH_SHORT).show();
                }
            }


        }
    }

    /**
     * Fetches the rank statistics, fills the four top champion lists and their value lists, then
     * rebuilds lolStatSummary through getRankHelperLayout.
     */
    private class getTopWinrateChamp extends AsyncTask<String, Integer, String> {
        String insertURL = "";
        int boardNo = 0;
        Intent intent;

        @Override
        protected void onPreExecute() {
            // The URL is set in onPreExecute on the main thread, before doInBackground reads it.
            insertURL = "http://lolstats.example/loldb/php_rankhelper_champ_ver3.php";

            // Each list is replaced with a fresh one, so results from an earlier run are not mixed
            // in.
            topWinRateChamp = new ArrayList<>();
            topKdaChamp = new ArrayList<>();
            topPickRateChamp = new ArrayList<>();
            topBanRateChamp = new ArrayList<>();

            topWinRateStrList = new ArrayList<>();
            topKdaStrList = new ArrayList<>();
            topPickRateStrList = new ArrayList<>();
            topBanRateStrList = new ArrayList<>();

            topWinRateChamp.clear();
            topKdaChamp.clear();
            topPickRateChamp.clear();
            topBanRateChamp.clear();

            topWinRateStrList.clear();
            topKdaStrList.clear();
            topPickRateStrList.clear();
            topBanRateStrList.clear();


        }

        @Override
        protected String doInBackground(String... strings) {
            String result = "";

            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(insertURL);
                urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setDefaultUseCaches(true);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("content-type", "application/x-www-form-urlencoded ");

                StringBuffer buffer = new StringBuffer();

                // This request and its reply use the platform default charset, not the UTF-8 and
                // EUC-KR pair the other tasks use.
                PrintWriter pw = new PrintWriter(new OutputStreamWriter(urlConnection.getOutputStream()));

                pw.write(buffer.toString());
                pw.flush();

                // 응답을 읽는다.
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();

                String line = null;

                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                result = sb.toString();
            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }

            return result;
        }

        @Override protected void onPostExecute(String result) {
            try {
                JSONObject jsonResult = new JSONObject(result);
                // The arrays are read in the order win, kda, pick, ban. getJSONArray throws for a
                // missing key, which jumps to the catch. Arrays parsed before that stay filled,
                // but lolStatSummary is not rebuilt.
                JSONArray jsonArray1 = jsonResult.getJSONArray("results_win");

                if (jsonArray1.length() > 0){
                    for (int i = 0; i < jsonArray1.length(); i++){
                        JSONObject jsonA = jsonArray1.getJSONObject(i);
                        // Every key read here must be present, since getString throws for a
                        // missing key and ends the whole parse.
                        String rankW = jsonA.getString("champid");
                        String rankWinR = jsonA.getString("winrate");
                        String no = jsonA.getString("no");
                        String inven_id = jsonA.getString("inven_id");
                        String champname_eng = jsonA.getString("champname_eng");
                        String lolwiki_id = jsonA.getString("lolwiki_id");


                        final ImageView champImage = new ImageView(mContext);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.weight = 1;
                        champImage.setLayoutParams(layoutParams);


                        String champImg_Url = "http://lolstats.example/face/" + champname_eng.replaceAll(" ", "") + ".png";

                        try {
                            RequestOptions requestOptions = new RequestOptions();
                            requestOptions.centerCrop();
                            requestOptions.placeholder(R.drawable.fassdk_ic_launcher);

                            Glide.with(mContext)
                                    .setDefaultRequestOptions(requestOptions)
                                    .load(champImg_Url)
                                    .into(champImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If starting the image load throws, the entry is skipped, and neither
                            // list receives it.
                            continue;
                        }

                        String champName = jsonA.getString("champname");

                        GameChampion champ = new GameChampion();
                        // The id is the server's champid, and lolwiki_id is the key into the local
                        // champion table.
                        champ.setId(rankW);
                        champ.setLolwiki_id(lolwiki_id);
                        topWinRateChamp.add(champ);

                        // The value list stays index-aligned with topWinRateChamp because both are
                        // appended together.
                        topWinRateStrList.add(rankWinR);

                    }
                }

                JSONArray jsonArray2 = jsonResult.getJSONArray("results_kda");

                if (jsonArray2.length() > 0){
                    for (int i = 0; i < jsonArray2.length(); i++){
                        JSONObject jsonA = jsonArray2.getJSONObject(i);
                        String rankK = jsonA.getString("champid");
                        String rankWinR = jsonA.getString("winrate");
                        String no = jsonA.getString("no");
                        String inven_id = jsonA.getString("inven_id");
                        String champname_eng = jsonA.getString("champname_eng");
                        String pickrate = jsonA.getString("pickrate");
                        String rankKDA = jsonA.getString("kda");
                        String banrate = jsonA.getString("banrate");
                        String lolwiki_id = jsonA.getString("lolwiki_id");


                        final ImageView champImage = new ImageView(mContext);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.weight = 1;
                        champImage.setLayoutParams(layoutParams);


                        String champImg_Url1 = "http://lolstats.example/face/" + champname_eng.replaceAll(" ", "") + ".png";

                        try {
                            RequestOptions requestOptions = new RequestOptions();
                            requestOptions.centerCrop();
                            requestOptions.placeholder(R.drawable.fassdk_ic_launcher);

                            Glide.with(mContext)
                                    .setDefaultRequestOptions(requestOptions)
                                    .load(champImg_Url1)
                                    .into(champImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }

                        String champName = jsonA.getString("champname");

                        GameChampion champ = new GameChampion();
                        champ.setId(rankK);
                        champ.setLolwiki_id(lolwiki_id);
                        topKdaChamp.add(champ);

                        // The KDA value goes into topKdaStrList at the champion's index.
                        topKdaStrList.add(rankKDA);

                    }
                }

                JSONArray jsonArray3 = jsonResult.getJSONArray("results_pick");

                if (jsonArray3.length() > 0){
                    for (int i = 0; i < jsonArray3.length(); i++){
                        JSONObject jsonA = jsonArray3.getJSONObject(i);
                        String rankPick = jsonA.getString("champid");
                        String rankWinR = jsonA.getString("winrate");
                        String no = jsonA.getString("no");
                        String inven_id = jsonA.getString("inven_id");
                        String champname_eng = jsonA.getString("champname_eng");
                        String pickrate = jsonA.getString("pickrate");
                        String rankKDA = jsonA.getString("kda");
                        String banrate = jsonA.getString("banrate");
                        String lolwiki_id = jsonA.getString("lolwiki_id");


                        final ImageView champImage = new ImageView(mContext);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.weight = 1;
                        champImage.setLayoutParams(layoutParams);


                        String champImg_Url2 = "http://lolstats.example/face/" + champname_eng.replaceAll(" ", "") + ".png";

                        try {
                            RequestOptions requestOptions = new RequestOptions();
                            requestOptions.centerCrop();
                            requestOptions.placeholder(R.drawable.fassdk_ic_launcher);

                            Glide.with(mContext)
                                    .setDefaultRequestOptions(requestOptions)
                                    .load(champImg_Url2)
                                    .into(champImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }

                        String champName = jsonA.getString("champname");

                        GameChampion champ = new GameChampion();
                        champ.setId(rankPick);
                        champ.setLolwiki_id(lolwiki_id);
                        topPickRateChamp.add(champ);

                        // The pick rate value stays in step with topPickRateChamp.
                        topPickRateStrList.add(pickrate);

                    }
                }

                JSONArray jsonArray4 = jsonResult.getJSONArray("results_ban");

                if (jsonArray4.length() > 0){
                    for (int i = 0; i < jsonArray4.length(); i++){
                        JSONObject jsonA = jsonArray4.getJSONObject(i);
                        String rankBan = jsonA.getString("champid");
                        String rankWinR = jsonA.getString("winrate");
                        String no = jsonA.getString("no");
                        String inven_id = jsonA.getString("inven_id");
                        String champname_eng = jsonA.getString("champname_eng");
                        String pickrate = jsonA.getString("pickrate");
                        String rankKDA = jsonA.getString("kda");
                        String banrate = jsonA.getString("banrate");
                        String lolwiki_id = jsonA.getString("lolwiki_id");


                        final ImageView champImage = new ImageView(mContext);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.weight = 1;
                        champImage.setLayoutParams(layoutParams);


                        String champImg_Url3 = "http://lolstats.example/face/" + champname_eng.replaceAll(" ", "") + ".png";

                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.centerCrop();
                        requestOptions.placeholder(R.drawable.fassdk_ic_launcher);

                        Glide.with(mContext)
                                .setDefaultRequestOptions(requestOptions)
                                .load(champImg_Url3)
                                .into(champImage);

                        String champName = jsonA.getString("champname");

                        GameChampion champ = new GameChampion();
                        champ.setId(rankBan);
                        champ.setLolwiki_id(lolwiki_id);
                        topBanRateChamp.add(champ);

                        // The ban rate value stays in step with topBanRateChamp.
                        topBanRateStrList.add(banrate);

                    }
                }



                // removeAllViewsInLayout clears the children without requesting a layout pass. The
                // addView that follows requests one.
                lolStatSummary.removeAllViewsInLayout();
                lolStatSummary.addView(getRankHelperLayout(mContext));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches the main ad description and rebuilds MainAdView with getMainAdInfo. The ad fields
     * are cleared before the request, so after a failed request they stay empty.
     */
    public class phpGetMainAdInfo extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ad_img = "";
            ad_link = "";
            ad_type = "";
            description = "";
        }

        protected String doInBackground(String... strings) {
            String sendMsg;
            sendMsg = "";

            try {
                String str;
                URL url = new URL("http://gameguide.example/mainad/getMainAdInfo.php");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.setDefaultUseCaches(true);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("content-type", "application/x-www-form-urlencoded ");

                StringBuffer buffer = new StringBuffer();

                PrintWriter PWOut = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));

                PWOut.write(buffer.toString());
                PWOut.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "EUC-KR"));

                StringBuilder builder = new StringBuilder();
                while ((str = reader.readLine()) != null) {
                    builder.append(str);
                }
                sendMsg = builder.toString();

            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }
            return sendMsg;
        }

        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                JSONObject obj = new JSONObject(response);

                ad_img = obj.getString("ad_img");
                ad_link = obj.getString("ad_link");
                // The JSON key type fills ad_type, which getMainAdInfo compares with the strings 0
                // and 1.
                ad_type = obj.getString("type");

                MainAdView.removeAllViewsInLayout();
                MainAdView.addView(getMainAdInfo(mContext));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches login videos into the six mainLoginVideo lists, then rebuilds LoginMovie with
     * getLoginVideo. The lists are replaced before the request and again when the reply has
     * results, so an empty reply leaves them empty.
     */
    private class phpMainLoginVideosGetter extends AsyncTask<String,Integer,String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mainLoginVideoTitleList = new ArrayList<>();
            mainLoginVideoTitleList.clear();
            mainLoginVideoIdList = new ArrayList<>();
            mainLoginVideoIdList.clear();
            mainLoginVideoUserList = new ArrayList<>();
            mainLoginVideoUserList.clear();
            mainLoginVideoReplyList = new ArrayList<>();
            mainLoginVideoReplyList.clear();
            mainLoginVideoUrlList = new ArrayList<>();
            mainLoginVideoUrlList.clear();
            mainLoginVideoDateList = new ArrayList<>();
            mainLoginVideoDateList.clear();
        }
        @Override
        protected String doInBackground(String... Strings) {
            String sendMsg;
            sendMsg = "";
            String str;
            URL url =null;
            try{
                url = new URL("http://gameguide.example/freeboard/getMainLoginVideos.php");
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                conn.setDefaultUseCaches(true);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("content-type","application/x-www-form-urlencoded ");

                StringBuffer buffer = new StringBuffer();
                PrintWriter PWOut = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(),"UTF-8"));
                PWOut.write(buffer.toString());
                PWOut.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"EUC-KR"));
                StringBuilder builder = new StringBuilder();
                while((str=reader.readLine())!=null){
                    builder.append(str);
                }
                sendMsg = builder.toString();
            } catch (Exception e){
                Log.e("Fail 1",e.toString());
            }
            return sendMsg;
        }

        protected void onPostExecute(String response) {
            try {
                JSONObject object = new JSONObject(response);
                JSONArray array = object.getJSONArray("results");

                if (array.length() > 0) {

                    mainLoginVideoTitleList = new ArrayList<>();
                    mainLoginVideoTitleList.clear();
                    mainLoginVideoIdList = new ArrayList<>();
                    mainLoginVideoIdList.clear();
                    mainLoginVideoUserList = new ArrayList<>();
                    mainLoginVideoUserList.clear();
                    mainLoginVideoReplyList = new ArrayList<>();
                    mainLoginVideoReplyList.clear();
                    mainLoginVideoUrlList = new ArrayList<>();
                    mainLoginVideoUrlList.clear();
                    mainLoginVideoDateList = new ArrayList<>();
                    mainLoginVideoDateList.clear();

                    JSONArray joj = object.getJSONArray("results");
                    for (int i = 0; i < joj.length(); i++) {
                        JSONObject jo = joj.getJSONObject(i);
                        String urlString = jo.getString("youtube_url");
                        // Strip the known YouTube URL forms down to the video id (literal matches)
                        String youtubeId = urlString.replace("http://m.youtube.com/watch?v=", "")
                                .replace("https://m.youtube.com/watch?v=", "")
                                .replace("http://m.youtube.com/watch?v=", "")
                                .replace("https://youtu.be/", "")
                                .replace("http://youtu.be/", "")
                                .replace("http://www.youtube.com/watch?v=", "")
                                .replace("http://www.youtube.com/embed/", "")
                                .replace("https://www.youtube.com/embed/", "")
                                .replace("https://www.youtube.com/watch?v=", "")
                                .replace("&feature=youtu.be", "")
                                .replace("&feature=player_embedded", "")
                                .replaceAll("[&?]list=[^&]*", "")
                                .replaceAll("[&?]t=[^&]*", "")
                                .replace("http://www.youtube.com/watch?feature=player_embedded&v=", "")
                                .replace("https://www.youtube.com/watch?feature=player_embedded&v=", "");
                        // Example: a short link with a t parameter, written as its prefix plus
                        // abc123?t=30, loses the prefix and then ?t=30, leaving abc123. The
                        // thumbnail URL is built from that id.
                        String image = "http://img.youtube.com/vi/" + youtubeId + "/0.jpg";
                        // The marker test runs on the built URL. A matching entry is stored as the
                        // bare marker, and the builders show the bundled drawable for it.
                        if (image.contains("minebee")) {
                            image = "minebee";
                        }
                        // All six lists are appended together, which keeps them index-aligned.
                        mainLoginVideoTitleList.add(jo.getString("post_title"));
                        mainLoginVideoIdList.add(jo.getString("post_seq"));
                        mainLoginVideoReplyList.add(jo.getString("reply_cnt"));
                        mainLoginVideoUrlList.add(image);
                        mainLoginVideoUserList.add(jo.getString("nickname"));
                        mainLoginVideoDateList.add(jo.getString("post_date"));
                    }
                }

                // The section is rebuilt after any reply that parses, even one with no results,
                // using whatever the lists hold.
                LoginMovie.removeAllViewsInLayout();
                LoginMovie.addView(getLoginVideo(mContext));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches cartoon posts, builds each image URL from the date stamp in its file name, and
     * rebuilds Cartoon through getCartoonGallery.
     */
    private class phpMainCartoonGetter extends AsyncTask<String,Integer,String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mainCartoonTitleList = new ArrayList<>();
            mainCartoonTitleList.clear();
            mainCartoonIdList = new ArrayList<>();
            mainCartoonIdList.clear();
            mainCartoonUserList = new ArrayList<>();
            mainCartoonUserList.clear();
            mainCartoonReplyList = new ArrayList<>();
            mainCartoonReplyList.clear();
            mainCartoonUrlList = new ArrayList<>();
            mainCartoonUrlList.clear();
            mainCartoonDateList = new ArrayList<>();
            mainCartoonDateList.clear();
        }
        @Override
        protected String doInBackground(String... Strings) {
            String sendMsg;
            sendMsg = "";
            String str;
            URL url =null;
            try{
                url = new URL("http://gameguide.example/freeboard/getMainCartoons.php");
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                conn.setDefaultUseCaches(true);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("content-type","application/x-www-form-urlencoded ");

                StringBuffer buffer = new StringBuffer();
                PrintWriter PWOut = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(),"UTF-8"));
                PWOut.write(buffer.toString());
                PWOut.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"EUC-KR"));
                StringBuilder builder = new StringBuilder();
                while((str=reader.readLine())!=null){
                    builder.append(str);
                }
                sendMsg = builder.toString();

            } catch (Exception e){
                Log.e("Fail 1",e.toString());
            }
            return sendMsg;
        }

        protected void onPostExecute(String response) {
            try {
                JSONObject obj = new JSONObject(response);
                JSONArray arr = obj.getJSONArray("results");
                if (arr.length() > 0) {

                    mainCartoonTitleList = new ArrayList<>();
                    mainCartoonTitleList.clear();
                    mainCartoonIdList = new ArrayList<>();
                    mainCartoonIdList.clear();
                    mainCartoonUserList = new ArrayList<>();
                    mainCartoonUserList.clear();
                    mainCartoonReplyList = new ArrayList<>();
                    mainCartoonReplyList.clear();
                    mainCartoonUrlList = new ArrayList<>();
                    mainCartoonUrlList.clear();
                    mainCartoonDateList = new ArrayList<>();
                    mainCartoonDateList.clear();

                    JSONObject object = new JSONObject(response);

                    JSONArray joj = object.getJSONArray("results");
                    for (int i = 0; i < joj.length(); i++) {
                        JSONObject jo = joj.getJSONObject(i);

                        String a = jo.getString("doodlr_urls");
                        // Only the first of the slash-separated names is used. Its third
                        // underscore-separated field carries the date stamp, so the name needs at
                        // least three such parts.
                        String[] ar = a.split("/");
                        String[] arrow = ar[0].split("_");
                        String year = "", month = "", day = "";
                        // The file name holds either a four-digit or a two-digit year
                        if (arrow[2].substring(0, 2).equals("20")) {
                            // A YYYYMMDD stamp is read at characters 0–4, 4–6 and 6–8. The other
                            // branch reads YYMMDD at 0–2, 2–4 and 4–6 and prefixes 20. Either way
                            // the folder becomes YYYY_MM_DD. A field shorter than these indexes
                            // throws and ends the parse.
                            year = arrow[2].substring(0, 4);
                            month = arrow[2].substring(4, 6);
                            day = arrow[2].substring(6, 8);
                        } else {
                            year = "20" + arrow[2].substring(0, 2);
                            month = arrow[2].substring(2, 4);
                            day = arrow[2].substring(4, 6);
                        }
                        String date = year + "_" + month + "_" + day;
                        String url = "http://gameguide.example/freeboard/uploads/doodlr/" + date + "/" + ar[0];

                        mainCartoonUrlList.add(url);
                        mainCartoonTitleList.add(jo.getString("post_title"));
                        mainCartoonIdList.add(jo.getString("post_seq"));
                        mainCartoonReplyList.add(jo.getString("reply_cnt"));
                        mainCartoonUserList.add(jo.getString("nickname"));
                        mainCartoonDateList.add(jo.getString("post_date"));
                    }
                }
                // The section is rebuilt after any parse that succeeds, even an empty one.
                // getCartoonGallery needs two entries, and with fewer the catch below leaves
                // Cartoon empty.
                Cartoon.removeAllViewsInLayout();
                Cartoon.addView(getCartoonGallery(mContext));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Registers a push id with the server. The body carries reg_id from the first execute
     * argument, the app version and this device's ANDROID_ID. The reply is read and discarded.
     */
    public class phpInsertPushId extends AsyncTask<String, Void, String>{
        /**
         * The field initializer runs at construction and calls getActivity, so the task must be
         * created while the fragment is attached.
         */
        String androidID = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String sendMsg;
            sendMsg = "";
            String str;
            try {
                URL url = new URL("http://gameguide.example/push/insert_pushid.php");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDefaultUseCaches(true);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("content-type", "application/x-www-form-urlencoded ");

                // strings[0] must be supplied. Without an argument the index access throws before
                // the output stream opens, the catch logs it and nothing is sent.
                StringBuffer buffer = new StringBuffer().append("reg_id").append("=").append(strings[0]).append("&").append("user_ver").append("=").append(getVersionName(mContext)).append("&").append("android_id").append("=").append(androidID);

                PrintWriter PWOut = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                PWOut.write(buffer.toString());
                PWOut.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "EUC-KR"));
                StringBuilder builder = new StringBuilder();
                while ((str = reader.readLine()) != null) {
                    builder.append(str);
                }
                sendMsg = builder.toString();
            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }
            return sendMsg;
        }

        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    /**
     * Sends one registration value as regID, taken from the first execute argument, followed by a
     * trailing ampersand. The reply is ignored.
     */
    public class phpKeyInsert extends AsyncTask<String, Void, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String sendMsg;
            sendMsg = "";
            String str;
            try {
                URL url = new URL("http://gameguide.example/insert_registration.php");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDefaultUseCaches(true);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("content-type", "application/x-www-form-urlencoded ");

                StringBuffer buffer = new StringBuffer().append("regID").append("=").append(strings[0]).append("&");

                PrintWriter PWOut = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                PWOut.write(buffer.toString());
                PWOut.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "EUC-KR"));
                StringBuilder builder = new StringBuilder();
                while ((str = reader.readLine()) != null) {
                    builder.append(str);
                }
                sendMsg = builder.toString();
            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }
            return sendMsg;
        }

        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }
  /**
   * Loads up to three posts from the endpoint passed to execute and rebuilds MenuPostList through
   * getMenuFreeBoardPostList.
   */
  private class phpMenuBoardPostGetter extends AsyncTask<String, Integer,String> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      postTitleList = new ArrayList<String>();
      postTitleList.clear();
      postIdList = new ArrayList<String>();
      postIdList.clear();
      postReplyList = new ArrayList<String>();
      postReplyList.clear();
    }

    @Override
    protected String doInBackground(String... strings) {
      try{
        //HTTP POST 로 데이터를 전송할 URL 을 설정합니다.
        URL url = new URL(strings[0]);
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();

        conn.setDefaultUseCaches(true);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("content-type", "application/x-www-form-urlencoded ");

        //HTTP Request 메세지 본문에 포함되어 전송되기 때문
        StringBuffer buffer = new StringBuffer();

        //OutputStream 을 POST 로 데이터를 넘겨주겠다는 의미
        PrintWriter outStream = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(),
                "UTF-8"));

        //OutputStream 으로 POST 데이터를 넘겨줍니다.
        outStream.write(buffer.toString());
        outStream.flush();

        //Json 응답 값을 가져오기 위한 부분
        BufferedReader streamReader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"EUC-KR"));
        //Json 응답 값을 저장하기 위한 부분
        StringBuilder builder = new StringBuilder();

        String inputStr;
        while((inputStr = streamReader.readLine()) != null)
          builder.append(inputStr);

        return builder.toString(); //PostExecute() 로 result 값 반환
      } catch (Exception e){
        Log.e("Fail 1", e.toString());
      }
      // Any failure returns an empty string, which the JSON parse below rejects.
      return "";
    }

    @Override
    protected void onPostExecute(String result) {
      try {
        //JSON 으로 파싱된 데이터를 각각의 변수에 저장한다.

        //Android 에서 Json 처리를 알아서 해주는 부분
        JSONObject totalJsonData = new JSONObject(result);
        if(totalJsonData.getJSONArray("results").length() > 0) {
          postTitleList = new ArrayList<String>();
          postTitleList.clear();
          postIdList = new ArrayList<String>();
          postIdList.clear();
          postReplyList = new ArrayList<String>();
          postReplyList.clear();

          JSONArray array = totalJsonData.getJSONArray("results");
          // at most the first three posts are shown
          for (int i = 0; i < Math.min(3, array.length()); i++) {
            JSONObject obj = array.getJSONObject(i);
            postTitleList.add(obj.getString("post_title"));
            postIdList.add(obj.getString("post_seq"));
            postReplyList.add(obj.getString("reply_cnt"));
          }
        }
        // The list is rebuilt even after an empty result. With fewer than three posts the builder
        // throws, and MenuPostList stays empty.
        MenuPostList.removeAllViewsInLayout();
        MenuPostList.addView(getMenuFreeBoardPostList(mContext));

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  /**
   * Loads amateur league posts and rebuilds amaLeagueInfo only when at least one post arrived.
   * Otherwise the section keeps its earlier content.
   */
  private class phpAmaLeagueInfoPostGetter extends AsyncTask<String, Integer,String> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // The lists are replaced before the request and only appended to afterwards.
      amaLeaguePostTitleList = new ArrayList<String>();
      amaLeaguePostIdList = new ArrayList<String>();
      amaLeaguePostReplyList = new ArrayList<String>();
    }

    @Override
    protected String doInBackground(String... strings) {
      try{

        //HTTP POST 로 데이터를 전송할 URL 을 설정합니다.
        URL url = new URL("http://wikiserver.example/freeboard/getAmaLeagueInfo.php");
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();

        conn.setDefaultUseCaches(true);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("content-type", "application/x-www-form-urlencoded ");

        //HTTP Request 메세지 본문에 포함되어 전송되기 때문
        StringBuffer buffer = new StringBuffer();

        //OutputStream 을 POST 로 데이터를 넘겨주겠다는 의미
        PrintWriter outStream = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(),
                "UTF-8"));

        //OutputStream 으로 POST 데이터를 넘겨줍니다.
        outStream.write(buffer.toString());
        outStream.flush();

        //Json 응답 값을 가져오기 위한 부분
        BufferedReader streamReader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"EUC-KR"));

        //Json 응답 값을 저장하기 위한 부분
        StringBuilder builder = new StringBuilder();

        String inputStr;
        while((inputStr = streamReader.readLine()) != null)
          builder.append(inputStr);

        return builder.toString(); //PostExecute() 로 result 값 반환
      } catch (Exception e){
        Log.e("Fail 1", e.toString());
      }
      return "";
    }

    @Override
    protected void onPostExecute(String result) {
      try {
        //JSON 으로 파싱된 데이터를 각각의 변수에 저장한다.

        //Android 에서 Json 처리를 알아서 해주는 부분
        JSONObject totalJsonData = new JSONObject(result);
        if(totalJsonData.getJSONArray("results").length() > 0) {

          JSONArray array = totalJsonData.getJSONArray("results");

          // Every received post is kept, though the builder shows only two.
          for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            amaLeaguePostTitleList.add(obj.getString("post_title"));
            amaLeaguePostIdList.add(obj.getString("post_seq"));
            amaLeaguePostReplyList.add(obj.getString("reply_cnt"));
          }
        }

        if(amaLeaguePostTitleList.size() > 0) {
          amaLeagueInfo.removeAllViewsInLayout();
          amaLeagueInfo.addView(getAmaLeagueInfoList(mContext));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Loads all videos in one request, splits them by v_type into the official lists and the user
   * lists, and rebuilds both IssueVideo and LolVideo.
   */
  private class phpMainVideosGetter extends AsyncTask<String, Integer,String> {



    @Override
    protected void onPreExecute() {
      super.onPreExecute();

      mainVideoTitleList = new ArrayList<String>();
      mainVideoTitleList.clear();
      mainVideoIdList = new ArrayList<String>();
      mainVideoIdList.clear();
      mainVideoUserList = new ArrayList<String>();
      mainVideoUserList.clear();
      mainVideoReplyList = new ArrayList<String>();
      mainVideoReplyList.clear();
      mainVideoUrlList = new ArrayList<String>();
      mainVideoUrlList.clear();
      mainVideoDateList = new ArrayList<String>();
      mainVideoDateList.clear();
      mainVideoTypeList = new ArrayList<String>();
      mainVideoTypeList.clear();

      mainIssueVideoTitleList = new ArrayList<String>();
      mainIssueVideoTitleList.clear();
      mainIssueVideoIdList = new ArrayList<String>();
      mainIssueVideoIdList.clear();
      mainIssueVideoUserList = new ArrayList<String>();
      mainIssueVideoUserList.clear();
      mainIssueVideoReplyList = new ArrayList<String>();
      mainIssueVideoReplyList.clear();
      mainIssueVideoUrlList = new ArrayList<String>();
      mainIssueVideoUrlList.clear();
      mainIssueVideoY_codeList = new ArrayList<String>();
      mainIssueVideoY_codeList.clear();
      mainIssueVideoDateList = new ArrayList<String>();
      mainIssueVideoDateList.clear();
      mainIssueVideoTypeList = new ArrayList<String>();
      mainIssueVideoTypeList.clear();
    }

    @Override
    protected String doInBackground(String... strings) {
      try{

        //HTTP POST 로 데이터를 전송할 URL 을 설정합니다.
        URL url = new URL("http://wikiserver.example/freeboard/getMainVideos_official.php");
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();

        conn.setDefaultUseCaches(true);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("content-type", "application/x-www-form-urlencoded ");

        //HTTP Request 메세지 본문에 포함되어 전송되기 때문
        StringBuffer buffer = new StringBuffer();

        //OutputStream 을 POST 로 데이터를 넘겨주겠다는 의미
        PrintWriter outStream = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(),
                "UTF-8"));

        //OutputStream 으로 POST 데이터를 넘겨줍니다.
        outStream.write(buffer.toString());
        outStream.flush();

        //Json 응답 값을 가져오기 위한 부분
        BufferedReader streamReader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"EUC-KR"));

        //Json 응답 값을 저장하기 위한 부분
        StringBuilder builder = new StringBuilder();

        String inputStr;
        while((inputStr = streamReader.readLine()) != null)
          builder.append(inputStr);

        return builder.toString(); //PostExecute() 로 result 값 반환
      } catch (Exception e){
        Log.e("Fail 1", e.toString());
      }
      return "";
    }

    @Override
    protected void onPostExecute(String result) {
      try {
        //JSON 으로 파싱된 데이터를 각각의 변수에 저장한다.

        //Android 에서 Json 처리를 알아서 해주는 부분
        JSONObject totalJsonData = new JSONObject(result);
        if(totalJsonData.getJSONArray("results").length() > 0) {

          mainVideoTitleList = new ArrayList<String>();
          mainVideoTitleList.clear();
          mainVideoIdList = new ArrayList<String>();
          mainVideoIdList.clear();
          mainVideoUserList = new ArrayList<String>();
          mainVideoUserList.clear();
          mainVideoReplyList = new ArrayList<String>();
          mainVideoReplyList.clear();
          mainVideoUrlList = new ArrayList<String>();
          mainVideoUrlList.clear();
          mainVideoDateList = new ArrayList<String>();
          mainVideoDateList.clear();
          mainVideoTypeList = new ArrayList<String>();
          mainVideoTypeList.clear();

          mainIssueVideoTitleList = new ArrayList<String>();
          mainIssueVideoTitleList.clear();
          mainIssueVideoIdList = new ArrayList<String>();
          mainIssueVideoIdList.clear();
          mainIssueVideoUserList = new ArrayList<String>();
          mainIssueVideoUserList.clear();
          mainIssueVideoReplyList = new ArrayList<String>();
          mainIssueVideoReplyList.clear();
          mainIssueVideoUrlList = new ArrayList<String>();
          mainIssueVideoUrlList.clear();
          mainIssueVideoY_codeList = new ArrayList<String>();
          mainIssueVideoY_codeList.clear();
          mainIssueVideoDateList = new ArrayList<String>();
          mainIssueVideoDateList.clear();
          mainIssueVideoTypeList = new ArrayList<String>();
          mainIssueVideoTypeList.clear();

          JSONArray array = totalJsonData.getJSONArray("results");
          for(int i = 0; i < array.length(); i++){
            JSONObject obj = array.getJSONObject(i);
            // strip the known YouTube link forms down to the video id
            String video_url = obj.getString("youtube_url");
            // Strips the known link prefixes and parameters down to the video id. The replaceAll
            // patterns contain no question mark, so they match their own text, except that each
            // dot also matches any character. The two [&?] patterns remove list and t parameters
            // up to the next ampersand.
            video_url = video_url.replace("http://m.youtube.com/watch?v=","");
            video_url = video_url.replace("https://m.youtube.com/watch?v=","");
            video_url = video_url.replace("http://m.youtube.com/watch?v=","");
            video_url = video_url.replaceAll("https://youtu.be/","");
            video_url = video_url.replaceAll("http://youtu.be/","");
            video_url = video_url.replace("http://www.youtube.com/watch?v=","");
            video_url = video_url.replaceAll("http://www.youtube.com/embed/","");
            video_url = video_url.replaceAll("https://www.youtube.com/embed/","");
            video_url = video_url.replace("https://www.youtube.com/watch?v=","");
            video_url = video_url.replaceAll("&feature=youtu.be","");
            video_url = video_url.replaceAll("&feature=player_embedded","");
            video_url = video_url.replaceAll("[&?]list=[^&]*","");
            video_url = video_url.replaceAll("[&?]t=[^&]*","");
            video_url = video_url.replace("http://www.youtube.com/watch?feature=player_embedded&v=","");
            video_url = video_url.replace("https://www.youtube.com/watch?feature=player_embedded&v=","");

            String videoUrl = "http://img.youtube.com/vi/"+video_url+"/0.jpg";
            // An entry containing the marker is stored as the bare marker string.
            if(videoUrl.contains("minebee"))
              videoUrl = "minebee";

            // v_type precast or official, in any letter case, goes to the official lists together
            // with the unmodified link. Every other type goes to the user lists.
            if(obj.getString("v_type").equalsIgnoreCase("precast") || obj.getString("v_type").equalsIgnoreCase("official")){
              mainIssueVideoTitleList.add(obj.getString("post_title"));
              mainIssueVideoIdList.add(obj.getString("post_seq"));
              mainIssueVideoReplyList.add(obj.getString("reply_cnt"));
              mainIssueVideoUrlList.add(videoUrl);
              mainIssueVideoY_codeList.add(obj.getString("youtube_url"));
              mainIssueVideoUserList.add(obj.getString("nickname"));
              mainIssueVideoDateList.add(obj.getString("post_date"));
              mainIssueVideoTypeList.add(obj.getString("v_type"));

            }else{
              mainVideoTitleList.add(obj.getString("post_title"));
              mainVideoIdList.add(obj.getString("post_seq"));
              mainVideoReplyList.add(obj.getString("reply_cnt"));
              mainVideoUrlList.add(videoUrl);

              mainVideoUserList.add(obj.getString("nickname"));
              mainVideoDateList.add(obj.getString("post_date"));
              mainVideoTypeList.add(obj.getString("v_type"));
            }
          }
        }
        // Both sections are rebuilt even when the results array was empty. Each then shows only
        // its header, because onPreExecute already emptied the lists.
        IssueVideo.removeAllViewsInLayout();
        IssueVideo.addView(getIssueVideo(mContext));
        // LolVideo is cleared with removeAllViews, which also requests a layout pass, unlike the
        // other rebuilds.
        LolVideo.removeAllViews();
        LolVideo.addView(getLolVideo(mContext));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }


  /**
   * Loads the free rotation into lotationList and rebuilds LotationChampion through
   * getLotationChampion.
   */
  public class phpGetFreeLotation extends AsyncTask<String, Void, String>{

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      lotationList = new ArrayList<LotationChamp>();
      lotationList.clear();
    }

    @Override
    protected String doInBackground(String... strings) {
      try{

        //HTTP POST 로 데이터를 전송할 URL 을 설정합니다.
        URL url = new URL("http://champdb.example/loldb/freelotation_champdb.php");
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();

        conn.setDefaultUseCaches(true);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("content-type", "application/x-www-form-urlencoded ");

        //HTTP Request 메세지 본문에 포함되어 전송되기 때문
        StringBuffer buffer = new StringBuffer();

        //OutputStream 을 POST 로 데이터를 넘겨주겠다는 의미
        PrintWriter outStream = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(),
                "UTF-8"));

        //OutputStream 으로 POST 데이터를 넘겨줍니다.
        outStream.write(buffer.toString());
        outStream.flush();

        //Json 응답 값을 가져오기 위한 부분
        BufferedReader streamReader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"EUC-KR"));

        //Json 응답 값을 저장하기 위한 부분
        StringBuilder builder = new StringBuilder();

        String inputStr;
        while((inputStr = streamReader.readLine()) != null)
          builder.append(inputStr);

        return builder.toString(); //PostExecute() 로 result 값 반환
      } catch (Exception e){
        Log.e("Fail 1", e.toString());
      }
      return "";
    }

    @Override
    protected void onPostExecute(String result) {
      super.onPostExecute(result);

      try{
        JSONObject totalJsonData = new JSONObject(result);
        if(totalJsonData.getJSONArray("results").length() > 0) {
          lotationList = new ArrayList<>();
          lotationList.clear();
          JSONArray array = totalJsonData.getJSONArray("results");
          for(int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            LotationChamp la = new LotationChamp();
            String champId = obj.getString("champ_id");
            String lolwiki_id = obj.getString("lolwiki_id");
            la.setChampEngName(obj.getString("name_eng"));
            // champ_id fills both the champion id and the riot id. The rotation icon's click reads
            // the riot id.
            la.setChampId(champId);
            la.setLolwiki_id(lolwiki_id);
            la.setRiot_id(champId);
            lotationList.add(la);
          }
        }

        // The section is rebuilt even when the results are empty, and the builder then shows only
        // its title.
        LotationChampion.removeAllViewsInLayout();
        LotationChampion.addView(getLotationChampion(mContext));

      }catch (Exception e){
        e.printStackTrace();
      }
    }

  }
}
