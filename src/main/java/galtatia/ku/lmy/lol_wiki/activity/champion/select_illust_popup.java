/*
 * Shows a dimmed, title-less popup that opens a champion's full illustration or in-game image in a
 * Chrome Custom Tab, using URLs passed in the starting intent. onCreate must run first: it stores
 * this activity in the static mContext and copies the intent extras into fields that the shared
 * click listener reads later. The full-illustration button picks the Chinese or the Korean URL
 * from the "isChina" extra. The 3D button is hidden on creation; if clicked, it shows one of two
 * notice dialogs depending on isOnline, which checks Wi-Fi first and then mobile data.
 */
package galtatia.ku.lmy.lol_wiki.activity.champion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.browser.customtabs.CustomTabsIntent;

import galtatia.ku.lmy.lol_wiki.R;

public class select_illust_popup extends Activity {

    /**
     * Filled from the "isChina" extra in onCreate; the full-screen branch reads the extra from the
     * intent again instead of this field.
     */
    boolean isChina = false;


    /**
     * Static so that the static isOnline can reach the connectivity service; it is set in
     * onCreate, so isOnline must not run before onCreate.
     */
    private static Context mContext;

    /**
     * Static, so every instance shares these values and each onCreate overwrites them;
     * getStringExtra leaves a field null when its extra is missing.
     */
    private static String champ_info,Ingame_Str,full_Str,full_Cn_Str;
    private int champIndex;
    private String champEng;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //타이틀바 없도록하기
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //백그라운드 흐리게 하는 부분.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        //백그라운드 어두어짐 강도 설정
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Assigning flags replaces every flag in the fresh LayoutParams with FLAG_DIM_BEHIND
        // alone; dimAmount runs from 0.0 (no dimming) to 1.0 (fully dark), so 0.7 darkens most of
        // the screen behind the popup.
        layoutParams.flags=WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount=0.7f;
        getWindow().setAttributes(layoutParams);
        //레이아웃 적용
        setContentView(R.layout.select_illust_popup);
        mContext = this;

        champ_info = getIntent().getStringExtra("champ_info");
        full_Str = getIntent().getStringExtra("illust_full_URL");
        Ingame_Str = getIntent().getStringExtra("illust_ingame_URL");
        full_Cn_Str = getIntent().getStringExtra("illust_full_cn_URL");
        isChina = getIntent().getBooleanExtra("isChina",false);
        // Falls back to 0 when the intent has no "champIndex" extra.
        champIndex = getIntent().getIntExtra("champIndex", 0);
        champEng = getIntent().getStringExtra("champEng");

        Button full_Btn=findViewById(R.id.full_screen);
        full_Btn.setOnClickListener(mClickListener);
        Button ingame_Btn=findViewById(R.id.ingame_img);
        ingame_Btn.setOnClickListener(mClickListener);
        Button btn_3dpage=findViewById(R.id.btn_3dpage);
        // The 3D button starts GONE, so the user cannot see or tap it, although its listener is
        // still attached below.
        btn_3dpage.setVisibility(View.GONE);
        btn_3dpage.setOnClickListener(mClickListener);

        // A champion named "New Champion", in any letter case, keeps the 3D button hidden.
        if(champEng.equalsIgnoreCase("New Champion")){
            btn_3dpage.setVisibility(View.GONE);
        }

    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // One listener serves all three buttons and dispatches on view ID; any other ID falls
            // through the switch and does nothing.
            switch (v.getId()) {
                //중국 데이터 여부에 따라 중국 또는 한국 일러스트 페이지를 연다
                case R.id.full_screen: {
                    String URL_Str;
                    // For example, a true "isChina" extra opens full_Cn_Str, and a false or
                    // missing one opens full_Str.
                    if (getIntent().getBooleanExtra("isChina", false)) {
                        URL_Str = full_Cn_Str;
                    } else {
                        URL_Str = full_Str;
                    }
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    CustomTabsIntent customTabsIntent = builder.build();
                    // The default builder opens the URL in a Custom Tab with no styling, using
                    // this activity as the context.
                    customTabsIntent.launchUrl(mContext, Uri.parse(URL_Str));

                }
                break;
                case R.id.btn_3dpage:
                    //온라인 상태 확인
                    if (isOnline() == true) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setMessage("3D 기능을 점검하고 있습니다.");
                        builder.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setMessage("인터넷이 연결되지 않았습니다.");
                        builder.show();
                    }
                    break;
                case R.id.ingame_img: {
                    //인게임 이미지 확인

                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.launchUrl(mContext, Uri.parse(Ingame_Str));
                }
                break;
            }
        }
    };

    /**
     * Reports true when Wi-Fi, or failing that mobile data, is connected or connecting; otherwise
     * false. A NullPointerException is caught and also gives false, for example when
     * getNetworkInfo returns null on a device without that network type.
     */
    private static boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            //wifi 상태를 가져옴.
            NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

            // CONNECTING also counts as online, so this can return true before a link is actually
            // usable.
            if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
                return true;
            }

            //mobile 통신 상태 가져옴.
            NetworkInfo.State mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();

            if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
                return true;
            } else {
                return false;
            }
        } catch (NullPointerException e) {
            return false;
        }
    }

}
