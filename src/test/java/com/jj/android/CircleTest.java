/*
 * Drives the main screen's neighbourhood-circle tab through Robolectric against the server that
 * ServerTest sets up, and checks five things: the feed rows, that scrolling triggers no data-set
 * change, commenting, posting text with a photo, and who may post. Every test logs in, then calls
 * openCircle to get the tab's root view. The helpers then work on that view. feed unwraps the
 * pull-to-refresh list. posts collects the FriendMsnBean items the adapter holds. waitForRow
 * scrolls a post's row into view and returns it, so text and pictureWidth can read its widgets.
 */
package com.jj.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jj.android.activity.MainActivity;
import com.jj.android.activity.OwerSendMsgActivity;
import com.jj.android.entity.FriendMsnBean;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CircleTest extends ServerTest {

    @Test
    public void feedShowsPostsWithTextPictureAuthorAndComments() {
        MainActivity main = startLoggedIn("13800000000", "123456");
        View tab = openCircle(main);
        // The row is returned only once it has been rendered, so the assertions below read a
        // laid-out row, not just adapter data.
        View row = waitForRow(tab, "今天早上在小区花园里跳广场舞的邻居们，周六上午九点一起去公园踏青吧！");
        assertEquals("张阿姨", text(row, R.id.name_tv));
        assertEquals("2015-04-10 08:30:00", text(row, R.id.date_tv));
        assertNotNull(findByText(row, "小李：我带上孩子一起去。"));
        assertNotNull(findByText(row, "老王：好啊，算我一个。"));
        // pictureWidth returns -1 until the ImageView holds a BitmapDrawable, so this waits for
        // the picture to arrive after the text and then expects a bitmap 320 pixels wide.
        waitFor(() -> pictureWidth(row) == 320);
        // posts() reads every adapter item, not only the visible rows, so this check covers the
        // whole loaded feed.
        assertTrue(posts(tab).stream().noneMatch(p -> p.getContent().startsWith("翠湖家园"))); // another quarter's
    }

    @Test
    public void scrollingTheFeedReportsNoChangeOfItsPosts() {
        View tab = openCircle(startLoggedIn("13800000000", "123456"));
        waitForRow(tab, "今天早上在小区花园里跳广场舞的邻居们，周六上午九点一起去公园踏青吧！");
        // A one-element array lets the anonymous observer increment a counter the test can read
        // afterwards. A plain local int could not be changed from inside it.
        int[] changes = {0};
        // The observer is registered only after the first row is found, so change notifications
        // from the initial load are not counted.
        feed(tab).getAdapter().registerDataSetObserver(new DataSetObserver() {
            public void onChanged() {
                changes[0]++;
            }
        });
        // Finding this second post calls setSelection to scroll the list. Any data-set change
        // fired during that scroll would raise the count above 0.
        waitForRow(tab, "周末有人一起拼车去超市吗？");
        assertEquals(0, changes[0]);
    }

    @Test
    public void commentShowsUnderItsPostAfterTheFeedReloads() throws Exception {
        MainActivity main = startLoggedIn("13800000000", "123456");
        View tab = openCircle(main);
        String post = "谁家丢了一把蓝色雨伞？放在3号楼门卫室了。";
        // Tapping the message icon on this post's row is expected to show the comment box.
        waitForRow(tab, post).findViewById(R.id.msg_icon).performClick();
        View box = tab.findViewById(R.id.softinput_ll);
        assertEquals(View.VISIBLE, box.getVisibility());
        EditText input = (EditText) tab.findViewById(R.id.comment_et);

        // A whitespace-only comment is sent first. The log check at the end requires that it
        // produces no request.
        input.setText("   ");
        tab.findViewById(R.id.btn_sendMSG).performClick();
        input.setText("是我的，谢谢！");
        tab.findViewById(R.id.btn_sendMSG).performClick();
        // The box hiding marks the real comment as accepted.
        waitFor(() -> box.getVisibility() == View.GONE);
        // waitForRow runs inside the condition, so each try reads a freshly rendered row once the
        // feed has reloaded.
        waitFor(() -> findByText(waitForRow(tab, post), "老王：是我的，谢谢！") != null);
        // the blank comment never left the app: one comment request in all
        assertEquals(1, Files.readAllLines(Paths.get("target/server.log")).stream()
                .filter(l -> l.contains("saveOwnerInteractionComment")).count());
    }

    @Test
    public void ownerPostsTextAndPhotoAndItShowsFirstWithItsPicture() throws Exception {
        MainActivity main = startLoggedIn("13800000000", "123456");
        View tab = openCircle(main);
        // For an owner, head_right in the tab header opens the post editor, which follow then
        // picks up.
        tab.findViewById(R.id.head_right).performClick();
        OwerSendMsgActivity editor = follow(main);

        editor.findViewById(R.id.add_ig).performClick();
        // Peeking leaves the picker's intent queued, so follow can still open it as the dialog.
        // The intent is kept so the dialog's answer can be routed back to the editor.
        Intent pick = shadowOf(editor).peekNextStartedActivityForResult().intent;
        Activity dialog = follow(editor);
        // The album button sets the dialog's result code, which is passed back to the editor as
        // the answer to the pick request.
        dialog.findViewById(R.id.lookPhotoBtn).performClick();
        shadowOf(editor).receiveResult(pick, shadowOf(dialog).getResultCode(), null);
        // The editor answers by starting the gallery. That intent is kept so the photo can be
        // returned for it.
        Intent album = shadowOf(editor).getNextStartedActivity();
        // a photo in the device's media store, as the gallery hands it back
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "garden.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting gives a content Uri. Its DATA column holds the file path the media store
        // assigns, and the test image is copied there so the app reads real bytes at that path.
        Uri photo = editor.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor file = editor.getContentResolver().query(photo, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            file.moveToFirst();
            // The parent directories of that path may not exist yet, and Files.copy would fail
            // without them.
            Files.createDirectories(Paths.get(file.getString(0)).getParent());
            Files.copy(Paths.get("stubs/server/static/circle/garden.png"), Paths.get(file.getString(0)));
        }
        // Returns the Uri as the gallery's RESULT_OK answer, as a real gallery would.
        shadowOf(editor).receiveResult(album, Activity.RESULT_OK, new Intent().setData(photo));

        ((EditText) editor.findViewById(R.id.msg_et)).setText("新来的邻居，请多关照！");
        editor.findViewById(R.id.submit).performClick();
        // The editor finishing marks the post as accepted.
        waitFor(editor::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        // back on the main screen, as when the editor closes
        mainController.pause().resume();
        View row = waitForRow(tab, "新来的邻居，请多关照！");
        // Index 0 of the collected posts, so the new post must come ahead of every older one.
        assertEquals("新来的邻居，请多关照！", posts(tab).get(0).getContent());
        // The author shown is the logged-in account's name, not a name typed in the editor.
        assertEquals("老王", text(row, R.id.name_tv));
        waitFor(() -> pictureWidth(row) == 320);
    }

    @Test
    public void onlyOwnersAndFamilyMayPost() {
        // A different account, which is expected to lack the right to post.
        MainActivity main = startLoggedIn("13900000000", "123456");
        View tab = openCircle(main);
        tab.findViewById(R.id.head_right).performClick();
        assertEquals(main.getString(R.string.MSG_COMMON_HASNOPERMISSION), ShadowToast.getTextOfLatestToast());
        // A refused tap must start no editor at all.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * The fragment in main_tab_content can exist before its view is inflated. The wait therefore
     * needs both the view and the comment box inside it before the view is returned.
     */
    private static View openCircle(MainActivity main) {
        clickEntry(main, "邻里圈");
        waitFor(() -> main.getFragmentManager().findFragmentById(R.id.main_tab_content).getView() != null
                && main.getFragmentManager().findFragmentById(R.id.main_tab_content).getView().findViewById(R.id.softinput_ll) != null);
        return main.getFragmentManager().findFragmentById(R.id.main_tab_content).getView();
    }

    private static ListView feed(View tab) {
        // The id names the pull-to-refresh wrapper. Positions, header count and adapter are all
        // read from the ListView inside it.
        return ((PullToRefreshListView) tab.findViewById(R.id.list_view)).getRefreshableView();
    }

    /**
     * Walks every list position, header rows included, and keeps only FriendMsnBean items. Index i
     * in the result therefore equals list position minus the header count.
     */
    private static List<FriendMsnBean> posts(View tab) {
        List<FriendMsnBean> posts = new ArrayList<>();
        for (int i = 0; i < feed(tab).getCount(); i++) {
            if (feed(tab).getItemAtPosition(i) instanceof FriendMsnBean) {
                posts.add((FriendMsnBean) feed(tab).getItemAtPosition(i));
            }
        }
        return posts;
    }

    /** The feed's row showing this post, scrolled into view once the feed has it. */
    private static View waitForRow(View tab, String content) {
        // A one-element holder, so the lambda can hand the found row back out.
        View[] row = new View[1];
        waitFor(() -> {
            List<FriendMsnBean> posts = posts(tab);
            for (int i = 0; i < posts.size(); i++) {
                if (content.equals(posts.get(i).getContent())) {
                    // Turns the post index into a list position by adding the header count.
                    // setSelection scrolls there so the row becomes a child that findByText can
                    // reach.
                    feed(tab).setSelection(feed(tab).getHeaderViewsCount() + i);
                    TextView text = (TextView) findByText(feed(tab), content);
                    // The text view's parent is taken as the row. It stays null until the row is
                    // rendered, which keeps the wait going. If two posts share the same content,
                    // the later match wins.
                    row[0] = text == null ? null : (View) text.getParent();
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int pictureWidth(View row) {
        Drawable d = ((ImageView) row.findViewById(R.id.oii_contentpic)).getDrawable();
        // -1 stands for "no bitmap yet", so any comparison with a real width fails until the image
        // is loaded.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }
}
