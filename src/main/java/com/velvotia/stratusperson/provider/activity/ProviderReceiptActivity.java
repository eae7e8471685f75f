/*
 * Shows a receipt for a request passed in the launching intent as a Parceler-wrapped Request under
 * the "request" extra. It marks the status view as complete with the request's when-type, and
 * hands the request to JobDetailsView to fill in the details. The toolbar's back icon closes the
 * screen.
 */
package com.velvotia.stratusperson.provider.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.provider.view.ProviderJobAddressView;
import com.velvotia.stratusperson.provider.view.ProviderJobStatusView;
import com.velvotia.stratusperson.util.ViewUtil;
import com.velvotia.stratusperson.view.JobDetailsView;

import org.parceler.Parcels;

public class ProviderReceiptActivity extends AppCompatActivity {

    private ProviderJobStatusView statusView;
    private ProviderJobAddressView addressView;

    private JobDetailsView detailsView;

    private TextView totalTimeText;
    private TextView sessionEarningsText;
    private TextView commentsText;

    private RatingBar ratingBar;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_provider_receipt );

        // The extra is read as a Parceler wrapper and unwrapped to a Request; the calls below use
        // request without a null check, so the launcher must supply this extra.
        Request request = (Request) Parcels.unwrap( getIntent().getParcelableExtra( "request" ) );

        Toolbar toolbar = (Toolbar) findViewById( R.id.toolbar );
        toolbar.setTitle( "Receipt" );

        toolbar.setNavigationIcon( R.drawable.abc_ic_ab_back_mtrl_am_alpha );
        toolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // Back navigation only finishes this activity; no result is set.
                ProviderReceiptActivity.this.finish();
            }
        } );

        statusView = (ProviderJobStatusView) findViewById( R.id.provider_receipt_job_status );
        addressView = (ProviderJobAddressView) findViewById( R.id.provider_job_details_address );
        detailsView = (JobDetailsView) findViewById( R.id.provider_receipt_job_details );
        totalTimeText = (TextView) findViewById( R.id.provider_receipt_total_time );

        sessionEarningsText = (TextView) findViewById( R.id.activity_provider_receipt_earnings );
        commentsText = (TextView) findViewById( R.id.activity_provider_receipt_comments );
        ratingBar = (RatingBar) findViewById( R.id.activity_provider_receipt_rating );

        // The status label is always the fixed text "Complete", whatever the request holds; only
        // the request type comes from the request.
        statusView.setStatusCompleted( "Complete" );
        statusView.setRequestType( request.getWhenType() );

        addressView.setContactButtonClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // The contact popup opens anchored to the tapped button and is titled "Requester".
                ViewUtil.showContactPopupWindow( view, "Requester", new ViewUtil.ContactPopupListener() {
                    @Override
                    public void onCallClicked() {

                    }

                    @Override
                    public void onTextClicked() {

                    }
                } );
            }
        } );

        // The details view receives the whole request and fills in its own fields from it.
        detailsView.populateRequestDetails( request );

    }

}
