/*
 * Shows a paged list of video board posts. onCreateView reads flags from the host intent and
 * arguments, sets up the list and a loading footer, and starts a phpPostGetter for the first page.
 * Each phpPostGetter POSTs form fields to one of two PHP scripts on a background thread. Back on
 * the UI thread it parses the JSON "results" array into Post objects, turns each post into a
 * title, a grey info line and a YouTube thumbnail URL, and appends them to ListViewAdapter. Paging
 * runs on the shared static board_seq offset and page_str page number: the scroll listener
 * advances them, and refreshBtn and onActivityResult reset them. isLoading stops the scroll
 * listener from starting a second fetch while one page is still loading.
 */
package galtatia.ku.lmy.lol_wiki.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_boardsearch;
import galtatia.ku.lmy.lol_wiki.models.ListData;
import galtatia.ku.lmy.lol_wiki.models.Post;
import galtatia.ku.lmy.lol_wiki.util.Encodings;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static galtatia.ku.lmy.lol_wiki.param.BoardParam.BOARD_ANDROID_ID;
import static galtatia.ku.lmy.lol_wiki.param.BoardParam.PAGE_CHUNK;

public class MediaBoardFragment extends Fragment {


    /**
     * Loading footer inflated in onCreateView. It is added to the list when a fetch starts and
     * removed when its result arrives.
     */
    public View ftView;
    View rootView;

    /**
     * Taken from the intent extra, then overridden by the "isOpening" argument when arguments
     * exist. When true, the request adds notice=7.
     */
    boolean isOpening;
    /**
     * Chooses the precast script over the videos script. It is read from the "isOpening" argument,
     * so it stays false when the fragment has no arguments.
     */
    boolean isPre;
    /**
     * Read only from the intent. When it is true and isOpening is false, the request adds stat=8.
     */
    boolean isStatistics;
    Context mContext;

    private ListView mListView = null;

    /**
     * Static, so all instances share it. It holds only the posts of the page being fetched,
     * because every fetch path replaces it before starting.
     */
    private static ArrayList<Post> postList;
    /**
     * Static so that refreshBtn can clear it. The rows shown on screen pile up here across pages.
     */
    private static ListViewAdapter mAdapter;
    private double bottomBtnWidth = 0;
    private double bottomBtnHeight = 0;
    private static final int BOARD_REFRESH_CODE = 1001;

    /**
     * Guards the scroll listener against starting a second fetch. onPostExecute clears it after a
     * non-empty page is added, and so does boardHandler message 1.
     */
    public boolean isLoading = false;
    public static boolean isMine = false;
    public static boolean isVote = false;
    public static boolean isZzal = false;

    /**
     * Sent URL-encoded as the search field and read when the request is built, so a value set
     * before a fetch starts applies to that fetch.
     */
    public static String search_str = "";
    public Handler mHandler;
    public static String nick_search_str = "";
    String lolMovie;

    private int max_seq = 0;
    /**
     * Row offset sent as seq. It is 0 for the first page, grows by PAGE_CHUNK with each scroll
     * fetch, and is recomputed from page_str whenever that is above zero.
     */
    private static int board_seq = 0;
    /**
     * One-based page number. When it is above 0, doInBackground turns it into an offset (page 3
     * gives 2 × PAGE_CHUNK), and onPostExecute sets it back to 0.
     */
    public static int page_str = 0;
    private String page_Status = "";
    /**
     * The task that refreshBtn runs. onCreateView and onResume replace it because an AsyncTask
     * instance can execute only once.
     */
    public static phpPostGetter getPosts;

