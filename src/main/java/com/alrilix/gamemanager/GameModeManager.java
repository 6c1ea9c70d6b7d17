/*
 * Client wrapper for the mode sub-service. Through the proxy, switchMode is a one-way call: it
 * returns without waiting for the service, and failures are only logged.
 */
package com.alrilix.gamemanager;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class GameModeManager implements GameManagerBase {
	public static final int MODE_VR = 0;
	public static final int MODE_2D = 3;

	private IModeManager mService;

	public GameModeManager(IBinder service) {
		mService = IModeManager.Stub.asInterface(service);
	}

	public void switchMode(int mode) {
		try {
			mService.switchMode(mode);
		} catch (RemoteException e) {
			Log.d(Game.TAG, "switchMode " + mode + " fail:" + e);
		}
	}
}
