package galtatia.ku.lmy.lol_wiki;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout;

import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_Cartoon_Gallery;
import galtatia.ku.lmy.lol_wiki.activity.commonboard.BoardMain;
import galtatia.ku.lmy.lol_wiki.activity.commonboard.BoardQnAMain;
import galtatia.ku.lmy.lol_wiki.activity.commonboard.BoardVideoMain;
import galtatia.ku.lmy.lol_wiki.activity.drawing.DrawMain;
import galtatia.ku.lmy.lol_wiki.activity.game_info.runes.RuneNewActivity;
import galtatia.ku.lmy.lol_wiki.activity.game_info.spells.Summoner_spell;
import galtatia.ku.lmy.lol_wiki.activity.lolnews.LolNewsListActivity;
import galtatia.ku.lmy.lol_wiki.activity.quiz.Select_quiz_diff;
import galtatia.ku.lmy.lol_wiki.fragment.BoardFragment;
import galtatia.ku.lmy.lol_wiki.fragment.ChampionListFragment;
import galtatia.ku.lmy.lol_wiki.fragment.Freeboard_LOLWORDS;
import galtatia.ku.lmy.lol_wiki.fragment.MediaBoardFragment;
import galtatia.ku.lmy.lol_wiki.fragment.MenuHome;
import galtatia.ku.lmy.lol_wiki.fragment.WebViewFragment;
import galtatia.ku.lmy.lol_wiki.fragment.board.Freeboard_PATCH;
import galtatia.ku.lmy.lol_wiki.fragment.board.Freeboard_PRECAST;
import galtatia.ku.lmy.lol_wiki.fragment.board.Freeboard_VIDEO;
import galtatia.ku.lmy.lol_wiki.fragment.item.ItemFragment;
import galtatia.ku.lmy.lol_wiki.param.BoardParam;

/**
 * The launcher: shows the home screen first and puts each screen of its menu in the content frame
 * (a Fragment) or starts it (an Activity). Its title bar holds the free board's icons imgMemo,
 * imgProfile and imgLulu, which stay hidden until that board shows them.
 */
public class MainNaviActivity extends AppCompatActivity {

	/** The menu: one row a screen, its title and its class, then what it is given (name, value, ...). */
	static final Object[][] MENU = {
			{"홈", MenuHome.class},
			{"아이템", ItemFragment.class},
			{"챔피언", ChampionListFragment.class},
			{"소환사 주문", Summoner_spell.class},
			{"룬", RuneNewActivity.class},
			{"롤 뉴스", LolNewsListActivity.class},
			{"그림 그리기", DrawMain.class},
			{"퀴즈", Select_quiz_diff.class},
			{"유머 게시판", BoardMain.class, "boardid", BoardParam.HUMOR_BOARD_CODE, "board_title_name", "유머 게시판"},
			{"챔피언 Q&A", BoardQnAMain.class, "boardid", BoardParam.CHAMP_QNA_CODE, "board_title_name", "챔피언 Q&A"},
			{"영상 게시판", BoardVideoMain.class, "boardid", "video_board", "board_title_name", "영상 게시판"},
			{"자유게시판", BoardFragment.class},
			{"패치 노트", Freeboard_PATCH.class},
			{"롤 용어 사전", Freeboard_LOLWORDS.class},
			{"유저 영상", Freeboard_VIDEO.class},
			{"프리캐스트", Freeboard_PRECAST.class},
			{"미디어", MediaBoardFragment.class},
			{"카툰 갤러리", Freeboard_Cartoon_Gallery.class, "isCartoonGallery", true},
			{"공식 패치 노트", WebViewFragment.class, "webViewURL", "https://kr.leagueoflegends.com/ko-kr/news/tags/patch-notes", "isAd", true},
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_navi);
		// Only on a fresh start: after recreation the fragment manager restores the last screen
		// and its back stack itself.
		if (savedInstanceState == null) {
			switchContent(new MenuHome());
		}
		// the reward SDK's floating cash button, over the screens shown here
		CashButtonLayout.init(this, view -> addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));
	}

	/** Shows the fragment in place of the current one; Back returns to the one before. */
	public void switchContent(Fragment fragment) {
		// The first fragment goes in without a back-stack entry, so Back from the home screen
		// leaves the activity instead of showing an empty frame.
		boolean first = getSupportFragmentManager().findFragmentById(R.id.content_frame) == null;
		androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment);
		if (!first) transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int i = 0; i < MENU.length; i++) {
			// The item id is the row's index in MENU, which onOptionsItemSelected uses to find the
			// row; the order argument keeps MENU's order.
			menu.add(Menu.NONE, i, i, (String) MENU[i][0]);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Object[] row = MENU[item.getItemId()];
		Class<?> screen = (Class<?>) row[1];
		Bundle given = new Bundle();
		// After the class come name-value pairs; a trailing name without a value is skipped. For
		// example, a row of length 6 gives pairs at 2-3 and 4-5.
		for (int i = 2; i + 1 < row.length; i += 2) {
			// Only Boolean and String values are handled; any other value type fails the String
			// cast with ClassCastException.
			if (row[i + 1] instanceof Boolean) given.putBoolean((String) row[i], (Boolean) row[i + 1]);
			else given.putString((String) row[i], (String) row[i + 1]);
		}
		if (Fragment.class.isAssignableFrom(screen)) {
			try {
				// The screen class needs a public no-argument constructor; if creating it fails,
				// the error is rethrown unchecked and ends the app.
				Fragment fragment = (Fragment) screen.newInstance();
				// Rows with no pairs leave the fragment's arguments unset rather than empty.
				if (row.length > 2) fragment.setArguments(given);
				switchContent(fragment);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		} else {
			// Activities get the same pairs as Intent extras; an empty Bundle adds none.
			startActivity(new Intent(this, screen).putExtras(given));
		}
		return true;
	}
}
