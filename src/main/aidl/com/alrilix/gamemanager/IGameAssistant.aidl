package com.alrilix.gamemanager;

import com.alrilix.gamemanager.ITopAppChangedListener;

interface IGameAssistant {
    void addTopAppChangedListener(ITopAppChangedListener listener);
    void removeTopAppChangedListener(ITopAppChangedListener listener);
    int getCurrentFrameCount();
    String setCurrentGameConfig(String currentGame);
    String setConfigMode(int mode);
}
