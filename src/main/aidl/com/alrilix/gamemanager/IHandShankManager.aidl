package com.alrilix.gamemanager;

import com.alrilix.gamemanager.IModeChangedListener;

interface IHandShankManager {
    int getMode();
    boolean setMode(int mode);
    void addModeChangedListener(IModeChangedListener listener);
    void removeModeChangedListener(IModeChangedListener listener);
}
