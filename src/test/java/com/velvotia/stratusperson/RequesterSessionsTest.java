/*
 * Robolectric tests that drive the requester's side of a session through real activities, while
 * the provider's side moves the request by calling Server directly with the provider's token. Each
 * test submits a request through StandIn and opens screens from intents. Server replies arrive
 * asynchronously, so the tests poll with StandIn.idleUntil until UI text or backend state matches.
 * The live screen only re-reads a request when a RefreshRequestEvent or RequestUpdateEvent is
 * posted on RequesterJobsService's bus, the way a push would post it. setUp runs before each test
 * so that every test starts with fresh tokens, a bound service and a backend that hires at once.
 */
package com.velvotia.stratusperson;

import static com.velvotia.stratusperson.StandIn.texts;
import static com.velvotia.stratusperson.StandIn.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.velvotia.stratusperson.activity.JobDetailsActivity;
import com.velvotia.stratusperson.activity.MainActivity;
import com.velvotia.stratusperson.activity.ProfileActivity;
import com.velvotia.stratusperson.activity.RequesterJobDetailsActivity;
import com.velvotia.stratusperson.activity.RequesterReceiptActivity;
import com.velvotia.stratusperson.activity.ReviewInterpreterActivity;
import com.velvotia.stratusperson.backend.BackendStandIn;
import com.velvotia.stratusperson.eventBus.RefreshRequestEvent;
import com.velvotia.stratusperson.eventBus.requester.RequestUpdateEvent;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.model.response.BaseResponse;
import com.velvotia.stratusperson.model.serverRequest.ServiceRequestAnswer;
import com.velvotia.stratusperson.model.serverRequest.ServiceRequestCompletion;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.service.RequesterJobsService;
import com.velvotia.stratusperson.view.request.VideoInterpretingOverlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * The requester's sessions list, live request screen, cancel, contact/profile/details, review and
 * receipt, against the backend stand-in; the provider's side is driven through Server calls.
 */
@RunWith(RobolectricTestRunner.class)
public class RequesterSessionsTest {

    /**
     * Shared with the tests: they change its hire delay and read the reviews it stored.
     */
    private BackendStandIn backend;
    /**
     * Token used for every interpreter-side call: answer, check in, end and cancel.
     */
    private String provider;
    /**
     * Token used to submit requests and to read their current state back from the server.
     */
    private String requester;

    @Before
    public void setUp() throws Exception {
        backend = StandIn.backend();
        // With no delay an accepted request becomes hired at once; the one test that needs the
        // waiting state raises the delay and then lowers it again.
        backend.setHireDelaySeconds(0);
        provider = StandIn.login("interpreter", "interpreter1").getToken();
        requester = StandIn.login("requester", "requester1").getToken();
        // Activities that bind RequesterJobsService need this binding served, or they never
        // receive request updates.
        StandIn.serveBinds(RequesterJobsService.class);
    }

    @Test
    public void submittedRequestShowsInSessionsTabAndOpens() throws Exception {
        // The request goes to the requester's sessions list, which lives on the second page of the
        // main pager.
        int id = StandIn.submitNowRequest(requester, 1);
        MainActivity main = StandIn.open(MainActivity.class, null);
        ((ViewPager) main.findViewById(R.id.main_view_pager)).setCurrentItem(1);
        // sessionRow waits until the adapter binds a row for this request, so the list can still
        // be loading when it is called.
        View[] row = sessionRow(main, id);

        assertEquals("Spanish", ((TextView) row[0].findViewById(R.id.session_language)).getText().toString());
        // row[1] is the header bound just before the request's row; a new request sits under this
        // section.
        assertEquals("Open Jobs", ((TextView) row[1]).getText().toString());
        row[0].performClick();
        // Robolectric records the intent rather than starting the activity, so the intent can be
        // inspected.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(RequesterJobDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The extra is a Parceler-wrapped Request, so it is unwrapped before its id is compared.
        assertEquals(id, ((Request) Parcels.unwrap(opened.getParcelableExtra("request"))).getRequestId());
    }

