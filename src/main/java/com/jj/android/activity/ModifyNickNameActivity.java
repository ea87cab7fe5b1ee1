/*
 * Lets the user edit a nickname. The field is pre-filled from the "nickName" entry of the
 * "sendNickNameData" bundle in the starting intent. Tapping the header confirm view stores a
 * non-empty entry in the shared PublicParam.nickName and closes the screen. The value goes back
 * through that static field rather than a result intent, and MyDataActivity reads it again in
 * onResume.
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

public class ModifyNickNameActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "ModifyNickNameActivity";
    TextView textView;
    TextView tvConfirm;
    EditText textViewNickName;
    Toast toast;
    Bundle bundle;
    Intent intent;
    String nickName;

    /**
     * 创建界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modify_nickname);
        // initView must run first because initData attaches the listener to tvConfirm, which
        // initView assigns.
        initView();
        initData();
    }

    /**
     * 控件初始化
     */
    public void initView(){
        textView = (TextView) findViewById(R.id.head_title);
        textView.setText(R.string.updatenickname);
        tvConfirm = (TextView)findViewById(R.id.head_confirm);

        textViewNickName =(EditText)findViewById(R.id.activity_nick_name_editText);
        bundle = this.getIntent().getBundleExtra("sendNickNameData");
        // Concatenating with "" turns a missing key into the text "null", which is then shown in
        // the field.
        nickName = bundle.get("nickName") + "";
        textViewNickName.setText(nickName);
        // Puts the cursor after the last character, so typing continues the current nickname.
        textViewNickName.setSelection(textViewNickName.getText().length());
    }

    /**
     * 数据初始化
     */
    public void initData(){
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_confirm:
                // An empty entry leaves PublicParam.nickName as it was, but the screen still
                // closes.
                if (textViewNickName.getText().toString() != null && !textViewNickName.getText().toString().equals("")) {
                    PublicParam.nickName = textViewNickName.getText().toString();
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
