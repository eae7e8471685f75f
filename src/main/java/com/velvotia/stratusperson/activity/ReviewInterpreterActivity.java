/*
 * Collects a requester's review of an interpreter for a finished request and reports it in two
 * ways. onCreate unwraps the Request and the Interpreter from separate intent extras and keeps the
 * request id, phone number, photo path and the request's review attributes in fields. It also
 * builds dynamic form fields from those attributes and hands them to the embedded
 * DynamicFieldFragment. On submit, a completion holding the rating, the comments and the filled
 * dynamic fields is posted on the RequesterJobsService bus. The InterpreterReview goes back to the
 * caller in the result intent before the activity finishes.
 */
package com.velvotia.stratusperson.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.dynamic.DynamicFieldsFactory;
import com.velvotia.stratusperson.dynamic.fragment.DynamicFieldFragment;
import com.velvotia.stratusperson.dynamic.model.DynamicFieldManager;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField;
import com.velvotia.stratusperson.eventBus.SubmitReviewEvent;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.model.Interpreter;
import com.velvotia.stratusperson.model.InterpreterReview;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.model.serverRequest.ServiceRequestCompletion;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.CountResolvedAttribute;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.ResolvedAttribute;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.TextResolvedAttribute;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.service.RequesterJobsService;
import com.velvotia.stratusperson.util.ViewUtil;
import com.velvotia.stratusperson.view.JobDetailsView;
import com.velvotia.stratusperson.view.OpenIssueView;
import com.velvotia.stratusperson.view.request.RequestStatusView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class ReviewInterpreterActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 265;
    /**
     * Set with the result intent only on submit. Leaving through the toolbar back arrow finishes
     * without setResult, so the caller gets Android's default cancelled result.
     */
    public static final int RESULT_REVIEW_SUBMITTED = 137;
    private Button submitButton;
    private JobDetailsView jobDetailsView;
    private RequestStatusView requestStatusView;
    private RatingBar ratingBar;
    private EditText optionalComments;
    private CircleImageView profileImage;
    private TextView providerName;
    private Button contactButton;
    private OpenIssueView openIssueView;
    /**
     * A path relative to Server.RESOURCE_BASE. When the extra is absent it stays null, no image is
     * loaded and the layout's default image stays in place.
     */
    String interpreterPhotoUrl;
    /**
     * Stays null when the interpreter has no phone number, and the Call option then does nothing.
     */
    String interpreterPhoneNumber;
    private DynamicFieldManager dynamicFieldManager;
    private DynamicFieldFragment dynamicFieldFragment;
    /**
     * Searched by name in findAttribute and also used as the source of the dynamic form fields.
     */
    List<Attribute> providerReviewAttributes;
    /**
     * Filled by createInterpreterReview and read by createServiceRequestCompletion, so it links
     * the two submit steps.
     */
    List<ResolvedAttribute> resolvedAttributes = new ArrayList<>();
    /**
     * Copied out of the request so the profile listener and the completion builder can use it
     * without the request object.
     */
    int requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review_interpreter);
        final Request request = Parcels.unwrap(getIntent().getParcelableExtra("request"));
        final Interpreter interpreter = Parcels.unwrap(getIntent().getParcelableExtra("interpreter"));
        if (interpreter.hasPhoneNumber()) {
            interpreterPhoneNumber = interpreter.getPhoneNumber();
        }
        interpreterPhotoUrl = getIntent().getStringExtra("interpreter_photo");
        requestId = request.getRequestId();
        // These attributes serve two purposes: they supply the fixed rating and comment
        // attributes, and they define the dynamic fields built later in onCreate.
        providerReviewAttributes = request.getActionAttributes().getRequesterReviewAttributes();


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Review");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReviewInterpreterActivity.this.finish();
            }
        });

        requestStatusView = (RequestStatusView)findViewById(R.id.review_request_status_view);
        requestStatusView.setStatusComplete();
        jobDetailsView = (JobDetailsView)findViewById(R.id.job_details_view);
        profileImage = (CircleImageView)findViewById(R.id.review_profile_image);
        providerName = (TextView)findViewById(R.id.review_provider_name);
        contactButton = (Button)findViewById(R.id.review_contact);
        ratingBar = (RatingBar)findViewById(R.id.review_client_rating);
        // Step 1 with max 5 keeps the rating to whole stars, so the int cast in
        // createInterpreterReview loses nothing.
        ratingBar.setStepSize(1.0f);
        ratingBar.setMax(5);
        optionalComments = (EditText)findViewById(R.id.review_optional_comments);
        openIssueView= (OpenIssueView)findViewById(R.id.review_open_issue_view);
        submitButton = (Button)findViewById(R.id.review_submit_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The review reads the widgets at click time. The posted completion carries the
                // rating, the comments and the dynamic fields. The open-issue flags reach the
                // caller only through the result intent.
                InterpreterReview interpreterReview = createInterpreterReview(request);
                // This must run after createInterpreterReview, which appends the rating and
                // comment attributes that this completion reads. If the order were reversed, the
                // posted completion would lack them.
                RequesterJobsService.getBus().post(new SubmitReviewEvent(createServiceRequestCompletion()));

                Intent data = new Intent();
                data.putExtra("interpreter_review", Parcels.wrap(interpreterReview));
                setResult(RESULT_REVIEW_SUBMITTED, data);
                ReviewInterpreterActivity.this.finish();
            }
        });

        jobDetailsView.populateRequestDetails(request);
        providerName.setText(interpreter.getName());
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ViewUtil.showContactPopupWindow(v, interpreter.getName(), new ViewUtil.ContactPopupListener() {
                    @Override
                    public void onCallClicked() {
                        if (interpreterPhoneNumber != null) {
                            // ACTION_CALL dials directly rather than opening the dialer, which on
                            // Android requires the CALL_PHONE permission. The number is sent as a
                            // "tel:" URI.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + interpreterPhoneNumber));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onTextClicked() {

                    }
                });
            }
        });
        profileImage.setClickable(true);
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReviewInterpreterActivity.this, ProfileActivity.class);
                intent.putExtra("interpreter", Parcels.wrap(interpreter));
                // The request id is sent along with the interpreter so the profile screen receives
                // both under their own keys.
                intent.putExtra("request_id", requestId);
                ReviewInterpreterActivity.this.startActivity(intent);
            }
        });

        if (interpreterPhotoUrl != null) {
            // The full URL is RESOURCE_BASE followed by the stored path, and the missing-photo
            // drawable shows while the image loads.
            Picasso.with(this).load(Server.RESOURCE_BASE + interpreterPhotoUrl)
                    .placeholder(R.drawable.ic_missing_photo)
                    .into(profileImage);
        }

        List<DynamicField> dynamicFields = DynamicFieldsFactory.createFromActionAttributesForRequesterReview(providerReviewAttributes);
        dynamicFieldManager = new DynamicFieldManager(this, dynamicFields, true);
        // The fragment is declared in the layout, so it is found by id instead of being added
        // here. The submit path later reads values back from the same manager handed to it.
        dynamicFieldFragment = (DynamicFieldFragment) getSupportFragmentManager().findFragmentById(R.id.review_interpreter_dynamic_fragment);
        dynamicFieldFragment.setDynamicFieldManager(dynamicFieldManager);
    }

    /**
     * Builds the review from the widgets' current values. As a side effect it appends one count
     * attribute (the stars) and one text attribute (the comments) to resolvedAttributes.
     */
    private InterpreterReview createInterpreterReview(Request request) {
        InterpreterReview interpreterReview = new InterpreterReview();
        // The float rating is cast to int. For example, 3.0 becomes 3.
        int ratingStars = (int)ratingBar.getRating();
        // The comments are trimmed, so "  ok  " becomes "ok". Blank input becomes an empty string,
        // which is still stored and sent.
        String optionalCommentsStr = optionalComments.getText().toString().trim();
        interpreterReview.setRatingStars(ratingStars);

        // The attribute is looked up by the name "service_review". If the request has no such
        // attribute, findAttribute returns null and that null goes into the resolved attribute.
        CountResolvedAttribute resolvedAttribute =
                new CountResolvedAttribute(findAttribute("service_review"),
                        Integer.valueOf(ratingStars));
        resolvedAttributes.add(resolvedAttribute);

        interpreterReview.setOptionalComments(optionalCommentsStr);
        TextResolvedAttribute textResolvedAttribute =
                new TextResolvedAttribute(findAttribute("requester_comments"),
                        optionalCommentsStr);
        resolvedAttributes.add(textResolvedAttribute);

        // Unlike the rating and comments, these open-issue values are set only on the review and
        // not added to resolvedAttributes.
        interpreterReview.setLate(openIssueView.isLateChecked());
        interpreterReview.setNoShow(openIssueView.isNoShowChecked());
        interpreterReview.setLateCount(openIssueView.getCount());

        return interpreterReview;

    }

    /**
     * Returns the first attribute whose name matches, ignoring case, so "Service_Review" matches
     * "service_review". Returns null when nothing matches, including when the list is empty.
     */
    private Attribute findAttribute(String attributeName){
        for (Attribute attribute : providerReviewAttributes) {
            if (attribute.getName().equalsIgnoreCase(attributeName))
                return attribute;
        }

        return null;
    }

    /**
     * Gathers values only from fields reporting isFilled. A single field can contribute several
     * JsonObjects through addAll, and the result is an empty list when nothing is filled.
     */
    private List<JsonObject> createResolvedDynamicFields() {
        List<JsonObject> fields = new ArrayList<>();
        List<DynamicField> dynamicFields = dynamicFieldManager.getDynamicFields();
        for (DynamicField dynamicField : dynamicFields) {
            if (dynamicField.isFilled()) {
                fields.addAll(dynamicField.getResolvedValue());
            }
        }

        return fields;
    }

    private ServiceRequestCompletion createServiceRequestCompletion() {
        ServiceRequestCompletion serviceRequestCompletion = new ServiceRequestCompletion();
        // The completion is marked complete and tied to the stored request id. Its resolved
        // attributes are the shared list filled earlier during submit.
        serviceRequestCompletion.setComplete();
        serviceRequestCompletion.setRequestId(requestId);
        serviceRequestCompletion.setResolvedAttributes(resolvedAttributes);
        serviceRequestCompletion.setResolvedDynamicFields(createResolvedDynamicFields());

        return serviceRequestCompletion;
    }
}
