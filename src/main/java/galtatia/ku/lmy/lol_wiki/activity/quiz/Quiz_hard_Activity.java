/*
 * Runs a timed, five-choice quiz where the player names the champion who owns a shown skill icon
 * and description. A 60-second CountDownTimer updates the remaining-time label each tick through a
 * short AsyncTask and disables the answer buttons when it ends. quiz_Setting builds each question:
 * it draws five distinct champion indices, hides one as the answer, and fills the icon, the button
 * backgrounds and the text from the champion tables. Each button press scores the pick against
 * asw_Num and builds the next question. The question counter is static, so it outlives one
 * activity instance until onDestroy resets it.
 */
package galtatia.ku.lmy.lol_wiki.activity.quiz;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.champion.const_DB;
import galtatia.ku.lmy.lol_wiki.activity.champion.const_New_champ_DB;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.util.Random;

public class Quiz_hard_Activity extends Activity {

    private TextView q_num_Title;
    private TextView q_txt;
    private Button q_selection_txt1;
    private Button q_selection_txt2;
    private Button q_selection_txt3;
    private Button q_selection_txt4;
    private Button q_selection_txt5;
    private ImageView ans_Img;
    private TextView quiz_Score;
    private TextView quiz_Time;

    private int[] champ_int_array;
    private String[] champ_array;
    private int answer_Champ;

    /**
     * Static counters keep their values across activity instances; only q_Title_num is reset, in
     * onDestroy.
     */
    private static int q_Title_num;
    /**
     * Index 0..4 of the answer among the five buttons, compared against the clicked button's
     * index.
     */
    private static int asw_Num;
    private static int Selection;
    /**
     * Skill index 0..4, shared by the icon name suffix and the description column.
     */
    private static int skill_a_Num;

