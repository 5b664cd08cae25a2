/*
 * Shows one rune's icon, name and long description in a title-less dialog built from
 * rune_popup_layout. The icon is loaded from app assets using the path stored in the RuneItem.
 */
package galtatia.ku.lmy.lol_wiki.activity.game_info.runes;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import galtatia.ku.lmy.lol_wiki.R;

public class RunePopupDialog {

    private Context context;

    public RunePopupDialog(Context context) {
        this.context = context;
    }

    public void callFunction(RuneItem runeItem) {

        Dialog login = new Dialog(context);
        // The no-title feature must be requested before setContentView, because Android rejects
        // feature requests once content is set.
        login.requestWindowFeature(Window.FEATURE_NO_TITLE);
        login.setContentView(R.layout.rune_popup_layout);
        login.show();

        ImageView imageView = (ImageView) login.findViewById(R.id.img_view);

        try {
            // A null drawable leaves the layout's own image in place, while an exception when
            // opening the asset shows champ_blank instead.
            Drawable drawable = Drawable.createFromStream(context.getAssets().open(runeItem.getIcon()), null);
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
            imageView.setImageResource(R.drawable.champ_blank);
        }

        TextView textView = (TextView) login.findViewById(R.id.tv_item_name);
        TextView itemDescription = (TextView) login.findViewById(R.id.tv_item_description);

        textView.setText(runeItem.getName());
        // longDesc is rendered as HTML, so its tags become formatting rather than visible text.
        itemDescription.setText(Html.fromHtml(runeItem.getLongDesc()));
    }
}
