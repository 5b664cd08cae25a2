/*
 * Shows a dimmed, untitled dialog-style screen that sends a finished quiz's score to a remote
 * server. onCreate reads the score, the right and total counts and the difficulty from the
 * launching Intent, and the registration id from the application object. It then wires both
 * buttons to one listener and filters the nickname field. Send builds a GET URL for the
 * difficulty's script, with EUC-KR-encoded id and nickname and a timestamp, starts a
 * GCMHttpConnect with it and closes the screen; cancel only closes it. noCheat separately checks
 * installed packages and closes the screen on a match.
 */
package galtatia.ku.lmy.lol_wiki.activity.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.util.App_Const;
import galtatia.ku.lmy.lol_wiki.util.GCMHttpConnect;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Quiz_scoring_Activity extends Activity{

    private Button send_btn;
    private Button cancel_btn;

    /**
     * Set in onCreate from the Intent extras and read by the send handler. Because they are
     * static, the values are shared by every instance of this class.
     */
    private static int Score_Int;
    private static int right_Num;
    private static int total_Num;
    private static String serverIP = "score-server.example";

    private static Context mContext = null;
    private static String Diff;
    private EditText id_field;
    private EditText nick_field;

    /**
     * Registration id taken from the App_Const application in onCreate and sent as the regid
     * parameter.
     */
    private String regID_;
    private List<String> registrationIds = new ArrayList<String>();

    private GCMHttpConnect httpConnect = null;
    /**
     * OnComplete has an empty body, so nothing happens here when the request finishes; the screen
     * has already called finish() by then.
     */
    private GCMHttpConnect.Request httpRequest = new GCMHttpConnect.Request() {
        @Override
        public void OnComplete() {
        }
    };

    // Closes the activity if a known cheating tool is installed
    public void noCheat(){
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        int packs = packages.size();
        // indexOf(...) != -1 is a substring test, so a package whose name merely contains one of
        // the listed strings also counts as a match.
        for(int p=0; p<packs; p++)
        {
            if(packages.get(p).packageName.indexOf("com.cih.gamecih2") != -1
                    || packages.get(p).packageName.indexOf("com.cih.game_cih") != -1
                    || packages.get(p).packageName.indexOf("cn.maocai.gamekiller") != -1
                    || packages.get(p).packageName.indexOf("com.google.android.xyz") != -1
                    || packages.get(p).packageName.indexOf("com.google.android.kkk") != -1
                    || packages.get(p).packageName.indexOf("com.cih.gamecih") != -1
                    || packages.get(p).packageName.indexOf("cn.luomao.gamekiller") != -1
                    || packages.get(p).packageName.indexOf("cn.maocai.gamekiller") != -1
                    || packages.get(p).packageName.indexOf("com.android.xxx") != -1
                    || packages.get(p).packageName.indexOf("cn.maocai.gamekiller") != -1
                    || packages.get(p).packageName.indexOf("cn.maocai.gameki11er") != -1
                    || packages.get(p).packageName.indexOf("org.aqua.gg") != -1
                    || packages.get(p).packageName.indexOf("cn.mc.sq") != -1
                    || packages.get(p).packageName.indexOf("idv.aqua.bulldog") != -1)
            {
                // The toast is shown first so the message is still visible after the activity
                // closes.
                Toast.makeText(this, "치트 어플 발견! 지우고 실행해주세요!", Toast.LENGTH_LONG).show();
                this.onDestroy();
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView at the end of this setup, or Android
        // throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND
                , WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        // dimAmount ranges from 0 (no dimming) to 1 (fully black), so 0.7 darkens the screen
        // behind this window by 70 percent.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.7f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.activity_quiz_scoring);
        mContext = this;

        // Each missing int extra falls back to 0. getStringExtra returns null when "difficulty" is
        // absent.
        Score_Int = getIntent().getIntExtra("score",0);
        right_Num = getIntent().getIntExtra("right_num",0);
        total_Num = getIntent().getIntExtra("total_num",0);
        Diff = getIntent().getStringExtra("difficulty");

        // The cast requires the manifest's application class to be App_Const.
        regID_ = ((App_Const)getApplication()).getRegId();

        id_field = (EditText)findViewById(R.id.id_edit_txt);
        nick_field = (EditText)findViewById(R.id.nick_edit_txt);



        send_btn = (Button)findViewById(R.id.btn_send);
        send_btn.setOnClickListener(mClickListener);

        cancel_btn = (Button)findViewById(R.id.btn_cancel);
        cancel_btn.setOnClickListener(mClickListener);
        // Rejects any input containing characters other than letters and digits
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i))) {
                        Toast.makeText(getBaseContext(),
                                "특수문자는 입력할 수 없습니다.", Toast.LENGTH_SHORT).show();
                        return "";
                    }
                }
                return null;
            }
        };
        nick_field.setFilters(new InputFilter[]{filter});


    }

    View.OnClickListener mClickListener = new View.OnClickListener(){


        @Override
        public void onClick(View v) {
            String urlString;
            switch (v.getId()) {
                case R.id.btn_send: {
                    // Yields a 14-digit timestamp in the device's local time zone, running from
                    // year down to seconds, sent as up_time.
                    SimpleDateFormat dayTime = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date dataDate = new Date();
                    String up_time = dayTime.format(dataDate);

                    // Only "beginner", "easy" and "normal" build a request. Any other difficulty
                    // string sends nothing but still reaches finish() below.
                    if(Diff.equals("beginner")) {
                        urlString = "http://" + serverIP + "/insert_beginer_score_re4.php";

                        // Every parameter is appended in the same order for all three scripts.
                        // phonenum is always the literal text "null".
                        urlString += "?regid=" + regID_;
                        urlString += "&kakaoid=" + getURLEncode(id_field.getText().toString());
                        urlString += "&phonenum=" +"null";
                        urlString += "&nickname=" +getURLEncode(nick_field.getText().toString());
                        urlString += "&score=" + Score_Int;
                        urlString += "&up_time=" + up_time;
                        urlString += "&right_num=" + right_Num;
                        urlString += "&total_num=" + total_Num;

                        // The request is started and finish() follows at once, without waiting for
                        // a reply.
                        httpConnect = new GCMHttpConnect(urlString, httpRequest);
                        httpConnect.start();

                    }
                    else if(Diff.equals("easy")) {
                        urlString = "http://" + serverIP + "/insert_easy_score_re4.php";

                        urlString += "?regid=" + regID_;
                        urlString += "&kakaoid=" + getURLEncode(id_field.getText().toString());

                        urlString += "&phonenum=" + "null";
                        urlString += "&nickname=" +getURLEncode(nick_field.getText().toString());
                        urlString += "&score=" + Score_Int;
                        urlString += "&up_time=" + up_time;
                        urlString += "&right_num=" + right_Num;
                        urlString += "&total_num=" + total_Num;

                        httpConnect = new GCMHttpConnect(urlString, httpRequest);
                        httpConnect.start();
                    }
                    else if(Diff.equals("normal")) {
                        urlString = "http://" + serverIP + "/insert_normal_score_re4.php";

                        urlString += "?regid=" + regID_;
                        urlString += "&kakaoid=" + getURLEncode(id_field.getText().toString());
                        urlString += "&phonenum=" +"null";
                        urlString += "&nickname=" +getURLEncode(nick_field.getText().toString());
                        urlString += "&score=" + Score_Int;
                        urlString += "&up_time=" + up_time;
                        urlString += "&right_num=" + right_Num;
                        urlString += "&total_num=" + total_Num;

                        httpConnect = new GCMHttpConnect(urlString, httpRequest);
                        httpConnect.start();
                    }
                    // Runs for every difficulty, whether or not a request was sent.
                    finish();
                    break;
                }
                // Cancel closes the screen without sending anything.
                case R.id.btn_cancel: {
                    finish();
                }
                break;
            }
        }
    };

    /**
     * URL-encodes the text with EUC-KR bytes: each Hangul syllable becomes two %XX pairs, and a
     * space becomes '+' (for example "a b" becomes "a+b"). If the charset is unsupported, the
     * method returns null and the caller appends the word "null".
     */
    public static String getURLEncode(String impletionStr){
        String encode = null;
        try {
            encode = URLEncoder.encode(impletionStr,"euc-kr");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * Reverses getURLEncode with the same charset, so "a+b" becomes "a b". It returns null if
     * EUC-KR is unsupported.
     */
    public static String getURLDecode(String implement){
        String decode =null;
        try {
            decode = URLDecoder.decode(implement,"euc-kr");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decode;
    }

}