    private static CountDownTimer count_Min;
    private static int time_Int;
    private static int Score_Int;
    private static MyAsyncTask mTask;
    private static int clicked_Int;
    private static boolean Button_Clicked;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting here makes the next launch start numbering again from question 1.
        q_Title_num = 0;
        if (count_Min != null)
            count_Min.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_hard_);
        q_num_Title = (TextView) findViewById(R.id.hard_quiz_title);
        q_txt = (TextView) findViewById(R.id.hard_quiz_txt);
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

        ans_Img = (ImageView) findViewById(R.id.ans_norm_champ_img);
        quiz_Score = (TextView) findViewById(R.id.hard_quiz_score);
        quiz_Time = (TextView) findViewById(R.id.hard_quiz_time);
        // The timer length is taken from time_Int before the timer is built, so 60 gives 60000 ms
        // with ticks every 1000 ms.
        time_Int = 60;
        Score_Int = 0;


        count_Min = new CountDownTimer(time_Int*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // time_Int counts down once per tick, from 60 towards 0, and is the value the
                // label shows.
                time_Int--;
                // A fresh task is needed each tick because an AsyncTask instance can run only
                // once; onPostExecute runs on the UI thread to update the label.
                mTask = new MyAsyncTask();
                mTask.execute();

            }

            @Override
            public void onFinish() {
                // At the end the buttons stop responding, so the score is final.
                quiz_Time.setText("종료!");
                q_selection_txt1.setClickable(false);
                q_selection_txt2.setClickable(false);
                q_selection_txt3.setClickable(false);
                q_selection_txt4.setClickable(false);
                q_selection_txt5.setClickable(false);
            }
        }.start();

        quiz_Score.setText(Score_Int+"0 점");
        quiz_Setting();
    }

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
            cancel(true);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Advances the counter and lays out a new question; called once from onCreate and again after
     * every button press.
     */
    void quiz_Setting() {
        q_Title_num++;
        q_num_Title.setText(" - " + q_Title_num + "번 문제 - ");
        champ_array = new String[5];
        champ_int_array = new int[5];
        Random r = new Random();

        // The draw below needs at least five champions, or the duplicate retry never ends.
        int champ_Max = const_New_champ_DB.champBasicInfo.length;

        // pick five distinct champions, redrawing on duplicates
        for (int i = 0; i < champ_int_array.length; i++) {
            boolean bool = false;
            if (i != 0) {
                champ_int_array[i] = r.nextInt(champ_Max);

                for (int j = 0; j < i; j++) {
                    if (champ_int_array[i] == champ_int_array[j]) {
                        bool = true;
                        break;
                    }
                }

                // Decrementing i makes the loop's i++ redraw the same slot, so all five indices
                // end up different.
                if (bool)
                    -- i;
            } else {
                champ_int_array[i] = r.nextInt(champ_Max);
            }
        }

        // The answer is one of the five drawn champions, so button number asw_Num+1 is correct;
        // e.g. asw_Num 2 is the third button.
        asw_Num = r.nextInt(5);
        answer_Champ = champ_int_array[asw_Num];

        int rand_num;
        rand_num = r.nextInt(5);
        skill_a_Num = rand_num;

        try {
            // Resource name is "skill_" plus column 0 of the answer's row plus the skill index,
            // e.g. skill index 3 gives a suffix "_3"; if the lookup throws, the previous image
            // stays.
            ans_Img.setImageResource(Utils.getResId("skill_" + const_New_champ_DB.champBasicInfo[answer_Champ][0] + "_" + rand_num, R.drawable.class));
            ans_Img.destroyDrawingCache();
            ans_Img.refreshDrawableState();
        } catch (Exception e) {
        }


        for (int i = 0; i < champ_int_array.length; i++) {
            // Column 2 of each row is the name that gets blanked from the description.
            champ_array[i] = const_New_champ_DB.champBasicInfo[champ_int_array[i]][2];
        }

        // Button k shows the portrait of champ_int_array[k], keeping button order aligned with
        // answer indices.
        q_selection_txt1.setBackgroundDrawable(getResources().getDrawable(const_New_champ_DB.imageIDs[champ_int_array[0]]));
        q_selection_txt2.setBackgroundDrawable(getResources().getDrawable(const_New_champ_DB.imageIDs[champ_int_array[1]]));
        q_selection_txt3.setBackgroundDrawable(getResources().getDrawable(const_New_champ_DB.imageIDs[champ_int_array[2]]));
        q_selection_txt4.setBackgroundDrawable(getResources().getDrawable(const_New_champ_DB.imageIDs[champ_int_array[3]]));
        q_selection_txt5.setBackgroundDrawable(getResources().getDrawable(const_New_champ_DB.imageIDs[champ_int_array[4]]));


        // The description is read with the same champion index as the icon, so text and image
        // describe one skill; skill index 3 reads column 9.
        Selection = asw_Num;

        // The column is skill_a_Num + 6. skill_a_Num holds the same skill index as the image
        // suffix rand_num.
        String txtt = const_DB.skill_texts[(champ_int_array[asw_Num])][(skill_a_Num+6)] + "\n\n" + " 이 스킬을 가진 챔피언은?";

        // hide the answer champion's name in the skill description
        String q_part01 = txtt.replaceAll(champ_array[asw_Num], "(	)");

        // replaceAll treats the name as a regular expression, so every match in the text becomes
        // the blank marker before the HTML is parsed.
        q_txt.setText("" + Html.fromHtml(q_part01));
    }

    /**
     * Adds 10 points per correct pick and refreshes the score label.
     */
    void right_Score() {
        Score_Int += 10;
        quiz_Score.setText(Score_Int+" 점");
    }

    void wrong_Score() {
        Score_Int -= 10;
        quiz_Score.setText(Score_Int+" 점");
    }

    /**
     * True only when the pressed button's index equals the answer slot.
     */
    boolean is_Answer(int n) {
        if (n == asw_Num)
            return true;
        else
            return false;
    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick (View v){
            // Each case maps a button id to index 0..4; a wrong pick changes no score, and every
            // pick moves on to a new question.
            switch (v.getId()) {
                case R.id.quiz_sel_1:
                    clicked_Int = 0;
                    Button_Clicked = true;
                    if (is_Answer(clicked_Int))
                        right_Score();
                    quiz_Setting();
                    break;

                case R.id.quiz_sel_2:
                    clicked_Int = 1;
                    Button_Clicked = true;
                    if (is_Answer(clicked_Int))
                        right_Score();
                    quiz_Setting();
                    break;

                case R.id.quiz_sel_3:
                    clicked_Int = 2;
                    Button_Clicked = true;
                    if (is_Answer(clicked_Int))
                        right_Score();
                    quiz_Setting();
                    break;

                case R.id.quiz_sel_4:
                    clicked_Int = 3;
                    Button_Clicked = true;
                    if (is_Answer(clicked_Int))
                        right_Score();
                    quiz_Setting();
                    break;

                case R.id.quiz_sel_5:
                    clicked_Int = 4;
                    Button_Clicked = true;
                    if (is_Answer(clicked_Int))
                        right_Score();
                    quiz_Setting();
                    break;

                default:
                    break;
            }
        }
    };
}
