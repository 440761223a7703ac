/*
 * Shared helpers for the screen tests. start builds an activity through setup and then drains the
 * main looper. list returns the RecyclerView after a forced measure and layout, so its rows exist.
 * row, tap and answer build on these.
 */
package com.norbeno.learnenglishtonepali.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norbeno.learnenglishtonepali.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Test helpers: start a screen, reach a list row, answer the latest dialog. */
class Screens {

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rvContent);
        list.measure(0, 0);
        // Measuring and laying out in a 1000 by 5000 box makes the RecyclerView create holders for
        // the rows that fit, so findViewHolderForAdapterPosition can return them.
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    static View row(Activity activity, int position, int viewId) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    static void tap(Activity activity, int position, int viewId) {
        row(activity, position, viewId).performClick();
        // Idling after the click runs work the click posted, such as opening a dialog or updating
        // the list.
        idle();
    }

    static void answer(int button) {
        // Takes the most recently shown dialog, so each answer acts on the dialog opened just
        // before it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }
}
