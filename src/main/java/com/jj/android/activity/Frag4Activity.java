/*
 * Shows the neighbourhood feed as a fragment tab, reloading it on every resume through
 * OwnerInteractionData, which receives this fragment. doComment records the target post and
 * reveals the input row. The send button posts the post id, the user and quarters ids and the
 * trimmed text. On rescode "0" it clears the input, hides the row, sets PublicParam.isCommont and
 * reloads. Only user levels "A" and "B" may open the compose screen.
 */
package com.jj.android.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jj.android.common.PublicParam;
import com.jj.android.http.HttpService;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邻里圈（主界面的标签页）
 */
public class Frag4Activity extends Fragment {
	private PullToRefreshListView list_view;
	private LinearLayout softinput_ll;
	private EditText comment_et;
	/**
	 * Holds the id of the post being commented on. doComment sets it, and it is reset to -1 after
	 * a comment is saved.
	 */
	private int oiId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.owner_interaction_list, null);
		// The back button is hidden because this fragment runs as a tab inside the main screen.
		view.findViewById(R.id.head_back).setVisibility(View.GONE);
		view.findViewById(R.id.head_right).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Any other level, including null, gets the no-permission message instead of the
				// compose screen.
				if (!"A".equals(PublicParam.userLevel) && !"B".equals(PublicParam.userLevel)) {
					Toast.makeText(getActivity(), getString(R.string.MSG_COMMON_HASNOPERMISSION), Toast.LENGTH_LONG).show();
				} else {
					startActivity(new Intent(getActivity(), OwerSendMsgActivity.class));
				}
			}
		});
		list_view = (PullToRefreshListView) view.findViewById(R.id.list_view);
		softinput_ll = (LinearLayout) view.findViewById(R.id.softinput_ll);
		comment_et = (EditText) view.findViewById(R.id.comment_et);
		Button btn_sendMSG = (Button) view.findViewById(R.id.btn_sendMSG);
		btn_sendMSG.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String content = comment_et.getText().toString().trim();
				// Empty or blank text sends nothing.
				if (!"".equals(content)) doService(content);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading here refreshes the feed each time the tab resumes, for example after returning
		// from the compose screen.
		load();
	}

	private void load() {
		PublicParam.initParam();
		HttpService.OwnerInteraction(new OwnerInteractionData(this, list_view));
	}

	public void doComment(int oiId) {
		this.oiId = oiId;
		softinput_ll.setVisibility(View.VISIBLE);
	}

	private void doService(String content) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("oiId", oiId);
		requestParams.put("userId", PublicParam.userID);
		requestParams.put("qiId", PublicParam.wyID);
		requestParams.put("content", content);
		new AsyncHttpClient().post(HttpService.BASE_URL + "/owner_interaction/saveOwnerInteractionComment.html", requestParams, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					JSONObject jsonObj = new JSONObject(new String(arg2));
					if ("0".equals(jsonObj.getString("rescode"))) {
						// Resetting to -1 drops the previous target once the comment is stored.
						oiId = -1;
						comment_et.setText("");
						softinput_ll.setVisibility(View.GONE);
						PublicParam.isCommont = true;
						load();
					} else {
						Toast.makeText(getActivity(), jsonObj.getString("err_message"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(getActivity(), "评论失败！", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				Toast.makeText(getActivity(), "评论失败！", Toast.LENGTH_LONG).show();
			}
		});
	}
}