    @Test
    public void cancelWhileTheSessionsListCouldNotLoadShowsItCancelledOnceItLoads() throws Exception {
        final int id = StandIn.submitNowRequest(requester, 1);
        // Kept so the finally block can restore it; otherwise every later step, and later tests,
        // would talk to the dead URL.
        String server = System.getProperty(Server.SERVER_BASE_PROPERTY);
        final MainActivity main;
        try {
            System.setProperty(Server.SERVER_BASE_PROPERTY, "http://127.0.0.1:1/api"); // the network is down
            // serveBinds is called again while the property points at the dead URL, so the binding
            // made for this MainActivity is set up under it.
            StandIn.serveBinds(RequesterJobsService.class);
            main = StandIn.open(MainActivity.class, null);
        } finally {
            // Restored before the live screen opens, so the cancel itself reaches the server.
            System.setProperty(Server.SERVER_BASE_PROPERTY, server);
        }
        // The live screen is opened directly, because the failed list has no row to click.
        RequesterJobDetailsActivity live = open(id);
        waitForText(live, "Awaiting Approval");
        live.findViewById(R.id.status_view_button).performClick();
        confirm("Are you sure you want to cancel this Job?");
        // Polls until the list has reloaded on its own and the header above the row reads
        // Canceled.
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return ((TextView) sessionRow(main, id)[1]).getText().toString().equals("Canceled");
            }
        });
    }

    @Test
    public void sessionsListIsBackWhenARequestClosesAfterTheScreenTurned() throws Exception {
        int id = StandIn.submitNowRequest(requester, 1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.main_view_pager)).setCurrentItem(1);
        sessionRow(controller.get(), id)[0].performClick();
        // Kept so it can be handed back to the rebuilt activity as the finished request's result.
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        Bundle state = new Bundle();
        controller.pause().saveInstanceState(state).stop().destroy(); // the screen turns under the request
        // The lifecycle is driven by hand and stops short of resume, so a result can be delivered
        // in between.
        controller = Robolectric.buildActivity(MainActivity.class).create(state).start().restoreInstanceState(state).postCreate(state);
        shadowOf(controller.get()).receiveResult(opened, Activity.RESULT_CANCELED, null); // delivered before onResume
        // Calling sessionRow is the assertion here: it only returns once the row is bound again.
        sessionRow(controller.resume().visible().get(), id);
    }

    @Test
    public void liveScreenFollowsTheRequestToHiredArrivedAndComplete() throws Exception {
        // Timer threads that already exist are recorded, so the countdowns this test starts can be
        // told apart from them.
        Set<Thread> before = timers();
        int id = StandIn.submitNowRequest(requester, 1);
        RequesterJobDetailsActivity live = open(id);
        waitForText(live, "Awaiting Approval");
        assertEquals("Interpreter Requested", title(live));
        // This snapshot is taken before any interpreter is attached. It is posted at the end as an
        // outdated update.
        Request pending = StandIn.request(requester, id);

        // A long hire delay keeps the accepted request in its waiting state, so "Awaiting
        // Response" and the expiry countdown can be seen.
        backend.setHireDelaySeconds(3600);
        answer(id);
        refresh(id);
        waitForText(live, "Awaiting Response");
        assertTrue(texts(live).contains("Request expires in"));

        // Back to zero, so the next refresh sees the request as hired.
        backend.setHireDelaySeconds(0);
        refresh(id);
        waitForText(live, "Maria Alvarez anticipates arriving in:");
        assertEquals("Interpreter Hired", title(live));
        final Set<Thread> countdowns = timers(); // the arrival countdowns
        // What remains are the threads started since the test began; at least one must exist for
        // the arrival countdown.
        countdowns.removeAll(before);
        assertFalse(countdowns.isEmpty());
        CameraPosition camera = map(live).getCameraPosition();
        // The camera is centred on the request's latitude. Zoom below 15 means it pulled out far
        // enough to fit the interpreter's marker as well.
        assertEquals(37.7676, camera.target.latitude, 1e-4);
        assertTrue("the interpreter is in view too", camera.zoom < 15);

        assertTrue(checkIn(id).isSuccess());
        refresh(id);
        waitForText(live, "Maria Alvarez has arrived");
        // retainAll keeps only the countdown threads still alive, so an empty set means every
        // countdown stopped once arrival replaced its overlay.
        StandIn.idleUntil(new Callable<Boolean>() { // the countdown left with its overlay
            @Override
            public Boolean call() {
                countdowns.retainAll(timers());
                return countdowns.isEmpty();
            }
        });

        // The provider ends the job; the refresh that follows moves the live screen to its final
        // state.
        endJob(id);
        refresh(id);
        waitForText(live, "Complete");
        assertEquals("Complete", title(live));

        // An update without the interpreter arrives while the interpreter's phone is looked up.
        RequesterJobsService.getBus().post(new RequestUpdateEvent(StandIn.request(requester, id)));
        // The older pending snapshot is posted right after the completed one, so the screen
        // handles an outdated update while the phone lookup is still in flight.
        RequesterJobsService.getBus().post(new RequestUpdateEvent(pending));
        // Idles for a second of wall-clock time so any late lookup reply is processed; the test
        // passes if nothing throws.
        final long lookedUp = System.currentTimeMillis() + 1000;
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > lookedUp;
            }
        });
    }

    @Test
    public void cancelFromLiveScreenShowsCancelledInSessions() throws Exception {
        final int id = StandIn.submitNowRequest(requester, 1);
        final MainActivity main = StandIn.open(MainActivity.class, null);
        ((ViewPager) main.findViewById(R.id.main_view_pager)).setCurrentItem(1);
        sessionRow(main, id)[0].performClick();
        // The intent recorded by the row click is opened, so the live screen gets exactly what the
        // list sent.
        RequesterJobDetailsActivity live = StandIn.open(RequesterJobDetailsActivity.class, shadowOf(main).getNextStartedActivity());
        waitForText(live, "Awaiting Approval");

        live.findViewById(R.id.status_view_button).performClick();
        confirm("Are you sure you want to cancel this Job?");
        // Confirming closes the live screen straight away, before the server has confirmed the
        // cancel.
        assertTrue(live.isFinishing());
        // The server-side status is checked first, then the list row, which may refresh later.
        waitForStatus(id, Request.CANCELED);
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return ((TextView) sessionRow(main, id)[1]).getText().toString().equals("Canceled");
            }
        });
    }

    @Test
    public void cancelJobFromJobDetailsCancelsOnTheServer() throws Exception {
        int id = StandIn.submitNowRequest(requester, 1);
        answer(id);
        RequesterJobDetailsActivity live = open(id);
        waitForText(live, "Maria Alvarez anticipates arriving in:");
        live.findViewById(R.id.interpreter_hired_details).performClick();
        JobDetailsActivity details = StandIn.open(JobDetailsActivity.class, shadowOf(live).getNextStartedActivity());

        details.findViewById(R.id.status_view_button).performClick();
        confirm("Are you sure you want to cancel this job?");
        waitForStatus(id, Request.CANCELED);
        // No refresh is posted here, so the live screen must pick up the cancel by itself.
        waitForText(live, "Canceled"); // the live screen underneath follows the cancel
        assertEquals("Canceled", title(live));
    }

    @Test
    public void hiredInterpreterCanBeCalledAndViewed() throws Exception {
        int id = StandIn.submitNowRequest(requester, 1);
        answer(id);
        final RequesterJobDetailsActivity live = open(id);
        waitForText(live, "Maria Alvarez anticipates arriving in:");

        // A one-element array lets the anonymous Callable hand back the intent it captured.
        final Intent[] call = new Intent[1];
        // Each poll reopens the contact popup and taps Call. No call intent starts until the
        // interpreter's number is loaded, so the poll retries until then.
        StandIn.idleUntil(new Callable<Boolean>() { // the call goes out once the phone number is in
            @Override
            public Boolean call() {
                live.findViewById(R.id.interpreter_hired_contact).performClick();
                TextView callMaria = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                        .getContentView().findViewById(R.id.view_util_contact_call);
                assertEquals("Call Maria Alvarez", callMaria.getText().toString());
                callMaria.performClick();
                call[0] = shadowOf(live).getNextStartedActivity();
                return call[0] != null;
            }
        });
        // A direct ACTION_CALL with a tel: URI holding the interpreter's number.
        assertEquals(Intent.ACTION_CALL, call[0].getAction());
        assertEquals("tel:4155550188", call[0].getDataString());

        live.findViewById(R.id.interpreter_hired_profile).performClick();
        ProfileActivity profile = StandIn.open(ProfileActivity.class, shadowOf(live).getNextStartedActivity());
        // The profile loads asynchronously; its number showing marks the load as done.
        waitForText(profile, "4155550188");
        assertTrue(texts(profile).contains("Maria Alvarez"));

        live.findViewById(R.id.interpreter_hired_details).performClick();
        JobDetailsActivity details = StandIn.open(JobDetailsActivity.class, shadowOf(live).getNextStartedActivity());
        assertTrue(texts(details).contains("Maria Alvarez"));
        // The details screen shows the hired interpreter and the request's notes.
        assertTrue(texts(details).contains("Ask at the desk"));

        // A phone that can't place calls is told the number to dial.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric fails startActivity for intents that nothing
        // resolves, so each call path must fall back to a toast.
        profile.findViewById(R.id.profile_contact_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast is posted after the dialog click, so the main looper is idled before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("To call Maria Alvarez,\ndial 4155550188", ShadowToast.getTextOfLatestToast());
        // The same fallback is checked from the live screen's contact popup and from the details
        // screen's contact button.
        for (View contact : new View[]{live.findViewById(R.id.interpreter_hired_contact), details.findViewById(R.id.job_details_contact)}) {
            // Cleared so that a toast from the previous path cannot satisfy this assertion.
            ShadowToast.reset();
            contact.performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.view_util_contact_call).performClick();
            assertEquals("To call Maria Alvarez,\ndial 4155550188", ShadowToast.getTextOfLatestToast());
        }

        // The details of a request opened without its interpreter show; Contact has nobody to offer.
        Intent withoutInterpreter = new Intent(RuntimeEnvironment.getApplication(), JobDetailsActivity.class)
                .putExtra("request", Parcels.wrap(StandIn.request(requester, id)));
        // A request fetched straight from the server carries no interpreter, unlike the one the
        // live screen passes on.
        JobDetailsActivity bare = StandIn.open(JobDetailsActivity.class, withoutInterpreter);
        assertTrue(texts(bare).contains("Ask at the desk"));
        // Nothing is asserted; the click only has to complete without throwing.
        bare.findViewById(R.id.job_details_contact).performClick();
    }

    @Test
    public void profileThatCannotLoadSaysSo() throws Exception {
        String base = System.getProperty(Server.SERVER_BASE_PROPERTY);
        System.setProperty(Server.SERVER_BASE_PROPERTY, "http://127.0.0.1:1/api"); // the server can't be reached
        try {
            final ProfileActivity profile = StandIn.open(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
            StandIn.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The progress bar going to GONE marks the failed load as finished.
                    return profile.findViewById(R.id.profile_activity_progress).getVisibility() == View.GONE;
                }
            });
            assertEquals("An Error Occurred, Please Try Again", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty(Server.SERVER_BASE_PROPERTY, base);
        }
    }

    @Test
    public void reviewReachesTheServerAndTheReceiptShowsIt() throws Exception {
        final int id = StandIn.submitNowRequest(requester, 1);
        // The provider answers, checks in and ends before the live screen opens, so it opens
        // straight on the Complete state.
        answer(id);
        assertTrue(checkIn(id).isSuccess());
        endJob(id);
        RequesterJobDetailsActivity live = open(id);
        waitForText(live, "Complete");

        live.findViewById(R.id.interpreter_hired_review_button).performClick();
        Intent reviewIntent = shadowOf(live).getNextStartedActivity();
        ReviewInterpreterActivity review = StandIn.open(ReviewInterpreterActivity.class, reviewIntent);
        ((RatingBar) review.findViewById(R.id.review_client_rating)).setRating(4);
        ((EditText) review.findViewById(R.id.review_optional_comments)).setText("Very clear");
        review.findViewById(R.id.review_submit_button).performClick();
        // The result code is set as soon as submit is tapped, before the backend holds the review,
        // hence the poll that follows.
        assertEquals(ReviewInterpreterActivity.RESULT_REVIEW_SUBMITTED, shadowOf(review).getResultCode());

        // Polls until the backend stores the review as a JSON array, then checks its serialized
        // form for the rating and the comment.
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return backend.reviews(id).get("requester_review").isJsonArray();
            }
        });
        String stored = backend.reviews(id).get("requester_review").toString();
        assertTrue(stored, stored.contains("\"value_count\":4") && stored.contains("Very clear"));

        // The review's result is handed back to the live screen as onActivityResult would be. The
        // screen must respond by starting the receipt.
        shadowOf(live).receiveResult(reviewIntent, ReviewInterpreterActivity.RESULT_REVIEW_SUBMITTED,
                shadowOf(review).getResultIntent());
        Intent receiptIntent = shadowOf(live).getNextStartedActivity();
        assertEquals(RequesterReceiptActivity.class.getName(), receiptIntent.getComponent().getClassName());
        RequesterReceiptActivity receipt = StandIn.open(RequesterReceiptActivity.class, receiptIntent);
        // The receipt shows exactly the submitted rating, with no tolerance.
        assertEquals(4f, ((RatingBar) receipt.findViewById(R.id.review_client_rating)).getRating(), 0f);
        assertTrue(texts(receipt).contains("Maria Alvarez"));
        assertTrue(texts(receipt).contains("Very clear"));
    }

    @Test
    public void liveScreenShowsNoneFoundCanceledAndWarnsBeforeCancellingAHire() throws Exception {
        // This request, submitted with the argument 7, ends with nobody found.
        RequesterJobDetailsActivity noneFound = open(StandIn.submitNowRequest(requester, 7));
        waitForText(noneFound, "None Available");
        assertEquals("None Found", title(noneFound));
        // The last child of the content frame is the overlay on top. For this outcome it must be
        // the VideoInterpretingOverlay.
        ViewGroup overlays = (ViewGroup) noneFound.findViewById(R.id.request_activity_content_frame);
        assertTrue(overlays.getChildAt(overlays.getChildCount() - 1) instanceof VideoInterpretingOverlay);

        int id = StandIn.submitNowRequest(requester, 1);
        answer(id);
        RequesterJobDetailsActivity hired = open(id);
        waitForText(hired, "Maria Alvarez anticipates arriving in:");
        // Cancelling an already hired request first warns of a penalty and names the interpreter.
        hired.findViewById(R.id.status_view_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .startsWith("Warning. Cancellation penalty may apply. Please confirm you wish to cancel the job with Maria Alvarez"));
        // Declining the warning must leave the request COMMITTED on the server.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(Request.COMMITTED, StandIn.request(requester, id).getStatus());

        StandIn.Result<BaseResponse> dropped = new StandIn.Result<>();
        // The provider cancels with its own token. After a refresh the live screen shows Canceled
        // and drops the arrival text.
        Server.getInstance().cancelRequest(provider, StandIn.idBody(id), dropped);
        assertTrue(dropped.get().isSuccess());
        refresh(id);
        waitForText(hired, "Canceled");
        assertEquals("Canceled", title(hired));
        assertFalse(texts(hired).contains("Maria Alvarez anticipates arriving in:"));
    }

    // ---------------------------------------------------------------------------------------------

    private static GoogleMap map(RequesterJobDetailsActivity live) throws Exception {
        // getMapAsync reports through a callback, so the map is captured into an array and polled
        // for.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) live.getSupportFragmentManager().findFragmentById(R.id.request_activity_map_fragment))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map[0] = googleMap;
                    }
                });
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map[0] != null;
            }
        });
        return map[0];
    }

    /** The provider accepts the offer (ETA 20 minutes). */
    private void answer(int id) throws Exception {
        // Builds the provider's acceptance; the server's message becomes the failure text if it is
        // refused.
        ServiceRequestAnswer answer = new ServiceRequestAnswer();
        answer.setRequestId(id);
        answer.setAnswer(true);
        answer.setEta(20, 201);
        StandIn.Result<BaseResponse> answered = new StandIn.Result<>();
        Server.getInstance().answerRequest(provider, answer, answered);
        assertTrue(answered.get().getMessage(), answered.get().isSuccess());
    }

    /** The provider ends the job. */
    private void endJob(int id) throws Exception {
        // The provider's completion call; it asserts success so later steps see an ended job.
        ServiceRequestCompletion end = new ServiceRequestCompletion();
        end.setRequestId(id);
        end.setComplete();
        StandIn.Result<BaseResponse> ended = new StandIn.Result<>();
        Server.getInstance().completeRequest(provider, end, ended);
        assertTrue(ended.get().getMessage(), ended.get().isSuccess());
    }

    /**
     * Returns the response instead of asserting, so each caller checks isSuccess itself.
     */
    private BaseResponse checkIn(int id) throws Exception {
        StandIn.Result<BaseResponse> result = new StandIn.Result<>();
        Server.getInstance().checkIn(provider, StandIn.idBody(id), result);
        return result.get();
    }

    /**
     * Polls the server-side status through the requester's token rather than anything on screen.
     */
    private void waitForStatus(final int id, final int status) throws Exception {
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return StandIn.request(requester, id).getStatus() == status;
            }
        });
    }

    /** Opens the live screen as the sessions list does. */
    private RequesterJobDetailsActivity open(int id) throws Exception {
        // The request is fetched fresh from the server and wrapped under the same "request" extra
        // the list uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequesterJobDetailsActivity.class);
        intent.putExtra("request", Parcels.wrap(StandIn.request(requester, id)));
        return StandIn.open(RequesterJobDetailsActivity.class, intent);
    }

    /** What a push for the request posts. */
    private static void refresh(int id) {
        // A bare id event; the live screen must fetch the request itself to see the change.
        RequesterJobsService.getBus().post(new RefreshRequestEvent(id));
    }

    private static void confirm(String message) {
        // The exact message is asserted before confirming, so the wrong dialog cannot be accepted
        // by mistake.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm click posts its work to the main looper, which is idled so that work runs
        // before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        // java.util.Timer names its threads "Timer-" plus a number by default. A fresh set is
        // returned on each call, so callers may change it.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    private static String title(Activity activity) {
        // The screen's status is read from its toolbar title.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * The sessions list's rows as its adapter binds them, waiting until the request (the only one
     * listed for today's date and time) is among them; [0] is its row, [1] the header above it.
     */
    private View[] sessionRow(MainActivity main, int id) throws Exception {
        // Rows are matched by the request's date and time, since a bound row has no id to look
        // for.
        final Request request = StandIn.request(requester, id);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler);
        final View[] found = new View[2];
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView.Adapter adapter = list.getAdapter();
                // The adapter is null until the list is set up; in that case the loop is skipped
                // and the poll retries.
                for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                    // A holder is created and bound for every position instead of reading laid-out
                    // children, so rows off screen are found too.
                    RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                    adapter.bindViewHolder(holder, i);
                    // Item views that are plain TextViews are section headers. The last one seen
                    // before the match is returned as the row's header.
                    if (holder.itemView instanceof TextView) {
                        found[1] = holder.itemView;
                    } else if (texts(holder.itemView).containsAll(Arrays.asList(request.getRequestDate(), request.getRequestTime()))) {
                        found[0] = holder.itemView;
                        return true;
                    }
                }
                return false;
            }
        });
        return found;
    }
}
