package com.alrilix.gamemanager;

interface IPerformance {
    int getCurrentMode();
    boolean switchPerformanceMode(int mode);
    boolean setCpuLevel(int level);
    boolean limitFps(int fps);
    boolean limitBrightness(float brightness);
}
