/*
 * Runs the provider's main screen: a two-tab pager for available jobs and sessions, and a toolbar
 * with a status dot, a list/calendar toggle and a more menu whose callbacks arrive through
 * ProviderMoreMenu.MoreMenuClickListener. Changes go out as events posted on the static bus from
 * ProviderJobsPushService: accepting-jobs changes, data refreshes on tab switches, and calendar
 * toggles. The activity stays bound to that service from onCreate to onDestroy and also starts
 * LocationService. On resume and on each tab change it asks the server for the profile status
 * until a cached approval flag is set. Once the status counts as approved, it re-sends the current
 * accepting state to the server.
 */
package com.velvotia.stratusperson.provider.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.SipApplication;
import com.velvotia.stratusperson.activity.LoginActivity;
import com.velvotia.stratusperson.adapter.ProviderPagerAdapter;
import com.velvotia.stratusperson.eventBus.AcceptingJobsEvent;
import com.velvotia.stratusperson.eventBus.RefreshDataEvent;
import com.velvotia.stratusperson.eventBus.provider.ToggleCalendarEvent;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.model.UserProfile;
import com.velvotia.stratusperson.model.response.BaseResponse;
import com.velvotia.stratusperson.model.response.ProfileInfoResponse;
import com.velvotia.stratusperson.provider.model.ProviderStatus;
import com.velvotia.stratusperson.provider.service.ProviderJobsPushService;
import com.velvotia.stratusperson.provider.view.ProviderMoreMenu;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.service.LocationService;
import com.velvotia.stratusperson.util.UserAuth;
import com.velvotia.stratusperson.view.ProfileStatusView;

