/*
 * Shows the receipt screen where a provider ends a job, and hands the review data to the jobs push
 * service. onCreate unwraps the request, fills the status and details views, and binds to
 * ProviderJobsPushService. It also builds dynamic fields from the request's provider review
 * attributes, with the time-worked count prefilled from the check-in time. Pressing the end button
 * turns the fixed widgets (rating, comments, issue boxes, late count) into resolved attributes and
 * the filled dynamic fields into JSON objects. Both go to the binder's endJob, then the activity
 * finishes with RESULT_OK. The service binding made in onCreate is released in onDestroy.
 */
package com.velvotia.stratusperson.provider.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.dynamic.DynamicFieldsFactory;
import com.velvotia.stratusperson.dynamic.fragment.DynamicFieldFragment;
import com.velvotia.stratusperson.dynamic.model.DynamicFieldManager;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.CountDynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.model.ListChoice;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.provider.service.ProviderJobsBinder;
import com.velvotia.stratusperson.provider.service.ProviderJobsPushService;
import com.velvotia.stratusperson.provider.view.ProviderJobStatusView;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.CountResolvedAttribute;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.MultiListResolvedAttribute;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.ResolvedAttribute;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.TextResolvedAttribute;
import com.velvotia.stratusperson.view.JobDetailsView;
import com.velvotia.stratusperson.view.OpenIssueView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.parceler.Parcels;

/**
 * The activity is the click listener for the end button only; the toolbar back arrow just
 * finishes, so the job is not ended that way.
 */
