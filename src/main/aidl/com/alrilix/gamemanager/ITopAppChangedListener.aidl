package com.alrilix.gamemanager;

oneway interface ITopAppChangedListener {
    void onTopAppChanged(String packageName);
}
