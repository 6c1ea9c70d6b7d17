/*
 * Client wrapper for the hand-shank sub-service: it reads and sets a mode and passes mode changes
 * on to local listeners. As in GameAssistant, one IModeChangedListener stub is registered with the
 * service while at least one local listener exists. Add and remove keep the list and the stub in
 * step under mLock.
 */
package com.alrilix.gamemanager;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

public class GameHandShankManager implements GameManagerBase {
	/**
	 * Mode codes. getMode also returns MODE_HAND_UNKNOWN when the remote call fails.
	 */
	public static final int MODE_HAND_UNKNOWN = -1;
	public static final int MODE_HAND_DEFAULT = 0;
	public static final int MODE_HAND_BIG 	= 1;
	public static final int MODE_HAND_SMALL = 2;
	public static final int MODE_HAND_VR 	= 3;

	public static interface OnModeChangedListener {
		void onModeChanged(int mode);
	}

	private IHandShankManager mService;
	private IModeChangedListener mModeChangedListener;
	private ArrayList<GameHandShankManager.OnModeChangedListener> mListeners;
	private Object mLock = new Object();
	
	public GameHandShankManager(IBinder service) {
		mService = IHandShankManager.Stub.asInterface(service);
		mModeChangedListener = null;
		mListeners = null;
	}

	public int getMode() {
		try {
			return mService.getMode();
		} catch (RemoteException e) {
			Log.d(Game.TAG, "getMode fail:" + e);
			return MODE_HAND_UNKNOWN;
		}	
	}

	/**
	 * Returns false both when the service answers false and when the call throws.
	 */
	public boolean setMode(int mode) {
		try {
			return mService.setMode(mode);
		} catch (RemoteException e) {
			Log.d(Game.TAG, "setMode fail:" + e);
			return false;
		}	
	}	

	public void addModeChangedListener(GameHandShankManager.OnModeChangedListener listener) {
		synchronized (mLock) {
			if (mListeners == null)
				mListeners = new ArrayList<GameHandShankManager.OnModeChangedListener>();

			if (!mListeners.contains(listener)) {
				mListeners.add(listener);
			}

			// A stub is created only on the first add, on the first add after a failed
			// registration, or on the first add after the last listener was removed.
			if (mModeChangedListener == null) {
				mModeChangedListener = new IModeChangedListener.Stub() {
					@Override
					public void onModeChanged(int mode) {
						synchronized (mLock) {
							// Loops over a copy, so listeners may add or remove themselves while
							// being notified; each receives the mode exactly as the service sent
							// it.
							for (GameHandShankManager.OnModeChangedListener l : new ArrayList<GameHandShankManager.OnModeChangedListener>(mListeners)) {
								l.onModeChanged(mode);
							}
						}
					}
				};

				try {
					mService.addModeChangedListener(mModeChangedListener);
				} catch (RemoteException e) {
					Log.d(Game.TAG, "addModeChangedListener fail:" + e);
					mModeChangedListener = null;
				}
			}
		}
	}

	public void removeModeChangedListener(GameHandShankManager.OnModeChangedListener listener) {
		synchronized (mLock) {
			if (mListeners != null && mListeners.contains(listener)) {
				mListeners.remove(listener);

				// The stub is cleared even if unregistering throws, so the next add registers a
				// new one.
				if (mListeners.isEmpty() && mModeChangedListener != null) {
					try {
						mService.removeModeChangedListener(mModeChangedListener);
					} catch (RemoteException e) {
						Log.d(Game.TAG, "removeModeChangedListener fail:" + e);
					}
					mModeChangedListener = null;
				}
			}
		}
	}
}
