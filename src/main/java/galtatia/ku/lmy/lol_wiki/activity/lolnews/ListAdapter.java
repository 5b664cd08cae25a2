/*
 * Shows a list of NewsObject articles in a ListView with the platform's two-line row layout. The
 * title goes on the first line, and the media name and time, joined by a middle dot, go on the
 * second. A row view can be reused, so each getView call sets both texts again over whatever the
 * reused view held.
 */
package galtatia.ku.lmy.lol_wiki.activity.lolnews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import galtatia.ku.lmy.lol_wiki.fragment.NewsObject;

import java.util.ArrayList;

/**
 * The news list's rows: each article's title, with its media and time below.
 */
public class ListAdapter extends BaseAdapter {
    /**
     * The list is kept by reference. Changes the caller makes to it appear at the next getCount or
     * getView.
     */
    private final ArrayList<NewsObject> newsList;

    public ListAdapter(ArrayList<NewsObject> newsList) {
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an article's id changes when items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when the list view has no old row to reuse.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        NewsObject news = newsList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(news.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(news.getMedia() + " · " + news.getTime());
        return convertView;
    }
}
