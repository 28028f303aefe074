/*
 * Empty activity; the Mine tab opens it with a "type" extra.
 */
package com.pst.yidastore.mine;

import android.app.Activity;

public class OrderActivity extends Activity {
}
