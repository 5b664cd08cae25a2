package galtatia.ku.lmy.lol_wiki.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.commonboard.Board_post;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_post;
import galtatia.ku.lmy.lol_wiki.activity.lol_youtube.OfficialYoutubeActivity;
import galtatia.ku.lmy.lol_wiki.activity.lol_youtube.ReplyActivity;
import galtatia.ku.lmy.lol_wiki.fragment.board.Freeboard_PRECAST;
import galtatia.ku.lmy.lol_wiki.fragment.board.Freeboard_VIDEO;
import java.util.ArrayList;

/**
 * Home menu fragment that builds its two video sections in code. All row data comes from the
 * public static lists below, which are shared by every instance and read at build time.
 */
public class MenuHome extends Fragment {
    static Context mContext;
    /**
     * The issue lists are parallel and read by the same index. getIssueVideo reads index 0 and 1
     * of the title, URL, type, id and reply lists, so each must hold at least two entries before
     * that method runs.
     */
    public static ArrayList<String> mainIssueVideoTitleList = new ArrayList<>();
    public static ArrayList<String> mainIssueVideoIdList = new ArrayList<>();
    public static ArrayList<String> mainIssueVideoReplyList = new ArrayList<>();
    public static ArrayList<String> mainIssueVideoUrlList = new ArrayList<>();
    public static ArrayList<String> mainIssueVideoY_codeList = new ArrayList<>();
    public static ArrayList<String> mainIssueVideoTypeList = new ArrayList<>();
    /**
     * The login lists are also parallel. The row count is taken from mainLoginVideoIdList, so the
     * title, user, date, URL and reply lists must be at least that long at the same indexes.
     */
    public static ArrayList<String> mainLoginVideoTitleList = new ArrayList<>();
    public static ArrayList<String> mainLoginVideoIdList = new ArrayList<>();
    public static ArrayList<String> mainLoginVideoUserList = new ArrayList<>();
    public static ArrayList<String> mainLoginVideoReplyList = new ArrayList<>();
    public static ArrayList<String> mainLoginVideoUrlList = new ArrayList<>();
    public static ArrayList<String> mainLoginVideoDateList = new ArrayList<>();
    /**
     * Thumbnail size in pixels, cast to int for each image. While both stay 0, every thumbnail is
     * laid out with zero width and height.
     */
    double lolMovieWidth = 0, lolMovieHeight = 0;
    /**
     * Builds the login video section: a header row with a "more" link, then one vertical row per
     * entry in mainLoginVideoIdList. An empty id list gives only the header.
     */
    private RelativeLayout getLoginVideo(Context context){
        final Context ct = context;
        RelativeLayout loginVideo = new RelativeLayout(ct);
        RelativeLayout.LayoutParams optionsparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loginVideo.setLayoutParams(optionsparam);
        // The margin values go through convertPixelsToDp, so these numbers are converted before
        // use; 0 stays 0 either way.
        optionsparam.setMargins(convertPixelsToDp(10, ct), convertPixelsToDp(6, ct), convertPixelsToDp(10, ct), convertPixelsToDp(0, ct));

        RelativeLayout loginLVidea_t = new RelativeLayout(ct);
        loginLVidea_t.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The list below is placed with BELOW this id. Ids only need to be unique among siblings
        // of the same RelativeLayout, so reusing 81 in getIssueVideo does not clash.
        loginLVidea_t.setId(81);

        TextView issueVideoMore = new TextView(ct);
        RelativeLayout.LayoutParams pMore = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        issueVideoMore.setTextColor(Color.parseColor("#000000"));
        issueVideoMore.setLayoutParams(pMore);
        issueVideoMore.setText("로그인 영상");
        issueVideoMore.setTextSize(17);

        pMore.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        pMore.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pMore.setMargins(convertPixelsToDp(0, ct) , convertPixelsToDp(0, ct) ,convertPixelsToDp(0, ct), convertPixelsToDp(18, ct));

        TextView issueVideoMore_more = new TextView(ct);
        RelativeLayout.LayoutParams pMore_more = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        issueVideoMore_more.setTextColor(Color.parseColor("#333333"));
        issueVideoMore_more.setLayoutParams(pMore_more);
        issueVideoMore_more.setText("더보기");
        issueVideoMore_more.setTextSize(14);

        pMore_more.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        pMore_more.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pMore_more.setMargins(convertPixelsToDp(0, ct) , convertPixelsToDp(0, ct) ,convertPixelsToDp(18, ct), convertPixelsToDp(0, ct));


        // The "more" link opens the video board with isOpening set, in the same way a row tap
        // does.
        issueVideoMore_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment MF = new Freeboard_VIDEO();
                Bundle args = new Bundle();
                args.putBoolean("isOpening", true);
                MF.setArguments(args);
                switchFragment(MF);
            }
        });
        loginLVidea_t.addView(issueVideoMore);
        loginLVidea_t.addView(issueVideoMore_more);

        LinearLayout loginVideoListLayout = new LinearLayout(ct);
        RelativeLayout.LayoutParams RlistParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loginVideoListLayout.setOrientation(LinearLayout.VERTICAL);
        loginVideoListLayout.setLayoutParams(RlistParams);
        // Without this rule the list would draw over the header at the top of the parent.
        RlistParams.addRule(RelativeLayout.BELOW, loginLVidea_t.getId());


        for (int i=0 ; i<mainLoginVideoIdList.size() ; i++) {
            RelativeLayout loginVideoList = new RelativeLayout(ct);
            LinearLayout.LayoutParams LlistParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            loginVideoList.setLayoutParams(LlistParams);
            LlistParams.setMargins(convertPixelsToDp(0, ct), convertPixelsToDp(0, ct), convertPixelsToDp(0, ct), convertPixelsToDp(15, ct));

            ImageView loginVideoImage = new ImageView(ct);
            // Every row reuses ids 7771 to 7774. This works because each set of ids lives inside
            // its own row layout, and the RIGHT_OF, BELOW and ALIGN rules only resolve against
            // siblings.
            RelativeLayout.LayoutParams PloginVideoImage = new RelativeLayout.LayoutParams((int) lolMovieWidth , (int) lolMovieHeight);
            loginVideoImage.setLayoutParams(PloginVideoImage);
            loginVideoImage.setId(7771);
            loginVideoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            PloginVideoImage.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            PloginVideoImage.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            TextView loginVideoTitle = new TextView(ct);
            RelativeLayout.LayoutParams PloginVideoTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            loginVideoTitle.setTextColor(Color.parseColor("#000000"));
            loginVideoTitle.setLayoutParams(PloginVideoTitle);
            loginVideoTitle.setId(7772);
            // Titles, users and dates are parsed as HTML, so markup or entities in the data are
            // rendered rather than shown as raw text.
            loginVideoTitle.setText(Html.fromHtml(mainLoginVideoTitleList.get(i)));

            PloginVideoTitle.addRule(RelativeLayout.ALIGN_TOP, loginVideoImage.getId());
            PloginVideoTitle.addRule(RelativeLayout.RIGHT_OF, loginVideoImage.getId());
            PloginVideoTitle.setMargins(convertPixelsToDp(6, ct), convertPixelsToDp(0, ct), convertPixelsToDp(0, ct), convertPixelsToDp(0, ct));

            TextView loginVideoName = new TextView(ct);
            RelativeLayout.LayoutParams PloginVideoName = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            loginVideoName.setTextColor(Color.parseColor("#959595"));
            loginVideoName.setLayoutParams(PloginVideoName);
            loginVideoName.setId(7773);
            loginVideoName.setText(Html.fromHtml(mainLoginVideoUserList.get(i)));

            PloginVideoName.addRule(RelativeLayout.ALIGN_LEFT, loginVideoTitle.getId());
            PloginVideoName.addRule(RelativeLayout.BELOW, loginVideoTitle.getId());
            PloginVideoName.setMargins(convertPixelsToDp(0, ct) , convertPixelsToDp(0, ct) ,convertPixelsToDp(0, ct), convertPixelsToDp(0, ct));

            TextView loginVideoDate = new TextView(ct);
            RelativeLayout.LayoutParams PloginVideoDate = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            loginVideoDate.setTextColor(Color.parseColor("#959595"));
            loginVideoDate.setLayoutParams(PloginVideoDate);
            loginVideoDate.setId(7774);
            loginVideoDate.setText(Html.fromHtml(mainLoginVideoDateList.get(i)));

            PloginVideoDate.addRule(RelativeLayout.ALIGN_LEFT, loginVideoName.getId());
            PloginVideoDate.addRule(RelativeLayout.BELOW, loginVideoName.getId());
            PloginVideoDate.setMargins(convertPixelsToDp(0, ct) , convertPixelsToDp(0, ct) ,convertPixelsToDp(0, ct), convertPixelsToDp(0, ct));

            // URLs that contain "minebee" get a bundled drawable and are never sent to Glide.
            if(mainLoginVideoUrlList.get(i).contains("minebee")) {
                loginVideoImage.setImageResource(R.drawable.minbee);
            }else{
                // mContext is cast to Activity, so it must be an Activity. Glide is skipped while
                // that activity is finishing, and the thumbnail stays empty.
                if (!((Activity) mContext).isFinishing()) {
                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.NONE); // 디스크에 캐시되지 않도록 설정
                    options.skipMemoryCache(true); // 메모리 캐시되지 않도록 설정
                    // Disk and memory caching are both off, so each build downloads every
                    // thumbnail again.
                    Glide.with(mContext).setDefaultRequestOptions(options)
                            .load(mainLoginVideoUrlList.get(i)).into(loginVideoImage);
                }

            }
            loginVideoList.addView(loginVideoImage);
            loginVideoList.addView(loginVideoTitle);
            loginVideoList.addView(loginVideoName);
            loginVideoList.addView(loginVideoDate);

            // Copied into a final local so that each listener keeps its own row index and not the
            // loop variable.
            final int position = i;
            loginVideoList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // This first switches to the video board, then opens the post on top of it, so
                    // going back from the post lands on the board.
                    Fragment MF = new Freeboard_VIDEO();
                    Bundle args = new Bundle();
                    args.putBoolean("isOpening", true);
                    MF.setArguments(args);
                    switchFragment(MF);

                    Intent i = new Intent(getLifecycleActivity(), Freeboard_post.class);
                    // The id and reply count must be integer strings. Integer.parseInt throws
                    // NumberFormatException on any other value, including an empty string.
                    i.putExtra("post_seq", Integer.parseInt(mainLoginVideoIdList.get(position)));
                    i.putExtra("reply_cnt", Integer.parseInt(mainLoginVideoReplyList.get(position)));

                    startActivity(i);
                }
            });

            loginVideoListLayout.addView(loginVideoList);


        }

        loginVideo.addView(loginLVidea_t);
        loginVideo.addView(loginVideoListLayout);


        return loginVideo;
    }

    /**
     * Builds the official video section: a header with a "more" link, then exactly two side by
     * side tiles taken from index 0 and 1 of the issue lists.
     */
    private RelativeLayout getIssueVideo(Context context){
        final Context ct = context;
        RelativeLayout issueVideo = new RelativeLayout(ct);
        RelativeLayout.LayoutParams optionsparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        issueVideo.setLayoutParams(optionsparam);
        optionsparam.setMargins(convertPixelsToDp(10, ct), convertPixelsToDp(10, ct), convertPixelsToDp(10, ct), convertPixelsToDp(0, ct));

        RelativeLayout issueVidea_t = new RelativeLayout(ct);
        issueVidea_t.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        issueVidea_t.setId(81);

        TextView issueVideoMore = new TextView(ct);
        RelativeLayout.LayoutParams pMore = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        issueVideoMore.setTextColor(Color.parseColor("#000000"));
        issueVideoMore.setLayoutParams(pMore);
        issueVideoMore.setText("롤 공식 영상");
        issueVideoMore.setTextSize(17);

        pMore.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        pMore.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pMore.setMargins(convertPixelsToDp(0, ct) , convertPixelsToDp(0, ct) ,convertPixelsToDp(0, ct), convertPixelsToDp(10, ct));

        TextView issueVideoMore_more = new TextView(ct);
        RelativeLayout.LayoutParams pMore_more = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        issueVideoMore_more.setTextColor(Color.parseColor("#333333"));
        issueVideoMore_more.setLayoutParams(pMore_more);
        issueVideoMore_more.setText("더보기");
        issueVideoMore_more.setTextSize(14);

        pMore_more.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        pMore_more.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pMore_more.setMargins(convertPixelsToDp(0, ct) , convertPixelsToDp(0, ct) ,convertPixelsToDp(18, ct), convertPixelsToDp(0, ct));

        issueVideoMore_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MenuHome.mContext, OfficialYoutubeActivity.class);
                startActivity(i);
            }
        });
        issueVidea_t.addView(issueVideoMore);
        issueVidea_t.addView(issueVideoMore_more);

        LinearLayout issueVideoListLayout = new LinearLayout(ct);
        RelativeLayout.LayoutParams RlistParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        issueVideoListLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Each tile has weight 1, so the two tiles split the width equally.
        issueVideoListLayout.setGravity(Gravity.CENTER);


        issueVideoListLayout.setLayoutParams(RlistParams);
        RlistParams.addRule(RelativeLayout.BELOW, issueVidea_t.getId());

        // The count is fixed at 2 and does not follow the list size. If a list holds fewer than
        // two entries, get(i) throws IndexOutOfBoundsException.
        for (int i=0 ; i<2 ; i++) {
            RelativeLayout issueVideoList = new RelativeLayout(ct);
            LinearLayout.LayoutParams LlistParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            LlistParams.weight = 1;
            LlistParams.gravity = Gravity.CENTER;
            issueVideoList.setGravity(Gravity.CENTER_HORIZONTAL);
            issueVideoList.setLayoutParams(LlistParams);
            LlistParams.setMargins(convertPixelsToDp(0, ct), convertPixelsToDp(0, ct), convertPixelsToDp(0, ct), convertPixelsToDp(10, ct));

            ImageView issueVideoImage = new ImageView(ct);
            RelativeLayout.LayoutParams PissueVideoImage = new RelativeLayout.LayoutParams((int) lolMovieWidth , (int) lolMovieHeight);
            PissueVideoImage.setMargins(convertPixelsToDp(2, ct), convertPixelsToDp(0, ct), convertPixelsToDp(2, ct), convertPixelsToDp(2, ct));
            issueVideoImage.setLayoutParams(PissueVideoImage);
            issueVideoImage.setId(7771);
            issueVideoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            TextView issueVideoTitle = new TextView(ct);
            RelativeLayout.LayoutParams PissueVideoTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            issueVideoTitle.setTextColor(Color.parseColor("#000000"));
            issueVideoTitle.setLayoutParams(PissueVideoTitle);
            issueVideoTitle.setId(7772);
            issueVideoTitle.setText(Html.fromHtml(mainIssueVideoTitleList.get(i)));

            PissueVideoTitle.addRule(RelativeLayout.BELOW, issueVideoImage.getId());
            PissueVideoTitle.addRule(RelativeLayout.ALIGN_LEFT, issueVideoImage.getId());
            // Aligning both edges to the image keeps the title within the thumbnail width, so long
            // titles wrap under it.
            PissueVideoTitle.addRule(RelativeLayout.ALIGN_RIGHT, issueVideoImage.getId());
            PissueVideoTitle.setMargins(convertPixelsToDp(0, ct) , convertPixelsToDp(0, ct) ,convertPixelsToDp(0, ct), convertPixelsToDp(0, ct));



            if(mainIssueVideoUrlList.get(i).contains("minebee")) {
                issueVideoImage.setImageResource(R.drawable.minbee);
            }else{
                if (!((Activity) mContext).isFinishing()) {
                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.NONE); // 디스크에 캐시되지 않도록 설정
                    options.skipMemoryCache(true); // 메모리 캐시되지 않도록 설정
                    Glide.with(mContext).setDefaultRequestOptions(options)
                            .load(mainIssueVideoUrlList.get(i)).into(issueVideoImage);
                }

            }

            issueVideoList.addView(issueVideoImage);
            issueVideoList.addView(issueVideoTitle);

            final int position = i;
            issueVideoList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A type containing "prec" opens the precast board and then the post in
                    // precast_board. Any other type opens the official video list and then the
                    // reply screen for that video.
                    if (mainIssueVideoTypeList.get(position).contains("prec")){
                        Fragment MF = new Freeboard_PRECAST();
                        Bundle args = new Bundle();
                        args.putString("lolMovie", "0");
                        args.putBoolean("isPre", true);
                        MF.setArguments(args);
                        switchFragment(MF);
                        Intent i = new Intent(getLifecycleActivity(), Board_post.class);
                        i.putExtra("boardid", "precast_board");
                        // Integer.parseInt throws on an id or reply count that is not an integer
                        // string.
                        i.putExtra("post_seq", Integer.parseInt(mainIssueVideoIdList.get(position)));
                        i.putExtra("reply_cnt", Integer.parseInt(mainIssueVideoReplyList.get(position)));

                        startActivity(i);
                    }else {
                        // The two activities start in this order, so the reply screen is on top
                        // and going back shows the official list.
                        Intent i = new Intent(MenuHome.mContext, OfficialYoutubeActivity.class);
                        startActivity(i);

                        Intent i2 = new Intent(MenuHome.mContext, ReplyActivity.class);
                        i2.putExtra("post_seq", Integer.parseInt(mainIssueVideoIdList.get(position)));
                        i2.putExtra("youtube_URL", mainIssueVideoY_codeList.get(position));
                        startActivity(i2);
                    }
                }
            });

            issueVideoListLayout.addView(issueVideoList);

        }

        issueVideo.addView(issueVidea_t);
        issueVideo.addView(issueVideoListLayout);


        return issueVideo;
    }


}
