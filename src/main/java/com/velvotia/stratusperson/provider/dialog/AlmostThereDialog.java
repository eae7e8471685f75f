/*
 * Asks the user for an ETA in a dialog with a CountView counter and Accept and Cancel buttons. The
 * counter starts from the "count" argument, but a value given to setCount before the dialog is
 * built wins. Either button dismisses the dialog and calls the caller's listener with 0 for Accept
 * or 1 for Cancel, rather than the standard button constants. setOnClickListener has to be called
 * before a button is pressed, and setCountSettings only after onCreateDialog has created
 * countView.
 */
package com.velvotia.stratusperson.provider.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.view.CountView;

public class AlmostThereDialog extends DialogFragment {

    private CountView countView;
    private android.content.DialogInterface.OnClickListener onClickListener;
    /**
     * A negative value means no count is waiting to be applied; -1 is the starting value.
     */
    private int setCount = -1;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_with_eta_controller, null);
        ((TextView) view.findViewById(R.id.eta_dialot_message)).setText("Please provide an ETA");
        countView = (CountView) view.findViewById(R.id.dialog_with_eta_count_view);
        // Requires an arguments Bundle. A missing "count" key reads as 0.
        countView.setCount(getArguments().getInt("count"));
        builder.setView(view);
        builder.setTitle("Almost There");
        builder.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onClickListener.onClick(dialog, 0);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onClickListener.onClick(dialog, 1);
            }
        });

        // Runs after the argument, so a pending count takes priority: with argument 5 and
        // setCount(10) called beforehand, the dialog shows 10.
        if (setCount >= 0) {
            countView.setCount(setCount);
        }

        return builder.create();
    }

    public CountView getCountView() {
        return countView;
    }

    public void setOnClickListener(android.content.DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Before the dialog is built, the value is only stored and is applied in onCreateDialog. After
     * that, it also updates the view straight away.
     */
    public void setCount(int count) {
        setCount = count;
        if (countView != null) {
            countView.setCount(count);
        }
    }

    /**
     * Dereferences countView without a check, so this must run after onCreateDialog. It also
     * records the default count so the value survives a rebuild.
     */
    public void setCountSettings(Attribute attribute) {
        setCount = attribute.getDefaultCount();
        countView.setCount(attribute.getDefaultCount());
        countView.setMax(attribute.getMaxAmount());
        countView.setMin(attribute.getMinAmount());
        countView.setIncrement(attribute.getIncAmount());
    }
}
