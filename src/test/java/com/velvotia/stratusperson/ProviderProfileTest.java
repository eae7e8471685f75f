/*
 * Drives the provider screens under Robolectric against the backend that StandIn.backend() starts:
 * each server-backed test logs in, opens an activity, clicks and types into its views, then waits
 * with StandIn.idleUntil until an asynchronous load or save has landed. Failure paths are made by
 * ending the session on the server while the app keeps its token, so the next request fails and
 * shows the generic error toast; logging in again lets a retry succeed. The private helpers at the
 * end wait for a screen's content, wait for the toast after an edit save, end a session, type into
 * a field, read the three contact checkboxes and format a month label.
 */
package com.velvotia.stratusperson;

import static com.velvotia.stratusperson.StandIn.find;
import static com.velvotia.stratusperson.StandIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvotia.stratusperson.backend.BackendStandIn;
import com.velvotia.stratusperson.dynamic.view.DynamicMultiListWidget;
import com.velvotia.stratusperson.model.response.ProfileInfo;
import com.velvotia.stratusperson.model.serverRequest.UserProfileDiff;
import com.velvotia.stratusperson.provider.activity.CommunicationsActivity;
import com.velvotia.stratusperson.provider.activity.EarningsActivity;
import com.velvotia.stratusperson.provider.activity.InviteActivity;
import com.velvotia.stratusperson.provider.activity.ProviderEditProfileActivity;
import com.velvotia.stratusperson.provider.activity.ProviderProfileActivity;
import com.velvotia.stratusperson.provider.activity.registration.ChooseProfilePhotoActivity;
import com.velvotia.stratusperson.provider.model.MonthlyEarning;
import com.velvotia.stratusperson.provider.view.EarningsGraph;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.util.ModelUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit.client.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;


