/*
 * Sends form-encoded HTTP POSTs through one shared static HttpClient and turns every result or
 * failure into a string. The latest request is kept in the static post field so poststop or stop
 * can abort it from another thread, and poststop's userstop flag is read by the next I/O failure
 * to report a cancel. On I/O errors the device's Wi-Fi and mobile state is checked to tell a
 * timeout from no connection. The gated post only sends while busy is 0, and date's thread holds
 * that counter up for about 500 ms after each send.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class InterUtil {
	/**
	 * Latest request built by any post method; poststop and stop abort whatever it holds, and they
	 * expect an earlier post call to have set it.
	 */
	static HttpPost post;

	/**
	 * Shared by every request, so timeout parameters set on it stay in force for later calls.
	 */
	static HttpClient client = new DefaultHttpClient();

	static HttpResponse response;

	public static String urlpath = "http://203.0.113.1/";

	public static HttpPost httppost;

	public static Context context;

	public static int userid = 0;

	public static final String URL_PATH = "http://mylogin.example/";

	/**
	 * Results of the latest connectivity check, overwritten by each check.
	 */
	private static boolean mobileData;

	private static boolean wifi;

	/**
	 * 0 lets the gated post send; date's thread raises it to 1 and later drops it back to 0.
	 */
	static int busy = 0;

	/**
	 * Set by poststop and read, then cleared, by the next I/O failure handler, so one abort yields
	 * exactly one cancel message.
	 */
	private static boolean userstop = false;

	public static String networkSwitch(Context con) { // 传入Context类型的上下文参数
		ConnectivityManager connectivityManager = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE); // 创建ConnectivityManager连接管理器
		wifi = connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting(); // 获得设备wifi是否开启或准备好
		NetworkInfo mobile = connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE); // 没有移动网络的设备（如仅Wi-Fi的平板）返回null
		mobileData = mobile != null && mobile.isConnectedOrConnecting(); // 获得设备移动数据是否开启或准备好
		if (wifi | mobileData) { // 如果wifi或者移动数据已准备好
			return ""; // 网络可用，返回空提示
		} else { // 如果不能连接网络
			return "您的网络是否已连接?"; // 提示网络未连接
		}
	}

	/**
	 * Sends only while busy is 0. Otherwise it returns an empty string without a request. "0", "1"
	 * and "2" mark encoding, protocol and parse failures.
	 */
	public synchronized static Object post(Context con, String url,
			List<BasicNameValuePair> nameValuePairs) {
		String myresponse = "";
		if (busy == 0) {
			// The counter thread sets busy to 1 and clears it after about 500 ms. A second call
			// inside that window sends nothing.
			InterUtil.date();
			try {
				// Both timeouts are 20000 ms and are set on the shared client before the request
				// is built.
				client.getParams()
						.setParameter("http.connection.timeout", 20000);

				client.getParams()
						.setParameter("http.socket.timeout", 20000);
				post = new HttpPost(url);
				post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
				response = client.execute(post);
				// Clearing the URI once the response arrives marks the request as finished;
				// poststop aborts only while the URI is still set.
				post.setURI(null);
				myresponse = EntityUtils.toString(response.getEntity(), "utf-8");

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				myresponse = "0";
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				myresponse = "1";
			} catch (ParseException e) {
				e.printStackTrace();
				myresponse = "2";
			} catch (IOException e) {
				e.printStackTrace();
				ConnectivityManager connectivityManager = (ConnectivityManager) con
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				wifi = connectivityManager.getNetworkInfo(
						ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();

				NetworkInfo mobile = connectivityManager.getNetworkInfo(
						ConnectivityManager.TYPE_MOBILE);
				mobileData = mobile != null && mobile.isConnectedOrConnecting();

				if (wifi | mobileData) {

					if (userstop) {
						userstop = false;
						myresponse = "您取消了请求";
					} else
						myresponse = "网络超时";
				} else {
					myresponse = "您的网络是否已连接?";
				}
			}
		}
		return myresponse;

	}

	/**
	 * The thread exits the loop on its second pass, when it sees busy at 1, and resets busy to 0.
	 */
	public static void date() {
		new Thread() {
			public void run() {
				super.run();
				while (true) {
					if (InterUtil.busy == 1) {
						InterUtil.busy = 0;
						return;
					}

					try {
						// Raising busy before sleeping is what makes post skip sending for the 500
						// ms sleep.
						InterUtil.busy += 1;
						sleep(500);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					System.out.println(InterUtil.busy);

				}

			}
		}.start();
	}

	/**
	 * Sets userstop only when it actually aborts, so the failing post or requestpost reports a
	 * cancel instead of a timeout.
	 */
	public static void poststop() {
		if (post.getURI() != null) {
			post.abort();
			userstop = true;
		}

	}

	/**
	 * Aborts without setting userstop, so the failing call reports a timeout or no connection, not
	 * a cancel.
	 */
	public static void stop() {
		post.abort();
	}

	/**
	 * Sends a POST with no body and lets exceptions reach the caller. The timeouts are set after
	 * execute, so they apply to later requests on the shared client.
	 */
	public static Object post(String url) throws ClientProtocolException,
			IOException {
		post = new HttpPost(url);

		response = client.execute(post);
		client.getParams().setParameter("http.connection.timeout", 20000);

		client.getParams().setParameter("http.socket.timeout", 20000);
		return EntityUtils.toString(response.getEntity(), "utf-8");
	}

	/**
	 * Same as post but without the busy gate. The static context must be set before any I/O failure.
	 */
	public synchronized static String requestpost(String url,
			List<BasicNameValuePair> nameValuePairs) {
		String myresponse;
		try {

			client.getParams().setParameter("http.connection.timeout", 20000);

			client.getParams().setParameter("http.socket.timeout", 20000);
			post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
			response = client.execute(post);
			post.setURI(null);
			myresponse = EntityUtils.toString(response.getEntity(), "utf-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			myresponse = "0";
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			myresponse = "1";
		} catch (ParseException e) {
			e.printStackTrace();
			myresponse = "2";
		} catch (IOException e) {
			e.printStackTrace();
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			wifi = connectivityManager.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();

			NetworkInfo mobile = connectivityManager.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE);
			mobileData = mobile != null && mobile.isConnectedOrConnecting();

			if (wifi | mobileData) {

				if (userstop) {
					userstop = false;
					myresponse = "您取消了请求";
				} else
					myresponse = "网络超时";
			} else {
				myresponse = "您的网络是否已连接?";
			}
		}
		return myresponse;
	}
}
