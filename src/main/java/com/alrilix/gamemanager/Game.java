/*
 * Hands out one shared set of client wrappers for sub-services that are reached through a single
 * binder service registered under SERVICE_NAME. getGameManager looks up the root IGame interface
 * on first use, asks it for the binder of the named sub-service, wraps that binder in the matching
 * GameManagerBase type and caches the wrapper by name. The root interface and the cache share
 * mMapLock. A death notice clears both, so the next call does a fresh lookup, and then tells the
 * optional died listener.
 */
package com.alrilix.gamemanager;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.android.internal.annotations.GuardedBy;

import java.util.HashMap;

public class Game {
	public static final String TAG = "GameManager";
	public static final String FUJI_MODE_MANAGER = "mode_manager";
	public static final String FUJI_PERFORMANCE = "performance";
	public static final String FUJI_GAME_ASSISTANT = "game_assistant";
	public static final String FUJI_GAME_DISPLAY = "game_display";
	public static final String FUJI_GAME_HAND_SHANK = "game_hand_shank";
	
	private static final String SERVICE_NAME = "fuji_game";

	/**
	 * Created on first call to instance(); that method is synchronized on the class, so two
	 * threads cannot create separate instances.
	 */
	private static Game mInstance = null;
	private IGame mGameInterface = null;
	private final Object mMapLock = new Object();

	@GuardedBy("mMapLock")
	private HashMap<String, GameManagerBase> mServiceMap = new HashMap<String, GameManagerBase>();

	private Game() {
	}
	
	public static synchronized Game instance() {
		if(mInstance == null) {
			mInstance = new Game();
		}
		return mInstance;
	}

	/**
	 * if the fuji game service is died, this callback will come 
	 */
	public interface IGameDiedListener {
		void onDied();
	}

	private IGameDiedListener mIGameDiedListener;
	
	public void setGameDiedListener(IGameDiedListener listener) {
		mIGameDiedListener = listener;
	}
	
	/**
	 * Runs on a binder thread. The listener is called after the lock is released and the cache is
	 * reset, so any getGameManager call it makes starts with a new lookup.
	 */
	private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
		@Override
		public void binderDied() {
			synchronized (mMapLock) {
				mGameInterface = null;
				mServiceMap.clear();
			}
			Log.e(TAG, "game serivce is died");
			// notify die
			if(mIGameDiedListener != null)
				mIGameDiedListener.onDied();
		}
	};

	/**
	 * Returns null when the root service is absent, when linking fails, when the root service or
	 * createGameManagerLocked does not know the name, or when a remote call throws. The whole
	 * lookup runs under mMapLock, so concurrent callers asking for the same name get the same
	 * instance.
	 */
	public GameManagerBase getGameManager(String serviceName) {
		GameManagerBase ret = null;
		synchronized (mMapLock) {
			ret = mServiceMap.get(serviceName);
			if (ret != null)
				return ret;

			try {
				if (mGameInterface == null) {
					mGameInterface = IGame.Stub.asInterface(ServiceManager.getService(SERVICE_NAME));

					if (mGameInterface == null) {
						Log.e(TAG, "no fuji_game service");
						return null;
					}

					// link death notify, once for each interface, so that a death is told once
					try {
						// A link failure means the service is already dead: it is dropped, so that
						// the next call looks it up again.
						mGameInterface.asBinder().linkToDeath(mDeathRecipient, 0);
					} catch (RemoteException e) {
						Log.e(TAG, "fuji_game linkToDeath error:" + e);
						mGameInterface = null;
						return null;
					}
				}

				IBinder binder = mGameInterface.getGameService(serviceName);
				if (binder == null) {
					Log.w(TAG, "fail to get game service : " + serviceName);
					return null;
				}

				ret = createGameManagerLocked(binder, serviceName);
				if (ret == null)
					return ret;

				mServiceMap.put(serviceName, ret);

			} catch (RemoteException e) {
				Log.e(TAG, "exception happen:" + e.toString());
			}
			return ret;
		}
	}

	private GameManagerBase createGameManagerLocked(IBinder binder,
			String service) {
		GameManagerBase ret = null;

		switch (service) {
		case FUJI_MODE_MANAGER:
			ret = new GameModeManager(binder);
			break;
		case FUJI_PERFORMANCE:
			ret = new GamePerformance(binder);
			break;
		case FUJI_GAME_ASSISTANT:
			ret = new GameAssistant(binder);
			break;
		case FUJI_GAME_DISPLAY:
			ret = new GameDisplay(binder);
			break;
		case FUJI_GAME_HAND_SHANK:
			ret = new GameHandShankManager(binder);
			break;			
		default:
			break;
		}

		if (ret != null)
			mServiceMap.put(service, ret);

		return ret;
	}
}
