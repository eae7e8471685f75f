/*
 * Covers the requester's side under Robolectric: the main map screen, place search, the three-page
 * request wizard (language, when, overview) and the JSON the server ends up holding for a
 * submitted request. DeviceGeocoder answers every reverse geocode from one static list. setUp
 * resets that list to a street at HERE, logs the requester in and sets the GPS last-known location
 * to HERE. Most tests open the wizard through wizardIntent, which pans the map to MISSION_BAY and
 * presses the request button. Submitted requests are then read back through held() and attribute()
 * to check each attribute's value.
 */
package com.velvotia.stratusperson;

import static com.velvotia.stratusperson.StandIn.click;
import static com.velvotia.stratusperson.StandIn.find;
import static com.velvotia.stratusperson.StandIn.open;
import static com.velvotia.stratusperson.StandIn.started;
import static com.velvotia.stratusperson.StandIn.texts;
import static com.velvotia.stratusperson.StandIn.waitForDialog;
import static com.velvotia.stratusperson.StandIn.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvotia.stratusperson.activity.MainActivity;
import com.velvotia.stratusperson.activity.PlaceSearchActivity;
import com.velvotia.stratusperson.activity.RequestInterpreterActivity;
import com.velvotia.stratusperson.activity.RequesterJobDetailsActivity;
import com.velvotia.stratusperson.fragment.MainMapFragment;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.model.ListChoice;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.model.ServiceRequest;
import com.velvotia.stratusperson.model.parcel.resolvedDataResults.MultiChoiceResolvedDataResult;
import com.velvotia.stratusperson.model.parcel.resolvedDataResults.ResolvedDataResult;
import com.velvotia.stratusperson.requestInterpreter.RequestInterpreterPagerAdapter;
import com.velvotia.stratusperson.requestInterpreter.activity.AdvancedOptionsActivity;
import com.velvotia.stratusperson.requestInterpreter.activity.SingleListActivity;
import com.velvotia.stratusperson.requestInterpreter.adapter.AdvancedOptionsAdapter;
import com.velvotia.stratusperson.requestInterpreter.controller.AdvancedAttributesManager;
import com.velvotia.stratusperson.requestInterpreter.controller.AttributeCollectionController;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.AddressResolvedAttribute;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.ResolvedAttribute;
import com.velvotia.stratusperson.requestInterpreter.overview.viewHolders.OverviewViewHolder;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.service.RequesterJobsService;
import com.velvotia.stratusperson.util.UserAuth;

import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Requester: map, place search, the request wizard and submitting a request (issue 6). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RequestWizardTest.DeviceGeocoder.class)
public class RequestWizardTest {

