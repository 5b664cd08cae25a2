package galtatia.ku.lmy.lol_wiki.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_post;
import galtatia.ku.lmy.lol_wiki.activity.champion.Champ_talk_renewal;
import galtatia.ku.lmy.lol_wiki.activity.champion.const_DB;
import galtatia.ku.lmy.lol_wiki.activity.champion.const_New_champ_DB;
import java.util.ArrayList;

public class MenuHome extends Fragment {
    /**
     * These lists are static, so they are shared by every MenuHome instance and outlive each one.
     * They must be filled before the menu builders run.
     */
    public static ArrayList<Champion> pickRateList = new ArrayList<>();
    public static ArrayList<Champion> banRateList = new ArrayList<>();
    public static ArrayList<Champion> winRateList = new ArrayList<>();
    private static int MAIN_MENU_STATUS = 1;
    private static int MAIN_MENU_RECENT = 2;
    boolean isNoticeFromMain = true;
    public static ArrayList<String> postTitleList = new ArrayList<>();
    public static ArrayList<String> postIdList = new ArrayList<>();
    public static ArrayList<String> postReplyList = new ArrayList<>();
    /**
     * Static context that getMainAdInfo relies on. It must be set, and must be an Activity, before
     * that method is called.
     */
    static Context mContext;
    String ad_img;
    String ad_type;
    String ad_link;
    double rotationWidth = 0;
    double rotationHeight = 0;