    /**
     * Flags and lolMovie are resolved before the first task is started, because its background
     * step reads isPre, isOpening, isStatistics and lolMovie when it builds the request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_media_board, container, false);
        mContext = rootView.getContext();
        getPosts = new phpPostGetter();

        isOpening = false;
        // getBoolean returns false when the key is missing, so an argument bundle without
        // "isOpening" turns a true intent extra into false.
        isOpening = getActivity().getIntent().getBooleanExtra("isOpening", false);

        Bundle bundle = getArguments();

        if (bundle != null) {
            isOpening = bundle.getBoolean("isOpening");
        }

        isPre = false;

        if (bundle != null) {
            isPre = bundle.getBoolean("isOpening");
        }

        isStatistics = false;
        isStatistics = getActivity().getIntent().getBooleanExtra("isStatistics", false);

        lolMovie = "0";
        // getStringExtra gives null when the extra is absent. A bundle then replaces the value
        // even if it lacks the key, and null falls back to "0" below. For example, intent value
        // "1" with an empty bundle sends lolmovie=0.
        lolMovie = getActivity().getIntent().getStringExtra("lolMovie");
        if (bundle != null) {
            lolMovie = bundle.getString("lolMovie");
        }
        if (lolMovie == null) {
            lolMovie = "0";
        }

        FloatingActionButton search = rootView.findViewById(R.id.flt_btn_search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen, marked as coming from the media board.
                Intent intent = new Intent(mContext, Freeboard_boardsearch.class);
                intent.putExtra("isMediaBoard", true);
                startActivity(intent);
            }
        });

        FloatingActionButton posting = rootView.findViewById(R.id.flt_btn_post);
        posting.setVisibility(View.GONE);

        LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ftView = inflater2.inflate(R.layout.footer_view, null);
        LinearLayout appLayout = new LinearLayout(mContext);

        // One fifth of the screen width, so 1080 px gives 216.0, and the fixed ratio makes the
        // height about 206.02.
        bottomBtnWidth = getResources().getDisplayMetrics().widthPixels / 5.0;
        bottomBtnHeight = bottomBtnWidth * 0.953781513;

        mListView = rootView.findViewById(R.id.list_layout);
        mListView.setCacheColorHint(Color.TRANSPARENT);
        // The adapter is attached before any fetch so that onPostExecute has somewhere to append
        // rows.
        mAdapter = new ListViewAdapter(mContext);
        mListView.setAdapter(mAdapter);
        postList = new ArrayList<>();
        postList.clear();

        // Initial fetch of the first page, starting again from offset 0.
        board_seq = 0;
        // Runs with board_seq at 0, or at an offset taken from page_str if that is above 0.
        phpPostGetter sendDeletePost = new phpPostGetter();
        sendDeletePost.execute();

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //마지막 아이템까지 스크롤되면 다음 페이지를 불러옴
                if (view.getLastVisiblePosition() == totalItemCount - 1 &&
                        (mListView.getCount() >= 10) && !isLoading) {

                    // Set before the task starts, so later onScroll calls during the same load
                    // skip this branch. The count check needs at least 10 list items, footer
                    // included, so a short first page does not page on.
                    isLoading = true;

                    postList = new ArrayList<>();
                    postList.clear();
                    // Moves the offset on by one page. postList is replaced just before, so
                    // onPostExecute formats only this page's posts.
                    board_seq += PAGE_CHUNK;
                    new phpPostGetter().execute();

                }
            }
        });


        return rootView;
    }


    /**
     * Clears the shown rows and both paging counters, then runs getPosts only if it is still
     * PENDING, because executing a used AsyncTask throws. Once that task has run, this does
     * nothing until onResume supplies a fresh one.
     */
    public static void refreshBtn() {
        if (postList != null) {
            postList = new ArrayList<>();
            postList.clear();
        }
        if (mAdapter != null) {
            mAdapter.clear();

        }

        board_seq = 0;
        page_str = 0;

        if (getPosts != null && getPosts.getStatus() == AsyncTask.Status.PENDING) {
            getPosts.execute();
        }

    }


    @Override

    public void onResume() {
        super.onResume();

        // A new task, so the next refreshBtn call finds it PENDING.
        getPosts = new phpPostGetter();

    }


