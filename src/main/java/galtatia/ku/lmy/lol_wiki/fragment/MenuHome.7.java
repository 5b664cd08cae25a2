package galtatia.ku.lmy.lol_wiki.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.AdvancedWebviewActivity;
import galtatia.ku.lmy.lol_wiki.fragment.item.ItemFragment;
import galtatia.ku.lmy.lol_wiki.util.Utils;

/**
 * Home-screen fragment that builds its menu views in code: a row of tabs that swap the post area,
 * plus rows of quick-link buttons.
 */
public class MenuHome extends Fragment
{
    /**
     * Static, so the selected tab survives this fragment being recreated and is shared by every
     * instance in the process. It starts equal to MAIN_MENU_NEWS, so a first tap on the news tab
     * does nothing until another tab has been chosen.
     */
    private static int MAIN_MENU_STATUS = 1;
    private static int MAIN_MENU_NEWS = 1;
    private static int MAIN_MENU_RECENT = 2;
    private static int MAIN_MENU_STATISTICS = 3;
    private static int MAIN_MENU_SALE_INFO = 4;
    /**
     * Static context used by the click handlers. It must be set before any button is tapped,
     * because intents, dialogs and permission checks all go through it.
     */
    static Context mContext;
    
    RelativeLayout MenuPostList;
    boolean isNoticeFromMain = true;
    
    double rotationWidth, rotationHeight;
    double rankHelperWidth, rankHelperHeight;
    double fanArtWidth, fanArtHeight;
    double lolMovieWidth, lolMovieHeight;
    private double bottomBtnWidth, bottomBtnHeight;

