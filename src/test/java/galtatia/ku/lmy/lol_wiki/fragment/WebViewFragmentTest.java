/*
 * Robolectric tests of in-app web pages. One test launches a menu page and reads the URL the
 * shadow WebView was last asked to load, with the ad view visible. The other inserts a humor_board
 * post with a video link over HTTP, opens it from the board list, and presses the full-screen
 * video button. It then checks that the landscape page loaded that link and hid the ad view.
 */
package galtatia.ku.lmy.lol_wiki.fragment;

import static galtatia.ku.lmy.lol_wiki.BoardTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import galtatia.ku.lmy.lol_wiki.MainNaviActivity;
import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.WebViewNoAdRotateActivity;
import galtatia.ku.lmy.lol_wiki.activity.commonboard.BoardMain;
import galtatia.ku.lmy.lol_wiki.activity.commonboard.Board_post;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The in-app web pages, from the launcher's menu and from a post's video link. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {
    @Test
    public void menuPageLoadsOverTheAd() throws Exception {
        MainNaviActivity main = launch("공식 패치 노트").get();
        WebView page = main.findViewById(R.id.webView1);
        // getLastLoadedUrl records the URL given to loadUrl; nothing is fetched.
        assertEquals("https://kr.leagueoflegends.com/ko-kr/news/tags/patch-notes", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ad_webview).getVisibility());
    }

    @Test
    public void postVideoLinkOpensTheLandscapePageWithoutAd() throws Exception {
        setDeviceId("w18-" + RUN);
        // RUN in both the link and the title makes this post unique, so rowWith finds it rather
        // than a post from an earlier run.
        String link = "http://minebee.example/v/" + RUN;
        // Form-encoded body, so "+" in the title is a space.
        post("/board/insert_post.php", "boardid=humor_board&android_id=w18&nickname=v&text=t&title=v+" + RUN + "&youtube_url=" + link);
        BoardMain board = open("유머 게시판");
        waitFor(() -> rowWith(board.findViewById(R.id.list_layout), RUN) >= 0);
        tapRow(board.findViewById(R.id.list_layout), rowWith(board.findViewById(R.id.list_layout), RUN));
        Board_post post = follow(board);
        // The button shows only once the post has loaded, so it is not clicked earlier.
        waitFor(() -> post.findViewById(R.id.btn_youtube_full).getVisibility() == View.VISIBLE);
        post.findViewById(R.id.btn_youtube_full).performClick();
        WebViewNoAdRotateActivity player = follow(post);
        // Lets the player activity's pending work run before its WebView is read.
        settle();
        assertEquals(link, shadowOf((WebView) player.findViewById(R.id.webView1)).getLastLoadedUrl());
        assertEquals(View.GONE, player.findViewById(R.id.ad_webview).getVisibility());
    }
}
