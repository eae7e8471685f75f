/*
 * Turns a numeric account status into a colored one-line banner. The constructors inflate an empty
 * message line, and nothing is shown until setStatus picks a background color and a fixed English
 * message for the status.
 */
package com.velvotia.stratusperson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.UserProfile;

/**
 * Banner describing the provider account's approval status. Its background color follows the
 * status.
 */
public class ProfileStatusView extends FrameLayout {

    private TextView messageText;

    public ProfileStatusView(Context context) {
        super(context);
        init();
    }

    public ProfileStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.profile_status_view, null);
        messageText = (TextView) view.findViewById(R.id.profile_status_view_message);
        addView(view);
    }

    /**
     * Takes a UserProfile status. Anything other than waiting for approval or denied is shown as
     * approved.
     */
    public void setStatus(int status) {
        // The color goes on this FrameLayout itself, behind the inflated message, and every call
        // replaces both color and text, so the banner can be updated in place.
        if (status == UserProfile.WAITING_FOR_APPROVAL) {
            setBackgroundColor(getResources().getColor(R.color.status_yellow));
            messageText.setText("Your account is awaiting approval.");
        } else if (status == UserProfile.DENIED) {
            setBackgroundColor(getResources().getColor(R.color.status_red));
            messageText.setText("Your account was not approved. Please contact support.");
        } else {
            setBackgroundColor(getResources().getColor(R.color.status_green));
            messageText.setText("Your account has been approved.");
        }
    }
}
