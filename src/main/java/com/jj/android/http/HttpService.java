/*
 * Wraps the server's HTTP endpoints for the app's screens. Each static method fills a
 * RequestParams form from its arguments and from shared state in PublicParam, then posts it to
 * BASE_URL plus an endpoint path through one shared AsyncHttpClient. List fetches take a ShowData
 * and hand the reply to a JsonResponseHandler built from that ShowData and its activity. Most of
 * them page with the shared PublicParam.currentPage counter, which every paged call advances by
 * one. Submit-style calls instead use an inline AsyncHttpResponseHandler that parses the JSON
 * body, toasts its err_message and may finish the calling activity; most of them also use
 * HttpProgress to show a blocking dialog from onStart until onFinish.
 */
package com.jj.android.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.jj.android.activity.MainActivity;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.BaseBean;
import com.jj.android.entity.Community_VolunteerResultBean;
import com.jj.android.entity.Community_ZhuquResultBean;
import com.jj.android.entity.FriendMsnResultBean;
import com.jj.android.entity.GrouponResultBean;
import com.jj.android.entity.Item1ResultBean;
import com.jj.android.entity.Item2Bean;
import com.jj.android.entity.Item2ResultBean;
import com.jj.android.entity.MemberShowResultBean;
import com.jj.android.entity.Myself_AboutUsResultBean;
import com.jj.android.entity.Myself_AllCommunityResultBean;
import com.jj.android.entity.Myself_LoginResultBean;
import com.jj.android.entity.Myself_MyCommunityResultBean;
import com.jj.android.entity.Myself_MyFamilyResultBean;
import com.jj.android.entity.NearBy_CallResultBean;
import com.jj.android.entity.NearBy_HouseAgentDetailBean;
import com.jj.android.entity.NearBy_HouseAgentDetailResultBean;
import com.jj.android.entity.NearBy_HouseAgentListResultBean;
import com.jj.android.entity.NotificationResultBean;
import com.jj.android.entity.Owner_AdviceResultBean;
import com.jj.android.entity.Owner_MsgNoticeResultBean;
import com.jj.android.entity.Owner_PayResultBean;
import com.jj.android.entity.Owner_RuleresultBean;
import com.jj.android.entity.PKeyRepairResultBean;
import com.jj.android.entity.PictureResultBean;
import com.jj.android.entity.sqbxTelResultBean;
import com.jj.android.tool.DateUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so callers use them without an instance and share the client, the
 * mContext field and the PublicParam state read by every request method.
 */
public class HttpService {
	// server address
    public static String BASE_URL = "http://203.0.113.10/gardetia/jj_inter";
    /**
     * One client serves every request in the class. Each call builds its own response handler, so
     * requests run independently and their callbacks may arrive in any order relative to each
     * other.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * Set by isSuccess to the context it was last given. Because it is static, it keeps referring
	 * to that context until the next isSuccess call replaces it.
	 */
	private static Context mContext;

	/**
	 * Classifies a parsed reply by rescode and err_message. Rescode 0 with a null or empty message
	 * returns true with no toast. Rescode 0 with a message toasts it and returns true only if the
	 * message contains "成功". Any other rescode toasts the message and returns false. Example:
	 * rescode 0 with a message containing "成功" gives a toast and true; rescode 2 gives a toast and
	 * false.
	 */
	public static boolean isSuccess(BaseBean baseBean, Context context) {

		mContext = context;
		boolean flag=false;
		if (baseBean.getRescode() == 0
				&& (baseBean.getErr_message() == null || "".equals(baseBean.getErr_message()))) {
			return true;
		} else if (baseBean.getRescode() == 0
				&& !"".equals(baseBean.getErr_message())) {
			// The check is contains, not equals, so a message that has extra text around "成功"
			// still counts as success.
			if(baseBean.getErr_message().contains("成功")){
				Toast.makeText(context, baseBean.getErr_message(),
						Toast.LENGTH_LONG).show();
				flag=true;
			}else{
				Toast.makeText(context, baseBean.getErr_message(),
						Toast.LENGTH_LONG).show();
				flag=false;
			}
		} else {
			Toast.makeText(context, baseBean.getErr_message(),
					Toast.LENGTH_LONG).show();
			flag=false;
		}
		// flag stays false unless the success-message branch set it.
		return flag;
	}


	/**
	 * 业主会议
	 *
	 * @param showData
	 */
	public static void owner_metting(final ShowData<Item1ResultBean> showData) {
		// The community id, paging fields and timestamp built here are the form that most list
		// methods below repeat; usually only the endpoint and the ShowData type change.
		RequestParams params = new RequestParams();
		params.put("qiId", PublicParam.wyID);
		// Post-increment sends the current page and then advances the shared counter. If
		// currentPage is 1, this request asks for page 1 and the next paged call of any kind asks
		// for page 2. Nothing in this class resets the counter.
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		// DateUtil.getNow() stamps each request with the moment its form was built.
		params.put("time", DateUtil.getNow());
		// The reply goes to JsonResponseHandler with the caller's activity and this ShowData; this
		// method does not read the response itself.
		client.post(BASE_URL + "/owner_meeting/findOwnerMeetingList.html",
				params, new JsonResponseHandler(showData.getActivity(),showData));
	}



