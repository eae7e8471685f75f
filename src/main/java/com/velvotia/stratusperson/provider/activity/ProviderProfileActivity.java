/*
 * Extends the shared profile screen for providers by hiding the contact button, adding an edit
 * menu, and merging the editor's changes back into the inherited originalProfileResponse. Before
 * it launches ProviderEditProfileActivity, it places on the SipApplication an
 * EditProfileController built from the current profile info. When the editor returns RESULT_OK
 * with a UserProfileDiff, the diff is merged into the stored response and userProfile is rebuilt
 * from it. The dynamic fields, the header views and the photo are then refreshed.
 */
package com.velvotia.stratusperson.provider.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.SipApplication;
import com.velvotia.stratusperson.activity.ProfileActivity;
import com.velvotia.stratusperson.model.ListChoice;
import com.velvotia.stratusperson.model.UserProfile;
import com.velvotia.stratusperson.model.response.ProfileInfo;
import com.velvotia.stratusperson.model.response.ProfileInfoResponse;
import com.velvotia.stratusperson.model.serverRequest.UserProfileDiff;
import com.velvotia.stratusperson.provider.model.EditProfileController;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.util.ModelUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.parceler.Parcels;

public class ProviderProfileActivity extends ProfileActivity {
    /**
     * The request code that onActivityResult matches to pick up the editor's result.
     */
    public static final int EDIT_PROFILE_REQUEST = 291;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        contactButton.setVisibility(View.GONE);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.inflateMenu( R.menu.provider_profile_menu );

        toolbar.setOnMenuItemClickListener( new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick( MenuItem menuItem ) {
                if (menuItem.getItemId() == R.id.provider_profile_menu_edit) {

                    Intent intent = new Intent( ProviderProfileActivity.this, ProviderEditProfileActivity.class );

                    intent.putExtra( "user_profile", Parcels.wrap( userProfile ) );

                    final SipApplication sipApplication = (SipApplication) getApplication();

                    // The controller is stored on the application object before the editor starts,
                    // and it is built from the last merged response, so the editor begins from the
                    // edits already merged in.
                    sipApplication.setEditProfileController( new EditProfileController( originalProfileResponse.getProfileInfo() ) );
                    startActivityForResult( intent, EDIT_PROFILE_REQUEST );
                }
                // Returning false leaves the menu click unconsumed, even after the editor has been
                // launched.
                return false;
            }
        } );


    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );

        if ( requestCode == EDIT_PROFILE_REQUEST ) {
            if ( resultCode == Activity.RESULT_OK ) {
                // The diff is read only for RESULT_OK, so a cancelled edit leaves every field
                // unchanged.
                UserProfileDiff profileDiff = (UserProfileDiff) data.getParcelableExtra( "profile_diff" );

                // The merge must come first, so that the rebuild on the next line reads the edited
                // values.
                combineUserProfileDiff( profileDiff );

                userProfile = UserProfile.createFromProfileInfoResponse( originalProfileResponse );

                updateProfessionalInformation(profileDiff);
                updateProfileInfo( userProfile );

                // The updated field manager is handed back to the fragment after updateField has
                // run for each edited entry.
                profileDynamicFragment.setDynamicFieldManager( dynamicFieldManager );

                // The photo changes only when the diff carries a new image URI; the URI is kept on
                // the profile and loaded into the header with Picasso.
                if ( profileDiff.getNewImageUri() != null ) {
                    userProfile.setLocalPhotoUri( profileDiff.getNewImageUri().toString() );
                    Picasso.with( this ).load( profileDiff.getNewImageUri() ).into( profileImage );
                }
            }
        }
    }

    /**
     * Passes each edited entry of the diff to the dynamic field manager; an empty array changes
     * nothing.
     */
    private void updateProfessionalInformation(UserProfileDiff userProfileDiff) {
        JsonArray profileInfo = userProfileDiff.getProfileInfo();
        for (int i = 0; i < profileInfo.size(); i++) {

            JsonObject currentProfileInfo = profileInfo.get( i ).getAsJsonObject();

            dynamicFieldManager.updateField( currentProfileInfo );

        }

    }

    private void combineUserProfileDiff( UserProfileDiff userProfileDiff ) {

        // Each diff entry gets a "data" member computed by ModelUtil.getJsonDataElement, so the
        // array can be read with the same layout as a server profile_info response.
        for ( int i=0; i < userProfileDiff.getProfileInfo().size(); i++ ) {
            JsonObject currentProfileInfo = userProfileDiff.getProfileInfo().get( i ).getAsJsonObject();
            currentProfileInfo.add( "data", ModelUtil.getJsonDataElement( currentProfileInfo ) );
        }

        JsonObject profileInfoObject = new JsonObject();
        profileInfoObject.add( "profile_info", userProfileDiff.getProfileInfo() );

        // Wrapping the array under "profile_info" lets serverGson parse it into typed ProfileInfo
        // objects.
        ProfileInfoResponse newProfileInfoResponse = Server.serverGson.fromJson( profileInfoObject, ProfileInfoResponse.class );

        // Entries are matched by attribute id. An original entry with no match keeps its data, and
        // a diff entry with no match is ignored. A multi_list entry updates the selection flags of
        // its choices instead of replacing its data.
        for ( int i = 0; i < originalProfileResponse.getProfileInfo().size(); i++ ) {
            for ( ProfileInfo newProfileInfo : newProfileInfoResponse.getProfileInfo() ) {
                if ( newProfileInfo.getAttributeId() == originalProfileResponse.getProfileInfo().get( i ).getAttributeId() ) {

                    if ( originalProfileResponse.getProfileInfo().get( i ).getType().equals( "multi_list" ) ) {
                        updateListChoices( originalProfileResponse.getProfileInfo().get( i ).getChoiceList(),
                                newProfileInfo.getData().getAsJsonArray() );
                    } else {
                        originalProfileResponse.getProfileInfo().get( i ).setData( newProfileInfo.getData() );
                    }
                }
            }
        }
    }

    /**
     * Clears every choice, then selects each one whose id appears as "choice_id" in the data. For
     * example, choices 1, 2 and 3 with data [{choice_id: 3}] leave only choice 3 selected; an
     * empty array clears them all, and repeated ids have no further effect.
     */
    private static void updateListChoices( List<ListChoice> listChoices, JsonArray dataArray ) {

        for ( ListChoice listChoice : listChoices ) {
            listChoice.setSelected( false );
            for ( JsonElement dataElement : dataArray ) {

                JsonObject dataObject = dataElement.getAsJsonObject();
                int dataId = dataObject.get( "choice_id" ).getAsInt();

                if ( listChoice.getId() == dataId ) {
                    listChoice.setSelected( true );
                }
            }
        }
    }

    @Override
    protected void updateProfileInfo( UserProfile userProfile ) {
        super.updateProfileInfo( userProfile );
        // The verification banner follows the rebuilt profile's status.
        setAwaitingVerificationView( userProfile.getStatus() );
        setMissingInfoView( false ); // don't show missing info view
    }

}
