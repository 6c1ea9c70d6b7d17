package com.alrilix.gamemanager;

import com.alrilix.gamemanager.IFpsCallback;

interface IDisplay {
    void enterForceLandscapeMode();
    void exitForceLandscapeMode();
    boolean isForceLandscapeMode();
    void setDisplayPanel(int panelType);
    int getDisplayPanel();
    void setFpsCallbackInterval(long delayMillis);
    void setFpsCallback(IFpsCallback callback);
}
