/*
 * Shows a paged list of video posts from the free board, each row with a thumbnail, a title and a
 * nickname, view and like line, and opens a post's detail screen when the row is tapped. On
 * creation the fragment registers the device id, checks the server for a nickname for it (creating
 * a random one if none exists), and fetches the first ten posts. Paging and search buttons change
 * the offset board_seq or the search text, clear the rows, and run a new fetch. Each fetch parses
 * the JSON on the UI thread into static Post objects and then into adapter rows. An ad WebView is
 * paused, resumed and destroyed along with the fragment.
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
import android.text.Html;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_post;
import galtatia.ku.lmy.lol_wiki.models.ListData;
import galtatia.ku.lmy.lol_wiki.models.Post;
import galtatia.ku.lmy.lol_wiki.param.BoardParam;
import galtatia.ku.lmy.lol_wiki.util.Encodings;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment whose paging state (board_seq, max_seq) and static filter fields are read by the
 * background fetch tasks, so each fetch uses the values held when it runs.
 */
public class Freeboard_VIDEO extends Fragment{

    Context mContext;
    View v;
    LinearLayout bottom_menu;
    Button btn_FirstPage;
    Button btn_Search;
    Button btn_prev;
    Button btn_next;
    Button btn_lastPage;
    Button btn_Refresh;
    Button btn_Write;
    Button btn_search;

    Button btn_Nick;
    EditText et_search;

    private ListView mListView = null;
    private ListViewAdapter mAdapter = null;
    private ArrayList<ListData> mListData = new ArrayList<ListData>();
    /**
     * Offset of the first post requested from the server; it moves in steps of ten and is sent as
     * the seq parameter.
     */
    private int board_seq = 0;
    /**
     * Total post count reported by the last successful fetch as num_results; the next and last
     * buttons derive their offsets from it.
     */
    private int max_seq = 0;

    /**
     * Static filter flags shared by every instance of this fragment; init resets them each time a
     * view is created.
     */
    public static String search_str = "";
    public static boolean isVote;
    public static boolean isMine;
    public static boolean isZzal;
    public static int page_str;
    private String page_Status = "";

    /**
     * Static list of parsed posts, replaced or cleared before each fetch and refilled in
     * phpPostGetter.onPostExecute; init must run before it is first touched, because it starts out
     * null.
     */
    private static ArrayList<Post> postList;
    public ImageLoader imageLoader;
    RelativeLayout top_menu;
    /**
     * When true a fetch sends the notice flag; when false and isStatistics is true it sends the
     * stat flag instead, so isOpening takes priority.
     */
    boolean isOpening ;
    boolean isStatistics ;
    WebView adWebView;
    /**
     * Value sent as the lolmovie parameter; it is never left null, falling back to "0".
     */
    String lolMovie;

