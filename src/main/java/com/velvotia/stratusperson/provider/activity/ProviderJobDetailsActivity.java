/*
 * Shows one job to its provider and carries out the provider's next step on it. onCreate finds the
 * views, registers on the shared bus, then shows the request from the intent or fetches it by id.
 * showRequest is the one place that fills the views and picks the bottom buttons from the status,
 * and it runs again whenever a RefreshRequestEvent for this job arrives. The button callbacks call
 * the server or open the review screen, and successful replies post bus events that
 * ProviderJobsPushService acts on. The bus registration made in onCreate is undone in onDestroy.
 */
package com.velvotia.stratusperson.provider.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.eventBus.RefreshDataEvent;
import com.velvotia.stratusperson.eventBus.RefreshRequestEvent;
import com.velvotia.stratusperson.eventBus.RemoveJobEvent;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.model.response.BaseResponse;
import com.velvotia.stratusperson.model.serverRequest.ServiceRequestAnswer;
import com.velvotia.stratusperson.provider.dialog.AlmostThereDialog;
import com.velvotia.stratusperson.provider.fragment.ProviderJobDetailsMapFragment;
import com.velvotia.stratusperson.provider.service.ProviderJobsPushService;
import com.velvotia.stratusperson.provider.view.ProviderJobAddressView;
import com.velvotia.stratusperson.provider.view.ProviderJobDetailsBottomButton;
import com.velvotia.stratusperson.provider.view.ProviderJobStatusView;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.util.UserAuth;
import com.velvotia.stratusperson.util.ViewUtil;
import com.velvotia.stratusperson.view.JobDetailsView;

import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The provider's view of one job: status, place, details and map, with the one action the status
 * allows (accept or decline, check in, end session). Takes the "request" extra, or only the id in
 * "id_from_notification" and loads the request. An accepted job returns RESULT_OK with
 * "committed"=true.
 */
public class ProviderJobDetailsActivity extends AppCompatActivity implements ProviderJobDetailsBottomButton.ButtonsListener {

    /**
     * Links the review screen's result to onActivityResult. It is the only request code this
     * activity starts with, so any value works as long as onEndJobClick and onActivityResult use
     * the same one.
     */
    private static final int REVIEW_REQUEST_CODE = 265;

    /**
     * Set only by showRequest and null until the first show. onRefreshRequest checks for null. The
     * button callbacks do not, because the buttons are only added by showRequest after this field
     * is set.
     */
    private Request request;

    private ProviderJobStatusView statusView;
    private ProviderJobAddressView addressView;
    private JobDetailsView detailsView;
    private ProviderJobDetailsMapFragment mapFragment;
    private ProviderJobDetailsBottomButton bottomButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.provider_job_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Job Details");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        statusView = (ProviderJobStatusView) findViewById(R.id.provider_job_details_status);
        addressView = (ProviderJobAddressView) findViewById(R.id.provider_job_details_address);
        detailsView = (JobDetailsView) findViewById(R.id.provider_job_details_job_details);
        // The map is a fragment declared in the layout, so it is found through the support
        // fragment manager rather than findViewById.
        mapFragment = (ProviderJobDetailsMapFragment) getSupportFragmentManager().findFragmentById(R.id.provider_job_details_map);
        bottomButton = (ProviderJobDetailsBottomButton) findViewById(R.id.provider_job_details_bottom_button);

        // Registering here lets pushes for this job reach onRefreshRequest while the screen is
        // open. The bus holds this activity until onDestroy unregisters it.
        ProviderJobsPushService.getBus().register(this);

