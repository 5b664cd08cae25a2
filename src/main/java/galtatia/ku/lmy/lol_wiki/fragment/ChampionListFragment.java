/*
 * Shows champions from the CHAMP_INFO table of a local SQLite database in a ListView, with lane
 * filter toggles, a favorites filter read from shared preferences, a live search box, and two sort
 * buttons that flip between descending and ascending order. sqliteChampList is the main loading
 * path: it runs one query, refills champDatas and the main adapter, and points nowChamps at the
 * result. The sort buttons and the favorites toggle work on in-memory lists and push them to the
 * adapter through setChampListFromList. Tapping a row opens Champ_talk_renewal with that
 * champion's fields as intent extras. On each view creation a background task clears cached images
 * once per value of patchVer, and a banner ad view follows the fragment's pause, resume and
 * destroy callbacks.
 */
package galtatia.ku.lmy.lol_wiki.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prilatec.sdk.adview.BaseAdView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.firebase.analytics.FirebaseAnalytics;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.champion.Champ_illust_page;
import galtatia.ku.lmy.lol_wiki.activity.champion.Champ_talk_renewal;
import galtatia.ku.lmy.lol_wiki.activity.champion.const_DB;
import galtatia.ku.lmy.lol_wiki.activity.champion.const_New_champ_DB;
import galtatia.ku.lmy.lol_wiki.models.ChampData;
import galtatia.ku.lmy.lol_wiki.util.ChoSearchQuery;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ChampionListFragment extends Fragment {
    View v;
    Context mContext;
    BaseAdView baseAdView;
    RelativeLayout layoutSearch, layoutIngame, layoutFavorite, layoutChampList, layoutNewChamp;
    /**
     * Price sort direction for the next tap: 0 sorts descending and then stores 1, 1 sorts
     * ascending and stores 0.
     */
    private int sortOption = 0;
    /**
     * Name sort direction for the next tap: 0 gives descending, 1 ascending; since every load is
     * already ascending by name, the first tap reverses it.
     */
    private int sortNameOption = 0;
    private EditText search_bar;
    private ListView mListView = null;
    private ListView newChampListView = null;
    /**
     * Static, so one adapter reference is shared by every instance of this fragment and replaced
     * on each onCreateView; ListViewAdapter.dataChange notifies whatever instance is stored here.
     */
    private static ListViewAdapter mAdapter = null;
    private static ListViewAdapter newChampAdapter = null;
    private Button btnDownloadMeta;
    SQLiteDatabase db_sq;
    public static final String CONTACTS_TABLE_NAME = "CHAMP_INFO";
    private ProgressDialog pDialog;
    SwipeRefreshLayout mSwipeRefreshLayout;
    public static final int progress_bar_type = 0;
    /**
     * Key in the ChampionList preferences that records whether cacheClearer has already cleared
     * caches; a new value makes the next view creation clear once more.
     */
    private String patchVer = "patch1118";
    /**
     * Compared, ignoring case, with each loaded row's Korean name in sqliteChampList to fill the
     * separate new-champion list.
     */
    private String newChampName = "";
    private Button btnSortByName, btnSortByPrice;
    /**
     * Rows of the most recent query, in query order; the favorites toggle filters this list, so it
     * only sees champions the last query returned.
     */
    ArrayList<ChampData> champDatas;
    ArrayList<ChampData> newChampData;
    ArrayList<ChampData> topChamps, midChamps, jungleChamps, adChamps, supportChamps, favoriteChamps;
    private ToggleButton toggleALL, toggleTop, toggleJungle, toggleMid, toggleBot, toggleSupport, toggleFavorite;
    /**
     * List the sort buttons reorder and redisplay; after sqliteChampList it is the same object as
     * champDatas, after setChampListFromList a separate copy.
     */
    ArrayList<ChampData> nowChamps = new ArrayList<>();
    ////// FLAG ///////
    private final int ChampSearchAll = 101;
    private final int ChampTextSearchMode_cho = 1022;
    private final int ChampTextSearchMode = 102;
    private final int ChampOrderByNameASC = 103;
    private final int ChampOrderByNameDESC = 104;
    private final int ChampOrderByPriceASC = 105;
    private final int ChampOrderByPriceDESC = 106;
    private final int ChampSearchTopLine = 201;
    private final int ChampSearchJungleLine = 202;
    private final int ChampSearchMidLine = 203;
    private final int ChampSearchAdLine = 204;
    private final int ChampSearchSupportLine = 205;
    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_champ_list,container,false);
        // Context taken from the inflated view; used below for preferences, the database, the
        // adapters and the ad view.
        mContext = v.getContext();
        //Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        // Asks the JDK to use the legacy merge sort for object sorts, which covers the
        // Collections.sort calls behind the sort buttons.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        ConstraintLayout bannerContainer = (ConstraintLayout) v.findViewById(R.id.bannerLayout);

        // The returned ad view is kept so onPause, onResume and onDestroy can forward to it.
        baseAdView = Utils.callAdView(mContext,bannerContainer);

        // Runs on a background thread and only clears caches while the patchVer flag is not yet
        // set; see cacheClearer.
        new cacheClearer().execute();
        // Logs a SELECT_CONTENT event each time onCreateView runs, so returning to this fragment
        // logs again.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Champ List");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "챔피언 리스트");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "fragment");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        champDatas = new ArrayList<>();
        newChampData = new ArrayList<>();
        topChamps = new ArrayList<ChampData>();
        midChamps = new ArrayList<ChampData>();
        jungleChamps = new ArrayList<ChampData>();
        adChamps = new ArrayList<ChampData>();
        supportChamps = new ArrayList<ChampData>();;
        favoriteChamps = new ArrayList<ChampData>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);



        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        /// for old champ list ///
        mListView = v.findViewById(R.id.champ_listview);
        // A cache color hint of 0 is transparent, so the list background stays visible while
        // scrolling.
        mListView.setCacheColorHint(0);
        // 리스트뷰에 어댑터 세팅
        mAdapter = new ListViewAdapter(mContext);
        mListView.setAdapter( mAdapter );
        mAdapter.clear();
        /// for new champ list ///
        layoutNewChamp = v.findViewById(R.id.new_champ_list_layout);
        // Stays hidden until sqliteChampList finds a row whose name equals newChampName.
        layoutNewChamp.setVisibility(View.GONE);
        newChampListView = v.findViewById(R.id.new_champ_list);
        newChampListView.setCacheColorHint(0);
        newChampAdapter = new ListViewAdapter(mContext);
        newChampListView.setAdapter(newChampAdapter);
        newChampAdapter.clear();

        search_bar = v.findViewById(R.id.champ_talk_search_);

        layoutSearch = new RelativeLayout(mContext);
        layoutIngame = new RelativeLayout(mContext);
        layoutFavorite = new RelativeLayout(mContext);
        layoutChampList = new RelativeLayout(mContext);

        btnSortByName = (Button)v.findViewById(R.id.btn_align_name);
        btnSortByPrice = (Button) v.findViewById(R.id.btn_align_price);
        // Name sort is shown as active because the initial query already orders by c_name_kor
        // ascending.
        btnSortByName.setBackgroundResource(R.drawable.btn_sort_name_on);

        // Registered before the first load; from here on every edit of the search box reloads the
        // list from the database.
        setKeyChanger();
        // Without storage permission nothing is loaded here and the list stays empty; the toggles
        // and the search box still call sqliteChampList, which opens the database itself.
        if(Utils.checkStoragePermission(mContext)){
            db_sq = Utils.initLOLDB(mContext);
            sqliteChampList("SELECT * FROM CHAMP_INFO ORDER BY c_name_kor ASC");
        }else{
            Utils.requestStoragePermission(mContext);
        }
        btnDownloadMeta = v.findViewById(R.id.btn_refresh_metadb);
        btnSortByPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buttons are made unclickable during the sort and made clickable again on success
                // or in the catch, so a failed sort does not leave them disabled.
                try {
                    if (sortOption == 0) {
                        setAllButtonsStatus(false);
                        Collections.sort(nowChamps, new Comparator<ChampData>() {
                            public int compare(ChampData v1, ChampData v2) {
                                if (v1.rp_point == v2.rp_point) {
                                    return 1;
                                } else if (v1.rp_point > v2.rp_point) {
                                    return 1;
                                } else if (v1.rp_point < v2.rp_point) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                        // Reversing the ascending result gives descending order, e.g. prices 450,
                        // 6300, 4800 sort to 450, 4800, 6300 and reverse to 6300, 4800, 450.
                        Collections.reverse(nowChamps);
                        // Copies the sorted list into the adapter and replaces nowChamps with that
                        // copy, so the next tap sorts the order now on screen.
                        setChampListFromList(nowChamps);
                        btnSortByPrice.setBackgroundResource(R.drawable.btn_sort_price_on);
                        btnSortByName.setBackgroundResource(R.drawable.btn_sort_name_off);
                        sortOption = 1;
                        setAllButtonsStatus(true);
                    } else {
                        setAllButtonsStatus(false);
                        Collections.sort(nowChamps, new Comparator<ChampData>() {
                            public int compare(ChampData v1, ChampData v2) {
                                if (v1.rp_point == v2.rp_point) {
                                    return 1;
                                } else if (v1.rp_point > v2.rp_point) {
                                    return 1;
                                } else if (v1.rp_point < v2.rp_point) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                        setChampListFromList(nowChamps);
                        btnSortByPrice.setBackgroundResource(R.drawable.btn_sort_price_on);
                        btnSortByName.setBackgroundResource(R.drawable.btn_sort_name_off);
                        sortOption = 0;
                        setAllButtonsStatus(true);
                    }
                }catch (Exception e ){
                    setAllButtonsStatus(true);
                    e.printStackTrace();
                }
            }
        });
        btnSortByName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Names compare with String.compareTo, by UTF-16 code units; sorting ascending
                    // and reversing gives descending on the first tap.
                    if (sortNameOption == 0) {
                        Collections.sort(nowChamps, new Comparator<ChampData>() {
                            public int compare(ChampData v1, ChampData v2) {
                                return v1.c_name_kor.compareTo(v2.c_name_kor);
                            }
                        });
                        Collections.reverse(nowChamps);
                        setChampListFromList(nowChamps);
                        btnSortByName.setBackgroundResource(R.drawable.btn_sort_name_on);
                        btnSortByPrice.setBackgroundResource(R.drawable.btn_sort_price_off);
                        sortNameOption = 1;
                        setAllButtonsStatus(true);
                    } else {
                        // Ascending by c_name_kor, the same order the database queries produce.
                        Collections.sort(nowChamps, new Comparator<ChampData>() {
                            public int compare(ChampData v1, ChampData v2) {
                                return v1.c_name_kor.compareTo(v2.c_name_kor);
                            }
                        });
                        setChampListFromList(nowChamps);
                        btnSortByName.setBackgroundResource(R.drawable.btn_sort_name_on);
                        btnSortByPrice.setBackgroundResource(R.drawable.btn_sort_price_off);
                        sortNameOption = 0;
                        setAllButtonsStatus(true);
                    }
                }catch (Exception e){
                    setAllButtonsStatus(true);
                    e.printStackTrace();
                }
            }
        });
        // Cycles the refresh indicator through four holo colors.
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        toggleALL = (ToggleButton) v.findViewById(R.id.toggle_all);
        toggleTop = (ToggleButton) v.findViewById(R.id.toggle_top);
        toggleJungle = (ToggleButton) v.findViewById(R.id.toggle_jungle);
        toggleMid = (ToggleButton) v.findViewById(R.id.toggle_mid);
        toggleBot = (ToggleButton) v.findViewById(R.id.toggle_bot);
        toggleSupport = (ToggleButton) v.findViewById(R.id.toggle_support);
        toggleFavorite = (ToggleButton) v.findViewById(R.id.toggle_favorite);



        // Each lane toggle reloads from the database with its filter and then checks only itself,
        // so the seven toggles act as one single-choice group; the reload also resets the display
        // to ascending name order while sortOption and sortNameOption keep their values.
        toggleALL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ChampListposition = "SELECT * FROM CHAMP_INFO ORDER BY c_name_kor ASC";
                sqliteChampList(ChampListposition);
                setAllButtonsStatus(false);
                toggleALL.setChecked(true);
                toggleTop.setChecked(false);
                toggleJungle.setChecked(false);
                toggleMid.setChecked(false);
                toggleFavorite.setChecked(false);
                toggleBot.setChecked(false);
                toggleSupport.setChecked(false);
                setAllButtonsStatus(true);
            }
        });

        toggleTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lane columns are matched against the text "1", the same value getView tests as
                // the integer 1 after sqliteChampList parses it.
                String ChampListposition = "SELECT * FROM CHAMP_INFO WHERE top=\"1\" ORDER BY c_name_kor ASC";
                sqliteChampList(ChampListposition);
                setAllButtonsStatus(false);
                toggleALL.setChecked(false);
                toggleTop.setChecked(true);
                toggleJungle.setChecked(false);
                toggleMid.setChecked(false);
                toggleFavorite.setChecked(false);
                toggleBot.setChecked(false);
                toggleSupport.setChecked(false);
                setAllButtonsStatus(true);
            }
        });

        toggleJungle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ChampListposition = "SELECT * FROM CHAMP_INFO WHERE jungle=\"1\" ORDER BY c_name_kor ASC";
                sqliteChampList(ChampListposition);
                setAllButtonsStatus(false);
                toggleALL.setChecked(false);
                toggleTop.setChecked(false);
                toggleJungle.setChecked(true);
                toggleMid.setChecked(false);
                toggleBot.setChecked(false);
                toggleFavorite.setChecked(false);
                toggleSupport.setChecked(false);
                setAllButtonsStatus(true);
            }
        });

        toggleMid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ChampListposition = "SELECT * FROM CHAMP_INFO WHERE middle=\"1\" ORDER BY c_name_kor ASC";
                sqliteChampList(ChampListposition);
                setAllButtonsStatus(false);
                toggleALL.setChecked(false);
                toggleTop.setChecked(false);
                toggleJungle.setChecked(false);
                toggleMid.setChecked(true);
                toggleFavorite.setChecked(false);
                toggleBot.setChecked(false);
                toggleSupport.setChecked(false);
                setAllButtonsStatus(true);
            }
        });

        toggleBot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ChampListposition = "SELECT * FROM CHAMP_INFO WHERE bottom=\"1\" ORDER BY c_name_kor ASC";
                sqliteChampList(ChampListposition);
                setAllButtonsStatus(false);
                toggleALL.setChecked(false);
                toggleTop.setChecked(false);
                toggleJungle.setChecked(false);
                toggleMid.setChecked(false);
                toggleBot.setChecked(true);
                toggleSupport.setChecked(false);
                toggleFavorite.setChecked(false);
                setAllButtonsStatus(true);
            }
        });

        toggleSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ChampListposition = "SELECT * FROM CHAMP_INFO WHERE support=\"1\" ORDER BY c_name_kor ASC";
                sqliteChampList(ChampListposition);
                setAllButtonsStatus(false);
                toggleALL.setChecked(false);
                toggleTop.setChecked(false);
                toggleJungle.setChecked(false);
                toggleMid.setChecked(false);
                toggleBot.setChecked(false);
                toggleSupport.setChecked(true);
                toggleFavorite.setChecked(false);
                setAllButtonsStatus(true);
            }
        });

        toggleFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt on each tap from champDatas, so after a lane filter only favorites of
                // that lane appear.
                favoriteChamps = new ArrayList<>();
                favoriteChamps.clear();
                ArrayList<String> favo_name = favoChampReader();
                // The nested loops keep champDatas order and compare names ignoring case; a name
                // stored twice in preferences adds that champion twice.
                for (int i = 0; i<champDatas.size(); i++){
                    for (int k = 0; k<favo_name.size(); k++){
                        if (champDatas.get(i).c_name_kor.equalsIgnoreCase(favo_name.get(k))){
                            favoriteChamps.add(champDatas.get(i));
                        }
                    }
                }
                setAllButtonsStatus(false);
                // Only the display and nowChamps change; champDatas still holds the last query, so
                // tapping favorites again gives the same result.
                setChampListFromList(favoriteChamps);
                toggleALL.setChecked(false);
                toggleTop.setChecked(false);
                toggleJungle.setChecked(false);
                toggleMid.setChecked(false);
                toggleBot.setChecked(false);
                toggleSupport.setChecked(false);
                toggleFavorite.setChecked(true);
                setAllButtonsStatus(true);
            }
        });

        return v;
    }

    /**
     * Switches clickability, not the enabled state, of the seven filter toggles and the two sort
     * buttons; each is null-checked so the call cannot fail before the views are bound.
     */
    private void setAllButtonsStatus(boolean isActived){
        if (toggleALL != null) toggleALL.setClickable(isActived);
        if (toggleTop != null) toggleTop.setClickable(isActived);
        if (toggleJungle != null) toggleJungle.setClickable(isActived);
        if (toggleMid != null) toggleMid.setClickable(isActived);
        if (toggleBot != null) toggleBot.setClickable(isActived);
        if (toggleSupport != null) toggleSupport.setClickable(isActived);
        if (toggleFavorite != null) toggleFavorite.setClickable(isActived);
        if (btnSortByName != null) btnSortByName.setClickable(isActived);
        if (btnSortByPrice != null) btnSortByPrice.setClickable(isActived);
    }

    /**
     * Files inside cache/illust are deleted first so the now-empty illust directory can be removed
     * by the second loop, since File.delete fails on a non-empty directory. The second loop only
     * deletes top-level entries of the internal cache, so other subdirectories that still hold
     * files remain. Last, the skins folder in the external cache goes through
     * Champ_illust_page.deleteDirectory.
     */
    private void clearCache() {
        File cache = new File(mContext.getCacheDir().getAbsolutePath() + "/illust/");
        if (cache.exists()) {
            for (File f : cache.listFiles()) {
                f.delete();
            }
        }
        File cache_new = new File(mContext.getCacheDir().getAbsolutePath());
        if (cache_new.exists()) {
            for (File f : cache_new.listFiles()) {
                f.delete();
            }
        }

        // Exceptions from here, for example when no external cache directory is available, reach
        // cacheClearer, which catches them and reports fail.
        String cacheDir = mContext.getExternalCacheDir().getAbsolutePath();
        Champ_illust_page.deleteDirectory(new File(cacheDir + "/lolwiki/skins/"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the ad's child views and drops the reference, so later onResume and onPause
        // calls skip it.
        if (baseAdView != null) {
            baseAdView.removeAllViews();
            baseAdView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (baseAdView != null)
            baseAdView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (baseAdView != null)
            baseAdView.onPause();
    }

    /**
     * Runs clearCache off the main thread once per patchVer. doInBackground returns done_clear
     * after clearing, done when the flag was already set, and fail when clearCache threw;
     * onPostExecute turns that string into a toast and a new flag value.
     */
    private class cacheClearer extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected String doInBackground(String... strings) {
            SharedPreferences installChecker = mContext.getSharedPreferences("ChampionList", Context.MODE_PRIVATE);
            // A missing key reads as false, so a fresh install or a new patchVer takes the
            // clearing branch.
            boolean isChecked = installChecker.getBoolean(patchVer, false);
            if (!isChecked) {
                Log.d("exception_champ", "no version info -> clear cache");
                try {
                    clearCache();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("exception_champ", "fail clear");
                    return "fail";
                }
                return "done_clear";
            } else {
                Log.d("exception_champ", "do nothing");
                return "done";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // contains rather than equals: done_clear matches both checks, so a successful clear
            // shows the toast and also sets the flag.
            if (result.contains("clear")) Toast.makeText(mContext, "캐시 비우기 완료!", Toast.LENGTH_SHORT).show();
            if (result.contains("done")){
                SharedPreferences installChecker = mContext.getSharedPreferences("ChampionList", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = installChecker.edit();
                editor.putBoolean(patchVer, true);
                editor.commit();
            }else{
                // Only fail reaches here; writing false makes the next onCreateView try the clear
                // again.
                SharedPreferences installChecker = mContext.getSharedPreferences("ChampionList", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = installChecker.edit();
                editor.putBoolean(patchVer, false);
                editor.commit();
            }
        }
    }


    /**
     * Builds and immediately shows a horizontal progress dialog with a 0 to 100 range for
     * progress_bar_type, keeping it in pDialog; any other id returns null.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(mContext);
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    /**
     * Copies one byte per read call until read returns -1, then flushes; neither stream is closed,
     * so the caller owns both, and any IOException propagates.
     */
    public void writeFile(InputStream in, OutputStream out) throws IOException
    {
        int c;

        while((c = in.read()) != -1)
            out.write(c);

        out.flush();
    }

    ////// for Champion list object //////
    /**
     * 리스트뷰 어댑터
     */
    private class ListViewAdapter extends BaseAdapter {
        /**
         * The adapter's own context for inflating rows and building intents; it shadows the
         * fragment's mContext field.
         */
        private Context mContext = null;
        /**
         * Rows shown by this adapter; addItem(ChampData) stores the caller's objects, so they are
         * shared with champDatas.
         */
        private ArrayList<ChampData> mListData = new ArrayList<ChampData>();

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
            // The row id is the position, so ids change whenever the list is reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ChampData mData = mListData.get(position);
            final int v_champ_lol100 = mData.lol100_id;
            int point_rp = mData.rp_point;
            int point_ip = mData.ip_point;
            ViewHolder holder;
            String str_position = "";
            // A row is inflated and its child views cached in a ViewHolder tag only when no
            // recycled view is given; recycled rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();

                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.listview_champ_, null);

                holder.champImg = view.findViewById(R.id.img_champ);

                holder.tv_c_name_eng = (TextView) view.findViewById(R.id.tv_c_name_eng);
                holder.tv_c_name_kor = (TextView) view.findViewById(R.id.tv_c_name_kor);
                holder.tv_c_position = (TextView) view.findViewById(R.id.tv_position);
                holder.tv_ip_point = (TextView) view.findViewById(R.id.tv_ip_point);
                holder.tv_rp_point = (TextView) view.findViewById(R.id.tv_rp_point);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            // Builds a space-separated lane label from the parsed flags; e.g. p_top = 1 and p_mid
            // = 1 give "탑 미드 " with a trailing space, and no flags give an empty label.
            if (mData.p_top == 1) {
                str_position += "탑 ";
            }
            if (mData.p_jungle == 1) {
                str_position += "정글 ";
            }
            if (mData.p_mid == 1) {
                str_position += "미드 ";
            }
            if (mData.p_ad == 1) {
                str_position += "원딜 ";
            }
            if (mData.p_support == 1) {
                str_position += "서폿 ";
            }
            final String c_name_kor = mData.c_name_kor;
            final String c_name_eng = mData.c_name_eng;

            // First sets an image through const_DB's name index into const_New_champ_DB.imageIDs;
            // the lookup below then replaces it.
            int imgIndex = const_DB.return_name_to_index(c_name_kor);
            Drawable img = getResources().getDrawable(const_New_champ_DB.imageIDs[imgIndex]);

            holder.champImg.setImageDrawable(img);

            // Looks up drawable champ_<lol100_id> by name, e.g. lol100_id 12 gives champ_12; when
            // Utils.getResId returns items_0 the row shows champ_blank instead.
            String ImgName = "champ_" + v_champ_lol100;
            int resId = Utils.getResId(ImgName, R.drawable.class);
            if (resId == R.drawable.items_0){
                holder.champImg.setImageResource(R.drawable.champ_blank);
            } else {
                holder.champImg.setImageResource(Utils.getResId(ImgName, R.drawable.class));
            }

            holder.tv_c_name_kor.setText(c_name_kor);
            holder.tv_c_name_eng.setText(c_name_eng);
            holder.tv_c_position.setText(str_position);
            // Concatenating with an empty string turns the ints into text; setText with a bare int
            // would be read as a string resource id.
            holder.tv_rp_point.setText(point_rp + "");
            holder.tv_ip_point.setText(point_ip + "");
            // Read from the hosting activity's intent on each getView call; both branches below
            // start Champ_talk_renewal with the same extras.
            boolean isFromQNA = getActivity().getIntent().getBooleanExtra("isFromQNA", false);
            if (isFromQNA) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // champ_ID travels as an int while lolwiki_ID, rp_points and ip_points
                        // travel as strings, so the receiver must read each with the matching
                        // getter.
                        Intent intent = new Intent(mContext, Champ_talk_renewal.class);
                        intent.putExtra("champ_ID", mData.riot_id);
                        intent.putExtra("lolwiki_ID", mData.lol100_id + "");
                        intent.putExtra("name_kor", mData.c_name_kor);
                        intent.putExtra("name_eng", mData.c_name_eng);
                        intent.putExtra("nick_name_kor", mData.c_nickname);
                        intent.putExtra("rp_points", mData.rp_point + "");
                        intent.putExtra("ip_points", mData.ip_point + "");
                        startActivity(intent);
                    }
                });
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(mContext, Champ_talk_renewal.class);
                        intent.putExtra("champ_ID", mData.riot_id);
                        intent.putExtra("lolwiki_ID", mData.lol100_id + "");
                        intent.putExtra("name_kor", mData.c_name_kor);
                        intent.putExtra("name_eng", mData.c_name_eng);
                        intent.putExtra("nick_name_kor", mData.c_nickname);
                        intent.putExtra("rp_points", mData.rp_point + "");
                        intent.putExtra("ip_points", mData.ip_point + "");
                        startActivity(intent);
                    }
                });
            }
            return view;
        }

        /**
         * Stores the given object itself, not a copy, and does not notify; sqliteChampList calls
         * dataChange after adding.
         */
        public void addItem(ChampData champData) {
            ChampData addInfo = new ChampData();
            mListData.add(champData);
        }

        /**
         * Builds a new ChampData from the given values only; its ids and lane flags are not set
         * here.
         */
        public void addItem(int imgChamp, String c_name_kor, String c_name_eng, String c_position, int rp_points, int ip_points) {
            ChampData addInfo = new ChampData();
            addInfo.c_name_eng = c_name_eng;
            addInfo.img_champ = imgChamp;
            addInfo.c_name_kor = c_name_kor;
            addInfo.c_position = c_position;
            addInfo.ip_point = ip_points;
            addInfo.rp_point = rp_points;

            mListData.add(addInfo);
        }

        /**
         * Removes by index, so an out-of-range position throws IndexOutOfBoundsException.
         */
        public void remove(int position) {
            mListData.remove(position);
            dataChange();
        }

        public void clear() { // 어댑터 내 아이템 리스트 클리어
            mListData.clear();
            dataChange();
        }

        /**
         * Orders by ChampData.ALPHA_COMPARATOR, then refreshes.
         */
        public void sort() { // 자동 정렬
            Collections.sort(mListData, ChampData.ALPHA_COMPARATOR);
            dataChange();
        }

        /**
         * Always notifies mAdapter, the static main-list adapter, whichever adapter instance it is
         * called on.
         */
        public void dataChange() { //  아이템 리스트 교체시 변경
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts from a copy of champDatas, which ChampSearchAll and every other mode return
     * unchanged. ChampTextSearchMode instead keeps rows whose c_name_kor or cho_string contains
     * searchStr, each row at most once because of the else-if, and also stores that result in
     * nowChamps so the sort buttons work on it.
     */
    private ArrayList<ChampData> getQueryStr(final int TextMode, String searchStr) {
        ArrayList<ChampData> champts = new ArrayList<>();
        champts.clear();
        champts.addAll(champDatas);

        switch (TextMode) {
            case ChampSearchAll:
                champts.clear();
                champts.addAll(champDatas);
                break;
        }

        if (TextMode == ChampTextSearchMode) {
            champts.clear();
            for (int i = 0; i < champDatas.size(); i++) {
                // String.contains is case-sensitive, and an empty searchStr matches every row.
                if (champDatas.get(i).c_name_kor.contains(searchStr)) {
                    champts.add(champDatas.get(i));
                } else if (champDatas.get(i).cho_string.contains(searchStr)){
                    champts.add(champDatas.get(i));
                }
            }

            nowChamps = champts;
        }
        return champts;
    }


    /**
     * Reloads everything from one query: both data lists and both adapters are emptied, the
     * database is opened through Utils.initLOLDB on every call, and each row becomes a ChampData
     * added to champDatas and the main adapter.
     */
    private void sqliteChampList(String selectQuery) {
        champDatas.clear();
        mAdapter.clear();
        newChampData.clear();
        newChampAdapter.clear();
        db_sq = Utils.initLOLDB(mContext);
        ArrayList<ChampData> posArraylist2 = new ArrayList<>();
        // selectQuery runs exactly as passed, with no bound arguments.
        Cursor cursor = db_sq.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ChampData loopBbystop = new ChampData();
            // Numeric columns are read as strings and parsed, so a null or non-numeric value
            // throws NumberFormatException out of this method.
            loopBbystop.riot_id = Integer.parseInt(cursor.getString(cursor.getColumnIndex("c_id1")));
            loopBbystop.lol100_id = Integer.parseInt(cursor.getString(cursor.getColumnIndex("c_id2")));
            loopBbystop.c_name_kor = cursor.getString(cursor.getColumnIndex("c_name_kor"));
            loopBbystop.c_name_eng = cursor.getString(cursor.getColumnIndex("c_name_eng"));
            // The nickname combines two columns as kor(eng), e.g. values A and B give "A(B)".
            loopBbystop.c_nickname = cursor.getString(cursor.getColumnIndex("c_nick_kor")) + "(" + cursor.getString(cursor.getColumnIndex("c_nick_eng")) + ")";
            loopBbystop.c_position = cursor.getString(cursor.getColumnIndex("c_category"));
            loopBbystop.ip_point = Integer.parseInt(cursor.getString(cursor.getColumnIndex("ip_point")));
            loopBbystop.rp_point = Integer.parseInt(cursor.getString(cursor.getColumnIndex("rp_point")));
            loopBbystop.p_top = Integer.parseInt(cursor.getString(cursor.getColumnIndex("top")));
            loopBbystop.p_jungle = Integer.parseInt(cursor.getString(cursor.getColumnIndex("jungle")));
            loopBbystop.p_mid = Integer.parseInt(cursor.getString(cursor.getColumnIndex("middle")));
            loopBbystop.p_ad = Integer.parseInt(cursor.getString(cursor.getColumnIndex("bottom")));
            loopBbystop.p_support = Integer.parseInt(cursor.getString(cursor.getColumnIndex("support")));

            posArraylist2.add(loopBbystop);
            champDatas.add(loopBbystop);
            mAdapter.addItem(loopBbystop);
            // Notifies once per row read, so the list is refreshed as each row is added.
            mAdapter.dataChange();

            // A row named newChampName also goes into the new-champion list and makes its section
            // visible.
            if (loopBbystop.c_name_kor.equalsIgnoreCase(newChampName)){
                newChampData.add(loopBbystop);
                newChampAdapter.addItem(loopBbystop);
                newChampAdapter.dataChange();
                layoutNewChamp.setVisibility(View.VISIBLE);
            }
            cursor.moveToNext();
        }
        cursor.close();
        // nowChamps becomes the same list object as champDatas, so a later sort reorders
        // champDatas too.
        nowChamps = champDatas;
        // Hides the new-champion section when this query returned no matching row, e.g. after a
        // lane filter that excludes it.
        if (newChampData.size() == 0){
            layoutNewChamp.setVisibility(View.GONE);
        }
    }

    ////// 데이터홀더(아답터에쓸) ///////
    private class ViewHolder {
        /**
         * Child views of one inflated row, looked up once and reused whenever that row is
         * recycled.
         */
        public ShapeableImageView champImg;
        public TextView tv_c_name_eng;
        public TextView tv_c_name_kor;
        public TextView tv_c_position;
        public TextView tv_ip_point;
        public TextView tv_rp_point;
    }

    /**
     * Parses the favoChampList string from the favoChampion preferences into names separated by
     * //. "A//B//" splits to A and B because String.split drops trailing empty strings, and "//A"
     * gives an empty first piece that the second loop drops, leaving A. With nothing stored the
     * result is empty.
     */
    public ArrayList<String> favoChampReader(){

        ArrayList<String> favochampJoin = new ArrayList<>();

        SharedPreferences favoChampionList = mContext.getSharedPreferences("favoChampion",Context.MODE_PRIVATE);
        String favoChamp = favoChampionList.getString("favoChampList","");
        String[] splitfavoChamp = favoChamp.split("//");
        ArrayList<String> favoChampFirstmake = new ArrayList<>();

        if (splitfavoChamp.length>0){
            for (int i = 0; i<splitfavoChamp.length; i++){
                if (splitfavoChamp.equals("")) continue;
                favoChampFirstmake.add(splitfavoChamp[i]);
            }
            for (int j = 0; j< favoChampFirstmake.size(); j++){
                if (favoChampFirstmake.get(j).equals("")) continue;
                favochampJoin.add(favoChampFirstmake.get(j));
            }
        }
        return favochampJoin;
    }

    /**
     * Both onTextChanged and afterTextChanged rebuild and run the query, so each edit reloads the
     * list from the database twice; onTextChanged does so only while search_bar is focusable.
     */
    private void setKeyChanger(){
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (search_bar.isFocusable()) {
                    // Spaces are removed first, e.g. "A B" is searched as "AB"; when nothing
                    // remains, every champion is listed.
                    String search_key = search_bar.getText().toString().replaceAll(" ", "");
                    String SQLparame = "";
                    if (TextUtils.isEmpty(search_key)) {
                        SQLparame = "Select * FROM CHAMP_INFO";
                    } else {
                        // ChoSearchQuery.makeQuery supplies the whole WHERE condition, which is
                        // joined into the SQL text as is.
                        String forSQLString = ChoSearchQuery.makeQuery(search_key);
                        SQLparame = "Select * FROM CHAMP_INFO WHERE " + forSQLString;
                    }
                    // Search results always come back ascending by Korean name, whatever state the
                    // sort buttons are in.
                    SQLparame += " ORDER BY c_name_kor ASC";
                    sqliteChampList(SQLparame);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String search_key = search_bar.getText().toString().replaceAll(" ", "");
                String SQLparame = "";
                if (TextUtils.isEmpty(search_key)) {
                    SQLparame = "Select * FROM CHAMP_INFO";
                } else {
                    String forSQLString = ChoSearchQuery.makeQuery(search_key);
                    SQLparame = "Select * FROM CHAMP_INFO WHERE " + forSQLString;
                }
                SQLparame += " ORDER BY c_name_kor ASC";
                sqliteChampList(SQLparame);
            }
        };
        search_bar.addTextChangedListener(textWatcher);
    }

    /**
     * Refills the main adapter with arrayList in its current order and points nowChamps at a new
     * list with the same elements, so later sorts do not reorder the caller's list, such as
     * favoriteChamps or champDatas.
     */
    private void setChampListFromList(ArrayList<ChampData> arrayList){
        ArrayList<ChampData> putWithArrayList = new ArrayList<>();
        putWithArrayList.clear();
        // clear already notifies; dataChange below notifies once more after the refill.
        mAdapter.clear();
        for (int i = 0; i<arrayList.size(); i++){
            ChampData temp = arrayList.get(i);
            mAdapter.addItem(temp);
            putWithArrayList.add(temp);
        }
        mAdapter.dataChange();
        nowChamps = putWithArrayList;
    }
}
