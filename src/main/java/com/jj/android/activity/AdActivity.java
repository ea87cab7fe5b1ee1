/*
 * Shows a splash advertisement for five seconds, then opens MainActivity. initView picks a random
 * image from the sdpath "ad" folder and loads the name-to-link table from the "href" file; if the
 * folder holds no files, it shows a bundled drawable with one built-in entry. The TimeCount
 * started in onCreate opens MainActivity and finishes this screen when it runs out. Tapping the
 * timer text does the same at once after cancelling the timer, and tapping the image looks up the
 * shown file name in adList and opens its link.
 */
package com.jj.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;
import com.jj.android.common.PublicParam;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AdActivity extends BaseActivity implements OnClickListener {

    public static final String TAG = "AdActivity";
    /**
     * Cancelled both on skip and in onDestroy, so onFinish cannot start MainActivity after the
     * screen has already moved on.
     */
    private TimeCount time;
    RelativeLayout backLayout;
    Button btnConfirm;
    Intent intent;
    ImageView imageView1;
    TextView textViewTime;
    /**
     * Each entry maps "name" to an image file name and "href" to the link opened for it; readFile
     * or the default branch replaces the whole list.
     */
    private List<Map<String, String>> adList = new ArrayList<Map<String, String>>();
    /**
     * File name of the image on screen; it is the lookup key into adList.
     */
    private String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ad);
        initView();
        initData();
        // 5000 ms in total with 1000 ms ticks; only onFinish does any work, so this acts as a
        // five-second delay.
        time = new TimeCount(5000, 1000);
        time.start();
    }

    private void initView() {
        backLayout = (RelativeLayout) findViewById(R.id.backlayout);

        imageView1 = (ImageView) findViewById(R.id.imageView1);
        // 先从本地获取广告图片，若没有，则使用内置的默认图片
        File file = new File(PublicParam.sdpath + "ad");
        // listFiles() returns null when the folder is missing or unreadable, so the null test must
        // come first.
        if (file.listFiles() != null && file.listFiles().length > 0) {
            // Runs before the image is chosen; if the "href" file is missing, adList stays empty
            // and tapping the image opens nothing.
            readFile();
            Random random = new Random();
            // nextInt(n) gives an index from 0 to n-1; with 3 files it picks 0, 1 or 2.
            String path = file.listFiles()[random.nextInt(file.listFiles().length)].toString();
            // Keeps the text after the last '/', so "/x/ad/b.jpg" gives "b.jpg", the form used in
            // the name column of the "href" file.
            fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
            imageView1.setImageBitmap(getLoacalBitmap(path));
        } else {
            imageView1.setBackgroundResource(R.drawable.admain);
            // Set to the same name as the built-in entry below, so a tap on the default image
            // finds that entry's link.
            fileName = new String("admain.jpg");
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", "admain.jpg");
            map.put("href", "http://www.homeapp.example");
            adList = new ArrayList<Map<String, String>>();
            adList.add(map);
        }
        textViewTime = (TextView) findViewById(R.id.timeout);
        btnConfirm = (Button) findViewById(R.id.startBtn);
    }

    /**
     * Reads the "href" file one line at a time as "name;link"; for example, "a.jpg;0" stores name
     * a.jpg with link "0", which onClick treats as no link. If the file is absent, adList is left
     * unchanged.
     */
    private void readFile() {
        String path = PublicParam.sdpath + "href";
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            // Replaced only after the reader opens, so a failed open keeps the old list, while an
            // IOException partway through keeps the entries read so far.
            adList = new ArrayList<Map<String, String>>();
            while ((tempString = reader.readLine()) != null) {
                String[] arrayString = tempString.split(";");
                Map<String, String> map = new HashMap<String, String>();
                map.put("name", arrayString[0]);
                map.put("href", arrayString[1]);
                adList.add(map);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes again in finally, because an exception skips the close above; an error from
            // this second close is ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
    }

    private void initData() {
        btnConfirm.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        textViewTime.setOnClickListener(this);
        imageView1.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.timeout) {  // 计时状态切换主页面
            time.cancel();
            Intent mainIntent = new Intent(AdActivity.this, MainActivity.class);
            startActivity(mainIntent);
            finish();
        }
        if (id == R.id.imageView1) {  // 点击显示页面
            String href = null;
            // The first entry whose name matches wins, and later duplicates are ignored.
            for (int j = 0; j < adList.size(); j++) {
                Map<String, String> temp = adList.get(j);
                if (temp.get("name").equals(fileName)) {
                    href = temp.get("href");
                    break;
                }
            }
            // href stays null when no entry matches, and "0" marks an image with no link; in both
            // cases nothing opens.
            if (href != null && !href.equals("0")) {
                Uri uri = Uri.parse(href);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        time.cancel();
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.gc();
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Same hand-off as the skip path, so MainActivity starts exactly once either way.
            Intent mainIntent = new Intent(AdActivity.this, MainActivity.class);
            startActivity(mainIntent);
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
