/*
 * Drives the provider side of the app end to end under Robolectric: the main screen with its
 * available-jobs and sessions pages, the job details, review and receipt screens, and the calendar
 * and address views. Each test seeds the backend through StandIn.backend() and logs users in for
 * tokens. Most then bind ProviderJobsPushService through StandIn.serveBinds and open screens with
 * open(). They idle the main looper through StandIn's wait helpers before asserting on views,
 * toasts and backend state. Every screen opened through open() is recorded in opened and torn down
 * by closeScreens after the test.
 */
package com.velvotia.stratusperson;

import static com.velvotia.stratusperson.StandIn.click;
import static com.velvotia.stratusperson.StandIn.findText;
import static com.velvotia.stratusperson.StandIn.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvotia.stratusperson.backend.BackendStandIn;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.model.RequestManager;
import com.velvotia.stratusperson.model.response.BaseResponse;
import com.velvotia.stratusperson.model.response.RequestsResponse;
import com.velvotia.stratusperson.provider.activity.ProviderJobDetailsActivity;
import com.velvotia.stratusperson.provider.activity.ProviderMainActivity;
import com.velvotia.stratusperson.provider.activity.ProviderReceiptActivity;
import com.velvotia.stratusperson.provider.activity.ProviderReviewActivity;
import com.velvotia.stratusperson.provider.calendar.CalendarDay;
import com.velvotia.stratusperson.provider.calendar.CalendarMonthView;
import com.velvotia.stratusperson.provider.calendar.SessionsCalendarFragment;
import com.velvotia.stratusperson.provider.calendar.SessionsCalendarView;
import com.velvotia.stratusperson.provider.fragment.AvailableSessionsFragment;
import com.velvotia.stratusperson.provider.fragment.ProviderSessionsFragment;
import com.velvotia.stratusperson.provider.service.ProviderJobsPushService;
import com.velvotia.stratusperson.provider.view.ProviderJobAddressView;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.service.LocationService;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/** The provider's jobs (issue 8): main screen, availability, available jobs, job details, sessions. */
@RunWith(RobolectricTestRunner.class)
public class ProviderJobsTest {

    @Test
    public void providerAcceptsChecksInAndEndsARequestTheRequesterFollows() throws Exception {
        BackendStandIn backend = StandIn.backend();
        backend.setHireDelaySeconds(0);
        // The requester's token is kept so that the request's state can be read from the
        // requester's side after the provider acts on it.
        String requester = StandIn.login("requester", "requester1").getToken();
        int id = StandIn.submitNowRequest(requester, 1);
        StandIn.login("interpreter", "interpreter1");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.77);
        here.setLongitude(-122.41);
        // A last known GPS fix is put into the shadow LocationManager so that the location service
        // started below has a position to report; its 37.77 latitude is checked later on the
        // requester's side.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        StandIn.serveBinds(ProviderJobsPushService.class);
        final ProviderMainActivity main = open(ProviderMainActivity.class, null);

