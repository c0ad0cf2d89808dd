// Stand-in for the MiYu payment SDK's entry (a billing service, not rebuilt): it charges nothing and
// answers unpaid.
package com.app.yjy.game;

import android.content.Context;

import com.miyu.game.lib.callback.MiYuGameCallback;

public class MiYuGame {

	public static void pay(Context context, String gameServerId, String orderNum, int amount,
			String gameChannelCode, String gameOrderNum, String productName, String unitName,
			String productNum, int count, String payCallbackUrl, String gameNum, String packageName,
			String dealNum, String payCode, String payName, String payDesc, String ext,
			MiYuGameCallback callback) {
		callback.onMiYuGameFailure();
	}
}
