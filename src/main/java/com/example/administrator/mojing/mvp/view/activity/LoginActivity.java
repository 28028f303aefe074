/*
 * Empty activity; BaseFragment.startLogin opens it for signed-out users.
 */
package com.example.administrator.mojing.mvp.view.activity;

import android.app.Activity;

public class LoginActivity extends Activity {
}
