/*
 * Status banner for a job. Each setStatus method paints the background in a status color and puts
 * a name, a status or a cancel reason in the main text. Every one except setStatusAwaitingResponse
 * also sets whether the action button shows. setRequestType sets the prefix label separately, so
 * callers combine it with any status call.
 */
package com.velvotia.stratusperson.provider.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.TypeFlags;

public class ProviderJobStatusView extends FrameLayout {

    private TextView statusText;
    private TextView jobTypeText;
    private Button actionButton;
    private ImageView statusViewIcon;

    public ProviderJobStatusView(Context context) {
        super(context);
        init();
    }

    public ProviderJobStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProviderJobStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with no parent, so the layout root's size attributes are not applied and the
        // frame's default params are used.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.request_status_view, null);
        statusText = (TextView)view.findViewById(R.id.status_view_status);
        jobTypeText = (TextView)view.findViewById(R.id.status_view_job_type);
        actionButton = (Button)view.findViewById(R.id.status_view_button);
        statusViewIcon = (ImageView)view.findViewById(R.id.status_view_icon);
        addView(view);
    }

    /**
     * Only the exact scheduled flag gets the "Scheduled:" label; every other value, unknown ones
     * included, shows "Now:". Both branches set the same 16sp sizes.
     */
    public void setRequestType(int typeFlag) {
        // 1 marks a scheduled request
        if(typeFlag == TypeFlags.SCHEDULED) {
            jobTypeText.setText("Scheduled:");
            jobTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            jobTypeText.setText("Now:");
            jobTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    /**
     * Leaves the action button's visibility untouched, so it keeps whatever an earlier status call
     * set.
     */
    public void setStatusAwaitingResponse(String providerName) {
        setBackgroundColor(getResources().getColor(R.color.status_blue));
        statusText.setText(providerName);
    }

    /**
     * The only status that shows the action button.
     */
    public void setStatusHired(String providerName) {
        setBackgroundColor(getResources().getColor(R.color.status_purple));
        statusText.setText(providerName);
        actionButton.setVisibility(VISIBLE);
    }

    public void setStatusCompleted(String providerName) {
        setBackgroundColor(getResources().getColor(R.color.status_black));
        statusText.setText(providerName);
        actionButton.setVisibility(GONE);
    }

    /**
     * The text comes from the cancel flag rather than a name, through getCancelMessage.
     */
    public void setStatusCancelled(int cancelErrorFlag) {
        setBackgroundColor(getResources().getColor(R.color.status_red));
        statusText.setText(getCancelMessage(cancelErrorFlag));
        actionButton.setVisibility(GONE);
    }

    public void setActionButtonListener(OnClickListener onClickListener) {
        actionButton.setOnClickListener(onClickListener);
    }

    /**
     * Exposes the button itself, so a caller can change it beyond what the status methods set.
     */
    public Button getActionButton() {
        return actionButton;
    }

    public void setStatusActive(String jobStatus) {
        setBackgroundColor(getResources().getColor(R.color.status_green));
        statusText.setText(jobStatus);
        actionButton.setVisibility(GONE);
    }

    /**
     * 1 gives "Canceled By Admin" and 2 or 3 give "None Available". Any other value, including 0
     * or a negative, falls back to "Canceled".
     */
    private static String getCancelMessage(int errorCode) {
        String cancelMessage = "Canceled";
        if(errorCode == 1) {
            cancelMessage = "Canceled By Admin";
        } else if(errorCode == 2 || errorCode == 3) {
            cancelMessage = "None Available";
        }
        return cancelMessage;
    }

}
