/*
 * Hosts HomeFragment in the content frame. After recreation the fragment manager restores the
 * fragment from saved state, so adding it again there would give two.
 */
package com.example.zsgsbl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.zsgsbl.main.home.fragment.HomeFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
        }
    }
}
