/*
 * Opens each community entry of the main screen and checks its lists, searches, detail screens,
 * calls and forms. Most tests start with open, which logs in with one account, taps a named entry
 * and follows the screen it starts. Lists are read without relying on layout: list unwraps the
 * pull-to-refresh view, rows waits for an answer to set a new adapter, plain strips header
 * wrapping, and texts renders each row through the adapter. search and post change what the server
 * answers, then wait for a replacement adapter. The paging tests seed volunteers by calling the
 * server directly, then drag the grid to load further pages.
 */
package com.jj.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jj.android.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The community entries of the main screen, against the server replacement (quarter 1). */
public class CommunityTest extends ServerTest {

    @Test
    public void noticesOfTheQuarterOpenTheirContentAndCall() {
        Activity notices = open("社区通知");
        AbsListView list = list(notices, R.id.list_view);
        // Passing null as the old adapter means the wait ends on the first adapter that is set.
        ListAdapter rows = rows(list, null);
        assertEquals(asList("社区流感疫苗接种通知", "社区图书室开放时间调整"), texts(list, rows, R.id.title));
        // Row 0's content text must appear inside the HTML shown in the detail's WebView.
        assertGuideDetail(tap(notices, list, 0), "社区通知", "010-62100001", texts(list, rows, R.id.content).get(0));
    }

    @Test
    public void serviceGuideShowsEachCategoryWithDetailsAndSearches() {
        Activity guide = open("服务指南");
        // The entry ids are listed in category order, so entries[ctId - 1] is the button for
        // category ctId, from 1 to 9.
        int[] entries = {R.id.old_government_ll, R.id.disabled_service_ll, R.id.disabled_service_jz, R.id.disabled_service_bf,
                R.id.disabled_service_sy, R.id.disabled_service_fv, R.id.disabled_service_ws, R.id.social_security_ll,
                R.id.disabled_service_ylbx};
        Set<String> titles = new HashSet<>();
        Activity disabled = null;
        for (int ctId = 1; ctId <= 9; ctId++) {
            guide.findViewById(entries[ctId - 1]).performClick();
            Activity category = follow(guide);
            AbsListView list = list(category, R.id.list_view);
            ListAdapter rows = rows(list, null);
            // Every category lists exactly two items.
            assertEquals(2, rows.getCount());
            titles.addAll(texts(list, rows, R.id.title));
            Activity detail = tap(category, list, 0);
            String tel = text(detail, R.id.phone_num);
            // The phone number encodes the category. For ctId 3, "%02d" makes the pattern
            // 010-6200300[12], so only 010-62003001 or 010-62003002 pass. The tel string is the
            // failure message.
            assertTrue(tel, tel.matches(String.format("010-620%02d00[12]", ctId)));
            // The detail's title must equal the header title of the category screen it was opened
            // from.
            assertGuideDetail(detail, text(category, R.id.head_title), tel, texts(list, rows, R.id.content).get(0));
            // Category 2's screen is kept for the search checks after the loop.
            if (ctId == 2) {
                disabled = category;
                // Compared as sets, so the order of the two rows does not matter.
                assertEquals(new HashSet<>(asList("残疾人证办理流程", "残疾人辅助器具适配")), new HashSet<>(texts(list, rows, R.id.title)));
            }
        }
        // 9 categories × 2 rows gives 18, so no title may repeat between categories.
        assertEquals(18, titles.size());

        AbsListView list = list(disabled, R.id.list_view);
        // A search that matches nothing must still set a new, empty adapter. Without one, rows()
        // would keep waiting.
        ListAdapter rows = search(disabled, R.id.search_content, "没有这一项", list);
        assertEquals(0, rows.getCount());
        // A substring of one title keeps that row and drops the other.
        rows = search(disabled, R.id.search_content, "证办理", list);
        assertEquals(asList("残疾人证办理流程"), texts(list, rows, R.id.title));
    }

