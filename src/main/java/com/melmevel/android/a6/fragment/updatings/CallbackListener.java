package com.melmevel.android.a6.fragment.updatings;

import android.util.SparseBooleanArray;

/**
 * Callback through which the host learns about changes to the checked positions of the updating
 * list.
 */
public interface CallbackListener {
    /**
     * Receives the list's checked positions each time the user changes them or clears them from
     * the menu.
     */
    void onCallbackListenerSelectedWCEs(SparseBooleanArray checked);
}