    /**
     * Releases the ad WebView when the fragment is destroyed; the null check covers a fragment
     * whose view was never created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adWebView != null) {
            adWebView.destroy();
        }
    }

    /**
     * Resumes the ad WebView and passes it to Utils.loadAdatWebView again each time the fragment
     * comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adWebView != null) {
           adWebView.onResume();
            Utils.loadAdatWebView(adWebView);
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        if (adWebView != null) {
            adWebView.onPause();
        }
    }

    SharedPreferences mPref;
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        v = inflater.inflate(R.layout.freeboard_youtube, container, false);
        mContext = v.getContext();

        // Logs a select-content analytics event each time this screen's view is created.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        Bundle mbundle = new Bundle();
        mbundle.putString(FirebaseAnalytics.Param.ITEM_ID, "lolVideo");
        mbundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "롤영상");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, mbundle);

        LinearLayout mRelativeLayout = new LinearLayout(mContext);

        int width = getResources().getDisplayMetrics().widthPixels;



        adWebView = (WebView)v.findViewById(R.id.ad_webview);
        Utils.loadAdatWebView(adWebView);


        checkAnroidID();

        isOpening = false;
        // The intent extra is read first, but any non-null arguments bundle overrides it; a bundle
        // without the key yields false even when the intent said true.
        isOpening = getActivity().getIntent().getBooleanExtra("isOpening", false);
        Bundle arg = getArguments();

        if ( arg != null) {
            isOpening = arg.getBoolean("isOpening");

        }

        isStatistics = false;
        isStatistics = getActivity().getIntent().getBooleanExtra("isStatistics", false);

        lolMovie = "0";

        // Same override order as isOpening: with an arguments bundle that lacks the key, getString
        // returns null and the value becomes "0" below, even if the intent carried one.
        lolMovie = getActivity().getIntent().getStringExtra("lolMovie");

        if ( arg != null) {
            lolMovie = arg.getString("lolMovie");
        }
        if ( lolMovie == null) {
            lolMovie ="0";
        }



        // Looks up or creates the nickname for this device; it runs alongside the post fetch
        // below, and neither waits for the other.
        new phpGetIdFromDB().execute();

        init();


        mListView = (ListView) v.findViewById(R.id.list_layout);
        mListView.setSelector(R.drawable.menu_black);
        mListView.setCacheColorHint(0);

        // The adapter keeps its own row list; clearing it here and clearing postList ensures the
        // first fetch starts from an empty list.
        mAdapter = new ListViewAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mAdapter.clear();
        postList.clear();

        new phpPostGetter().execute();

        return v;
    }
    
    /**
     * Writes the secure ANDROID_ID into the default shared preferences and into
     * BoardParam.BOARD_ANDROID_ID, which every request in this fragment sends as android_id.
     */
    private void checkAnroidID() {
        mPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor mEditor = mPref.edit();
        mEditor.putString("android_id", android.provider.Settings.Secure.getString(getActivity().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
        mEditor.commit();
        BoardParam.BOARD_ANDROID_ID = android.provider.Settings.Secure.getString(getActivity().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * Binds the paging and search controls to the shared click listener and resets the paging
     * offset and the static filter state to their defaults.
     */
    private void init() {
        btn_FirstPage = (Button) v.findViewById(R.id.btn_Firstpage);

        btn_prev = (Button) v.findViewById(R.id.btn_prev);
        btn_next = (Button) v.findViewById(R.id.btn_next);
        btn_lastPage = (Button) v.findViewById(R.id.btn_Lastpage);


        btn_FirstPage.setOnClickListener(mClickListener);

        btn_prev.setOnClickListener(mClickListener);
        btn_next.setOnClickListener(mClickListener);
        btn_lastPage.setOnClickListener(mClickListener);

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

        // Pressing the keyboard search action does the same as the search button: it empties the
        // rows and runs a new fetch. It does not reset board_seq, so the search starts at the
        // current offset. Other editor actions return false and are left to the default handling.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    postList = new ArrayList<Post>();
                    postList.clear();
                    mAdapter.clear();
                    // search_str is stored for other readers, but the fetch itself reads the text
                    // directly from et_search.
                    search_str = et_search.getText().toString();
                    new phpPostGetter().execute();
                    handled = true;
                }
                return handled;
            }


        });




    }

    /**
     * Every branch that fetches first empties postList and the adapter, so the list shows nothing
     * until the new page arrives; branches that only show a toast leave the current rows in place.
     */
    Button.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_Firstpage:
                    postList = new ArrayList<Post>();
                    postList.clear();
                    mAdapter.clear();

                    board_seq = 0;
                    new phpPostGetter().execute();
                    return;
                case R.id.btn_prev:
                    postList = new ArrayList<Post>();
                    postList.clear();
                    mAdapter.clear();

                    // Example: at offset 5, prev gives -5, which is clamped to 0, so the first
                    // page is shown.
                    board_seq = board_seq - 10;

                    if (board_seq < 0) {
                        board_seq = 0;
                    }
                    new phpPostGetter().execute();