    @Test
    public void residentUnitsSearchAndShowTheirContent() {
        Activity units = open("驻区单位");
        AbsListView list = list(units, R.id.list_view);
        assertEquals(asList("阳光社区卫生服务站", "阳光派出所", "阳光小学"), texts(list, rows(list, null), R.id.title));
        // The search narrows three units to the one whose title contains the words.
        assertEquals(asList("阳光派出所"), texts(list, search(units, R.id.search_content, "派出所", list), R.id.title));
        // Row 0 of the searched list, which is the only remaining unit.
        Activity detail = tap(units, list, 0);
        assertEquals("驻区单位", text(detail, R.id.head_title));
        assertTrue(webData(detail).contains("24小时值班"));
    }

    @Test
    public void aNewVolunteerShowsInTheGrid() {
        Activity volunteers = open("志愿者");
        // Captured now, while it belongs to this screen, because post() pauses and resumes it
        // after the form closes.
        ActivityController<? extends Activity> controller = lastController;
        AbsListView grid = list(volunteers, R.id.gridView);
        ListAdapter rows = rows(grid, null);
        assertEquals(asList("李秀英", "王建国"), texts(grid, rows, R.id.name));

        // The trailing arguments are id/text pairs, filled into the form's EditTexts in order.
        post(controller, R.id.enter_btn, R.id.submit_btn, "发表成功！",
                R.id.name, "陈晓红", R.id.phone, "13600000003", R.id.content, "周末可参加社区服务。");
        // Passing the old adapter forces a wait for the reload. The new volunteer must come first,
        // ahead of the two seeded ones.
        assertEquals(asList("陈晓红", "李秀英", "王建国"), texts(grid, rows(grid, rows), R.id.name));
    }

    @Test
    public void volunteerSignUpWithNoServerSaysItFailed() throws Exception {
        Activity volunteers = open("志愿者");
        volunteers.findViewById(R.id.enter_btn).performClick();
        Activity form = follow(volunteers);
        ((EditText) form.findViewById(R.id.name)).setText("陈晓红");
        ((EditText) form.findViewById(R.id.phone)).setText("13600000003");
        ((EditText) form.findViewById(R.id.content)).setText("周末可参加社区服务。");
        // The network is cut only after the form is filled, so just the submit meets no server.
        goOffline();
        form.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> "发表失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCommonwealItemWithoutAPhoneShowsNoCallBar() {
        Activity commonweal = open("公益活动");
        AbsListView list = list(commonweal, R.id.list_view);
        // The row is found by its title, so the test does not depend on row order.
        Activity detail = tap(commonweal, list, texts(list, rows(list, null), R.id.title).indexOf("社区义诊"));
        assertEquals("社区义诊", text(detail, R.id.activity_commonweal_detail_title_textView));
        // The bottom view is the call bar. GONE means it is hidden entirely, not just emptied.
        assertEquals(View.GONE, detail.findViewById(R.id.activity_commonweal_detail_bottom_view).getVisibility());
    }

    @Test
    public void volunteersPastAHundredAllShowPageByPage() throws Exception {
        // Seeds 101 volunteers in quarter 3. The grid starts with its first page of 10.
        PullToRefreshBase<?> grid = volunteers(3, "和平里小区", 101);
        AbsListView cells = (AbsListView) grid.getRefreshableView();
        for (int page = 2; page <= 11; page++) {
            // Each pull adds a page of 10 until the total of 101 is reached. Page 2 gives 20, page
            // 10 gives 100, and page 11 gives min(110, 101) = 101.
            int shown = Math.min(page * 10, 101);
            pull(grid);
            // shown is a fresh local in each iteration, which the lambda needs.
            waitFor(() -> cells.getAdapter().getCount() == shown);
        }
        Set<String> names = new HashSet<>();
        for (int i = 1; i <= 101; i++) {
            names.add("志愿者" + i);
        }
        // The displayed names must equal all 101 seeded names, whatever their order.
        assertEquals(names, new HashSet<>(texts(cells, rows(cells, null), R.id.name)));
    }

    @Test
    public void aPullWithoutNetworkStopsRefreshing() throws Exception {
        PullToRefreshBase<?> grid = volunteers(2, "翠湖家园", 10);
        goOffline();
        pull(grid);
        // Refreshing starts as soon as the pull is released, before the request fails.
        assertTrue(grid.isRefreshing());
        // Without a network the refresh must still end rather than spin forever.
        waitFor(() -> !grid.isRefreshing());
    }

