/*
 * Lists the requester's requests in a RecyclerView and keeps that list current from two sources.
 * Binding to RequesterJobsService gives a binder whose request list is shown on connect and reread
 * when a details screen returns. The Otto bus pushes whole new lists and single cancellations.
 * showRequests builds the adapter once on the first list and afterwards only updates it, and a
 * tapped request opens RequesterJobDetailsActivity for a result. Bus registration and the service
 * binding start in onActivityCreated and are both undone in onDestroy.
 */
package com.velvotia.stratusperson.fragment;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.activity.RequesterJobDetailsActivity;
import com.velvotia.stratusperson.adapter.SessionsAdapter;
import com.velvotia.stratusperson.eventBus.requester.AllRequestsUpdatedEvent;
import com.velvotia.stratusperson.eventBus.requester.RequestCancelEvent;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.service.RequesterJobsBinder;
import com.velvotia.stratusperson.service.RequesterJobsService;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.parceler.Parcels;

public class MainSessionsFragment extends Fragment {

  /**
   * Passed to startActivityForResult for the details screen; onActivityResult does not compare
   * against it.
   */
  public static final int LAUNCH_REQUEST_REQUEST_CODE = 50;
  private RecyclerView recyclerView;
  private SessionsAdapter sessionsAdapter;
  private ServiceConnection serviceConnection;
  private RequesterJobsBinder requesterJobsBinder;

  @Subscribe
  public void onAllRequestsUpdated(final AllRequestsUpdatedEvent event){
    Log.d("MainSessionsFragment", "received updated availableRequests");
    // Bus events may be delivered off the main thread, so the adapter work is posted to the UI
    // thread, where view changes must happen.
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        showRequests(event.getRequests());
      }
    });
  }

  @Subscribe
  public void onRequestCanceled(RequestCancelEvent requestCancelEvent) {
    // No list shown yet: the next list load brings the request as canceled.
    if (sessionsAdapter != null) {
      sessionsAdapter.cancelSession(requestCancelEvent.getRequestId());
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.recycler, null);
    recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
    recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
    // A recreated view takes back the adapter that showRequests keeps.
    recyclerView.setAdapter(sessionsAdapter);

    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Must stay paired with the unregister in onDestroy so the bus does not keep delivering to a
    // destroyed fragment.
    RequesterJobsService.getBus().register(this);

    Intent serviceIntent = new Intent(getActivity(), RequesterJobsService.class);
    serviceConnection = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast assumes the service returns a RequesterJobsBinder from onBind; keeping it lets
        // onActivityResult reread the list later.
        requesterJobsBinder = (RequesterJobsBinder) service;
        List<Request> sessions = requesterJobsBinder.getRequests();
        // A null list creates no adapter, so the recycler stays empty until a bus event or a later
        // result supplies one.
        if(sessions != null) {
          showRequests(sessions);
        }
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
      }
    };
    // BIND_AUTO_CREATE starts the service if needed; the connection is kept in a field because
    // onDestroy must unbind with the same object.
    getActivity().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

  }

  private void showRequests(List<Request> requests){
    // The first list creates the adapter and later lists reuse it, so clicks and scroll state stay
    // with one instance.
    if (sessionsAdapter == null) {
      sessionsAdapter = new SessionsAdapter(requests, new SessionsAdapter.OnSessionClickedListener() {
        @Override
        public void onSessionClicked(Request request) {
            launchRequest(request);
        }
      });
      // Needed because onCreateView may have set a null adapter before any list arrived.
      recyclerView.setAdapter(sessionsAdapter);
    } else {
      sessionsAdapter.updateSessions(requests);
    }
  }

  private void launchRequest(Request request) {
    Intent intent = new Intent(MainSessionsFragment.this.getActivity(), RequesterJobDetailsActivity.class);
    intent.putExtra("request", Parcels.wrap(request));
    startActivityForResult(intent, LAUNCH_REQUEST_REQUEST_CODE);

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Refreshes from the binder on any returned result, whatever the request or result code. Until
    // the binding is made, onServiceConnected shows the list instead.
    if (requesterJobsBinder != null) {
      showRequests(requesterJobsBinder.getRequests());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    RequesterJobsService.getBus().unregister(this);
    // Unbinding with the connection passed to bindService ends the binding made in
    // onActivityCreated.
    getActivity().unbindService(serviceConnection);
  }
}
