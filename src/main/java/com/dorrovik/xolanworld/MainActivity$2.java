package com.dorrovik.xolanworld;

import android.app.AlertDialog;

import com.unity3d.player.UnityPlayer;

class MainActivity$2 implements Runnable {
    final MainActivity this$0;

    MainActivity$2(MainActivity mainactivity) {
        this$0 = mainactivity;
    }

    public void run()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
        builder.setTitle("Exit");
        builder.setMessage("Do you want to exit the game?");
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setPositiveButton("YES", new MainActivity$2$1(this));
        builder.setNegativeButton("NO", new MainActivity$2$2(this)).show();
    }

}
