/*
 * Shows a waiting screen with an expiry countdown and an optional line of possible interpreters,
 * built from the awaiting_interp_overlay layout. Callers fill the texts through setters and toggle
 * the possible-interpreters container. They start the countdown with setTimeToExpire, whose timer
 * then rewrites the expiry text every second.
 */
package com.velvotia.stratusperson.view.request;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.util.ViewUtil;

import org.joda.time.LocalDateTime;

public class AwaitingInterpreterOverlay extends FrameLayout {

    private TextView expireTimeText;
    private TextView possibleInterpsText;
    private View possibleContainer;

    private CountDownTimer countDownTimer;

    public AwaitingInterpreterOverlay(Context context) {
        super(context);
        init();
    }

    public AwaitingInterpreterOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AwaitingInterpreterOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.awaiting_interp_overlay,
                null);
        expireTimeText = (TextView) view.findViewById(R.id.expiration_time);
        possibleInterpsText = (TextView) view.findViewById(R.id.possible_interps);
        possibleContainer = view.findViewById(R.id.possible_container);
        addView(view);
    }

    public void setExpireTimeText(String text) {
        expireTimeText.setText(text);
    }

    public void setPossibleInterpsText(String text) {
        possibleInterpsText.setText(text);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden container still keeps its space in the
     * layout.
     */
    public void enablePossibleText(boolean enable) {
        if(enable) {
            possibleContainer.setVisibility(View.VISIBLE);
        }
        else possibleContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Only the first call starts a countdown; later calls leave the running timer and its end time
     * unchanged.
     */
    public void setTimeToExpire(LocalDateTime timeToExpire){
        // This is the number of millis from now until expiry. An expiry 90 s ahead gives 90000 and
        // about 90 ticks of 1000 ms. A past time gives a negative value, and CountDownTimer then
        // calls onFinish at once, showing zero.
        long diff = timeToExpire.toDate().getTime() - new LocalDateTime().toDate().getTime();
        if(countDownTimer == null) {
            countDownTimer = new CountDownTimer(diff, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    expireTimeText.setText(ViewUtil.createTimeStringFromMillis(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    expireTimeText.setText(ViewUtil.createTimeStringFromMillis(0));
                }
            };
            countDownTimer.start();
        }
    }
}
