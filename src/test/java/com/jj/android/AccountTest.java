/*
 * Robolectric tests of login, registration, password reset, logout and quarter choice against the
 * server replacement, plus the small static helpers that AccountMeTest imports. Tests drive
 * screens by setting text and clicking views. They wait for server answers by polling toasts, list
 * adapters or isFinishing, and check the outcome in the static PublicParam session fields. Check
 * codes are read from the server's log file, because the app itself only learns whether a code was
 * sent.
 */
package com.jj.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jj.android.activity.LoginActivity;
import com.jj.android.activity.MainActivity;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Myself_AllCommunityBean;
import com.jj.android.http.JsonResponseHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, reset the password, log out and choose the current quarter. */
public class AccountTest extends ServerTest {

    /**
     * Sets the text directly: text watchers still run, but no key events are sent.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void waitForToast(String text) {
        // Compares only the latest toast's text, so a toast with the same text left over from an
        // earlier step satisfies it at once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The data rows of a pull-to-refresh list (null until the first answer). */
    static ListAdapter rows(Activity screen, int listId) {
        // The pull-to-refresh ListView wraps its adapter in a HeaderViewListAdapter to hold the
        // header views; unwrapping it gives the data adapter, whose positions start at 0.
        ListAdapter adapter = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView().getAdapter();
        return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    /** Taps data row `index` of a pull-to-refresh list, as a user does. */
    static void tapRow(Activity screen, int listId, int index) {
        ListView list = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
        // ListView positions count header views; e.g. with one header, data row 0 is position 1.
        list.performItemClick(null, index + list.getHeaderViewsCount(), 0);
    }

    /** Waits for the quarter list and taps the quarter of this name. */
    static void pickQuarter(Activity quarters, String name) {
        waitFor(() -> rows(quarters, R.id.activity_quarters_list_view) != null);
        ListAdapter rows = rows(quarters, R.id.activity_quarters_list_view);
        for (int i = 0; i < rows.getCount(); i++) {
            // Names must match exactly; when none does, the test fails instead of tapping nothing.
            if (name.equals(((Myself_AllCommunityBean) rows.getItem(i)).getName())) {
                tapRow(quarters, R.id.activity_quarters_list_view, i);
                return;
            }
        }
        fail("no quarter " + name);
    }

    static Activity loginScreen(MainActivity main) {
        // While logged out, this title button opens the login screen.
        main.findViewById(R.id.id_title_me).performClick();
        return follow(main);
    }

    static void logIn(Activity login, String phone, String password) {
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_btn).performClick();
    }

    /** Asks for a check code for this phone; returns the code the server sent (the SMS, in its log), or "-1" when refused. */
    static String sendCheckCode(Activity screen, int phoneId, String phone, int sendId) throws IOException {
        // Clearing checkCode first lets the wait below see the new answer, which the app writes
        // there: "0" when a code was sent, "-1" when refused.
        PublicParam.checkCode = "";
        type(screen, phoneId, phone);
        screen.findViewById(sendId).performClick();
        waitFor(() -> !"".equals(PublicParam.checkCode));
        String sms = "check code for " + phone + " ";
        // Takes the last log line for this phone, drops it if the app was refused, and keeps the
        // text after the last space; e.g. "check code for 13012345678 4821" gives "4821". With no
        // line or a refusal, the result is "-1".
        return Files.readAllLines(Paths.get("target/server.log")).stream().filter(l -> l.startsWith(sms))
                .reduce((a, b) -> b).filter(l -> !PublicParam.checkCode.equals("-1"))
                .map(l -> l.substring(l.lastIndexOf(' ') + 1)).orElse("-1");
    }

    @Test
    public void logInFillsTheSessionAndAWrongPasswordShowsTheServersMessage() {
        Activity login = loginScreen(startApp());
        logIn(login, "13800000000", "654321");
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        assertEquals("", PublicParam.userID);
        // Feeds the login screen's handler a success answer with an empty data array; the screen
        // must stay open, because no user came back.
        new JsonResponseHandler<>(login, (LoginActivity) login).onSuccess(200, null, "{\"rescode\":0,\"data\":[]}");
        assertFalse(login.isFinishing());

        logIn(login, "13800000000", "123456");
        waitFor(login::isFinishing);
        // The correct password fills the whole session from the server's record of this user.
        assertEquals("1", PublicParam.userID);
        assertEquals("13800000000", PublicParam.userphoneNum);
        assertEquals("王建国", PublicParam.userName);
        assertEquals("3号楼2单元201", PublicParam.roomNum);
        assertEquals("886688", PublicParam.inviteCode);
        assertEquals("阳光花园", PublicParam.wyName);
        assertEquals("1", PublicParam.wyID);
        assertEquals("A", PublicParam.userLevel);
        assertEquals("1", PublicParam.defaultWyID);
        assertEquals("A", PublicParam.defaultUserLevel);
    }

