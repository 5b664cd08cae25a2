/*
 * Shows a quiz leaderboard for one of three difficulty levels, chosen with buttons. A button press
 * sets a level label and calls set_layout. set_layout first has get_myScore scrape the user's own
 * scores from anchor text, then POSTs for the top-ten JSON, parses it into rows, and rebuilds
 * rank_Layout with a header line and one row per entry. All network calls block the UI thread,
 * which onCreate permits by relaxing StrictMode. State lives in static fields shared by every
 * instance, and the ad WebView follows the activity's pause, resume and destroy.
 */
package galtatia.ku.lmy.lol_wiki.activity.quiz;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.util.App_Const;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Quiz_ranking_Activity extends Activity{
	WebView adWebView;										// 광고뷰

	/**
	 * Anchor texts from the latest get_myScore call, in page order. set_layout reads the first one
	 * as the fallback score when the user is not in the top list.
	 */
	private static List<String> Scores = new ArrayList<String>();

	private static LinearLayout rank_Layout;
	private static LinearLayout rank_last_Layout;
	private static Button begin_Btn, easy_Btn, normal_Btn;

	private static String json_String = "";
	private static String json_String_last = "";
	private static String JSON = null;

	/**
	 * Parallel lists rebuilt on every set_layout call, so index i in each list refers to the same
	 * JSON row.
	 */
	private static ArrayList<String> nickname_ArrList,score_ArrList,regid_ArrList,up_time_ArrList;
	private static ArrayList<String> nickname_ArrList_last,score_ArrList_last,regid_ArrList_last,
													up_time_ArrList_last;

	private static String my_Score_str;
	/**
	 * Level label embedded in the header text; the click listener sets it just before set_layout
	 * reads it.
	 */
	private static String level_Quiz;

	/**
	 * Host name prefixed to every endpoint URL in this class.
	 */
	private static String serverIP = "ranking-server.example";

	// 난이도 클릭 리스너
	View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Maps each button id to a level label and a difficulty key; any other id does
			// nothing.
			int num = v.getId();
			switch (num) {
				case R.id.beginer_btn:
					level_Quiz = "입문 단계";
					set_layout("begin");
					break;
				case R.id.easy_btn:
					level_Quiz = "초급 단계";
					set_layout("easy");
					break;
				case R.id.normal_btn:
					level_Quiz = "중급 단계";
					set_layout("normal");
					break;
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 광고 해제
		if(adWebView != null) { adWebView.destroy(); }
	}

	@Override
	public void onResume() {
		super.onResume();
		// 광고 리소스 재생
		if(adWebView != null) { adWebView.onResume(); Utils.loadAdatWebView(adWebView); }
	}

	@Override
	public void onPause() {
		super.onPause();
		// 광고 리소스 정지
		if(adWebView != null) { adWebView.onPause(); }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz_ranking_);

		// 메인 스레드 네트워크 허용
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		LinearLayout linearLayout = new LinearLayout(this);

		// 디스플레이 사이즈 받아오기..
		DisplayMetrics disMetrics = getResources().getDisplayMetrics();
		int screensize = disMetrics.widthPixels; // 너비px;

		adWebView = (WebView)findViewById(R.id.ad_webview);
		Utils.loadAdatWebView(adWebView);

		rank_Layout = (LinearLayout) findViewById(R.id.rank_linear_layout);
		rank_last_Layout = (LinearLayout) findViewById(R.id.rank_last_linear_layout);

		begin_Btn = (Button)findViewById(R.id.beginer_btn);
		easy_Btn = (Button)findViewById(R.id.easy_btn);
		normal_Btn = (Button)findViewById(R.id.normal_btn);

		begin_Btn.setOnClickListener(mClickListener);
		easy_Btn.setOnClickListener(mClickListener);
		normal_Btn.setOnClickListener(mClickListener);

		// Replaces whatever the layout holds with a single notice line until a difficulty with no
		// data clears it.
		rank_last_Layout.removeAllViews();

		TextView tv = new TextView(getApplicationContext());
		tv.setId(7211);
		tv.setTextSize(18);
		tv.setGravity(Gravity.CENTER);
		tv.setText("매주 수요일 낮 12시 50분 순위가 갱신 됩니다.\n" +
				"인터넷에 연결된 상태에서만 \n 순위 기록이 됩니다.");
		tv.setTextColor(Color.WHITE);

		RelativeLayout.LayoutParams params_ = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		params_.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

		tv.setLayoutParams(params_);

		rank_last_Layout.addView(tv);
	}

	// 난이도별 내 점수 목록을 서버에서 받아옴
	void get_myScore(String Diff) {
		// Cleared first so scores from a previously selected difficulty never mix with the new
		// ones.
		Scores.clear();	// 유저가 수집한 모든 스코어를 담을 리스트

		Document doc = null;
		Elements links = null;

		// An IOException from the fetch is swallowed before any score is added, leaving Scores
		// empty, so set_layout falls back to a score of "0".
		try {
			// 코너별 점수 파싱
			if (Diff.equals("begin")) {
				// The query passes the regid held by the App_Const application object, selecting
				// this user's scores.
				doc = Jsoup.connect("http://" + serverIP + "/call_beginer_score_list_re3.php?regid=" + ((App_Const) getApplication()).getRegId()).get();
			} else if (Diff.equals("easy")) {
				doc = Jsoup.connect("http://" + serverIP + "/call_easy_score_list_re3.php?regid=" + ((App_Const) getApplication()).getRegId()).get();
			} else if (Diff.equals("normal")) {
				doc = Jsoup.connect("http://" + serverIP + "/call_normal_score_list_re3.php?regid=" + ((App_Const) getApplication()).getRegId()).get();
			}

			// Each anchor's text is taken as one score string.
			links = doc.select("a");

			for (Element link : links) {
				Scores.add(link.text());;
			}

			int max_score = 0;

			for (int i = 0; i < Scores.size(); i++) {
				if(!Scores.get(i).equals("")){
					if(Integer.parseInt(Scores.get(i)) > max_score){
						max_score = Integer.parseInt(Scores.get(i));
					}
				}
			}
		} catch (IOException e) {
		}
	}

	// 입력한 난이도로 레이아웃을 재정립 시키는 메서드
	// [String] Diff = 난이도
	void set_layout(String Diff) {
		// Must run before the rest so Scores is filled for the not-ranked fallback below.
		get_myScore(Diff);
		String mResult, mResult_last;

		// SendByHttp returns "" on any failure, and jsonParserList then returns null for "", which
		// routes to the no-record branch.
		mResult = SendByHttp(Diff);
		mResult_last = SendByHttp(Diff+"_last");

		json_String = mResult ;
		json_String_last = mResult_last ;

		String data[][] = null;
		data = jsonParserList(json_String);

		nickname_ArrList = new ArrayList<String>();
		score_ArrList = new ArrayList<String>();
		up_time_ArrList = new ArrayList<String>();
		regid_ArrList = new ArrayList<String>();

		// 받아온 JSON 데이터가 정상일 경우
		if(data != null && data.length > 0) {
			for (int i = 0; i < data.length; i++) {

				nickname_ArrList.add(data[i][0]);
				score_ArrList.add(data[i][1]);
				up_time_ArrList.add(data[i][2]);
				regid_ArrList.add(data[i][3]);
			}

			boolean result = false;
			int index = 0;
			// Finds the first row whose regid matches this user. index is zero-based, so a match
			// at position 2 is shown as rank 3.
			for (int i = 0; i < regid_ArrList.size(); i++) {
				if (regid_ArrList.get(i).equals(((App_Const) getApplication()).getRegId())) {
					result = true;
					index = i;
					break;
				}
			}

			String score_Str;
			if(result){
				// htmlEncode escapes the server-supplied score before Html.fromHtml, so markup in
				// that value shows as plain text.
				score_Str = "당신의 ["+level_Quiz+"] 점수는 <font color='#cc9933'>" + TextUtils.htmlEncode(score_ArrList.get(index)) + "점</font> 입니다.<br>현재<font color='#cc9933'> " + (index+1) +"위</font> 기록중입니다!";
			}
			else{
				// With no scraped scores the user is shown 0; otherwise the first anchor text is
				// shown as the user's score.
				if(Scores.size() < 1){
					my_Score_str = "0";
				}
				else {
					my_Score_str = Scores.get(0);
				}
				score_Str = "당신의 ["+level_Quiz+"] 점수는 <font color='#cc9933'>" + TextUtils.htmlEncode(my_Score_str) + "점</font> 입니다.<br>순위권에 도전 해보세요!";
			}

			// Cleared on every call so rows do not pile up across button presses.
			rank_Layout.removeAllViews(); // 레이아웃 초기화

			// 레이아웃 및 텍스트 뷰 생성 ================================================================================
			TextView tv = new TextView(getApplicationContext());
			tv.setId(7211); // 고유 아이디 지정
			tv.setTextSize(20);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.WHITE);
			tv.setText(Html.fromHtml(score_Str));

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			// 가로의 중앙에 놓음
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

			tv.setLayoutParams(params);

			rank_Layout.addView(tv);

			// 레이아웃 및 텍스트 뷰 생성 ================================================================================
			TextView setter_Tv = new TextView(getApplicationContext());
			// An empty 12sp text view with 10 px top and bottom margins, used only as a gap
			// between the header and the rows.
			setter_Tv.setId(7212); // 고유 아이디 지정
			setter_Tv.setTextSize(12);
			setter_Tv.setText("");
			tv.setGravity(Gravity.CENTER);

			RelativeLayout.LayoutParams setter_Params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			// 가로의 중앙에 놓음
			setter_Params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

			setter_Params.setMargins(0,10,0,10);

			// 위치 잡기위한 id find
			setter_Params.addRule(RelativeLayout.BELOW, 7211);
			setter_Tv.setLayoutParams(setter_Params);
			rank_Layout.addView(setter_Tv);

			// One row per entry: rank on the left with a 30 px margin, nickname in the middle,
			// score on the right with a 30 px margin.
			for (int i = 0; i < data.length; i++) {

				RelativeLayout ll = new RelativeLayout(getApplicationContext());

				RelativeLayout.LayoutParams params_medium = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				ll.setGravity(Gravity.CENTER_HORIZONTAL);
				ll.setLayoutParams(params_medium);

				TextView num_Tv = new TextView(getApplicationContext());
				// The ids 1818, 11 and 22 repeat in every row, but each row is its own
				// RelativeLayout, so they are unique within their parent.
				num_Tv.setId(1818); // 고유 아이디 지정
				num_Tv.setTextSize(17); // 글자의 크기 설정
				num_Tv.setTextColor(Color.WHITE); // 글자 색 지정

				if(result == true){
					// Only the user's own row turns blue, and only when the user was found above.
					// The nickname and score views apply the same check.
					if(i == index)	num_Tv.setTextColor(Color.parseColor("#0099ff"));		//자신의 기록 색 변경
				}

				// The rank is the row's position plus one, so it depends on the server returning
				// rows already sorted.
				num_Tv.setText((i + 1) + ""); // 순위

				RelativeLayout.LayoutParams params_num = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);

				params_num.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

				// 간격
				params_num.leftMargin = 30;	// 왼쪽 간격

				num_Tv.setLayoutParams(params_num);

				ll.addView(num_Tv);

				// 닉네임
				TextView name_Tv = new TextView(getApplicationContext());
				name_Tv.setId(11); // 고유 아이디 지정
				name_Tv.setTextSize(17); // 글자의 크기 설정
				name_Tv.setText(nickname_ArrList.get(i)); // 닉네임
				name_Tv.setTextColor(Color.WHITE); // 글자 색 지정

				if(result == true){
					if(i == index)	name_Tv.setTextColor(Color.parseColor("#0099ff"));		//자신의 기록 색 변경
				}

				// A width of five ems on a single line, scrolling as a marquee. setSelected(true)
				// is what lets the marquee start scrolling.
				name_Tv.setEms(5);
				name_Tv.setSingleLine();
				name_Tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				name_Tv.setSelected(true);

				RelativeLayout.LayoutParams params_name = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params_name.addRule(RelativeLayout.CENTER_IN_PARENT, 11); // 닉네임 중앙

				name_Tv.setLayoutParams(params_name);

				ll.addView(name_Tv);

				TextView score_Tv = new TextView(getApplicationContext());
				score_Tv.setId(22); // 고유 아이디 지정
				score_Tv.setTextSize(17); // 글자의 크기 설정
				score_Tv.setTextColor(Color.WHITE); // 글자 색 지정

				if(result== true){
					if(i== index)	score_Tv.setTextColor(Color.parseColor("#0099ff"));		//자신의 기록 색 변경
				}

				RelativeLayout.LayoutParams params_score = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);

				params_score.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

				params_score.rightMargin = 30;

				score_Tv.setText(score_ArrList.get(i));

				score_Tv.setLayoutParams(params_score);

				ll.addView(score_Tv);
				rank_Layout.addView(ll);
			}
		}
		// 데이터가 없을 경우
		else{
			// No-record path: same header and spacer, no rows, and the last-week layout is emptied
			// too.
			String score_Str = "["+level_Quiz+"] 게임 기록이 없습니다. <br>순위권에 도전하세요!";

			rank_Layout.removeAllViews(); // 레이아웃 초기화

			// 레이아웃 및 텍스트 뷰 생성 ================================================================================
			TextView tv = new TextView(getApplicationContext());
			tv.setId(7211); // 고유 아이디 지정
			tv.setTextSize(20);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.WHITE);
			tv.setText(Html.fromHtml(score_Str));

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			// 가로의 중앙에 놓음
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

			tv.setLayoutParams(params);

			rank_Layout.addView(tv);

			// 레이아웃 및 텍스트 뷰 생성 ================================================================================
			TextView setter_Tv = new TextView(getApplicationContext());
			setter_Tv.setId(7212); // 고유 아이디 지정
			setter_Tv.setTextSize(12);
			setter_Tv.setText("");
			setter_Tv.setTextColor(Color.WHITE);
			tv.setGravity(Gravity.CENTER);

			RelativeLayout.LayoutParams setter_Params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			// 가로의 중앙에 놓음
			setter_Params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

			setter_Params.setMargins(0,10,0,10);

			// 위치 잡기위한 id find
			setter_Params.addRule(RelativeLayout.BELOW, 7211);
			setter_Tv.setLayoutParams(setter_Params);
			rank_Layout.addView(setter_Tv);

			// This also removes the notice added in onCreate.
			rank_last_Layout.removeAllViews();
		}
	}

	/**
	 * Maps a difficulty key, with or without the "_last" suffix, to its endpoint. An unknown key
	 * leaves url empty, so the URL constructor throws and the method returns "".
	 */
	private String SendByHttp(String Diff){
		StringBuffer buffer;
		String result = "";
		String url = "";

		if(Diff.equals("begin")) { url = "http://" + serverIP + "/select_begin_top_ten_score_re3.php"; }
		else if(Diff.equals("easy")) { url = "http://" + serverIP + "/select_easy_top_ten_score_re3.php"; }
		else if(Diff.equals("normal")) { url = "http://" + serverIP + "/select_normal_top_ten_score_re3.php"; }
		else if(Diff.equals("begin_last")) {url = "http://" + serverIP + "/select_begin_top_ten_score_lastweek_re3.php"; }
		else if(Diff.equals("easy_last")) { url = "http://" + serverIP + "/select_easy_top_ten_score_lastweek_re3.php"; }
		else if(Diff.equals("normal_last")) { url = "http://" + serverIP + "/select_normal_top_ten_score_lastweek_re3.php"; }

		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDefaultUseCaches(true);
			conn.setDoInput(true); // 입력 활성
			conn.setDoOutput(true); // 출력 활성
			conn.setRequestMethod("POST");
			conn.setRequestProperty("content-type", "application/x-www-form-urlencoded ");
			// A stalled connect or read gives up after 3 seconds instead of holding the UI thread.
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);

			buffer = new StringBuffer();
			PrintWriter out = new //서버로 보내기 위한 출력 스트림
					PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));

			// buffer is always empty here, so the POST body is empty and the server only sees the
			// endpoint path.
			out.write(buffer.toString());
			out.flush();

			// The request side uses UTF-8, but the response is decoded as EUC-KR.
			BufferedReader in = new
					BufferedReader(new InputStreamReader(conn.getInputStream(), "EUC-KR"));

			// 서버의 응답을 result에 저장
			StringBuilder builder = new StringBuilder();
			String aux = "";

			// readLine drops line breaks, so a multi-line response is joined into one string
			// before JSON parsing.
			while ((aux = in.readLine()) != null) {
				builder.append(aux);
			}

			result = builder.toString(); // 서버 응답 값

		}catch (Exception e) {
			// Every failure, including timeouts and HTTP errors, is only logged, and the method
			// returns "".
			android.util.Log.e("Fail 1", e.toString());
		}

		return result;
	}

	// json 자료를 파싱하여 2차원 배열로 반환
	private String[][] jsonParserList(String pRecvServerPage){

		// Turns a top-level JSON array of objects into rows of four strings. Any parse error
		// yields null rather than a partial array.
		android.util.Log.i("서버에서 받은 전체 내용 : ", pRecvServerPage);

		try {
			JSONArray jArr = new JSONArray(pRecvServerPage);

			// JSON 키 값 순서대로 입력
			String[] jsonName = {"nickname", "score", "up_time", "regid"};
			// 읽어드린 내용을 담은 2차원 배열 선언
			String[][] parseredData = new String[jArr.length()][jsonName.length];

			for (int i = 0; i < jArr.length(); i++) {
				// A missing key in any one object throws JSONException, so a single bad entry
				// discards the whole list.
				JSONObject json = jArr.getJSONObject(i);
				String nickname = "";
				String score 		 = "";
				String up_time = "";
				String regid =  "";

				// Only the nickname goes through Quiz_scoring_Activity.getURLDecode; the other
				// fields are used as received.
				nickname = Quiz_scoring_Activity.getURLDecode(json.getString(jsonName[0]));
				score   = json.getString(jsonName[1]);
				up_time   = json.getString(jsonName[2]);
				regid =  json.getString(jsonName[3]);

				parseredData[i][0] = nickname;
				parseredData[i][1] = score;
				parseredData[i][2] = up_time;
				parseredData[i][3] = regid;
			}

			return parseredData;

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}
}
