/*
 * Activity with no layout that reads a wrapped Request and a dialog type from its intent and shows
 * a "Session Completed" dialog for TYPE_JOB_COMPLETE. Both buttons finish it, and "View Job" first
 * opens RequesterJobDetailsActivity with the same request. Any other type shows nothing and leaves
 * the activity open.
 */
package com.velvotia.stratusperson.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.velvotia.stratusperson.model.Request;

import org.parceler.Parcels;

/**
 * 
 * Activity that only hosts a dialog and finishes once the dialog is answered.
 *
 */
public class DialogWrapperActivity extends Activity {
	
	public static final String DIALOG_TYPE = "dialog_type";
	public static final int TYPE_JOB_COMPLETE = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Request request = Parcels.unwrap(getIntent().getParcelableExtra("request"));
		
		// Default 0 matches no type, so a missing extra shows no dialog.
		int dialogType = getIntent().getIntExtra(DIALOG_TYPE, 0);
		
		if (dialogType == TYPE_JOB_COMPLETE) {
			showRequestCompleted(this, request);
		}
		
	}
	
	
	private void showRequestCompleted(final Context context, final Request request) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Session Completed");
		builder.setMessage("Your Session has Ended");
		builder.setPositiveButton("View Job", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(context, RequesterJobDetailsActivity.class);
				// Re-wrapped under the same "request" key this activity reads.
				intent.putExtra("request", Parcels.wrap(request));
				finish();
				context.startActivity(intent);
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		builder.create().show();
	}
}