    @Test
    public void registerWithTheCheckCodeThenLogIn() throws IOException {
        Activity login = loginScreen(startApp());
        login.findViewById(R.id.login_register).performClick();
        Activity convention = follow(login);
        convention.findViewById(R.id.conventionAgree).performClick();
        Activity register = follow(convention);

        sendCheckCode(register, R.id.activity_register_mobilenum_editText, "13800000000", R.id.register_sendmobile_btn);
        // The first send is for a phone that is already registered, so it is refused with a toast.
        waitForToast("该手机号已注册");

        String code = sendCheckCode(register, R.id.activity_register_mobilenum_editText, "13012345678", R.id.register_sendmobile_btn);
        assertEquals("0", PublicParam.checkCode); // the app is told the code was sent, not the code
        type(register, R.id.activity_register_editTextNewPass, "abcdef");
        type(register, R.id.activity_register_editTextConfirmPass, "abcdef");
        type(register, R.id.activity_register_validatecode_editText, code);
        // Changing the number after the code was sent makes the server reject the code, since the
        // code belongs to …678.
        type(register, R.id.activity_register_mobilenum_editText, "13012345679");
        register.findViewById(R.id.register_confirm_button).performClick();
        waitForToast("验证码错误");
        assertFalse(register.isFinishing());

        // Going back to the phone the code was sent to lets registration succeed.
        type(register, R.id.activity_register_mobilenum_editText, "13012345678");
        register.findViewById(R.id.register_confirm_button).performClick();
        waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        logIn(login, "13012345678", "abcdef");
        waitFor(login::isFinishing);
        assertEquals("13012345678", PublicParam.userphoneNum);
        // A new account starts at level C.
        assertEquals("C", PublicParam.userLevel);
    }

    @Test
    public void resetPasswordWithTheCheckCodeAndLogInWithTheNewOne() throws IOException {
        Activity login = loginScreen(startApp());
        login.findViewById(R.id.login_findpass).performClick();
        Activity sendMobile = follow(login);
        String code = sendCheckCode(sendMobile, R.id.activity_findpass_mobilenum_editText, "13600000000", R.id.findpass_sendmobile_btn);
        type(sendMobile, R.id.activity_findpass_validatecode_editText, code);
        // As at registration, the code counts only for the phone it was sent to.
        type(sendMobile, R.id.activity_findpass_mobilenum_editText, "13800000000");
        resetPassword(sendMobile, "654321");
        waitForToast("验证码错误");

        type(sendMobile, R.id.activity_findpass_mobilenum_editText, "13600000000");
        long start = System.currentTimeMillis();
        Activity loginAgain = resetPassword(sendMobile, "654321");
        waitForToast("密码重置成功");
        // The reset, success toast included, must complete within three seconds of the confirm
        // click.
        assertTrue(System.currentTimeMillis() - start < 3000);

        logIn(loginAgain, "13800000000", "654321");
        waitForToast("用户名或密码错误");
        // The next two failures show the same toast text, and waitForToast reads only the latest
        // toast, so clearing the toasts makes the second wait need a new one.
        ShadowToast.reset();
        // The old password now fails, so the reset took effect.
        logIn(loginAgain, "13600000000", "123456");
        waitForToast("用户名或密码错误");
        logIn(loginAgain, "13600000000", "654321");
        waitFor(loginAgain::isFinishing);
        assertEquals("13600000000", PublicParam.userphoneNum);
    }

    /** Confirms the code on the find-password screen and sets this new password; returns the login screen it opens. */
    static Activity resetPassword(Activity sendMobile, String password) {
        sendMobile.findViewById(R.id.findpass_confirm_button).performClick();
        Activity confirm = follow(sendMobile);
        type(confirm, R.id.activity_findpassconfirm_editTextNewPass, password);
        type(confirm, R.id.activity_findpassconfirm_editTextConfirmPass, password);
        confirm.findViewById(R.id.confirmBtn).performClick();
        return follow(confirm);
    }

    @Test
    public void logOutResetsTheSessionAndRestartsTheMainScreen() {
        MainActivity main = startLoggedIn("13800000000", "123456");
        clickEntry(main, "退出登录");
        waitFor(main::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        // Logout clears userID and sets wyID to "0" before the main screen finishes and restarts.
        assertEquals("", PublicParam.userID);
        assertEquals("0", PublicParam.wyID);
        MainActivity again = follow(main);
        // With the session cleared, the me button leads to the login screen again.
        assertTrue(loginScreen(again) instanceof LoginActivity);
    }

    @Test
    public void chooseTheCurrentQuarterNearTheLocationOrBySearch() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9214);
        here.setLongitude(116.4107);
        // The simulated GPS fix is set before the main screen starts, so it is already in place
        // when the quarter list is requested.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        MainActivity main = startLoggedIn("13800000000", "123456");
        main.findViewById(R.id.id_title_wy).performClick();
        // Peeking leaves the intent queued for follow below; it is kept so the list's result can
        // be handed back to main later.
        Intent request = shadowOf(main).peekNextStartedActivity();
        Activity quarters = follow(main);
        waitFor(() -> rows(quarters, R.id.activity_quarters_list_view) != null);
        assertEquals(3, rows(quarters, R.id.activity_quarters_list_view).getCount());
        assertEquals("翠湖家园", ((Myself_AllCommunityBean) rows(quarters, R.id.activity_quarters_list_view).getItem(0)).getName());

        EditText search = quarters.findViewById(R.id.search_head_text);
        search.setText("和平");
        // Runs the search as the keyboard's search key would, after which the list is expected to
        // narrow to one quarter.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(quarters, R.id.activity_quarters_list_view).getCount() == 1);
        pickQuarter(quarters, "和平里小区");
        assertTrue(quarters.isFinishing());
        assertEquals("3", PublicParam.wyID);
        // Picking 和平里小区 closes the list and switches the session to quarter 3 at level C, although
        // login put this user at level A in quarter 1.
        assertEquals("C", PublicParam.userLevel);

        // Hands main the list's result, code 1 with no data; main then shows the chosen name,
        // which must come from the session because the intent carries nothing.
        shadowOf(main).receiveResult(request, 1, null);
        waitFor(() -> "和平里小区".equals(text(main, R.id.id_txt_wy)));
    }
}
