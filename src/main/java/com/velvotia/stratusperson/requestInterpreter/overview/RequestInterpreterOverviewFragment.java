/*
 * Shows the request's collected attributes as a vertical list and submits them to the server,
 * reporting the outcome before closing the flow. onCreateView must run before onActivityCreated,
 * which takes the attribute collection controller from the host RequestInterpreterActivity, sends
 * the controller's activity launches through this fragment and fills the list. Results from those
 * launches come back through onActivityResult, which passes them to the controller and keeps the
 * filled optional fields read from the static list on AdvancedOptionsActivity. submitRequest sends
 * the controller's submission with the user location and those optional values, then fetches the
 * created request's details before opening the job details screen. onDestroy clears that static
 * list.
 */
package com.velvotia.stratusperson.requestInterpreter.overview;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.activity.RequestInterpreterActivity;
import com.velvotia.stratusperson.activity.RequesterJobDetailsActivity;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField;
import com.velvotia.stratusperson.eventBus.RequestCreatedEvent;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.model.ServerModelRequest;
import com.velvotia.stratusperson.model.response.SendServiceRequestResponse;
import com.velvotia.stratusperson.model.serverRequest.ServiceRequestSubmission;
import com.velvotia.stratusperson.requestInterpreter.activity.AdvancedOptionsActivity;
import com.velvotia.stratusperson.requestInterpreter.adapter.OverviewFragmentAdapter;
import com.velvotia.stratusperson.requestInterpreter.controller.AttributeCollectionController;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.service.RequesterJobsService;
import com.velvotia.stratusperson.util.UserAuth;
import com.velvotia.stratusperson.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RequestInterpreterOverviewFragment extends Fragment {

    private static final String TAG = "OverviewFragment";
    /**
     * Set in onActivityCreated and null before it; the adapter, submission and result handling all
     * read attribute state through it.
     */
    private AttributeCollectionController attributeCollectionController;
    private RecyclerView recyclerView;
    private Button submitButton;
    /**
     * Filled optional fields from the advanced options screen, or null if no such result has come
     * back, in which case the submission gets no optional values. Each new result replaces the
     * list rather than adding to it.
     */
    private List<DynamicField> optionalFields;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_interpreter_overview_recycler, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.request_interpreter_overview_recycler);
        // Without a layout manager the RecyclerView lays out no rows, so it is set before any
        // adapter is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        submitButton = (Button) view.findViewById(R.id.ri_overview_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRequest();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be RequestInterpreterActivity; any other host throws
        // ClassCastException here.
        attributeCollectionController = ((RequestInterpreterActivity) getActivity()).getRequestInterpreterController().getAttributeCollectionController();
        // The controller starts its pickers through the fragment, so their results arrive in this
        // fragment's onActivityResult and not only in the activity's.
        attributeCollectionController.setResultActivityCreator(new AttributeCollectionController.ResultActivityCreator() {
            @Override
            public void createResultActivity(Intent intent, int requestCode) {
                startActivityForResult(intent, requestCode);
            }
        });

        // The view already exists here, so the list can be built at once; later calls only refresh
        // it.
        int type = attributeCollectionController.getWhenType();
        showOverViewData(type);
    }

    /**
     * Validates the location, shows a loading dialog and then chains two server calls: the
     * submission, then a details lookup by the returned request id. Every path except a network
     * failure on the submission finishes the activity.
     */
    private void submitRequest() {
        //at this point we should submit the resolved attributes
        if (((RequestInterpreterActivity) getActivity()).getUserLocation() == null) {
            Toast.makeText(getActivity(), "An Error Occurred, Please Try Again", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        } else {
            // Stays up until one of the callbacks below dismisses it; when the server rejects the
            // submission it is not dismissed before the activity finishes.
            final AlertDialog alertDialog = ViewUtil.createLoadingDialog(getActivity());
            alertDialog.show();
            ServiceRequestSubmission serviceRequestSubmission = attributeCollectionController.createServiceRequestSubmission();
            serviceRequestSubmission.setFromLocation(((RequestInterpreterActivity) getActivity()).getUserLocation());
            // Only fields that were filled on the advanced options screen are in this list, so
            // each one adds a resolved value.
            if (optionalFields != null) {
                for (DynamicField dynamicField : optionalFields) {
                    serviceRequestSubmission.addResolvedAttribute(dynamicField.getResolvedValue());
                }
            }
            Server.getInstance().submitServiceRequest(UserAuth.getAuthToken(getActivity()), serviceRequestSubmission, new Callback<SendServiceRequestResponse>() {
                @Override
                public void success(final SendServiceRequestResponse sendServiceRequestResponse, Response response) {
                    if (sendServiceRequestResponse.isSuccess()) {
                        final String message = sendServiceRequestResponse.getMessage();
                        Map<String, Integer> body = new HashMap<>();
                        // The details lookup takes a one-entry map whose key is "request_id" and
                        // whose value is the id from the submission response.
                        body.put("request_id", sendServiceRequestResponse.getRequestId());
                        Server.getInstance().getRequestDetails(UserAuth.getAuthToken(getActivity()), body, new Callback<ServerModelRequest>() {
                            @Override
                            public void success(ServerModelRequest serverModelRequest, Response response) {
                                alertDialog.dismiss();
                                final Intent intent = new Intent(getActivity(), RequesterJobDetailsActivity.class);
                                Request request = ServerModelRequest.createRequest(serverModelRequest);
                                // Other listeners on the jobs service bus hear about the new
                                // request before the details screen opens.
                                RequesterJobsService.getBus().post(new RequestCreatedEvent(request));
                                intent.putExtra("request", Parcels.wrap(request));
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage(message);
                                // The details screen opens on any dismissal of the message dialog,
                                // whether through OK, back or a touch outside, and the interpreter
                                // activity then closes.
                                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        startActivity(intent);
                                        getActivity().finish();
                                    }
                                });
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                error.printStackTrace();
                                // The request was created, so the flow ends with the submission's
                                // message, as it does when the server rejects one.
                                alertDialog.dismiss();
                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                                getActivity().finish();
                            }
                        });
                    } else {
                        // A rejection reported by the server shows its message and closes the flow
                        // without a retry.
                        Toast.makeText(getActivity(), sendServiceRequestResponse.getMessage(), Toast.LENGTH_LONG).show();
                        getActivity().finish();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                    // The submission failed, so the overview stays open for another try.
                    alertDialog.dismiss();
                    Toast.makeText(getActivity(), "An Error Occurred, Please Try Again", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Builds the adapter from the controller the first time; after that it only tells the existing
     * adapter to reload the attribute data.
     */
    public void showOverViewData(int type) {
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new OverviewFragmentAdapter(attributeCollectionController, getActivity()));
        } else {
            OverviewFragmentAdapter adapter = (OverviewFragmentAdapter) recyclerView.getAdapter();
            adapter.notifyAttributesDataChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        attributeCollectionController.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.hasExtra("optional_resolved_dynamic_fields")) {
            optionalFields = new ArrayList<>();
            List<DynamicField> dynamicFields = AdvancedOptionsActivity.dynamicFields;
            attributeCollectionController.optionalDynamicFields = dynamicFields;
            for (DynamicField dynamicField : dynamicFields) {
                if (dynamicField.isFilled()) {
                    optionalFields.add(dynamicField);
                }
            }
        }
        // Refreshes for every result code, so picker changes held by the controller show up in the
        // list.
        OverviewFragmentAdapter adapter = (OverviewFragmentAdapter) recyclerView.getAdapter();
        adapter.notifyAttributesDataChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static list so that a later request flow does not pick up this flow's
        // optional fields.
        AdvancedOptionsActivity.dynamicFields = null;
    }
}
