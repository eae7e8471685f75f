/*
 * Tests how the app handles GCM pushes under Robolectric: the app's reaction on the bus, the
 * notification with id 137, the dialog shown while the app is on screen, calendar sync and the
 * push token sent at login. A push goes in as the RECEIVE broadcast, and push() then creates and
 * runs the started SipGcmListenerService by hand. Calendar writes reach FakeCalendar, which is
 * registered under CalendarContract.AUTHORITY in setUp. The Realm RequestCalendarEntry records
 * link each request id to its event Uri. The helpers untilInCalendar and the test's own idleUntil
 * conditions poll both stores, because syncing runs asynchronously after the push.
 */
package com.velvotia.stratusperson;

import static com.velvotia.stratusperson.StandIn.open;
import static com.velvotia.stratusperson.StandIn.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.EditText;

import com.squareup.otto.Subscribe;
import com.velvotia.stratusperson.activity.DialogWrapperActivity;
import com.velvotia.stratusperson.activity.LoginActivity;
import com.velvotia.stratusperson.activity.MainActivity;
import com.velvotia.stratusperson.activity.RequesterJobDetailsActivity;
import com.velvotia.stratusperson.backend.BackendStandIn;
import com.velvotia.stratusperson.calendar.RequestCalendarEntry;
import com.velvotia.stratusperson.eventBus.RefreshDataEvent;
import com.velvotia.stratusperson.eventBus.RefreshRequestEvent;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.model.response.BaseResponse;
import com.velvotia.stratusperson.model.serverRequest.ServiceRequestCompletion;
import com.velvotia.stratusperson.provider.activity.ProviderJobDetailsActivity;
import com.velvotia.stratusperson.provider.service.ProviderJobsPushService;
import com.velvotia.stratusperson.push.SipGcmListenerService;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.service.RequesterJobsService;
import com.velvotia.stratusperson.util.UserAuth;
import com.google.android.gms.iid.InstanceID;

