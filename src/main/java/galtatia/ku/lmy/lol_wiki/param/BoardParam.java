/*
 * Holds the string constants naming the server endpoints, upload folders and web pages that the
 * board, champion, advertising, push and per-region features use, plus mutable static fields
 * holding current board-user values and ad unit identifiers. Most URLs are built by prefixing a
 * path with SERVER_NAME, so one host setting moves them all; a few absolute URLs point at a second
 * host instead. There are no methods. Other code reads these fields directly, and the non-final
 * ones act as shared process-wide state that must be assigned before readers rely on them.
 */
package galtatia.ku.lmy.lol_wiki.param;

import galtatia.ku.lmy.lol_wiki.util.Encodings;

/**
 * 게시판에서 이용하는 파라미터 수집
 */
public class BoardParam {
	
	/**
	 * This is only the bare host; SERVER_NAME adds the scheme. This field and SERVER_NAME are
	 * final and initialized from constant expressions, so javac inlines their values, and every
	 * path constant built from them, into the classes that read them. Changing the host therefore
	 * means recompiling those classes as well.
	 */
	public static final String SERVER_IP = "boardserver.example";

	public static final String APPLICATION_NAME = "DEMACIA";
	/**
	 * Written as Unicode escapes, which javac turns into characters before parsing, so the stored
	 * value is exactly those characters and needs no decoding at runtime.
	 */
	public static final String APPLICATION_KOR_NAME = "\ub864\ubc31\uacfc\uc0ac\uc804";

	/** 게시판 카테고리 목록 리스트 */
	// constants for tab name
	public static final String FREEBOARD_CODE = "freeboard";
	/**
	 * Like FREEBOARD_CODE just above, these tab codes are bare identifiers, not URLs, so they stay
	 * fixed when SERVER_IP changes. FREEBOARD_CODE and CHAMP_QNA_CODE match the /freeboard/ and
	 * /champ_qna/ path segments below, while no URL here uses humor_board or pickbanboard.
	 */
	public static final String CHAMP_QNA_CODE = "champ_qna";
	public static final String HUMOR_BOARD_CODE = "humor_board";
	public static final String PICKBANBOARD_CODE = "pickbanboard";
	
	
	/**
	 * It has no trailing slash, so every appended path starts with '/'. It must stay declared
	 * above the initializers that use it, because Java rejects a forward reference by simple name
	 * in a static field initializer.
	 */
	private static final String SERVER_NAME = "http://" + SERVER_IP;
	
	/** 이미지 받아오는 주소 */
	public static final String FREEBOARD_UPLOADS = SERVER_NAME + "/freeboard/uploads/"; 

	/** 이미지 받아오기 주소 */
	public static final String FREEBOARD_UPLOADS_FILES = SERVER_NAME + "/freeboard/uploads/files/";

	/** 고정 이미지 받아오기 주소 */
	public static final String FREEBOARD_UPLOADS_FIXEDIMG_FILES = SERVER_NAME + "/freeboard/uploads/fixed_img/files/";
	
	/** 아이콘 이미지 받아오기 주소 */
	public static final String FREEBOARD_UPLOADS_ICONIMG_FILES = SERVER_NAME + "/freeboard/uploads/icon_img/files/";

	/** 그림판 파일 받아오기 주소 */
	public static final String UPLOAD_DOODLR = SERVER_NAME + "/freeboard/uploads/doodlr/";

	/**
	 * Unlike the upload-folder prefixes above, which end in '/' so a file name can be appended,
	 * this URL and the script URLs below end at a file name.
	 */
	public static final String FREEBOARD_STACK = SERVER_NAME + "/freeboard/stack.php";
	
	/**
	 * LULU_GAME, the shop pages and TEEMO_PICK name .html files rather than PHP scripts.
	 */
	public static final String LULU_GAME = SERVER_NAME + "/lulu/index.html";

