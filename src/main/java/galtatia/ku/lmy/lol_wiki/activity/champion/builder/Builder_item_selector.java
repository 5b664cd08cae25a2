/*
 * Lets the user pick one item for a build slot in a dimmed, title-less window and writes the
 * choice back into Builder_new_builder's static state. Rows of const_New_builder_item_DB.newItemDB
 * are put into item_arrList as row-index strings in one of three ways: by category buttons (any
 * listed code), by detail checkboxes (all checked codes), or by the search box (initial-consonant
 * or substring match on the name). Each rebuild clears the shared lists, refills ItemListAdapter
 * in the same order and reattaches a click listener. Confirming an item runs duplicate and
 * champion checks, stores the row index in the slot, refreshes the slot image and stats, then
 * closes.
 */
package galtatia.ku.lmy.lol_wiki.activity.champion.builder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.champion.const_New_champ_DB;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;

public class Builder_item_selector extends Activity {
	/**
	 * Bounds of the precomposed Hangul syllable block; isHangul treats only characters from 가 to 힣
	 * as syllables whose initial consonant can be computed.
	 */
	private static final char HANGUL_BEGIN_UNICODE = 0xAC00; // 가
	private static final char HANGUL_LAST_UNICODE = 0xD7A3; // 힣
	/**
	 * Each initial covers 588 consecutive syllables (21 vowels times 28 finals), so (c - 0xAC00) /
	 * 588 is the initial's index; for 나, 0xB098 - 0xAC00 = 1176 and 1176 / 588 = 2.
	 */
	private static final char HANGUL_BASE_UNIT = 0x024C; // 588개 마다 초성이 바뀜.
	/**
	 * The 19 initial consonants as compatibility jamo, in syllable-block order, so index 0 is ㄱ
	 * and index 2 is ㄴ; getInitialSound indexes this array and isInitialSound scans it.
	 */
	private static final char[] INITIAL_SOUND = { 0x3131, 0x3132, 0x3134, 0x3137, 0x3138, 0x3139, 0x3141, 0x3142, 0x3143, 0x3145,
			0x3146, 0x3147, 0x3148, 0x3149, 0x314a, 0x314b, 0x314c, 0x314d, 0x314e };
	
	/**
	 * Zero-based slot index. It is written into Builder_new_builder.item_id_list and passed to
	 * slotImageSetter, and the value 6 changes both the starting list and the 장신구 name filter.
	 */
	private int slot_id;
	/**
	 * Grid adapter whose entry order must match item_arrList, because every click handler turns a
	 * grid position into a database row through item_arrList.get(position).
	 */
	protected ItemListAdapter _adapter;
	private GridView item_List;
	private EditText item_search;
	/**
	 * Display titles (column 3 of each listed row) handed to the adapter, one per entry of
	 * item_arrList and in the same order.
	 */
	private ArrayList<String> item_IDs = new ArrayList<String>();
	private ArrayList<String> item_IDs_build = new ArrayList<String>();
	/**
	 * Category codes for the current filter: find_items demands every code in it,
	 * find_Category_items accepts any, and an empty list makes find_items accept every row.
	 */
	private ArrayList<String> box_Checker = new ArrayList<String>();
	/**
	 * Database row indices, as decimal strings, of the items currently shown; a grid position
	 * equals the index in this list.
	 */
	private ArrayList<String> item_arrList = new ArrayList<String>();
	private RadioGroup item_show_options;
	/**
	 * Champion row in const_New_champ_DB.champBasicInfo, copied once from
	 * Builder_new_builder.position_id; column 2 of that row is compared with champion names to
	 * allow restricted items.
	 */
	private int champ_position;

	/**
	 * Category buttons; each has its own listener that replaces the list with one whole code range
	 * and marks only itself checked.
	 */
	private CheckBox all_item;
	private CheckBox offence;
	private CheckBox magic;
	private CheckBox defence;
	private CheckBox etc_items;

	/**
	 * Detail checkboxes; checkbox_checker maps off1-off5 to codes 1-5, magic1-magic6 to 6-11,
	 * def1-def5 to 12-16 and etc1-etc9 to 17-25.
	 */
	private CheckBox off1;
	private CheckBox off2;
	private CheckBox off3;
	private CheckBox off4;
	private CheckBox off5;

	private CheckBox def1;
	private CheckBox def2;
	private CheckBox def3;
	private CheckBox def4;
	private CheckBox def5;

	private CheckBox magic1;
	private CheckBox magic2;
	private CheckBox magic3;
	private CheckBox magic4;
	private CheckBox magic5;
	private CheckBox magic6;

