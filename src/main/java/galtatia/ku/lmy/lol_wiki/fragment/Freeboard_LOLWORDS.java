/*
 * Shows a paged, searchable list of board posts fetched from a remote PHP endpoint, inside a
 * fragment that also hosts an ad WebView. On creation it stores the device ANDROID_ID in
 * preferences and BoardParam, looks up the nickname registered for that id, and registers a random
 * one if the server has none. It then wires the paging and search controls. Every list load goes
 * through phpPostGetter: a button, search action or resume clears the rows and sets board_seq, and
 * the task posts the offset, chunk size and search box text. The task then parses the JSON reply
 * into Post objects and rows for ListViewAdapter. Tapping a row opens Freeboard_post, or shows a
 * dialog for a blocked post.
 */
package galtatia.ku.lmy.lol_wiki.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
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

import com.google.firebase.analytics.FirebaseAnalytics;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_post;
import galtatia.ku.lmy.lol_wiki.models.ListData;
import galtatia.ku.lmy.lol_wiki.models.Post;
import galtatia.ku.lmy.lol_wiki.param.BoardParam;
import galtatia.ku.lmy.lol_wiki.util.Encodings;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
 * Fragment holding the list, its paging state and the three AsyncTasks that talk to the server.
 */
public class Freeboard_LOLWORDS extends Fragment {

    private ListView mListView = null;
    private ListViewAdapter mAdapter = null;
    private ArrayList<ListData> mListData = new ArrayList<ListData>();

    View v;
    Context mContext;
    SharedPreferences mPref;

    EditText et_search;
    Button btn_FirstPage, btn_prev, btn_next, btn_lastPage, btn_search;

    WebView adWebView;
    LinearLayout bottom_menu;
    RelativeLayout top_menu;

    /**
     * Offset of the first post requested from the server, sent as the seq parameter; the prev
     * button keeps it at or above zero.
     */
    private int board_seq = 0;
    /**
     * page_str and search_str are public static, so every instance shares them; init resets both.
     */
    public static int page_str;
    public static String search_str = "";
    /**
     * Total post count from the last response's num_results; it drives the last-page checks and
     * the page count.
     */
    private int max_seq = 0;

    /**
     * Static, so shared by every instance of this fragment; it holds the parsed posts of the
     * current page in server order and is rebuilt on each fetch.
     */
    private static ArrayList<Post> postList;
    /**
     * Label built after each successful fetch from board_seq and max_seq, giving the current page
     * over the total page count.
     */
    private String page_Status = "";

    /**
     * Public static flags shared across instances; init sets all three to false each time the view
     * is created.
     */
    public static boolean isMine , isZzal, isVote;

