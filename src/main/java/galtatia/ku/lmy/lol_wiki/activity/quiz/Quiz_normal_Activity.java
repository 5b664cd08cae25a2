/*
 * Runs a 61-second champion quiz in which each question shows one skill image of a randomly chosen
 * champion, and the player taps the matching one among five distinct portraits with names.
 * onCreate binds the views, starts the countdown, sends a session-start request and calls
 * quiz_Setting for the first question. Each tap runs through is_Answer, then right_Score or
 * wrong_Score, then quiz_Setting for the next question. Score, counters and timer are static
 * fields, reset in onCreate and onDestroy. When time runs out, the options are disabled, local
 * plausibility checks and a server time check run, and do_scoring compares the score with the
 * server's list before opening the scoring screen.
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
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.champion.const_New_champ_DB;
import galtatia.ku.lmy.lol_wiki.util.App_Const;
import galtatia.ku.lmy.lol_wiki.util.GCMHttpConnect;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Quiz_normal_Activity extends Activity {
    /**
     * Counts the questions shown, including the one currently on screen, because quiz_Setting
     * increments it before any answer is given.
     */
    private static int q_Title_num;////문제 출력 번호
    private static int clicked_Int;////정답 선택 변수
    Context mContext;

    private TextView quiz_Score;////현재 점수
    private TextView quiz_Time;////현재시간
    /**
     * Starts at 61 and drops by one on every tick, so the first value displayed is 60.
     */
    private static int time_Int;////갱신되는 시간 변수
    /**
     * Holds time_Int as it was at the previous answer, or 60 at the start; its gap to the current
     * time_Int is the answer delay that the scoring methods penalise.
     */
    private static int temp_Time_int;////딜레이 시간
    private static int plus_Score;////점수 계산시 딜레이시간값 있을 경우 총 점수
    /**
     * Each right answer adds 1 to 10 points and each wrong one subtracts 10 to 19, so the score
     * can go negative.
     */
    private static int Score_Int;
    private static CountDownTimer count_Min;///카운트 다운 타이머
    private static MyAsyncTask mTask;
    private static int Selection;
    private static int right_Num;
    private int answer_Champ;
    private String[] champ_array;
    private int[] champ_int_array;
    ////////////////////////////////////////////////////////////////
    private static int skill_a_Num;//스킬 이미지 변수///
    private ImageView ans_Img;

    ////////////////////////////////////////////////////////////////
    private TextView q_num_Title;///문제 타이틀
    private TextView q_txt;///문제 텍스트 텍스트뷰

    ///문제 선지
    private ImageView q_sel_img1;
    private ImageView q_sel_img2;
    private ImageView q_sel_img3;
    private ImageView q_sel_img4;
    private ImageView q_sel_img5;
    private TextView q_sel_txt1;
    private TextView q_sel_txt2;
    private TextView q_sel_txt3;
    private TextView q_sel_txt4;
    private TextView q_sel_txt5;
    private RelativeLayout q_selection_txt1;
    private RelativeLayout q_selection_txt2;
    private RelativeLayout q_selection_txt3;
    private RelativeLayout q_selection_txt4;
    private RelativeLayout q_selection_txt5;
    ///문제, 정답선지 부분 끝

    //////팝업 이미지
    private ImageView popup_Img;
    /**
     * Index 0 to 4 of the correct option, compared with clicked_Int in is_Answer.
     */
    private static int asw_Num;
    private static boolean Button_Clicked;


    //////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////
    private GCMHttpConnect httpConnect = null;
    private static String _regID;
    private GCMHttpConnect.Request httpRequest = new GCMHttpConnect.Request() {

        @Override
        public void OnComplete() {
        }
    };
    ////////////////////////////////////////////////////////////////////
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory() + "";
    public static final String ROOTING_PATH_1 = "/system/bin/su";
    public static final String ROOTING_PATH_2 = "/system/xbin/su";
    public static final String ROOTING_PATH_3 = "/system/app/SuperUser.apk";
    public static final String ROOTING_PATH_4 = "/data/data/com.noshufou.android.su";

    /**
     * Joins the external storage root with each system path; these strings are the input that
     * createFiles and checkRootingFiles expect.
     */
    public static String[] RootFilesPath = new String[] {
            ROOT_PATH + ROOTING_PATH_1,  ROOT_PATH + ROOTING_PATH_2, ROOT_PATH + ROOTING_PATH_3,
            ROOT_PATH + ROOTING_PATH_4
    };

    private static List<String> Scores = new ArrayList<String>();
    private static String JSON = null;
    private static String serverIP = "quiz-server.example";

    /**
     * Maps each path string to a File in the same order without touching the disk; an empty input
     * gives an empty array.
     */
    private File[] createFiles(String[] sfiles){
        File[] files = new File[sfiles.length];
        for(int i=0;i<sfiles.length;i++){
            files[i] = new File(sfiles[i]);
        }
        return files;
    }

    /**
     * Returns true at the first entry that is non-null, exists and is a regular file, and false
     * for an empty argument list or when none match; directories never count because of isFile.
     */
    private boolean checkRootingFiles(File... file){
        File f;
        boolean result = false;

        for(int i = 0; i < file.length; i++){
            f = file[i];
            if(f != null && f.exists() && f.isFile()){
                result = true;
                break;
            }
        }
        return result;
    }


    ////////////////////////////////////////////////////////////////////
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the question counter so a new quiz numbers from 1 again; the timer is cancelled
        // so onFinish, with its toasts and network calls, cannot fire after the screen is gone.
        q_Title_num = 0;
        if(count_Min !=null){
            count_Min.cancel();
        }
        if(adWebView != null){
            //  배너광고중지
            adWebView.destroy();
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        if(adWebView != null){
            //Js코드들 작동
            adWebView.onResume();

            Utils.loadAdatWebView(adWebView);

            //배너광고 로드
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if(adWebView != null){
            //Js코드들 중지
            adWebView.onPause();
        }
    }
    @Override
    protected void onStop(){
        super.onStop();
        // Leaving the screen ends the quiz, and finishing leads to onDestroy, which cancels the
        // timer.
        finish();
    }
    ////////////////////////////////////////////////////////////////////////
    WebView adWebView;
    /**
     * One right answer earns at most 10 points, so a score above ten times the questions or ten
     * times the right answers is impossible. The third test fails when right answers are fewer
     * than half the questions shown; for example, 6 answered plus 1 on screen gives q_Title_num 7,
     * and right_Num 3 gives 6 - 7 = -1.
     */
    private boolean is_Hack()
    {
        if(q_Title_num *10 < Score_Int) return true;
        if(right_Num *10 < Score_Int) return true;
        if(right_Num *2 - q_Title_num  < 0) return true;
        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_normal_);

        // Permits network calls on the main thread, because the Jsoup requests in onFinish and
        // do_scoring run there through the CountDownTimer callbacks created in this method.
        if (android.os.Build.VERSION.SDK_INT > 9)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        mContext = this;
        ////// 어드부분 처리
        _regID = ((App_Const)getApplication()).getRegId();
        adWebView = (WebView)findViewById(R.id.ad_webview);
        Utils.loadAdatWebView(adWebView);
        ////////
        new LinearLayout(this);


        int h = getResources().getDisplayMetrics().widthPixels;////////해상도 정의


        ////////// 텍스트
        q_num_Title = (TextView) findViewById(R.id.normal_quiz_title);
        q_txt = (TextView) findViewById(R.id.normal_quiz_txt);

        ////////// 레이아웃
        q_selection_txt1 = (RelativeLayout) findViewById(R.id.quiz_sel_1);
        q_selection_txt2 = (RelativeLayout) findViewById(R.id.quiz_sel_2);
        q_selection_txt3 = (RelativeLayout) findViewById(R.id.quiz_sel_3);
        q_selection_txt4 = (RelativeLayout) findViewById(R.id.quiz_sel_4);
        q_selection_txt5 = (RelativeLayout) findViewById(R.id.quiz_sel_5);

        ////////// 이미지
        q_sel_img1 = (ImageView)findViewById(R.id.quiz_sel_1_img);
        q_sel_img2 = (ImageView)findViewById(R.id.quiz_sel_2_img);
        q_sel_img3 = (ImageView)findViewById(R.id.quiz_sel_3_img);
        q_sel_img4 = (ImageView)findViewById(R.id.quiz_sel_4_img);
        q_sel_img5 = (ImageView)findViewById(R.id.quiz_sel_5_img);
        q_sel_txt1 = (TextView)findViewById(R.id.quiz_sel_1_txt);
        q_sel_txt2 = (TextView)findViewById(R.id.quiz_sel_2_txt);
        q_sel_txt3 = (TextView)findViewById(R.id.quiz_sel_3_txt);
        q_sel_txt4 = (TextView)findViewById(R.id.quiz_sel_4_txt);
        q_sel_txt5 = (TextView)findViewById(R.id.quiz_sel_5_txt);

        // All five option layouts share one listener, which tells them apart by view id.
        q_selection_txt1.setOnClickListener(mClickListener);
        q_selection_txt2.setOnClickListener(mClickListener);
        q_selection_txt3.setOnClickListener(mClickListener);
        q_selection_txt4.setOnClickListener(mClickListener);
        q_selection_txt5.setOnClickListener(mClickListener);

        ////////// 정답 이미지
        ans_Img = (ImageView) findViewById(R.id.ans_norm_champ_img);

        ////////팝업 이미지
        popup_Img = (ImageView) findViewById(R.id.quiz_popup_img);

        //////// 텍스트
        quiz_Score = (TextView) findViewById(R.id.normal_quiz_score);
        quiz_Time = (TextView) findViewById(R.id.normal_quiz_time);

        /////////변수 초기화
        time_Int = 61;
        Score_Int = 0;
        right_Num = 0;
        // 61000 ms with a 1000 ms interval matches the 61 start value of time_Int.
        count_Min = new CountDownTimer(61000, 1000) {
            @Override
            public void onFinish() {
                // Disabling every option stops answers from changing the score after time is up.
                quiz_Time.setText("종료!");
                q_selection_txt1.setClickable(false);
                q_selection_txt2.setClickable(false);
                q_selection_txt3.setClickable(false);
                q_selection_txt4.setClickable(false);
                q_selection_txt5.setClickable(false);
                if(is_Hack())
                {
                    Toast.makeText(getApplicationContext(), "부정 점수입니다. 기록되지 않습니다!", Toast.LENGTH_LONG).show();
                }
                else {
                    // The starting=0 request reads the text of every "a" element as an integer,
                    // and the last one wins. If the request throws IOException, res stays 0 and
                    // the score is rejected.
                    String URL = "http://"+ serverIP +"/check_hack_time.php?regid="+_regID+"&starting=" + 0;
                    Connection connection = Jsoup.connect(URL);
                    Document document;
                    int res = 0;
                    try {
                        document = connection.get();
                        Elements paragraphs = document.select("a");
                        for(Element par : paragraphs)
                        {
                            res = Integer.parseInt(par.text());
                        }
                    }catch (IOException e){}
                    // Only a value from 50 to 70 inclusive is accepted: 61 leads to do_scoring,
                    // while 45 or 0 shows the rejection toast.
                    if(res < 50 || res >70)
                        Toast.makeText(getApplicationContext(), "부정 점수입니다. 기록되지 않습니다!", Toast.LENGTH_LONG).show();
                    else do_scoring();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                time_Int -= 1;
                quiz_Time.setText(time_Int + "초");
            }
        };

        count_Min.start();

        // The starting=1 request opens the session through GCMHttpConnect; httpRequest's
        // OnComplete is empty, so nothing here uses the response.
        String sessionAttachingURL = "http://"+ serverIP +"/check_hack_time.php?regid="+((App_Const)getApplication()).getRegId()+"&starting=" + 1;
        httpConnect = new GCMHttpConnect(sessionAttachingURL, httpRequest);
        httpConnect.start();

        // Appending "0" to a Score_Int of 0 displays "00 점" until the first answer replaces the
        // text.
        quiz_Score.setText(Score_Int+"0 점");
        // With a baseline of 60, the first answer's delay is measured from the first displayed
        // second.
        temp_Time_int = 60;
        plus_Score = 0;
        quiz_Setting();

    }
    ////////////////////////////////////////////////////////////////////
    void do_scoring()
    {

        // max_int starts at 0, so a score of zero or below can never beat the list.
        int max_int = 0;
        // Scores is static, so it is cleared to keep entries from an earlier run out of the
        // maximum.
        Scores.clear();;
        Quiz_beginner_Activity.getJson(serverIP+"/call_normal_score_list_re3.php?regid="+((App_Const)getApplication()).getRegId());
        Quiz_beginner_Activity.getToken();
        String URL = "http://"+ serverIP +"/call_normal_score_list_re3.php?regid="+((App_Const)getApplication()).getRegId();
        Connection connection = Jsoup.connect(URL);
        Document document;
        try {
            document = connection.get();
            Elements paragraphs = document.select("a");

            for(Element par : paragraphs)
            {
                Scores.add(par.text());
            }
            for(int i=0 ; i<Scores.size() ; i++)
            {
                // Empty anchor texts are skipped before parseInt; every other text must be a
                // number.
                if(Scores.get(i).equals("")) continue;
                if(Integer.parseInt(Scores.get(i)) > max_int) max_int = Integer.parseInt(Scores.get(i));
            }

            // A tie with the best listed score counts as failing; only a strictly higher score
            // opens the scoring screen. An IOException ends the method with no message at all.
            if(Score_Int <= max_int)
            {
                Toast.makeText(this, "재도전 해주세요!!", Toast.LENGTH_SHORT).show();

            }
            else
            {
                Intent intent = new Intent(Quiz_normal_Activity.this, Quiz_scoring_Activity.class);
                // The scoring screen receives the score, "normal" difficulty, right answers and
                // q_Title_num, which includes the question left unanswered at the end.
                intent.putExtra("score", Score_Int); intent.putExtra("difficulty", "normal");
                intent.putExtra("right_num", right_Num); intent.putExtra("total_num", q_Title_num);

                startActivity(intent);
            }
        } catch (IOException e) {
            ;
        }

    }
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch(view.getId())
            {
                // Option indexes 0 to 4 follow the layout order quiz_sel_1 to quiz_sel_5. Each
                // case scores the tap and then loads a new question at once, so there is no pause
                // between questions.
                case R.id.quiz_sel_1:
                    clicked_Int = 0;
                    Button_Clicked = true;
                    if (is_Answer(clicked_Int)) {
                        right_Score();
                    } else {
                        wrong_Score();
                    }

                    quiz_Setting();
                    break;
                case R.id.quiz_sel_2:
                    clicked_Int = 1;
                    Button_Clicked = true;
                    if (is_Answer(clicked_Int)) {
                        right_Score();
                    } else {
                        wrong_Score();
                    }

                    quiz_Setting();
                    break;
                case R.id.quiz_sel_3:
                    clicked_Int = 2;
                    Button_Clicked = true;
                    if (is_Answer(clicked_Int)) {
                        right_Score();
                    } else {
                        wrong_Score();
                    }

                    quiz_Setting();
                    break;
                case R.id.quiz_sel_4:
                    clicked_Int = 3;
                    Button_Clicked = true;
                    if (is_Answer(clicked_Int)) {
                        right_Score();
                    } else {
                        wrong_Score();
                    }

                    quiz_Setting();
                    break;
                case R.id.quiz_sel_5:
                    clicked_Int = 4;
                    Button_Clicked = true;
                    if (is_Answer(clicked_Int)) {
                        right_Score();
                    } else {
                        wrong_Score();
                    }

                    quiz_Setting();
                    break;
            }
        }
    };

    //////////////////////////////////////////////////////////////////////////////
    void quiz_Setting() {
        // Incrementing before setting the title makes the first question "1번".
        q_Title_num++;

        ///////////이부분이 타이틀 부분
        q_num_Title.setText(" - " + (q_Title_num) + "번 문제 - ");
///////////////////////정답 선지 부분 (딕셔너리에서 불러온 부분) = 이것을 세팅해서 가져옴
        champ_array = new String[5];
        champ_int_array = new int[5];

        Random r = new Random();
        int array_size = const_New_champ_DB.champBasicInfo.length;
        boolean flag = false;
        // 중복되지 않는 챔피언 5명을 뽑음 (중복이면 같은 자리를 다시 뽑음)
        for(int i=0;i<champ_int_array.length;i++){
            if(i == 0){
                int temp = r.nextInt(array_size);
                champ_int_array[i] = temp;

            }else{
                champ_int_array[i] = r.nextInt(array_size);

                for(int j=0;j<i;j++){
                    if(champ_int_array[i] == champ_int_array[j]){
                        flag = true;
                        break;
                    }
                    else{
                        flag = false;
                    }
                }
                if(flag){
                    i--;
                }
            }
        }
        // The answer is a random position among the five options, and answer_Champ is the table
        // row at that position.
        int answer_res = r.nextInt(5);
        asw_Num = answer_res;
        answer_Champ = champ_int_array[answer_res];
        skill_a_Num = r.nextInt(5);///////////////정답 알고리즘



        //////////정답이미지 뿌리는 부분 (정답챔프 // Q스킬에 대한 중앙 하단 부분입니다.
        try {
            // The drawable name is "skill_" plus column 0 of the answer's row plus "_0". Any
            // exception while resolving or setting the image is ignored, so the question still
            // loads.
            String image_url = "skill_"+const_New_champ_DB.champBasicInfo[answer_Champ][0]+"_" + 0;///skill_brand_3.png , skill_vi_0.png    이런식으로 리소스를 불러냄
            ans_Img.setImageResource(Utils.getResId(image_url, R.drawable.class));
            ans_Img.destroyDrawingCache();
            ans_Img.refreshDrawableState();

        } catch (Exception e) {
        }
        for(int cnt = 0 ;cnt<champ_int_array.length;cnt++){
            // Column 2 of a row is the name shown under each option.
            champ_array[cnt] = const_New_champ_DB.champBasicInfo[champ_int_array[cnt]][2];
        }
        // imageIDs is indexed by the same row numbers as champBasicInfo, so each portrait matches
        // the name set below it.
        q_sel_img1.setBackgroundDrawable(getResources().getDrawable(const_New_champ_DB.imageIDs[champ_int_array[0]]));
        q_sel_img2.setBackgroundDrawable(getResources().getDrawable(const_New_champ_DB.imageIDs[champ_int_array[1]]));
        q_sel_img3.setBackgroundDrawable(getResources().getDrawable(const_New_champ_DB.imageIDs[champ_int_array[2]]));
        q_sel_img4.setBackgroundDrawable(getResources().getDrawable(const_New_champ_DB.imageIDs[champ_int_array[3]]));
        q_sel_img5.setBackgroundDrawable(getResources().getDrawable(const_New_champ_DB.imageIDs[champ_int_array[4]]));
        q_sel_txt1.setText(""+const_New_champ_DB.champBasicInfo[champ_int_array[0]][2]);
        q_sel_txt2.setText(""+const_New_champ_DB.champBasicInfo[champ_int_array[1]][2]);
        q_sel_txt3.setText(""+const_New_champ_DB.champBasicInfo[champ_int_array[2]][2]);
        q_sel_txt4.setText(""+const_New_champ_DB.champBasicInfo[champ_int_array[3]][2]);
        q_sel_txt5.setText(""+const_New_champ_DB.champBasicInfo[champ_int_array[4]][2]);

//////////////////맨 아래 선택지 텍스트 뿌려주는 부분
        Selection = asw_Num;
        StringBuilder _load_str = new StringBuilder();
        // Html.fromHtml renders the <br> tag as a line break in the question text.
        _load_str.append("위 스킬을 보유한 챔피언은? <br> " + "");/////////<br>의 개념이 html에서의 개행임
        q_txt.setText(Html.fromHtml(_load_str.toString()));



    }///////
    /**
     * Delay is temp_Time_int - time_Int - 1, clamped to 0 to 9, and the award is 10 minus the
     * delay. An answer in the same second gives -1, clamped to 0, so +10 and "perfect". With a
     * baseline of 60 and time 57, the delay is 2, so +8 and "good". A delay of exactly 1 gives 9
     * and "great".
     */
    void right_Score() {
        int temp_int = (temp_Time_int - time_Int - 1);
        plus_Score = temp_int;
        if (plus_Score < 0) plus_Score = 0;
        else if (plus_Score > 9) plus_Score = 9;
        if (10 - plus_Score == 10) {
            popup_Img.setImageResource(R.drawable.perfect);
        } else if (10 - plus_Score == 9) {
            popup_Img.setImageResource(R.drawable.great);
        } else if (10 - plus_Score <= 8) {
            popup_Img.setImageResource(R.drawable.good);
        }

        Score_Int += 10 - plus_Score;

        quiz_Score.setText((Score_Int+" 점"));
        // The current time becomes the baseline for the next answer's delay.
        temp_Time_int = time_Int;
        plus_Score = 0;
        new popup_Task().execute();
    }

    /**
     * Unlike right_Score, the delay has no -1 here, and the penalty is 10 plus the clamped delay:
     * 60 to 55 subtracts 15, and an immediate wrong tap subtracts 10.
     */
    void wrong_Score() {
        int temp_int = (temp_Time_int - time_Int);
        plus_Score = temp_int;
        if (plus_Score < 0) plus_Score = 0;
        else if (plus_Score > 9) plus_Score = 9;
        Score_Int -= (10 + plus_Score);

        quiz_Score.setText((Score_Int+" 점"));
        temp_Time_int = time_Int;
        plus_Score = 0;
        quiz_Score.setText((Score_Int+" 점"));
    }

    /**
     * Has the side effect of counting a right answer, so it must run exactly once per tap or
     * right_Num and the is_Hack checks drift.
     */
    boolean is_Answer(int name) {
        if (name == asw_Num) {
            right_Num++;
            return true;
        } else {
            return false;
        }
    }
    /**
     * The background step does nothing. onPostExecute runs on the UI thread, redraws the remaining
     * time, and then cancels the task.
     */
    private class MyAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... params) {

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            quiz_Time.setText(time_Int + "초");
            this.cancel(true);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
    /**
     * Shows the rating popup in onPreExecute on the UI thread. The background step does nothing,
     * and onPostExecute starts the alpha animation, then marks the popup invisible.
     */
    private class popup_Task extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            popup_Img.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Animation anim = AnimationUtils.loadAnimation(Quiz_normal_Activity.this, R.anim.alpha);
            popup_Img.startAnimation(anim);
            popup_Img.setVisibility(View.INVISIBLE);

        }
    }
}
