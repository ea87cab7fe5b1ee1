/*
 * Checks the quarter-information screens and home tiles of a logged-in owner with Robolectric:
 * notice, activity, good-deed and group-buy lists and others, their detail pages and their call
 * buttons. Tests reach a list through tile or hub and wait with waitRows until it holds the
 * expected number of data rows. They then match a row by the joined texts its adapter renders, tap
 * it and check the detail's web page. Helper indexes count data rows only, and the header count is
 * added whenever a position goes to the ListView. The group-buy test also checks the stored join
 * state directly through post.
 */
package com.jj.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jj.android.activity.MainActivity;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Quarter information and the home tiles, as an owner of 阳光花园 (seed/quarter.json). */
public class QuarterTest extends ServerTest {

    @Test
    public void informationTileListsTheQuartersNoticesAndOpensOne() {
        // Three notices are expected; the first row must show its title, and its detail page must
        // contain the given text.
        openFirst(tile(R.id.cell_information_ll), 3, "小区停水通知", R.id.wv_xiaoquNotice, "二次供水设备检修");
    }

    @Test
    public void quarterHubOpensActivitiesAndTheirDetailDialsTheOrganiser() {
        Activity detail = openFirst(follow(hub().findViewById(R.id.active_ll)), 2, "端午包粽子活动",
                R.id.wv_xiaoquActivity, "包粽子比赛");
        // The organiser button starts ACTION_DIAL, while the detail buttons in the later tests
        // start ACTION_CALL.
        assertCalls(detail, R.id.call_btn, Intent.ACTION_DIAL, "010-64000001");
    }

    @Test
    public void praiseLetterIsKeptAndShownAmongTheGoodDeeds() {
        Activity list = follow(hub().findViewById(R.id.side_good_ll));
        // The controller is captured right after follow, before the detail and letter screens
        // replace lastController.
        org.robolectric.android.controller.ActivityController<? extends Activity> listController = lastController;
        ListView rows = waitRows(list, R.id.list_view, 2);
        Activity detail = tap(list, rows, 0);
        assertEquals("保安师傅帮忙找回钱包", ((TextView) detail.findViewById(R.id.title)).getText().toString());

        Activity letter = follow(list.findViewById(R.id.deliver_btn));
        ((EditText) letter.findViewById(R.id.subject)).setText("感谢物业修好路灯");
        ((EditText) letter.findViewById(R.id.content)).setText("2号楼门前的路灯当天就修好了。");
        letter.findViewById(R.id.deliver_btn).performClick();
        waitFor(letter::isFinishing);
        // Pausing and resuming the list runs its onResume again, after which the new letter is
        // expected as the first of three rows.
        listController.pause().resume();
        ListView after = waitRows(list, R.id.list_view, 3);
        assertTrue(row(after, 0).contains("感谢物业修好路灯"));
    }

    @Test
    public void groupBuysSearchAndJoiningTwiceCountsOnce() throws Exception {
        Activity list = tile(R.id.legal_services_ll);
        waitRows(list, R.id.groupon_listView, 3);
        search(list, "没有这个团购");
        // The search with no match must empty the list first, so the single row that follows comes
        // from the search and not from the initial load.
        waitRows(list, R.id.groupon_listView, 0);
        search(list, "荔枝");
        ListView rows = waitRows(list, R.id.groupon_listView, 1);
        assertTrue(row(rows, 0).contains("新鲜荔枝团购"));

        Activity detail = tap(list, rows, 0);
        waitFor(() -> shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadData() != null);
        detail.findViewById(R.id.call_btn).performClick();
        // joined() ignores other alert dialogs such as progress dialogs, so the poll ends only
        // when the success dialog shows.
        waitFor(() -> joined() != null);
        joined().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog finishes the detail screen. The second tap must then get the
        // already-joined toast instead of a new sign-up.
        waitFor(detail::isFinishing);

        Activity again = tap(list, rows, 0);
        waitFor(() -> shadowOf((WebView) again.findViewById(R.id.web_view)).getLastLoadData() != null);
        again.findViewById(R.id.call_btn).performClick();
        assertEquals(again.getString(R.string.community_groupJoined), ShadowToast.getTextOfLatestToast());

        // Joining again directly must still answer rescode 1 while joinCount stays 1, so repeated
        // joins by user 1 for group 1 count once.
        assertEquals("1", post("groupon/saveGroupon.html", "userId=1&gid=1").getString("rescode"));
        assertEquals(1, post("groupon/getGroupView.html", "userId=1&gid=1")
                .getJSONArray("data").getJSONObject(0).getInt("joinCount"));
    }

