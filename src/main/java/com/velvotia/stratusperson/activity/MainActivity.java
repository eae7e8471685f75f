/*
 * Builds the main screen: a toolbar with a sign-out item, a two-tab ViewPager, a location fetch
 * whose result goes to the map fragment and into stratusLocations, and, when launched with a
 * notification extra, a jump to that request's details screen. stratusLocations is filled
 * asynchronously, so it and getStratusLocations stay null until the places call succeeds.
 * startRequestInterpreter is a public entry point. It takes an already built intent, fetches
 * attributes behind a blocking spinner, keeps the service-request ones and only then starts the
 * intent.
 */
package com.velvotia.stratusperson.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.adapter.MainActivityFragmentPagerAdapter;
import com.velvotia.stratusperson.eventBus.RefreshDataEvent;
import com.velvotia.stratusperson.fragment.MainMapFragment;
import com.velvotia.stratusperson.model.ActionAttributes;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.model.StratusLocation;
import com.velvotia.stratusperson.model.response.AttributeListResponse;
import com.velvotia.stratusperson.model.response.LocationsResponse;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.service.RequesterJobsService;
import com.velvotia.stratusperson.util.UserAuth;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MainActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private MainActivityFragmentPagerAdapter pagerAdapter;

    /**
     * Null until the getPlaces callback succeeds; a failed call leaves it null for the life of the
     * activity.
     */
    List<StratusLocation> stratusLocations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.main_tabs);
        viewPager = (ViewPager) findViewById(R.id.main_view_pager);

        toolbar.setTitle("Stratus Person");
        toolbar.setNavigationIcon(null);
        toolbar.inflateMenu(R.menu.requester_main_menu);
        toolbar.getMenu().findItem(R.id.requester_main_menu_sign_out).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Both callbacks are empty, so the server's answer changes nothing; the local
                // sign-out and navigation below run at once without waiting for it.
                Server.getInstance().logout(UserAuth.getAuthToken(MainActivity.this),"", new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {

                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
                UserAuth.signOut(MainActivity.this);
                Intent intent = new Intent(MainActivity.this,LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the existing task, so the login screen
                // becomes its only activity and Back cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                startActivity(intent);
                return false;
            }
        });

        // The adapter must be set before setupWithViewPager, because the tabs are created from its
        // pages; getTabAt(0) and getTabAt(1) below need it to supply at least two pages.
        pagerAdapter = new MainActivityFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position == 1){//Sessions
                    // Each selection of page 1 posts a new event, including repeat visits;
                    // selecting page 0 posts nothing.
                    RequesterJobsService.getBus().post(new RefreshDataEvent());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        // Each tab gets its own inflated view with an icon and a label; the same steps repeat for
        // tab 1 with different resources.
        TabLayout.Tab tab  = tabLayout.getTabAt(0);
        View requestTabView = LayoutInflater.from(this).inflate(R.layout.main_tab_layout,null);
        ImageView icon = (ImageView) requestTabView.findViewById(R.id.tab_layout_icon);
        TextView text = (TextView) requestTabView.findViewById(R.id.tab_layout_text);
        icon.setImageResource(R.drawable.icon_request);
        text.setText("REQUEST");
        tab.setCustomView(requestTabView);

        tab  = tabLayout.getTabAt(1);
        requestTabView = LayoutInflater.from(this).inflate(R.layout.main_tab_layout,null);
        icon = (ImageView) requestTabView.findViewById(R.id.tab_layout_icon);
        text = (TextView) requestTabView.findViewById(R.id.tab_layout_text);
        icon.setImageResource(R.drawable.icon_sessions);
        text.setText("SESSIONS");
        tab.setCustomView(requestTabView);

        JsonObject body = new JsonObject();
        body.addProperty("location_id", 0);
        // On success the list is stored and, if the request fragment already exists, passed to its
        // child map fragment found by tag; otherwise it waits in stratusLocations for
        // getStratusLocations.
        Server.getInstance().getPlaces(UserAuth.getAuthToken(MainActivity.this), body, new Callback<LocationsResponse>() {
            @Override
            public void success(LocationsResponse locationsResponse, Response response) {
                stratusLocations = locationsResponse.getLocationList();
                if(pagerAdapter.getMainRequestFragment() != null) {
                    MainMapFragment mainMapFragment = (MainMapFragment) pagerAdapter.getMainRequestFragment().getChildFragmentManager().findFragmentByTag("main_request_map_fragment");
                    mainMapFragment.populateLocations(stratusLocations);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });

        // A tap on a push notification names the request to open.
        if (getIntent().hasExtra("id_from_notification")) {
            // The string extra is parsed to an int id; observeOn moves the result to the main
            // thread before the details activity is started with the request wrapped by Parceler
            // under "request".
            Server.getServerWrapper().getRequestDetails(Integer.valueOf(getIntent().getStringExtra("id_from_notification")), this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Request>() {
                        @Override
                        public void call(Request request) {
                            Intent intent = new Intent(MainActivity.this, RequesterJobDetailsActivity.class);
                            intent.putExtra("request", Parcels.wrap(request));
                            startActivity(intent);
                        }
                    });
        }
    }

    public List<StratusLocation> getStratusLocations() {
        return stratusLocations;
    }

    /**
     * Reads the adapter back from the ViewPager instead of the field; it is the same object set in
     * onCreate.
     */
    public MainActivityFragmentPagerAdapter getPagerAdapter() {
        return (MainActivityFragmentPagerAdapter) viewPager.getAdapter();
    }

    /**
     * Runs as a call, wait, then launch sequence. The caller's intent is started only if the
     * attribute call succeeds. On failure the dialog closes, the stack trace is printed and
     * nothing is launched.
     */
    public void startRequestInterpreter(final Intent intent){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // With cancelable off, Back cannot dismiss the spinner; only the success or failure
        // callback closes it.
        builder.setCancelable(false);
        ProgressBar progressBar = new ProgressBar(this);
        // Converts 12 dp to pixels: density 2.0 gives 24 px, and density 1.5 gives 18 px. The int
        // cast truncates any fraction.
        int padding =(int)(12 * getResources().getDisplayMetrics().density);
        progressBar.setPadding(padding, padding, padding, padding);
        progressBar.setIndeterminate(true);
        builder.setView(progressBar);

        final AlertDialog dialog = builder.create();
        dialog.show();

        Callback<AttributeListResponse> callback = new Callback<AttributeListResponse>() {
            @Override
            public void success(AttributeListResponse attributeListResponse, Response response) {
                dialog.dismiss();
                //Keep only request attributes
                List<Attribute> attributeList = attributeListResponse.getAttributeList();
                List<Attribute> requestAttributes = new ArrayList<>();
                for(Attribute attribute: attributeList){
                    // Attributes from any other realm are dropped; if none match, the intent still
                    // starts with an empty list under "attributes".
                    if(attribute.getRealm() == ActionAttributes.REALM_SERVICE_REQUEST){
                        requestAttributes.add(attribute);
                    }
                }
                intent.putExtra("attributes", Parcels.wrap(requestAttributes));
                MainActivity.this.startActivity(intent);
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                dialog.dismiss();
            }
        };
        Server.getInstance().getRequestAttributes(UserAuth.getAuthToken(MainActivity.this), "", callback);
    }
}
