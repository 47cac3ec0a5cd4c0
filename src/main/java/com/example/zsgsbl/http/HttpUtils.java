/*
 * Posts a JSON string on a new thread and hands the reply back through the caller's Handler. The
 * message has the what value given and, as obj, the reply parsed into clazz, or null if
 * connecting, sending or parsing throws.
 */
package com.example.zsgsbl.http;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class HttpUtils {

    public static void doPost(Context context, final String url, final String json, final Class<?> clazz,
                              final Handler handler, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                try {
                    URLConnection conn = new URL(url).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    // With doOutput set, HttpURLConnection sends this as a POST; the body must be
                    // written before getInputStream reads the reply, and its UTF-8 bytes match the
                    // charset in the header.
                    conn.getOutputStream().write(json.getBytes("UTF-8"));
                    result = new Gson().fromJson(new InputStreamReader(conn.getInputStream(), "UTF-8"), clazz);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.obtainMessage(what, result).sendToTarget();
            }
        }).start();
    }
}
