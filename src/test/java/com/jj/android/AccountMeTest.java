/*
 * Robolectric tests of the logged-in user's own screens, run against the server replacement:
 * quarters and the default quarter, profile edits and avatar upload, owner and family
 * applications, the family list, about-us feedback and notifications. Each test logs in with a
 * seeded phone and opens a screen from the main screen. It drives the views directly and waits for
 * server answers through toasts, list adapters or isFinishing. It then checks the static
 * PublicParam session fields, often after logging in again so that what the server stored is what
 * gets checked. The small helpers come from AccountTest.
 */
package com.jj.android;

import static com.jj.android.AccountTest.pickQuarter;
import static com.jj.android.AccountTest.rows;
import static com.jj.android.AccountTest.tapRow;
import static com.jj.android.AccountTest.text;
import static com.jj.android.AccountTest.type;
import static com.jj.android.AccountTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.gardetia.GardeTia.R;
import com.jj.android.activity.CertificationCodeActivity;
import com.jj.android.activity.CertificationMobileActivity;
import com.jj.android.activity.MainActivity;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.Myself_MyCommunityBean;
import com.jj.android.entity.Myself_MyFamilyBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The "me" entries: my quarters, profile, owner and family applications, family, about us, notifications. */
public class AccountMeTest extends ServerTest {

    /** Opens a main screen entry and returns the screen it started. */
    static Activity entry(MainActivity main, String text) {
        clickEntry(main, text);
        return follow(main);
    }

    /** Robolectric's TabHost does not start a tab's screen from its intent: start it as the tab does. */
    static Activity tabScreen(Class<? extends Activity> type) {
        // setup() takes the new screen through create, start and resume; it is its own instance,
        // apart from whatever the tab host shows.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Logs out through the main screen's entry and logs in again. */
    static MainActivity logInAgain(MainActivity main, String phone) {
        clickEntry(main, "退出登录");
        // Logout finishes the main screen, so the new login waits for that and then refills
        // PublicParam from the server.
        waitFor(main::isFinishing);
        return startLoggedIn(phone, "123456");
    }

    @Test
    public void myQuartersSetsTheDefaultThatTheNextLoginReturns() {
        MainActivity main = startLoggedIn("13500000000", "123456");
        Activity mine = entry(main, "我的小区");
        // The adapter stays null until the server answers, so rows are read only once it exists.
        waitFor(() -> rows(mine, R.id.myquarters_list_view) != null);
        ListAdapter rows = rows(mine, R.id.myquarters_list_view);
        assertEquals(2, rows.getCount());
        for (int i = 0; i < 2; i++) {
            View row = rows.getView(i, null, (ViewGroup) mine.findViewById(R.id.myquarters_list_view));
            // This user has two quarters, and each row shows the default mark exactly when its
            // item's isDefault is 1.
            assertEquals(((Myself_MyCommunityBean) rows.getItem(i)).getIsDefault() == 1,
                    row.findViewById(R.id.defaultquarters).getVisibility() == View.VISIBLE);
        }
        tapRow(mine, R.id.myquarters_list_view, 1);
        waitForToast("设置成功");

        // Logging in again reads the default back from the server: tapping row 1 made 和平里小区 the
        // default, at level A there.
        logInAgain(main, "13500000000");
        assertEquals("和平里小区", PublicParam.wyName);
        assertEquals("A", PublicParam.defaultUserLevel);
    }

    @Test
    public void aQuarterRowReusedForAnotherQuarterShowsTheDefaultMarkOnlyForTheDefault() {
        Activity mine = entry(startLoggedIn("13500000000", "123456"), "我的小区");
        waitFor(() -> rows(mine, R.id.myquarters_list_view) != null);
        ListAdapter rows = rows(mine, R.id.myquarters_list_view);
        ViewGroup list = (ViewGroup) mine.findViewById(R.id.myquarters_list_view);
        // Index of the default quarter among the two, on the basis that exactly one is default: 0
        // if item 0 has isDefault 1, otherwise 1.
        int byDefault = ((Myself_MyCommunityBean) rows.getItem(0)).getIsDefault() == 1 ? 0 : 1;
        View row = rows.getView(byDefault, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.defaultquarters).getVisibility());
        // Passing the default row as the convert view for the other quarter must hide the mark,
        // not keep it from the earlier bind.
        assertEquals(View.GONE, rows.getView(1 - byDefault, row, list).findViewById(R.id.defaultquarters).getVisibility());
    }

