/*
 * Shows a paged list of video posts fetched from a board server, with pull-to-refresh,
 * load-on-scroll and an ad WebView. On create, init wires the views and stores the device
 * ANDROID_ID in preferences and BoardParam. It then starts phpGetIdFromDB, which looks up or
 * registers a user nickname, and loads the first phpVideoGetter page. Each phpVideoGetter posts
 * the offset board_seq and the page size, parses the JSON results into Post objects in postList,
 * appends formatted rows to the adapter and removes the loading footer. Scrolling to the last row
 * advances board_seq by one page, and refresh clears the rows and resets board_seq to 0; this
 * paging state lives in static fields.
 */
package galtatia.ku.lmy.lol_wiki.activity.lol_youtube;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import galtatia.ku.lmy.lol_wiki.R;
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

public class OfficialYoutubeActivity extends Activity {

    private ListView mListView = null;
    /**
     * Static, so the adapter and the paging fields below outlive one activity instance; init
     * reassigns and resets them on every create.
     */
    private static ListViewAdapter mAdapter = null;
    private static ArrayList<Post> postList;
    /**
     * Offset of the first post of the next page, sent as "seq"; it starts at 0 and grows by
     * numOfVideoPerPage on each scroll-triggered load, e.g. 0, 10, 20.
     */
    private static int board_seq = 0;
    /**
     * Page size sent as "cnt" and the step board_seq advances by; init resets it to 10.
     */
    private static int numOfVideoPerPage = 10;
    /**
     * Sent URL-encoded as the "search" parameter of every video request.
     */
    public static String search_str = "";

    public static phpVideoGetter getVideos;
    /**
     * Guards the scroll listener so only one next-page request is started at a time; set before a
     * scroll load and cleared in phpVideoGetter.onPostExecute.
     */
    public boolean isLoading = false;
    public Handler mHandler;
    /**
     * Loading footer added to the list when a video request starts and removed when its result is
     * handled.
     */
    public View ftView;

    Context mContext;
    SwipeRefreshLayout mSwipeRefreshLayout;
    SharedPreferences mPref;
   WebView adWebView;

    /**
     * Row data for the video list; rows are appended page by page and read back by position in
     * getView.
     */
    private class ListViewAdapter extends BaseAdapter {
        private Context mContext = null;
        private ArrayList<ListData> mListData = new ArrayList<ListData>();

        public ListViewAdapter(Context mContext) {
            super();
            this.mContext = mContext;
        }

        public void addListItemToAdapter(List<ListData> mItemList) {
            mListData.addAll(mItemList);
            notifyDataSetChanged();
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
         * Builds one row, reusing convertView and its ViewHolder tag when the list recycles a row,
         * so inflation and findViewById run only for new rows.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            final  String y_code;
            final int f_seq;

            //#3 : re-use convertView (inflate 줄임(reuse))
            if (convertView == null) {
                holder = new ViewHolder();

                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.listview_item_video, null);

                holder.mThumb = (ImageView) convertView.findViewById(R.id.you_thumb);
                holder.mUserIcon = (ImageView) convertView.findViewById(R.id.iv_uploader_icon);
                holder.mText = (TextView) convertView.findViewById(R.id.mText);
                holder.mDate = (TextView) convertView.findViewById(R.id.mDate);
                holder.mBtnReply = convertView.findViewById(R.id.btn_reply_page);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ListData cur_item = mListData.get(position);

            // Copied into final locals so the click listener created below captures this row's
            // values, not those of whatever row the view showed before.
            f_seq = cur_item.post_seq;
            final int cnt =cur_item.reply_cnt;
            holder.mText.setText(Html.fromHtml(cur_item.mTitle));
            holder.mDate.setText(Html.fromHtml(cur_item.mDate));

            // The thumbnail URL is built from the video code that Utils.getYoutubeCode extracts
            // from the stored YouTube URL.
            String thumbnail_url = "http://img.youtube.com/vi/" + Utils.getYoutubeCode(cur_item.mYoutubeUrl) + "/0.jpg";

            // The adapter's context is cast to Activity, so the adapter must be built with an
            // Activity context, as init does.
            final Activity activity = (Activity) mContext;
            // Image loads are skipped while the activity is finishing, so rows drawn during
            // shutdown keep whatever image the view already had.
            if (!activity.isFinishing()) {
                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                options.fitCenter();

                Glide.with(mContext)
                        .setDefaultRequestOptions(options)
                        .load(thumbnail_url)
                        .into(holder.mThumb);

                // Every row loads the same fixed uploader icon URL.
                String user_icon_url = "http://cdn.example/badge/999.jpg";
                Glide.with(mContext)
                        .setDefaultRequestOptions(options)
                        .load(user_icon_url)
                        .into(holder.mUserIcon);

            }
            y_code = cur_item.mYoutubeUrl;

            // Tapping the reply button or anywhere on the row opens ReplyActivity with this row's
            // post sequence and video URL as extras.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent replyActivity = new Intent(mContext, ReplyActivity.class);

                    replyActivity.putExtra("post_seq", f_seq);
                    replyActivity.putExtra("youtube_URL", y_code);

                    startActivity(replyActivity);
                }

            };

