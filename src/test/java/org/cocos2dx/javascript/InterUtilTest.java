/*
 * Tests InterUtil's connectivity check and POST helpers against a JDK HttpServer on a free
 * loopback port, with network state set through Robolectric's ConnectivityManager shadow. /echo
 * returns what was sent and counts hits, so a test can tell whether a call reached the server;
 * /slow and the two latches let another thread abort a request in flight. InterUtil's state is
 * static, so setUp sets its context and waits for busy to settle.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class InterUtilTest {

	/**
	 * /echo's reply to the form below: the method, a colon, then the pair percent-encoded as
	 * UTF-8.
	 */
	private static final String BODY = "POST:name=%E9%92%BB%E7%9F%B3";

	private final List<BasicNameValuePair> form = Arrays.asList(new BasicNameValuePair("name", "钻石"));
	private final AtomicInteger hits = new AtomicInteger();
	/**
	 * arrived tells the aborting thread that /slow holds a request; release lets /slow answer.
	 */
	private final CountDownLatch arrived = new CountDownLatch(1);
	private final CountDownLatch release = new CountDownLatch(1);
	private Application app;
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		InterUtil.context = app;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// /echo answers the method and the form body; /slow holds the request until released.
		server.createContext("/echo", exchange -> {
			hits.incrementAndGet();
			answer(exchange);
		});
		server.createContext("/slow", exchange -> {
			arrived.countDown();
			try {
				release.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			answer(exchange);
		});
		server.start();
		// post() sends nothing for about 500 ms after each send.
		Thread.sleep(100);
		while (InterUtil.busy != 0) {
			Thread.sleep(50);
		}
	}

	@After
	public void tearDown() {
		// Releases a still-waiting /slow handler first, since stop(0) does not wait for open
		// exchanges.
		release.countDown();
		server.stop(0);
	}

	@Test
	public void networkSwitchAnswersByConnection() {
		// The default network and Wi-Fi alone both count as connected; only with both types down
		// does networkSwitch give the not-connected message.
		assertEquals("", InterUtil.networkSwitch(app));
		wifiWithoutMobile();
		assertEquals("", InterUtil.networkSwitch(app));
		disconnect();
		assertEquals("您的网络是否已连接?", InterUtil.networkSwitch(app));
	}

	@Test
	public void postSendsUtf8FormAndNothingInsideTheGateWhereRequestpostSends() {
		// The second post falls inside the gap and answers empty without sending, yet requestpost
		// still sends, hence two hits.
		assertEquals(BODY, InterUtil.post(app, url("/echo"), form));
		assertEquals("", InterUtil.post(app, url("/echo"), form));
		assertEquals(BODY, InterUtil.requestpost(url("/echo"), form));
		assertEquals(2, hits.get());
	}

	@Test
	public void barePostAnswersBodyAndThrowsOnFailure() throws Exception {
		// No form means an empty body; a refused connection throws IOException instead of becoming
		// a message.
		assertEquals("POST:", InterUtil.post(url("/echo")));
		assertThrows(IOException.class, () -> InterUtil.post(refused()));
	}

	@Test
	public void refusedConnectionAnswersByNetwork() throws Exception {
		wifiWithoutMobile();
		// A refused connection reads as a timeout while Wi-Fi is up; once all networks are down,
		// requestpost answers not-connected instead.
		assertEquals("网络超时", InterUtil.post(app, refused(), form));
		assertEquals("网络超时", InterUtil.requestpost(refused(), form));
		disconnect();
		assertEquals("您的网络是否已连接?", InterUtil.requestpost(refused(), form));
	}

	@Test
	public void poststopCancelsTheRequestInFlightOnce() throws Exception {
		abortOnArrival(InterUtil::poststop);
		// The cancel is reported once: the next request gets the plain timeout.
		assertEquals("您取消了请求", InterUtil.post(app, url("/slow"), form));
		assertEquals("网络超时", InterUtil.requestpost(refused(), form));
	}

	@Test
	public void stopAbortsTheRequestInFlight() {
		abortOnArrival(InterUtil::stop);
		// stop reports the aborted requestpost as a timeout, not as a cancel.
		assertEquals("网络超时", InterUtil.requestpost(url("/slow"), form));
	}

	/**
	 * The test thread is blocked in the call, so the abort runs on another thread once /slow has
	 * the request; the bounded wait keeps it from hanging.
	 */
	private void abortOnArrival(Runnable abort) {
		new Thread(() -> {
			try {
				arrived.await(5, TimeUnit.SECONDS);
				abort.run();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}).start();
	}

	private void disconnect() {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			NetworkInfo info = ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, type, 0, true,
					State.DISCONNECTED);
			shadowOf(manager).setNetworkInfo(type, info);
		}
	}

	// A Wi-Fi-only device has no network info for the mobile type.
	private void wifiWithoutMobile() {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.CONNECTED));
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private static String refused() throws IOException {
		// The port is freed on return, so connecting to it is refused.
		try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			return "http://127.0.0.1:" + socket.getLocalPort() + "/";
		}
	}

	private static void answer(HttpExchange exchange) throws IOException {
		// The whole body is read so the echo holds exactly what the client sent.
		byte[] body = (exchange.getRequestMethod() + ":" + new String(exchange.getRequestBody().readAllBytes(),
				StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
