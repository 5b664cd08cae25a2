package galtatia.ku.lmy.lol_wiki.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_post;
import galtatia.ku.lmy.lol_wiki.activity.champion.Champ_talk_renewal;
import galtatia.ku.lmy.lol_wiki.activity.champion.const_DB;
import galtatia.ku.lmy.lol_wiki.activity.champion.const_New_champ_DB;
import galtatia.ku.lmy.lol_wiki.fragment.board.Freeboard_VIDEO;
import galtatia.ku.lmy.lol_wiki.util.Utils;
import java.util.ArrayList;
import java.util.Random;

public class MenuHome extends Fragment {

    /* data */
    static Context mContext;

    /**
     * Static lists shared with other classes; they are read when the home views are built, so they
     * must already be filled by then.
     */
    public static ArrayList<LotationChamp> lotationList = new ArrayList<LotationChamp>();
    public static ArrayList<String> fanartOriginList = new ArrayList<String>();
    public static ArrayList<String> fanartUrlList = new ArrayList<String>();
    public static ArrayList<String> mainVideoTitleList = new ArrayList<String>();
    public static ArrayList<String> mainVideoIdList = new ArrayList<String>();
    public static ArrayList<String> mainVideoUserList = new ArrayList<String>();
    public static ArrayList<String> mainVideoReplyList = new ArrayList<String>();
    public static ArrayList<String> mainVideoUrlList = new ArrayList<String>();
    public static ArrayList<String> mainVideoDateList = new ArrayList<String>();


    /* UI */
    double rotationWidth = 0;
    double rotationHeight = 0;
    double lolMovieWidth = 0;
    double lolMovieHeight = 0;

