package galtatia.ku.lmy.lol_wiki.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_Cartoon_Gallery;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_post;
import galtatia.ku.lmy.lol_wiki.fragment.champions.GameChampion;
import galtatia.ku.lmy.lol_wiki.param.BoardParam;
import java.util.ArrayList;

/**
 * Home screen fragment that stacks its sections into one vertical layout and starts the background
 * fetches that fill them.
 */
public class MenuHome extends Fragment {
	androidx.fragment.app.FragmentActivity getLifecycleActivity() { return getActivity(); } // androidx names it getActivity()

	private static int MAIN_MENU_NEWS = 1;
	private static int MAIN_MENU_RECENT = 2;
	private static int MAIN_MENU_SALE_INFO = 4;
	private static int MAIN_MENU_STATISTICS = 3;
	private static int MAIN_MENU_STATUS = 1;

	public static boolean isAlreadyMain;

	/**
	 * These lists are static, so their contents are shared by every instance and outlive a
	 * recreated fragment until something clears or refills them.
	 */
	public static ArrayList<LotationChamp> lotationList = new ArrayList<LotationChamp>();
	public static ArrayList<String> postTitleList = new ArrayList<String>();
	public static ArrayList<String> postIdList = new ArrayList<String>();
	public static ArrayList<String> postReplyList = new ArrayList<String>();
	public static ArrayList<Champion> pickRateList = new ArrayList<Champion>();
	public static ArrayList<Champion> banRateList = new ArrayList<Champion>();
	public static ArrayList<Champion> winRateList = new ArrayList<Champion>();

	public static ArrayList<String> fanartOriginList = new ArrayList<String>();
	public static ArrayList<String> fanartNoList = new ArrayList<String>();

	public static ArrayList<String> fanartUrlList = new ArrayList<String>();
	public static ArrayList<String> fanartDateList = new ArrayList<String>();

	public static ArrayList<String> amaLeaguePostTitleList = new ArrayList<String>();
	public static ArrayList<String> amaLeaguePostIdList = new ArrayList<String>();
	public static ArrayList<String> amaLeaguePostReplyList = new ArrayList<String>();

	public static ArrayList<String> mainVideoTitleList = new ArrayList<String>();
	public static ArrayList<String> mainVideoIdList = new ArrayList<String>();
	public static ArrayList<String> mainVideoUserList = new ArrayList<String>();
	public static ArrayList<String> mainVideoReplyList = new ArrayList<String>();
	public static ArrayList<String> mainVideoUrlList = new ArrayList<String>();
	public static ArrayList<String> mainVideoDateList = new ArrayList<String>();
	public static ArrayList<String> mainVideoTypeList = new ArrayList<String>();

	public static ArrayList<String> mainIssueVideoTitleList = new ArrayList<String>();
	public static ArrayList<String> mainIssueVideoIdList = new ArrayList<String>();
	public static ArrayList<String> mainIssueVideoUserList = new ArrayList<String>();
	public static ArrayList<String> mainIssueVideoReplyList = new ArrayList<String>();
	public static ArrayList<String> mainIssueVideoUrlList = new ArrayList<String>();
	public static ArrayList<String> mainIssueVideoY_codeList = new ArrayList<String>();
	public static ArrayList<String> mainIssueVideoDateList = new ArrayList<String>();
	public static ArrayList<String> mainIssueVideoTypeList = new ArrayList<String>();

	public static ArrayList<String> mainLoginVideoTitleList = new ArrayList<String>();
	public static ArrayList<String> mainLoginVideoIdList = new ArrayList<String>();
	public static ArrayList<String> mainLoginVideoUserList = new ArrayList<String>();
	public static ArrayList<String> mainLoginVideoReplyList = new ArrayList<String>();
	public static ArrayList<String> mainLoginVideoUrlList = new ArrayList<String>();
	public static ArrayList<String> mainLoginVideoDateList = new ArrayList<String>();

	public static ArrayList<String> mainCartoonTitleList = new ArrayList<String>();
	public static ArrayList<String> mainCartoonIdList = new ArrayList<String>();
	public static ArrayList<String> mainCartoonUserList = new ArrayList<String>();
	public static ArrayList<String> mainCartoonReplyList = new ArrayList<String>();
	public static ArrayList<String> mainCartoonUrlList = new ArrayList<String>();
	public static ArrayList<String> mainCartoonDateList = new ArrayList<String>();

	public static final String TOP_WIN_RATE = "http://stats.example/loldb/php_rankhelper_champ_ver3.php";
	public static final String amaLeagueInfoURL = "http://board.example/freeboard/getAmaLeagueInfo.php";

	View v;
	LinearLayout home_layout;

	RelativeLayout OppaLolTopMenu;// 상단 라올에서보여요 메뉴
	RelativeLayout OppaSearchIds;// 라올에서보여요 검색창
	RelativeLayout MenuButtons;// 싱단 버튼 아래 검색창 아래 네비게이션 버튼
	RelativeLayout MenuQuickBtns;
	RelativeLayout LolNewsQuickBtns;// 롤 뉴스 퀵 버튼
	RelativeLayout StatQuickBtns;// 통계 퀵 버튼