    /**
     * Builds the banner ad from ad_img, ad_type and ad_link. These fields must be set before this
     * runs.
     */
    private RelativeLayout getMainAdInfo(Context context) {
        RelativeLayout rl = new RelativeLayout(context);
        ImageView iv = new ImageView(context);
        RelativeLayout.LayoutParams rl_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iv.setLayoutParams(rl_param);
        // The top margin is 18 converted through convertPixelsToDp, and the other margins are 0.
        rl_param.setMargins(convertPixelsToDp(0, context), convertPixelsToDp(18, context), convertPixelsToDp(0, context), convertPixelsToDp(0, context));

        // The cast assumes mContext is an Activity. Glide is not started for a finishing Activity,
        // and in that case the image view is still added, just left empty with no click handler.
        if (!((Activity) mContext).isFinishing()) {
            RequestOptions options = new RequestOptions();
            // Both disk and memory caching are turned off, so the ad image is fetched again on
            // every build and a changed image at the same URL shows up.
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.skipMemoryCache(true);

            // This uses the static mContext, not the context parameter. The two may differ if the
            // caller passes another context.
            Glide.with(mContext).setDefaultRequestOptions(options).load(ad_img).into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ad type "1" opens the ad link in a browser
                    if (!ad_type.equalsIgnoreCase("0") && ad_type.equalsIgnoreCase("1")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad_link));
                        startActivity(intent);
                    }
                }
            });
        }
        rl.addView(iv);
        return rl;
    }

    /**
     * Builds a three-column grid of champion images. From left to right the columns are pick rate,
     * ban rate and win rate, with seven rows each.
     */
    private RelativeLayout getMenuChampRateList(final Context mContext) {
        RelativeLayout rl = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams rl_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.setBackgroundColor(Color.parseColor("#ffffff"));
        rl.setLayoutParams(rl_param);
        rl_param.setMargins(convertPixelsToDp(10, mContext), convertPixelsToDp(10, mContext), convertPixelsToDp(10, mContext), convertPixelsToDp(0, mContext));

        Button btSepartor = new Button(mContext);
        RelativeLayout.LayoutParams btParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, convertPixelsToDp(1, mContext));
        btSepartor.setBackgroundColor(Color.parseColor("#cacaca"));
        btSepartor.setLayoutParams(btParam);
        // The separator is pinned to the bottom of the card. The same id, 999, is reused in the
        // free-board card, which is harmless because each one lives in its own RelativeLayout.
        btSepartor.setId(999);
        btParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        LinearLayout entireLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        entireLayout.setLayoutParams(ll_param);
        entireLayout.setOrientation(LinearLayout.HORIZONTAL);
        ll_param.setMargins(convertPixelsToDp(16, mContext), convertPixelsToDp(12, mContext), convertPixelsToDp(16, mContext), convertPixelsToDp(4, mContext));

        LinearLayout ll_ch = new LinearLayout(mContext);
        LinearLayout.LayoutParams ll_ch_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_ch.setLayoutParams(ll_ch_param);
        ll_ch.setOrientation(LinearLayout.VERTICAL);
        // Each column has weight 1 with a MATCH_PARENT width, so the horizontal row splits its
        // space among the three columns.
        ll_ch_param.weight = 1;
        ll_ch_param.setMargins(convertPixelsToDp(16, mContext), convertPixelsToDp(12, mContext), convertPixelsToDp(16, mContext), convertPixelsToDp(4, mContext));

        LinearLayout ll_ch2 = new LinearLayout(mContext);
        LinearLayout.LayoutParams ll_ch_param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_ch2.setLayoutParams(ll_ch_param2);
        ll_ch2.setOrientation(LinearLayout.VERTICAL);
        ll_ch_param2.weight = 1;
        ll_ch_param2.setMargins(convertPixelsToDp(16, mContext), convertPixelsToDp(12, mContext), convertPixelsToDp(16, mContext), convertPixelsToDp(4, mContext));

        LinearLayout ll_ch3 = new LinearLayout(mContext);
        LinearLayout.LayoutParams ll_ch_param3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_ch3.setLayoutParams(ll_ch_param3);
        ll_ch3.setOrientation(LinearLayout.VERTICAL);
        ll_ch_param3.weight = 1;
        ll_ch_param3.setMargins(convertPixelsToDp(16, mContext), convertPixelsToDp(12, mContext), convertPixelsToDp(16, mContext), convertPixelsToDp(4, mContext));

        for (int i = 0; i < 7; i++) {
            Button btn = new Button(mContext);
            // Button size comes from rotationWidth and rotationHeight truncated to int. While both
            // are still 0, every button is laid out zero by zero.
            final LinearLayout.LayoutParams btn_param = new LinearLayout.LayoutParams((int) rotationWidth, (int) rotationHeight);
            // Each of the three columns reads entries 0 to 6 of its list, so pickRateList,
            // banRateList and winRateList must each hold at least seven champions before this
            // runs, or get throws. Every lolwiki id must parse as an int, or parseInt throws
            // NumberFormatException.
            btn.setBackgroundResource(const_New_champ_DB.imageIDs[const_DB.return_index(Integer.parseInt(pickRateList.get(i).getLolwikiId()))]);
            btn.setLayoutParams(btn_param);
            btn_param.setMargins(convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(3, mContext), convertPixelsToDp(0, mContext));
            final int k = i;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getLifecycleActivity(), Champ_talk_renewal.class);
                    // The position k is resolved against pickRateList only when the click happens,
                    // not when the button is built. If the list is refilled in the meantime, the
                    // button opens whichever champion now sits at that position, even though its
                    // image shows the old one.
                    intent.putExtra("champ_ID", const_DB.return_index(Integer.parseInt(pickRateList.get(k).getLolwikiId())));
                    // Columns 0, 2, 4, 5 and 6 of a champBasicInfo row are passed as the lolwiki
                    // id, Korean name, Korean nickname and the two point values. Each extra
                    // repeats the same return_index lookup on the same list entry.
                    intent.putExtra("lolwiki_ID", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(pickRateList.get(k).getLolwikiId()))][0]);
                    intent.putExtra("name_kor", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(pickRateList.get(k).getLolwikiId()))][2]);
                    intent.putExtra("nick_name_kor", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(pickRateList.get(k).getLolwikiId()))][4]);
                    intent.putExtra("rp_points", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(pickRateList.get(k).getLolwikiId()))][5]);
                    intent.putExtra("ip_points", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(pickRateList.get(k).getLolwikiId()))][6]);
                    startActivity(intent);
                }
            });
            ll_ch.addView(btn);
        }

        for (int i = 0; i < 7; i++) {
            Button btn = new Button(mContext);
            final LinearLayout.LayoutParams btn_param = new LinearLayout.LayoutParams((int) rotationWidth, (int) rotationHeight);
            btn.setBackgroundResource(const_New_champ_DB.imageIDs[const_DB.return_index(Integer.parseInt(banRateList.get(i).getLolwikiId()))]);
            btn.setLayoutParams(btn_param);
            btn_param.setMargins(convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(3, mContext), convertPixelsToDp(0, mContext));
            final int k = i;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getLifecycleActivity(), Champ_talk_renewal.class);
                    // Same as the pick-rate column, but reads banRateList at click time.
                    intent.putExtra("champ_ID", const_DB.return_index(Integer.parseInt(banRateList.get(k).getLolwikiId())));
                    intent.putExtra("lolwiki_ID", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(banRateList.get(k).getLolwikiId()))][0]);
                    intent.putExtra("name_kor", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(banRateList.get(k).getLolwikiId()))][2]);
                    intent.putExtra("nick_name_kor", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(banRateList.get(k).getLolwikiId()))][4]);
                    intent.putExtra("rp_points", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(banRateList.get(k).getLolwikiId()))][5]);
                    intent.putExtra("ip_points", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(banRateList.get(k).getLolwikiId()))][6]);
                    startActivity(intent);
                }
            });
            ll_ch2.addView(btn);
        }

        for (int i = 0; i < 7; i++) {
            Button btn = new Button(mContext);
            final LinearLayout.LayoutParams btn_param = new LinearLayout.LayoutParams((int) rotationWidth, (int) rotationHeight);
            btn.setBackgroundResource(const_New_champ_DB.imageIDs[const_DB.return_index(Integer.parseInt(winRateList.get(i).getLolwikiId()))]);
            btn.setLayoutParams(btn_param);
            btn_param.setMargins(convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(3, mContext), convertPixelsToDp(0, mContext));
            final int k = i;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getLifecycleActivity(), Champ_talk_renewal.class);
                    // Same as the pick-rate column, but reads winRateList at click time.
                    intent.putExtra("champ_ID", const_DB.return_index(Integer.parseInt(winRateList.get(k).getLolwikiId())));
                    intent.putExtra("lolwiki_ID", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(winRateList.get(k).getLolwikiId()))][0]);
                    intent.putExtra("name_kor", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(winRateList.get(k).getLolwikiId()))][2]);
                    intent.putExtra("nick_name_kor", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(winRateList.get(k).getLolwikiId()))][4]);
                    intent.putExtra("rp_points", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(winRateList.get(k).getLolwikiId()))][5]);
                    intent.putExtra("ip_points", const_New_champ_DB.champBasicInfo[const_DB.return_index(Integer.parseInt(winRateList.get(k).getLolwikiId()))][6]);
                    startActivity(intent);
                }
            });
            ll_ch3.addView(btn);
        }

        // Add order sets the left-to-right order: pick, ban, then win.
        entireLayout.addView(ll_ch);
        entireLayout.addView(ll_ch2);
        entireLayout.addView(ll_ch3);
        rl.addView(entireLayout);
        // The separator is added after the content, so it draws on top of the content's bottom
        // edge.
        rl.addView(btSepartor);
        return rl;
    }

    /**
     * Builds the card listing the first three free-board posts. Tapping a post opens
     * Freeboard_post with its sequence number and reply count.
     */
    private RelativeLayout getMenuFreeBoardPostList(final Context mContext) {
        RelativeLayout rl = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams rl_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.setBackgroundColor(Color.parseColor("#ffffff"));
        rl.setLayoutParams(rl_param);
        rl_param.setMargins(convertPixelsToDp(10, mContext), convertPixelsToDp(4, mContext), convertPixelsToDp(10, mContext), convertPixelsToDp(2, mContext));

        Button btSepartor = new Button(mContext);
        RelativeLayout.LayoutParams btParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, convertPixelsToDp(1, mContext));
        btSepartor.setBackgroundColor(Color.parseColor("#cacaca"));
        btSepartor.setLayoutParams(btParam);
        btSepartor.setId(999);
        btParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        LinearLayout entireLayout = new LinearLayout(mContext);
        // RelativeLayout.LayoutParams is used here because the parent is the RelativeLayout rl. In
        // the champion card, LinearLayout params are used instead.
        RelativeLayout.LayoutParams ll_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        entireLayout.setLayoutParams(ll_param);
        entireLayout.setOrientation(LinearLayout.VERTICAL);
        ll_param.setMargins(convertPixelsToDp(16, mContext), convertPixelsToDp(12, mContext), convertPixelsToDp(16, mContext), convertPixelsToDp(4, mContext));

        // Only the first three posts are shown. postIdList, postReplyList and postTitleList must
        // each hold at least three entries, and the id and reply lists must hold integer strings.
        for (int i = 0; i < 3; i++) {
            final int postId = Integer.parseInt(postIdList.get(i));
            final int replyCnt = Integer.parseInt(postReplyList.get(i));
            TextView text = new TextView(mContext);
            LinearLayout.LayoutParams text_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The title is parsed as HTML, so markup inside a post title is rendered rather than
            // shown as text.
            text.setText(Html.fromHtml("· " + postTitleList.get(i)));
            // Each row's id is its index, 0 to 2, which never clashes with the separator's id of
            // 999.
            text.setId(i);
            text.setLayoutParams(text_param);
            text_param.setMargins(convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(0, mContext), convertPixelsToDp(8, mContext));
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // MAIN_MENU_STATUS is set to 1 and MAIN_MENU_RECENT to 2, and this class never
                    // changes either of them, so the board-fragment switch is skipped here. The
                    // post activity is started either way.
                    if (MAIN_MENU_STATUS == MAIN_MENU_RECENT) {
                        BoardFragment fragment = new BoardFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isCartoonGallery", false);
                        fragment.setArguments(bundle);
                        switchFragment(fragment);
                    }
                    Intent intent = new Intent(getLifecycleActivity(), Freeboard_post.class);
                    intent.putExtra("post_seq", postId);
                    intent.putExtra("reply_cnt", replyCnt);
                    // When the user arrives from this screen, isNoticeFromMain is always true,
                    // because this class never assigns it.
                    intent.putExtra("isNoticeFromMain", isNoticeFromMain);
                    startActivity(intent);
                }
            });
            entireLayout.addView(text);
        }
        rl.addView(entireLayout);
        rl.addView(btSepartor);
        return rl;
    }

}