    @Test
    public void aLaunchedCommonwealItemShowsInTheListAndItsDetail() {
        Activity commonweal = open("公益活动");
        ActivityController<? extends Activity> controller = lastController;
        AbsListView list = list(commonweal, R.id.list_view);
        ListAdapter rows = rows(list, null);
        assertEquals(asList("旧衣物捐赠活动", "社区义诊"), texts(list, rows, R.id.title));

        post(controller, R.id.launch_btn, R.id.activity_nearby_help_release_btn, "发布成功",
                R.id.activity_nearby_send_title_editText, "周末读书会", R.id.activity_nearby_send_phone_editText,
                "13800000000", R.id.activity_nearby_send_content_editText, "每周六下午在图书室一起读书。");
        rows = rows(list, rows);
        assertEquals(asList("周末读书会", "旧衣物捐赠活动", "社区义诊"), texts(list, rows, R.id.title));
        Activity detail = tap(commonweal, list, 0);
        assertEquals("每周六下午在图书室一起读书。", text(detail, R.id.activity_commonweal_detail_content_textView));
        assertEquals("13800000000", text(detail, R.id.activity_commonweal_detail_textView));
    }

    @Test
    public void employmentListSearchesAndOpensItsDetail() {
        Activity jobs = open("就业招聘");
        AbsListView list = list(jobs, R.id.list_view);
        assertEquals(asList("超市收银员招聘", "物业保洁员招聘"), texts(list, rows(list, null), R.id.title));
        ListAdapter rows = search(jobs, R.id.search_content, "保洁", list);
        assertEquals(asList("物业保洁员招聘"), texts(list, rows, R.id.title));
        assertGuideDetail(tap(jobs, list, 0), "就业招聘", "010-62300002", texts(list, rows, R.id.content).get(0));
    }

