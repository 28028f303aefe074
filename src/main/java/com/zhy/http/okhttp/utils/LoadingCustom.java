/*
 * Shows one non-cancelable loading dialog through static calls. showprogress replaces any visible
 * dialog with a new one kept in a shared static field, and dismissprogress closes it. Either
 * method logs exceptions instead of throwing them.
 */
package com.zhy.http.okhttp.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.zhy.http.okhttp.R;

public class LoadingCustom extends Dialog {

    public LoadingCustom(Context context) {
        super(context);
    }

    public LoadingCustom(Context context, int theme) {
        super(context, theme);
    }
    private static LoadingCustom mLoadingProgress;
    public static void showprogress(Context context) {
        try {
			// Dismissing first keeps at most one visible dialog from this class before the
			// reference is overwritten.
			if (mLoadingProgress != null && mLoadingProgress.isShowing()) {
				mLoadingProgress.dismiss();
			}
			mLoadingProgress = new LoadingCustom(context, R.style.Dialog);
            mLoadingProgress.setCanceledOnTouchOutside(false);
			mLoadingProgress.setContentView(R.layout.dialog_loading);
			mLoadingProgress.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			// Together with the outside-touch setting, this means the user cannot close the
			// dialog.
			mLoadingProgress.setCancelable(false);
			mLoadingProgress.show();
		} catch (Exception e) {
			Log.e("---", e.toString());
		}

	}

	/**
	 * 关闭弹框
	 */
	public static void dismissprogress() {
		try {
			// Does nothing when nothing was shown or the dialog is already closed. The static
			// reference is kept.
			if (mLoadingProgress != null && mLoadingProgress.isShowing()) {
				mLoadingProgress.dismiss();
			}
		} catch (Exception e) {
			Log.e("---dismiss", e.toString());
		}
	}

}
