/*
 * Shows a paged, searchable list of video posts from a remote board inside a fragment, with first,
 * previous, next and last page buttons. On view creation it stores the device's Android ID, looks
 * up the user's board nickname with phpGetIdFromDB (and registers a random one with phpInsertUser
 * when none exists), then fetches the first page with phpPostGetter. Each page request posts the
 * offset board_seq, a count of 10 and the search text. The JSON reply is parsed into postList,
 * then filtered and reformatted into ListViewAdapter rows. The button handlers share board_seq and
 * max_seq, clearing both lists before each new fetch, and tapping a row opens Board_post for that
 * post.
 */
package galtatia.ku.lmy.lol_wiki.fragment.board;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.commonboard.Board_post;
import galtatia.ku.lmy.lol_wiki.models.ListData;
import galtatia.ku.lmy.lol_wiki.models.Post;
import galtatia.ku.lmy.lol_wiki.param.BoardParam;
import galtatia.ku.lmy.lol_wiki.util.Encodings;
import galtatia.ku.lmy.lol_wiki.util.ImageLoader;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment whose paging state lives in board_seq and max_seq, and whose search and filter flags
 * are static, so every instance shares them.
 */
public class Freeboard_PRECAST extends Fragment {

    private ListView mListView = null;
    private ListViewAdapter mAdapter = null;
    private ArrayList<ListData> mListData = new ArrayList<ListData>();


    Button btn_search, btn_prev, btn_next, btn_FirstPage, btn_lastPage, btn_Write, btn_Nick, btn_Refresh, btn_Search;


    /**
     * Zero-based offset of the first post requested from the server; the paging buttons move it in
     * steps of 10.
     */
    private int board_seq = 0;
    /**
     * Total post count taken from "num_results" in the last successful fetch; it stays 0 until one
     * arrives, so next and last page are refused before then.
     */
    private int max_seq = 0;

    Context mContext;
    SharedPreferences mPref;

    public ImageLoader imageLoader;

    //search
    EditText et_search;
    /**
     * Static, so it is shared by all instances; init resets it to "" each time a view is built.
     */
    public static String search_str = "";

    /**
     * Static list of the Post objects parsed from the latest reply; init must create it before
     * onCreateView calls clear on it.
     */
    private static ArrayList<Post> postList;

    /**
     * Reset to false by init; nothing else in this fragment reads them.
     */
    public static boolean isVote = false, isMine = false, isZzal = false;

    /**
     * Reset to 0 both by init and at the start of every onPostExecute.
     */
    public static int page_str = 0;

    /**
     * Holds a label such as "(3/5)" built after each successful fetch.
     */
    private String page_Status = "";



    View v;

    //후원 배너
    WebView adWebView;

