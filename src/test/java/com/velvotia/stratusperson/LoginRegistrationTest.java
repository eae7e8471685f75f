/*
 * Runs login, forgot password, sign out and provider registration through the app's activities
 * under Robolectric as a user would: open a screen, type, click, then check the next started
 * intent, dialogs, toasts or what StandIn.profile holds for a token. Results of started activities
 * are fed back by hand with returnResult, and main-looper work runs with idle, or with
 * StandIn.idleUntil when it waits on a reply. Offline paths point the process-wide
 * Server.SERVER_BASE_PROPERTY system property at an address where nothing answers and set it back
 * before a later server call the test needs.
 */
package com.velvotia.stratusperson;

import static com.velvotia.stratusperson.StandIn.open;
import static com.velvotia.stratusperson.StandIn.started;
import static com.velvotia.stratusperson.StandIn.texts;
import static com.velvotia.stratusperson.StandIn.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvotia.stratusperson.activity.LoginActivity;
import com.velvotia.stratusperson.activity.MainActivity;
import com.velvotia.stratusperson.activity.RegisterAddressLookupActivity;
import com.velvotia.stratusperson.dynamic.DynamicFieldsFactory;
import com.velvotia.stratusperson.dynamic.activity.ChooseImageActivity;
import com.velvotia.stratusperson.dynamic.activity.DynamicMultiListActivity;
import com.velvotia.stratusperson.dynamic.activity.DynamicSingleListActivity;
import com.velvotia.stratusperson.dynamic.fragment.DynamicFieldFragment;
import com.velvotia.stratusperson.dynamic.fragment.RegisterProfessionalDynamicFragment;
import com.velvotia.stratusperson.dynamic.model.DynamicFieldManager;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.CountDynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.ImageDynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.MultipleDynamicField;
import com.velvotia.stratusperson.dynamic.view.editable.DynamicCountTimeWidget;
import com.velvotia.stratusperson.dynamic.view.multiInstance.MultiInstanceWidget;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.model.RegistrationInfo;
import com.velvotia.stratusperson.model.response.ProfileInfo;
import com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedImageItem;
import com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedUriItem;
import com.velvotia.stratusperson.provider.activity.ProviderMainActivity;
import com.velvotia.stratusperson.provider.activity.registration.ChooseProfilePhotoActivity;
import com.velvotia.stratusperson.provider.activity.registration.RegisterActivity;
import com.velvotia.stratusperson.provider.fragment.registration.RegisterProfessionalFragment;
import com.velvotia.stratusperson.provider.service.ProviderJobsPushService;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.service.RequesterJobsService;
import com.velvotia.stratusperson.util.UserAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;


