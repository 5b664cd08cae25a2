/*
 * Champion build calculator screen. It takes one champion's base stats from static tables and lets
 * the user fill seven item slots, pick a level from 1 to 18, and hold rune and mastery choices.
 * From these it redraws nineteen detail stat rows, six summary labels, the total gold and a panel
 * of ability damage. Nearly all state is static, so helpers can read or replace items, runes and
 * masteries without an instance, and every recompute reads that shared state. A recompute runs
 * item_stat_calc, which copies each slot's item detail row, then update_stat_txt, which sums item,
 * base, per-level, rune and mastery values per row and renders them. update_stat_txt then calls
 * update_special_passive and update_skill_info, which parse the rendered row text back into
 * numbers, so the views must be bound and tvDeatilArray filled before any recompute.
 */
package galtatia.ku.lmy.lol_wiki.activity.champion.builder;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prilatec.sdk.adview.BaseAdView;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.WebViewActivity;
import galtatia.ku.lmy.lol_wiki.activity.WebViewActivityWithAd;
import galtatia.ku.lmy.lol_wiki.activity.champion.const_New_champ_DB;
import galtatia.ku.lmy.lol_wiki.activity.game_info.Masteries;
import galtatia.ku.lmy.lol_wiki.activity.game_info.Masteries_defence;
import galtatia.ku.lmy.lol_wiki.activity.game_info.Masteries_util;
import galtatia.ku.lmy.lol_wiki.activity.game_info.const_rune_DB;
import galtatia.ku.lmy.lol_wiki.param.BoardParam;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fields are static on purpose: they outlive the instance and are reset in onCreate, by the clear
 * button and partly in onDestroy. A second instance would share and overwrite the same slots,
 * arrays and views.
 */
public class Builder_new_builder extends Activity {
    /**
     * Assigned in onCreate to the current activity. Static methods use it for resources, dialogs,
     * view creation and database access, so it points at the last created instance.
     */
    public static Context mContext;
    private static Spinner level_Spinner;

    /**
     * Slot count; item_id_list, item_slot_array and the seven slot ImageViews are all indexed 0 to
     * 6 and must agree with it.
     */
    private static final int NUM_OF_ITEMS = 7;
    /**
     * Number of detail stat rows, matching the nineteen builder_detail views and the nineteen
     * labels written in init_BasicInfo.
     */
    private static final int NUM_OF_STAT_CATEGORY = 19;

    public static ImageView item_slot_1;
    public static ImageView item_slot_2;
    public static ImageView item_slot_3;
    public static ImageView item_slot_4;
    public static ImageView item_slot_5;
    public static ImageView item_slot_6;
    public static ImageView item_slot_7;

    /**
     * One entry per slot: a row index into const_New_builder_item_DB.newItemDB, or -1 for an empty
     * slot. Every loop that reads item tables checks for -1 first.
     */
    public static int[] item_id_list;
    /**
     * Per slot, a copy of the item's detail row as strings, or all "0" when the slot is empty.
     * update_stat_txt reads it by column: 0 is the item id, 26 a special-type flag, 27 the gold
     * cost, and the indexMatch columns hold stat values.
     */
    public static String[][] item_slot_array = new String[NUM_OF_ITEMS][];
    /**
     * Base value of each display row for the chosen champion, rebuilt from champStats on every
     * update_stat_txt call.
     */
    public static double[] statOriginArray = new double[NUM_OF_STAT_CATEGORY];
    /**
     * Per-level growth of each row; rows without a growth column hold 0.0.
     */
    public static double[] statPerLevelArray = new double[NUM_OF_STAT_CATEGORY];
    /**
     * Item, rune and mastery additions per row. The extra twentieth slot (index 19) is not shown
     * directly: at row 18 it is treated as a percentage of movement speed.
     */
    public static double[] statAdditionArray = new double[NUM_OF_STAT_CATEGORY + 1];

    private Button btnLevelPlus;
    private Button btnLevelMinus;
    private static TextView tvLevel;
    private static TextView levelSpinText;


    private static TextView btn_total_gold;

    private static TextView builder_ad_text;
    private static TextView builder_ap_text;
    private static TextView builder_attackspeed_text;
    private static TextView builder_move_text;
    private static TextView builder_ad_def_text;
    private static TextView builder_ap_def_text;

    private static TextView builder_detail_1;
    private static TextView builder_detail_2;
    private static TextView builder_detail_3;
    private static TextView builder_detail_4;
    private static TextView builder_detail_5;
    private static TextView builder_detail_6;
    private static TextView builder_detail_7;
    private static TextView builder_detail_8;
    private static TextView builder_detail_9;
    private static TextView builder_detail_10;
    private static TextView builder_detail_11;
    private static TextView builder_detail_12;
    private static TextView builder_detail_13;
    private static TextView builder_detail_14;
    private static TextView builder_detail_15;
    private static TextView builder_detail_16;
    private static TextView builder_detail_17;
    private static TextView builder_detail_18;
    private static TextView builder_detail_19;

    private TextView builder_detail_re_1;
    private TextView builder_detail_re_2;
    private TextView builder_detail_re_3;
    private TextView builder_detail_re_4;
    private TextView builder_detail_re_5;
    private static TextView builder_detail_re_6;
    private TextView builder_detail_re_7;
    private static TextView builder_detail_re_8;
    private TextView builder_detail_re_9;
    private TextView builder_detail_re_10;
    private TextView builder_detail_re_11;
    private TextView builder_detail_re_12;
    private TextView builder_detail_re_13;
    private TextView builder_detail_re_14;
    private TextView builder_detail_re_15;
    private TextView builder_detail_re_16;
    private TextView builder_detail_re_17;
    private TextView builder_detail_re_18;
    private TextView builder_detail_re_19;


    /**
     * Detail value views in display order, so index i is builder_detail_(i+1). update_stat_txt
     * loops over its size, so it must hold exactly nineteen entries; every add must follow a
     * clear.
     */
    private static ArrayList<TextView> tvDeatilArray = new ArrayList<TextView>();

    /**
     * Item detail column for each display row. For example, row 0 sums column 10 of every slot.
     * Row 17 maps to column 0, the item id column, which is why update_stat_txt skips it. Index 19
     * reads column 16 into the extra movement-percent slot.
     */
    public static int[] indexMatch = {10, 13, 15, 18, 3, 21, 4, 7, 9, 24, 1, 19, 6, 22, 8, 20, 23, 0, 14, 16};
    /**
     * champStats column for each row's base value. For example, row 4 reads column 3, the same
     * column init_BasicInfo shows first on the attack label.
     */
    public static int[] indexMatchChamp = {10, 12, 15, 17, 3, 23, 21, 25, 27, 28, 1, 19, 6, 31, 8, 29, 30, 5, 14};
    /**
     * champStats column for each row's per-level growth; -1 marks rows with no growth, which get
     * 0.0.
     */
    public static int[] indexMatchPerLevel = {11, 13, 16, 18, 4, -1, 22, -1, -1, -1, 2, 20, 7, -1, 9, -1, -1, -1,
            -1};

    /**
     * Row of the champion in const_New_champ_DB and const_New_builder_skill_DB, taken from the
     * intent extra champ_ID (0 when absent). Column 2 of champBasicInfo is the name that every
     * champion-specific branch compares against.
     */
    public static int position_id;
    /**
     * String key used to fetch skill info and to build drawable names such as "champ_" + id and
     * "skill_" + id + "_" + k.
     */
    private static String lolwiki_ID;

    /**
     * These flags and constants are reset at the top of each update_stat_txt pass, then set again
     * from the item ids currently in the slots. They are read later in the same pass, so none of
     * them keeps a value from an earlier build.
     */
    static int lastWhisper = 0;		//후려치기
    static int voidStaff = 0;
    static boolean isDeathCap = false;
    static boolean isWooglet = false;
    static double runeHpRegen = 0.0;
    static double masteryHpRegen = 0.0;
    static double runeManaRegen = 0.0;
    static double runeKiRegen = 0.0;
    static boolean isManaToAP = false;
    static boolean isManaToAD = false;
    static boolean isHpPercent = false;

    /**
     * A per-level AP bonus (viktorItem) and a per-level mana bonus (viktorItemMana) set by four
     * item ids. At level 10 with viktorItem 3.0, row 6 gains 30.
     */
    static boolean isSterakChallenge = false;
    static double viktorItem = 0.0;
    static double viktorItemMana = 0.0;

    /**
     * Flat amounts added to AD and AP, recomputed inside the row loop as 2% or 3% of total mana
     * when the matching flag is set.
     */
    static double manaToAP = 0.0;
    static double manaToAD = 0.0;

    /**
     * Mastery-derived values written by update_mastery_info. Skill damage is a percent multiplier
     * for ability numbers, cool time raises the cooldown cap, and the two penetration values are
     * percentages shown on an extra line.
     */
    private static double additionalSkillDamage = 0.0;
    private static double additionalSkillCoolTime = 0.0;
    private static double additionalBangGwan = 0.0;
    private static double additionalMaGwan = 0.0;

    /**
     * runeArrayList holds the rune ids that are summed, as numeric strings. The four colour lists
     * keep the same ids grouped by colour, as set through setRuneSettings.
     */
    public static ArrayList<String> runeArrayList = new ArrayList<String>();
    public static ArrayList<String> red_arList = new ArrayList<String>();
    public static ArrayList<String> yellow_arList = new ArrayList<String>();
    public static ArrayList<String> blue_arList = new ArrayList<String>();
    public static ArrayList<String> purple_arList = new ArrayList<String>();

    public static int level;
    /**
     * Points per mastery node, fifteen per tree. update_mastery_info reads fixed indices, so the
     * order of nodes in these arrays must stay stable.
     */
    public static int[] offence_lv = new int[15];
    public static int[] util_lv = new int[15];
    public static int[] defence_lv = new int[15];

    /**
     * The three trees flattened into strings in the order offence, defence, util; rebuilt only by
     * setMasterySettings with arguments.
     */
    public static ArrayList<String> masteryArrayList = new ArrayList<String>();

    private Button btnRune;
    private Button btnMastery;

    private ImageView champ_img;
    private TextView tvChampName;
    private static TextView tvIpPoint;
    private static TextView tvRpPoint;
    private Button btnSingo;

    private Button btnClear;
    private Button btnSave;
    private Button btnLoad;

    /**
     * Request code passed with the storage permission request from both the save and load buttons.
     */
    final int PERMISSION_REQUEST_CODE = 9974;

    private static LinearLayout skillLayout;

    /**
     * Skill names and descriptions keyed p_name, q_name … r_name and p_desc … r_desc;
     * update_skill_info reads them for the panel titles.
     */
    private static HashMap<String, String> champSkillMap;

    /**
     * The asset file copied by initialize into the app's databases folder as COPY2DATABASE_NAME.
     */
    public static final String DATABASE_NAME = "builder_skills_db.sqlite";
    public static final String COPY2DATABASE_NAME = "skills.db";
    public static final String PACKAGE_DIR = "/data/data/galtatia.ku.lmy.lol_wiki/";
    /**
     * Database handle queried for builder_skills_db rows in update_skill_info. It is opened in
     * onCreate after initialize has copied the asset.
     */
    static SQLiteDatabase db;

    BaseAdView baseAdView;

    @Override
    protected void onResume() {
        // Runs after onCreate and on every return to this screen. Recomputing here picks up any
        // change to item_id_list, runes or masteries made while another activity was in front.
        super.onResume();
        if (baseAdView != null) {
            baseAdView.onResume();
        }

        // item_stat_calc must run first because update_stat_txt reads the item_slot_array rows it
        // fills.
        item_stat_calc();
        update_stat_txt();


    }

