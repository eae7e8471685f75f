/*
 * Sends an invitation built from a typed name and email. Each press of the send button trims both
 * fields, puts them in a JSON object under name and email, and posts it with the user's auth
 * token. The server's reply message is shown as a toast. The screen stays open after sending, and
 * the toolbar's navigation closes it.
 */
package com.velvotia.stratusperson.provider.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.response.BaseResponse;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.util.UserAuth;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InviteActivity extends AppCompatActivity {

    private EditText nameEditText;
    private EditText emailEditText;
    private Button sendInviteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameEditText = (EditText) findViewById(R.id.invite_name);
        emailEditText = (EditText) findViewById(R.id.invite_email);
        sendInviteButton = (Button) findViewById(R.id.invite_send_invite);
        sendInviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are only trimmed, so empty values are sent as empty strings. Each press
                // sends a new request, even while an earlier one is still pending.
                String name = nameEditText.getText().toString().trim();
                String email = emailEditText.getText().toString().trim();
                JsonObject invite = new JsonObject();
                invite.addProperty("name", name);
                invite.addProperty("email", email);
                Server.getInstance().invite(UserAuth.getAuthToken(InviteActivity.this), invite, new Callback<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse, Response response) {
                        // The message is shown whether or not the response reports success, since
                        // isSuccess is not checked here.
                        Toast.makeText(InviteActivity.this, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failed call is only logged: the user sees no message and the fields
                        // keep their text.
                        error.printStackTrace();
                    }
                });
            }
        });

    }
}
