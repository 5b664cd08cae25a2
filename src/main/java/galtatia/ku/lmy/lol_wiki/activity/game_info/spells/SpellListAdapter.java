/*
 * List adapter over an internal list of AppListItem entries, each holding an id, an identifier, an
 * icon and a title. The addItem overloads append entries, and getView draws one spell_info row per
 * position. Icon and title come from the entry, while description, cooldown and field text are
 * read from const_Summoner_db.summoner_spell at the same position, so entry order must follow that
 * table. Only setItemIcon calls notifyDataSetChanged; after addItem, addItemAt, removeItemAt or
 * clear, the caller must notify the list itself.
 */
package galtatia.ku.lmy.lol_wiki.activity.game_info.spells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.game_info.const_Summoner_db;

import java.util.ArrayList;

class SpellListAdapter extends BaseAdapter {
	private Context _context;
	private LayoutInflater _inflater;
	private ArrayList<AppListItem> _items = new ArrayList<>();

	// 생성자
	public SpellListAdapter(Context context){
		_context = context;
		_inflater = LayoutInflater.from(_context);
	}

	// 리스트에 아이템을 추가하는 메서드
	public void addItem(CharSequence auid, Drawable icon, CharSequence title){
		// The id is the list size at insertion, so appends alone give 0, 1, 2 and so on. addItemAt
		// and removeItemAt do not renumber: after three appends and removing index 0, the next
		// append gets id 2 again.
		AppListItem item = new AppListItem(getCount(), auid, icon, title);
		_items.add(item);
	}

	// 리스트에 아이템을 추가하는 메서드
	public void addItem(CharSequence auid, int icon, CharSequence title){
		// Resolves the drawable resource id through the context at insertion time.
		AppListItem item = new AppListItem(getCount(), auid, _context.getResources().getDrawable(icon), title);
		_items.add(item);
	}

	// 리스트에 아이템을 추가하는 메서드
	public void addItem(CharSequence auid, Bitmap icon, CharSequence title){
		AppListItem item = new AppListItem(getCount(), auid, icon, title);
		_items.add(item);
	}

	// 원하는 위치에 아이템을 삽입하는 메서드
	public void addItemAt(int index, AppListItem item){
		_items.add(index, item);
	}

	public void setItemIcon(int position, Drawable icon){
		_items.get(position)._icon = icon;
		notifyDataSetChanged();
	}

	// 리스트의 특정 위치에 아이템을 삭제하는 메서드
	public AppListItem removeItemAt(int index){
		return _items.remove(index);
	}

	// 모든 아이템을 삭제하는 메서드
	public void clear(){
		_items.clear();
	}

	@Override
	public int getCount() {
		return _items.size();
	}

	@Override
	public Object getItem(int position) {
		return _items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return _items.get(position)._id;
	}

	public CharSequence getItemAuId(int position){
		return _items.get(position)._auid;
	}

	public CharSequence getItemTitle(int position){
		return _items.get(position)._title;
	}

	public Drawable getItemIcon(int position){
		return _items.get(position)._icon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflates a new row on every call and does not reuse convertView.
		View view = _inflater.inflate(R.layout.spell_info, null);

		ImageView img = view.findViewById(R.id.new_spell_img);
		img.setImageDrawable(_items.get(position)._icon);

		TextView twTitle = (TextView) view.findViewById(R.id.new_spell_txt);
		twTitle.setText(_items.get(position)._title);

		TextView twInfo = (TextView) view.findViewById(R.id.new_spell_info_txt);
		twInfo.setText(const_Summoner_db.summoner_spell[position][6]);

		TextView twTime = (TextView) view.findViewById(R.id.new_spell_cooltime);
		// Unlike the ArrayAdapter variant, shows column 4 alone, without a label or the level.
		twTime.setText(const_Summoner_db.summoner_spell[position][4]);

		TextView twField = (TextView) view.findViewById(R.id.new_spell_field);
		twField.setText(const_Summoner_db.summoner_spell[position][7]);

		return view;
	}

	/**
	 * Inner non-static class, so creating one from outside the adapter needs an adapter instance.
	 */
	public class AppListItem {
		CharSequence _auid;
		Drawable _icon;
		CharSequence _title;
		/** ID */
		long _id;

		public AppListItem(int index, CharSequence auid, Drawable icon, CharSequence title){
			_id = index;
			_auid = auid;
			_icon = icon;
			_title = title;
		}

		public AppListItem(int index, CharSequence auid, Bitmap icon, CharSequence title){
			_id = index;
			_auid = auid;
			// Wraps the bitmap so each entry stores a Drawable, whichever addItem overload built
			// it.
			_icon = new BitmapDrawable(icon);
			_title = title;
		}
	}

}
