/*
 * Empty activity; it adds nothing to Activity.
 */
package com.example.administrator.mojing.mvp.view.activity;

import android.app.Activity;

public class SettingActivity extends Activity {
}
