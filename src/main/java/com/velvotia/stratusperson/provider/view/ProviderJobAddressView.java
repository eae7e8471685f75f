/*
 * Row that shows a job location: an optional name with an icon, the address text and a contact
 * button. Each text setter re-checks whether the address already contains the name, so a name that
 * repeats the address is hidden along with its icon.
 */
package com.velvotia.stratusperson.provider.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvotia.stratusperson.R;

public class ProviderJobAddressView extends FrameLayout {
    
    private TextView address;
    private TextView addressName;
    private Button contactButton;
    private ImageView icon;

    public ProviderJobAddressView(Context context) {
        super(context);
        init();
    }

    public ProviderJobAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProviderJobAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with no parent, so the layout root's own size attributes are not applied and
        // addView uses the frame's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.provider_job_address_view, null);
        icon = (ImageView)view.findViewById(R.id.provider_job_address_icon);
        addressName = (TextView)view.findViewById(R.id.provider_job_address_name);
        address = (TextView)view.findViewById(R.id.provider_job_address_address);
        contactButton = (Button)view.findViewById(R.id.provider_job_address_contact);
        addView(view);
    }
    
    public void setAddressName(String name) {
        addressName.setText(name);
        checkAddressNameForDuplicate();
    }

    public void setAddress(String address) {
        this.address.setText(address);
        checkAddressNameForDuplicate();
    }

    /**
     * The button holds one listener; a later call replaces it.
     */
    public void setContactButtonClickListener(View.OnClickListener onClickListener) {
        contactButton.setOnClickListener(onClickListener);
    }

    /**
     * Runs after either setter, so the call order does not matter. A name the address contains
     * hides the name and icon, and so does an empty name, since every string contains "". Any other
     * name shows them again.
     */
    private void checkAddressNameForDuplicate() {
        String nameText = addressName.getText().toString().trim();
        String addressText = address.getText().toString().trim();

        // The match is made after trimming and is case-sensitive. The name "Home" with the address
        // "12 Home St" is hidden, but "home" is not.
        if(addressText.contains(nameText)) {
            addressName.setVisibility(GONE);
            // The icon becomes INVISIBLE rather than GONE, so it keeps its space while the name
            // collapses.
            icon.setVisibility(INVISIBLE);
        } else {
            addressName.setVisibility(VISIBLE);
            icon.setVisibility(VISIBLE);
        }
    }
}