        // The location service started by the main screen puts the provider on the requester's map.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Started services are handed out in start order, so any started before LocationService
        // are skipped; if none matches, getNextStartedService returns null and the loop throws a
        // NullPointerException.
        while (!started.getComponent().getClassName().equals(LocationService.class.getName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // Only onCreate is run, with the very intent the main screen started the service with.
        Robolectric.buildService(LocationService.class, started).create();

        // AVAILABLE shows the new "now" request; its details ask for an ETA on accept.
        final View available = fragment(main, AvailableSessionsFragment.class).getView();
        click(waitForText(available, "Mission Bay Medical Center - Main Lobby"));
        // The details screen is started for result, and Robolectric does not deliver that result
        // by itself, so it is handed back by hand below.
        Intent detailsIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        ProviderJobDetailsActivity details = open(ProviderJobDetailsActivity.class, detailsIntent);
        details.findViewById(R.id.accept_job_buttons_accept).performClick();
        // Pressing accept opens an ETA dialog; its positive button is pressed without changing
        // anything.
        AlertDialog eta = (AlertDialog) ShadowDialog.getLatestDialog();
        eta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // details is reassigned further down, so the anonymous Callable captures this final copy
        // instead.
        final Activity accepted = details;
        // The accept completes asynchronously; the looper is idled until the details screen
        // finishes itself.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return accepted.isFinishing();
            }
        });
        // Once it gets the details result, the main screen moves its pager to page 1, the sessions
        // page.
        shadowOf(main).receiveResult(detailsIntent, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());
        Request seen = StandIn.request(requester, id);
        assertEquals(Request.COMMITTED, seen.getStatus());
        // 15 is the ETA the requester sees after the dialog was confirmed unchanged.
        assertEquals(15, seen.getServiceEta());
        // The interpreter's position, as the requester sees it, comes from the fix set on the
        // shadow LocationManager.
        assertEquals(37.77, new RequestManager(seen).getInterpreters().get(0).getLatLng().latitude, 1e-6);

        // SESSIONS lists it after the toolbar toggle.
        View sessions = fragment(main, ProviderSessionsFragment.class).getView();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.provider_toolbar_calendar_toggle, 0);
        // After the toolbar toggle the sessions page shows its list rather than the calendar.
        assertEquals(View.VISIBLE, sessions.findViewById(R.id.list_content).getVisibility());
        click(waitForText(sessions.findViewById(R.id.recycler), seen.getRequestDate())); // its row, not the past Spanish session's

        // A sessions row starts its details with a plain startActivity, so getNextStartedActivity
        // picks it up, not the for-result variant.
        details = open(ProviderJobDetailsActivity.class, shadowOf(main).getNextStartedActivity());
        // One bottom button changes its label from Check In to End Session as the job moves on;
        // each click first waits for the label.
        click(waitForText(details.findViewById(R.id.provider_job_details_bottom_button), "Check In"));
        click(waitForText(details.findViewById(R.id.provider_job_details_bottom_button), "End Session"));
        // After End Session the request is ACTIVE, not yet COMPLETED; completion waits for the
        // review below.
        assertEquals(Request.ACTIVE, StandIn.request(requester, id).getStatus());

        Intent reviewIntent = shadowOf(details).getNextStartedActivityForResult().intent;
        ProviderReviewActivity review = open(ProviderReviewActivity.class, reviewIntent);
        ((RatingBar) review.findViewById(R.id.provider_review_rate_client)).setRating(4);
        ((EditText) review.findViewById(R.id.provider_review_comments)).setText("Very organised.");
        // Idling lets the rating and the comment text take effect before End is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        review.findViewById(R.id.provider_review_end_button).performClick();
        // Final copies for the anonymous Callable below.
        final int requestId = id;
        final String token = requester;
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return StandIn.request(token, requestId).getStatus() == Request.COMPLETED;
            }
        });
        shadowOf(details).receiveResult(reviewIntent, Activity.RESULT_OK, shadowOf(review).getResultIntent());
        assertTrue(details.isFinishing());
        // The backend's stored review for this request must hold both the 4-star rating, as
        // value_count, and the comment text.
        String stored = backend.reviews(id).toString();
        assertTrue(stored, stored.contains("\"value_count\":4") && stored.contains("Very organised."));
    }

    @Test
    public void notAcceptingHidesNowJobsDecliningRemovesAJobAndAcceptingAgainShowsThem() throws Exception {
        StandIn.backend();
        StandIn.submitNowRequest(StandIn.login("requester", "requester1").getToken(), 1);
        String provider = StandIn.login("interpreter", "interpreter1").getToken();
        StandIn.serveBinds(ProviderJobsPushService.class);
        // A snapshot of the Timer threads alive before the screen opens; a thread missing from it
        // marks the countdown's timer, and its end is seen when the set shrinks back.
        final List<Thread> earlier = timerThreads();
        ProviderMainActivity main = open(ProviderMainActivity.class, null);
        View available = fragment(main, AvailableSessionsFragment.class).getView();
        waitForText(available, "Mission Bay Medical Center - Main Lobby");
        // containsAll is false only if at least one new Timer thread appeared after the list
        // loaded.
        assertFalse("the list's countdown runs", earlier.containsAll(timerThreads()));

        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.provider_toolbar_status_indicator, 0);
        // The popup is read by reflection from the private morePopupMenu field, which the
        // status-indicator action fills; renaming that field breaks this test.
        Field popup = ProviderMainActivity.class.getDeclaredField("morePopupMenu");
        popup.setAccessible(true);
        View accepting = ((PopupWindow) popup.get(main)).getContentView().findViewById(R.id.provider_more_accepting_switch);
        // Turning accepting off hides the "now" job locally and stores accepting_jobs as false in
        // the default preferences.
        accepting.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(findText(available, "Mission Bay Medical Center - Main Lobby"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("accepting_jobs", true));
        StandIn.Result<RequestsResponse> offered = new StandIn.Result<>();
        // A direct server call with the provider's token and an empty JSON body must return
        // exactly one available request at this point.
        Server.getInstance().getAvailableRequests(provider, new JsonObject(), offered);
        assertEquals(1, offered.get().getRequestList().size());

        // The decline reloads the list, which then holds no "now" job.
        click(waitForText(available, "Mission Bay Medical Center - Emergency Entrance"));
        Intent detailsIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        final Activity details = open(ProviderJobDetailsActivity.class, detailsIntent);
        details.findViewById(R.id.accept_job_buttons_decline).performClick();
        // The empty-list message only appears once the reload has finished, so waiting for it also
        // waits for the decline to go through.
        waitForText(available, "There are currently no jobs.");
        assertTrue(details.isFinishing());

        // Accepting again brings the open "now" job back; its ETA counts down from the 30 minutes allowed.
        accepting.performClick();
        View row = waitForText(available, "Mission Bay Medical Center - Main Lobby");
        // Walks up from the matched text to the row view that holds the ETA field; if no ancestor
        // has it, the walk ends in an exception.
        while (row.findViewById(R.id.session_max_eta) == null) {
            row = (View) row.getParent();
        }
        String eta = ((TextView) row.findViewById(R.id.session_max_eta)).getText().toString();
        // The pattern accepts minutes 25 to 30 with any seconds, so the count may already have run
        // for several minutes.
        assertTrue(eta, eta.matches("(2[5-9]|30):\\d\\d"));

        // Closing the screen ends the countdown's timer thread.
        opened.remove(0).pause().stop().destroy();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return earlier.containsAll(timerThreads());
            }
        });
    }

    @Test
    public void notificationOpensAJobOrItsReceiptAndATakenJobCannotBeAccepted() throws Exception {
        StandIn.backend();
        String requester = StandIn.login("requester", "requester1").getToken();
        StandIn.login("interpreter", "interpreter1");
        Intent notified = new Intent(RuntimeEnvironment.getApplication(), ProviderJobDetailsActivity.class);
        // putExtra changes notified itself, so the copy made below starts with id "4" and
        // overwrites it; job 4 opens with an Accept button.
        Activity details = open(ProviderJobDetailsActivity.class, notified.putExtra("id_from_notification", "4"));
        waitForText(details.findViewById(R.id.provider_job_details_bottom_button), "Accept");
        StandIn.Result<BaseResponse> cancelled = new StandIn.Result<>();
        // The requester cancels job 4 while its details are open, so the accept pressed next is
        // refused.
        Server.getInstance().cancelRequest(requester, StandIn.idBody(4), cancelled);
        assertTrue(cancelled.get().isSuccess());
        details.findViewById(R.id.accept_job_buttons_accept).performClick();
        // The refusal shows up only as a toast, so the looper is idled until one appears.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("This job is no longer available.", ShadowToast.getTextOfLatestToast());
        // A refused accept leaves the details screen open.
        assertFalse(details.isFinishing());

        // A completed job opens as its receipt.
        final Activity completed = open(ProviderJobDetailsActivity.class, new Intent(notified).putExtra("id_from_notification", "1"));
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return completed.isFinishing();
            }
        });
        Intent receipt = shadowOf(completed).getNextStartedActivity();
        assertEquals(ProviderReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        // Collects the receipt screen's texts, which must include the title, the status, the
        // language and the full place name.
        List<String> shown = StandIn.texts(open(ProviderReceiptActivity.class, receipt));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Receipt", "Complete", "Spanish",
                "Mission Bay Medical Center - Main Lobby")));
    }

    @Test
    public void endWaitsForTheServiceAndLateAndNoShowTickedOnTheReviewReachTheBackend() throws Exception {
        final BackendStandIn backend = StandIn.backend();
        String provider = StandIn.login("interpreter2", "interpreter2").getToken();
        StandIn.serveBinds(ProviderJobsPushService.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProviderReviewActivity.class);
        // Request 3 is fetched with the provider's token and put into the intent as a Parceler
        // wrapper.
        intent.putExtra("request", Parcels.wrap(StandIn.request(provider, 3)));
        // Only onCreate runs here, so that End can be pressed before the service binding arrives.
        ActivityController<ProviderReviewActivity> controller = Robolectric.buildActivity(ProviderReviewActivity.class,
                StandIn.parcelled(intent)).create();
        // Added by hand because open() is not used, so that closeScreens still tears this screen
        // down.
        opened.add(controller);
        ProviderReviewActivity review = controller.get();
        // The binding arrives after onCreate: a press of End before it (the Enter key, handled at once) does nothing.
        View end = review.findViewById(R.id.provider_review_end_button);
        end.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        end.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The rest of the lifecycle runs after the early press; the screen must still be open
        // afterwards, which shows that the press did nothing.
        controller.start().postCreate(null).resume().visible();
        assertFalse(review.isFinishing());
        // Both issue labels are found by their text from the decor view; the stored list below
        // must hold choice ids 41 and 42, in that order.
        click(review.getWindow().getDecorView(), "No Show");
        click(review.getWindow().getDecorView(), "Late");
        review.findViewById(R.id.provider_review_end_button).performClick();
        // The review reaches the backend asynchronously; the looper is idled until its
        // multi-choice answer is stored.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return backend.reviews(3).toString().contains("value_multi_list");
            }
        });
        String issues = backend.reviews(3).toString();
        assertTrue(issues, issues.contains("\"value_multi_list\":[{\"choice_id\":41},{\"choice_id\":42}]"));
    }

    @Test
    public void sessionsCalendarShowsItsGridAndListsTheTappedDaysSessions() throws Exception {
        BackendStandIn backend = StandIn.backend();
        // The first six-row month ahead, and the Saturday that ends its grid, in the month after it.
        DateTime month = DateTime.now(DateTimeZone.UTC).withDayOfMonth(1).withTimeAtStartOfDay();
        int ahead = 1;
        // A Sunday-first grid needs six rows when its leading blank days plus the month's length
        // exceed 35; getDayOfWeek() % 7 turns Joda's Monday=1..Sunday=7 into that leading count,
        // with Sunday=0. Example: a 31-day month starting on a Saturday gives 6 + 31 = 37 > 35, so
        // the loop stops. ahead starts at 1, so the current month is never chosen.
        while (month.plusMonths(ahead).getDayOfWeek() % 7 + month.plusMonths(ahead).dayOfMonth().getMaximumValue() <= 35) {
            ahead++;
        }
        DateTime first = month.plusMonths(ahead);
        DateTime today = DateTime.now(DateTimeZone.UTC);
        // The interpreter's two past sessions move to that Saturday and to this day four years on (same day of the year).
        backend.reschedule(1, first.minusDays(first.getDayOfWeek() % 7).plusDays(41).withHourOfDay(15).getMillis());
        backend.reschedule(2, today.plusYears(4).withHourOfDay(15).getMillis());
        String provider = StandIn.login("interpreter", "interpreter1").getToken();
        Request moved = StandIn.request(provider, 1);
        StandIn.serveBinds(ProviderJobsPushService.class);
        ProviderMainActivity main = open(ProviderMainActivity.class, null);
        View sessions = fragment(main, ProviderSessionsFragment.class).getView();
        SimpleDateFormat header = new SimpleDateFormat("EEEE MMMM dd, yyyy");
        // This formatter uses the default locale and time zone, and its text must match the day
        // header the sessions page shows for today.
        waitForText(sessions, header.format(new Date()));
        // Session 2 falls on this day of the year four years on, so an empty day list shows that
        // the calendar also matches the year.
        assertEquals("another year's session is not today's", 0,
                ((ViewGroup) sessions.findViewById(R.id.calendar_day_requests_linear)).getChildCount());

        // One click right per month, reaching the six-row month found above.
        for (int i = 0; i < ahead; i++) {
            click(sessions.findViewById(R.id.calendar_month_right));
        }
        shadowOf(Looper.getMainLooper()).idle();
        View grid = StandIn.find(sessions, CalendarMonthView.class).get(0);
        // column is the grid width divided by 7 in int arithmetic; a row is 0.85 of a column,
        // truncated; labels is 16dp in pixels. The grid's height must be six rows plus two label
        // bands, within one pixel.
        float column = grid.getWidth() / 7, row = (int) (column * 0.85);
        float labels = (int) (16 * grid.getResources().getDisplayMetrics().density);
        assertEquals(6 * row + 2 * labels, grid.getHeight(), 1);
        // A tap on the grey Saturday in the sixth row.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 6.5f * column, labels + 5.5f * row, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 6.5f * column, labels + 5.5f * row, 0));
        // After the tap, the day header shows the moved session's date and that day's list holds
        // its row.
        waitForText(sessions, header.format(moved.getRequestDateTime().toDate()));
        waitForText(sessions.findViewById(R.id.calendar_day_requests_linear), moved.getRequestDate());
    }

    @Test
    public void availableJobsShowTheirRowsAgainWhenTheirViewIsMadeAgain() throws Exception {
        StandIn.backend();
        StandIn.submitNowRequest(StandIn.login("requester", "requester1").getToken(), 1);
        StandIn.login("interpreter", "interpreter1");
        StandIn.serveBinds(ProviderJobsPushService.class);
        ProviderMainActivity main = open(ProviderMainActivity.class, null);
        Fragment available = fragment(main, AvailableSessionsFragment.class);
        waitForText(available.getView(), "Mission Bay Medical Center - Main Lobby");
        // Detached and attached again, as a pager does with a page it leaves: the fragment lives on, its view does not.
        main.getSupportFragmentManager().beginTransaction().detach(available).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(available).commitNow();
        waitForText(available.getView(), "Mission Bay Medical Center - Main Lobby");
        // The countdown goes on in the list made again.
        final TextView timeLeft = (TextView) available.getView().findViewById(R.id.session_response_time);
        // Clearing the text and waiting for it to fill again shows that the timer now updates the
        // new view.
        timeLeft.setText("");
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return timeLeft.getText().length() > 0;
            }
        });
    }

    @Test
    public void calendarAndAddressViewsTakeTheirPartsInAnyOrderAndPlace() throws Exception {
        AppCompatActivity host = open(AppCompatActivity.class, null);
        // The calendar fragment added to a container by a transaction, on 29 February, moves back a year.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2028, 2, 29, 12, 0).getMillis());
        try {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SessionsCalendarFragment()).commitNow();
            for (int i = 0; i < 12; i++) {
                click(host.findViewById(R.id.calendar_month_left));
            }
        } finally {
            // Restores the system clock even if a click throws, so later code does not run against
            // the fixed time.
            DateTimeUtils.setCurrentMillisSystem();
        }
        // Exactly one calendar view must sit in the content container after the transaction.
        assertEquals(1, StandIn.find(host.findViewById(android.R.id.content), SessionsCalendarView.class).size());
        // A month grid given its days before any day is selected draws.
        CalendarDay[][] days = new CalendarDay[1][7];
        for (int i = 0; i < 7; i++) {
            days[0][i] = new CalendarDay(i + 1, true, false);
        }
        // The grid draws onto a 700x200 bitmap without any day selected; the test passes if
        // drawing throws nothing.
        new CalendarMonthView(host, days).draw(new Canvas(Bitmap.createBitmap(700, 200, Bitmap.Config.ARGB_8888)));
        // The address given before the place's name: the name shows.
        ProviderJobAddressView address = new ProviderJobAddressView(host);
        address.setAddress("1 Market St, San Francisco, CA");
        address.setAddressName("Mission Bay Medical Center");
        // Both the name and its icon must be visible, even though the name was set after the
        // address.
        assertEquals(View.VISIBLE, address.findViewById(R.id.provider_job_address_name).getVisibility());
        assertEquals(View.VISIBLE, address.findViewById(R.id.provider_job_address_icon).getVisibility());
    }

    // ---------------------------------------------------------------------------------------------

    /** Screens opened by the test; closed afterwards so they leave the app-wide bus. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * setup() runs create, start, postCreate, resume and visible, so the returned screen is fully
     * shown; each controller is recorded for closeScreens.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        // Runs after every test, in the order the screens were opened; a controller taken out of
        // opened is not closed again.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** The live threads of java.util.Timer, by their default name. */
    private static List<Thread> timerThreads() {
        List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Matches on the default "Timer-" name prefix, so a Timer thread given its own name
            // would not be counted.
            if (thread.getName().startsWith("Timer-") && thread.isAlive()) {
                timers.add(thread);
            }
        }
        return timers;
    }

    private static Fragment fragment(ProviderMainActivity main, Class<? extends Fragment> type) {
        // Returns the first fragment of the given type from main's fragment manager, or fails the
        // test with an AssertionError that names the type.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