    @Override
    public void onPause() {
        super.onPause();
        if (baseAdView != null) {
            baseAdView.onPause();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_builder);
        ConstraintLayout banner_view = (ConstraintLayout) findViewById(R.id.bannerLayout);
        // Set before the ad view and everything below, since the static helpers called later in
        // this method use mContext.
        mContext = this;

        // 배너 삽입
        baseAdView = Utils.callAdView(mContext,banner_view);

        LinearLayout bannerView = new LinearLayout(this);

        int width = getResources().getDisplayMetrics().widthPixels;


        // All slots start empty. The same literal is used by the clear button so that both paths
        // share one notion of "empty".
        item_id_list = new int[]{-1, -1, -1, -1, -1, -1, -1};
        item_slot_1 = (ImageView) findViewById(R.id.builder_item_1_btn);
        item_slot_2 = (ImageView) findViewById(R.id.builder_item_2_btn);
        item_slot_3 = (ImageView) findViewById(R.id.builder_item_3_btn);
        item_slot_4 = (ImageView) findViewById(R.id.builder_item_4_btn);
        item_slot_5 = (ImageView) findViewById(R.id.builder_item_5_btn);
        item_slot_6 = (ImageView) findViewById(R.id.builder_item_6_btn);
        item_slot_7 = (ImageView) findViewById(R.id.builder_item_7_btn);


        item_slot_1.setOnClickListener(mItem_select_Listener);
        item_slot_2.setOnClickListener(mItem_select_Listener);
        item_slot_3.setOnClickListener(mItem_select_Listener);
        item_slot_4.setOnClickListener(mItem_select_Listener);
        item_slot_5.setOnClickListener(mItem_select_Listener);
        item_slot_6.setOnClickListener(mItem_select_Listener);
        item_slot_7.setOnClickListener(mItem_select_Listener);

        // Static arrays and lists survive from an earlier instance, so fresh ones are created to
        // start each opened screen with no masteries or runes.
        offence_lv = new int[15];
        util_lv = new int[15];
        defence_lv = new int[15];

        runeArrayList = new ArrayList<String>();
        red_arList = new ArrayList<String>();
        yellow_arList = new ArrayList<String>();
        blue_arList = new ArrayList<String>();
        purple_arList = new ArrayList<String>();

        btn_total_gold = (TextView) findViewById(R.id.btn_total_gold);

        // Each slot's string array is sized from row i of newItemDetailDB and filled with "0".
        // item_stat_calc later copies a whole detail row into it, so the detail rows are expected
        // to be the same length.
        statOriginArray = new double[NUM_OF_STAT_CATEGORY];
        tvDeatilArray.clear();
        for (int i = 0; i < NUM_OF_ITEMS; i++) {

            int arrayLength = const_New_builder_item_DB.newItemDetailDB[i].length;
            String[] new_array = new String[arrayLength];
            for (int j = 0; j < new_array.length; j++) {
                new_array[j] = "0";
            }
            item_slot_array[i] = new_array;
        }


        level_Spinner = (Spinner) findViewById(R.id.level_spinner);
        // Fills the level spinner from the level_array resource. The level itself is driven by the
        // plus and minus buttons below.
        ArrayAdapter ad = ArrayAdapter.createFromResource(this, R.array.level_array, R.layout.spinner_text);
        level_Spinner.setAdapter(ad);

        btnLevelMinus = (Button) findViewById(R.id.btn_level_minus);
        btnLevelPlus = (Button) findViewById(R.id.btn_level_plus);

        tvLevel = (TextView) findViewById(R.id.tv_level);
        level = 1;
        tvLevel.setText(level + " 레벨");
        levelSpinText = (TextView) findViewById(R.id.level_spin_text);
        levelSpinText.setText(level + "");

        btnLevelMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level wraps around: minus at 1 gives 18, and plus at 18 gives 1. The text and
                // the stats are refreshed after each change.
                level--;
                if(level < 1) {
                    level = 18;
                }
                tvLevel.setText(level + " 레벨");
                levelSpinText.setText(level + "");
                update_stat_txt();
            }
        });

        btnLevelPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                level++;
                if(level > 18) {
                    level = 1;
                }
                tvLevel.setText(level + " 레벨");
                levelSpinText.setText(level + "");
                update_stat_txt();
            }
        });


        // PUT INTENT
        Intent intent = getIntent();

        // The champion row and key come from the launching intent. Everything that indexes
        // champStats or champBasicInfo depends on position_id being a valid row.
        position_id = intent.getIntExtra("champ_ID", 0);
        lolwiki_ID = intent.getStringExtra("lolwiki_ID");
        // Loaded once per screen. update_skill_info reads names and descriptions from this map on
        // each recompute.
        champSkillMap = Utils.getChampSkillInfo(mContext,lolwiki_ID);


        tvIpPoint = (TextView) findViewById(R.id.champ_profile_ip);
        tvRpPoint = (TextView) findViewById(R.id.champ_profile_rp);

        String ipPoint = intent.getStringExtra("ip_points");
        String rpPoint = intent.getStringExtra("rp_points");
        tvIpPoint.setText(ipPoint);
        tvRpPoint.setText(rpPoint);

        champ_img = (ImageView) findViewById(R.id.builder_champ_img);
        // The drawable is found by name from lolwiki_ID through Utils.getResId.
        champ_img.setImageResource(Utils.getResId("champ_" + lolwiki_ID, R.drawable.class));

        btnRune = (Button) findViewById(R.id.btn_rune);
        // The rune button only shows a notice dialog; its positive button opens a web page in
        // WebViewActivityWithAd, and the cancel button does nothing.
        btnRune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 확인 눌렀을때 작업할 부분
                        // 업데이트 안내 페이지를 웹뷰로 띄우기
                        Intent intent = new Intent(mContext, WebViewActivityWithAd.class);
                        intent.putExtra("webViewURL", "http://event.leagueoflegends.co.kr/preseason-update/#builder");
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.setMessage("룬/특성이 업데이트 되어 준비중입니다. 공식 홈페이지 업데이트 내용을 확인하시겠습니까?");
                builder.show();
            }
        });

        btnMastery = (Button) findViewById(R.id.btn_mastery);
        btnMastery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                // The three mastery trees edit this build's own mastery arrays.
                builder.setNeutralButton("특성 트리", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sharing is done before the tree picker appears, so whichever tree
                        // activity opens finds the builder's arrays and the isFromBuilder flags
                        // already set.
                        setMasterySettings();
                        new AlertDialog.Builder(mContext).setItems(new String[]{"휭포", "책략", "결의"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int tree) {
                                // The option index picks the activity: 0 opens Masteries, 1 opens
                                // Masteries_defence, and any other index opens Masteries_util.
                                startActivity(new Intent(mContext, tree == 0 ? Masteries.class : tree == 1 ? Masteries_defence.class : Masteries_util.class));
                            }
                        }).show();
                    }
                });
                // The positive button opens the same notice page as the rune button; the tree
                // picker is reached only through the neutral button above.
                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 확인 눌렀을때 작업할 부분
                        // 업데이트 안내 페이지를 웹뷰로 띄우기
                        Intent intent = new Intent(mContext, WebViewActivityWithAd.class);
                        intent.putExtra("webViewURL", "http://event.leagueoflegends.co.kr/preseason-update/#builder");
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.setMessage("룬/특성이 업데이트 되어 준비중입니다. 공식 홈페이지 업데이트 내용을 확인하시겠습니까?");
                builder.show();
            }
        });

        btnClear = (Button) findViewById(R.id.btn_clear);
        btnSave = (Button) findViewById(R.id.btn_save);
        btnLoad = (Button) findViewById(R.id.btn_load);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API level 30 and above no runtime check is made. Below that, both read and
                // write storage must already be granted.
                boolean hasPermission = false;
                if (Build.VERSION.SDK_INT >= 30) {
                    hasPermission = true;
                }else{
                    int readResult = ContextCompat.checkSelfPermission(Builder_new_builder.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    int writeResult = ContextCompat.checkSelfPermission(Builder_new_builder.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (readResult == PackageManager.PERMISSION_GRANTED  && writeResult == PackageManager.PERMISSION_GRANTED) {
                        hasPermission = true;
                    }
                }

                if (hasPermission) {
                    // Only the champion row is passed; what gets saved is left to
                    // FileSaveActivity.
                    Intent intent = new Intent(Builder_new_builder.this, FileSaveActivity.class);
                    intent.putExtra("champ_ID", position_id);
                    startActivity(intent);
                } else {
                    // If either permission is missing, a request for write access is made under
                    // PERMISSION_REQUEST_CODE and the save screen is not opened on this tap.
                    ActivityCompat.requestPermissions(Builder_new_builder.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                }
            }
        });
        btnLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean hasPermission = false;
                if (Build.VERSION.SDK_INT >= 30) {
                    hasPermission = true;
                }else{
                    int readResult = ContextCompat.checkSelfPermission(Builder_new_builder.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    int writeResult = ContextCompat.checkSelfPermission(Builder_new_builder.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (readResult == PackageManager.PERMISSION_GRANTED  && writeResult == PackageManager.PERMISSION_GRANTED) {
                        hasPermission = true;
                    }
                }

                if (hasPermission) {
                    // Mirrors the save button, but opens FileLoadActivity with the same champion
                    // row.
                    Intent intent = new Intent(Builder_new_builder.this, FileLoadActivity.class);
                    intent.putExtra("champ_ID", position_id);
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(Builder_new_builder.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                }
            }
        });
        // Resets the whole build to a fresh level-1 state, then redraws from base stats through
        // init_BasicInfo.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 초기화
                level = 1;
                // New mastery arrays replace the old references. An array handed to the Masteries
                // activities earlier through setMasterySettings() keeps pointing at the old
                // arrays.
                offence_lv = null;
                util_lv = null;
                defence_lv = null;
                offence_lv = new int[15];
                util_lv = new int[15];
                defence_lv = new int[15];
                runeArrayList = new ArrayList<String>();
                runeArrayList.clear();
                red_arList = new ArrayList<String>();
                yellow_arList = new ArrayList<String>();
                blue_arList = new ArrayList<String>();
                purple_arList = new ArrayList<String>();

                red_arList.clear();
                yellow_arList.clear();
                blue_arList.clear();
                purple_arList.clear();

                // Emptying every slot here makes the next item_stat_calc zero the detail rows. The
                // zeroing loop below already rebuilds them at "0" as well.
                item_id_list = new int[]{-1, -1, -1, -1, -1, -1, -1};

                lastWhisper = 0;
                voidStaff = 0;
                isDeathCap = false;
                isWooglet = false;
                additionalSkillDamage = 0.0;
                additionalSkillCoolTime = 0.0;
                additionalBangGwan = 0.0;
                additionalMaGwan = 0.0;
                runeHpRegen = 0.0;
                masteryHpRegen = 0.0;
                runeManaRegen = 0.0;
                runeKiRegen = 0.0;
                isSterakChallenge = false;

                viktorItem = 0.0;
                viktorItemMana = 0.0;

                masteryArrayList = new ArrayList<String>();

                masteryArrayList.clear();
                statOriginArray = new double[NUM_OF_STAT_CATEGORY];
                // init_BasicInfo appends the nineteen views again, so the list must be emptied
                // first or its size would double.
                tvDeatilArray.clear();
                for (int i = 0; i < NUM_OF_ITEMS; i++) {

                    int arrayLength = const_New_builder_item_DB.newItemDetailDB[i].length;
                    String[] new_array = new String[arrayLength];
                    for (int j = 0; j < new_array.length; j++) {
                        new_array[j] = "0";
                    }
                    item_slot_array[i] = new_array;
                }

                levelSpinText.setText(level + "");
                tvLevel.setText(level + " 레벨");

                // Slot images are cleared before the recompute in init_BasicInfo redraws the
                // values.
                clearSlotImageSetter();
                init_BasicInfo();
            }
        });
        // Opens WebViewActivity with the board's write page and fixed identifiers passed as
        // extras.
        btnSingo = (Button) findViewById(R.id.btn_singo);
        btnSingo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Builder_new_builder.this, WebViewActivity.class);
                intent.putExtra("webViewURL","http://board.example/freeboard/memo_write_2020.php");
                intent.putExtra("android_id",BoardParam.BOARD_ANDROID_ID);
                intent.putExtra("app_id","YOUR_APP_ID");
                intent.putExtra("memo_to","YOUR_MEMO_TO_ID");
                startActivity(intent);
            }
        });
        tvChampName = (TextView) findViewById(R.id.textView2);
        // Column 2 is the champion name shown here, and it is the same string that selects every
        // champion-specific formula further down.
        tvChampName.setText(const_New_champ_DB.champBasicInfo[position_id][2]);

        builder_ad_text = (TextView) findViewById(R.id.builder_ad_text);
        builder_ap_text = (TextView) findViewById(R.id.builder_ap_text);
        builder_attackspeed_text = (TextView) findViewById(R.id.builder_attackspeed_text);
        builder_move_text = (TextView) findViewById(R.id.builder_move_text);
        builder_ad_def_text = (TextView) findViewById(R.id.builder_ad_def_text);
        builder_ap_def_text = (TextView) findViewById(R.id.builder_ap_def_text);

        builder_detail_re_1 = (TextView) findViewById(R.id.builder_detail_re_1);
        builder_detail_re_2 = (TextView) findViewById(R.id.builder_detail_re_2);
        builder_detail_re_3 = (TextView) findViewById(R.id.builder_detail_re_3);
        builder_detail_re_4 = (TextView) findViewById(R.id.builder_detail_re_4);
        builder_detail_re_5 = (TextView) findViewById(R.id.builder_detail_re_5);
        builder_detail_re_6 = (TextView) findViewById(R.id.builder_detail_re_6);
        builder_detail_re_7 = (TextView) findViewById(R.id.builder_detail_re_7);
        builder_detail_re_8 = (TextView) findViewById(R.id.builder_detail_re_8);
        builder_detail_re_9 = (TextView) findViewById(R.id.builder_detail_re_9);
        builder_detail_re_10 = (TextView) findViewById(R.id.builder_detail_re_10);
        builder_detail_re_11 = (TextView) findViewById(R.id.builder_detail_re_11);
        builder_detail_re_12 = (TextView) findViewById(R.id.builder_detail_re_12);
        builder_detail_re_13 = (TextView) findViewById(R.id.builder_detail_re_13);
        builder_detail_re_14 = (TextView) findViewById(R.id.builder_detail_re_14);
        builder_detail_re_15 = (TextView) findViewById(R.id.builder_detail_re_15);
        builder_detail_re_16 = (TextView) findViewById(R.id.builder_detail_re_16);
        builder_detail_re_17 = (TextView) findViewById(R.id.builder_detail_re_17);
        builder_detail_re_18 = (TextView) findViewById(R.id.builder_detail_re_18);
        builder_detail_re_19 = (TextView) findViewById(R.id.builder_detail_re_19);

        builder_detail_1 = (TextView) findViewById(R.id.builder_detail_1);
        builder_detail_2 = (TextView) findViewById(R.id.builder_detail_2);
        builder_detail_3 = (TextView) findViewById(R.id.builder_detail_3);
        builder_detail_4 = (TextView) findViewById(R.id.builder_detail_4);
        builder_detail_5 = (TextView) findViewById(R.id.builder_detail_5);
        builder_detail_6 = (TextView) findViewById(R.id.builder_detail_6);
        builder_detail_7 = (TextView) findViewById(R.id.builder_detail_7);
        builder_detail_8 = (TextView) findViewById(R.id.builder_detail_8);
        builder_detail_9 = (TextView) findViewById(R.id.builder_detail_9);
        builder_detail_10 = (TextView) findViewById(R.id.builder_detail_10);
        builder_detail_11 = (TextView) findViewById(R.id.builder_detail_11);
        builder_detail_12 = (TextView) findViewById(R.id.builder_detail_12);
        builder_detail_13 = (TextView) findViewById(R.id.builder_detail_13);
        builder_detail_14 = (TextView) findViewById(R.id.builder_detail_14);
        builder_detail_15 = (TextView) findViewById(R.id.builder_detail_15);
        builder_detail_16 = (TextView) findViewById(R.id.builder_detail_16);
        builder_detail_17 = (TextView) findViewById(R.id.builder_detail_17);
        builder_detail_18 = (TextView) findViewById(R.id.builder_detail_18);
        builder_detail_19 = (TextView) findViewById(R.id.builder_detail_19);


        // Clears item-effect state left over from an earlier instance before the first recompute.
        lastWhisper = 0;    //후려치기
        voidStaff = 0;
        isDeathCap = false;
        isWooglet = false;
        runeHpRegen = 0.0;
        masteryHpRegen = 0.0;
        runeManaRegen = 0.0;
        runeKiRegen = 0.0;

        manaToAP = 0.0;
        manaToAD = 0.0;
        isManaToAP = false;
        isManaToAD = false;
        isSterakChallenge = false;

        viktorItem = 0.0;
        viktorItemMana = 0.0;
        skillLayout = (LinearLayout) findViewById(R.id.skill_layout);
        // The skills database asset is copied before Utils.initLOLDB opens the database.
        // init_BasicInfo then runs update_skill_info, which queries db, so these three steps must
        // stay in this order.
        initialize(mContext);
        // An exception while opening is swallowed and db keeps its previous value, which may be
        // null.
        try {
            db = Utils.initLOLDB(mContext);
        } catch (Exception e) {

        }
        init_BasicInfo();

    }

    /**
     * Writes the base summary labels, registers the nineteen detail views in row order, renders
     * every row through update_stat_txt, and sets the row labels. It is called from onCreate and
     * from the clear button, both after tvDeatilArray was cleared.
     */
    public void init_BasicInfo() {
        // Summary labels are first set from raw champStats columns, with attack speed shown to
        // three decimals. update_stat_txt, called below, overwrites them with computed values.
        builder_ad_text.setText(String.format("%.0f", Double.valueOf(const_New_champ_DB.champStats[position_id][3])));
        builder_ap_text.setText(String.format("%.0f", Double.valueOf(const_New_champ_DB.champStats[position_id][21])));
        builder_attackspeed_text.setText(String.format("%.3f", Double.valueOf(const_New_champ_DB.champStats[position_id][6])));
        builder_move_text.setText(String.format("%.0f", Double.valueOf(const_New_champ_DB.champStats[position_id][14])));
        builder_ad_def_text.setText(String.format("%.0f", Double.valueOf(const_New_champ_DB.champStats[position_id][1])));
        builder_ap_def_text.setText(String.format("%.0f", Double.valueOf(const_New_champ_DB.champStats[position_id][19])));

        // Order matters: index i of this list is display row i in every array and in indexMatch.
        tvDeatilArray.add(builder_detail_1);
        tvDeatilArray.add(builder_detail_2);
        tvDeatilArray.add(builder_detail_3);
        tvDeatilArray.add(builder_detail_4);
        tvDeatilArray.add(builder_detail_5);
        tvDeatilArray.add(builder_detail_6);
        tvDeatilArray.add(builder_detail_7);
        tvDeatilArray.add(builder_detail_8);
        tvDeatilArray.add(builder_detail_9);
        tvDeatilArray.add(builder_detail_10);
        tvDeatilArray.add(builder_detail_11);
        tvDeatilArray.add(builder_detail_12);
        tvDeatilArray.add(builder_detail_13);
        tvDeatilArray.add(builder_detail_14);
        tvDeatilArray.add(builder_detail_15);
        tvDeatilArray.add(builder_detail_16);
        tvDeatilArray.add(builder_detail_17);
        tvDeatilArray.add(builder_detail_18);
        tvDeatilArray.add(builder_detail_19);


        // Must come after the list is filled, because it loops over the list's size and writes
        // into each view.
        update_stat_txt();


        // Row labels in display order. They are written after update_stat_txt, so on this call
        // they replace the two-line penetration labels that update_stat_txt may have just set.
        builder_detail_re_1.setText(Html.fromHtml("체력"));
        builder_detail_re_2.setText(Html.fromHtml("5초당 체력 재생"));
        builder_detail_re_3.setText(Html.fromHtml("마나"));
        builder_detail_re_4.setText(Html.fromHtml("5초당 마나 재생"));
        builder_detail_re_5.setText(Html.fromHtml("공격력"));
        builder_detail_re_6.setText(Html.fromHtml("물리 관통력"));
        builder_detail_re_7.setText(Html.fromHtml("주문력"));
        builder_detail_re_8.setText(Html.fromHtml("마법 관통력"));
        builder_detail_re_9.setText(Html.fromHtml("생명력 흡수"));
        builder_detail_re_10.setText(Html.fromHtml("주문 흡혈"));
        builder_detail_re_11.setText(Html.fromHtml("방어력"));
        builder_detail_re_12.setText(Html.fromHtml("마법 저항력"));
        builder_detail_re_13.setText(Html.fromHtml("공격 속도"));
        builder_detail_re_14.setText(Html.fromHtml("재사용 대기 시간 감소"));
        builder_detail_re_15.setText(Html.fromHtml("치명타 확률"));
        builder_detail_re_16.setText(Html.fromHtml("치명타 피해"));
        builder_detail_re_17.setText(Html.fromHtml("강인함"));
        builder_detail_re_18.setText(Html.fromHtml("사거리"));
        builder_detail_re_19.setText(Html.fromHtml("이동 속도"));
    }


    /**
     * slot_ID is zero-based here, from 0 to 6; any other value leaves tempImage null and nothing
     * is drawn.
     */
    public static void slotImageSetter(int drawable_ID, int slot_ID) {

        ImageView tempImage = null;

        switch (slot_ID) {
            case 0:
                tempImage = item_slot_1;

                break;
            case 1:
                tempImage = item_slot_2;

                break;
            case 2:
                tempImage = item_slot_3;

                break;
            case 3:
                tempImage = item_slot_4;

                break;
            case 4:
                tempImage = item_slot_5;

                break;
            case 5:
                tempImage = item_slot_6;

                break;
            case 6:
                tempImage = item_slot_7;

                break;
        }
        if (tempImage != null) {
            // Looks the drawable up through the static mContext, so this must not be called before
            // onCreate has assigned it.
            tempImage.setImageDrawable(mContext.getResources().getDrawable(drawable_ID));
        }
    }

    /**
     * Clears only the images; item_id_list and the stat arrays are reset by the caller.
     */
    public static void clearSlotImageSetter() {
        item_slot_1.setImageBitmap(null);

        item_slot_2.setImageBitmap(null);

        item_slot_3.setImageBitmap(null);

        item_slot_4.setImageBitmap(null);

        item_slot_5.setImageBitmap(null);

        item_slot_6.setImageBitmap(null);

        item_slot_7.setImageBitmap(null);
    }

    // 아이템 스탯 연산
    public static void item_stat_calc() {
        // The level texts are refreshed first, so a level changed elsewhere shows up even though
        // this method only deals with items.
        levelSpinText.setText(level + "");
        tvLevel.setText(level + " 레벨");

        for (int i = 0; i < item_id_list.length; i++) {
            if (item_id_list[i] == -1) {

            }
        }

        // 찾지 못한 경우 이전 슬롯에서 찾은 인덱스를 그대로 사용
        int index = 0;

        // Each slot follows the same pattern. An empty slot (-1) overwrites its detail array with
        // "0" so it adds nothing. A filled slot searches newItemDetailDB for the row whose column
        // 0 equals the item's id in newItemDB column 0, and copies that row into the slot.
        if (item_id_list[0] == -1) {

            for (int i = 0; i < item_slot_array[0].length; i++) {
                item_slot_array[0][i] = "0";
            }
        } else {

            //아이템 디테일을 뽑아 온다.
            for (int i = 0; i < const_New_builder_item_DB.newItemDetailDB.length; i++) {
                if (const_New_builder_item_DB.newItemDB[item_id_list[0]][0].equals(const_New_builder_item_DB.newItemDetailDB[i][0])) {
                    index = i;
                    break;
                }
            }
            // The copy length comes from the detail row, so item_slot_array[0] must be at least
            // that long, which onCreate arranges by sizing from the detail table.
            for (int j = 0; j < const_New_builder_item_DB.newItemDetailDB[index].length; j++) {
                item_slot_array[0][j] = const_New_builder_item_DB.newItemDetailDB[index][j];
            }
        }
        // Slot 1 uses the same lookup; index still holds slot 0's match when no row matches here.
        if (item_id_list[1] == -1) {
            for (int i = 0; i < item_slot_array[1].length; i++) {
                item_slot_array[1][i] = "0";
            }
        } else {
            for (int i = 0; i < const_New_builder_item_DB.newItemDetailDB.length; i++) {
                if (const_New_builder_item_DB.newItemDB[item_id_list[1]][0].equals(const_New_builder_item_DB.newItemDetailDB[i][0])) {
                    index = i;
                    break;
                }
            }

            for (int j = 0; j < const_New_builder_item_DB.newItemDetailDB[index].length; j++) {
                item_slot_array[1][j] = const_New_builder_item_DB.newItemDetailDB[index][j];
            }
        }

        // Slot 2, same zero-or-copy step.
        if (item_id_list[2] == -1) {
            for (int i = 0; i < item_slot_array[2].length; i++) {
                item_slot_array[2][i] = "0";
            }
        } else {
            for (int i = 0; i < const_New_builder_item_DB.newItemDetailDB.length; i++) {
                if (const_New_builder_item_DB.newItemDB[item_id_list[2]][0].equals(const_New_builder_item_DB.newItemDetailDB[i][0])) {
                    index = i;
                    break;
                }
            }
            for (int j = 0; j < const_New_builder_item_DB.newItemDetailDB[index].length; j++) {
                item_slot_array[2][j] = const_New_builder_item_DB.newItemDetailDB[index][j];
            }
        }
        // Slot 3, same zero-or-copy step.
        if (item_id_list[3] == -1) {
            for (int i = 0; i < item_slot_array[3].length; i++) {
                item_slot_array[3][i] = "0";
            }
        } else {
            for (int i = 0; i < const_New_builder_item_DB.newItemDetailDB.length; i++) {
                if (const_New_builder_item_DB.newItemDB[item_id_list[3]][0].equals(const_New_builder_item_DB.newItemDetailDB[i][0])) {
                    index = i;
                    break;
                }
            }
            for (int j = 0; j < const_New_builder_item_DB.newItemDetailDB[index].length; j++) {
                item_slot_array[3][j] = const_New_builder_item_DB.newItemDetailDB[index][j];
            }
        }
        // Slot 4, same zero-or-copy step.
        if (item_id_list[4] == -1) {
            for (int i = 0; i < item_slot_array[4].length; i++) {
                item_slot_array[4][i] = "0";
            }
        } else {
            for (int i = 0; i < const_New_builder_item_DB.newItemDetailDB.length; i++) {
                if (const_New_builder_item_DB.newItemDB[item_id_list[4]][0].equals(const_New_builder_item_DB.newItemDetailDB[i][0])) {
                    index = i;
                    break;
                }
            }
            for (int j = 0; j < const_New_builder_item_DB.newItemDetailDB[index].length; j++) {
                item_slot_array[4][j] = const_New_builder_item_DB.newItemDetailDB[index][j];
            }
        }
        // Slot 5, same zero-or-copy step.
        if (item_id_list[5] == -1) {
            for (int i = 0; i < item_slot_array[5].length; i++) {
                item_slot_array[5][i] = "0";
            }
        } else {
            for (int i = 0; i < const_New_builder_item_DB.newItemDetailDB.length; i++) {
                if (const_New_builder_item_DB.newItemDB[item_id_list[5]][0].equals(const_New_builder_item_DB.newItemDetailDB[i][0])) {
                    index = i;
                    break;
                }
            }
            for (int j = 0; j < const_New_builder_item_DB.newItemDetailDB[index].length; j++) {
                item_slot_array[5][j] = const_New_builder_item_DB.newItemDetailDB[index][j];
            }
        }
        // Slot 6, the last slot, same zero-or-copy step.
        if (item_id_list[6] == -1) {

            for (int i = 0; i < item_slot_array[6].length; i++) {
                item_slot_array[6][i] = "0";
            }
        } else {
            for (int i = 0; i < const_New_builder_item_DB.newItemDetailDB.length; i++) {
                if (const_New_builder_item_DB.newItemDB[item_id_list[6]][0].equals(const_New_builder_item_DB.newItemDetailDB[i][0])) {
                    index = i;
                    break;
                }
            }
            for (int j = 0; j < const_New_builder_item_DB.newItemDetailDB[index].length; j++) {
                item_slot_array[6][j] = const_New_builder_item_DB.newItemDetailDB[index][j];
            }
        }
    }

    /**
     * Full recompute and render. It sums gold and special-type flags over filled slots, resets the
     * item-effect flags, sums item stats per row, reloads base and growth values, and adds runes
     * and then masteries. It then builds each row's total (tempStat) and bonus (additionStat) and
     * writes the HTML texts, before the passive and skill steps read those texts back.
     */
    public static void update_stat_txt() {

        double typeOneAdditionStat = 0.0;
        double typeTwoAdditionStat = 0.0;
        double typeTwoPercent = 0.0;

        int totalGold = 0;

        // Loops over item_slot_array but tests item_id_list, so both must have seven entries. Gold
        // column 27 must parse as an integer for every filled slot.
        for (int i = 0; i < item_slot_array.length; i++) {
            if (item_id_list[i] != -1) {
                totalGold += Integer.parseInt(item_slot_array[i][27]);
                // Special type "1" sets a 75% bonus to health regen and a flat 20 magic resist;
                // type "2" sets a flat 15 magic penetration. Several such items do not stack,
                // because the values are assigned rather than added.
                if (item_slot_array[i][26].equals("1")) { //특수아이템 있으면
                    typeTwoPercent = 75.0;
                    typeOneAdditionStat = 20.0;
                }
                if (item_slot_array[i][26].equals("2")) { //특수아이템 있으면
                    typeTwoAdditionStat = 15.0;
                }
            }
        }

        // The gold total counts only filled slots. For example, slots costing 3400 and 1100 show
        // 4500.
        btn_total_gold.setText("" + totalGold);


        // The flags are cleared here so the item checks below rebuild them from the current slots
        // alone.
        lastWhisper = 0;
        voidStaff = 0;
        isDeathCap = false;
        isWooglet = false;
        runeHpRegen = 0.0;
        masteryHpRegen = 0.0;
        runeManaRegen = 0.0;
        runeKiRegen = 0.0;

        manaToAP = 0.0;
        manaToAD = 0.0;
        isManaToAP = false;
        isManaToAD = false;
        isHpPercent = false;

        isSterakChallenge = false;

        viktorItem = 0.0;
        viktorItemMana = 0.0;

        // Runs over all twenty addition slots. Each one is zeroed and then receives the sum of its
        // mapped item column across all seven slots. Empty slots hold "0", so they add nothing.
        for (int j = 0; j < statAdditionArray.length; j++) {

            int mappingID = indexMatch[j];
            statAdditionArray[j] = 0;
            // 이 항목은 아이템 스탯을 더하지 않음
            if (j == (NUM_OF_STAT_CATEGORY - 2)) {
                // Row 17 maps to column 0, the item id column. Skipping it keeps item ids from
                // being summed into that row, so only runes and masteries can add to it.
                continue;
            }
            for (int k = 0; k < item_slot_array.length; k++) {
                // Example: row 0 with two slots holding "400" and "0" in column 10 gives 400.0. A
                // non-numeric value in a mapped column throws NumberFormatException.
                statAdditionArray[j] += Double.parseDouble(item_slot_array[k][mappingID]);

                // The id checks below run inside the per-row loop, once per row and slot. They
                // only set flags or constants, so repeating them gives the same result.
                if (item_slot_array[k][0] == "3053") {
                    isSterakChallenge = true;
                }

                if (item_slot_array[k][0] == "3035") {
                    lastWhisper = 0;
                }

                if (item_slot_array[k][0] == "3135") {
                    voidStaff = 35;
                }

                if (item_slot_array[k][0] == "3089") {
                    isDeathCap = true;
                }

                if (item_slot_array[k][0] == "3090") {
                    isWooglet = true;
                }

                // The mana conversion flags are read later, inside the row loop, which recomputes
                // manaToAP and manaToAD from total mana.
                if (item_slot_array[k][0] == "3003" || item_slot_array[k][0] == "3040") {
                    manaToAP = 0.03;
                    isManaToAP = true;
                }

                if (item_slot_array[k][0] == "3004" || item_slot_array[k][0] == "3042") {
                    manaToAD = 0.02;
                    isManaToAD = true;
                }

                // The four ids give rising AP-per-level and mana-per-level values. If several are
                // present, the slot scanned last decides.
                if (item_slot_array[k][0] == "3200") { //anomally
                    viktorItem = 1.0;
                    viktorItemMana = 10.0;
                }

                if (item_slot_array[k][0] == "3196") { //1st
                    viktorItem = 3.0;
                    viktorItemMana = 15.0;
                }

                if (item_slot_array[k][0] == "3197") { //2nd
                    viktorItem = 6.0;
                    viktorItemMana = 20.0;
                }

                if (item_slot_array[k][0] == "3198") { //3rd
                    viktorItem = 10.0;
                    viktorItemMana = 25.0;
                }

                // Substring match on the id, so any id containing one of these four codes turns on
                // the +25%-of-base-health bonus for row 0.
                if (item_slot_array[k][0].contains("1413") || item_slot_array[k][0].contains("1401") || item_slot_array[k][0].contains("3721") || item_slot_array[k][0].contains("3725")) {
                    isHpPercent = true;
                }
            }
        }

        // Base values are reloaded from champStats for each call, so nothing from a previous
        // champion or level remains.
        for (int k = 0; k < statOriginArray.length; k++) {
            int mappingIDChamp = indexMatchChamp[k];    //챔프아이디 매칭
            statOriginArray[k] = 0;
            statOriginArray[k] += Double.parseDouble(const_New_champ_DB.champStats[position_id][mappingIDChamp]);
        }

        // Rows marked -1 in indexMatchPerLevel get 0 growth. For example, row 5 has no growth
        // column.
        for (int n = 0; n < statPerLevelArray.length; n++) {

            if (indexMatchPerLevel[n] == -1) {
                statPerLevelArray[n] = 0.0;
            } else {
                int mappingIDChamp = indexMatchPerLevel[n];
                statPerLevelArray[n] = 0;
                statPerLevelArray[n] += Double.parseDouble(const_New_champ_DB.champStats[position_id][mappingIDChamp]);
            }
        }

        // Runes must be added before masteries, because mastery util_lv[1] scales armor and magic
        // resist by the additions present at that point.
        update_rune_stat();

        update_mastery_info();

        // When a percentage penetration exists, the row label gains a second line so it lines up
        // with the two-line value built for rows 5 and 7.
        if (additionalBangGwan > 0) {
            builder_detail_re_6.setText(Html.fromHtml("물리 관통력<br>물리 관통력(%)"));
        }
        if (additionalMaGwan > 0) {
            builder_detail_re_8.setText(Html.fromHtml("마법 관통력<br>마법 관통력(%)"));
        }

        // One pass per display row. tempStat is the shown total and additionStat the shown bonus.
        // champStat is the percentage-based value used only for attack speed.
        for (int i = 0; i < tvDeatilArray.size(); i++) {

            double originStat = statOriginArray[i];                // statOriginArray
            double additionStat = statAdditionArray[i];            // statAdditionArray
            // Growth applies from level 2 on. Example: base 580, growth 90, items 400 at level 3
            // gives tempStat 580 + 400 + 180 = 1160.
            double extraStat = statPerLevelArray[i] * (level - 1); // 레벨당 늘어나는 능력치

            // With isSterakChallenge set, the attack row's bonus gains a quarter of base plus
            // growth. For base 60 with 20 of growth, that is +20.
            if (i == 4 && isSterakChallenge == true) {
                additionStat = additionStat + (originStat * 0.25) + (extraStat * 0.25);
            }

            double tempStat = originStat + additionStat + extraStat;    //최종적으로 챔피언의 스탯에 레벨성장률을 적용한 것(아이템, 특성, 룬, 스킬에 의한 % 증가적용전)

//			스탯세팅, 보여주기는 여기에 한다.
            double mainStat = (statPerLevelArray[i] / 100.0) * originStat;
            // Growth as a percent of base: base 0.625 with 3% growth at level 3 gives mainStat
            // 0.625 + 0.625 × 0.03 × 2 = 0.6625. Item additions of 40 are also a percent, so
            // addStat = 0.265 and champStat = 0.9275.
            mainStat *= (level - 1);
            mainStat += originStat;
            double addStat = (additionStat / 100.0) * mainStat;

            double champStat = mainStat +
                    addStat;

            // Two named champions replace champStat: one gains an extra 20 percent points, the
            // other gains 3% of mainStat per level.
            if (const_New_champ_DB.champBasicInfo[position_id][2].equals("다이애나")) {
                champStat = mainStat + ((additionStat + 20) / 100.0) * mainStat;
            } else if(const_New_champ_DB.champBasicInfo[position_id][2].equals("진")){
                champStat = mainStat + (mainStat * 0.03 * level);
            }

            // Movement speed takes the extra slot 19 as a percent of the flat total. Example:
            // total 345 with 5 in slot 19 adds 17.25 to both the total and the bonus.
            if (i == 18) {

                additionStat += (statAdditionArray[i + 1] / 100.0) * tempStat;
                tempStat += (statAdditionArray[i + 1] / 100.0) * tempStat;
            }

            // Recomputed on every row from row 2 (mana) totals, so it is up to date before rows 4
            // and 6 use it. Example: 1000 total mana gives 30 AP, or 20 AD for the other flag.
            if (isManaToAP) {
                manaToAP = (statOriginArray[2] + statAdditionArray[2]) + (statPerLevelArray[2] * (level - 1));
                manaToAP = manaToAP * 0.03;
            }

            if (isManaToAD) {
                manaToAD = (statOriginArray[2] + statAdditionArray[2]) + (statPerLevelArray[2] * (level - 1));
                manaToAD = manaToAD * 0.02;
            }

            // The percent-health bonus uses the base value only. Base health 600 adds 150.
            if (i == 0 && isHpPercent == true) {
                double tempNumber = originStat * 0.25;
                tempStat += tempNumber;
                additionStat += tempNumber;
            }

            if (i == 4) {    //AD
                tempStat += manaToAD;
                additionStat += manaToAD;
            }

            // The AP row gains the mana conversion plus viktorItem per level. With viktorItem 6.0
            // at level 5, that adds 30.
            if (i == 6) {    //AP
                tempStat = tempStat + manaToAP + (viktorItem * level);
                additionStat = additionStat + manaToAP + (viktorItem * level);
            }

            // The mana row gains viktorItemMana per level. Note that this is after manaToAP and
            // manaToAD have already read the mana total without it.
            if (i == 2) { //마나
                tempStat += viktorItemMana * level;
                additionStat += viktorItemMana * level;
            }

            // Critical damage gets a base percent added to the total only, not to the bonus: 110
            // for one named champion, 150 for another, and 200 otherwise.
            if (i == 15) {

                if (const_New_champ_DB.champBasicInfo[position_id][2].equals("애쉬")) {
                    tempStat += 110;
                } else {
                    tempStat += const_New_champ_DB.champBasicInfo[position_id][2].equals("진") ? 150 : 200;
                }

            }
            // Crit chance is doubled for one named champion before the cap, so 60% becomes 100%
            // after clamping.
            if (i == 14) {

                if (const_New_champ_DB.champBasicInfo[position_id][2].equals("야스오")) {
                    tempStat *= 2;
                }
                tempStat = (tempStat > 100.0) ? 100.0 : tempStat;
            }

            String setIntTxt = "0.0";

            // The summary labels turn green when the row has any bonus and blue-grey otherwise,
            // and show the rounded total.
            if (i == 4) { // 첫번째 텍스트인 공격력일 경우, 뒤에 추가로 글자가 붙음.

                setIntTxt = (additionStat > 0) ? "" + "<font color='#0CE414'>" : "" + "<font color='#5991A2'>";
                setIntTxt += (int) (Math.round(tempStat)) + "</font> ";

                builder_ad_text.setText(Html.fromHtml(setIntTxt));
            }
            if (i == 10) { // 첫번째 텍스트인 물리 방어력일 경우, 뒤에 추가로 글자가 붙음.

                setIntTxt = (additionStat > 0) ? "" + "<font color='#0CE414'>" : "" + "<font color='#5991A2'>";
                setIntTxt += (int) (Math.round(tempStat)) + "</font> ";

                builder_ad_def_text.setText(Html.fromHtml(setIntTxt));
            }
            if (i == 11) { // 첫번째 텍스트인 마법 방어력일 경우, 뒤에 추가로 글자가 붙음.

                setIntTxt = (additionStat > 0) ? "" + "<font color='#0CE414'>" : "" + "<font color='#5991A2'>";
                // The magic resist summary includes the flat 20 from a type "1" special item,
                // which is not part of tempStat.
                setIntTxt += (int) (Math.round(tempStat + typeOneAdditionStat)) + "</font> ";

                builder_ap_def_text.setText(Html.fromHtml(setIntTxt));
            }
            if (i == 6) { // 주문력

                setIntTxt = (additionStat > 0) ? "" + "<font color='#0CE414'>" : "" + "<font color='#5991A2'>";
//				죽음의 지팡이
                if (isDeathCap && isWooglet) {
                    // With both AP items, each percentage is taken from the pre-multiplied value
                    // and added, so 100 becomes 160 rather than 100 × 1.35 × 1.25. tempStat is
                    // changed in place, so the detail text for row 6 below also shows the
                    // multiplied value.
                    tempStat = tempStat + (tempStat * 0.35) + (tempStat * 0.25);
                } else {
                    if (isDeathCap) {
                        tempStat *= 1.35;
                    } else if (isWooglet) {
                        tempStat *= 1.25;
                    }
                }

                setIntTxt += (int) (Math.round(tempStat)) + "</font> ";

                builder_ap_text.setText(Html.fromHtml(setIntTxt));
            }
            if (i == 12) { // 공격속도

                setIntTxt = (additionStat > 0) ? "" + "<font color='#0CE414'>" : "" + "<font color='#5991A2'>";
                // Attack speed shows champStat, the percent-scaled value, rather than tempStat.
                setIntTxt += String.format("%.3f", champStat) + "</font> ";

                builder_attackspeed_text.setText(Html.fromHtml(setIntTxt));
            }

            if (i == 18) { // 이동 속도

                setIntTxt = (additionStat > 0) ? "" + "<font color='#0CE414'>" : "" + "<font color='#5991A2'>";
                setIntTxt += (int) (Math.round(tempStat)) + "</font> ";

                builder_move_text.setText(Html.fromHtml(setIntTxt));
            }

            // The detail texts start empty and each branch writes the pattern "total (+bonus)".
            // After Html.fromHtml this becomes plain text such as "1160.0  (+400.0)", which later
            // code splits on "(".
            setIntTxt = "";
            // The attack speed detail shows champStat and addStat to three decimals.
            if (i == 12) { // 공격속도

                setIntTxt += "" + "<font color='#277053'>";
                setIntTxt += String.format("%.3f", champStat);
                setIntTxt += " </font><font color='#369a72'> (+";
                setIntTxt += String.format("%.3f", addStat);
                setIntTxt += ")</font> ";

            } else if (i == 11) { //마법 저항력

                setIntTxt += "" + "<font color='#277053'>";
                // The magic resist total and bonus both include the flat special-item value.
                setIntTxt += String.format("%.1f", tempStat + typeOneAdditionStat);
                setIntTxt += " </font><font color='#369a72'> (+";
                setIntTxt += String.format("%.1f", additionStat + typeOneAdditionStat);
                setIntTxt += ")</font> ";

            } else if (i == 5) { //물리 관통력

                setIntTxt += "" + "<font color='#277053'>";
                setIntTxt += String.format("%.1f", tempStat);
                setIntTxt += "</font><font color='#369a72'> (+";
                setIntTxt += String.format("%.1f", additionStat);
                setIntTxt += ")</font> ";

                // A second line shows the percentage penetration. It is the same number on both
                // sides because all of it is bonus.
                if (additionalBangGwan > 0) {
                    setIntTxt += "<br><font color='#277053'>";

                    setIntTxt += additionalBangGwan;
                    setIntTxt += "%</font><font color='#369a72'> (+";
                    setIntTxt += additionalBangGwan;

                    setIntTxt += "%)</font> ";
                }

            } else if (i == 7) { //마법 관통력

                setIntTxt += "" + "<font color='#277053'>";
                // Magic penetration adds the flat 15 from a type "2" special item to both total
                // and bonus.
                setIntTxt += String.format("%.1f", tempStat + typeTwoAdditionStat);
                setIntTxt += "</font><font color='#369a72'> (+";
                setIntTxt += String.format("%.1f", additionStat + typeTwoAdditionStat);
                setIntTxt += ")</font> ";

                if (additionalMaGwan > 0) {
                    setIntTxt += "<br><font color='#277053'>";

                    setIntTxt += additionalMaGwan;
                    setIntTxt += "%</font><font color='#369a72'> (+";
                    setIntTxt += additionalMaGwan;

                    setIntTxt += "%)</font> ";
                }

            } else if ( i == 1) { //체력 재생

                setIntTxt += "" + "<font color='#277053'>";

                // Regen percents apply to base plus growth. Example: base 8 with 0.8 growth at
                // level 6 gives 12. An item bonus of 50 plus 75 from a special item gives 15, so
                // 27 is shown before rune and mastery regen.
                double hpNoPercent = originStat + extraStat;
                double hpBonus = ((additionStat + typeTwoPercent) / 100.0) * hpNoPercent;

                setIntTxt += String.format("%.1f", hpNoPercent + hpBonus + runeHpRegen + masteryHpRegen);
                setIntTxt += "</font><font color='#369a72'> (+";
                setIntTxt += String.format("%.1f", hpBonus + runeHpRegen + masteryHpRegen);
                setIntTxt += ")</font> ";
            } else if (i == 3) { //마나 재생

                setIntTxt += "" + "<font color='#277053'>";
                double manaNoPercent = originStat + extraStat;
                // Mana regen follows the same scheme without the special-item percent, then adds
                // rune regen.
                double manaBonus = (additionStat / 100.0) * manaNoPercent;
                setIntTxt += String.format("%.1f", manaNoPercent + manaBonus + runeManaRegen + runeKiRegen);
                setIntTxt += "</font><font color='#369a72'> (+";
                setIntTxt += String.format("%.1f", manaBonus + runeManaRegen + runeKiRegen);
                setIntTxt += ")</font> ";
            } else if (i == 14 || i == 15 || i ==8 || i == 9) {

                // Rows 8, 9, 14 and 15 are shown as percentages with the same total and bonus
                // layout.
                setIntTxt += "" + "<font color='#277053'>";
                setIntTxt += String.format("%.1f", tempStat);
                setIntTxt += "%</font><font color='#369a72'> (+";
                setIntTxt += String.format("%.1f", additionStat);
                setIntTxt += "%)</font> ";
            } else if (i == 16) {

                // Row 16 total and bonus are each capped at 35.
                if(tempStat >= 35.0) tempStat = 35.0;
                if(additionStat >= 35.0) additionStat = 35.0;
                setIntTxt += "" + "<font color='#277053'>";
                setIntTxt += String.format("%.1f", tempStat);
                setIntTxt += "%</font><font color='#369a72'> (+";
                setIntTxt += String.format("%.1f", additionStat);
                setIntTxt += "%)</font> ";
            } else if (i == 13) { // 쿨감

                // The cooldown cap is 40 plus the mastery cooldown value, and that value is also
                // added to the row. Example: 45 with 2 extra becomes 47, which is clamped to 42.
                tempStat = (tempStat + additionalSkillCoolTime) >= 40.0 +additionalSkillCoolTime? 40.0 + additionalSkillCoolTime : (tempStat + additionalSkillCoolTime);
                additionStat = (additionStat + additionalSkillCoolTime)>= 40.0 + additionalSkillCoolTime? 40.0+additionalSkillCoolTime : (additionStat + additionalSkillCoolTime);

                setIntTxt += "" + "<font color='#277053'>";
                setIntTxt += String.format("%.1f", tempStat);
                setIntTxt += "%</font><font color='#369a72'> (+";
                setIntTxt += String.format("%.1f", additionStat);
                setIntTxt += "%)</font> ";
            } else if (i == 6) {    //주문력

                setIntTxt += "" + "<font color='#277053'>";
                setIntTxt += String.format("%.1f", tempStat);
                setIntTxt += "</font><font color='#369a72'> (+";
                setIntTxt += String.format("%.1f", additionStat);
                setIntTxt += ")</font> ";
            } else {

                setIntTxt += "" + "<font color='#277053'>";
                setIntTxt += String.format("%.1f", tempStat);
                setIntTxt += " </font><font color='#369a72'> (+";
                setIntTxt += String.format("%.1f", additionStat);
                setIntTxt += ")</font> ";
            }

            // The text is written as HTML, so the font tags are dropped in the view and later
            // getText() calls see only the numbers and symbols.
            tvDeatilArray.get(i).setText(Html.fromHtml(setIntTxt));
        }

        // Both calls read the row texts just written, so they must stay after the loop.
        update_special_passive();
        update_skill_info();
    }

    /**
     * True as soon as any filled slot's item name (column 1) contains one of three name fragments.
     */
    public static boolean isSpecialItemExist() {
        // 특수 아이템 여부
        for (int i = 0; i < item_id_list.length; i++) {

            if (item_id_list[i] != -1) {
                String item_name = const_New_builder_item_DB.newItemDB[item_id_list[i]][1];
                if (item_name.contains("뿔이빨") || item_name.contains("카직스") || item_name.contains("마공학")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches the tag column 7 by substring, so any filled slot whose tag text contains "27"
     * counts.
     */
    public static boolean isJungleItemExist() {
        for (int i = 0; i < item_id_list.length; i++) {

            if (item_id_list[i] != -1) {
                if (const_New_builder_item_DB.newItemDB[item_id_list[i]][7].contains("27")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same substring test on column 7, looking for "26".
     */
    public static boolean isSupportItemExist() {
        // 서폿아이템 여부
        for (int i = 0; i < item_id_list.length; i++) {

            if (item_id_list[i] != -1) {
                if (const_New_builder_item_DB.newItemDB[item_id_list[i]][7].contains("26")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same substring test on column 7, looking for "17".
     */
    public static boolean isBootsExist() {
        // 신발 여부
        for (int i = 0; i < item_id_list.length; i++) {

            if (item_id_list[i] != -1) {
                if (const_New_builder_item_DB.newItemDB[item_id_list[i]][7].contains("17")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false in every case.
     */
    public static boolean isPrivateExist() {
        return false;
    }

    // 특성 관련 계산
    private static void update_mastery_info() {

        // Both are reset on every call and only set again when their node has points. The two
        // penetration values are not reset here.
        additionalSkillDamage = 0.0;
        additionalSkillCoolTime = 0.0;
        //offence
        if (offence_lv[0] > 0) {

            // 0.8 attack-speed percent per point, added to row 12 where additions are percents of
            // mainStat.
            statAdditionArray[12] += offence_lv[0] * 0.8;    //공속증가
        }

        // 스킬 피해 증가
        if (offence_lv[1] > 0) {
            // 0.4% skill damage per point. With 5 points, ability numbers are scaled by 1.02.
            additionalSkillDamage = 0.4 * offence_lv[1];
        }
        // 생명력 흡수, 주문 흡혈
        if (offence_lv[5] > 0) {
            // 0.4 per point to both life steal (row 8) and spell vamp (row 9).
            statAdditionArray[8] += 0.4 * offence_lv[5];
            statAdditionArray[9] += 0.4 * offence_lv[5];
        }

        if (offence_lv[6] > 0) {
            statAdditionArray[4] += (0 * (level) * offence_lv[6]);
            statAdditionArray[6] += (0 * (level) * offence_lv[6]);
        }

        // 물리 관통력(%)
        if (offence_lv[10] > 0) {
            // Percent physical penetration, 1.4 per point. It is only displayed, on the second
            // line of row 5.
            additionalBangGwan = 1.4 * offence_lv[10];
        }
        // 마법 관통력(%)
        if (offence_lv[11] > 0) {
            additionalMaGwan = 1.4 * offence_lv[11];
        }

        //defence
        if (defence_lv[10] > 0) {
            // Flat armor penetration of 1.7 per point, and magic penetration of 0.6 per point plus
            // 0.06 per point per level. Five points at level 10 give 8.5 and 6.0.
            statAdditionArray[5] += 1.7 * defence_lv[10];    //물리 관통력
            statAdditionArray[7] += (0.6 * defence_lv[10]) + (0.06 * level * defence_lv[10]);    //마법 관통력
        }
        // 재사용 대기 시간 감소
        if (defence_lv[11] > 0) {
            // Each point raises both the cooldown row and its 40 cap by one.
            additionalSkillCoolTime += defence_lv[11];
        }

        //util
        if (util_lv[0] > 0) {
            // Flat health regen, 0.4 per point; update_stat_txt clears it before each pass.
            masteryHpRegen += 0.4 * util_lv[0];
        }

        if (util_lv[1] > 0) {
            // Armor and magic resist grow by one percent per point of base plus additions so far.
            // Base 30 plus 20 from items with 2 points adds 1.0.
            statAdditionArray[10] += (statOriginArray[10] + statAdditionArray[10]) * (1.0 * util_lv[1] / 100.0);    //방어력
            statAdditionArray[11] += (statOriginArray[11] + statAdditionArray[11]) * (1.0 * util_lv[1] / 100.0);    //마방
        }

        if (util_lv[6] > 0) {
            statAdditionArray[0] += 10 * util_lv[5];
        }

        if (util_lv[8] > 0) {
            // Any point adds half of base health regen to row 1.
            statAdditionArray[1] += (statOriginArray[1]) * 0.5;
        }

        if (util_lv[10] > 0) {
            statAdditionArray[16] += (3 * util_lv[8]);
        }
    }

    /**
     * Walks runeArrayList and adds column 5 of each rune's runeNewInfo row into one stat row or
     * regen total. Ids marked per level multiply by the current level. Duplicate ids add once per
     * entry, ids with no branch add nothing, and a non-numeric entry throws NumberFormatException.
     */
    private static void update_rune_stat() {

        for (int k = 0; k < runeArrayList.size(); k++) {

            // The list entry is both the branch selector and the row index into
            // const_rune_DB.runeNewInfo.
            int mappingID = Integer.parseInt(runeArrayList.get(k));

            if (mappingID == 0) {

                statAdditionArray[4] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 1) {
                // A per-level rune: value 5 at level 10 adds 50 mana.
                statAdditionArray[2] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 2) {

                statAdditionArray[2] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 3) {

                statAdditionArray[6] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;
            } else if (mappingID == 4) {

                statAdditionArray[6] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 5) {

                // Mana regen runes go to runeManaRegen, which row 3 adds after its percent step,
                // so they are not scaled by item percents.
                runeManaRegen += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 6) {

                statAdditionArray[7] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 7) {

                statAdditionArray[13] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 8) {

                statAdditionArray[11] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 9) {

                statAdditionArray[14] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 10) {

                statAdditionArray[15] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 11) {

                statAdditionArray[12] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 12) {

                statAdditionArray[4] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 13) {

                statAdditionArray[5] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 14) {

                statAdditionArray[0] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 15) {

                statAdditionArray[11] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 16) {

                statAdditionArray[10] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 17) {

                statAdditionArray[0] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 18) {

                statAdditionArray[5] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);
                // Ids 18 and 94 add flat penetration to both rows, taking armor penetration from
                // column 5 and magic penetration from column 7.
                statAdditionArray[7] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][7]);

            } else if (mappingID == 19) {

                statAdditionArray[2] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 20) {

                statAdditionArray[2] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 21) {

                statAdditionArray[15] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 22) {

                statAdditionArray[4] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 23) {

                statAdditionArray[4] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 24) {

                statAdditionArray[14] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 25) {

                statAdditionArray[12] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 26) {

                statAdditionArray[0] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 27) {

                runeManaRegen += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 28) {

                runeManaRegen += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 29) {

                statAdditionArray[2] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 30) {

                statAdditionArray[7] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);
            } else if (mappingID == 31) {

                statAdditionArray[11] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 32) {

                statAdditionArray[11] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 33) {

                statAdditionArray[2] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 34) {

                statAdditionArray[0] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 35) {

                runeHpRegen += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 36) {

                statAdditionArray[10] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 37) {

                statAdditionArray[13] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 38) {
                statAdditionArray[6] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);
            } else if (mappingID == 39) {

                statAdditionArray[6] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 40) {

                statAdditionArray[13] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 41) {

                runeManaRegen += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 42) {

                runeManaRegen += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 43) {

                runeHpRegen += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 44) {

                runeHpRegen += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 45) {

                statAdditionArray[11] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 46) {

                statAdditionArray[13] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 47) {

                statAdditionArray[6] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 48) {

                statAdditionArray[2] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 49) {

                statAdditionArray[2] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 50) {

                statAdditionArray[6] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 51) {

                runeManaRegen += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 52) {

                runeManaRegen += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 53) {

                statAdditionArray[10] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 54) {

                statAdditionArray[11] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 55) {

                statAdditionArray[10] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 56) {

                statAdditionArray[4] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 57) {

                statAdditionArray[4] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 58) {

                statAdditionArray[12] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 59) {

                statAdditionArray[0] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 60) {

                statAdditionArray[0] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 61) {

                statAdditionArray[14] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 62) {

                statAdditionArray[15] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 63) {

                // A percent-health rune: value 5 with base health 600 adds 30. It uses only the
                // base, so it must run after statOriginArray is filled, which update_stat_txt
                // ensures.
                statAdditionArray[0] += statOriginArray[0] * (Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) / 100.0);

            } else if (mappingID == 65) {

                statAdditionArray[15] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 66) {

                statAdditionArray[12] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 67) {

                statAdditionArray[4] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 68) {

                statAdditionArray[4] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 69) {

                statAdditionArray[14] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 70) {

                statAdditionArray[5] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 71) {

                statAdditionArray[10] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 72) {

                statAdditionArray[10] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 73) {

                statAdditionArray[0] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 74) {

                statAdditionArray[0] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 75) {

                statAdditionArray[11] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 76) {

                statAdditionArray[11] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 80) {

                // Adds to the extra slot 19, which row 18 applies as a percent of movement speed.
                statAdditionArray[19] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 81) {

                statAdditionArray[2] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 82) {

                runeManaRegen += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 83) {

                statAdditionArray[7] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 84) {

                runeManaRegen += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 85) {

                statAdditionArray[13] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 86) {

                statAdditionArray[13] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 87) {

                runeHpRegen += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 88) {

                statAdditionArray[1] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 89) {

                statAdditionArray[6] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 90) {

                statAdditionArray[6] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 91) {

                runeManaRegen += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 92) {

                statAdditionArray[2] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) * level;

            } else if (mappingID == 93) {

                statAdditionArray[2] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 94) {

                statAdditionArray[5] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);
                statAdditionArray[7] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][7]);

            } else if (mappingID == 95) {

                statAdditionArray[8] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);

            } else if (mappingID == 96) {

                // Same percent-of-base-health rule as id 63.
                statAdditionArray[0] += statOriginArray[0] * (Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]) / 100.0);

            } else if (mappingID == 97) {

                statAdditionArray[9] += Double.parseDouble(const_rune_DB.runeNewInfo[mappingID][5]);
            }

        }
    }

    /**
     * Applies champion-specific adjustments by parsing the rendered row texts, changing numbers
     * and writing them back, so it must run after the row loop. Each branch reads "total (+bonus)"
     * text: split("\\(")[0] gives the total, and [1] with ")", "+" and "%" removed gives the
     * bonus.
     */
    private static void update_special_passive() {

        // 갈리오 특성
        if (const_New_champ_DB.champBasicInfo[position_id][2].equals("갈리오")) {

            Double ap1 = 0.0;
            Double ap2 = 0.0;
            Double ap3 = 0.0;
            // Reads magic resist (row 11) and the AP total and bonus (row 6).
            Double tapDMR = Double.parseDouble(builder_detail_12.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
            Double ad1 = Double.parseDouble(builder_detail_7.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
            Double ad2 = Double.parseDouble(builder_detail_7.getText().toString().split("\\(")[1].replaceAll("\\%", "").replaceAll("\\)", "").replaceAll("\\+", "").trim());

            // Half of total magic resist is added to AP: 60 resist adds 30 to both the AP total
            // and the AP bonus, and the summary label is redrawn in green.
            ap1 = tapDMR / 2.0;

            ap2 = ad1 + ap1;
            ap3 = ad2 + ap1;

            String setIntTxt = "" + "<font color='#277053'>";
            setIntTxt += String.format("%.1f", ap2);
            setIntTxt += " </font><font color='#369a72'> (+";
            setIntTxt += String.format("%.1f", ap3);
            setIntTxt += ")</font> ";

            // 주문력 상세
            builder_detail_7.setText(Html.fromHtml(setIntTxt));

            // 주문력 총합
            setIntTxt = "" + "<font color='#0CE414'>";
            setIntTxt += (int) (Math.round(ap2)) + "</font> ";

            builder_ap_text.setText(Html.fromHtml(setIntTxt));

        }
        // 람머스 특성
        if (const_New_champ_DB.champBasicInfo[position_id][2].equals("람머스")) {

            Double ap1 = 0.0;
            Double ap2 = 0.0;
            Double ap3 = 0.0;
            Double tapDMR = Double.parseDouble(builder_detail_11.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
            Double ad1 = Double.parseDouble(builder_detail_5.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
            Double ad2 = Double.parseDouble(builder_detail_5.getText().toString().split("\\(")[1].replaceAll("\\%", "").replaceAll("\\)", "").replaceAll("\\+", "").trim());

            // A quarter of total armor is added to attack damage: 100 armor adds 25.
            ap1 = tapDMR / 4.0;

            ap2 = ad1 + ap1;
            ap3 = ad2 + ap1;

            String setIntTxt = "" + "<font color='#277053'>";
            setIntTxt += String.format("%.1f", ap2);
            setIntTxt += " </font><font color='#369a72'> (+";
            setIntTxt += String.format("%.1f", ap3);
            setIntTxt += ")</font> ";

            //ad_detail
            builder_detail_5.setText(Html.fromHtml(setIntTxt));

            //ad_text(AD 총합)
            setIntTxt = "" + "<font color='#0CE414'>";
            setIntTxt += (int) (Math.round(ap2)) + "</font> ";

            builder_ad_text.setText(Html.fromHtml(setIntTxt));

        }
        // 신지드 특성
        if (const_New_champ_DB.champBasicInfo[position_id][2].equals("신지드")) {

            Double ap1 = 0.0;
            Double ap2 = 0.0;
            Double ap3 = 0.0;
            Double healthDMR = Double.parseDouble(builder_detail_3.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
            Double ad1 = Double.parseDouble(builder_detail_1.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
            Double ad2 = Double.parseDouble(builder_detail_1.getText().toString().split("\\(")[1].replaceAll("\\%", "").replaceAll("\\)", "").replaceAll("\\+", "").trim());

            // A quarter of total mana is added to health (divided by 10, times 2.5): 1000 mana
            // adds 250.
            ap1 = healthDMR / 10.0 * 2.5;
            ap2 = ad1 + ap1;
            ap3 = ad2 + ap1;

            String setIntTxt = "" + "<font color='#277053'>";
            setIntTxt += String.format("%.1f", ap2);
            setIntTxt += " </font><font color='#369a72'> (+";
            setIntTxt += String.format("%.1f", ap3);
            setIntTxt += ")</font> ";

            //체력_detail
            builder_detail_1.setText(Html.fromHtml(setIntTxt));
        }
        // 블라디미르 특성
        if (const_New_champ_DB.champBasicInfo[position_id][2].equals("블라디미르")) {

            Double ap1 = 0.0;
            Double ap2 = 0.0;
            Double ap3 = 0.0;
            Double ap4 = 0.0, mdr = 0.0, mdr2 = 0.0;
            // Reads the health bonus, the AP total and bonus, and the health total and bonus. All
            // are read before either row is rewritten, so each conversion uses the values from
            // before the other one.
            Double healthDMR = Double.parseDouble(builder_detail_1.getText().toString().split("\\(")[1].replaceAll("\\%", "").replaceAll("\\)", "").replaceAll("\\+", "").trim());
            Double ad1 = Double.parseDouble(builder_detail_7.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
            Double ad1add = Double.parseDouble(builder_detail_7.getText().toString().split("\\(")[1].replaceAll("\\%", "").replaceAll("\\)", "").replaceAll("\\+", "").trim());
            Double ad2add = Double.parseDouble(builder_detail_7.getText().toString().split("\\(")[1].replaceAll("\\%", "").replaceAll("\\)", "").replaceAll("\\+", "").trim());
            Double ad2 = Double.parseDouble(builder_detail_1.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
            Double ad2addb = Double.parseDouble(builder_detail_1.getText().toString().split("\\(")[1].replaceAll("\\%", "").replaceAll("\\)", "").replaceAll("\\+", "").trim());

            // 추가 체력 비례 주문력
            ap1 = healthDMR / 40.0;
            // One AP per 40 bonus health: 800 bonus health adds 20 AP.
            ap2 = ad1 + ap1;
            ap3 = ad1add + ap1;

            // 추가 주문력 비례 체력
            ap4 = ad2add * 1.4;
            // Bonus AP times 1.4 becomes health: 100 bonus AP adds 140 health.
            mdr = ad2 + ap4;
            mdr2 = ad2addb + ap4;


            String setIntTxt = "" + "<font color='#277053'>";
            setIntTxt += String.format("%.1f", ap2);
            setIntTxt += " </font><font color='#369a72'> (+";
            setIntTxt += String.format("%.1f", ap3);
            setIntTxt += ")</font> ";

            // 주문력 상세
            builder_detail_7.setText(Html.fromHtml(setIntTxt));

            // 주문력 총합
            setIntTxt = "" + "<font color='#0CE414'>";
            setIntTxt += (int) (Math.round(ap2)) + "</font> ";
            builder_ap_text.setText(Html.fromHtml(setIntTxt));


            setIntTxt = "" + "<font color='#277053'>";
            setIntTxt += String.format("%.1f", mdr);
            setIntTxt += " </font><font color='#369a72'> (+";
            setIntTxt += String.format("%.1f", mdr2);
            setIntTxt += ")</font> ";

            // 체력 상세
            builder_detail_1.setText(Html.fromHtml(setIntTxt));
        }
        // 아지르 특성
        if (const_New_champ_DB.champBasicInfo[position_id][2].equals("아지르")) {

            Double ap1 = 0.0;
            Double ap2 = 0.0;
            Double ap3 = 0.0;
            // Only runs when the cooldown row shows more than 0. The base part of attack speed
            // (total minus bonus) is raised by cooldown × 1.25 percent. Total 1.0, bonus 0.4 and
            // 20 cooldown add 0.6 × 0.25 = 0.15.
            Double tapCDR = Double.parseDouble(builder_detail_14.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
            if (tapCDR > 0) {
                double tapDMR = Double.parseDouble(builder_detail_13.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
                double ad1 = Double.parseDouble(builder_detail_13.getText().toString().split("\\(")[1].replaceAll("\\%", "").replaceAll("\\)", "").replaceAll("\\+", "").trim());
                double diff = tapDMR - ad1;

                ap1 = diff * (tapCDR * 1.25 / 100.0);
                ap2 = tapDMR + ap1;
                ap3 = ad1 + ap1;

                String setIntTxt = "" + "<font color='#277053'>";
                setIntTxt += String.format("%.3f", ap2);
                setIntTxt += " </font><font color='#369a72'> (+";
                setIntTxt += String.format("%.3f", ap3);
                setIntTxt += ")</font> ";

                // 공격속도 상세
                builder_detail_13.setText(Html.fromHtml(setIntTxt));

                // 공격속도 총합
                setIntTxt = "" + "<font color='#0CE414'>";
                setIntTxt += String.format("%.3f", ap2);
                setIntTxt += "</font> ";

                builder_attackspeed_text.setText(Html.fromHtml(setIntTxt));
            }

        }

        // 진 특성
        if (const_New_champ_DB.champBasicInfo[position_id][2].equals("진")) {

            Double ap1 = 0.0;
            Double ap2 = 0.0;
            Double ap3 = 0.0;
            Double ap4 = 0.0;
            // Reads the AD total and bonus, the attack-speed bonus (row 12) and the crit total
            // (row 14) to derive extra attack damage.
            Double tapADR = Double.parseDouble(builder_detail_5.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
            Double tapASR = Double.parseDouble(builder_detail_5.getText().toString().split("\\(")[1].replaceAll("\\%", "").replaceAll("\\)", "").replaceAll("\\+", "").trim());
            Double ad = Double.parseDouble(builder_detail_13.getText().toString().split("\\(")[1].replaceAll("\\%", "").replaceAll("\\)", "").replaceAll("\\+", "").trim());
            Double cdr = Double.parseDouble(builder_detail_15.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
            Double ad1;
            Double c1 = 0.01;
            Double c1p = 0.11;
            Double c1pa = 0.0;

            // Up to level 11 the extra is 1% of AD per level; above it, 11% of AD. Both add 0.4 ×
            // crit and 0.25 × the attack-speed bonus. At level 5 with AD 100, crit 20 and bonus
            // 0.4, that gives 5 + 8 + 0.1 = 13.1.
            if (level > 11) {
                ad1 = (tapADR * c1p) + ((tapADR * c1pa) * (level - 11)) + (cdr * 0.4) + (ad * 0.25);
            } else {
                ad1 = (tapADR * c1) * (level) + (cdr * 0.4) + (ad * 0.25);
            }

            Double ad2 = tapADR + ad1;
            Double ad3 = tapASR + ad1;

            String setIntTxt = "" + "<font color='#277053'>";
            setIntTxt += String.format("%.1f", ad2);
            setIntTxt += " </font><font color='#369a72'> (+";
            setIntTxt += String.format("%.1f", ad3);
            setIntTxt += ")</font> ";

            //ad_detail
            builder_detail_5.setText(Html.fromHtml(setIntTxt));

            //ad_text
            setIntTxt = "" + "<font color='#0CE414'>";
            setIntTxt += (int) Math.round(ad2);
            setIntTxt += "</font> ";

            builder_ad_text.setText(Html.fromHtml(setIntTxt));
        }

        // 라이즈 특성
        if (const_New_champ_DB.champBasicInfo[position_id][2].equals("라이즈")) {

            Double ap1 = 0.0;
            Double ap2 = 0.0;
            Double ap3 = 0.0;
            Double ap4 = 0.0;
            Double tapAP = Double.parseDouble(builder_detail_7.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
            double tempManaDMR = Double.parseDouble(builder_detail_3.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
            double mj1 = Double.parseDouble(builder_detail_3.getText().toString().split("\\(")[1].replaceAll("\\%", "").replaceAll("\\)", "").replaceAll("\\+", "").trim());
            // Whole hundreds of AP, truncated: 250 AP gives 2.
            double mj2 = (int) (tapAP / 100.0);

            double manaDMR = 0.0;
            manaDMR += mj2 + 0;

            System.out.println("라이즈 :::: adMana " + manaDMR);

            // Each hundred AP adds 5% of total mana: 2 × 0.05 × 1000 adds 100 to both the mana
            // total and the mana bonus.
            double mp1 = (manaDMR * (0.05 * tempManaDMR));
            double mp2 = tempManaDMR + mp1;
            double mp3 = mj1 + mp1;
            System.out.println("라이즈 :::: mpOrigin " + mp2);
            System.out.println("라이즈 :::: mpAdd " + mp3);
            //마나_detail
            String setIntTxt = "" + "<font color='#277053'>";
            setIntTxt += String.format("%.1f", mp2);
            setIntTxt += " </font><font color='#369a72'> (+";
            setIntTxt += String.format("%.1f", mp3);
            setIntTxt += ")</font> ";

            builder_detail_3.setText(Html.fromHtml(setIntTxt));

        }
        // 카시오페아 특성
        if (const_New_champ_DB.champBasicInfo[position_id][2].equals("카시오페아")) {

            // Movement speed gains 4 per level: at level 6, 24 is added to both the total and the
            // bonus.
            double Json = Double.parseDouble(builder_detail_19.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
            double JsonAdd = Double.parseDouble(builder_detail_19.getText().toString().split("\\(")[1].replaceAll("\\%", "").replaceAll("\\)", "").replaceAll("\\+", "").trim());
            double medjay = level * 4;
            String setIntTxt = "" + "<font color='#277053'>";
            setIntTxt += String.format("%.1f", Json + medjay);
            setIntTxt += " </font><font color='#369a72'> (+";
            setIntTxt += String.format("%.1f", JsonAdd + medjay);
            setIntTxt += ")</font> ";

            builder_detail_19.setText(Html.fromHtml(setIntTxt));
        }

    }

    /**
     * Rebuilds the skill panel with five rows, for passive, Q, W, E and R. Each row holds an icon,
     * a title and a text listing the computed values. The values come from [[id]] tokens in
     * skill_texts and from builder_skills_db rows, scaled by stats parsed from the rendered detail
     * rows.
     */
    private static void update_skill_info() {

        Utils.getChampSkillDamages(mContext, lolwiki_ID);

        // Old rows are removed first, because this runs on every recompute and would otherwise
        // stack duplicate panels.
        skillLayout.removeAllViews();

        for (int k = 0; k < 5; k++) {
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams layoutParameters = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParameters.setMargins(10,20,10,40);

            ImageView createdImageView = new ImageView(mContext);

            createdImageView.setImageResource(Utils.getResId("skill_" + lolwiki_ID + "_" + k, R.drawable.class));
            // The fixed ids 100, 200 and 300 are reused in each row. They only need to be unique
            // within one RelativeLayout, because the placement rules resolve inside it.
            createdImageView.setId(100);

            RelativeLayout.LayoutParams imageViewParam = new RelativeLayout.LayoutParams(Utils.convertDpToPixels(40, mContext),Utils.convertDpToPixels(40,mContext));
            imageViewParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            imageViewParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            imageViewParam.setMargins(0, 40, 0, 30);

            createdImageView.setLayoutParams(imageViewParam);
            relativeLayout.addView(createdImageView);

            TextView txt = new TextView(mContext);

            txt.setId(200);
            RelativeLayout.LayoutParams textViewParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            textViewParam.addRule(RelativeLayout.RIGHT_OF, 100);
            textViewParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            textViewParam.setMargins(0,40,0,30);
            // The title is a bracketed key tag plus the skill name from champSkillMap.
            txt.setText(Html.fromHtml((k == 0) ? "<font color='#ff9900'>[ " + "Passive" + " ] </font> " + champSkillMap.get("p_name")
                    : (k == 1) ? "<font color='#ff9900'>[ " + "Q" + " ] </font> " + champSkillMap.get("q_name")
                    : (k == 2) ? "<font color='#ff9900'>[ " + "W" + " ] </font> " + champSkillMap.get("w_name")
                    : (k == 3) ? "<font color='#ff9900'>[ " + "E" + " ] </font> " + champSkillMap.get("e_name")
                    : (k == 4) ? "<font color='#ff9900'>[ " + "R" + " ] </font> " + champSkillMap.get("r_name")
                    : ""));
            txt.setLayoutParams(textViewParam);
            relativeLayout.addView(txt);

            TextView descTextView = new TextView(mContext);

            descTextView.setId(300);
            RelativeLayout.LayoutParams descTextViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            descTextViewParam.addRule(RelativeLayout.BELOW,200);
            descTextViewParam.addRule(RelativeLayout.ALIGN_LEFT,200);

            // The champion name is the same for every k. It becomes the lookup key for
            // getSkillDescTxt.
            String rated = ((k == 0) ? const_New_champ_DB.champBasicInfo[position_id][2]
                    : (k == 1) ? const_New_champ_DB.champBasicInfo[position_id][2]
                    : (k == 2) ? const_New_champ_DB.champBasicInfo[position_id][2]
                    : (k == 3) ? const_New_champ_DB.champBasicInfo[position_id][2]
                    : (k == 4) ? const_New_champ_DB.champBasicInfo[position_id][2]
                    : "");

            // Columns 6 to 10 of skill_texts hold the text whose [[id]] tokens name the damage
            // rows to compute.
            String desc_string = ((k == 0) ? "<font color='#ff9900'>" + "" + "</font> " + const_New_builder_skill_DB.skill_texts[position_id][6]
                    : (k == 1) ? "<font color='#ff9900'>" + "" + "</font> " + const_New_builder_skill_DB.skill_texts[position_id][7]
                    : (k == 2) ? "<font color='#ff9900'>" + "" + "</font> " + const_New_builder_skill_DB.skill_texts[position_id][8]
                    : (k == 3) ? "<font color='#ff9900'>" + "" + "</font> " + const_New_builder_skill_DB.skill_texts[position_id][9]
                    : (k == 4) ? "<font color='#ff9900'>" + "" + "</font> " + const_New_builder_skill_DB.skill_texts[position_id][10]
                    : "");

            String desc_string_btn = ((k == 0) ? "<font color='#ff9900'>" + "" + "</font> " + champSkillMap.get("p_desc")
                    : (k == 1) ? "<font color='#ff9900'>" + "" + "</font> " + champSkillMap.get("q_desc")
                    : (k == 2) ? "<font color='#ff9900'>" + "" + "</font> " + champSkillMap.get("w_desc")
                    : (k == 3) ? "<font color='#ff9900'>" + "" + "</font> " + champSkillMap.get("e_desc")
                    : (k == 4) ? "<font color='#ff9900'>" + "" + "</font> " + champSkillMap.get("r_desc")
                    : "");

            ArrayList<String> champ_skill_id_array = new ArrayList<>();
            ArrayList<String> skill_total_damage_array = new ArrayList<>();

            champ_skill_id_array.clear();
            skill_total_damage_array.clear();

            // [[ID]] 형태로 들어있는 스킬 데미지 ID 추출
            String[] arrStr_all = desc_string.split("\\[\\[");

            // Splitting on "[[" leaves the text before the first token at index 0, so the loop
            // starts at 1. Example: "hits [[12]] then [[13]]" yields "12" and "13".
            for (int i = 1; i < arrStr_all.length; i++) {
                String result = arrStr_all[i].split("\\]\\]")[0].trim();
                champ_skill_id_array.add(result);
            }

            skill_total_damage_array.clear();

            ArrayList<Integer> natureTypeArray = new ArrayList<Integer>();
            natureTypeArray.clear();

            for (int j = 0; j < champ_skill_id_array.size(); j++) {


                String category_damage = "";
                String skill_string_ID = champ_skill_id_array.get(j);
                // Ids must be numeric; a non-numeric token throws NumberFormatException.
                int skill_object_ID = Integer.parseInt(skill_string_ID);

                // One cursor row per rank of the skill. The rows are walked in order to build
                // slash-separated values, one per rank.
                Cursor nameCursor = db.rawQuery("SELECT * FROM builder_skills_db WHERE id='"+ skill_object_ID + "' ",null);


                String skill_total_damage_category_ad = "";

                String skill_total_damage_category_ap = "";

                if (nameCursor.moveToFirst()) {
                    do {

                        // Each row supplies a base amount ("default") and two ratio pairs. The
                        // calctype columns pick which stat a ratio multiplies, and the calcstat
                        // columns hold the ratios.
                        double count = Double.parseDouble(nameCursor.getString(nameCursor.getColumnIndex("default")));
                        String calcType1 = nameCursor.getString(nameCursor.getColumnIndex("calctype1"));
                        double calcStat1 = Double.parseDouble(nameCursor.getString(nameCursor.getColumnIndex("calcstat1")));
                        String calcType2 = nameCursor.getString(nameCursor.getColumnIndex("calctype2"));
                        double calcStat2 = Double.parseDouble(nameCursor.getString(nameCursor.getColumnIndex("calcstat2")));

                        // Zero base amounts are left out. The base amounts are scaled by the
                        // mastery skill damage: 80 with 2% becomes 81.6.
                        if (count != 0) {
                            category_damage += count * (additionalSkillDamage / 100.0 + 1.0);

                            if (!nameCursor.isLast()) {
                                category_damage += "/";
                            }
                        }

                        double calcStat1ad = 0.0;
                        // Ratio types read the rendered rows. a reads attack damage, h health, m
                        // mana, p AP, s1 and s3 armor, s2 and s4 magic resist, and l the level.
                        // The 1 variants use the total and the 2 variants the bonus, except for p
                        // and l.
                        if (calcType1.equalsIgnoreCase("a1")) {    //공격력
                            calcStat1ad = Double.parseDouble(builder_detail_5.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
                            calcStat1ad = calcStat1 * calcStat1ad;
                        } else if (calcType1.equalsIgnoreCase("a2")) {    //공격력 (+추가 공격력)
                            calcStat1ad = Double.parseDouble(builder_detail_5.getText().toString().split("\\(")[1].replaceAll("\\)", "").replaceAll("\\+", "").replaceAll("\\%", "").trim());
                            calcStat1ad = calcStat1 * calcStat1ad;
                        } else if (calcType1.equalsIgnoreCase("a3")) {    //공격력 35당 1%
                            calcStat1ad = Double.parseDouble(builder_detail_5.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
                            double adStatRatio = calcStat1ad / 35.0;
                            calcStat1ad = adStatRatio * 0.01;
                        } else if (calcType1.equalsIgnoreCase("h1")) {	//체력
                            calcStat1ad = Double.parseDouble(builder_detail_1.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
                            calcStat1ad = calcStat1 * calcStat1ad;
                        } else if (calcType1.equalsIgnoreCase("h2")) {	//체력 (추가체력)
                            calcStat1ad = Double.parseDouble(builder_detail_1.getText().toString().split("\\(")[1].replaceAll("\\)", "").replaceAll("\\+", "").replaceAll("\\%", "").trim());
                            calcStat1ad = calcStat1 * calcStat1ad;
                        } else if (calcType1.equalsIgnoreCase("l1")) {	//레벨 (1레벨부터 포함)
                            // l1 counts every level, so 5 × 3 = 15 at level 3. l2 skips the first
                            // level, giving 10.
                            double levelResult = level;
                            calcStat1ad = calcStat1 * levelResult;
                        } else if (calcType1.equalsIgnoreCase("l2")) {	// 레벨(1레벨 미포함)
                            double levelResult = (level-1);
                            calcStat1ad = calcStat1 * levelResult;
                        } else if (calcType1.equalsIgnoreCase("m1")) {	//마나
                            double manaDigit = Double.parseDouble(builder_detail_3.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
                            calcStat1ad = calcStat1 * manaDigit;
                        } else if (calcType1.equalsIgnoreCase("m2")) {	//마나 (+추가 마나)
                            double manaDigit = Double.parseDouble(builder_detail_3.getText().toString().split("\\(")[1].replaceAll("\\)", "").replaceAll("\\+", "").replaceAll("\\%", "").trim());
                            calcStat1ad = calcStat1 * manaDigit;
                        } else if (calcType1.equalsIgnoreCase("p1")) {	//주문력
                            double spellPower = Double.parseDouble( builder_detail_7.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
                            calcStat1ad = calcStat1 * spellPower;
                        } else if (calcType1.equalsIgnoreCase("p2")) {
                            // p2 treats the ratio as a percent of AP: 50 with 200 AP gives 100.
                            double spellPower = Double.parseDouble( builder_detail_7.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
                            calcStat1ad = (spellPower / 100.0) * calcStat1;
                        } else if (calcType1.equalsIgnoreCase("s1")) {	//방어력
                            double bp1 = Double.parseDouble(builder_detail_11.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
                            calcStat1ad = calcStat1 * bp1;
                        } else if (calcType1.equalsIgnoreCase("s2")) {	//마법 저항력
                            double bp1 = Double.parseDouble(builder_detail_12.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
                            calcStat1ad = calcStat1 * bp1;
                        } else if (calcType1.equalsIgnoreCase("s3")) {	//방어력 (+추가 방어력)
                            double bp1 = Double.parseDouble(builder_detail_11.getText().toString().split("\\(")[1].replaceAll("\\)", "").replaceAll("\\+", "").replaceAll("\\%", "").trim());
                            calcStat1ad = calcStat1 * bp1;
                        } else if (calcType1.equalsIgnoreCase("s4")) {	//마법 저항력 (+추가 마법 저항력)
                            double bp1 = Double.parseDouble(builder_detail_12.getText().toString().split("\\(")[1].replaceAll("\\)", "").replaceAll("\\+", "").replaceAll("\\%", "").trim());
                            calcStat1ad = calcStat1 * bp1;
                        }

                        double calcStat2ad = 0.0;
                        // The second ratio follows the same types, except that s2 has no branch
                        // here and yields 0.
                        if (calcType2.equalsIgnoreCase("a1")) {    //공격력
                            calcStat2ad += Double.parseDouble(builder_detail_5.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim()) * calcStat2;
                        } else if (calcType2.equalsIgnoreCase("a2")) {    //공격력 (+추가 공격력)
                            calcStat2ad += Double.parseDouble(builder_detail_5.getText().toString().split("\\(")[1].replaceAll("\\)", "").replaceAll("\\+", "").replaceAll("\\%", "").trim()) * calcStat2;
                        } else if (calcType2.equalsIgnoreCase("a3")) {    //공격력 35당 1%
                            double adStatRatio = Double.parseDouble(builder_detail_5.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim()) / 35.0;
                            calcStat2ad += (adStatRatio * 0.01);
                        }  else if (calcType2.equalsIgnoreCase("h1")) {    //체력
                            calcStat2ad += Double.parseDouble(builder_detail_1.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim()) * calcStat2;
                        } else if (calcType2.equalsIgnoreCase("h2")) {	//체력 (추가체력)
                            calcStat2ad += Double.parseDouble(builder_detail_1.getText().toString().split("\\(")[1].replaceAll("\\)", "").replaceAll("\\+", "").replaceAll("\\%", "").trim()) * calcStat2;
                        } else if (calcType2.equalsIgnoreCase("l1")) {	//레벨 (1레벨부터 포함)
                            double levelResult = level;
                            calcStat2ad += calcStat2 * levelResult;
                        } else if (calcType2.equalsIgnoreCase("l2")) {	// 레벨(1레벨 미포함)
                            double levelResult = (level-1);
                            calcStat2ad += calcStat2 * levelResult;
                        } else if (calcType2.equalsIgnoreCase("m1")) {
                            calcStat2ad += Double.parseDouble(builder_detail_3.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim()) * calcStat2;
                        } else if (calcType2.equalsIgnoreCase("m2")) {	//마나 (+추가 마나)
                            calcStat2ad +=  Double.parseDouble(builder_detail_3.getText().toString().split("\\(")[1].replaceAll("\\)", "").replaceAll("\\+", "").replaceAll("\\%", "").trim()) * calcStat2;
                        } else if (calcType2.equalsIgnoreCase("p1")) {
                            double spellPower = Double.parseDouble(builder_detail_7.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());

                            calcStat2ad += calcStat2 * spellPower;
                        } else if (calcType2.equalsIgnoreCase("p2")) {
                            double spellPower = Double.parseDouble(builder_detail_7.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());

                            calcStat2ad += (spellPower / 100.0) * calcStat2;
                        } else if (calcType2.equalsIgnoreCase("s1")) {	//방어력
                            double bp1 = Double.parseDouble(builder_detail_11.getText().toString().split("\\(")[0].replaceAll("\\%", "").trim());
                            calcStat2ad += calcStat2 * bp1;
                        } else if (calcType2.equalsIgnoreCase("s3")) {	//방어력 (+추가 방어력)
                            double bp1 = Double.parseDouble(builder_detail_11.getText().toString().split("\\(")[1].replaceAll("\\)", "").replaceAll("\\+", "").replaceAll("\\%", "").trim());
                            calcStat2ad += calcStat2 * bp1;
                        } else if (calcType2.equalsIgnoreCase("s4")) {	//마법 저항력 (+추가 마법 저항력)
                            double bp1 = Double.parseDouble(builder_detail_12.getText().toString().split("\\(")[1].replaceAll("\\)", "").replaceAll("\\+", "").replaceAll("\\%", "").trim());
                            calcStat2ad += calcStat2 * bp1;
                        }

                        // Non-zero ratio values are formatted to one decimal and scaled by skill
                        // damage. A slash is added unless this is the cursor's last row.
                        if(calcStat1ad != 0) {
                            skill_total_damage_category_ad += String.format("%.1f", calcStat1ad * (additionalSkillDamage / 100.0 + 1.0));

                            if (!nameCursor.isLast()) {
                                skill_total_damage_category_ad += "/";
                            }
                        }

                        if(calcStat2ad != 0) {
                            skill_total_damage_category_ap += String.format("%.1f", calcStat2ad * (additionalSkillDamage / 100.0 + 1.0));

                            if (!nameCursor.isLast()) {
                                skill_total_damage_category_ap += "/";
                            }
                        }



                    } while (nameCursor.moveToNext());
                }


                nameCursor.close();

                // Wrapped into "(+…)" groups, and only when something was collected.
                if (!skill_total_damage_category_ad.equals("")) {
                    skill_total_damage_category_ad = " (+" + skill_total_damage_category_ad + ") ";
                }

                if (!skill_total_damage_category_ap.equals("")) {
                    skill_total_damage_category_ap = "(+" + skill_total_damage_category_ap + ")";
                }

                // The base values are followed by the ratio groups in a highlighted colour.
                String result = category_damage + "<font color='#ff3366'>" + skill_total_damage_category_ad + skill_total_damage_category_ap + "</font>";
                skill_total_damage_array.add(result);
            }

            // Each [[id]] in the champSkillMap description is replaced by its computed string. The
            // token is rebuilt with escaped brackets so that replaceAll treats it literally.
            for (int i = 0; i < skill_total_damage_array.size(); i++) {

                String replaced_matched_string = "\\[\\[" + champ_skill_id_array.get(i) + "\\]\\]";
                String skill_total_damage = skill_total_damage_array.get(i);
                desc_string_btn = desc_string_btn.replaceAll(replaced_matched_string, skill_total_damage);
            }

            String temp = "";
            // The shown text starts with the description from CHAMP_INFO for this skill index,
            // followed by one numbered line per token.
            temp += getSkillDescTxt(rated, (k == 0) ? 0 : (k == 1) ? 1 : (k == 2) ? 2 : (k == 3) ? 3 : (k == 4) ? 4 : -1
            ) + " <font" + "" + ">" + "</br>" + "</br>";

            for (int i = 0; i < skill_total_damage_array.size(); i++) {
                temp += "<br>" + " 스킬 " + (i + 1) + " ) " + skill_total_damage_array.get(i) + "</br>";
            }


            desc_string = temp + "</font>";
            descTextView.setText(Html.fromHtml("" + desc_string));
            descTextView.setLayoutParams(descTextViewParam);
            relativeLayout.addView(descTextView);

            relativeLayout.setLayoutParams(layoutParameters);
            skillLayout.addView(relativeLayout);
        }
    }

    /**
     * Returns the p_desc to r_desc column of the first CHAMP_INFO row whose c_name_kor equals
     * champName. It returns an empty string when no row matches or the index is outside 0 to 4.
     * Each call opens the database again through Utils.initLOLDB.
     */
    public static String getSkillDescTxt(String champName,int skill_index){
        String query = "SELECT *"
                + " FROM  CHAMP_INFO"
                + " WHERE c_name_kor=? ";

        Cursor cursor = Utils.initLOLDB(mContext).rawQuery(query, new String[]{String.valueOf(champName)});
        cursor.moveToFirst();

        // A matching row returns at once for indices 0 to 4, so further rows are only visited for
        // other indices.
        while (!cursor.isAfterLast()) {

            if(skill_index == 0){
                return cursor.getString(cursor.getColumnIndex("p_desc"));
            } else if(skill_index == 1){
                return cursor.getString(cursor.getColumnIndex("q_desc"));
            } else if(skill_index == 2){
                return cursor.getString(cursor.getColumnIndex("w_desc"));
            } else if(skill_index == 3){
                return cursor.getString(cursor.getColumnIndex("e_desc"));
            } else if(skill_index == 4){
                return cursor.getString(cursor.getColumnIndex("r_desc"));

            }

            cursor.moveToNext();
        }

        return  "";
    }

    @Override
    protected void onDestroy() {
        // Resets level, runes and masteries so the next opened screen starts clean. Items and stat
        // arrays are reset in onCreate instead.
        super.onDestroy();
        level = 1;
        red_arList.clear();
        blue_arList.clear();
        yellow_arList.clear();
        purple_arList.clear();
        runeArrayList.clear();
        offence_lv = new int[15];
        util_lv = new int[15];
        defence_lv = new int[15];
        masteryArrayList.clear();

        // Clears the flag only on Masteries; the flags set on the other two tree classes are left
        // as they are.
        Masteries.isFromBuilder = false;
        if (baseAdView != null) {
            baseAdView.removeAllViews();
            baseAdView = null;
        }
    }

    /**
     * Stores the caller's array itself. Writes through item_id_list, such as removing an item,
     * also change the caller's array, and its length must be seven. Values show up on the next
     * item_stat_calc and update_stat_txt pass.
     */
    public static void setItemSettings(int[] item_id_arr) {

        item_id_list = item_id_arr;

        for (int i = 0; i < item_id_arr.length; i++) {

            if (item_id_arr[i] != -1) {
            }
        }
    }

    /**
     * Clears the five lists in place rather than replacing them, so any outside references to them
     * see the new contents.
     */
    public static void setRuneSettings(ArrayList<String> redRuneArray, ArrayList<String> yellowRuneArray, ArrayList<String> blueRuneArray, ArrayList<String> purpleRuneArray) {

        red_arList.clear();
        yellow_arList.clear();
        blue_arList.clear();
        purple_arList.clear();
        runeArrayList.clear();

        red_arList.addAll(redRuneArray);
        yellow_arList.addAll(yellowRuneArray);
        blue_arList.addAll(blueRuneArray);
        purple_arList.addAll(purpleRuneArray);

        // runeArrayList gets red, yellow, blue and purple ids in that order. Order does not change
        // the sums in update_rune_stat.
        runeArrayList.addAll(redRuneArray);
        runeArrayList.addAll(yellowRuneArray);
        runeArrayList.addAll(blueRuneArray);
        runeArrayList.addAll(purpleRuneArray);
    }

    /**
     * Replaces only the combined list; the colour lists keep their old contents.
     */
    public static void setRuneSettings(ArrayList<String> runeArray) {

        runeArrayList.clear();
        runeArrayList.addAll(runeArray);
    }

    /**
     * The arrays are stored by reference, so the arrays created just above are discarded at once.
     * Each passed array needs at least the indices update_mastery_info reads.
     */
    public static void setMasterySettings(int[] offence_path, int[] util_path, int[] defence_path) {

        offence_lv = null;
        util_lv = null;
        defence_lv = null;

        offence_lv = new int[15];
        util_lv = new int[15];
        defence_lv = new int[15];

        offence_lv = offence_path;
        util_lv = util_path;
        defence_lv = defence_path;


        // The flattened list uses the order offence, defence, util, which differs from the
        // parameter order.
        masteryArrayList.clear();

        for (int i = 0; i < offence_path.length; i++) {
            masteryArrayList.add(offence_path[i] + "");
        }
        for (int i = 0; i < defence_path.length; i++) {
            masteryArrayList.add(defence_path[i] + "");
        }
        for (int i = 0; i < util_path.length; i++) {
            masteryArrayList.add(util_path[i] + "");
        }
    }

    /**
     * Shares the builder's three arrays with Masteries by reference, so points set there change
     * this build directly. It also marks all three tree classes as opened from the builder.
     */
    public static void setMasterySettings() {

        Masteries.offence_lv = null;
        Masteries.util_lv = null;
        Masteries.defence_lv = null;

        Masteries.offence_lv = offence_lv;
        Masteries.util_lv = util_lv;
        Masteries.defence_lv = defence_lv;

        Masteries.isFromBuilder = true;
        Masteries_defence.isFromBuilder = true;
        Masteries_util.isFromBuilder = true;
    }

    /**
     * Copies the skills database from assets into the app's databases folder on every call. An
     * existing copy is deleted and written again, so the asset version replaces it.
     */
    public static void initialize(Context context) {

        File folder = new File(PACKAGE_DIR + "databases");
        // mkdirs returns false when the folder already exists. That result is not needed, because
        // the file writes below report failures as IOException.
        boolean created = folder.mkdirs();

        File file = new File(PACKAGE_DIR + "databases/skills.db");
        // File.length() returns 0 when the file does not exist, so a missing or empty file takes
        // the first branch.
        long filesize = file.length();
        if (filesize <= 0) {
            AssetManager assetManager = context.getResources().getAssets();

            try {
                // The whole asset is read into one buffer sized by available() and written out in
                // a single call. An IOException is printed and the method returns without a copy.
                InputStream inputStream = assetManager.open(Builder_new_builder.DATABASE_NAME, AssetManager.ACCESS_BUFFER);
                long size = inputStream.available();
                byte[] buffer = new byte[(int) size];
                inputStream.read(buffer);
                inputStream.close();
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(buffer);
                fileOutputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Same copy as above, after deleting the old file.
            file.delete();
            AssetManager assetManager = context.getResources().getAssets();
            try {
                InputStream inputStream = assetManager.open(Builder_new_builder.DATABASE_NAME, AssetManager.ACCESS_BUFFER);
                long size = inputStream.available();
                byte[] buffer = new byte[(int) size];
                inputStream.read(buffer);
                inputStream.close();
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(buffer);
                fileOutputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One listener for all seven slot buttons. An empty slot opens Builder_item_selector with a
     * one-based Slot_ID. A filled slot shows a dialog with the item's name (column 1) and text
     * (column 4) and offers to remove it.
     */
    View.OnClickListener mItem_select_Listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.builder_item_1_btn:
                    if (item_id_list[0] == -1) {
                        Intent intent = new Intent(Builder_new_builder.this,
                                Builder_item_selector.class);
                        // Slot_ID is one-based (1 to 7), unlike the zero-based indices used by
                        // item_id_list and slotImageSetter.
                        intent.putExtra("Slot_ID", 1);
                        intent.putExtra("champ_ID", position_id);
                        startActivity(intent);
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setPositiveButton("아이템 빼기", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removal marks the slot empty and clears its image. It then
                                // recomputes in the required order: item_stat_calc refills
                                // item_slot_array before update_stat_txt reads it.
                                item_id_list[0] = -1;
                                item_slot_1.setImageBitmap(null);
                                item_stat_calc();
                                update_stat_txt();
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        // The dialog is only built for a filled slot, so the index into newItemDB
                        // is never -1 here.
                        String item_name = const_New_builder_item_DB.newItemDB[item_id_list[0]][1];

                        builder.setMessage(const_New_builder_item_DB.newItemDB[item_id_list[0]][4]);
                        builder.setTitle(item_name);

                        builder.show();

                    }
                    break;
                case R.id.builder_item_2_btn:

                    // Slot 2, same open-or-remove logic at index 1.
                    if (item_id_list[1] == -1) {
                        Intent intent = new Intent(Builder_new_builder.this,
                                Builder_item_selector.class);
                        intent.putExtra("Slot_ID", 2);
                        intent.putExtra("champ_ID", position_id);
                        startActivity(intent);
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setPositiveButton("아이템 빼기", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                item_id_list[1] = -1;
                                item_slot_2.setImageBitmap(null);
                                item_stat_calc();
                                update_stat_txt();
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        String item_name = const_New_builder_item_DB.newItemDB[item_id_list[1]][1];

                        builder.setMessage(const_New_builder_item_DB.newItemDB[item_id_list[1]][4]);
                        builder.setTitle(item_name);

                        builder.show();
                    }

                    break;
                case R.id.builder_item_3_btn:
                    // Slot 3, same logic at index 2.
                    if (item_id_list[2] == -1) {
                        Intent intent = new Intent(Builder_new_builder.this,
                                Builder_item_selector.class);
                        intent.putExtra("Slot_ID", 3);
                        intent.putExtra("champ_ID", position_id);
                        startActivity(intent);
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setPositiveButton("아이템 빼기", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                item_id_list[2] = -1;
                                item_slot_3.setImageBitmap(null);
                                item_stat_calc();
                                update_stat_txt();
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        String item_name = const_New_builder_item_DB.newItemDB[item_id_list[2]][1];

                        builder.setMessage(const_New_builder_item_DB.newItemDB[item_id_list[2]][4]);
                        builder.setTitle(item_name);

                        builder.show();
                    }
                    break;
                case R.id.builder_item_4_btn:
                    // Slot 4, same logic at index 3.
                    if (item_id_list[3] == -1) {
                        Intent intent = new Intent(Builder_new_builder.this,
                                Builder_item_selector.class);
                        intent.putExtra("Slot_ID", 4);
                        intent.putExtra("champ_ID", position_id);
                        startActivity(intent);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setPositiveButton("아이템 빼기", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                item_id_list[3] = -1;
                                item_slot_4.setImageBitmap(null);
                                item_stat_calc();
                                update_stat_txt();
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        String item_name = const_New_builder_item_DB.newItemDB[item_id_list[3]][1];

                        builder.setMessage(const_New_builder_item_DB.newItemDB[item_id_list[3]][4]);
                        builder.setTitle(item_name);

                        builder.show();
                    }
                    break;
                case R.id.builder_item_5_btn:
                    // Slot 5, same logic at index 4.
                    if (item_id_list[4] == -1) {
                        Intent intent = new Intent(Builder_new_builder.this,
                                Builder_item_selector.class);
                        intent.putExtra("Slot_ID", 5);
                        intent.putExtra("champ_ID", position_id);
                        startActivity(intent);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setPositiveButton("아이템 빼기", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                item_id_list[4] = -1;
                                item_slot_5.setImageBitmap(null);
                                item_stat_calc();
                                update_stat_txt();
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        String item_name = const_New_builder_item_DB.newItemDB[item_id_list[4]][1];

                        builder.setMessage(const_New_builder_item_DB.newItemDB[item_id_list[4]][4]);
                        builder.setTitle(item_name);

                        builder.show();
                    }
                    break;
                case R.id.builder_item_6_btn:
                    // Slot 6, same logic at index 5.
                    if (item_id_list[5] == -1) {
                        Intent intent = new Intent(Builder_new_builder.this,
                                Builder_item_selector.class);
                        intent.putExtra("Slot_ID", 6);
                        intent.putExtra("champ_ID", position_id);
                        startActivity(intent);
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setPositiveButton("아이템 빼기", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                item_id_list[5] = -1;
                                item_slot_6.setImageBitmap(null);
                                item_stat_calc();
                                update_stat_txt();
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        String item_name = const_New_builder_item_DB.newItemDB[item_id_list[5]][1];

                        builder.setMessage(const_New_builder_item_DB.newItemDB[item_id_list[5]][4]);
                        builder.setTitle(item_name);

                        builder.show();
                    }
                    break;
                case R.id.builder_item_7_btn:
                    // Slot 7, same logic at index 6.
                    if (item_id_list[6] == -1) {
                        Intent intent = new Intent(Builder_new_builder.this,
                                Builder_item_selector.class);
                        intent.putExtra("Slot_ID", 7);
                        intent.putExtra("champ_ID", position_id);
                        startActivity(intent);
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setPositiveButton("아이템 빼기", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                item_id_list[6] = -1;
                                item_slot_7.setImageBitmap(null);
                                item_stat_calc();
                                update_stat_txt();
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        String item_name = const_New_builder_item_DB.newItemDB[item_id_list[6]][1];

                        builder.setMessage(const_New_builder_item_DB.newItemDB[item_id_list[6]][4]);
                        builder.setTitle(item_name);

                        builder.show();
                    }
                    break;
            }
        }
    };

    // 레벨 연산

    AdapterView.OnItemSelectedListener mSelectedlistener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            level = 0;
            // Spinner positions are zero-based, so position 0 becomes level 1 and position 17
            // becomes level 18.
            level = position + 1;

            update_stat_txt();
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

}