	private CheckBox etc1;
	private CheckBox etc2;
	private CheckBox etc3;
	private CheckBox etc4;
	private CheckBox etc5;
	private CheckBox etc6;
	private CheckBox etc7;
	private CheckBox etc8;
	private CheckBox etc9;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND);				

		// A new LayoutParams with FLAG_DIM_BEHIND and dimAmount 0.7 darkens whatever is behind
		// this window.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams(); lpWindow.flags =
	    WindowManager.LayoutParams.FLAG_DIM_BEHIND; lpWindow.dimAmount = 0.7f;
	    getWindow().setAttributes(lpWindow);


		
		
		setContentView(R.layout.activity_builder_item_selector);
		Intent main_intent_data = getIntent();
		// Subtracting one maps a Slot_ID of 1 through 7 onto 0 through 6, the cases
		// builder_item_slot_setting handles; a missing extra yields -1.
		slot_id = main_intent_data.getIntExtra("Slot_ID",0);
		slot_id = slot_id-1;
		// Read once here, so a later change to position_id does not reach an already open
		// selector.
		champ_position = Builder_new_builder.position_id;
		// First pass lists every database row: item_IDs gets each row's column 3, and the loop
		// below pairs it with row i's icon, so the adapter position equals the row index.
		for (int i= 0;i<const_New_builder_item_DB.newItemDB.length;i++) { item_IDs.add(const_New_builder_item_DB.newItemDB[i][3]); }
		item_List = (GridView) findViewById(R.id.grid_item_list);
		_adapter = new ItemListAdapter(this);
		int i=0;
		for (String ID : item_IDs) {
			// Icons resolve by name as items_ plus column 0, looked up among R.drawable fields;
			// the "1" argument becomes the entry's auid.
			_adapter.addItem("1", Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[i][0],R.drawable.class),ID);
			i++;
		}
		// box_Checker is still empty, so is_item_true sees zero required codes and zero matches
		// for each row and item_arrList receives every row, staying aligned with the adapter
		// filled above.
		find_items();
		item_List.setAdapter(_adapter);

		// Positions index item_arrList, not the database: the row is item_arrList.get(position)
		// parsed as an int, and that row supplies the name (column 1), description (column 4) and
		// icon.
		item_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Title, message and icon each parse item_arrList.get(position) again; all three
				// read the same row.
				new AlertDialog.Builder(Builder_item_selector.this).setTitle(
						const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1])
						.setMessage(
								const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][4]
								+ "\n\n\n아이템을 선택 하시겠습니까?")
						.setIcon(Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][0], R.drawable.class))
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {
									// Runs only on the positive button; the negative button closes
									// the dialog without touching any state. position is final so
									// this callback can still read it after the grid click
									// returns.
									public void onClick(DialogInterface dialog, int whichButton) {
										// Uniqueness rules: a name containing 카직스, 뼈이빨 or 마공학 is
										// refused when Builder_new_builder reports a special item
										// present, and a row whose column 7 contains 17, 27 or 26
										// is refused when the matching boots, jungle or support
										// check is true. Column 7 is tested with contains, so the
										// code is matched as a substring of the whole semicolon
										// list.
										if ((Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("카직스"))
											||(Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("뼈이빨"))
											||(Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("마공학"))
											||(Builder_new_builder.isBootsExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("17"))
											||(Builder_new_builder.isJungleItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("27"))
											||(Builder_new_builder.isSupportItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("26"))
												) {
											// Duration 0 is Toast.LENGTH_SHORT; the dialog closes
											// and the selector stays open for another choice.
											Toast.makeText(getApplicationContext(),"해당 아이템은 중복 착용이 불가합니다.",0).show();
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("뼈이빨"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("렝가"))) {
											// The champion test uses equals on column 2 of
											// champBasicInfo, so it is an exact name match, unlike
											// the contains test on the item name.
											Toast.makeText(getApplicationContext(),"렝가만 착용할 수 있습니다.",0).show();											
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("칠흑의 창"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("칼리스타"))) {
											Toast.makeText(getApplicationContext(),"칼리스타만 착용할 수 있습니다.",0).show();
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("마공학"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("빅토르"))) {
											Toast.makeText(getApplicationContext(),"빅토르만 착용할 수 있습니다.",0).show();										
										} else {
											// Order matters: the slot is written before
											// item_stat_calc and update_stat_txt run, and finish()
											// comes last, after all of Builder_new_builder's
											// static state has been updated.
											Builder_new_builder.item_id_list[slot_id] = Integer.parseInt(item_arrList.get(position));
											// The icon resource is resolved the same way as in the
											// grid and passed with the row index to
											// builder_item_slot_setting.
											builder_item_slot_setting(Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][0],R.drawable.class),Integer.parseInt(item_arrList.get(position)));
											Builder_new_builder.item_stat_calc();
											Builder_new_builder.update_stat_txt();
											finish();
										}
									}
								}).setNegativeButton(android.R.string.no, null).show();
			}
		});

		// Views are looked up only here, after the first fill; checkbox_clear and checkbox_checker
		// below dereference them, so these lookups must stay ahead of those calls.
		all_item = (CheckBox) findViewById(R.id.radio_all_items);
		offence = (CheckBox) findViewById(R.id.radio_offence_items);
		magic = (CheckBox) findViewById(R.id.radio_magic_items);
		defence = (CheckBox) findViewById(R.id.radio_defence_items);
		etc_items = (CheckBox) findViewById(R.id.radio_move_etc);
		
		off1 = (CheckBox) findViewById(R.id.check_off_1);
		off2 = (CheckBox) findViewById(R.id.check_off_2);
		off3 = (CheckBox) findViewById(R.id.check_off_3);
		off4 = (CheckBox) findViewById(R.id.check_off_4);
		off5 = (CheckBox) findViewById(R.id.check_off_5);
		
		def1 = (CheckBox) findViewById(R.id.check_def_1);
		def2 = (CheckBox) findViewById(R.id.check_def_2);
		def3 = (CheckBox) findViewById(R.id.check_def_3);
		def4 = (CheckBox) findViewById(R.id.check_def_4);
		def5 = (CheckBox) findViewById(R.id.check_def_5);
		
		magic1 = (CheckBox) findViewById(R.id.check_magic_1);
		magic2 = (CheckBox) findViewById(R.id.check_magic_2);
		magic3 = (CheckBox) findViewById(R.id.check_magic_3);
		magic4 = (CheckBox) findViewById(R.id.check_magic_4);
		magic5 = (CheckBox) findViewById(R.id.check_magic_5);
		magic6 = (CheckBox) findViewById(R.id.check_magic_6);
		
		etc1 = (CheckBox) findViewById(R.id.check_etc_1);
		etc2 = (CheckBox) findViewById(R.id.check_etc_2);
		etc3 = (CheckBox) findViewById(R.id.check_etc_3);
		etc4 = (CheckBox) findViewById(R.id.check_etc_4);
		etc5 = (CheckBox) findViewById(R.id.check_etc_5);
		etc6 = (CheckBox) findViewById(R.id.check_etc_6);
		etc7 = (CheckBox) findViewById(R.id.check_etc_7);
		etc8 = (CheckBox) findViewById(R.id.check_etc_8);
		etc9 = (CheckBox) findViewById(R.id.check_etc_9);

		item_search = (EditText) findViewById(R.id.item_info_finder);

		// Second and final build of the starting list: the lists are emptied, every checkbox is
		// unchecked, checkbox_checker then adds no codes and paints all detail labels white, and
		// the all-items box is marked.
		box_Checker.clear();
		item_IDs.clear();
		_adapter.clear();
		item_arrList.clear();
		checkbox_clear();
		checkbox_checker();
		all_item.setChecked(true);
		// Unlike find_items, this hides rows named with 장신구 unless slot_id is 6, and hides 뼈이빨 or
		// 카직스 rows unless the champion's column 2 is 렝가.
		find_Category_All_items();
		// item_IDs and the adapter are refilled from item_arrList with one shared counter, which
		// keeps grid positions aligned with row indices.
		for (int l=0;l<item_arrList.size();l++) { item_IDs.add(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(l))][3]); }
		int j=0;
		for (String ID : item_IDs) {
			_adapter.addItem("1", Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(j))][0],R.drawable.class),ID);
			j++;
		}
		// The grid gets the adapter again after every rebuild; ItemListAdapter.clear and addItem
		// do not notify observers, so this rebinding is what shows the new contents.
		item_List.setAdapter(_adapter);
		
		// A fresh listener follows each rebuild. It repeats the dialog and checks of the first
		// one, and every copy in this class must be changed together when the rules change.
		item_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				new AlertDialog.Builder(Builder_item_selector.this).setTitle(
						const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1])
						.setMessage(
								const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][4]
								+ "\n\n\n아이템을 선택 하시겠습니까?")
						.setIcon(Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][0], R.drawable.class))
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {
									// Same checks as the earlier handler, evaluated against the
									// current item_arrList when the user confirms.
									public void onClick(DialogInterface dialog, int whichButton) {
											if ((Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("카직스"))
												||(Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("뼈이빨"))
												||(Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("마공학"))
												||(Builder_new_builder.isBootsExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("17"))
												||(Builder_new_builder.isJungleItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("27"))
												||(Builder_new_builder.isSupportItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("26"))	
													) {
												Toast.makeText(getApplicationContext(),"해당 아이템은 중복 착용이 불가합니다.",0).show();
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("뼈이빨"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("렝가"))) {
											Toast.makeText(getApplicationContext(),"렝가만 착용할 수 있습니다.",0).show();											
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("칠흑의 창"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("칼리스타"))) {
											Toast.makeText(getApplicationContext(),"칼리스타만 착용할 수 있습니다.",0).show();
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("마공학"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("빅토르"))) {
											Toast.makeText(getApplicationContext(),"빅토르만 착용할 수 있습니다.",0).show();										
										} else {
											// Stores the database row index, not the column-3
											// title, in the builder's slot array.
											Builder_new_builder.item_id_list[slot_id] = Integer.parseInt(item_arrList.get(position));
											builder_item_slot_setting(Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][0],R.drawable.class),Integer.parseInt(item_arrList.get(position)));
											Builder_new_builder.item_stat_calc();
											Builder_new_builder.update_stat_txt();
											finish();
										}
									}
								}).setNegativeButton(android.R.string.no, null).show();
			}
		});
		
		// Requests a drawable-state refresh of the grid; the new entries themselves come from
		// setAdapter above.
		item_List.refreshDrawableState();
		// Search handler: each edit rebuilds the list from every database row whose name (column
		// 1) matches the text by matchString or plain substring. Category and checkbox state are
		// ignored while searching.
		TextWatcher search_Watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// An EditText is normally focusable, so this branch runs on each change;
				// afterTextChanged then repeats the same rebuild, and the list left on screen is
				// the one it builds.
				if (item_search.isFocusable()) {
					item_IDs.clear();
					_adapter.clear();
					item_arrList.clear();
					item_search.requestFocus();	
					ArrayList<String> searchedlist = new ArrayList<String>();
					String search = item_search.getText().toString();
					
					// Empty text matches every row because matchString returns true for a
					// zero-length search, so clearing the box lists all items, including 장신구 and
					// 뼈이빨 rows.
					for (int name_id=0;name_id<const_New_builder_item_DB.newItemDB.length;name_id++) {
					// Either test is enough; matchString adds initial-consonant matching, so ㄱㄴ
					// finds a name containing 가나, while contains covers exact text.
					if ((Builder_item_selector.matchString(const_New_builder_item_DB.newItemDB[name_id][1], search))||
							(const_New_builder_item_DB.newItemDB[name_id][1].contains(search))) {
						// Row indices are stored as strings, the form every click handler parses
						// back with Integer.parseInt.
						item_arrList.add(""+name_id);
							}
						}
					for (int l=0;l<item_arrList.size();l++) { item_IDs.add(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(l))][3]); }
					int i=0;
					for (String ID : item_IDs) {
						_adapter.addItem("1", Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(i))][0],R.drawable.class),ID);
						i++;
					}
					item_List.setAdapter(_adapter);
					// Rebinding here makes a click resolve positions against this search result.
					item_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
							new AlertDialog.Builder(Builder_item_selector.this).setTitle(
									const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1])
									.setMessage(
											const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][4]
											+ "\n\n\n아이템을 선택 하시겠습니까?")
									.setIcon(Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][0], R.drawable.class))
									.setPositiveButton(android.R.string.yes,
											new DialogInterface.OnClickListener() {
												// Same uniqueness and champion checks as in the
												// category and checkbox handlers.
												public void onClick(DialogInterface dialog, int whichButton) {
													if ((Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("카직스"))
														||(Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("뼈이빨"))
														||(Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("마공학"))
														||(Builder_new_builder.isBootsExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("17"))
														||(Builder_new_builder.isJungleItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("27"))
														||(Builder_new_builder.isSupportItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("26"))
															) {
														Toast.makeText(getApplicationContext(),"해당 아이템은 중복 착용이 불가합니다.",0).show();
												} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("뼈이빨"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("렝가"))) {
													Toast.makeText(getApplicationContext(),"렝가만 착용할 수 있습니다.",0).show();											
												} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("칠흑의 창"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("칼리스타"))) {
													Toast.makeText(getApplicationContext(),"칼리스타만 착용할 수 있습니다.",0).show();
												} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("마공학"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("빅토르"))) {
													Toast.makeText(getApplicationContext(),"빅토르만 착용할 수 있습니다.",0).show();										
												} else {
													// The chosen row is written into the slot only when
													// no earlier branch refused it.
													Builder_new_builder.item_id_list[slot_id] = Integer.parseInt(item_arrList.get(position));
													builder_item_slot_setting(Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][0],R.drawable.class),Integer.parseInt(item_arrList.get(position)));
													Builder_new_builder.item_stat_calc();
													Builder_new_builder.update_stat_txt();
													finish();
												}
											}
										}).setNegativeButton(android.R.string.no, null).show();
						}
					});
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			@Override
			public void afterTextChanged(Editable s) {
				// Runs after onTextChanged for the same edit and performs the same rebuild,
				// including when setText("") from builder_mCheckListener empties the box.
				item_IDs.clear();
				_adapter.clear();
				item_arrList.clear();
				item_search.requestFocus();	
				ArrayList<String> searchedlist = new ArrayList<String>();
				String search = item_search.getText().toString();
				
				for (int name_id=0;name_id<const_New_builder_item_DB.newItemDB.length;name_id++) {
				if ((Builder_item_selector.matchString(const_New_builder_item_DB.newItemDB[name_id][1], search))||
						(const_New_builder_item_DB.newItemDB[name_id][1].contains(search))) {
					item_arrList.add(""+name_id);
						}
					}
				for (int l=0;l<item_arrList.size();l++) { item_IDs.add(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(l))][3]); }
				int i=0;
				for (String ID : item_IDs) {
					_adapter.addItem("1", Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(i))][0],R.drawable.class),ID);
					i++;
				}
				item_List.setAdapter(_adapter);
				item_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// Bound to the list built in this afterTextChanged call.
					public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
						new AlertDialog.Builder(Builder_item_selector.this).setTitle(
								const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1])
								.setMessage(
										const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][4]
										+ "\n\n\n아이템을 선택 하시겠습니까?")
								.setIcon(Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][0], R.drawable.class))
								.setPositiveButton(android.R.string.yes,
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton) {
												// Identical rule chain to the other copies; a rule
												// changed in one place must be changed in all of
												// them.
												if ((Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("카직스"))
													||(Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("뼈이빨"))
													||(Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("마공학"))
													||(Builder_new_builder.isBootsExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("17"))
													||(Builder_new_builder.isJungleItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("27"))
													||(Builder_new_builder.isSupportItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("26"))
														) {
													Toast.makeText(getApplicationContext(),"해당 아이템은 중복 착용이 불가합니다.",0).show();
											} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("뼈이빨"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("렝가"))) {
												Toast.makeText(getApplicationContext(),"렝가만 착용할 수 있습니다.",0).show();											
											} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("칠흑의 창"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("칼리스타"))) {
												Toast.makeText(getApplicationContext(),"칼리스타만 착용할 수 있습니다.",0).show();
											} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("마공학"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("빅토르"))) {
												Toast.makeText(getApplicationContext(),"빅토르만 착용할 수 있습니다.",0).show();										
											} else {
												// Same write, image, stat and close sequence as the
												// other handlers.
												Builder_new_builder.item_id_list[slot_id] = Integer.parseInt(item_arrList.get(position));
												builder_item_slot_setting(Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][0],R.drawable.class),Integer.parseInt(item_arrList.get(position)));
												Builder_new_builder.item_stat_calc();
												Builder_new_builder.update_stat_txt();
												finish();
											}
										}
									}).setNegativeButton(android.R.string.no, null).show();
					}
				});
			}

		};


		// Attached only after the starting list is built, so the setup above does not trigger a
		// search rebuild.
		item_search.addTextChangedListener(search_Watcher); 


		
		// Slot 6 shows only rows whose column 7 includes code 24, using the all-codes test of
		// find_items with one code. The category and detail listeners are not attached in this
		// branch, so only the search box can change the list.
		if (slot_id == 6) {
			box_Checker.clear();
			item_IDs.clear();
			_adapter.clear();
			item_arrList.clear();
			// One required code; find_items applies no 장신구 or 렝가 name filtering, so code 24 alone
			// decides.
			box_Checker.add("24");
			find_items();
			for (int l=0;l<item_arrList.size();l++) { item_IDs.add(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(l))][3]); }
			int m=0;
			for (String ID : item_IDs) {
				_adapter.addItem("1", Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(m))][0],R.drawable.class),ID);
				m++;
			}
			item_List.setAdapter(_adapter);
			
			// Clicks in slot 6 still go through the uniqueness and champion checks before the row
			// is stored.
			item_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					new AlertDialog.Builder(Builder_item_selector.this).setTitle(
							const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1])
							.setMessage(
									const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][4]
									+ "\n\n\n아이템을 선택 하시겠습니까?")
							.setIcon(Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][0], R.drawable.class))
							.setPositiveButton(android.R.string.yes,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											if ((Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("카직스"))
												||(Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("뼈이빨"))
												||(Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("마공학"))
												||(Builder_new_builder.isBootsExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("17"))
												||(Builder_new_builder.isJungleItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("27"))
												||(Builder_new_builder.isSupportItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("26"))
																){
												Toast.makeText(getApplicationContext(),"해당 아이템은 중복 착용이 불가합니다.",0).show();
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("뼈이빨"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("렝가"))) {
											Toast.makeText(getApplicationContext(),"렝가만 착용할 수 있습니다.",0).show();											
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("칠흑의 창"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("칼리스타"))) {
											Toast.makeText(getApplicationContext(),"칼리스타만 착용할 수 있습니다.",0).show();
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("마공학"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("빅토르"))) {
											Toast.makeText(getApplicationContext(),"빅토르만 착용할 수 있습니다.",0).show();										
										} else {
												Builder_new_builder.item_id_list[slot_id] = Integer.parseInt(item_arrList.get(position));
												builder_item_slot_setting(Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][0],R.drawable.class),Integer.parseInt(item_arrList.get(position)));
												Builder_new_builder.item_stat_calc();
												Builder_new_builder.update_stat_txt();
												finish();
											}
										}
									}).setNegativeButton(android.R.string.no, null).show();
				}
			});
			item_List.refreshDrawableState();
		} else {
			// For slots 0 to 5, the category buttons replace the list with whole code ranges, and
			// every detail checkbox shares builder_mCheckListener.
			all_item.setOnClickListener(mCheckListener_allitem);
			offence.setOnClickListener(mCheckListener_offence);
			magic.setOnClickListener(mCheckListener_magic);
			defence.setOnClickListener(mCheckListener_defence);
			etc_items.setOnClickListener(mCheckListener_etc);

			off1.setOnClickListener(builder_mCheckListener);
			off2.setOnClickListener(builder_mCheckListener);
			off3.setOnClickListener(builder_mCheckListener);
			off4.setOnClickListener(builder_mCheckListener);
			off5.setOnClickListener(builder_mCheckListener);

			def1.setOnClickListener(builder_mCheckListener);
			def2.setOnClickListener(builder_mCheckListener);
			def3.setOnClickListener(builder_mCheckListener);
			def4.setOnClickListener(builder_mCheckListener);
			def5.setOnClickListener(builder_mCheckListener);

			magic1.setOnClickListener(builder_mCheckListener);
			magic2.setOnClickListener(builder_mCheckListener);
			magic3.setOnClickListener(builder_mCheckListener);
			magic4.setOnClickListener(builder_mCheckListener);
			magic5.setOnClickListener(builder_mCheckListener);
			magic6.setOnClickListener(builder_mCheckListener);

			etc1.setOnClickListener(builder_mCheckListener);
			etc2.setOnClickListener(builder_mCheckListener);
			etc3.setOnClickListener(builder_mCheckListener);
			etc4.setOnClickListener(builder_mCheckListener);
			etc5.setOnClickListener(builder_mCheckListener);
			etc6.setOnClickListener(builder_mCheckListener);
			etc7.setOnClickListener(builder_mCheckListener);
			etc8.setOnClickListener(builder_mCheckListener);
			etc9.setOnClickListener(builder_mCheckListener);
		}

	}

	
	
	/* 새로운 Build Builder에서 사용되는 리스너 묶음 ------------------------------------------*/
	View.OnClickListener builder_mCheckListener = new View.OnClickListener() {
		// Detail-checkbox handler. The filter is the intersection of all checked codes across
		// every group: with off1 and magic2 checked, the codes are 1 and 7, so a row coded 1;7;12
		// is listed and one coded 1;12 is not. With nothing checked, every row is listed.
		public void onClick(View v) {
			// Clearing the search text can fire the watcher's rebuild; the clears below run after
			// it and discard that list, so the checkbox filter decides what is shown.
			item_search.setText("");
			box_Checker.clear();
			item_IDs.clear();
			_adapter.clear();
			item_arrList.clear();
			// Category boxes keep their checked state; only the detail boxes are read, and their
			// labels are recoloured blue or white.
			checkbox_checker();
			find_items();
			for (int l=0;l<item_arrList.size();l++) { item_IDs.add(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(l))][3]); }
			int i=0;
			for (String ID : item_IDs) {
				_adapter.addItem("1", Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(i))][0],R.drawable.class),ID);
				i++;
			}
			item_List.setAdapter(_adapter);
			// Rebound so positions refer to the checkbox result just built.
			item_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					new AlertDialog.Builder(Builder_item_selector.this).setTitle(
							const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1])
							.setMessage(
									const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][4]
									+ "\n\n\n아이템을 선택 하시겠습니까?")
							.setIcon(Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][0], R.drawable.class))
							.setPositiveButton(android.R.string.yes,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											if ((Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("카직스"))
												||(Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("뼈이빨"))
												||(Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("마공학"))
												||(Builder_new_builder.isBootsExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("17"))
												||(Builder_new_builder.isJungleItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("27"))
												||(Builder_new_builder.isSupportItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("26"))
																) {
												Toast.makeText(getApplicationContext(),"해당 아이템은 중복 착용이 불가합니다.",0).show();
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("뼈이빨"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("렝가"))) {
											Toast.makeText(getApplicationContext(),"렝가만 착용할 수 있습니다.",0).show();											
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("칠흑의 창"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("칼리스타"))) {
											Toast.makeText(getApplicationContext(),"칼리스타만 착용할 수 있습니다.",0).show();
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("마공학"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("빅토르"))) {
											Toast.makeText(getApplicationContext(),"빅토르만 착용할 수 있습니다.",0).show();										
										} else {
												// Row index goes into the slot array before the stat
												// recalculation runs.
												Builder_new_builder.item_id_list[slot_id] = Integer.parseInt(item_arrList.get(position));
												builder_item_slot_setting(Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][0],R.drawable.class),Integer.parseInt(item_arrList.get(position)));
												Builder_new_builder.item_stat_calc();
												Builder_new_builder.update_stat_txt();
												finish();
											}
										}
									}).setNegativeButton(android.R.string.no, null).show();
				}
			});
		}
	};

	/**
	 * Passes the icon resource and slot index to Builder_new_builder.slotImageSetter; a slot_id
	 * outside 0 to 6 falls to the empty default and changes no image.
	 */
	void builder_item_slot_setting(int id, int item_id){
		
		switch (slot_id) {
		case 0: 
			Builder_new_builder.slotImageSetter(id, 0);
			break;
		case 1: 
			Builder_new_builder.slotImageSetter(id, 1);
			break ;
		case 2: 
			Builder_new_builder.slotImageSetter(id, 2);
			break;
		case 3: 
			Builder_new_builder.slotImageSetter(id, 3);
			break;
		case 4: 
			Builder_new_builder.slotImageSetter(id, 4);
			break ;
		case 5: 
			Builder_new_builder.slotImageSetter(id, 5);
			break;
		case 6: 
			Builder_new_builder.slotImageSetter(id, 6);
			break;
		default :
		} 
	}

	/**
	 * All-items button: resets every checkbox and shows the same list as the starting screen,
	 * using find_Category_All_items.
	 */
	View.OnClickListener mCheckListener_allitem = new View.OnClickListener() {
		public void onClick(View v) {
			box_Checker.clear();
			item_IDs.clear();
			_adapter.clear();
			item_arrList.clear();
			checkbox_clear();
			checkbox_checker();
			all_item.setChecked(true);
			find_Category_All_items();
			for (int l=0;l<item_arrList.size();l++) { item_IDs.add(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(l))][3]); }
			int i=0;
			for (String ID : item_IDs) {
				_adapter.addItem("1", Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(i))][0],R.drawable.class),ID);
				i++;
			}
			item_List.setAdapter(_adapter);
			// Reattached so the click handler reads the list just built.
			item_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					new AlertDialog.Builder(Builder_item_selector.this).setTitle(
							const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1])
							.setMessage(
									const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][4]
									+ "\n\n\n아이템을 선택 하시겠습니까?")
							.setIcon(Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][0], R.drawable.class))
							.setPositiveButton(android.R.string.yes,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											if ((Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("카직스"))
												||(Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("뼈이빨"))
												||(Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("마공학"))
												||(Builder_new_builder.isBootsExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("17"))
												||(Builder_new_builder.isJungleItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("27"))
												||(Builder_new_builder.isSupportItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("26"))
																) {
												Toast.makeText(getApplicationContext(),"해당 아이템은 중복 착용이 불가합니다.",0).show();
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("뼈이빨"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("렝가"))) {
											Toast.makeText(getApplicationContext(),"렝가만 착용할 수 있습니다.",0).show();											
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("칠흑의 창"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("칼리스타"))) {
											Toast.makeText(getApplicationContext(),"칼리스타만 착용할 수 있습니다.",0).show();
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("마공학"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("빅토르"))) {
											Toast.makeText(getApplicationContext(),"빅토르만 착용할 수 있습니다.",0).show();										
										} else {
												Builder_new_builder.item_id_list[slot_id] = Integer.parseInt(item_arrList.get(position));
												builder_item_slot_setting(Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][0],R.drawable.class),Integer.parseInt(item_arrList.get(position)));
												Builder_new_builder.item_stat_calc();
												Builder_new_builder.update_stat_txt();
												finish();
											}
										}
									}).setNegativeButton(android.R.string.no, null).show();
				}
			});
			// Drawable-state refresh only; the contents were replaced by setAdapter above.
			item_List.refreshDrawableState();
		}
	};

	/**
	 * Offence button: unchecks everything, then accepts any row with at least one of codes 1 to 5,
	 * the codes that off1 to off5 stand for.
	 */
	View.OnClickListener mCheckListener_offence = new View.OnClickListener() {
		public void onClick(View v) {
			box_Checker.clear();
			item_IDs.clear();
			_adapter.clear();
			item_arrList.clear();
			checkbox_clear();
			checkbox_checker();
			offence.setChecked(true);
			// Added after checkbox_checker, which found nothing checked after checkbox_clear, so
			// these five are the only codes in the list.
			box_Checker.add("1");
			box_Checker.add("2");
			box_Checker.add("3");
			box_Checker.add("4");
			box_Checker.add("5");
			find_Category_items();
			for (int l=0;l<item_arrList.size();l++) { item_IDs.add(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(l))][3]); }
			int i=0;
			for (String ID : item_IDs) {
				_adapter.addItem("1", Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(i))][0],R.drawable.class),ID);
				i++;
			}
			item_List.setAdapter(_adapter);
			// New listener bound to the offence result.
			item_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					new AlertDialog.Builder(Builder_item_selector.this).setTitle(
							const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1])
							.setMessage(
									const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][4]
									+ "\n\n\n아이템을 선택 하시겠습니까?")
							.setIcon(Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][0], R.drawable.class))
							.setPositiveButton(android.R.string.yes,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											if ((Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("카직스"))
												||(Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("뼈이빨"))
												||(Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("마공학"))
												||(Builder_new_builder.isBootsExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("17"))
												||(Builder_new_builder.isJungleItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("27"))
												||(Builder_new_builder.isSupportItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("26"))
																) {
												Toast.makeText(getApplicationContext(),"해당 아이템은 중복 착용이 불가합니다.",0).show();
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("뼈이빨"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("렝가"))) {
											Toast.makeText(getApplicationContext(),"렝가만 착용할 수 있습니다.",0).show();											
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("칠흑의 창"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("칼리스타"))) {
											Toast.makeText(getApplicationContext(),"칼리스타만 착용할 수 있습니다.",0).show();
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("마공학"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("빅토르"))) {
											Toast.makeText(getApplicationContext(),"빅토르만 착용할 수 있습니다.",0).show();										
										} else {
												Builder_new_builder.item_id_list[slot_id] = Integer.parseInt(item_arrList.get(position));
												builder_item_slot_setting(Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][0],R.drawable.class),Integer.parseInt(item_arrList.get(position)));
												Builder_new_builder.item_stat_calc();
												Builder_new_builder.update_stat_txt();
												finish();
											}
										}
									}).setNegativeButton(android.R.string.no, null).show();
				}
			});
			item_List.refreshDrawableState();
		}
	};

	/**
	 * Defence button: same reset, then any row with one of codes 12 to 16, the codes of def1 to
	 * def5.
	 */
	View.OnClickListener mCheckListener_defence = new View.OnClickListener() {
		public void onClick(View v) {
			box_Checker.clear();
			item_IDs.clear();
			_adapter.clear();
			item_arrList.clear();
			checkbox_clear();
			checkbox_checker();
			defence.setChecked(true);
			box_Checker.add("12");
			box_Checker.add("13");
			box_Checker.add("14");
			box_Checker.add("15");
			box_Checker.add("16");			
			find_Category_items();
			for (int l=0;l<item_arrList.size();l++) { item_IDs.add(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(l))][3]); }
			int i=0;
			for (String ID : item_IDs) {
				_adapter.addItem("1", Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(i))][0],R.drawable.class),ID);
				i++;
			}
			item_List.setAdapter(_adapter);
			// New listener bound to the defence result.
			item_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					new AlertDialog.Builder(Builder_item_selector.this).setTitle(
							const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1])
							.setMessage(
									const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][4]
									+ "\n\n\n아이템을 선택 하시겠습니까?")
							.setIcon(Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][0], R.drawable.class))
							.setPositiveButton(android.R.string.yes,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											if ((Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("카직스"))
												||(Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("뼈이빨"))
												||(Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("마공학"))
												||(Builder_new_builder.isBootsExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("17"))
												||(Builder_new_builder.isJungleItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("27"))
												||(Builder_new_builder.isSupportItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("26"))
																) {
												Toast.makeText(getApplicationContext(),"해당 아이템은 중복 착용이 불가합니다.",0).show();
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("뼈이빨"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("렝가"))) {
											Toast.makeText(getApplicationContext(),"렝가만 착용할 수 있습니다.",0).show();											
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("칠흑의 창"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("칼리스타"))) {
											Toast.makeText(getApplicationContext(),"칼리스타만 착용할 수 있습니다.",0).show();
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("마공학"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("빅토르"))) {
											Toast.makeText(getApplicationContext(),"빅토르만 착용할 수 있습니다.",0).show();										
										} else {
												Builder_new_builder.item_id_list[slot_id] = Integer.parseInt(item_arrList.get(position));
												builder_item_slot_setting(Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][0],R.drawable.class),Integer.parseInt(item_arrList.get(position)));
												Builder_new_builder.item_stat_calc();
												Builder_new_builder.update_stat_txt();
												finish();
											}
										}
									}).setNegativeButton(android.R.string.no, null).show();
				}
			});
			item_List.refreshDrawableState();
		}
	};

	/**
	 * Other-items button: any row with one of codes 17 to 25, the range of etc1 to etc9, still
	 * subject to the 장신구 and 렝가 name filters.
	 */
	View.OnClickListener mCheckListener_etc = new View.OnClickListener() {
		public void onClick(View v) {
			box_Checker.clear();
			item_IDs.clear();
			_adapter.clear();
			item_arrList.clear();
			checkbox_clear();
			checkbox_checker();
			etc_items.setChecked(true);
			box_Checker.add("17");
			box_Checker.add("18");
			box_Checker.add("19");
			box_Checker.add("20");
			box_Checker.add("21");			
			box_Checker.add("22");
			box_Checker.add("23");
			box_Checker.add("24");
			box_Checker.add("25");
			find_Category_items();
			for (int l=0;l<item_arrList.size();l++) { item_IDs.add(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(l))][3]); }
			int i=0;
			for (String ID : item_IDs) {
				_adapter.addItem("1", Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(i))][0],R.drawable.class),ID);
				i++;
			}
			item_List.setAdapter(_adapter);
			// New listener bound to this result.
			item_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					new AlertDialog.Builder(Builder_item_selector.this).setTitle(
							const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1])
							.setMessage(
									const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][4]
									+ "\n\n\n아이템을 선택 하시겠습니까?")
							.setIcon(Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][0], R.drawable.class))
							.setPositiveButton(android.R.string.yes,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											if ((Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("카직스"))
												||(Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("뼈이빨"))
												||(Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("마공학"))
												||(Builder_new_builder.isBootsExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("17"))
												||(Builder_new_builder.isJungleItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("27"))
												||(Builder_new_builder.isSupportItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("26"))
																) {
												Toast.makeText(getApplicationContext(),"해당 아이템은 중복 착용이 불가합니다.",0).show();
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("뼈이빨"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("렝가"))) {
											Toast.makeText(getApplicationContext(),"렝가만 착용할 수 있습니다.",0).show();											
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("칠흑의 창"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("칼리스타"))) {
											Toast.makeText(getApplicationContext(),"칼리스타만 착용할 수 있습니다.",0).show();
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("마공학"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("빅토르"))) {
											Toast.makeText(getApplicationContext(),"빅토르만 착용할 수 있습니다.",0).show();										
										} else {
												Builder_new_builder.item_id_list[slot_id] = Integer.parseInt(item_arrList.get(position));
												builder_item_slot_setting(Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][0],R.drawable.class),Integer.parseInt(item_arrList.get(position)));
												Builder_new_builder.item_stat_calc();
												Builder_new_builder.update_stat_txt();
												finish();
											}
										}
									}).setNegativeButton(android.R.string.no, null).show();
				}
			});
			item_List.refreshDrawableState();
		}
	};

	/**
	 * Magic button: any row with one of codes 6 to 11, the codes of magic1 to magic6.
	 */
	View.OnClickListener mCheckListener_magic = new View.OnClickListener() {
		public void onClick(View v) {
			box_Checker.clear();
			item_IDs.clear();
			_adapter.clear();
			item_arrList.clear();
			checkbox_clear();
			checkbox_checker();
			magic.setChecked(true);
			box_Checker.add("6");
			box_Checker.add("7");
			box_Checker.add("8");
			box_Checker.add("9");
			box_Checker.add("10");			
			box_Checker.add("11");
			find_Category_items();
			for (int l=0;l<item_arrList.size();l++) { item_IDs.add(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(l))][3]); }
			int i=0;
			for (String ID : item_IDs) {
				_adapter.addItem("1", Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(i))][0],R.drawable.class),ID);
				i++;
			}
			item_List.setAdapter(_adapter);
			// New listener bound to the magic result.
			item_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					new AlertDialog.Builder(Builder_item_selector.this).setTitle(
							const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1])
							.setMessage(
									const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][4]
									+ "\n\n\n아이템을 선택 하시겠습니까?")
							.setIcon(Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][0], R.drawable.class))
							.setPositiveButton(android.R.string.yes,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											if ((Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("카직스"))
												||(Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("뼈이빨"))
												||(Builder_new_builder.isSpecialItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("마공학"))
												||(Builder_new_builder.isBootsExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("17"))
												||(Builder_new_builder.isJungleItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("27"))
												||(Builder_new_builder.isSupportItemExist())&&(const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][7].contains("26"))
																){
												Toast.makeText(getApplicationContext(),"해당 아이템은 중복 착용이 불가합니다.",0).show();
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("뼈이빨"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("렝가"))) {
											Toast.makeText(getApplicationContext(),"렝가만 착용할 수 있습니다.",0).show();											
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("칠흑의 창"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("칼리스타"))) {
											Toast.makeText(getApplicationContext(),"칼리스타만 착용할 수 있습니다.",0).show();
										} else if ((const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][1].contains("마공학"))&&(!const_New_champ_DB.champBasicInfo[champ_position][2].equals("빅토르"))) {
											Toast.makeText(getApplicationContext(),"빅토르만 착용할 수 있습니다.",0).show();										
										} else {
												Builder_new_builder.item_id_list[slot_id] = Integer.parseInt(item_arrList.get(position));
												builder_item_slot_setting(Utils.getResId("items_" + const_New_builder_item_DB.newItemDB[Integer.parseInt(item_arrList.get(position))][0],R.drawable.class),Integer.parseInt(item_arrList.get(position)));
												Builder_new_builder.item_stat_calc();
												Builder_new_builder.update_stat_txt();
												finish();
											}
										}
									}).setNegativeButton(android.R.string.no, null).show();
				}
			});
			item_List.refreshDrawableState();
		}
	};
	
	/**
	 * Keeps the rows that carry every code in box_Checker and appends their indices in database
	 * order; it does not clear item_arrList, so callers empty it first.
	 */
	void find_items() {
		for( int i=0;i<const_New_builder_item_DB.newItemDB.length;i++) {
			// Column 7 is the row's semicolon-separated code list, checked against all required
			// codes.
			if(is_item_true(const_New_builder_item_DB.newItemDB[i][7],box_Checker)) {
				item_arrList.add(""+i);
			}
		}
	}
	
	/**
	 * Keeps the rows that carry at least one code in box_Checker. The break leaves the box_Checker
	 * loop at the first equal code, and the contains check on item_arrList keeps a row from being
	 * added twice when several of its codes match.
	 */
	void find_Category_items() {
		for( int i=0;i<const_New_builder_item_DB.newItemDB.length;i++) {
			// A row coded 1;7 splits into 1 and 7, each compared with every wanted code.
			String[] val = const_New_builder_item_DB.newItemDB[i][7].split(";");
			for (int k=0;k<val.length;k++){
				for (int l=0;l<box_Checker.size();l++){
					if(val[k].equals(box_Checker.get(l))&&(!item_arrList.contains(""+i))) {
						// Rows named with 장신구 are offered only for slot 6.
						if ((slot_id==6)||(!const_New_builder_item_DB.newItemDB[i][1].contains("장신구"))) {
							// Rows named with 뼈이빨 or 카직스 are offered only when the current
							// champion's column 2 equals 렝가; all other names pass.
							if (!((const_New_builder_item_DB.newItemDB[i][1].contains("뼈이빨"))||(const_New_builder_item_DB.newItemDB[i][1].contains("카직스")))) {
								item_arrList.add(""+i);							
							} else if (const_New_champ_DB.champBasicInfo[champ_position][2].equals("렝가")) {
								item_arrList.add(""+i);
							}
						}
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Same name filters as find_Category_items but with no code test, so every remaining row is
	 * listed in database order.
	 */
	void find_Category_All_items() {
		for( int i=0;i<const_New_builder_item_DB.newItemDB.length;i++) {
			if ((slot_id==6)||(!const_New_builder_item_DB.newItemDB[i][1].contains("장신구"))) {
				if (!((const_New_builder_item_DB.newItemDB[i][1].contains("뼈이빨"))||(const_New_builder_item_DB.newItemDB[i][1].contains("카직스")))) {
					item_arrList.add(""+i);							
				} else if (const_New_champ_DB.champBasicInfo[champ_position][2].equals("렝가")) {
					item_arrList.add(""+i);
				}
			}				
		}
	}

	/**
	 * Counts how many pairs of a row code and a wanted code are equal, and succeeds when that
	 * count equals the number of wanted codes. With toFind [1, 7] and val 1;7;12 the count is 2,
	 * so true; with val 1;12 it is 1, so false; an empty toFind gives 0 == 0, so true.
	 */
	boolean is_item_true( String val, ArrayList<String> toFind ) {
		int findcount = 0;
		String[] btreakdown_categories = val.split(";");
		for (int i=0;i< btreakdown_categories.length;i++) {
			for (int j=0;j<toFind.size();j++){
				if (btreakdown_categories[i].equals(toFind.get(j))) {						
					findcount ++;
				}
			}
		}
		if (findcount == toFind.size()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Unchecks all 30 boxes; detail labels keep their colour until checkbox_checker repaints them.
	 */
	void checkbox_clear() {
		all_item.setChecked(false);
		offence.setChecked(false);
		magic.setChecked(false);
		defence.setChecked(false);
		etc_items.setChecked(false);
		off1.setChecked(false);
		off2.setChecked(false);
		off3.setChecked(false);
		off4.setChecked(false);
		off5.setChecked(false);
		def1.setChecked(false);
		def2.setChecked(false);
		def3.setChecked(false);
		def4.setChecked(false);
		def5.setChecked(false);
		magic1.setChecked(false);
		magic2.setChecked(false);
		magic3.setChecked(false);
		magic4.setChecked(false);
		magic5.setChecked(false);
		magic6.setChecked(false);
		etc1.setChecked(false);
		etc2.setChecked(false);
		etc3.setChecked(false);
		etc4.setChecked(false);
		etc5.setChecked(false);
		etc6.setChecked(false);
		etc7.setChecked(false);
		etc8.setChecked(false);
		etc9.setChecked(false);
	}



	/**
	 * Appends the code of each checked detail box to box_Checker and colours its label blue,
	 * otherwise white. It never clears box_Checker, so callers clear it first to avoid repeated
	 * codes.
	 */
	void checkbox_checker() {
		// Groups are read offence, magic, defence, other; off2 and etc8 checked give box_Checker
		// [2, 24] in that order.
		if (off1.isChecked()) {box_Checker.add("1");off1.setTextColor(Color.BLUE);} else {off1.setTextColor(Color.WHITE);}
		if (off2.isChecked()) {box_Checker.add("2");off2.setTextColor(Color.BLUE);} else {off2.setTextColor(Color.WHITE);}
		if (off3.isChecked()) {box_Checker.add("3");off3.setTextColor(Color.BLUE);} else {off3.setTextColor(Color.WHITE);}
		if (off4.isChecked()) {box_Checker.add("4");off4.setTextColor(Color.BLUE);} else {off4.setTextColor(Color.WHITE);}
		if (off5.isChecked()) {box_Checker.add("5");off5.setTextColor(Color.BLUE);} else {off5.setTextColor(Color.WHITE);}
		if (magic1.isChecked()) {box_Checker.add("6");magic1.setTextColor(Color.BLUE);} else {magic1.setTextColor(Color.WHITE);}
		if (magic2.isChecked()) {box_Checker.add("7");magic2.setTextColor(Color.BLUE);} else {magic2.setTextColor(Color.WHITE);}
		if (magic3.isChecked()) {box_Checker.add("8");magic3.setTextColor(Color.BLUE);} else {magic3.setTextColor(Color.WHITE);}
		if (magic4.isChecked()) {box_Checker.add("9");magic4.setTextColor(Color.BLUE);} else {magic4.setTextColor(Color.WHITE);}
		if (magic5.isChecked()) {box_Checker.add("10");magic5.setTextColor(Color.BLUE);} else {magic5.setTextColor(Color.WHITE);}
		if (magic6.isChecked()) {box_Checker.add("11");magic6.setTextColor(Color.BLUE);} else {magic6.setTextColor(Color.WHITE);}
		if (def1.isChecked()) {box_Checker.add("12");def1.setTextColor(Color.BLUE);} else {def1.setTextColor(Color.WHITE);}
		if (def2.isChecked()) {box_Checker.add("13");def2.setTextColor(Color.BLUE);} else {def2.setTextColor(Color.WHITE);}
		if (def3.isChecked()) {box_Checker.add("14");def3.setTextColor(Color.BLUE);} else {def3.setTextColor(Color.WHITE);}
		if (def4.isChecked()) {box_Checker.add("15");def4.setTextColor(Color.BLUE);} else {def4.setTextColor(Color.WHITE);}
		if (def5.isChecked()) {box_Checker.add("16");def5.setTextColor(Color.BLUE);} else {def5.setTextColor(Color.WHITE);}
		if (etc1.isChecked()) {box_Checker.add("17");etc1.setTextColor(Color.BLUE);} else {etc1.setTextColor(Color.WHITE);}
		if (etc2.isChecked()) {box_Checker.add("18");etc2.setTextColor(Color.BLUE);} else {etc2.setTextColor(Color.WHITE);}
		if (etc3.isChecked()) {box_Checker.add("19");etc3.setTextColor(Color.BLUE);} else {etc3.setTextColor(Color.WHITE);}
		if (etc4.isChecked()) {box_Checker.add("20");etc4.setTextColor(Color.BLUE);} else {etc4.setTextColor(Color.WHITE);}
		if (etc5.isChecked()) {box_Checker.add("21");etc5.setTextColor(Color.BLUE);} else {etc5.setTextColor(Color.WHITE);}
		if (etc6.isChecked()) {box_Checker.add("22");etc6.setTextColor(Color.BLUE);} else {etc6.setTextColor(Color.WHITE);}
		if (etc7.isChecked()) {box_Checker.add("23");etc7.setTextColor(Color.BLUE);} else {etc7.setTextColor(Color.WHITE);}
		if (etc8.isChecked()) {box_Checker.add("24");etc8.setTextColor(Color.BLUE);} else {etc8.setTextColor(Color.WHITE);}
		if (etc9.isChecked()) {box_Checker.add("25");etc9.setTextColor(Color.BLUE);} else {etc9.setTextColor(Color.WHITE);}
	}


	void remove_items () {
		
	}
	
	
	/**
	 * Inflates the builder_item_selector menu resource; returning true lets the menu show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.builder_item_selector, menu);
		return true;
	}

	/**
	 * True only for one of the 19 initial consonants; any other character in a search is compared
	 * literally by matchString.
	 */
	private static boolean isInitialSound(char searar) {
		for (char initial : INITIAL_SOUND) {
			if (initial == searar) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Index of the syllable's initial: 가 (0xAC00) gives 0, so ㄱ; 나 (0xB098) gives 1176 / 588 = 2,
	 * so ㄴ. The caller must pass a character in the syllable block, as isHangul checks, or the
	 * index falls outside the array.
	 */
	private static char getInitialSound(char c) {
		int hanBegin = (c - HANGUL_BEGIN_UNICODE);
		int index = hanBegin / HANGUL_BASE_UNIT;
		return INITIAL_SOUND[index];
	}

	/**
	 * Inclusive range test against the syllable block bounds.
	 */
	private static boolean isHangul(char c) {
		return HANGUL_BEGIN_UNICODE <= c && c <= HANGUL_LAST_UNICODE;
	}

	/**
	 * Substring search in which each initial consonant in search matches any syllable starting
	 * with it and every other character must match exactly. It tries each start i and advances t
	 * while characters match; t reaching the search length is a hit. For value 가나다 and search ㄴㄷ,
	 * i = 0 fails at 가 and i = 1 matches 나 and 다.
	 */
	public static boolean matchString(String value, String search) {
		int t = 0;
		// seof is the last start position that still leaves room for the whole search; an empty
		// search gives t == 0 == slen at i = 0 and returns true.
		int seof = value.length() - search.length();
		int slen = search.length();
		if (seof < 0)
			return false; // 검색어가 더 김
		for (int i = 0; i <= seof; i++) {
			t = 0;
			while (t < slen) {
				// The initial test applies only to an initial consonant in the search paired with
				// a syllable in the value; a full syllable in the search is compared exactly, so 나
				// matches only 나.
				if (isInitialSound(search.charAt(t)) && isHangul(value.charAt(i + t))) {
					if (getInitialSound(value.charAt(i + t)) == search.charAt(t))
						t++;
					else
						break;
				} else {
					if (value.charAt(i + t) == search.charAt(t))
						t++;
					else
						break;
				}
			}
			if (t == slen)
				return true; // 일치하는 문자열을 찾음
		}
		return false; // 일치하는 부분이 없음
	}
	
	
	/**
	 * Minimal grid adapter holding an icon, a title and an auid per entry in insertion order; the
	 * activity always adds entries with a drawable resource id and the column-3 title.
	 */
	class ItemListAdapter extends BaseAdapter {
		/**
		 * One grid entry: icon, title and an auid string, which the activity sets to "1" for every
		 * entry.
		 */
		public class AppListItem {
			Drawable _icon;
			CharSequence _title;
			CharSequence _auid;
			long _id;

			public AppListItem(int id, CharSequence auid, Drawable icon, CharSequence title) {
				this._auid = auid;
				this._icon = icon;
				this._title = title;
			}

			/**
			 * Wraps the bitmap in a BitmapDrawable so every entry stores a Drawable.
			 */
			public AppListItem(int id, CharSequence auid, Bitmap iconBm, CharSequence title) {
				this._auid = auid;
				this._icon = new BitmapDrawable(iconBm);
				this._title = title;
			}
		}

		/**
		 * Backing list; positions passed to getItem, getView and the accessors index it directly,
		 * and ArrayList.get throws for positions past its end.
		 */
		private ArrayList<AppListItem> _items = new ArrayList<AppListItem>();
		private LayoutInflater _inflater;
		private Context _context;

		/**
		 * The context is kept to resolve resource ids in addItem, and the inflater for getView.
		 */
		public ItemListAdapter(Context c) {
			_context = c;
			_inflater = LayoutInflater.from(c);
		}

		/**
		 * Appends to the end, so entries keep the order of the calls.
		 */
		public void addItem(CharSequence id, Drawable icon, CharSequence title) {
			AppListItem item = new AppListItem(this.getCount(), id, icon, title);
			_items.add(item);
		}

		/**
		 * Loads the drawable when the entry is added, so an unknown resource id fails here rather
		 * than while drawing.
		 */
		public void addItem(CharSequence id, int iconResId, CharSequence title) {
			AppListItem item = new AppListItem(this.getCount(), id, _context.getResources().getDrawable(iconResId), title);
			_items.add(item);
		}

		public void addItem(CharSequence id, Bitmap iconBm, CharSequence title) {
			AppListItem item = new AppListItem(this.getCount(), id, iconBm, title);
			_items.add(item);
		}

		/**
		 * Inserts at pos and shifts later entries; like the other mutators except setItemIcon, it
		 * does not notify the grid.
		 */
		public void addItemAt(int pos, AppListItem item) {
			_items.add(pos, item);
		}

		/**
		 * The only mutator that calls notifyDataSetChanged, so the grid redraws with the new icon.
		 */
		public void setItemIcon(int pos, Drawable icon) {
			this._items.get(pos)._icon = icon;
			this.notifyDataSetChanged();
		}

		public AppListItem removeItemAt(int pos) {
			return _items.remove(pos);
		}

		/**
		 * Does not notify; the activity refills the adapter and rebinds it with setAdapter.
		 */
		public void clear() {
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

		public CharSequence getItemAuId(int position) {
			return _items.get(position)._auid;
		}

		public CharSequence getItemTitle(int position) {
			return _items.get(position)._title;
		}

		public Drawable getItemIcon(int position) {
			return _items.get(position)._icon;
		}

		/**
		 * Inflates a new item_custom_view for every position and fills its image and text from
		 * that entry; both branches set the same fields, so convertView does not change the
		 * result.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;
			v = _inflater.inflate(R.layout.item_custom_view, null);
			if (convertView == null) {
				((ImageView) v.findViewById(R.id.item_custom_img)).setImageDrawable(_items.get(position)._icon);
				((TextView) v.findViewById(R.id.item_custom_txt)).setText(_items.get(position)._title);
			} else {
				((ImageView) v.findViewById(R.id.item_custom_img)).setImageDrawable(_items.get(position)._icon);
				((TextView) v.findViewById(R.id.item_custom_txt)).setText(_items.get(position)._title);
			}
			return v;
		}
	}

}
