/*
 * Shows a paged, scrollable list of board posts fetched as JSON over HTTP POST, with
 * pull-to-refresh, infinite scroll and toolbar shortcuts to memos, profile and a web page.
 * onCreateView wires the views and starts phpGetIdFromDB, which loads or registers the device's
 * nickname. The post list is first filled when onResume calls refreshBtn. phpPostGetter sends the
 * paging offset and search filters, turns the "results" array into Post objects, converts them
 * into rows through ListViewAdapter.addItem, then starts phpNewMemoGetter to announce unread
 * memos. The paging offset, filters, adapter and pending task are static, so refreshBtn and later
 * fragment instances share them until onDestroy resets them; mContext and the Android ID must be
 * set in onCreateView before any task or isOnline runs.
 */
package galtatia.ku.lmy.lol_wiki.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.AdvancedWebviewActivity;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_boardsearch;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_nickchange;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_post;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_write_renewal;
import galtatia.ku.lmy.lol_wiki.models.ListData;
import galtatia.ku.lmy.lol_wiki.models.Post;
import galtatia.ku.lmy.lol_wiki.param.BoardParam;
import galtatia.ku.lmy.lol_wiki.util.Encodings;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.io.IOException;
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
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class BoardFragment extends Fragment {
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Request code for the write screen; onActivityResult matches it to reload the list after a
     * post is written.
     */
    private static final int BOARD_REFRESH_CODE = 1001;
    /**
     * Static, and assigned from the root view in onCreateView; isOnline, dialogs and task toasts
     * read it, so they must not run before that assignment.
     */
    static Context mContext;
    private ListView mListView = null;
    /**
     * Static so the static refreshBtn can clear it; a new instance replaces it on each
     * onCreateView.
     */
    private static ListViewAdapter mAdapter;

    /**
     * Loading footer inflated in onCreateView; phpPostGetter adds it in onPreExecute and removes
     * it when the request ends normally or with the failure marker.
     */
    public View ftView;

    /**
     * Keeps the scroll listener to one next-page request at a time; set true when the list bottom
     * is reached and set back to false when phpPostGetter finishes normally or with the failure
     * marker.
     */
    public boolean isLoading = false;

    /**
     * Offset of the first post requested, sent as "seq"; each scroll load adds PAGE_CHUNK, so
     * after two scroll loads it equals 2 × PAGE_CHUNK, and refreshes reset it to 0.
     */
    private static int board_seq = 0;
    /**
     * Page number to jump to; when positive, doInBackground overrides board_seq with PAGE_CHUNK ×
     * (page_str − 1), and a successful response sets it back to 0 so later scroll loads continue
     * from that page.
     */
    public static int page_str = 0;

    // 글 보기, 연관글(투표, 짤) 종류, 글 검색
    public static String search_str = "";
    /**
     * Nickname filter sent URL-encoded as "nickSearch"; cleared with the other filters when a
     * request fails.
     */
    public static String nick_search_str = "";
    /**
     * Besides being sent as the text "true" or "false", isVote raises both HTTP timeouts from 10
     * to 18 seconds in phpPostGetter.
     */
    public static boolean isVote = false;
    public static boolean isZzal = false;
    public static boolean isMine = false;

    /**
     * Defaults to BoardParam.FREEBOARD_CODE and is replaced by a non-null "board_code" argument;
     * sent as "boardid" and passed to the write and post screens.
     */
    String board_code = "";
    /**
     * Read from the "isCartoonGallery" argument; when true, each list request adds doodlr=1.
     */
    boolean isCartoonGallery = false;

    private int max_seq = 0;
    private String page_Status = "";

    // 실시간 업데이트용
    public Handler mHandler;

    /**
     * Posts parsed from the latest response only; it is replaced with a new list before each fetch
     * so onPostExecute does not add rows already in the adapter a second time.
     */
    private static ArrayList<Post> postList;
    /**
     * Task that refreshBtn executes; an AsyncTask instance can run only once, so onResume and the
     * failure path store a fresh one here.
     */
    public static phpPostGetter getPosts;

    /**
     * When true, the next onResume consumes the flag instead of refreshing, which keeps the
     * current list after opening a post or after onActivityResult has already reloaded.
     */
    public static boolean isPostIntent = false;

    /**
     * Returns true if Wi-Fi is connected or connecting, otherwise reports the mobile network's
     * state; a NullPointerException from a missing context or a missing network entry makes the
     * result false.
     */
    private static boolean isOnline() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo.State networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

            if (networkInfo != NetworkInfo.State.CONNECTED && networkInfo != NetworkInfo.State.CONNECTING) {
                NetworkInfo.State mobileState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                return (mobileState == NetworkInfo.State.CONNECTED ||
                        mobileState == NetworkInfo.State.CONNECTING);
            }
        } catch (NullPointerException e) {
            return false;
        }

        return true;
    }

    private double bottomBtnWidth;
    private double bottomBtnHeight;

    SharedPreferences mPref;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ImageView imgMemo;
    ImageView imgProfile;
    ImageView imgLulu;
    FrameLayout board_list_layout;

    /**
     * Filled by phpGetIdFromDB from the comma-separated "block_list" field of the user record;
     * empty array when that field is null.
     */
    String[] block_list;

    /**
     * Created from a raw resource in onCreateView; phpNewMemoGetter plays it when a new memo is
     * reported.
     */
    MediaPlayer music;

    /**
     * Saves the device's ANDROID_ID under "android_id" in default preferences and copies it to
     * BoardParam.BOARD_ANDROID_ID, which each request in this class sends; it needs mContext and
     * an attached activity.
     */
    private void checkAnroidID() {
        mPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor prefEditor = mPref.edit();
        prefEditor.putString("android_id", Settings.Secure.getString((getActivity()).getContentResolver(), Settings.Secure.ANDROID_ID));
        // commit() writes synchronously, so the value is stored before the network tasks started
        // later in onCreateView run.
        prefEditor.commit();

        BoardParam.BOARD_ANDROID_ID = Settings.Secure.getString((getActivity()).getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    View rootView;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_board, container, false);
        // Must precede checkAnroidID and the tasks below, since they read mContext.
        mContext = rootView.getContext();

        board_code = BoardParam.FREEBOARD_CODE;
        Bundle bn = this.getArguments();
        String mTitle;
        // Without arguments, the title is unset, isCartoonGallery stays false and the free board
        // code is used.
        if (bn != null) {
            mTitle = bn.getString("title");

            isCartoonGallery = bn.getBoolean("isCartoonGallery");
            if (bn.getString("board_code") != null) {
                board_code = bn.getString("board_code");
            }
        }

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        // Logs a select-content analytics event each time the view is created.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Freeboard List");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "자유게시판");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "fragment");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        board_list_layout = (FrameLayout) rootView.findViewById(R.id.board_list_layout);

        // Order matters: the Android ID must be in BoardParam before phpGetIdFromDB and
        // phpPostGetter send it.
        checkAnroidID();
        // Prepared here so refreshBtn has a task to execute even before onResume replaces it.
        getPosts = new phpPostGetter();

        FloatingActionButton floatSearchButton = (FloatingActionButton) rootView.findViewById(R.id.flt_btn_search);
        floatSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Freeboard_boardsearch.class);
                startActivity(intent);
            }
        });

        FloatingActionButton floatActionButton = (FloatingActionButton) rootView.findViewById(R.id.flt_btn_post);
        floatActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, Freeboard_write_renewal.class);
                intent.putExtra("nickname", BoardParam.BOARD_NICKNAME);
                intent.putExtra("board_code", board_code);
                // Started for a result so onActivityResult can reload the list once the write
                // screen returns RESULT_OK with data.
                startActivityForResult(intent, BOARD_REFRESH_CODE);
            }
        });

        LinearLayout btn_layout = new LinearLayout(mContext);

        LayoutInflater listInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent so it can be added to and removed from the ListView as a
        // footer repeatedly.
        ftView = listInflater.inflate(R.layout.footer_view, null);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // A fifth of the screen width in pixels; a 1080-pixel-wide screen gives 216.0.
        bottomBtnWidth = dm.widthPixels / 5.0;
        // The height follows from the width by a fixed ratio; with 216.0 it is about 206.02.
        bottomBtnHeight = 0.953781513 * bottomBtnWidth;

        mListView = (ListView) rootView.findViewById(R.id.list_layout);

        // 리스트뷰 어댑터 준비 및 설정
        mListView.setCacheColorHint(0);
        mAdapter = new ListViewAdapter(mContext);
        mListView.setAdapter(mAdapter);

        // Starts with no posts and no rows; the first page arrives when onResume runs refreshBtn.
        postList = new ArrayList<Post>();
        postList.clear();

        mAdapter.clear();

        // MediaPlayer.create returns a prepared player, so start() can be called directly when a
        // memo arrives.
        music = MediaPlayer.create(mContext, R.raw.pm_receive);

        // Loads the nickname, admin value and block list for this device, or registers a new
        // nickname when none is found.
        new phpGetIdFromDB().execute();

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                //현재 ListView에서 가장 아래로 스크롤된 상태이고, ListView에 최소 5개 이상의 아이템이 등록되어 있으며,
                //현재 로딩중이 아닐 때에 아래의 작업을 실행한다.
                if (view.getLastVisiblePosition() == totalItemCount - 1 && mListView.getCount() >= 5
                        && isLoading == false) {
                    isLoading = true;
                    // A fresh list makes onPostExecute add only the posts of the page being
                    // requested.
                    postList = new ArrayList<Post>();
                    postList.clear();

                    // Advance by one chunk, e.g. from 0 to PAGE_CHUNK, before the request reads
                    // board_seq.
                    board_seq += BoardParam.PAGE_CHUNK;

                    // 다음 페이지 불러오기
                    new phpPostGetter().execute();
                }
            }
        });

        //새로고침 리스너 등록
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears parsed posts and rows and restarts at offset 0 and page 0 before
                // fetching the first page.
                postList = new ArrayList<Post>();
                postList.clear();

                mAdapter.clear();

                board_seq = 0;
                page_str = 0;
                new phpPostGetter().execute();
                // The swipe spinner is stopped at once; the footer added in onPreExecute marks the
                // running load instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // These views belong to the hosting activity, not this layout, so its layout must contain
        // them; they are shown here and hidden again in onDestroy.
        imgMemo = (ImageView)getActivity().findViewById(R.id.imgMemo);
        imgProfile = (ImageView)getActivity().findViewById(R.id.imgProfile);
        imgLulu = (ImageView)getActivity().findViewById(R.id.imgLulu);
        imgMemo.setVisibility(View.VISIBLE);
        imgProfile.setVisibility(View.VISIBLE);
        imgLulu.setVisibility(View.VISIBLE);

        imgLulu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web page only when a network is reported; otherwise a dialog tells the
                // user the internet is not connected.
                if (isOnline()) {
                    String android_id = Settings.Secure.getString((getActivity()).getContentResolver(), Settings.Secure.ANDROID_ID);
                    Intent intent = new Intent(getActivity(), AdvancedWebviewActivity.class);
                    // Passes the page address, the device's Android ID and the app id as extras
                    // for AdvancedWebviewActivity to use.
                    intent.putExtra("web_url", "http://board.example/lulu/index.html");
                    intent.putExtra("android_id", Settings.Secure.getString((getActivity()).getContentResolver(), Settings.Secure.ANDROID_ID));
                    intent.putExtra("app_id", "YOUR_APP_ID");
                    startActivity(intent);
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

                    alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.setMessage("인터넷이 연결되지 않았습니다.");
                    alertDialog.show();
                }
            }
        });

        imgMemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isOnline()) {
                    String android_id = Settings.Secure.getString((getActivity()).getContentResolver(), Settings.Secure.ANDROID_ID);
                    Intent intent = new Intent(getActivity(), AdvancedWebviewActivity.class);
                    intent.putExtra("web_url", "http://board.example/freeboard/memo_read.php");
                    intent.putExtra("android_id", Settings.Secure.getString((getActivity()).getContentResolver(), Settings.Secure.ANDROID_ID));
                    intent.putExtra("app_id", "YOUR_APP_ID");
                    startActivity(intent);
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

                    alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.setMessage("인터넷이 연결되지 않았습니다.");
                    alertDialog.show();
                }
            }
        });

        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    // Opens the nickname change screen; like the two icons above, it is guarded by
                    // the same connectivity check and dialog.
                    Intent intent = new Intent(getActivity(), Freeboard_nickchange.class);
                    startActivity(intent);
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

                    alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.setMessage("인터넷이 연결되지 않았습니다.");
                    alertDialog.show();
                }
            }
        });

        return rootView;
    }

    /**
     * Static, so it acts only on static state: clears posts and rows, resets offset and page, then
     * runs getPosts unless that task is already running.
     */
    public static void refreshBtn() {
        if (postList != null) {
            postList = new ArrayList<Post>();
            postList.clear();
        }
        if (mAdapter != null) {
            mAdapter.clear();
        }
        board_seq = 0;
        page_str = 0;
        // A running task is left alone so two requests do not fill the list at the same time.
        if (getPosts != null && getPosts.getStatus() != AsyncTask.Status.RUNNING) {
            getPosts.execute();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK without an Intent does not reload, since data must be non-null.
        if(requestCode==BOARD_REFRESH_CODE && data!=null){
            try {
                final Activity activity = getActivity();
                // If the fragment is detached, getActivity() returns null and the exception is
                // caught and printed instead of reloading.
                if(resultCode==activity.RESULT_OK){
                    // Set so the onResume that follows does not start a second full refresh.
                    isPostIntent = true;
                    postList = new ArrayList<Post>();
                    postList.clear();
                    mAdapter.clear();
                    board_seq = 0;
                    page_str = 0;
                    new phpPostGetter().execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh task is needed because the previous getPosts may have executed already.
        getPosts = new phpPostGetter();

        // After opening a post or after a reload from onActivityResult, the flag is consumed and
        // the list is kept; otherwise the list is reloaded from the first page.
        if (isPostIntent) {
            isPostIntent = false;
        } else {
            refreshBtn();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Hides the activity-level icons that onCreateView made visible.
        super.onDestroy();
        if ( imgMemo != null ) {
            imgMemo.setVisibility(View.INVISIBLE);
        }

        if ( imgProfile != null ) {
            imgProfile.setVisibility(View.INVISIBLE);
        }

        if ( imgLulu != null ) {
            imgLulu.setVisibility(View.INVISIBLE);
        }

        // Resets the static paging state and filters so the next fragment instance starts at the
        // first page without a search.
        if (postList != null) {
            postList = new ArrayList<Post>();
            postList.clear();
        }
        if (mAdapter != null) {
            mAdapter.clear();
        }
        board_seq = 0;
        page_str = 0;

        search_str = "";
        isVote = false;
        isZzal = false;
        isMine = false;
    }

    /**
     * Walks the view tree depth first and resumes timers on each WebView found; children that are
     * not ViewGroups throw on the cast and are caught so the loop continues.
     */
    void resumeWebView(ViewGroup viewgroup) {
        for (int i = 0; i < viewgroup.getChildCount(); i++) {
            View v = viewgroup.getChildAt(i);
            if (v instanceof WebView) {
                ((WebView) v).resumeTimers();
            }
            try {
                resumeWebView((ViewGroup) v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void pauseWebView(ViewGroup viewgroup) {
        /* resumeWebView 의 반대 */
        for (int i = 0; i < viewgroup.getChildCount(); i++) {
            View v = viewgroup.getChildAt(i);
            if (v instanceof WebView) {
                ((WebView) v).pauseTimers();
            }
            pauseWebView((ViewGroup) v);
        }
    }

    /**
     * Posts message 0 to mHandler so the footer is added on the handler's thread rather than this
     * one.
     */
    public class ThreadGetMoreData extends Thread {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(0); // 핸들러(boardHandler) 호출, "로딩중 보여라"
        }
    }

    // 핸들러, 실시간업데이트
    public class boardHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 adds the loading footer; message 1 expects msg.obj to be an ArrayList of
            // ListData, appends it, removes the footer and allows the next scroll load.
            switch (msg.what) {
                case 0:
                    mListView.addFooterView(ftView);
                    break;
                case 1:
                    mAdapter.addListItemToAdapter((ArrayList<ListData>)msg.obj);
                    mListView.removeFooterView(ftView);
                    isLoading = false;
                    break;
            }
        }
    }

    /**
     * Registers this device and its generated nickname on the server; the response is ignored and
     * failures are only logged.
     */
    private class phpInsertUser extends AsyncTask<Void, Integer, String> {
        String insertURL = "";

        @Override
        protected void onPreExecute() {
            // The address is set in onPreExecute on the UI thread, before doInBackground reads it.
            insertURL = "http://board.example/freeboard/insert_userinfo_new.php";
        }

        @Override
        protected String doInBackground(Void... arg0) {

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("boardid", "freeboard"));
            nameValuePairs.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));
            // The nickname is URL-encoded here and then form-encoded again by
            // UrlEncodedFormEntity.
            nameValuePairs.add(new BasicNameValuePair("nickname", Encodings.getURLEncode(BoardParam.BOARD_NICKNAME)));

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(insertURL);
                UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
                httppost.setEntity(entityRequest);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity resEntity = response.getEntity();
            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }

    /**
     * Holds the rows shown in the list; addItem only appends, so callers call dataChange after a
     * batch to redraw once.
     */
    private class ListViewAdapter extends BaseAdapter {
        private Context mContext = null;
        private ArrayList<ListData> mListData = new ArrayList<ListData>();

        public ListViewAdapter(Context mContext) {
            super();
            this.mContext = mContext;
        }

        /**
         * Appends a whole batch and redraws; used by boardHandler for message 1.
         */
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
            // The row position doubles as the id, so ids shift when rows are removed or sorted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            final View view;
            final int reply_cnt;
            final int post_seq;

            // Reuses recycled rows through ViewHolder so findViewById runs only when a row is
            // first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.listview_item, null);

                // New rows start with the custom icon hidden; the icon logic below makes it
                // visible when there is something to show.
                view.findViewById(R.id.mImage).setVisibility(View.GONE);
                holder.mIcon = (ImageView)view.findViewById(R.id.mImage);

                holder.mText = (TextView) view.findViewById(R.id.mText);
                holder.mDate = (TextView) view.findViewById(R.id.mDate);
                holder.mType = (ImageView) view.findViewById(R.id.mImgMedia);

                view.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
                view = convertView;
            }

            final ListData mData = mListData.get(position);

            // Copied into final locals so the click listener below captures this row's values, not
            // those of a later row that reuses the view.
            post_seq = mData.post_seq;
            reply_cnt = mData.reply_cnt;

            /*
             * icon
             */
            if (mData.mIcon != null) {
                holder.mType.setImageDrawable(mData.mIcon);
            }

            /*
             * custom icon
             */
            if (!Utils.getDataSaveStatus(mContext)) {
                // Custom icons load only with data saving off; a custom icon takes priority over a
                // badge, and with neither the icon is hidden so a recycled row does not keep an
                // old image.
                if (mData.custom_icon.length() > 0) {
                    holder.mIcon.setVisibility(View.VISIBLE);

                    String[] file_name = mData.custom_icon.split("_");
                    // Builds the folder name from characters 2–3, 4–5 and 6–7 of the third
                    // underscore-separated part, prefixed with "20"; e.g. a part "ab123456.png"
                    // gives "2012_34_56". Fewer than three parts or a part shorter than 8
                    // characters throws here.
                    String path = "20"+file_name[2].substring(2,4) + "_" + file_name[2].substring(4,6) + "_" + file_name[2].substring(6,8);
                    String imgURL = "http://board.example/freeboard/uploads/icon_img/files/" + path + "/" + mData.custom_icon;
                    // The adapter context is the activity; Glide refuses to start a load for a
                    // destroyed activity, so loads are skipped once it is finishing.
                    if(!((Activity) mContext).isFinishing()) {
                        Glide.with(mContext).load(imgURL).into(holder.mIcon);
                    }
                } else if (mData.badgeUse != null) {
                    holder.mIcon.setVisibility(View.VISIBLE);

                    String imgURL = "http://badges.example/badge/" + mData.badgeUse + ".jpg";
                    if(!((Activity) mContext).isFinishing()) {
                        RequestOptions options = new RequestOptions();
                        // Badge images are kept in Glide's disk cache for both source and
                        // transformed data.
                        options.diskCacheStrategy(DiskCacheStrategy.ALL);
                        Glide.with(mContext).setDefaultRequestOptions(options).load(imgURL).into(holder.mIcon);
                    }
                } else {
                    holder.mIcon.setVisibility(View.GONE);
                }
            } else {
                // With data saving on, no icon image is loaded and the view is hidden.
                holder.mIcon.setVisibility(View.GONE);
            }

            // Title and detail strings carry the font tags built in onPostExecute, so they are
            // parsed as HTML for colour.
            holder.mText.setText(Html.fromHtml(mData.mTitle));
            holder.mDate.setText(Html.fromHtml(mData.mDate));

            /*
             * 차단된 글입니다.
             */

            if (mData.isAlarm) {
                // Blocked posts only show a dialog when tapped instead of opening the post screen.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

                        alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        alertDialog.setMessage("신고로 인해 차단된 글입니다.");
                        alertDialog.show();
                    }
                });
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    Intent intent = null;
                    @Override
                    public void onClick(View v) {
                        // Set before leaving so the onResume on return keeps the list instead of
                        // reloading it.
                        isPostIntent = true;
                        intent = new Intent(mContext, Freeboard_post.class);

                        intent.putExtra("isNoticePatch", false);
                        intent.putExtra("post_seq", post_seq);
                        // The post screen receives this fragment's board code so the post is read
                        // from the same board.
                        intent.putExtra("board_code", board_code);

                        intent.putExtra("reply_cnt", reply_cnt);
                        startActivity(intent);
                    }
                });
            }

            return view;
        }

        /**
         * Builds one row with badge and custom icon names; does not notify the list.
         */
        public void addItem(Drawable icon, String badgeUse, String mTitle, String mDate, final int post_seq, final int reply_cnt, boolean isAlarm, String custom_icon) {
            ListData addInfo = null;
            addInfo = new ListData();
            addInfo.badgeUse = badgeUse;
            addInfo.mTitle = mTitle;
            addInfo.mDate = mDate;
            addInfo.post_seq = post_seq;
            addInfo.reply_cnt = reply_cnt;
            addInfo.isAlarm = isAlarm;
            addInfo.mIcon = icon;
            addInfo.custom_icon = custom_icon;

            mListData.add(addInfo);
        }

        /**
         * Variant without badge or custom icon; those fields keep ListData's defaults.
         */
        public void addItem(Drawable icon, String mTitle, String mDate, final int post_seq, final int reply_cnt, boolean isAlarm) {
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

        /**
         * Removes by position and redraws; positions after it shift down by one.
         */
        public void remove(int position) {
            mListData.remove(position);
            dataChange();
        }

        public void clear() {
            mListData.clear();
            dataChange();
        }

        public void sort() {
            // Reorders rows with ListData.ALPHA_COMPARATOR and redraws.
            Collections.sort(mListData, ListData.ALPHA_COMPARATOR);
            dataChange();
        }

        public void dataChange() {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Caches a row's child views; stored as the row's tag so getView can reuse them.
     */
    private class ViewHolder {
        public TextView mText;
        public TextView mDate;
        public ImageView mIcon;
        public ImageView mType;
        public boolean isAlarm;
    }

    /**
     * Fetches one page of posts: onPreExecute shows the footer, doInBackground posts the request
     * on a worker thread, and onPostExecute builds rows on the UI thread.
     */
    private class phpPostGetter extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
        super.onPreExecute();
            mListView.addFooterView(ftView);
        }

        @Override
        protected String doInBackground(Void... unused) {
            // Returned unchanged when the request throws; onPostExecute treats this exact text as
            // a failed request.
            String jsonStr = "timeouttimeout";

            // 게시글 - 페이지네이션(페이징) 방식
            if (page_str > 0) {
                // Page mode: e.g. page_str 3 sends offset 2 × PAGE_CHUNK; page_str 0 keeps the
                // scroll offset.
                board_seq = BoardParam.PAGE_CHUNK * (page_str - 1);
            }

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("boardid", board_code));
            nameValuePairs.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));
            // Offset and count are sent as decimal text; the flags below are sent as "true" or
            // "false".
            nameValuePairs.add(new BasicNameValuePair("seq", board_seq + ""));
            nameValuePairs.add(new BasicNameValuePair("search", Encodings.getURLEncode(search_str)));
            nameValuePairs.add(new BasicNameValuePair("cnt", BoardParam.PAGE_CHUNK + ""));
            nameValuePairs.add(new BasicNameValuePair("isvote", isVote + ""));
            nameValuePairs.add(new BasicNameValuePair("iszzal", isZzal + ""));
            nameValuePairs.add(new BasicNameValuePair("ismine", isMine + ""));
            nameValuePairs.add(new BasicNameValuePair("nickSearch", Encodings.getURLEncode(nick_search_str)));
            // Cartoon gallery lists send one extra parameter; other boards omit it entirely.
            if (isCartoonGallery) {
                nameValuePairs.add(new BasicNameValuePair("doodlr", "1"));
            }

            try {
                BasicHttpParams httpParams = new BasicHttpParams();
                // Connect and read timeouts are 10 seconds, or 18 seconds for vote lists; a
                // timeout throws and yields the failure marker.
                if (!isVote) {
                    HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
                    HttpConnectionParams.setSoTimeout(httpParams, 10000);
                } else {
                    HttpConnectionParams.setConnectionTimeout(httpParams, 18000);
                    HttpConnectionParams.setSoTimeout(httpParams, 18000);
                }

                HttpClient httpclient = new DefaultHttpClient(httpParams);
                HttpPost httppost = new HttpPost("http://board.example/freeboard/get_post_2020.php");

                httppost.setHeader("User-Agent", "boardclient");

                UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
                httppost.setEntity(entityRequest);

                HttpResponse httpResponse = httpclient.execute(httppost);
                HttpEntity resEntity = httpResponse.getEntity();
                // The whole response body is read as a string; parsing waits for onPostExecute on
                // the UI thread.
                jsonStr = EntityUtils.toString(resEntity);

            } catch (Exception e) {
                jsonStr = "timeouttimeout";
            }

            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            // Failure path: shows a toast, clears every search filter, prepares a new getPosts and
            // ends the loading state; it runs before the isAdded check below.
            if (jsonStr.equalsIgnoreCase("timeouttimeout")) {
                Toast.makeText(mContext, "검색 결과가 존재하지 않습니다. 새로고침 해주세요.", Toast.LENGTH_LONG).show();
                search_str = "";
                nick_search_str = "";
                isVote = false;
                isMine = false;
                isZzal = false;
                // A new task replaces the one that may have just finished, so refreshBtn can
                // execute it later.
                getPosts = new phpPostGetter();
                mListView.removeFooterView(ftView);
                isLoading = false;
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }

            // 프래그먼트 검증
            if (!isAdded()) {
                return;
            }

            // 페이지 번호 초기화
            page_str = 0;

            //에러핸들링을 위해 json형태에 문제 있는지 확인부분
            String fixedJsonStr = jsonStr;
            int _length = jsonStr.length();
            // Detects a trailing comma before the closing "]}" and logs the last characters of the
            // response.
            if (jsonStr.substring(Math.max(0, _length - 10), Math.max(0, _length - 1)).contains("},]}") || jsonStr.contains("},]}")) {
                Log.d("exception_", jsonStr.substring(Math.max(0, _length - 10), Math.max(0, _length - 1)));
                // fixedJsonStr holds the response with each "},]}" turned into "}]}"; the catch
                // block below logs it.
                fixedJsonStr = jsonStr.replaceAll("\\}\\,\\]\\}", "\\}\\]\\}");
                Log.d("exception_", fixedJsonStr.substring(Math.max(0, fixedJsonStr.length() - 10), Math.max(0, fixedJsonStr.length() - 1)));
            }

            try {
                // A response without a "results" array throws and falls to the catch block's
                // toast.
                int length = new JSONObject(jsonStr).getJSONArray("results").length();
                if ( length > 0 ) {
                    JSONArray jArr = new JSONObject(jsonStr).getJSONArray("results");

                    for (int i = 0; i < jArr.length(); i++) {
                        Post post = new Post();
                        // Null entries in the array are skipped and logged with the array length
                        // and index.
                        if ( !jArr.isNull(i) && jArr.getJSONObject(i) != null ) {
                            JSONObject json = jArr.getJSONObject(i);

                            post.setTitle(json.getString("post_title"));
                            post.setText(json.getString("post_text"));
                            // post_seq arrives as text and is parsed; a non-numeric value throws
                            // and aborts the whole page.
                            post.setSeq(Integer.parseInt(json.getString("post_seq")));
                            post.setDate(json.getString("post_date"));
                            post.setNickname(json.getString("nickname"));
                            post.setTitle(json.getString("post_title"));
                            post.setLikes(json.getInt("likes"));
                            post.setViews(json.getInt("views"));
                            post.setPic_url(json.getString("pic_url"));
                            post.setYoutube_url(json.getString("youtube_url"));
                            post.setReply_cnt(json.getInt("reply_cnt"));
                            post.setAlarm(json.getInt("alarm"));
                            post.setDoodlr(json.getString("doodlr"));
                            post.setPic_new(json.getString("pic_new"));
                            post.setPic_multi(json.getString("pic_multi_fix"));
                            post.setNotice(json.getString("notice"));
                            post.setBefore_time(json.getString("before"));
                            post.setBadge_use(json.getString("badge_use"));
                            post.setCustom_icon(json.getString("icon_img"));
                            // Appended to the list that was emptied before this request, so only
                            // this page is turned into rows below.
                            postList.add(post);

                        } else {
                            Log.d("exception_", length + " !! " + i);
                        }
                    }

                    Drawable cicle_icon;
                    StringBuilder detail_info = new StringBuilder();
                    String subTitle;
                    boolean info_isAlarm = false;
                    // Builds the detail line as HTML: age, then a grey section with nickname,
                    // views and likes; e.g. "3분 전", "abc", 12, 4 gives "3분 전<font color='#a0a0a0'>
                    // | abc | 조회 12 | 추천 4 </font>".
                    for ( int i = 0; i < postList.size(); i++ ) {
                        detail_info.setLength(0);
                        detail_info.append(postList.get(i).getBefore_time());
                        detail_info.append("<font color='#a0a0a0'> | ");
                        detail_info.append(postList.get(i).getNickname());
                        detail_info.append(" | ");
                        detail_info.append("조회 ");
                        detail_info.append(postList.get(i).getViews());
                        detail_info.append(" | ");
                        detail_info.append("추천 ");
                        detail_info.append(postList.get(i).getLikes());
                        detail_info.append(" ");
                        detail_info.append("</font>");
                        String dateInfo = detail_info.toString();

                        // 신고별에 의한 자동 삭제 글
                        if ( postList.get(i).getAlarm() > 10 && postList.get(i).getNotice().equals("0")) {
                            info_isAlarm = true;
                            subTitle = "신고로 인해 차단된 글입니다.";
                        } else {
                            info_isAlarm = false;
                            subTitle = postList.get(i).getTitle().toString();

                            if (subTitle.length() > 15) {
                                subTitle.substring(0, 15);
                            }

                            // Appends a red reply count when there are replies; e.g. title "hello"
                            // with 3 replies gives "hello <font color='#D32F2F'>[3] </font>".
                            detail_info.setLength(0);
                            detail_info.append(subTitle);
                            if (postList.get(i).getReply_cnt() > 0) {
                                detail_info.append(" <font color='#D32F2F'>[");
                                detail_info.append(postList.get(i).getReply_cnt());
                                detail_info.append("] </font>");
                            }
                            subTitle = detail_info.toString();
                        }

                        // 맨 처음 아이콘 이미지
                        if ( postList.get(i).getYoutube_url().length() > 0 ) {

                            // Icon priority: a YouTube link first, then any of the three picture
                            // fields, then doodlr "1", otherwise the text icon.
                            mAdapter.addItem(getResources().getDrawable(R.drawable.youtube_new_img), postList.get(i).getBadge_use(), subTitle, dateInfo, postList.get(i).getSeq(), postList.get(i).getReply_cnt(), info_isAlarm, postList.get(i).getCustom_icon());
                        } else if ( postList.get(i).getPic_url().length() > 0 || postList.get(i).getPic_new().length() > 0 || postList.get(i).getPic_multi().length() > 0 ) {

                            mAdapter.addItem(getResources().getDrawable(R.drawable.ic_board_pic_44_44), postList.get(i).getBadge_use(), subTitle, dateInfo, postList.get(i).getSeq(), postList.get(i).getReply_cnt(), info_isAlarm, postList.get(i).getCustom_icon());
                        } else if ( postList.get(i).getDoodlr().equals("1")) {

                            mAdapter.addItem(getResources().getDrawable(R.drawable.ic_palette_black_36dp), postList.get(i).getBadge_use(), subTitle, dateInfo, postList.get(i).getSeq(), postList.get(i).getReply_cnt(), info_isAlarm, postList.get(i).getCustom_icon());
                        } else {

                            mAdapter.addItem(getResources().getDrawable(R.drawable.ic_board_text_44_44), postList.get(i).getBadge_use(), subTitle, dateInfo, postList.get(i).getSeq(), postList.get(i).getReply_cnt(), info_isAlarm, postList.get(i).getCustom_icon());
                        }
                    }

                    int max_page = max_seq / BoardParam.PAGE_CHUNK;
                    int now_page = board_seq / BoardParam.PAGE_CHUNK;
                    page_Status = "글쓰기";

                    // One redraw after the whole batch, since addItem does not notify.
                    mAdapter.dataChange();
                } else {
                    mAdapter.dataChange();
                }

                // After each successful page load the server is asked whether a new memo has
                // arrived.
                new phpNewMemoGetter().execute();
                mListView.removeFooterView(ftView);
                isLoading = false;
                mSwipeRefreshLayout.setRefreshing(false);
            } catch (Exception e) {
                // A parse failure logs the response and its tail and asks the user to refresh.
                Log.d("exception_", fixedJsonStr);
                Log.d("exception_", fixedJsonStr.substring(Math.max(0, fixedJsonStr.length() - 10), Math.max(0, fixedJsonStr.length() - 1)));
                e.printStackTrace();
                Toast.makeText(mContext, "일시적인 오류입니다...! 새로고침 해주세요." , Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks the server whether this device has unread memos and, if so, shows a centred toast and
     * plays the notification sound.
     */
    private class phpNewMemoGetter extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... unused) {

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("boardid", "freeboard"));
            nameValuePairs.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));
            String jsonStr = "";

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("http://board.example/freeboard/get_new_memo.php");
                UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
                httppost.setEntity(entityRequest);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity resEntity = response.getEntity();
                jsonStr = EntityUtils.toString(resEntity);

            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }

            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            try {
                JSONArray jArr = new JSONObject(jsonStr).getJSONArray("results");

                String new_memo = "";
                // With several entries, the last one's "new_memo" decides; an empty array counts
                // as "0".
                if (jArr.length() > 0) {

                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject json = jArr.getJSONObject(i);
                        new_memo = json.getString("new_memo");
                    }
                } else {
                    new_memo = "0";
                }
                // Only the value "1", after trimming spaces, counts as a new memo; an empty or
                // failed response throws in the JSON parse and is caught silently.
                if (new_memo.trim().equals("1")) {
                    Toast toast = Toast.makeText(mContext, "쪽지가 도착 했습니다.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    // If the sound is already playing it is stopped and rewound instead of
                    // restarted; otherwise it is started.
                    if(music.isPlaying()) {
                        music.stop();
                        try {
                            music.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        // stop() leaves the player in the stopped state, so prepare() is needed
                        // before seekTo and a later start().
                        music.seekTo(0);
                    } else {
                        music.start();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up this device's user record; when found it sets the admin value, nickname and block
     * list in shared state, and when the list is empty it makes a random nickname and registers
     * it.
     */
    private class phpGetIdFromDB extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... arg0) {

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("boardid", "freeboard"));
            nameValuePairs.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));
            String jsonStr = "";

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("http://board.example/freeboard/get_userinfo_new.php");
                UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
                httppost.setEntity(entityRequest);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity resEntity = response.getEntity();
                jsonStr = EntityUtils.toString(resEntity);

            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }

            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            try {
                JSONArray jArr = new JSONObject(jsonStr).getJSONArray("results");

                String nicknameStr = "";
                String admin = "";
                String block_str = "";
                String point_str = "";

                if ( jArr.length() > 0 ) {
                    // With several rows, the values of the last row are the ones kept.
                    for ( int i = 0; i < jArr.length(); i++ ) {
                        JSONObject json = jArr.getJSONObject(i);
                        nicknameStr = json.getString("nickname");
                        admin = json.getString("admin");
                        point_str = json.getString("point");

                        // The block list arrives as one comma-separated string and is split into
                        // entries.
                        if ( json.getString("block_list") != null ) {
                            block_str = json.getString("block_list");
                            block_list = block_str.split(",");
                        } else {
                            block_list = new String[]{};
                        }
                    }

                    // Written only when a record was found, so the nickname and admin value come
                    // from the last row.
                    BoardParam.BOARD_ADMIN_VALUE = admin;
                    BoardParam.BOARD_NICKNAME = nicknameStr;
                } else {
                    // Generates six characters, each a lowercase letter ('a' is code 97, plus
                    // 0–25) or a digit 0–9 by coin flip; e.g. "x4b0qe" gives the nickname
                    // "유동x4b0qe".
                    Random random = new Random();
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < 6; i++) {
                        if (random.nextBoolean()) {
                            buffer.append((char) ((int) (random.nextInt(26)) + 97));
                        } else {
                            buffer.append(random.nextInt(10));
                        }
                    }

                    BoardParam.BOARD_NICKNAME = "유동"+buffer.toString();
                    // Registration runs after BOARD_NICKNAME is set, because phpInsertUser sends
                    // that value.
                    new phpInsertUser().execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
