/*
 * Fills cumtom_youtube_list rows from Custom_youtube_Data items. A WebView loads the item's
 * thumbnail URL from getImage_ID, and two TextViews show the main and sub titles. A recycled row
 * view is reused when the list supplies one.
 */
package galtatia.ku.lmy.lol_wiki.activity.lol_youtube;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import galtatia.ku.lmy.lol_wiki.R;

import java.util.ArrayList;

public class Custom_youtube_Adapter extends ArrayAdapter<Custom_youtube_Data> {

	private ArrayList<Custom_youtube_Data> items;

	private Context mContext;

	/**
	 * Holds the WebView of the row bound most recently; each getView call overwrites it.
	 */
	private WebView thumbnail_Wv;

	public Custom_youtube_Adapter(Context context,
			int textViewResourceId, ArrayList<Custom_youtube_Data> objects) {
		super(context, textViewResourceId, objects);

		mContext = context;
		items = objects;
	}

	@Override
	public View getView(int position, View convertView,
						ViewGroup parent) {

		View view = convertView;

		if (view == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			view = vi.inflate(R.layout.cumtom_youtube_list, null);
		}

		final Custom_youtube_Data data = items.get(position);

		if (data != null) {
			thumbnail_Wv = view.findViewById(R.id.youtube_thumbs);
			thumbnail_Wv.setVisibility(View.VISIBLE);

			// With the WebView unable to take focus or clicks, touches on the row reach the list's
			// item click handling instead.
			thumbnail_Wv.setFocusable(false);
			thumbnail_Wv.setLongClickable(false);
			thumbnail_Wv.setClickable(false);
			thumbnail_Wv.setFocusableInTouchMode(false);

			TextView title = view.findViewById(R.id.youtube_titles);
			TextView playtime = view.findViewById(R.id.youtube_playtime);

			if(thumbnail_Wv!=null) {
				// Called on each bind, so a recycled row loads its new thumbnail URL over the
				// previous one.
				thumbnail_Wv.loadUrl(data.getImage_ID());
			}

				title.setText(data.getMain_Title());

				playtime.setText(data.getSub_Title());
		}

		return view;
	}
}
