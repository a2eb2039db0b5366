/*
 * Builds an alert dialog fragment from texts passed in its argument Bundle. The static methods
 * fill the Bundle and show the fragment under the tag "UserDialog", and onCreateDialog later reads
 * the same keys back to build the AlertDialog. The positive-button callback is set in a field
 * before show, not stored in the Bundle.
 */
package ru.valtefen.mobile_app;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A message or a yes/no question shown as a dialog fragment. The positive button of a question
 * runs its callback; the other button only closes the dialog.
 */
public class UserDialog extends DialogFragment {

    private IPositiveButtonCallBack positiveButtonCallBack;

    public static void ShowMessage(FragmentManager fragmentManager, String title, String message, String buttonText) {
        // A message is a question with no negative text and no callback, so it gets one button
        // that only dismisses the dialog.
        ShowQuestion(fragmentManager, title, message, buttonText, null, null);
    }

    public static void ShowQuestion(FragmentManager fragmentManager, String title, String message, String positiveText,
                                    String negativeText, IPositiveButtonCallBack positiveButtonCallBack) {
        UserDialog dialog = new UserDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positiveText", positiveText);
        args.putString("negativeText", negativeText);
        dialog.setArguments(args);
        dialog.positiveButtonCallBack = positiveButtonCallBack;
        dialog.show(fragmentManager, "UserDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("positiveText"), (dialog, which) -> {
                    if (positiveButtonCallBack != null) {
                        positiveButtonCallBack.onButtonCallBackClick();
                    }
                });
        // With a null negative text the dialog gets only the positive button, which ShowMessage
        // relies on.
        if (args.getString("negativeText") != null) {
            builder.setNegativeButton(args.getString("negativeText"), null);
        }
        return builder.create();
    }
}