    /** The device's Geocoder: Robolectric's answers per instance, and the app makes its own. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static, so every Geocoder the app creates shares it. setUp reassigns it before each
         * test, so a test that empties it does not affect the next one.
         */
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The location and maxResults are ignored: every spot resolves to the same list. A new
            // list is returned so the app cannot change the shared one.
            return new ArrayList<>(addresses);
        }
    }

    /**
     * The device's last-known position and the geocoded street both sit here, so the map opens on
     * HERE.
     */
    private static final LatLng HERE = new LatLng(37.7700, -122.4000);
    /**
     * Panning here puts the pin on the known location shown as "Mission Bay Medical Center" /
     * "1600 Owens St".
     */
    private static final LatLng MISSION_BAY = new LatLng(37.7680, -122.3930);
    /**
     * Set by showMain. Helpers such as mapFragment, searchView and wizardIntent read the current
     * main screen and map from these two fields.
     */
    private MainActivity main;
    private GoogleMap map;

    @Before
    public void setUp() throws Exception {
        StandIn.backend();
        StandIn.login("requester", "requester1");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(HERE.latitude);
        here.setLongitude(HERE.longitude);
        Context app = RuntimeEnvironment.getApplication();
        // Sets the starting camera target; the first test asserts it equals HERE.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address street = new Address(Locale.US);
        street.setAddressLine(0, "1 Example St, San Francisco");
        street.setLatitude(HERE.latitude);
        street.setLongitude(HERE.longitude);
        DeviceGeocoder.addresses = Collections.singletonList(street);
        // Lets MainActivity's bind to RequesterJobsService complete.
        StandIn.serveBinds(RequesterJobsService.class);
    }

    private void openMain() throws Exception {
        showMain(open(MainActivity.class, null));
    }

    /** Waits until the main screen has its map and known locations. */
    private void showMain(MainActivity activity) throws Exception {
        main = activity;
        // Cleared first, so the wait below sees this activity's map and not one left over from an
        // earlier screen.
        map = null;
        mapFragment().getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
            }
        });
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both must be ready: the GoogleMap from the async callback, and the known
                // locations the activity loads.
                return map != null && main.getStratusLocations() != null;
            }
        });
    }

    private MainMapFragment mapFragment() {
        // The map fragment sits inside the request page's child fragment manager, not the
        // activity's own.
        return (MainMapFragment) main.getPagerAdapter().getMainRequestFragment().getChildFragmentManager()
                .findFragmentById(R.id.main_request_map_fragment);
    }

    @Test
    public void mainScreenShowsKnownLocationsAndPicksAPlaceFromTheMap() throws Exception {
        final List<Runnable> lookups = new ArrayList<>(); // address lookups, held until the pin has moved on
        // Queues AsyncTask work instead of running it, so the address lookup started at HERE can
        // only finish after the pin has moved.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable lookup) {
                lookups.add(lookup);
            }
        });
        openMain();
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        assertEquals("Stratus Person", toolbar.getTitle());
        assertNotNull(toolbar.getMenu().findItem(R.id.requester_main_menu_sign_out));
        // Both pager tabs are shown: REQUEST and SESSIONS.
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(asList("REQUEST", "SESSIONS")));
        assertEquals(HERE, map.getCameraPosition().target);
        // Reads the map's private marker list by reflection, since the map offers no getter for
        // what it draws.
        Field markers = GoogleMap.class.getDeclaredField("markers"); // what the map draws
        markers.setAccessible(true);
        // Three markers are drawn on the map.
        assertEquals(3, ((List<?>) markers.get(map)).size());

        map.moveCamera(CameraUpdateFactory.newLatLng(MISSION_BAY));
        shadowOf(Looper.getMainLooper()).idle();
        for (Runnable lookup : lookups) { // the lookup of the user's spot ends only now
            lookup.run();
        }
        // From here on, queued work runs inline.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable lookup) {
                lookup.run();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The pin now shows the known location, not the street from the stale lookup that finished
        // late.
        assertTrue(texts(searchView()).containsAll(asList("Mission Bay Medical Center", "1600 Owens St")));

        ((ViewGroup) mapFragment().getView()).getChildAt(2).performClick(); // my location
        // Pressing my-location moves the camera back to HERE and geocodes the street again.
        assertEquals(HERE, map.getCameraPosition().target);
        waitForText(searchView(), "1 Example St, San Francisco");
    }

    @Test
    public void placeSearchListsFiltersSearchesAndMovesTheMap() throws Exception {
        openMain();
        ((ViewGroup) mapFragment().getView()).getChildAt(2).performClick();
        waitForText(searchView(), "1 Example St, San Francisco");
        StandIn.idleUntil(new Callable<Boolean>() { // the last lookup (an earlier one may have shown the text)
            @Override
            public Boolean call() {
                return mapFragment().getLocationTargetAddress() != null;
            }
        });
        searchView().performClick();
        // Tapping the search field starts PlaceSearchActivity for a result. The test opens it with
        // that same intent.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        PlaceSearchActivity search = open(PlaceSearchActivity.class, asked.intent);
        shadowOf(Looper.getMainLooper()).idle();
        View list = search.findViewById(R.id.place_search_recycler);
        // The pin's current address comes first, then each known location as a name row followed
        // by its address.
        assertEquals(asList("1 Example St, San Francisco", "Mission Bay Medical Center", "1600 Owens St",
                "Sunset Family Clinic", "1351 24th Ave", "Lakeside Community Health", "300 Grand Ave"), texts(list));
        // The first row's icon is the filled checkbox, marking the address under the pin as the
        // current choice.
        assertEquals(R.drawable.round_checkbox_filled, firstCheckbox(list)); // the address under the pin

        SearchView searchBox = (SearchView) ((Toolbar) search.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // Typing without submitting filters the rows in place: "sunset" leaves one location's name
        // and address.
        searchBox.setQuery("sunset", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("Sunset Family Clinic", "1351 24th Ave"), texts(list));
        assertEquals(R.drawable.round_checkbox_unfilled, firstCheckbox(list));

        // Submitting a query that finds no place brings up "Unable to find Address".
        searchBox.setQuery("zzyzx", true);
        waitForDialog("Unable to find Address");

        searchBox.setQuery("ferry building", true);
        waitForText(list, "1 Ferry Building");
        click(list, "1 Ferry Building");
        // Hands the search screen's result back to main, whose map then moves to the chosen place.
        shadowOf(main).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals(new LatLng(37.7955, -122.3937), map.getCameraPosition().target);

        // A search whose answer comes after the user has left shows nothing on the closed screen.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable search) {
                search.run();
            }
        });
        // A second search screen, which is closed before its answer is handled.
        ActivityController<PlaceSearchActivity> left = Robolectric.buildActivity(PlaceSearchActivity.class, asked.intent).setup();
        Dialog warned = ShadowDialog.getLatestDialog();
        ((SearchView) ((Toolbar) left.get().findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search)
                .getActionView()).setQuery("zzyzx", true);
        // The screen is destroyed before the main looper runs the search's callback.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(warned, ShadowDialog.getLatestDialog());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the overview row at its real text widths
    public void requesterRequestsAnInterpreterAtAKnownLocationAndSeesTheRequest() throws Exception {
        RequestInterpreterActivity wizard = openWizard();
        Toolbar toolbar = (Toolbar) wizard.findViewById(R.id.request_interpreter_toolbar);
        assertEquals("Language", toolbar.getTitle());
        // One indicator per page: three pages.
        assertEquals(3, ((ViewGroup) wizard.findViewById(R.id.request_interpreter_pager_indicator)).getChildCount());
        click(page(wizard, 0), "Portuguese");
        assertEquals("When", toolbar.getTitle());
        click(page(wizard, 1), "Scheduled");
        assertEquals("Request Interpreter", toolbar.getTitle());
        View overview = page(wizard, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Defaults on the overview: the pin's location, "Choose" for the meeting place and a
        // duration of 1:00.
        assertTrue(texts(overview).containsAll(asList("Portuguese", "Mission Bay Medical Center", "Choose", "1:00")));

        pick(wizard, "Meeting Place", "Radiology Desk");
        // One plus step adds 15 minutes: 1:00 becomes 1:15, which the server holds as 75 minutes.
        overview.findViewById(R.id.count_view_plus).performClick();

        // Tomorrow, so the 10:30 picked below is never in the past.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 1);
        pickWhen(overview, when, 10, 30);
        assertTrue(texts(overview).toString(), texts(overview).containsAll(asList("Radiology Desk", "10:30 AM", "1:15")));
        ViewGroup row = (ViewGroup) overview.findViewById(R.id.overview_row_date).getParent(); // label, date, time at 320dp
        for (int i = 0; i < 3; i++) {
            // Each child must end before the next one starts; the last child must end within the
            // row's width.
            int end = i < 2 ? row.getChildAt(i + 1).getLeft() : row.getWidth();
            assertTrue(i + ": " + texts(row), row.getChildAt(i).getWidth() > 0 && row.getChildAt(i).getRight() <= end);
            assertTrue(i == 1 || ((TextView) row.getChildAt(i)).getLineCount() == 1); // "When" and the time whole
        }

        RecyclerView rows = (RecyclerView) overview.findViewById(R.id.request_interpreter_overview_recycler);
        // Scrolls to the last row so "Advanced Options" is bound and can be clicked.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        click(overview, "Advanced Options");
        ShadowActivity.IntentForResult asked = shadowOf(wizard).getNextStartedActivityForResult();
        AdvancedOptionsActivity advanced = open(AdvancedOptionsActivity.class, asked.intent);
        // The first text field is the special instructions, checked in the stored request below.
        find(advanced.getWindow().getDecorView(), EditText.class).get(0).setText("Ask for Dr. Chen");
        // Going back is how the advanced options screen sets its result.
        advanced.onBackPressed();
        shadowOf(wizard).receiveResult(asked.intent, shadowOf(advanced).getResultCode(), shadowOf(advanced).getResultIntent());

        Intent details = submit(wizard, "Your request was sent to 1 interpreter.");
        // The wizard closes once the request is sent.
        assertTrue(wizard.isFinishing());
        RequesterJobDetailsActivity job = open(RequesterJobDetailsActivity.class, details);
        waitForText(job.getWindow().getDecorView(), "Interpreter Requested");

        JsonObject held = held(((Request) Parcels.unwrap(details.getParcelableExtra("request"))).getRequestId());
        // Type 1 for a scheduled request; the "Now" test below expects 2.
        assertEquals(1, held.get("type").getAsInt());
        assertEquals("Portuguese", attribute(held, "to_language").getAsJsonArray("value_list").get(0).getAsJsonObject().get("name").getAsString());
        // location_id 1 is the location under the pin.
        assertEquals(1, attribute(held, "location").getAsJsonObject("value_location").get("location_id").getAsInt());
        // Each place in value_place is selected only if it is the Radiology Desk.
        for (JsonElement place : attribute(held, "place").getAsJsonArray("value_place")) {
            assertEquals(place.getAsJsonObject().get("name").getAsString().equals("Radiology Desk"),
                    place.getAsJsonObject().get("selected").getAsBoolean());
        }
        assertEquals(75, attribute(held, "duration").get("value_count").getAsInt());
        assertEquals("Ask for Dr. Chen", attribute(held, "special_instructions").get("value_text").getAsString());
        when.set(Calendar.HOUR_OF_DAY, 10);
        when.set(Calendar.MINUTE, 30);
        // The local date and time must be stored in UTC. For example, at UTC-7, 10:30 local
        // becomes 17:30 the same day.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(utc.format(when.getTime()), held.get("request_date").getAsString() + " " + held.get("request_time").getAsString());
    }

    @Test
    public void pinWithoutAPlaceShowsTheLocationMessage() throws Exception {
        // With no address found for the pin, pressing request must stop at the location message.
        DeviceGeocoder.addresses = Collections.emptyList();
        openMain();
        main.findViewById(R.id.request_button).performClick();
        waitForDialog("Could not get a valid location, check your internet connection and try again");
        shadowOf(Looper.getMainLooper()).idle();
        // No wizard was started.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pinMovedFromAnAddressToWhereNoneIsFoundShowsTheLocationMessage() throws Exception {
        openMain();
        waitForText(searchView(), "1 Example St, San Francisco");
        DeviceGeocoder.addresses = Collections.emptyList();
        // The new spot geocodes to nothing, which must clear the address found earlier.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(37.7900, -122.4400)));
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.request_button).performClick();
        waitForDialog("Could not get a valid location, check your internet connection and try again");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withoutAKnownUserLocationPanningStillNamesThePlace() throws Exception {
        // No last-known location, so the user's own spot is unknown.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        openMain();
        map.moveCamera(CameraUpdateFactory.newLatLng(MISSION_BAY));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(searchView()).containsAll(asList("Mission Bay Medical Center", "1600 Owens St")));
        main.findViewById(R.id.request_button).performClick(); // the request needs where the user is
        waitForDialog("Could not get a valid location, check your internet connection and try again");
    }

    @Test
    public void turnedMainScreenStillNamesTheKnownLocationUnderThePin() throws Exception {
        // recreate() stands for a rotation. showMain then waits for the new activity's map and
        // locations.
        showMain(Robolectric.buildActivity(MainActivity.class).setup().recreate().get());
        map.moveCamera(CameraUpdateFactory.newLatLng(MISSION_BAY));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(searchView()).containsAll(asList("Mission Bay Medical Center", "1600 Owens St")));
    }

    @Test
    public void overviewFollowsTheWhenChoiceAndTheChosenLocation() throws Exception {
        RequestInterpreterActivity wizard = openWizard();
        click(page(wizard, 0), "Spanish");
        click(page(wizard, 1), "Now");
        View overview = page(wizard, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // A "Now" request shows Maximum Wait in place of When.
        assertTrue(texts(overview).contains("Maximum Wait (minutes)"));
        assertFalse(texts(overview).contains("When"));
        pick(wizard, "Meeting Place", "Main Lobby");
        pick(wizard, "Location", "Sunset Family Clinic");
        // A new location resets the meeting place to "Choose", because the old place belongs to
        // another location.
        assertTrue(texts(overview).containsAll(asList("Sunset Family Clinic", "Choose")));
        pick(wizard, "Meeting Place", "Pediatrics Wing");

        TabLayout tabs = (TabLayout) wizard.findViewById(R.id.request_interpreter_activity_tabs);
        // Tab 0 switches the request to scheduled, so When comes back and Maximum Wait goes.
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(overview).contains("When"));
        assertFalse(texts(overview).contains("Maximum Wait (minutes)"));
        TimeZone zone = TimeZone.getDefault();
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) { // so that an earlier time today exists
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-01:00"));
        }
        try {
            click(overview, "When");
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1, 0);
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitForDialog("The Scheduled Time cannot be in the past");
        } finally {
            // Restores the default zone even if the check above fails, so later tests keep their
            // clock.
            TimeZone.setDefault(zone);
        }

        // Tab 1 switches back to "Now" before submitting.
        tabs.getTabAt(1).select();
        Intent details = submit(wizard, "Your request was sent to 1 interpreter.");
        JsonObject held = held(((Request) Parcels.unwrap(details.getParcelableExtra("request"))).getRequestId());
        assertEquals(2, held.get("type").getAsInt());
        // A "Now" request sends an empty date_time and the default max_eta of 30.
        assertEquals("", attribute(held, "date_time").get("value_text").getAsString());
        assertEquals(30, attribute(held, "max_eta").get("value_count").getAsInt());
        // location_id 2 is Sunset Family Clinic, chosen above.
        assertEquals(2, attribute(held, "location").getAsJsonObject("value_location").get("location_id").getAsInt());
    }

    @Test
    public void submitWithoutAFromAddressShowsAnErrorAndCloses() throws Exception {
        DeviceGeocoder.addresses = Collections.emptyList();
        RequestInterpreterActivity wizard = openWizard();
        click(page(wizard, 0), "Spanish");
        click(page(wizard, 1), "Scheduled");
        // send() is not used here: it waits for a from-address, and with an empty geocoder none
        // ever arrives.
        page(wizard, 2).findViewById(R.id.ri_overview_submit).performClick();
        assertEquals("An Error Occurred, Please Try Again", ShadowToast.getTextOfLatestToast());
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void aServiceRequestSendsTheOneAddressLineOfAnAddress() {
        // The location attribute is parsed from the server's own JSON form, so the address is
        // serialized as a real request would be.
        Attribute location = Server.serverGson.fromJson("{attrib_id:102,name:'location',type:'location'}", Attribute.class);
        Address street = new Address(Locale.US);
        street.setAddressLine(0, "1 Example St, San Francisco");
        street.setLatitude(HERE.latitude);
        street.setLongitude(HERE.longitude);
        JsonObject sent = Server.serverGson.toJsonTree(new ServiceRequest(Collections.<ResolvedAttribute>singletonList(
                new AddressResolvedAttribute(location, street)))).getAsJsonObject();
        assertEquals("1 Example St, San Francisco", sent.getAsJsonArray("attrib_list").get(0).getAsJsonObject()
                .getAsJsonObject("value_location").get("address_line_1").getAsString());
    }

    @Test
    public void wizardSurvivesASwipeAheadAndARotation() throws Exception {
        ActivityController<RequestInterpreterActivity> wizard =
                Robolectric.buildActivity(RequestInterpreterActivity.class, wizardIntent()).setup();
        ViewPager pager = (ViewPager) wizard.get().findViewById(R.id.request_interpreter_view_pager);
        // setCurrentItem(1) moves to the second page with no language picked.
        pager.setCurrentItem(1); // swiped to "When" with no language picked: the overview is built beside it
        shadowOf(Looper.getMainLooper()).idle();
        // The overview shows the "Language" row with no value yet, next to the pin's location.
        assertTrue(texts(page(wizard.get(), 2)).containsAll(asList("Language", "Mission Bay Medical Center")));

        wizard.recreate(); // rotated: the pager restores "When" before the page below it
        shadowOf(Looper.getMainLooper()).idle();
        // After the rotation, picking on page 1 must still move the wizard to its last page.
        click(page(wizard.get(), 1), "Scheduled");
        assertEquals("Request Interpreter", ((Toolbar) wizard.get().findViewById(R.id.request_interpreter_toolbar)).getTitle());
    }

    @Test
    public void overviewShowsThePickedLocalDayAndSendsACountThatHadNoDefault() throws Exception {
        Intent intent = wizardIntent();
        List<Attribute> attributes = Parcels.unwrap(intent.getParcelableExtra("attributes"));
        for (Attribute attribute : attributes) {
            if (attribute.getName().equals("duration")) {
                // setDefaultCount(null) removes the default duration count from the attribute list
                // the wizard is given.
                attribute.setDefaultCount(null); // a count the server sends without a default
            }
        }
        intent.putExtra("attributes", Parcels.wrap(attributes));
        RequestInterpreterActivity wizard = open(RequestInterpreterActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        click(page(wizard, 0), "Spanish");
        click(page(wizard, 1), "Scheduled");
        View overview = page(wizard, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Starting from no default, one plus step gives 15 minutes, shown as 0:15 and sent as 15.
        overview.findViewById(R.id.count_view_plus).performClick();

        TimeZone zone = TimeZone.getDefault();
        DateTimeZone jodaZone = DateTimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles")); // behind UTC: an evening is the next UTC day
        DateTimeZone.setDefault(DateTimeZone.forID("America/Los_Angeles"));
        try {
            Calendar when = Calendar.getInstance();
            when.add(Calendar.DAY_OF_MONTH, 1);
            // 21:30 Los Angeles time is 04:30 or 05:30 UTC on the next day. The overview must
            // still show the picked local day.
            pickWhen(overview, when, 21, 30);
            String day = new SimpleDateFormat("EEEE, MMMM d, y", Locale.US).format(when.getTime());
            assertTrue(texts(overview).toString(), texts(overview).containsAll(asList(day, "9:30 PM", "0:15")));
        } finally {
            // Restores both the java.util and Joda default zones changed above.
            TimeZone.setDefault(zone);
            DateTimeZone.setDefault(jodaZone);
        }

        Intent details = submit(wizard, "Your request was sent to 1 interpreter.");
        JsonObject held = held(((Request) Parcels.unwrap(details.getParcelableExtra("request"))).getRequestId());
        assertEquals(15, attribute(held, "duration").get("value_count").getAsInt());
    }

    @Test
    public void failedSubmitOrDetailsCloseTheLoadingDialog() throws Exception {
        RequestInterpreterActivity wizard = openWizard();
        click(page(wizard, 0), "Spanish");
        click(page(wizard, 1), "Now");
        String server = System.getProperty(Server.SERVER_BASE_PROPERTY);
        try {
            // Port 1 on the loopback address, where nothing answers, so the submit call fails.
            System.setProperty(Server.SERVER_BASE_PROPERTY, "http://127.0.0.1:1/api"); // nothing answers
            send(wizard);
            waitForToast("An Error Occurred, Please Try Again");
            // The loading dialog is closed after the failure, and the wizard stays open for
            // another try.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(wizard.isFinishing());

            System.setProperty(Server.SERVER_BASE_PROPERTY, server);
            send(wizard); // sent; fetching the new request's details then fails
            // Moved right after the send, so the request goes through and only the fetch of its
            // details fails.
            System.setProperty(Server.SERVER_BASE_PROPERTY, "http://127.0.0.1:1/api");
            waitForToast("Your request was sent to 1 interpreter.");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // The success message is still shown and the wizard closes, and the loading dialog is
            // gone.
            assertTrue(wizard.isFinishing());
        } finally {
            System.setProperty(Server.SERVER_BASE_PROPERTY, server);
        }
    }

    @Test
    public void advancedOptionRowsKeepEachPickUnderItsOwnAttribute() throws Exception {
        // Shared JSON template: realm 3, displayed, with id, name, type and an optional choice
        // list filled in by String.format.
        String optional = "{\"realm\": 3, \"type_flags\": {\"display\": true}, \"attrib_id\": %d, \"name\": \"%s\", \"type\": \"%s\"%s}";
        Attribute[] attributes = Server.serverGson.fromJson("[" + String.format(optional, 107, "special_instructions", "text", "")
                + "," + String.format(optional, 109, "parking", "text", "")
                + "," + String.format(optional, 108, "specialty", "multi_list", ", \"choice_list\": [{\"choice_id\": 21, \"name\": \"Medical\"},"
                        + " {\"choice_id\": 22, \"name\": \"Legal\", \"selected\": true}]")
                + "," + String.format(optional, 110, "gender_preference", "single_list", ", \"choice_list\": [{\"choice_id\": 31, \"name\": \"Female\"}]")
                + "]", Attribute[].class);
        final List<Intent> asked = new ArrayList<>();
        // Captures the intents the rows would start for a result, so the test can inspect them.
        AdvancedAttributesManager advanced = new AdvancedAttributesManager(asList(attributes), new AttributeCollectionController.ResultActivityCreator() {
            @Override
            public void createResultActivity(Intent intent, int requestCode) {
                asked.add(intent);
            }
        });
        // The specialty picked on an earlier visit: Medical only, though Legal comes flagged by default.
        advanced.addOptionalResolvedAttributes(new ArrayList<ResolvedDataResult>(asList(new MultiChoiceResolvedDataResult(108,
                new ArrayList<>(asList(new ListChoice(21, "Medical", true)))))));
        // Rows follow the attribute order: 0 special_instructions, 1 parking, 2 specialty, 3
        // gender_preference.
        AdvancedOptionsAdapter rows = new AdvancedOptionsAdapter(advanced, RuntimeEnvironment.getApplication());
        FrameLayout list = new FrameLayout(RuntimeEnvironment.getApplication());

        OverviewViewHolder text = rows.onCreateViewHolder(list, rows.getItemViewType(0));
        rows.onBindViewHolder(text, 0);
        // Binding the same holder to row 1 must move the text field's target to parking, so typing
        // updates 109 and leaves 107 unset.
        rows.onBindViewHolder(text, 1); // the row recycled for the next attribute
        ((EditText) text.itemView.findViewById(R.id.overview_row_edit_text)).setText("Garage B");
        assertEquals(null, advanced.getResolvedAttribute(107));
        assertEquals("Garage B", advanced.getResolvedAttribute(109).getResolvedData());

        OverviewViewHolder multi = rows.onCreateViewHolder(list, rows.getItemViewType(2));
        rows.onBindViewHolder(multi, 2);
        multi.itemView.performClick();
        // The parcel round trip reads the list as the started screen would.
        List<ListChoice> shown = Parcels.unwrap(StandIn.parcelled(asked.get(0)).getParcelableExtra("items"));
        for (ListChoice choice : shown) {
            // Only Medical is shown selected: the earlier pick overrides Legal's default flag.
            assertEquals(choice.getName(), choice.getName().equals("Medical"), choice.isSelected());
        }

        // A single-list result for gender_preference (110) with choice 31, Female.
        advanced.onActivityResult(AttributeCollectionController.SINGLE_LIST_REQUEST_CODE, Activity.RESULT_OK, new Intent()
                .putExtra("attribute_id", 110).putExtra("list_choice", Parcels.wrap(new ListChoice(31, "Female"))));
        AttributeCollectionController wizard = new AttributeCollectionController(RuntimeEnvironment.getApplication());
        wizard.buildAttributeData(asList(attributes));
        // The wizard's controller must take the advanced options' result and resolve 110 to choice
        // 31.
        wizard.onActivityResult(AttributeCollectionController.ADVANCED_OPTIONS, Activity.RESULT_OK, StandIn.parcelled(advanced.getResultIntent()));
        assertEquals(31, wizard.getResolvedAttribute(110).getAttributeJsonValue().get("value_single_list").getAsInt());
    }

    // ---------------------------------------------------------------------------------------------

    /** Picks the given day, then the time, in the overview's "When" dialogs. */
    private static void pickWhen(View overview, Calendar when, int hour, int minute) {
        click(overview, "When");
        // The date dialog comes first; the time dialog opens only after the date is accepted and
        // the looper idles.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The wizard as the map's pin opens it, with Mission Bay Medical Center under the pin. */
    private RequestInterpreterActivity openWizard() throws Exception {
        // The idle lets the wizard finish its first layout before tests look up its pages.
        RequestInterpreterActivity wizard = open(RequestInterpreterActivity.class, wizardIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return wizard;
    }

    /** The intent the map's pin starts the wizard with, Mission Bay Medical Center under the pin. */
    private Intent wizardIntent() throws Exception {
        openMain();
        // Pans to MISSION_BAY so the wizard opens with that known location under the pin.
        map.moveCamera(CameraUpdateFactory.newLatLng(MISSION_BAY));
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.request_button).performClick();
        // started(main, …) returns the intent main used to start the wizard.
        return started(main, RequestInterpreterActivity.class);
    }

    /** Taps an overview row and picks the item on the list screen it opens. */
    private static void pick(RequestInterpreterActivity wizard, String row, String item) {
        // The row is tapped on the overview page. Its list screen is started for a result and fed
        // back to the wizard.
        click(page(wizard, 2), row);
        ShadowActivity.IntentForResult asked = shadowOf(wizard).getNextStartedActivityForResult();
        SingleListActivity list = open(SingleListActivity.class, asked.intent);
        click(list.getWindow().getDecorView(), item);
        shadowOf(wizard).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Submits the overview, confirms the server's message and returns the details screen's intent. */
    private static Intent submit(RequestInterpreterActivity wizard, String message) throws Exception {
        send(wizard);
        // Waits for the server's message dialog; its positive button then opens the details
        // screen.
        waitForDialog(message);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return started(wizard, RequesterJobDetailsActivity.class);
    }

    /** Taps the overview's submit once the from-address is known. */
    private static void send(final RequestInterpreterActivity wizard) throws Exception {
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Submitting before this is set would fail for lack of a from-address.
                return wizard.getUserLocation() != null; // the from-address, geocoded in the background
            }
        });
        page(wizard, 2).findViewById(R.id.ri_overview_submit).performClick();
    }

    private static void waitForToast(final String text) throws Exception {
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls because the toast comes only after the server call returns.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static int firstCheckbox(View list) {
        // findViewById returns the first row's icon. Its drawable's source resource tells a filled
        // checkbox from an unfilled one.
        return shadowOf(((ImageView) list.findViewById(R.id.select_address_row_icon)).getDrawable()).getCreatedFromResId();
    }

    private View searchView() {
        return main.findViewById(R.id.main_map_search_view);
    }

    /** The request as the stand-in holds it, read through the app's server client. */
    private static JsonObject held(int requestId) {
        // The details call takes a body holding just request_id.
        Map<String, Integer> body = new HashMap<>();
        body.put("request_id", requestId);
        // Fetches the stored request with the current user's token, then turns the returned object
        // back into JSON for the field checks.
        return Server.serverGson.toJsonTree(Server.getInstance().observeRequestDetails(
                UserAuth.getAuthToken(RuntimeEnvironment.getApplication()), body).toBlocking().single()).getAsJsonObject();
    }

    private static JsonObject attribute(JsonObject request, String name) {
        for (JsonElement attribute : request.getAsJsonArray("attrib_list")) {
            if (attribute.getAsJsonObject().get("name").getAsString().equals(name)) {
                return attribute.getAsJsonObject();
            }
        }
        // Fails the test, naming the attribute that the request does not hold.
        throw new AssertionError(name);
    }

    private static View page(RequestInterpreterActivity wizard, int index) {
        ViewPager pager = (ViewPager) wizard.findViewById(R.id.request_interpreter_view_pager);
        // Goes through the pager adapter, so the page is found by position and not by what is on
        // screen.
        return ((RequestInterpreterPagerAdapter) pager.getAdapter()).getFragmentAt(index).getView();
    }
}