import java.util.HashMap;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProviderMainActivity extends AppCompatActivity implements
        ProviderMoreMenu.MoreMenuClickListener {

    /**
     * Matched in onActivityResult to recognise results coming back from
     * ProviderJobDetailsActivity.
     */
    private static final int JOB_DETAILS_REQUEST_CODE = 137;
    /**
     * These two titles are the whole state of the calendar toggle: toggleCalendarToggle compares
     * against them with equals and sends the new title inside ToggleCalendarEvent.
     */
    public static final String SHOW_LIST = "Show List";
    public static final String SHOW_CALENDAR = "Show Calendar";
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private ProviderStatus providerStatus;
    private MenuItem statusIndicator;
    private PopupWindow morePopupMenu;
    private ServiceConnection serviceConnection;
    private MenuItem calendarMenuItem;
    private ProfileStatusView profileStatusView;

    /**
     * Stays true until the first onPageSelected after creation, which only clears it and posts no
     * RefreshDataEvent.
     */
    boolean firstInit = true;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.main_activity );

        firstInit = true;

        // The status comes from the launching intent and defaults to 0 when the extra is missing;
        // the accepting state is posted on the bus before any views are looked up.
        providerStatus = new ProviderStatus( this, getIntent().getIntExtra( "user_status", 0 ) );
        setAcceptingNowJobs( providerStatus.isAcceptingJobs() );

        toolbar = (Toolbar) findViewById( R.id.toolbar );
        tabLayout = (TabLayout) findViewById( R.id.main_tabs );
        viewPager = (ViewPager) findViewById( R.id.main_view_pager );

        profileStatusView = (ProfileStatusView) findViewById(R.id.profile_status_view);


        toolbar.setTitle( "Stratus InPerson" );
        toolbar.setNavigationIcon( null );

        pagerAdapter = new ProviderPagerAdapter( getSupportFragmentManager() );
        viewPager.setAdapter( pagerAdapter );
        // setupWithViewPager builds the tabs from the adapter's pages, and the code below reads
        // tabs 0 and 1 from it.
        tabLayout.setupWithViewPager( viewPager );

        // Modify first tab
        TabLayout.Tab tab = tabLayout.getTabAt( 0 );
        View tabLayoutView = LayoutInflater.from( this ).inflate( R.layout.main_tab_layout, null );
        ImageView tabLayoutIcon = (ImageView) tabLayoutView.findViewById( R.id.tab_layout_icon );
        TextView tabLayoutText = (TextView) tabLayoutView.findViewById( R.id.tab_layout_text );
        tabLayoutIcon.setImageResource( R.drawable.icon_request );
        tabLayoutText.setText( "AVAILABLE" );
        tab.setCustomView( tabLayoutView );

        // Modify second tab
        tab = tabLayout.getTabAt( 1 );
        tabLayoutView = LayoutInflater.from( this ).inflate( R.layout.main_tab_layout, null );
        tabLayoutIcon = (ImageView) tabLayoutView.findViewById( R.id.tab_layout_icon );
        tabLayoutText = (TextView) tabLayoutView.findViewById( R.id.tab_layout_text );
        tabLayoutIcon.setImageResource( R.drawable.icon_sessions );
        tabLayoutText.setText( "SESSIONS" );
        tab.setCustomView( tabLayoutView );

        // Every menu item looked up below comes from this inflated menu, so its ids must exist
        // there.
        toolbar.inflateMenu( R.menu.provider_toolbar_menu );

        MenuItem moreIcon = toolbar.getMenu().findItem( R.id.provider_toolbar_overflow );
        moreIcon.getIcon().setColorFilter( Color.WHITE, PorterDuff.Mode.SRC_IN );
        moreIcon.setOnMenuItemClickListener( new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick( MenuItem menuItem ) {
                showMore( true );
                // Returning false leaves the click unconsumed after the popup is shown.
                return false;
            }
        } );

        calendarMenuItem = toolbar.getMenu().findItem( R.id.provider_toolbar_calendar_toggle );
        // Starting from SHOW_LIST leaves the item titled "Show Calendar" with the calendar icon,
        // and posts one ToggleCalendarEvent at startup; the item then stays hidden until the
        // sessions tab is selected.
        toggleCalendarToggle( SHOW_LIST );
        calendarMenuItem.setVisible( false );
        calendarMenuItem.setOnMenuItemClickListener( new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick( MenuItem item ) {
                // Passing the current title makes each click flip the state: "Show Calendar"
                // becomes "Show List" with the list icon, and back again.
                toggleCalendarToggle( calendarMenuItem.getTitle().toString() );
                return true;
            }
        } );

        statusIndicator = toolbar.getMenu().findItem( R.id.provider_toolbar_status_indicator );
        statusIndicator.setOnMenuItemClickListener( new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick( MenuItem item ) {
                showMore( false );
                return false;
            }
        } );

        // Must come after the statusIndicator lookup, because it tints that item's icon.
        setProviderStatusView( providerStatus.isAcceptingJobs() );

        Intent intentService = new Intent( this, ProviderJobsPushService.class );
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected( ComponentName componentName, IBinder iBinder ) {

            }

            @Override
            public void onServiceDisconnected( ComponentName componentName ) {

            }
        };
        // The connection callbacks are empty; BIND_AUTO_CREATE creates the service if needed and
        // keeps it bound until unbindService in onDestroy.
        bindService( intentService, serviceConnection, BIND_AUTO_CREATE );

        viewPager.addOnPageChangeListener( new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled( int position, float posOffset, int posOffsetPixels ) {

            }

            @Override
            public void onPageSelected( int position ) {

                // The approval status is checked again on every tab switch; once the cached flag
                // is true this returns without a request.
                loadProviderProfileInfoStatus();


                if ( !firstInit ) {
                    RefreshDataEvent e = new RefreshDataEvent();

                    // Position 0 asks for a refresh of available jobs and position 1 for all
                    // sessions; any other position posts the event without calling either setter.
                    if ( position == 0 ) e.setTypeAvailable();
                    else if ( position == 1 ) e.setTypeAllSessions();

                    ProviderJobsPushService.getBus().post( e );

                } else {
                    firstInit = false;
                }

                calendarMenuItem.setVisible( position == 1 ); // only want to show toggle button on sessions view
            }

            @Override
            public void onPageScrollStateChanged( int state ) {

            }
        } );

        // The location service is started rather than bound, so onDestroy here does not unbind or
        // stop it.
        Intent intent = new Intent( this, LocationService.class );
        startService( intent );

        // For enterprise users, setCurrentItem(1) opens the sessions tab; this fires
        // onPageSelected, which uses up the firstInit skip.
        boolean isFromInvite = UserAuth.isEnterprise( this );

        if ( isFromInvite ) {
            viewPager.setCurrentItem( 1 );
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindService call in onCreate.
        unbindService( serviceConnection );
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status is re-checked each time the activity returns to the foreground, for example
        // after the profile editor closes.
        loadProviderProfileInfoStatus();
    }

    private void loadProviderProfileInfoStatus() {

        final SipApplication sipApplication = (SipApplication) getApplication();

        // Once "provider_approved" is cached as true, this method makes no further requests.
        if ( !SipApplication.boolValueWithKey( "provider_approved" ) ) {

            HashMap<String, Integer> map = new HashMap<>();

            String authToken = UserAuth.getAuthToken( this );
            // The request is sent with an empty parameter map; on failure the error is only
            // printed and the views keep their previous state.
            Server.getInstance().getProfileInfo( authToken, map, new Callback<ProfileInfoResponse>() {
                @Override
                public void success( ProfileInfoResponse profileInfoResponse, Response response ) {

                    UserProfile userProfile = UserProfile.createFromProfileInfoResponse( profileInfoResponse );

                    int status = userProfile.getStatus();

                    // Show the status view only while the status is 100 or 101, otherwise hide it
                    if (status != UserProfile.WAITING_FOR_APPROVAL && status != UserProfile.DENIED ) {
                        profileStatusView.setVisibility(View.GONE);
                    } else {
                        profileStatusView.setVisibility(View.VISIBLE);
                    }

                    profileStatusView.setStatus(status);

                    // This is the exact opposite of the visibility test above, so the provider
                    // counts as approved exactly when the status view is hidden; for example,
                    // DENIED shows the view, caches false and repeats the request on the next
                    // resume.
                    boolean providerApproved = status != UserProfile.DENIED && status != UserProfile.WAITING_FOR_APPROVAL;
                    SipApplication.putBoolValueWithKey( "provider_approved", providerApproved );

                    if ( providerApproved ) {
                        // Re-sends the locally held accepting state so the server's availability
                        // matches the switch once approval arrives.
                        onAcceptingSwitchChanged( providerStatus.isAcceptingJobs() );
                    }

                }

                @Override
                public void failure( RetrofitError error ) {
                    error.printStackTrace();
                }

            } );
        }
    }

    /**
     * Tints the status dot with an SRC_IN colour filter: green while accepting jobs, red
     * otherwise.
     */
    private void setProviderStatusView( boolean isAccepting ) {

        Resources res = getResources();
        int color;

        if( isAccepting ) {
            color = res.getColor( R.color.provider_status_green );

        } else {
            color = res.getColor( R.color.provider_status_red );
        }

        statusIndicator.getIcon().setColorFilter( color, PorterDuff.Mode.SRC_IN );

    }

    /**
     * Builds a new popup on every call: the overflow item passes true to show the navigation
     * buttons, and the status dot passes false. morePopupMenu always holds the latest popup, which
     * onBackPressed and the click handlers dismiss.
     */
    private void showMore( boolean showNavigationButtons ) {

        ProviderMoreMenu providerMoreMenu = new ProviderMoreMenu( this );
        providerMoreMenu.setNavigationButtonsVisible( showNavigationButtons );
        providerMoreMenu.setJobsSwitchChecked( providerStatus.isAcceptingJobs() );

        morePopupMenu = new PopupWindow( providerMoreMenu );

        morePopupMenu.setWindowLayoutMode( ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT );

        // A focusable popup with outside touches enabled closes on taps outside it and receives
        // the back key.
        morePopupMenu.setFocusable( true );
        morePopupMenu.setTouchable( true );
        morePopupMenu.setOutsideTouchable( true );
        morePopupMenu.setBackgroundDrawable( getResources().getDrawable( R.drawable.card_background ) );

        int[] location = new int[2];
        toolbar.getLocationOnScreen( location );

        // The 20dp and 50dp offsets are converted to pixels by the screen density; at density 2.0
        // the popup sits 40px in from the right and 100px down from the top.
        morePopupMenu.showAtLocation( toolbar, Gravity.TOP | Gravity.RIGHT, (int) ( 20 * getResources().getDisplayMetrics().density ),
                (int) ( 50 * getResources().getDisplayMetrics().density ) );

        // The listener is attached after the popup is shown, and it routes the menu's clicks back
        // into the callbacks below.
        providerMoreMenu.setMoreMenuClickListener( this );
    }

    /**
     * Takes the current title and switches to the other state, setting the new title and a
     * white-tinted icon, then posts the new title on the bus. For example, "Show List" becomes
     * "Show Calendar" with the event icon.
     */
    private void toggleCalendarToggle( String title ) {

        Drawable drawable;
        if ( title.equals( SHOW_LIST ) ) {
            calendarMenuItem.setTitle( SHOW_CALENDAR );
            drawable = getResources().getDrawable( R.drawable.ic_event_black_24dp );
        } else {
            calendarMenuItem.setTitle( SHOW_LIST );
            drawable = getResources().getDrawable( R.drawable.ic_view_list_black_24dp );
        }

        drawable.setColorFilter( Color.WHITE, PorterDuff.Mode.SRC_IN );
        calendarMenuItem.setIcon( drawable );

        final ToggleCalendarEvent e = new ToggleCalendarEvent( calendarMenuItem.getTitle().toString() );
        ProviderJobsPushService.getBus().post( e );
    }

    @Override
    public void onBackPressed() {
        // If the more menu is open, back closes it and does not leave the activity.
        if ( morePopupMenu != null && morePopupMenu.isShowing() ) {
            morePopupMenu.dismiss();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onAcceptingSwitchChanged( final boolean isChecked ) {

        // The local state and the status dot change at once, before the server has answered.
        providerStatus.setIsAcceptingJobs( isChecked );
        setProviderStatusView( isChecked );

        HashMap<String, Integer> params = new HashMap<>();

        // The switch maps to status 4 when checked and 1 otherwise, and this value is sent as the
        // "status" parameter.
        int status = isChecked ? 4 : 1;

        params.put( "status", status );
        String authToken = UserAuth.getAuthToken( this );
        Server.getInstance().setAvailabilityStatus( authToken, params, new Callback<BaseResponse>() {
            @Override
            public void success( BaseResponse baseResponse, Response response ) {
                // Once the server is accepting again, the available jobs are reloaded, so the
                // "now" jobs it offers again are listed.
                if ( isChecked ) {
                    RefreshDataEvent e = new RefreshDataEvent();
                    e.setTypeAvailable();
                    ProviderJobsPushService.getBus().post( e );
                }
            }

            @Override
            public void failure( RetrofitError error ) {
                error.printStackTrace();
            }
        } );

        // status == 4 holds exactly when isChecked is true, so this posts the switch's new state
        // as an AcceptingJobsEvent.
        setAcceptingNowJobs( status == 4 );
    }

    private void setAcceptingNowJobs( boolean isChecked ) {
        final AcceptingJobsEvent e = new AcceptingJobsEvent( isChecked );
        ProviderJobsPushService.getBus().post( e );
    }

    @Override
    public void onProfileClicked() {
        // morePopupMenu is set here because these callbacks come only from the listener attached
        // in showMore after the popup was created.
        morePopupMenu.dismiss();
        Intent intent = new Intent( this, ProviderProfileActivity.class );
        startActivity( intent );

    }

    @Override
    public void onEarningsClicked() {
        morePopupMenu.dismiss();
        Intent intent = new Intent( this, EarningsActivity.class );
        startActivity( intent );
    }

    @Override
    public void onSignOutClicked() {
        morePopupMenu.dismiss();
        // The token is read before UserAuth.signOut runs; the logout call is asynchronous and its
        // result is only logged, so the local sign-out and the switch to login happen whatever the
        // server replies.
        Server.getInstance().logout( UserAuth.getAuthToken( this ), "", new Callback<Response>() {
            @Override
            public void success( Response s, Response response ) {

            }

            @Override
            public void failure( RetrofitError error ) {
                error.printStackTrace();
            }
        } );

        UserAuth.signOut( this );
        finish();
        Intent intent = new Intent( this, LoginActivity.class );
        // These flags start LoginActivity in a new task and clear the existing back stack, so back
        // cannot return to provider screens.
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP );
        startActivity( intent );
    }

    @Override
    public void onCommunicationClicked() {
        morePopupMenu.dismiss();
        Intent intent = new Intent( this, CommunicationsActivity.class );
        startActivity( intent );
    }

    @Override
    public void onInviteClicked() {
        morePopupMenu.dismiss();
        Intent intent = new Intent( this, InviteActivity.class );
        startActivity( intent );
    }

    /**
     * Passes the Request to the details screen as a Parceler wrapper under "request"; its result
     * comes back through onActivityResult with JOB_DETAILS_REQUEST_CODE.
     */
    public void startProviderJobDetailsActivity( Request request ) {
        Intent intent = new Intent( this, ProviderJobDetailsActivity.class );
        intent.putExtra( "request", Parcels.wrap( request ) );
        startActivityForResult( intent, JOB_DETAILS_REQUEST_CODE );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );

        // Only a result whose extras hold "committed" as true switches tabs; setCurrentItem then
        // fires onPageSelected, which posts a sessions refresh.
        if ( requestCode == JOB_DETAILS_REQUEST_CODE && data != null
                && data.getExtras().getBoolean( "committed", false ) ) {
            // Switch to SESSIONS tab.
            viewPager.setCurrentItem( 1 );
        }
    }
}
