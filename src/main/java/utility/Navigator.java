package utility;

import android.app.Activity;
import android.content.Intent;

import content.ContentItem;

/**
 * Starts screens. With clearTop the target comes back on top of the screens already open and the
 * caller finishes; without it the caller stays below.
 */
public class Navigator {

    private static Navigator instance;

    public static Navigator instance() {
        if (instance == null) instance = new Navigator();
        return instance;
    }

    public void navigateTo(Activity activity, Class<?> target, boolean clearTop) {
        start(activity, new Intent(activity, target), clearTop);
    }

    public void navigateWithCategory(Activity activity, Class<?> target, String id, String name, boolean clearTop) {
        Intent intent = new Intent(activity, target);
        intent.putExtra("id", id);
        intent.putExtra("title", name);
        start(activity, intent, clearTop);
    }

    public void navigateWithItem(Activity activity, Class<?> target, ContentItem item, boolean clearTop) {
        start(activity, new Intent(activity, target).putExtra("item", item), clearTop);
    }

    private void start(Activity activity, Intent intent, boolean clearTop) {
        if (clearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        if (clearTop) activity.finish();
    }
}
