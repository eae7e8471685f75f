/*
 * Shows the provider's list of available job requests, fed by ProviderJobsPushService in two ways.
 * On resume the fragment registers on the service's event bus and binds to the service, and once
 * the binder connects it pulls the requests the service already holds. Later lists arrive as
 * AvailableRequestsUpdatedEvent. Both paths end in onAvailableRequestsUpdated, which clears the
 * loading state and fills the one adapter. onPause undoes both the bus registration and the
 * binding, so these calls must stay paired with onResume. A tapped row is handed to the hosting
 * ProviderMainActivity.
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
import com.velvotia.stratusperson.eventBus.AcceptingJobsEvent;
import com.velvotia.stratusperson.eventBus.provider.AvailableRequestsUpdatedEvent;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.provider.activity.ProviderMainActivity;
import com.velvotia.stratusperson.provider.adapter.AvailableJobsAdapter;
import com.velvotia.stratusperson.provider.service.ProviderJobsBinder;
import com.velvotia.stratusperson.provider.service.ProviderJobsListener;
import com.velvotia.stratusperson.provider.service.ProviderJobsPushService;
import com.squareup.otto.Subscribe;

import java.util.List;

public class AvailableSessionsFragment extends Fragment implements AvailableJobsAdapter.OnAvailableSessionClickedListener, ProviderJobsListener {
	private RecyclerView recyclerView;
	private AvailableJobsAdapter availableJobsAdapter;
	private TextView errorText1;
	private ProgressBar progressBar;
	/**
	 * Null until the service connects; set again on each bind.
	 */
	private ProviderJobsBinder binder;
	private ServiceConnection serviceConnection;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.recycler, null);
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
		recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
		// A view made again while the fragment lives on takes the adapter it already has.
		if (availableJobsAdapter != null) {
			recyclerView.setAdapter(availableJobsAdapter);
		}

		errorText1 = (TextView) view.findViewById(R.id.recycler_error_text1);
		errorText1.setVisibility(View.GONE);

		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		// The spinner stays until onAvailableRequestsUpdated first runs, even if the service has
		// no list yet.
		progressBar.setVisibility(View.VISIBLE);

		return view;
	}

	@Subscribe
	public void onAvailableRequestsRefreshedEvent(AvailableRequestsUpdatedEvent event) {
		onAvailableRequestsUpdated(event.getRequests());
	}

	@Subscribe
	public void acceptingAvailableJobsEvent(AcceptingJobsEvent acceptingJobsEvent) {
		// An event that arrives before the first list has no adapter to apply to, so that setting
		// is dropped.
		if (availableJobsAdapter != null) {
			availableJobsAdapter.setShowNowJobs(acceptingJobsEvent.isAcceptingNowJobs());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		ProviderJobsPushService.getBus().register(this);
		Intent intent = new Intent(getActivity(), ProviderJobsPushService.class);
		// A new connection is built on every resume and kept in the field, so onPause unbinds the
		// same object that was bound.
		serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				binder = (ProviderJobsBinder) service;
				List<Request> requests = binder.getRequests();
				// A null list leaves the spinner showing until an AvailableRequestsUpdatedEvent
				// delivers one.
				if (requests != null) {
					onAvailableRequestsUpdated(requests);
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onAvailableSessionClicked(final Request request) {
		// The cast requires the host to be ProviderMainActivity; any other host throws
		// ClassCastException here.
		ProviderMainActivity activity = (ProviderMainActivity) getActivity();
		activity.startProviderJobDetailsActivity(request);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		ProviderJobsPushService.getBus().unregister(this);
		if (binder != null) {
		}
		// Uses the connection from the latest onResume; unbinding without a matching bind would
		// throw IllegalArgumentException.
		getActivity().unbindService(serviceConnection);
	}

	@Override
	public int getConcerningRequestId() {
		return -1;
	}

	@Override
	public void onAvailableRequestsUpdated(List<Request> requests) {
		// Any update, even an empty one, ends loading; a null or empty list shows the error text
		// but is still passed to the adapter.
		progressBar.setVisibility(View.GONE);
		if (requests == null || requests.isEmpty()) {
			errorText1.setVisibility(View.VISIBLE);
		} else {
			errorText1.setVisibility(View.GONE);
		}
		// The adapter is made once on the first list and only refilled afterwards, so a recreated
		// view can reattach it in onCreateView.
		if (availableJobsAdapter == null) {
			availableJobsAdapter = new AvailableJobsAdapter(recyclerView, requests, AvailableSessionsFragment.this);
			recyclerView.setAdapter(availableJobsAdapter);
		} else {
			availableJobsAdapter.setRequests(requests);
		}
	}

	/**
	 * Sessions and single-request updates are not shown in this list, so both are ignored.
	 */
	@Override
	public void onSessionsRequestsUpdated(List<Request> requests) {

	}

	@Override
	public void onSingleRequestUpdated(Request request) {

	}
}
