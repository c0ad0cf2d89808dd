/*
 * Short-lived activity that reads the payInfos, orid and uid extras, splits payInfos on '|', maps
 * fields by position into one MiYuGame.pay call and finishes. The pay callbacks show a toast with
 * the result text, or a failure or cancel notice.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import com.app.yjy.game.MiYuGame;
import com.miyu.game.lib.callback.MiYuGameCallback;
import com.miyu.game.lib.util.Util;

public class TransformActivity extends Activity {

	TransformActivity context;
	AppActivity apac;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		System.out.println("******\n\n********\n\n**********\n\n************\n\n这是支付");
		String payInfos = getIntent().getStringExtra("payInfos");
		String orderId = getIntent().getStringExtra("orid");
		String uid = getIntent().getStringExtra("uid");
		// The bar is escaped because split takes a regex. chargenow reads indices up to 12, so
		// payInfos needs at least 13 fields.
		String[] payInfoArray = payInfos.split("\\|");
		chargenow(payInfoArray, orderId, uid);
		// Runs as soon as chargenow returns; the callbacks still toast through the stored context
		// field.
		finish();
	}

	
	public void chargenow(String[] payInfos, String orderid, String uid) {

		// Field 1 must parse as an integer and is scaled by 100, so "6" becomes 600; anything
		// non-numeric throws NumberFormatException.
		int amount = Integer.valueOf(payInfos[1]) * 100; // 缴费金额
		String orderNum = orderid; // 订单号
		String gameChannelCode = payInfos[5]; // 渠道编号
		String gameOrderNum = payInfos[0]; // 游戏订单编号
		// Index 0 is used for both the game order number and the product name.
		String productName = payInfos[0]; // 商品描述
		String productNum = payInfos[11]; // 商品编号
		int count = Integer.valueOf(payInfos[9]); // 商品数量
		String payCallbackUrl = payInfos[10]; // 支付回调地址
		String gameNum = payInfos[6]; // 游戏编号
		String packageName = payInfos[4]; // 包名
		String dealNum = payInfos[7]; // 经销商编号
		String payCode = payInfos[8]; // 支付代号
		String payName = ""; // 支付简称
		String payDesc = payInfos[12]; // 支付描述
		String gameServerId = uid; // 游戏服务器id
		String ext = "数码超进化";

		MiYuGame.pay(context, gameServerId, orderNum, amount, gameChannelCode,
				gameOrderNum, productName, "钻石", productNum, count,
				payCallbackUrl, gameNum, packageName, dealNum, payCode, payName,
				payDesc, ext, new MiYuGameCallback() {
					@Override
					public void onMiYuGameSucess(String result) {
						Util.toast(context, result);

					}

					@Override
					public void onMiYuGameFailure() {
						Util.toast(context, "支付失败");

					}

					@Override
					public void onMiYuGameCancel() {
						Util.toast(context, "支付取消");

					}
				});

	}

}
