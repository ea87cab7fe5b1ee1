/*
 * Lets the user enter a new user code. The "userCode" value from the "sendUserCodeData" bundle is
 * shown only as a hint, so the field starts empty. Confirming stores non-empty input in the shared
 * PublicParam.userIDCard and closes the screen, and MyDataActivity picks the value up from that
 * field in its onResume.
 */
package com.jj.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;
import com.jj.android.common.PublicParam;

public class ModifyUserCodeActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "ModifyUserCodeActivity";
    TextView textView;
    TextView tvConfirm;
    EditText textViewUserCode;
    Toast toast;
    Bundle bundle;
    Intent intent;
    String userCode;

    /**
     * 创建界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before setContentView, so this order is required.
        setContentView(R.layout.activity_modify_usercode);
        initView();
        initData();
    }

    /**
     * 控件初始化
     */
    public void initView() {
        textView = (TextView) findViewById(R.id.head_title);
        textView.setText(R.string.updateusecode);
        tvConfirm = (TextView) findViewById(R.id.head_confirm);

        textViewUserCode = (EditText) findViewById(R.id.activity_user_code_editText);
        bundle = this.getIntent().getBundleExtra("sendUserCodeData");
        // A missing key becomes the text "null", and that text then appears as the hint.
        userCode = bundle.get("userCode") + "";
        // Because the old code is only a hint, confirming without typing keeps the stored value.
        textViewUserCode.setHint(userCode);
    }

    /**
     * 数据初始化
     */
    public void initData() {
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_confirm:
                // Empty input is ignored rather than clearing PublicParam.userIDCard, and the
                // screen closes either way.
                if (textViewUserCode.getText().toString() != null && !textViewUserCode.getText().toString().equals("")) {
                    PublicParam.userIDCard = textViewUserCode.getText().toString();
                }
                this.finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
