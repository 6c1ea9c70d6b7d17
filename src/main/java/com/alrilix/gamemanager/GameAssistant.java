/*
 * Client wrapper for the game assistant sub-service: it forwards the frame-count and config calls
 * and passes top-app changes on to local listeners. Local listeners live in a list. One binder
 * stub is registered with the service while that list is in use, and it is unregistered when the
 * last listener is removed.
 */
package com.alrilix.gamemanager;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

public class GameAssistant implements GameManagerBase {
	public interface OnTopAppChangedListener {
		void onTopAppChanged(String packageName);
	}

	private IGameAssistant mService;
	/**
	 * The single stub registered with the service; null means nothing is registered.
	 */
	private ITopAppChangedListener mTopAppChangedListener;
	private ArrayList<OnTopAppChangedListener> mListeners;
	private Object mLock = new Object();

	public GameAssistant(IBinder service) {
		mService = IGameAssistant.Stub.asInterface(service);
	}

	public void addTopAppChangedListener(OnTopAppChangedListener listener) {
		synchronized (mLock) {
			if (mListeners == null)
				mListeners = new ArrayList<OnTopAppChangedListener>();

			if (!mListeners.contains(listener)) {
				mListeners.add(listener);
			}

			// Only the first add creates and registers a stub, so later adds reuse that
			// registration. If registration throws, the stub is dropped so that a later add tries
			// again, but the listener stays in the list.
			if (mTopAppChangedListener == null) {
				mTopAppChangedListener = new ITopAppChangedListener.Stub() {
					@Override
					public void onTopAppChanged(String packageName) {
						synchronized (mLock) {
							// Loops over a copy, so a listener that adds or removes listeners
							// during the callback does not break the loop. mLock is an intrinsic
							// lock and is reentrant, so such calls from the same thread do not
							// block.
							for (OnTopAppChangedListener l : new ArrayList<OnTopAppChangedListener>(mListeners)) {
								l.onTopAppChanged(packageName);
							}
						}
					}
				};

				try {
					mService.addTopAppChangedListener(mTopAppChangedListener);
				} catch (RemoteException e) {
					Log.d(Game.TAG, "addTopAppChangedListener fail:" + e);
					mTopAppChangedListener = null;
				}
			}
		}
	}

	public void removeTopAppChangedListener(OnTopAppChangedListener listener) {
		synchronized (mLock) {
			if (mListeners != null && mListeners.contains(listener)) {
				mListeners.remove(listener);

				if (mListeners.isEmpty() && mTopAppChangedListener != null) {
					try {
						mService.removeTopAppChangedListener(mTopAppChangedListener);
					} catch (RemoteException e) {
						Log.d(Game.TAG, "removeModeChangedListener fail:" + e);
					}
					mTopAppChangedListener = null;
				}
			}
		}
	}

	public int getCurrentFrameCount() {
		try {
			return mService.getCurrentFrameCount();
		} catch (RemoteException e) {
			Log.d(Game.TAG, "getCurrentFrameCount fail:" + e);
			return -1;
		}
	}
	
	public String setCurrentGameConfig(String currentGame) {
		try {
			return mService.setCurrentGameConfig(currentGame);
		} catch (RemoteException e) {
			Log.d(Game.TAG, "setCurrentGameConfig fail:" + e);
			return "setCurrentGameConfig error";
		}
	}
	
	public String setConfigMode(int mode) {
		try {
			return mService.setConfigMode(mode);
		} catch (RemoteException e) {
			Log.d(Game.TAG, "setConfigAvailable fail:" + e);
			return "setConfigAvailable error";
		}
	}
}
