package adapter;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import content.ContentItem;

/**
 * The favorite row list over content items, whose heart shows each item's own flag.
 */
public class ContentAdapter extends FavoriteAdapter {

    public ContentAdapter(Context context, Activity activity, ArrayList<ContentItem> items) {
        super(context, activity, items);
    }
}
