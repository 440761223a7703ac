/*
 * Binds any list of FavoriteItem or its subclasses to rows inflated from item_content. Each row is
 * filled with the title and sub title, and the heart drawable is chosen from isFavorite. Because
 * the list is typed with a wildcard, the adapter only reads it; the list's owner changes it and
 * notifies the adapter. The card area and the heart share one click handler, so a listener tells
 * them apart by the id of the view it receives.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbeno.learnenglishtonepali.R;

import java.util.List;

import favorite.FavoriteItem;
import listener.OnItemClickListener;

/**
 * One row per item: a card with title and sub title, and a heart showing whether the item is a
 * favorite. Taps on the card or the heart go to the listener.
 */
public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {

    private Activity activity;
    private List<? extends FavoriteItem> items;
    private OnItemClickListener listener;

    public FavoriteAdapter(Context context, Activity activity, List<? extends FavoriteItem> items) {
        this.activity = activity;
        this.items    = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_content, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FavoriteItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.subTitle.setText(item.getSubTitle());
        // A plain FavoriteItem always reports true, so its heart is on; a subclass that overrides
        // isFavorite can show either drawable.
        holder.favButton.setImageResource(item.isFavorite() ? R.drawable.ic_fav_on : R.drawable.ic_fav_off);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView    title;
        TextView    subTitle;
        ImageButton favButton;

        ViewHolder(View view) {
            super(view);
            title     = view.findViewById(R.id.tvTitle);
            subTitle  = view.findViewById(R.id.tvSubTitle);
            favButton = view.findViewById(R.id.btn_fav);
            view.findViewById(R.id.card_view_top).setOnClickListener(this);
            // The holder is the click listener for both views, so the v passed on is either
            // card_view_top or btn_fav.
            favButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps that come before setOnItemClickListener is called are dropped.
            if (listener != null) listener.onItemClick(getAdapterPosition(), v);
        }
    }
}