    /**
     * The ad WebView is destroyed here, after the fragment itself is torn down, so its resources
     * are released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adWebView != null) adWebView.destroy();

    }

    /**
     * Resumes the ad WebView and reloads its content each time the fragment returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (adWebView != null) {
            adWebView.onResume();
            Utils.loadAdatWebView(adWebView);
        }

    }

    /**
     * Pauses the ad WebView while the fragment is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adWebView != null) adWebView.onPause();

    }



    /**
     * Builds the view and starts both network tasks; the order of steps matters because later
     * steps read state set by earlier ones.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        v = inflater.inflate(R.layout.freeboard_youtube, container, false);

        mContext = v.getContext();

        //Firebase Analytics
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "PreCastFrag");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Pre Cast");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);


        LinearLayout adContainer = new LinearLayout(mContext);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int adWidth = displayMetrics.widthPixels;

        adWebView = v.findViewById(R.id.ad_webview);
        Utils.loadAdatWebView(adWebView);

        // Must run before either task is started, because both post BoardParam.BOARD_ANDROID_ID.
        checkAnroidID();

        imageLoader = new ImageLoader(mContext.getApplicationContext());

        // Runs in parallel with the post fetch below; the list does not depend on the nickname
        // lookup.
        new phpGetIdFromDB().execute();

        // Creates postList and et_search, which the clear below and phpPostGetter's doInBackground
        // both read.
        init();

        mListView = (ListView) v.findViewById(R.id.list_layout);
        mListView.setSelector(R.drawable.menu_black);
        mListView.setCacheColorHint(0);
        mAdapter = new ListViewAdapter(mContext);
        mListView.setAdapter(mAdapter);

        //리스트 클리어
        mAdapter.clear();
        // Starts from an empty list so rows from a previous view do not remain while the first
        // page loads.
        postList.clear();

        new phpPostGetter().execute();
        return v;

    }

    /**
     * Saves the secure Android ID to default shared preferences under "android_id" and copies it
     * into BoardParam for the network tasks.
     */
    private void checkAnroidID() {
        SharedPreferences.Editor editor;

        mPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = mPref.edit();
        editor.putString("android_id", Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
        editor.commit();
        BoardParam.BOARD_ANDROID_ID = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Shared handler for the paging and search buttons; each branch empties both lists, adjusts
     * board_seq or search_str, then starts a new phpPostGetter.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_Firstpage:
                    postList = new ArrayList<Post>();
                    postList.clear();
                    mAdapter.clear();
                    board_seq = 0;
                    new phpPostGetter().execute();
                    break;
                // Last page jumps near the end: with max_seq 47, board_seq becomes 41. With fewer
                // than 10 posts it only shows the "last page" toast.
                case R.id.btn_Lastpage:
                    //새로고침
                    if (max_seq < 10) {
                        Toast.makeText(mContext, "마지막 페이지 입니다.", Toast.LENGTH_SHORT).show();
                    } else {
                        postList = new ArrayList<Post>();
                        postList.clear();
                        mAdapter.clear();
                        board_seq = max_seq - 6;
                        new phpPostGetter().execute();
                    }
                    break;

                case R.id.btn_next:
                    //새로고침
                    if (max_seq < 10) {

                        Toast.makeText(mContext, "마지막 페이지 입니다.", Toast.LENGTH_SHORT).show();
                    } else {
                        postList = new ArrayList<Post>();
                        postList.clear();
                        mAdapter.clear();
                        // Advances one page. If the new offset passes max_seq it is pulled back to
                        // max_seq - 5; with max_seq 47 and board_seq 40, 50 becomes 42.
                        board_seq += 10;
                        if (board_seq > max_seq) {
                            board_seq = max_seq - 10 + 5;
                            Toast.makeText(mContext, "마지막 페이지 입니다.", Toast.LENGTH_SHORT).show();
                        }

                        new phpPostGetter().execute();
                    }
                    break;
                case R.id.btn_prev:
                    //새로고침
                    postList = new ArrayList<Post>();
                    postList.clear();
                    mAdapter.clear();
                    // Steps back one page, clamped at 0, so an offset of 5 becomes 0 rather than
                    // -5.
                    board_seq = board_seq - 10;
                    if (board_seq < 0) {
                        board_seq = 0;
                    }
                    new phpPostGetter().execute();
                    break;

                case R.id.btn_search:
                    //새로고침
                    postList = new ArrayList<Post>();
                    postList.clear();
                    mAdapter.clear();
                    // search_str is stored, but the request itself reads the EditText text
                    // directly in doInBackground.
                    search_str = et_search.getText().toString();

                    new phpPostGetter().execute();

                    break;

            }
        }
    };


    RelativeLayout top_menu;
    LinearLayout bottom_menu;

    /**
     * Binds the paging and search controls and resets the shared paging and search state; it must
     * run before the adapter or any fetch uses postList.
     */
    private void init() {
        btn_FirstPage = v.findViewById(R.id.btn_Firstpage);
        btn_prev = v.findViewById(R.id.btn_prev);
        btn_next = v.findViewById(R.id.btn_next);
        btn_lastPage = v.findViewById(R.id.btn_Lastpage);

        btn_FirstPage.setOnClickListener(mClickListener);
        btn_prev.setOnClickListener(mClickListener);
        btn_next.setOnClickListener(mClickListener);
        btn_lastPage.setOnClickListener(mClickListener);

        // A fresh list replaces any list left by an earlier instance, since postList is static.
        postList = new ArrayList<Post>();
        postList.clear();
        board_seq = 0;
        isVote = false;
        isMine = false;
        isZzal = false;
        search_str = "";
        page_str = 0;

        top_menu = (RelativeLayout) v.findViewById(R.id.top_menu);
        bottom_menu = (LinearLayout) v.findViewById(R.id.bottom_menu);

        et_search = (EditText) v.findViewById(R.id.et_searchword);
        btn_search = (Button) v.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(mClickListener);


        // The keyboard's search action repeats the search button's steps; any other action returns
        // false so the default handling still runs.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    //새로고침
                    postList = new ArrayList<Post>();
                    postList.clear();
                    mAdapter.clear();
                    search_str = et_search.getText().toString();

                    new phpPostGetter().execute();

                    return true;
                }
                return false;
            }
        });



    }

    /**
     * Fetches one page of posts on a background thread and, on the UI thread, fills the adapter
     * and works out the page label.
     */
    private class phpPostGetter extends AsyncTask<Void, Integer, String> {


        public phpPostGetter() {
        }

        /**
         * Posts the board id, device id, offset, page size 10 and search text. Any failure is
         * logged and leaves the result as "".
         */
        @Override
        protected String doInBackground(Void... params) {


            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("boardid", "freeboard"));


            nameValuePairs.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));
            nameValuePairs.add(new BasicNameValuePair("seq", "" + board_seq));
            nameValuePairs.add(new BasicNameValuePair("cnt", "10"));
            // The EditText is read from the background thread here. Its text goes through
            // Encodings.getURLEncode before the form entity encodes it as UTF-8.
            nameValuePairs.add(new BasicNameValuePair("search", "" + Encodings.getURLEncode(et_search.getText().toString())));
            String myResult = "";


            try {

                HttpClient httpClient = new DefaultHttpClient();

                HttpPost httpPost = new HttpPost("http://board.example/freeboard/get_post_precast.php");
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                myResult = EntityUtils.toString(entity);


            } catch (Exception e) {
                Log.e("Fail 1", e.toString());

            }


            return myResult;

        }


        /**
         * Parses the reply. An empty or malformed reply throws inside the try and is only printed,
         * so a failed fetch leaves the list empty.
         */
        @Override
        protected void onPostExecute(String result) {
            page_str = 0;

            /**
             * --- 자바 버전-JSON파싱
             * results객체 배열에는 딕셔너리 타입의 데이터가 들어 있다.
             * */

            final String TAG_POST_SEQ = "post_seq";
            final String TAG_POST_TITLE = "post_title";
            final String TAG_POST_TEXT = "post_text";
            final String TAG_POST_DATE = "post_date";
            final String TAG_REPLY_CNT = "reply_cnt";
            final String TAG_LIKES = "likes";
            final String TAG_VIEWS = "views";
            final String TAG_PIC_URL = "pic_url";
            final String TAG_NICKNAME = "nickname";
            final String TAG_ALARM = "alarm";
            final String TAG_YOUTUBE_URL = "youtube_url";
            final String TAG_NOTICE = "notice";

            try {
                // A reply is expected to hold a "results" array of post objects and an integer
                // "num_results". If the array is empty, nothing changes, including max_seq.
                JSONObject object_data = new JSONObject(result);

                JSONArray mArray = object_data.getJSONArray("results");

                if (mArray.length() > 0) {

                    JSONObject jObject = new JSONObject(result);


                    JSONArray jArray = jObject.getJSONArray("results");
                    // max_seq is updated only when at least one post came back, so the paging
                    // buttons keep the last known total otherwise.
                    max_seq = jObject.getInt("num_results");


                    // Clearing again here drops any rows added since the click handler cleared
                    // them.
                    postList.clear();
                    mAdapter.clear();
                    // Any missing key or non-numeric "post_seq" throws, and the whole page is
                    // skipped, not only that post.
                    for (int i = 0; i < jArray.length(); i++) {
                        Post dto = new Post();
                        JSONObject oneObj = jArray.getJSONObject(i);

                        dto.setTitle(oneObj.getString(TAG_POST_TITLE));
                        dto.setText(oneObj.getString(TAG_POST_TEXT));

                        dto.setSeq(Integer.parseInt(oneObj.getString(TAG_POST_SEQ)));
                        dto.setDate(oneObj.getString(TAG_POST_DATE));
                        dto.setNickname(oneObj.getString(TAG_NICKNAME));

                        dto.setTitle(oneObj.getString(TAG_POST_TITLE));
                        dto.setLikes(oneObj.getInt(TAG_LIKES));

                        dto.setViews(oneObj.getInt(TAG_VIEWS));

                        dto.setPic_url(oneObj.getString(TAG_PIC_URL));

                        dto.setReply_cnt(oneObj.getInt(TAG_REPLY_CNT));
                        dto.setAlarm(oneObj.getInt(TAG_ALARM));

                        dto.setYoutube_url(oneObj.getString(TAG_YOUTUBE_URL));

                        dto.setNotice(oneObj.getString(TAG_NOTICE));

                        postList.add(dto);

                    } // end - for

                    {

                        for (int i = 0; i < postList.size(); i++) {
                            StringBuilder temp_title = new StringBuilder();

                            temp_title.setLength(0);

                            // Secondary line for each row: nickname, view count and like count
                            // separated by bars.
                            String nickandetc = "";

                            //조회,추천
                            nickandetc = postList.get(i).getNickname() + " | " + "조회 " + postList.get(i).getViews() + " | " + "추천 " + postList.get(i).getLikes() + " ";

                            // 신고가 많은 일반 글은 목록에서 제외
                            if (postList.get(i).getAlarm() > 29 && postList.get(i).getNotice().equals("0")) {
                                // Posts with more than 29 reports are hidden unless their notice
                                // field is something other than "0". For example, a post with
                                // alarm 30 and notice "0" is dropped, but the same post with
                                // notice "1" is kept.
                                continue;
                            }

                            // Titles longer than 15 characters are cut to their first 15, before
                            // any markup is added.
                            String title = postList.get(i).getTitle().toString();
                            if (title.length() > 15) {
                                title = title.substring(0, 15);
                            }


                            temp_title.setLength(0);
                            temp_title.append(title);

                            //댓글 갯수가 있으면 [n]으로 표시
                            if (postList.get(i).getReply_cnt() > 0) {
                                // A positive reply count is appended as red "[n]" markup; the
                                // adapter renders it through Html.fromHtml.
                                temp_title.append(" <font color='#D32F2F'>[").append(postList.get(i).getReply_cnt()).append("] </font>");
                            }
                            title = temp_title.toString();

                            // The thumbnail URL is the fixed image prefix, then youtube_url after
                            // the chain of replaceAll calls, then "/0.jpg". The arguments are
                            // regular expressions, and the last few drop "list=" and "t=" query
                            // parameters.
                            String pic_url = "http://img.youtube.com/vi/" + postList.get(i).getYoutube_url().toString()
                                    .replaceAll("http://m.youtube.com/watch?v=", "")
                                    .replaceAll("https://m.youtube.com/watch?v=", "")
                                    .replaceAll("http://m.youtube.com/watch?v=", "")
                                    .replaceAll("https://youtu.be/", "")
                                    .replaceAll("http://youtu.be/", "")
                                    .replaceAll("http://www.youtube.com/watch?v=", "")
                                    .replaceAll("http://www.youtube.com/embed/", "")
                                    .replaceAll("https://www.youtube.com/embed/", "")
                                    .replaceAll("https://www.youtube.com/watch?v=", "")
                                    .replaceAll("&feature=youtu.be", "")
                                    .replaceAll("&feature=player_embedded", "")
                                    .replaceAll("[&?]list=[^&]*", "")
                                    .replaceAll("[&?]t=[^&]*", "")
                                    .replaceAll("http://www.youtube.com/watch?feature=player_embedded&v=", "")
                                    .replaceAll("https://www.youtube.com/watch?feature=player_embedded&v=", "")
                                    + "/0.jpg";


                            // Any URL containing this marker is replaced by the marker string
                            // itself, which Glide then receives as the load target.
                            if (pic_url.contains("minebee")) {
                                pic_url = "minebee";
                            }
                            // All three branches add the same row; the post's sequence and reply
                            // count travel with it for the click handler.
                            if (postList.get(i).getYoutube_url().length() > 0) {
                                mAdapter.addItem(null, pic_url, title, nickandetc, postList.get(i).getSeq(), postList.get(i).getReply_cnt(), false);
                            } else {
                                if (postList.get(i).getPic_url().length() > 0) {

                                    mAdapter.addItem(null, pic_url, title, nickandetc, postList.get(i).getSeq(), postList.get(i).getReply_cnt(), false);

                                } else {
                                    mAdapter.addItem(null, pic_url, title, nickandetc, postList.get(i).getSeq(), postList.get(i).getReply_cnt(), false);

                                }
                            }

                            // The adapter is notified after every added row rather than once after
                            // the loop.
                            mAdapter.dataChange();
                            mAdapter.notifyDataSetChanged();
                            mListView.refreshDrawableState();


                        }
                        // Integer division gives zero-based page numbers: max_seq 47 and board_seq
                        // 42 give total 4 and current 4, shown as "(5/5)".
                        int total_page = max_seq / 10;
                        int cur_page = board_seq / 10;

                        if (total_page < 0) {
                            total_page = 0;
                        }
                        if (cur_page < 0) {
                            cur_page = 0;
                        }

                        page_Status = "페이지 검색" + "\n(" + (cur_page + 1) + "/" + (total_page + 1) + ")";
                        mAdapter.dataChange();

                    }

                } else {
                    //DB에 데이터가 없으므로 아무것도 안함
                }

            } catch (Exception e) {
                // Parse failures and missing keys end up here; rows added before the exception
                // stay in the list.
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the board user for this device and stores its nickname and admin value in
     * BoardParam, or creates a random nickname when none exists.
     */
    private class phpGetIdFromDB extends AsyncTask<Void, Integer, String> {

        public phpGetIdFromDB() {

        }

        /**
         * Posts the board id and device id; a failed request returns "", which makes the JSON
         * parse in onPostExecute throw.
         */
        @Override
        protected String doInBackground(Void... params) {


            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("boardid", "freeboard"));

            nameValuePairs.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));
            String myResult = "";


            try {

                HttpClient httpClient = new DefaultHttpClient();
                //접속할 서버 php파일 위치 입력

                HttpPost httpPost = new HttpPost("http://board.example/freeboard/get_userinfo_new.php");
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                myResult = EntityUtils.toString(entity);

            } catch (Exception e) {
                Log.e("Fail 1", e.toString());

            }

            return myResult;

        }


        @Override
        protected void onPostExecute(String result) {
            // The result is parsed twice, once to test for rows and once to read them; both parses
            // read the same string.
            try {
                JSONObject object_data = new JSONObject(result);
                JSONArray mArray = object_data.getJSONArray("results");

                if (mArray.length() > 0) {

                    JSONObject jObject = new JSONObject(result);
                    JSONArray jArray = jObject.getJSONArray("results");
                    String db_nick_name = "";
                    String admin_value = "";
                    // With several rows, each overwrites the previous one, so the last row's
                    // nickname and admin value win.
                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject oneObj = jArray.getJSONObject(i);

                        db_nick_name = oneObj.getString("nickname");
                        admin_value = oneObj.getString("admin");

                    }
                    BoardParam.BOARD_ADMIN_VALUE = admin_value;
                    BoardParam.BOARD_NICKNAME = db_nick_name;

                } else {
                    // Builds six characters, each chosen by a coin flip to be either a lowercase
                    // letter (97 plus 0 to 25, so 'a' to 'z') or a digit from 0 to 9.
                    Random r = new Random();
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < 6; i++) {
                        if (r.nextBoolean()) { // 2개중에 하나   true , false 나옴
                            sb.append((char) ((int) (r.nextInt(26)) + 97)); // 0~25 (a~z)
                        } else {
                            sb.append(r.nextInt(10)); // 0~9
                        }
                    }

                    // The random part is prefixed with a fixed word to form the new user's
                    // nickname.
                    BoardParam.BOARD_NICKNAME = "유동" + sb.toString();


                    // Started only after the nickname is set, because phpInsertUser reads
                    // BoardParam.BOARD_NICKNAME in the background.
                    new phpInsertUser().execute();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers this device and its generated nickname with the server; the reply is read as an
     * entity but never parsed.
     */
    private class phpInsertUser extends AsyncTask<Void, Integer, String> {

        String insertURL = "";

        public phpInsertUser() {

        }

        @Override
        protected void onPreExecute() {
            // The endpoint is set in onPreExecute, which runs on the UI thread before
            // doInBackground reads it.
            insertURL = "http://board.example/freeboard/insert_userinfo_new.php";

        }

        @Override
        protected String doInBackground(Void... params) {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("boardid", "freeboard"));
            nameValuePairs.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));
            // The nickname goes through Encodings.getURLEncode before the form entity encodes it
            // again as UTF-8.
            nameValuePairs.add(new BasicNameValuePair("nickname", Encodings.getURLEncode(BoardParam.BOARD_NICKNAME)));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                //접속할 서버 php파일 위치 입력

                HttpPost httpPost = new HttpPost(insertURL);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }

            // Always returns null, so onPostExecute receives null whether or not the request
            // succeeded.
            return null;

        }


        @Override
        protected void onPostExecute(String result) {

        }
    }

    /**
     * Writes the bitmap to the given file as a JPEG at quality 80.
     */
    private void writeFile(Bitmap bitmap, File output) {
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(output);
            // Compression errors are only printed; a partly written file may remain.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed in every case, and an exception thrown while closing is
                // ignored.
                if (outStream != null) outStream.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Builds a cache file path from the app cache directory, the youtube_url value and the last
     * path segment of url. For example, url ".../a/b.jpg" with youtube_url "xyz" gives
     * "<cache>/xyz_b.jpg".
     */
    private String urlToFileFullPath(String url, String youtube_url) {

        return mContext.getCacheDir().getAbsolutePath() + "/" + youtube_url + "_" + url.substring(url.lastIndexOf("/") + 1, url.length());
    }

    /**
     * Caches a row's child views in the row's tag so getView does not look them up again when a
     * view is recycled.
     */
    private class ViewHolder {
        public ImageView mIcon;
        public TextView mText;
        public TextView mDate;
        public boolean isAlarm;
    }

    /**
     * Adapter over its own row list; the fragment fills it through addItem, and clear, remove and
     * sort all notify the list.
     */
    private class ListViewAdapter extends BaseAdapter {
        private Context mContext = null;
        /**
         * Shadows the fragment's field of the same name; only this list backs the ListView.
         */
        private ArrayList<ListData> mListData = new ArrayList<ListData>();

        public ListViewAdapter(Context mContext) {
            super();
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row only when there is no recycled view to reuse; otherwise it reuses the
         * holder stored in the view's tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final View list_view;
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.listview_item_youtube, null);

                holder.mIcon = (ImageView) convertView.findViewById(R.id.you_thumb);
                holder.mText = (TextView) convertView.findViewById(R.id.mText);
                holder.mDate = (TextView) convertView.findViewById(R.id.mDate);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            list_view = convertView;
            final ListData mData = mListData.get(position);
            final int post_seq = mData.post_seq;
            final int reply_cnt = mData.reply_cnt;


            // The context must be an Activity, because it is cast here. Glide loading is skipped
            // once that activity is finishing.
            if (!((Activity) mContext).isFinishing()) {
                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext)
                        .setDefaultRequestOptions(options)
                        .asBitmap()
                        .load(mData.mPicUrl)
                        .into(holder.mIcon);
            }

            // The title may carry the red reply-count markup added in onPostExecute, so it is
            // rendered as HTML.
            holder.mText.setText(Html.fromHtml(mData.mTitle));
            holder.mDate.setText(mData.mDate);

            // Rows flagged isAlarm show a blocked-post dialog instead of opening the post. Each
            // call replaces the listener, so a recycled view takes on the current row's behaviour.
            if (mData.isAlarm) {
                list_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final AlertDialog.Builder listDialog = new AlertDialog.Builder(mContext);

                        listDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        listDialog.setMessage("신고로 인해 차단된 글입니다.");

                        listDialog.show();
                    }
                });
            } else {
                list_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Opens the post screen with a fixed board id and this row's sequence and
                        // reply count, captured as final locals when the view was bound.
                        Intent intent = new Intent(getActivity(), Board_post.class);
                        intent.putExtra("boardid", "precast_board");
                        intent.putExtra("post_seq", post_seq);
                        intent.putExtra("reply_cnt", reply_cnt);

                        startActivity(intent);
                    }
                });
            }

            return convertView;
        }

        /**
         * Appends a row without notifying the list; callers call dataChange afterwards.
         */
        public void addItem(Drawable icon, String picURL, String mTitle, String mDate, int post_seq, int reply_cnt, boolean isAlarm) {
            ListData addInfo = null;
            addInfo = new ListData();
            addInfo.mIcon = icon;
            addInfo.mTitle = mTitle;
            addInfo.mDate = mDate;
            addInfo.post_seq = post_seq;
            addInfo.reply_cnt = reply_cnt;
            addInfo.isAlarm = isAlarm;
            addInfo.mPicUrl = picURL;

            mListData.add(addInfo);
        }

        public void remove(int position) {
            mListData.remove(position);
            dataChange();
        }

        /**
         * Empties the rows and refreshes the list at once, so the ListView never shows rows that
         * are no longer there.
         */
        public void clear() {
            mListData.clear();
            dataChange();
        }

        /**
         * Reorders the rows using ListData.ALPHA_COMPARATOR and then refreshes the list.
         */
        public void sort() {
            Collections.sort(mListData, ListData.ALPHA_COMPARATOR);
            dataChange();
        }

        /**
         * Notifies through the fragment's mAdapter field, which holds this adapter instance once
         * onCreateView has run.
         */
        public void dataChange() {
            mAdapter.notifyDataSetChanged();
        }

    }

}
