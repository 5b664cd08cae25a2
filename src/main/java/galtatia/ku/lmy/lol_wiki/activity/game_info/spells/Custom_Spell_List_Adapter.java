/*
 * Binds each Custom_Spell_List_Data row of a list to the spell_info layout. Image and title come
 * from the row object, while description, cooldown, level and field text come from the static
 * const_Summoner_db.summoner_spell table at the same index. List order must therefore match that
 * table's row order.
 */
package galtatia.ku.lmy.lol_wiki.activity.game_info.spells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.game_info.const_Summoner_db;

import java.util.ArrayList;

public class Custom_Spell_List_Adapter extends ArrayAdapter<Custom_Spell_List_Data> {
	private ArrayList<Custom_Spell_List_Data> items;

	public Custom_Spell_List_Adapter(Context c, int lay, ArrayList<Custom_Spell_List_Data> objects) {
		super(c, lay, objects);
		// Same list passed to super; getView reads it by row position.
		items = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Inflates spell_info only when the list offers no recycled view; a recycled row is
		// refilled below.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.spell_info, null);
		}
		Custom_Spell_List_Data o = items.get(position);
		if (o != null) {
			ImageView img = v.findViewById(R.id.new_spell_img);
			img.setBackgroundResource(o.getImage_ID());

			TextView twTitle = v.findViewById(R.id.new_spell_txt);
			twTitle.setText(o.getMain_Title());

			TextView twInfo = v.findViewById(R.id.new_spell_info_txt);
			twInfo.setText(const_Summoner_db.summoner_spell[position][6]);

			TextView twTime = v.findViewById(R.id.new_spell_cooltime);
			// Joins two columns into one line: column 4 follows the cooldown label and column 3
			// follows the required-level label.
			twTime.setText("재사용 대기시간: " + const_Summoner_db.summoner_spell[position][4] + "  필요레벨: " + const_Summoner_db.summoner_spell[position][3]);

			TextView twField = v.findViewById(R.id.new_spell_field);
			twField.setText(const_Summoner_db.summoner_spell[position][7]);
		}
		return v;
	}
}