    @Test
    public void profileSavesNicknameAndAvatarAndOpensNameAndIdScreens() throws Exception {
        MainActivity main = startLoggedIn("13800000000", "123456");
        Activity data = entry(main, "我的资料");
        // Taken right after the profile screen opens, so that the pause and resume below act on
        // this screen; the edited fields are read only after that resume.
        ActivityController<? extends Activity> dataScreen = lastController;
        data.findViewById(R.id.myqdata_fullname_btn).performClick();
        Activity fullName = follow(data);
        // The hint shows the saved name, 王建国, the same name that login puts in
        // PublicParam.userName.
        assertEquals("王建国", ((EditText) fullName.findViewById(R.id.activity_full_name_editText)).getHint().toString());
        type(fullName, R.id.activity_full_name_editText, "王建民");
        fullName.findViewById(R.id.head_confirm).performClick();
        data.findViewById(R.id.myqdata_usercode_btn).performClick();
        Activity userCode = follow(data);
        type(userCode, R.id.activity_user_code_editText, "110101198001010011");
        userCode.findViewById(R.id.head_confirm).performClick();
        data.findViewById(R.id.myqdata_nickname_btn).performClick();
        Activity nick = follow(data);
        type(nick, R.id.activity_nick_name_editText, "老王头");
        nick.findViewById(R.id.head_confirm).performClick();
        dataScreen.pause().resume();
        assertEquals("王建民", text(data, R.id.myqdata_fullname));
        assertEquals("110101198001010011", text(data, R.id.myqdata_usercode));
        assertEquals("老王头", text(data, R.id.myqdata_nickname));

        // The avatar is picked through the head icon button, and the header confirm then saves the
        // profile; the screen finishes with the 修改成功 toast.
        takePhoto(data, R.id.headicon_btn);
        data.findViewById(R.id.head_confirm).performClick();
        waitFor(data::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        logInAgain(main, "13800000000");
        assertEquals("老王头", PublicParam.nickName);
        // After a fresh login the nickname and the avatar come back from the server; the avatar
        // must be a .jpg in the server's upload folder, and the value itself is the failure
        // message.
        assertTrue(PublicParam.headImg, PublicParam.headImg.matches("http://127\\.0\\.0\\.1:8099/gardetia/upload/\\w+\\.jpg"));
    }

    @Test
    public void applyToBeOwnerByPhoneAndByInvitationCode() {
        MainActivity main = startLoggedIn("13900000000", "123456");
        Activity applyFor = entry(main, "申请认证");
        applyFor.findViewById(R.id.activity_applyforowner).performClick();
        Activity owner = follow(applyFor);
        // The phone-certification fields live in this separately started tab screen, while confirm
        // sits on the owner screen that hosts the tabs.
        Activity mobile = tabScreen(CertificationMobileActivity.class);
        mobile.findViewById(R.id.activity_mobile_select_qi_editText).performClick();
        Activity quarters = follow(mobile);
        // Picking a quarter sets PublicParam.wyName straight away, before any confirm.
        pickQuarter(quarters, "翠湖家园");
        assertEquals("翠湖家园", PublicParam.wyName);
        type(mobile, R.id.activity_mobile_ownerName_editText, "刘洋");
        type(mobile, R.id.activity_mobile_roomNum_editText, "8号楼302");
        owner.findViewById(R.id.head_confirm).performClick();
        waitFor(owner::isFinishing);
        // Applying by phone makes the user an owner (level A) of quarter 2 and gives them a
        // six-digit invite code.
        assertEquals("A", PublicParam.userLevel);
        assertEquals("2", PublicParam.wyID);
        assertEquals("刘洋", PublicParam.userName);
        assertEquals("8号楼302", PublicParam.roomNum);
        assertTrue(PublicParam.inviteCode.matches("\\d{6}"));

        applyFor.findViewById(R.id.activity_applyforowner).performClick();
        Activity byCode = follow(applyFor);
        // The second application goes through the invitation-code tab and replaces the name and
        // room that the first one set.
        byCode.findViewById(R.id.tab2).performClick();
        Activity code = tabScreen(CertificationCodeActivity.class);
        type(code, R.id.activity_code_invitationCode_editText, "200001");
        type(code, R.id.activity_code_ownerName_editText, "刘洋洋");
        type(code, R.id.activity_code_roomNum_editText, "8号楼303");
        byCode.findViewById(R.id.head_confirm).performClick();
        waitFor(byCode::isFinishing);
        assertEquals("刘洋洋", PublicParam.userName);
        assertEquals("8号楼303", PublicParam.roomNum);
    }

    @Test
    public void joinAFamilyWithItsCode() {
        Activity applyFor = entry(startLoggedIn("13700000000", "123456"), "申请认证");
        applyFor.findViewById(R.id.activity_applyforfamily).performClick();
        Activity family = follow(applyFor);
        type(family, R.id.activity_family_code_editText, "123123");
        family.findViewById(R.id.head_confirm).performClick();
        // 123123 matches no family, so the server refuses it and the level stays C.
        waitForToast("家庭码不存在");
        assertEquals("C", PublicParam.userLevel);

        // 886688 is the invite code that login shows for the user at 13800000000, so joining puts
        // this user into that owner's quarter 阳光花园 (id 1) at level B.
        type(family, R.id.activity_family_code_editText, "886688");
        family.findViewById(R.id.head_confirm).performClick();
        waitFor(family::isFinishing);
        assertEquals("B", PublicParam.userLevel);
        assertEquals("1", PublicParam.wyID);
        assertEquals("阳光花园", PublicParam.wyName);
    }

    /** The full names the family list shows, once loaded. */
    static List<String> familyNames(Activity family) {
        waitFor(() -> rows(family, R.id.myfamily_list_view) != null);
        List<String> names = new ArrayList<>();
        // rows() is looked up again on each pass, so the names come from whichever adapter the
        // list holds at that moment.
        for (int i = 0; i < rows(family, R.id.myfamily_list_view).getCount(); i++) {
            names.add(((Myself_MyFamilyBean) rows(family, R.id.myfamily_list_view).getItem(i)).getFullName());
        }
        return names;
    }

    @Test
    public void deletingAFamilyMemberRemovesTheTappedOne() {
        MainActivity main = startLoggedIn("13800000000", "123456");
        Activity family = entry(main, "我的家人");
        // familyNames builds a new list, so removing index 1 prepares the expected result without
        // touching the adapter.
        List<String> expected = familyNames(family);
        expected.remove(1);
        // A fresh row for position 1 is inflated into a throwaway parent only to reach its delete
        // button; the click raises the confirm dialog answered below.
        rows(family, R.id.myfamily_list_view).getView(1, null, new FrameLayout(family)).findViewById(R.id.delfamily).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        assertEquals(expected, familyNames(family));
        // Opening the family entry again shows that the deletion was stored on the server, not
        // only in the open list.
        assertEquals(expected, familyNames(entry(main, "我的家人")));
    }

    @Test
    public void aFamilyRowReusedWhileItsAvatarLoadsGetsNoOtherMembersAvatar() throws Exception {
        // Adds user 4 to the family with code 886688 and gives user 4 the PNG below as avatar, so
        // the family seen by 13800000000 has a member with a picture.
        send("user_appuser/applyForOwnerFamily.html", "userId=4&code=886688");
        send("user_appuser/updateUserInfo.html", "userId=4&imgurl=" + URLEncoder.encode(PNG, "UTF-8"));
        Activity family = entry(startLoggedIn("13800000000", "123456"), "我的家人");
        familyNames(family);
        ListAdapter rows = rows(family, R.id.myfamily_list_view);
        int pictured = 0;
        // Takes the first member with a picture; the loop relies on one existing, which the two
        // requests above arrange.
        while (((Myself_MyFamilyBean) rows.getItem(pictured)).getPic().isEmpty()) {
            pictured++;
        }
        // avatarLoad serves only as a key for asking ImageLoader whether that picture is still
        // loading; a null answer means no load is pending.
        NonViewAware avatarLoad = new NonViewAware(((Myself_MyFamilyBean) rows.getItem(pictured)).getPic(),
                new ImageSize(0, 0), ViewScaleType.CROP);
        waitFor(() -> ImageLoader.getInstance().getLoadingUriForView(avatarLoad) == null); // the screen's own rows load it first
        View row = rows.getView(pictured, null, new FrameLayout(family));
        // The same row view is rebound to a member without a picture while its avatar load is
        // still running, which the next assertion confirms.
        rows.getView(pictured == 0 ? 1 : 0, row, new FrameLayout(family)); // a member without a picture
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(avatarLoad) != null);
        waitFor(() -> ImageLoader.getInstance().getLoadingUriForView(avatarLoad) == null);
        Drawable avatar = ((ImageView) row.findViewById(R.id.family_icon)).getDrawable();
        // Once that load ends, the row must not hold a bitmap: a late result for the earlier
        // member must not land in a row that now shows someone else.
        assertTrue(!(avatar instanceof BitmapDrawable) || ((BitmapDrawable) avatar).getBitmap() == null);
    }

