package galtatia.ku.lmy.lol_wiki.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import galtatia.ku.lmy.lol_wiki.activity.champion.Champ_talk_renewal;
import galtatia.ku.lmy.lol_wiki.activity.champion.const_DB;
import galtatia.ku.lmy.lol_wiki.activity.champion.const_New_champ_DB;
import galtatia.ku.lmy.lol_wiki.fragment.champions.GameChampion;
import java.util.ArrayList;

/**
 * Fragment that builds the home screen's rank-statistics block in code. Each list below fills one
 * category, and every list is laid out in rows of up to seven champion icons.
 */
public class MenuHome extends Fragment {

    /**
     * Side length in pixels of each champion icon. It also sets the corner radius. While it stays
     * 0, the icons get zero size.
     */
    double rankHelperWidth = 0;

    /**
     * Each GameChampion here must give an id and a lolwiki id that Integer.parseInt accepts.
     * Otherwise that icon is skipped by the catch below.
     */
    ArrayList<GameChampion> topWinRateChamp = new ArrayList<>();
    ArrayList<GameChampion> topKdaChamp = new ArrayList<>();
    ArrayList<GameChampion> topPickRateChamp = new ArrayList<>();
    ArrayList<GameChampion> topBanRateChamp = new ArrayList<>();

    //랭크 통계 top 챔피언
    private RelativeLayout getRankHelperLayout(Context context){

        //본체
        RelativeLayout middle = new RelativeLayout(context);
        RelativeLayout.LayoutParams middleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        middle.setLayoutParams(middleParams);
        // The params object is already attached to the view, so setting margins after
        // setLayoutParams still applies before layout.
        middleParams.setMargins(convertPixelsToDp(2,context),convertPixelsToDp(2,context),convertPixelsToDp(2,context),convertPixelsToDp(0,context));

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(linearParams);



        /**타이틀부분 (Top 챔피언)*/
        TextView topTitle = new TextView(context);
        RelativeLayout.LayoutParams topTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        topTitle.setTextColor(Color.parseColor("#000000"));
        topTitle.setLayoutParams(topTitleParams);
        // Fixed id so siblings could anchor to the title. The category rows use the 61000 range
        // instead.
        topTitle.setId(61088);
        topTitle.setText("랭크 통계 Top 챔피언");
        topTitle.setTextSize(15);
        topTitle.setTypeface(topTitle.getTypeface(), Typeface.BOLD);

        topTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topTitleParams.setMargins(convertPixelsToDp(6,context),convertPixelsToDp(0,context),convertPixelsToDp(10,context),convertPixelsToDp(0,context));
        linearLayout.addView(topTitle);

        /**승률*/
        RelativeLayout winRateRelLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams winRateRelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        winRateRelLayout.setLayoutParams(winRateRelLayoutParams);
        winRateRelLayoutParams.setMargins(convertPixelsToDp(0,context),convertPixelsToDp(6,context),convertPixelsToDp(2,context),convertPixelsToDp(0,context));

        TextView winRateTitle = new TextView(context);
        RelativeLayout.LayoutParams winRateTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        winRateTitle.setTextColor(Color.parseColor("#000000"));
        winRateTitle.setLayoutParams(winRateTitleParams);
        // Id 61000 is the anchor that the first row's BELOW rule points at. Row j gets id
        // (j+1)*7+61000 and sits below j*7+61000, so row 0 is 61007 below 61000 and row 1 is 61014
        // below 61007.
        winRateTitle.setId(61000);
        winRateTitle.setText("승률");
        winRateTitle.setTextSize(12);

        winRateTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        winRateTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        winRateTitleParams.setMargins(convertPixelsToDp(0,context),convertPixelsToDp(0,context),convertPixelsToDp(10,context),convertPixelsToDp(0,context));



        //승률 챔피언 가져오기
        if(topWinRateChamp.size() > 0){
            // Integer division gives the number of row layouts built. For example, 14 champions
            // give 2 rows and 10 champions give 1 row.
            int row = topWinRateChamp.size() / 7;
            for(int j = 0; j < row ; j++){
                    /**챔피언 한 줄*/
                    LinearLayout linearLayout1 = new LinearLayout(context);
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayout1.setLayoutParams(layoutParams1);
                    // Ids step by 7 per row so each row's id matches the BELOW target of the next
                    // row.
                    linearLayout1.setId((j+1) * 7 + 61000);
                    linearLayout1.setGravity(Gravity.CENTER);
                    // The category label sits only in the first row, at the left of that row's
                    // icons.
                    if(j == 0){
                        linearLayout1.addView(winRateTitle);
                    }

                    // Every row takes seven icons except the last, which takes everything left
                    // over. With 14 champions the last row (j=1) gets 14-7=7. With 10 champions
                    // the single row gets 10.
                    int limit = 7;
                    if(j == row - 1){
                        limit = topWinRateChamp.size() - j*7;
                    }

                    for(int k = 0; k < limit; k++){
                        // Flat index into the list. For example, k=2 in row j=1 gives p=9. It is
                        // effectively final, so the click listener captures this icon's own index.
                        int p = k + j * 7;
                        // Parsing the id, the index lookup or the image array access can throw.
                        // The catch then drops just this icon and the row keeps building the rest.
                        try {
                            ShapeableImageView rankHelperImage = new ShapeableImageView(context);
                            // Corner size is half of 90% of the icon width, which rounds the icon.
                            // With a width of 100 px the corners are 45.
                            ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes((float) (rankHelperWidth * 0.9 *0.5)).build();
                            rankHelperImage.setShapeAppearanceModel(shapeAppearanceModel);

                            // The double width is truncated to int pixels, so 99.8 becomes 99.
                            LinearLayout.LayoutParams rankHelperImageParams = new LinearLayout.LayoutParams((int) rankHelperWidth, (int) rankHelperWidth);
                            // The lolwiki id is mapped through const_DB.return_index to a position
                            // in the static tables. The same position indexes imageIDs here and
                            // champBasicInfo in the click handler.
                            rankHelperImage.setBackgroundResource(const_New_champ_DB.imageIDs[const_DB.return_index(Integer.parseInt(topWinRateChamp.get(p).getLolwiki_id()))]);
                            rankHelperImage.setLayoutParams(rankHelperImageParams);
                            rankHelperImageParams.setMargins(convertPixelsToDp(0,context),convertPixelsToDp(0,context),convertPixelsToDp(3, context),convertPixelsToDp(0,context));
                            rankHelperImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The list is read again at click time, not at build time. If
                                    // the list changes after the view is built, a click uses
                                    // whatever sits at index p then.
                                    Intent champ_intent = new Intent(getLifecycleActivity(),Champ_talk_renewal.class);
                                    // Champ_talk_renewal receives the numeric champ id plus
                                    // columns 0, 2, 1, 4, 5 and 6 of the champion's champBasicInfo
                                    // row under the keys given here.
                                    champ_intent.putExtra("champ_ID",Integer.parseInt(topWinRateChamp.get(p).getId()));
                                    champ_intent.putExtra("lolwiki_ID",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topWinRateChamp.get(p).getLolwiki_id()))][0]);
                                    champ_intent.putExtra("name_kor",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topWinRateChamp.get(p).getLolwiki_id()))][2]);
                                    champ_intent.putExtra("name_eng",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topWinRateChamp.get(p).getLolwiki_id()))][1]);
                                    champ_intent.putExtra("nick_name_kor",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topWinRateChamp.get(p).getLolwiki_id()))][4]);
                                    champ_intent.putExtra("rp_points",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topWinRateChamp.get(p).getLolwiki_id()))][5]);
                                    champ_intent.putExtra("ip_points",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topWinRateChamp.get(p).getLolwiki_id()))][6]);
                                    // getLifecycleActivity is called on click. The fragment has to
                                    // still be attached for the Intent and startActivity to work.
                                    startActivity(champ_intent);
                                }
                            });
                            linearLayout1.addView(rankHelperImage);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }


                    // A 2-unit bottom margin separates consecutive rows.
                    layoutParams1.setMargins(convertPixelsToDp(0,context), convertPixelsToDp(0,context),convertPixelsToDp(0,context), convertPixelsToDp(2,context));
                    // Row 0 is placed below id 61000, the category label's id, which lives inside
                    // that same row.
                    layoutParams1.addRule(RelativeLayout.BELOW, j * 7 + 61000);
                    winRateRelLayout.addView(linearLayout1);

            }
        }

        /**KDA*/
        RelativeLayout kdaRelLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams kdaRelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        kdaRelLayout.setLayoutParams(kdaRelLayoutParams);
        kdaRelLayoutParams.setMargins(convertPixelsToDp(0,context),convertPixelsToDp(6,context),convertPixelsToDp(2,context),convertPixelsToDp(0,context));

        TextView kdaTitle = new TextView(context);
        RelativeLayout.LayoutParams kdaTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        kdaTitle.setTextColor(Color.parseColor("#000000"));
        kdaTitle.setLayoutParams(kdaTitleParams);
        // Every category label reuses id 61000, and every category repeats the same row ids. Each
        // category lives in its own RelativeLayout, so BELOW rules resolve among that category's
        // own children.
        kdaTitle.setId(61000);
        kdaTitle.setText("KDA");
        kdaTitle.setTextSize(12);

        kdaTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        kdaTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        kdaTitleParams.setMargins(convertPixelsToDp(0,context),convertPixelsToDp(0,context),convertPixelsToDp(10,context),convertPixelsToDp(0,context));

        //KDA 챔피언 가져오기
        if(topKdaChamp.size() > 0){
            // Same layout as the win-rate rows: size/7 row layouts, up to seven icons per row, and
            // the remainder goes to the last row.
            int row = topKdaChamp.size() / 7;
            for(int j = 0; j < row ; j++){
                /**챔피언 한 줄*/
                LinearLayout linearLayout1 = new LinearLayout(context);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout1.setLayoutParams(layoutParams1);
                linearLayout1.setId((j+1) * 7 + 61000);
                linearLayout1.setGravity(Gravity.CENTER);
                if(j == 0){
                    linearLayout1.addView(kdaTitle);
                }

                int limit = 7;
                if(j == row - 1){
                    limit = topKdaChamp.size() - j*7;
                }

                for(int k = 0; k < limit; k++){
                    int p = k + j * 7;
                    try {
                        ShapeableImageView rankHelperImage = new ShapeableImageView(context);
                        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes((float) (rankHelperWidth * 0.9 *0.5)).build();
                        rankHelperImage.setShapeAppearanceModel(shapeAppearanceModel);

                        LinearLayout.LayoutParams rankHelperImageParams = new LinearLayout.LayoutParams((int) rankHelperWidth, (int) rankHelperWidth);
                        rankHelperImage.setBackgroundResource(const_New_champ_DB.imageIDs[const_DB.return_index(Integer.parseInt(topKdaChamp.get(p).getLolwiki_id()))]);
                        rankHelperImage.setLayoutParams(rankHelperImageParams);
                        rankHelperImageParams.setMargins(convertPixelsToDp(0,context),convertPixelsToDp(0,context),convertPixelsToDp(3, context),convertPixelsToDp(0,context));
                        rankHelperImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent champ_intent = new Intent(getLifecycleActivity(),Champ_talk_renewal.class);
                                champ_intent.putExtra("champ_ID",Integer.parseInt(topKdaChamp.get(p).getId()));
                                champ_intent.putExtra("lolwiki_ID",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topKdaChamp.get(p).getLolwiki_id()))][0]);
                                champ_intent.putExtra("name_kor",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topKdaChamp.get(p).getLolwiki_id()))][2]);
                                champ_intent.putExtra("name_eng",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topKdaChamp.get(p).getLolwiki_id()))][1]);
                                champ_intent.putExtra("nick_name_kor",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topKdaChamp.get(p).getLolwiki_id()))][4]);
                                champ_intent.putExtra("rp_points",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topKdaChamp.get(p).getLolwiki_id()))][5]);
                                champ_intent.putExtra("ip_points",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topKdaChamp.get(p).getLolwiki_id()))][6]);
                                startActivity(champ_intent);
                            }
                        });
                        linearLayout1.addView(rankHelperImage);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }


                layoutParams1.setMargins(convertPixelsToDp(0,context), convertPixelsToDp(0,context),convertPixelsToDp(0,context), convertPixelsToDp(2,context));
                layoutParams1.addRule(RelativeLayout.BELOW, j * 7 + 61000);
                kdaRelLayout.addView(linearLayout1);

            }
        }

        /**픽률*/
        RelativeLayout pickRelLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams pickRelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pickRelLayout.setLayoutParams(pickRelLayoutParams);
        pickRelLayoutParams.setMargins(convertPixelsToDp(0,context),convertPixelsToDp(6,context),convertPixelsToDp(2,context),convertPixelsToDp(0,context));

        TextView pickTitle = new TextView(context);
        RelativeLayout.LayoutParams pickTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        pickTitle.setTextColor(Color.parseColor("#000000"));
        pickTitle.setLayoutParams(kdaTitleParams);
        pickTitle.setId(61000);
        pickTitle.setText("픽률");
        pickTitle.setTextSize(12);

        pickTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        pickTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pickTitleParams.setMargins(convertPixelsToDp(0,context),convertPixelsToDp(0,context),convertPixelsToDp(10,context),convertPixelsToDp(0,context));

        //픽률 챔피언 가져오기
        if(topPickRateChamp.size() > 0){
            // Same row scheme as above, reading topPickRateChamp.
            int row = topPickRateChamp.size() / 7;
            for(int j = 0; j < row ; j++){
                /**챔피언 한 줄*/
                LinearLayout linearLayout1 = new LinearLayout(context);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout1.setLayoutParams(layoutParams1);
                linearLayout1.setId((j+1) * 7 + 61000);
                linearLayout1.setGravity(Gravity.CENTER);
                if(j == 0){
                    linearLayout1.addView(pickTitle);
                }

                int limit = 7;
                if(j == row - 1){
                    limit = topPickRateChamp.size() - j*7;
                }

                for(int k = 0; k < limit; k++){
                    int p = k + j * 7;
                    try {
                        ShapeableImageView rankHelperImage = new ShapeableImageView(context);
                        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes((float) (rankHelperWidth * 0.9 *0.5)).build();
                        rankHelperImage.setShapeAppearanceModel(shapeAppearanceModel);

                        LinearLayout.LayoutParams rankHelperImageParams = new LinearLayout.LayoutParams((int) rankHelperWidth, (int) rankHelperWidth);
                        rankHelperImage.setBackgroundResource(const_New_champ_DB.imageIDs[const_DB.return_index(Integer.parseInt(topPickRateChamp.get(p).getLolwiki_id()))]);
                        rankHelperImage.setLayoutParams(rankHelperImageParams);
                        rankHelperImageParams.setMargins(convertPixelsToDp(0,context),convertPixelsToDp(0,context),convertPixelsToDp(3, context),convertPixelsToDp(0,context));
                        rankHelperImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent champ_intent = new Intent(getLifecycleActivity(),Champ_talk_renewal.class);
                                champ_intent.putExtra("champ_ID",Integer.parseInt(topPickRateChamp.get(p).getId()));
                                champ_intent.putExtra("lolwiki_ID",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topPickRateChamp.get(p).getLolwiki_id()))][0]);
                                champ_intent.putExtra("name_kor",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topPickRateChamp.get(p).getLolwiki_id()))][2]);
                                champ_intent.putExtra("name_eng",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topPickRateChamp.get(p).getLolwiki_id()))][1]);
                                champ_intent.putExtra("nick_name_kor",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topPickRateChamp.get(p).getLolwiki_id()))][4]);
                                champ_intent.putExtra("rp_points",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topPickRateChamp.get(p).getLolwiki_id()))][5]);
                                champ_intent.putExtra("ip_points",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topPickRateChamp.get(p).getLolwiki_id()))][6]);
                                startActivity(champ_intent);
                            }
                        });
                        linearLayout1.addView(rankHelperImage);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }


                layoutParams1.setMargins(convertPixelsToDp(0,context), convertPixelsToDp(0,context),convertPixelsToDp(0,context), convertPixelsToDp(2,context));
                layoutParams1.addRule(RelativeLayout.BELOW, j * 7 + 61000);
                pickRelLayout.addView(linearLayout1);

            }
        }

        /**밴율*/
        RelativeLayout banRelLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams banRelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        banRelLayout.setLayoutParams(banRelLayoutParams);
        banRelLayoutParams.setMargins(convertPixelsToDp(0,context),convertPixelsToDp(6,context),convertPixelsToDp(2,context),convertPixelsToDp(0,context));

        TextView banTitle = new TextView(context);
        RelativeLayout.LayoutParams banTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        banTitle.setTextColor(Color.parseColor("#000000"));
        banTitle.setLayoutParams(kdaTitleParams);
        banTitle.setId(61000);
        banTitle.setText("밴율");
        banTitle.setTextSize(12);

        banTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        banTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        banTitleParams.setMargins(convertPixelsToDp(0,context),convertPixelsToDp(0,context),convertPixelsToDp(10,context),convertPixelsToDp(0,context));
        //밴율 챔피언 가져오기
        if(topBanRateChamp.size() > 0){
            // Same row scheme as above, reading topBanRateChamp.
            int row = topBanRateChamp.size() / 7;
            for(int j = 0; j < row ; j++){
                /**챔피언 한 줄*/
                LinearLayout linearLayout1 = new LinearLayout(context);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout1.setLayoutParams(layoutParams1);
                linearLayout1.setId((j+1) * 7 + 61000);
                linearLayout1.setGravity(Gravity.CENTER);
                if(j == 0){
                    linearLayout1.addView(banTitle);
                }

                int limit = 7;
                if(j == row - 1){
                    limit = topBanRateChamp.size() - j*7;
                }

                for(int k = 0; k < limit; k++){
                    int p = k + j * 7;
                    try {
                        ShapeableImageView rankHelperImage = new ShapeableImageView(context);
                        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes((float) (rankHelperWidth * 0.9 *0.5)).build();
                        rankHelperImage.setShapeAppearanceModel(shapeAppearanceModel);

                        LinearLayout.LayoutParams rankHelperImageParams = new LinearLayout.LayoutParams((int) rankHelperWidth, (int) rankHelperWidth);
                        rankHelperImage.setBackgroundResource(const_New_champ_DB.imageIDs[const_DB.return_index(Integer.parseInt(topBanRateChamp.get(p).getLolwiki_id()))]);
                        rankHelperImage.setLayoutParams(rankHelperImageParams);
                        rankHelperImageParams.setMargins(convertPixelsToDp(0,context),convertPixelsToDp(0,context),convertPixelsToDp(3, context),convertPixelsToDp(0,context));
                        rankHelperImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent champ_intent = new Intent(getLifecycleActivity(),Champ_talk_renewal.class);
                                champ_intent.putExtra("champ_ID",Integer.parseInt(topBanRateChamp.get(p).getId()));
                                champ_intent.putExtra("lolwiki_ID",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topBanRateChamp.get(p).getLolwiki_id()))][0]);
                                champ_intent.putExtra("name_kor",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topBanRateChamp.get(p).getLolwiki_id()))][2]);
                                champ_intent.putExtra("name_eng",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topBanRateChamp.get(p).getLolwiki_id()))][1]);
                                champ_intent.putExtra("nick_name_kor",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topBanRateChamp.get(p).getLolwiki_id()))][4]);
                                champ_intent.putExtra("rp_points",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topBanRateChamp.get(p).getLolwiki_id()))][5]);
                                champ_intent.putExtra("ip_points",const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(topBanRateChamp.get(p).getLolwiki_id()))][6]);
                                startActivity(champ_intent);
                            }
                        });
                        linearLayout1.addView(rankHelperImage);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }


                layoutParams1.setMargins(convertPixelsToDp(0,context), convertPixelsToDp(0,context),convertPixelsToDp(0,context), convertPixelsToDp(2,context));
                layoutParams1.addRule(RelativeLayout.BELOW, j * 7 + 61000);
                banRelLayout.addView(linearLayout1);

            }
        }

        //KDA 줄은 만들기만 하고 화면에는 추가하지 않음
        linearLayout.addView(winRateRelLayout);
        linearLayout.addView(pickRelLayout);
        linearLayout.addView(banRelLayout);

        // The vertical LinearLayout inside the outer RelativeLayout stacks the title and the
        // categories, while the outer layout carries the 2-unit side and top margins.
        middle.addView(linearLayout);
        return middle;
    }





}
