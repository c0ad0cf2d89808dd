/*
 * Splash screen with a white background that, once the splash stops, opens AppActivity and
 * finishes itself so Back does not return here.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.graphics.Color;

import com.belsanex.cn.ganga.helper.SFOnlineSplashActivity;

public class MySplashActivity extends SFOnlineSplashActivity {
	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

	@Override
	public void onSplashStop() {
		 Intent intent = new Intent(MySplashActivity.this, AppActivity.class);
	        startActivity(intent);
	        finish();
	}
}
