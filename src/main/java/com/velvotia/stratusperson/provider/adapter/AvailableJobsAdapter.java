/*
 * Lists available job requests and keeps each visible row's response-time and max ETA countdowns
 * moving once a second. The full list is kept in requests, and filterRequests copies into
 * filteredRequests every request except NOW ones when showNowJobs is false; positions, counts and
 * timer ticks all read filteredRequests. A java.util.Timer fires JobsTimeTask on a background
 * thread, and the task posts to the RecyclerView so the text changes run on the UI thread. It
 * updates the visible holders in place instead of rebinding them. The timer starts in the
 * constructor and is stopped and restarted by the attach hooks below.
 */
package com.velvotia.stratusperson.provider.adapter;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.model.TypeFlags;
import com.velvotia.stratusperson.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AvailableJobsAdapter extends RecyclerView.Adapter<AvailableJobsAdapter.ViewHolder> {

    private RecyclerView recyclerView;
    private List<Request> requests;
    /**
     * Rebuilt by filterRequests; it holds the same Request objects as requests, not copies.
     */
    private List<Request> filteredRequests = new ArrayList<>();
    private JobsTimeTask jobsTimeTask;
    private OnAvailableSessionClickedListener onAvailableSessionClickedListener;
    private Timer timer;
    /**
     * Starts true, so every request is shown until setShowNowJobs(false) is called.
     */
    private boolean showNowJobs = true;

    public AvailableJobsAdapter(RecyclerView recyclerView, List<Request> requests,
                                OnAvailableSessionClickedListener onAvailableSessionClickedListener) {
        this.recyclerView = recyclerView;
        this.requests = requests;
        // Runs before the timer starts, so the first tick already sees the filtered list.
        filterRequests();
        this.onAvailableSessionClickedListener = onAvailableSessionClickedListener;

        timer = new Timer();
        jobsTimeTask = new JobsTimeTask();
        // No initial delay: the first tick runs at once, then every 1000 ms at a fixed rate.
        timer.scheduleAtFixedRate(jobsTimeTask, 0, 1000);
    }

    /**
     * The countdown follows the list showing this adapter (a list made again takes it over). The
     * timer lives while that list is in a window: it stops when the list leaves it (the screen
     * closes) and starts again if the list comes back still showing this adapter.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (((RecyclerView) v).getAdapter() != AvailableJobsAdapter.this) {
                    return;
                }
                timer.cancel();
                // A cancelled Timer takes no new tasks and a TimerTask cannot be scheduled twice,
                // so each restart needs a new Timer and a new task.
                timer = new Timer();
                jobsTimeTask = new JobsTimeTask();
                timer.scheduleAtFixedRate(jobsTimeTask, 0, 1000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                timer.cancel();
            }
        });
    }

    /**
     * An adapter replaced on the list stops its countdown.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        timer.cancel();
    }

    public void setRequests(List<Request> requests) {
        // The list reference is kept as given; the filtered list is rebuilt at once and every row
        // is redrawn.
        this.requests = requests;
        filterRequests();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.available_session_row, parent, false));
    }

    @Override
    public void onBindViewHolder(AvailableJobsAdapter.ViewHolder holder, int position) {

        final Request request = filteredRequests.get(position);
        // Saved so the timer tick can find this row's request from the holder alone.
        holder.boundRequestIndex = position;
        int color = request.getStatusColor(holder.itemView.getResources());

        Drawable drawable = holder.itemView.getResources().getDrawable(R.drawable.ic_circle);
        // mutate() gives this row its own drawable state, so its color filter does not tint the
        // circle in other rows built from the same resource.
        drawable = drawable.getConstantState().newDrawable().mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        holder.statusIndicator.setBackgroundDrawable(drawable);
        holder.language.setText(request.getLanguage());
        holder.date.setText(request.getRequestDate());
        holder.time.setText(request.getRequestTime());
        holder.duration.setText(request.getDurationString());
        holder.location.setText(request.getLocationFullName());

        // when type 2 is a "now" request
        if (request.getWhenType() == TypeFlags.NOW && request.getMaxEta() > 0) {

            holder.maxEta.setText(ViewUtil.createTimeStringFromMillis(request.getMaxEtaTime()));
            holder.etaLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the ETA space, so rows with and without an ETA keep
            // the same layout.
            holder.etaLayout.setVisibility(View.INVISIBLE);
        }

        holder.responseTime.setText(ViewUtil.createTimeStringFromMillis(request.getTimeTilExpires()));

        if (request.getWhenType() == TypeFlags.NOW) {
            holder.statusIndicator.setImageResource(R.drawable.ic_now);
        } else {
            holder.statusIndicator.setImageResource(R.drawable.ic_scheduled);
        }
        holder.itemView.setClickable(true);
        // The request is captured at each bind, so a recycled holder reports the request it was
        // last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAvailableSessionClickedListener.onAvailableSessionClicked(request);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredRequests.size();
    }

    private class JobsTimeTask extends TimerTask {
        private static final String TAG = "JobsTimeTask";

        @Override
        public void run() {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Only the children currently attached are walked, so rows scrolled off screen
                    // are updated when they are bound again.
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        View child = recyclerView.getChildAt(i);
                        if (child != null) {
                            ViewHolder viewHolder = (ViewHolder) recyclerView.getChildViewHolder(child);
                            int index = viewHolder.boundRequestIndex;
                            // A holder can still carry an index from before the list shrank; for
                            // example, after filtering leaves 2 requests, a holder with index 4 is
                            // skipped until it is bound again.
                            if (index < filteredRequests.size()) {
                                Request request = filteredRequests.get(index);
                                viewHolder.responseTime.setText(ViewUtil.createTimeStringFromMillis(request.getTimeTilExpires()));
                                // The max ETA text is refreshed on every visible row, including
                                // rows where the ETA layout is hidden.
                                viewHolder.maxEta.setText(ViewUtil.createTimeStringFromMillis(request.getMaxEtaTime()));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Example: with one NOW request and one scheduled request, setShowNowJobs(false) leaves only
     * the scheduled one and getItemCount() becomes 1.
     */
    public void setShowNowJobs(boolean show) {
        showNowJobs = show;
        filterRequests();
        notifyDataSetChanged();
    }

    private void filterRequests() {
        filteredRequests.clear();
        for (Request r : requests) {
            if (r.getWhenType() == TypeFlags.NOW && !showNowJobs) {
                continue;
            }
            filteredRequests.add(r);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView language;
        TextView date;
        TextView time;
        TextView duration;
        TextView location;
        ImageView statusIndicator;

        TextView responseTime;
        LinearLayout responseTimeLayout;

        TextView maxEta;
        FrameLayout etaLayout;

        /**
         * Position in filteredRequests last bound to this holder; the timer tick reads it.
         */
        int boundRequestIndex = -1;

        public ViewHolder(View itemView) {
            super(itemView);
            language = (TextView) itemView.findViewById(R.id.session_language);
            date = (TextView) itemView.findViewById(R.id.session_date);
            time = (TextView) itemView.findViewById(R.id.session_time);
            duration = (TextView) itemView.findViewById(R.id.session_duration);
            location = (TextView) itemView.findViewById(R.id.session_location);
            statusIndicator = (ImageView) itemView.findViewById(R.id.session_status_icon);
            responseTime = (TextView) itemView.findViewById(R.id.session_response_time);
            responseTimeLayout = (LinearLayout) itemView.findViewById(R.id.session_response_time_layout);
            maxEta = (TextView) itemView.findViewById(R.id.session_max_eta);
            etaLayout = (FrameLayout) itemView.findViewById(R.id.session_eta_layout);
        }
    }

    /**
     * Called with the Request of the row that was tapped.
     */
    public interface OnAvailableSessionClickedListener {
        void onAvailableSessionClicked(Request request);
    }
}
