/*
 * Shows a YouTube video for one board post with its reply list below it, and lets the user post,
 * delete and refresh replies. onCreate runs init, which reads the board and post from the intent,
 * wires the views and the player, then starts background tasks that identify the user and fetch
 * the replies. Each AsyncTask does its HTTP work in doInBackground and updates the list, views or
 * dialogs in onPostExecute on the UI thread. Replies flow from the JSON response through Reply
 * objects into ReplyData rows held by ListViewAdapter. Shared state lives in this activity's
 * fields and in BoardParam's static values (device id, nickname, admin level), so the user lookup
 * and the reply rows both depend on BoardParam.BOARD_ANDROID_ID being set first. When the player
 * enters fullscreen, the top bar, reply input and list are hidden, and they return on exit, on
 * portrait rotation or on back.
 */
package galtatia.ku.lmy.lol_wiki.activity.lol_youtube;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.commonboard.Reply;
import galtatia.ku.lmy.lol_wiki.models.ListData;
import galtatia.ku.lmy.lol_wiki.param.BoardParam;
import galtatia.ku.lmy.lol_wiki.util.Encodings;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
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
 * Extends YouTubeBaseActivity because the YouTubePlayerView used here must be hosted by that
 * activity type.
 */
public class ReplyActivity extends YouTubeBaseActivity {

    /**
     * Holds the raw intent URL only briefly; after Utils.getYoutubeCode it holds the video code
     * that loadVideo receives.
     */
    private String youtube_URL;
    private YouTubePlayerView youTubePlayerView;
    /**
     * Static, so every instance of this activity shares it; initLayouts resets it to false, the
     * fullscreen listener sets it, and onBackPressed reads it to choose between leaving fullscreen
     * and closing the screen.
     */
    private static boolean fullScreen;
    /**
     * Set only when the player initializes fresh; onConfigurationChanged checks it for null
     * because a rotation can arrive before initialization completes.
     */
    private YouTubePlayer y_player;
    Context mContext;
    private ListView mListView = null;
    private ListViewAdapter mAdapter = null;
    private ArrayList<ListData> mListData = new ArrayList<ListData>();
    /**
     * Board code used in the insert and list URLs and sent as the boardid form value.
     */
    private String board_id;
    private int post_seq;
    WebView adWebView;
    ImageView btnClose;
    TextView btnDelete;

    EditText etUserReply;
    ImageView imUserIcon;
    TextView btnInsertReply;

    SwipeRefreshLayout mSwipeRefreshLayout;
    SharedPreferences mPref;