	/** rp 계산기 url */
	public static final String RP_CALCULATOR = SERVER_NAME + "/rp/";
	public static final String STACK_SHOP_MAIN = SERVER_NAME + "/shop/index.html";
	public static final String STACK_SHOP_LIST = SERVER_NAME + "/shop/list.html";
	/**
	 * The two win-rate URLs use a second host written out in full, as do MAIN_FANART_URL, the 3D
	 * model URLs, SCREEN_VIDEOS and ROTATION_CHAMPS. None of them follows SERVER_IP.
	 */
	public static final String TOP_WIN_RATE = "http://champdb.example/loldb/php_screen_winrate.php";
	public static final String TOP_WIND_WIN_RATE = "http://champdb.example/loldb/php_screen_wind_winrate.php";

	/**
	 * Both write URLs target /freeboard/ but different scripts. Nothing here chooses between them,
	 * so each caller names the one it needs.
	 */
	public static final String BOARD_WRITE_URL = SERVER_NAME + "/freeboard/insert_post.php";
	public static final String BOARD_WRITE_URL_NEW = SERVER_NAME + "/freeboard/insert_post_multi_2020.php";
	/**
	 * The detail, list and reply-list scripts carry suffixed file names, so a server-side rename
	 * means editing these exact strings.
	 */
	public static final String BOARD_DETAIL_URL = SERVER_NAME + "/freeboard/get_post_detail_2020.php";
	public static final String BOARD_LIKE_URL = SERVER_NAME + "/freeboard/like_post.php";
	public static final String BOARD_DELETE_URL = SERVER_NAME + "/freeboard/delete_post.php";
	public static final String BOARD_LIST_URL = SERVER_NAME + "/freeboard/get_post_2020.php";
	public static final String BOARD_PRECAST_URL = SERVER_NAME + "/freeboard/get_post_precast.php";
	public static final String BOARD_ALARM_URL = SERVER_NAME + "/freeboard/alarm_post.php";
	public static final String BOARD_CARTOON_URL = SERVER_NAME + "/freeboard/get_post_cartoons.php";
	public static final String BOARD_VIDEO_URL = SERVER_NAME + "/freeboard/get_post_videos.php";
	public static final String MAIN_VIDEOS_URL = SERVER_NAME + "/freeboard/getMainVideos_new.php";	
	public static final String MAIN_VIDEOS_URL_official = SERVER_NAME + "/freeboard/getMainVideos_official.php";
	public static final String MAIN_CARTOON_URL = SERVER_NAME + "/freeboard/getMainCartoons.php";
	public static final String MAIN_FANART_URL = "http://champdb.example/tumblr/getTumblrUrl.php";
	public static final String MAIN_LOGIN_VIDEOS_URL = SERVER_NAME + "/freeboard/getMainLoginVideos.php";
	public static final String POST_WORDS = SERVER_NAME + "/freeboard/get_post_words.php";
	public static final String GET_POST_PATCH = SERVER_NAME + "/freeboard/get_post_patch.php";
	public static final String GET_POST_PICKBAN = SERVER_NAME + "/freeboard/get_post_pickban.php";
	public static final String AD_RESULT_URL = SERVER_NAME + "/freeboard/update_sam.php";
	/**
	 * LOL100_CHAT sits at the server root rather than under /freeboard/, as do GET_APPVERSION and
	 * INSERT_REGIST.
	 */
	public static final String LOL100_CHAT = SERVER_NAME + "/chat.php";
	
	public static final String BOARD_MOVE_PAGE = SERVER_NAME + "/freeboard/pagecounter.php";

	/**
	 * Replies have two write scripts, plain and _pic, and two list scripts: the full list and
	 * get_reply_ready.php.
	 */
	public static final String BOARD_REPLAY_WRITE_URL = SERVER_NAME + "/freeboard/insert_reply.php";
	public static final String BOARD_REPLAY_WRITE_RENEW_URL = SERVER_NAME + "/freeboard/insert_reply_pic.php";
	public static final String BOARD_REPLAY_DELETE_URL = SERVER_NAME + "/freeboard/delete_reply.php";
	public static final String BOARD_REPLAY_LIST_URL = SERVER_NAME + "/freeboard/get_reply_2020.php";
	public static final String BOARD_PRE_REPLAY_LIST_URL = SERVER_NAME + "/freeboard/get_reply_ready.php";

