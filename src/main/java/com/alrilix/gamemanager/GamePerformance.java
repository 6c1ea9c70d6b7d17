/*
 * Client wrapper for the performance sub-service: mode switching, CPU level, frame-rate limit and
 * brightness limit. Each is forwarded as one remote call. When a call throws, the method returns
 * false, or MODE_UNKOWN in the case of getCurrentMode.
 */
package com.alrilix.gamemanager;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class GamePerformance implements GameManagerBase {
	/**
	 * Mode codes. getCurrentMode also returns MODE_UNKOWN when the remote call fails.
	 */
	public static final int MODE_UNKOWN = -1;
	public static final int MODE_AUTO = 0;
	public static final int MODE_HIGH_PERFORMANCE = 1;
	public static final int MODE_MANUAL = 2;

	public static final int LEVEL_CPU_BALANCE = 0;
	public static final int LEVEL_CPU_HIGH_MODE = 1;
	public static final int LEVEL_CPU_POWER_SAVE = 2;

	/**
	 * None of these constants are checked against the arguments here; any int or float is passed
	 * to the service as given.
	 */
	public static final int FPS_60 = 60;
	public static final int FPS_90 = 90;
	public static final int FPS_120 = 120;

	private String mGamePackageName;
	private IPerformance mService;

	public GamePerformance(IBinder service) {
		mService = IPerformance.Stub.asInterface(service);
	}

	public int getCurrentMode() {
		try {
			return mService.getCurrentMode();
		} catch (RemoteException e) {
			Log.d(Game.TAG, "getCurrentMode fail:" + e);
		}

		return MODE_UNKOWN;
	}

	public boolean switchPerformanceMode(int mode) {
		try {
			return mService.switchPerformanceMode(mode);
		} catch (RemoteException e) {
			Log.e(Game.TAG, "switchPerformanceMode fail:" + e);
			return false;
		}
	}

	public boolean setCpuLevel(int level) {
		try {
			return mService.setCpuLevel(level);
		} catch (RemoteException e) {
			Log.d(Game.TAG, "setCpuLevel fail:" + e);
			return false;
		}
	}

	public boolean limitFps(int fps) {
		try {
			return mService.limitFps(fps);
		} catch (RemoteException e) {
			Log.d(Game.TAG, "limitFps fail:" + e);
			return false;
		}
	}

	public boolean limitBrightness(float brightness) {
		try {
			return mService.limitBrightness(brightness);
		} catch (RemoteException e) {
			Log.d(Game.TAG, "limitBrightness fail:" + e);
			return false;
		}
	}
}
