/*
 * Fills the window's content area with a SetFragment on first creation and has no layout of its
 * own.
 */
package com.example.administrator.mojing.mvp.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.example.administrator.mojing.mvp.view.fragment.SetFragment;

/**
 * Launcher: shows the Mine tab.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the first fragment itself, so adding another
        // here would stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new SetFragment()).commit();
        }
    }
}