    @Test
    @Config(qualifiers = "h360dp")
    public void scrollingTheGroupBuysOnASmallScreenDoesNotReloadTheList() {
        // A 360dp tall screen leaves some of the three rows below the visible area, so the drag
        // can reveal a further row.
        ListView rows = waitRows(tile(R.id.legal_services_ll), R.id.groupon_listView, 3);
        int[] reloads = {0};
        // The observer counts change notifications from the adapter, so a reload triggered by the
        // drag would raise the count above zero.
        rows.getAdapter().registerDataSetObserver(new DataSetObserver() {
            public void onChanged() {
                reloads[0]++;
            }
        });
        int last = rows.getLastVisiblePosition();
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp. The finger goes down at y 90 and moves up in steps of 10
        // to 0, an upward drag of 90 pixels that scrolls the list forward.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 90, 0));
        for (int y = 80; y >= 0; y -= 10) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
        // The last visible position must grow, which shows that the drag scrolled the list.
        assertTrue(rows.getLastVisiblePosition() > last);
        assertEquals(0, reloads[0]);
    }

    @Test
    public void getHomeServiceCategoryListsItsProvidersAndCallsOne() {
        Activity categories = tile(R.id.proprietor_interaction_ll);
        Activity detail = openFirst(follow(categories.findViewById(R.id.old_government_ll)), 2, "好邻居家政保洁",
                R.id.wv_guid_item2, "开荒保洁");
        // The provider's call button starts ACTION_CALL, not the dialler action.
        assertCalls(detail, R.id.call_ll, Intent.ACTION_CALL, "13600000001");
    }

    @Test
    public void loveMyHomeTileListsNoticesAndTheDetailCalls() {
        Activity detail = openFirst(tile(R.id.proprietor_meeting_ll), 2, "爱心义诊进小区", R.id.wv_goodActivity, "免费测血压");
        assertCalls(detail, R.id.call_ll, Intent.ACTION_CALL, "010-64000010");
    }

    /** Waits for the list's rows, checks the first, taps it and checks the page its detail shows. */
    private static Activity openFirst(Activity list, int count, String title, int webViewId, String text) {
        ListView rows = waitRows(list, R.id.list_view, count);
        assertTrue(row(rows, 0).contains(title));
        Activity detail = tap(list, rows, 0);
        assertTrue(page(detail, webViewId).contains(text));
        return detail;
    }

    /** The "报名成功" dialog once it shows (progress dialogs are alert dialogs too). */
    private static AlertDialog joined() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The latest alert dialog counts only if its message equals 报名成功. Otherwise null is
        // returned, which keeps waitFor polling.
        return d != null && "报名成功".equals(shadowOf(d).getMessage().toString()) ? d : null;
    }

    private static Activity tile(int id) {
        MainActivity main = startLoggedIn("13800000000", "123456");
        return follow(main.findViewById(id));
    }

    private static Activity hub() {
        MainActivity main = startLoggedIn("13800000000", "123456");
        clickEntry(main, "小区信息");
        return follow(main);
    }

    /** Clicks the view and builds the screen its activity started. */
    private static <T extends Activity> T follow(View clicked) {
        clicked.performClick();
        // The clicked view's context is cast to the activity that started the next screen, so the
        // view must have been inflated with an Activity context.
        Activity from = (Activity) clicked.getContext();
        return follow(from);
    }

    private static ListView waitRows(Activity a, int id, int count) {
        ListView list = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
        // getCount includes header and footer views, so they are subtracted. For example, one
        // header, one footer and five items in total leave three data rows.
        waitFor(() -> list.getAdapter() != null
                && list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
        return list;
    }

    /** The texts a data row shows, rendered through the list's adapter. */
    private static String row(ListView list, int index) {
        // index is a data index, so the header count is added before the wrapping adapter renders
        // the view.
        return texts(list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list));
    }

    private static String texts(View v) {
        // Walks the view tree depth first and joins each TextView's text with a trailing bar; a
        // row with a title and a date gives "title|date|". Subclasses such as EditText and Button
        // count as TextViews too.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder s = new StringBuilder();
        // Views that are neither TextViews nor ViewGroups add nothing, because the loop condition
        // fails at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private static Activity tap(Activity a, ListView list, int index) {
        int position = index + list.getHeaderViewsCount();
        // The rendered row is passed as the clicked view together with the header-adjusted
        // position, and the id argument is 0 for every row.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        return follow(a);
    }

    private static String page(Activity a, int webViewId) {
        return shownHtml((WebView) a.findViewById(webViewId));
    }

    private static void search(Activity a, String text) {
        EditText box = (EditText) a.findViewById(R.id.groupon_search_text);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void assertCalls(Activity detail, int buttonId, String action, String tel) {
        detail.findViewById(buttonId).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(action, call.getAction());
        assertEquals("tel:" + tel, call.getDataString());
    }

    private static JSONObject post(String path, String body) throws Exception {
        // send's reply is parsed as a JSON object, and a reply that is not a JSON object throws
        // JSONException.
        return new JSONObject(send(path, body));
    }
}
