package com.alrilix.gamemanager;

interface IGame {
    IBinder getGameService(String name);
}
