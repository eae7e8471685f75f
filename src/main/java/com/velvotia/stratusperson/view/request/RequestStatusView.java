/*
 * Shows a request's status bar from the request_status_view layout: a colored background, a status
 * word, a job-type label and an action button. Each status setter sets the background color and
 * the status text, and most also show or hide the action button. setRequestType sets the label and
 * the text sizes for scheduled versus immediate jobs. A new view starts in the canceled state.
 */
package com.velvotia.stratusperson.view.request;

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

public class RequestStatusView extends FrameLayout{

    private TextView statusText;
    private TextView jobTypeText;
    private Button actionButton;
    private ImageView statusViewIcon;

    public RequestStatusView(Context context) {
        super(context);
        init();
    }

    public RequestStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RequestStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.request_status_view, null);
        statusText = (TextView) view.findViewById(R.id.status_view_status);
        jobTypeText = (TextView) view.findViewById(R.id.status_view_job_type);
        actionButton = (Button) view.findViewById(R.id.status_view_button);
        statusViewIcon = (ImageView) view.findViewById(R.id.status_view_icon);

        addView(view);
        // Runs after the child views are found and added, so a fresh view shows a red "Canceled"
        // with no action button until a caller picks another status.
        setCanceledStatus();
    }

    public void setCanceledStatus() {
        this.setBackgroundColor(this.getResources().getColor(R.color.status_red));
        statusText.setText("Canceled");
        actionButton.setVisibility(GONE);
    }

    public void setNoneFoundStatus() {
        this.setBackgroundColor(this.getResources().getColor(R.color.status_red));
        statusText.setText("None Available");
        actionButton.setVisibility(GONE);
    }

    /**
     * Uses the same red as the canceled, none-found and declined states, but unlike them it shows
     * the action button.
     */
    public void setStatusAwaitingApproval() {
        this.setBackgroundColor(this.getResources().getColor(R.color.status_red));
        statusText.setText("Awaiting Approval");
        actionButton.setVisibility(VISIBLE);
    }


    public void setStatusDenied() {
        this.setBackgroundColor(this.getResources().getColor(R.color.status_red));
        statusText.setText("Request Declined");
        actionButton.setVisibility(GONE);
    }

    /**
     * Leaves the action button's visibility as it was, so the button keeps whatever the previous
     * status set.
     */
    public void setStatusAwaitingResponse() {
        this.setBackgroundColor(this.getResources().getColor(R.color.status_blue));
        statusText.setText("Awaiting Response");
    }

    /**
     * Apart from this state, only setStatusAwaitingApproval makes the action button visible.
     */
    public void setStatusInterpreterHired() {
        this.setBackgroundColor(this.getResources().getColor(R.color.status_purple));
        this.statusText.setText("Interpreter Hired");
        actionButton.setVisibility(VISIBLE);
    }

    public void setStatusComplete() {
        this.statusText.setText("Complete");
        this.setBackgroundColor(this.getResources().getColor(R.color.status_black));
        actionButton.setVisibility(GONE);
    }

    public void setActionButtonListener(OnClickListener onClickListener) {
        actionButton.setOnClickListener(onClickListener);
    }

    /**
     * Exposes the button itself, so callers can adjust it directly beyond setting its click
     * listener.
     */
    public Button getActionButton() {
        return actionButton;
    }

    /**
     * Only TypeFlags.SCHEDULED gives the "Scheduled:" label at 14sp. Any other value, including an
     * unknown one, gives "Now:" at 16sp. The status text is always sized to match the label.
     */
    public void setRequestType(int requestType) {
        if(requestType == TypeFlags.SCHEDULED) {
            jobTypeText.setText("Scheduled:");
            jobTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        else {
            jobTypeText.setText("Now:");
            jobTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }
}
