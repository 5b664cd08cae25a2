/*
 * Fragment showing the summoner spell list together with an ad WebView. onCreateView builds one
 * Custom_Spell_List_Data per row of const_Summoner_db.summoner_spell and hands the list to
 * Custom_Spell_List_Adapter. The lifecycle methods resume, pause and destroy the ad WebView along
 * with the fragment.
 */
package galtatia.ku.lmy.lol_wiki.activity.game_info.spells;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.game_info.const_Summoner_db;
import galtatia.ku.lmy.lol_wiki.activity.game_info.const_rune_DB;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.util.ArrayList;

public class Summoner_spell extends Fragment {
	Context mContext;
	private ArrayList<String> spell_IDs = new ArrayList<>();
	private GridView spell_list;
	public SpellListAdapter _adapter;
	WebView adWebView;
	private Custom_Spell_List_Adapter adapter;
	private Custom_Spell_List_Data data;
	private ArrayList<Custom_Spell_List_Data> Array_Data;
	private ListView new_spell;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Restores the shared title bar text when the fragment goes away; this is skipped while
		// textTitleBar is null.
		if(textTitleBar != null)
			textTitleBar.setText("롤백과사전");
		if(adWebView != null)
			adWebView.destroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(adWebView != null) {
			adWebView.onResume();
			// Reloads the ad on each resume; on first display this follows the load already made
			// in onCreateView.
			Utils.loadAdatWebView(adWebView);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(adWebView != null)
			adWebView.onPause();
	}

	TextView textTitleBar;
	View rootView;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 rootView = inflater.inflate(
				R.layout.activity_summoner_spell, container, false);
		mContext = rootView.getContext();
		LinearLayout linearLayout = new LinearLayout(mContext);
		int width = getResources().getDisplayMetrics().widthPixels;
		adWebView = rootView.findViewById(R.id.ad_webview);
		Utils.loadAdatWebView(adWebView);

		Array_Data = new ArrayList<>();
		// The loop bound is summoner_spell's length, so summoner_spell_img and runeNewInfo need at
		// least that many rows, or the constructor arguments throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < const_Summoner_db.summoner_spell.length; i++) {
			Array_Data.add(new Custom_Spell_List_Data(const_Summoner_db.summoner_spell_img[i][1], const_Summoner_db.summoner_spell[i][2], const_rune_DB.runeNewInfo[i][2]));
		}
		new_spell = (ListView) rootView.findViewById(R.id.new_spell_list);
		// The layout id passed here is not used for rows, since the adapter's getView inflates
		// spell_info itself.
		adapter = new Custom_Spell_List_Adapter(mContext, android.R.layout.simple_list_item_1, Array_Data);
		new_spell.setAdapter(adapter);
		return rootView;
	}
}