public class ProviderReviewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set once in onCreate; it supplies the details views, the review attribute list and the
     * request id passed to endJob.
     */
    private Request request;

    private ScrollView scrollView;
    private ProviderJobStatusView statusView;
    private JobDetailsView detailsView;
    private EditText totalTimeText;
    private EditText commentsText;
    private OpenIssueView openIssueView;
    private TextView totalTimeTitle;
    private int textColor;
    private Button endButton;
    private RatingBar ratingBar;
    private DynamicFieldFragment dynamicFieldFragment;
    private DynamicFieldManager dynamicFieldManager;

    /**
     * Assigned in onServiceConnected and used by onClick; the end button stays disabled until this
     * is set.
     */
    private ProviderJobsBinder binder;
    private ServiceConnection serviceConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.provider_review_activity);

        // the whole request is passed in as a Parcel
        request = Parcels.unwrap(getIntent().getParcelableExtra("request"));

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setTitle("Receipt");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        scrollView = (ScrollView) findViewById(R.id.provider_review_activity_scroll_view);
        statusView = (ProviderJobStatusView) findViewById(R.id.provider_review_job_status);
        detailsView = (JobDetailsView) findViewById(R.id.provider_review_job_details);
        totalTimeText = (EditText) findViewById(R.id.provider_review_total_time);
        commentsText = (EditText) findViewById(R.id.provider_review_comments);
        ratingBar = (RatingBar) findViewById(R.id.provider_review_rate_client);
        openIssueView = (OpenIssueView) findViewById(R.id.provider_review_open_issue);
        totalTimeTitle = (TextView) findViewById(R.id.provider_review_activity_total_time_tv);
        textColor = totalTimeTitle.getCurrentTextColor();
        endButton = (Button) findViewById(R.id.provider_review_end_button);
        endButton.setOnClickListener(this);

        // The job is always shown as completed here, labelled with the request's when type.
        statusView.setStatusCompleted("Complete");
        statusView.setRequestType(request.getWhenType());
        detailsView.populateRequestDetails(request);

        // bind to the service to communicate all of the data back to the server
        Intent intent = new Intent(ProviderReviewActivity.this, ProviderJobsPushService.class);
        // Binding is asynchronous, so binder stays null until onServiceConnected is delivered
        // after bindService returns; the end button waits for it.
        endButton.setEnabled(false);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast requires the bound service's IBinder to be a ProviderJobsBinder,
                // otherwise ClassCastException is thrown.
                binder = (ProviderJobsBinder) service;
                endButton.setEnabled(true);
            }

            // On disconnect the binder field and the enabled end button are left as they were.
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // BIND_AUTO_CREATE starts the service if needed; the binding lasts until onDestroy unbinds
        // it.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);

        dynamicFieldFragment = (DynamicFieldFragment) getSupportFragmentManager().findFragmentById(R.id.provider_review_dynamic_fragment);
        // The same provider review attribute list is read again in createResolvedAttributes for
        // the fixed widgets.
        List<DynamicField> dynamicFields = DynamicFieldsFactory.createFromActionAttributesForRequesterReview(request.getActionAttributes().getProviderReviewAttributes());

        // Runs before the manager is built, so the manager and fragment receive the field already
        // holding the minutes.
        addDefaultTimeWorkedToDynamicFields(dynamicFields);

        dynamicFieldManager = new DynamicFieldManager(this, dynamicFields, true);
        dynamicFieldFragment.setDynamicFieldManager(dynamicFieldManager);
    }

    /**
     * Sets the default time worked based on the time checked in
     */
    private void addDefaultTimeWorkedToDynamicFields(List<DynamicField> dynamicFields) {

        // Only the first field named service_total_time is changed, and it is cast to
        // CountDynamicField, so that name must belong to a count field; with no such field the
        // list is untouched.
        for (DynamicField dynamicField : dynamicFields) {
            if (dynamicField.getName().equals("service_total_time")) {

                CountDynamicField countDynamicField = (CountDynamicField) dynamicField;
                LocalDateTime checkinDateTime = request.getCheckInDateTime();
                Date currentTime = new Date();
                currentTime.setTime(System.currentTimeMillis());

                // Milliseconds since check-in divided by 60000, truncated: check-in at 09:15:00
                // and now 10:47:40 gives 5,560,000 ms, so 92 minutes; a check-in later than now
                // gives a negative count.
                int minutesWorked = (int) ((currentTime.getTime() - checkinDateTime.toDate().getTime()) / (60 * 1000));
                countDynamicField.setCount(minutesWorked);

                break;
            }
        }
    }

    /**
     * endJob runs before finish, so the data reaches the service before onDestroy unbinds it.
     */
    @Override
    public void onClick(View v) {

        if (validateReviewData()) {
            binder.endJob(request.getRequestId(), createResolvedAttributes(), createResolvedDynamicFields());
            Intent resultIntent = new Intent();
            setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            // When validation fails the form is scrolled back to its top instead of ending the
            // job.
            scrollView.scrollTo(0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindService call in onCreate.
        unbindService(serviceConnection);
        super.onDestroy();
    }

    private boolean validateReviewData() {
        return true;
    }

    /**
     * Matches each review attribute by name, ignoring case, against four fixed widgets; attributes
     * with other names add nothing here.
     */
    private List<ResolvedAttribute> createResolvedAttributes() {

        List<ResolvedAttribute> resolvedAttributes = new ArrayList<>();
        List<Attribute> reviewAttributes = request.getActionAttributes().getProviderReviewAttributes();

        for (Attribute attribute : reviewAttributes) {

            if (attribute.getName().equalsIgnoreCase("requester_review")) {

                // A rating of 0 means unrated and adds nothing; a half-star rating such as 3.5 is
                // truncated to 3.
                if (ratingBar.getRating() > 0) {
                    resolvedAttributes.add(new CountResolvedAttribute(attribute, (int) ratingBar.getRating()));
                }

            } else if (attribute.getName().equalsIgnoreCase("service_comments")) {

                // Length is checked before trimming, so text of only spaces passes and is sent as
                // an empty string.
                if (commentsText.getText().length() > 0) {

                    resolvedAttributes.add(new TextResolvedAttribute(attribute, commentsText.getText().toString().trim()));
                }

            } else if (attribute.getName().equalsIgnoreCase("service_issues")) {

                // This attribute is added even when neither box is checked, then carrying an empty
                // choice list.
                ArrayList<ListChoice> choices = new ArrayList<ListChoice>();

                if (openIssueView.isNoShowChecked()) {
                    choices.add(getNoShowListChoice(attribute.getChoiceList()));
                }
                if (openIssueView.isLateChecked()) {
                    choices.add(getLateListChoice(attribute.getChoiceList()));
                }
                // Each picked choice is flagged selected before being wrapped in the multi-list
                // attribute.
                for (ListChoice choice : choices) {
                    choice.setSelected(true);
                }

                resolvedAttributes.add(new MultiListResolvedAttribute(attribute, choices));
            } else if (attribute.getName().equalsIgnoreCase("service_issue_late_arrival")) {

                // The late count goes out only when the late box is checked and the count is above
                // zero.
                if (openIssueView.isLateChecked() && openIssueView.getCount() > 0) {

                    resolvedAttributes.add(new CountResolvedAttribute(attribute, openIssueView.getCount()));

                }
            }

        }

        return resolvedAttributes;
    }

    /**
     * Unfilled fields are skipped; a filled field may add several JSON objects, since its resolved
     * value is a list.
     */
    private List<JsonObject> createResolvedDynamicFields() {

        List<JsonObject> resolvedFields = new ArrayList<>();
        for (DynamicField dynamicField : dynamicFieldManager.getDynamicFields()) {
            if (dynamicField.isFilled()) {
                resolvedFields.addAll(dynamicField.getResolvedValue());
            }
        }
        return resolvedFields;
    }

    /**
     * Returns the first choice named No Show, ignoring case, or null when the list has none.
     */
    private static ListChoice getNoShowListChoice(List<ListChoice> listChoices) {

        for (ListChoice choice : listChoices) {

            if (choice.getName().equalsIgnoreCase("No Show")) {
                return choice;
            }
        }

        return null;
    }

    /**
     * Returns the first choice named Late, ignoring case, or null when the list has none.
     */
    private static ListChoice getLateListChoice(List<ListChoice> listChoices) {

        for (ListChoice choice : listChoices) {

            if (choice.getName().equalsIgnoreCase("Late")) {

                return choice;
            }

        }

        return null;
    }
}
