// Stand-in for the MiYu payment SDK's callback (a billing service, not rebuilt).
package com.miyu.game.lib.callback;

public interface MiYuGameCallback {

	void onMiYuGameSucess(String result);

	void onMiYuGameFailure();

	void onMiYuGameCancel();
}
