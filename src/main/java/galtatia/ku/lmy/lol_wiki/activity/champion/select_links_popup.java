/*
 * Shows a dimmed, title-less popup that reads a champion ID, Korean name and inven_id from its
 * starting intent and attaches one shared listener to its two link buttons. onCreate stores this
 * activity in the static mContext before anything else runs, and the static isOnline needs that
 * context. isOnline reports whether Wi-Fi or mobile data is connected or connecting.
 */
package galtatia.ku.lmy.lol_wiki.activity.champion;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import galtatia.ku.lmy.lol_wiki.R;

public class select_links_popup extends Activity {

    /**
     * Static fields shared by all instances; each onCreate overwrites them, with position_id
     * falling back to 0 when the "champ_ID" extra is missing.
     */
    static int position_id;
    static String champ_name;
    static String inven_id;
    /**
     * Set in onCreate; isOnline reads the connectivity service through it, so isOnline must not
     * run before onCreate.
     */
    private static Context mContext;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //타이틀바 없도록하기
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_BLUR_BEHIND asks the window manager to blur what lies behind this popup.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        mContext = this;
        //백그라운드 어두어짐 강도 설정
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Assigning flags keeps only FLAG_DIM_BEHIND in the new LayoutParams, and 0.7 on the 0.0
        // to 1.0 scale darkens most of the screen behind the popup.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.7f;
        getWindow().setAttributes(layoutParams);
        //레이아웃 적용
        setContentView(R.layout.select_link_popup);

        position_id = getIntent().getIntExtra("champ_ID", 0);
        champ_name = getIntent().getStringExtra("champ_kor_name");
        inven_id = getIntent().getStringExtra("inven_id");

        Button inven_link_Btn = findViewById(R.id.inven_link_btn);
        inven_link_Btn.setOnClickListener(mClickListener);
        Button inven_counter_btn = findViewById(R.id.inven_counter_btn);
        inven_counter_btn.setOnClickListener(mClickListener);

    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        ConnectivityManager cManager;
        NetworkInfo mobile;
        NetworkInfo wifi;

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.inven_link_btn:
                    break;
                case R.id.inven_counter_btn:
                    break;
            }
        }
    };

    /**
     * Returns true when Wi-Fi is connected or connecting, otherwise checks mobile data the same
     * way; any other state gives false.
     */
    private static boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

            if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
                return true;
            }

            // Reached only when Wi-Fi is neither connected nor connecting.
            NetworkInfo.State mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();

            if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
                return true;
            } else {
                return false;
            }
        } catch (NullPointerException e) {
            // A null context or a null NetworkInfo, such as on a device without that network type,
            // ends here as false instead of crashing.
            return false;
        }
    }
}
