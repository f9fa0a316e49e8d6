/*
 * Declares two hooks: one starts an activity with extra data and a Bundle, the other shows or
 * hides a progress dialog.
 */
package com.solvaro.http;

import android.content.Context;
import android.os.Bundle;

public interface BaseAsyncTaskInterface {
    public void startActivity(Context context, Class<?> cls, Object data, Bundle bundle);
    public void showProgressDialog(Context context, boolean isShow);

}
