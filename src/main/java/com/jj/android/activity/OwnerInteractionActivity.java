/*
 * Shows a pull-to-refresh list with a comment bar that stays hidden until doComment is called. The
 * header's right button opens OwerSendMsgActivity and closes this screen, but only for
 * PublicParam.userLevel "A" or "B"; other users get a no-permission toast. doComment stores an
 * item id and reveals the bar. Sending posts the trimmed text with that id to
 * saveOwnerInteractionComment.html. On success the bar and keyboard are hidden, oiId is reset to
 * -1 and PublicParam.isCommont is set. The back key closes an open bar before it leaves the
 * screen.
 */
package com.jj.android.activity;

import com.jj.android.http.HttpService;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardetia.GardeTia.R;
import com.jj.android.common.PublicParam;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业主互动
 *
 */
public class OwnerInteractionActivity extends Activity{
	private ImageButton head_back;
	private ImageButton head_right;
	private PullToRefreshListView list_view;
	private LinearLayout softinput_ll;
	private EditText comment_et;
	/**
	 * Holds the id of the item being commented on. It is 0 until doComment sets it, is -1 after a
	 * successful comment, and is sent as-is with each comment.
	 */
	private int oiId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.owner_interaction_list);
	
		head_back = (ImageButton) findViewById(R.id.head_back);
		head_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}

		});
		
		head_right = (ImageButton) findViewById(R.id.head_right);
		head_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Any level other than exactly "A" or "B", including null, is refused.
				if(!"A".equals(PublicParam.userLevel) && !"B".equals(PublicParam.userLevel)){
					Toast.makeText(OwnerInteractionActivity.this, getString(R.string.MSG_COMMON_HASNOPERMISSION), Toast.LENGTH_LONG).show();
				}else{
					Intent it=new Intent(getApplicationContext(),OwerSendMsgActivity.class);
					startActivity(it);
					// This screen closes after the send screen starts, so backing out of that
					// screen does not return here.
					finish();
				}
			}
		});
		
		list_view = (PullToRefreshListView) findViewById(R.id.list_view);
		softinput_ll =(LinearLayout) findViewById(R.id.softinput_ll);
		
		comment_et = (EditText) findViewById(R.id.comment_et);
				
		Button btn_sendMSG = (Button) findViewById(R.id.btn_sendMSG);
		btn_sendMSG.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String content=comment_et.getText().toString().trim();
				// Empty or whitespace-only input is ignored without a message.
				if(!"".equals(content))doService(content);
			}
		});
		
		PublicParam.initParam();
	}

	/**
	 * Only stores the id and shows the bar. The comment is sent later by the send button, using
	 * whatever oiId holds at that time.
	 */
	public void doComment(int oiId) {
		this.oiId = oiId;
		softinput_ll.setVisibility(View.VISIBLE);
	}
	
	private void doService(String content){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams requestParams = new RequestParams();
		// The item id is posted together with the user id and the qiId from PublicParam.
		requestParams.put("oiId", oiId);
		requestParams.put("userId", PublicParam.userID);
		requestParams.put("qiId",PublicParam.wyID );
		requestParams.put("content",content);
		client.post(HttpService.BASE_URL + "/owner_interaction/saveOwnerInteractionComment.html", requestParams, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		        try {
					JSONObject jsonObj = new JSONObject(new String(arg2));
					// On rescode "0" the comment state is cleared so the next comment needs a
					// fresh doComment call.
					if("0".equals(jsonObj.getString("rescode"))){
						oiId=-1;
						comment_et.setText("");
						softinput_ll.setVisibility(View.GONE);
						// peekDecorView returns null if the window has no decor view yet; in that
						// case hiding the keyboard is skipped.
						View v = getWindow().peekDecorView();
						if (v != null) {
							InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
			            }
						// After a successful comment the shared flag is set and the shared
						// parameters are reset. The list on this screen is not reloaded here.
						PublicParam.isCommont=true;
						PublicParam.initParam();
					}else{
						// A non-zero rescode shows the server's err_message. A missing key throws
						// JSONException and the generic failure toast is shown instead.
						Toast.makeText(OwnerInteractionActivity.this, jsonObj.getString("err_message"),Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(OwnerInteractionActivity.this, "评论失败！",Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				Toast.makeText(OwnerInteractionActivity.this, "评论失败！",Toast.LENGTH_LONG).show();
			}
		});
	}
	
	 @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// Back first hides a bar that is VISIBLE or INVISIBLE and consumes the event; only a
    		// second press reaches the default handling and leaves.
    		if(softinput_ll.getVisibility()!=View.GONE){
        		softinput_ll.setVisibility(View.GONE);
        		return true;
        	}else{
        		return super.onKeyDown(keyCode, event);
        	}
        }
		return super.onKeyDown(keyCode, event);
    }
}
