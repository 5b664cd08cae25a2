/*
 * Shows one champion's picture, names and RP/IP prices from the intent extras and keeps its
 * favourite flag. The flag lives in one "//"-terminated string under "favoChampList" in the
 * "favoChampion" preferences. The buttons pass on different ids. The builder and the link popup
 * get the table row found from lolwiki_ID, while the Q&A board gets the riot champ_ID as text.
 * lolwiki_ID must be a numeric string, because onCreate parses it.
 */
package galtatia.ku.lmy.lol_wiki.activity.champion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.champion.builder.Builder_new_builder;
import galtatia.ku.lmy.lol_wiki.activity.commonboard.BoardQnAMain;
import galtatia.ku.lmy.lol_wiki.param.BoardParam;
import galtatia.ku.lmy.lol_wiki.util.Utils;

/**
 * Champion page opened from the champion list and the home screen. It reads champ_ID (riot id),
 * lolwiki_ID, the names and the two prices, keeps the favourite flag in the "favoChampion"
 * preferences that ChampionListFragment reads, and opens the builder, the illustrations, the link
 * popup and the champion's Q&A board.
 */
public class Champ_talk_renewal extends Activity {

    /**
     * Kept as fields because the click listeners below read them after onCreate has returned.
     */
    private String lolwiki_ID, name_kor, name_eng, rp_points, ip_points;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_champ_talk_renewal);

        Intent intent = getIntent();
        // 0 when the caller sends no id, and that 0 then goes to the Q&A board as heroId "0".
        final int champ_ID = intent.getIntExtra("champ_ID", 0);
        lolwiki_ID = intent.getStringExtra("lolwiki_ID");
        name_kor = intent.getStringExtra("name_kor");
        name_eng = intent.getStringExtra("name_eng");
        rp_points = intent.getStringExtra("rp_points");
        ip_points = intent.getStringExtra("ip_points");
        // The builder and the link popup take the row of const_New_champ_DB, not the riot id.
        final int position_id = const_DB.return_index(Integer.parseInt(lolwiki_ID));

        ((ImageView) findViewById(R.id.champ_talk_img)).setImageResource(Utils.getResId("champ_" + lolwiki_ID, R.drawable.class));
        ((TextView) findViewById(R.id.champ_talk_name)).setText(name_kor + " " + intent.getStringExtra("nick_name_kor"));
        ((TextView) findViewById(R.id.champ_talk_name_eng)).setText(name_eng);
        ((TextView) findViewById(R.id.champ_talk_points)).setText("RP " + rp_points + " / IP " + ip_points);

        final SharedPreferences favoPref = getSharedPreferences("favoChampion", Context.MODE_PRIVATE);
        CheckBox favorite = findViewById(R.id.champ_talk_favorite);
        // Prefixing "//" lets the first name match as well. "Ahri//Annie//" becomes
        // "//Ahri//Annie//", which contains "//Annie//". A name that merely ends another name,
        // such as "nie", does not match.
        favorite.setChecked(("//" + favoPref.getString("favoChampList", "")).contains("//" + name_kor + "//"));
        favorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Names are stored joined by "//", each followed by "//".
                String list = ("//" + favoPref.getString("favoChampList", "")).replace("//" + name_kor + "//", "//").substring(2);
                // Any copy of the name is removed first, so checking never stores it twice.
                // Unchecking "Annie" in "Ahri//Annie//" leaves "//Ahri//", and substring(2) turns
                // that into "Ahri//".
                favoPref.edit().putString("favoChampList", isChecked ? list + name_kor + "//" : list).commit();
            }
        });

        findViewById(R.id.btn_champ_builder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent builder = new Intent(Champ_talk_renewal.this, Builder_new_builder.class);
                // The builder gets the row index from const_DB.return_index, not the riot id read
                // from the intent.
                builder.putExtra("champ_ID", position_id);
                builder.putExtra("lolwiki_ID", lolwiki_ID);
                builder.putExtra("ip_points", ip_points);
                builder.putExtra("rp_points", rp_points);
                startActivity(builder);
            }
        });
        findViewById(R.id.btn_champ_illust).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Korean-or-Chinese choice screen comes first; Champ_illust_page is not opened
                // directly.
                Intent illust = new Intent(Champ_talk_renewal.this, select_kr_cn.class);
                illust.putExtra("champ_kor_name", name_kor);
                illust.putExtra("champ_eng_name", name_eng);
                startActivity(illust);
            }
        });
        findViewById(R.id.btn_champ_qna).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent qna = new Intent(Champ_talk_renewal.this, BoardQnAMain.class);
                qna.putExtra("boardid", BoardParam.CHAMP_QNA_CODE);
                qna.putExtra("board_title_name", name_kor + " Q&A");
                // Sent as a String because Board_write only forwards a "heroId" extra it can read
                // as a string.
                qna.putExtra("heroId", String.valueOf(champ_ID));
                startActivity(qna);
            }
        });
        findViewById(R.id.btn_champ_links).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent links = new Intent(Champ_talk_renewal.this, select_links_popup.class);
                links.putExtra("champ_ID", position_id);
                links.putExtra("champ_kor_name", name_kor);
                startActivity(links);
            }
        });
    }
}