	/**
	 * 物业论坛
	 *
	 * @param showData
	 */
	public static void proprietorMeeting(final ShowData<Item1ResultBean> showData) {
		// Posts to the same meeting-list endpoint as owner_metting with identical fields, so both
		// ask for the same data at the same page number.
		RequestParams params = new RequestParams();
		params.put("qiId", PublicParam.wyID);
		// Because the counter is shared, calling this after owner_metting without resetting
		// currentPage requests the following page, not the first.
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/owner_meeting/findOwnerMeetingList.html",
				params, new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * 物业调查
	 *
	 * @param showData
	 */
	public static void proprietorVotingSys(final ShowData<Item1ResultBean> showData) {
		// Same form as owner_metting, posted to the vote-list endpoint.
		RequestParams params = new RequestParams();
		params.put("qiId", PublicParam.wyID);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/owner_meeting/findOwnerVoteList.html",
				params, new JsonResponseHandler(showData.getActivity(),showData));
	}


	/**
	 * 会议表决
	 *
	 * @param showData
	 */
	public static void meetingResolution(final ShowData<Item1ResultBean> showData) {
		// Same form again, posted to the show-list endpoint.
		RequestParams params = new RequestParams();
		params.put("qiId", PublicParam.wyID);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/owner_meeting/findOwnerShowList.html",
				params, new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * 附近互助
	 * 
	 * @param showData
	 */
	public static void near_helpYou(final ShowData<Item2ResultBean> showData) {
		RequestParams params = new RequestParams();
		params.put("qiId", PublicParam.wyID);
		// The filter text comes from PublicParam.search rather than from an argument, so whatever
		// was last stored there applies. The other nearby lists, the repair lists and the
		// group-buy list read the same field.
		params.put("search", PublicParam.search);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/nearby_info/getBearbyHelpList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * 发布附近互助
	 */
	public static void near_helpPublish(String title, String conPerson, String tel,
			String content, String pic,Activity activity) {
		// The poster's user id and community id come from PublicParam; the rest come from the
		// arguments. pic is sent as an ordinary string field, not as a file part.
		RequestParams params = new RequestParams();
		params.put("userId", PublicParam.userID);
		params.put("qiId", PublicParam.wyID);
		params.put("title", title);
		params.put("conPerson", conPerson);
		params.put("tel", tel);
		params.put("content", content);
		params.put("pic", pic);
		// Final locals are needed because the anonymous handler captures them. tContext and
		// aActivity both refer to the same activity.
		final Context tContext = activity;
		final Activity aActivity = activity;
		// A new HttpProgress per call gives each publish its own dialog, independent of any other
		// request in flight.
		final HttpProgress htppro = new HttpProgress(aActivity);
		client.post(BASE_URL + "/nearby_info/saveNearbyHelp.html", params,
				new AsyncHttpResponseHandler() {

					// Only transport or HTTP errors land here. They log and toast, and the screen
					// stays open so the user can retry.
					@Override
					public void onFailure(int arg0, Header[] headers, byte[] arg1,
							Throwable arg3) {
						Log.v("====", "arg3:" + arg3);
						Toast.makeText(tContext, "服务器连接异常，请稍候重试！", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(int arg0, Header[] headers, byte[] arg1) {
						try {
							// The body is decoded with the platform default charset. A body that
							// is not JSON, or lacks err_message, throws JSONException, which skips
							// the toast and the finish below.
							JSONObject jsonObj = new JSONObject(new String(arg1));
							Toast.makeText(tContext, jsonObj.getString("err_message"), Toast.LENGTH_LONG).show();
							// Closes the publishing screen after any parsable reply that has
							// err_message, whatever its rescode, so a rejected post also closes
							// it.
							activity.finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// onFinish runs after onSuccess or onFailure, so the dialog is dismissed
					// however the request ended.
					@Override
					public void onFinish() {
						super.onFinish();
						htppro.hideProgressDialog();
					}

					@Override
					public void onStart() {
						super.onStart();
						htppro.showProgressDialog("提示","系统操作中......");
					}
				});
	}

	/**
	 * 附近服务
	 * 
	 * @param showData
	 */
	public static void near_serviceYou(final ShowData<Item2ResultBean> showData) {
		// Same search-and-page form as near_helpYou, posted to the merchant list.
		RequestParams params = new RequestParams();
		params.put("qiId", PublicParam.wyID);
		params.put("search", PublicParam.search);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/nearby_info/getBearbyMerchantList.html",
				params, new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * 附近房产
	 * @param showData
	 */
	public static void near_roomYou(final ShowData<NearBy_HouseAgentListResultBean> showData) {
		// Same form again for the agency list; the reply type here is
		// NearBy_HouseAgentListResultBean.
		RequestParams params = new RequestParams();
		params.put("qiId", PublicParam.wyID);
		params.put("search", PublicParam.search);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/nearby_info/getBearbyIntermediaryList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * 附近房产详情
	 * 
	 * @param showData
	 */
	public static void near_roomDetailYou(final ShowData<NearBy_HouseAgentDetailResultBean> showData) {
		// Fetches one listing by PublicParam.npId, which must be set before the call. It still
		// sends and advances currentPage like a list.
		RequestParams params = new RequestParams();
		params.put("npId", PublicParam.npId);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/nearby_info/getBearbyIntermediary.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}
	
	/**
	 * 发布附近房产
	 * 
	 * @param activity
	 * @param nearBy_HouseAgentDetailBean
	 */
	public static void near_roomPublish(Activity activity,NearBy_HouseAgentDetailBean nearBy_HouseAgentDetailBean) {
		// Every listing field of the bean is copied into the form under the server's field names.
		// rooms_1 to rooms_3 are passed exactly as the bean returns them.
		RequestParams params = new RequestParams();
		params.put("userId", PublicParam.userID);
		params.put("qiId", PublicParam.wyID);
		params.put("type", nearBy_HouseAgentDetailBean.getType());
		params.put("title", nearBy_HouseAgentDetailBean.getTitle());
		params.put("quartersName", nearBy_HouseAgentDetailBean.getQuartersName());
		params.put("measureArea", nearBy_HouseAgentDetailBean.getMeasureArea());
		params.put("rooms_1", nearBy_HouseAgentDetailBean.getRooms_1());
		params.put("rooms_2", nearBy_HouseAgentDetailBean.getRooms_2());
		params.put("rooms_3", nearBy_HouseAgentDetailBean.getRooms_3());
		params.put("area", nearBy_HouseAgentDetailBean.getArea());
		params.put("price", nearBy_HouseAgentDetailBean.getPrice());
		params.put("contact", nearBy_HouseAgentDetailBean.getContact());
		params.put("tel", nearBy_HouseAgentDetailBean.getTel());
		params.put("content",nearBy_HouseAgentDetailBean.getContent());
		params.put("pic", nearBy_HouseAgentDetailBean.getPic());
		final Context tContext = activity;
		final Activity aActivity = activity;
		final HttpProgress htppro = new HttpProgress(aActivity);
		client.post(BASE_URL + "/nearby_info/saveBearbyIntermediary.html", params,
				new AsyncHttpResponseHandler() {
					// Failures here only log. There is no toast, so the user just sees the dialog
					// close.
					@Override
					public void onFailure(int arg0, Header[] headers, byte[] arg1,
							Throwable arg3) {
						Log.v("====", "arg3:" + arg3);
					}

					@Override
					public void onSuccess(int arg0, Header[] headers, byte[] arg1) {
						try {
							JSONObject jsonObj = new JSONObject(new String(arg1));
							Toast.makeText(tContext, jsonObj.getString("err_message"), Toast.LENGTH_LONG).show();
							// As in near_helpPublish, any parsable reply closes the screen
							// regardless of rescode.
							activity.finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						htppro.hideProgressDialog();
					}

					@Override
					public void onStart() {
						super.onStart();
						htppro.showProgressDialog("提示","系统操作中......");
					}
				});
	}

	/**
	 * 附近求租
	 * 
	 * @param showData
	 */
	public static void near_callYou(final ShowData<NearBy_CallResultBean> showData) {
		// Same search-and-page form, posted to the rental-request list.
		RequestParams params = new RequestParams();
		params.put("qiId", PublicParam.wyID);
		params.put("search", PublicParam.search);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/nearby_info/getBearbyBookList.html",
										params, new JsonResponseHandler(showData.getActivity(),showData));
	}
	/**
	 * 一键保修
	 */
	public static void PKeyRepaire(final ShowData<PKeyRepairResultBean> showData) {
		// Same form, posted to the public repair list.
		RequestParams params = new RequestParams();
		params.put("qiId", PublicParam.wyID);
		params.put("search", PublicParam.search);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/owners_publicrepair/getPublicRepairList.html",
										params, new JsonResponseHandler(showData.getActivity(),showData));
	}
	
	/**
	 * 申请报修电话
	 */
	public static void sqbxTel(final ShowData<sqbxTelResultBean> showData) {
		// Same form, posted under the volunteer path to the repairs list; the reply is parsed as
		// sqbxTelResultBean.
		RequestParams params = new RequestParams();
		params.put("qiId", PublicParam.wyID);
		params.put("search", PublicParam.search);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/community_communityVolunteer/getCommunityRepairsList.html",
				params, new JsonResponseHandler(showData.getActivity(),showData));
	}
	/**
	 * 周边团购
	 */
	public static void getGrouponList(final ShowData<GrouponResultBean> showData) {
		// Same form, posted to the group-buy list.
		RequestParams params = new RequestParams();
		params.put("qiId", PublicParam.wyID);
		params.put("search", PublicParam.search);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/groupon/getGrouponList.html",
										params, new JsonResponseHandler(showData.getActivity(),showData));
	}
	/**
	 * 附近送
	 * 
	 * @param showData
	 */
	public static void near_sendYou(final ShowData<Item2ResultBean> showData) {
		// Same form, posted to the push list.
		RequestParams params = new RequestParams();
		params.put("qiId", PublicParam.wyID);
		params.put("search", PublicParam.search);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/nearby_info/getBearbyPushList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * i注册
	 */
	public static void i_register(String userName, String passWord,
			String invitecode,String checkCode,Activity activity) {
		// The invite code is sent under the field name code, and the verification code under
		// checkCode.
		RequestParams params = new RequestParams();
		params.put("userName", userName);
		params.put("passWord", passWord);
		params.put("code", invitecode);
		params.put("checkCode", checkCode);
		final Context tContext = activity;
		final Activity aActivity = activity;
		final HttpProgress htppro = new HttpProgress(aActivity);

		client.post(BASE_URL + "/user_appuser/userRegister.html", params,
				new AsyncHttpResponseHandler(){

					@Override
					public void onFailure(int arg0, Header[] headers, byte[] arg1,
							Throwable arg3) {
						Log.v("====", "arg3:" + arg3);
						// Shown only for transport or HTTP errors; a server-side rejection arrives
						// in onSuccess instead.
						Toast.makeText(tContext, "服务器连接异常，请稍候重试！", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(int arg0, Header[] headers, byte[] arg1) {
						try {
							JSONObject jsonObj = new JSONObject(new String(arg1));
							// err_message is toasted before rescode is checked, so the user sees
							// the server's text on both acceptance and rejection.
							Toast.makeText(tContext, jsonObj.getString("err_message"), Toast.LENGTH_LONG).show();
							// getString turns a numeric rescode into text, so either 0 or "0"
							// matches. Only then does the register screen close; any other code
							// leaves it open for correction.
							if("0".equals(jsonObj.getString("rescode"))){
								aActivity.finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						htppro.hideProgressDialog();
					}

					@Override
					public void onStart() {
						super.onStart();
						htppro.showProgressDialog("提示","系统操作中......");
					}
				});
	}

	/**
	 * i登陆
	 */
	public static void i_login(String userName, String passWord,
							   final ShowData<Myself_LoginResultBean> showData) {
		// Unlike the submit calls, no dialog is shown here; the reply goes to JsonResponseHandler
		// with the ShowData.
		RequestParams params = new RequestParams();
		params.put("userName", userName);
		params.put("passWord", passWord);
		client.post(BASE_URL + "/user_appuser/userLogin.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));

	}

	/**
	 * 登陆验证码
	 *
	 * @param phone
	 * @param type
	 * @param activity
	 */
	public static void i_checkCode(String phone, int type,Activity activity) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		// type is sent as an int. token is read from PublicParam, so it must already be filled in
		// when a code is requested.
		params.put("type", type);
		params.put("token",PublicParam.token );
		final Context tContext = activity;
		// There is no progress dialog, so the request runs while the screen stays usable.
		client.post(BASE_URL + "/user_appuser/sendCheckCode.html", params,
				new AsyncHttpResponseHandler(){

					@Override
					public void onFailure(int arg0, Header[] headers, byte[] arg1,
							Throwable arg3) {
						Log.v("==i_checkCode==", "arg3:" + arg3);
						Toast.makeText(tContext, "服务器连接异常，请稍候重试！", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(int arg0, Header[] headers, byte[] arg1) {
						String responseString = new String(arg1);
						try {
							JSONObject jsonObj = new JSONObject(responseString);
							// The reply is expected to hold a data array whose first element
							// carries result. If data is missing or null, nothing happens and
							// there is no feedback.
							if (!jsonObj.isNull("data")) {
								JSONArray jsonArry = jsonObj
										.getJSONArray("data");
								// An empty data array makes getJSONObject(0) throw JSONException.
								// That is caught below and leaves PublicParam.checkCode unchanged.
								JSONObject jsonObject = jsonArry.getJSONObject(0);
								if (!jsonObject.isNull("result")) {
									// The server's result is stored globally, replacing any
									// earlier value, so later steps can read it from PublicParam.
									PublicParam.checkCode = jsonObject
											.getString("result");

									// Only the value "-1" triggers a toast; any other result is
									// stored silently.
									if (PublicParam.checkCode.equals("-1")) {
										Toast.makeText(tContext,
												jsonObj.getString("err_message"), Toast.LENGTH_LONG)
												.show();
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * i找回密码
	 *
	 * @param userName
	 * @param newPassWord
	 * @param checkCode
	 * @param activity
	 */
	public static void i_reFindSecret(String userName, String newPassWord,String checkCode,Activity activity) {
		// Sends the new password together with the verification code. The screen is not closed
		// here, so the caller's screen decides what follows the toast.
		RequestParams params = new RequestParams();
		params.put("userName", userName);
		params.put("newPassWord", newPassWord);
		params.put("checkCode", checkCode);
		final Context tContext = activity;
		final Activity aActivity = activity;
		final HttpProgress htppro = new HttpProgress(aActivity);
		client.post(BASE_URL + "/user_appuser/resetPassword.html", params,
				new AsyncHttpResponseHandler(){

					@Override
					public void onFailure(int arg0, Header[] headers, byte[] arg1,
							Throwable arg3) {
						// Failures only log; the dialog still closes through onFinish.
						Log.v("====", "arg3:" + arg3);
					}

					@Override
					public void onSuccess(int arg0, Header[] headers, byte[] arg1) {
						try {
							JSONObject jsonObj = new JSONObject(new String(arg1));
							// The reply's message is shown whether or not the reset worked;
							// rescode is never read.
							Toast.makeText(tContext, jsonObj.getString("err_message"), Toast.LENGTH_LONG).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						htppro.hideProgressDialog();
					}

					@Override
					public void onStart() {
						super.onStart();
						htppro.showProgressDialog("提示","系统操作中......");
					}
				});
	}

	/**
	 * 获取所有小区
	 *
	 * @param showData
	 */
	public static void i_getAllCommunity(
			final ShowData<Myself_AllCommunityResultBean> showData) {
		// Pages through every community with no community or search filter, and still advances the
		// shared currentPage.
		RequestParams params = new RequestParams();
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/user_appuser/findQuartersList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * 获取用户所在位置小区数据列表
	 *
	 * @param showData
	 */
	public static void i_getAllCommunityForOne(
			final ShowData<Myself_AllCommunityResultBean> showData) {
		RequestParams params = new RequestParams();
		// Concatenating with an empty string turns the stored coordinates into text fields. No
		// paging fields are sent, so currentPage is left unchanged.
		params.put("lat", PublicParam.lat+"");
		params.put("lng", PublicParam.lng+"");
		params.put("search", PublicParam.search);
		client.post(BASE_URL + "/system/locationArea.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}


	/**
	 * 获取用户自己绑定的小区列表
	 *
	 * @param showData
	 */
	public static void i_getMyCommunity(
			final ShowData<Myself_MyCommunityResultBean> showData) {
		// Only the user id is sent; the list is not paged.
		RequestParams params = new RequestParams();
		params.put("userId", PublicParam.userID);
		client.post(BASE_URL + "/user_appuser/findUserQuartersList.html",
				params, new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * 切换小区
	 */
	public static void i_setDefaultCommunity(Activity activity, int qiId) {
		RequestParams params = new RequestParams();
		params.put("userId", PublicParam.userID);
		// The chosen community comes from the argument rather than PublicParam.wyID, and nothing
		// here updates PublicParam after the switch.
		params.put("qiId", qiId);
		final Context tContext = activity;
		final Activity aActivity = activity;
		final HttpProgress htppro = new HttpProgress(aActivity);

		client.post(BASE_URL + "/user_appuser/setUserDefaultQi.html", params,
				new AsyncHttpResponseHandler(){

					@Override
					public void onFailure(int arg0, Header[] headers, byte[] arg1,
							Throwable arg3) {
						Log.v("====", "arg3:" + arg3);
					}

					@Override
					public void onSuccess(int arg0, Header[] headers, byte[] arg1) {
						try {
							JSONObject jsonObj = new JSONObject(new String(arg1));
							// The toast is the only effect of a reply; the screen stays open.
							Toast.makeText(tContext, jsonObj.getString("err_message"), Toast.LENGTH_LONG).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						htppro.hideProgressDialog();
					}

					@Override
					public void onStart() {
						super.onStart();
						htppro.showProgressDialog("提示","系统操作中......");
					}
				});
	}

	/**
	 * 获取我的家庭成员列表
	 *
	 * @param showData
	 */
	public static void i_getMyFamily(
			final ShowData<Myself_MyFamilyResultBean> showData) {
		RequestParams params = new RequestParams();
		// An unpaged family list for the stored user id.
		params.put("userId", PublicParam.userID);
		client.post(BASE_URL + "/user_appuser/findUserFamilyList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * 删除家庭成員
	 */
	public static void i_delFamilyMember(Activity activity, String userId) {
		RequestParams params = new RequestParams();
		// userId here is the member to delete, taken from the argument, not PublicParam.userID.
		params.put("userId", userId);
		final Context tContext = activity;
		final Activity aActivity = activity;
		final HttpProgress htppro = new HttpProgress(aActivity);
		client.post(BASE_URL + "/user_appuser/delUserFamily.html", params,
				new AsyncHttpResponseHandler(){

					@Override
					public void onFailure(int arg0, Header[] headers, byte[] arg1,
							Throwable arg3) {
						Log.v("====", "arg3:" + arg3);
					}

					@Override
					public void onSuccess(int arg0, Header[] headers, byte[] arg1) {
						try {
							JSONObject jsonObj = new JSONObject(new String(arg1));
							Toast.makeText(tContext, jsonObj.getString("err_message"), Toast.LENGTH_LONG).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						htppro.hideProgressDialog();
					}

					@Override
					public void onStart() {
						super.onStart();
						// Only the dialog text differs from the other submit calls.
						htppro.showProgressDialog("提示","删除中......");
					}
				});
	}

	/**
	 * 申请做户主
	 *
	 * @param showData
	 */
	public static void i_applyHouseholder(String phone, String iCode,
			String fullName, String roomNum,
			final ShowData<Myself_LoginResultBean> showData) {
		// Combines the form arguments with the selected community's id, name, coordinates and uid
		// from PublicParam, so those fields must describe the community being applied to.
		RequestParams params = new RequestParams();
		params.put("qiId", PublicParam.wyID);
		params.put("userId", PublicParam.userID);
		params.put("phone", phone);
		params.put("iCode", iCode);
		params.put("fullName", fullName);
		params.put("roomNum", roomNum);
		params.put("lat", PublicParam.qiLat);
		params.put("lng", PublicParam.qiLng);
		params.put("uid", PublicParam.qiUid);
		params.put("qiName", PublicParam.wyName);
		client.post(BASE_URL + "/user_appuser/applyForHomeOwner.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * 申请加入家庭
	 *
	 * @param code
	 * @param showData
	 */
	public static void i_applyFamilia(String code,
			final ShowData<Myself_LoginResultBean> showData) {
		RequestParams params = new RequestParams();
		params.put("qiId", "");
		params.put("userId", PublicParam.userID);
		// The phone number comes from the stored login state, not from an argument.
		params.put("phone", PublicParam.userphoneNum);
		params.put("code", code);
		client.post(BASE_URL + "/user_appuser/applyForOwnerFamily.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * 关于我们
	 *
	 * @param showData
	 */
	public static void i_aboutUs(
			final ShowData<Myself_AboutUsResultBean> showData) {
		RequestParams params = new RequestParams();
		// type is fixed at 1 for every request.
		params.put("type", 1);
		client.post(BASE_URL + "/user_appuser/aboutUs.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * 提交建议
	 */
	public static void i_submitAdvice(String content,Activity activity) {
		RequestParams params = new RequestParams();
		// The advice is tied to the stored user id; no community id is sent.
		params.put("userId", PublicParam.userID);
		params.put("content", content);
		final Context tContext = activity;
		final Activity aActivity = activity;
		final HttpProgress htppro = new HttpProgress(aActivity);
		client.post(BASE_URL + "/user_appuser/setAdvise.html", params,
				new AsyncHttpResponseHandler(){

					@Override
					public void onFailure(int arg0, Header[] headers, byte[] arg1,
							Throwable arg3) {
						Log.v("====", "arg3:" + arg3);
						// On failure the screen closes at once, before onFinish runs.
						activity.finish();
					}

					@Override
					public void onSuccess(int arg0, Header[] headers, byte[] arg1) {
						try {
							JSONObject jsonObj = new JSONObject(new String(arg1));
							Toast.makeText(tContext, jsonObj.getString("err_message"), Toast.LENGTH_LONG).show();
							// After a parsable reply the message is toasted and the screen closes.
							activity.finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						htppro.hideProgressDialog();
						// Runs after either outcome, so the screen closes even when the body could
						// not be parsed as JSON.
						aActivity.finish();
					}

					@Override
					public void onStart() {
						super.onStart();
						htppro.showProgressDialog("提示","提交中......");
					}
				});
	}

	/**
	 * 修改用户信息
	 */
	public static void i_modifyUserInfo(String imgurl, String nickName,Activity activity) {
		RequestParams params = new RequestParams();
		params.put("userId", PublicParam.userID);
		// The avatar is sent as a URL string, not as a file.
		params.put("imgurl", imgurl);
		params.put("nickName", nickName);
		final Context tContext = activity;
		final Activity aActivity = activity;
		final HttpProgress htppro = new HttpProgress(aActivity);

		client.post(BASE_URL + "/user_appuser/updateUserInfo.html", params,
				new AsyncHttpResponseHandler(){

					@Override
					public void onFailure(int arg0, Header[] headers, byte[] arg1,
							Throwable arg3) {
						Log.v("====", "arg3:" + arg3);
					}

					@Override
					public void onSuccess(int arg0, Header[] headers, byte[] arg1) {
						try {
							JSONObject jsonObj = new JSONObject(new String(arg1));
							Toast.makeText(tContext, jsonObj.getString("err_message"), Toast.LENGTH_LONG).show();
							// Closes the edit screen after any parsable reply. A failure or an
							// unparsable body keeps it open.
							aActivity.finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						htppro.hideProgressDialog();

					}

					@Override
					public void onStart() {
						super.onStart();
						htppro.showProgressDialog("提示","提交中......");
					}
				});
	}

	/**
	 * 更新百度key
	 *
	 * @param userId
	 * @param channelId
	 */
	public static void i_updateBaiduKey(String userId, String channelId) {
		RequestParams params = new RequestParams();
		// userName comes from the stored phone number, while userId and channelId come from the
		// arguments. The userId argument is what this endpoint receives, not PublicParam.userID.
		params.put("userName", PublicParam.userphoneNum);
		params.put("channelId", channelId);
		params.put("userId", userId);
		client.post(BASE_URL + "/user_appuser/updateChannelId.html", params,
				new AsyncHttpResponseHandler(){

					@Override
					public void onFailure(int arg0, Header[] headers, byte[] arg1,
							Throwable arg3) {
						Log.v("====", "arg3:" + arg3);
					}

					@Override
					public void onSuccess(int arg0, Header[] headers, byte[] arg1) {
						try {
							// The body is parsed and then discarded, so a malformed reply only
							// produces a stack trace.
							new JSONObject(new String(arg1));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}


	/**
	 * 注销登录
	 */
	public static void i_logout(Activity activity) {
		RequestParams params = new RequestParams();
		// The session is identified by the stored phone number only.
		params.put("userName",PublicParam.userphoneNum);
		final Context context=activity;
		final Activity aActivity = activity;
		final HttpProgress htppro = new HttpProgress(aActivity);
		client.post(BASE_URL + "/user_appuser/userLogout.html", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] headers, byte[] arg1,
							Throwable arg3) {
						// On failure nothing is reset, so the local login state stays as it was.
						Log.v("====", "arg3:" + arg3);
					}

					@Override
					public void onSuccess(int arg0, Header[] headers, byte[] arg1) {
						try {
							JSONObject jsonObj = new JSONObject(new String(arg1));
							Toast.makeText(context, jsonObj.getString("err_message"), Toast.LENGTH_LONG).show();
							// Shared login state is cleared before MainActivity is started, so the
							// new screen starts from the reset state.
							PublicParam.lonoutReset();
							aActivity.finish();
							Intent intent = new Intent(context, MainActivity.class);
							// The main screen is started from the finishing activity; finish only
							// marks the activity to close, so this start still goes through.
							aActivity.startActivity(intent);
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							// Any other runtime error in this sequence is logged here instead of
							// escaping the callback.
							Log.e("----","message is : " + e.getMessage());
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						htppro.hideProgressDialog();
					}

					@Override
					public void onStart() {
						super.onStart();
						htppro.showProgressDialog("提示","注销中......");
					}
				});
	}

	/**
	 * 获取轮播图片列表
	 * @param showData
	 */
	public static void getAdvertisementList(final ShowData<PictureResultBean> showData) {
		RequestParams params = new RequestParams();
		params.put("qiId", PublicParam.wyID);
		// classId is fixed at "1". The request is not paged, so currentPage is untouched.
		params.put("classId","1");
		client.post(BASE_URL + "/system/getAdvertisementList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * A fire-and-forget count for one advert: no dialog and no toast. The reply is parsed only so
	 * that a malformed body shows up in the log.
	 */
	public static void addAdvertisementNum(String adId) {
		RequestParams params = new RequestParams();
		params.put("userId", PublicParam.userID);
		params.put("id",adId);
		client.post(BASE_URL + "/system/addAdvertisementCount.html", params,
				new AsyncHttpResponseHandler(){

					@Override
					public void onFailure(int arg0, Header[] headers, byte[] arg1, Throwable arg3) {
						Log.e("network Failure!","网络连接错误！");
					}

					@Override
					public void onSuccess(int arg0, Header[] headers, byte[] arg1) {
						try {
							new JSONObject(new String(arg1));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 规章制度
	 */
	public static void rulesAndRegulatons(
			final ShowData<Owner_RuleresultBean> showData) {
		RequestParams params = new RequestParams();
		params.put("qiId", PublicParam.wyID);
		// search is always sent empty here, so PublicParam.search has no effect on this list.
		params.put("search", "");
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/owner_committee/getCommitteeRuleList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));

	}

	/**
	 * 业主风采
	 */
	public static void MembersShow(
			final ShowData<MemberShowResultBean> showData) {
		RequestParams params = new RequestParams();
		params.put("qiId",  PublicParam.wyID);
		// Also sends the stored user id, alongside the usual community and paging fields.
		params.put("userId",PublicParam.userID);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/owner_committee/getCommitteeContentList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));

	}

	/**
	 * 委员会公示
	 */
	public static void committeePublish(final ShowData<Item1ResultBean> showData) {
		RequestParams params = new RequestParams();
		// Same paging form as owner_metting, posted to the committee notice list.
		params.put("qiId", PublicParam.wyID);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/owner_committee/getCommitteePublishList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * 好建议
	 */
	public static void committeeAdvice(
			final ShowData<Owner_AdviceResultBean> showData) {
		RequestParams params = new RequestParams();
		params.put("qiId",  PublicParam.wyID);
		// A paged advice list scoped to both the community and the current user.
		params.put("userId",  PublicParam.userID);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());

		client.post(BASE_URL + "/owner_committee/gettCommitteeAdviceList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}




	/**
	 * 业主互动
	 */
	public static void OwnerInteraction(final ShowData<FriendMsnResultBean> showData) {
		RequestParams params = new RequestParams();
		// A paged interaction list for the community, with no search field.
		params.put("qiId", PublicParam.wyID);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/owner_interaction/getOwnerInteractionList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * 小区通知
	 */
	public static void communityNotification(final ShowData<Owner_MsgNoticeResultBean> showData) {
		RequestParams params = new RequestParams();
		// A paged notice list for the community.
		params.put("qiId", PublicParam.wyID);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/owner_Quarters/getQuartersMsgList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * 小区活动
	 */
	public static void communityActivity(final ShowData<Item1ResultBean> showData) {
		RequestParams params = new RequestParams();
		// A paged activity list for the community.
		params.put("qiId", PublicParam.wyID);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/owner_Quarters/getQuartersActivityList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * 旁边好的
	 */
	public static void sideGood(final ShowData<Item2ResultBean> showData) {
		RequestParams params = new RequestParams();
		// A paged list for the community with no search field.
		params.put("qiId", PublicParam.wyID);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/owner_Quarters/getQuartersGoodList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}



	/**
	 * 法律服务
	 */
	public static void LawServices(final ShowData<Item1ResultBean> showData, String search) {
		RequestParams params = new RequestParams();
		params.put("qiId", PublicParam.wyID);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		// search is an argument here, so PublicParam.search does not affect this list.
		params.put("search", search);
		client.post(BASE_URL + "/owners_faw/getFawServiceList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * 物业建议
	 */
	public static void adviceServices(final ShowData<Owner_AdviceResultBean> showData) {
		RequestParams params = new RequestParams();
		params.put("qiId",  PublicParam.wyID);
		// Same form as committeeAdvice, posted to the property-service advice list.
		params.put("userId",  PublicParam.userID);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/owner_propertyservices/getPropertyservicesAdviceList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * 费用服务查询
	 */
	public static void costQueryServices(String paymentType,final ShowData<Owner_PayResultBean> showData) {
		RequestParams params = new RequestParams();
		params.put("qiId",  PublicParam.wyID);
		params.put("userId",  PublicParam.userID);
		// paymentType narrows the fee list and is passed through unchanged.
		params.put("paymentType",  paymentType);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/owner_propertyservices/getPropertyservicesPropertyList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * 好评
	 */
	public static void PraiseService(final ShowData<MemberShowResultBean> showData) {
		RequestParams params = new RequestParams();
		// Same user-and-community paging form as MembersShow, posted to the property-service list.
		params.put("userId",  PublicParam.userID);
		params.put("qiId",PublicParam.wyID);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/owner_propertyservices/getPropertyservicesContentList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * 物业服务一健保修协议
	 */
	public static void AKeyRepairService(final ShowData<Item1ResultBean> showData) {
		RequestParams params = new RequestParams();
		// Only the community id is sent; there is no paging, so currentPage is untouched.
		params.put("qiId",  PublicParam.wyID);
		client.post(BASE_URL + "/owner_propertyservices/getPropertyservicesProtocolList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));

	}

	/**
	 * 小区社区-通知
	 */
	public static void community_notice(final ShowData<Item1ResultBean> showData) {
		RequestParams params = new RequestParams();
		params.put("qiId", PublicParam.wyID);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		// Adds the stored user id and PublicParam.userLevel to the usual paging form.
		params.put("userId", PublicParam.userID);
		params.put("userLevel", PublicParam.userLevel);
		client.post(BASE_URL + "/community_communityMessage/findCommunityMessageList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * 爱心角落-首页通知
	 */
	public static void loveMyHome_notice(final ShowData<Item1ResultBean> showData) {
		RequestParams params = new RequestParams();
		params.put("qiId", PublicParam.wyID);
		// Reads PublicParam.search, like the nearby lists.
		params.put("search", PublicParam.search);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/owners_lovehome/getLoveHomeList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}



	/**
	 * 驻区单位
	 */
	public static void area_untis(  final ShowData<Community_ZhuquResultBean> showData,String search) {
		RequestParams params = new RequestParams();
		params.put("qiId", PublicParam.wyID);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		// search is an argument, as in LawServices.
		params.put("search", search);
		client.post(BASE_URL + "/community_communityCompany/findCommunityCompanyList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}




	/**
	 * 公益信息
	 */
	public static void common_weal(  final ShowData<Item2ResultBean> showData,String search) {
		RequestParams params = new RequestParams();
		params.put("qiId", PublicParam.wyID);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		// search is an argument, so the shared PublicParam.search is ignored.
		params.put("search", search);
		client.post(BASE_URL + "/community_communityPublic/findCommunityPublicList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));

	}

	/**
	 * 添加公益
	 *
	 * @param item2bean
	 * @param activity
	 */
	public static void common_wealadd(Item2Bean item2bean, Activity activity) {

		// This submit shows no dialog, and the activity itself serves as the toast context.
		RequestParams params = new RequestParams();
		params.put("userId",PublicParam.userID);
		params.put("qiId", PublicParam.wyID);
		params.put("title", item2bean.getTitle());
		params.put("content", item2bean.getContent());
		params.put("tel", item2bean.getTel());
		// imgurl is always sent empty, so items added here carry no picture.
		params.put("imgurl", "");
		client.post(BASE_URL + "/community_communityPublic/addCommunityPublic.html", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] headers, byte[] arg1,
							Throwable arg3) {
						Log.v("====", "arg3:" + arg3);
					}

					@Override
					public void onSuccess(int arg0, Header[] headers, byte[] arg1) {
						try {
							JSONObject jsonObj = new JSONObject(new String(arg1));
							Toast.makeText(activity, jsonObj.getString("err_message"), Toast.LENGTH_LONG).show();
							// Closes the form after any parsable reply. Failures only log and
							// leave it open.
							activity.finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}



	/**
	 * 志愿者服务
	 */
	public static void volunteerList(  final ShowData<Community_VolunteerResultBean> showData) {
		RequestParams params = new RequestParams();
		// A paged volunteer list with no search field.
		params.put("qiId", PublicParam.wyID);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/community_communityVolunteer/findCommunityVolunteerList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}
	/**
	 * 社区服务
	 */
	public static void service_guide( String ctId,final ShowData<Item2ResultBean> showData,String search) {
		RequestParams params = new RequestParams();
		// ctId selects the category and is sent as given, together with the search argument.
		params.put("ctId",ctId );
		params.put("qiId", PublicParam.wyID);
		params.put("search", search);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/community_guide/getCommunityTypeResultList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * 小区回家服务
	 */
	public static void getHomeService_guide( int serviceType,final ShowData<Item2ResultBean> showData,String search) {
		RequestParams params = new RequestParams();
		params.put("qiId", PublicParam.wyID);
		// The int serviceType goes out under the field name ctId.
		params.put("ctId",serviceType);
		params.put("search", search);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/owners_gohome/getGoHomeList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * 就业招聘
	 */
	public static void employment_recruitment( final ShowData<Item2ResultBean> showData,String search) {
		RequestParams params = new RequestParams();
		// Same form as common_weal with the search argument, posted to the merchant list.
		params.put("qiId", PublicParam.wyID);
		params.put("search", search);
		params.put("curPage", PublicParam.currentPage++);
		params.put("pageSize", PublicParam.pageSize);
		params.put("time", DateUtil.getNow());
		client.post(BASE_URL + "/community_mercharnt/getCommunityMerchantList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}

	/**
	 * 系统消息获取
	 */
	public static void notification(final ShowData<NotificationResultBean> showData) {
		RequestParams params = new RequestParams();
		// Unpaged: only the community and user ids are sent.
		params.put("qiId", PublicParam.wyID);
		params.put("userId", PublicParam.userID);
		client.post(BASE_URL + "/system/getPushMessageList.html", params,
				new JsonResponseHandler(showData.getActivity(),showData));
	}

	
	
	

	
	/**
	 * Wraps one ProgressDialog for one activity. The submit methods create one per request, so
	 * dialogs are not shared between calls.
	 */
	static class HttpProgress {
		/**
		 * Null until the first showProgressDialog call.
		 */
		ProgressDialog progressDialog;
		Activity activity;
		public HttpProgress(Activity act) {
			this.activity = act;
		}
		/**
		 * The first call creates and shows an indeterminate dialog that the user cannot cancel.
		 * Later calls update the text only while it is showing, then call show() so that a
		 * dismissed dialog reappears.
		 */
		public void showProgressDialog(String title,String msg) {
			if (progressDialog == null) {
				progressDialog = ProgressDialog.show(activity, title, msg,true, false);
			} else if (progressDialog.isShowing()) {
				// Title and message change only while the dialog is showing; a dismissed dialog
				// comes back with its old text.
				progressDialog.setTitle(title);
				progressDialog.setMessage(msg);
			}
			progressDialog.show();
		}
		public void hideProgressDialog() {
			// The guard means calling this before any show, or twice, does nothing.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}
}
