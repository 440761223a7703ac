/*
 * Builds the question from arguments stored by newInstance, which the framework keeps when it
 * recreates the fragment. Both buttons share one listener, which reports whether the positive
 * button was pressed together with the dialog code. The host activity decides what the answer
 * means by matching that code.
 */
package utility;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import base.BaseActivity;

/**
 * A yes/no question. The answer goes to the activity's onDialogResult with the dialog code.
 */
public class DialogHelper extends DialogFragment {

    public static DialogHelper newInstance(String title, String message, String positive, String negative, String dialogCode) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive", positive);
        args.putString("negative", negative);
        args.putString("dialogCode", dialogCode);
        DialogHelper fragment = new DialogHelper();
        // The texts go into arguments rather than fields because a recreated fragment is built
        // with the no-argument constructor and gets only its arguments back.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = requireArguments();
        // The host must be a BaseActivity for the cast to hold when a button is pressed. Any
        // button other than positive, including negative, reports false.
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((BaseActivity) requireActivity()).onDialogResult(which == DialogInterface.BUTTON_POSITIVE, args.getString("dialogCode"));
            }
        };
        return new AlertDialog.Builder(requireActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("positive"), answer)
                .setNegativeButton(args.getString("negative"), answer)
                .create();
    }
}