	public static final String BOARD_MY_NEW_MEMO_URL = SERVER_NAME + "/freeboard/get_new_memo.php";
	public static final String BOARD_MY_INFO_URL = SERVER_NAME + "/freeboard/get_userinfo_new.php";
	public static final String BOARD_CHANGE_MY_INFO_URL = SERVER_NAME + "/freeboard/insert_userinfo_new.php";
	public static final String BOARD_CHANGE_MY_IPLOL_URL = SERVER_NAME + "/freeboard/insert_iplol.php";
	public static final String BOARD_CHANGE_MY_INTRO_URL = SERVER_NAME + "/freeboard/insert_intro.php";
	/**
	 * These upload scripts sit in the same uploads/, uploads/fixed_img/ and uploads/icon_img/
	 * directories whose files/ subfolders the download prefixes above point into.
	 */
	public static final String BOARD_UPLOAD_FILE = SERVER_NAME + "/freeboard/uploads/php_upload_new.php";
	public static final String BOARD_UPLOAD_FIXED_FILE = SERVER_NAME + "/freeboard/uploads/fixed_img/php_upload_new.php";
	public static final String BOARD_FIXED_PIC_URL = SERVER_NAME + "/freeboard/fixed_pic_insert.php";
	public static final String BOARD_UPLOAD_ICON_FILE = SERVER_NAME + "/freeboard/uploads/icon_img/php_upload_2021.php";
	/**
	 * Deleting fixed and icon images uses scripts directly under /freeboard/, not inside the
	 * upload directories.
	 */
	public static final String BOARD_DELETE_FIXED_FILE = SERVER_NAME + "/freeboard/php_delete_fixed_img.php";
	public static final String BOARD_DELETE_ICON_FILE = SERVER_NAME + "/freeboard/php_delete_icon_img.php";

	public static final String FIND_FRIEND = SERVER_NAME + "/freeboard/friend.php";
	public static final String MEMO_READ = SERVER_NAME + "/freeboard/memo_read.php";
	public static final String MEMO_WRITE = SERVER_NAME + "/freeboard/memo_write_2020.php";

	/** 광고 정보 가져오기 */
	public static final String GET_AD_CHOOSE = SERVER_NAME + "/freeboard/get_board_ad.php";
	public static final String ALREADY_BUFF = SERVER_NAME + "/freeboard/get_already_buff.php";

	public static final String MENU_STATUS = SERVER_NAME + "/freeboard/get_menu_status.php";
	
	public static final String BOARD_RANKING_URL = SERVER_NAME + "/freeboard/get_rank.php";

	public static final String BOARD_USER_BAN = SERVER_NAME + "/freeboard/ban_admin.php";
	
	/**
	 * The COMMON_BOARD_* URLs repeat the freeboard endpoint set under /board/, with unsuffixed
	 * script names such as get_post.php, get_replys.php and get_post_detail2.php.
	 */
	public static final String COMMON_BOARD_WRITE_URL = SERVER_NAME + "/board/insert_post.php";
	public static final String COMMON_BOARD_DETAIL_URL = SERVER_NAME + "/board/get_post_detail2.php";
	public static final String COMMON_BOARD_LIKE_URL = SERVER_NAME + "/board/like_post.php";
	public static final String COMMON_BOARD_DELETE_URL = SERVER_NAME + "/board/delete_post.php";
	public static final String COMMON_BOARD_LIST_URL = SERVER_NAME + "/board/get_post.php";
	public static final String COMMON_BOARD_ALARM_URL = SERVER_NAME + "/board/alarm_post.php";
	public static final String COMMON_BOARD_REPLAY_WRITE_URL = SERVER_NAME + "/board/insert_reply.php";
	public static final String COMMON_BOARD_REPLAY_DELETE_URL = SERVER_NAME + "/board/delete_reply.php";
	public static final String COMMON_BOARD_REPLAY_LIST_URL = SERVER_NAME + "/board/get_replys.php";
	public static final String COMMON_BOARD_PRE_REPLAY_LIST_URL = SERVER_NAME + "/board/get_reply_ready.php";