/** Provider profile (view, edit), communication preferences, earnings and invite, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class ProviderProfileTest {

    /**
     * Covers the whole edit loop: profile view, edit screen, two failed saves, a good save, the
     * diff handed back to the profile, and the stored profile read back from the server.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the app runs: the photo file is decoded
    public void profileEditSendsOnlyTheChangesAndTheProfileShowsThem() throws Exception {
        StandIn.backend();
        // The token is kept so it can be ended on the server and so the saved profile can be
        // fetched directly afterwards.
        String token = StandIn.login("interpreter", "interpreter1").getToken();
        // The helper returns once the content view is visible, which is taken as the end of the
        // profile load.
        ProviderProfileActivity profile = open(ProviderProfileActivity.class, R.id.profile_activity_content);
        List<String> shown = texts(profile);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Maria Alvarez", "San Francisco, California 94102",
                "Spanish, Portuguese", "Travel Distance (miles)", "25", "maria.alvarez@interpreters.example")));

        ((Toolbar) profile.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.provider_profile_menu_edit, 0);
        // The intent serves twice: it starts the edit screen, and later it is the request intent
        // when the result is delivered back to the profile.
        Intent editIntent = shadowOf(profile).getNextStartedActivity();
        // The profile crosses to the edit screen in a Parcel: its dynamic fields must all come back.
        final ProviderEditProfileActivity edit = StandIn.open(ProviderEditProfileActivity.class, StandIn.parcelled(editIntent));
        assertTrue(texts(edit).containsAll(Arrays.asList("Spanish, Portuguese", "Medical, Legal", "Influenza, Hepatitis B",
                "Certified medical interpreter with ten years in Bay Area hospitals.", "25")));
        // The biography box is multi-line: a three-line text shows on three lines.
        String biography = "Certified medical interpreter with ten years in Bay Area hospitals.";
        // The box is located by the text it currently holds, so this depends on the seeded
        // biography.
        EditText bio = (EditText) StandIn.findText(edit.getWindow().getDecorView(), biography);
        // Both bits are needed: the text class with the multi-line flag OR-ed in; a single-line
        // field fails here.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, bio.getInputType());
        bio.setText("Certified medical interpreter.\nTen years in Bay Area hospitals.\nSpanish and Portuguese.");
        // Idling the main looper lets layout run, so the line count reflects the new three-line
        // text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, bio.getLineCount());
        bio.setText(biography); // back, so it is not sent

        // First name and state change; the last name is retyped with its stored value, so the
        // expected diff shows an unchanged value is not sent.
        type(edit.findViewById(R.id.edit_profile_first_name), "Mariana");
        type(edit.findViewById(R.id.edit_profile_state), "Nevada");
        type(edit.findViewById(R.id.edit_profile_last_name), "Alvarez");
        // Gender and preferred contact change and are expected as gender and pref_contact.
        edit.findViewById(R.id.edit_profile_male).performClick();
        edit.findViewById(R.id.edit_profile_text).performClick();
        // Savings, then back to the stored Checking: the account type is not sent.
        edit.findViewById(R.id.edit_profile_savings).performClick();
        edit.findViewById(R.id.edit_profile_checking).performClick();
        ((EditText) edit.findViewById(R.id.dynamic_edit_count_value)).setText("30");
        // The first multi-list widget asks for a result; the reply is faked with field 13 and
        // choices 1 and 7, after which the profile is expected to show Spanish, French.
        find(edit.getWindow().getDecorView(), DynamicMultiListWidget.class).get(0).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("field_id", 13).putIntegerArrayListExtra("list_choices", new ArrayList<>(Arrays.asList(1, 7))));

        // Change photo must launch ChooseProfilePhotoActivity for a result, checked by class name
        // below.
        edit.findViewById(R.id.edit_profile_change_photo).performClick();
        Intent choose = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(ChooseProfilePhotoActivity.class.getName(), choose.getComponent().getClassName());
        // A real 8 by 8 JPEG is written because NATIVE graphics mode decodes the file;
        // deleteOnExit removes it when the JVM exits.
        File photo = File.createTempFile("photo", ".jpg");
        photo.deleteOnExit();
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The file URI comes back as if the chooser had picked it.
        shadowOf(edit).receiveResult(choose, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // A refused save (a taken username) and a failed one (the sign-in has expired) say so and
        // keep the screen; the username put back is not sent again.
        type(edit.findViewById(R.id.edit_profile_username), "interpreter2");
        // interpreter2 is the other seeded login, used in the last test, so the server refuses the
        // name.
        edit.findViewById(R.id.provider_edit_update_button).performClick();
        assertEquals("The username interpreter2 is taken.", toastAfterSave(edit));
        type(edit.findViewById(R.id.edit_profile_username), "interpreter");
        // After this the app still sends the old token, so the next save fails.
        signOutOnTheServer(token);
        edit.findViewById(R.id.provider_edit_update_button).performClick();
        assertEquals("An Error Occurred, Please Try Again", toastAfterSave(edit));
        // A fresh login makes the next save succeed, and its token is used below to read the
        // stored profile.
        token = StandIn.login("interpreter", "interpreter1").getToken();

        // The wait ends only when the edit screen finishes, which a successful save is expected to
        // do.
        edit.findViewById(R.id.provider_edit_update_button).performClick();
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        // The result goes through a Parcel as well, so the diff must survive being written and
        // read back.
        Intent result = StandIn.parcelled(shadowOf(edit).getResultIntent());
        List<String> sent = new ArrayList<>();
        UserProfileDiff diff = result.getParcelableExtra("profile_diff");
        // Collects each entry's name in order; the order itself is asserted.
        for (int i = 0; i < diff.getProfileInfo().size(); i++) {
            sent.add(diff.getProfileInfo().get(i).getAsJsonObject().get("name").getAsString());
        }
        // The untouched last name is not sent; the photo entry is dropped from the result once sent.
        assertEquals(Arrays.asList("gender", "pref_contact", "to_language", "radius", "first_name", "state"), sent);

        // Delivers the diff to the profile screen; the assertions below check it shows the new
        // name, state, languages and radius.
        shadowOf(profile).receiveResult(editIntent, Activity.RESULT_OK, result);
        shown = texts(profile);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Mariana Alvarez", "San Francisco, Nevada 94102",
                "Spanish, French", "30")));
        // The old languages must be replaced, not only joined by the new ones.
        assertFalse(shown.contains("Spanish, Portuguese"));

        // Reading from the server shows the save reached it, not just the local diff.
        List<ProfileInfo> server = StandIn.profile(token).getProfileInfo();
        assertEquals("Mariana", ModelUtil.getTextFieldFromProfileInfo(server, "first_name"));
        assertEquals("Nevada", ModelUtil.getSingleListFieldFromProfileInfo(server, "state"));
        assertEquals("Male", ModelUtil.getSingleListFieldFromProfileInfo(server, "gender"));
        assertEquals("Text", ModelUtil.getSingleListFieldFromProfileInfo(server, "pref_contact"));
        assertEquals("30", ModelUtil.getTextFieldFromProfileInfo(server, "radius"));
        // The uploaded photo is stored under /images/ even though its entry is missing from the
        // returned diff.
        assertTrue(ModelUtil.getTextFieldFromProfileInfo(server, "profile_picture").startsWith("/images/"));
        // A new profile screen loads from the server again, so the new languages must come from
        // there.
        final ProviderProfileActivity again = open(ProviderProfileActivity.class, R.id.profile_activity_content);
        assertTrue(texts(again).contains("Spanish, French"));
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The placeholder is set as it is; a loaded photo comes as Picasso's own drawable.
                Drawable photo = ((ImageView) again.findViewById(R.id.profile_image_view)).getDrawable();
                // The drawable class is matched by simple name, so a placeholder fails the check
                // until the photo has loaded.
                return photo != null && photo.getClass().getSimpleName().equals("PicassoDrawable");
            }
        });
    }

    /**
     * Checks the contact details and seeded boxes, a failed then a good save, the Edit button, and
     * a failed load.
     */
    @Test
    public void communicationPreferencesShowAndSaveTheChoice() throws Exception {
        StandIn.backend();
        // Named for its fate: it is ended on the server before the first save.
        String expired = StandIn.login("interpreter", "interpreter1").getToken();
        final CommunicationsActivity screen = open(CommunicationsActivity.class, R.id.communications_content);
        List<String> shown = texts(screen);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Mobile: 415-555-0188", "Email: maria.alvarez@interpreters.example")));
        // The seeded choice is Both: Text and Email.
        assertChecked(screen, true, true, false);

        // Clearing Email from Text and Email leaves Text alone, which the server later reports.
        screen.findViewById(R.id.communications_contact_email).performClick();
        // A save that fails (the sign-in has expired) says so and keeps the screen for another try.
        signOutOnTheServer(expired);
        screen.findViewById(R.id.communications_save).performClick();
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("An Error Occurred, Please Try Again", ShadowToast.getTextOfLatestToast());
        // The failed save must leave the screen open so the user can try again.
        assertFalse(screen.isFinishing());
        final String token = StandIn.login("interpreter", "interpreter1").getToken();
        screen.findViewById(R.id.communications_save).performClick();
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        // The screen finishing does not show the server stored the choice, so the stored value is
        // polled until it reads Text.
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "Text".equals(ModelUtil.getSingleListFieldFromProfileInfo(StandIn.profile(token).getProfileInfo(), "pref_contact"));
            }
        });
        // A new screen, loaded from the server, shows Text checked and nothing else.
        assertChecked(open(CommunicationsActivity.class, R.id.communications_content), true, false, false);

        // Edit opens the provider's own profile, with its Edit item.
        CommunicationsActivity again = open(CommunicationsActivity.class, R.id.communications_content);
        again.findViewById(R.id.communications_edit).performClick();
        Intent profile = shadowOf(again).getNextStartedActivity();
        assertEquals(ProviderProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile opened from Communications is the user's own, so its Edit item is visible.
        assertTrue(((Toolbar) StandIn.open(ProviderProfileActivity.class, profile).findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.provider_profile_menu_edit).isVisible());

        // A profile that fails to load says so and closes the screen.
        signOutOnTheServer(token);
        // Resets the toast so the one checked below comes from this failed load, not the earlier
        // failed save.
        ShadowToast.reset();
        // Opened directly, not through open, because on a failed load the content never becomes
        // visible.
        final CommunicationsActivity unloaded = StandIn.open(CommunicationsActivity.class, null);
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unloaded.isFinishing();
            }
        });
        assertEquals("An Error Occurred, Please Try Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void earningsShowTheTotalMonthlyBarsAndOneRowPerPaidJob() throws Exception {
        StandIn.backend();
        String token = StandIn.login("interpreter", "interpreter1").getToken();
        // Waits on the list rows instead of a content view.
        final EarningsActivity screen = StandIn.open(EarningsActivity.class, null);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_with_ab);
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three rows: the header and one per paid job.
                return list.getAdapter() != null && list.getChildCount() == 3;
            }
        });
        // Seeded: 75 minutes 41 days ago and 90 minutes 9 days ago at $45 an hour, newest first.
        assertEquals(Arrays.asList("Earnings", "Total Earnings", "$123", "Monthly Graph", "Sunset Family Clinic", "$67.50",
                "Mission Bay Medical Center", "$56.25"), texts(screen));

        // Expanding the header row must make the graph visible.
        screen.findViewById(R.id.earnings_header_expand_row).performClick();
        View graph = screen.findViewById(R.id.earnings_header_graph);
        assertTrue(graph.isShown());
        // An explicit 600 by 400 layout gives the graph a size, so draw can run on the bitmap
        // canvas.
        graph.layout(0, 0, 600, 400);
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888));
        graph.draw(canvas);
        List<String> drawn = new ArrayList<>();
        // The shadow canvas records each drawText, so the drawn labels can be read back in order.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            drawn.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        // Months come first, oldest first, then amounts in the same order; 41 and 9 days ago are
        // 32 days apart, so they always fall in different months.
        assertEquals(Arrays.asList(month(-41), month(-9), "$56.25", "$67.50"), drawn);

        // Earnings that fail to load say so.
        signOutOnTheServer(token);
        // A new screen after the session has ended; its earnings request fails.
        StandIn.open(EarningsActivity.class, null);
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("An Error Occurred, Please Try Again", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Hosts the graph alone in a vertical column, below a 100-pixel view, with wrap-content
     * height.
     */
    @Test
    public void earningsGraphTakesItsHeightFromLateEarningsAndDrawsInsideItselfBelowOtherViews() throws Exception {
        AppCompatActivity host = StandIn.open(AppCompatActivity.class, null);
        LinearLayout column = new LinearLayout(host);
        column.setOrientation(LinearLayout.VERTICAL);
        // The view above pushes the graph down in its parent; the check below is on the graph's
        // own canvas, so every baseline must lie within its height.
        column.addView(new View(host), new LinearLayout.LayoutParams(600, 100));
        EarningsGraph graph = new EarningsGraph(host);
        column.addView(graph, new LinearLayout.LayoutParams(600, LinearLayout.LayoutParams.WRAP_CONTENT));
        host.setContentView(column);
        shadowOf(Looper.getMainLooper()).idle();
        // One month with 2300 is set after layout, so the graph must find its height afterwards.
        graph.setEarnings(Arrays.asList(new MonthlyEarning("JAN", 2300)));
        shadowOf(Looper.getMainLooper()).idle();
        // A height of zero would mean setting earnings did not trigger a new measure.
        assertTrue(graph.getHeight() > 0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888));
        graph.draw(canvas);
        // The month, four tick labels and the amount, each with its baseline inside the graph.
        assertEquals(6, shadowOf(canvas).getTextHistoryCount());
        // Each baseline must fall in (0, height], neither above the top nor below the bottom edge.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            float y = shadowOf(canvas).getDrawnTextEvent(i).y;
            assertTrue(shadowOf(canvas).getDrawnTextEvent(i).text + " at " + y, y > 0 && y <= graph.getHeight());
        }
    }

    @Test
    public void inviteSendsTheNameAndEmailAndSaysItWent() throws Exception {
        // The backend is kept so the invite it received can be read.
        final BackendStandIn backend = StandIn.backend();
        StandIn.login("interpreter", "interpreter1");
        // The name and email carry stray spaces, which must be trimmed before sending.
        InviteActivity screen = StandIn.open(InviteActivity.class, null);
        ((EditText) screen.findViewById(R.id.invite_name)).setText(" Ana Ruiz ");
        ((EditText) screen.findViewById(R.id.invite_email)).setText("ana.ruiz@example.org ");
        screen.findViewById(R.id.invite_send_invite).performClick();
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("Your invitation was sent to ana.ruiz@example.org.", ShadowToast.getTextOfLatestToast());
        // The request body holds the trimmed name and email, with from_user_id 2 for this login.
        assertEquals("{\"from_user_id\":2,\"name\":\"Ana Ruiz\",\"email\":\"ana.ruiz@example.org\"}", backend.invites().get(0).toString());
    }

    @Test
    public void exclusiveNoneAndNoEarnings() throws Exception {
        StandIn.backend();
        // interpreter2 has no completed jobs and prefers Text only.
        StandIn.login("interpreter2", "interpreter2");
        // interpreter2 prefers Text. None clears Text and Email; Email clears None.
        CommunicationsActivity screen = open(CommunicationsActivity.class, R.id.communications_content);
        assertChecked(screen, true, false, false);
        // None is exclusive: checking it clears Text and Email.
        screen.findViewById(R.id.communications_contact_none).performClick();
        assertChecked(screen, false, false, true);
        // Checking Email clears None and leaves Text unchecked.
        screen.findViewById(R.id.communications_contact_email).performClick();
        assertChecked(screen, false, true, false);

        // No completed jobs: the header alone, with $0.
        final EarningsActivity earnings = StandIn.open(EarningsActivity.class, null);
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With no jobs the list holds the header row alone.
                return ((RecyclerView) earnings.findViewById(R.id.recycler_with_ab)).getChildCount() == 1;
            }
        });
        // With nothing earned, the total reads $0.
        assertEquals(Arrays.asList("Earnings", "Total Earnings", "$0", "Monthly Graph"), texts(earnings));
    }

    /**
     * Opens the activity with no intent and waits until the view with contentId is visible, which
     * these screens use as the sign that loading is done.
     */
    private static <T extends Activity> T open(Class<T> type, final int contentId) throws Exception {
        final T activity = StandIn.open(type, null);
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(contentId).getVisibility() == View.VISIBLE;
            }
        });
        return activity;
    }

    /** The toast that a save of the edit screen ends with, once its loading dialog has closed. */
    private static String toastAfterSave(ProviderEditProfileActivity edit) throws Exception {
        // Reset first so an older toast cannot end the wait.
        ShadowToast.reset();
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        // The loading dialog must be closed and the screen still open, so the user can correct and
        // retry.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    /** Ends the sign-in on the server only, as when it expires: the app still holds the token. */
    private static void signOutOnTheServer(String token) throws Exception {
        // Result collects the logout callback; get blocks until it arrives, so the session is gone
        // before the next request.
        StandIn.Result<Response> out = new StandIn.Result<>();
        Server.getInstance().logout(token, "", out);
        out.get();
    }

    /** A user's edit: the field gains focus, then gets the text. */
    private static void type(View field, String text) {
        // Focus comes first so any logic tied to the field's focus runs as it would for a user.
        field.requestFocus();
        ((EditText) field).setText(text);
    }

    private static void assertChecked(Activity screen, boolean text, boolean email, boolean none) {
        // The three boxes are compared as one list, so a failure shows all three states at once.
        assertEquals(Arrays.asList(text, email, none), Arrays.asList(
                ((CheckBox) screen.findViewById(R.id.communications_contact_text)).isChecked(),
                ((CheckBox) screen.findViewById(R.id.communications_contact_email)).isChecked(),
                ((CheckBox) screen.findViewById(R.id.communications_contact_none)).isChecked()));
    }

    private static String month(int daysFromNow) {
        // Gives the three-letter UTC month of a day offset from today; a date in mid-March with
        // -41 gives FEB, and Locale.US keeps the uppercasing locale-independent.
        return LocalDate.now(ZoneOffset.UTC).plusDays(daysFromNow).getMonth().name().substring(0, 3).toUpperCase(Locale.US);
    }
}
