/*
 * An activity that shows one rune's name, detail text and image over a dimmed window. The rune is
 * picked by the integer extra "rune_ID" and read from the static tables in const_rune_DB, and all
 * of the work happens in onCreate.
 */
package galtatia.ku.lmy.lol_wiki.activity.game_info.runes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.game_info.const_rune_DB;

public class rune_popup extends Activity implements View.OnClickListener {
    private TextView rune_name;
    private TextView rune_txt;
    private ImageView rune_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView below, because Android throws if a window feature
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // Removes title bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        WindowManager.LayoutParams x = new WindowManager.LayoutParams();
        x.flags = (WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        x.dimAmount = 0.7f;
        // A fresh LayoutParams carrying the dim flag and a dim amount of 0.7 is applied as the
        // window's attributes. The dim amount runs from 0, meaning no dimming, to 1, meaning fully
        // dark.
        getWindow().setAttributes(x);

        setContentView(R.layout.rune_popup);

        rune_name = (TextView) findViewById(R.id.rune_info_name_txt);
        rune_txt = (TextView) findViewById(R.id.rune_info_detail_txt);
        rune_img = (ImageView) findViewById(R.id.rune_info_img);
        Intent intent = getIntent();
        // Without the extra, the index defaults to 0, which selects the first row. The same index
        // picks the row in both tables: column 1 of rune_info for the name, column 5 for the
        // detail text, and column 1 of rune_drawable for the image.
        int rune_ID = intent.getIntExtra("rune_ID", 0);
        rune_name.setText(const_rune_DB.rune_info[rune_ID][1]);
        rune_txt.setText(const_rune_DB.rune_info[rune_ID][5]);
        rune_img.setImageDrawable(getResources().getDrawable(
                const_rune_DB.rune_drawable[rune_ID][1]));

    }

    @Override
    public void onClick(View v) {

    }
}
