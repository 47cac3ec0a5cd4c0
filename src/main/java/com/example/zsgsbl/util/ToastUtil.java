package com.example.zsgsbl.util;

import android.widget.Toast;

import com.example.zsgsbl.MyApplication;

public class ToastUtil {

    /**
     * A single Toast is built once with the application context and reused by every show call,
     * which only replaces its text.
     */
    private static Toast sToast = Toast.makeText(MyApplication.getContext(),"",Toast.LENGTH_SHORT);

    public static void show(String content){
        sToast.setText(content);
        sToast.show();
    }
}
