/*
 * Shows rune trees as tappable icon-and-name tiles and, on a tap, the chosen tree's rows of rune
 * icons, each of which opens a detail dialog. onCreate sets up the layout, the banner ad and the
 * exit button, then starts setRunListLayout. In that task, onPreExecute clears both containers,
 * doInBackground loads the rune maps off the UI thread, and onPostExecute builds the tiles into
 * linLayout. Tapping a tile replaces slotsLayout's content with the view from getRuneSlots, and
 * tapping a rune icon opens RunePopupDialog for that RuneItem.
 */
package galtatia.ku.lmy.lol_wiki.activity.game_info.runes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilatec.sdk.adview.BaseAdView;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.util.LolwikiJsonParser;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class RuneNewActivity extends AppCompatActivity {

    Context mContext;


    /**
     * Set in onCreate from Utils.callAdView. The lifecycle methods null-check it rather than
     * assume the call produced a view.
     */
    BaseAdView baseAdView;

    Button btnExit;

    /**
     * linLayout holds the tree tiles, and slotsLayout holds the slot rows of whichever tree was
     * tapped last. Both come from the content view set in onCreate.
     */
    LinearLayout linLayout, slotsLayout;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Child views are removed and the reference is dropped, so the destroyed activity no
        // longer holds the ad view.
        if (baseAdView != null) {
            baseAdView.removeAllViews();
            baseAdView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (baseAdView != null) {
            baseAdView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (baseAdView != null) {
            baseAdView.onResume();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rune_simple_list);
        mContext = this;

        linLayout = findViewById(R.id.linearlayout);
        slotsLayout = findViewById(R.id.slots_layout);

        ConstraintLayout bannerLayout = findViewById(R.id.bannerLayout);
        // The ad view goes into the banner container. Its pause, resume and teardown are driven
        // from this activity's lifecycle methods above.
        baseAdView = Utils.callAdView(mContext, bannerLayout);

        btnExit = findViewById(R.id.btnToggle);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        try {
            // This try covers only starting the task, because errors raised inside the task are
            // caught in the task's own methods.
            new setRunListLayout().execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the rune maps in the background and builds the tree tiles on the UI thread. Its two
     * maps are created in onPreExecute and filled in doInBackground, so onPostExecute and the tile
     * click listeners read them only after loading has finished or failed.
     */
    private class setRunListLayout extends AsyncTask<String, Integer, String> {

        HashMap<String, HashMap<String, ArrayList<RuneItem>>> runeMap;
        HashMap<String, RuneItem> allRunes;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            runeMap = new HashMap<>();
            allRunes = new HashMap<>();

            // Clearing both containers first means a rerun of the task does not stack new tiles
            // onto old ones.
            linLayout.removeAllViewsInLayout();
            slotsLayout.removeAllViewsInLayout();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // result[0] and result[1] are cast to the tree-map and flat-map shapes. If
                // anything here throws, the error is logged and at least one map stays empty, so
                // onPostExecute adds no tiles.
                Object[] result = LolwikiJsonParser.getRuneInfoMaps(mContext);
                runeMap.putAll((HashMap<String, HashMap<String, ArrayList<RuneItem>>>) result[0]);
                allRunes.putAll((HashMap<String, RuneItem>) result[1]);
            } catch (Exception ex) {
                Log.e("Fail 1", ex.toString());
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                LinearLayout.LayoutParams runeNameLayoutParams;
                // Tiles are built in this fixed id order rather than map order. An id is skipped
                // unless it is present in both maps.
                String[] runeOptions = {"8000", "8100", "8200", "8300", "8400"};

                for (int i = 0; i < 5; i++) {
                    String runeKey = runeOptions[i];

                    if (allRunes.containsKey(runeKey) && runeMap.containsKey(runeKey)) {
                        System.out.println(runeKey + " // " + allRunes.get(runeKey).getName());

                        LinearLayout runesLayout = new LinearLayout(mContext);
                        runesLayout.setOrientation(LinearLayout.VERTICAL);
                        // The tile gets 10dp of padding on the left, top and right, and none at
                        // the bottom.
                        runesLayout.setPadding(Utils.convertDpToPixels(10, mContext), Utils.convertDpToPixels(10, mContext), Utils.convertDpToPixels(10, mContext), Utils.convertDpToPixels(0, mContext));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.weight = 1.0f;
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        runesLayout.setLayoutParams(layoutParams);

                        ImageView runeIcon = new ImageView(mContext);

                        Drawable drawable;
                        // The icon value is used as a path inside the app's assets, and opening it
                        // can throw. Because one try wraps the whole loop, such a failure stops
                        // any remaining tiles from being added.
                        drawable = Drawable.createFromStream(getAssets().open(allRunes.get(runeKey).getIcon()), null);

                        // The icon is a fixed 50dp square with 4dp margins on every side.
                        runeNameLayoutParams = new LinearLayout.LayoutParams(Utils.convertDpToPixels(50, mContext), Utils.convertDpToPixels(50, mContext));
                        runeNameLayoutParams.setMargins(Utils.convertDpToPixels(4, mContext), Utils.convertDpToPixels(4, mContext), Utils.convertDpToPixels(4, mContext), Utils.convertDpToPixels(4, mContext));
                        runeIcon.setLayoutParams(runeNameLayoutParams);
                        runeIcon.setImageDrawable(drawable);

                        TextView runeName = new TextView(mContext);
                        runeNameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        runeNameLayoutParams.gravity = Gravity.CENTER;
                        runeName.setTextColor(Color.WHITE);
                        runeName.setText(allRunes.get(runeKey).getName());
                        runeName.setLayoutParams(runeNameLayoutParams);
                        runeName.setGravity(Gravity.CENTER);

                        runesLayout.addView(runeIcon);
                        runesLayout.addView(runeName);

                        runesLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap replaces what is shown, so only one tree's slots are
                                // visible at a time. runeKey is a fresh local on each iteration,
                                // so each tile opens its own tree.
                                slotsLayout.removeAllViewsInLayout();
                                slotsLayout.addView(getRuneSlots(mContext, runeMap.get(runeKey)));
                            }
                        });

                        linLayout.addView(runesLayout);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds a vertical container with one horizontal row per slot, reading the keys "slot1" to
     * "slot4" from the given tree's slot map. The local slotsLayout shadows the activity field,
     * and the caller adds the returned view into that field. Views are created with the context
     * argument, while dp sizes are converted with mContext.
     */
    private LinearLayout getRuneSlots(Context context, HashMap<String, ArrayList<RuneItem>> runeMap) {
        LinearLayout slotsLayout = new LinearLayout(context);
        slotsLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams slotsLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        slotsLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        slotsLayout.setLayoutParams(slotsLayoutParam);

        for (int i = 1; i <= 4; i++) {
            ArrayList<RuneItem> runeList = runeMap.get("slot" + i);

            LinearLayout runesLayout = new LinearLayout(context);
            runesLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.setMargins(Utils.convertDpToPixels(10, mContext), Utils.convertDpToPixels(10, mContext), Utils.convertDpToPixels(10, mContext), Utils.convertDpToPixels(0, mContext));
            layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
            runesLayout.setLayoutParams(layoutParams1);

            // Each icon is 52dp tall, with match-parent width and weight 1, so the icons in a row
            // share its width equally.
            for (int j = 0; j < runeList.size(); j++) {
                // The try sits inside the loop, so a rune whose asset fails to open is left out of
                // its row while the other icons are still added.
                try {
                    ImageView runeIcon = new ImageView(context);

                    Drawable drawable;
                    drawable = Drawable.createFromStream(getAssets().open(runeList.get(j).getIcon()), null);
                    LinearLayout.LayoutParams runeNameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            Utils.convertDpToPixels(52, mContext));
                    runeNameLayoutParams.setMargins(Utils.convertDpToPixels(4, mContext), Utils.convertDpToPixels(4, mContext),
                            Utils.convertDpToPixels(4, mContext), Utils.convertDpToPixels(4, mContext));
                    runeNameLayoutParams.weight = 1.0f;
                    runeIcon.setLayoutParams(runeNameLayoutParams);
                    runeIcon.setImageDrawable(drawable);

                    // Copies j into a final local so the click listener opens the rune at this
                    // position.
                    final int index = j;

                    runeIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new RunePopupDialog(mContext).callFunction(runeList.get(index));
                        }
                    });

                    runesLayout.addView(runeIcon);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.d("exception_", ex.getMessage());
                }
            }

            slotsLayout.addView(runesLayout);
        }

        return slotsLayout;
    }
}
