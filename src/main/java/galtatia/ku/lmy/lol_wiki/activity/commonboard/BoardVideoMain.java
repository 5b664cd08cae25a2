/*
 * Shows one board's posts as a list of video thumbnails, with paging, writing, searching and a
 * new-message alert. onCreate stores the device ID, starts phpGetIdFromDB to load this device's
 * nickname (or to make and register a random one through phpInsertUser), builds the bottom menu
 * and starts a phpPostGetter. phpPostGetter posts the paging and filter fields to the server,
 * parses the JSON into Post objects, builds HTML title and info strings plus a thumbnail address
 * for each, and feeds them to ListViewAdapter. After a non-empty page it chains phpNewMemoGetter.
 * Paging offset, page jump and filters live in static fields that other screens can set; the
 * navigation handlers reset postList and the adapter, move board_seq, and start a new task,
 * because an AsyncTask instance can run only once.
 */
package galtatia.ku.lmy.lol_wiki.activity.commonboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.WebViewActivity;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_nickchange;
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

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class BoardVideoMain extends Activity {

    /**
     * Set to this activity in onCreate; the static isOnline and phpNewMemoGetter's toast both read
     * it, so neither works before onCreate has run.
     */
    static Context mContext;
    private ListView mListView = null;
    /**
     * Static so the static refreshBtn can clear it, and so that ListViewAdapter.dataChange can
     * notify through it.
     */
    private static ListViewAdapter mAdapter;
    private ArrayList<ListData> mListData = new ArrayList<>();

    /**
     * Total post count reported by the server as num_results on the last non-empty load; the Last
     * page button uses it to compute a starting offset.
     */
    private int max_seq = 0;
    /**
     * One-based page number that other code can set; when above zero, the next phpPostGetter turns
     * it into an offset and onPostExecute puts it back to 0, so a jump applies to one load only.
     */
    public static int page_str = 0;
    private String page_Status = "";
    /**
     * Offset of the first post on the current page, sent to the server as the seq field; the
     * handlers move it by BoardParam.PAGE_CHUNK.
     */
    private static int board_seq = 0;
    /**
     * Posts parsed for the current page. onPostExecute appends to it, so each handler swaps in an
     * empty list before a load, or the new page would be added after the old one.
     */
    private static ArrayList<Post> postList;
    /**
     * Request code for Board_write; onActivityResult reloads the first page only for this code
     * with RESULT_OK.
     */
    private static final int BOARD_REFRESH_CODE = 1001;
    private String BOARD_NAME = "";

    /**
     * Filter flags sent as isvote, iszzal and ismine with every post request; they are public
     * static so other screens can set them before a reload, and init turns them all off.
     */
    public static boolean isVote = false, isZzal = false;
    public static boolean isMine = false;
    private static boolean isCartoonGallery = false;
    /**
     * Free-text and nickname searches, URL-encoded into the search and nickSearch fields; init
     * empties both.
     */
    public static String search_str ="";
    public static String nick_search_str ="";

    SharedPreferences mPref;
    Button btnToggle;
    Button btn_Search, btn_Write, btn_FirstPage, btn_prev, btn_next, btn_lastPage, btn_Nick, btn_lulu, btn_stackRanking;
    public static ImageButton btn_Refresh;
    MediaPlayer music;
    /**
     * Task instance kept for refreshBtn. It is replaced in onCreate and again in every onResume.
     */
    public static phpPostGetter getPosts;
    TextView textTitleBar;
    WebView adWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.board_layout);
        mContext = this;
        adWebView = (WebView) findViewById(R.id.ad_webview);
        Utils.loadAdatWebView(adWebView);

        LinearLayout layout = new LinearLayout(mContext);
        int width = getResources().getDisplayMetrics().widthPixels;

        // Five bottom buttons share the width, and the height keeps the ratio 0.953781513 to it;
        // for example 1080 px gives 216 px wide and about 206 px high after the int cast in
        // getNewBottomMenu.
        bottomBtnWidth = width/5.0;
        bottomBtnHeight = bottomBtnWidth * 0.953781513;

        // Title shown in the title bar, taken from the launching intent.
        String boardTitleName = getIntent().getStringExtra("board_title_name");

        textTitleBar = ((TextView)findViewById(R.id.textTitle));
        textTitleBar.setText(boardTitleName);

        // Must run before the first request, since it sets BoardParam.BOARD_ANDROID_ID, which
        // every task sends as android_id.
        checkAnroidID();

        getPosts = new phpPostGetter();
        // Board ID sent with every post load and passed to the write, search and post screens; it
        // is set here, before the phpPostGetter started below reads it.
        BOARD_NAME = (String) getIntent().getStringExtra("boardid");

        // Loads this device's nickname and admin value in the background, in parallel with the
        // post load.
        new phpGetIdFromDB().execute();

        btnToggle = findViewById(R.id.btnToggle);
        btnToggle.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                finish();
            }
        });
        // init binds the layout buttons and creates postList, so it has to come before
        // postList.clear below; on a first launch the static list would otherwise still be null.
        init();
        mListView = (ListView) findViewById(R.id.list_layout);
        // A cache color hint of 0 (transparent) lets the list's own background show while
        // scrolling.
        mListView.setCacheColorHint(0);
        mAdapter = new ListViewAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mAdapter.clear();
        postList.clear();
        // Created before the first load, because phpNewMemoGetter, chained after a load, plays it.
        music = MediaPlayer.create(mContext, R.raw.pm_receive);
        // A fresh instance is used here, so getPosts is still unrun for refreshBtn.
        phpPostGetter posts = new phpPostGetter();
        posts.execute();
        // Any exception while swapping in the top menu is swallowed, which leaves that area as the
        // layout file defines it; the bottom menu below is handled the same way.
        try {
            RelativeLayout layoutList = (RelativeLayout)findViewById(R.id.top_menu);
            layoutList.removeAllViewsInLayout();
            layoutList.addView(getNewTopMenu(mContext));
        } catch (Exception e) {

        }
        try {
            LinearLayout lineLayout = (LinearLayout)findViewById(R.id.bottom_menu);
            lineLayout.removeAllViewsInLayout();
            lineLayout.addView(getNewBottomMenu(mContext));
        } catch (Exception e) {

        }
    }

    /**
     * applyDimension multiplies dp by the display density, and the int cast truncates: 1 dp at
     * density 2.75 gives 2.75, which becomes 2 px.
     */
    public static int convertDpToPixels(float dp, Context context){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    /**
     * Filled in onCreate before getNewBottomMenu reads them. Field initializers run at
     * construction, so the zeros don't overwrite the values computed later.
     */
    private double bottomBtnWidth = 0, bottomBtnHeight = 0;
    /**
     * Builds a horizontal row of five buttons that share the width equally through weight 1, in
     * the order search, previous, write, next, back to list. Each button is bottomBtnHeight tall,
     * so onCreate has to compute that first.
     */
    private RelativeLayout getNewBottomMenu(final Context context) {
        RelativeLayout relaBottomMenu = new RelativeLayout(context);
        RelativeLayout.LayoutParams relaBottomMenuParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relaBottomMenu.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        relaBottomMenu.setLayoutParams(relaBottomMenuParams);

        LinearLayout lineBottomBtn = new LinearLayout(context);
        lineBottomBtn.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        lineBottomBtn.setOrientation(LinearLayout.HORIZONTAL);
        // Numeric IDs let the views be told apart inside the RelativeLayout; these buttons are
        // found only through the local variables below.
        lineBottomBtn.setId(51);

        Button btnToBoard = new Button(context);
        LinearLayout.LayoutParams btnBoardParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) bottomBtnHeight);
        btnToBoard.setId(53);
        btnToBoard.setLayoutParams(btnBoardParams);
        btnToBoard.setTextColor(Color.parseColor("#d4bc82"));
        btnToBoard.setBackgroundResource(R.drawable.btn_new_tolist);
        btnToBoard.setGravity(Gravity.CENTER);

        // The weight is set on the same params object already given to the button, so it still
        // applies at the first layout pass.
        btnBoardParams.weight = 1.0f;


        Button btnToPrev = new Button(context);
        LinearLayout.LayoutParams btnPrevParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) bottomBtnHeight);
        btnToPrev.setId(53);
        btnToPrev.setLayoutParams(btnPrevParams);
        btnToPrev.setTextColor(Color.parseColor("#d4bc82"));

        btnToPrev.setBackgroundResource(R.drawable.btn_new_prev);
        btnToPrev.setGravity(Gravity.CENTER);

        btnPrevParams.weight = 1.0f;

        Button btnToWrite = new Button(context);
        LinearLayout.LayoutParams btnWriteParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) bottomBtnHeight);
        btnToWrite.setId(55);
        btnToWrite.setLayoutParams(btnWriteParams);
        btnToWrite.setTextColor(Color.parseColor("#d4bc82"));

        btnToWrite.setBackgroundResource(R.drawable.btn_new_write_circle);
        btnToWrite.setGravity(Gravity.CENTER);

        btnWriteParams.weight = 1.0f;

        Button btnToNext = new Button(context);
        LinearLayout.LayoutParams btnNextParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) bottomBtnHeight);
        btnToNext.setId(54);
        btnToNext.setLayoutParams(btnNextParams);
        btnToNext.setTextColor(Color.parseColor("#d4bc82"));

        btnToNext.setBackgroundResource(R.drawable.btn_new_next);
        btnToNext.setGravity(Gravity.CENTER);

        btnNextParams.weight = 1.0f;

        Button btnToSearch = new Button(context);
        LinearLayout.LayoutParams btnSearchParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) bottomBtnHeight);
        btnToSearch.setId(52);
        btnToSearch.setLayoutParams(btnSearchParams);
        btnToSearch.setTextColor(Color.parseColor("#d4bc82"));

        btnToSearch.setBackgroundResource(R.drawable.btn_new_search);
        btnToSearch.setGravity(Gravity.CENTER);

        btnSearchParams.weight = 1.0f;

        // btn event

        btnToWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Started for a result so that a RESULT_OK from the write screen reloads the first
                // page in onActivityResult.
                Intent i = new Intent(BoardVideoMain.this,
                        Board_write.class);
                i.putExtra("nickname", BoardParam.BOARD_NICKNAME);
                i.putExtra("boardid", BOARD_NAME);
                startActivityForResult(i, BOARD_REFRESH_CODE);
            }
        });

        btnToNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new empty list and a cleared adapter make the next page replace the rows
                // instead of being appended to them.
                postList = new ArrayList<Post>();
                postList.clear();
                mAdapter.clear();
                // Moves one page forward; the server is sent the new offset in the seq field.
                board_seq = board_seq + BoardParam.PAGE_CHUNK;
                new phpPostGetter().execute();
            }
        });

        btnToPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postList = new ArrayList<Post>();
                postList.clear();
                mAdapter.clear();
                board_seq = board_seq - BoardParam.PAGE_CHUNK;
                // Clamps at the first page: with a chunk of 20, offset 10 becomes -10 and then 0.
                if(board_seq<0) {
                    board_seq = 0;
                }
                new phpPostGetter().execute();
            }
        });

        btnToSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BoardVideoMain.this, Board_boardsearch.class);
                i.putExtra("boardid",BOARD_NAME);
                startActivity(i);
            }
        });

        // Back to list: returns to offset 0 and also drops any pending page_str jump.
        btnToBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postList = new ArrayList<>();
                postList.clear();
                mAdapter.clear();
                board_seq = 0;
                page_str = 0;
                new phpPostGetter().execute();
            }
        });
        // btn event

        lineBottomBtn.addView(btnToSearch);
        lineBottomBtn.addView(btnToPrev);
        lineBottomBtn.addView(btnToWrite);
        lineBottomBtn.addView(btnToNext);
        lineBottomBtn.addView(btnToBoard);

        relaBottomMenu.addView(lineBottomBtn);

        return relaBottomMenu;
    }

    /**
     * Builds the top menu: a gradient background with a 1 dp line across its top.
     */
    private RelativeLayout getNewTopMenu(Context context) {
        RelativeLayout relaTopMenu = new RelativeLayout(context);
        RelativeLayout.LayoutParams relaMenuParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relaTopMenu.setBackgroundResource(R.drawable.bg_grad_menu);
        relaTopMenu.setLayoutParams(relaMenuParams);
        //background

        ImageView imgTopLine = new ImageView(context);
        RelativeLayout.LayoutParams menuLineTopParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, convertDpToPixels(1, context));
        imgTopLine.setBackgroundResource(R.drawable.bg_grad_topline);
        imgTopLine.setLayoutParams(menuLineTopParams);
        imgTopLine.setId(50);
        // All four margins are 0 dp, so the line sits flush with the menu's edges.
        menuLineTopParams.setMargins(convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels(0, context), convertDpToPixels(0, context));

        relaTopMenu.addView(imgTopLine);

        return relaTopMenu;
    }

    /**
     * Stores the platform ANDROID_ID in the default preferences and in BoardParam, where the
     * server requests read it to identify this device.
     */
    private void checkAnroidID() {
        mPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString("android_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        editor.commit();
        BoardParam.BOARD_ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Reuses the saved nickname, or builds one from the fixed prefix 유동 plus six random
     * characters. It then saves both nickname and device ID and registers them with the server
     * through phpInsertUser.
     */
    private void checkID() {
        mPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        if (mPref != null) {
            String str_nickname_get = mPref.getString("nickname", "");
            String str_nickname = "";
            // The equals test runs first, so an empty saved value leads to a new nickname;
            // getString returns the default "" when no nickname is stored.
            if (str_nickname_get.equals("")||(str_nickname_get==null)) {
                String temp = "";
                Random random = new Random();
                StringBuffer buf = new StringBuffer();

                // Each of the six characters is either a lowercase letter or a digit, chosen by a
                // coin flip, for example a3kz9q.
                for (int i = 0; i < 6; i++) {
                    if (random.nextBoolean()) {
                        // nextInt(26) gives 0 to 25, and adding 97 maps it onto the character
                        // codes of a to z.
                        buf.append((char) ((int) (random.nextInt(26)) + 97));
                    } else {
                        // Appends the int, so a digit 0 to 9 goes in as text.
                        buf.append((random.nextInt(10)));
                    }
                }

                temp = buf.toString();

                str_nickname += "유동";
                str_nickname += temp;
            } else {
                str_nickname = str_nickname_get;
            }

            SharedPreferences.Editor editor = mPref.edit();
            editor.putString("nickname", str_nickname);
            editor.putString("android_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            editor.commit();

            BoardParam.BOARD_NICKNAME = str_nickname;
            BoardParam.BOARD_ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            new phpInsertUser().execute();
        } else {
            String temp = "";
            // 딱히 저장된게 없으면
            Random random = new Random();
            StringBuffer buf = new StringBuffer();

            for (int i = 0; i < 6; i++) {
                if (random.nextBoolean()) {
                    buf.append((char) ((int) (random.nextInt(26)) + 97));
                } else {
                    buf.append((random.nextInt(10)));
                }
            }

            temp = buf.toString();

            String str_nickname = "";
            str_nickname += "유동";
            str_nickname += temp;

            SharedPreferences.Editor editor = mPref.edit();
            editor.putString("nickname", str_nickname);
            editor.commit();

            BoardParam.BOARD_NICKNAME = str_nickname;

            new phpInsertUser().execute();
        }
    }
    /**
     * Bound only to the layout's refresh button: resets to offset 0, clears any page jump and
     * reloads.
     */
    View.OnClickListener mRefreshListener = new View.OnClickListener()
    {
        public void onClick(View v) {
            String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            switch (v.getId()) {
                case R.id.btn_refresh:
                    postList = new ArrayList<Post>();
                    postList.clear();
                    mAdapter.clear();
                    board_seq = 0;
                    page_str = 0;
                    new phpPostGetter().execute();
                    break;
            }
        }
    };

    /**
     * Shared handler for the layout buttons bound in init; it dispatches on the clicked view's ID.
     */
    View.OnClickListener mClickListener = new View.OnClickListener()
    {
        public void onClick(View v) {
            String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            switch (v.getId())
            {
                // Same as the bottom write button: the result code leads to a reload in
                // onActivityResult.
                case R.id.btn_write:
                    Intent i = new Intent(BoardVideoMain.this,
                            Board_write.class);
                    i.putExtra("nickname", BoardParam.BOARD_NICKNAME);
                    i.putExtra("boardid", BOARD_NAME);
                    startActivityForResult(i, BOARD_REFRESH_CODE);
                    break;
                case R.id.btn_Firstpage:
                    postList = new ArrayList<Post>();
                    postList.clear();
                    mAdapter.clear();
                    board_seq = 0;
                    new phpPostGetter().execute();
                    break;
                case R.id.btn_lulu:
                    // Web pages open only when isOnline reports a connection; otherwise a dialog
                    // with one dismiss button tells the user there is no internet connection.
                    if(isOnline()) {
                        Intent i2 = new Intent(BoardVideoMain.this, WebViewActivity.class);
                        i2.putExtra("webViewURL", "http://board-server.example/lulu/index.html");
                        i2.putExtra("android_id", android_id);
                        i2.putExtra("app_id", "YOUR_APP_ID");
                        startActivity(i2);
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setPositiveButton("확인",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.setMessage("인터넷이 연결되지 않았습니다.");
                        builder.show();
                    }
                    break;
                case R.id.btn_Lastpage:
                    postList = new ArrayList<Post>();
                    postList.clear();
                    mAdapter.clear();
                    // Starts from the total count minus (PAGE_CHUNK - 10); for example with 95
                    // posts and a chunk of 20 the offset is 95 - 10 = 85.
                    board_seq = max_seq;
                    board_seq = board_seq - (BoardParam.PAGE_CHUNK - 10);
                    new phpPostGetter().execute();
                    break;
                case R.id.btn_next:
                    postList = new ArrayList<Post>();
                    postList.clear();
                    mAdapter.clear();
                    board_seq = board_seq + BoardParam.PAGE_CHUNK;
                    new phpPostGetter().execute();
                    break;
                case R.id.btn_prev:
                    postList = new ArrayList<Post>();
                    postList.clear();
                    mAdapter.clear();
                    board_seq = board_seq - BoardParam.PAGE_CHUNK;
                    if(board_seq<0) {
                        board_seq = 0;
                    }
                    new phpPostGetter().execute();
                    break;
                case R.id.btn_refresh:
                    postList = new ArrayList<Post>();
                    postList.clear();
                    mAdapter.clear();
                    board_seq = 0;
                    page_str = 0;
                    new phpPostGetter().execute();
                    break;
                case R.id.btn_stackranking:
                    if(isOnline()){
                        Intent i2 = new Intent(BoardVideoMain.this, WebViewActivity.class);
                        i2.putExtra("webViewURL", "http://board-server.example/freeboard/memo_read.php");
                        i2.putExtra("android_id", android_id);
                        i2.putExtra("app_id", "YOUR_APP_ID");
                        startActivity(i2);
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setPositiveButton("확인",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.setMessage("인터넷이 연결되지 않았습니다.");
                        builder.show();
                    }
                    break;
                // The nickname screen opens only with a connection, using the same offline dialog
                // as above.
                case R.id.btn_nick:
                    if(isOnline()) {
                        Intent i2 = new Intent(BoardVideoMain.this, Freeboard_nickchange.class);
                        startActivity(i2);
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setPositiveButton("확인",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.setMessage("인터넷이 연결되지 않았습니다.");
                        builder.show();
                    }
                    break;
                // Opens the search screen for this board, passing the board ID it will search.
                case R.id.btn_search:
                    Intent i2 = new Intent(BoardVideoMain.this, Board_boardsearch.class);
                    i2.putExtra("boardid",BOARD_NAME);
                    startActivity(i2);
                    break;
            }
        }

    };

    /**
     * Binds the layout buttons to the two listeners and resets the shared static paging and filter
     * state, so a new board screen doesn't inherit a search, filter or page jump left by another
     * screen.
     */
    private void init() {
        btn_Search = (Button) findViewById(R.id.btn_search);
        btn_Write = (Button) findViewById(R.id.btn_write);
        btn_Refresh = (ImageButton) findViewById(R.id.btn_refresh);

        btn_Nick = (Button)findViewById(R.id.btn_nick);

        btn_Write.setOnClickListener(mClickListener);
        btn_Refresh.setOnClickListener(mRefreshListener);
        btn_Search.setOnClickListener(mClickListener);
        btn_Nick.setOnClickListener(mClickListener);

        btn_FirstPage = (Button)findViewById(R.id.btn_Firstpage);
        btn_prev = (Button)findViewById(R.id.btn_prev);
        btn_next = (Button)findViewById(R.id.btn_next);
        btn_lastPage = (Button)findViewById(R.id.btn_Lastpage);

        btn_FirstPage.setOnClickListener(mClickListener);
        btn_prev.setOnClickListener(mClickListener);
        btn_next.setOnClickListener(mClickListener);
        btn_lastPage.setOnClickListener(mClickListener);

        btn_lulu = (Button)findViewById(R.id.btn_lulu);
        btn_stackRanking = (Button)findViewById(R.id.btn_stackranking);

        btn_lulu.setOnClickListener(mClickListener);
        btn_stackRanking.setOnClickListener(mClickListener);

        // When this extra is true, every post request adds doodlr=1.
        isCartoonGallery = (boolean)getIntent().getBooleanExtra("isCartoonGallery",false);

        postList = new ArrayList<Post>();
        postList.clear();
        board_seq = 0;
        isVote = false;
        isMine = false;
        isZzal = false;
        search_str = "";
        nick_search_str = "";
        page_str = 0;

    }

    /**
     * Returns true when Wi-Fi, or failing that mobile data, is connected or connecting.
     * getNetworkInfo returns null for a network type the device doesn't support; the resulting
     * NullPointerException is caught and reported as offline.
     */
    private static boolean isOnline() {
        /*  Check connect the internet */
        try {
            ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
                return true;
            }
            NetworkInfo.State mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            if(mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
                return true;
            } else {
                return false;
            }
        } catch (NullPointerException e) {
            return false;
        }
    }


    /**
     * Reloads the first page only when the write screen returns RESULT_OK for BOARD_REFRESH_CODE
     * with a non-null intent; a cancelled write leaves the list unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(resultCode == Activity.RESULT_OK){ //resultCode는 실행한 sub activity에서 셋팅하여 main activity로 넘어온 값이다.
            switch (requestCode) {
                case BOARD_REFRESH_CODE:
                    if (intent != null) {
                        try {
                            postList = new ArrayList<Post>();
                            postList.clear();
                            mAdapter.clear();
                            board_seq = 0;
                            page_str = 0;

                            new phpPostGetter().execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Static entry point for other code to reload the first page; it runs getPosts, the instance
     * created in the latest onCreate or onResume.
     */
    public static void refreshBtn() {
        postList = new ArrayList<Post>();
        postList.clear();
        mAdapter.clear();
        board_seq = 0;
        page_str = 0;
        getPosts.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new instance on each resume gives refreshBtn a task that hasn't run yet after the user
        // returns from another screen.
        getPosts = new phpPostGetter();
        if(adWebView!=null) {
            adWebView.onResume();
            // The ad page is reloaded each time the screen comes back to the front.
            Utils.loadAdatWebView(adWebView);
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        if(adWebView!=null) {
            // Pauses the ad WebView while the screen is in the background; onResume resumes and
            // reloads it.
            adWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the title bar text to the fixed app title as the screen is destroyed.
        if(textTitleBar!= null) textTitleBar.setText("롤백과사전");
        if(adWebView!=null) {
            // Destroying the ad WebView releases it together with the activity.
            adWebView.destroy();
        }
    }

    /**
     * Walks the view tree and resumes timers for each WebView found. Casting a child that isn't a
     * ViewGroup throws ClassCastException; it is caught, so the walk goes on with the next
     * sibling.
     */
    void resumeWebView(ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            if (child instanceof WebView) {

                ((WebView) child).resumeTimers();
            }

            try{
                resumeWebView((ViewGroup) child);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void pauseWebView(ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            if (child instanceof WebView) {

                ((WebView) child).pauseTimers();
            }
            pauseWebView((ViewGroup) child);
        }
    }

    /**
     * Caches a row's views in the row's tag, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        public ImageView mIcon;
        public TextView mText;
        public TextView mDate;
        public boolean isAlarm;
    }

    /**
     * Adapter over its own ListData list, which is separate from the activity's mListData field;
     * rows come only from addItem, which leaves notifying to the caller.
     */
    private class ListViewAdapter extends BaseAdapter {
        private Context mContext = null;
        private ArrayList<ListData> mListData = new ArrayList<>();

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
         * Inflates a row or reuses convertView and its ViewHolder, then fills in the thumbnail,
         * title and info text and a click action for the item at position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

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

            // Set Images
            final int post_seq = mData.post_seq;
            final int reply_cnt = mData.reply_cnt;

            // The image request is skipped once the activity is finishing, so no load starts for a
            // closing screen.
            if(!((Activity)mContext).isFinishing()) {
                RequestOptions options = new RequestOptions();
                options.centerCrop()
                        .placeholder(R.drawable.fassdk_ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // Loads the thumbnail address built in phpPostGetter as a center-cropped bitmap,
                // showing the placeholder until it arrives; disk caching is on for both source and
                // result.
                Glide.with(mContext)
                        .setDefaultRequestOptions(options)
                        .asBitmap()
                        .load(mData.mPicUrl)
                        .into(holder.mIcon);
            }

            // Set Strings
            holder.mText.setText(Html.fromHtml(mData.mTitle));
            holder.mDate.setText(Html.fromHtml(mData.mDate));

            // IF '신고' ELSE '정상'
            if(mData.isAlarm) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setPositiveButton("확인",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.setMessage("신고로 인해 차단된 글입니다.");
                        builder.show();
                    }
                });
            }else {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the post with the values captured for this row above, not with
                        // whatever the recycled view showed before.
                        Intent i = new Intent(mContext, Board_post.class);
                        i.putExtra("boardid", BOARD_NAME);
                        i.putExtra("post_seq", post_seq);
                        i.putExtra("reply_cnt", reply_cnt);
                        startActivity(i);
                    }
                });
            }
            return convertView;
        }

        /**
         * Wraps the fields in a new ListData and appends it without notifying; callers such as
         * phpPostGetter call dataChange afterwards. The icon is stored, but getView draws from
         * picURL.
         */
        public void addItem(Drawable icon, String picURL, String title, String date, int ppttempnum, int replynum, boolean isAlarm) {
            ListData addInfo = null;
            addInfo = new ListData();
            addInfo.mIcon = icon;
            addInfo.mTitle = title;
            addInfo.mDate = date;
            addInfo.post_seq = ppttempnum;
            addInfo.reply_cnt = replynum;
            addInfo.isAlarm = isAlarm;
            addInfo.mPicUrl = picURL;

            mListData.add(addInfo);
        }

        /**
         * Unlike addItem, remove, sort and clear each notify the list right away.
         */
        public void remove(int position) {
            mListData.remove(position);
            dataChange();
        }

        public void sort() {
            Collections.sort(mListData, ListData.ALPHA_COMPARATOR);
            dataChange();
        }

        public void clear() {
            mListData.clear();
            dataChange();
        }

        /**
         * Notifies through the activity's static mAdapter rather than through this instance.
         */
        public void dataChange() {
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Loads one page of posts. doInBackground posts the form and returns the raw reply, or "" on
     * any failure. onPostExecute parses it; new JSONObject("") throws, the catch swallows it, and
     * the list stays as the caller cleared it.
     */
    private class phpPostGetter extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... unused) {
            String content = "";
            HttpResponse response = null;
            String postReceiverUrl = "http://board-server.example/board/get_post.php";
            // A pending page jump overrides the offset: with a chunk of 20, page_str 3 gives seq
            // 20 * 2 = 40.
            if(page_str>0){
                board_seq = BoardParam.PAGE_CHUNK*(page_str-1);
            }
            List nameValuePairs = new ArrayList();
            nameValuePairs.add(new BasicNameValuePair("boardid", BOARD_NAME));
            nameValuePairs.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));
            // The offset and count go as decimal strings through the "" concatenation; the flags
            // go as "true" or "false".
            nameValuePairs.add(new BasicNameValuePair("seq", board_seq + ""));
            nameValuePairs.add(new BasicNameValuePair("search", Encodings.getURLEncode(search_str)));
            nameValuePairs.add(new BasicNameValuePair("cnt", BoardParam.PAGE_CHUNK + ""));
            nameValuePairs.add(new BasicNameValuePair("isvote", isVote+""));
            nameValuePairs.add(new BasicNameValuePair("iszzal", isZzal+""));
            nameValuePairs.add(new BasicNameValuePair("ismine", isMine+""));
            nameValuePairs.add(new BasicNameValuePair("nickSearch", Encodings.getURLEncode(nick_search_str)));
            // The doodlr field is added only for the cartoon gallery.
            if(isCartoonGallery) nameValuePairs.add(new BasicNameValuePair("doodlr","1"));

            try {
                //URL을 이용해서 전송
                HttpClient myClient = new DefaultHttpClient();
                HttpPost myConnection
                        = new HttpPost(postReceiverUrl);
                // The fields are sent as a UTF-8 form body.
                myConnection.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
                response = myClient.execute(myConnection);

                content =  EntityUtils.toString(response.getEntity());

            } catch (Exception e) {
                // Errors are only logged, and the empty content is returned, which makes
                // onPostExecute's parse fail quietly.
                Log.e("Fail 1", e.toString());
            }
            return content;
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared before parsing, so a page jump applies to this one load whether or not
            // parsing succeeds.
            page_str=0;

            try{
                JSONObject json = new JSONObject(result);
                JSONArray posts = json.getJSONArray("results");

                // An empty results array leaves the list as cleared, keeps max_seq and skips the
                // message check.
                if (posts.length() > 0) {
                    posts = json.getJSONArray("results");
                    // optInt returns 0 when num_results is missing, so the Last page button then
                    // starts from 0 - (PAGE_CHUNK - 10).
                    max_seq = json.optInt("num_results");

                    for (int i = 0; i < posts.length(); i++) {
                        Post post = new Post();
                        JSONObject post_row = posts.getJSONObject(i);
                        post.setTitle(post_row.getString("post_title"));
                        // post_seq arrives as a string. If it doesn't parse, the exception ends
                        // the whole parse before the second loop, so no row from this page reaches
                        // the adapter.
                        post.setSeq(Integer.parseInt(post_row.getString("post_seq")));
                        post.setDate(post_row.getString("post_date"));
                        post.setNickname(post_row.getString("nickname"));
                        post.setLikes(post_row.getInt("likes"));
                        post.setViews(post_row.getInt("views"));
                        post.setPic_url(post_row.getString("pic_url"));
                        post.setYoutube_url(post_row.getString("youtube_url"));
                        post.setReply_cnt(post_row.getInt("reply_cnt"));
                        post.setAlarm(post_row.getInt("alarm"));
                        post.setDoodlr(post_row.getString("doodlr"));
                        post.setPic_new(post_row.getString("pic_new"));
                        post.setNotice(post_row.getString("notice"));
                        post.setBefore_time(post_row.getString("before"));
                        postList.add(post);
                    }

                    // The second loop builds the display strings. The info line is the time text
                    // followed by gray text with nickname, views and likes, for example: 3분 전<font
                    // color='#a0a0a0'> | nick | 조회 12 | 추천 3 </font>
                    StringBuilder temp = new StringBuilder();
                    for (int i = 0; i < postList.size(); i++) {
                        temp.setLength(0);
                        String nick_score = "";
                        temp.append(postList.get(i).getBefore_time());
                        temp.append("<font color='#a0a0a0'> | ");
                        temp.append(postList.get(i).getNickname());
                        temp.append(" | ");
                        temp.append("조회 ");
                        temp.append(postList.get(i).getViews());

                        temp.append(" | ");
                        String likeCnt = "";

                        temp.append("추천 ");
                        likeCnt = postList.get(i).getLikes() + "";

                        temp.append(likeCnt);
                        temp.append(" ");

                        temp.append("</font>");
                        nick_score = temp.toString();
                        String title_str = "";
                        // A post is blocked when its alarm count is above 29 and its notice field
                        // is "0": alarm 30 with notice "0" is blocked, while alarm 30 with notice
                        // "1" is shown.
                        boolean is_alarm = postList.get(i).getAlarm() > 29 && postList.get(i).getNotice().equals("0");


                        if (!is_alarm) {
                            title_str = postList.get(i).getTitle().toString();
                            if (title_str.length() > 15)
                                title_str.substring(0, 15);

                            temp.setLength(0);
                            temp.append(title_str);
                            // The reply count follows the title in red brackets, for example title
                            // [4]; with no replies nothing is added.
                            if (postList.get(i).getReply_cnt() > 0) {
                                temp.append(" <font color='#D32F2F'>[");
                                temp.append(postList.get(i).getReply_cnt());
                                temp.append("] </font>");
                            }
                            title_str = temp.toString();
                        } else {
                            // Blocked posts show the blocked notice as their title, and getView
                            // shows the same notice instead of opening them.
                            title_str = "신고로 인해 차단된 글입니다.";
                        }

                        // 동영상 주소에서 ID만 남겨 썸네일 주소를 만든다
                        String youtubeID = "http://img.youtube.com/vi/"+postList.get(i).getYoutube_url().toString()
                                .replace("http://m.youtube.com/watch?v=", "")
                                .replace("https://m.youtube.com/watch?v=", "")
                                .replace("http://m.youtube.com/watch?v=", "")
                                .replace("https://youtu.be/", "")
                                .replace("http://youtu.be/", "")
                                .replace("http://www.youtube.com/watch?v=", "")
                                .replace("http://www.youtube.com/embed/", "")
                                .replace("https://www.youtube.com/embed/", "")
                                .replace("https://www.youtube.com/watch?v=","")
                                .replace("&feature=youtu.be", "")
                                .replace("&feature=player_embedded", "")
                                .replaceAll("[&?]list=[^&]*", "")
                                .replaceAll("[&?]t=[^&]*", "")
                                .replace("http://www.youtube.com/watch?feature=player_embedded&v=","")
                                .replace("https://www.youtube.com/watch?feature=player_embedded&v=","") + "/0.jpg";
                        if(youtubeID.contains("minebee")) youtubeID = "minebee";

                        // All three branches pass the same arguments, so which of the video or
                        // picture fields is filled doesn't change the row that is added.
                        if (postList.get(i).getYoutube_url().length() > 0)
                            mAdapter.addItem(null, youtubeID, title_str, nick_score,
                                    postList.get(i).getSeq(), postList.get(i).getReply_cnt(), is_alarm);
                        else if (postList.get(i).getPic_url().length() > 0)
                            mAdapter.addItem(null, youtubeID, title_str, nick_score,
                                    postList.get(i).getSeq(), postList.get(i).getReply_cnt(), is_alarm);
                        else
                            mAdapter.addItem(null, youtubeID, title_str, nick_score,
                                    postList.get(i).getSeq(), postList.get(i).getReply_cnt(), is_alarm);

                        // The list is notified after each row, so rows appear as they are added.
                        mAdapter.dataChange();
                        // notify change data
                        mAdapter.notifyDataSetChanged();

                        mListView.refreshDrawableState();
                    }

                    int maxpage = max_seq / BoardParam.PAGE_CHUNK;
                    int curpage = board_seq / BoardParam.PAGE_CHUNK;
                    // The write button's label is set after each non-empty load.
                    page_Status = "글쓰기";
                    btn_Write.setText(page_Status);


                    mAdapter.dataChange();
                    // 새 쪽지가 있는지 확인
                    new phpNewMemoGetter().execute();

                }

            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the server whether this device has a new message, always under board ID freeboard
     * whatever board is shown. If the last row's new_memo is "1", it shows a centered toast and
     * plays the sound created in onCreate.
     */
    private class phpNewMemoGetter extends AsyncTask<Void, Integer, String>{
        @Override
        protected String doInBackground(Void... unused) {
            String content = "";
            HttpResponse response = null;
            String postReceiverUrl = "http://board-server.example/freeboard/get_new_memo.php";
            List nameValuePairs = new ArrayList();
            nameValuePairs.add(new BasicNameValuePair("boardid", "freeboard"));
            nameValuePairs.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));

            try {
                HttpClient myClient = new DefaultHttpClient();
                HttpPost myConnection
                        = new HttpPost(postReceiverUrl);
                myConnection.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
                response = myClient.execute(myConnection);

                content = EntityUtils.toString(response.getEntity());

            } catch (Exception e) {
                // Failures are logged and yield "", which makes the parse below throw into the
                // catch, so no alert is shown.
                Log.e("Fail 1", e.toString());
            }
            return content;
        }

        @Override
        protected void onPostExecute(String result) {

            try{
                JSONObject json = new JSONObject(result);
                JSONArray posts = json.getJSONArray("results");

                String str = "0";

                if (posts.length() > 0) {
                    for (int i = 0; i < posts.length(); i++) {

                        JSONObject post_row = posts.getJSONObject(i);
                        // Each row overwrites str, so only the last row decides; with no rows it
                        // stays "0" and nothing is shown.
                        str = post_row.getString("new_memo");

                    }
                }

                // trim allows whitespace around the flag, so a value like "1\n" still triggers the
                // alert.
                if((str.trim()).equals("1")) {
                    Toast toast = Toast.makeText(mContext, "쪽지가 도착 했습니다.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // A sound already playing is stopped, prepared again (a stopped MediaPlayer
                    // has to be prepared before it can seek or play) and rewound, but not
                    // restarted; otherwise it starts.
                    if(music.isPlaying()) {
                        music.stop();
                        try {
                            music.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e){
                            e.printStackTrace();
                        }
                        music.seekTo(0);
                    }
                    else
                        music.start();

                }
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Fetches the nickname and admin value stored for this device under the freeboard board ID.
     * When the server has no row, a random nickname is made and registered through phpInsertUser;
     * on a failed request the parse throws into the catch and BoardParam keeps its current values.
     */
    private class phpGetIdFromDB extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... unused) {
            String content="";
            HttpResponse response = null;
            String postReceiverUrl = "http://board-server.example/freeboard/get_userinfo_new.php";
            List nameValuePairs = new ArrayList();
            nameValuePairs.add(new BasicNameValuePair("boardid", "freeboard"));
            nameValuePairs.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));
            try {
                //URL을 이용해서 전송
                HttpClient myClient = new DefaultHttpClient();
                HttpPost myConnection
                        = new HttpPost(postReceiverUrl);
                myConnection.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
                response = myClient.execute(myConnection);

                // The raw body is returned as is; any failure leaves content empty.
                content =  EntityUtils.toString(response.getEntity());

            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }
            return content;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject json = new JSONObject(result);
                JSONArray posts = json.getJSONArray("results");
                String admin = "";
                String nickname = "";
                if (posts.length() > 0) {
                    for (int i = 0; i < posts.length(); i++) {
                        JSONObject post_row = posts.getJSONObject(i);
                        nickname = post_row.getString("nickname");
                        admin = post_row.getString("admin");
                    }

                    // Only the last row's values are kept when the server sends more than one.
                    BoardParam.BOARD_ADMIN_VALUE = admin;
                    BoardParam.BOARD_NICKNAME = nickname;
                }
                else {
                    // Same pattern as in checkID: the fixed prefix plus six random lowercase
                    // letters or digits.
                    String temp = "";
                    Random random = new Random();
                    StringBuffer buf = new StringBuffer();

                    for (int i = 0; i < 6; i++) {
                        if (random.nextBoolean()) {
                            buf.append((char) ((int) (random.nextInt(26)) + 97));
                        } else {
                            buf.append((random.nextInt(10)));
                        }
                    }

                    temp = buf.toString();

                    String str_nickname = "";
                    str_nickname += "유동";
                    str_nickname += temp;

                    // Set before the insert task starts, since phpInsertUser reads BOARD_NICKNAME
                    // in its background step.
                    BoardParam.BOARD_NICKNAME = str_nickname;

                    // Registers the new nickname so that the next phpGetIdFromDB finds a row for
                    // this device.
                    new phpInsertUser().execute();
                }
            } catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Registers this device's ID and current nickname with the server; the reply is not read and
     * the result is always null.
     */
    private class phpInsertUser extends AsyncTask<Void, Integer, String> {
        String postReceiverUrl = "";
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so the address is set
            // before the request uses it.
            postReceiverUrl = "http://board-server.example/freeboard/insert_userinfo_new.php";
        }
        @Override
        protected String doInBackground(Void... unused) {

            List nameValuePairs = new ArrayList();
            nameValuePairs.add(new BasicNameValuePair("boardid", "freeboard"));
            nameValuePairs.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));
            // The nickname goes through Encodings.getURLEncode before the form entity below
            // encodes the fields as UTF-8.
            nameValuePairs.add(new BasicNameValuePair("nickname", Encodings.getURLEncode(BoardParam.BOARD_NICKNAME)));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(postReceiverUrl);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
                HttpResponse response = httpClient.execute(httpPost);
                // Only fetches the entity, so a failed insert is noticed only through the logged
                // exception.
                response.getEntity();
            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }

            return null;
        }

        protected void onPostExecute(String result) {

        }
    }
}
