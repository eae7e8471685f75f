/*
 * Entry screen that sets the default Realm configuration, checks Google Play services, and fetches
 * a push token on a background thread. A logged-in user is sent straight to the requester or
 * provider main screen; otherwise the login form is shown. The activity is itself the Retrofit
 * callback for login: success saves the session through UserAuth, registers the push token if the
 * fetch has finished, stores the provider approval flag and routes by role. A failed or rejected
 * login re-enables the form.
 */
package com.velvotia.stratusperson.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.iid.InstanceID;
import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.SipApplication;
import com.velvotia.stratusperson.model.response.BaseResponse;
import com.velvotia.stratusperson.model.response.UserResponse;
import com.velvotia.stratusperson.model.serverRequest.ForgotPasswordObject;
import com.velvotia.stratusperson.model.serverRequest.PushTokenUpdate;
import com.velvotia.stratusperson.provider.activity.ProviderMainActivity;
import com.velvotia.stratusperson.provider.activity.registration.RegisterActivity;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.util.UserAuth;
import com.velvotia.stratusperson.util.ViewUtil;
import com.velvotia.stratusperson.view.dialog.ForgotPasswordDialog;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.IOException;
import java.util.HashMap;

import org.parceler.Parcels;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends AppCompatActivity implements retrofit.Callback<UserResponse> {
	
	//-- Views --//
	private EditText usernameEditText;
	private EditText passwordEditText;
	private AppCompatButton signInButton;
	private AppCompatButton registerButton;
	private TextView forgotPassword;
	
	/**
	 * Written by the fetch thread and read on the main thread in success; volatile makes the write
	 * visible there, and it stays null until the fetch succeeds.
	 */
	private volatile String token;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set on every creation, before any use of the default Realm.
		RealmConfiguration realmConfig = new RealmConfiguration.Builder(this).build();
		Realm.setDefaultConfiguration(realmConfig);
		
		
		final InstanceID instanceID = InstanceID.getInstance(this);
		// When services are unavailable only the error dialog is shown, no token is fetched, and
		// login skips push registration.
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (status != ConnectionResult.SUCCESS) {
			GooglePlayServicesUtil.getErrorDialog(status, this, 99).show();
		} else {
			// getToken blocks on the network, so it runs off the main thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						token = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM", null);
						Log.d("LoginActivity", "got token");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
		
		// Skips the layout entirely; finish keeps this screen out of the back stack.
		if (UserAuth.isLoggedIn(this)) {
			if (UserAuth.isRequester(this)) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, ProviderMainActivity.class);
				startActivity(intent);
			}
			finish();
		} else {
			setContentView(R.layout.activity_login);
			
			usernameEditText = (EditText) findViewById(R.id.login_username);
			passwordEditText = (EditText) findViewById(R.id.login_password);
			signInButton = (AppCompatButton) findViewById(R.id.login_sign_in);
			registerButton = (AppCompatButton) findViewById(R.id.login_register_as_interp);
			forgotPassword = (TextView) findViewById(R.id.login_forgot_password);

			forgotPassword.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ForgotPasswordDialog forgotPasswordDialog = new ForgotPasswordDialog() {
						@Override
						public void onPasswordResetRequested(String email) {
							Server.getInstance().forgotPassword(new ForgotPasswordObject(email), new retrofit.Callback<BaseResponse>() {
								@Override
								public void success(BaseResponse baseResponse, Response response) {
									// Only a server answer shows an alert, titled by isSuccess; a
									// network failure shows nothing.
									String title = baseResponse.isSuccess() ? "Success" : "Error";
									ViewUtil.showBasicAlertDialog(LoginActivity.this, title, baseResponse.getMessage(), "OK", null, null);
								}

								@Override
								public void failure(RetrofitError error) {

								}
							});
						}
					};
					forgotPasswordDialog.show(getSupportFragmentManager(), "forgot_password_dialog");
				}
			});

			signInButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The form stays disabled until a callback re-enables it or the activity
					// finishes.
					signInButton.setEnabled(false);
					usernameEditText.setEnabled(false);
					passwordEditText.setEnabled(false);

					HashMap<String, String> params = new HashMap<String, String>();
					// Both values are trimmed, so surrounding spaces are dropped from the password
					// too.
					params.put("username", usernameEditText.getText().toString().trim());
					params.put("password", passwordEditText.getText().toString().trim());

					// Saved before the result arrives, whatever it is; it fills the field on a
					// later launch only if remember is on.
					UserAuth.setUsernameToRemember(LoginActivity.this, params.get("username"));
					Server.getInstance().login(params, LoginActivity.this);
				}
			});

			registerButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
					// The registration result reaches onActivityResult, which copies any
					// "username" extra into the field whatever the codes are.
					startActivityForResult(intent, 35209);
				}
			});

			CheckBox rememberMe = (CheckBox) findViewById(R.id.login_remember_me);
			rememberMe.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					UserAuth.setShouldRemember(LoginActivity.this, isChecked);
				}
			});
			boolean shouldRemember = UserAuth.shouldRemember(this);
			if (shouldRemember) {
				usernameEditText.setText(UserAuth.getUsernameToRemember(this));
			}
			// Checking the box after attaching the listener can fire it, writing back the same
			// value.
			rememberMe.setChecked(shouldRemember);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && data.hasExtra("username")) {
			usernameEditText.setText(data.getStringExtra("username"));
		}
	}
	
	private void devInitFields() {
		usernameEditText.setText("androidtestprovider");
		passwordEditText.setText("PASSWORD_PLACEHOLDER");
	}

	@Override
	public void success(UserResponse userResponse, Response response) {
		// Needs both a 2xx HTTP status and a success flag; otherwise the form is re-enabled and
		// the server message is toasted.
		if ((response.getStatus() >= 200 && response.getStatus() < 300) && userResponse.isSuccess()) {

			UserAuth.login(this, userResponse);
			//set push notification, once the background fetch has a token
			final String pushToken = token;
			// Read once; if the fetch is not done yet, this login registers no push token.
			if (pushToken != null) {
				PushTokenUpdate push = new PushTokenUpdate(pushToken, UserAuth.getLastPushToken(this));
				Server.getInstance().setPushNotification(UserAuth.getAuthToken(this), push, new retrofit.Callback<BaseResponse>() {
					
					@Override
					public void success(BaseResponse baseResponse, Response response) {
						// The last token is updated only after the server accepts the new one.
						UserAuth.setLastPushToken(LoginActivity.this, pushToken);
					}
					
					@Override
					public void failure(RetrofitError error) {
						error.printStackTrace();
					}
				});
			}

			if (userResponse.isRequester()) {
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("user_locations", Parcels.wrap(userResponse.getLocationList()));
				startActivity(intent);
			} else {
				int status = userResponse.getStatus();
				// E.g. status 100 or 101 gives false and any other value gives true, stored in the
				// KEY store.
				boolean providerApproved = status != 101 && status != 100;
				SipApplication application = (SipApplication) getApplication();
				application.putBoolValueWithKey("provider_approved", providerApproved);


				Intent intent = new Intent(this, ProviderMainActivity.class);
				// The raw status is also passed on.
				intent.putExtra("user_status", userResponse.getStatus());
				startActivity(intent);
			}
			finish();
		} else {
			signInButton.setEnabled(true);
			usernameEditText.setEnabled(true);
			passwordEditText.setEnabled(true);
			Toast.makeText(this, userResponse.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void failure(RetrofitError error) {
		// Only the stack trace is printed, then the form is re-enabled without a message.
		error.printStackTrace();
		signInButton.setEnabled(true);
		usernameEditText.setEnabled(true);
		passwordEditText.setEnabled(true);
	}

}
