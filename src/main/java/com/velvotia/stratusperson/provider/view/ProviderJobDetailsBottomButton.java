/*
 * Bottom bar that holds one control set at a time: an accept and decline pair, a Check In button,
 * or an End Session button. The buttons and the accept/decline layout are built once in init and
 * reused. Each set method removes whatever is shown, adds its own control using one shared
 * match-parent params object, and routes clicks to the given ButtonsListener.
 */
package com.velvotia.stratusperson.provider.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velvotia.stratusperson.R;

public class ProviderJobDetailsBottomButton extends LinearLayout {

    private Button endButton;
    private Button checkInButton;
    private LinearLayout acceptJobButtons;
    private LayoutParams layoutParams;

    public ProviderJobDetailsBottomButton(Context context) {
        super(context);
        init();
    }

    public ProviderJobDetailsBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProviderJobDetailsBottomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        checkInButton = createFlatColorButton(getResources().getColor(R.color.button_green),
                "Check In");
        endButton = createFlatColorButton(getResources().getColor(R.color.error_color),
                "End Session");
        // Inflated with no parent, so its root's size attributes are not applied; the shared
        // params are used when it is added.
        acceptJobButtons = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.accept_job_buttons, null);
        // One params object is shared by all three modes, and each mode fills the whole bar.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Calling again re-adds the same layout and replaces both click listeners, so only the latest
     * listener gets callbacks.
     */
    public void setAcceptDeclineJobButtons(final ButtonsListener buttonsListener) {
        removeAllViews();
        addView(acceptJobButtons, layoutParams);
        acceptJobButtons.findViewById(R.id.accept_job_buttons_accept).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonsListener.onJobAcceptClicked();
            }
        });
        acceptJobButtons.findViewById(R.id.accept_job_buttons_decline).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonsListener.onJobDeclinedClicked();
            }
        });
    }

    /**
     * Clearing first removes the accept/decline pair or the End Session button if either is
     * showing.
     */
    public void setCheckInButton(final ButtonsListener buttonsListener) {
        removeAllViews();
        addView(checkInButton, layoutParams);
        checkInButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonsListener.onCheckInClick();
            }
        });
    }

    public void setEndJobButton(final ButtonsListener buttonsListener) {
        removeAllViews();
        addView(endButton, layoutParams);
        endButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonsListener.onEndJobClick();
            }
        });
    }

    /**
     * The text appearance is applied after the white color and before the size. Any color in that
     * style therefore replaces white, while the 16sp size set last overrides any size the style
     * sets.
     */
    private Button createFlatColorButton(int color, String text) {
        Button button = new Button(getContext());
        button.setBackgroundDrawable(new ColorDrawable(color));
        button.setTextColor(Color.WHITE);
        button.setText(text);
        button.setTextAppearance(getContext(), R.style.statusJobType);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return button;
    }

    /**
     * Each callback belongs to one mode, and only the controls added by the last set method call
     * can fire, so just that mode's callbacks arrive.
     */
    public interface ButtonsListener {
        void onEndJobClick();
        void onCheckInClick();
        void onJobAcceptClicked();
        void onJobDeclinedClicked();
    }

}