    /**
     * Copy of the admin value from the user lookup; the value "2" turns on the post delete button.
     */
    String admin_level = "";
    TextView tvTopTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        // Set before init because the adapter, toasts, dialogs and Glide calls all use this
        // context.
        mContext = this;
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view is looked up in readyAd during init, so by the first resume it is normally
        // set; each resume restarts it and loads the ad again.
        if (adWebView != null) {
            adWebView.onResume();
            Utils.loadAdatWebView(adWebView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adWebView != null)
            adWebView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adWebView != null)
            adWebView.destroy();
        // Dropping the player reference makes onConfigurationChanged skip player calls after
        // destruction.
        if (y_player != null)
            y_player = null;
    }

    /**
     * Order matters: the intent extras must be read first because board_id and post_seq go into
     * every request; the views must exist before any task's onPostExecute touches them;
     * getUserInformation sets BoardParam.BOARD_ANDROID_ID before its own request starts.
     */
    private void init() {
        initIntentExtraInfo();
        initLayouts();
        getUserInformation();
        getReplyList();

        readyAd();
    }



    private void initIntentExtraInfo() {
        board_id = "lol_videos";
        // board_code overrides the default only when present, so an intent without it shows the
        // "lol_videos" board.
        if(getIntent().getStringExtra("board_code") != null)
            board_id = getIntent().getStringExtra("board_code");

        // getIntExtra returns 0 when post_seq is absent, and that 0 is then sent to the server as
        // the post number.
        post_seq = getIntent().getIntExtra("post_seq",0);
    }

    /**
     * Shows or hides everything except the player; status is View.GONE when entering fullscreen
     * and View.VISIBLE when leaving it. If the refresh layout has not been looked up yet, it first
     * repeats the list setup from initLayouts (adapter, divider, refresh listener, colors), then
     * applies status. Every call also reloads the ad.
     */
    private void otherLayoutStatus(int status) {
        Log.d("exception_ffff",""+status);

        ((RelativeLayout) findViewById(R.id.top_bar)).setVisibility(status);
        ((RelativeLayout) findViewById(R.id.reply_insert_layout)).setVisibility(status);
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setVisibility(status);
        else {
            mListView = (ListView) findViewById(R.id.reply_list);
            mAdapter = new ListViewAdapter(mContext);
            mListView.setAdapter(mAdapter);

            mListView.setDivider(getResources().getDrawable(R.drawable.transperent_color));
            mListView.setDividerHeight(2);
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    mAdapter.clear();
                    new phpReplyGetter().execute();

                    // 업데이트가 종료되었음을 알림
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            mSwipeRefreshLayout.setVisibility(status);
        }
        readyAd();

    }
    /**
     * Finds the views and wires the close button, reply submission, the YouTube player and the
     * reply list; it runs before the tasks that later write to btnDelete, imUserIcon, mAdapter and
     * mListView.
     */
    private void initLayouts() {

        btnClose = (ImageView) findViewById(R.id.btn_close);
        btnDelete = (TextView) findViewById(R.id.btn_delete);
        tvTopTitle = (TextView) findViewById(R.id.top_bar_title);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTopTitle.setText("댓글");
        imUserIcon = (ImageView) findViewById(R.id.user_icon);
        etUserReply = (EditText) findViewById(R.id.et_reply_text);
        btnInsertReply = (TextView) findViewById(R.id.btn_insert_reply);
        btnInsertReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click starts a new insert task; the task reads the typed text itself in
                // onPreExecute.
                new phpInsertReply().execute();
            }
        });
        youtube_URL = (getIntent().getStringExtra("youtube_URL"));
        // The player needs a video code rather than a full URL, so the intent value is reduced by
        // Utils.getYoutubeCode before loadVideo uses it.
        youtube_URL = Utils.getYoutubeCode(youtube_URL);

        // Reset here because the static flag can still hold true from an earlier instance of this
        // activity.
        fullScreen = false;

        youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtubeplayerview);
        // Initialization is asynchronous; the listener below later receives either the player or
        // the failure result.
        youTubePlayerView.initialize(getString(R.string.youtube_dev_key),
                new YouTubePlayer.OnInitializedListener() {
                    // Request code handed to the library's error dialog for recoverable failures.
                    private static final int RECOVERY_REQUEST = 1;

                    //* 초기화 실패시 호출됨 **/
                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                        YouTubeInitializationResult errorReason) {
                        Toast.makeText(getApplicationContext(), "onInitializationFailure()", Toast.LENGTH_LONG).show();

                        // Recoverable errors get the library's own dialog that lets the user
                        // resolve them; any other error only shows a toast.
                        if (errorReason.isUserRecoverableError()) {
                            errorReason.getErrorDialog(ReplyActivity.this, RECOVERY_REQUEST).show();
                        } else {
                            Toast.makeText(mContext, "영상 호출 실패", Toast.LENGTH_LONG).show();
                        }
                    }

                    //* 초기화 성공시 호출됨 **/
                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                        if (player == null) return;
                        // On a fresh start the player is kept, the fullscreen listener is attached
                        // and the video is loaded; when the library restores an existing player,
                        // the video is already set up, so playback is only resumed if it is
                        // stopped.
                        if (!wasRestored) {
                            y_player = player;
                            y_player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                                @Override
                                public void onFullscreen(boolean isFullscreen) {
                                    // The flag is stored first so onBackPressed sees the current
                                    // state; entering fullscreen hides the other layouts and
                                    // leaving it shows them again.
                                    fullScreen = isFullscreen;
                                    if (fullScreen) {
                                        y_player.setFullscreen(true);
                                        Log.d("exception_ff",""+isFullscreen);
                                        otherLayoutStatus(View.GONE);
                                    }
                                    else {
                                        otherLayoutStatus(View.VISIBLE);
                                    }
                                }
                            });
                            player.loadVideo(youtube_URL);

                        } else {
                            if (!player.isPlaying()) player.play();
                        }
                    }
                });
        mListView = (ListView) findViewById(R.id.reply_list);
        // The adapter starts empty; phpReplyGetter fills it once the server answers.
        mAdapter = new ListViewAdapter(mContext);
        mListView.setAdapter(mAdapter);

        mListView.setDivider(getResources().getDrawable(R.drawable.transperent_color));
        // The divider height is 2 pixels per gap between rows, the same value
        // setListViewHeightBasedOnChildren adds per gap.
        mListView.setDividerHeight(2);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mAdapter.clear();
                // The task runs asynchronously, so the refreshing indicator below stops before the
                // new replies arrive.
                new phpReplyGetter().execute();

                // 업데이트가 종료되었음을 알림
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

    }
    /**
     * checkAnroidID runs synchronously on the UI thread before the task starts, so phpGetIdFromDB
     * already sees BoardParam.BOARD_ANDROID_ID when it posts it.
     */
    private void getUserInformation() {
        checkAnroidID();
        new phpGetIdFromDB().execute();
    }
    private void getReplyList() {
        new phpReplyGetter().execute();

    }

    /**
     * Reads Settings.Secure.ANDROID_ID and stores it both in default shared preferences under
     * "android_id" and in BoardParam.BOARD_ANDROID_ID, where the requests and the reply ownership
     * check read it; commit writes synchronously.
     */
    private void checkAnroidID() {
        mPref = PreferenceManager.getDefaultSharedPreferences(mContext);

        SharedPreferences.Editor editor = mPref.edit();
        editor.putString("android_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        editor.commit();
        BoardParam.BOARD_ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        public TextView mUser;
        public TextView mText;
        public TextView mDate;
        public TextView mDelete;
        public ImageView mBadge;
    }

    /**
     * Keeps its own ReplyData list, separate from the activity's mListData. addItem appends
     * without notifying, so callers call dataChange once after adding a batch, while remove and
     * clear notify immediately.
     */
    private class ListViewAdapter extends BaseAdapter {
        private Context mContext = null;
        private ArrayList<ReplyData> mListData = new ArrayList<ReplyData>();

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
         * Reuses convertView when one is given, then binds the texts and decides this row's
         * delete-button visibility and badge image.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {

                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.listview_reply_type2, null);

                holder.mUser = (TextView) convertView.findViewById(R.id.mUser);
                holder.mText = (TextView) convertView.findViewById(R.id.mText);
                holder.mDate = (TextView) convertView.findViewById(R.id.mDate);
                holder.mDelete = (TextView) convertView.findViewById(R.id.mDelete);
                // Hidden when the row is created; it is hidden again on every bind below, before
                // the visibility checks.
                holder.mDelete.setVisibility(View.INVISIBLE);
                holder.mBadge = (ImageView) convertView.findViewById(R.id.img_badge);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ReplyData mData = mListData.get(position);

            holder.mUser.setText(mData.mUser);
            holder.mText.setText(mData.mText);
            holder.mDate.setText(mData.mDate);
            holder.mDelete.setText("삭제");
            // 재사용된 뷰에 이전 항목의 삭제 버튼이 남지 않도록 숨김
            holder.mDelete.setVisibility(View.INVISIBLE);
            // Decides whether this device may delete the row. A row posted from another device
            // shows delete only when this device's id appears in BoardParam.ADMIN_ID, and a row
            // whose android_id equals this device's id shows it; after that, admin values "1" or
            // "2" from the user lookup show it on every row. Example: device id "X", row id "Y",
            // ADMIN_ID without "X" and BOARD_ADMIN_VALUE "0" leave the button invisible.
            if (!mData.android_id.equals(BoardParam.BOARD_ANDROID_ID)) {
                for (int i = 0; i < BoardParam.ADMIN_ID.length; i++) {
                    if (BoardParam.ADMIN_ID[i].equals(BoardParam.BOARD_ANDROID_ID)) {
                        holder.mDelete.setVisibility(View.VISIBLE);
                        holder.mDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // position is captured as a final value, so the click reads that
                                // row's mSeq at click time and passes it to phpDeleteReply as a
                                // string.
                                int seq = mListData.get(position).mSeq;
                                new phpDeleteReply().execute(seq + "");
                            }
                        });
                        // Stops scanning at the first matching admin id, since one match is enough
                        // to show the button.
                        break;
                    }
                }
            } else {
                holder.mDelete.setVisibility(View.VISIBLE);
                holder.mDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int seq = mListData.get(position).mSeq;
                        new phpDeleteReply().execute(seq + "");
                    }
                });
            }

            if (BoardParam.BOARD_ADMIN_VALUE.equals("1")) {
                holder.mDelete.setVisibility(View.VISIBLE);
                holder.mDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int seq = mListData.get(position).mSeq;
                        new phpDeleteReply().execute(seq + "");
                    }
                });
            }
            if (BoardParam.BOARD_ADMIN_VALUE.equals("2")) {
                holder.mDelete.setVisibility(View.VISIBLE);
                holder.mDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int seq = mListData.get(position).mSeq;
                        new phpDeleteReply().execute(seq + "");
                    }
                });
            }
            // A non-empty custom_icon is loaded from a folder built from its third
            // underscore-separated part: characters 2-3, 4-5 and 6-7 become the year, month and
            // day pieces. Example: a third part "ab123456cd" gives "12", "34" and "56", so the
            // folder is "2012_34_56" and the file name is custom_icon itself. The name must
            // therefore have at least three parts, the third with at least eight characters.
            if(mData.custom_icon.length()> 0){
                String year = mData.custom_icon.split("_")[2].substring(2,4);
                String month = mData.custom_icon.split("_")[2].substring(4,6);
                String day = mData.custom_icon.split("_")[2].substring(6,8);

                String custom_image_url = "http://board.example/freeboard/uploads/icon_img/files/" + "20"+year+"_"+month+"_"+day+"/"+ mData.custom_icon;
                // The load is skipped while the activity is finishing, because Glide ties each
                // request to the activity's lifecycle.
                if (!((Activity) mContext).isFinishing()) {
                    RequestOptions options = new RequestOptions();
                    // DiskCacheStrategy.RESOURCE keeps the decoded, transformed image in the disk
                    // cache instead of the original download.
                    options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    Glide.with(mContext).setDefaultRequestOptions(options).load(custom_image_url).into(holder.mBadge);
                }
            }else {
                // Without a custom icon the badge number picks a badge image; addItem has already
                // turned an empty badge_use into "0".
                if (!((Activity) mContext).isFinishing()) {
                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    Glide.with(mContext).setDefaultRequestOptions(options).load("http://badges.example/badge/" + mData.badge_use + ".jpg").into(holder.mBadge);
                }
            }
            return convertView;
        }

        /**
         * Builds one ReplyData row and appends it at the end, leaving the notify to the caller.
         */
        public void addItem(String mUser, String mText, String mDate, int mSeq, String android_id, String badge_use, String custom_icon) {
            ReplyData addInfo = null;

            addInfo = new ReplyData();
            addInfo.mDate = mDate;
            addInfo.mUser = mUser;
            addInfo.mText = mText;
            addInfo.mSeq = mSeq;
            addInfo.android_id = android_id;
            addInfo.badge_use = badge_use;
            // An empty badge_use becomes "0" so the badge URL built in getView always names an
            // image number.
            if(badge_use.equalsIgnoreCase("")){
                addInfo.badge_use = "0";
            }
            addInfo.custom_icon = custom_icon;
            mListData.add(addInfo);
        }

        public void remove(int position) {
            mListData.remove(position);
            dataChange();
        }

        public void clear() {
            mListData.clear();
            dataChange();
        }

        /**
         * Notifies through the activity's mAdapter field rather than this instance directly, so it
         * refreshes whichever adapter that field currently holds.
         */
        public void dataChange() {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the typed reply with the board, post number, device id and nickname; on success it
     * clears the input, hides the keyboard and reloads the replies.
     */
    private class phpInsertReply extends AsyncTask<Void, Integer, String> {

        String insertURL = "";
        String replyText = "";

        @Override
        protected void onPreExecute() {
            insertURL = "http://board.example/" + board_id + "/insert_reply.php";
            // Views are read here on the UI thread because doInBackground runs on a worker thread
            // and must not touch them.
            replyText = etUserReply.getText().toString();
        }

        @Override
        protected String doInBackground(Void... unused) {
            String url = "http://board.example/" + board_id + "/insert_reply.php";
            String result = "";

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("boardid", board_id));
            params.add(new BasicNameValuePair("post_seq", "" + post_seq));
            params.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));
            // The text and the nickname pass through Encodings.getURLEncode first, and
            // UrlEncodedFormEntity then form-encodes the whole body as UTF-8.
            params.add(new BasicNameValuePair("text", Encodings.getURLEncode(replyText)));
            params.add(new BasicNameValuePair("nickname", Encodings.getURLEncode(BoardParam.BOARD_NICKNAME)));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                result = EntityUtils.toString(httpEntity);
            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
                e.printStackTrace();
                // Returning null tells onPostExecute that the request threw; any response body,
                // including an error page from the server, counts as success.
                return null;
            }

            return result;
        }

        @Override
        protected void onPostExecute(String str) {
            // On failure only a toast appears and the typed text stays in the field, so the user
            // can send it again.
            if (str == null) {
                Toast.makeText(mContext, "댓글 등록 실패", Toast.LENGTH_SHORT).show();
                return;
            }
            etUserReply.setText("");
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etUserReply.getWindowToken(), 0);
            // The reload clears the list in its own onPreExecute and rebuilds it from the server.
            new phpReplyGetter().execute();
        }
    }

    /**
     * Fetches every reply for board_id and post_seq and rebuilds the list from the "results" array
     * of the JSON response.
     */
    private class phpReplyGetter extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            // Clearing before the request means the list stays empty if the request or the parsing
            // fails.
            mAdapter.clear();
        }


        @Override
        protected String doInBackground(Void... unused) {
            String url = "http://board.example/" + board_id + "/get_replys.php";
            String result = "";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("boardid", board_id));
            params.add(new BasicNameValuePair("post_seq", "" + post_seq));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                result = EntityUtils.toString(httpEntity);

            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
                e.printStackTrace();
            }
            // If the request threw, result is still the empty string, and the JSON parsing in
            // onPostExecute throws and is caught there.
            return result;
        }

        @Override
        protected void onPostExecute(String str) {
            Reply reply;

            try {
                // The response is parsed once for the length and again for the loop; an empty
                // array adds nothing but still makes the list visible.
                int array_length = new JSONObject(str).getJSONArray("results").length();
                if (array_length > 0) {
                    JSONArray jarray = new JSONObject(str).getJSONArray("results");
                    for (int i = 0; i < jarray.length(); i++) {
                        // Reply only carries the parsed fields on to addItem; each of the seven
                        // keys must be present, because getInt and getString throw on a missing
                        // key and the rest of the loop is abandoned.
                        reply = new Reply();
                        JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출
                        reply.setReply_seq(jObject.getInt("reply_seq"));
                        reply.setDate(jObject.getString("reply_date"));
                        reply.setText(jObject.getString("reply_title"));
                        reply.setNickname(jObject.getString("nickname"));
                        reply.setAndroid_id(jObject.getString("android_id"));
                        reply.setBadge_use(jObject.getString("badge_use"));
                        reply.setCustom_icon(jObject.getString("icon_img"));
                        StringBuilder date = new StringBuilder();
                        date.setLength(0);
                        // The date is shown with a " | " prefix, for example " | " followed by the
                        // reply_date text.
                        date.append(" | ").append(reply.getDate());
                        mAdapter.addItem(reply.getNickname(), reply.getText(), date.toString(), reply.getReply_seq(), reply.getAndroid_id(), reply.getBadge_use(), reply.getCustom_icon());
                    }
                    // One notify after all rows are added, instead of one per row.
                    mAdapter.dataChange();
                }
                mListView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the reply number passed as args[0], with the board, post number and device id, to the
     * delete endpoint; the server's answer is read but not examined before the dialog appears.
     */
    private class phpDeleteReply extends AsyncTask<String, Integer, String> {

        String alarmURL = "";

        @Override
        protected void onPreExecute() {
            // The endpoint path is fixed under freeboard whatever board_id is; the board itself
            // travels as boardid in the body.
            alarmURL = "http://board.example/freeboard/delete_reply.php";

        }

        @Override
        protected String doInBackground(String... args) {


            String result = "";
            try {
                URL url = new URL(alarmURL);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setDefaultUseCaches(true);
                con.setDoInput(true);
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                con.setRequestProperty("content-type", "application/x-www-form-urlencoded ");
                StringBuffer buffer = new StringBuffer();
                // The body is joined by hand without URL encoding, so each value is sent exactly
                // as it is held.
                buffer.append("boardid").append("=").append(board_id).append("&").append("post_seq").append("=").append(post_seq + "").append("&").append("reply_seq").append("=").append(args[0] + "").append("&").append("android_id").append("=").append(BoardParam.BOARD_ANDROID_ID);
                OutputStreamWriter outStream = new OutputStreamWriter(con.getOutputStream(), "UTF-8");
                PrintWriter writer = new PrintWriter(outStream);
                writer.write(buffer.toString());
                writer.flush();
                // The request is written as UTF-8 but the answer is decoded as EUC-KR, and its
                // lines are joined without separators.
                InputStreamReader tmp = new InputStreamReader(con.getInputStream(), "EUC-KR");
                BufferedReader reader01 = new BufferedReader(tmp);
                StringBuilder builder = new StringBuilder();
                String str;
                while ((str = reader01.readLine()) != null) {
                    builder.append(str);
                }
                return builder.toString();
            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }

            // Reached only after an exception, returning the empty string.
            return result;
        }

        /**
         * The confirmation dialog appears whatever str holds, including the empty string after an
         * exception; pressing its button reloads the replies.
         */
        protected void onPostExecute(String str) {


            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
            dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new phpReplyGetter().execute();

                }
            });
            dialog.setMessage("삭제 되었습니다.");
            dialog.show();
        }
    }

    /**
     * Registers this device id and the generated nickname with the freeboard user endpoint; the
     * response entity is fetched but never read, and onPostExecute does nothing.
     */
    private class phpInsertUser extends AsyncTask<Void, Integer, String> {

        String insertURL = "";

        @Override
        protected void onPreExecute() {
            insertURL = "http://board.example/freeboard/insert_userinfo_new.php";
        }

        @Override
        protected String doInBackground(Void... unused) {

            ArrayList< NameValuePair> postData = new ArrayList< NameValuePair>();
            postData.add(new BasicNameValuePair("boardid","freeboard"));
            postData.add(new BasicNameValuePair("android_id",BoardParam.BOARD_ANDROID_ID));
            postData.add(new BasicNameValuePair("nickname",Encodings.getURLEncode(BoardParam.BOARD_NICKNAME)));

            try {

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(insertURL);
                httpPost.setEntity(new UrlEncodedFormEntity(postData, "utf-8"));
                HttpResponse httpResponse = httpClient.execute(httpPost);

                httpResponse.getEntity();

            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }

            return null;
        }

        protected void onPostExecute(String str) {
        }
    }

    /**
     * Looks up the user for this device id. If the lookup returns entries, it sets the admin
     * level, nickname and user badge; otherwise it creates a random nickname and registers it
     * through phpInsertUser.
     */
    private class phpGetIdFromDB extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... unused) {
            // This lookup always uses the freeboard endpoint and board value, whatever board_id
            // this screen shows.
            String url = "http://board.example/freeboard/get_userinfo_new.php";
            ArrayList< NameValuePair> postData = new ArrayList< NameValuePair>();
            postData.add(new BasicNameValuePair("boardid","freeboard"));
            postData.add(new BasicNameValuePair("android_id",BoardParam.BOARD_ANDROID_ID));
            String result = "";


            try {

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(postData, "utf-8"));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                result = EntityUtils.toString(httpEntity);

            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }
            return result;
        }

        @Override
        protected void onPostExecute(String str) {

            try {
                JSONObject jsonObj = new JSONObject(str);
                JSONArray jarray = jsonObj.getJSONArray("results");

                if(jarray.length() > 0) {

                    String badge_use ="0";
                    String ad = "";
                    String user_nick = "";
                    // When several entries come back, each overwrites the previous values, so the
                    // last entry wins; "point" is read and discarded, but a missing key still
                    // throws and aborts the whole update.
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출
                        user_nick = jObject.getString("nickname");
                        ad = jObject.getString("admin");
                        jObject.getString("point");
                        badge_use = jObject.getString("badge_use");
                    }
                    // These statics feed getView's delete-button checks and the nickname sent with
                    // later reply inserts.
                    BoardParam.BOARD_ADMIN_VALUE = ad;
                    BoardParam.BOARD_NICKNAME = user_nick;
                    admin_level = ad;
                    // Only admin level "2" gets the button that deletes the whole post.
                    if(admin_level.equalsIgnoreCase("2")){
                        btnDelete.setVisibility(View.VISIBLE);
                        btnDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new phpDeletePost().execute();
                            }
                        });
                    }//// 이미지 넣기
                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    // The user's own icon uses the same badge image path as reply rows without a
                    // custom icon.
                    Glide.with(mContext).setDefaultRequestOptions(options).load("http://badges.example/badge/" + badge_use + ".jpg").into(imUserIcon);

                }else{
                    Random rand = new Random();

                    //랜덤 닉네임 생성
                    StringBuffer temp = new StringBuffer();
                    // Builds six characters, each a coin flip between a lowercase letter (97 plus
                    // 0 to 25, so 'a' to 'z') and a digit 0 to 9. Example: a true flip with 3
                    // appends 'd', and a false flip with 7 appends "7".
                    for(int i=0; i < 6; i++) {
                        if(rand.nextBoolean()) {
                            temp.append((char)((int)(rand.nextInt(26)) + 97));
                        } else {
                            temp.append((rand.nextInt(10)));
                        }
                    }


                    // The nickname is stored before phpInsertUser starts, because its
                    // doInBackground reads BoardParam.BOARD_NICKNAME.
                    BoardParam.BOARD_NICKNAME =  "유동"+temp.toString();

                    new phpInsertUser().execute();
                }
            } catch(Exception e) {
                // This also catches the empty string left by a failed request, in which case no
                // nickname or badge is set.
                e.printStackTrace();
            }
        }

    }

    /**
     * Deletes the whole post identified by the board, post number and device id, then shows a
     * dialog whose button closes this screen.
     */
    private class phpDeletePost extends AsyncTask<Void, Integer, String> {

        String alarmURL = "";

        @Override
        protected void onPreExecute() {
            alarmURL = "http://board.example/freeboard/delete_post.php";

        }

        @Override
        protected String doInBackground(Void... args) {


            String result = "";
            try {
                URL url = new URL(alarmURL);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setDefaultUseCaches(true);
                con.setDoInput(true);
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                con.setRequestProperty("content-type", "application/x-www-form-urlencoded ");
                StringBuffer buffer = new StringBuffer();
                // Like the reply delete body, the values are appended without URL encoding.
                buffer.append("boardid").append("=").append(board_id).append("&").append("post_seq").append("=").append(post_seq + "").append("&").append("android_id").append("=").append(BoardParam.BOARD_ANDROID_ID);
                OutputStreamWriter outStream = new OutputStreamWriter(con.getOutputStream(), "UTF-8");
                PrintWriter writer = new PrintWriter(outStream);
                writer.write(buffer.toString());
                writer.flush();
                InputStreamReader tmp = new InputStreamReader(con.getInputStream(), "EUC-KR");
                BufferedReader reader01 = new BufferedReader(tmp);
                StringBuilder builder = new StringBuilder();
                String str;
                while ((str = reader01.readLine()) != null) {
                    builder.append(str);
                }
                return builder.toString();
            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }

            return result;
        }

        protected void onPostExecute(String str) {


            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
            dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The screen closes after the delete because the post it shows has been
                        // deleted.
                        finish();

                }
            });
            dialog.setMessage("삭제 되었습니다.");
            dialog.show();
        }
    }

    /**
     * Looks up the ad web view and loads the ad; init, otherLayoutStatus and onResume all lead to
     * a fresh load.
     */
    private void readyAd() {
        adWebView = (WebView) findViewById(R.id.ad_webview);
        Utils.loadAdatWebView(adWebView);
    }

    /**
     * Measures every row the adapter produces and sets the list's height to their sum plus one
     * divider per gap. Example: rows of 40, 50 and 60 pixels with a divider of 2 give 150 + 2 * 2
     * = 154.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        // The width spec is capped at the list's current width, which is 0 if the list has not
        // been laid out yet.
        int maxWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int h = 0;
        int itemHeight = 0;
        View itemView = null;

        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing null as convertView makes the adapter create a fresh row for every item, so
            // this costs one inflation per row.
            itemView = listAdapter.getView(i, null, listView);
            if (itemView != null) {
                itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                // Below API 19 both dimensions are measured UNSPECIFIED; from 19 on the width is
                // limited by the list's width, so wrapped text gets its real height.
                if (Build.VERSION.SDK_INT < 19) {
                    itemView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.UNSPECIFIED));
                    itemHeight = itemView.getMeasuredHeight();
                } else {
                    itemView.measure(maxWidth, View.MeasureSpec.UNSPECIFIED);
                    itemHeight = itemView.getMeasuredHeight();
                }
                h += itemHeight;
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // A list of n rows has n - 1 gaps, so the divider height is added n - 1 times.
        params.height = h + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Turning to landscape puts the player into fullscreen; turning back to portrait leaves
        // fullscreen and shows the other layouts again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && y_player != null) {
            y_player.setFullscreen(true);
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && y_player != null) {
            y_player.setFullscreen(false);
            otherLayoutStatus(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("exception_fff",""+fullScreen);
        // Back first leaves fullscreen and restores the other layouts; only when the player is not
        // in fullscreen does it close the activity.
        if(fullScreen == true){
            y_player.setFullscreen(false);
            otherLayoutStatus(View.VISIBLE);
        }else{
            super.onBackPressed();
        }
    }
}