import io.realm.Realm;
import io.realm.RealmResults;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Pushes (notification, dialog, bus), calendar sync, the "Session Completed" dialog, the push token. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** The phone's calendar provider: keeps the inserted events, row n at .../events/n. */
    public static class FakeCalendar extends ContentProvider {
        /**
         * Row n lives at index n-1. Each insert appends a row, and a delete only empties it, so
         * ids never shift and size() counts every insert ever made.
         */
        final List<ContentValues> events = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * No cursor is ever returned, so the app can only write to this calendar.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            // Stores a copy, so later changes to the caller's ContentValues leave the stored row
            // as it was.
            events.add(new ContentValues(values));
            // The id is the new size, whatever Uri was passed in: the first insert yields
            // .../events/1 and the third yields .../events/3.
            return ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, events.size());
        }

        @Override
        public synchronized int update(Uri uri, ContentValues values, String s, String[] a) {
            // As on a phone, an update that comes after the delete does not bring the event back.
            ContentValues event = events.get((int) ContentUris.parseId(uri) - 1);
            // An empty row means delete already ran on it, so zero rows are reported updated and
            // the row stays empty.
            if (event.size() == 0) {
                return 0;
            }
            event.putAll(values);
            return 1;
        }

        /** A deleted event's row is left empty. */
        @Override
        public synchronized int delete(Uri uri, String s, String[] a) {
            // The row is cleared, not removed, so every later row keeps its index and its Uri id.
            events.get((int) ContentUris.parseId(uri) - 1).clear();
            return 1;
        }

        synchronized long start(int index) {
            // index is zero-based. The method returns 0 while fewer rows exist, which lets wait
            // conditions poll before the first insert.
            return events.size() > index ? events.get(index).getAsLong(CalendarContract.Events.DTSTART) : 0;
        }
    }

    private BackendStandIn backend;
    private FakeCalendar calendar;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Tests use this backend to move a request's time and to read the push token a user
        // registered.
        backend = StandIn.backend();
        // Once this provider is registered, the app's ContentResolver calls on CalendarContract
        // Uris land in this FakeCalendar, whose events the tests inspect.
        calendar = Robolectric.setupContentProvider(FakeCalendar.class, CalendarContract.AUTHORITY);
        app = RuntimeEnvironment.getApplication();
        // The phone's notification sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Delivers a push as Google's servers do: the RECEIVE broadcast, which GcmReceiver hands to the app's service. */
    private void push(String... keysAndValues) throws Exception {
        // The category carries the app's package, as GCM broadcasts do, so a receiver filtered on
        // the package picks the intent up.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        // The arguments alternate key, value. An odd count fails on keysAndValues[i + 1].
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        app.sendBroadcast(intent);
        // Gives the receiver its pass, so that it queues the start of the listener service.
        StandIn.idleUntil(done());
        Intent started;
        // Skips other started services, such as bound job services, until the intent for
        // SipGcmListenerService comes up.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(SipGcmListenerService.class.getName()));
        // Robolectric records service starts but does not run them, so the service is built from
        // that intent and given one start command (flags 0, startId 1).
        Robolectric.buildService(SipGcmListenerService.class, started).create().startCommand(0, 1);
        StandIn.idleUntil(done());
    }

    /**
     * The condition is true at once, so idleUntil ends after its first check. This is used only to
     * let posted work run.
     */
    private static Callable<Boolean> done() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        };
    }

    private Notification notification() {
        // 137 is the notification id the tests read back. The result is null when nothing was
        // posted, which the on-screen test asserts.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(137);
    }

    /** Taps the notification and returns the activity intent it starts. */
    private Intent tap(Notification notification) throws Exception {
        // Firing the PendingIntent records the activity it starts on the application's shadow,
        // where it is read back.
        notification.contentIntent.send();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The app's record (Realm) of the request's calendar event. */
    private static RealmResults<RequestCalendarEntry> entries(int requestId) {
        // At most one entry per request is expected. untilInCalendar checks for a size of exactly
        // 1 or anything else.
        return Realm.getDefaultInstance().where(RequestCalendarEntry.class).equalTo("requestId", requestId).findAll();
    }

    /** Pushes about the request and waits until its calendar event is there (true) or gone (false). */
    private void pushUntilInCalendar(int requestId, boolean there) throws Exception {
        // An empty message drives only the data and calendar refresh. The last test shows that
        // such a push brings up no dialog.
        push("request_id", String.valueOf(requestId), "message", "");
        untilInCalendar(requestId, there);
    }

    private void untilInCalendar(final int requestId, final boolean there) throws Exception {
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // At least one event must have been inserted before a "gone" state can count.
                // Without that, a wait for false would pass at once, before the app had ever
                // written the event.
                return !calendar.events.isEmpty() && (entries(requestId).size() == 1) == there;
            }
        });
    }

    private static int requestIdOf(Intent intent) {
        // The "request" extra holds a Parceler-wrapped Request.
        return ((Request) Parcels.unwrap(intent.getParcelableExtra("request"))).getRequestId();
    }

    @Test
    public void pushInBackgroundRefreshesTheBusAndItsNotificationOpensTheRequest() throws Exception {
        StandIn.login("requester", "requester1");
        final List<Object> events = new ArrayList<>();
        Object listener = new Object() {
            @Subscribe public void onData(RefreshDataEvent e) { events.add("data"); }
            @Subscribe public void onRequest(RefreshRequestEvent e) { events.add(e.getRequestId()); }
        };
        // The listener is registered only around the push and unregistered right after, so it
        // records just the events this push causes: "data" first, then the request id 3.
        RequesterJobsService.getBus().register(listener);
        push("request_id", "3", "title", "Interpreter hired", "message", "Your interpreter is confirmed.");
        RequesterJobsService.getBus().unregister(listener);
        assertEquals("[data, 3]", events.toString());

        Notification notification = notification();
        assertEquals("Interpreter hired", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your interpreter is confirmed.", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tapped = tap(notification);
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());

        // MainActivity binds to RequesterJobsService, and serveBinds lets that bind complete under
        // Robolectric.
        StandIn.serveBinds(RequesterJobsService.class);
        MainActivity main = open(MainActivity.class, tapped);
        // Opened with the tapped intent, MainActivity goes straight on to the details screen for
        // request 3.
        Intent opened = started(main);
        assertEquals(RequesterJobDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, requestIdOf(opened));
    }

    @Test
    public void pushWithTheAppOnScreenShowsTheDialog() throws Exception {
        StandIn.login("requester", "requester1");
        StandIn.serveBinds(RequesterJobsService.class);
        open(MainActivity.class, null);
        // An app targeting API 22 holds SYSTEM_ALERT_WINDOW from install, so it may draw overlays.
        ShadowSettings.setCanDrawOverlays(true);
        push("request_id", "3", "title", "Interpreter hired", "message", "Your interpreter is confirmed.");

        // With the app on screen, the push becomes a dialog and no notification is posted.
        assertNull(notification());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Interpreter hired", shadowOf(dialog).getTitle().toString());
        assertEquals("Your interpreter is confirmed.", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void pushedRequestIsPutInTheCalendarAndALaterPushMovesThatEvent() throws Exception {
        StandIn.login("requester", "requester1");
        // A push with an empty message, which only syncs request 3's calendar event.
        push("request_id", "3", "message", "");
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both sides must be written: the calendar row's start and the Realm entry that
                // points at it.
                return calendar.start(0) != 0 && entries(3).size() == 1;
            }
        });
        Request request = Server.getServerWrapper().getRequestDetails(3, app).toBlocking().first();
        // The entry points at row 1 because this is the first insert into this FakeCalendar.
        assertEquals(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, 1), entries(3).first().getCalendarEntryUri());
        final long start = calendar.start(0);
        // DTSTART, read in the default time zone, must match the request's own date and time
        // strings.
        assertEquals(request.getRequestDate() + " " + request.getRequestTime(), new DateTime(start).toString("MM/dd/yy h:mm aa"));
        ContentValues event = calendar.events.get(0);
        assertEquals(request.getCalendarEventName(), event.getAsString(CalendarContract.Events.TITLE));
        // The event lasts one hour: DTEND = DTSTART + 60 × 60000 ms.
        assertEquals(start + 60 * 60000L, (long) event.getAsLong(CalendarContract.Events.DTEND));

        // Moves request 3 two hours later on the backend; the next push should carry that change
        // to the phone.
        backend.reschedule(3, request.getRequestDateTime().getMillis() + 2 * 3600000L);
        push("request_id", "3", "message", "");
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return calendar.start(0) != start;
            }
        });
        // Still one row, now starting 2 × 3600000 ms later, so the existing event was updated in
        // place and no second one was inserted.
        assertEquals(1, calendar.events.size());
        assertEquals(start + 2 * 3600000L, calendar.start(0));
    }

    @Test
    public void cancelledAndDeclinedJobsLeaveThePhonesCalendar() throws Exception {
        String requester = StandIn.login("requester", "requester1").getToken();
        // A "now" request from the requester. Its id is used for the third calendar event.
        int now = StandIn.submitNowRequest(requester, 1);

        // The provider's phone hears by a push that the requester cancelled the hired job 3.
        StandIn.login("interpreter2", "interpreter2");
        // Provider screens bind to ProviderJobsPushService.
        StandIn.serveBinds(ProviderJobsPushService.class);
        pushUntilInCalendar(3, true);
        StandIn.Result<BaseResponse> cancelled = new StandIn.Result<>();
        // request 3 is cancelled on the server with the requester's token, then a push tells the
        // provider's phone.
        Server.getInstance().cancelRequest(requester, StandIn.idBody(3), cancelled);
        assertTrue(cancelled.get().isSuccess());
        pushUntilInCalendar(3, false);

        // The provider declines the open job 4.
        StandIn.login("interpreter", "interpreter1");
        // The provider first gets job 4 into the calendar, then declines it on the details screen.
        pushUntilInCalendar(4, true);
        StandIn.serveBinds(ProviderJobsPushService.class);
        // The provider details screen takes the job id as the string "id_from_notification".
        Intent job = new Intent(app, ProviderJobDetailsActivity.class).putExtra("id_from_notification", "4");
        ProviderJobDetailsActivity details = open(ProviderJobDetailsActivity.class, job);
        StandIn.click(StandIn.waitForText(details, "Decline"));
        untilInCalendar(4, false);

        // The requester cancels the "now" request on its details screen.
        StandIn.login("requester", "requester1");
        // The requester's own "now" request is synced to the calendar before it is cancelled on
        // its details screen.
        pushUntilInCalendar(now, true);
        StandIn.serveBinds(RequesterJobsService.class);
        Intent live = new Intent(app, RequesterJobDetailsActivity.class).putExtra("request", Parcels.wrap(StandIn.request(requester, now)));
        RequesterJobDetailsActivity screen = open(RequesterJobDetailsActivity.class, StandIn.parcelled(live));
        StandIn.waitForText(screen, "Awaiting Approval");
        screen.findViewById(R.id.status_view_button).performClick();
        StandIn.click(StandIn.waitForDialog("Are you sure you want to cancel this Job?").getWindow().getDecorView(), "OK");
        untilInCalendar(now, false);
        // Three events were inserted (jobs 3, 4 and the "now" request) and every one is now empty.
        // Each removal deleted its row; none was re-added by a later sync.
        assertEquals(3, calendar.events.size());
        for (ContentValues event : calendar.events) {
            assertEquals(0, event.size());
        }
    }

    @Test
    public void requestThatCompletesBringsUpSessionCompletedWhoseViewJobOpensIt() throws Exception {
        StandIn.login("interpreter2", "interpreter2");
        // Marks request 3 complete on the server as the interpreter2 account.
        ServiceRequestCompletion completion = new ServiceRequestCompletion();
        completion.setRequestId(3);
        completion.setComplete();
        final BaseResponse[] ended = new BaseResponse[1];
        Server.getInstance().completeRequest(UserAuth.getAuthToken(app), completion, new Callback<BaseResponse>() {
            @Override public void success(BaseResponse r, Response response) { ended[0] = r; }
            // Rethrowing makes a failed call surface as an error instead of leaving ended[0] null
            // and the wait below spinning.
            @Override public void failure(RetrofitError error) { throw error; }
        });
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ended[0] != null;
            }
        });
        assertTrue(ended[0].getMessage(), ended[0].isSuccess());

        StandIn.login("requester", "requester1");
        // After completion, the requester's push leads to the DialogWrapperActivity and not to a
        // notification.
        push("request_id", "3", "message", "");
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        Intent wrapperIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogWrapperActivity.class.getName(), wrapperIntent.getComponent().getClassName());
        DialogWrapperActivity wrapper = open(DialogWrapperActivity.class, wrapperIntent);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Session Completed", shadowOf(dialog).getTitle().toString());
        assertEquals("Your Session has Ended", shadowOf(dialog).getMessage().toString());
        // The positive button opens the job. The wrapper then finishes, as asserted below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil(done());
        Intent opened = shadowOf(wrapper).getNextStartedActivity();
        assertEquals(RequesterJobDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, requestIdOf(opened));
        assertTrue(wrapper.isFinishing());
        // No event was ever inserted for the completed request, not even one that was later
        // emptied.
        assertEquals("a completed request gets no calendar event", 0, calendar.events.size());
    }

    @Test
    public void loginSendsTheInstanceIdTokenToTheServer() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_username)).setText("requester");
        ((EditText) login.findViewById(R.id.login_password)).setText("requester1");
        // The login goes through the real screen, so the token upload runs as part of the normal
        // sign-in.
        login.findViewById(R.id.login_sign_in).performClick();
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.pushToken("requester") != null;
            }
        });
        // The backend holds exactly the InstanceID token for this sender id and scope "GCM".
        assertEquals(InstanceID.getInstance(app).getToken("YOUR_GCM_SENDER_ID", "GCM", null), backend.pushToken("requester"));
    }

    @Test
    public void providerPushesOpenProviderJobDetailsAndPushesWithoutARequestOpenLogin() throws Exception {
        StandIn.login("interpreter2", "interpreter2");
        push("request_id", "3", "title", "Job update", "message", "The requester changed the job.");
        // For a provider, the notification opens ProviderJobDetailsActivity with the request id as
        // a string extra.
        Intent tapped = tap(notification());
        assertEquals(ProviderJobDetailsActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("3", tapped.getStringExtra("id_from_notification"));

        // A push with no request_id opens LoginActivity when tapped.
        push("title", "Welcome", "message", "News");
        assertEquals(LoginActivity.class.getName(), tap(notification()).getComponent().getClassName());

        // On screen: the provider's dialog has "View", which opens the job.
        open(ProviderJobDetailsActivity.class, tapped);
        ShadowSettings.setCanDrawOverlays(true);
        push("request_id", "3", "title", "Job update", "message", "The requester changed the job.");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StandIn.idleUntil(done());
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(ProviderJobDetailsActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("3", view.getStringExtra("id_from_notification"));

        // An empty message shows nothing.
        Dialog before = ShadowDialog.getLatestDialog();
        push("request_id", "3", "message", "");
        // Comparing by identity shows that no new dialog was created for the empty message.
        assertTrue(before == ShadowDialog.getLatestDialog());
    }
}
