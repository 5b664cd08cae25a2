/*
 * Robolectric tests of the home fragment MenuHome inside MainNaviActivity. open() builds the
 * activity, then pumps the main looper for about three seconds so results loaded off the main
 * thread reach the views. find walks the view tree to count rotation icons and locate post links
 * by text. The tests check a post tap and the summoner search through the intents the shadow
 * activity records and through default shared preferences.
 */
package galtatia.ku.lmy.lol_wiki.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import galtatia.ku.lmy.lol_wiki.MainNaviActivity;
import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.AdvancedWebviewActivity;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_post;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen against the wiki stand-in (stubs/start.sh). */
@RunWith(RobolectricTestRunner.class)
public class MenuHomeTest {
    /**
     * Set by each open() call and used afterwards to read started intents and preferences.
     */
    private MainNaviActivity activity;

    /**
     * 30 rounds of idle plus a 100 ms sleep, about 3 s in all. Each idle runs whatever other
     * threads have posted to the main looper since the last round. The fragment in content_frame
     * is cast to MenuHome, so any other fragment there throws.
     */
    private MenuHome open() throws Exception {
        activity = Robolectric.buildActivity(MainNaviActivity.class).setup().get();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return (MenuHome) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Depth-first collection of every view of the given type, including v itself. A null text
     * matches any view. A non-null text casts to TextView, so it only suits TextView types.
     */
    private static void find(View v, Class<?> type, String text, ArrayList<View> out) {
        if (type.isInstance(v) && (text == null || ((TextView) v).getText().toString().equals(text))) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, text, out);
        }
    }

    @Test
    public void showsRotationAndPostsAndOpensAPost() throws Exception {
        MenuHome home = open();
        ArrayList<View> icons = new ArrayList<>();
        find(home.LotationChampion, ShapeableImageView.class, null, icons);
        assertEquals(10, icons.size());

        ArrayList<View> posts = new ArrayList<>();
        find(home.amaLeagueInfo, TextView.class, "· 아마추어 리그 일정", posts);
        assertEquals(1, posts.size());
        posts.get(0).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(Freeboard_post.class.getName(), post.getComponent().getClassName());
        // post_seq must equal the first id in amaLeaguePostIdList parsed as an int. -1 is the
        // default when the extra is missing, so a missing extra fails the assert.
        assertEquals(Integer.parseInt(MenuHome.amaLeaguePostIdList.get(0)), post.getIntExtra("post_seq", -1));
    }

    @Test
    public void summonerSearchKeepsSixRecentNames() throws Exception {
        MenuHome home = open();
        EditText name = home.OppaLolTopMenu.findViewById(22);
        View search = home.OppaLolTopMenu.findViewById(23);

        // With the name box empty, a search starts nothing.
        search.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        for (int i = 1; i <= 7; i++) {
            name.setText("소환사" + i);
            search.performClick();
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(AdvancedWebviewActivity.class.getName(), web.getComponent().getClassName());
            // The name is sent UTF-8 percent-encoded in the query. For example, 소환사1 becomes
            // %EC%86%8C%ED%99%98%EC%82%AC1.
            assertEquals("http://m.fow.kr/?name=%EC%86%8C%ED%99%98%EC%82%AC" + i, web.getStringExtra("web_url"));
        }
        // After seven searches only the six newest are kept, newest first, each followed by "//".
        // 소환사1 is dropped.
        assertEquals("소환사7//소환사6//소환사5//소환사4//소환사3//소환사2//",
                PreferenceManager.getDefaultSharedPreferences(activity).getString("mainSearchID", ""));
    }
}