                    return;
                case R.id.btn_next:
                    // With fewer than ten posts in total there is only one page, so only the
                    // last-page toast is shown and no request is sent.
                    if (max_seq < 10) {
                        Toast.makeText(mContext, "마지막 페이지 입니다.", Toast.LENGTH_SHORT).show();
                    } else {
                        postList = new ArrayList<Post>();
                        postList.clear();
                        mAdapter.clear();

                        board_seq = board_seq + 10;

                        // If the step passes the total, the offset becomes max_seq - 5: with
                        // max_seq 37 and board_seq 30, 40 exceeds 37 and the offset becomes 32.
                        if (board_seq > max_seq) {
                            board_seq = max_seq - 10 + 5;
                            Toast.makeText(mContext, "마지막 페이지 입니다.", Toast.LENGTH_SHORT).show();
                        }

                        new phpPostGetter().execute();
                    }
                    return;
                case R.id.btn_Lastpage:
                    if (max_seq < 10) {
                        Toast.makeText(mContext, "마지막 페이지 입니다.", Toast.LENGTH_SHORT).show();
                    } else {
                        postList = new ArrayList<Post>();
                        postList.clear();
                        mAdapter.clear();

                        // Jumps to six before the total, e.g. max_seq 37 gives offset 31; this
                        // branch is only reached when max_seq is at least 10, so the offset is
                        // never negative.
                        board_seq = max_seq - 6;
                        new phpPostGetter().execute();
                    }
                    return;
                // Unlike the editor action, the search button path also leaves board_seq unchanged
                // before fetching.
                case R.id.btn_search:
                    postList = new ArrayList<Post>();
                    postList.clear();
                    mAdapter.clear();
                    search_str = et_search.getText().toString();
                    new phpPostGetter().execute();
                    return;
            }
        }
    };

    /**
     * Adapter over its own ListData rows, separate from the outer mListData field; rows are
     * appended with addItem and shown once dataChange is called.
     */
    private class ListViewAdapter extends BaseAdapter {
        private Context mContext = null;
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
         * Reuses a recycled row through the ViewHolder stored in its tag, loads the thumbnail URL
         * with Glide, renders the title as HTML, and sets a click action based on the row's
         * isAlarm flag.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            // A new row is inflated only when no recycled view is offered; its child views are
            // looked up once and cached in the holder.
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


            ListData mData = mListData.get(position);
            final int post_seq = mData.post_seq;
            final int reply_cnt = mData.reply_cnt;


            // Skips the image load once the hosting activity is finishing; the cast assumes the
            // adapter's context is an Activity. Glide caches both the source and the decoded image
            // on disk.
            if(!((Activity) mContext).isFinishing() ){
                // 이미지를 로드한다.
                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(mContext)
                        .setDefaultRequestOptions(options)
                        .asBitmap()
                        .load(mData.mPicUrl)
                        .into(holder.mIcon);
            }


            // Html.fromHtml is needed because the title may carry the font tag that phpPostGetter
            // appends for reply counts.
            holder.mText.setText(Html.fromHtml(mData.mTitle));
            holder.mDate.setText(mData.mDate);

            // Listeners are reassigned on every bind, because a recycled view may still carry the
            // listener of the row it showed before.
            if (mData.isAlarm == true) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder mAlert = new AlertDialog.Builder(mContext);
                        mAlert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        mAlert.setMessage("신고로 인해 차단된 글입니다.");
                        mAlert.show();
                    }
                });
            } else {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the post screen with the row's sequence number and reply count as
                        // extras; both were captured as final locals when the row was bound.
                        Intent intent = new Intent(Freeboard_VIDEO.this.getActivity(), Freeboard_post.class);
                        intent.putExtra("post_seq", post_seq);
                        intent.putExtra("reply_cnt", reply_cnt);

                        startActivity(intent);
                    }
                });
            }

            return convertView;
        }

        /**
         * Appends one row without notifying the list; callers must call dataChange afterwards for
         * it to appear.
         */
        public void addItem(Drawable icon, String picURL, String title, String date, int post_seq, int reply_cnt, boolean isAlarm) {
            ListData addInfo = null;
            addInfo = new ListData();
            addInfo.mIcon = icon;
            addInfo.mTitle = title;
            addInfo.mDate = date;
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

        public void clear() {
            mListData.clear();
            dataChange();
        }

        /**
         * Orders rows with ListData.ALPHA_COMPARATOR and then refreshes the list.
         */
        public void sort() {
            Collections.sort(mListData, ListData.ALPHA_COMPARATOR);
            dataChange();
        }

        /**
         * Notifies through the outer mAdapter field, so it only refreshes this adapter while that
         * field refers to it.
         */
        public void dataChange() {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Caches a row's child views so getView need not look them up again on reuse.
     */
    private class ViewHolder {
        public ImageView mIcon;
        public TextView mText;
        public TextView mDate;
        public boolean isAlarm;

    }

    /**
     * Asks the server for this device's nickname and admin value; when the server has no record,
     * it makes up a nickname and starts phpInsertUser to register it.
     */
    private class phpGetIdFromDB extends AsyncTask<Void,Integer,String> {

        /**
         * Sends the board id and device id as a UTF-8 form POST and returns the response body; on
         * any exception it logs and returns an empty string, which the JSON parsing below rejects.
         */
        @Override
        public String doInBackground(Void... unused) {

            String postURL = "http://board.example/freeboard/get_userinfo_new.php";
            String result = "";

            // HttpPost
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("boardid", "freeboard"));
            params.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));


            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(postURL);
                UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, HTTP.UTF_8);

                post.setEntity(ent);
                HttpResponse responsePOST = client.execute(post);
                HttpEntity resEntity = responsePOST.getEntity();

                result = EntityUtils.toString(resEntity);


            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
                result = "";
            }
            return result;

        }

        /**
         * Runs on the UI thread. An empty or non-JSON result throws, the exception is printed, and
         * the nickname fields in BoardParam keep their earlier values.
         */
        @Override
        public void onPostExecute(String result) {
            try {
                JSONObject root = new JSONObject(result);

                JSONArray ja = root.getJSONArray("results");

                if(ja.length() > 0){
                    String nickname = "";
                    String admin = "";

                    // When several records come back, each overwrites the previous one, so only
                    // the last record's nickname and admin value are stored.
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject order = ja.getJSONObject(i);

                        nickname = order.getString("nickname");
                        admin = order.getString("admin");
                    }
                    BoardParam.BOARD_ADMIN_VALUE = admin;
                    BoardParam.BOARD_NICKNAME = nickname;

                }else{
                    // Builds six characters, each a lowercase letter (97 is 'a', plus 0 to 25) or
                    // a digit chosen by a coin flip, e.g. "k3x09q"; the result is appended to a
                    // fixed prefix.
                    Random rnd =new Random();

                    StringBuffer buf =new StringBuffer();

                    for(int i=0;i<6;i++){
                        if(rnd.nextBoolean()){
                            buf.append((char)((int)(rnd.nextInt(26))+97));
                        }else{
                            buf.append((rnd.nextInt(10)));
                        }
                    }

                    BoardParam.BOARD_NICKNAME = "유동" + buf.toString();

                    // Registration starts only after the nickname is set on the UI thread, so
                    // phpInsertUser reads the new value.
                    new phpInsertUser().execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Sends the generated nickname with the device id so the server keeps it; the response is read
     * but not used.
     */
    private class phpInsertUser extends AsyncTask<Void,Integer,String> {

        String insertURL ="";

        @Override
        public void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so the URL is set before
            // the request is built.
            insertURL = "http://board.example/freeboard/insert_userinfo_new.php";
        }

        @Override
        public String doInBackground(Void... unused) {



            // HttpPost
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("boardid", "freeboard"));
            params.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));
            // The nickname is URL-encoded here and then form-encoded again by
            // UrlEncodedFormEntity.
            params.add(new BasicNameValuePair("nickname", Encodings.getURLEncode(BoardParam.BOARD_NICKNAME)));



            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(insertURL);
                UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, HTTP.UTF_8);
                post.setEntity(ent);
                HttpResponse responsePOST = client.execute(post);
                HttpEntity resEntity = responsePOST.getEntity();


            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }
            // Always returns null, and onPostExecute does nothing, so a failed registration shows
            // up only in the log.
            return null;

        }

        @Override
        public void onPostExecute(String result) {

        }

    }

    /**
     * Fetches one page of up to ten video posts from the current offset with the search text and
     * flags, turns them into adapter rows, and updates max_seq and the page label.
     */
    private class phpPostGetter extends AsyncTask<Void,Integer,String> {



        @Override
        public String doInBackground(Void... unused) {

            String postURL = "http://board.example/freeboard/get_post_videos.php";
            String result = "";

            // HttpPost
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("boardid", "freeboard"));
            params.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));
            // The offset is read when the background work runs, so a click that changes board_seq
            // before then affects this request.
            params.add(new BasicNameValuePair("seq", board_seq + ""));
            params.add(new BasicNameValuePair("cnt", "10"));
            // The search text is read straight from the EditText and URL-encoded before being
            // added to the form.
            params.add(new BasicNameValuePair("search", ""+ Encodings.getURLEncode(et_search.getText().toString())));
            params.add(new BasicNameValuePair("lolmovie", lolMovie));

            // Only one of the two extra flags is sent; when neither is set, neither parameter is
            // added.
            if(isOpening) {
                params.add(new BasicNameValuePair("notice", "7"));
            }else if(isStatistics) {
                params.add(new BasicNameValuePair("stat", "8"));
            }
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(postURL);
                UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, HTTP.UTF_8);

                post.setEntity(ent);
                HttpResponse responsePOST = client.execute(post);
                HttpEntity resEntity = responsePOST.getEntity();

                result = EntityUtils.toString(resEntity);

                System.out.println(result);

            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }
            return result;

        }

        /**
         * Runs on the UI thread. If the body is empty, unparsable or has no results, the rows
         * cleared by the caller stay empty and max_seq keeps its previous value.
         */
        @Override
        public void onPostExecute(String result) {

            // page_str is reset to 0 on every completed fetch, whatever the outcome.
            page_str = 0;
            try {

                JSONObject root = new JSONObject(result);

                JSONArray ja = root.getJSONArray("results");

                if(ja.length() > 0){
                    JSONObject _root = new JSONObject(result);

                    JSONArray _ja = _root.getJSONArray("results");
                    // num_results is the total across all pages, not the size of this page; paging
                    // uses it as the upper bound.
                    max_seq = _root.getInt("num_results");
                    // Clearing again here drops rows left by any other fetch that finished first,
                    // so only this response's rows remain.
                    postList.clear();
                    mAdapter.clear();
                    for (int i = 0; i < _ja.length(); i++) {
                        Post mPost = new Post();

                        JSONObject order = _ja.getJSONObject(i);


                        String title = order.getString("post_title");
                        String text = order.getString("post_text");
                        String post_date = order.getString("post_date");
                        String nickname = order.getString("nickname");
                        String pic_url = order.getString("pic_url");
                        String post_seq = order.getString("post_seq");
                        int likes = order.getInt("likes");
                        int views = order.getInt("views");
                        int reply_cnt = order.getInt("reply_cnt");
                        int alarm = order.getInt("alarm");
                        String youtube_url = order.getString("youtube_url");
                        String notice = order.getString("notice");

                        mPost.setTitle(title);
                        mPost.setText(text);
                        mPost.setSeq(Integer.parseInt(post_seq));
                        mPost.setDate(post_date);
                        mPost.setNickname(nickname);
                        mPost.setTitle(title);
                        mPost.setLikes(likes);
                        mPost.setViews(views);
                        mPost.setPic_url(pic_url);
                        mPost.setReply_cnt(reply_cnt);
                        mPost.setAlarm(alarm);
                        mPost.setYoutube_url(youtube_url);
                        mPost.setNotice(notice);

                        postList.add(mPost);
                    }

                    // Each post becomes a subtitle of nickname, view count and like count
                    // separated by bars, plus a title carrying the reply count.
                    for (int i = 0; i < postList.size(); i++) {
                        StringBuilder text2 = new StringBuilder();
                        text2.setLength(0);
                        text2.append(postList.get(i).getNickname());
                        text2.append(" | ");
                        text2.append("조회 " + postList.get(i).getViews());
                        text2.append(" | ");
                        text2.append("추천 " + postList.get(i).getLikes());
                        text2.append(" ");
                        String _title = text2.toString();

                        // Posts with 30 or more reports that are not notices (notice "0") are
                        // skipped, so a page can show fewer than ten rows.
                        if (postList.get(i).getAlarm() >= 30 && postList.get(i).getNotice().equals("0")) {

                            // posts blocked by reports are not listed

                        } else {

                            String full_title = postList.get(i).getTitle().toString();
                            String slice_title = "";
                            if (full_title.length() > 15) {
                                slice_title = full_title.substring(0, 15);

                            }
                            StringBuilder title_sb = new StringBuilder();

                            title_sb.setLength(0);
                            // The title is kept whole; slice_title is filled but never read.
                            title_sb.append(full_title);


                            // Example: "Baron steal" with 3 replies becomes "Baron steal <font
                            // color='#D32F2F'>[3] </font>", which getView renders in red.
                            if (postList.get(i).getReply_cnt() > 0) {
                                title_sb.append(" <font color='#D32F2F'>[");
                                title_sb.append(postList.get(i).getReply_cnt());
                                title_sb.append("] </font>");
                            }

                            full_title = title_sb.toString();



                            String BASE_URL_IMG = "http://img.youtube.com/vi/";

                            // Each pattern is applied with replaceAll, so it is read as a regular
                            // expression; the list and t query parameters are removed wherever
                            // they occur.
                            String url = postList.get(i).getYoutube_url().toString()
                                    .replaceAll("http://m.youtube.com/watch?v=","")
                                    .replaceAll("https://m.youtube.com/watch?v=","")
                                    .replaceAll("http://m.youtube.com/watch?v=","")
                                    .replaceAll("https://youtu.be/","")
                                    .replaceAll("http://youtu.be/","")
                                    .replaceAll("http://www.youtube.com/watch?v=","")
                                    .replaceAll("http://www.youtube.com/embed/","")
                                    .replaceAll("https://www.youtube.com/embed/","")
                                    .replaceAll("https://www.youtube.com/watch?v=","")
                                    .replaceAll("&feature=youtu.be","")
                                    .replaceAll("&feature=player_embedded","")
                                    .replaceAll("[&?]list=[^&]*","")
                                    .replaceAll("[&?]t=[^&]*","")
                                    .replaceAll("http://www.youtube.com/watch?feature=player_embedded&v=","")
                                    .replaceAll("https://www.youtube.com/watch?feature=player_embedded&v=","");

                            // The remaining text is placed between the image base and "/0.jpg" to
                            // form the thumbnail address that Glide loads in getView.
                            url = BASE_URL_IMG + url + "/0.jpg";

                            // Any address containing this marker is replaced by the bare marker
                            // string, which Glide then receives as the row's image source.
                            if(url.contains("minebee")){
                                url = "minebee";
                            }

                            // All three branches add the row with the same arguments; isAlarm is
                            // always false here, so these rows open the post screen when tapped.
                            if (postList.get(i).getYoutube_url().length() > 0) {
                                mAdapter.addItem(null, url, full_title, _title, postList.get(i).getSeq(), postList.get(i).getReply_cnt(), false);
                            } else if(postList.get(i).getPic_url().length() > 0){
                                mAdapter.addItem(null, url, full_title, _title, postList.get(i).getSeq(), postList.get(i).getReply_cnt(), false);
                            }else{
                                mAdapter.addItem(null,url,full_title, _title, postList.get(i).getSeq(), postList.get(i).getReply_cnt(), false);
                            }

                            // Notifying after each row redraws the list as the rows are added,
                            // rather than once at the end.
                            mAdapter.dataChange();
                            mAdapter.notifyDataSetChanged();
                            mListView.refreshDrawableState();
                        }
                    }

                    // Integer division gives zero-based page numbers: max_seq 37 and board_seq 30
                    // give end_page 3 and start_page 3, shown as "(4/4)".
                    int end_page = max_seq / 10;
                    int start_page = (board_seq / 10);

                    // Both clamps only matter if the server reports a negative total or the offset
                    // goes below zero, since division of non-negative values cannot give a
                    // negative result.
                    if (end_page < 0) {
                        end_page = 0;
                    }
                    if (start_page < 0) {
                        start_page = 0;
                    }
                    // The label is built with line-break and one-based page numbers and kept in
                    // page_Status.
                    page_Status = "페이지 검색\n(" + (start_page + 1) + "/" + (end_page + 1) + ")";
                    mAdapter.dataChange();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Builds a cache-directory path from youUrl and the last path segment of pUrl: "a/b/c.jpg"
     * with youUrl "x" gives "<cache>/x_c.jpg". Without a slash, lastIndexOf returns -1 and the
     * whole pUrl is used.
     */
    private String urlToFileFullPath(String pUrl, String youUrl) {
        File file= mContext.getCacheDir();
        String filePath= file.getAbsolutePath() + "/" + youUrl + "_" + pUrl.substring(pUrl.lastIndexOf("/") + 1, pUrl.length());
        return filePath;
    }

    /**
     * Writes the bitmap to the file as a JPEG at quality 80; failures are printed and not
     * returned, so the caller cannot tell whether the file was written.
     */
    private void writeFile(Bitmap bitmap, File file) {
        OutputStream out = null;
        try {

            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so the file handle is released even when compress
            // throws; an error while closing is ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }


}
