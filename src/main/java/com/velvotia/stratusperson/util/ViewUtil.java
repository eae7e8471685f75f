package com.velvotia.stratusperson.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.SipApplication;
import com.velvotia.stratusperson.model.ListChoice;
import com.velvotia.stratusperson.provider.activity.ProviderJobDetailsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Dialogs, popups and display strings shared by the screens.
 */
public class ViewUtil {

    /**
     * Preference that is true while a push dialog shows in its own window above the app.
     * SipApplication resets it to false on every start.
     */
    private static final String PUSH_DIALOG_SHOWING_KEY = "IsDisplay";

    public interface ContactPopupListener {
        void onCallClicked();

        void onTextClicked();
    }

    /**
     * A modal "Loading..." dialog. It is returned unshown; the caller shows and dismisses it.
     */
    public static AlertDialog createLoadingDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_util_loading_dialog, null);
        return new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(false)
                .create();
    }

    /**
     * Shows a dialog with a positive button, and a negative one when negativeText is not null.
     * Either button runs the listener, when one is given, and closes the dialog.
     */
    public static void showBasicAlertDialog(Context context, String title, String message, String positiveText,
                                            String negativeText, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, listener);
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, listener);
        }
        builder.create().show();
    }

    /**
     * An "Error" dialog with the message and an OK button.
     */
    public static void showTempErrorDialog(Context context, String message) {
        showBasicAlertDialog(context, "Error", message, "OK", null, null);
    }

    /**
     * Shows a push message as a dialog with OK. When extras hold "request_id", a "View" button
     * opens that job in ProviderJobDetailsActivity. An activity that is still running hosts the
     * dialog itself. Any other context, such as the push service or a finishing activity, gets a
     * window above the app, one at a time: a message arriving while such a window is up is
     * dropped. When drawing over apps is not allowed, the message is shown as a toast instead.
     */
    public static void createPushDialog(Context context, String title, String message, final Bundle extras) {
        boolean hostedByActivity = context instanceof Activity && !((Activity) context).isFinishing();
        final Context dialogContext = hostedByActivity ? context : context.getApplicationContext();

        if (!hostedByActivity) {
            if (SipApplication.boolValueWithKey(PUSH_DIALOG_SHOWING_KEY)) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(dialogContext)) {
                Toast.makeText(dialogContext, message, Toast.LENGTH_LONG).show();
                return;
            }
        }

        // The framework dialog works from a context without an AppCompat theme.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(dialogContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null);
        if (extras != null && extras.containsKey("request_id")) {
            builder.setNegativeButton("View", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(dialogContext, ProviderJobDetailsActivity.class);
                    intent.putExtra("id_from_notification", extras.getString("request_id"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    dialogContext.startActivity(intent);
                }
            });
        }

        android.app.AlertDialog dialog = builder.create();
        if (!hostedByActivity) {
            // Needs the SYSTEM_ALERT_WINDOW permission.
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SipApplication.putBoolValueWithKey(PUSH_DIALOG_SHOWING_KEY, false);
                }
            });
            SipApplication.putBoolValueWithKey(PUSH_DIALOG_SHOWING_KEY, true);
        }
        dialog.show();
    }

    /**
     * Shows "Call <name>" and "Text <name>" under the anchor. Choosing one closes the popup and
     * tells the listener; touching outside only closes it.
     */
    public static void showContactPopupWindow(View anchor, String name, final ContactPopupListener listener) {
        View view = LayoutInflater.from(anchor.getContext()).inflate(R.layout.view_util_contact_popup, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is what lets a touch outside close the popup on older versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);

        TextView call = (TextView) view.findViewById(R.id.view_util_contact_call);
        call.setText("Call " + name);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                listener.onCallClicked();
            }
        });

        TextView text = (TextView) view.findViewById(R.id.view_util_contact_text);
        text.setText("Text " + name);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                listener.onTextClicked();
            }
        });

        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Joins the names of the selected choices with ", ", e.g. "English, Spanish". A null list
     * gives "".
     */
    public static String createCommaSeparatedString(List<ListChoice> choices) {
        List<String> names = new ArrayList<>();
        if (choices != null) {
            for (ListChoice choice : choices) {
                if (choice.isSelected()) {
                    names.add(choice.getName());
                }
            }
        }
        return join(names);
    }

    /**
     * Joins the items with ", ". A null array gives "".
     */
    public static String createCommaSeparatedString(String[] items) {
        List<String> names = new ArrayList<>();
        if (items != null) {
            for (String item : items) {
                names.add(item);
            }
        }
        return join(names);
    }

    private static String join(List<String> names) {
        StringBuilder builder = new StringBuilder();
        for (String name : names) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(name);
        }
        return builder.toString();
    }

    /**
     * Replaces every digit except the last four with X, e.g. "123456789" gives "XXXXX6789". A
     * null number gives "".
     */
    public static String replaceNumberStringWithX(String number) {
        if (number == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(number);
        int digitsToKeep = 4;
        for (int i = builder.length() - 1; i >= 0; i--) {
            if (Character.isDigit(builder.charAt(i))) {
                if (digitsToKeep > 0) {
                    digitsToKeep--;
                } else {
                    builder.setCharAt(i, 'X');
                }
            }
        }
        return builder.toString();
    }

    /**
     * A countdown as "m:ss", or "h:mm:ss" from one hour up, e.g. 65000 gives "1:05". Zero or less
     * gives "0:00".
     */
    public static String createTimeStringFromMillis(long millis) {
        long totalSeconds = millis > 0 ? millis / 1000 : 0;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * A duration in minutes as text, e.g. 45 gives "45 min", 60 gives "1 hr" and 90 gives
     * "1 hr 30 min".
     */
    public static String getDurationValue(int minutes) {
        int hours = minutes / 60;
        int rest = minutes % 60;
        if (hours == 0) {
            return rest + " min";
        }
        if (rest == 0) {
            return hours + " hr";
        }
        return hours + " hr " + rest + " min";
    }

    /**
     * Every view under root, at any depth, whose tag equals the given tag.
     */
    public static ArrayList<View> getViewsByTag(ViewGroup root, String tag) {
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (tag.equals(child.getTag())) {
                views.add(child);
            }
            if (child instanceof ViewGroup) {
                views.addAll(getViewsByTag((ViewGroup) child, tag));
            }
        }
        return views;
    }
}
