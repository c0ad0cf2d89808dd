/*
 * Drives b.pay with the application context and an empty PayInfo, then checks that the payer's
 * failure toast appears.
 */
package com.belsanex.cn.ganga.a;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belsanex.cn.ganga.base.PayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayRunnableTest {

	@Test
	public void runPaysThroughTheResolvedPayer() {
		new b().pay(RuntimeEnvironment.getApplication(), new PayInfo());
		// pay only posts to the main looper, so idling it runs the posted work before the toast is
		// read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}
}
