/*
 * JsonResponseHandler parses into getDataClass(), then calls showData or error.
 */
package com.jj.android.http;

import android.app.Activity;

public interface ShowData<T> {
    void showData(T t);

    void error();

    Activity getActivity();

    Class getDataClass();
}