	/// 게시판 별 이름
	public static final String CHAMP_QNA_WRITE_URL = SERVER_NAME + "/champ_qna/insert_post.php";
	/**
	 * The CHAMP_QNA_* URLs use the same ten script names as COMMON_BOARD_*, but under /champ_qna/.
	 */
	public static final String CHAMP_QNA_DETAIL_URL = SERVER_NAME + "/champ_qna/get_post_detail2.php";
	public static final String CHAMP_QNA_LIKE_URL = SERVER_NAME + "/champ_qna/like_post.php";
	public static final String CHAMP_QNA_DELETE_URL = SERVER_NAME + "/champ_qna/delete_post.php";
	public static final String CHAMP_QNA_LIST_URL = SERVER_NAME + "/champ_qna/get_post.php";
	public static final String CHAMP_QNA_ALARM_URL = SERVER_NAME + "/champ_qna/alarm_post.php";
	public static final String CHAMP_QNA_REPLAY_WRITE_URL = SERVER_NAME + "/champ_qna/insert_reply.php";
	public static final String CHAMP_QNA_REPLAY_DELETE_URL = SERVER_NAME + "/champ_qna/delete_reply.php";
	public static final String CHAMP_QNA_REPLAY_LIST_URL = SERVER_NAME + "/champ_qna/get_replys.php";
	public static final String CHAMP_QNA_PRE_REPLAY_LIST_URL = SERVER_NAME + "/champ_qna/get_reply_ready.php";
	/**
	 * Despite the CHAMP prefix, these four statistics and comment URLs point at /freeboard/, not
	 * /champ_qna/.
	 */
	public static final String CHAMP_STATISTICS = SERVER_NAME + "/freeboard/getChampStatistic.php";
	public static final String CHAMP_COMMENT_READ = SERVER_NAME + "/freeboard/champ_comment_read.php";
	public static final String CHAMP_COMMENT_WRITE = SERVER_NAME + "/freeboard/champ_comment_write.php";
	public static final String CHAMP_COMMENT_DELETE = SERVER_NAME + "/freeboard/champ_comment_remove.php";
	
	/**
	 * COMMON_BOARD_USER_BAN uses ban.php under /board/, while BOARD_USER_BAN above uses
	 * ban_admin.php under /freeboard/.
	 */
	public static final String COMMON_BOARD_USER_BAN = SERVER_NAME + "/board/ban.php";
	public static final String BOARD_MAIN_BOARD = SERVER_NAME + "/freeboard/getMainPost.php";
	public static final String BOARD_MAIN_STATISTICS = SERVER_NAME + "/freeboard/getMainStatisticsPost.php";
	/**
	 * The names and scripts cross here: BOARD_MAIN_NEWS points at getMainPatchSale.php and
	 * BOARD_MAIN_SALE at getMainNewsSale.php, so go by the path when changing either.
	 */
	public static final String BOARD_MAIN_NEWS = SERVER_NAME + "/freeboard/getMainPatchSale.php";
	public static final String BOARD_MAIN_SALE = SERVER_NAME + "/freeboard/getMainNewsSale.php";
	public static final String BOARD_MAIN_AMA_LEAGUE_INFO = SERVER_NAME + "/freeboard/getAmaLeagueInfo.php";
	public static final String BOARD_MAIN_STATISTICS_NATIVE = SERVER_NAME + "/freeboard/getMainChampRate.php";
	public static final String BOARD_MAIN_QNA_BOARD = SERVER_NAME + "/freeboard/getMainQnAPost.php";
	
	public static final String BOARD_MAIN_USER_INFO_URL = SERVER_NAME + "/freeboard/getMainUserInfo.php";

