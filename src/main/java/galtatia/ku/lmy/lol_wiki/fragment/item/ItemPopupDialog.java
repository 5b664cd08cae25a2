/*
 * Shows one GameItem in a dialog with no title: its image, its name with price, its HTML
 * description, and two rows of icons for the items it builds from and into. The from and into
 * strings are stripped of quotes and split on commas. Each piece names a drawable, as "items_"
 * plus the piece, and is also a key in the item map. Tapping an icon looks that key up, opens a
 * new popup for it and dismisses the current one, so the user moves through the build tree one
 * dialog at a time.
 */
package galtatia.ku.lmy.lol_wiki.fragment.item;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.util.LolwikiJsonParser;
import galtatia.ku.lmy.lol_wiki.util.Utils;

public class ItemPopupDialog {
    /**
     * Used to build the dialog and its icons, and passed to each nested popup opened from an icon.
     */
    private Context context;

    public ItemPopupDialog(Context context) {
        this.context = context;
    }


    /**
     * Builds and shows a new Dialog on every call; nothing is reused between calls.
     */
    public void callFunction(GameItem item) {
        final Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.item_popup_layout);
        dlg.show();
        ImageView img = dlg.findViewById(R.id.img_view);
        // If the image code is not a valid resource, the exception is logged and a blank
        // placeholder is shown instead.
        try {
            img.setImageResource(item.getItemImgCode());
        } catch (Exception e) {
            e.printStackTrace();
            img.setImageResource(R.drawable.champ_blank);
        }
        TextView tvName = dlg.findViewById(R.id.tv_item_name);
        TextView tvInfo = dlg.findViewById(R.id.tv_item_description);
        TextView tvFromLabel = dlg.findViewById(R.id.tv_item_from);
        TextView tvIntoLabel = dlg.findViewById(R.id.tv_item_to);
        LinearLayout linFrom = dlg.findViewById(R.id.item_from_layout);
        LinearLayout linInto = dlg.findViewById(R.id.item_to_layout);
        String name = item.getName();
        // getPrice must return numeric text. A price of zero or less shows the bare name;
        // otherwise the price is appended in a colored font tag that Html.fromHtml renders.
        double price = Double.parseDouble(item.getPrice());
        if(price > 0)
            name = name + " <font color=#e8d400>("+item.getPrice()+"G)</font>";
        tvName.setText(Html.fromHtml(name));
        tvInfo.setText(Html.fromHtml(item.getDescription()));

        tvFromLabel.setText("하위 아이템");
        tvIntoLabel.setText("상위 아이템");

        // Clears any children the layout file puts in the two icon rows before the icons are
        // added.
        linFrom.removeAllViews();
        linInto.removeAllViews();


        // For "\"a\",\"b\"" this gives ["a", "b"]; an empty string splits to [""], which has
        // length 1.
        final String[] fromArr = item.getFrom().replaceAll("\"", "").split(",");
        final String[] intoArr = item.getInto().replaceAll("\"", "").split(",");
        Log.d("exception_1", fromArr.length + "");
        Log.d("exception_1", intoArr.length + "");

        // An empty string still yields one element, so the empty-string test is what hides the
        // label and row. The loop below still adds one icon for "", but it sits in the hidden row.
        if (fromArr.length == 0 || item.getFrom().replaceAll("\"", "").equalsIgnoreCase("")) {
            tvFromLabel.setVisibility(View.GONE);
            linFrom.setVisibility(View.GONE);
        } else {
            tvFromLabel.setVisibility(View.VISIBLE);
            linFrom.setVisibility(View.VISIBLE);
        }
        if (intoArr.length == 0 || item.getInto().replaceAll("\"", "").equalsIgnoreCase("")) {
            tvIntoLabel.setVisibility(View.GONE);
            linInto.setVisibility(View.GONE);
        } else {
            tvIntoLabel.setVisibility(View.VISIBLE);
            linInto.setVisibility(View.VISIBLE);
        }


        for (int i = 0; i < fromArr.length; i++) {
            Log.d("exception_1", fromArr[i]);
            ImageView chImg = new ImageView(context);
            // getResId gives -1 when no drawable matches; the icon is then left without an image
            // but stays clickable.
            if (Utils.getResId("items_" + fromArr[i], R.drawable.class) != -1)
                chImg.setImageResource(Utils.getResId("items_" + fromArr[i], R.drawable.class));
            // Copies i into a final local so the click listener can capture it.
            final int itemIndex = i;
            chImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemPopupDialog itemPopupDialog = new ItemPopupDialog(context);
                    // The current dialog is dismissed only when the key is found; an unknown key
                    // leaves it open and does nothing. The map is loaded again on each lookup.
                    if (LolwikiJsonParser.loadItemInfoMap(context).get(fromArr[itemIndex]) != null) {
                        itemPopupDialog.callFunction(LolwikiJsonParser.loadItemInfoMap(context).get(fromArr[itemIndex]));
                        dlg.dismiss();
                    }
                }
            });

            linFrom.addView(chImg);
        }
        // Mirrors the from loop for the items this one builds into.
        for (int i = 0; i < intoArr.length; i++) {
            Log.d("exception_1", intoArr[i]);
            ImageView chImg = new ImageView(context);
            if (Utils.getResId("items_" + intoArr[i], R.drawable.class) != -1)
                chImg.setImageResource(Utils.getResId("items_" + intoArr[i], R.drawable.class));
            final int itemIndex = i;
            chImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemPopupDialog itemPopupDialog = new ItemPopupDialog(context);
                    if (LolwikiJsonParser.loadItemInfoMap(context).get(intoArr[itemIndex]) != null) {
                        itemPopupDialog.callFunction(LolwikiJsonParser.loadItemInfoMap(context).get(intoArr[itemIndex]));
                        dlg.dismiss();
                    }
                }
            });

            linInto.addView(chImg);
        }
    }
}
