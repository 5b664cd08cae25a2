/*
 * Binds a list of GameItem to grid cells. onCreateViewHolder inflates item_custom_view, and
 * ItemHolder caches its image and text views. onBindViewHolder fills those views for a position
 * and sets a click listener. The listener opens ItemPopupDialog for that item, using the adapter's
 * context.
 */
package galtatia.ku.lmy.lol_wiki.fragment.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import galtatia.ku.lmy.lol_wiki.R;

import java.util.List;

/**
 * Item grid of ItemFragment: icon and name per cell; a tap opens the item's popup.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ItemHolder> {
    /**
     * The same context inflates the cells and builds each popup.
     */
    private final Context context;
    /**
     * Kept by reference: the grid reads its size and items live, so changes need an adapter notify
     * call to show.
     */
    private final List<GameItem> itemList;

    public RecyclerViewAdapter(Context context, List<GameItem> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_custom_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Declared final so the listener can capture it. Each bind replaces the cell's listener,
        // so a recycled cell opens the item it shows now, not an earlier one.
        final GameItem item = itemList.get(position);
        holder.img.setImageResource(item.getItemImgCode());
        holder.name.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ItemPopupDialog(context).callFunction(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Looks up the two child views once per inflated cell instead of at every bind.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        ItemHolder(View view) {
            super(view);
            img = view.findViewById(R.id.item_custom_img);
            name = view.findViewById(R.id.item_custom_txt);
        }
    }
}
