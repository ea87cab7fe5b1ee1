/*
 * Fetches an advertisement picture list from the server and keeps a local copy of it on storage.
 * When started with a usable PublicParam.wyID, onStartCommand posts a request whose success
 * handler parses the reply into pictureResult, opens the href index file and starts DownThread.
 * That thread downloads each picture into the ad folder through FileDownLoader, writes one
 * filename;href line per picture to the index, then closes the writer and deletes any ad file that
 * is no longer in the list. The response handler and the thread share pictureResult and the writer
 * fields, so a new list is taken only while no download thread is alive.
 */
package com.jj.android.service;

import com.jj.android.http.HttpService;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jj.android.common.PublicParam;
import com.jj.android.entity.PictureBean;
import com.jj.android.entity.PictureResultBean;
import com.jj.android.tool.FileDownLoader;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadService extends Service
{
	FileDownLoader downloader;
	PictureResultBean pictureResult;
	BufferedWriter bw=null;
	FileWriter fw=null;
    /**
     * Set in onCreate so other code can reach the running service through getInstance; it stays
     * null until the service is created.
     */
    private static DownloadService instance;
    private int progress = 0;
    private int flag;
    static final int Flag_Init = 0,Flag_Down = 1,Flag_Pause = 2,Flag_Done = 3;
    public int getProgress() {
		return progress;
	}
    public int getFlag(){
    	return flag;
    }
    public static DownloadService getInstance() {
        return instance;
    }
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		instance = this;
        flag = Flag_Init;
		super.onCreate();
	}
	@Override
	public void onStart(Intent intent, int startId) {
		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		// No request is made when the id is null, "0" or empty, but the service still returns
		// through super.onStartCommand.
		if(PublicParam.wyID==null || PublicParam.wyID.equals("0") || PublicParam.wyID.equals(""))
		{
			
		}
		else
		{
			AsyncHttpClient client = new AsyncHttpClient();  
			RequestParams params = new RequestParams();  		
			params.put("qiId",PublicParam.wyID);
			params.put("classId","2");
			client.post(HttpService.BASE_URL + "/system/getAdvertisementList.html",params,resultHandler); 
		}
		return super.onStartCommand(intent, flags, startId);
	}
	AsyncHttpResponseHandler resultHandler = new AsyncHttpResponseHandler()
	{
		
	       @Override  
	         public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) 
	          {	
	    	  	try {
	    	  		JSONObject jsonObj=new JSONObject(new String(responseBody));
					// Only a rescode of "0" counts as success; the body is parsed twice, first
					// with org.json to check rescode and the data length, then with fastjson into
					// PictureResultBean.
					if("0".equals(jsonObj.getString("rescode"))){
						JSONArray array = jsonObj.getJSONArray("data");
		          		// An empty data array or a running download leaves pictureResult
		          		// untouched, so a running thread keeps iterating a stable list.
		          		if(array.length()>0 && (mThread==null || !mThread.isAlive())){
							pictureResult = JSON.parseObject(new String(responseBody),PictureResultBean.class);
							initWrite();
							// initWrite sets bw to null when it fails, so no download starts
							// without an index file to write to.
							if(bw!=null){
								startDownload();
							}
					   }
		          		}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
		
	   @Override  
	      public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) 
	      {
	    	  Log.e("DownloadService","服务器连接超时！");
	   }
	};
	DownThread mThread;
	private void startDownload() {
        if(mThread==null || !mThread.isAlive()){  
            mThread = new DownThread();  
            mThread.start();
        }  
	}
	class DownThread extends Thread{
		public void run(){
			for(int i=0;i<pictureResult.getData().size();i++){
				PictureBean pl=pictureResult.getData().get(i);
				// The local name is the part of the picture URL after its last slash, so img/a.jpg
				// gives a.jpg; deleteOverdueFile derives names the same way to match files on
				// disk.
				String filename = pl.getPic().substring(pl.getPic().lastIndexOf("/") +1, pl.getPic().length());
				downloader = new FileDownLoader(pl.getPic(),filename);
				boolean downloaded=downloader.downloadFile1();
				if(!downloaded){
					Log.e("DownloadService", "下载出错了！");
				}
				//写文件操作
				writeHref(pl.getHref(),filename);
				try {
					// Waits half a second before the next picture; an interrupt is only logged and
					// the loop goes on.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// The writer closes only after every line is written, and the cleanup that follows
			// checks files against the same list that was just downloaded.
			closeStream();
			deleteOverdueFile();
		}
	}
	private void initWrite() {
		String filePath = PublicParam.sdpath + "href";
		try {			
			   File file =new File(filePath);
		       if(!file.exists())
	            {
	              file.createNewFile();
	            }
		       // FileWriter is opened without append mode, so each run truncates and rewrites the
		       // index.
		       fw=new FileWriter(file);
		       bw=new BufferedWriter(fw);
		} catch (Exception e) {
			Log.e("DownloadService", "初始化写文件时用到的流对象出错！"+e.getMessage());
			bw=null;
		} 
	}
	private void closeStream() {
		try {
			if(bw!=null){
				bw.close();	
			}
			if(fw!=null){
				fw.close();	
			}
		} catch (IOException e) 
		{
			Log.e("DownloadService", "关闭写文件时的流对象出错！"+e.getMessage());
		}
	}
	private void writeHref(String href,String fileName) {
		// A missing link is stored as "0", so every line has text after the semicolon, for example
		// a.jpg;0.
		if(href==null || href.equals("")){
			href="0";
		}
		String writelineStr = fileName + ";"+ href;
        try {
        	bw.write(writelineStr+"\n");
        	bw.flush();
        } catch (IOException e) {
        	Log.e("DownloadService", "写文件操作时出错！"+e.getMessage());
			e.printStackTrace();
        }
	}

	private void deleteOverdueFile() {
		File file=new File(PublicParam.sdpath+"ad/");
		File[] files = file.listFiles();
		File isDelFile;
		int i=0;
		for (int j=0;j<files.length;j++) 
		{
			isDelFile = files[j];
			// The inner loop stops below the list size only when a matching name breaks it; if i
			// reaches the size, no picture uses this file and it is deleted.
			for(i=0;i<pictureResult.getData().size();i++){
				PictureBean pl=pictureResult.getData().get(i);
				String filename = pl.getPic().substring(pl.getPic().lastIndexOf("/") +1, pl.getPic().length());
				if(isDelFile.getName().equals(filename)){
					break;
				}
			}
			if(i>=pictureResult.getData().size()){
				isDelFile.delete();
			}
			
		}
	}
	@Override
	public void onDestroy() {
		// Only drops the reference; a thread that is still running is not stopped.
		mThread=null;
		super.onDestroy();
	}
}
