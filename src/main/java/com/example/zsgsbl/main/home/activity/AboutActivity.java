/*
 * Shows one TextView built in code as the whole screen, with no layout resource: the app name
 * followed by 1.0.1.
 */
package com.example.zsgsbl.main.home.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.example.zsgsbl.R;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getString(R.string.app_name) + " 1.0.1");
        setContentView(textView);
    }
}
