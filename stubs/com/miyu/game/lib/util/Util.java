// Stand-in for the MiYu payment SDK's helpers (a billing service, not rebuilt).
package com.miyu.game.lib.util;

import android.content.Context;
import android.widget.Toast;

public class Util {

	public static void toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
