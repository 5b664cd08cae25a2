package galtatia.ku.lmy.lol_wiki.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.AdvancedWebviewActivity;
import galtatia.ku.lmy.lol_wiki.activity.board.Freeboard_post;
import galtatia.ku.lmy.lol_wiki.activity.lolnews.LolNewsListActivity;
import java.util.ArrayList;

public class MenuHome extends Fragment{

    /**
     * Shared by all instances and by the click listeners, which use it to start activities and
     * load images.
     */
    static Context mContext;
    private static int MAIN_MENU_STATUS = 1;
    private static int MAIN_MENU_RECENT = 2;
    double lolMovieWidth = 0;
    double lolMovieHeight = 0;
    ArrayList<NewsObject> newsList;
    /**
     * These static lists are read by index in step with each other, so they must be filled
     * together and kept the same length.
     */
    public static ArrayList<String> amaLeaguePostTitleList = new ArrayList<>();
    public static ArrayList<String> amaLeaguePostIdList = new ArrayList<>();
    public static ArrayList<String> amaLeaguePostReplyList = new ArrayList<>();

    /**
     * Passed to the post screen to mark that the post was opened from the home screen.
     */
    boolean isNoticeFromMain = true;

    private RelativeLayout getLolNewsInfoImgList(Context context) {
        RelativeLayout mView = new RelativeLayout(context);
        RelativeLayout.LayoutParams mLayoutBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mView.setLayoutParams(mLayoutBox);
        mLayoutBox.setMargins(convertPixelsToDp(10, context), convertPixelsToDp(6, context), convertPixelsToDp(10, context), convertPixelsToDp( 0, context));

        RelativeLayout titleView = new RelativeLayout(context);
        titleView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An id is needed here so the item list can be laid out below this header.
        titleView.setId(991);


        TextView leftTitleText = new TextView(context);
        RelativeLayout.LayoutParams leftTitleBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftTitleText.setTextColor(Color.parseColor("#000000"));
        leftTitleText.setLayoutParams(leftTitleBox);
        leftTitleText.setText("e스포츠 소식");
        leftTitleText.setTextSize(17);
        leftTitleBox.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        leftTitleBox.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftTitleBox.setMargins(convertPixelsToDp(0, context), convertPixelsToDp(0, context), convertPixelsToDp(0, context), convertPixelsToDp( 18, context));

        TextView rightTitleText = new TextView(context);
        RelativeLayout.LayoutParams rightTitleBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightTitleText.setTextColor(Color.parseColor("#333333"));
        rightTitleText.setLayoutParams(rightTitleBox);
        rightTitleText.setText("더보기");
        rightTitleText.setTextSize(14);
        rightTitleBox.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rightTitleBox.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightTitleBox.setMargins(convertPixelsToDp(0, context), convertPixelsToDp(0, context), convertPixelsToDp(18, context), convertPixelsToDp( 0, context));
        rightTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the full news list from the "more" link.
                Intent intent = new Intent(mContext, LolNewsListActivity.class);
                startActivity(intent);
            }
        });

        titleView.addView(leftTitleText);
        titleView.addView(rightTitleText);

        LinearLayout mLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams mlayoutBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setLayoutParams(mlayoutBox);
        // The item list is placed under the header row, which needs the id set on titleView to be
        // resolved.
        mlayoutBox.addRule(RelativeLayout.BELOW, titleView.getId());

        // One row per entry in newsList, with no upper limit; newsList must be set before this
        // runs or the loop throws.
        for (int i = 0 ; i<newsList.size(); i++) {
            RelativeLayout contentBox = new RelativeLayout(context);
            LinearLayout.LayoutParams contentBoxLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentBox.setLayoutParams(contentBoxLayout);
            contentBoxLayout.setMargins(convertPixelsToDp(0, context), convertPixelsToDp(0, context), convertPixelsToDp(0, context), convertPixelsToDp( 15, context));

            ImageView newsImg = new ImageView(context);
            // The thumbnail size comes from lolMovieWidth and lolMovieHeight; while both are still
            // 0 the image gets zero size and is not visible.
            RelativeLayout.LayoutParams newsImgBox = new RelativeLayout.LayoutParams((int)lolMovieWidth, (int) lolMovieHeight);
            newsImg.setLayoutParams(newsImgBox);
            // The same view ids are reused in every row; the RelativeLayout rules only resolve
            // against siblings in the same contentBox, so the repeats do not clash.
            newsImg.setId(7771);
            newsImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            newsImgBox.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            newsImgBox.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            String title = newsList.get(i).getTitle();

            // Titles longer than 30 characters are cut to 30 and get "..." appended, so a
            // 45-character title shows as 33 characters; the cut happens before Html.fromHtml, so
            // a tag or entity can be split.
            if(title.length()>30){

                title = title.substring(0,30)+"...";
            }

            TextView newsTitle = new TextView(context);
            RelativeLayout.LayoutParams newsTitleBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            newsTitle.setTextColor(Color.parseColor("#000000"));
            newsTitle.setLayoutParams(newsTitleBox);
            newsTitle.setId(7772);
            newsTitle.setText(Html.fromHtml(title));
            // The title sits to the right of the thumbnail and lines up with its top edge; the
            // media name and time stack below it on the same left edge.
            newsTitleBox.addRule(RelativeLayout.ALIGN_TOP, newsImg.getId());
            newsTitleBox.addRule(RelativeLayout.RIGHT_OF, newsImg.getId());
            newsTitleBox.setMargins(convertPixelsToDp(6, context), convertPixelsToDp(0, context), convertPixelsToDp(0, context), convertPixelsToDp( 0, context));


            TextView newsUsedat = new TextView(context);
            RelativeLayout.LayoutParams newsUsedatBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            newsUsedat.setTextColor(Color.parseColor("#959595"));
            newsUsedat.setLayoutParams(newsUsedatBox);
            newsUsedat.setId(7773);
            newsUsedat.setText( newsList.get(i).getMedia());
            newsUsedatBox.addRule(RelativeLayout.ALIGN_LEFT, newsTitle.getId());
            newsUsedatBox.addRule(RelativeLayout.BELOW, newsTitle.getId());
            newsUsedatBox.setMargins(convertPixelsToDp(0, context), convertPixelsToDp(0, context), convertPixelsToDp(0, context), convertPixelsToDp( 0, context));

            TextView newsTIme = new TextView(context);
            RelativeLayout.LayoutParams newsTImeBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            newsTIme.setTextColor(Color.parseColor("#959595"));
            newsTIme.setLayoutParams(newsTImeBox);
            newsTIme.setId(7774);
            newsTIme.setText(newsList.get(i).getTime());
            newsTImeBox.addRule(RelativeLayout.ALIGN_LEFT, newsUsedat.getId());
            newsTImeBox.addRule(RelativeLayout.BELOW, newsUsedat.getId());
            newsTImeBox.setMargins(convertPixelsToDp(0, context), convertPixelsToDp(0, context), convertPixelsToDp(0, context), convertPixelsToDp( 0, context));

            // Glide caches both the source and the transformed image on disk, so revisiting the
            // home screen does not download thumbnails again.
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL);

            // The image is loaded through the static context rather than the fragment, so the
            // request is not tied to this fragment's lifecycle.
            Glide.with(mContext)
                    .setDefaultRequestOptions(options)
                    .load(newsList.get(i).getImage())
                    .into(newsImg);

            contentBox.addView(newsImg);
            contentBox.addView(newsTitle);
            contentBox.addView(newsUsedat);
            contentBox.addView(newsTIme);
            // The index is copied into a local that the click listener captures, so each row opens
            // its own item's url.
            int k = i;
            contentBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row opens the article url in the in-app web view.
                    Intent intent = new Intent(mContext, AdvancedWebviewActivity.class);
                    intent.putExtra("web_url", newsList.get(k).getUrl());
                    startActivity(intent);
                }
            });

            mLayout.addView(contentBox);
        }

        mView.addView(titleView);
        mView.addView(mLayout);

        return mView;
    }

    private RelativeLayout getLolNewsInfoList(Context context) {
        RelativeLayout mView = new RelativeLayout(context);
        RelativeLayout.LayoutParams mLayoutBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mView.setLayoutParams(mLayoutBox);
        mLayoutBox.setMargins(convertPixelsToDp(10, context), convertPixelsToDp(4, context), convertPixelsToDp(10, context), convertPixelsToDp( 10, context));

        TextView newsBeforeTitle = new TextView(context);
        RelativeLayout.LayoutParams titleBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        newsBeforeTitle.setTextColor(Color.parseColor("#000000"));
        newsBeforeTitle.setLayoutParams(titleBox);
        // The title and the list container are laid out by id; both list builders use 81 for their
        // title, which is fine because each lives in its own parent.
        newsBeforeTitle.setId(81);
        newsBeforeTitle.setText("e스포츠 소식");
        newsBeforeTitle.setTextSize(17);
        titleBox.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleBox.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleBox.setMargins(convertPixelsToDp(0, context), convertPixelsToDp(0, context), convertPixelsToDp(0, context), convertPixelsToDp( 10, context));

        RelativeLayout  newsBeforeScroll = new RelativeLayout(context);
        RelativeLayout.LayoutParams scrollBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        newsBeforeScroll.setBackgroundColor(Color.parseColor("#ffffff"));
        newsBeforeScroll.setLayoutParams(scrollBox);
        scrollBox.addRule(RelativeLayout.BELOW, newsBeforeTitle.getId());
        scrollBox.setMargins(convertPixelsToDp(0, context), convertPixelsToDp(0, context), convertPixelsToDp(0, context), convertPixelsToDp( 0, context));

        Button line = new Button(context);
        // Despite the helper's name, its result is used as a pixel height for the divider.
        RelativeLayout.LayoutParams lineBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, convertPixelsToDp(1, context));
        line.setBackgroundColor(Color.parseColor("#cacaca"));
        line.setLayoutParams(lineBox);
        line.setId(999);
        // The 1-pixel-high grey Button acts as a divider pinned to the bottom of the white box.
        lineBox.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        LinearLayout mLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams mlayoutBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setLayoutParams(mlayoutBox);
        mlayoutBox.setMargins(convertPixelsToDp(16, context), convertPixelsToDp(12, context), convertPixelsToDp(16, context), convertPixelsToDp( 4, context));
        int size;

        if(newsList.size()>5){
            size = 5;
        }

        else{
            size = newsList.size();
        }

        // An empty list hides the whole block, title included, instead of showing a header with no
        // rows.
        if(newsList.size()==0){//소식들이 없으면 notice 안보이도록 설정
            mView.setVisibility(View.GONE);
        }
        else{
            mView.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i<size; i++) {
            TextView scrollText = new TextView(context);
            LinearLayout.LayoutParams textBox = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            String title = newsList.get(i).getTitle();

            if(title.length()>30){
                title = title.substring(0,30)+"...";
            }

            scrollText.setText(Html.fromHtml("· "+title));
            // The row id is its index, unique only within this list.
            scrollText.setId(i);
            scrollText.setLayoutParams(textBox);
            textBox.setMargins(convertPixelsToDp(0, context), convertPixelsToDp(0, context), convertPixelsToDp(0, context), convertPixelsToDp( 8, context));

            // Same capture as above: each row keeps its own index for the click.
            final int fIdx = i;
            scrollText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AdvancedWebviewActivity.class);
                    intent.putExtra("web_url", newsList.get(fIdx).getUrl());
                    startActivity(intent);
                }
            });
            mLayout.addView(scrollText);
        }
        newsBeforeScroll.addView(mLayout);
        newsBeforeScroll.addView(line);
        mView.addView(newsBeforeTitle);
        mView.addView(newsBeforeScroll);
        return mView;
    }

    private RelativeLayout getAmaLeagueInfoList(Context context) {
        RelativeLayout mView = new RelativeLayout(context);
        RelativeLayout.LayoutParams mLayoutBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mView.setLayoutParams(mLayoutBox);
        mLayoutBox.setMargins(convertPixelsToDp(10, context), convertPixelsToDp(10, context), convertPixelsToDp(10, context), convertPixelsToDp( 10, context));

        TextView mainNotice = new TextView(context);
        RelativeLayout.LayoutParams titleBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainNotice.setTextColor(Color.parseColor("#000000"));
        mainNotice.setLayoutParams(titleBox);
        mainNotice.setId(81);
        mainNotice.setText("아마추어 리그 정보");
        mainNotice.setTextSize(17);
        titleBox.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleBox.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleBox.setMargins(convertPixelsToDp(0, context), convertPixelsToDp(0, context), convertPixelsToDp(0, context), convertPixelsToDp( 10, context));

        RelativeLayout  noticeContent = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeContent.setBackgroundColor(Color.parseColor("#ffffff"));
        noticeContent.setLayoutParams(contentBox);
        contentBox.addRule(RelativeLayout.BELOW, mainNotice.getId());
        contentBox.setMargins(convertPixelsToDp(0, context), convertPixelsToDp(0, context), convertPixelsToDp(0, context), convertPixelsToDp( 0, context));

        Button line = new Button(context);
        RelativeLayout.LayoutParams lineBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, convertPixelsToDp(1, context));
        line.setBackgroundColor(Color.parseColor("#cacaca"));
        line.setLayoutParams(lineBox);
        line.setId(999);
        lineBox.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        LinearLayout contentText = new LinearLayout(context);
        RelativeLayout.LayoutParams textBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentText.setOrientation(LinearLayout.VERTICAL);
        contentText.setLayoutParams(textBox);
        textBox.setMargins(convertPixelsToDp(16, context), convertPixelsToDp(12, context), convertPixelsToDp(16, context), convertPixelsToDp( 4, context));

        // At most two posts are shown; with one post the loop runs once and with none the block is
        // hidden below.
        int size = 2;

        if(amaLeaguePostTitleList.size()>2){
            size = 2;
        }

        else{
            size = amaLeaguePostTitleList.size();
        }

        if(amaLeaguePostTitleList.size()==0){
            mView.setVisibility(View.GONE);
        }
        else{
            mView.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i<size; i++) {
            // The three lists are read by the same index, so the id and reply lists must hold at
            // least as many entries as the title list, and each id and reply value must parse as
            // an int or building the view throws NumberFormatException.
            final int postId = Integer.parseInt(amaLeaguePostIdList.get(i));
            final int replyCnt = Integer.parseInt(amaLeaguePostReplyList.get(i));

            TextView scrollText = new TextView(context);
            LinearLayout.LayoutParams contentTextBox = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            scrollText.setText(Html.fromHtml("· "+amaLeaguePostTitleList.get(i)));
            scrollText.setId(i);
            scrollText.setLayoutParams(contentTextBox);
            contentTextBox.setMargins(convertPixelsToDp(0, context), convertPixelsToDp(0, context), convertPixelsToDp(0, context), convertPixelsToDp( 8, context));


            scrollText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // MAIN_MENU_STATUS starts at 1 and MAIN_MENU_RECENT at 2, so this branch runs
                    // only if the status is changed elsewhere; when it runs, the board list is
                    // swapped in before the post screen opens.
                    if(MAIN_MENU_STATUS==MAIN_MENU_RECENT){//게시판목록으로 전환
                        Fragment childFragment = new BoardFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isCartoonGallery", false);
                        childFragment.setArguments(args);
                        switchFragment(childFragment);
                    }

                    // The post screen gets the post id, its reply count and the flag that it was
                    // opened from the main screen.
                    Intent intent = new Intent(getLifecycleActivity(), Freeboard_post.class);
                    intent.putExtra("post_seq", postId );
                    intent.putExtra("reply_cnt", replyCnt );
                    intent.putExtra("isNoticeFromMain", isNoticeFromMain);
                    startActivity(intent);
                }
            });
            contentText.addView(scrollText);
        }
        noticeContent.addView(contentText);
        noticeContent.addView(line);
        mView.addView(mainNotice);
        mView.addView(noticeContent);
        return mView;
    }

    private RelativeLayout getBannerLolTCS(Context context) {
        RelativeLayout bannerLol = new RelativeLayout(context);

                LinearLayout bannerLol2 = new LinearLayout(context);
                // The gravity value is a raw constant passed as is.
                bannerLol2.setGravity(4);
                LinearLayout.LayoutParams bannerLol2layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                bannerLol2layout.gravity = android.view.Gravity.CENTER;
                // Margins here use the static context instead of the context passed in.
                bannerLol2layout.setMargins(0, convertPixelsToDp(8, mContext), 0, convertPixelsToDp(0, mContext));
                bannerLol2layout.weight = 1;
                bannerLol2.setLayoutParams(bannerLol2layout);
                // Width comes from the display metrics, not from the parent, so margins on the
                // parent are not subtracted.
                DisplayMetrics dm =getResources().getDisplayMetrics();
                double deviceWidth = dm.widthPixels;


                // The themed wrapper applies the MyButton style to the banner button.
                Button advertisement = new Button(new ContextThemeWrapper(context, R.style.MyButton));
        advertisement.setBackgroundResource(R.drawable.ltcs_main_banner);
        advertisement.setWidth((int) deviceWidth);
        // The banner keeps a 640 by 100 ratio across the full screen width; on a 1080-pixel-wide
        // screen the height is 1080 / 640 * 100 = 168.75, truncated to 168.
        advertisement.setHeight((int) (deviceWidth/640 * 100));
        bannerLol2.addView(advertisement);



        bannerLol.addView(bannerLol2);

        return bannerLol;
    }


    private RelativeLayout getBannerLolDong(Context context) {
        RelativeLayout bannerLol = new RelativeLayout(context);

        LinearLayout bannerLol2 = new LinearLayout(context);
        bannerLol2.setGravity(4);
        LinearLayout.LayoutParams bannerLol2layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerLol2layout.gravity = android.view.Gravity.CENTER;
        bannerLol2layout.setMargins(0, convertPixelsToDp(8, mContext), 0, convertPixelsToDp(4, mContext));
        bannerLol2layout.weight = 1;
        bannerLol2.setLayoutParams(bannerLol2layout);
        DisplayMetrics dm =getResources().getDisplayMetrics();
        double deviceWidth = dm.widthPixels;


        Button advertisement = new Button(new ContextThemeWrapper(context, R.style.MyButton));
        advertisement.setBackgroundResource(R.drawable.loldong_banner);
        advertisement.setWidth((int) deviceWidth);
        // The banner keeps a 640 by 140 ratio; on a 1080-pixel-wide screen the height is 236.25,
        // truncated to 236.
        advertisement.setHeight((int) (deviceWidth/640 * 140));
        advertisement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, AdvancedWebviewActivity.class);
                intent.putExtra("web_url", "https://www.facebook.com/samplepage/");
                startActivity(intent);
            }
        });


        bannerLol2.addView(advertisement);



        bannerLol.addView(bannerLol2);

        return bannerLol;
    }



}
