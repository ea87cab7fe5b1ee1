/*
 * Holds process-wide session state as static fields: paging and search for list requests, the
 * signed-in user, the chosen community, owner-application input, location and cached weather. Any
 * class can read or write these directly, and nothing synchronizes them. State is encoded by
 * sentinels rather than nulls: an empty userID, level "C", and "0" for community IDs. lonoutReset
 * puts those sentinels back and then calls initParam, so logging out also restarts paging.
 */
package com.jj.android.common;

import android.os.Environment;

import java.io.File;

/**
 * 全局参数（登录状态、当前小区、分页、天气缓存等），只有静态成员
 */
public class PublicParam {

	// 分页
	public static int currentPage = 0;// 当前页，0为第一页，每次请求后自增
	public static int pageSize = 10;// 每页条数
	public static String search = "";// 搜索关键字

	// 用户信息，userID为""表示未登录
	public static String userID = "";
	public static String userLevel = "C";// A、B为业主/家属，C为普通用户
	public static String userphoneNum = "";
	public static String nickName = "";
	public static String userName = "";// 真实姓名
	public static String userIDCard = "";
	public static String roomNum = "";
	public static String headImg = "";// 网络头像地址
	public static String localHeadImg = "";// 本地压缩后的头像路径
	public static String inviteCode = "";
	public static String checkCode = "";// 服务器返回的短信验证码发送结果："0" 已发送，"-1" 未发送
	public static String token = "";

	// 小区，"0"表示未选择
	public static String wyID = "0";
	public static String wyName = "0";
	public static String defaultWyID = "0";
	public static String defaultUserLevel = "C";
	public static String qiLat = "";
	public static String qiLng = "";
	public static String qiUid = "";

	// 业主认证
	public static String applyICode = "";
	public static String applyFullName = "";
	public static String applyRoomNum = "";

	public static String npId = "";// 房屋中介信息id
	public static boolean isCommont = false;// 是否评论

	// 定位
	public static double lat;
	public static double lng;

	// 天气，""表示还未获取
	public static String todayWeather = "";
	public static String tomorrowWeather = "";
	public static String todayTemperature = "";
	public static String tomorrowTemperature = "";

	// 本地存储根目录，以"/"结尾
	public static String sdpath = Environment.getExternalStorageDirectory().getPath() + "/gardetia/";

	static {
		// Runs once when the class is first loaded, so the directory exists before code builds
		// paths from sdpath; mkdirs returns false without throwing when the directory already
		// exists or cannot be made.
		new File(sdpath).mkdirs();
	}

	/**
	 * 重置分页和搜索条件，列表第一次请求前调用
	 */
	public static void initParam() {
		currentPage = 0;
		search = "";
	}

	/**
	 * 注销后重置登录相关的信息
	 */
	public static void lonoutReset() {
		userID = "";
		userLevel = "C";
		userphoneNum = "";
		nickName = "";
		userName = "";
		userIDCard = "";
		roomNum = "";
		headImg = "";
		localHeadImg = "";
		inviteCode = "";
		checkCode = "";
		wyID = "0";
		wyName = "0";
		defaultWyID = "0";
		defaultUserLevel = "C";
		qiLat = "";
		qiLng = "";
		qiUid = "";
		applyICode = "";
		applyFullName = "";
		applyRoomNum = "";
		npId = "";
		isCommont = false;
		initParam();
	}
}
