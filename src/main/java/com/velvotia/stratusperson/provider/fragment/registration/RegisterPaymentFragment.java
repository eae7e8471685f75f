/*
 * Collects the payment account step of provider registration: account type, account number and
 * routing number. The submit button runs validateAndResolveFields, which writes each valid field
 * into the host activity's RegistrationManager under its key and collects the view ids of invalid
 * ones for setErrorStates. Only when all three pass does it ask RegisterActivity to send the form.
 * The activity and manager are fetched in onActivityCreated, so a submit depends on that having
 * run. Choosing an account type recolors its label.
 */
package com.velvotia.stratusperson.provider.fragment.registration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.registration.RegistrationManager;
import com.velvotia.stratusperson.provider.activity.registration.RegisterActivity;
import com.velvotia.stratusperson.provider.view.RegistrationErrorView;

import java.util.ArrayList;

public class RegisterPaymentFragment extends RegisterValidationFragment implements RadioGroup.OnCheckedChangeListener {
	private RadioGroup accountRadioGroup;
	private EditText accountNumber;
	private EditText routingNumber;
	private RegistrationErrorView errorView;

	private Button registerButton;

	/**
	 * Set in onActivityCreated; the host must be a RegisterActivity or the cast throws.
	 */
	private RegisterActivity activity;
	private RegistrationManager registrationManager;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.provider_register_payment, null);
		accountRadioGroup = (RadioGroup) view.findViewById(R.id.register_account_type);
		accountNumber = (EditText) view.findViewById(R.id.register_account_number);
		routingNumber = (EditText) view.findViewById(R.id.register_routing_number);
		errorView = (RegistrationErrorView) view.findViewById(R.id.registration_error_view);

		registerButton = (Button) view.findViewById(R.id.register_create_account);
		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFormSubmitted();
			}
		});

		accountRadioGroup.setOnCheckedChangeListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A flagged field's hint gets this color back when the field gains focus.
		editTextHintColor = accountNumber.getHintTextColors();
		activity = (RegisterActivity) getActivity();
		registrationManager = activity.getRegistrationManager();
	}

	public void onFormSubmitted() {
		// Valid fields are already written to the manager at this point, even when another field
		// fails.
		boolean allValid = validateAndResolveFields();
		if (allValid) {
			activity.sendRegistrationForm();
			errorView.setVisibility(View.GONE);
		} else {
			errorView.setVisibility(View.VISIBLE);
		}
	}

	private boolean validateAndResolveFields() {
		ArrayList<Integer> invalidIds = new ArrayList<>();

		int radioSelected = accountRadioGroup.getCheckedRadioButtonId();
		// Only the two known account-type ids are stored. With nothing checked the id is -1, and
		// the account-type label is flagged instead.
		if (radioSelected == R.id.register_checking_account || radioSelected == R.id.register_savings_account) {
			registrationManager.resolveRadioButton(radioSelected, "dd_acct_type");
		} else {
			invalidIds.add(R.id.register_account_type_text);
		}

		// Input is trimmed, and blank input is flagged rather than stored as an empty value.
		String accountNumberString = accountNumber.getText().toString().trim();
		if (!accountNumberString.isEmpty()) {
			registrationManager.resolveTextItem(accountNumberString, "dd_acct_number");
		} else {
			invalidIds.add(accountNumber.getId());
		}

		String routingNumberString = routingNumber.getText().toString().trim();
		if (!routingNumberString.isEmpty()) {
			registrationManager.resolveTextItem(routingNumberString, "dd_route_number");
		} else {
			invalidIds.add(routingNumber.getId());
		}

		// Example: a type is checked, the account number is "  " and the routing number is "123".
		// The trimmed account number is empty and flagged, the routing number is stored, one id is
		// collected and allValid is false, so the error view shows.
		boolean allValid = invalidIds.size() == 0;
		if (!allValid) {
			setErrorStates(invalidIds);
		}
		return allValid;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		TextView tv;
		tv = (TextView) getView().findViewById(R.id.register_account_type_text);
		// Any choice puts textColor back on the account-type label, undoing the look it may have
		// from being flagged for a missing choice.
		tv.setTextColor(textColor);
	}
}
