/*
 * The static fields share the photo paths across activity instances within one process.
 */
package com.jj.android.camera;

/**
 * 拍照相关路径，界面被回收重建后可从这里取回
 */
public class CApplication {

	public static String photographpath = "";// 拍照保存路径
	public static String sheariamgepath = "";// 压缩后图片路径
}
