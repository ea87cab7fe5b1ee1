/*
 * Opens the screens behind the home tab's owners' meeting tile, checking their lists and texts, as
 * well as the state the server keeps after taps. Screens are reached with open, which clicks a
 * view and follows the activity it starts. Rows are located by rendering the adapter's views and
 * matching their text. Server state is read by posting straight to an endpoint and taking the
 * reply's data array. find picks an item by its id from that array, and ad and member use it to
 * poll counters until the expected value is reached.
 */
package com.jj.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.jj.android.activity.MainActivity;
import com.jj.android.views.AutoScrollViewPager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MeetingTest extends ServerTest {

    @Test
    public void carouselShowsTheQuartersAdsAndCountsATap() throws Exception {
        Activity meeting = meetingMain("13800000000");
        AutoScrollViewPager pager = (AutoScrollViewPager) meeting.findViewById(R.id.viewPager);
        // The pager gets children only once the ads have loaded.
        waitFor(() -> pager.getChildCount() > 0);
        assertEquals(3, pager.getAdapter().getCount()); // ads 1-3: two for every quarter, one of quarter 1
        pager.getChildAt(0).performClick();
        // ad(1) asks the server again on each try, so the wait ends when the stored click count
        // reaches 1.
        waitFor(() -> ad(1).optInt("clickCount") == 1);
        // The tap also opens the ad's link with ACTION_VIEW.
        Intent browser = shadowOf(meeting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.homeapp.example", browser.getDataString());
    }

    @Test
    public void meetingsOpenTheirTextAndTheFirstMeetingsPreparation() {
        Activity meetings = open(meetingMain("13800000000"), R.id.meeting_ll);
        // -1 means the notice from another quarter is not listed at all.
        assertEquals(-1, rowWith(list(meetings, R.id.list_view), "翠湖家园业主大会会议通知"));
        assertTrue(webData(tapRow(meetings, R.id.list_view, "2015年第一次业主大会会议通知"), R.id.webViewLuck).contains("4月25日"));

        Activity first = open(meetings, R.id.first_meeting_ll);
        TextView phone = (TextView) first.findViewById(R.id.phone_num);
        // The phone number is filled in later, so the wait is for that exact text.
        waitFor(() -> "010-62345678".contentEquals(phone.getText()));
        assertTrue(webData(first, R.id.webViewLuck).contains("筹备组已成立"));
        // call_layout dials with ACTION_DIAL, which only shows the number and does not call it.
        first.findViewById(R.id.call_layout).performClick();
        Intent dial = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-62345678", dial.getDataString());
    }

    @Test
    public void visitorVotesOnceInTheChosenQuarterAndIsRefusedAtTheOwnerGates() throws Exception {
        // This account is expected to be refused at the owners' gates, yet it may still vote.
        MainActivity main = startLoggedIn("13900000000", "123456");
        main.findViewById(R.id.id_title_wy).performClick();
        // Picks 阳光花园 as the current quarter before the meeting tile is opened.
        clickRow(follow(main), R.id.activity_quarters_list_view, "阳光花园");
        main.findViewById(R.id.proprietormeeting_ll).performClick();
        Activity meeting = follow(main);

        Activity votes = open(meeting, R.id.voting_system_ll);
        Activity vote = tapRow(votes, R.id.list_view, "关于续聘物业服务企业的表决");
        vote.findViewById(R.id.agree_btn).performClick();
        waitFor(vote::isFinishing);
        assertEquals("表决成功！", ShadowToast.getTextOfLatestToast());
        // Opens the same motion a second time to try a second vote.
        Activity again = tapRow(votes, R.id.list_view, "关于续聘物业服务企业的表决");
        again.findViewById(R.id.disagree_btn).performClick();
        waitFor(() -> "您已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
        // Asks the server directly. Agree 1 and disagree 0 show that the refused second vote was
        // not stored.
        JSONObject motion = post("owner_meeting/findOwnerVoteList.html", "qiId=1").getJSONObject(0);
        assertEquals(1, motion.getInt("agreeCount"));
        assertEquals(0, motion.getInt("disagreeCount"));

        Activity committee = open(meeting, R.id.proprietor_committee_ll);
        String refused = main.getString(R.string.MSG_COMMON_HASNOPERMISSION);
        // For each gate, a tap must toast the no-permission text and start nothing.
        for (int gate : new int[] {R.id.members_show_ll, R.id.publish_ll}) {
            // Reset so one gate's toast cannot pass the check for the next.
            ShadowToast.reset();
            committee.findViewById(gate).performClick();
            assertEquals(refused, ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(committee).getNextStartedActivity());
        }
        // The advice screen itself opens, but its post button is gated.
        Activity advice = open(committee, R.id.advice_ll);
        advice.findViewById(R.id.advice_btn).performClick();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(advice).getNextStartedActivity());
    }

    @Test
    public void resolutionsOpenTheirText() {
        Activity resolutions = open(meetingMain("13800000000"), R.id.meeting_decision_ll);
        assertTrue(webData(tapRow(resolutions, R.id.list_view, "关于续聘物业服务企业的决定"), R.id.webView).contains("同意票占86%"));
    }

    @Test
    public void memberPraisedThenTreadShowsInTheListAndTakesAMessage() throws Exception {
        Activity committee = open(meetingMain("13800000000"), R.id.proprietor_committee_ll);
        // Praises the first member on a freshly opened members screen.
        memberRow(open(committee, R.id.members_show_ll)).findViewById(R.id.praise_tv).performClick();
        waitFor(() -> member(1).optInt("praiseCount") == 1);

        // Reopened, so the screen shows the praise that is now stored.
        Activity members = open(committee, R.id.members_show_ll);
        // Opens the detail from a button inside the row view, following from the members screen.
        Activity detail = open(memberRow(members), R.id.evaluate_tv, members);
        // The rating is expected to read 1 once the member has been praised.
        assertEquals(1f, ((RatingBar) detail.findViewById(R.id.ratingBar)).getRating(), 0f);
        ((EditText) detail.findViewById(R.id.evaluation_content)).setText("工作认真，辛苦了");
        detail.findViewById(R.id.submit_btn).performClick();
        waitFor(detail::isFinishing);
        // The submitted message is counted on the member.
        assertEquals(1, member(1).getInt("messageCount"));

        // A second tap on the same row undoes the praise, bringing praiseCount back to 0.
        memberRow(members).findViewById(R.id.praise_tv).performClick();
        waitFor(() -> member(1).optInt("praiseCount") == 0);
        members = open(committee, R.id.members_show_ll);
        detail = open(memberRow(members), R.id.evaluate_tv, members);
        // With the praise undone, the rating reads 0.
        assertEquals(0f, ((RatingBar) detail.findViewById(R.id.ratingBar)).getRating(), 0f);
    }

    @Test
    public void memberPraiseTappedTwiceOnOneScreenUndoesIt() {
        Activity committee = open(meetingMain("13800000000"), R.id.proprietor_committee_ll);
        View praise = memberRow(open(committee, R.id.members_show_ll)).findViewById(R.id.praise_tv);
        // Reset so an earlier toast cannot satisfy the wait.
        ShadowToast.reset();
        praise.performClick();
        waitFor(() -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, member(1).optInt("praiseCount"));
        // A second tap on the same view undoes the praise without reopening the screen.
        praise.performClick();
        waitFor(() -> member(1).optInt("praiseCount") == 0);
    }

    @Test
    public void rulesAndAnnouncementsOpenTheirText() {
        Activity committee = open(meetingMain("13800000000"), R.id.proprietor_committee_ll);
        Activity rule = tapRow(open(committee, R.id.rules_regulations_ll), R.id.list_view, "阳光花园管理规约");
        assertEquals("阳光花园管理规约", ((TextView) rule.findViewById(R.id.head_title)).getText().toString());
        assertTrue(webData(rule, R.id.web_view).contains("爱护公共设施"));
        Activity publish = tapRow(open(committee, R.id.publish_ll), R.id.list_view, "2015年第一季度公共收益公示");
        assertTrue(webData(publish, R.id.wv_yezhuPublish).contains("47600元"));
    }

    @Test
    public void adviceIsBrowsedAndPostedWithAPhoto() throws Exception {
        Activity committee = open(meetingMain("13800000000"), R.id.proprietor_committee_ll);
        Activity advice = open(committee, R.id.advice_ll);
        // Captured now, while it belongs to the advice screen, so that screen can be paused and
        // resumed after posting.
        ActivityController<? extends Activity> adviceController = lastController;
        Activity detail = tapRow(advice, R.id.list_view, "建议增加夜间巡逻");
        assertEquals("近期小区有电动车被盗，建议物业增加夜间巡逻次数。", ((TextView) detail.findViewById(R.id.content)).getText().toString());

        Activity deliver = open(advice, R.id.advice_btn);
        takePhoto(deliver, R.id.add_ig);
        // The praise choice is expected to be stored as type 2, which is checked below.
        deliver.findViewById(R.id.praise_rb).performClick();
        ((EditText) deliver.findViewById(R.id.subject)).setText("感谢门卫老刘");
        ((EditText) deliver.findViewById(R.id.content)).setText("老刘深夜帮忙送醉酒业主回家。");
        deliver.findViewById(R.id.deliver_btn).performClick();
        waitFor(deliver::isFinishing);

        // Resuming the advice screen is expected to reload its list.
        adviceController.pause().resume();
        AbsListView list = list(advice, R.id.list_view);
        waitFor(() -> rowWith(list, "感谢门卫老刘") >= 0);
        // Item 0 of the server's list is expected to be the advice just posted.
        JSONObject posted = post("owner_committee/gettCommitteeAdviceList.html", "qiId=1").getJSONObject(0);
        assertEquals(2, posted.getInt("type"));
        // Fetches the stored picture URL and checks that it serves a JPEG.
        HttpURLConnection picture = (HttpURLConnection) new URL(posted.getString("pic")).openConnection();
        assertEquals("image/jpeg", picture.getContentType());
    }

    @Test
    public void satisfactionSurveyLoadsTheServersPage() throws Exception {
        Activity survey = open(meetingMain("13800000000"), R.id.manyidu);
        Activity page = tapRow(survey, R.id.list_view, "满意度调查问卷");
        // This page is loaded by URL, not by HTML data.
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(page.getString(R.string.SATISFACTION_URL), url);
        // Fetches the same URL and expects a form in the page.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<form"));
        }
    }

    /** Logs in and opens the home tab's meeting tile. */
    private static Activity meetingMain(String phone) {
        MainActivity main = startLoggedIn(phone, "123456");
        main.findViewById(R.id.proprietormeeting_ll).performClick();
        return follow(main);
    }

    private static Activity open(Activity screen, int id) {
        // The decor view is used as the root, so any view in the window can be clicked.
        return open(screen.getWindow().getDecorView(), id, screen);
    }

    /**
     * root may be a list row's view. The started activity is still followed from screen.
     */
    private static Activity open(View root, int id, Activity screen) {
        root.findViewById(id).performClick();
        return follow(screen);
    }

    private static AbsListView list(Activity screen, int id) {
        // The id names the pull-to-refresh wrapper, and the AbsListView sits inside it.
        return (AbsListView) ((PullToRefreshAdapterViewBase<?>) screen.findViewById(id)).getRefreshableView();
    }

    /** Position of the list row showing this text, or -1. */
    private static int rowWith(AbsListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        // With no adapter yet the loop does not run, so -1 is returned. Otherwise each position's
        // view is built fresh and searched.
        for (int p = 0; adapter != null && p < adapter.getCount(); p++) {
            if (findByText(adapter.getView(p, null, list), text) != null) {
                return p;
            }
        }
        return -1;
    }

    /** Taps the row showing this text once the list has it; returns the screen it opens. */
    private static Activity tapRow(Activity screen, int listId, String text) {
        clickRow(screen, listId, text);
        return follow(screen);
    }

    private static void clickRow(Activity screen, int listId, String text) {
        // Some screens use a bare AbsListView under this id, others a pull-to-refresh wrapper.
        AbsListView list = screen.findViewById(listId) instanceof AbsListView
                ? (AbsListView) screen.findViewById(listId) : list(screen, listId);
        // The position is looked up again after the wait, because it exists only once the row has
        // loaded.
        waitFor(() -> rowWith(list, text) >= 0);
        int p = rowWith(list, text);
        // Uses the position in the adapter as returned by getAdapter(), which is what
        // performItemClick expects.
        list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
    }

    /** The first member's card of the members screen, once loaded. */
    private static View memberRow(Activity members) {
        AbsListView grid = list(members, R.id.gridView);
        // The wait ends only when exactly three member cards have been laid out as children.
        waitFor(() -> grid.getChildCount() == 3);
        View row = grid.getChildAt(0);
        // The first card must show the expected member before it is used.
        assertEquals("李明", ((TextView) row.findViewById(R.id.name)).getText().toString());
        return row;
    }

    private static String webData(Activity screen, int id) {
        return shownHtml((WebView) screen.findViewById(id));
    }

    private static JSONObject ad(int id) {
        // Ads are read for quarter 1 with classId 1.
        return find("system/getAdvertisementList.html", "qiId=1&classId=1", id);
    }

    private static JSONObject member(int id) {
        // Members are read for quarter 1 as seen by userId 1.
        return find("owner_committee/getCommitteeContentList.html", "qiId=1&userId=1", id);
    }

    private static JSONObject find(String endpoint, String form, int id) {
        try {
            JSONArray items = post(endpoint, form);
            for (int i = 0; i < items.length(); i++) {
                // An item with a matching id is returned. If none matches, an empty object comes
                // back, and optInt on it gives 0.
                if (items.getJSONObject(i).getInt("id") == id) {
                    return items.getJSONObject(i);
                }
            }
            return new JSONObject();
        } catch (Exception e) {
            // Wrapped unchecked so find can run inside waitFor lambdas.
            throw new RuntimeException(e);
        }
    }

    /** The data of a server reply, asked directly (to observe what the server keeps). */
    private static JSONArray post(String endpoint, String form) throws Exception {
        // Only the reply's data array is kept, and a reply without one fails here.
        return new JSONObject(send(endpoint, form)).getJSONArray("data");
    }
}
