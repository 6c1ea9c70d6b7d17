/*
 * Stand-in for the device's fuji_game system service, which can't be had off the device. It is no
 * part of the library: the tests and the example start it under Robolectric, where it serves IGame
 * and the five parts behind the Game.FUJI_ names in this process, keeps their state and calls back.
 */
package com.alrilix.gamemanager.standin;

import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.alrilix.gamemanager.Game;
import com.alrilix.gamemanager.GameDisplay;
import com.alrilix.gamemanager.GameHandShankManager;
import com.alrilix.gamemanager.GameModeManager;
import com.alrilix.gamemanager.GamePerformance;
import com.alrilix.gamemanager.IDisplay;
import com.alrilix.gamemanager.IFpsCallback;
import com.alrilix.gamemanager.IGame;
import com.alrilix.gamemanager.IGameAssistant;
import com.alrilix.gamemanager.IHandShankManager;
import com.alrilix.gamemanager.IModeChangedListener;
import com.alrilix.gamemanager.IModeManager;
import com.alrilix.gamemanager.IPerformance;
import com.alrilix.gamemanager.ITopAppChangedListener;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the state of all five parts in fields of this one object, so a value set through one
 * manager's binder can be read back by the test getters, and each part answers only after checking
 * that die() has not been called. Frame-rate reports are posted to a Handler on the main looper,
 * so under Robolectric they arrive only as the test advances that looper, not on their own timer
 * as on a device.
 */
public class FujiGameService extends IGame.Stub {
	private static final String SERVICE_NAME = "fuji_game";

	private final HashMap<String, IBinder> mParts = new HashMap<String, IBinder>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDead;

	private int mDeviceMode = GameModeManager.MODE_VR;
	private int mPerformanceMode = GamePerformance.MODE_AUTO;
	private int mCpuLevel = GamePerformance.LEVEL_CPU_BALANCE;
	private int mFpsLimit = GamePerformance.FPS_60;
	private float mBrightnessLimit = 1.0f;
	private final ArrayList<ITopAppChangedListener> mTopAppListeners = new ArrayList<ITopAppChangedListener>();
	private int mFrameCount;
	private String mGameConfig;
	private int mConfigMode;
	private boolean mForceLandscape;
	private int mPanelType = GameDisplay.PANEL_TYPE_1080_60HZ;
	private long mFpsInterval = 1000;
	private IFpsCallback mFpsCallback;
	private int mIntervalFrames;
	private int mHandMode = GameHandShankManager.MODE_HAND_DEFAULT;
	private final ArrayList<IModeChangedListener> mModeListeners = new ArrayList<IModeChangedListener>();

	/**
	 * Starts a stand-in and registers it as "fuji_game", as the device does at boot.
	 */
	public static FujiGameService start() {
		FujiGameService service = new FujiGameService();
		ShadowServiceManager.addBinderService(SERVICE_NAME, IGame.class, service);
		ShadowServiceManager.setServiceAvailability(SERVICE_NAME, true);
		return service;
	}

	/**
	 * The service dies: each recipient linked to its binder is told, it leaves the service manager
	 * and every binder it handed out throws DeadObjectException from now on.
	 */
	public void die() {
		if (mDead)
			return;
		mDead = true;
		mHandler.removeCallbacks(mFpsTick);
		ShadowServiceManager.setServiceAvailability(SERVICE_NAME, false);
		// These recipients are called at once on the thread that calls die(), unlike Android,
		// which calls binderDied on a binder thread after the hosting process has gone. Recipients
		// linked to the part binders are not called here, only those linked to this service's own
		// binder.
		for (IBinder.DeathRecipient recipient : Shadow.<ShadowBinder>extract(this).getDeathRecipients())
			recipient.binderDied();
	}

	/**
	 * Another app comes to the front.
	 */
	public void bringToFront(String packageName) throws RemoteException {
		for (ITopAppChangedListener l : new ArrayList<ITopAppChangedListener>(mTopAppListeners))
			l.onTopAppChanged(packageName);
	}

	/**
	 * The device renders frames.
	 */
	public void render(int frames) {
		mFrameCount += frames;
		mIntervalFrames += frames;
	}

	public int getDeviceMode() {
		return mDeviceMode;
	}

	public int getCpuLevel() {
		return mCpuLevel;
	}

	public int getFpsLimit() {
		return mFpsLimit;
	}

	public float getBrightnessLimit() {
		return mBrightnessLimit;
	}

	public int getTopAppListenerCount() {
		return mTopAppListeners.size();
	}

	public int getModeListenerCount() {
		return mModeListeners.size();
	}

	@Override
	public IBinder getGameService(String name) throws RemoteException {
		checkAlive();
		return mParts.get(name);
	}

	private void checkAlive() throws DeadObjectException {
		if (mDead)
			throw new DeadObjectException();
	}

