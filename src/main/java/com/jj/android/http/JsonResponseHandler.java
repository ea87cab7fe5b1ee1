/*
 * Turns an asynchronous HTTP text reply into a typed bean for a ShowData callback, with a modal
 * progress dialog shown for the life of the request. onStart opens the dialog and onFinish hides
 * it, while onFailure shows a toast and calls error(). onSuccess parses the text twice: first as
 * BaseBean to judge the status, then as the class from getDataClass(), which is handed to
 * showData.
 */
package com.jj.android.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jj.android.entity.BaseBean;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class JsonResponseHandler<T> extends TextHttpResponseHandler {
    public static final String TAG = "JsonResponseHandler";
    private Activity activity;
    private ShowData showData;

    private ProgressDialog progressDialog;

    public JsonResponseHandler(Activity activity, ShowData showData) {
        this.activity = activity;
        this.showData = showData;
    }

    @Override
    public void onStart() {
        showProgressDialog("提示", "数据加载中......");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.v("====", "s1:" + responseString);
        Toast.makeText(activity, "服务器连接异常，请稍候重试！", Toast.LENGTH_LONG).show();
        showData.error();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.v("====", "s2:" + responseString);
        // Only the envelope fields are needed here; the typed parse waits until the status says
        // success.
        BaseBean baseBean = JSON.parseObject(responseString, BaseBean.class);
        // Success needs rescode 0 and an empty or missing err_message.
        if (baseBean.getRescode() == 0 && (baseBean.getErr_message() == null || "".equals(baseBean.getErr_message()))) {
            // Unchecked cast: getDataClass() must name a class matching the T the callback
            // expects.
            T t = (T) JSON.parseObject(responseString, showData.getDataClass());
            showData.showData(t);
        } else if (baseBean.getRescode() == 0 && !"".equals(baseBean.getErr_message()) && baseBean.getErr_message().contains("成功")) {
            // Example: rescode 0 with a message containing 成功 still counts as success, and the
            // message is shown before the data is passed on.
            Toast.makeText(activity, baseBean.getErr_message(), Toast.LENGTH_LONG).show();
            T t = (T) JSON.parseObject(responseString, showData.getDataClass());
            showData.showData(t);

        } else {
            // Any other case, such as rescode 1, or rescode 0 with a message lacking 成功, shows
            // err_message and reports error().
            Toast.makeText(activity, baseBean.getErr_message(), Toast.LENGTH_LONG).show();
            showData.error();
        }

    }

    @Override
    public void onFinish() {
        hideProgressDialog();
    }

    /**
     * Creates the dialog once, indeterminate and not cancelable; later calls reuse it and change
     * title and message only while it is still showing.
     */
    public void showProgressDialog(String title, String message) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(activity, title, message, true, false);
        } else if (progressDialog.isShowing()) {
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
        }
        progressDialog.show();
    }

    public void hideProgressDialog() {
        // Dismisses only a dialog that exists and is showing, so a finish with no open dialog does
        // nothing.
        if (progressDialog != null && progressDialog.isShowing() && activity != null) {
            progressDialog.dismiss();
        }
    }
}
