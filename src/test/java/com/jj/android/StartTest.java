/*
 * Checks the app's start-up against the server replacement. After login the home tab must show
 * today's date, two differing lunar dates and the server's two days of weather. The download
 * service started at login must fetch the splash ad and its link file, so a later splash shows the
 * ad and opens that link. The weather request must end without leaving any thread behind. Each
 * test polls the main looper with waitFor until the network answers have been handled.
 */
package com.jj.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.jj.android.activity.AdActivity;
import com.jj.android.activity.Frag1Activity;
import com.jj.android.activity.MainActivity;
import com.jj.android.common.PublicParam;
import com.jj.android.service.DownloadService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class StartTest extends ServerTest {

    @Test
    public void homeTabShowsQuarterDatesAndTheServersWeather() throws Exception {
        MainActivity main = startLoggedIn("13800000000", "123456");
        // resetState clears tomorrowWeather before each test, so a non-empty value means the
        // weather answer has been handled.
        waitFor(() -> !"".equals(PublicParam.tomorrowWeather));

        assertEquals("阳光花园", text(main, R.id.id_txt_wy));
        assertTrue(text(main, R.id.date_tv).endsWith(new SimpleDateFormat("MM月dd日").format(new Date())));
        // Accepts an optional leap prefix, a month name, then a two-character day such as 初五, 廿九
        // or 三十.
        assertTrue(text(main, R.id.traditional_date_tv).matches("农历闰?[正二三四五六七八九十冬腊]月[初十廿三二][一二三四五六七八九十]"));
        assertNotEquals(text(main, R.id.traditional_date_tv), text(main, R.id.traditional_date_tv2));

        JSONArray days = weatherFromServer();
        for (int i = 0; i < 2; i++) {
            JSONObject day = days.getJSONObject(i);
            assertEquals(day.getString("temperature"), text(main, i == 0 ? R.id.temperature_tv : R.id.temperature_tv2));
            ImageView icon = (ImageView) main.findViewById(i == 0 ? R.id.weather_icon : R.id.weather_icon2);
            // The expected icon is the drawable named "w" plus the server's weather code, so a
            // code of "3" must match drawable w3.
            int expected = main.getResources().getIdentifier("w" + day.getString("weather"), "drawable", main.getPackageName());
            assertEquals(expected, shadowOf(icon.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void splashShowsTheQuarterAdFetchedAfterLogin() {
        startLoggedIn("13800000000", "123456");
        Intent service = null;
        // Drains every service started so far and keeps only the last one, which must be the
        // download service.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            service = next;
        }
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        ServiceController<DownloadService> downloads = Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        File ad = new File(PublicParam.sdpath + "ad/ad_splash_1.png");
        File href = new File(PublicParam.sdpath + "href");
        waitFor(() -> ad.length() > 0 && href.length() > 0);
        // Deleting href only after every DownThread has ended keeps a late write from recreating
        // it.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getSimpleName().equals("DownThread")));
        href.delete();
        // A second start command must write the link file again.
        downloads.startCommand(0, 2);
        waitFor(() -> href.length() > 0);

        AdActivity splash = Robolectric.buildActivity(AdActivity.class).setup().get();
        assertNotNull(((ImageView) splash.findViewById(R.id.imageView1)).getDrawable());
        splash.findViewById(R.id.imageView1).performClick();
        assertEquals("http://www.homeapp.example/sunshine", shadowOf(splash).getNextStartedActivity().getDataString());

        // without the href file a tap on the ad opens nothing
        assertTrue(href.delete());
        AdActivity again = Robolectric.buildActivity(AdActivity.class).setup().get();
        again.findViewById(R.id.imageView1).performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void weatherRequestLeavesNoThreadBehind() {
        startApp();
        waitFor(() -> !"".equals(PublicParam.tomorrowWeather));
        // Matching by class-name prefix also catches Frag1Activity's nested and anonymous classes,
        // such as Frag1Activity$1.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> Arrays.stream(t.getStackTrace())
                .anyMatch(f -> f.getClassName().startsWith(Frag1Activity.class.getName()))));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static JSONArray weatherFromServer() throws Exception {
        // Asks the server directly for the same data the app was shown. Entries 0 and 1 of "data"
        // are the two days the home tab displays.
        return new JSONObject(send("system/getWeatherData.html", "lat=0&lng=0")).getJSONArray("data");
    }
}
