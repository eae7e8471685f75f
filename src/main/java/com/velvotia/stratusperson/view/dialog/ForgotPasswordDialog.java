package com.velvotia.stratusperson.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.velvotia.stratusperson.R;

/**
 * Asks for the account email. Submit hands the trimmed text to onPasswordResetRequested, which the
 * creator implements. The support library refuses to add an anonymous fragment (LoginActivity
 * makes one), so show adds a public static Host in its place that builds the dialog.
 */
public abstract class ForgotPasswordDialog extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        Host host = new Host();
        host.owner = this;
        host.show(manager, tag);
    }

    public abstract void onPasswordResetRequested(String email);

    public static class Host extends DialogFragment {

        private ForgotPasswordDialog owner;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.forgot_password_dialog, null);
            final EditText emailEditText = (EditText) view.findViewById(R.id.forgot_password_email);
            builder.setView(view);
            builder.setTitle("Forgot Password");
            builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    owner.onPasswordResetRequested(emailEditText.getText().toString().trim());
                }
            });
            builder.setNegativeButton("Cancel", null);

            return builder.create();
        }
    }
}
