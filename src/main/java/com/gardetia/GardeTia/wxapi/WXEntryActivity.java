package com.gardetia.GardeTia.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信登陆后，由微信客户端回调的Activity此Activity必须放在包名为：
 * package.wxapi下,并且文件名为WXEntryActivity
 */
public class WXEntryActivity extends WXCallbackActivity {

}