        if (getIntent().hasExtra("request")) {
            showRequest((Request) Parcels.unwrap(getIntent().getParcelableExtra("request")));
        } else {
            // The notification passes the id as a decimal string, e.g. "42" becomes 42. The views
            // stay empty until the reply reaches showRequest.
            loadRequest(Integer.valueOf(getIntent().getStringExtra("id_from_notification")));
        }
    }

    @Override
    protected void onDestroy() {
        ProviderJobsPushService.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * A push about this job reloads it, so the screen follows status changes made elsewhere.
     */
    @Subscribe
    public void onRefreshRequest(RefreshRequestEvent event) {
        // Events for other jobs, and any event that arrives before the first request is shown, are
        // ignored. onCheckInClick posts this event for the current job, so a successful check-in
        // also reloads this screen.
        if (request != null && event.getRequestId() == request.getRequestId()) {
            loadRequest(event.getRequestId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The review screen has sent the end of the job itself.
        if (requestCode == REVIEW_REQUEST_CODE && resultCode == RESULT_OK) {
            // Closes this screen, so back does not return to a job that has ended.
            finish();
        }
    }

    private void loadRequest(int requestId) {
        // getRequestDetails emits at most once and ends quietly on failure, so a failed load
        // leaves the screen as it was with no message. observeOn(mainThread) is needed because
        // showRequest changes views.
        Server.getServerWrapper().getRequestDetails(requestId, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Request>() {
                    @Override
                    public void call(Request request) {
                        showRequest(request);
                    }
                });
    }

    private void showRequest(Request request) {
        // Stored before the completed check, so the field always holds the latest request passed
        // in.
        this.request = request;

        // A completed job is shown as its receipt instead.
        if (request.getStatus() == Request.COMPLETED) {
            Intent intent = new Intent(this, ProviderReceiptActivity.class);
            intent.putExtra("request", Parcels.wrap(request));
            startActivity(intent);
            // Finishing here means back from the receipt skips this screen.
            finish();
            return;
        }

        statusView.setRequestType(request.getWhenType());
        // showRequest runs again on every reload, so the old buttons are removed first to keep
        // them from stacking. For example, after a check-in the COMMITTED check-in button is
        // replaced by the ACTIVE end-job button. PENDING and the default case add no buttons.
        bottomButton.removeAllViews();
        switch (request.getStatus()) {
            case Request.OPEN:
                statusView.setStatusAwaitingResponse("Open");
                bottomButton.setAcceptDeclineJobButtons(this);
                break;
            case Request.PENDING:
                statusView.setStatusAwaitingResponse("Awaiting Response");
                break;
            case Request.COMMITTED:
                statusView.setStatusHired("Hired");
                bottomButton.setCheckInButton(this);
                break;
            case Request.ACTIVE:
                statusView.setStatusActive("Active");
                bottomButton.setEndJobButton(this);
                break;
            default:
                // Covers every status other than the four cases above; COMPLETED has already left
                // through the receipt branch.
                statusView.setStatusCancelled(request.getCancelledReason());
                break;
        }
        // The banner's action button has no provider action.
        statusView.getActionButton().setVisibility(View.GONE);

        addressView.setAddressName(request.getLocationFullName());
        addressView.setAddress(request.getAddress());
        // Built once per show and captured by the listener, so the popup shows the name from the
        // last loaded request.
        final String requesterName = request.getRequesterFirstName() + " " + request.getRequesterLastName();
        addressView.setContactButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request carries no requester phone number, so neither choice has anything
                // to act on.
                ViewUtil.showContactPopupWindow(view, requesterName, new ViewUtil.ContactPopupListener() {
                    @Override
                    public void onCallClicked() {

                    }

                    @Override
                    public void onTextClicked() {

                    }
                });
            }
        });
        detailsView.populateRequestDetails(request);
        mapFragment.setJobLocation(request.getLatLng());
    }

    /**
     * A "now" job is accepted with an ETA, asked for in AlmostThereDialog; the ETA is sent with the
     * id of the job's service_eta accept attribute.
     */
    @Override
    public void onJobAcceptClicked() {
        final Attribute etaAttribute = getAcceptAttribute("service_eta");
        // Jobs that are not "now" jobs, and jobs whose accept attributes have no service_eta, are
        // accepted at once with no ETA. The dialog is only shown when both conditions hold.
        if (!request.isNowRequest() || etaAttribute == null) {
            answerRequest(true, null, 0);
            return;
        }

        final AlmostThereDialog dialog = new AlmostThereDialog();
        Bundle arguments = new Bundle();
        // The dialog starts its counter at the attribute's default count.
        arguments.putInt("count", etaAttribute.getDefaultCount());
        dialog.setArguments(arguments);
        dialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // 0 is Accept, 1 is Cancel.
                if (which == 0) {
                    // The ETA is the counter's value at the moment Accept is pressed, sent with
                    // the attribute so its id goes along.
                    answerRequest(true, etaAttribute, dialog.getCountView().getCount());
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "almost_there_dialog");
        // setCountSettings needs the dialog's views, which exist once the show has been executed.
        getSupportFragmentManager().executePendingTransactions();
        dialog.setCountSettings(etaAttribute);
    }

    @Override
    public void onJobDeclinedClicked() {
        answerRequest(false, null, 0);
    }

    @Override
    public void onCheckInClick() {
        // The body is sent as {"request_id": id}.
        Map<String, Integer> body = new HashMap<>();
        body.put("request_id", request.getRequestId());
        Server.getInstance().checkIn(UserAuth.getAuthToken(this), body, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                // The server can refuse with success=false; its message is shown and the screen
                // stays as it is.
                if (!baseResponse.isSuccess()) {
                    Toast.makeText(ProviderJobDetailsActivity.this, baseResponse.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                // Reloads this job here and the lists in the service.
                ProviderJobsPushService.getBus().post(new RefreshRequestEvent(request.getRequestId()));
            }

            @Override
            public void failure(RetrofitError error) {
                // Network or HTTP failures are only logged, and the check-in button stays.
                error.printStackTrace();
            }
        });
    }

    @Override
    public void onEndJobClick() {
        // The review screen gets the whole request. When it returns RESULT_OK, onActivityResult
        // closes this screen.
        Intent intent = new Intent(this, ProviderReviewActivity.class);
        intent.putExtra("request", Parcels.wrap(request));
        startActivityForResult(intent, REVIEW_REQUEST_CODE);
    }

    /**
     * etaAttribute is null when no ETA is sent.
     */
    private void answerRequest(final boolean answer, Attribute etaAttribute, int eta) {
        ServiceRequestAnswer body = new ServiceRequestAnswer();
        body.setRequestId(request.getRequestId());
        body.setAnswer(answer);
        if (etaAttribute != null) {
            // Only a "now" acceptance carries an ETA: the counter value together with the id of
            // the service_eta attribute.
            body.setEta(eta, etaAttribute.getAttributeId());
        }
        Server.getInstance().answerRequest(UserAuth.getAuthToken(this), body, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                if (!baseResponse.isSuccess()) {
                    Toast.makeText(ProviderJobDetailsActivity.this, baseResponse.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                // Asks ProviderJobsPushService to reload its lists after any successful answer,
                // whether it was an accept or a decline.
                ProviderJobsPushService.getBus().post(new RefreshDataEvent());
                if (answer) {
                    Intent data = new Intent();
                    // The caller reads "committed" to learn the job was accepted. A decline sets
                    // no result.
                    data.putExtra("committed", true);
                    setResult(RESULT_OK, data);
                } else {
                    // On a decline, the service removes the job from the phone's calendar when it
                    // handles this event.
                    ProviderJobsPushService.getBus().post(new RemoveJobEvent(request.getRequestId()));
                }
                // Reached only after a successful reply. A refusal or a failure keeps the screen
                // open.
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
            }
        });
    }

    private Attribute getAcceptAttribute(String name) {
        // Matches names ignoring case and returns the first match, so "SERVICE_ETA" finds
        // "service_eta". It returns null when no accept attribute has the name.
        for (Attribute attribute : request.getActionAttributes().getAcceptJobAttributes()) {
            if (attribute.getName().equalsIgnoreCase(name)) {
                return attribute;
            }
        }
        return null;
    }
}
