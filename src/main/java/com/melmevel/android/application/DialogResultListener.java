/*
 * Receives a dialog's request code, result value and data bundle, which may be null.
 */
package com.melmevel.android.application;

import android.os.Bundle;

public interface DialogResultListener {
	abstract public void onDialogResult(int requestCode, int result, Bundle data);
}