    @Test
    public void lawServicesSearchAndOpenTheWebDetail() {
        Activity law = open("法律服务");
        AbsListView list = list(law, R.id.list_view);
        assertEquals(asList("免费法律咨询日", "劳动争议仲裁指南"), texts(list, rows(list, null), R.id.title));
        assertEquals(asList("劳动争议仲裁指南"), texts(list, search(law, R.id.search_content, "仲裁", list), R.id.title));
        Activity detail = tap(law, list, 0);
        assertEquals("劳动争议仲裁指南", text(detail, R.id.head_title));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("一年内"));
        detail.findViewById(R.id.activity_web_textView).performClick();
        assertDialled(detail, Intent.ACTION_DIAL, "010-62400002");
    }

    @Test
    public void repairHotlinesSearchAndDial() {
        Activity repairs = open("社区报修");
        AbsListView list = list(repairs, R.id.sqbx_listView);
        assertEquals(asList("水电维修", "燃气抢修", "电梯报修"), texts(list, rows(list, null), R.id.item_sqbx_textView1));
        ListAdapter rows = search(repairs, R.id.nearby_call_search_text, "燃气", list);
        assertEquals(asList("燃气抢修"), texts(list, rows, R.id.item_sqbx_textView1));
        rows.getView(0, null, list).findViewById(R.id.item_sqbx_imageButton).performClick();
        assertDialled(repairs, Intent.ACTION_DIAL, "010-62500002");
    }

    private static Activity open(String entry) {
        MainActivity main = startLoggedIn("13800000000", "123456");
        clickEntry(main, entry);
        return follow(main);
    }

    /** Signs up this many volunteers in the quarter, then opens its volunteer grid (first page shown). */
    private static PullToRefreshBase<?> volunteers(int qiId, String quarter, int count) throws Exception {
        for (int i = 1; i <= count; i++) {
            // Posts straight to the add endpoint with a fixed userId and tel, naming volunteers
            // 志愿者1 to 志愿者count.
            send("community_communityVolunteer/addCommunityVolunteer.html", "userId=1&tel=1&qiId=" + qiId + "&name=志愿者" + i);
        }
        MainActivity main = startLoggedIn("13800000000", "123456");
        // The title opens the quarter chooser, where pickQuarter selects the given quarter before
        // the entry is opened.
        main.findViewById(R.id.id_title_wy).performClick();
        AccountTest.pickQuarter(follow(main), quarter);
        clickEntry(main, "志愿者");
        PullToRefreshBase<?> grid = (PullToRefreshBase<?>) follow(main).findViewById(R.id.gridView);
        AbsListView cells = (AbsListView) grid.getRefreshableView();
        // Returns only once the first page of 10 cells is shown, which is the starting point the
        // paging loop counts from.
        waitFor(() -> cells.getAdapter() != null && cells.getAdapter().getCount() == 10);
        return grid;
    }

    /** Drags the list down from its top and lets go, as a user pulls for more. */
    private static void pull(PullToRefreshBase<?> view) {
        // Every event uses the same down time and event time t.
        long t = SystemClock.uptimeMillis();
        // The press starts near the top of the view, at y 10.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // 30 move events in 20-pixel steps, from y 20 to y 600, give a long downward drag.
        for (int y = 20; y <= 600; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    private static AbsListView list(Activity screen, int id) {
        // The id names the pull-to-refresh wrapper, and the AbsListView sits inside it.
        return (AbsListView) ((PullToRefreshBase<?>) screen.findViewById(id)).getRefreshableView();
    }

    /** The list's rows once an answer has set an adapter other than {@code old}. */
    private static ListAdapter rows(AbsListView list, ListAdapter old) {
        // Compared by identity. An answer counts only if it sets a different adapter instance than
        // old, so updating the old adapter in place would not end the wait.
        waitFor(() -> plain(list) != null && plain(list) != old);
        return plain(list);
    }

    private static ListAdapter plain(AbsListView list) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // Stripping the header wrapper keeps header rows out of counts and positions.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The text of view {@code id} in each rendered row. */
    private static List<String> texts(AbsListView list, ListAdapter rows, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // A null convertView makes getView build a fresh row for every position, so rows off
            // screen are read too.
            out.add(((TextView) rows.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static ListAdapter search(Activity screen, int box, String words, AbsListView list) {
        // Remembered before typing, so rows() waits for the adapter that the search answer sets.
        ListAdapter old = plain(list);
        EditText search = (EditText) screen.findViewById(box);
        search.setText(words);
        // Fires the search action as the keyboard's search key would, which is what starts the
        // search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return rows(list, old);
    }

    private static Activity tap(Activity screen, AbsListView list, int row) {
        // ListView positions count header rows, so the row index is shifted by the header count.
        // Other AbsListViews get no shift.
        list.performItemClick(null, row + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0), 0);
        return follow(screen);
    }

    /** Fills and sends the form that {@code button} opens, then returns to the list (it reloads on resume). */
    private static void post(ActivityController<? extends Activity> list, int button, int send, String toast,
            Object... idsAndTexts) {
        // list.get() gives the controller's current activity, which hosts the button.
        list.get().findViewById(button).performClick();
        Activity form = follow(list.get());
        // The pairs are taken two at a time. An odd-length array would fail when reading
        // idsAndTexts[i + 1].
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) form.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        form.findViewById(send).performClick();
        // The form finishing marks the post as accepted. The toast check only follows after that.
        waitFor(form::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        list.pause().resume();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A guide-style detail: title, the tel row that calls, and the HTML content in its WebView. */
    private static void assertGuideDetail(Activity detail, String title, String tel, String content) {
        assertEquals(title, text(detail, R.id.head_title));
        assertEquals(tel, text(detail, R.id.phone_num));
        // The tel row must start ACTION_CALL with a tel: URI of the number shown.
        detail.findViewById(R.id.call_ll).performClick();
        assertDialled(detail, Intent.ACTION_CALL, tel);
        assertTrue(webData(detail).contains(content));
    }

    private static void assertDialled(Activity screen, String action, String tel) {
        // Takes the oldest started intent. If nothing was started, reading its action fails with a
        // NullPointerException.
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(action, call.getAction());
        assertEquals("tel:" + tel, call.getDataString());
    }

    private static String webData(Activity screen) {
        // The window's whole view tree is searched, so the WebView is found whatever its id on the
        // screen.
        return shadowOf(firstWebView(screen.getWindow().getDecorView())).getLastLoadData().data;
    }

    private static WebView firstWebView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        // Depth-first search in child order. The loop condition also stops at views that are not
        // ViewGroups.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            WebView found = firstWebView(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // Returns null when the tree holds no WebView.
        return null;
    }
}
