/*
 * Screen that fills a toolbar, a status view, request details, optional sections, a provider name
 * and a map from intent extras, and wires its buttons. The status action opens a confirmation
 * dialog that posts a RequestCancelEvent on the RequesterJobsService bus and closes the screen.
 * The contact button opens a popup whose call option dials the interpreter, and the profile image
 * opens ProfileActivity. The provider photo is loaded with Picasso from Server.RESOURCE_BASE plus
 * the "provider_photo" extra.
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
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.eventBus.requester.RequestCancelEvent;
import com.velvotia.stratusperson.fragment.RequestMapFragment;
import com.velvotia.stratusperson.model.Interpreter;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.service.RequesterJobsService;
import com.velvotia.stratusperson.util.ViewUtil;
import com.velvotia.stratusperson.view.JobDetailsView;
import com.velvotia.stratusperson.view.request.RequestStatusView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.parceler.Parcels;

/**
 * Shows one request, its provider, a map and status actions, and expects a "request" extra and
 * an optional "interpreter" extra.
 */
public class JobDetailsActivity extends AppCompatActivity {
	
    //-- Views --//
	private JobDetailsView jobDetailsView;
	private LinearLayout attributesLinear;
	
	private RequestMapFragment mapFragment;
	
	private RequestStatusView requestStatusView;
	
	private TextView specialties;
    private TextView vaccinations;
    private TextView instructions;
    private View instructionsContainer;
    private TextView providerNameText;
    
    private CircleImageView profileImage;
    private Button contactButton;
    
    //-- Data --//
    private Request request;
    /**
     * Set only when the extra is present; the listeners in onCreate use a local copy read again
     * from the intent.
     */
    private Interpreter interpreter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.job_details);
        
        // Must be present, since every later step dereferences it without a null check.
        request = Parcels.unwrap(getIntent().getParcelableExtra("request"));
        // Appended to Server.RESOURCE_BASE when loading the photo at the end of onCreate.
        String providerPhotoUrl = getIntent().getStringExtra("provider_photo");
        if (getIntent().hasExtra("interpreter")) {
        	interpreter = Parcels.unwrap(getIntent().getParcelableExtra("interpreter"));
        }
        
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Job Details");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        
        requestStatusView = (RequestStatusView) findViewById(R.id.job_details_request_status_view);

        // status 2 and 1: interpreter hired, 5: completed
        if (request.getStatus() == Request.COMMITTED || request.getStatus() == Request.ACTIVE) {
        	// Only committed or active requests get the action listener that starts cancellation;
        	// statuses other than these and COMPLETED leave the view as laid out.
        	requestStatusView.setStatusInterpreterHired();
        	requestStatusView.setActionButtonListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cancelRequest();
				}
			});
        } else if (request.getStatus() == Request.COMPLETED) {
        	requestStatusView.setStatusComplete();
        }

        // Applied whatever the status is.
        requestStatusView.setRequestType(request.getWhenType());
        
		profileImage = (CircleImageView) findViewById(R.id.job_details_profile_image);
		providerNameText = (TextView)findViewById(R.id.job_details_provider_name);
		contactButton = (Button) findViewById(R.id.job_details_contact);
        
        jobDetailsView = (JobDetailsView) findViewById(R.id.job_details_view);
        attributesLinear = (LinearLayout) findViewById(R.id.job_details_attributes_linear);
        
        // Declared in the layout, so it can be found once setContentView has run.
        mapFragment = (RequestMapFragment) getSupportFragmentManager().findFragmentById(R.id.job_details_map);
        
        
    	jobDetailsView.populateRequestDetails(request);
        
    	

        specialties = (TextView) findViewById(R.id.job_details_specialties);
        vaccinations = (TextView) findViewById(R.id.job_details_vaccinations);
        instructions = (TextView) findViewById(R.id.job_details_instructions);
        instructionsContainer = findViewById(R.id.job_details_special_instructions_container);
        
        // Only null hides the section; a non-null list, even an empty one, keeps it visible with
        // the joined text.
        if (request.getSpecialties() == null) {
        	findViewById(R.id.job_details_specialites_container).setVisibility(View.GONE);
        } else {
        	specialties.setText(ViewUtil.createCommaSeparatedString(request.getSpecialties()));
        }
        
        if (request.getVaccinations() == null) {
        	findViewById(R.id.job_details_vaccinations_container).setVisibility(View.GONE);
        } else {
        	vaccinations.setText(ViewUtil.createCommaSeparatedString(request.getVaccinations()));
        }
        
        // Instructions are hidden on null or empty text, unlike the lists above, which are hidden
        // only on null.
        if (request.getSpecialInstructions() == null || request.getSpecialInstructions().isEmpty()) {
        	instructionsContainer.setVisibility(View.GONE);
        } else {
        	instructions.setText(request.getSpecialInstructions());
        }
        
        // The "interpreter" extra is read again here; without it no provider name is shown.
        final Interpreter interpreter = Parcels.unwrap(getIntent().getParcelableExtra("interpreter"));
        if (interpreter != null) {
        	providerNameText.setText(interpreter.getName());
        }
        
        // The map gets the request's coordinates, independent of the interpreter.
        mapFragment.setRequestLocation(request.getLatLng());
        contactButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without an interpreter there is nobody to contact.
				if (interpreter == null) {
					return;
				}
				// The popup is titled with the interpreter's name and reports which option was
				// chosen.
				ViewUtil.showContactPopupWindow(v, interpreter.getName(), new ViewUtil.ContactPopupListener() {
					
					@Override
					public void onTextClicked() {
					}
					
					@Override
					public void onCallClicked() {
						// ACTION_CALL dials straight away instead of opening the dialer, so the
						// call happens only when a number is present. A device that cannot
						// place calls gets the number to dial instead.
						if (interpreter != null && interpreter.hasPhoneNumber()) {
							Intent callIntent = new Intent(Intent.ACTION_CALL);
							callIntent.setData(Uri.parse("tel:" + interpreter.getPhoneNumber()));
							try {
								startActivity(callIntent);
							} catch (ActivityNotFoundException e) {
								// Shows the name and number on two lines for manual dialing.
								Toast.makeText(JobDetailsActivity.this, "To call " + interpreter.getName() + ",\ndial " + interpreter.getPhoneNumber(), Toast.LENGTH_LONG).show();
							}
						}
					}
				});
			}
		});
        
        profileImage.setClickable(true);
        profileImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the local interpreter and the request id to the profile screen.
				Intent intent = new Intent(JobDetailsActivity.this, ProfileActivity.class);
	        	intent.putExtra("interpreter", Parcels.wrap(interpreter));
	        	intent.putExtra("request_id", request.getRequestId());
	        	startActivity(intent);
			}
		});
        
        // The placeholder is shown until the image loads.
        Picasso.with(this).load(Server.RESOURCE_BASE + providerPhotoUrl)
        .placeholder(R.drawable.ic_missing_photo)
        .into(profileImage);
    }

	/**
	 * Asks for confirmation. "No" only dismisses the dialog, and "Cancel Job" cancels the request
	 * and closes this screen.
	 */
	private void cancelRequest() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("Cancel Job");
    	builder.setMessage("Are you sure you want to cancel this job?");
    	builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
    	builder.setPositiveButton("Cancel Job", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the event carries the request id; whoever handles it on that bus does the
				// cancellation, and the screen closes without waiting for a result.
				RequesterJobsService.getBus().post(new RequestCancelEvent(request.getRequestId()));
				finish();
			}
		});
    	builder.create().show();
		
	}
}
