/*
 * Builds one calendar session row in code for a single Request. It inflates session_row into
 * itself and fills language, date and time. It tints the status circle with the request's status
 * color, picks the now or scheduled icon from the request's when type, and sends taps to the given
 * listener with that request. Everything is set once in the constructor, with no later rebind.
 */
package com.velvotia.stratusperson.provider.calendar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.adapter.SessionsAdapter;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.model.TypeFlags;

public class CalendarRequestRow extends FrameLayout {

    private Request request;

    TextView language;
    TextView date;
    TextView time;
    ImageView statusIndicator;

    public CalendarRequestRow(Context context, final Request request, final SessionsAdapter.OnSessionClickedListener onSessionClickedListener) {
        super(context);
        this.request = request;

        // With this frame as root, the layout is added as its child and the frame itself is
        // returned, so v and this hold the same views.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.session_row, this);
        language = (TextView) v.findViewById(R.id.session_language);
        date = (TextView) v.findViewById(R.id.session_date);
        time = (TextView) v.findViewById(R.id.session_time);
        statusIndicator = (ImageView) v.findViewById(R.id.session_status_icon);

        int color = request.getStatusColor(getResources());

        Drawable drawable = getResources().getDrawable(R.drawable.ic_circle);
        // mutate() keeps the color filter on this row's drawable instead of the state shared with
        // other users of the same resource.
        drawable = drawable.getConstantState().newDrawable().mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        statusIndicator.setBackgroundDrawable(drawable);

        language.setText(request.getLanguage());
        date.setText(request.getRequestDate());
        time.setText(request.getRequestTime());

        // when type 2 is a "now" request
        if (request.getWhenType() == TypeFlags.NOW) {
            statusIndicator.setImageResource(R.drawable.ic_now);
        } else {
            statusIndicator.setImageResource(R.drawable.ic_scheduled);
        }
        // The whole row takes the click, not just its text views.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onSessionClickedListener.onSessionClicked(request);
            }
        });
    }
}
