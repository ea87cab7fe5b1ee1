/*
 * Drives the nearby-community screens end to end through Robolectric for a logged-in user. Each
 * test opens an entry from the main screen, waits for its pull-to-refresh list to fill, taps a row
 * by its rendered text, and checks the detail screen, the search results or the dial intent. The
 * publishing tests fill an editor, attach a photo, press the release button and reopen the list to
 * find the new post. The private helpers share one pattern: reach the refreshable ListView inside
 * the PullToRefreshListView, unwrap any header adapter, then poll with waitFor until the
 * asynchronously loaded data matches.
 */
package com.jj.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jj.android.activity.MainActivity;
import com.jj.android.activity.NearByServiceDetailActivity;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NearbyTest extends ServerTest {

    @Test
    public void helpListSearchesAndOpensDetailThatDials() {
        Activity list = open(owner(), "附近互助");
        // The count passed to search is the row count the list must reach after filtering, so
        // exactly one post must match this term.
        search(list, R.id.nearby_help_search_text, R.id.nearby_help_list_view, "橘猫", 1);
        clickRow(list, R.id.nearby_help_list_view, "寻找走失的橘猫");
        Activity detail = follow(list);
        assertEquals("寻找走失的橘猫", text(detail, R.id.activity_nearby_help_detail_title_textView));
        assertEquals("联系人：李女士", text(detail, R.id.activity_nearby_help_detail_person_textView));
        detail.findViewById(R.id.activity_nearby_help_detail_bottom_button).performClick();
        // The contact button starts an activity whose data is a tel: URI built from the post's
        // phone number. getNextStartedActivity removes that intent from the shadow's queue, so a
        // second call would see the next intent.
        assertEquals(Uri.parse("tel:13700000001"), shadowOf(detail).getNextStartedActivity().getData());

        // The second search runs on the same list with its adapter already loaded, and a term with
        // no match must bring it down to zero rows instead of keeping the earlier single result.
        search(list, R.id.nearby_help_search_text, R.id.nearby_help_list_view, "没有这样的帖子", 0);
    }

    @Test
    public void onlyLevelsAOrBPublishHelpAndThePostShowsWithItsPicture() throws Exception {
        // This account must be refused: pressing publish shows the no-permission toast and starts
        // no editor.
        MainActivity main = startLoggedIn("13900000000", "123456");
        Activity list = open(main, "附近互助");
        list.findViewById(R.id.activity_nearby_help_bottom_button).performClick();
        assertEquals(list.getString(R.string.MSG_COMMON_HASNOPERMISSION), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        clickEntry(main, "退出登录");
        // Waiting for the main activity to finish after logout ensures the owner login that
        // follows does not begin while this session's screen is still running.
        waitFor(main::isFinishing);

        main = owner();
        list = open(main, "附近互助");
        list.findViewById(R.id.activity_nearby_help_bottom_button).performClick();
        Activity editor = follow(list);
        fill(editor, R.id.activity_nearby_send_title_editText, "求助搬家具",
                R.id.activity_nearby_send_people_editText, "老王",
                R.id.activity_nearby_send_phone_editText, "13800000000",
                R.id.activity_nearby_send_content_editText, "周六需要两位邻居帮忙搬沙发");
        // The photo attached here is the one that waitForPicture later expects the detail screen
        // to download and show.
        takePhoto(editor, R.id.activity_nearby_send_pic_btn);
        publish(editor, R.id.activity_nearby_help_release_btn);

        // The list is opened again from the main screen instead of being reused, so it loads
        // afresh and can include the new post.
        list = open(main, "附近互助");
        clickRow(list, R.id.nearby_help_list_view, "求助搬家具");
        Activity detail = follow(list);
        assertEquals("联系人：老王", text(detail, R.id.activity_nearby_help_detail_person_textView));
        waitForPicture(detail, R.id.activity_nearby_help_detail_image_textView);
    }

    @Test
    public void housingListOpensRentOrWantDetailByType() {
        Activity list = open(owner(), "附近房产");
        clickRow(list, R.id.nearby_intermediary_list_view, "7号楼三居室出售");
        Activity rent = follow(list);
        // Detail fields fill in after their own load, so one field is polled first and the others
        // are then read with plain asserts.
        waitFor(() -> "520万".equals(text(rent, R.id.activity_nearby_detail_rent_price_editText)));
        assertEquals("出售", text(rent, R.id.activity_nearby_detail_rent_type_Text));
        assertEquals("126", text(rent, R.id.activity_nearby_detail_rent_marea_editText));

        // The same list activity serves a second tap. The detail screen that opens depends on the
        // row's type, so this row leads to the want layout and not the rent one.
        clickRow(list, R.id.nearby_intermediary_list_view, "求租一居室");
        Activity want = follow(list);
        waitFor(() -> "陈先生".equals(text(want, R.id.activity_nearby_detail_want_people_editText)));
        assertEquals("求租", text(want, R.id.activity_nearby_detail_want_type_Text));
    }

    @Test
    public void publishedRentWithPhotoAndWantShowInTheHousingList() throws Exception {
        MainActivity main = owner();
        Activity list = open(main, "附近房产");
        list.findViewById(R.id.activity_nearby_intermediary_rent_button).performClick();
        Activity rentEditor = follow(list);
        // The sell radio button is chosen before filling, and the check on the rent detail below
        // expects the matching type label.
        rentEditor.findViewById(R.id.sell_rb).performClick();
        fill(rentEditor, R.id.activity_nearby_publish_rent_title_editText, "9号楼复式出售",
                R.id.activity_nearby_publish_rent_name_editText, "阳光花园",
                R.id.activity_nearby_publish_rent_marea_editText, "160",
                R.id.activity_nearby_publish_rent_rooms1_editText, "4",
                R.id.activity_nearby_publish_rent_rooms2_editText, "2",
                R.id.activity_nearby_publish_rent_rooms3_editText, "2",
                R.id.activity_nearby_publish_rent_area_editText, "海淀区",
                R.id.activity_nearby_publish_rent_price_editText, "800万",
                R.id.activity_nearby_publish_rent_people_editText, "老王",
                R.id.activity_nearby_publish_rent_phone_editText, "13800000000",
                R.id.activity_nearby_publish_rent_content_editText, "顶层复式带露台");
        takePhoto(rentEditor, R.id.activity_nearby_publish_rent_pic_btn);
        publish(rentEditor, R.id.activity_nearby_publish_rent_btn);

        list.findViewById(R.id.activity_nearby_intermediary_want_button).performClick();
        Activity wantEditor = follow(list);
        // The chosen radio button sets the type that the want detail later shows.
        wantEditor.findViewById(R.id.forsale_rb).performClick();
        fill(wantEditor, R.id.activity_nearby_publish_want_title_editText, "求购车位",
                R.id.activity_nearby_publish_want_price_editText, "500元/月");
        publish(wantEditor, R.id.activity_nearby_publish_want_btn);

        list = open(main, "附近房产");
        clickRow(list, R.id.nearby_intermediary_list_view, "9号楼复式出售");
        Activity rent = follow(list);
        waitFor(() -> "800万".equals(text(rent, R.id.activity_nearby_detail_rent_price_editText)));
        assertEquals("出售", text(rent, R.id.activity_nearby_detail_rent_type_Text));
        // The rent detail shows the post's downloaded photo on its picture button.
        waitForPicture(rent, R.id.activity_nearby_detail_rent_pic_btn);

        clickRow(list, R.id.nearby_intermediary_list_view, "求购车位");
        Activity want = follow(list);
        waitFor(() -> "500元/月".equals(text(want, R.id.activity_nearby_detail_want_price_editText)));
        assertEquals("求购", text(want, R.id.activity_nearby_detail_want_type_Text));
    }

    @Test
    public void deliveryOffersAndMerchantsShowTheirPageAndDial() {
        MainActivity main = owner();
        // Each case holds the entry label, the row title, an HTML fragment the detail page must
        // contain, and the phone number that is both shown and dialled. lists holds the matching
        // list view id at the same index.
        String[][] cases = {
                {"附近送", "鲜果到家", "<h3>当季水果配送</h3>", "13600000001"},
                {"附近服务", "好邻居洗衣店", "<p>干洗、水洗、皮具护理，上门取送。</p>", "010-62000002"}};
        int[] lists = {R.id.nearby_push_list_view, R.id.nearby_service_list_view};
        for (int i = 0; i < 2; i++) {
            Activity list = open(main, cases[i][0]);
            clickRow(list, lists[i], cases[i][1]);
            Activity detail = follow(list);
            // Only the second case opens NearByServiceDetailActivity. The delivery detail is
            // another activity, yet both use the same ids for the head title, web view, phone text
            // and call button.
            assertEquals(i == 1, detail instanceof NearByServiceDetailActivity);
            assertEquals(cases[i][0], text(detail, R.id.head_title));
            WebView web = (WebView) detail.findViewById(R.id.webView);
            // getLastLoadData records the HTML string handed to the web view, so the check is made
            // on markup and not on rendered text.
            assertTrue(shadowOf(web).getLastLoadData().data.contains(cases[i][2]));
            assertEquals(cases[i][3], text(detail, R.id.activity_nearby_help_detail_textView));
            detail.findViewById(R.id.activity_nearby_help_detail_bottom_button).performClick();
            assertEquals(Uri.parse("tel:" + cases[i][3]), shadowOf(detail).getNextStartedActivity().getData());
        }
    }

    @Test
    public void phoneDirectorySearchesAndDials() {
        Activity list = open(owner(), "便民电话");
        search(list, R.id.nearby_call_search_text, R.id.jzb_easycall_listView, "开锁", 1);
        ListView lv = listView(list, R.id.jzb_easycall_listView);
        // The row is rendered fresh through the unwrapped adapter with a null convertView, so its
        // button carries the click listener the adapter attaches.
        View row = data(lv).getView(rowOf(list, R.id.jzb_easycall_listView, "开锁换锁（公安备案）"), null, lv);
        assertNotNull(findByText(row, "阳光花园北门"));
        row.findViewById(R.id.item_jzb_easycall_imageButton).performClick();
        // The dial intent is recorded on the list activity, because the row button belongs to that
        // screen.
        assertEquals(Uri.parse("tel:010-62100002"), shadowOf(list).getNextStartedActivity().getData());
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // id is not in the layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void fill(Activity a, Object... idsAndTexts) {
        // Takes alternating id and text arguments; for example (titleId, "a", phoneId, "b") sets
        // two fields. An odd count throws ArrayIndexOutOfBoundsException on the last id, and a
        // non-Integer id or non-String text throws ClassCastException.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** Logs in as the level-A owner of quarter 1. */
    private static MainActivity owner() {
        return startLoggedIn("13800000000", "123456");
    }

    /** Opens this entry of the main screen. */
    private static Activity open(MainActivity main, String entry) {
        clickEntry(main, entry);
        // follow is called on main because the entry click starts the next screen from there.
        return follow(main);
    }

    /** Once the list has loaded, searches for the text and waits until the list shows n rows. */
    private static void search(Activity a, int boxId, int listId, String text, int n) {
        ListView lv = listView(a, listId);
        // Waiting for the adapter first means the search runs on a list that has loaded, and it
        // keeps data(lv) non-null in the final poll.
        waitFor(() -> data(lv) != null);
        EditText box = (EditText) a.findViewById(boxId);
        box.setText(text);
        // The search is triggered through the editor action, so IME_ACTION_SEARCH is sent straight
        // to the box.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> data(lv).getCount() == n);
    }

    private static void publish(Activity editor, int buttonId) {
        editor.findViewById(buttonId).performClick();
        // The editor finishing is the signal that the post went through, and only then is the
        // success toast read as the latest one.
        waitFor(editor::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    private static ListView listView(Activity a, int id) {
        // PullToRefreshListView wraps the real ListView, and rows, adapters and clicks all go
        // through getRefreshableView.
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    private static ListAdapter data(ListView lv) {
        ListAdapter adapter = lv.getAdapter();
        // With header views, the ListView wraps its adapter in HeaderViewListAdapter. Unwrapping
        // gives indexes that start at the first data row; with one header, data row 0 is list
        // position 1.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Index of the row showing this text (rendered as the list renders it), once the list shows it. */
    private static int rowOf(Activity a, int listId, String text) {
        ListView lv = listView(a, listId);
        // A one-element array lets the lambda record the index, because captured locals must be
        // effectively final.
        int[] index = {-1};
        waitFor(() -> {
            // data(lv) is checked again on each pass because it stays null until the list loads.
            // In that case the loop ends at once and the poll returns false.
            for (int i = 0; data(lv) != null && i < data(lv).getCount(); i++) {
                // Each row is rendered with a null convertView, so the text searched is what the
                // adapter would display for that row.
                if (findByText(data(lv).getView(i, null, lv), text) != null) {
                    index[0] = i;
                    return true;
                }
            }
            return false;
        });
        return index[0];
    }

    /** Taps the row showing this text. */
    private static void clickRow(Activity a, int listId, String text) {
        ListView lv = listView(a, listId);
        int i = rowOf(a, listId, text);
        // performItemClick takes the list position, which counts headers, while the id argument is
        // the data index. For example, one header and data row 2 give position 3 and id 2.
        lv.performItemClick(null, lv.getHeaderViewsCount() + i, i);
    }

    /** Waits until the screen shows the picture it downloaded from the server. */
    private static void waitForPicture(Activity a, int imageId) {
        ImageView image = (ImageView) a.findViewById(imageId);
        // The instanceof check guards the cast while the drawable is still of another type or
        // null. A bitmap width of 64 is taken as the sign that the downloaded picture has arrived.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);
    }
}
