// Stand-in for the channel SDK's splash screen (a sign-in and billing SDK, not rebuilt): it shows a
// plain full-screen view in getBackgroundColor() and calls onSplashStop() two seconds later.
package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class SFOnlineSplashActivity extends Activity {

	public abstract int getBackgroundColor();

	public abstract void onSplashStop();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View splash = new View(this);
		splash.setBackgroundColor(getBackgroundColor());
		setContentView(splash);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				onSplashStop();
			}
		}, 2000);
	}
}
