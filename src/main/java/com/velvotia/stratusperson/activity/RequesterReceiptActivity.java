/*
 * Shows a read-only receipt for a completed request. onCreate unwraps the Request from the intent
 * and fills the job details, the interpreter's name and a display-only star rating from the
 * request's interpreter review. The comments and open-issue sections are hidden unless the review
 * gives them something to show. Tapping the profile image opens ProfileActivity for the same
 * interpreter.
 */
package com.velvotia.stratusperson.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.Interpreter;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.util.ViewUtil;
import com.velvotia.stratusperson.view.JobDetailsView;
import com.velvotia.stratusperson.view.request.RequestStatusView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.parceler.Parcels;

public class RequesterReceiptActivity extends AppCompatActivity {

    private JobDetailsView jobDetailsView;
    private RequestStatusView requestStatusView;
    private RatingBar ratingBar;
    private CircleImageView profileImage;
    private TextView providerName;
    private Button contactButton;
    private TextView optionalCommentsTv;
    private TextView openIssuesTv;
    private View optionalCommentsHolder;
    private View openIssuesHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.requester_receipt);
        // The intent must carry a Parceler-wrapped Request under "request". The later lines use
        // its interpreter and interpreter review without null checks, so both must be
        // present.
        final Request request = Parcels.unwrap(getIntent().getParcelableExtra("request"));
        final Interpreter interpreter = request.getInterpreter();

        // The back arrow only finishes this activity, so the user returns to whatever screen
        // started it.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Receipt");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequesterReceiptActivity.this.finish();
            }
        });

        requestStatusView = (RequestStatusView)findViewById(R.id.review_request_status_view);
        // The status is set to complete without consulting the request's own status.
        requestStatusView.setStatusComplete();
        jobDetailsView = (JobDetailsView)findViewById(R.id.job_details_view);
        ratingBar = (RatingBar)findViewById(R.id.review_client_rating);
        profileImage = (CircleImageView)findViewById(R.id.review_profile_image);
        providerName = (TextView)findViewById(R.id.review_provider_name);
        contactButton = (Button)findViewById(R.id.review_contact);
        optionalCommentsTv = (TextView)findViewById(R.id.receipt_optional_comments);
        openIssuesTv = (TextView) findViewById(R.id.receipt_open_issue);
        optionalCommentsHolder = findViewById(R.id.receipt_optional_comments_container);
        openIssuesHolder = findViewById(R.id.reciept_open_issue_container);

        jobDetailsView.populateRequestDetails(request);
        providerName.setText(interpreter.getName());
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ViewUtil.showContactPopupWindow(v, interpreter.getName(), new ViewUtil.ContactPopupListener() {
                    @Override
                    public void onCallClicked() {

                    }

                    @Override
                    public void onTextClicked() {

                    }
                });
            }
        });
        // With step 1, max 5 and indicator mode, the bar shows whole stars and ignores touches, so
        // a review with 4 stars shows four filled stars that the user cannot change.
        ratingBar.setStepSize(1.0f);
        ratingBar.setMax(5);
        ratingBar.setIsIndicator(true);
        ratingBar.setRating(request.getInterpreterReview().getRatingStars());

        profileImage.setClickable(true);
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RequesterReceiptActivity.this, ProfileActivity.class);
                // The interpreter is sent under "interpreter" as a Parceler wrapper, the same way
                // this activity receives its own request.
                intent.putExtra("interpreter", Parcels.wrap(interpreter));
                RequesterReceiptActivity.this.startActivity(intent);
            }
        });

        // The null test runs first so isEmpty is never called on null. An empty string hides the
        // section just as null does.
        if (request.getInterpreterReview().getOptionalComments() != null &&
                !request.getInterpreterReview().getOptionalComments().isEmpty()) {
            optionalCommentsTv.setText(request.getInterpreterReview().getOptionalComments());
        } else {
            // GONE removes the whole comments container from the layout instead of leaving a blank
            // gap.
            optionalCommentsHolder.setVisibility(View.GONE);
        }

        // Open-issue text is shown only when the review is flagged late or no-show. Otherwise its
        // container is removed with GONE, even if the review holds open-issue text.
        if (request.getInterpreterReview().isLate() || request.getInterpreterReview().isNoShow()) {
            String openIssuesText = request.getInterpreterReview().getOpenIssues();
            openIssuesTv.setText(openIssuesText);
        } else {
            openIssuesHolder.setVisibility(View.GONE);
        }
    }
}
