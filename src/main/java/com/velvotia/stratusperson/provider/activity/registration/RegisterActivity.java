/*
 * Runs provider registration as three screens, personal, professional and payment, around one
 * RegistrationManager. onCreate fetches registration info from the server. On success it stores
 * the info and shows the personal screen; on failure an error dialog ends the activity. The show
 * methods step forward through the screens, and showPaymentFragment also copies the professional
 * screen's filled dynamic fields into the manager. sendRegistrationForm then posts the form built
 * by the manager. Back pops one screen at a time, and a successful registration returns the
 * username with RESULT_OK.
 */
package com.velvotia.stratusperson.provider.activity.registration;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.gson.JsonObject;
import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.dynamic.fragment.RegisterProfessionalDynamicFragment;
import com.velvotia.stratusperson.dynamic.model.DynamicFieldManager;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField;
import com.velvotia.stratusperson.model.registration.RegistrationManager;
import com.velvotia.stratusperson.model.response.BaseResponse;
import com.velvotia.stratusperson.model.response.RegistrationInfoResponse;
import com.velvotia.stratusperson.model.serverRequest.RegistrationForm;
import com.velvotia.stratusperson.model.serverRequest.UserType;
import com.velvotia.stratusperson.provider.fragment.registration.RegisterPaymentFragment;
import com.velvotia.stratusperson.provider.fragment.registration.RegisterPersonalFragment;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.util.LoadingViewManager;
import com.velvotia.stratusperson.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegisterActivity extends AppCompatActivity {

    /**
     * Request code for starting this screen for a result; on success the result intent carries a
     * username extra.
     */
    public static final int REGISTER_REQUEST_CODE = 35209;

    /**
     * Holds the server's registration info and the resolved dynamic fields, and is exposed through
     * getRegistrationManager.
     */
    private RegistrationManager registrationManager;
    private RegisterPersonalFragment registerPersonalFragment;
    private RegisterProfessionalDynamicFragment registerProfessionalFragment;
    private RegisterPaymentFragment registerPaymentFragment;

    private LoadingViewManager loadingViewManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.provider_register);

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setTitle("Register");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow uses the same back-stack handling as the system back key.
                RegisterActivity.this.onBackPressed();
            }
        });

        loadingViewManager = new LoadingViewManager(this);
        // Loading stays visible until registration info arrives. On failure an error dialog says
        // so, and closing it closes the screen.
        loadingViewManager.startLoading();

        registrationManager = new RegistrationManager();

        // The success callback uses registerPersonalFragment, assigned below; Retrofit delivers
        // the callback asynchronously after onCreate returns, so the field is set by then.
        Server.getInstance().getRegInfo(new UserType(), new retrofit.Callback<RegistrationInfoResponse>() {
            @Override
            public void success(RegistrationInfoResponse registrationInfoResponse, Response response) {

                registrationManager.setRegistrationInfo(registrationInfoResponse.getRegistrationInfo());
                loadingViewManager.showContent();
                showPersonalFragment();
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                builder.setTitle("Error");
                builder.setMessage("An Error Occurred, Please Try Again");
                // The OK button has no listener of its own; it only dismisses, which fires the
                // dismiss listener that finishes.
                builder.setPositiveButton("OK", null);
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        RegisterActivity.this.finish();
                    }
                });
                builder.create().show();
            }
        });

        registerPersonalFragment = new RegisterPersonalFragment();
        registerProfessionalFragment = new RegisterProfessionalDynamicFragment();
        registerPaymentFragment = new RegisterPaymentFragment();
    }

    public RegistrationManager getRegistrationManager() {
        return registrationManager;
    }

    public void showPersonalFragment() {
        // Replace with no back stack entry makes the personal screen the base, so back from it
        // leaves the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.load_content, registerPersonalFragment).commit();
    }

    public void showProfessionalFragment() {
        // Added on top rather than replacing, with a back stack entry, so back pops only this
        // screen.
        getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack("prof_fragment_transaction")
                .add(R.id.load_content, registerProfessionalFragment).commit();
    }

    public void showPaymentFragment() {
        getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack("payment_fragment_transaction")
                .add(R.id.load_content, registerPaymentFragment).commit();

        // Dynamic fields are captured each time the payment screen opens, so edits made after
        // going back are picked up on the next forward step.
        addDynamicFieldsToManager();
    }

    public void addDynamicFieldsToManager() {

        // Only filled fields contribute, and each can add several JSON objects.
        DynamicFieldManager dynamicFieldManager = registerProfessionalFragment.getDynamicFragment().getDynamicFieldManager();
        List<JsonObject> resolvedDynamicFields = new ArrayList<>();
        for (DynamicField dynamicField : dynamicFieldManager.getDynamicFields()) {
            if (dynamicField.isFilled()) {
                resolvedDynamicFields.addAll(dynamicField.getResolvedValue());
            }
        }

        registrationManager.setResolvedDynamicFields(resolvedDynamicFields);

    }

    public void sendRegistrationForm() {
        final AlertDialog alertDialog = ViewUtil.createLoadingDialog(this);
        alertDialog.show();

        // Declared final so the callback can read the username from the same form that was sent.
        final RegistrationForm registrationForm = registrationManager.createRegistrationForm();

        Server.getInstance().registerNewUser(registrationForm, new retrofit.Callback<BaseResponse>() {
            @Override
            public void success(final BaseResponse baseResponse, Response response) {

                alertDialog.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);

                // A successful HTTP call can still carry a failed result; the dialog title follows
                // isSuccess and the message comes from the server.
                if (baseResponse.isSuccess()) {
                    builder.setTitle("Success");
                } else {
                    builder.setTitle("Error");
                }
                builder.setMessage(baseResponse.getMessage());
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Only a success closes the activity; after a failure, closing the dialog
                        // leaves the form open for another try.
                        if (baseResponse.isSuccess()) {
                            Intent data = new Intent();
                            data.putExtra("username", registrationForm.getUsername());
                            RegisterActivity.this.setResult(RESULT_OK, data);
                            RegisterActivity.this.finish();
                        }
                    }
                });
                builder.create().show();
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                alertDialog.dismiss();
                // A network failure shows an error and keeps the activity open.
                ViewUtil.showTempErrorDialog(RegisterActivity.this, "An Error Occurred, Please Try Again");
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Each press pops the topmost added screen; once only the personal screen is left, the
        // default back handling finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
