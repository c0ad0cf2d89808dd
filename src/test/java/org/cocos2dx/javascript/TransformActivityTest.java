/*
 * Starts TransformActivity with a pipe-separated payInfos extra plus orid and uid, and expects the
 * unpaid toast and a finishing activity.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TransformActivityTest {

	@Test
	public void payAnswersUnpaidAndFinishes() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransformActivity.class)
				.putExtra("payInfos", "G100|6|x|x|org.cocos2dx.javascript|ch1|game1|deal1|code1|1"
						+ "|http://127.0.0.1/cb|p1|60 钻石")
				.putExtra("orid", "order1")
				.putExtra("uid", "server1");
		// Only create() runs, so the toast and the finish must both happen inside onCreate.
		TransformActivity activity = Robolectric.buildActivity(TransformActivity.class, intent)
				.create().get();

		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
