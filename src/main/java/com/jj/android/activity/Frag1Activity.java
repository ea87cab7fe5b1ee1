/*
 * Builds a home-tab fragment that shows today's and tomorrow's weather and dates, and sends taps
 * on its tiles to other screens. Weather comes from the static PublicParam cache when both day
 * codes are set. Otherwise onStart starts a short-lived thread that calls getWeather, and
 * responseHandler parses the POST answer, fills that cache and updates the views. Date and
 * lunar-date labels are rebuilt on every onStart. Clicks check the login and property state held
 * in PublicParam before launching an activity. The two result-returning launches come back through
 * onActivityResult, which refreshes the property name in the title.
 */
package com.jj.android.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.jj.android.common.BaseActivity;
import com.jj.android.common.PublicParam;
import com.jj.android.tool.DateUtil;
import com.jj.android.tools.calendar.CalendarUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Frag1Activity extends Fragment implements View.OnClickListener{
	private static final String TAG = "Frag1Activity";
	private View cell_information_ll;
	private View property_service_ll;
	private View proprietor_interaction_ll;
	private View proprietor_meeting_ll;
	private LinearLayout id_title_me;
	private TextView date_tv;
	private TextView date_tv2;
	private TextView traditional_date_tv;
	private TextView traditional_date_tv2;
	/**
	 * Bound to the view with id R.id.id_title_wy, so clicks on it reach the id_title_wy case of
	 * onClick.
	 */
	private RelativeLayout id_arrow;
	private TextView id_txt_wy;
	private TextView id_icon_arrow;
	private View legal_services_ll;
	
	private ImageView weather_icon;
	private ImageView weather_icon2;
	private TextView temperature_tv;
	private TextView temperature_tv2;
	/**
	 * Distinct from proprietor_meeting_ll: each has its own id and its own case in onClick, and
	 * they open different screens.
	 */
	private View proprietormeeting_ll;
	BaseActivity mBaseActivity=new BaseActivity();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout_ attributes are not resolved against
		// container; the fragment manager attaches the returned view itself.
		View view = inflater.inflate(R.layout.proprietor_tab, null);
		
		id_title_me = (LinearLayout) view.findViewById(R.id.id_title_me);
		// Every clickable view gets this fragment as its listener, and onClick tells them apart by
		// view id.
		id_title_me.setOnClickListener(this);
		//天气
		weather_icon = (ImageView) view.findViewById(R.id.weather_icon);
		weather_icon2 = (ImageView) view.findViewById(R.id.weather_icon2);
		temperature_tv = (TextView) view.findViewById(R.id.temperature_tv);
		temperature_tv2 = (TextView) view.findViewById(R.id.temperature_tv2);
		date_tv = (TextView) view.findViewById(R.id.date_tv);
		date_tv2 = (TextView) view.findViewById(R.id.date_tv2);
		traditional_date_tv = (TextView) view.findViewById(R.id.traditional_date_tv);
		traditional_date_tv2 = (TextView) view.findViewById(R.id.traditional_date_tv2);
		id_arrow = (RelativeLayout) view.findViewById(R.id.id_title_wy);
		id_arrow.setOnClickListener(this);
		id_txt_wy =  (TextView) view.findViewById(R.id.id_txt_wy);
		id_icon_arrow = (TextView) view.findViewById(R.id.id_icon_arrow);
		//业主会议
		proprietor_meeting_ll = view.findViewById(R.id.proprietor_meeting_ll);
		proprietor_meeting_ll.setOnClickListener(this);
		//物业服务
		property_service_ll = view.findViewById(R.id.property_service_ll);
		property_service_ll.setOnClickListener(this);
		//法务服务
		legal_services_ll = view.findViewById(R.id.legal_services_ll);
		legal_services_ll.setOnClickListener(this);
		//周边资讯
		cell_information_ll = view.findViewById(R.id.cell_information_ll);
		cell_information_ll.setOnClickListener(this);
		//业主交流
		proprietor_interaction_ll = view.findViewById(R.id.proprietor_interaction_ll);
		proprietor_interaction_ll.setOnClickListener(this);
		proprietormeeting_ll = view.findViewById(R.id.proprietormeeting_ll);
		proprietormeeting_ll.setOnClickListener(this);
		
		
		
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// A refetch happens when either code is empty, so one cached day is not enough. For
		// example, today "003" with tomorrow "" fetches again and overwrites both days.
		if("".equals(PublicParam.todayWeather)||"".equals(PublicParam.tomorrowWeather)){
			//加载天气数据
			new Thread(new Runnable() {
				  @Override
				  public void run() {
				   try {
				    // The response handler was created with the fragment on the main thread and answers
				    // there, so this thread's Looper has nothing to run and is quit once the request is
				    // sent; the thread then ends.
				    Looper.prepare();
				    // onStart returns at once; the weather views stay as laid out until the
				    // callback fills them about a second or more later.
				    Thread.sleep(1000);
				    getWeather();
				    Looper.myLooper().quit();
				    Looper.loop();
				   } catch (Exception e) {
				    e.printStackTrace();
				   }
				  }
				 }).start();
		}else{
			//缓存中的数据回显
			//天气状况及气温
			temperature_tv.setText(PublicParam.todayTemperature);
			temperature_tv2.setText(PublicParam.tomorrowTemperature);
			if ("001".equals(PublicParam.todayWeather)) {
				weather_icon.setBackgroundResource(R.drawable.w001);
			} else if ("002".equals(PublicParam.todayWeather)) {
				weather_icon.setBackgroundResource(R.drawable.w002);
			} else if ("003".equals(PublicParam.todayWeather)) {
				weather_icon.setBackgroundResource(R.drawable.w003);
			} else if ("004".equals(PublicParam.todayWeather)) {
				weather_icon.setBackgroundResource(R.drawable.w004);
			} else if ("005".equals(PublicParam.todayWeather)) {
				weather_icon.setBackgroundResource(R.drawable.w005);
			} else if ("006".equals(PublicParam.todayWeather)) {
				weather_icon.setBackgroundResource(R.drawable.w006);
			} else if ("007".equals(PublicParam.todayWeather)) {
				weather_icon.setBackgroundResource(R.drawable.w007);
			}
			if ("001".equals(PublicParam.tomorrowWeather)) {
				weather_icon2.setBackgroundResource(R.drawable.w001);
			} else if ("002".equals(PublicParam.tomorrowWeather)) {
				weather_icon2.setBackgroundResource(R.drawable.w002);
			} else if ("003".equals(PublicParam.tomorrowWeather)) {
				weather_icon2.setBackgroundResource(R.drawable.w003);
			} else if ("004".equals(PublicParam.tomorrowWeather)) {
				weather_icon2.setBackgroundResource(R.drawable.w004);
			} else if ("005".equals(PublicParam.tomorrowWeather)) {
				weather_icon2.setBackgroundResource(R.drawable.w005);
			} else if ("006".equals(PublicParam.tomorrowWeather)) {
				weather_icon2.setBackgroundResource(R.drawable.w006);
			} else if ("007".equals(PublicParam.tomorrowWeather)) {
				weather_icon2.setBackgroundResource(R.drawable.w007);
			}
		}
		
		
		// df is used only for tomorrow's label; today's label is formatted by DateUtil.
		SimpleDateFormat df = new SimpleDateFormat("MM月dd日");// 设置日期格式
		Calendar calendar = Calendar.getInstance();// 获得当前日期
		// Joins DateUtil's weekday for now, the space string resource and the month and day; 5
		// March gives "03月05日" for the last part.
		date_tv.setText(DateUtil.getWeekOfDate(DateUtil.parse(DateUtil.getNow()))+getString(R.string.space)+ DateUtil.getNow("MM月dd日"));
		Calendar calSelected =Calendar.getInstance();
		// Prefixes CalendarUtil's day text for the current date with "农历".
		traditional_date_tv.setText("农历"+new CalendarUtil(calSelected).getDay());
		// Adding to DAY_OF_YEAR rolls the month and year too, so 31 December becomes 1 January of
		// the next year.
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		// getShortWeekdays is indexed by Calendar.SUNDAY (1) through SATURDAY (7), with element 0
		// empty, so DAY_OF_WEEK indexes it directly. Names follow the default locale, and any "周"
		// becomes "星期", e.g. "周三" to "星期三".
		date_tv2.setText(new DateFormatSymbols().getShortWeekdays()[calendar.get(Calendar.DAY_OF_WEEK)].replace("周","星期")+getString(R.string.space)+ df.format(calendar.getTime()));
		// A second Calendar moved forward one day, giving the same date as calendar, feeds
		// tomorrow's lunar label.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 1);
		traditional_date_tv2.setText("农历"+new CalendarUtil(cal).getDay());
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The name is shown only when it is neither "" nor "0"; otherwise the label keeps its
		// current text. Checking on every resume picks up a name set while another screen was in
		// front.
		if(!"".equals(PublicParam.wyName)&&!"0".equals(PublicParam.wyName)){
			id_txt_wy.setText(PublicParam.wyName);
		}
	}

	
	/**
	 * Sends the coordinates stored in PublicParam to BASE_URL plus the weather path and returns
	 * immediately; the result arrives only through responseHandler.
	 */
	private void getWeather() {
		
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("lng", PublicParam.lat);
		params.put("lat", PublicParam.lng);
		// Issued from the background thread started in onStart; the client delivers its callbacks
		// to the main thread, where responseHandler was created.
		String url = getActivity().getResources().getString(R.string.BASE_URL) + "/system/getWeatherData.html";
		client.post(url, params, responseHandler);
		
	}
	
	/**
	 * Created when the fragment is constructed and shared by every getWeather call.
	 */
	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
		
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			try {
				// Decodes the body with the platform default charset.
				String str = new String(responseBody);
				JSONObject jsonObj = new JSONObject(str);
				// Any other rescode is ignored silently: the cache stays unchanged, so the next
				// onStart tries again.
				if ("0".equals(jsonObj.getString("rescode"))) {
					// "data" is read as a string and parsed again as an array. It needs at least
					// two elements, index 0 for today and index 1 for tomorrow. With one element,
					// get(1) throws a JSONException that is caught below before anything is
					// cached.
					JSONArray jsonArray = new JSONArray(jsonObj.getString("data"));
					JSONObject jsonObj_today = new JSONObject(jsonArray.get(0).toString());//今天
					JSONObject jsonObj_tomorrow = new JSONObject(jsonArray.get(1).toString());//明天
					//今天天气状况及气温
					String tempWeather = jsonObj_today.getString("weather");
					String tempTemperature = jsonObj_today.getString("temperature");
					//今天天气缓存-公共变量平台数据
					PublicParam.todayWeather=tempWeather;
					PublicParam.todayTemperature=tempTemperature;
					temperature_tv.setText(tempTemperature);
					if ("001".equals(tempWeather)) {
						weather_icon.setBackgroundResource(R.drawable.w001);
					} else if ("002".equals(tempWeather)) {
						weather_icon.setBackgroundResource(R.drawable.w002);
					} else if ("003".equals(tempWeather)) {
						weather_icon.setBackgroundResource(R.drawable.w003);
					} else if ("004".equals(tempWeather)) {
						weather_icon.setBackgroundResource(R.drawable.w004);
					} else if ("005".equals(tempWeather)) {
						weather_icon.setBackgroundResource(R.drawable.w005);
					} else if ("006".equals(tempWeather)) {
						weather_icon.setBackgroundResource(R.drawable.w006);
					} else if ("007".equals(tempWeather)) {
						weather_icon.setBackgroundResource(R.drawable.w007);
					}
					//明天天气状况及气温
					String tempWeather2 = jsonObj_tomorrow.getString("weather");
					String tempTemperature2 = jsonObj_tomorrow.getString("temperature");
					//明天天气缓存-公共变量平台数据
					PublicParam.tomorrowWeather=tempWeather2;
					PublicParam.tomorrowTemperature=tempTemperature2;
					temperature_tv2.setText(tempTemperature2);
					if ("001".equals(tempWeather2)) {
						weather_icon2.setBackgroundResource(R.drawable.w001);
					} else if ("002".equals(tempWeather2)) {
						weather_icon2.setBackgroundResource(R.drawable.w002);
					} else if ("003".equals(tempWeather2)) {
						weather_icon2.setBackgroundResource(R.drawable.w003);
					} else if ("004".equals(tempWeather2)) {
						weather_icon2.setBackgroundResource(R.drawable.w004);
					} else if ("005".equals(tempWeather2)) {
						weather_icon2.setBackgroundResource(R.drawable.w005);
					} else if ("006".equals(tempWeather2)) {
						weather_icon2.setBackgroundResource(R.drawable.w006);
					} else if ("007".equals(tempWeather2)) {
						weather_icon2.setBackgroundResource(R.drawable.w007);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// Only logged; the cache is untouched, so an empty cache leads to another attempt on
			// the next onStart.
			Log.v("====", "onFailure");
		}
	};


	@Override
	public void onClick(View view) {
		// For every tile except the title bar, an empty userID opens LoginActivity. Next,
		// userLevel "C" with wyID "0" shows the MSG_COMMON_HASNOID toast; any other state opens
		// the tile's screen. For example, a logged-in "C" user with wyID "0" tapping
		// property_service_ll gets the toast.
		switch (view.getId()) {
		// This case skips the level and wyID check, so a logged-in user without a property still
		// reaches QuartersListActivity. It is launched for a result with request code 1.
		case R.id.id_title_wy:
			if(PublicParam.userID.equals("")){//未登录
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}else{
				Intent intentwy = new Intent(getActivity(), QuartersListActivity.class);
				startActivityForResult(intentwy, 1); 
			}
			
			break;
		// Also uses request code 1, and onActivityResult does not tell the two launches apart.
		case R.id.id_title_me:
			if("".equals(PublicParam.userID)){//未登录
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}else{
				// 普通用户且无物业ID
				if ("C".equals(PublicParam.userLevel)&&"0".equals(PublicParam.wyID)) {
					Toast.makeText(getActivity(), getString(R.string.MSG_COMMON_HASNOID), Toast.LENGTH_LONG).show();
				}else{
					Intent intent = new Intent(getActivity(),NotificationActivity.class);//通知
					startActivityForResult(intent, 1); 
				}
			}
			break;
		case R.id.proprietormeeting_ll:
			if("".equals(PublicParam.userID)){//未登录
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}else{
				// 普通用户且无物业ID
				if ("C".equals(PublicParam.userLevel)&&"0".equals(PublicParam.wyID)) {
					Toast.makeText(getActivity(), getString(R.string.MSG_COMMON_HASNOID), Toast.LENGTH_LONG).show();
				}else{
					Intent intent = new Intent(getActivity(), ProprietorMeetingMainActivity.class);//业主会议
					startActivity(intent);
				}
			}
			break;
		case R.id.property_service_ll:
			if("".equals(PublicParam.userID)){//未登录
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}else{
				// 普通用户且无物业ID
				if ("C".equals(PublicParam.userLevel)&&"0".equals(PublicParam.wyID)) {
					Toast.makeText(getActivity(), getString(R.string.MSG_COMMON_HASNOID), Toast.LENGTH_LONG).show();
				}else{
					Intent intent = new Intent(getActivity(), PropertyServicesActivity.class);//物业服务
					startActivity(intent);
				}
			}
			break;
		case R.id.cell_information_ll:
			if("".equals(PublicParam.userID)){//未登录
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}else{
				// 普通用户且无物业ID
				if ("C".equals(PublicParam.userLevel)&&"0".equals(PublicParam.wyID)) {
					Toast.makeText(getActivity(), getString(R.string.MSG_COMMON_HASNOID), Toast.LENGTH_LONG).show();
				}else{
					Intent intent = new Intent(getActivity(), CommunityNotificationActivity.class);
					startActivity(intent);
				}
			}
			
			break;
		// Opens LoveMyHomeActivity, while proprietormeeting_ll opens
		// ProprietorMeetingMainActivity.
		case R.id.proprietor_meeting_ll:
			if("".equals(PublicParam.userID)){//未登录
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}else{
				// 普通用户且无物业ID
				if ("C".equals(PublicParam.userLevel)&&"0".equals(PublicParam.wyID)) {
					Toast.makeText(getActivity(), getString(R.string.MSG_COMMON_HASNOID), Toast.LENGTH_LONG).show();
				}else{
					Intent intent = new Intent(getActivity(), LoveMyHomeActivity.class);
					startActivity(intent);
				}
			}
			break;
		// Opens GrouponListActivity.
		case R.id.legal_services_ll://法务
			if("".equals(PublicParam.userID)){//未登录
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}else{
				// 普通用户且无物业ID
				if ("C".equals(PublicParam.userLevel)&&"0".equals(PublicParam.wyID)) {
					Toast.makeText(getActivity(), getString(R.string.MSG_COMMON_HASNOID), Toast.LENGTH_LONG).show();
				}else{
					//团购列表
					Intent intent = new Intent(getActivity(), GrouponListActivity.class);
					startActivity(intent);
				}
			}
			break;
		case R.id.proprietor_interaction_ll://业主交流
			if("".equals(PublicParam.userID)){//未登录
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}else{
				// 普通用户且无物业ID
				if ("C".equals(PublicParam.userLevel)&&"0".equals(PublicParam.wyID)) {
					Toast.makeText(getActivity(), getString(R.string.MSG_COMMON_HASNOID), Toast.LENGTH_LONG).show();
				}else{
					Intent intent = new Intent(getActivity(), GetHomeServiceActivity.class);
					startActivity(intent);
				}
			}
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode, resultCode and data are not read; only the current PublicParam.wyName
		// decides what happens. A name other than "" or "0" updates the title label and calls
		// MainActivity.delFragment(0). Otherwise nothing changes.
		super.onActivityResult(requestCode, resultCode, data);
		Log.v("====", "PublicParam.wyID:" + PublicParam.wyID);
		if(!"".equals(PublicParam.wyName)&&!"0".equals(PublicParam.wyName)){
			id_txt_wy.setText(PublicParam.wyName);
			MainActivity.delFragment(0);
		}
	}

	
}