	/**
	 * This is the only URL built from a method call, so it is not a compile-time constant. It is
	 * computed when the class first initializes, and an exception from Encodings.getURLEncode at
	 * that point would fail initialization of the whole class.
	 */
	public static final String MAIN_NEWS_API_INFO_URL = "http://www.myfocus.co.kr/API/" + "basic-api.php?apikey=YOUR_NEWS_API_KEY&cate=IT/" + Encodings.getURLEncode("과학") + "&q=lol&num=50";
	
	public static final String MAIN_AD_INFO_URL = SERVER_NAME + "/mainad/getMainAdInfo.php";
	
	public static final String LOL_3D_OBJECT_MODEL_INFO_URL = "http://champdb.example/3d_champions/getObjResource.php";	

	public static final String LOL_3D_MODEL_INFO_URL = "http://champdb.example/3d_champions/getSkinResource.php";
	/**
	 * The object list has two scripts, getObjList.php and getObjListAfter6.9.php; nothing here
	 * chooses between them.
	 */
	public static final String LOL_3D_OBJECT_LIST_URL_AFTER_6_9 = "http://champdb.example/3d_champions/getObjListAfter6.9.php";
	public static final String LOL_3D_OBJECT_LIST_URL = "http://champdb.example/3d_champions/getObjList.php";
	
	public static final String SCREEN_VIDEOS = "http://champdb.example/loldb/get_screen_video.php";
	public static final String ROTATION_CHAMPS = "http://champdb.example/loldb/php_rotation_champ.php";
	
	/** 게시판 공통 이용 경로 */
	public static final String UPLOAD_TO_SERVER_NEW = SERVER_NAME + "/freeboard/uploads/UploadToServer_new.php";
	

	/**
	 * These non-final statics are shared process-wide state that other code assigns at runtime.
	 * They start as empty strings, not null. They are neither volatile nor synchronized, so this
	 * class gives no guarantee that a write on one thread is seen on another.
	 */
	public static String BOARD_NICKNAME = "";
	public static String BOARD_ADMIN_VALUE  = "";
	public static String BOARD_STACK_POINT  = "";
	public static String BOARD_AD_ID  = "";
	public static String BOARD_BADGE_USE = "";
	public static String BOARD_USER_RANK = "";
	public static String BOARD_ANDROID_ID = "";
	public static final String TEEMO_PICK = SERVER_NAME + "/teemo/index.html";
	/**
	 * Because PAGE_CHUNK is not final, it is read at runtime instead of inlined, so an assignment
	 * elsewhere changes the value for every later reader.
	 */
	public static int PAGE_CHUNK = 30;
	
	/** 앱 버전 관련 **/
	public static final String GET_APPVERSION = SERVER_NAME + "/getAppVersion.php";
	/**
	 * The notice URLs cover the current news number, the keyboard post and the notice body;
	 * GET_APPVERSION above sits at the server root.
	 */
	public static final String GET_CURRENT_NOTICE = SERVER_NAME + "/freeboard/get_current_news_num.php";
	public static final String GET_CURRENT_BOARD_POST_NOTICE = SERVER_NAME + "/freeboard/getKeyboardPost.php";
	public static final String GET_NOTICE = SERVER_NAME + "/freeboard/get_notice.php";
	
	/**
	 * The array reference and its four entries are all non-final, so any code can reassign either
	 * at runtime.
	 */
	public static String[] ADMIN_ID = { "ADMIN_ANDROID_ID_1",  
			"ADMIN_ANDROID_ID_2", 
			"ADMIN_ANDROID_ID_3",
			"ADMIN_ANDROID_ID_4"};
	/**
	 * Ad unit identifiers, one per placement named by the suffix. Like the fields above, they are
	 * non-final.
	 */
	public static String ADMOB_ID_NORMAL = "YOUR_ADMOB_NORMAL_UNIT_ID";
	public static String ADMOB_ID_FREEBOARD = "YOUR_ADMOB_FREEBOARD_UNIT_ID";
	public static String ADMOB_ID_OPPALOL = "YOUR_ADMOB_OPPALOL_UNIT_ID";
	public static String ADMOB_ID_INIT_AD = "YOUR_ADMOB_INIT_AD_UNIT_ID";
	