	RelativeLayout MenuPostList;// 퀵버튼 아래 메뉴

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

	static Context mContext;

	String ad_img;
	String ad_link;
	String ad_type;
	String description;

	String SearchIDs = "";
	ArrayList<String> currentSearchList = new ArrayList<String>();
	private InputMethodManager imm;

	getTopWinrateChamp topWinrateChamp;
	phpInsertPushId insertPushId;
	phpGetFreeLotation getFreeLotation;
	phpAmaLeagueInfoPostGetter getAmaLeagueInfo;
	phpMainVideosGetter mainVideosGetter;
	phpKeyInsert keyInsert;
	phpMainCartoonGetter mainCartoonGetter;

	public static String _regId;
	boolean isNoticeFromMain = true;

	TextView textTitleBar;
	ProgressDialog progress;
	SharedPreferences mPref;

	ArrayList<NewsObject> newsList;

	double rotationWidth = 0.0;
	double rotationHeight = 0.0;
	double rankHelperWidth = 0.0;
	double rankHelperHeight = 0.0;
	double fanArtWidth = 0.0;
	double fanArtHeight = 0.0;
	double lolMovieWidth = 0.0;
	double lolMovieHeight = 0.0;

	ArrayList<GameChampion> topWinRateChamp = new ArrayList<GameChampion>();
	ArrayList<String> topWinRateStrList = new ArrayList<String>();
	ArrayList<GameChampion> topKdaChamp = new ArrayList<GameChampion>();
	ArrayList<String> topKdaStrList = new ArrayList<String>();
	ArrayList<GameChampion> topPickRateChamp = new ArrayList<GameChampion>();
	ArrayList<String> topPickRateStrList = new ArrayList<String>();
	ArrayList<GameChampion> topBanRateChamp = new ArrayList<GameChampion>();
	ArrayList<String> topBanRateStrList = new ArrayList<String>();

