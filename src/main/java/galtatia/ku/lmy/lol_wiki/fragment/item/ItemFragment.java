/*
 * Shows a searchable four-column grid of game items and keeps the current filtered list in a
 * static field. onCreateView loads the full list, builds one quick-search button per keyword, and
 * attaches a text watcher. Each edit of the search box, whether typed or set by a button, runs
 * findItems over the full list and swaps in a new adapter with the matches. The lifecycle
 * callbacks pass resume and pause on to the banner ad view created there. A set of static helpers
 * matches a search string against text, where a Hangul initial consonant in the search stands for
 * any syllable starting with it.
 */
package galtatia.ku.lmy.lol_wiki.fragment.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilatec.sdk.adview.BaseAdView;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.util.LolwikiJsonParser;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ItemFragment extends Fragment {
    /**
     * Static, so these lists are shared by every instance and outlive the fragment view.
     * gameItemList is reloaded on each onCreateView, and nowGameItemList is reassigned on every
     * search to the list the grid shows.
     */
    public static List<GameItem> gameItemList;
    public static List<GameItem> nowGameItemList;
    private GridLayoutManager lLayout;
    BaseAdView baseAdView;
    ConstraintLayout layout;
    RecyclerView rView;
    Context mContext;
    EditText etSearch;
    LinearLayout linSearchBtns;

    /**
     * Each keyword becomes one button in onCreateView, in this order.
     */
    String[] searchKeywords = {"방어", "공격", "마법", "이동"};

    /**
     * Builds one quick-search button. Pressing it writes the keyword into etSearch, which fires
     * the text watcher, so the grid filters just as if the keyword had been typed. etSearch must
     * be set before a click, and onCreateView assigns it before adding the buttons.
     */
    Button getSearchBtn(Context context, final String keyword) {
        Button button = new Button(context);
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnLp.setMargins(Utils.convertDpToPixels(3, context), Utils.convertDpToPixels(2, context), Utils.convertDpToPixels(3, context), Utils.convertDpToPixels(2, context));
        btnLp.height = Utils.convertDpToPixels(34, context);
        // Weight 1 makes the buttons split the leftover space of linSearchBtns equally.
        btnLp.weight = 1;
        button.setLayoutParams(btnLp);
        button.setMinimumHeight(Utils.convertDpToPixels(34, context));
        button.setPadding(Utils.convertDpToPixels(2, context), Utils.convertDpToPixels(2, context), Utils.convertDpToPixels(2, context), Utils.convertDpToPixels(2, context));

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor("#e0e0e0"));
        // Radius and stroke width are in pixels, unlike the dp-converted sizes above.
        shape.setCornerRadius(13);
        shape.setStroke(1, Color.parseColor("#3d3d3d"));

        button.setText(keyword);
        button.setBackground(shape);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText(keyword);
            }
        });

        return button;
    }

    @Override
    public void onResume() {
        super.onResume();
        // baseAdView is only assigned in onCreateView, so this skips forwarding while it is null.
        if(baseAdView != null)
            baseAdView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(baseAdView != null)
            baseAdView.onPause();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_item, container, false);
        mContext = view.getContext();
        etSearch = view.findViewById(R.id.et_item_search);
        layout = view.findViewById(R.id.bannerLayout);
        baseAdView = Utils.callAdView(mContext, layout);
        // Reloaded each time the view is created, replacing the static list.
        gameItemList = LolwikiJsonParser.loadItemInfoList(mContext);

        linSearchBtns = view.findViewById(R.id.lin_search_btns);

        for (int i = 0; i < searchKeywords.length; i++)
            linSearchBtns.addView(getSearchBtn(mContext, searchKeywords[i]));

        lLayout = new GridLayoutManager(mContext, 4);

        rView = view.findViewById(R.id.recycler_view);
        rView.setHasFixedSize(true);
        rView.setLayoutManager(lLayout);

        RecyclerViewAdapter rcAdapter = new RecyclerViewAdapter(mContext,
                gameItemList);
        rView.setAdapter(rcAdapter);

        // Starts as the same list object as gameItemList, since nothing is filtered yet.
        nowGameItemList = gameItemList;
        setTextSearcher(etSearch, gameItemList);

        return view;
    }

    /**
     * The listener goes on etSearch while the text is read from edittext; onCreateView passes the
     * same field for both. Every change filters itemList, the full list passed in here, and never
     * the previous result, so deleting characters widens the matches again.
     */
    public void setTextSearcher(final EditText edittext, final List<GameItem> itemList) {
        TextWatcher textwatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty text matches every item because String.contains("") is true, so clearing
                // the box restores the full list.
                String temp = edittext.getText().toString();
                List<GameItem> gameItems = findItems(temp, itemList);
                rView.refreshDrawableState();
                RecyclerViewAdapter rcAdapater = new RecyclerViewAdapter(mContext,
                        gameItems);
                // A fresh adapter for each edit replaces the old one instead of updating its data.
                rView.setAdapter(rcAdapater);
                nowGameItemList = gameItems;
                rcAdapater.notifyDataSetChanged();

                rView.refreshDrawableState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged for the same edit and repeats the filtering, so the
                // adapter and nowGameItemList set here are the ones left in place.
                String temp = edittext.getText().toString();
                List<GameItem> gameItems = findItems(temp, itemList);
                RecyclerViewAdapter rcAdapater = new RecyclerViewAdapter(mContext,
                        gameItems);
                rView.setAdapter(rcAdapater);
                nowGameItemList = gameItems;

            }
        };
        etSearch.addTextChangedListener(textwatcher);
    }

    /**
     * Returns the items whose description, name or colloq contains the text, keeping itemList
     * order. A few abbreviations are first swapped for a fixed phrase that replaces the entire
     * query. None of the phrases contains a later abbreviation, so the first alias checked that
     * matches wins.
     */
    public List<GameItem> findItems(String text, final List<GameItem> itemList) {
        List<GameItem> gameItems = new ArrayList<GameItem>();
        String temp = text;
        if (temp.contains("쿨") || temp.contains("쿨감"))
            temp = "재사용 대기시간";

        if (temp.contains("이속"))
            temp = "이동 속도";

        if (temp.contains("공속"))
            temp = "공격 속도";
        // Matching is a case-sensitive plain substring search, with no initial-consonant matching.
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).getDescription().contains(temp) || itemList.get(i).getName().contains(temp) || itemList.get(i).getColloq().contains(temp))
                gameItems.add(itemList.get(i));
        }
        return gameItems;
    }


    /**
     * Returns true if search occurs in value at some offset. A search char listed in INITIAL_SOUND
     * matches any Hangul syllable in value whose initial is that char; every other char must match
     * exactly. For value "ab" and search "b", seof is 1: offset 0 breaks at once, and offset 1
     * reaches t == 1 and returns true. An empty search returns true, and a search longer than
     * value returns false.
     */
    public static boolean matchString(String value, String search) {
        int t = 0;
        int seof = value.length() - search.length();
        int slen = search.length();
        if (seof < 0)
            return false;
        for (int i = 0; i <= seof; i++) {
            t = 0;
            // t counts how many search chars have matched from offset i; a mismatch breaks out to
            // try the next offset.
            while (t < slen) {
                if (isInitialSound(search.charAt(t)) && isHangul(value.charAt(i + t))) {
                    if (getInitialSound(value.charAt(i + t)) == search.charAt(t))
                        t++;
                    else
                        break;
                } else {
                    if (value.charAt(i + t) == search.charAt(t))
                        t++;
                    else
                        break;
                }
            }
            if (t == slen)
                return true;
        }
        return false;
    }

    private static boolean isInitialSound(char searchar) {
        for (char c : INITIAL_SOUND) {
            if (c == searchar) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each block of HANGUL_BASE_UNIT syllables from HANGUL_BEGIN_UNICODE shares one initial, so
     * the quotient indexes INITIAL_SOUND; a char 2 * 588 past the start gives index 2. Callers
     * must check isHangul first, since other chars give an index outside the array.
     */
    private static char getInitialSound(char c) {
        int hanBegin = (c - HANGUL_BEGIN_UNICODE);
        int index = hanBegin / HANGUL_BASE_UNIT;
        return INITIAL_SOUND[index];
    }

    private static boolean isHangul(char c) {
        return HANGUL_BEGIN_UNICODE <= c && c <= HANGUL_LAST_UNICODE;
    }

    // 초성 구하기 위한 값
    private static final char[] INITIAL_SOUND = {0x3131, 0x3132, 0x3134, 0x3137, 0x3138, 0x3139,
            0x3141, 0x3142, 0x3143, 0x3145, 0x3146, 0x3147, 0x3148, 0x3149, 0x314a, 0x314b, 0x314c,
            0x314d, 0x314e};
    private static final char HANGUL_BEGIN_UNICODE = 0xac00; // 가
    private static final char HANGUL_LAST_UNICODE = 0xd7a3; // 힣
    private static final char HANGUL_BASE_UNIT = 0x024c; //588

}
