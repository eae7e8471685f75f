/*
 * Menu panel with an accepting-jobs switch and entries for profile, earnings, sign out,
 * communications and invite. setMoreMenuClickListener forwards every tap and every switch change
 * to one MoreMenuClickListener. setNavigationButtonsVisible shows either the navigation group or
 * the switch group, never both.
 */
package com.velvotia.stratusperson.provider.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.velvotia.stratusperson.R;

public class ProviderMoreMenu extends FrameLayout {

    private TextView profileText;
    private TextView earningsText;
    private TextView signOutText;
    private TextView invite;
    private TextView communications;
    private Switch acceptingJobsSwitch;
    private LinearLayout navigationHolder;
    private View switchHolder;

    public ProviderMoreMenu(Context context) {
        super(context);
        init();
    }

    public ProviderMoreMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProviderMoreMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with no parent, so the layout root's size attributes are not applied and the
        // frame's default params are used.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.provider_more_menu, null);
        acceptingJobsSwitch = (Switch) view.findViewById(R.id.provider_more_accepting_switch);
        profileText = (TextView) view.findViewById(R.id.provider_more_profile);
        earningsText = (TextView) view.findViewById(R.id.provider_more_earnings);
        signOutText = (TextView) view.findViewById(R.id.provider_more_sign_out);
        navigationHolder = (LinearLayout)view.findViewById(R.id.provider_more_navigation_holder);
        switchHolder = view.findViewById(R.id.provider_more_menu_switch);
        communications = (TextView)view.findViewById(R.id.provider_more_communication);
        invite = (TextView)view.findViewById(R.id.provider_more_invite);
        addView(view);
    }

    /**
     * The switch calls its change listener whenever its state changes, including changes made from
     * code. Calling this after setMoreMenuClickListener therefore reports the new value to
     * onAcceptingSwitchChanged, while setting the current value again reports nothing. Call it
     * first to set the state silently.
     */
    public void setJobsSwitchChecked(boolean checked) {
        acceptingJobsSwitch.setChecked(checked);
    }

    /**
     * Wires all six controls to the one listener, and calling again replaces each earlier binding.
     * Until this is called, taps and switch changes reach no handler.
     */
    public void setMoreMenuClickListener(final MoreMenuClickListener moreMenuClickListener) {
        acceptingJobsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                moreMenuClickListener.onAcceptingSwitchChanged(isChecked);
            }
        });
        profileText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moreMenuClickListener.onProfileClicked();
            }
        });
        earningsText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moreMenuClickListener.onEarningsClicked();
            }
        });
        signOutText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moreMenuClickListener.onSignOutClicked();
            }
        });
        communications.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moreMenuClickListener.onCommunicationClicked();
            }
        });
        invite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moreMenuClickListener.onInviteClicked();
            }
        });
    }

    /**
     * true shows the navigation entries and removes the switch row; false does the reverse. GONE
     * frees the hidden group's space.
     */
    public void setNavigationButtonsVisible(boolean visible) {
        if(visible) {
            navigationHolder.setVisibility(VISIBLE);
            switchHolder.setVisibility(GONE);
        } else {
            navigationHolder.setVisibility(GONE);
            switchHolder.setVisibility(VISIBLE);
        }
    }

    /**
     * onAcceptingSwitchChanged receives the switch's new state; each of the other methods matches
     * one tap target.
     */
    public interface MoreMenuClickListener {
        void onAcceptingSwitchChanged(boolean accepting);

        void onProfileClicked();

        void onEarningsClicked();

        void onSignOutClicked();

        void onCommunicationClicked();

        void onInviteClicked();
    }
}
