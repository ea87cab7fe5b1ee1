/*
 * Lets the user choose between applying as an owner and as a family member; each choice starts
 * ApplyForOwnerActivity or ApplyForFamilyActivity and keeps this screen on the back stack.
 */
package com.jj.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;

/**
 * 申请activity
 */
public class ApplyForActivity extends BaseActivity implements OnClickListener {


    TextView textView;
    TextView textViewForOwner;
    TextView textViewForFamily;

    /**
     * Holds only the most recently launched intent; onPause and onDestroy clear it.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_apply_for);
        initView();
        initData();
    }

    /**
     * 初始化布局组件
     */
    public void initView() {
        textView = (TextView) findViewById(R.id.head_title);
        textView.setText(R.string.applyfor);
        textViewForOwner = (TextView) findViewById(R.id.activity_applyforowner);
        textViewForFamily = (TextView) findViewById(R.id.activity_applyforfamily);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        textViewForOwner.setOnClickListener(this);
        textViewForFamily.setOnClickListener(this);
    }

    /**
     * 点击事件
     *
     * @param view：见布局组件说明
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();
        // Two separate checks on different ids, so a single tap starts at most one screen.
        if (id == R.id.activity_applyforowner) {
            intent = new Intent(this, ApplyForOwnerActivity.class);
            startActivity(intent);
        }

        if (id == R.id.activity_applyforfamily) {
            intent = new Intent(this, ApplyForFamilyActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        intent = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing follows right after the next screen starts, so the intent does not outlive the
        // launch.
        intent = null;
    }
}