    /** A 1x1 PNG picture, in base64. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @Test
    public void aboutUsShowsTheTextAndSendsFeedback() {
        Activity about = entry(startLoggedIn("13800000000", "123456"), "关于我们");
        WebView web = about.findViewById(R.id.activity_about_us_webview);
        // shownHtml stays null until the page arrives, so the check waits for it first.
        waitFor(() -> shownHtml(web) != null);
        assertTrue(shownHtml(web).contains("关于加家"));
        type(about, R.id.activity_advise_editText, "希望增加快递代收服务");
        about.findViewById(R.id.abvise_confirm_button).performClick();
        waitForToast("提交成功");
        // Sending the feedback closes the about screen.
        assertTrue(about.isFinishing());
    }

    @Test
    public void notificationsListTheQuartersAndOwnMessagesAndOpenOne() {
        MainActivity main = startLoggedIn("13800000000", "123456");
        // When logged in, the "me" title button opens the notification list; when logged out,
        // AccountTest.loginScreen uses the same button to reach login.
        main.findViewById(R.id.id_title_me).performClick();
        Activity list = follow(main);
        waitFor(() -> rows(list, R.id.notification_list) != null);
        // This user sees three rows; row 0 opens a detail screen whose title and body are checked.
        assertEquals(3, rows(list, R.id.notification_list).getCount());
        tapRow(list, R.id.notification_list, 0);
        Activity detail = follow(list);
        assertEquals("您的快递已到", text(detail, R.id.head_title));
        WebView web = detail.findViewById(R.id.wv_xiaoquNotice);
        // The detail hands its HTML to the WebView as data, so the shadow's last loadData call
        // holds the notice body.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("物业服务中心"));
    }
}
