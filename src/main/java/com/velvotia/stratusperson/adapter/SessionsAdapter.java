/*
 * Turns a list of requests into a sectioned list. The requests are sorted with RequestComparator,
 * and a header item carrying a status title is inserted before the first request and wherever the
 * next request's status differs. getItemViewType, onCreateViewHolder and onBindViewHolder all
 * index into sessionsItems, that flattened list of headers and rows, and updateSessions rebuilds
 * it before notifying. Request rows show language, date, time and a status-colored icon and report
 * taps to the listener, while headers are bare TextViews.
 */
package com.velvotia.stratusperson.adapter;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.model.TypeFlags;
import com.velvotia.stratusperson.util.RequestComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SessionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ROW_TYPE = 0;
    private static final int HEADER_TYPE = 1;

    /**
     * organizeRequests sorts this list in place, so the list given to the constructor or to
     * updateSessions is reordered for its owner too.
     */
    private List<Request> requests;
    private List<SessionsItem> sessionsItems;

    private OnSessionClickedListener onSessionClickedListener;

    public SessionsAdapter(List<Request> requests, OnSessionClickedListener onSessionClickedListener) {
        this.requests = requests;
        this.onSessionClickedListener = onSessionClickedListener;
        createSessionItemList(requests);
    }

    private void createSessionItemList(List<Request> requests) {
        organizeRequests();
        sessionsItems = new ArrayList<SessionsItem>();
        sessionsItems.clear();
        // An empty request list yields no items at all, not even a header.
        if (requests.size() > 0) {
            sessionsItems.add(createHeaderItem(requests.get(0).getStatusTitle()));
        }
        for (int i = 0; i < requests.size(); i++) {
            final Request request = requests.get(i);
            sessionsItems.add(new SessionsItem() {
                @Override
                public boolean isHeader() {
                    return false;
                }

                @Override
                public boolean isRequest() {
                    return !isHeader();
                }

                @Override
                public Request getRequest() {
                    return request;
                }

                @Override
                public String getHeader() {
                    return null;
                }
            });

            // A header is added only where neighbouring requests differ, so grouping relies on the
            // sort having put equal statuses together. For example, statuses A, A, B give header
            // A, row, row, header B, row: five items for three requests.
            if (i + 1 < requests.size() && !request.isSameStatus(requests.get(i + 1), true)) {
                sessionsItems.add(createHeaderItem(requests.get(i + 1).getStatusTitle()));
            }

        }
    }

    private SessionsItem createHeaderItem(final String header) {
        return new SessionsItem() {
            @Override
            public boolean isHeader() {
                return true;
            }

            @Override
            public boolean isRequest() {
                return !isHeader();
            }

            @Override
            public Request getRequest() {
                return null;
            }

            @Override
            public String getHeader() {
                return header;
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ROW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.session_row, parent, false);
            holder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.session_header, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SessionsItem sessionsItem = sessionsItems.get(position);
        if (sessionsItem.isRequest()) {
            final Request request = sessionsItem.getRequest();
            ViewHolder holder = (ViewHolder) viewHolder;
            // The color comes from the request's status. A mutated copy of the circle drawable is
            // tinted for each row, so tinting one row does not recolor the drawable the other rows
            // use.
            int color = request.getStatusColor(viewHolder.itemView.getResources());
            Drawable drawable = viewHolder.itemView.getResources().getDrawable(R.drawable.ic_circle);
            Drawable coloredIndicator;
            coloredIndicator = drawable.getConstantState().newDrawable().mutate();
            coloredIndicator.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            holder.statusIndicator.setBackgroundDrawable(coloredIndicator);
            holder.language.setText(request.getLanguage());

            holder.date.setText(request.getRequestDate());
            holder.time.setText(request.getRequestTime());

            // A when-type of NOW sets the now icon as the image, and any other value sets the
            // scheduled icon; either is drawn over the tinted background.
            if(request.getWhenType() == TypeFlags.NOW) {
                holder.statusIndicator.setImageResource(R.drawable.ic_now);
            } else {
                holder.statusIndicator.setImageResource(R.drawable.ic_scheduled);
            }

            holder.itemView.setClickable(true);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSessionClickedListener.onSessionClicked(request);
                }
            });
        } else {
            // Header rows are bound by casting the item view itself to TextView, so the
            // session_header layout's root must be a TextView.
            TextView headerTv = (TextView) viewHolder.itemView;
            headerTv.setText(sessionsItem.getHeader());
        }
    }

    /**
     * Replaces the held list, re-sorts it and regenerates every header and row before asking for a
     * full redraw.
     */
    public void updateSessions(List<Request> requests) {
        this.requests = requests;
        createSessionItemList(requests);
        notifyDataSetChanged();
    }

    /**
     * Marks the first request with this id as canceled and redraws. Rows point at the same Request
     * objects, so their status color follows on rebind, and an unknown id changes nothing but
     * still triggers the redraw.
     */
    public void cancelSession(int requestId) {
        for (int i = 0; i < requests.size(); i++) {
            if (requests.get(i).getRequestId() == requestId) {
                requests.get(i).setStatus(Request.CANCELED);
                break;
            }
        }
        notifyDataSetChanged();
    }

    private void organizeRequests() {
        Collections.sort(requests, new RequestComparator());
    }

    private int getNextRequestValue(int i) {
        return i++;
    }

    /**
     * Requests map to ROW_TYPE and headers to HEADER_TYPE, and this is how onCreateViewHolder
     * picks the layout.
     */
    @Override
    public int getItemViewType(int position) {
        SessionsItem sessionsItem = sessionsItems.get(position);
        return sessionsItem.isRequest() ? ROW_TYPE : HEADER_TYPE;
    }

    @Override
    public int getItemCount() {
        return sessionsItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView language;
        ImageView statusIndicator;
        TextView date;
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            language = (TextView) itemView.findViewById(R.id.session_language);
            date = (TextView) itemView.findViewById(R.id.session_date);
            time = (TextView) itemView.findViewById(R.id.session_time);
            statusIndicator = (ImageView) itemView.findViewById(R.id.session_status_icon);
        }
    }



    public interface OnSessionClickedListener {
        void onSessionClicked(Request request);
    }

    /**
     * Implemented only by anonymous classes here. Request items return null from getHeader, header
     * items return null from getRequest, and isRequest is always the negation of isHeader.
     */
    private static interface SessionsItem {
        boolean isHeader();
        boolean isRequest();
        Request getRequest();
        String getHeader();
    }
}