	private double bottomBtnWidth = 0.0;
	private double bottomBtnHeight = 0.0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.menuhome, container, false);

		// Kept in a static field so code outside the view callbacks can reach it. It is the
		// inflating context, which later code casts to Activity.
		mContext = v.getContext();

		// This lifts all thread policy checks for the calling thread, so work such as network
		// access on that thread is not flagged.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}

		// The same ANDROID_ID is read twice. One copy goes to this class and one to BoardParam,
		// and later code reads it from either place.
		_regId = Settings.Secure.getString(getLifecycleActivity().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		BoardParam.BOARD_ANDROID_ID = Settings.Secure.getString(getLifecycleActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
		imm = (InputMethodManager) getLifecycleActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		home_layout = (LinearLayout) v.findViewById(R.id.home_layout);

		OppaLolTopMenu = getOppaLOLTopMenu(mContext);
		// A fixed id lets other views in home_layout position themselves relative to this menu.
		OppaLolTopMenu.setId(1001);
		OppaSearchIds = getOppaSearchIds(mContext);
		MenuButtons = getMenuButtons(mContext);

		MenuPostList = new RelativeLayout(mContext);

		lolStatSummary = getRankHelperLayout(mContext);
		MenuQuickBtns = getMenuQuickBtns(mContext);
		LolNewsQuickBtns = getNewsQuickButtons(mContext);
		StatQuickBtns = getStatQuickBtns(mContext);

		lolNewsInfo = new RelativeLayout(mContext);
		amaLeagueInfo = new RelativeLayout(mContext);

		BannerLolTCS = new RelativeLayout(mContext);
		LotationChampion = new RelativeLayout(mContext);
		MainAdView = new RelativeLayout(mContext);
		IssueVideo = new RelativeLayout(mContext);

		BannerLolDong = getBannerLolDong(mContext);
		LolVideo = new RelativeLayout(mContext);
		Cartoon = new RelativeLayout(mContext);

		int width = getResources().getDisplayMetrics().widthPixels;

		// The order of these addView calls is the order of the sections on screen, top to bottom.
		home_layout.addView(OppaLolTopMenu);
		home_layout.addView(OppaSearchIds);
		// The search bar is added so it has its place in the stack, but it stays hidden until
		// something makes it visible.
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

			// Each fetch is started in its own try block, so a failure while starting one does not
			// stop the rest from starting.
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
			// When offline, nothing is fetched. The sections keep whatever the static lists
			// already hold, or stay empty.
			Toast.makeText(mContext, "인터넷에 연결되지 않았습니다!", Toast.LENGTH_SHORT).show();
		}

		return v;
	}

	/**
	 * Builds the cartoon section: a header with a "more" link, then two rows read from the
	 * mainCartoon* lists.
	 */
	private RelativeLayout getCartoonGallery(Context context) {
		// 최상단 메인 layout
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);
		// The margins are set after setLayoutParams, but they still apply because the layout holds
		// this same params object.
		layoutParams.setMargins(convertPixelsToDp(10, context), convertPixelsToDp(0, context),
				convertPixelsToDp(10, context), convertPixelsToDp(0, context));

		RelativeLayout upperLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams upperParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		upperLayout.setLayoutParams(upperParams);
		// The BELOW rule on selectLayout depends on this id, so it must be set before that rule is
		// added.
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
		tryGallery_params.setMargins(convertPixelsToDp(0, context),
				convertPixelsToDp(0, context), convertPixelsToDp(0, context),
				convertPixelsToDp(18, context));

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
		cartoonMore_params.setMargins(convertPixelsToDp(0, context),
				convertPixelsToDp(0, context), convertPixelsToDp(18, context),
				convertPixelsToDp(0, context));

		// Opens the cartoon gallery board. The isCartoonGallery flag in the arguments tells that
		// fragment which mode to use.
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
		selectLayout_params.addRule(RelativeLayout.BELOW, upperLayout.getId());

		// Always builds exactly two rows. The mainCartoon title, user, date and url lists must
		// each hold at least two entries, or get(i) throws IndexOutOfBoundsException.
		for (int i = 0; i < 2; i++) {

			// The index is copied into a final variable so the click listener can capture it.
			final int k = i;

			// Each row has its own RelativeLayout. Because of that, ids 7771 to 7774 can repeat
			// across rows and the rules still find the views within the same row.
			RelativeLayout child_layout = new RelativeLayout(context);
			LinearLayout.LayoutParams child_params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			child_layout.setLayoutParams(child_params);
			child_params.setMargins(convertPixelsToDp(0, context),
					convertPixelsToDp(0, context), convertPixelsToDp(0, context),
					convertPixelsToDp(15, context));

			// /////////////////////////////sub 썸네일
			ImageView thumbnail = new ImageView(context);
			// The thumbnail size comes from lolMovieWidth and lolMovieHeight, with the fraction
			// dropped. If those fields are still 0.0, the thumbnail is 0 by 0 and does not show.
			RelativeLayout.LayoutParams thumbnail_params = new RelativeLayout.LayoutParams(
					(int) lolMovieWidth, (int) lolMovieHeight);
			thumbnail.setLayoutParams(thumbnail_params);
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
			// The titles may contain HTML markup, which is rendered as styled text rather than
			// shown raw.
			subject.setText(Html.fromHtml(mainCartoonTitleList.get(i)));
			subject_params.addRule(RelativeLayout.ALIGN_TOP, thumbnail.getId());
			subject_params.addRule(RelativeLayout.RIGHT_OF, thumbnail.getId());
			subject_params.setMargins(convertPixelsToDp(6, context),
					convertPixelsToDp(0, context), convertPixelsToDp(0, context),
					convertPixelsToDp(0, context));

			// //////////////////////////////작성자
			TextView date = new TextView(context);
			RelativeLayout.LayoutParams date_params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			date.setTextColor(Color.parseColor("#959595"));
			date.setLayoutParams(date_params);
			date.setId(7773);
			date.setText(Html.fromHtml(mainCartoonUserList.get(i)));

			// Chained ALIGN_LEFT and BELOW rules stack the text lines under the subject, all
			// starting at the subject's left edge, to the right of the thumbnail.
			date_params.addRule(RelativeLayout.ALIGN_LEFT, subject.getId());
			date_params.addRule(RelativeLayout.BELOW, subject.getId());
			date_params.setMargins(convertPixelsToDp(0, context),
					convertPixelsToDp(0, context), convertPixelsToDp(0, context),
					convertPixelsToDp(0, context));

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
			typeTxtView_params.setMargins(convertPixelsToDp(0, context),
					convertPixelsToDp(0, context), convertPixelsToDp(0, context),
					convertPixelsToDp(0, context));


			// The image load is skipped if the host activity is finishing. The cast requires
			// mContext to be an Activity.
			if (!((Activity) mContext).isFinishing()) {
				RequestOptions options = new RequestOptions();
				// Turning off both the disk and memory caches makes every build fetch the
				// thumbnails from the network again.
				options.diskCacheStrategy(DiskCacheStrategy.NONE);

				options.skipMemoryCache(true);

				// These options become the defaults for the whole request manager for this
				// context, not only for this load.
				Glide.with(mContext).setDefaultRequestOptions(options)
						.load(mainCartoonUrlList.get(i))
						.into(thumbnail);
			}

			child_layout.addView(thumbnail);
			child_layout.addView(subject);
			child_layout.addView(date);
			child_layout.addView(nickname);

			// A row click does two things: it swaps in the gallery fragment, then opens the post
			// screen on top of it.
			child_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Fragment newContent = null;
					newContent = new Freeboard_Cartoon_Gallery();
					Bundle bundle = new Bundle();
					bundle.putBoolean("isCartoonGallery", true);
					newContent.setArguments(bundle);

					switchFragment(newContent);

					Intent intent = new Intent(getLifecycleActivity(),
							Freeboard_post.class);
					// The post id and reply count are stored as strings and parsed here. A value
					// that is not numeric throws NumberFormatException when the row is tapped.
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
}
