package com.dorrovik.xolanworld;

import android.content.DialogInterface;

class MainActivity$2$1 implements DialogInterface.OnClickListener {
    final MainActivity$2 this$1;

    MainActivity$2$1(MainActivity$2 main) {
        this$1 = main;
    }

    public void onClick(DialogInterface dialog, int which)
    {								
        System.exit(0);
    }

}
