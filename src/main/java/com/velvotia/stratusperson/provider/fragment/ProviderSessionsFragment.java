/*
 * Shows the provider's sessions either as a list or in a child calendar fragment, one visible at a
 * time. On resume it registers on the service bus and binds to ProviderJobsPushService, then pulls
 * the service's sessions once connected. Later lists arrive as SessionsUpdatedEvent, and both
 * paths meet in onSessionsRequestsUpdated, which feeds the same list to the adapter and the
 * calendar. ToggleCalendarEvent switches which view shows, and onPause undoes both the
 * registration and the binding. A tapped session opens ProviderJobDetailsActivity with the request
 * wrapped by Parceler.
 */
package com.velvotia.stratusperson.provider.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.adapter.SessionsAdapter;
import com.velvotia.stratusperson.eventBus.provider.SessionsUpdatedEvent;
import com.velvotia.stratusperson.eventBus.provider.ToggleCalendarEvent;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.provider.activity.ProviderJobDetailsActivity;
import com.velvotia.stratusperson.provider.calendar.SessionsCalendarFragment;
import com.velvotia.stratusperson.provider.service.ProviderJobsBinder;
import com.velvotia.stratusperson.provider.service.ProviderJobsPushService;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.parceler.Parcels;

public class ProviderSessionsFragment extends Fragment implements SessionsAdapter.OnSessionClickedListener {
	private RecyclerView recyclerView;
	private SessionsAdapter sessionsAdapter;
	TextView errorText1;
	private ProgressBar progress;
	private ProviderJobsBinder binder;
	private ServiceConnection serviceConnection;
	private View calendarContent;
	private View listContent;

	/**
	 * Looked up in onActivityCreated; onSessionsRequestsUpdated calls it with no null check, so
	 * any update must come after that lookup.
	 */
	private SessionsCalendarFragment sessionsCalendarFragment;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_provider_sessions, null);

		recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
		recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
		// A view made again while the fragment lives on takes the adapter it already has.
		if (sessionsAdapter != null) {
			recyclerView.setAdapter(sessionsAdapter);
		}

		errorText1 = (TextView) view.findViewById(R.id.recycler_error_text1);
		errorText1.setText("There are currently no jobs. Check the Available tab for possible jobs.");
		errorText1.setVisibility(View.GONE);

		progress = (ProgressBar) view.findViewById(R.id.progress);
		listContent = view.findViewById(R.id.list_content);
		calendarContent = view.findViewById(R.id.calendar_content);
		// The calendar is the default view, with the list hidden until a toggle.
		listContent.setVisibility(View.GONE);
		calendarContent.setVisibility(View.VISIBLE);

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Found by id in the child fragment manager, so the layout inflated above must hold a
		// fragment with this id.
		sessionsCalendarFragment = (SessionsCalendarFragment) getChildFragmentManager().findFragmentById(R.id.sessions_calendar_fragment);
	}

	@Subscribe
	public void onSessionsRefreshEvent(SessionsUpdatedEvent event) {
		onSessionsRequestsUpdated(event.getRequests());
	}

	@Subscribe
	public void onCalendarToggleEvent(ToggleCalendarEvent event) {
		// Only the exact title "Show List" shows the list; any other title, differing in case or
		// wording, shows the calendar.
		if (event.getMenuItemTitle().equals("Show List")) {
			listContent.setVisibility(View.VISIBLE);
			calendarContent.setVisibility(View.GONE);
		} else {
			listContent.setVisibility(View.GONE);
			calendarContent.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		ProviderJobsPushService.getBus().register(this);
		Intent intent = new Intent(getActivity(), ProviderJobsPushService.class);
		// A new connection is built on each resume and kept so onPause unbinds the same object.
		serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				binder = (ProviderJobsBinder) service;
				List<Request> requests = binder.getSessions();
				// A null list from the service is skipped, leaving the spinner until an event
				// brings one.
				if (requests != null) {
					onSessionsRequestsUpdated(requests);
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onPause() {
		super.onPause();
		ProviderJobsPushService.getBus().unregister(this);
		getActivity().unbindService(serviceConnection);
	}

	public void onSessionsRequestsUpdated(List<Request> requests) {
		// Loading ends on any update, even a null or empty one, which shows the fixed no-jobs text
		// instead.
		progress.setVisibility(View.GONE);
		if (requests == null || requests.isEmpty()) {
			errorText1.setVisibility(View.VISIBLE);
		} else {
			errorText1.setVisibility(View.GONE);
		}
		// The adapter is created once and refilled later, so a recreated view can reattach it in
		// onCreateView.
		if (sessionsAdapter == null) {
			sessionsAdapter = new SessionsAdapter(requests, ProviderSessionsFragment.this);
			recyclerView.setAdapter(sessionsAdapter);
		} else {
			sessionsAdapter.updateSessions(requests);
		}

		// The calendar gets the same list as the adapter, including a null or empty one.
		sessionsCalendarFragment.setRequests(requests);
	}

	@Override
	public void onSessionClicked(Request request) {
		Intent intent = new Intent(getActivity(), ProviderJobDetailsActivity.class);
		// Parcels.wrap turns the request into a Parcelable holder for the intent; the details
		// screen has to unwrap it under the same "request" key.
		intent.putExtra("request", Parcels.wrap(request));
		startActivity(intent);
	}
}
