package listener;

import android.view.View;

/**
 * Receives taps on a list row: the row's position and the tapped view, whose id tells the part.
 */
public interface OnItemClickListener {

    void onItemClick(int position, View view);
}
