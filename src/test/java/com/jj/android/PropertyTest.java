/*
 * Exercises the property-service screens of a logged-in owner with Robolectric: the contract and
 * fee pages, home and public repair, staff praise and evaluation, and owner advice. Most tests
 * start from property(), which logs in and opens the property screen, then go deeper with open,
 * which clicks a view and builds the screen it started. Lists and pages fill asynchronously, so
 * the helpers poll with waitFor: row waits until the adapter holds the position before rendering
 * it, and loadedHtml waits until the web view receives data. Staff praise acts as a toggle that
 * persists across newly opened screens.
 */
package com.jj.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.jj.android.activity.MainActivity;
import com.jj.android.entity.Myself_AllCommunityBean;
import com.jj.android.entity.Owner_AdviceBean;

import java.util.ArrayList;
import java.util.List;


import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class PropertyTest extends ServerTest {

    @Test
    public void contractShowsTheQuartersContract() {
        Activity contract = open(property("13800000000"), R.id.property_services_contract_btn);
        assertTrue(loadedHtml(contract).contains("阳光花园物业服务合同"));
    }

    @Test
    public void feeQueryLoadsEachTypeOfTheUsersRecords() {
        Activity costs = open(property("13800000000"), R.id.cost_check_btn);
        // Each query opens its own fee screen from the same costs screen, so costs is reused and
        // each result is polled separately.
        Activity fee = open(costs, R.id.property_cost_query_ll);
        // The amount is polled first because the record arrives after the screen is built, and the
        // other fields are then read directly.
        waitFor(() -> "1350.00".equals(text(fee, R.id.money)));
        assertEquals("2015-01-01-2015-06-30", text(fee, R.id.time));
        assertEquals("王建国", text(fee, R.id.name));
        assertEquals("3号楼2单元201", text(fee, R.id.house_num));
        Activity parking = open(costs, R.id.parking_cost_query_ll);
        waitFor(() -> "900.00".equals(text(parking, R.id.money)));
        open(costs, R.id.hygiene_cost_query_ll);
        // This type returns no records, so the toast is the only sign that the query finished.
        waitFor(() -> "未查询到任何数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void homeRepairShowsTheProtocolAndDials() {
        Activity repair = open(property("13800000000"), R.id.repair_btn);
        waitFor(() -> "010-66668888".equals(text(repair, R.id.phone_num)));
        assertEquals("阳光花园物业维修中心", text(repair, R.id.title));
        assertTrue(text(repair, R.id.content).startsWith("户内水电"));
        // The protocol is a separate web screen opened from the repair screen.
        assertTrue(loadedHtml(open(repair, R.id.repair_protocol_ll)).contains("维修规约"));
        repair.findViewById(R.id.call_btn).performClick();
        // getDataString compares the raw tel: text, not a parsed Uri.
        assertEquals("tel:010-66668888", shadowOf(repair).getNextStartedActivity().getDataString());
    }

    @Test
    public void publicRepairListsContactsAndDials() {
        Activity repairs = open(property("13800000000"), R.id.pubRepair_btn);
        // The row is rendered outside the list, yet its call button starts the activity through
        // the repairs screen, whose shadow records the intent.
        View row = row(repairs, R.id.prepaire_listView, 0);
        assertEquals("电梯故障报修", text(row, R.id.item_sqbx_textView1));
        row.findViewById(R.id.item_sqbx_imageButton).performClick();
        // The expected number is read from the row's own text, so the check holds for whatever
        // contact the seed gives the first row.
        assertEquals("tel:" + text(row, R.id.item_sqbx_textView3),
                shadowOf(repairs).getNextStartedActivity().getDataString());
    }

    @Test
    public void staffPraiseIsKeptAndTreadUndoesItAndACommentIsLeft() {
        Activity property = property("13800000000");
        // Each pass opens a new detail screen to read the current rating, then praises from a new
        // staff grid. The first pass sees 0 and praises, the second sees 1 and praises again,
        // which undoes it, so the detail opened after the loop shows 0.
        for (int mark = 0; mark < 2; mark++) {
            Activity detail = staffDetail(property);
            assertEquals(mark, (int) ((RatingBar) detail.findViewById(R.id.ratingBar)).getRating());
            // Resetting the toasts makes the wait below see this pass's toast and not the previous
            // pass's identical message.
            ShadowToast.reset();
            row(open(property, R.id.praise_btn), R.id.gridView, 0).findViewById(R.id.praise_tv).performClick();
            waitFor(() -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast()));
        }
        Activity detail = staffDetail(property);
        assertEquals(0, (int) ((RatingBar) detail.findViewById(R.id.ratingBar)).getRating());
        assertEquals("张师傅", text(detail, R.id.name));
        ((EditText) detail.findViewById(R.id.evaluation_content)).setText("修水管又快又好");
        detail.findViewById(R.id.submit_btn).performClick();
        // The evaluation screen finishes once the comment is sent, and the success toast is read
        // only after that.
        waitFor(detail::isFinishing);
        assertEquals("发表成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staffPraiseTappedTwiceOnOneScreenUndoesIt() {
        Activity property = property("13800000000");
        // A single rendered row is tapped twice, so any state the row keeps between taps matters.
        // In the previous test, every praise came from a new screen.
        View row = row(open(property, R.id.praise_btn), R.id.gridView, 0);
        for (int tap = 0; tap < 2; tap++) {
            ShadowToast.reset();
            row.findViewById(R.id.praise_tv).performClick();
            waitFor(() -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(0, (int) ((RatingBar) staffDetail(property).findViewById(R.id.ratingBar)).getRating());
    }

    @Test
    public void staffPraiseWithoutNetworkSaysItFailed() throws Exception {
        View row = row(open(property("13800000000"), R.id.praise_btn), R.id.gridView, 0);
        // The row is rendered while still online, so only the praise request itself runs without
        // the network.
        goOffline();
        row.findViewById(R.id.praise_tv).performClick();
        waitFor(() -> "点赞失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void staffSharingOnePictureEachShowIt() {
        Activity property = property("13800000000");
        List<Runnable> downloads = new ArrayList<>();
        // From here on, AsyncTasks hand their work to the downloads list instead of running, so
        // none of that work runs until the list is replayed by hand.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        AbsListView grid = listOf(open(property, R.id.praise_btn), R.id.gridView);
        // Three laid-out children means every row has bound its avatar while no queued task has
        // run yet.
        waitFor(() -> grid.getChildCount() == 3);
        // all three rows ask for the picture before its one download ends
        downloads.forEach(Runnable::run);
        // Row 0 is polled for the result, then rows 1 and 2 are checked at once, so all three must
        // be served by the tasks just run.
        waitFor(() -> showsStaffPicture(grid, 0));
        assertTrue(showsStaffPicture(grid, 1) && showsStaffPicture(grid, 2));
    }

    @Test
    public void adviceIsBrowsedAndPostedWithAPhoto() throws Exception {
        Activity advice = open(property("13800000000"), R.id.advice_btn);
        // lastController is captured right after open, before the detail and posting screens
        // replace it, so the advice list can later be paused and resumed.
        ActivityController<? extends Activity> adviceController = lastController;
        View first = row(advice, R.id.list_view, 0);
        ListView list = (ListView) listOf(advice, R.id.list_view);
        // The position counts headers while the id is the data index, so the first data row sits
        // at getHeaderViewsCount().
        list.performItemClick(first, list.getHeaderViewsCount(), 0);
        Activity detail = follow(advice);
        assertEquals("表扬保洁李阿姨", text(detail, R.id.title));
        assertTrue(text(detail, R.id.content).startsWith("李阿姨每天"));

        // On the advice screen, advice_btn opens the posting screen. The same id on the property
        // screen opened the advice list.
        Activity deliver = open(advice, R.id.advice_btn);
        takePhoto(deliver, R.id.add_ig);
        ((EditText) deliver.findViewById(R.id.subject)).setText("地库照明不足");
        ((EditText) deliver.findViewById(R.id.content)).setText("地下车库B区灯坏了好几盏。");
        deliver.findViewById(R.id.deliver_btn).performClick();
        waitFor(deliver::isFinishing);
        assertEquals("发表成功！", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the advice list runs its onResume again, and the poll then expects
        // the new post as row 0.
        adviceController.pause().resume();
        waitFor(() -> "地库照明不足".equals(text(row(advice, R.id.list_view, 0), R.id.title)));
        Owner_AdviceBean posted = (Owner_AdviceBean) adapter(listOf(advice, R.id.list_view)).getItem(0);
        // The message argument shows the actual URL on failure. The pattern requires the upload
        // path on the local server and a word-character file name ending in .jpg.
        assertTrue(posted.getPic(), posted.getPic().matches("http://127\\.0\\.0\\.1:8099/gardetia/upload/\\w+\\.jpg"));
    }

    @Test
    public void levelCUserOfAQuarterIsRefusedRepairsAndPosting() {
        MainActivity main = startLoggedIn("13900000000", "123456");
        main.findViewById(R.id.id_title_wy).performClick();
        Activity quarters = follow(main);
        ListView list = (ListView) listOf(quarters, R.id.activity_quarters_list_view);
        // Row 0 is rendered only to wait until the quarter list holds at least one row.
        row(quarters, R.id.activity_quarters_list_view, 0);
        int headers = list.getHeaderViewsCount();
        for (int i = 0; i < adapter(list).getCount(); i++) {
            // Each quarter named 阳光花园 is tapped at its data index plus the header count.
            if ("阳光花园".equals(((Myself_AllCommunityBean) adapter(list).getItem(i)).getName())) {
                list.performItemClick(null, i + headers, 0);
            }
        }
        main.findViewById(R.id.property_service_ll).performClick();
        Activity property = follow(main);
        String refused = property.getString(R.string.MSG_COMMON_HASNOPERMISSION);
        for (int id : new int[] {R.id.repair_btn, R.id.pubRepair_btn}) {
            // Resetting before each button keeps the first button's toast from satisfying the
            // second check.
            ShadowToast.reset();
            property.findViewById(id).performClick();
            assertEquals(refused, ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(property).getNextStartedActivity());
        }
        Activity advice = open(property, R.id.advice_btn);
        // Inside the advice list, the post button is also refused, and no posting screen starts.
        advice.findViewById(R.id.advice_btn).performClick();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(advice).getNextStartedActivity());
    }

    private static Activity property(String phone) {
        MainActivity main = startLoggedIn(phone, "123456");
        main.findViewById(R.id.property_service_ll).performClick();
        return follow(main);
    }

    /** Clicks the view and builds the screen it started. */
    private static <T extends Activity> T open(Activity from, int id) {
        from.findViewById(id).performClick();
        return follow(from);
    }

    /** The staff list's first row, through its evaluate button. */
    private static Activity staffDetail(Activity property) {
        Activity staff = open(property, R.id.praise_btn);
        row(staff, R.id.gridView, 0).findViewById(R.id.evaluate_tv).performClick();
        return follow(staff);
    }

    /** Whether the staff row shows the seeded staff picture (steel blue) rather than the default icon. */
    private static boolean showsStaffPicture(AbsListView grid, int row) {
        Drawable avatar = ((ImageView) grid.getChildAt(row).findViewById(R.id.avatar)).getDrawable();
        // Only one pixel is sampled, so any bitmap with that colour at (24, 24) passes. A bitmap
        // narrower or shorter than 25 pixels makes getPixel throw.
        return avatar instanceof BitmapDrawable && ((BitmapDrawable) avatar).getBitmap().getPixel(24, 24) == 0xFF4682B4;
    }

    private static AbsListView listOf(Activity activity, int id) {
        // The wildcard cast covers both the grid and the list pull-to-refresh views, whose
        // refreshable views are both AbsListView.
        return (AbsListView) ((PullToRefreshAdapterViewBase<?>) activity.findViewById(id)).getRefreshableView();
    }

    private static ListAdapter adapter(AbsListView list) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // Unwraps the header adapter so that indexes count data rows only.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Waits for the list's data, then renders its row at this position. */
    private static View row(Activity activity, int id, int position) {
        AbsListView list = listOf(activity, id);
        // The count must exceed position (position 0 needs at least one row), so getView is never
        // asked for a row that does not exist.
        waitFor(() -> list.getAdapter() != null && adapter(list).getCount() > position);
        return adapter(list).getView(position, null, list);
    }

    private static String loadedHtml(Activity activity) {
        WebView web = (WebView) activity.findViewById(R.id.web_view);
        // getLastLoadData stays null until the screen hands its HTML to the web view.
        waitFor(() -> shadowOf(web).getLastLoadData() != null);
        return shadowOf(web).getLastLoadData().data;
    }

    private static String text(Activity activity, int id) {
        // Searching the decor view finds ids anywhere in the window.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
