/*
 * Downloads remote pictures to local storage. Each instance pairs one remote URL with a file under
 * PublicParam.sdpath plus "ad/" and fetches it synchronously with downloadFile1, creating missing
 * folders through makeDIR and skipping files that already exist. The static downloadFile instead
 * fetches asynchronously with AsyncHttpClient, accepts only PNG or JPEG responses, decodes the
 * body and re-encodes the bitmap as a JPEG named temp.jpg on external storage.
 */
package com.jj.android.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.jj.android.common.PublicParam;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.Header;

public class FileDownLoader {
	
	private String remote;    //远程文件路径
	private String local;			         //本地存储路径
	static String TAG="com.jj.android.tool.FileDownLoader";
	
	/**
	 * 文件下载器构造方法
	 * @param remote
	 * @param local
	 */
	public FileDownLoader(String remote,String local) {
		this.remote = remote;
		// The local argument is a bare file name; the full path always lands in the ad folder.
		this.local = PublicParam.sdpath+"ad/"+local;
	}
	public static void downloadFile(final String url)throws Exception{
		AsyncHttpClient client = new AsyncHttpClient();
		String[] allowedTypes = new String[] { "image/png","image/jpeg" };
		client.get(url, new BinaryHttpResponseHandler(allowedTypes) {
		    @Override
		    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		    	String tempPath="";
		    	// Every call writes to the same temp.jpg, replacing the picture from the previous
		    	// call.
		    	tempPath=Environment.getExternalStorageDirectory().getPath()+"/temp.jpg";
		    	Log.e(TAG, "共下载了："+binaryData.length);
		    	// A body that BitmapFactory cannot decode yields null, and nothing is written.
		    	Bitmap bmp = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
		    	if(bmp==null){
		    		Log.e(TAG, "图片解码失败！");
		    		return;
		    	}
		    	File tempFile=new File(tempPath);
				Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
				int quality=100;
				OutputStream stream;
				try {
					if(tempFile.exists()){
						tempFile.delete();
					}
					tempFile.createNewFile();
					stream = new FileOutputStream(tempFile);
					bmp.compress(format, quality, stream);
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		    }
		    @Override
		    public void onFailure(int statusCode, Header[] headers, byte[] binaryData,Throwable error) {
		       Log.e(TAG, "网络连接异常，下载失败！");
		    }
		});
	}
	private void makeDIR(String path)
	{
		// Creates each ancestor directory in turn from the root, so the path must start with a
		// slash. For /sdcard/x/ad/a.jpg the folder part is /sdcard/x/ad, which splits into an
		// empty first element followed by sdcard, x and ad, and the loop creates /sdcard/,
		// /sdcard/x/ and /sdcard/x/ad/ where they are missing.
		int lastSlash=path.lastIndexOf("/");
		String dirPath=path.substring(0,lastSlash);
		String[] dirNames=dirPath.split("/");
	    String filePathString = "/";
	    for(int i=1;i<dirNames.length;i++){
	    	filePathString += (dirNames[i]+File.separator); 
	    	File filePath = new File(filePathString); 
		    if (!filePath.exists()) 
		    { 
		    	filePath.mkdir(); 
		    }
	    }
	}
	public boolean downloadFile1() {
		OutputStream output=null;
		ByteArrayOutputStream bout=null;
		InputStream is=null;
		boolean flag=true;
		
		try {
			URL url = new URL(remote);
			// The connection opens before the existence check, so an unreachable URL makes the
			// call return false even when the file is already on disk.
			is=url.openStream();
			if(is==null){
				flag=false;
			}
			//下载封装成字节数组
	        File file = new File(local);
	        //如果已经存在此文件
            if (file.exists())
            {
                // The finally block still closes the stream that was opened above.
                return true ;   //直接return
            }
            if (!file.exists())
            {
            	makeDIR(local);
            }
			// The whole body is buffered in memory before the file is created, so a failed read
			// leaves no partial file behind.
			bout = new ByteArrayOutputStream();
			byte []b = new byte[1024];
			int len;
			//将资源读到内存
			while((len=is.read(b,0,1024))!=-1){
				bout.write(b,0,len);
				bout.flush();
			}
			byte[] data=bout.toByteArray();
			file.createNewFile();
			//获取文件输出流，往file中写入数据
			output = new FileOutputStream(file);
			output.write(data);
			output.flush();
            return flag ;
		} catch (MalformedURLException e) {
            Log.w(TAG, "MalformedURLException:" + e.getMessage());
		} catch (FileNotFoundException e) {
            Log.w(TAG, "FileNotFoundException:" + e.getMessage());
		} catch (IOException e){
            Log.w(TAG, "IOException:" + e.getMessage());
		}finally{
				try {
					if(output != null){
						output.close();
					}
		            if (bout != null) {
		            	bout.close();
		            }
		            if (is != null) {
		            	is.close();
		            }
		        } catch (IOException e) {
		        	Log.w(TAG, "流关闭异常 —— msg : " + e.getMessage());
		        }
		     
        }      
		// Every caught exception ends here after the finally block has closed the streams.
		return false;
	}
}
