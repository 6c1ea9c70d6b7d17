/*
 * Client wrapper for the display sub-service, covering forced landscape mode, panel type and
 * frame-rate reports. Each method forwards one call through the IDisplay proxy and logs and
 * swallows any RemoteException. In that case the getters return false or -1.
 */
package com.alrilix.gamemanager;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class GameDisplay implements GameManagerBase {
    /**
     * Panel type codes. getDisplayPanel returns -1 when the remote call fails, a value outside
     * this set.
     */
    public static final int PANEL_TYPE_1080_60HZ    = 1;
    public static final int PANEL_TYPE_1080_90HZ    = 2;
    public static final int PANEL_TYPE_1080_120HZ   = 3;    
    public static final int PANEL_TYPE_2160_90HZ    = 4;

    public static final String  PROP_DISPLAY_PANEL_VR   = "persist.pimax.panel.vr";
    public static final String  PROP_DISPLAY_PANEL_2D   = "persist.pimax.panel.2d";
    
    public interface OnFpsMonitor {
    	void onFps(int fps);
    }

    private IDisplay mService;

    public GameDisplay(IBinder service) {
        mService = IDisplay.Stub.asInterface(service);
    }

    public void enterForceLandscapeMode() {
        try {
            mService.enterForceLandscapeMode();
        } catch (RemoteException e) {
            Log.d(Game.TAG, "enterForceLandscapeMode fail:" + e);
        }
    }

    public void exitForceLandscapeMode() {
        try {
            mService.exitForceLandscapeMode();
        } catch (RemoteException e) {
            Log.d(Game.TAG, "exitForceLandscapeMode fail:" + e);
        }
    }

    public boolean isForceLandscapeMode() {
        try {
            return mService.isForceLandscapeMode();
        } catch (RemoteException e) {
            Log.d(Game.TAG, "isForceLandscapeMode fail:" + e);
        }

        return false;
    }

    public void setDisplayPanel(int panelType) {
        try {
            mService.setDisplayPanel(panelType);
        } catch (RemoteException e) {
            Log.d(Game.TAG, "setDisplayPanel fail:" + e);
        }        
    }

    public int getDisplayPanel() {
        try {
            return mService.getDisplayPanel();
        } catch (RemoteException e) {
            Log.d(Game.TAG, "getDisplayPanel fail:" + e);
        }        
        return -1;
    }

    /**
     * No range check is made here; zero or negative values go to the service as given.
     */
    public void setFpsCallbackInterval(long delayMillis) {
        try {
            mService.setFpsCallbackInterval(delayMillis);
        } catch (RemoteException e) {
            Log.d(Game.TAG, "setFpsCallbackInterval fail:" + e);
        }        
    }

    /**
     * A null monitor sends a null callback to the service. Any other monitor is wrapped in a new
     * stub on every call, so setting the same monitor twice hands the service two different
     * binders. onFps runs on a binder thread of this process, not on the thread that set the
     * monitor.
     */
    public void setFpsMonitor(final OnFpsMonitor moniter) {
        try {
            if (moniter == null) {
                mService.setFpsCallback(null);
            } else {
                mService.setFpsCallback(new IFpsCallback.Stub() {
                                            @Override
                                            public void onFpsChanged(int fps) {
                                                moniter.onFps(fps);
                                            }
                                        });
            }
        } catch (RemoteException e) {
            Log.d(Game.TAG, "setFpsCallback fail:" + e);
        }        
    }
}