	/** 푸시 관련 **/
	public static final String INSERT_PUSH_ID = SERVER_NAME + "/push/insert_pushid.php";
	/**
	 * INSERT_PUSH_ID goes to /push/, while INSERT_REGIST sits at the server root.
	 */
	public static final String INSERT_REGIST = SERVER_NAME + "/insert_registration.php";
	
	/** 애드 버프 */
	public static final String ADBUFF_AD_LIST = SERVER_NAME + "/adbuff/call_ad_list.php";
	/**
	 * The join and complete URLs end in '?', so callers append query parameters directly with no
	 * separator; the list and image URLs do not end in '?'.
	 */
	public static final String ADBUFF_AD_JOIN = SERVER_NAME + "/adbuff/call_ad_join.php?";
	public static final String ADBUFF_AD_COMPLETE = SERVER_NAME + "/adbuff/call_ad_complete.php?";
	public static final String ADBUFF_AD_IMAGE = SERVER_NAME + "/adbuff/get_ad_image_url.php";
	
	/** 광고 정보 넣어 주기 */
	public static final String AD_INFO_URL = SERVER_NAME + "/freeboard/insert_ad_info.php";
	
/** 오빠롤 전용 URL  */
	public static final String OPPALOL_GET_EXIST_INFO = SERVER_NAME + "/oppalol/get_existinfo_re.php";
	/**
	 * Most OPPALOL endpoints come in pairs: a plain one and an _NA twin with the same script name
	 * under /oppalol/na/. The exceptions are OPPALOL_GET_EXIST_INFO, which uses
	 * get_existinfo_re.php while its _NA twin uses get_existinfo.php, and GETAPIKEY_CNT,
	 * INSERT_INFO_NEW and GETOPPAID, which have no _NA twin.
	 */
	public static final String OPPALOL_GET_EXIST_INFO_NA = SERVER_NAME + "/oppalol/na/get_existinfo.php";
	public static final String OPPALOL_GET_CHAMPION = SERVER_NAME + "/oppalol/get_champion.php";
	public static final String OPPALOL_GET_CHAMPION_NA = SERVER_NAME + "/oppalol/na/get_champion.php";
	public static final String OPPALOL_GETAPIKEY_CNT = SERVER_NAME + "/oppalol/get_apikey_cnt.php";
	public static final String OPPALOL_INSERT_INFO = SERVER_NAME + "/oppalol/insert_oppainfo.php";
	public static final String OPPALOL_INSERT_INFO_NA = SERVER_NAME + "/oppalol/na/insert_oppainfo.php";
	/**
	 * INSERT_INFO_NEW uses the _re script, like OPPALOL_GET_EXIST_INFO, and has no /na/
	 * counterpart.
	 */
	public static final String OPPALOL_INSERT_INFO_NEW = SERVER_NAME + "/oppalol/insert_oppainfo_re.php";
	public static final String OPPALOL_CHANGE_NEWOLD = SERVER_NAME + "/oppalol/change_newold.php";
	public static final String OPPALOL_CHANGE_NEWOLD_NA = SERVER_NAME + "/oppalol/na/change_newold.php";
	public static final String OPPALOL_CHANGE_NEW = SERVER_NAME + "/oppalol/change_new.php";
	public static final String OPPALOL_CHANGE_NEW_NA = SERVER_NAME + "/oppalol/na/change_new.php";
	/**
	 * Each season from 3 to 6 has one insert and one get script, and each of those has an _NA
	 * twin, so adding a season takes four new constants.
	 */
	public static final String OPPALOL_INSERT_SEASON3 = SERVER_NAME + "/oppalol/insert_season3.php";
	public static final String OPPALOL_INSERT_SEASON3_NA = SERVER_NAME + "/oppalol/na/insert_season3.php";
	public static final String OPPALOL_GET_SEASON3 = SERVER_NAME + "/oppalol/get_season3.php";
	public static final String OPPALOL_GET_SEASON3_NA = SERVER_NAME + "/oppalol/na/get_season3.php";
	public static final String OPPALOL_INSERT_SEASON4 = SERVER_NAME + "/oppalol/insert_season4.php";
	public static final String OPPALOL_INSERT_SEASON4_NA = SERVER_NAME + "/oppalol/na/insert_season4.php";
	public static final String OPPALOL_GET_SEASON4 = SERVER_NAME + "/oppalol/get_season4.php";
	public static final String OPPALOL_GET_SEASON4_NA = SERVER_NAME + "/oppalol/na/get_season4.php";
	public static final String OPPALOL_INSERT_SEASON5 = SERVER_NAME + "/oppalol/insert_season5.php";
	public static final String OPPALOL_INSERT_SEASON5_NA = SERVER_NAME + "/oppalol/na/insert_season5.php";
	public static final String OPPALOL_GET_SEASON5 = SERVER_NAME + "/oppalol/get_season5.php";
	public static final String OPPALOL_GET_SEASON5_NA = SERVER_NAME + "/oppalol/na/get_season5.php";
	public static final String OPPALOL_INSERT_SEASON6 = SERVER_NAME + "/oppalol/insert_season6.php";
	public static final String OPPALOL_INSERT_SEASON6_NA = SERVER_NAME + "/oppalol/na/insert_season6.php";
	public static final String OPPALOL_GET_SEASON6 = SERVER_NAME + "/oppalol/get_season6.php";
	public static final String OPPALOL_GET_SEASON6_NA = SERVER_NAME + "/oppalol/na/get_season6.php";
	/**
	 * Calendar, time-check and uptime endpoints follow the same plain and _NA pairing.
	 */
	public static final String OPPALOL_GET_CALENDAR = SERVER_NAME + "/oppalol/get_calendar.php";
	public static final String OPPALOL_GET_CALENDAR_NA = SERVER_NAME + "/oppalol/na/get_calendar.php";
	public static final String OPPALOL_INSERT_CALENDAR = SERVER_NAME + "/oppalol/insert_calendar.php";
	public static final String OPPALOL_INSERT_CALENDAR_NA = SERVER_NAME + "/oppalol/na/insert_calendar.php";
	public static final String OPPALOL_TIME_CHECK = SERVER_NAME + "/oppalol/timecheck.php";
	public static final String OPPALOL_TIME_CHECK_NA = SERVER_NAME + "/oppalol/na/timecheck.php";
	public static final String OPPALOL_INSERT_UPTIME = SERVER_NAME + "/oppalol/insert_uptime.php";
	public static final String OPPALOL_INSERT_UPTIME_NA = SERVER_NAME + "/oppalol/na/insert_uptime.php";
	public static final String OPPALOL_UPDATE_UPTIME = SERVER_NAME + "/oppalol/update_uptime.php";
	public static final String OPPALOL_UPDATE_UPTIME_NA = SERVER_NAME + "/oppalol/na/update_uptime.php";
	public static final String OPPALOL_INSERT_NEW_USER = SERVER_NAME + "/oppalol/insert_newuser.php";
	public static final String OPPALOL_INSERT_NEW_USER_NA = SERVER_NAME + "/oppalol/na/insert_newuser.php";
	public static final String OPPALOL_NEW_ID_EXIST = SERVER_NAME + "/oppalol/new_idexist.php";
	public static final String OPPALOL_NEW_ID_EXIST_NA = SERVER_NAME + "/oppalol/na/new_idexist.php";
	/**
	 * GETOPPAID exists only under /oppalol/, with no /na/ counterpart.
	 */
	public static final String OPPALOL_GETOPPAID = SERVER_NAME + "/oppalol/get_oppaid.php";
	
	
}
