/*
 * A plain dialog whose whole content is the dialog_kefu layout, set when it is built.
 */
package com.example.administrator.mojing.dialog;

import android.app.Dialog;
import android.content.Context;

import com.example.administrator.mojing.R;

/**
 * Customer service.
 */
public class KefuDialog extends Dialog {

    public KefuDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_kefu);
    }
}
