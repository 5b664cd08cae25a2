/*
 * Shows a dimmed popup that lets the user choose between Korean and Chinese champion data and then
 * replaces itself with Champ_illust_page. onCreate copies the intent extras into static fields.
 * Each of the two buttons forwards only the Korean and English names plus an isChina flag, then
 * closes this popup so that going back from the next page skips this chooser.
 */
package galtatia.ku.lmy.lol_wiki.activity.champion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import galtatia.ku.lmy.lol_wiki.R;

public class select_kr_cn extends Activity {




    /**
     * Static, so all instances share these values and each onCreate overwrites them; any missing
     * extra leaves its field null.
     */
    private static String champ_info,Ingame_Str,full_Str,full_Str_cn,champ_Eng,champ_Kor;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //타이틀바 없도록하기
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //백그라운드 흐리게 하는 부분.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        //백그라운드 어두어짐 강도 설정
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Only the dimming flag is kept in the new LayoutParams, darkening the screen behind the
        // popup by 0.7.
        layoutParams.flags=WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount=0.7f;
        getWindow().setAttributes(layoutParams);
        //레이아웃 적용
        setContentView(R.layout.select_kr_cn);


        champ_info = getIntent().getStringExtra("champ_info");
        full_Str = getIntent().getStringExtra("illust_full_URL");
        full_Str_cn = getIntent().getStringExtra("illust_full_cn_URL");
        Ingame_Str = getIntent().getStringExtra("illust_ingame_URL");
        champ_Eng = getIntent().getStringExtra("champ_eng_name");
        champ_Kor = getIntent().getStringExtra("champ_kor_name");

        Button full_Btn=findViewById(R.id.full_screen);
        full_Btn.setOnClickListener(mClickListener);
        Button full_cn_btn = findViewById(R.id.full_screen_cn);
        full_cn_btn.setOnClickListener(mClickListener);

    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                //한국 데이터와 중국 데이터 중 어느 쪽을 표시할지 선택
                case R.id.full_screen: {
                    // The two cases build the same intent; the isChina value, false here and true
                    // below, is the only difference.
                    Intent intent = new Intent(select_kr_cn.this, Champ_illust_page.class);

                    intent.putExtra("champ_kor_name", champ_Kor);
                    intent.putExtra("champ_eng_name", champ_Eng);
                    intent.putExtra("isChina",false);

                    startActivity(intent);
                    // Calling finish after startActivity removes this popup from the back stack,
                    // so back from Champ_illust_page returns to the screen that opened the popup.
                    finish();
                }
                break;
                case R.id.full_screen_cn:{
                    Intent intent = new Intent(select_kr_cn.this, Champ_illust_page.class);
                    intent.putExtra("champ_kor_name", champ_Kor);
                    intent.putExtra("champ_eng_name", champ_Eng);
                    intent.putExtra("isChina",true);

                    startActivity(intent);
                    finish();
                }
                break;
                // Clicks from any other view are ignored.
                default:{
                    break;
                }

            }
        }
    };

}