/** Start, login, forgot password, sign out and provider registration, as a new user runs them. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegistrationTest {

    /**
     * Runs before each test, so each starts from a fresh StandIn.backend() call with the two job
     * service classes passed to StandIn.serveBinds.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.backend();
        StandIn.serveBinds(RequesterJobsService.class, ProviderJobsPushService.class);
    }

    // -- helpers --

    /** A server base where nothing listens, as when the phone is offline; setUp puts the stand-in's back. */
    private static final String OFFLINE = "http://127.0.0.1:1/api";

    /**
     * Throws ClassCastException when the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Hands the finished activity's result to the one that started it, through a Parcel as Android does. */
    private static void returnResult(Activity caller, Intent request, Activity finished) {
        // request must be the intent the caller started, since Robolectric matches it to find the
        // request code passed to the caller's onActivityResult.
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), StandIn.parcelled(shadowOf(finished).getResultIntent()));
    }

    /**
     * setText fires any TextWatcher the screen attached, the same path typing takes, so live
     * searches start from here.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Waits for the list's rows, lays it out as on screen and taps the row at the position. */
    private static void tapRow(final View list, int position) throws Exception {
        // No rows can exist before an adapter is set; this waits for that rather than for a fixed
        // time.
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) list).getAdapter() != null;
            }
        });
        // An exact 1080 by 1800 measure and layout makes the RecyclerView create views for the
        // rows that fit; without it getChildAt returns null. position therefore counts rows on
        // that first screen, not adapter items beyond it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        ((RecyclerView) list).getChildAt(position).performClick();
        // Runs whatever the row's click posted, such as a finish or a text update.
        idle();
    }

    private static void idle() {
        // Runs only tasks already queued on the main looper; work still on a background thread is
        // not waited for, which is what StandIn.idleUntil is for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns right after the click without waiting for the answer; callers wait through started,
     * idleUntil or a dialog.
     */
    private static LoginActivity signIn(String username, String password) {
        LoginActivity login = open(LoginActivity.class, null);
        type(login.getWindow().getDecorView(), R.id.login_username, username);
        type(login.getWindow().getDecorView(), R.id.login_password, password);
        login.findViewById(R.id.login_sign_in).performClick();
        return login;
    }

    private static File imageFile(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    @Test
    public void startShowsTheFormOrGoesStraightToTheRolesMainScreen() throws Exception {
        // Before StandIn.login the login screen shows its form.
        LoginActivity form = open(LoginActivity.class, null);
        assertTrue(form.findViewById(R.id.login_username).isShown());

        // After StandIn.login, opening the login screen again forwards straight to the role's main
        // screen and finishes itself.
        StandIn.login("requester", "requester1");
        LoginActivity requester = open(LoginActivity.class, null);
        assertEquals(MainActivity.class.getName(), shadowOf(requester).getNextStartedActivity().getComponent().getClassName());
        assertTrue(requester.isFinishing());

        // An interpreter login goes to ProviderMainActivity instead of MainActivity.
        StandIn.login("interpreter", "interpreter1");
        LoginActivity provider = open(LoginActivity.class, null);
        assertEquals(ProviderMainActivity.class.getName(), shadowOf(provider).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginTakesEachRoleToItsScreenAndRemembersTheUsername() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        // Remember me is toggled on a screen that is then closed; the last assertion checks that a
        // username typed later is what the next screen shows.
        login.findViewById(R.id.login_remember_me).performClick();
        login.finish();

        LoginActivity requester = signIn("requester", "requester1");
        Intent main = started(requester);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A requester's main intent must carry user_locations.
        assertTrue(main.hasExtra("user_locations"));
        assertTrue(UserAuth.isLoggedIn(requester) && UserAuth.isRequester(requester));
        // Signing out keeps the next signIn independent of this session.
        UserAuth.signOut(requester);

        LoginActivity pending = signIn("pending", "pending1");
        Intent providerMain = started(pending);
        assertEquals(ProviderMainActivity.class.getName(), providerMain.getComponent().getClassName());
        // The expected status is 100; the default 0 makes a missing extra fail.
        assertEquals(100, providerMain.getIntExtra("user_status", 0));
        // The stored approval flag stays false for this account.
        assertFalse(SipApplication.boolValueWithKey("provider_approved"));
        UserAuth.signOut(pending);

        LoginActivity next = open(LoginActivity.class, null);
        // The username survives sign-out and is filled in on a fresh login screen.
        assertEquals("pending", text(next.findViewById(R.id.login_username)));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndReenablesTheForm() throws Exception {
        final LoginActivity login = signIn("requester", "wrong");
        // Right after the click the button is disabled while the request is open.
        assertFalse(login.findViewById(R.id.login_sign_in).isEnabled());
        // Re-enabling marks that the answer arrived; the toast is read only after that.
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.findViewById(R.id.login_sign_in).isEnabled();
            }
        });
        assertEquals("Invalid username or password.", ShadowToast.getTextOfLatestToast());
        // The password field comes back enabled too, so the user can retype.
        assertTrue(login.findViewById(R.id.login_password).isEnabled());
        assertFalse(UserAuth.isLoggedIn(login));
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        // Each row is the text typed, the expected dialog text and a phrase from its message; the
        // first is a known username, the second an email no account uses.
        String[][] cases = {{"requester", "Success", "Instructions to reset your password were sent"},
                {"nobody@example.com", "Error", "No account uses nobody@example.com."}};
        for (String[] c : cases) {
            // The dialog is opened anew each round, since the last one was dismissed.
            login.findViewById(R.id.login_forgot_password).performClick();
            idle();
            // ForgotPasswordDialog.show adds its Host fragment under this tag, so the lookup
            // returns the Host, not the dialog object LoginActivity made.
            DialogFragment fragment = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("forgot_password_dialog");
            AlertDialog dialog = (AlertDialog) fragment.getDialog();
            ((EditText) dialog.findViewById(R.id.forgot_password_email)).setText(" " + c[0] + " ");
            // The email was typed with spaces around it; the dialog trims it before handing it on,
            // so the answer must not depend on them.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // waitForDialog finds the answer dialog by the c[1] text, and all its texts are joined
            // to search for c[2].
            String answer = texts(waitForDialog(c[1]).getWindow().getDecorView()).toString();
            assertTrue(answer, answer.contains(c[2]));
            // Dismissing the answer and idling leaves the screen ready for the next round.
            ShadowDialog.getLatestDialog().dismiss();
            idle();
        }
    }

    @Test
    public void signOutFromTheRequesterMenuAndTheProviderMoreMenu() throws Exception {
        // The token is kept to check later that it no longer yields a profile.
        String token = StandIn.login("requester", "requester1").getToken();
        MainActivity main = open(MainActivity.class, null);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.requester_main_menu_sign_out, 0);
        assertSignedOut(main, token);

        token = StandIn.login("interpreter", "interpreter1").getToken();
        ProviderMainActivity providerMain = open(ProviderMainActivity.class, null);
        ((Toolbar) providerMain.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.provider_toolbar_overflow, 0);
        // The provider screen keeps sign out behind an overflow action that opens a popup window;
        // the button is found in that popup's content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.provider_more_sign_out).performClick();
        assertSignedOut(providerMain, token);
    }

    private static void assertSignedOut(Activity activity, final String token) throws Exception {
        // Sign out must start LoginActivity and finish the screen it came from.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(UserAuth.isLoggedIn(activity));
        // The local sign out is checked at once, but the token is polled until StandIn.profile
        // returns null for it, since that depends on a server reply.
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return StandIn.profile(token) == null;
            }
        });
        // Opened with the very intent sign out started, the login screen shows the form rather
        // than forwarding.
        LoginActivity login = open(LoginActivity.class, intent);
        assertTrue(login.findViewById(R.id.login_username).isShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the app runs: ImageView decodes the photo file
    public void providerRegistersAndThenSeesTheAccountAwaitsApproval() throws Exception {
        final LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.login_register_as_interp).performClick();
        Intent registerIntent = shadowOf(login).getNextStartedActivity();
        // Only create runs first, so the state before start can be checked: the content area is
        // hidden until the personal step has loaded.
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class, registerIntent).create();
        final RegisterActivity register = controller.get();
        assertEquals(View.GONE, register.findViewById(R.id.load_content).getVisibility());
        // The rest of the lifecycle then runs up to visible.
        controller.start().postCreate(null).resume().visible();
        View personal = fillPersonalStep(register, "newinterp", "secret1", "secret1");

        // Profile photo: the row starts ChooseProfilePhotoActivity; its image Uri is taken.
        personal.findViewById(R.id.register_add_photo).performClick();
        // The photo row starts ChooseProfilePhotoActivity, checked by class name.
        Intent photo = shadowOf(register).getNextStartedActivity();
        assertEquals(ChooseProfilePhotoActivity.class.getName(), photo.getComponent().getClassName());
        // The crop screen hands the photo back as a file:// Uri of the cropped image.
        shadowOf(register).receiveResult(photo, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(imageFile("me.jpg"))));

        // Address: the live search, then the address row's lookup screen.
        type(personal, R.id.search_src_text, "ferry building");
        // The first search result fills the address value.
        tapRow(personal.findViewById(R.id.place_search_recyclers), 0);
        assertEquals("1 Ferry Building", text(personal.findViewById(R.id.register_address_value)));

        personal.findViewById(R.id.new_address_container).performClick();
        // The address row starts the lookup screen; it is opened with that same intent so
        // returnResult can match it.
        Intent lookupIntent = shadowOf(register).getNextStartedActivity();
        RegisterAddressLookupActivity lookup = open(RegisterAddressLookupActivity.class, lookupIntent);
        idle();
        View lookupSearch = ((Toolbar) lookup.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        assertTrue(lookupSearch.isShown());
        // The base is saved so one search can fail and the next can reach the server again.
        String base = System.getProperty(Server.SERVER_BASE_PROPERTY);
        System.setProperty(Server.SERVER_BASE_PROPERTY, "http://127.0.0.1:1/api"); // one search while the server can't be reached
        ((EditText) lookupSearch.findViewById(R.id.search_src_text)).setText("1 market st");
        // Real time passes so the debounced search fires and fails while the base points nowhere;
        // only then is the base set back.
        Thread.sleep(1000); // the debounced search goes out and fails
        System.setProperty(Server.SERVER_BASE_PROPERTY, base);
        ((EditText) lookupSearch.findViewById(R.id.search_src_text)).setText("1 market st san francisco");
        // A second search after the failure must still show rows, and its first row is taken.
        tapRow(lookup.findViewById(R.id.place_search_recyclers), 0);
        returnResult(register, lookupIntent, lookup);
        // The lookup's result replaces the address chosen by the live search.
        assertEquals("1 Market St", text(personal.findViewById(R.id.register_address_value)));

        // Professional step: the required languages come from DynamicMultiListActivity.
        personal.findViewById(R.id.register_next_step).performClick();
        idle();
        // The professional step now fills load_content; its first dynamic widget is the languages
        // field.
        RegisterProfessionalDynamicFragment step = (RegisterProfessionalDynamicFragment) register.getSupportFragmentManager()
                .findFragmentById(R.id.load_content);
        View professional = step.getView();
        View languages = step.getDynamicFragment().getDynamicFieldManager().getDynamicWidgets().get(0);
        languages.performClick();
        Intent listIntent = shadowOf(register).getNextStartedActivity();
        // The list is opened with the intent after a Parcel round trip, so its extras arrive as
        // they would between activities.
        DynamicMultiListActivity list = open(DynamicMultiListActivity.class, StandIn.parcelled(listIntent));
        // Rows 0 and 2 are picked; they later appear as choice_id 1 and 3 in to_language.
        tapRow(list.findViewById(R.id.recycler_with_ab), 0);
        tapRow(list.findViewById(R.id.recycler_with_ab), 2);
        // Back closes the list, and its result is then handed to register.
        list.onBackPressed();
        returnResult(register, listIntent, list);
        // The widget shows the two picked names joined by a comma, in row order.
        assertTrue(texts(languages).toString().contains("Spanish, Cantonese"));

        // Offline, the registration is not sent: an error says so and the form stays for another try.
        String online = System.getProperty(Server.SERVER_BASE_PROPERTY);
        // The working base is saved first so the submit can be retried online; with OFFLINE set
        // the submit fails and the error dialog's OK is pressed.
        System.setProperty(Server.SERVER_BASE_PROPERTY, OFFLINE);
        professional.findViewById(R.id.register_next_step).performClick();
        ((AlertDialog) waitForDialog("An Error Occurred, Please Try Again")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // No shown dialog, a progress one included, may still be up after the error.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
        // The registration screen stays open with the filled form for another try.
        assertFalse(register.isFinishing());
        System.setProperty(Server.SERVER_BASE_PROPERTY, online);

        professional.findViewById(R.id.register_next_step).performClick();
        // Online, the same form is accepted and a Success dialog carries the awaiting-approval
        // text.
        Dialog result = waitForDialog("Success");
        assertTrue(texts(result.getWindow().getDecorView()).toString()
                .contains("Thank you for registering. Your account is awaiting approval."));
        ((AlertDialog) result).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // OK finishes registration; its result reaches the login screen, which fills in the new
        // username.
        returnResult(login, registerIntent, register);
        assertEquals("newinterp", text(login.findViewById(R.id.login_username)));

        // The new provider logs in and sees that the account awaits approval.
        type(login.getWindow().getDecorView(), R.id.login_password, "secret1");
        // Only the password is typed, since the username came from the registration result.
        login.findViewById(R.id.login_sign_in).performClick();
        Intent providerIntent = started(login);
        final ProviderMainActivity providerMain = open(ProviderMainActivity.class, providerIntent);
        // The status banner is shown only once the profile answer arrives, so this waits for it.
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return providerMain.findViewById(R.id.profile_status_view).isShown();
            }
        });
        assertTrue(texts(providerMain.findViewById(R.id.profile_status_view)).toString()
                .contains("Your account is awaiting approval."));
        // Each profile entry's data becomes text through String.valueOf, so strings keep their
        // JSON quotes, as in "1 Market St".
        Map<String, String> held = new HashMap<>();
        for (ProfileInfo info : StandIn.profile(UserAuth.getAuthToken(login)).getProfileInfo()) {
            held.put(info.getName(), String.valueOf(info.getData()));
        }
        // gender and pref_contact hold 1 and 2, set by the two radio clicks in fillPersonalStep;
        // the address is the lookup's; to_language lists choice_id 1 and 3 for rows 0 and 2.
        assertEquals("1 2 \"1 Market St\" [{\"choice_id\":1},{\"choice_id\":3}]", held.get("gender") + " "
                + held.get("pref_contact") + " " + held.get("address_line_1") + " " + held.get("to_language"));
        // The photo is held as a quoted path starting with /images/, so the file was sent and
        // stored.
        assertTrue(held.get("profile_picture"), held.get("profile_picture").startsWith("\"/images/"));
    }

    /** Waits for the personal step behind the loading view and fills it in. */
    private static View fillPersonalStep(final RegisterActivity register, String username, String password, String confirm)
            throws Exception {
        // The personal fields exist only once the registration info has loaded, so this waits
        // until the username field can be found.
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return register.findViewById(R.id.register_username) != null;
            }
        });
        // By then load_content has become visible.
        assertEquals(View.VISIBLE, register.findViewById(R.id.load_content).getVisibility());
        View personal = register.findViewById(R.id.provider_register_personal_content);
        type(personal, R.id.register_username, username);
        type(personal, R.id.register_password, password);
        type(personal, R.id.register_confirm_password, confirm);
        type(personal, R.id.register_first_name, "Ana");
        type(personal, R.id.register_last_name, "Lima");
        type(personal, R.id.register_phone, "4155550199");
        type(personal, R.id.register_email, "ana@example.com");
        // Both radio choices are made by clicking, as a user would.
        personal.findViewById(R.id.register_male_radio).performClick();
        personal.findViewById(R.id.register_email_contact).performClick();
        return personal;
    }

    // -- rules and error paths --

    @Test
    public void registrationMistakesShowTheirMessages() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, null);
        // An existing username and a three-character password; the first submit stops at the
        // length rule.
        View personal = fillPersonalStep(register, "interpreter", "abc", "abc");
        personal.findViewById(R.id.register_next_step).performClick();
        assertTrue(texts(personal).toString().contains("Your password must be at least 6 characters"));

        type(personal, R.id.register_password, "secret1");
        type(personal, R.id.register_confirm_password, "secret2");
        // With mismatched passwords and no address yet, the general error shows and both the
        // confirm field's hint and the address label turn status_red.
        personal.findViewById(R.id.register_next_step).performClick();
        assertTrue(texts(personal).toString().contains("There are errors with your registration information"));
        int red = register.getResources().getColor(R.color.status_red);
        assertEquals(red, ((TextView) personal.findViewById(R.id.register_confirm_password)).getCurrentHintTextColor());
        assertEquals(red, ((TextView) personal.findViewById(R.id.register_address_label)).getCurrentTextColor());

        // A search the server never answers leaves the address search working.
        String base = System.getProperty(Server.SERVER_BASE_PROPERTY);
        // Port 0 picks a free port; the socket accepts a connection but never replies.
        ServerSocket down = new ServerSocket(0);
        try {
            System.setProperty(Server.SERVER_BASE_PROPERTY, "http://127.0.0.1:" + down.getLocalPort() + "/api");
            type(personal, R.id.search_src_text, "ferry building");
            // accept waits at most 15 seconds for the search to connect, then throws, which ends
            // the test.
            down.setSoTimeout(15000);
            // The connection is closed with no answer, so the search fails.
            down.accept().close();
        } finally {
            // finally closes the socket and restores the base even if accept timed out.
            down.close();
            System.setProperty(Server.SERVER_BASE_PROPERTY, base);
        }
        // A new search after the dropped one still fills rows, and the first sets the address.
        type(personal, R.id.search_src_text, "1 market st");
        tapRow(personal.findViewById(R.id.place_search_recyclers), 0);
        assertEquals("1 Market St", text(personal.findViewById(R.id.register_address_value)));

        type(personal, R.id.register_confirm_password, "secret1");
        // With the confirm fixed and an address set, next reaches the professional step.
        personal.findViewById(R.id.register_next_step).performClick();
        idle();
        View professional = register.getSupportFragmentManager().findFragmentById(R.id.load_content).getView();
        // Submitting the professional step with nothing chosen shows the required-fields message.
        professional.findViewById(R.id.register_next_step).performClick();
        assertTrue(texts(professional).toString().contains("Languages and Travel Distance are required"));

        // Offline, the registration info does not come: an error says so, and OK closes the screen.
        System.setProperty(Server.SERVER_BASE_PROPERTY, OFFLINE);
        // Still set to OFFLINE, so this new screen cannot load its registration info.
        RegisterActivity offline = open(RegisterActivity.class, null);
        ((AlertDialog) waitForDialog("An Error Occurred, Please Try Again")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // OK on the error closes the screen, since there is no form to fill.
        assertTrue(offline.isFinishing());
    }

    @Test
    public void aPhotoCroppedWhileTheScreenTurnsIsTheOneReturned() throws Exception {
        // setup runs the whole lifecycle, which shows the source chooser.
        ActivityController<ChooseProfilePhotoActivity> controller = Robolectric.buildActivity(ChooseProfilePhotoActivity.class).setup();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("From Gallery", chooser.getListView().getAdapter().getItem(1));
        // Item 1 is clicked, the gallery choice checked above.
        chooser.getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // The gallery hands back a picked file, after which a crop is started with an output Uri
        // in EXTRA_OUTPUT.
        shadowOf(controller.get()).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(imageFile("picked.jpg"))));
        Intent crop = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // The screen turns while the crop is open: the chooser does not come back, and the file
        // the crop wrote is the one returned.
        controller.recreate();
        // recreate rebuilds the activity as a rotation does; assertSame shows the rebuilt activity
        // showed no new chooser.
        assertSame(chooser, ShadowDialog.getLatestDialog());
        // The crop result carries no data, so the rebuilt activity must return the output Uri it
        // kept from before recreation.
        shadowOf(controller.get()).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals(cropped, shadowOf(controller.get()).getResultIntent().getData());
    }

    @Test
    public void paymentStepSendsTheBankDetailsOnlyWhenGiven() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, null);
        View personal = fillPersonalStep(register, "newinterp", "secret1", "secret1");
        type(personal, R.id.search_src_text, "ferry building");
        tapRow(personal.findViewById(R.id.place_search_recyclers), 0);
        personal.findViewById(R.id.register_next_step).performClick();
        idle();
        // The biography step, whose next button leads to payment.
        RegisterProfessionalFragment step = new RegisterProfessionalFragment();
        // The biography step is added by hand over load_content; commitNow makes its view exist at
        // once.
        register.getSupportFragmentManager().beginTransaction().add(R.id.load_content, step).commitNow();
        type(step.getView(), R.id.register_bio, "Medical interpreter.");
        step.getView().findViewById(R.id.register_next_step).performClick();
        idle();

        // Payment: with no account type, number or routing number the form is not sent.
        View payment = register.getSupportFragmentManager().findFragmentById(R.id.load_content).getView();
        // Without account type, number or routing number the error view shows and nothing is sent.
        payment.findViewById(R.id.register_create_account).performClick();
        assertEquals(View.VISIBLE, payment.findViewById(R.id.registration_error_view).getVisibility());
        payment.findViewById(R.id.register_savings_account).performClick();
        type(payment, R.id.register_account_number, "000111222333");
        type(payment, R.id.register_routing_number, "121000358");
        payment.findViewById(R.id.register_create_account).performClick();
        // The thank-you text appears once the filled payment form is accepted.
        waitForDialog("Thank you for registering. Your account is awaiting approval.");
        Map<String, String> held = new HashMap<>();
        // Logging in as the new user gives a token whose profile shows what was sent.
        for (ProfileInfo info : StandIn.profile(StandIn.login("newinterp", "secret1").getToken()).getProfileInfo()) {
            held.put(info.getName(), String.valueOf(info.getData()));
        }
        // The savings choice is held as 2 and both numbers as quoted strings.
        assertEquals("2 \"000111222333\" \"121000358\"", held.get("dd_acct_type") + " " + held.get("dd_acct_number")
                + " " + held.get("dd_route_number"));
    }

    @Test
    public void dynamicSingleListAndImageWidgetsTakeTheirActivitiesResults() throws Exception {
        // A bare AppCompatActivity hosts the fragment, so only the dynamic field code is involved.
        AppCompatActivity host = open(AppCompatActivity.class, null);
        DynamicFieldFragment fragment = new DynamicFieldFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The image field is built by hand with attribute id 31, which the started intent must
        // carry.
        ImageDynamicField image = new ImageDynamicField();
        image.setType("image");
        image.setAttributeId(31);
        image.setDisplayName("License");
        // Gson's fromJson accepts the unquoted keys and single quotes here; the result is one
        // single-list attribute of two choices.
        RegistrationInfo[] info = Server.serverGson.fromJson("[{attrib_id:30,name:'certification',display_name:'Certification',"
                + "type:'single_list',choice_list:[{choice_id:1,name:'None'},{choice_id:2,name:'Court'}]}]", RegistrationInfo[].class);
        List<DynamicField> fields = DynamicFieldsFactory.createFromRegInfo(Arrays.asList(info));
        // Widgets follow field order: index 0 is the single list, index 1 the image.
        fields.add(image);
        fragment.setDynamicFieldManager(new DynamicFieldManager(host, fields));
        View single = fragment.getDynamicFieldManager().getDynamicWidgets().get(0);
        single.performClick();
        Intent listIntent = shadowOf(host).getNextStartedActivity();
        DynamicSingleListActivity list = open(DynamicSingleListActivity.class, StandIn.parcelled(listIntent));
        // Row 1 is Court, choice_id 2, which the resolved value must hold.
        tapRow(list.findViewById(R.id.recycler_with_ab), 1);
        returnResult(host, listIntent, list);
        assertTrue(texts(single).toString().contains("Court"));
        assertEquals(2, fields.get(0).getResolvedValue().get(0).get("value_single_list").getAsInt());

        fragment.getDynamicFieldManager().getDynamicWidgets().get(1).performClick();
        Intent imageIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(ChooseImageActivity.class.getName(), imageIntent.getComponent().getClassName());
        // The started intent carries the field's attribute id 31.
        assertEquals(31, imageIntent.getIntExtra("attribute_id", 0));
        Uri file = Uri.fromFile(imageFile("license.jpg"));
        shadowOf(host).receiveResult(imageIntent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, image.getUri());
        assertTrue(image.isFilled());
    }

    @Test
    public void fieldFactoriesLeaveOutAttributesTheyMakeNoFieldFor() {
        // Job-detail, review-only and personal names make no field, whatever their children or instance count.
        Attribute[] request = Server.serverGson.fromJson("[{attrib_id:105,name:'duration',display_name:'Duration',type:'count',"
                + "child_attribs:[{attrib_id:109,name:'breaks',display_name:'Breaks',type:'count',instance_count:1}]},"
                + "{attrib_id:107,name:'special_instructions',display_name:'Special Instructions',type:'text',instance_count:1}]", Attribute[].class);
        // Of the two attributes only special_instructions yields a field; duration makes none, its
        // breaks child included.
        List<DynamicField> fields = DynamicFieldsFactory.createFromActionAttributesForServiceRequest(Arrays.asList(request));
        assertEquals(1, fields.size());
        assertEquals("special_instructions", fields.get(0).getName());
        Attribute[] review = Server.serverGson.fromJson("[{attrib_id:803,name:'service_issues',display_name:'Issues',type:'multi_list',"
                + "instance_count:1,child_attribs:[{attrib_id:806,name:'late',display_name:'Late',type:'count',instance_count:1}]},"
                + "{attrib_id:801,name:'requester_review',display_name:'',type:'count'}]", Attribute[].class);
        // Neither attribute, nor the late child, yields a field.
        assertTrue(DynamicFieldsFactory.createFromActionAttributesForRequesterReview(Arrays.asList(review)).isEmpty());
        ProfileInfo[] profile = Server.serverGson.fromJson("[{attrib_id:3,name:'first_name',type:'text',data:'Ana'}]", ProfileInfo[].class);
        // A first_name profile entry yields no field.
        assertTrue(DynamicFieldsFactory.createFromProfileInfo(Arrays.asList(profile)).isEmpty());
    }

    @Test
    public void countFieldsShowWithAnyWidgetTypeAndTheTimeKeepsAWholeCount() throws Exception {
        AppCompatActivity host = open(AppCompatActivity.class, null);
        DynamicFieldFragment fragment = new DynamicFieldFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // A widget type the app has no count widget for, alone and in a field of two instances.
        Attribute[] attributes = Server.serverGson.fromJson("[{attrib_id:1,name:'interpreters',display_name:'Interpreters',"
                + "type:'count',instance_count:1},{attrib_id:2,name:'breaks',display_name:'Breaks',type:'count',instance_count:2},"
                + "{attrib_id:805,name:'service_total_time',display_name:'Time Worked',type:'count',widget_type:30,"
                + "value_count:0,inc_amount:15,max_amount:600,instance_count:1}]", Attribute[].class);
        // Three count attributes go in.
        List<DynamicField> fields = DynamicFieldsFactory.createFromActionAttributesForServiceRequest(Arrays.asList(attributes));
        fragment.setDynamicFieldManager(new DynamicFieldManager(host, fields));
        // Runs what showing the widgets posted, so any count change they make has happened before
        // the count is read.
        idle();
        List<?> widgets = fragment.getDynamicFieldManager().getDynamicWidgets();
        // Only two widgets come out: a multi-instance one with no child widgets, and a
        // DynamicCountTimeWidget.
        assertEquals(2, widgets.size());
        assertTrue(((MultiInstanceWidget) widgets.get(0)).getDynamicWidgets().isEmpty());
        assertTrue(widgets.get(1) instanceof DynamicCountTimeWidget);
        // Shown with 0:00 worked, the count stays 0 and does not grow by the 15-minute step.
        assertEquals(0, ((CountDynamicField) fields.get(2)).getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the app runs: the photo file is decoded
    public void aPhotoFileThatIsGoneIsLeftOutOfTheRegistrationAndTheProfileEdit() {
        // The file is never written, so the Uri points at nothing.
        Uri gone = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg"));
        // Both item types give only attrib_id and name when their file is missing, leaving the
        // image out of the JSON.
        assertEquals("{\"attrib_id\":12,\"name\":\"profile_picture\"}",
                Server.serverGson.toJson(new ResolvedUriItem(gone, 12, "profile_picture").getAsJson()));
        assertEquals("{\"attrib_id\":12,\"name\":\"profile_picture\"}",
                Server.serverGson.toJson(new ResolvedImageItem(12, "profile_picture", gone).getAsJson()));
    }
}
