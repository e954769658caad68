/*
 * Sends HTTP requests and retries them: postRequest makes up to three POST attempts through
 * doHttpResult, and getRequest makes up to three GET attempts through doHttpResult4Get, each
 * stopping at the first 200 response. Each attempt fills a JyNetResult whose isNetworkSucc and
 * resultContent go to the optional JyRequestCallback, and the content is returned. The POST path
 * shares the static connection ucon and the attempt counter times with disconnect, which ends the
 * current connection and the loop. postRequest holds the class lock, so two POST loops never
 * overlap.
 */
package com.oblelio.fusionsdk.net;

import com.oblelio.fusionsdk.inf.JyRequestCallback;
import com.oblelio.fusionsdk.util.JyLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class JyNetUtil {

	/**
	 * Connection of the POST attempt in progress; each attempt replaces it, and disconnect reads
	 * it from any thread.
	 */
	private static HttpURLConnection ucon = null;
	
	/**
	 * Attempt counter of the postRequest loop; disconnect raises it to 4 so the loop ends after
	 * the current attempt.
	 */
	private static Integer times = 1;
	
	/**
	 * Both timeouts are 10,000 ms, so one attempt can wait about 10 s to connect and 10 s between
	 * reads.
	 */
	private final static int LW_CONNECTTIMEOUT = 1000*10;
	
	private final static int LW_READTIMEOUT = 1000*10;
	
	
	public static void disconnect()
	{
		if(ucon != null)
		{
			times=4;
			ucon.disconnect();
		}
	}
	
	
	/**
	 * Makes one POST attempt and catches its exceptions. A 200 gives isNetworkSucc true and the
	 * UTF-8 body. Any other status gives false and a response-code text, and an exception gives
	 * false and a fixed failure text. timesinner only feeds the log line.
	 */
	private static JyNetResult doHttpResult(String requesturl,JyRequestCallback requestCallback,int callbackCode,String postParames,int timesinner)
	{
		
		InputStream inputStream = null;
		ByteArrayOutputStream outputstream = null;
		JyNetResult mLwNetResult =new JyNetResult();
		mLwNetResult.isNetworkSucc = false;
		try {
			// The property is process-wide and asks the connection layer not to resend a POST by
			// itself, which leaves retries to postRequest's loop.
			System.setProperty("sun.net.http.retryPost", "false");
			URL url=new URL(requesturl);
			ucon=(HttpURLConnection)url.openConnection();
			ucon.setRequestMethod("POST");
			// A chunk length of 0 selects the default chunk size, so the body is streamed without
			// a Content-Length header.
			ucon.setChunkedStreamingMode(0);
			ucon.setDoOutput(true);
			ucon.setDoInput(true);
			ucon.setUseCaches(false);
			
			//设置超时时间
			ucon.setConnectTimeout(LW_CONNECTTIMEOUT);
			ucon.setReadTimeout(LW_READTIMEOUT);

			ucon.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream ots = ucon.getOutputStream();
			OutputStreamWriter os = new OutputStreamWriter(ots,"UTF-8");
			os.write(postParames);
			os.flush();
			// Closing the writer ends the chunked body; getResponseCode then waits for the status
			// line. A writer closed after that would flush a stream that is already closed.
			os.close();
			int responseCode= ucon.getResponseCode();
			if(responseCode==200)
			{
				mLwNetResult.isNetworkSucc = true;
				inputStream = ucon.getInputStream();
				outputstream = new ByteArrayOutputStream();
				// Bytes are collected before decoding, so a multi-byte UTF-8 character split
				// across reads stays whole.
				while (true) {
					int reada = inputStream.read();
					if (reada == -1) {
						break;
					}
					outputstream.write(reada);
				}
				mLwNetResult.resultContent = new String(outputstream.toByteArray(),"UTF-8");
				return mLwNetResult;
			}
			else
			{
				JyLog.e("request net error,times" + timesinner + "响应吗：" + responseCode);
				mLwNetResult.resultContent = "响应码：" + responseCode;
				return mLwNetResult;
			}
		} catch (Exception e) {
			JyLog.e("request connect fail:" + e.getMessage(),e);
			mLwNetResult.resultContent = "网络请求失败";
		}
		finally
		{
			// The connection is closed after every attempt, including a successful one once its
			// body has been read.
			if(ucon!=null)
			{
				ucon.disconnect();
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (final IOException e) {
					JyLog.e(e.getMessage(), e);
				}
			}
			if (outputstream != null) {
				try {
					outputstream.close();
				} catch (final IOException e) {
					JyLog.e(e.getMessage(), e);
				}
			}
		}
		return mLwNetResult;
	}
	
	/**
	 * Makes one GET attempt with a new client and 5,000 ms connect and read timeouts. Results map
	 * to JyNetResult as in doHttpResult, but the failure text carries the exception message.
	 */
	private static JyNetResult doHttpResult4Get(String requesturl)
	{
		JyNetResult mLwNetResult =new JyNetResult();
		HttpGet request = new HttpGet(requesturl);
		try {
			DefaultHttpClient httpClient=new DefaultHttpClient();
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT , 5000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
			HttpResponse response = httpClient.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();
			if(statusCode != 200)
			{
				String strResponseCode = "响应码：" + statusCode;
				mLwNetResult.resultContent = strResponseCode;
				// getRequestTimes is the counter of getRequest, so the log shows which of the
				// three attempts failed.
				JyLog.e("request net error,times" + getRequestTimes + strResponseCode);
			}
			else
			{
				String resultStr = EntityUtils.toString(response.getEntity(), "UTF-8");
				mLwNetResult.isNetworkSucc = true;
				mLwNetResult.resultContent = resultStr;
			}
		} catch (ClientProtocolException e) {
			JyLog.e("request connect fail:" + e.getMessage(),e);
			mLwNetResult.resultContent = "网络请求失败" + e.getMessage();
		} catch (IOException e) {
			JyLog.e("request connect fail:" + e.getMessage(),e);
			mLwNetResult.resultContent = "网络请求失败" + e.getMessage();
		}
		return mLwNetResult;
	}
	
	
	private static int getRequestTimes =1;
	public static String getRequest(String requesturl,JyRequestCallback requestCallback,int callbackCode)
	{
		JyNetResult mLwNetResult =new JyNetResult();
		// Reset on each call; attempts run with the counter at 1, 2 and 3, so at most three GETs
		// are made.
		getRequestTimes =1;
		while (getRequestTimes < 4) {
			mLwNetResult = doHttpResult4Get(requesturl);
			getRequestTimes++;
			if (mLwNetResult.isNetworkSucc)
			{
				break;
			}
		}
		
		if(requestCallback != null)
		{
			requestCallback.onRequestCallback(callbackCode, mLwNetResult.isNetworkSucc, mLwNetResult.resultContent);
		}
		return mLwNetResult.resultContent;
	
	}

	public static String postRequest(final String requesturl,final JyRequestCallback requestCallback, final int callbackCode, final String postParames)
	{
		
		JyNetResult mLwNetResult =new JyNetResult();
		// Called before taking the lock, so a POST loop already running in another thread stops
		// after its current attempt.
		disconnect();
		synchronized(JyNetUtil.class)
		{	

			// Example: attempts with times 1, 2 and 3 all fail, times reaches 4, and the third
			// failure is what gets reported.
			times =1;
			while(times < 4)
			{
				//请求 
				mLwNetResult = doHttpResult(requesturl,requestCallback,callbackCode,postParames,times);
				times++;
				if(mLwNetResult.isNetworkSucc)
				{
					break;
				}
			}
		}
		// The callback runs once, after the loop and outside the lock, with the last attempt's
		// result.
		if(requestCallback != null)
		{
			requestCallback.onRequestCallback(callbackCode, mLwNetResult.isNetworkSucc, mLwNetResult.resultContent);
		}
		return mLwNetResult.resultContent;
	
	}
	
}
