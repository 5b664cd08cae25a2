/*
 * Lists one champion's skins and opens a popup for the chosen one. The champion's Korean name
 * selects rows from two tables. illust_fullscreen_name supplies the English file key, and
 * const_illust_DB_new supplies the semicolon-separated skin names and prices. A tap turns the list
 * position into a skin index and builds the full, Chinese-full and loading image addresses from
 * the key and that index.
 */
package galtatia.ku.lmy.lol_wiki.activity.champion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import galtatia.ku.lmy.lol_wiki.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The skins of one champion from const_illust_DB_new (name and price); a tap opens
 * select_illust_popup with the skin's illustration addresses, Korean or Chinese as chosen in
 * select_kr_cn.
 */
public class Champ_illust_page extends Activity {

    static final String ILLUST_URL = "http://champdb.example/illust/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_champ_illust_page);

        final String champKor = getIntent().getStringExtra("champ_kor_name");
        final String champEng = getIntent().getStringExtra("champ_eng_name");
        final boolean isChina = getIntent().getBooleanExtra("isChina", false);
        ((TextView) findViewById(R.id.illust_champ_name)).setText(champKor + (isChina ? " (중국)" : ""));

        // The English key of the illustration files; the page's own name when the table lacks it.
        String key = champEng;
        // Every row is checked, so when several rows carry the same Korean name the last one's key
        // is used.
        for (String[] row : const_illust_DB.illust_fullscreen_name) {
            if (row[1].equals(champKor)) key = row[0];
        }
        // Spaces are removed from the key, so "Lee Sin" becomes "LeeSin_0.jpg" for the first skin.
        final String fileKey = key.replaceAll(" ", "");

        ArrayList<String> skins = new ArrayList<>();
        for (String[] row : const_illust_DB_new.illust_names) {
            if (row[0].equals(champKor)) {
                String[] names = row[1].split(";");
                String[] prices = row[2].split(";");
                // Each name is paired with the price at the same index. For names "default;Star"
                // and prices "0" the rows are the champion's own name with "0", then "Star" with
                // nothing after it.
                for (int i = 0; i < names.length; i++) {
                    skins.add((names[i].equals("default") ? champKor : names[i]) + "  " + (i < prices.length ? prices[i] : ""));
                }
            }
        }
        ListView skinList = findViewById(R.id.illust_skin_list);
        skinList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, skins));
        skinList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Champ_illust_page.this, select_illust_popup.class);
                // The list position is the file index, so the order of names in the table must
                // match the numbering of the image files.
                intent.putExtra("illust_full_URL", ILLUST_URL + "full/" + fileKey + "_" + position + ".jpg");
                intent.putExtra("illust_full_cn_URL", ILLUST_URL + "full_cn/" + fileKey + "_" + position + ".jpg");
                intent.putExtra("illust_ingame_URL", ILLUST_URL + "loading/" + fileKey + "_" + position + ".jpg");
                intent.putExtra("isChina", isChina);
                intent.putExtra("champIndex", position);
                intent.putExtra("champEng", champEng);
                startActivity(intent);
            }
        });
    }

    /**
     * Deletes a folder with everything in it (the skin image cache); false when it is not there.
     */
    public static boolean deleteDirectory(File path) {
        if (!path.exists()) return false;
        File[] files = path.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) deleteDirectory(file);
                else file.delete();
            }
        }
        return path.delete();
    }
}
