/*
 * Plays the quiz from the launcher's quiz menu: a beginner game whose score depends on answer
 * timing and is uploaded to the ranking, the hard quiz's skill questions, and the first question
 * of each level. Every quiz screen is started by hand from the intent its parent queued. Its
 * controller is kept in opened so the teardown can destroy all of them. pass advances the main
 * looper's clock to run the game timer, while the upload test also sleeps in real time.
 */
package galtatia.ku.lmy.lol_wiki.activity.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import galtatia.ku.lmy.lol_wiki.BoardTesting;
import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.champion.const_DB;
import galtatia.ku.lmy.lol_wiki.activity.champion.const_New_champ_DB;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The quiz (the launcher's menu) against the quiz, score and ranking stand-ins (stubs/start.sh). */
@RunWith(RobolectricTestRunner.class)
public class Select_quiz_diffTest {
    private FragmentActivity host;
    /**
     * Holds the controllers of every activity a test started, launcher first; they are destroyed
     * in that order after the test.
     */
    private final ArrayList<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void openTheQuizMenu() throws Exception {
        // A nanoTime suffix gives each test a new device id, so scores from earlier runs on the
        // server do not count.
        BoardTesting.setDeviceId("quiz-" + System.nanoTime());
        opened.add(BoardTesting.launch("퀴즈"));
        host = (FragmentActivity) opened.get(0).get();
    }

    @After
    public void closeTheQuizzes() {
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    /**
     * Takes the intent that from last queued, checks that it targets type, and builds that
     * activity through the full setup lifecycle.
     */
    private <T extends Activity> T start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private <T extends Activity> T tapLevel(int button, Class<T> type) {
        host.findViewById(button).performClick();
        return start(host, type);
    }

    /**
     * Finds the champion name for the shown portrait by matching its resource id in imageIDs. It
     * then clicks the first button whose text equals that name when right is true, or differs from
     * it when false; if no button qualifies, nothing is clicked.
     */
    private static void answer(Activity quiz, boolean right) {
        int portrait = shadowOf(((ImageView) quiz.findViewById(R.id.ans_champ_img)).getDrawable()).getCreatedFromResId();
        String name = "";
        for (int i = 0; i < const_New_champ_DB.imageIDs.length; i++) {
            if (const_New_champ_DB.imageIDs[i] == portrait) name = const_New_champ_DB.champBasicInfo[i][2];
        }
        for (int id : new int[]{R.id.quiz_sel_1, R.id.quiz_sel_2, R.id.quiz_sel_3, R.id.quiz_sel_4, R.id.quiz_sel_5}) {
            Button choice = quiz.findViewById(id);
            if (choice.getText().toString().equals(name) == right) {
                choice.performClick();
                return;
            }
        }
    }

    private static String score(Activity quiz) {
        return ((TextView) quiz.findViewById(R.id.easy_quiz_score)).getText().toString();
    }

    private static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void aBestScoreIsUploadedAndShowsInTheRanking() throws Exception {
        Quiz_beginner_Activity quiz = tapLevel(R.id.goto_rune, Quiz_beginner_Activity.class);
        for (int i = 0; i < 3; i++) answer(quiz, true);
        assertEquals("30 점", score(quiz));
        // Three immediate right answers gave 30 points, 10 each. The 55-second real pause comes
        // before 61 simulated seconds end the game; the next test, which has no pause, is refused
        // and starts no scoring screen.
        Thread.sleep(55000);
        pass(61);

        Activity scoring = start(quiz, Quiz_scoring_Activity.class);
        ((EditText) scoring.findViewById(R.id.id_edit_txt)).setText("tester");
        ((EditText) scoring.findViewById(R.id.nick_edit_txt)).setText("퀴즈왕");
        scoring.findViewById(R.id.btn_send).performClick();
        Thread.sleep(1000);

        Activity ranking = tapLevel(R.id.goto_spell2, Quiz_ranking_Activity.class);
        ranking.findViewById(R.id.beginer_btn).performClick();
        ViewGroup rows = ranking.findViewById(R.id.rank_linear_layout);
        // Row 0 is this device's own record with its score and rank; player rows start at index 2,
        // with the nickname in child 1.
        String mine = ((TextView) rows.getChildAt(0)).getText().toString();
        assertTrue(mine, mine.contains("30점") && mine.contains("위 기록중"));
        String names = "";
        for (int i = 2; i < rows.getChildCount(); i++) names += ((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(1)).getText() + ",";
        assertTrue(names, names.contains("퀴즈왕,"));
    }

    @Test
    public void scoresByAnswerTimeAndRefusesAGameTheServerDidNotTime() {
        Quiz_beginner_Activity quiz = tapLevel(R.id.goto_rune, Quiz_beginner_Activity.class);
        answer(quiz, true);
        // An immediate right answer gives 10; a right one after 4 simulated seconds adds 7 for 17,
        // and a wrong one after 2 more takes 12 away for 5.
        assertEquals("10 점", score(quiz));
        pass(4);
        answer(quiz, true);
        assertEquals("17 점", score(quiz));
        pass(2);
        answer(quiz, false);
        assertEquals("5 점", score(quiz));

        pass(61);
        assertEquals("부정 점수입니다. 기록되지 않습니다!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void theHardQuizAsksAboutTheSkillThatItShows() {
        Quiz_hard_Activity quiz = tapLevel(R.id.goto_quiz_hard, Quiz_hard_Activity.class);
        ImageView skill = quiz.findViewById(R.id.ans_norm_champ_img);
        TextView question = quiz.findViewById(R.id.hard_quiz_txt);
        int asked = 0;
        // Up to 1000 settings are tried to collect five questions that show a skill picture; the
        // image is cleared first, so a null afterwards means this setting set none.
        for (int tries = 0; asked < 5 && tries < 1000; tries++) {
            skill.setImageDrawable(null);
            quiz.quiz_Setting();
            if (skill.getDrawable() == null) continue; // no picture of this champion's skills
            // skill_KEY_N: the answer's skill N
            String[] shown = quiz.getResources().getResourceEntryName(shadowOf(skill.getDrawable()).getCreatedFromResId()).split("_");
            for (int c = 0; c < const_New_champ_DB.champBasicInfo.length; c++) {
                if (!const_New_champ_DB.champBasicInfo[c][0].equals(shown[1])) continue;
                String text = const_DB.skill_texts[c][Integer.parseInt(shown[2]) + 6] + "\n\n 이 스킬을 가진 챔피언은?";
                // The champion's own name is replaced by (\t) through a regex replaceAll before
                // Html.fromHtml, and the empty-string concatenation turns the Spanned into a
                // String.
                assertEquals("" + Html.fromHtml(text.replaceAll(const_New_champ_DB.champBasicInfo[c][2], "(\t)")), question.getText().toString());
            }
            asked++;
        }
        assertEquals(5, asked);
    }

    @Test
    public void eachLevelAsksItsFirstQuestion() {
        // Each pair is a level button on the menu and the title view where the started quiz shows
        // its question number.
        int[][] levels = {{R.id.goto_mastery, R.id.easy_quiz_title}, {R.id.goto_spell, R.id.normal_quiz_title}, {R.id.goto_quiz_hard, R.id.hard_quiz_title}};
        Class<?>[] types = {Quiz_easy_Activity.class, Quiz_normal_Activity.class, Quiz_hard_Activity.class};
        for (int i = 0; i < levels.length; i++) {
            Activity quiz = tapLevel(levels[i][0], types[i].asSubclass(Activity.class));
            assertEquals(" - 1번 문제 - ", ((TextView) quiz.findViewById(levels[i][1])).getText().toString());
        }
    }
}
