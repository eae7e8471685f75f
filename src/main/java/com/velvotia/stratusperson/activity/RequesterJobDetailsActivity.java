/*
 * Shows one interpreter request to the person who made it, and keeps the screen in step with that
 * request's status. The launching intent carries a parceled Request under "request", which is
 * wrapped in a RequestManager. Content stays hidden behind a progress view while the activity
 * registers on RequesterJobsService's bus and posts a refresh for the request's id. Later
 * RequestUpdateEvent and RequestRefreshEvent deliveries update the manager, then configWithRequest
 * picks the toolbar, status view and map overlay for the status, and the map is redrawn. When the
 * accepted interpreter has no phone number, a profile lookup fills in the number and the photo
 * path, which the contact, profile and review flows then use.
 */
package com.velvotia.stratusperson.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.eventBus.RefreshRequestEvent;
import com.velvotia.stratusperson.eventBus.requester.RequestCancelEvent;
import com.velvotia.stratusperson.eventBus.requester.RequestRefreshEvent;
import com.velvotia.stratusperson.eventBus.requester.RequestUpdateEvent;
import com.velvotia.stratusperson.fragment.RequestMapFragment;
import com.velvotia.stratusperson.model.Interpreter;
import com.velvotia.stratusperson.model.InterpreterReview;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.model.RequestManager;
import com.velvotia.stratusperson.model.TypeFlags;
import com.velvotia.stratusperson.model.response.ProfileInfo;
import com.velvotia.stratusperson.model.response.ProfileInfoResponse;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.service.RequesterJobsService;
import com.velvotia.stratusperson.util.UserAuth;
import com.velvotia.stratusperson.util.ViewUtil;
import com.velvotia.stratusperson.view.RequestDetailsView;
import com.velvotia.stratusperson.view.request.AwaitingInterpreterOverlay;
import com.velvotia.stratusperson.view.request.InterpreterHiredOverlay;
import com.velvotia.stratusperson.view.request.RequestStatusView;
import com.velvotia.stratusperson.view.request.VideoInterpretingOverlay;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RequesterJobDetailsActivity extends AppCompatActivity {
  /**
   * Request code used when JobDetailsActivity is started for a result from openRequestDetails.
   */
  private static final int JOB_DETAILS = 9;
  /**
   * Replaced as a whole on each RequestUpdateEvent and changed in place on each
   * RequestRefreshEvent. Click listeners read this field when they are clicked, not when they are
   * built, so they act on the latest manager.
   */
  private RequestManager requestManager;

  /**
   * Child 0 holds the base content, and at most one overlay sits after it at index 1;
   * setOverlayView and removeOverlay keep that rule.
   */
  private FrameLayout mapOverlayContent;

  private Toolbar toolbar;
  private RequestStatusView requestStatusView;
  private RequestMapFragment mapFragment;
  private View progressView;
  private View contentView;
  /**
   * Assigned only by setAwaitingResponseOverlay; onRequestUpdated casts it back to
   * AwaitingInterpreterOverlay when the status is PENDING.
   */
  private View overlayView;
  /**
   * providerPhotoUrl holds a path relative to Server.RESOURCE_BASE and stays null until a profile
   * lookup returns a non-null "profile_picture" entry.
   */
  String providerPhotoUrl, providerPhoneNumber;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.request_activity);

    contentView = findViewById(R.id.request_activity_cotent);
    progressView = findViewById(R.id.request_activity_progress);

    mapFragment = (RequestMapFragment) getSupportFragmentManager().findFragmentById(R.id.request_activity_map_fragment);
    requestStatusView = (RequestStatusView) findViewById(R.id.request_activity_status_view);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    mapOverlayContent = (FrameLayout)findViewById(R.id.request_activity_content_frame);

    // The caller must put a parceled Request under "request"; the lines below dereference it at
    // once.
    Request request = Parcels.unwrap(getIntent().getParcelableExtra("request"));
    requestManager = new RequestManager(request);
    requestStatusView.setRequestType(request.getWhenType());

    // The content stays hidden until the first RequestUpdateEvent for this request arrives.
    contentView.setVisibility(View.GONE);
    progressView.setVisibility(View.VISIBLE);

    // Registering before posting lets this activity receive any reply the bus delivers for the
    // refresh. onDestroy undoes the registration.
    RequesterJobsService.getBus().register(this);
    RequesterJobsService.getBus().post(new RefreshRequestEvent(request.getRequestId()));
  }

  @Subscribe
  public void onRequestUpdated(RequestRefreshEvent refreshEvent) {
    // Refreshes for other requests share the bus and are ignored by comparing request ids.
    if(refreshEvent.getRequestId() != requestManager.getRequest().getRequestId())
      return;

    requestManager.updateRequest(refreshEvent);
    // configWithRequest returns early when the status matches the last one configured, so repeated
    // refreshes don't rebuild the overlay.
    configWithRequest(requestManager.getStatus());
    // This is reached after configWithRequest, so for PENDING overlayView already holds the
    // awaiting overlay, built now or on an earlier event. Only its interpreter text is refreshed.
    if(requestManager.getStatus() == Request.PENDING) {
      AwaitingInterpreterOverlay overlay = (AwaitingInterpreterOverlay) overlayView;
      overlay.setPossibleInterpsText(requestManager.getAvailableInterpretersText());
    }

    // The request location is set without moving the camera, so a refresh doesn't jump the map
    // away from where the user has panned.
    mapFragment.addPossibleInterpreters(requestManager.getInterpreters());
    mapFragment.setRequestLocationWithoutMovingMap(requestManager.getRequest().getLatLng());
    mapFragment.showRequestLocationAndInterpreter();

    // The lookup repeats on every event while the accepted interpreter still lacks a number, so a
    // failed lookup is retried on the next event.
    Interpreter interpreter = requestManager.getAcceptedInterpreter();
    if(interpreter != null) {
      if ( !interpreter.hasPhoneNumber() )
        getProviderPhoneNumber(interpreter.getInterpreterId());
    }

  }

  @Subscribe
  public void onRequestDetailsRetrieved(RequestUpdateEvent requestEvent) {
    if(requestEvent.getRequest().getRequestId() != requestManager.getRequest().getRequestId())
      return;

    // A fresh manager replaces the old one, but previousStatusConfig is kept. If the status is
    // unchanged, the overlay built earlier stays in place.
    requestManager = new RequestManager(requestEvent.getRequest());
    // The visibility checks make this reveal idempotent, so later detail events leave the views
    // alone.
    if(contentView.getVisibility() == View.GONE)
      contentView.setVisibility(View.VISIBLE);
    if(progressView.getVisibility() == View.VISIBLE)
      progressView.setVisibility(View.GONE);

    configWithRequest(requestManager.getStatus());

    mapFragment.addPossibleInterpreters(requestManager.getInterpreters());
    mapFragment.setRequestLocationWithoutMovingMap(requestManager.getRequest().getLatLng());
    mapFragment.showRequestLocationAndInterpreter();


    Interpreter interpreter = requestManager.getAcceptedInterpreter();
    if(interpreter != null) {
      if ( !interpreter.hasPhoneNumber() )
        getProviderPhoneNumber(interpreter.getInterpreterId());
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
    super.onActivityResult( requestCode, resultCode, data );

    // Review finished: store it on the request, show the receipt and close
    if(requestCode == ReviewInterpreterActivity.REQUEST_CODE && resultCode == ReviewInterpreterActivity.RESULT_REVIEW_SUBMITTED) {
      // Only a submitted review from ReviewInterpreterActivity gets here, and its data carries the
      // review under "interpreter_review". The review is stored on the request before that request
      // is parceled for the receipt.
      InterpreterReview review = Parcels.unwrap( data.getParcelableExtra( "interpreter_review" ) );
      requestManager.getRequest().setInterpreterReview( review );
      startActivity(new Intent(this, RequesterReceiptActivity.class).putExtra("request", Parcels.wrap(requestManager.getRequest())));

      // Finishing after starting the receipt means that going back from the receipt skips this
      // screen.
      finish();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Matches the registration in onCreate, so no more events reach this activity once it is
    // destroyed.
    RequesterJobsService.getBus().unregister(this);
  }

  /**
   * -1 marks that no status has been configured yet.
   */
  private int previousStatusConfig = -1;
  /**
   * The log and the status print run on every call, even when the status is unchanged.
   * previousStatusConfig is updated before the switch, so an unmatched status is also remembered
   * and skipped next time. Trace: events PENDING, PENDING, COMMITTED build the pending screen,
   * skip the second event, then build the hired screen with interpreter tracking on.
   */
  private void configWithRequest(int status) {
    Log.i("Request", "Requester Job Details config");
    requestManager.getRequest().infoPrintStatus();
    if( previousStatusConfig == status )
      return;
    previousStatusConfig = status;
    switch (status) {
      case Request.OPEN:
        setOpenStatus();
        break;
      case Request.COMMITTED:
        setInterpreterHiredStatus();
        mapFragment.setTrackInterpreter(true);
        break;
      case Request.ACTIVE:
        setInterpreterArrivedStatus();
        mapFragment.setTrackInterpreter(false);
        break;
      case Request.COMPLETED:
        mapFragment.setTrackInterpreter(false);
        setCompletedStatus();
        break;
      case Request.CANCELED:
        // A canceled request shows the canceled screen only when it was force-cancelled; otherwise
        // it is treated as no interpreter found.
        Request request = requestManager.getRequest();
        if(request.wasForceCancelled())
          setCanceledStatus();
        else
          setNoneFoundStatus();
        break;
      case Request.DENIED:
        setDeniedStatus();
        break;
      case Request.PENDING:
        // PENDING falls through to default, which does nothing more.
        setPendingStatus();
      default: break;
    }
  }

  /**
   * Clears any overlay and gives the toolbar a close icon that finishes the activity.
   */
  private void setCanceledStatus() {
    toolbar.setTitle("Canceled");
    requestStatusView.setCanceledStatus();
    removeOverlay();
    toolbar.setNavigationIcon( R.drawable.abc_ic_clear_mtrl_alpha);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  /**
   * Replaces any overlay with a VideoInterpretingOverlay.
   */
  private void setNoneFoundStatus() {
    toolbar.setTitle("None Found");
    requestStatusView.setNoneFoundStatus();
    setNoneAvailableOverlay();
    toolbar.setNavigationIcon( R.drawable.abc_ic_clear_mtrl_alpha);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  /**
   * Leaves the current overlay in place and wires the status view's action button to the cancel
   * confirmation.
   */
  private void setOpenStatus() {
    toolbar.setTitle("Interpreter Requested");
    requestStatusView.setStatusAwaitingApproval();
    toolbar.setNavigationIcon( R.drawable.abc_ic_clear_mtrl_alpha);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    requestStatusView.setActionButtonListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        cancelRequest();
      }
    });
  }

  /**
   * Reuses the arrived overlay with its hired section hidden. The review button is hidden once the
   * requester has already completed the request.
   */
  private void setCompletedStatus() {
    toolbar.setTitle("Complete");
    requestStatusView.setStatusComplete();
    toolbar.setNavigationIcon( R.drawable.abc_ic_clear_mtrl_alpha);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    InterpreterHiredOverlay overlay = setInterpreterArrivedOverlay();
    overlay.setInterpreterHiredOverlayVisibility(View.GONE);
    if(requestManager.getRequest().isRequesterComplete()) {
      overlay.hideReviewButton();
    }
    // setInterpreterArrivedOverlay already added this overlay. This call removes it from index 1
    // and adds it again, so one copy remains.
    setOverlayView(overlay);
  }

  /**
   * Clears any overlay and marks the request as denied in the status view.
   */
  private void setDeniedStatus() {
    toolbar.setTitle("Interpreter Requested");
    requestStatusView.setStatusDenied();
    removeOverlay();
    toolbar.setNavigationIcon( R.drawable.abc_ic_clear_mtrl_alpha);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

  }

  /**
   * Unlike the closed states, pending and hired states use a back icon, and the action button is
   * shown and wired to cancel.
   */
  private void setPendingStatus() {
    toolbar.setTitle("Interpreter Requested");
    requestStatusView.setStatusAwaitingResponse();
    setAwaitingResponseOverlay();
    toolbar.setNavigationIcon( R.drawable.abc_ic_ab_back_mtrl_am_alpha);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    requestStatusView.getActionButton().setVisibility(View.VISIBLE);
    requestStatusView.setActionButtonListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        cancelRequest();
      }
    });
    inflateActivePendingMenu();
  }

  /**
   * Tracking the interpreter on the map is turned on by configWithRequest for this state, not
   * here.
   */
  private void setInterpreterHiredStatus() {
    toolbar.setTitle("Interpreter Hired");
    requestStatusView.setStatusInterpreterHired();
    final InterpreterHiredOverlay overlay = setInterpreterHiredOverlay();
    toolbar.setNavigationIcon( R.drawable.abc_ic_ab_back_mtrl_am_alpha);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    requestStatusView.getActionButton().setVisibility(View.VISIBLE);
    requestStatusView.setActionButtonListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        cancelRequest();
      }
    });
    inflateActivePendingMenu();

    // Match the contact button width to the action button once laid out
    requestStatusView.post(new Runnable() {
      @Override
      public void run() {
        int actionButtonWidth = requestStatusView.getActionButton().getWidth();
        overlay.getContactButton().setWidth(actionButtonWidth);
      }
    });
  }

  /**
   * Same toolbar, status and cancel wiring as the hired state, but with the arrived overlay, which
   * also offers a review.
   */
  private void setInterpreterArrivedStatus() {
    toolbar.setTitle("Interpreter Hired");
    requestStatusView.setStatusInterpreterHired();
    final InterpreterHiredOverlay overlay = setInterpreterArrivedOverlay();
    toolbar.setNavigationIcon( R.drawable.abc_ic_ab_back_mtrl_am_alpha);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    requestStatusView.getActionButton().setVisibility(View.VISIBLE);
    requestStatusView.setActionButtonListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        cancelRequest();
      }
    });
    inflateActivePendingMenu();

    requestStatusView.post(new Runnable() {
      @Override
      public void run() {
        int actionButtonWidth = requestStatusView.getActionButton().getWidth();
        overlay.getContactButton().setWidth(actionButtonWidth);
      }
    });
  }

  /**
   * Shown when a cancellation was not forced.
   */
  private void setNoneAvailableOverlay() {
    VideoInterpretingOverlay overlay = new VideoInterpretingOverlay(this);
    setOverlayView(overlay);
  }

  /**
   * The expiry countdown comes from the request's local date-time. Only NOW requests show the
   * count of possible interpreters, and scheduled ones hide that text. The overlay is kept in
   * overlayView so that later refreshes can update the text.
   */
  private void setAwaitingResponseOverlay() {
    AwaitingInterpreterOverlay overlay = new AwaitingInterpreterOverlay(this);
    overlay.setTimeToExpire(requestManager.getRequest().getLocaleDateTime());
    if(requestManager.getRequest().getWhenType() == TypeFlags.NOW) {
      overlay.setPossibleInterpsText(requestManager.getAvailableInterpretersText());
    } else{
      overlay.enablePossibleText(false);
    }
    overlayView = overlay;
    setOverlayView(overlay);
  }

  /**
   * Builds the hired overlay and installs it. The contact popup's call option dials the accepted
   * interpreter through startPhoneCall, and tapping the request details opens JobDetailsActivity.
   */
  private InterpreterHiredOverlay setInterpreterHiredOverlay() {
    final InterpreterHiredOverlay overlay = new InterpreterHiredOverlay(this);
    overlay.setRequest(requestManager.getRequest());
    overlay.setContactButtonListener(new View.OnClickListener() {
      @Override
      public void onClick( View v ) {
        ViewUtil.showContactPopupWindow( v, requestManager.getAcceptedInterpreterName(), new ViewUtil.ContactPopupListener() {
          @Override
          public void onCallClicked() {
            startPhoneCall();
          }

          @Override
          public void onTextClicked() {

          }
        } );
      }
    });
    overlay.setArrivingInText( requestManager.getAcceptedInterpreterName() + " anticipates arriving in:" );
    overlay.setProfileImageClickListener( profileClickListener );
    RequestDetailsView requestDetails = overlay.getRequestDetailsView();
    requestDetails.populateRequestDetails(requestManager.getRequest());
    requestDetails.setOnClickListener( new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openRequestDetails(requestManager.getRequest());
      }
    } );

    // If the photo path hasn't arrived yet, the profile lookup's success callback loads the photo
    // straight into the overlay's image view.
    if(providerPhotoUrl != null)
      overlay.setProfileImageUrl(Server.RESOURCE_BASE + providerPhotoUrl);

    setOverlayView(overlay);
    return overlay;
  }

  /**
   * Opens ProfileActivity with the request id and the accepted interpreter parceled as they are at
   * click time.
   */
  private View.OnClickListener profileClickListener = new View.OnClickListener(){
    @Override
    public void onClick( View v ) {
      Intent profileIntent = new Intent( RequesterJobDetailsActivity.this, ProfileActivity.class );
      profileIntent.putExtra("request_id", requestManager.getRequest().getRequestId());
      profileIntent.putExtra("interpreter", Parcels.wrap(requestManager.getAcceptedInterpreter()));
      startActivity( profileIntent );
    }
  };

  /**
   * Builds the arrived overlay with the review button enabled and installs it. A review tap starts
   * ReviewInterpreterActivity for a result, which onActivityResult handles, and passes the photo
   * path only once it is known.
   */
  private InterpreterHiredOverlay setInterpreterArrivedOverlay() {
    final InterpreterHiredOverlay overlay = new InterpreterHiredOverlay(this);
    overlay.setReviewButtonEnabled(true);
    overlay.setInterpreterHasArrived(requestManager.getAcceptedInterpreterName());
    overlay.setReviewButtonClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(RequesterJobDetailsActivity.this, ReviewInterpreterActivity.class);
        intent.putExtra("request", Parcels.wrap(requestManager.getRequest()));
        intent.putExtra("interpreter", Parcels.wrap(requestManager.getAcceptedInterpreter()));
        if(providerPhotoUrl != null)
          intent.putExtra("interpreter_photo", providerPhotoUrl);

        startActivityForResult(intent, ReviewInterpreterActivity.REQUEST_CODE);
      }
    });
    overlay.setProfileImageClickListener( profileClickListener );

    RequestDetailsView requestDetails = overlay.getRequestDetailsView();
    requestDetails.populateRequestDetails(requestManager.getRequest());
    requestDetails.setOnClickListener( new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openRequestDetails(requestManager.getRequest());
      }
    } );

    overlay.setContactButtonListener(new View.OnClickListener() {
      @Override
      public void onClick( View v ) {
        ViewUtil.showContactPopupWindow( v, requestManager.getAcceptedInterpreterName(), new ViewUtil.ContactPopupListener() {
          @Override
          public void onCallClicked() {
            startPhoneCall();
          }

          @Override
          public void onTextClicked() {

          }
        } );
      }
    });

    if(providerPhotoUrl != null)
      overlay.setProfileImageUrl(Server.RESOURCE_BASE + providerPhotoUrl);

    setOverlayView(overlay);
    return overlay;
  }

  /**
   * Removing first keeps at most one overlay. The new view then lands at index 1, full width and
   * as tall as its content.
   */
  private void setOverlayView(View view) {
    removeOverlay();
    mapOverlayContent.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
  }

  // Child 0 is the base content; anything at index 1 is the current overlay
  private void removeOverlay() {
    // Trace: base plus overlay gives a count of 2, so index 1 is removed; the base alone gives a
    // count of 1 and nothing is removed.
    if(mapOverlayContent.getChildCount() > 1) {
      mapOverlayContent.removeViewAt(1);
    }
  }

  private void inflateActivePendingMenu() {
  }

  /**
   * Asks for confirmation before cancelling. When an interpreter has accepted, the message warns
   * of a penalty and names the interpreter with the request date and time.
   */
  private void cancelRequest() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("Cancel Job");
    if( requestManager.getAcceptedInterpreter() != null ) {
      builder.setMessage( "Warning. Cancellation penalty may apply. Please confirm you wish to cancel the job with "
          + requestManager.getAcceptedInterpreter().getName() + " at "
          + requestManager.getRequest().getRequestDate() + " " + requestManager.getRequest().getRequestTime() );
    } else {
      builder.setMessage("Are you sure you want to cancel this Job?");
    }
    builder.setNegativeButton("Back", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // The cancel is posted by request id for the service to handle. This screen finishes right
        // away rather than waiting for a canceled status.
        RequesterJobsService.getBus().post(new RequestCancelEvent(requestManager.getRequest().getRequestId()));
        finish();
        ViewUtil.createPushDialog(RequesterJobDetailsActivity.this, "", "You have successfully canceled the job.", null);
      }
    });
    builder.create().show();
  }

  /**
   * The accepted interpreter may be null here and is parceled as is. The photo path is passed even
   * when it is still null.
   */
  private void openRequestDetails(Request request) {
    Intent intent = new Intent(this, JobDetailsActivity.class);
    intent.putExtra("request", Parcels.wrap(request));
    intent.putExtra("interpreter", Parcels.wrap(requestManager.getAcceptedInterpreter()));
    intent.putExtra("provider_photo", providerPhotoUrl);
    startActivityForResult(intent, JOB_DETAILS);
  }

  private void onHelpActionClicked() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage("To call customer support, dial 1-800-555-1212");
    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
      @Override
      public void onClick( DialogInterface dialog, int which ) {
        dialog.dismiss();
      }
    });
  }

  // Request Providers Phone
  private void getProviderPhoneNumber( int user_id ){
    String token = UserAuth.getAuthToken(this);
    HashMap<String, Integer> profInfoParams = new HashMap<>();
    if(user_id >= 0) profInfoParams.put("user_id", user_id);
    if(requestManager.getRequest().getRequestId() >= 0) profInfoParams.put("request_id", requestManager.getRequest().getRequestId());

    Server.getInstance().getProfileInfo(token, profInfoParams , new Callback<ProfileInfoResponse>(){
      @Override
      public void success( ProfileInfoResponse profileInfoResponse, Response response ){
        List<ProfileInfo> profileInfoList = profileInfoResponse.getProfileInfo();
        // Entries are matched by name, and entries with JSON null data are skipped. A
        // "mobile_phone" value is stored on the accepted interpreter so that startPhoneCall can
        // use it, unless an update since the lookup left the request without one.
        for( ProfileInfo profileInfo : profileInfoList ) {
          if(profileInfo.getName().equals("mobile_phone") && !profileInfo.getData().isJsonNull() && requestManager.getAcceptedInterpreter() != null)
            requestManager.getAcceptedInterpreter().setPhoneNumber(profileInfo.getData().getAsString());
          // The path is stored for overlays built later. If the hired overlay's image view is
          // already in the frame, the photo is loaded into it now.
          if(profileInfo.getName().equals("profile_picture") && !profileInfo.getData().isJsonNull()) {
            providerPhotoUrl = profileInfo.getData().getAsString();
            ImageView profilePic = (ImageView)mapOverlayContent.findViewById(R.id.interpreter_hired_profile);
                    if(profilePic != null)
                      Picasso.with(RequesterJobDetailsActivity.this).load(Server.RESOURCE_BASE + providerPhotoUrl).into(profilePic);
          }
        }
      }

      // A failed lookup leaves the number and the photo unset. Nothing is shown to the user.
      @Override
      public void failure( RetrofitError error ){
      }
    } );
  }

  private void startPhoneCall() {
    // ACTION_CALL places the call directly rather than opening the dialer, and it needs the
    // CALL_PHONE permission. Without a known number, the tap is ignored. A device that cannot
    // place calls gets the number to dial instead.
    if(requestManager.getAcceptedInterpreter() != null && requestManager.getAcceptedInterpreter().hasPhoneNumber()) {
      Intent callIntent = new Intent(Intent.ACTION_CALL);
      callIntent.setData(Uri.parse("tel:" + requestManager.getAcceptedInterpreter().getPhoneNumber()));
      try {
        startActivity(callIntent);
      } catch (ActivityNotFoundException e) {
        Toast.makeText(this, "To call " + requestManager.getAcceptedInterpreter().getName() + ",\ndial " + requestManager.getAcceptedInterpreter().getPhoneNumber(), Toast.LENGTH_LONG).show();
      }
    }
  }
}
