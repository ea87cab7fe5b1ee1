/*
 * Adds dialog, connectivity and local-image helpers to every screen that extends it. It keeps two
 * separate dialog slots. mProgressDialog is created once, then reused and shown again.
 * mCurrentDialog holds at most one wait or alert dialog, and each new one closes the previous one
 * before it is stored. closeCurrentDialog never touches the progress dialog, and
 * hideProgressDialog never touches the current one.
 */
package com.jj.android.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jj.android.activity.BackActivity;

/**
 * 界面基类：等待框、提示框、网络判断、读取本地图片
 */
public class BaseActivity extends BackActivity {

	private ProgressDialog mProgressDialog;
	private Dialog mCurrentDialog;// showWaitDialog/showAlertDialog_OK 显示的对话框

	/**
	 * 显示进度框
	 */
	public void showProgressDialog(String title, String message) {
		if (mProgressDialog == null) {
			// The dialog is created indeterminate and not cancelable, so the back key cannot
			// dismiss it; later calls only replace its title and message.
			mProgressDialog = ProgressDialog.show(this, title, message, true, false);
		} else {
			mProgressDialog.setTitle(title);
			mProgressDialog.setMessage(message);
			mProgressDialog.show();
		}
	}

	/**
	 * 隐藏进度框
	 */
	public void hideProgressDialog() {
		// The instance is kept after dismiss so the next showProgressDialog reuses it.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * 显示等待框
	 */
	public void showWaitDialog(String message) {
		closeCurrentDialog();
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.show();
		mCurrentDialog = dialog;
	}

	/**
	 * 关闭当前的等待框/提示框
	 */
	public void closeCurrentDialog() {
		if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
			mCurrentDialog.dismiss();
		}
		// Cleared in both cases, so the slot stays empty until the next wait or alert dialog.
		mCurrentDialog = null;
	}

	/**
	 * 只有一个确定按钮的提示框
	 */
	public void showAlertDialog_OK(String title, String msg, String okText,
			DialogInterface.OnClickListener listener) {
		closeCurrentDialog();
		mCurrentDialog = new AlertDialog.Builder(this).setTitle(title)
				.setMessage(msg).setCancelable(false)
				.setPositiveButton(okText, listener).show();
	}

	/**
	 * 网络是否可用
	 */
	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Both no active network and a network that exists but is not connected give false.
		return info != null && info.isConnected();
	}

	/**
	 * 读取本地图片，文件不存在时返回null
	 */
	public Bitmap getLoacalBitmap(String path) {
		if (path == null) {
			return null;
		}
		// decodeFile also yields null for a file it cannot decode, so null here does not mean the
		// file is absent.
		return BitmapFactory.decodeFile(path);
	}
}