	/**
	 * Reaches a part as from another process: it has no local interface, so each manager talks
	 * through the generated Proxy, in parcels.
	 */
	private class Remote extends Binder {
		private final IBinder mPart;

		Remote(IBinder part) {
			mPart = part;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			checkAlive();
			return mPart.transact(code, data, reply, flags);
		}
	}

	private final Runnable mFpsTick = new Runnable() {
		@Override
		public void run() {
			int fps = (int) (mIntervalFrames * 1000 / mFpsInterval);
			try {
				mFpsCallback.onFpsChanged(fps);
			} catch (RemoteException e) {
				mFpsCallback = null;
			}
			scheduleFps();
		}
	};

	private void scheduleFps() {
		mIntervalFrames = 0;
		mHandler.removeCallbacks(mFpsTick);
		if (mFpsCallback != null)
			mHandler.postDelayed(mFpsTick, mFpsInterval);
	}

	private FujiGameService() {
		mParts.put(Game.FUJI_MODE_MANAGER, new Remote(new IModeManager.Stub() {
			@Override
			public void switchMode(int mode) {
				mDeviceMode = mode;
			}
		}));

		mParts.put(Game.FUJI_PERFORMANCE, new Remote(new IPerformance.Stub() {
			@Override
			public int getCurrentMode() {
				return mPerformanceMode;
			}

			@Override
			public boolean switchPerformanceMode(int mode) {
				if (mode < GamePerformance.MODE_AUTO || mode > GamePerformance.MODE_MANUAL)
					return false;
				mPerformanceMode = mode;
				return true;
			}

			@Override
			public boolean setCpuLevel(int level) {
				if (level < GamePerformance.LEVEL_CPU_BALANCE || level > GamePerformance.LEVEL_CPU_POWER_SAVE)
					return false;
				mCpuLevel = level;
				return true;
			}

			@Override
			public boolean limitFps(int fps) {
				if (fps != GamePerformance.FPS_60 && fps != GamePerformance.FPS_90 && fps != GamePerformance.FPS_120)
					return false;
				mFpsLimit = fps;
				return true;
			}

			@Override
			public boolean limitBrightness(float brightness) {
				if (!(brightness >= 0.0f && brightness <= 1.0f))
					return false;
				mBrightnessLimit = brightness;
				return true;
			}
		}));

		mParts.put(Game.FUJI_GAME_ASSISTANT, new Remote(new IGameAssistant.Stub() {
			@Override
			public void addTopAppChangedListener(ITopAppChangedListener listener) {
				mTopAppListeners.add(listener);
			}

			@Override
			public void removeTopAppChangedListener(ITopAppChangedListener listener) {
				mTopAppListeners.removeIf(l -> l.asBinder() == listener.asBinder());
			}

			@Override
			public int getCurrentFrameCount() {
				return mFrameCount;
			}

			@Override
			public String setCurrentGameConfig(String currentGame) {
				mGameConfig = currentGame;
				return describeConfig();
			}

			@Override
			public String setConfigMode(int mode) {
				mConfigMode = mode;
				return describeConfig();
			}

			private String describeConfig() {
				return "game " + mGameConfig + ", config mode " + mConfigMode;
			}
		}));

		mParts.put(Game.FUJI_GAME_DISPLAY, new Remote(new IDisplay.Stub() {
			@Override
			public void enterForceLandscapeMode() {
				mForceLandscape = true;
			}

			@Override
			public void exitForceLandscapeMode() {
				mForceLandscape = false;
			}

			@Override
			public boolean isForceLandscapeMode() {
				return mForceLandscape;
			}

			@Override
			public void setDisplayPanel(int panelType) {
				mPanelType = panelType;
			}

			@Override
			public int getDisplayPanel() {
				return mPanelType;
			}

			@Override
			public void setFpsCallbackInterval(long delayMillis) {
				mFpsInterval = delayMillis;
				scheduleFps();
			}

			@Override
			public void setFpsCallback(IFpsCallback callback) {
				mFpsCallback = callback;
				scheduleFps();
			}
		}));

		mParts.put(Game.FUJI_GAME_HAND_SHANK, new Remote(new IHandShankManager.Stub() {
			@Override
			public int getMode() {
				return mHandMode;
			}

			@Override
			public boolean setMode(int mode) throws RemoteException {
				if (mode < GameHandShankManager.MODE_HAND_DEFAULT || mode > GameHandShankManager.MODE_HAND_VR)
					return false;
				mHandMode = mode;
				for (IModeChangedListener l : new ArrayList<IModeChangedListener>(mModeListeners))
					l.onModeChanged(mode);
				return true;
			}

			@Override
			public void addModeChangedListener(IModeChangedListener listener) {
				mModeListeners.add(listener);
			}

			@Override
			public void removeModeChangedListener(IModeChangedListener listener) {
				mModeListeners.removeIf(l -> l.asBinder() == listener.asBinder());
			}
		}));
	}
}
