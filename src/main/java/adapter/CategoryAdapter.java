/*
 * Binds a list of category entries to RecyclerView cards. Each bound card gets the entry's name as
 * text and an image decoded from the app asset whose path the entry supplies. RecyclerView calls
 * onCreateViewHolder to inflate a card, onBindViewHolder to fill it at a position, and
 * getItemCount for the list size. Card taps reach the listener set last, along with the holder's
 * current adapter position.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbeno.learnenglishtonepali.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import category.CategoryItem;
import listener.OnItemClickListener;

/**
 * One card per category with its name and its image from the assets. A tap on the card goes to
 * the listener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private Context  context;
    private Activity activity;
    private ArrayList<CategoryItem> items;
    private OnItemClickListener listener;

    public CategoryAdapter(Context context, Activity activity, ArrayList<CategoryItem> items) {
        this.context  = context;
        this.activity = activity;
        this.items    = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the card layout params sized for the
        // RecyclerView, while attaching the card is left to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryItem item = items.get(position);
        holder.name.setText(item.getName());
        // Try-with-resources closes the stream after decoding. If the asset cannot be opened, only
        // the trace is printed, and a recycled card keeps the image it showed before, since
        // nothing resets it here.
        try (InputStream in = context.getAssets().open(item.getImage())) {
            holder.image.setImageDrawable(Drawable.createFromStream(in, null));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView  name;
        ImageView image;

        ViewHolder(View view) {
            super(view);
            name  = view.findViewById(R.id.tvCategory);
            image = view.findViewById(R.id.ivCategory);
            view.findViewById(R.id.card_view).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored. While the list is changing,
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1), and that value is passed on
            // unchanged.
            if (listener != null) listener.onItemClick(getAdapterPosition(), v);
        }
    }
}
