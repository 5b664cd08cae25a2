package galtatia.ku.lmy.lol_wiki;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout;

import galtatia.ku.lmy.lol_wiki.activity.drawing.DrawMain;
import galtatia.ku.lmy.lol_wiki.activity.game_info.runes.RuneNewActivity;
import galtatia.ku.lmy.lol_wiki.activity.game_info.spells.Summoner_spell;
import galtatia.ku.lmy.lol_wiki.activity.lolnews.LolNewsListActivity;
import galtatia.ku.lmy.lol_wiki.activity.quiz.Select_quiz_diff;
import galtatia.ku.lmy.lol_wiki.fragment.MenuHome;
import galtatia.ku.lmy.lol_wiki.fragment.item.ItemFragment;

/**
 * The launcher: shows the home screen first and puts each screen of its menu in the content frame
 * (a Fragment) or starts it (an Activity). Its title bar holds the free board's icons imgMemo,
 * imgProfile and imgLulu, which stay hidden until that board shows them.
 */
public class MainNaviActivity extends AppCompatActivity {

	/** The menu: one row a screen, its title and its class. */
	static final Object[][] MENU = {
			{"홈", MenuHome.class},
			{"아이템", ItemFragment.class},
			{"소환사 주문", Summoner_spell.class},
			{"룬", RuneNewActivity.class},
			{"롤 뉴스", LolNewsListActivity.class},
			{"그림 그리기", DrawMain.class},
			{"퀴즈", Select_quiz_diff.class},
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_navi);
		if (savedInstanceState == null) {
			switchContent(new MenuHome());
		}
		// the reward SDK's floating cash button, over the screens shown here
		CashButtonLayout.init(this, view -> addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));
	}

	/** Shows the fragment in place of the current one; Back returns to the one before. */
	public void switchContent(Fragment fragment) {
		boolean first = getSupportFragmentManager().findFragmentById(R.id.content_frame) == null;
		androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment);
		if (!first) transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int i = 0; i < MENU.length; i++) {
			menu.add(Menu.NONE, i, i, (String) MENU[i][0]);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Class<?> screen = (Class<?>) MENU[item.getItemId()][1];
		if (Fragment.class.isAssignableFrom(screen)) {
			try {
				switchContent((Fragment) screen.newInstance());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		} else {
			startActivity(new Intent(this, screen));
		}
		return true;
	}
}
