package com.dorrovik.xolanworld;

import com.unity3d.player.UnityPlayer;

class MainActivity$1 implements Runnable {
    @Override
    public void run()
    {
        UnityPlayer.UnitySendMessage("GoogleIABManager", "exitLevel", "");
    }

}