    /**
     * Builds the row of three equal-width buttons for champions, items and the free board; each
     * tap replaces the current fragment.
     */
    private RelativeLayout getMenuQuickBtns(Context context){
        RelativeLayout rl = new RelativeLayout(context);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(4);
        LinearLayout.LayoutParams quickBtnLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // 17 is Gravity.CENTER, which centres the row inside its parent.
        quickBtnLayoutParams.gravity = 17;
        quickBtnLayoutParams.weight = 1.0f;
        linearLayout.setLayoutParams(quickBtnLayoutParams);

        Button championListBtn = new Button(new ContextThemeWrapper(context, R.style.MyButton));
        Button itemBtn        = new Button(new ContextThemeWrapper(context, R.style.MyButton));
        Button boardBtn       = new Button(new ContextThemeWrapper(context, R.style.MyButton));

        championListBtn.setText("챔피언");
        championListBtn.setTextSize(12f);
        itemBtn.setText("아이템");
        itemBtn.setTextSize(12f);
        boardBtn.setText("자유게시판");
        boardBtn.setTextSize(12f);

        championListBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The champion list is opened only once storage permission is held. Otherwise the
                // user is asked, and must tap again after granting it.
                if(Utils.checkStoragePermission(mContext))
                {
                    Fragment list = new ChampionListFragment();
                    switchFragment(list);
                }
                else
                {
                    Utils.requestStoragePermission(mContext);
                }
            }
        });

        itemBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Fragment list = new ItemFragment();
                switchFragment(list);
            }
        });

        boardBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // BoardFragment gets its title and the isCartoonGallery flag through arguments, so
                // these keys must match the ones it reads.
                Fragment list        = new BoardFragment();
                Bundle args          = new Bundle();
                args.putString("title", "자유게시판");
                args.putBoolean("isCartoonGallery", false);
                list.setArguments(args);
                switchFragment(list);
            }
        });
        
        // One LayoutParams object is shared by all three buttons, so any later change to it
        // resizes every button. Weight 1 each splits the row into equal thirds.
        LinearLayout.LayoutParams quickBtnSubParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        quickBtnSubParam.weight = 1.0f;
        championListBtn.setLayoutParams(quickBtnSubParam);
        linearLayout.addView(championListBtn);

        itemBtn.setLayoutParams(quickBtnSubParam);
        linearLayout.addView(itemBtn);

        boardBtn.setLayoutParams(quickBtnSubParam);
        linearLayout.addView(boardBtn);

        rl.addView(linearLayout);

        return rl;
    }

    /**
     * Builds a two-button row that opens the patch notes and the sale page in
     * AdvancedWebviewActivity.
     */
    private RelativeLayout getNewsQuickButtons(Context context){
        RelativeLayout rl = new RelativeLayout(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(4);
        LinearLayout.LayoutParams quickBtnLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        quickBtnLayoutParams.gravity = 17;
        quickBtnLayoutParams.weight = 1.0f;
        linearLayout.setLayoutParams(quickBtnLayoutParams);

        Button patchButton  = new Button(new ContextThemeWrapper(context, R.style.MyButton2));
        Button saleIfButton = new Button(new ContextThemeWrapper(context, R.style.MyButton2));

        patchButton.setText("패치노트");
        patchButton.setTextSize(14f);
        saleIfButton.setText("세일정보");
        saleIfButton.setTextSize(14f);

        patchButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // AdvancedWebviewActivity takes the page to load from the "web_url" extra.
                Intent webBrowser = new Intent(mContext, AdvancedWebviewActivity.class);
                webBrowser.putExtra("web_url" , "https://kr.leagueoflegends.com/ko-kr/news/tags/patch-notes");
                startActivity(webBrowser);
            }
        });

        saleIfButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent webBrowser = new Intent(mContext, AdvancedWebviewActivity.class);
                webBrowser.putExtra("web_url" , "https://store.leagueoflegends.co.kr/sales");
                startActivity(webBrowser);
            }
        });

        LinearLayout.LayoutParams quickBtnSubParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        quickBtnSubParam.weight = 1.0f;
        patchButton.setLayoutParams(quickBtnSubParam);
        linearLayout.addView(patchButton);

        saleIfButton.setLayoutParams(quickBtnSubParam);
        linearLayout.addView(saleIfButton);
        rl.addView(linearLayout);

        return rl;
    }

    /**
     * Builds a four-button row of stats sites. Each button first checks the connection and shows
     * an alert instead of opening the page when offline.
     */
    private RelativeLayout getStatQuickBtns(Context context){
        RelativeLayout rl = new RelativeLayout(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(4);
        LinearLayout.LayoutParams quickBtnLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        quickBtnLayoutParams.gravity = 17;
        quickBtnLayoutParams.weight = 1.0f;
        linearLayout.setLayoutParams(quickBtnLayoutParams);

        Button opggButton       = new Button(new ContextThemeWrapper(context, R.style.MyButton));
        Button fowButton        = new Button(new ContextThemeWrapper(context, R.style.MyButton));
        Button uggButton        = new Button(new ContextThemeWrapper(context, R.style.MyButton));
        Button lolalyticsButton = new Button(new ContextThemeWrapper(context, R.style.MyButton));

        opggButton.setText("op.gg");
        opggButton.setTextSize(10f);
        fowButton.setText("fow.kr");
        fowButton.setTextSize(10f);
        uggButton.setText("U.gg");
        uggButton.setTextSize(10f);
        lolalyticsButton.setText("LOlalytics");
        lolalyticsButton.setTextSize(10f);

        opggButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // With no connection, no activity is started; a dialog with a single confirm
                // button is shown instead.
                if(isOnline())
                {
                    Intent webBrowser = new Intent(mContext, AdvancedWebviewActivity.class);
                    webBrowser.putExtra("web_url", "http://www.op.gg/");
                    startActivity(webBrowser);
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });

                    builder.setMessage("인터넷이 연결되지 않았습니다.");
                    builder.show();
                }
            }
        });

        fowButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(isOnline())
                {
                    Intent webBrowser = new Intent(mContext, AdvancedWebviewActivity.class);
                    webBrowser.putExtra("web_url", "http://m.fow.kr/");
                    startActivity(webBrowser);
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });

                    builder.setMessage("인터넷이 연결되지 않았습니다.");
                    builder.show();
                }
            }
        });

        uggButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(isOnline())
                {
                    Intent webBrowser = new Intent(mContext, AdvancedWebviewActivity.class);
                    webBrowser.putExtra("web_url", "https://m.u.gg/lol/champions/");
                    startActivity(webBrowser);
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });

                    builder.setMessage("인터넷이 연결되지 않았습니다.");
                    builder.show();
                }
            }
        });

        lolalyticsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(isOnline())
                {
                    Intent webBrowser = new Intent(mContext, AdvancedWebviewActivity.class);
                    webBrowser.putExtra("web_url", "https://lolalytics.com/");
                    startActivity(webBrowser);
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });

                    builder.setMessage("인터넷이 연결되지 않았습니다.");
                    builder.show();
                }
            }
        });

        // Shared by all four buttons, so with weight 1 each one takes a quarter of the row.
        LinearLayout.LayoutParams quickBtnSubParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        quickBtnSubParam.weight = 1.0f;
        opggButton.setLayoutParams(quickBtnSubParam);
        linearLayout.addView(opggButton);

        fowButton.setLayoutParams(quickBtnSubParam);
        linearLayout.addView(fowButton);

        uggButton.setLayoutParams(quickBtnSubParam);
        linearLayout.addView(uggButton);

        lolalyticsButton.setLayoutParams(quickBtnSubParam);
        linearLayout.addView(lolalyticsButton);

        rl.addView(linearLayout);

        return rl;
    }

    /**
     * Builds the tab bar under a 1-pixel top line and wires each tab to refill the post area. It
     * also fills the size fields used by the other layouts.
     */
    private RelativeLayout getMenuButtons(Context context){
        // This LinearLayout is built from mContext, not from the context parameter, and is never
        // added to the returned view.
        LinearLayout linearLayout = new LinearLayout(mContext);

        // Set Button Size
        DisplayMetrics dp = MenuHome.this.getResources().getDisplayMetrics();
        // All sizes are fractions of the screen width in pixels, so they scale with the device. On
        // a 1080-wide screen, the values below work out as follows.
        int dpWidth = dp.widthPixels;

        // Four tabs share the width. For example, 1080 / 4 = 270 wide and 270 * 0.563758389 ≈
        // 152.2 high, which becomes 152 when cast to int for the tab height.
        bottomBtnWidth  = dpWidth / 4.0;
        bottomBtnHeight = bottomBtnWidth * 0.563758389;
        // For example, 1080 / 8.5 ≈ 127.1, used for both width and height.
        rotationWidth   = dpWidth * (1.0 / 8.5);
        rotationHeight  = rotationWidth;
        // For example, 1080 * 0.183333 ≈ 198.0, then * 10 / 23 ≈ 86.1, used for both width and
        // height.
        rankHelperWidth = (dpWidth * 0.183333) * (10.0 / 23.0);
        rankHelperHeight = rankHelperWidth;
        // For example, 1080 * 0.458333 ≈ 495.0 wide and ≈ 207.0 high.
        fanArtWidth = dpWidth * 0.458333;
        fanArtHeight = fanArtWidth * 0.418181818;
        // For example, 1080 * 0.355555556 = 384 wide and 384 * 71 / 128 = 213 high.
        lolMovieWidth  = dpWidth * 0.355555556;
        lolMovieHeight = lolMovieWidth * (71.0 / 128.0);

        // Scaling both sides by the same factor keeps the 128:71 ratio. For example, 384 and 213
        // become 460.8 and 255.6.
        lolMovieWidth *= 1.2;
        lolMovieHeight *= 1.2;

        RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        RelativeLayout rl_Layout = new RelativeLayout(context);
        rl_Layout.setBackgroundResource(R.drawable.bg_grad_menu);
        rl_Layout.setLayoutParams(rel_btn);

        ImageView lineView = new ImageView(context);
        // The line is one unit of convertPixelsToDp(1) tall and spans the full width.
        RelativeLayout.LayoutParams line_btn = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                convertPixelsToDp(1, context)
        );
        lineView.setBackgroundResource(R.drawable.bg_grad_topline);
        lineView.setLayoutParams(line_btn);
        // RelativeLayout rules refer to views by id, so this id must be set before the BELOW rule
        // below reads it. Ids 50 to 55 must stay distinct within this layout.
        lineView.setId(50);

        LinearLayout lin_Layout = new LinearLayout(context);
        RelativeLayout.LayoutParams lin_btn = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        lin_Layout.setLayoutParams(lin_btn);
        lin_Layout.setOrientation(LinearLayout.HORIZONTAL);
        lin_Layout.setId(51);
        // The rule is added after setLayoutParams, but to the same params object, so it still
        // takes effect and places the tab row under the line.
        lin_btn.addRule(RelativeLayout.BELOW, lineView.getId());

        Button   btnNews = new Button (context);
        LinearLayout.LayoutParams news_GL = new LinearLayout.LayoutParams (
            LinearLayout.LayoutParams.MATCH_PARENT,
            (int)bottomBtnHeight
        );
        // Each tab gets its own params, sized to the computed bottomBtnHeight. The news tab starts
        // with its "clicked" drawable to match the initial MAIN_MENU_STATUS.
        btnNews.setId(52);
        btnNews.setLayoutParams (news_GL);
        btnNews.setBackgroundResource (R.drawable.btn_new_patchnote_clicked);
        btnNews.setGravity (Gravity.CENTER);
        // The weight is set after setLayoutParams. It still applies because the view holds this
        // same params object, and it makes the four tabs share the width equally.
        news_GL.weight = 1.0f;

        Button   btnNewPost = new Button (context);
        LinearLayout.LayoutParams newPost_GL = new LinearLayout.LayoutParams (
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int)bottomBtnHeight
        );
        btnNewPost.setId(53);
        btnNewPost.setLayoutParams(newPost_GL);
        btnNewPost.setBackgroundResource(R.drawable.btn_new_qnaboard);
        btnNewPost.setGravity (Gravity.CENTER);
        newPost_GL.weight = 1.0f;

        Button   btnStatistics = new Button (context);
        LinearLayout.LayoutParams statistics_GL = new LinearLayout.LayoutParams (
            LinearLayout.LayoutParams.MATCH_PARENT,
            (int)bottomBtnHeight
        );
        btnStatistics.setId(54);
        btnStatistics.setLayoutParams(statistics_GL);
        btnStatistics.setBackgroundResource(R.drawable.btn_new_rank_stat);
        btnStatistics.setGravity (Gravity.CENTER);
        statistics_GL.weight = 1.0f;

        Button   btnSaleInfo = new Button (context);
        LinearLayout.LayoutParams saleInfo_GL = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int)bottomBtnHeight
        );
        btnSaleInfo.setId(55);
        btnSaleInfo.setLayoutParams (saleInfo_GL);
        btnSaleInfo.setBackgroundResource (R.drawable.btn_new_sale_info);
        btnSaleInfo.setGravity (Gravity.CENTER);
        saleInfo_GL.weight = 1.0f;

        btnNews.setOnClickListener (new View.OnClickListener ()
        {
            @Override public void onClick (View v)
            {
                // The guard keeps repeated taps on the active tab from reloading its content. The
                // other three handlers follow the same pattern.
                if(MAIN_MENU_STATUS != MAIN_MENU_NEWS)
                {
                    MAIN_MENU_STATUS = MAIN_MENU_NEWS;
                    // The post list is filled asynchronously by phpMenuBoardPostGetter. The tab
                    // drawables below change immediately, before that load finishes.
                    new phpMenuBoardPostGetter().execute("http://menuboard.example/freeboard/getMainPatchSale.php");
                    isNoticeFromMain = true;

                    // Each handler resets all four backgrounds, so exactly one tab shows its
                    // "clicked" drawable. A new tab must be added to every handler.
                    btnNews.setBackgroundResource (R.drawable.btn_new_patchnote_clicked);
                    btnNewPost.setBackgroundResource (R.drawable.btn_new_qnaboard);
                    btnStatistics.setBackgroundResource (R.drawable.btn_new_rank_stat);
                    btnSaleInfo.setBackgroundResource (R.drawable.btn_new_sale_info);
                }
            }
        });

        btnNewPost.setOnClickListener (new View.OnClickListener ()
        {
            @Override public void onClick (View v)
            {
                // Unlike the other tabs, this one changes only the status, flag and drawables; it
                // neither loads nor replaces the post area.
                if(MAIN_MENU_STATUS != MAIN_MENU_RECENT)
                {
                    MAIN_MENU_STATUS = MAIN_MENU_RECENT;
                    isNoticeFromMain = false;

                    btnNews.setBackgroundResource (R.drawable.btn_new_patchnote);
                    btnNewPost.setBackgroundResource (R.drawable.btn_new_qnaboard_clicked);
                    btnStatistics.setBackgroundResource (R.drawable.btn_new_rank_stat);
                    btnSaleInfo.setBackgroundResource (R.drawable.btn_new_sale_info);
                }
            }
        });

        btnStatistics.setOnClickListener (new View.OnClickListener ()
        {
            @Override public void onClick (View v)
            {
                if(MAIN_MENU_STATUS != MAIN_MENU_STATISTICS)
                {
                    MAIN_MENU_STATUS = MAIN_MENU_STATISTICS;
                    // Replaces the post area synchronously with the rank helper layout instead of
                    // loading from the server.
                    MenuPostList.removeAllViewsInLayout();
                    MenuPostList.addView(getRankHelperLayout(mContext));
                    isNoticeFromMain = true;

                    btnNews.setBackgroundResource(R.drawable.btn_new_patchnote);
                    btnNewPost.setBackgroundResource(R.drawable.btn_new_qnaboard);
                    btnStatistics.setBackgroundResource(R.drawable.btn_new_rank_stat_clicked);
                    btnSaleInfo.setBackgroundResource(R.drawable.btn_new_sale_info);
                }
            }
        });

        btnSaleInfo.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick (View v)
            {
                if(MAIN_MENU_STATUS != MAIN_MENU_SALE_INFO)
                {
                    MAIN_MENU_STATUS = MAIN_MENU_SALE_INFO;
                    new phpMenuBoardPostGetter().execute("http://menuboard.example/freeboard/getMainNewsSale.php");
                    isNoticeFromMain = true;

                    btnNews.setBackgroundResource   (R.drawable.btn_new_patchnote);
                    btnNewPost.setBackgroundResource(R.drawable.btn_new_qnaboard);
                    btnStatistics.setBackgroundResource (R.drawable.btn_new_rank_stat);
                    btnSaleInfo.setBackgroundResource   (R.drawable.btn_new_sale_info_clicked);
                }
            }
        });

        // The order in which the tabs are added sets their left-to-right order in the bar.
        lin_Layout.addView(btnNews);
        lin_Layout.addView(btnNewPost);
        lin_Layout.addView(btnStatistics);
        lin_Layout.addView(btnSaleInfo);

        // The line must be added along with the tab row, since the row is positioned relative to
        // the line's id.
        rl_Layout.addView (lineView);
        rl_Layout.addView (lin_Layout);

        return rl_Layout;
    }
}