    @Override
    public void onResume() {
        super.onResume();

        // onCreateView sets both of these, and the framework runs it before the fragment first
        // resumes, so this refetch happens on the first resume as well as on each return.
        // board_seq and the search box keep their values, so the same page reloads.
        if (mListView != null && mAdapter != null) {
            mAdapter.clear();
            postList.clear();
            new phpPostGetter().execute();
        }

        // The ad WebView is resumed and reloaded here and paused in onPause, matching the
        // fragment's visibility.
        if (adWebView != null) {
            adWebView.onResume();
            Utils.loadAdatWebView(adWebView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView when the fragment is destroyed; it must not be touched after this.
        if (adWebView != null) {
            adWebView.destroy();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (adWebView != null) {
            adWebView.onPause();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        v = inflater.inflate(R.layout.freeboard_wordlist, container, false);
        mContext = v.getContext();

        adWebView = (WebView) v.findViewById(R.id.ad_webview);
        Utils.loadAdatWebView(adWebView);

        //analytics
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        // Logs one select_content analytics event each time the view is created, tagging this
        // screen by item id and name.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Lol Word Fragment");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "용어사전 ");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        LinearLayout ww;
        ww = new LinearLayout(mContext);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;


        // Order matters: checkAnroidID writes BoardParam.BOARD_ANDROID_ID synchronously, and
        // phpGetIdFromDB reads it when its background step builds the request, so the lookup must
        // start after it.
        checkAnroidID();
        new Freeboard_LOLWORDS.phpGetIdFromDB().execute();


        // init creates postList, which onResume and phpPostGetter clear, and resets paging and
        // search state to the first page.
        init();

        mListView = (ListView) v.findViewById(R.id.list_layout);
        mListView.setSelector(R.drawable.menu_black);
        // A zero cache color hint turns off the solid-color scroll cache, so the list background
        // shows through while scrolling.
        mListView.setCacheColorHint(0);

        mAdapter = new ListViewAdapter(mContext);
        mListView.setAdapter(mAdapter);

        return v;
    }

    /**
     * Shared by the four paging buttons and the search button. Each branch clears the current rows
     * and adjusts board_seq or the search term, then starts a fresh phpPostGetter, which clears
     * again in onPreExecute before fetching.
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
                case R.id.btn_Lastpage:
                    // A total below one chunk means every post already fits on one page, so there
                    // is nothing further to jump to.
                    if (max_seq < BoardParam.PAGE_CHUNK) {
                        Toast.makeText(mContext,
                                "마지막 페이지 입니다.", Toast.LENGTH_SHORT).show();
                    } else {
                        postList = new ArrayList<Post>();
                        postList.clear();
                        mAdapter.clear();
                        // Jumps to offset max_seq - PAGE_CHUNK + 10; for example, with a chunk of
                        // 20 and 95 posts, board_seq becomes 85 and the request asks for posts
                        // from 85 onward.
                        board_seq = max_seq - (BoardParam.PAGE_CHUNK - 10);
                        new phpPostGetter().execute();
                    }


                    break;
                case R.id.btn_prev:
                    postList = new ArrayList<Post>();
                    postList.clear();
                    mAdapter.clear();
                    // Steps back one chunk and floors at zero; from offset 10 with a chunk of 20
                    // it reaches -10, which is reset to 0, the first page.
                    board_seq = board_seq - BoardParam.PAGE_CHUNK;
                    if (board_seq < 0) board_seq = 0;
                    new phpPostGetter().execute();

                    break;
                case R.id.btn_next:
                    if (max_seq < BoardParam.PAGE_CHUNK) {
                        Toast.makeText(mContext,
                                "마지막 페이지 입니다.", Toast.LENGTH_SHORT).show();
                    } else {
                        postList = new ArrayList<Post>();
                        postList.clear();
                        mAdapter.clear();
                        // Steps forward one chunk, and when that passes the total it lands on the
                        // same offset as the last-page button; with chunk 20 and total 95, offset
                        // 80 gives 100, which is clamped to 85 with a toast.
                        board_seq = board_seq + BoardParam.PAGE_CHUNK;
                        if (board_seq > max_seq) {
                            board_seq = max_seq - BoardParam.PAGE_CHUNK + 10;
                            Toast.makeText(mContext,
                                    "마지막 페이지 입니다.", Toast.LENGTH_SHORT).show();
                        }
                        new phpPostGetter().execute();
                    }

                    break;


                case R.id.btn_search:
                    postList = new ArrayList<Post>();
                    postList.clear();
                    mAdapter.clear();
                    // The box text is also copied into the static search_str, but the request
                    // reads the box directly, so paging after a search keeps filtering by whatever
                    // the box currently holds.
                    search_str = et_search.getText().toString();
                    new phpPostGetter().execute();
                    break;


            }
        }
    };

    /**
     * Reads the device ANDROID_ID, saves it under android_id in the default preferences with a
     * synchronous commit, and publishes it in BoardParam for the server requests. It needs
     * getActivity() attached, which holds while onCreateView runs.
     */
    private void checkAnroidID() {
        mPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString("android_id", Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
        editor.commit();
        BoardParam.BOARD_ANDROID_ID = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * Takes the stored nickname, or makes a random one when it is empty. It writes the nickname
     * and the ANDROID_ID to preferences and BoardParam, then registers them with phpInsertUser.
     */
    private void checkID() {
        mPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        if (mPref != null) {
            String temp_nickname = mPref.getString("nickname", "");
            if (temp_nickname.equals("") || temp_nickname == null) {

                Random random = new Random();
                StringBuffer buffer = new StringBuffer();
                // Builds six characters, each chosen by coin flip as a lowercase letter (97 is
                // 'a', so nextInt(26) spans 'a' to 'z') or a single digit 0-9, giving for instance
                // k3x09b.
                for (int i = 0; i < 6; i++) {
                    if (random.nextBoolean()) {
                        buffer.append((char) ((int) (random.nextInt(26)) + 97));
                    } else {
                        buffer.append(random.nextInt(10));
                    }
                }

                temp_nickname = "유동" + buffer.toString(); // 랜덤 유동 닉네임 생성
            }

            SharedPreferences.Editor editor = mPref.edit();
            editor.putString("nickname", temp_nickname);
            editor.putString("android_id", Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
            editor.commit();

            BoardParam.BOARD_NICKNAME = temp_nickname;
            BoardParam.BOARD_ANDROID_ID = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

            new Freeboard_LOLWORDS.phpInsertUser().execute();

        } else {
            Random random = new Random();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < 6; i++) {
                if (random.nextBoolean()) {
                    buffer.append((char) ((int) (random.nextInt(26)) + 97));
                } else {
                    buffer.append(random.nextInt(10));
                }
            }

            String temp_nickname = "유동" + buffer.toString(); // 랜덤 유동 닉네임 생성
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString("nickname", temp_nickname);
            editor.commit();

            BoardParam.BOARD_NICKNAME = temp_nickname;
            new Freeboard_LOLWORDS.phpInsertUser().execute();
        }
    }

    /**
     * Binds the paging and search views from the layout held in v, so it must run after v is
     * inflated.
     */
    private void init() {

        btn_FirstPage = v.findViewById(R.id.btn_Firstpage);
        btn_prev = v.findViewById(R.id.btn_prev);
        btn_next = v.findViewById(R.id.btn_next);
        btn_lastPage = (Button) v.findViewById(R.id.btn_Lastpage);

        btn_FirstPage.setOnClickListener(mClickListener);
        btn_prev.setOnClickListener(mClickListener);
        btn_next.setOnClickListener(mClickListener);
        btn_lastPage.setOnClickListener(mClickListener);


        et_search = v.findViewById(R.id.et_searchword);
        btn_search = v.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(mClickListener);
        // Pressing the keyboard's search action runs the same steps as the search button;
        // returning true consumes it, and other actions fall through to default handling.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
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

        // postList is static, so assigning a fresh list here drops any rows left by a previous
        // instance.
        postList = new ArrayList<>();
        postList.clear();
        board_seq = 0;

        // Resetting these statics makes each new view start on the first page with no search term,
        // whatever another instance left behind.
        isVote = false;
        isMine = false;
        isZzal = false;
        search_str = "";
        page_str = 0;
    }

    /**
     * Owns the rows shown in the list as ListData. addItem only appends, so callers add a whole
     * page and then call dataChange once to redraw.
     */
    private class ListViewAdapter extends BaseAdapter {
        private Context mContext = null;
        /**
         * Shadows the fragment's field of the same name; getCount, getItem and getView all read
         * this one.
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
            // The row position doubles as the id, so ids do not follow a post across refetches.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;


            // Inflates a row only when the ListView offers no recycled view; the ViewHolder in the
            // tag saves the three findViewById lookups on reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.listview_item, null);

                holder.mIcon = (ImageView) convertView.findViewById(R.id.mImage);
                holder.mText = (TextView) convertView.findViewById(R.id.mText);
                holder.mDate = (TextView) convertView.findViewById(R.id.mDate);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ListData mData = mListData.get(position);
            final int post_seq = mData.post_seq;
            final int reply_cnt = mData.reply_cnt;

            // Setting visibility on both branches keeps a recycled row from showing the previous
            // row's icon.
            if (mData.mIcon != null) {
                holder.mIcon.setVisibility(View.VISIBLE);
                holder.mIcon.setImageDrawable(mData.mIcon);
            } else {
                holder.mIcon.setVisibility(View.GONE);
            }

            // The title is HTML: the loader escapes the post title and may append a colored reply
            // count, so fromHtml renders the markup instead of showing tags.
            holder.mText.setText(Html.fromHtml(mData.mTitle));
            holder.mDate.setText(mData.mDate);

            // A listener is set on every bind, not only on inflate, because a recycled view may
            // switch between a blocked row and a normal one and must not keep the old click
            // behavior.
            if (mData.isAlarm) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setPositiveButton("확인",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.setMessage("신고로 인해 차단된 글입니다.");
                        builder.show();
                    }
                });
            } else {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // post_seq and reply_cnt are captured as final locals, so each row opens
                        // the post it was bound with.
                        Intent intent = new Intent(getActivity(), Freeboard_post.class);
                        intent.putExtra("post_seq", post_seq);
                        intent.putExtra("reply_cnt", reply_cnt);
                        startActivity(intent);        // 글 1개 보기
                    }
                });
            }

            return convertView;
        }

        // 외부에서 아이템 추가 요청 시 사용
        public void addItem(Drawable icon, String mTitle, String mDate, int post_seq, int reply_cnt, boolean isAlarm) {
            // Does not notify the ListView; the caller must call dataChange after adding.
            ListData addInfo = null;
            addInfo = new ListData();
            addInfo.mIcon = icon;
            addInfo.mTitle = mTitle;
            addInfo.mDate = mDate;
            addInfo.post_seq = post_seq;
            addInfo.reply_cnt = reply_cnt;
            addInfo.isAlarm = isAlarm;

            mListData.add(addInfo);
        }

        // 외부에서 아이템 삭제 요청 시 사용
        public void remove(int position) {
            mListData.remove(position);
            dataChange();
        }

        // 목록 초기화
        public void clear() {
            mListData.clear();
            dataChange();
        }

        // 목록 정렬
        public void sort() {
            Collections.sort(mListData, ListData.ALPHA_COMPARATOR);
            dataChange();
        }

        // 数据改变时通知listView刷新
        public void dataChange() {

            // Reaches this adapter through the fragment's mAdapter field, so it relies on that
            // field pointing at this instance, as onCreateView sets it.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cached child views of one row, kept in the row's tag by getView.
     */
    private class ViewHolder {
        public ImageView mIcon;
        public TextView mText;
        public TextView mDate;
        public boolean isAlarm;
    }

    /**
     * Registers this device's ANDROID_ID and the current BoardParam nickname with the server as a
     * form POST; the response body is not read and failures are only logged.
     */
    private class phpInsertUser extends AsyncTask<Void, Integer, String> {

        String insertURL = "";

        @Override
        public void onPreExecute() {
            // Set on the UI thread before doInBackground runs, which reads it.
            insertURL = "http://board.example/freeboard/insert_userinfo_new.php";
        }

        @Override
        public String doInBackground(Void... unused) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("boardid", "freeboard"));
            nameValuePairs.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));
            // The nickname passes through Encodings.getURLEncode before UrlEncodedFormEntity
            // encodes the pairs as UTF-8.
            nameValuePairs.add(new BasicNameValuePair("nickname", Encodings.getURLEncode(BoardParam.BOARD_NICKNAME)));
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(insertURL);
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "utf-8");
                httppost.setEntity(entity);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity1 = response.getEntity();

            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }
            return null;
        }

        @Override
        public void onPostExecute(String str) {
        }
    }


    /**
     * Fetches one page of posts and turns it into adapter rows; onPreExecute and onPostExecute run
     * on the UI thread, and only doInBackground touches the network.
     */
    private class phpPostGetter extends AsyncTask<Void, Integer, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Clears on the UI thread before the request, so the old page disappears even if the
            // fetch fails.
            postList.clear();
            mAdapter.clear();
        }

