/*
 * Tests the access locker password pages hosted in one multiple page dialog against an access
 * locker attached to the key manager. Each test opens the dialog at one page, fills fields and
 * taps buttons. It then checks field errors, the locker's account state, the key actions that were
 * sent, the closing toast and the page change events posted on the event bus. The before hook
 * attaches the locker and starts recording page changes. The after hook stops recording and
 * dismisses the dialog, so each test must call open at least once.
 */
package dji.ux.internal.accesslocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dji.common.bus.UXSDKEventBus;
import dji.common.error.DJIError;
import dji.common.flightcontroller.accesslocker.UserAccountInfo;
import dji.keysdk.FlightControllerKey;
import dji.keysdk.KeyManager;
import dji.sdk.flightcontroller.AccessLocker;
import dji.thirdparty.rx.Subscription;
import dji.ux.R;
import dji.ux.internal.Events;
import dji.ux.internal.MultiplePageDialog;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class AccessLockerPagesTest extends WidgetTestSupport {

    /**
     * The locker stores the account, and the tests read its user name, password and lock state
     * after each step.
     */
    private final AccessLocker locker = new AccessLocker();
    private final List<Events.MultiPageDialogPageChangeEvent> pageChanges = new ArrayList<>();
    /**
     * Kept so the after hook can unsubscribe, which stops later tests from adding to a list they
     * don't own.
     */
    private Subscription recording;
    /**
     * Set by open, and replaced on each call within a test.
     */
    private MultiplePageDialog dialog;

    @Before
    public void attachLocker() {
        locker.attachTo(KeyManager.getInstance());
        recording = UXSDKEventBus.getInstance().register(Events.MultiPageDialogPageChangeEvent.class)
                .subscribe(pageChanges::add);
    }

    @After
    public void closeDialog() {
        recording.unsubscribe();
        dialog.dismiss();
    }

    private void open(int index, Object pageData) {
        // All six pages are registered under their own indexes, so a page can switch to any other
        // page; showPage picks the first page and its data before the dialog is shown.
        dialog = new MultiplePageDialog(activity)
                .addPage(AccessLockerSetPasswordView.VIEW_INDEX, new AccessLockerSetPasswordView(activity))
                .addPage(AccessLockerEnterPasswordView.VIEW_INDEX, new AccessLockerEnterPasswordView(activity))
                .addPage(AccessLockerRemovePasswordView.VIEW_INDEX, new AccessLockerRemovePasswordView(activity))
                .addPage(AccessLockerSelectActionView.VIEW_INDEX, new AccessLockerSelectActionView(activity))
                .addPage(AccessLockerChangePasswordView.VIEW_INDEX, new AccessLockerChangePasswordView(activity))
                .addPage(AccessLockerFormatAircraftView.VIEW_INDEX, new AccessLockerFormatAircraftView(activity))
                .showPage(index, pageData);
        dialog.show();
        // Idling runs the work the pages posted while showing, so the fields exist and are filled
        // in before the test types.
        idle();
    }

    private void click(int id) {
        dialog.findViewById(id).performClick();
        // Runs the results posted by the locker before the test checks errors, toasts or dialog
        // state.
        idle();
    }

    private void type(int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private String errorOf(int id) {
        // String.valueOf turns a null error into "null", so a missing error fails the comparison
        // instead of throwing.
        return String.valueOf(((EditText) dialog.findViewById(id)).getError());
    }

    private void assertErrorAndNothingSent(int id, int error) {
        assertEquals(activity.getString(error), errorOf(id));
        // Local checks must fail before anything reaches the key manager, so no action may have
        // been performed.
        assertTrue(KeyManager.getInstance().getPerformedActions().isEmpty());
    }

    private void assertClosedWithToast(int message) {
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
        // A successful step both toasts and closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void setPasswordChecksBothFieldsThenSetsTheAccount() {
        // The checks run in order: an empty password, then an empty confirmation, then a mismatch.
        // Only a matching pair sends anything.
        open(AccessLockerSetPasswordView.VIEW_INDEX, null);
        click(R.id.access_locker_save_password);
        assertErrorAndNothingSent(R.id.enter_password, R.string.empty_field_error);
        type(R.id.enter_password, "1234");
        click(R.id.access_locker_save_password);
        assertErrorAndNothingSent(R.id.confirm_password, R.string.empty_field_error);
        type(R.id.confirm_password, "4321");
        click(R.id.access_locker_save_password);
        assertErrorAndNothingSent(R.id.confirm_password, R.string.passwords_do_not_match_error);

        type(R.id.confirm_password, "1234");
        click(R.id.access_locker_save_password);
        assertEquals("1234", locker.getAccount().getPassword());
        assertClosedWithToast(R.string.password_set_successfully);
    }

    @Test
    public void setPasswordFailureShowsTheError() {
        // The SetUpUser action is refused before the page opens, so its error text lands on the
        // password field and the dialog stays open.
        KeyManager.getInstance().refuse(FlightControllerKey.createAccessLockerKey("SetUpUser"), new DJIError("Busy"));
        open(AccessLockerSetPasswordView.VIEW_INDEX, null);
        type(R.id.enter_password, "1234");
        type(R.id.confirm_password, "1234");
        click(R.id.access_locker_save_password);
        assertEquals("Busy", errorOf(R.id.enter_password));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void unlockWithThePasswordOfTheAccount() {
        locker.setAccount(new UserAccountInfo("pilot", "1234"));
        open(AccessLockerEnterPasswordView.VIEW_INDEX, "pilot");
        click(R.id.unlock_aircraft);
        assertErrorAndNothingSent(R.id.enter_aircraft_password, R.string.empty_field_error);
        type(R.id.enter_aircraft_password, "0000");
        click(R.id.unlock_aircraft);
        // "0000" was sent and rejected by the locker, so the aircraft stays locked and the error
        // comes from the locker, not from local checks.
        assertEquals("Wrong password", errorOf(R.id.enter_aircraft_password));
        assertTrue(dialog.isShowing());
        assertTrue(locker.isLocked());

        type(R.id.enter_aircraft_password, "1234");
        click(R.id.unlock_aircraft);
        List<KeyManager.PerformedAction> actions = KeyManager.getInstance().getPerformedActions();
        // Index 1 is the second attempt, because the rejected "0000" attempt was recorded as
        // action 0.
        assertEquals("pilot", ((UserAccountInfo) actions.get(1).arguments[0]).getUserName());
        assertFalse(locker.isLocked());
        assertClosedWithToast(R.string.aircraft_unlocked_successfully);
    }

    @Test
    public void formatLinksMoveToTheFormatPageWithTheAccount() {
        // Each page gets its own dialog, dismissed inside the loop. The after hook then dismisses
        // the last one again.
        for (int page : new int[]{AccessLockerEnterPasswordView.VIEW_INDEX, AccessLockerRemovePasswordView.VIEW_INDEX}) {
            open(page, "pilot");
            click(R.id.format_aircraft);
            assertNotNull(dialog.findViewById(R.id.access_locker_format_aircraft));
            dialog.dismiss();
        }
        // One page change per click, each carrying the account name it was opened with and
        // pointing at the format page.
        assertEquals(2, pageChanges.size());
        for (Events.MultiPageDialogPageChangeEvent change : pageChanges) {
            assertEquals("pilot", change.data);
            assertEquals(AccessLockerFormatAircraftView.VIEW_INDEX, change.index);
        }
    }

    @Test
    public void selectActionPostsChangeOrRemoveWithTheAccount() {
        open(AccessLockerSelectActionView.VIEW_INDEX, "pilot");
        click(R.id.change_password_item);
        // The change click has moved the dialog to the change page, so the select page is shown
        // again before the remove click.
        dialog.showPage(AccessLockerSelectActionView.VIEW_INDEX, "pilot");
        click(R.id.remove_password_item);
        assertEquals(AccessLockerChangePasswordView.VIEW_INDEX, pageChanges.get(0).index);
        assertEquals(AccessLockerRemovePasswordView.VIEW_INDEX, pageChanges.get(1).index);
        assertEquals("pilot", pageChanges.get(0).data);
        assertEquals("pilot", pageChanges.get(1).data);
        assertNotNull(dialog.findViewById(R.id.access_locker_remove_password));
    }

    @Test
    public void changePasswordFromTheSelectPageNeedsTheCurrentOne() {
        open(AccessLockerSetPasswordView.VIEW_INDEX, null);
        type(R.id.enter_password, "2468");
        type(R.id.confirm_password, "2468");
        click(R.id.access_locker_save_password);
        // The user name is taken from the account that the set page created, so the later pages
        // use whatever name the locker chose.
        String account = locker.getAccount().getUserName();

        open(AccessLockerSelectActionView.VIEW_INDEX, account);
        click(R.id.change_password_item);
        type(R.id.enter_aircraft_password, "0000");
        type(R.id.enter_password, "1357");
        type(R.id.confirm_password, "1357");
        click(R.id.access_locker_change_password);
        assertEquals("Wrong password", errorOf(R.id.enter_aircraft_password));
        // A wrong current password changes nothing: the stored password is still 2468.
        assertEquals("2468", locker.getAccount().getPassword());

        type(R.id.enter_aircraft_password, "2468");
        click(R.id.access_locker_change_password);
        assertClosedWithToast(R.string.password_changed_successfully);

        open(AccessLockerEnterPasswordView.VIEW_INDEX, account);
        type(R.id.enter_aircraft_password, "2468");
        click(R.id.unlock_aircraft);
        // After the change, the old password no longer unlocks and only the new one does.
        assertEquals("Wrong password", errorOf(R.id.enter_aircraft_password));
        type(R.id.enter_aircraft_password, "1357");
        click(R.id.unlock_aircraft);
        assertClosedWithToast(R.string.aircraft_unlocked_successfully);
    }

    @Test
    public void removePasswordWithThePasswordOfTheAccount() {
        locker.setAccount(new UserAccountInfo("pilot", "1234"));
        open(AccessLockerRemovePasswordView.VIEW_INDEX, "pilot");
        click(R.id.access_locker_remove_password);
        assertErrorAndNothingSent(R.id.enter_aircraft_password, R.string.empty_field_error);
        type(R.id.enter_aircraft_password, "0000");
        click(R.id.access_locker_remove_password);
        assertEquals("Wrong password", errorOf(R.id.enter_aircraft_password));
        assertTrue(dialog.isShowing());

        type(R.id.enter_aircraft_password, "1234");
        click(R.id.access_locker_remove_password);
        // Removing the password clears the account completely rather than blanking the password.
        assertNull(locker.getAccount());
        assertClosedWithToast(R.string.password_removed_successfully);
    }

    @Test
    public void formatAircraftClearsTheAccount() {
        locker.setAccount(new UserAccountInfo("pilot", "1234"));
        open(AccessLockerFormatAircraftView.VIEW_INDEX, "pilot");
        click(R.id.access_locker_format_aircraft);
        assertNull(locker.getAccount());
        assertClosedWithToast(R.string.aircraft_formatted_successfully);
    }

    @Test
    public void formatFailureToastsTheErrorAndCloses() {
        KeyManager.getInstance().refuse(FlightControllerKey.createAccessLockerKey("Format"), new DJIError("Motors on"));
        open(AccessLockerFormatAircraftView.VIEW_INDEX, null);
        click(R.id.access_locker_format_aircraft);
        // A refused format toasts the failure text with the error's description and closes the
        // dialog, unlike the set page, which stays open.
        assertEquals(activity.getString(R.string.aircraft_format_failed, "Motors on"), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelClosesTheDialog() {
        open(AccessLockerFormatAircraftView.VIEW_INDEX, null);
        click(R.id.access_locker_cancel);
        assertFalse(dialog.isShowing());
    }
}