            holder.mBtnReply.setOnClickListener(onClickListener);
            convertView.setOnClickListener(onClickListener);

            return convertView;
        }

        /**
         * Appends without notifying the list; callers must call dataChange afterward, as
         * phpVideoGetter does once per page.
         */
        public void addItem(Drawable mIcon, String mTitle, String mDate, int post_seq, int cnt, String url) {
            ListData addInfo = null;
            addInfo = new ListData();
            addInfo.mIcon = mIcon;
            addInfo.mTitle = mTitle;
            addInfo.mDate = mDate;
            addInfo.post_seq = post_seq;
            addInfo.reply_cnt = cnt;
            addInfo.mYoutubeUrl = url;
            mListData.add(addInfo);
        }

        public void remove(int position) {
            mListData.remove(position);
            dataChange();
        }

        /**
         * Unlike addItem, clear, remove and sort notify the list immediately.
         */
        public void clear() {
            mListData.clear();
            dataChange();
        }

        public void sort() {
            Collections.sort(mListData, ListData.ALPHA_COMPARATOR);
            dataChange();
        }

        /**
         * Notifies through the static mAdapter, which init sets to this same adapter instance.
         */
        public void dataChange() {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Caches one row's child views, stored as the row view's tag.
     */
    private class ViewHolder {
        public TextView mText;
        public TextView mDate;
        public ImageView mThumb;
        public ImageView mType;
        public ImageView mUserIcon;
        public TextView mBtnReply;
        public boolean isAlarm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_official_youtube);

        // mContext is used by the adapter, preferences and toasts, so it is set before init runs.
        mContext = this;
        init();
        readyAd();

    }
    public void onResume() { // WebView를 띄우고있는 액티비티가 Resume 될때 호출
        super.onResume();
        getVideos = new phpVideoGetter();

        // 광고 WebView를 활성화
        if (adWebView != null) {
            // Resumes the ad WebView and reloads its ad each time the activity returns to the
            // foreground.
            adWebView.onResume();
            Utils.loadAdatWebView(adWebView);
        }
    }
    public void onPause() { // WebView를 띄우고있는 액티비티가 Pause 될때 호출
        super.onPause();

        // 광고 WebView를 비활성화
        if (adWebView != null) {
            // Pauses the ad WebView while the activity is in the background.
            adWebView.onPause();
        }
    }
    public void onDestroy() { // WebView를 띄우고있는 액티비티가 Destroy 될때 호출
        super.onDestroy();

        // 광고를 보여주는 WebView를 정리
        if (adWebView != null) {
            adWebView.destroy();
        }

    }

    private void init(){
        ImageView btnClose = findViewById(R.id.btn_close) ;
        TextView tv_title = findViewById(R.id.top_bar_title);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText("롤 공식 영상");

        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The footer is inflated once and reused for every load.
        ftView = inflater.inflate(R.layout.footer_view, null);

        getVideos = new phpVideoGetter();
        // Must run before phpGetIdFromDB, which reads the BoardParam.BOARD_ANDROID_ID set here.
        checkAnroidID();
        new phpGetIdFromDB().execute();

        mListView = (ListView) findViewById(R.id.list_layout);
        mListView.setCacheColorHint(0);
        mAdapter = new ListViewAdapter(mContext);

        mListView.setAdapter(mAdapter);

        // Resets the static paging state, which may still hold values from an earlier instance of
        // this activity.
        postList = new ArrayList<Post>();
        postList.clear();
        mAdapter.clear();
        board_seq = 0;
        numOfVideoPerPage = 10;
        // Loads the first page at offset 0.
        new phpVideoGetter().execute();

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last entry, footer included, is visible, the list holds at least
                // 10 entries and no load is running.
                if (view.getLastVisiblePosition() == totalItemCount - 1 && mListView.getCount() >= 10 && isLoading == false) {

                    isLoading = true;
                    // A fresh postList holds only the next page, because onPostExecute adds a row
                    // for every entry in postList.
                    postList = new ArrayList<Post>();
                    postList.clear();
                    //다음페이지 게시물 가져오
                    board_seq += numOfVideoPerPage;
                    new phpVideoGetter().execute();
                }
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 새로고침 코드
                postList = new ArrayList<Post>();
                postList.clear();
                // Refresh empties the rows and restarts paging at offset 0; postList is replaced
                // first so earlier posts are not added again.
                mAdapter.clear();
                board_seq = 0;
                new phpVideoGetter().execute();
                // The spinner is hidden at once while the request continues in the background.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

    }
    private void readyAd(){
        adWebView = findViewById(R.id.ad_webview);
        Utils.loadAdatWebView(adWebView);
    }

    /**
     * Looks up this device's user record and stores its nickname and admin value in BoardParam, or
     * registers a new user when none exists.
     */
    private class phpGetIdFromDB extends AsyncTask<Void, Integer, String> {
        @Override
        protected String doInBackground(Void... unused) {

            ArrayList<NameValuePair> values = new ArrayList<>();
            //해당 게시판 테이블 고유값
            values.add(new BasicNameValuePair("boardid", "freeboard"));

            //-------------------------------------------left (db칼럼명) / right(php변수;혹은 임의값)------------------------------------------------------------
            String android_id = BoardParam.BOARD_ANDROID_ID;

            values.add(new BasicNameValuePair("android_id", android_id));

            /**반드시 utf-8형식으로 전송*/
            String str = "";
            String insertURL = "http://board.example/freeboard/get_userinfo_new.php";

            try {
                HttpClient httpClient	= new DefaultHttpClient();

                HttpPost httpPost		= new HttpPost(insertURL);

                UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(values, "UTF-8");

                httpPost.setEntity(entityRequest);

                HttpResponse httpResponse = httpClient.execute(httpPost);

                HttpEntity entityResponse = httpResponse.getEntity();

                // On any failure the exception is logged and an empty string is returned, which
                // makes the JSON parsing in onPostExecute throw and be caught there.
                str = EntityUtils.toString( entityResponse );

            }
            catch (Exception e) {
                Log.e( "Fail 1", e.toString() );
            }
            return str;
        }


        @Override
        protected void onPostExecute(String str) {
            try {
                // Expects an object whose "results" array holds entries with nickname, admin and
                // point strings.
                JSONObject root = new JSONObject(str);
                JSONArray ja = root.getJSONArray( "results" );
                String str_nickname = "" , str_admin = "" , str_point = "";

                if(ja.length() > 0) {
                    // With several results, the fields of the last one are kept.
                    for(int i=0; i<ja.length(); i++)
                    {
                        JSONObject jo = ja.getJSONObject(i);
                        str_nickname = jo.getString("nickname");
                        str_admin = jo.getString("admin");
                        str_point = jo.getString("point");
                    }
                    BoardParam.BOARD_ADMIN_VALUE =  str_admin;
                    BoardParam.BOARD_NICKNAME = str_nickname;
                }else {
                    // 등록된 사용자가 없으면 임의 닉네임을 만들어 등록
                    Random rand = new Random();

                    // Builds a 6-character suffix where each character is either a random
                    // lowercase letter (97 is 'a', so 97 plus 0..25 spans a to z) or a digit 0 to
                    // 9, e.g. "a3k9q0".
                    StringBuffer buf = new StringBuffer();
                    for (int i = 0; i < 6; i++) {
                        if (rand.nextBoolean()) {
                            buf.append((char) ((int) (rand.nextInt(26)) + 97));
                        } else {
                            buf.append((rand.nextInt(10)));
                        }
                    }
                    // The nickname is stored before phpInsertUser starts, since that task reads
                    // BoardParam.BOARD_NICKNAME.
                    BoardParam.BOARD_NICKNAME = "유동" + buf.toString();
                    new phpInsertUser().execute();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers the device id and generated nickname with the server; the response body is not
     * read.
     */
    private class phpInsertUser extends AsyncTask<Void, Integer, String> {
        String insertURL = "";

        @Override
        protected void onPreExecute() {
            insertURL = "http://board.example/freeboard/insert_userinfo_new.php";
        }

        @Override
        protected String doInBackground(Void... unused) {

            ArrayList<NameValuePair> values = new ArrayList<>();

            //해당 게시판 테이블 고유값

            values.add(new BasicNameValuePair("boardid", "freeboard"));
            //-------------------------------------------left (db칼럼명) / right(php변수;혹은 임의값)------------------------------------------------------------
            String android_id = BoardParam.BOARD_ANDROID_ID;
            values.add(new BasicNameValuePair("android_id", android_id));
            String str_nickname = Encodings.getURLEncode(BoardParam.BOARD_NICKNAME);
            values.add(new BasicNameValuePair("nickname", str_nickname));

            /**반드시 utf-8형식으로 전송*/
            try {
                HttpClient httpClient	= new DefaultHttpClient();

                HttpPost httpPost		= new HttpPost(insertURL);

                UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(values, "utf-8");

                httpPost.setEntity(entityRequest);

                HttpResponse httpResponse = httpClient.execute(httpPost);

                httpResponse.getEntity();

            }
            catch (Exception e) {
                Log.e( "Fail 1", e.toString() );
            }
            return null;
        }

        @Override
        protected void onPostExecute(String str) {

        }
    }
    /**
     * Fetches one page of video posts at the current offset and appends them as rows.
     */
    private class phpVideoGetter extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the loading footer on the UI thread before the request starts.
            mListView.addFooterView(ftView);
        }

        @Override
        protected String doInBackground(Void... unused) {

            ArrayList<NameValuePair> values = new ArrayList<>();

            //해당 게시판 테이블 고유값
            values.add(new BasicNameValuePair("boardid", "lol_videos"));

            // seq is the paging offset and cnt the page size, both sent as decimal strings.
            values.add(new BasicNameValuePair("seq", board_seq +""));
            String search = Encodings.getURLEncode(search_str);
            values.add(new BasicNameValuePair("search", search));
            values.add(new BasicNameValuePair("cnt", numOfVideoPerPage+""));

            /**반드시 utf-8형식으로 전송*/
            String str = "";
            try {
                HttpClient httpClient	= new DefaultHttpClient();

                HttpPost httpPost		= new HttpPost("http://board.example/freeboard/get_post_2020.php");

                UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(values, "UTF-8");

                httpPost.setEntity(entityRequest);

                HttpResponse httpResponse = httpClient.execute(httpPost);

                HttpEntity entityResponse = httpResponse.getEntity();

                str = EntityUtils.toString( entityResponse );

            }
            catch (Exception e) {
                Log.e( "Fail 1", e.toString() );
            }
            return str;
        }

        @Override
        protected void onPostExecute(String str) {

            try {
                // An empty or unparsable body throws here and lands in the catch, which shows a
                // toast.
                JSONObject rootObject = new JSONObject(str);
                JSONArray ja = rootObject.getJSONArray( "results" );
                if(ja.length() > 0) {
                    JSONObject newRoot = new JSONObject(str);
                    JSONArray newJa = newRoot.getJSONArray( "results" );

                    for(int i=0; i<newJa.length(); i++) {
                        Post p = new Post();
                        JSONObject newJo = newJa.getJSONObject(i);
                        p.setTitle(newJo.getString("post_title"));
                        p.setSeq(Integer.parseInt(newJo.getString("post_seq")));
                        p.setDate(newJo.getString("post_date"));
                        p.setLikes(newJo.getInt("likes"));
                        p.setViews(newJo.getInt("views"));
                        p.setYoutube_url(newJo.getString("youtube_url"));
                        p.setReply_cnt(newJo.getInt("reply_cnt"));
                        postList.add(p);
                    }

                    // Turns each post into a row: the date column holds a grey view count, and the
                    // title holds up to 20 characters plus a red reply count when that count is
                    // above zero.
                    for(int i = 0 ; i<postList.size() ; i++){
                        int r_cnt;
                        StringBuilder sb = new StringBuilder();
                        sb.setLength(0);
                        sb.append("<font color='#a0a0a0'> ");
                        sb.append("조회 ");
                        sb.append(postList.get(i).getViews());
                        sb.append(" ");
                        sb.append("</font>");
                        String viewCount = sb.toString();

                        String mTitle = postList.get(i).getTitle().toString();

                        int maxChar = 20;

                        // Example: a 25-character title with 3 replies becomes its first 20
                        // characters followed by " [3] " in red.
                        if(mTitle.length() > maxChar) {
                            mTitle = mTitle.substring(0, maxChar) ;
                        }

                        sb.setLength(0);
                        sb.append(mTitle);

                        r_cnt = postList.get(i).getReply_cnt();
                        if(r_cnt > 0){
                            sb.append(" <font color='#D32F2F'>[");
                            sb.append(postList.get(i).getReply_cnt());
                            sb.append("] </font>");
                        }
                        mTitle = sb.toString();


                        Resources r = getResources();
                        Drawable mIcon;
                        mIcon = r.getDrawable(R.drawable.youtube_new_img) ;
                        mAdapter.addItem(mIcon,
                                mTitle,
                                viewCount,
                                postList.get(i).getSeq(),
                                postList.get(i).getReply_cnt(),
                                postList.get(i).getYoutube_url()
                        );
                    }
                    int page_num = board_seq / numOfVideoPerPage ;

                    // One notify covers the whole page after addItem has appended every row.
                    mAdapter.dataChange();
                    mListView.removeFooterView(ftView);
                    // isLoading is cleared only here, after a non-empty page.
                    isLoading = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "일시적인 오류입니다...! 새로고침 해주세요.",Toast.LENGTH_SHORT).show();
            }
            // Removes the footer on every outcome, including empty results and errors.
            mListView.removeFooterView(ftView);

        }
    }

    /**
     * Stores the device's ANDROID_ID in default SharedPreferences under "android_id" and in
     * BoardParam for the board requests; commit writes synchronously.
     */
    private void checkAnroidID() {

        mPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString("android_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        editor.commit();

        BoardParam.BOARD_ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
