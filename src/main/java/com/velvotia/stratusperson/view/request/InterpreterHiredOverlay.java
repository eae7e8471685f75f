/*
 * Shows the hired interpreter from the interpreter_hired layout: profile photo, arrival text, a
 * live ETA countdown, request details, and contact and review buttons. Callers wire listeners and
 * texts through setters. setRequest starts a background Timer whose task posts each ETA update to
 * the UI thread, and onDetachedFromWindow cancels that timer. Once setInterpreterHasArrived runs,
 * the arrival and ETA texts are hidden and an arrived message takes their place.
 */
package com.velvotia.stratusperson.view.request;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.util.ViewUtil;
import com.velvotia.stratusperson.view.RequestDetailsView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Timer;
import java.util.TimerTask;

public class InterpreterHiredOverlay extends FrameLayout {

    private CircleImageView profileImage;
    private TextView arrivingInText;
    private TextView etaTimeText;
    private RequestDetailsView requestDetailsView;
    private Button contactButton;
    private Button reviewButton;
    private View interpreterHiredOverlay;
    private JobsTimeTask jobsTimeTask;
    /**
     * Holds the current Timer. setRequest cancels the old one before making a new one, so the ETA
     * text follows the latest request.
     */
    private Timer timer;

    public InterpreterHiredOverlay(Context context) {
        super(context);
        init();
    }

    public InterpreterHiredOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InterpreterHiredOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.interpreter_hired,
                null);
        profileImage = (CircleImageView) view.findViewById(R.id.interpreter_hired_profile);
        arrivingInText = (TextView) view.findViewById(R.id.interpreter_hired_arrives_in);
        etaTimeText = (TextView) view.findViewById(R.id.interpreter_hired_eta_countdown);
        contactButton = (Button) view.findViewById(R.id.interpreter_hired_contact);
        requestDetailsView = (RequestDetailsView) view.findViewById(R.id.interpreter_hired_details);
        reviewButton = (Button) view.findViewById(R.id.interpreter_hired_review_button);
        interpreterHiredOverlay = view.findViewById(R.id.interpreter_hired_overlay);
        profileImage.setClickable(true);
        addView(view);
    }


    /**
     * Picasso loads the image off the main thread and sets it into profileImage when it arrives.
     */
    public void setProfileImageUrl(String profileImageUrl) {
        Picasso.with(getContext()).load(profileImageUrl).into(profileImage);
    }

    public void setArrivingInText(String text) {
        arrivingInText.setText(text);
    }

    /**
     * Each call replaces the Timer; the first ETA update runs at once, then every 1000 ms, until
     * the overlay leaves the screen.
     */
    public void setRequest(Request request) {
        if (timer != null) {
            timer.cancel();
        }
        this.jobsTimeTask = new JobsTimeTask(request);
        // A cancelled Timer throws if it is scheduled again, so each call builds a new Timer and
        // task.
        timer = new Timer();
        timer.scheduleAtFixedRate(jobsTimeTask, 0, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the Timer thread when the view leaves the window. timer is null if setRequest was
        // never called.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setContactButtonListener(OnClickListener onClickListener) {
        this.contactButton.setOnClickListener(onClickListener);
    }

    public RequestDetailsView getRequestDetailsView() {
        return requestDetailsView;
    }

    /**
     * The arrived label is looked up by id in this view's tree after inflation, so a name of Guest
     * shows "Guest has arrived". The ETA text is only hidden here, so a running timer keeps
     * updating it.
     */
    public void setInterpreterHasArrived(String name) {
        arrivingInText.setVisibility(GONE);
        etaTimeText.setVisibility(GONE);
        TextView hasArrived = (TextView) findViewById(R.id.interpreter_hired_has_arrived_text);
        hasArrived.setVisibility(VISIBLE);
        String arrivedText = name + " has arrived";
        hasArrived.setText(arrivedText);
    }

    public Button getContactButton() {
        return contactButton;
    }

    public void setReviewButtonEnabled(boolean enabled) {
        reviewButton.setEnabled(enabled);
    }

    public void setReviewButtonClickListener(OnClickListener clickListener) {
        reviewButton.setOnClickListener(clickListener);
    }

    public void setInterpreterHiredOverlayVisibility(int visibility) {
        interpreterHiredOverlay.setVisibility(visibility);
    }

    public void setProfileImageClickListener(OnClickListener clickListener) {
        profileImage.setOnClickListener(clickListener);
    }

    public void hideReviewButton() {
        reviewButton.setVisibility(GONE);
    }

    /**
     * Runs every second on the Timer's background thread and reads the ETA from the request it was
     * created with.
     */
    private class JobsTimeTask extends TimerTask {
        private static final String TAG = "JobsTimeTask" ;

        Request request;

        public JobsTimeTask(Request request) {
            this.request = request;
        }
        @Override
        public void run() {
            // Views may only be changed on the UI thread, so the update is posted to this view's
            // message queue instead of being done here.
            InterpreterHiredOverlay.this.post(new Runnable() {

                @Override
                public void run() {
                    long millis = request.getTimeUntilProviderArrives(); // returned in milliseconds
                    // Clamps an ETA that has passed to zero, so the countdown stops at zero
                    // instead of showing a negative time.
                    if (millis < 0) {
                        millis = 0;
                    }
                    String time = ViewUtil.createTimeStringFromMillis(millis);
                    etaTimeText.setText(time);
                }});

        }}
}