        @Override
        public String doInBackground(Void... unused) {

            String result = "";

            // Posts board_seq and the chunk size as seq and cnt, plus the device id and the
            // current search box text, which is read here on the background thread.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("boardid", "freeboard"));
            nameValuePairs.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));
            nameValuePairs.add(new BasicNameValuePair("seq", board_seq + ""));
            nameValuePairs.add(new BasicNameValuePair("cnt", BoardParam.PAGE_CHUNK + ""));
            nameValuePairs.add(new BasicNameValuePair("search", "" + Encodings.getURLEncode(et_search.getText().toString())));

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("http://board.example/freeboard/get_post_words.php");
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "utf-8");
                httppost.setEntity(entity);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity1 = response.getEntity();

                //json으로 받음.
                result = EntityUtils.toString(entity1);

            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }
            // Returns an empty string on any failure, which makes the JSON parse in onPostExecute
            // throw and leaves the list empty.
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            // page_str returns to 0 on every completed fetch, whether parsing succeeds or not.
            page_str = 0;
            try {

                StringBuilder sb;

                JSONObject json = new JSONObject(result);
                JSONArray results = json.getJSONArray("results");
                // num_results is read before the empty check, so an empty page still updates
                // max_seq and with it the last-page checks.
                max_seq = json.getInt("num_results");

                if (results.length() > 0) {

                    // The body is parsed a second time here; jsonArray has the same contents as
                    // results.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("results");

                    postList.clear();
                    mAdapter.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Post post = new Post();
                        JSONObject temp = jsonArray.getJSONObject(i);

                        post.setTitle(temp.getString("post_title"));
                        post.setText(temp.getString("post_text"));
                        // post_seq arrives as a string and is parsed to int. A non-numeric value
                        // throws into the outer catch and abandons the whole page, since no rows
                        // are added until every post has parsed.
                        post.setSeq(Integer.parseInt(temp.getString("post_seq")));
                        post.setDate(temp.getString("post_date"));
                        post.setNickname(temp.getString("nickname"));
                        post.setTitle(temp.getString("post_title"));
                        post.setLikes(temp.getInt("likes"));
                        post.setViews(temp.getInt("views"));
                        post.setPic_url(temp.getString("pic_url"));
                        post.setReply_cnt(temp.getInt("reply_cnt"));
                        post.setYoutube_url(temp.getString("youtube_url"));
                        post.setAlarm(temp.getInt("alarm"));
                        post.setNotice(temp.getString("notice"));           // 공지사항

                        postList.add(post);
                    }

                    for (int i = 0; i < postList.size(); i++) {

                        // The info line joins nickname, view count and like count, for example
                        // user1 | 조회 12 | 추천 3 followed by a space.
                        sb = new StringBuilder();
                        sb.setLength(0);

                        sb.append(postList.get(i).getNickname());
                        sb.append(" | ");
                        sb.append("조회 ");
                        sb.append(postList.get(i).getViews());
                        sb.append(" | ");
                        sb.append("추천 ");
                        sb.append(postList.get(i).getLikes());
                        sb.append(" ");
                        String info = sb.toString();
                        String title;
                        boolean isAlarm = false;

                        // A post whose alarm count is above 9 is replaced by the blocked-post
                        // text, unless its notice field is something other than "0", so notices
                        // are never hidden. isAlarm makes the row open a dialog instead of the
                        // post.
                        if (postList.get(i).getAlarm() > 9 && postList.get(i).getNotice().equals("0")) {
                            title = "신고로 인해 차단된 글입니다.";
                            isAlarm = true;
                        } else {
                            String tmp;
                            tmp = postList.get(i).getTitle();


                            // Titles are cut to 15 chars before escaping, so no escape sequence is
                            // split. A 25-char title keeps its first 15 chars and, with 3 replies,
                            // gets [3] in red after it.
                            if (tmp.length() > 15) {
                                tmp = tmp.substring(0, 15);
                            }

                            sb.setLength(0);
                            sb.append(TextUtils.htmlEncode(tmp));
                            if (postList.get(i).getReply_cnt() > 0) {
                                sb.append(" <font color='#D32F2F'>[");
                                sb.append(postList.get(i).getReply_cnt());
                                sb.append("] </font>");
                            }
                            title = sb.toString();

                        }

                        // Icon priority: a YouTube link wins over a picture link, and a post with
                        // neither gets no icon.
                        if (postList.get(i).getYoutube_url().length() > 0) {
                            mAdapter.addItem(getResources().getDrawable(R.drawable.icon_youtube),
                                    title, info, postList.get(i).getSeq(), postList.get(i).getReply_cnt(), isAlarm);
                        } else if (postList.get(i).getPic_url().length() > 0) {
                            mAdapter.addItem(getResources().getDrawable(R.drawable.pic_icon),
                                    title, info, postList.get(i).getSeq(), postList.get(i).getReply_cnt(), isAlarm);
                        } else {
                            mAdapter.addItem(null, title, info, postList.get(i).getSeq(), postList.get(i).getReply_cnt(), isAlarm);
                        }

                    }

                    // Page numbers are zero-based and shown one-based; with a chunk of 20, max_seq
                    // 95 and board_seq 85, max_page and page are both 4, so the label ends in
                    // (5/5).
                    int max_page = max_seq / BoardParam.PAGE_CHUNK;
                    int page = board_seq / BoardParam.PAGE_CHUNK;
                    if (max_page < 0) max_page = 0;
                    if (page < 0) page = 0;
                    page_Status = "페이지 검색" + "\n(" + (page + 1) + "/" + (max_page + 1) + ")";
                    // One notify after the whole page is added, since addItem does not notify.
                    mAdapter.dataChange();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up this device's registered nickname and admin value by ANDROID_ID; if the server
     * returns none, it makes a random nickname and registers it through phpInsertUser.
     */
    private class phpGetIdFromDB extends AsyncTask<Void, Integer, String> {

        @Override
        public String doInBackground(Void... unused) {

            String result = "";

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("boardid", "freeboard"));
            nameValuePairs.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("http://board.example/freeboard/get_userinfo_new.php");
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "utf-8");
                httppost.setEntity(entity);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity1 = response.getEntity();

                //json으로 받음.
                result = EntityUtils.toString(entity1);

            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
                result = "";
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("results");

                if (jsonArray.length() > 0) {

                    String temp_result = "";
                    String temp_result2 = "";


                    // If several entries come back, only the last one's nickname and admin value
                    // survive the loop.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject temp = jsonArray.getJSONObject(i);
                        temp_result = temp.getString("nickname");
                        temp_result2 = temp.getString("admin");
                    }

                    BoardParam.BOARD_ADMIN_VALUE = temp_result2;
                    BoardParam.BOARD_NICKNAME = temp_result;

                } else { //id가 없으면 인서트
                    // Same six-character scheme as checkID: each character is a lowercase letter
                    // or a digit, chosen by coin flip.
                    Random random = new Random();
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < 6; i++) {
                        if (random.nextBoolean()) {
                            buffer.append((char) ((int) (random.nextInt(26)) + 97));
                        } else {
                            buffer.append(random.nextInt(10));

                        }
                    }

                    String temp_nickname = "유동" + buffer.toString(); // 랜덤 유동 닉네임 생성

                    //닉네임 설정

                    BoardParam.BOARD_NICKNAME = temp_nickname;
                    // The new nickname is set in BoardParam before the insert starts, because
                    // phpInsertUser reads it in its background step. It is not saved to
                    // preferences here.
                    new phpInsertUser().execute();
                }

            } catch (Exception e) {

                // A failed or empty response lands here, leaving BoardParam's nickname and admin
                // value unchanged.
                e.printStackTrace();
            }
        }
    }
}
