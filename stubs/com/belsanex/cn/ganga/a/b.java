// Stand-in for the channel SDK's pay entry (a billing SDK, not rebuilt). Its payer charges nothing
// and answers unpaid.
package com.belsanex.cn.ganga.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belsanex.cn.ganga.base.PayInfo;

public class b {

	public void pay(Context context, PayInfo payInfo) {
		new Handler(Looper.getMainLooper()).post(new PayRunnable(this, context, payInfo));
	}

	// The payer for a context, as PayRunnable resolves it.
	static Payer access$1300(b owner, Context context) {
		return new Payer();
	}

	static final class Payer {
		void pay(Context context, PayInfo payInfo) {
			Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
		}
	}
}
