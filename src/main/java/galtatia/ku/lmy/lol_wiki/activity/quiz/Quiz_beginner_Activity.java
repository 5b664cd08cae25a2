/*
 * Runs a timed champion-name quiz: each round shows one champion image and five distinct name
 * buttons, and a click scores the choice against asw_Num and immediately deals the next round.
 * Most game state sits in static fields shared by all instances. onCreate resets them, starts a
 * 61-second CountDownTimer and tells the server the game began. When the timer finishes, the
 * buttons are disabled and the local totals and the server's elapsed time are checked. Only a
 * score above zero and above every score the server returns opens Quiz_scoring_Activity. Leaving
 * the screen finishes the activity, and onDestroy cancels the timer and resets the question
 * counter.
 */
package galtatia.ku.lmy.lol_wiki.activity.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.champion.const_New_champ_DB;
import galtatia.ku.lmy.lol_wiki.util.App_Const;
import galtatia.ku.lmy.lol_wiki.util.GCMHttpConnect;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Quiz_beginner_Activity extends Activity {


    /**
     * Index into const_New_champ_DB of the pictured champion, chosen anew each round.
     */
    private int answer_Champ;
    /**
     * Five distinct champion indices for the current round, in button order.
     */
    private int[] champ_int_array;
    private String[] champ_array;

    /**
     * Static, so it outlives the activity instance; it is incremented before each round is shown,
     * so the first round is 1, and it is reset only in onDestroy.
     */
    private static int q_Title_num;
    /**
     * Button position 0 to 4 that holds the right answer this round.
     */
    private static int asw_Num;
    private static int time_Int; //제한 시간
    private static int Score_Int; //점수
    private static CountDownTimer count_Min;
    private static int Selection;
    private static int right_Num;//몇개 맞추었는지 확인하기 위함
    private static int clicked_Int;
    /**
     * Value of time_Int at the previous answer, 60 at start; the gap to the current time_Int sets
     * the bonus or penalty.
     */
    private static int temp_Time_int;
    /**
     * Seconds spent on an answer, clamped to 0 to 9, used only inside is_Answer.
     */
    private static int plus_Score;
    private static boolean Button_Clicked;

    /**
     * Registration id sent to the server with the hack-time checks; read in onCreate.
     */
    private static String _regID;

    private TextView q_num_Title;
    private TextView q_txt;
    private Button q_selection_txt1;
    private Button q_selection_txt2;
    private Button q_selection_txt3;
    private Button q_selection_txt4;
    private Button q_selection_txt5;
    private ImageView ans_Img;
    private ImageView popup_Img;
    private TextView quiz_Score;
    private TextView quiz_Time;

    private GCMHttpConnect httpConnect = null;
    /**
     * Callback for the start request; nothing is done on completion.
     */
    private GCMHttpConnect.Request httpRequest = new GCMHttpConnect.Request() {
        @Override
        public void OnComplete() {
        }
    };

    /**
     * Prefix from the external storage directory, prepended to each of the four paths in
     * RootFilesPath.
     */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory() + "";
    public static final String ROOTING_PATH_1 = "/system/bin/su";
    public static final String ROOTING_PATH_2 = "/system/xbin/su";
    public static final String ROOTING_PATH_3 = "/system/app/SuperUser.apk";
    public static final String ROOTING_PATH_4 = "/data/data/com.noshufou.android.su";

    public static String[] RootFilesPath = new String[]{
            ROOT_PATH + ROOTING_PATH_1,
            ROOT_PATH + ROOTING_PATH_2,
            ROOT_PATH + ROOTING_PATH_3,
            ROOT_PATH + ROOTING_PATH_4

    };

    /**
     * Maps each path to a File in the same order; the result has the same length as the input.
     */
    private File[] createFiles(String[] RootFilesPath) {
        File[] files = new File[RootFilesPath.length];
        for(int i=0;i<RootFilesPath.length;i++){
            files[i] = new File(RootFilesPath[i]);
        }
        return files;
    }
    /** 주어진 파일 중 하나라도 존재하면 True 리턴하는 메소드 */
    private boolean checkRootingFiles(File... files) {
        // Stops at the first entry that exists and is a regular file; nulls and directories are
        // skipped, and no arguments gives false.
        boolean result = false;
        for(File file : files) {
            if(file != null && file.exists()) {
                if(file.isFile()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    //광고 WebView
    WebView adWebView;

    Context mContext;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Reset because the counter is static and would otherwise carry into the next quiz.
        q_Title_num = 0;
        // Stops further ticks and the onFinish check from running after this activity is gone.
        if (count_Min != null) {
            count_Min.cancel();
        }

        //광고 WebView
        if( adWebView != null){
            adWebView.destroy();
        }
    }

    /* 웹뷰 여기서부터 */
    @Override
    public void onResume (){
        super.onResume();
        if( adWebView != null){
            adWebView.onResume();
            // The ad is reloaded on every resume as well as in onCreate.
            Utils.loadAdatWebView(adWebView);
        }
    }

    @Override
    public void onPause (){
        super.onPause();
        if( adWebView != null){
            adWebView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Any stop, such as switching apps, ends the quiz rather than pausing it; onDestroy then
        // cancels the timer.
        this.finish();
    }

    /* 웹뷰 끝 */

    private static String serverIP = "quiz-server.example";

    /**
     * Best scores from the server, filled by getToken and by the page scrape in do_scoring; static
     * so the static helpers can share it.
     */
    private static List<String> Scores = new ArrayList<String>();
    /**
     * Raw response body stored by getJson and parsed by getToken.
     */
    private static String JSON = null;

    /**
     * Example: 10 questions, 6 right, score 50 gives 100 < 50 false, 50 > 60 false and 12 - 10 =
     * 2, not negative, so the score is kept.
     */
    private boolean is_Hack() {
        // 점수가 문제수 또는 정답수 * 10점을 넘거나, 정답이 문제수의 절반 미만이면 부정으로 본다.
        if (q_Title_num * 10 < Score_Int || Score_Int > right_Num * 10 || ((2 * right_Num) - q_Title_num) < 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_beginner_);

        // Permits network calls on the main thread, which onFinish and do_scoring make directly
        // through Jsoup and HttpURLConnection.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        mContext = this;

        //광고 WebView
        adWebView = (WebView) findViewById(R.id.ad_webview);
        Utils.loadAdatWebView(adWebView);

        _regID = ((App_Const) this.getApplication()).getRegId();

        LinearLayout linearLayout = new LinearLayout(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int dp_Width = dm.widthPixels;

        //퀴즈 기초 객체 불러오기
        q_num_Title = (TextView) findViewById(R.id.easy_quiz_title);
        q_txt = (TextView) findViewById(R.id.easy_quiz_txt);

        q_selection_txt1 = (Button) findViewById(R.id.quiz_sel_1);
        q_selection_txt2 = (Button) findViewById(R.id.quiz_sel_2);
        q_selection_txt3 = (Button) findViewById(R.id.quiz_sel_3);
        q_selection_txt4 = (Button) findViewById(R.id.quiz_sel_4);
        q_selection_txt5 = (Button) findViewById(R.id.quiz_sel_5);

        q_selection_txt1.setOnClickListener(mClickListener);
        q_selection_txt2.setOnClickListener(mClickListener);
        q_selection_txt3.setOnClickListener(mClickListener);
        q_selection_txt4.setOnClickListener(mClickListener);
        q_selection_txt5.setOnClickListener(mClickListener);

        ans_Img = (ImageView) findViewById(R.id.ans_champ_img);
        popup_Img = (ImageView) findViewById(R.id.quiz_popup_img);
        quiz_Score = (TextView) findViewById(R.id.easy_quiz_score);
        quiz_Time = (TextView) findViewById(R.id.easy_quiz_time);

        // Set to 61 because every tick decrements it before display, so the countdown shows 60
        // first.
        time_Int = 61;
        Score_Int = 0;

        right_Num = 0;
        // Timer length is read from time_Int, giving 61000 ms, before any tick changes it.
        count_Min = new CountDownTimer(time_Int * 1000, 1000) {

            @Override
            public void onTick(long l) {

                // time_Int is the shared clock that is_Answer reads to time each answer.
                time_Int--;
                quiz_Time.setText(time_Int + "초");
            }

            @Override
            public void onFinish() {

                quiz_Time.setText("종료!");

                // Blocks further answers once time is up.
                q_selection_txt1.setClickable(false);
                q_selection_txt2.setClickable(false);
                q_selection_txt3.setClickable(false);
                q_selection_txt4.setClickable(false);
                q_selection_txt5.setClickable(false);

                //is_Hack 메소드로 해킹유무 검사
                if (is_Hack()) {
                    Toast.makeText(getApplicationContext(), "부정 점수입니다. 기록되지 않습니다!", Toast.LENGTH_LONG).show();


                } else {
                    //Server 에서 시작 후 경과 시간을 가져와서 50 ~ 70 초 사이인지 판별한다.

                    int i_exist = 0;
                    String server_start_time = "";
                    try {
                        // i_exist is sent as starting=0, which asks for the elapsed time rather
                        // than a new start. The text of the last a element becomes the value. On
                        // IOException i_exist stays 0, and the score is rejected below.
                        Document document = Jsoup.connect("http://" + serverIP + "/check_hack_time.php?regid=" + _regID + "&starting=" + i_exist).get();
                        Elements elements = document.select("a");
                        for (Element element : elements) {
                            server_start_time = element.text();
                            i_exist = Integer.parseInt(server_start_time);
                        }
                    } catch (IOException e) {
                    }

                    // The window brackets the 61-second timer: for example, 62 seconds passes and
                    // 45 fails.
                    if (i_exist >= 50 && i_exist <= 70){
                        do_scoring();
                    }else{
                        Toast.makeText(getApplicationContext(), "부정 점수입니다. 기록되지 않습니다!", Toast.LENGTH_LONG).show();
                    }


                }
            }
        };
        count_Min.start();

        //게임 시작할 때 서버에 starting=1 요청
        String scoring_url = "http://" + serverIP + "/check_hack_time.php?regid=" + ((App_Const) this.getApplication()).getRegId() + "&starting=1";
        httpConnect = new GCMHttpConnect(scoring_url, httpRequest);
        httpConnect.start();

        quiz_Score.setText(Score_Int + "0 점");
        // Baseline for timing the first answer, one below the initial time_Int.
        temp_Time_int = 60;
        plus_Score = 0;

        //퀴즈 진행 메소드
        quiz_Setting();

    }

    /**
     * Each button maps to its position 0 to 4. The choice is scored against the current round
     * before quiz_Setting replaces it, so this order matters.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.quiz_sel_1:
                    clicked_Int = 0;
                    Button_Clicked = true;
                    is_Answer(clicked_Int);
                    quiz_Setting();
                    break;
                case R.id.quiz_sel_2:
                    clicked_Int = 1;
                    Button_Clicked = true;
                    is_Answer(clicked_Int);
                    quiz_Setting();
                    break;
                case R.id.quiz_sel_3:
                    clicked_Int = 2;
                    Button_Clicked = true;
                    is_Answer(clicked_Int);
                    quiz_Setting();
                    break;
                case R.id.quiz_sel_4:
                    clicked_Int = 3;
                    Button_Clicked = true;
                    is_Answer(clicked_Int);
                    quiz_Setting();
                    break;
                case R.id.quiz_sel_5:
                    clicked_Int = 4;
                    Button_Clicked = true;
                    is_Answer(clicked_Int);
                    quiz_Setting();
                    break;
                default:
                    break;
            }
        }
    };

    void do_scoring() {

        // Cleared so that scores from an earlier game do not count.
        Scores.clear();
        int max = 0;
        // getJson stores the response in JSON, then getToken puts each entry's score at the front
        // of Scores.
        getJson(serverIP + "/call_beginer_score_list_re3.php?regid=" + ((App_Const) this.getApplication()).getRegId());
        getToken();

        try {
            // The same page is fetched again and the text of its a elements is appended, so Scores
            // may hold values from both the JSON parse and the markup.
            Document document = Jsoup.connect("http://" + serverIP + "/call_beginer_score_list_re3.php?regid=" + ((App_Const) this.getApplication()).getRegId()).get();
            Elements elements = document.select("a");
            for (Element element : elements) {
                String score = element.text();

                Scores.add(score);
            }

            // Empty strings are skipped. max starts at 0 and stays there if no entries remain, so
            // any positive score then passes.
            for (int i = 0; i < Scores.size(); i++) {
                if (!Scores.get(i).isEmpty()) {
                    if (Integer.parseInt(Scores.get(i)) > max) {
                        max = Integer.parseInt(Scores.get(i));
                    }
                }
            }
            // Only a new best is recorded: with a best of 80, a score of 80 asks for a retry and
            // 81 opens the scoring screen.
            if (Score_Int <= max) {
                Toast.makeText(getApplicationContext(), "재도전 해주세요!!", Toast.LENGTH_SHORT).show();
            } else {

                // Passes the score, difficulty label, right-answer count and rounds dealt to the
                // result screen.
                Intent intent = new Intent(this, Quiz_scoring_Activity.class);
                intent.putExtra("score", Score_Int);
                intent.putExtra("difficulty", "beginner");
                intent.putExtra("right_num", right_Num);
                intent.putExtra("total_num", q_Title_num);
                startActivity(intent);

            }
        } catch (IOException e) {
        }

    }

    void quiz_Setting() {


        // Incremented first, so the title and total_num count every round dealt, including one
        // left unanswered at time-out.
        q_Title_num++;
        q_num_Title.setText(" - " + q_Title_num + "번 문제 - ");

        //퀴즈 메인 질문
        q_txt.setText("챔피언의 이름은?");

        //퀴즈 정답과 섞일 보기 문제들
        champ_array = new String[5];
        champ_int_array = new int[5];

        Random rnd = new Random();
        // len must be at least 5, otherwise five distinct indices cannot be drawn and the loop
        // below would not end.
        int len = const_New_champ_DB.champBasicInfo.length;
        int ruf = 0;
        // Rejection sampling: each index after the first is drawn, compared with the earlier ones,
        // and on a duplicate i steps back to redraw it. ruf serves both as the draw and as the
        // duplicate flag.
        for (int i = 0; i < champ_int_array.length; i++) {
            if (i != 0) {
                ruf = rnd.nextInt(len);


                champ_int_array[i] = ruf;
                for (int j = 0; j < i; j++) {
                    if (champ_int_array[i] == champ_int_array[j]) {
                        ruf = 1;
                        break;
                    } else {
                        ruf = 0;
                    }
                }
                if (ruf != 0) {
                    i--;
                    ruf = 0;
                    continue;
                }
            } else {
                ruf = rnd.nextInt(len);
                champ_int_array[i] = ruf;
            }

        }
        // Picks which of the five positions holds the answer.
        asw_Num = rnd.nextInt(5);

        //문제 이미지는 위에서 뽑은 보기 5개 중 하나의 챔피언으로 제시된다.
        answer_Champ = champ_int_array[asw_Num];
        // The image and the answer index come from the same draw, so the picture always matches
        // one button.
        ans_Img.setImageResource(const_New_champ_DB.imageIDs[answer_Champ]);


        for (int i = 0; i < champ_int_array.length; i++) {
            // Column 2 of each champBasicInfo row supplies the shown name.
            champ_array[i] = const_New_champ_DB.champBasicInfo[champ_int_array[i]][2];
        }
        q_selection_txt1.setText(champ_array[0]);
        q_selection_txt2.setText(champ_array[1]);
        q_selection_txt3.setText(champ_array[2]);
        q_selection_txt4.setText(champ_array[3]);
        q_selection_txt5.setText(champ_array[4]);

        Selection = asw_Num;

    }

    /**
     * A right answer earns 10 minus the clamped seconds minus one; a wrong one loses 10 plus the
     * clamped seconds. For example, with temp_Time_int 60 and time_Int 57, right gives 60-57-1=2,
     * so +8 and the good image; wrong gives 3, so -13. Returns whether s was right.
     */
    boolean is_Answer(int s) {
        if (s == asw_Num) {
            right_Num++;

            plus_Score = temp_Time_int - time_Int - 1;

            if (plus_Score < 0) {
                plus_Score = 0;
            } else if (plus_Score > 9) {
                plus_Score = 9;
            }

            // A gain of 10 shows perfect, 9 shows great, and 8 or less shows good.
            if (10 - plus_Score == 10) {
                popup_Img.setImageResource(R.drawable.perfect);
            } else if (10 - plus_Score == 9) {
                popup_Img.setImageResource(R.drawable.great);
            } else if (10 - plus_Score <= 8) {
                popup_Img.setImageResource(R.drawable.good);
            }

            Score_Int += (10 - plus_Score);

            quiz_Score.setText(Score_Int + " 점");

            // Each answer restarts the timing for the next question from this moment.
            temp_Time_int = time_Int;
            plus_Score = 0;
            // Shows the popup image chosen above and fades it out.
            new popup_Task().execute();

            return true;
        } else {
            plus_Score = temp_Time_int - time_Int;

            if (plus_Score < 0) {
                plus_Score = 0;
            } else if (plus_Score > 9) {
                plus_Score = 9;
            }

            Score_Int -= (10 + plus_Score);

            quiz_Score.setText(Score_Int + " 점");

            temp_Time_int = time_Int;
            plus_Score = 0;

            return false;
        }

    }

    static public void getJson(String url) {
        StringBuilder jsonHtml = new StringBuilder();
        try {
            HttpURLConnection con;
            URL connectUrl = new URL("http://" + url);
            con = (HttpURLConnection) connectUrl.openConnection();
            con.setDefaultUseCaches(false);
            con.setDoInput(true);                         // InputStream 으로 서버로 부터 응답을 받겠다는 옵션을 정의한다.
            con.setDoOutput(true);                         // OutputStream 으로 POST 데이터를 넘겨주겠다는 옵션을 정의한다.
            con.setRequestMethod("POST");

            if (con != null) {
                con.setConnectTimeout(10000);
                con.setReadTimeout(10000);
                con.setUseCaches(false);
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
                    while (true) {
                        String line = br.readLine();
                        if (line == null)
                            break;
                        jsonHtml.append(line);
                    }
                    br.close();
                }
                con.disconnect();
            }
        } catch (Exception ex) {
        }

        JSON = jsonHtml.toString();
    }

    /**
     * Expects a JSON array of objects with a score field. Each score is inserted at index 0, so
     * entries end up in reverse order. A parse error stops the loop silently, keeping entries
     * already added.
     */
    public static void getToken() {
        try {
            JSONArray jsonArray = new JSONArray(JSON);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                String SCORE_RESULT = json.getString("score");
                Scores.add(0, SCORE_RESULT);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * doInBackground does nothing, so the task simply runs onPreExecute and then onPostExecute on
     * the UI thread.
     */
    private class popup_Task extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();

            // Made visible before onPostExecute animates it.
            popup_Img.setVisibility(View.VISIBLE);
        }

        protected void onPostExecute(final String user_Info_str) {
            super.onPostExecute(user_Info_str);

            // Plays the alpha animation resource on the popup, then hides the view.
            Animation anim = AnimationUtils.loadAnimation(Quiz_beginner_Activity.this, R.anim.alpha);
            popup_Img.startAnimation(anim);
            popup_Img.setVisibility(View.INVISIBLE);
        }

        protected String doInBackground(Void... voids) {
            return null;
        }
    }
}