    /**
     * Reloads from the first page only for BOARD_REFRESH_CODE with RESULT_OK and non-null data.
     * RESULT_CANCELED, other codes and null data leave the list unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BOARD_REFRESH_CODE) {

            try {
                if (data != null) {
                    switch (resultCode) {

                        case Activity.RESULT_OK:

                            postList = new ArrayList<>();
                            postList.clear();
                            mAdapter.clear();
                            board_seq = 0;
                            page_str = 0;
                            new phpPostGetter().execute();

                            break;

                        case Activity.RESULT_CANCELED:

                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches one page. The background step returns the raw response body, or "" on any failure,
     * and onPostExecute parses it on the UI thread.
     */
    private class phpPostGetter extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the loading footer; it is removed in onPostExecute.
            mListView.addFooterView(ftView);
        }

        @Override
        protected String doInBackground(Void... unused) {
            if (page_str > 0) {
                board_seq = PAGE_CHUNK * (page_str - 1);
            }

            /* 인풋 파라메터값 생성 */

            String param = "";
            URL url = null;
            String URL = "";
            // isPre picks the precast script over the videos script.
            if (isPre) {
                URL = "http://board.example/freeboard/get_post_precast.php";
            } else {
                URL = "http://board.example/freeboard/get_post_videos.php";
            }


            try {

                // 연결 url 설정
                url = new URL(URL);
                // 커넥션 객체 생성
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.setDefaultUseCaches(true);
                conn.setDoInput(true);                          // InputStream 으로 서버로 부터 응답을 받겠다는 의미
                conn.setDoOutput(true);                        // OutputStream 으로 POST 데이터를 넘겨 주겠다는 의미
                conn.setRequestMethod("POST");                   // 요청 방식을 POST
                conn.setRequestProperty("content-type", "application/x-www-form-urlencoded "); // POST 로 데이터를 넘길 경우 서버에서 request header 를 설정하는 부분


                StringBuffer buffer = new StringBuffer();
                // php 변수에 값을 대입
                buffer.append("boardid").append("=").append("freeboard").append("&");
                buffer.append("android_id").append("=").append(BOARD_ANDROID_ID).append("&");
                buffer.append("seq").append("=").append(board_seq).append("&");
                // Only the search text is URL-encoded. The other values are appended as they are.
                buffer.append("search").append("=").append(Encodings.getURLEncode(search_str)).append("&");
                buffer.append("cnt").append("=").append(PAGE_CHUNK).append("&");
                buffer.append("lolmovie").append("=").append(lolMovie).append("&");

                // isOpening takes precedence, so the request carries at most one of notice=7 or
                // stat=8.
                if (isOpening) {
                    buffer.append("notice").append("=").append(7).append("&");
                } else if (isStatistics) {
                    buffer.append("stat").append("=").append(8).append("&");
                }


                param = buffer.toString();

                // The form body is written as UTF-8, while the reply below is read as EUC-KR.
                OutputStreamWriter outStream = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
                PrintWriter writer = new PrintWriter(outStream);

                writer.write(param);
                writer.flush();

                InputStreamReader tmp = new InputStreamReader(conn.getInputStream(), "EUC-KR");
                BufferedReader reader = new BufferedReader(tmp);
                StringBuilder builder = new StringBuilder();
                String str;
                // readLine drops line breaks, so a reply spread over several lines is joined into
                // one string before JSON parsing.
                while ((str = reader.readLine()) != null) {
                    builder.append(str);
                }
                String level = builder.toString();

                param = level;

            } catch (Exception e) {
                // Any exception here yields an empty string, which then fails JSON parsing in
                // onPostExecute.
                Log.e("Fail 1", e.toString());
                param = "";

            }

            // Prints the reply raw and through both decoders. Only the raw text is returned.
            System.out.println(param);
            System.out.println(Encodings.getURLDecode(param));

            System.out.println(Encodings.getURLDecode_euc(param));

            return param;
        }

        @Override
        protected void onPostExecute(String result) {
            // Skips all work when the fragment is no longer attached, leaving the footer and
            // isLoading as they were.
            if (isAdded()) {
                // Resets the page number so that later scroll fetches step board_seq on from its
                // current value.
                page_str = 0;
                mListView.removeFooterView(ftView);

                try {
                    // Missing keys or bad JSON throw and are caught below, leaving isLoading
                    // true.
                    if (new JSONObject(result).getJSONArray("results").length() > 0) {

                        // An empty results array adds no rows and also leaves isLoading set.
                        JSONArray posting = new JSONObject(result).getJSONArray("results");
                        for (int i = 0; i < posting.length(); i++) {
                            Post post = new Post();
                            JSONObject jo = posting.getJSONObject(i);
                            post.setTitle(jo.getString("post_title"));
                            post.setText(jo.getString("post_text"));
                            // post_seq arrives as a string and is parsed. A non-numeric value
                            // throws before any row reaches the adapter, so none of this page is
                            // added.
                            post.setSeq(Integer.parseInt(jo.getString("post_seq")));
                            post.setDate(jo.getString("post_date"));
                            post.setNickname(jo.getString("nickname"));
                            post.setTitle(jo.getString("post_title"));
                            post.setLikes(jo.getInt("likes"));
                            post.setViews(jo.getInt("views"));
                            post.setPic_url(jo.getString("pic_url"));
                            post.setReply_cnt(jo.getInt("reply_cnt"));
                            post.setAlarm(jo.getInt("alarm"));
                            post.setYoutube_url(jo.getString("youtube_url"));
                            post.setNotice(jo.getString("notice"));
                            post.setBefore_time(jo.getString("before"));

                            postList.add(post);
                        }
                        // postList holds only this page's posts, because every fetch path starts
                        // from a new list.
                        for (int i = 0; i < postList.size(); i++) {

                            StringBuilder builder = new StringBuilder();
                            builder.setLength(0);
                            // Builds the grey info line. For example, before "5 min", nickname
                            // "user1", 12 views and 4 likes give "5 min<font color='#a0a0a0'> |
                            // user1 | 조회 12 | 추천 4 </font>".
                            builder.append(postList.get(i).getBefore_time())
                                    .append("<font color='#a0a0a0'> | ")
                                    .append(postList.get(i).getNickname())
                                    .append(" | ")
                                    .append("조회 ")
                                    .append(postList.get(i).getViews())
                                    .append(" | ")
                                    .append("추천 ")
                                    .append(postList.get(i).getLikes())
                                    .append(" ")
                                    .append("</font>");


                            String list_reg_date = builder.toString();

                            String list_title = "";

                            boolean sinGo = false;

                            // 신고가 30번 이상인 일반 글은 차단 문구로 표시
                            if (postList.get(i).getAlarm() > 29 && postList.get(i).getNotice().equals("0")) {
                                list_title = "신고로 인해 차단된 글입니다.";
                                // sinGo becomes the row's isAlarm flag, which makes a tap show the
                                // blocked-post dialog.
                                sinGo = true;
                            } else {
                                list_title = postList.get(i).getTitle().toString();
                                // The title is cut to 15 characters before HTML-escaping, so an
                                // escaped entity is never split. A 20-character title keeps its
                                // first 15, and a reply count of 4 then appends a red "[4]".
                                if (list_title.length() > 15) {
                                    list_title = list_title.substring(0, 15);
                                }
                                builder.setLength(0);
                                builder.append(TextUtils.htmlEncode(list_title));
                                if (postList.get(i).getReply_cnt() > 0) {
                                    builder.append(" <font color='#D32F2F'>[").append(postList.get(i).getReply_cnt()).append("] </font>");

                                }
                                list_title = builder.toString();
                            }

                            String url = postList.get(i).getYoutube_url().toString();

                            url = url.replace("http://m.youtube.com/watch?v=", "");
                            url = url.replace("https://m.youtube.com/watch?v=", "");
                            url = url.replace("http://m.youtube.com/watch?v=", "");
                            url = url.replace("https://youtu.be/", "");
                            url = url.replace("http://youtu.be/", "");
                            url = url.replace("http://www.youtube.com/watch?v=", "");
                            url = url.replace("http://www.youtube.com/embed/", "");
                            url = url.replace("https://www.youtube.com/embed/", "");
                            url = url.replace("https://www.youtube.com/watch?v=", "");
                            url = url.replace("&feature=youtu.be", "");
                            url = url.replace("&feature=player_embedded", "");
                            url = url.replaceAll("[&?]list=[^&]*", "");
                            url = url.replaceAll("[&?]t=[^&]*", "");
                            url = url.replace("http://www.youtube.com/watch?feature=player_embedded&v=", "");
                            url = url.replace("https://www.youtube.com/watch?feature=player_embedded&v=", "");

                            // Builds the thumbnail URL from whatever text is left after stripping.
                            String img_url = "http://img.youtube.com/vi/" + url + "/0.jpg";

                            if (img_url.contains("minebee")) {
                                img_url = "minebee";
                            }


                            if (postList.get(i).getYoutube_url().length() > 0) {
                                mAdapter.addItem(null, img_url, list_title, list_reg_date, postList.get(i).getSeq(), postList.get(i).getReply_cnt(), sinGo);
                            } else if (postList.get(i).getPic_url().length() > 0) {
                                mAdapter.addItem(null, img_url, list_title, list_reg_date, postList.get(i).getSeq(), postList.get(i).getReply_cnt(), sinGo);
                            } else {
                                mAdapter.addItem(null, img_url, list_title, list_reg_date, postList.get(i).getSeq(), postList.get(i).getReply_cnt(), sinGo);

                            }

                        }
                        int last = max_seq / PAGE_CHUNK;
                        int now = board_seq / PAGE_CHUNK;
                        page_Status = "글쓰기";
                        // addItem does not notify, so a single dataChange after the loop refreshes
                        // the list for the whole page.
                        mAdapter.dataChange();
                        isLoading = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Sends message 0 to mHandler, which boardHandler treats as "show the footer". mHandler must
     * be assigned before run is called.
     */
    public class ThreadGetMoreData extends Thread {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Handles messages on its Looper's thread. Message 0 adds the footer. Message 1 appends the
     * ArrayList<ListData> in obj, removes the footer and clears isLoading. Other codes are
     * ignored.
     */
    public class boardHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mListView.addFooterView(ftView);
                    break;
                case 1:
                    mAdapter.addListItemToAdapter((ArrayList<ListData>) msg.obj);
                    mListView.removeFooterView(ftView);
                    isLoading = false;


                    break;
            }
        }
    }


    /**
     * Keeps the rows as ListData. addItem appends without notifying, while addListItemToAdapter,
     * remove, clear and sort all notify the list.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses rows: a new row is inflated and its views are cached in a ViewHolder tag,
            // while a reused row reads that holder back.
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

            // Loads the thumbnail only while the activity is not finishing, caching with
            // DiskCacheStrategy.ALL. The cast requires mContext to be an Activity.
            if (!((Activity) mContext).isFinishing()) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .asBitmap()
                        .load(mData.mPicUrl)
                        .into(holder.mIcon);
            }


            // Html.fromHtml renders the font tags built in onPostExecute.
            holder.mText.setText(Html.fromHtml(mData.mTitle));
            holder.mDate.setText(Html.fromHtml(mData.mDate));


            // A listener is set in both branches, so a reused row never keeps a blocked row's
            // dialog. Only blocked rows react to a tap.
            if (mData.isAlarm) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder ad = new AlertDialog.Builder(mContext);

                        ad.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });
                        ad.setMessage("신고로 인해 차단된 글입니다.");
                        ad.show();

                    }
                });
            } else {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            return convertView;
        }

        /**
         * Appends one row without notifying. The row's image comes from picURL, which getView
         * loads with Glide.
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

        public void clear() {
            mListData.clear();
            dataChange();
        }

        public void sort() {
            Collections.sort(mListData, ListData.ALPHA_COMPARATOR);
            dataChange();
        }

        /**
         * Notifies through the static mAdapter, which is the adapter most recently created by
         * onCreateView.
         */
        public void dataChange() {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Caches the views of one inflated row so that getView avoids findViewById calls when the row
     * is reused.
     */
    private class ViewHolder {
        public ImageView mIcon;
        public TextView mText;
        public TextView mDate;
        public boolean isAlarm;
    }


}
