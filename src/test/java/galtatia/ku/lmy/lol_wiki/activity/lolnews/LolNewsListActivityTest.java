/*
 * Opens the news list from the launcher menu and waits with settle for its three items. It then
 * checks that clicking item 1 starts an ACTION_VIEW intent for that article's address.
 */
package galtatia.ku.lmy.lol_wiki.activity.lolnews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import galtatia.ku.lmy.lol_wiki.BoardTesting;
import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.lol_youtube.OfficialYoutubeActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The news list (the launcher's menu) from the news service's stand-in (stubs/start.sh). */
@RunWith(RobolectricTestRunner.class)
public class LolNewsListActivityTest {

    @Test
    public void listsTheLolNewsAndOpensOne() throws Exception {
        LolNewsListActivity activity = BoardTesting.open("롤 뉴스");
        OfficialYoutubeActivityTest.settle();
        ListView news = activity.findViewById(R.id.news_list);
        assertEquals(3, news.getAdapter().getCount());
        assertEquals("LoL 새 챔피언 공개", ((TextView) news.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());

        // Position and id 1 are passed with the row view; the started intent is read from the
        // activity's shadow instead of being launched.
        news.performItemClick(news.getChildAt(1), 1, 1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://www.myfocus.co.kr/news/2", open.getDataString());
    }
}