    private RelativeLayout getLolVideo(final Context mContext) {
        RelativeLayout.LayoutParams lp_mainLayout;
        RelativeLayout layout_mainLayout = new RelativeLayout(mContext);
        lp_mainLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout_mainLayout.setLayoutParams(lp_mainLayout);
        lp_mainLayout.setMargins(convertPixelsToDp(10, mContext), convertPixelsToDp(6, mContext), convertPixelsToDp(10, mContext), convertPixelsToDp(0, mContext));


        RelativeLayout.LayoutParams lp_sub;
        RelativeLayout layout_sub = new RelativeLayout(mContext);
        lp_sub = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout_sub.setLayoutParams(lp_sub);
        // This id is unused here; nothing below refers to it except the BELOW rule on
        // layout_subSub.
        layout_sub.setId(81);

        TextView tView_title;
        RelativeLayout.LayoutParams lp_title;
        tView_title = new TextView(mContext);
        lp_title = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        tView_title.setTextColor(Color.parseColor("#000000"));
        tView_title.setLayoutParams(lp_title);
        tView_title.setText("롤 유저 영상");
        tView_title.setTextSize(17);
        lp_title.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp_title.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp_title.setMargins(convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(18, mContext));


        TextView tView_more;
        RelativeLayout.LayoutParams lp_more;
        tView_more = new TextView(mContext);
        lp_more = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        tView_more.setTextColor(Color.parseColor("#333333"));
        tView_more.setLayoutParams(lp_more);
        tView_more.setText("더보기");
        tView_more.setTextSize(14);
        lp_more.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp_more.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_more.setMargins(convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(18, mContext), convertPixelsToDp(0, mContext));

        tView_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment_parent = null;
                fragment_parent = new Freeboard_VIDEO();
                Bundle bundle = new Bundle();
                // The board fragment is given "lolMovie" = "0" in its arguments, the same value
                // the per-video click passes.
                bundle.putString("lolMovie", "0");

                fragment_parent.setArguments(bundle);
                switchFragment(fragment_parent);
            }
        });

        layout_sub.addView(tView_title);
        layout_sub.addView(tView_more);


        RelativeLayout.LayoutParams lp_subSub;
        LinearLayout layout_subSub = new LinearLayout(mContext);
        lp_subSub = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout_subSub.setOrientation(LinearLayout.VERTICAL);
        layout_subSub.setLayoutParams(lp_subSub);
        lp_subSub.addRule(RelativeLayout.BELOW, layout_sub.getId());

        // Exactly two videos are shown, so the video title, user, date, url, id and reply lists
        // must each hold at least two entries or get(i) throws.
        for (int i = 0; i < 2; i++) {
            // The loop index is copied into a final local so the click listener can capture it.
            final int k = i;
            LinearLayout.LayoutParams lp_container;
            RelativeLayout layout_container = new RelativeLayout(mContext);
            lp_container = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout_container.setLayoutParams(lp_container);
            lp_container.setMargins(convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(15, mContext));

            ImageView imgView_thumb;
            RelativeLayout.LayoutParams lp_thumb;
            imgView_thumb = new ImageView(mContext);
            lp_thumb = new RelativeLayout.LayoutParams(
                    (int) lolMovieWidth,
                    (int) lolMovieHeight);
            imgView_thumb.setLayoutParams(lp_thumb);
            // The ids 7771 to 7774 repeat in each container. That is fine because RelativeLayout
            // rules only resolve among siblings inside the same container.
            imgView_thumb.setId(7771);
            imgView_thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            lp_thumb.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp_thumb.addRule(RelativeLayout.ALIGN_PARENT_LEFT);


            TextView tView_videoTitle;
            RelativeLayout.LayoutParams lp_videoTitle;
            tView_videoTitle = new TextView(mContext);
            lp_videoTitle = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            tView_videoTitle.setTextColor(Color.parseColor("#000000"));
            tView_videoTitle.setLayoutParams(lp_videoTitle);
            tView_videoTitle.setId(7772);
            tView_videoTitle.setText(Html.fromHtml(mainVideoTitleList.get(i)));
            lp_videoTitle.addRule(RelativeLayout.ALIGN_TOP, imgView_thumb.getId());
            lp_videoTitle.addRule(RelativeLayout.RIGHT_OF, imgView_thumb.getId());
            lp_videoTitle.setMargins(convertPixelsToDp(6, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext));


            TextView tView_videoUser;
            RelativeLayout.LayoutParams lp_videoUser;
            tView_videoUser = new TextView(mContext);
            lp_videoUser = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            tView_videoUser.setTextColor(Color.parseColor("#959595"));
            tView_videoUser.setLayoutParams(lp_videoUser);
            tView_videoUser.setId(7773);
            tView_videoUser.setText(Html.fromHtml(mainVideoUserList.get(i)));
            lp_videoUser.addRule(RelativeLayout.ALIGN_LEFT, tView_videoTitle.getId());
            lp_videoUser.addRule(RelativeLayout.BELOW, tView_videoTitle.getId());
            lp_videoUser.setMargins(convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext));


            TextView tView_videoData;
            RelativeLayout.LayoutParams lp_videoDate;
            tView_videoData = new TextView(mContext);
            lp_videoDate = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            tView_videoData.setTextColor(Color.parseColor("#959595"));
            tView_videoData.setLayoutParams(lp_videoDate);
            tView_videoData.setId(7774);
            tView_videoData.setText(Html.fromHtml(mainVideoDateList.get(i)));
            lp_videoDate.addRule(RelativeLayout.ALIGN_LEFT, tView_videoUser.getId());
            lp_videoDate.addRule(RelativeLayout.BELOW, tView_videoUser.getId());
            lp_videoDate.setMargins(convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext));

            // Urls containing "minebee" use a bundled drawable instead of a network load.
            if (mainVideoUrlList.get(i).contains("minebee")) {
                imgView_thumb.setImageResource(R.drawable.minbee);
            } else {
                if (!((Activity) MenuHome.mContext).isFinishing()) {
                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.ALL);

                    Glide.with(MenuHome.mContext).setDefaultRequestOptions(options).load(mainVideoUrlList.get(i)).into(imgView_thumb);
                }
            }

            layout_container.addView(imgView_thumb);
            layout_container.addView(tView_videoTitle);
            layout_container.addView(tView_videoUser);
            layout_container.addView(tView_videoData);

            // A click first switches to the video board fragment and then opens the single post on
            // top of it, so going back lands on the board.
            layout_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fragment_parent = null;
                    fragment_parent = new Freeboard_VIDEO();
                    Bundle bundle = new Bundle();
                    bundle.putString("lolMovie", "0");

                    fragment_parent.setArguments(bundle);
                    switchFragment(fragment_parent);

                    Intent intent = new Intent(getLifecycleActivity(), Freeboard_post.class);
                    // The post id and reply count lists hold numeric strings; a non-numeric entry
                    // throws NumberFormatException on click.
                    intent.putExtra("post_seq", Integer.parseInt(mainVideoIdList.get(k)));
                    intent.putExtra("reply_cnt", Integer.parseInt(mainVideoReplyList.get(k)));
                    startActivity(intent);
                }
            });

            layout_subSub.addView(layout_container);
        }

        layout_mainLayout.addView(layout_sub);
        layout_mainLayout.addView(layout_subSub);

        return layout_mainLayout;
    }

    private RelativeLayout getFanArt(final Context mContext) {
        RelativeLayout.LayoutParams lp_mainLayout;
        RelativeLayout layout_mainLayout = new RelativeLayout(mContext);
        lp_mainLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layout_mainLayout.setLayoutParams(lp_mainLayout);
        layout_mainLayout.setGravity(RelativeLayout.CENTER_HORIZONTAL);
        lp_mainLayout.setMargins(convertPixelsToDp(10, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(10, mContext), convertPixelsToDp(20, mContext));


        TextView tView_title;
        RelativeLayout.LayoutParams lp_title;
        tView_title = new TextView(mContext);
        lp_title = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        tView_title.setTextColor(Color.parseColor("#000000"));
        tView_title.setLayoutParams(lp_title);
        tView_title.setId(71);
        tView_title.setText("오늘의 짤줍");
        tView_title.setTextSize(17);
        lp_title.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp_title.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp_title.setMargins(convertPixelsToDp(0, mContext), convertPixelsToDp(6, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(18, mContext));


        Random ran = new Random();
        // nextInt throws IllegalArgumentException when fanartUrlList is empty, so the list must
        // hold at least one url before this is called. The same index n is used for
        // fanartOriginList, so both lists must line up entry for entry.
        int n = ran.nextInt(fanartUrlList.size());

        ImageView fanArt;
        RelativeLayout.LayoutParams lp_fanArt;
        fanArt = new ImageView(mContext);
        lp_fanArt = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        fanArt.setScaleType(ImageView.ScaleType.FIT_CENTER);
        fanArt.setAdjustViewBounds(true);
        fanArt.setId(72);
        fanArt.setLayoutParams(lp_fanArt);
        // The image is placed below the title by id 71, so the title is added after it without
        // overlapping.
        lp_fanArt.addRule(RelativeLayout.BELOW, tView_title.getId());
        lp_fanArt.addRule(RelativeLayout.ALIGN_LEFT, tView_title.getId());
        lp_fanArt.setMargins(convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext));

        // Glide is not started for a finishing activity. The cast needs the static mContext to be
        // an Activity.
        if (!((Activity) MenuHome.mContext).isFinishing()) {

            RequestOptions options = new RequestOptions();
            // The fan art skips both the disk and memory cache, so each build fetches the image
            // again; video thumbnails below use DiskCacheStrategy.ALL instead.
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.skipMemoryCache(true);
            Glide.with(MenuHome.mContext).setDefaultRequestOptions(options)
                    .load(fanartUrlList.get(n))
                    .into(fanArt);
        }

        final String originTitle = fanartOriginList.get(n);
        fanArt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        layout_mainLayout.addView(fanArt);
        layout_mainLayout.addView(tView_title);

        return layout_mainLayout;
    }

    private RelativeLayout getLotationChampion(final Context mContext) {
        RelativeLayout.LayoutParams lp_mainLayout;
        RelativeLayout layout_mainLayout = new RelativeLayout(mContext);
        lp_mainLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout_mainLayout.setLayoutParams(lp_mainLayout);
        lp_mainLayout.setMargins(convertPixelsToDp(10, mContext), convertPixelsToDp(2, mContext), convertPixelsToDp(10, mContext), convertPixelsToDp(0, mContext));


        TextView tView_title;
        RelativeLayout.LayoutParams lp_title;
        tView_title = new TextView(mContext);
        lp_title = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tView_title.setTextColor(Color.parseColor("#000000"));
        tView_title.setLayoutParams(lp_title);
        tView_title.setId(61000);
        tView_title.setText("금주 챔피언 로테이션");
        tView_title.setTextSize(15);
        tView_title.setTypeface(tView_title.getTypeface(), Typeface.BOLD);
        lp_title.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp_title.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp_title.setMargins(convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(6, mContext));


        // With an empty rotation list only the title is added.
        if (lotationList.size() > 0) {
            int num_champ_in_group = 8;
            // Rows hold 8 champions each, rounded up: 17 entries give 17/8 = 2 plus 1 for the
            // remainder, so 3 rows.
            int num_group = lotationList.size() / num_champ_in_group;
            if (lotationList.size() % num_champ_in_group > 0) num_group += 1;

            for (int i = 0; i < num_group; i++) {
                final LinearLayout layout_sub = new LinearLayout(mContext);
                RelativeLayout.LayoutParams lp_sub = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                layout_sub.setLayoutParams(lp_sub);
                // Row ids chain from the title id: row i gets 61000 + (i+1)*8, and row i is placed
                // below id 61000 + i*8, so row 0 sits under the title (61000), row 1 under 61008,
                // and so on. Changing the title id or the group size breaks the chain.
                layout_sub.setId((i + 1) * num_champ_in_group + 61000);
                layout_sub.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);


                int champ_in_group = 0;
                // Only the last row can be short; with 17 entries it holds 17 - 2*8 = 1 champion.
                if (i == num_group - 1) {
                    champ_in_group = lotationList.size() - i * num_champ_in_group;
                } else {
                    champ_in_group = num_champ_in_group;
                }

                for (int k = 0; k < champ_in_group; k++) {
                    // Flat index into lotationList for column k of row i; with 8 per row, row 1
                    // column 3 is entry 11.
                    final int k_ = i * num_champ_in_group + k;
                    // A champion whose drawable lookup or shape setup throws is skipped and the
                    // rest of the row is still built.
                    try {

                        final ShapeableImageView champ = new ShapeableImageView(mContext);

                        // Corner size is half the icon width, so a square icon (rotationWidth
                        // equal to rotationHeight) is drawn as a circle; 0.9 shrinks the icon to
                        // 90% of the cell size.
                        champ.setShapeAppearanceModel(
                                ShapeAppearanceModel.builder()
                                        .setAllCornerSizes((float) (rotationWidth * 0.9 * 0.5))
                                        .build());


                        LinearLayout.LayoutParams lp_champ = new LinearLayout.LayoutParams(
                                (int) (rotationWidth * 0.9),
                                (int) (rotationHeight * 0.9));
                        // The background drawable is looked up by name as "champ_" plus the
                        // lolwiki id, so a drawable with that name has to exist.
                        champ.setBackgroundResource(Utils.getResId("champ_" + lotationList.get(k_).getLolwiki_id(), R.drawable.class));
                        champ.setLayoutParams(lp_champ);
                        lp_champ.setMargins(convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(2, mContext), convertPixelsToDp(0, mContext));
                        champ.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The detail screen opens only once storage permission is held;
                                // otherwise the click only requests it and the user must tap
                                // again.
                                if (Utils.checkStoragePermission(MenuHome.mContext)) {
                                    Intent intent_for_talk = new Intent(getLifecycleActivity(), Champ_talk_renewal.class);

                                    // The riot id must parse as an int.
                                    intent_for_talk.putExtra("champ_ID", Integer.parseInt(lotationList.get(k_).getRiot_id()));

                                    // The lolwiki id is parsed as an int and mapped to a row of
                                    // champBasicInfo; a non-numeric id throws
                                    // NumberFormatException inside the click handler, which the
                                    // surrounding try does not cover.
                                    intent_for_talk.putExtra("lolwiki_ID", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(lotationList.get(k_).getLolwiki_id()))][0]);//lolwiki
                                    intent_for_talk.putExtra("name_kor", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(lotationList.get(k_).getLolwiki_id()))][2]);//kor
                                    intent_for_talk.putExtra("name_eng", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(lotationList.get(k_).getLolwiki_id()))][1]);//eng
                                    intent_for_talk.putExtra("nick_name_kor", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(lotationList.get(k_).getLolwiki_id()))][4]);
                                    intent_for_talk.putExtra("rp_points", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(lotationList.get(k_).getLolwiki_id()))][5]);//rp
                                    intent_for_talk.putExtra("ip_points", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(lotationList.get(k_).getLolwiki_id()))][6]);//ip
                                    startActivity(intent_for_talk);
                                } else {
                                    Utils.requestStoragePermission(MenuHome.mContext);
                                }
                            }
                        });


                        layout_sub.addView(champ);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                lp_sub.setMargins(convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(2, mContext));
                lp_sub.addRule(RelativeLayout.BELOW, i * num_champ_in_group + 61000);

                layout_mainLayout.addView(layout_sub);


            }
        }

        // The title is added after the rows; RelativeLayout resolves BELOW by id, not by child
        // order, so the rows still stack under it.
        layout_mainLayout.addView(tView_title);

        return layout_mainLayout;
    }

}
