/*
 * Empty activity; it adds nothing to Activity.
 */
package com.pst.yidastore.lll.ui.activity;

import android.app.Activity;

public class CollectionActivity extends Activity {
}
