/*
 * Sends POST requests through AsyncHttpClient and hands the unwrapped JSON result to a
 * ResponseCallBack. callPost stores the context, dialog flags, callback and path in fields. A
 * single response handler, built in the constructor, reads those fields when the library calls
 * back. That state belongs to the instance, so the values from the latest callPost apply to
 * whichever response arrives next. The handler shows a progress dialog when the request starts if
 * one was asked for, dismisses it when the request finishes, and checks the "status" field of the
 * reply.
 */
package com.solvaro.http1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solvaro.R;
import com.solvaro.utils.DialogHelper;
import com.solvaro.utils.DialogUtil;
import com.solvaro.utils.ToastManager;
import com.solvaro.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkCall {

    // 生成异步请求对象作为请求句柄
    AsyncHttpClient asyncHttpClient;
    // 默认异步post请求自动回调处理
    AsyncHttpResponseHandler responseHandler;
    // 创建进度对话框
    ProgressDialog pDialog;
    // 是否显示加载对话框
    boolean isDialog;
    // 是否可以取消网络请求
    boolean isCancel;

    /**
     * Only the two shorter callPost overloads set this, so calling the six-argument overload
     * directly keeps the previous callback.
     */
    ResponseCallBack callback;

    // 请求api名称
    String apiPath;

    Context mContext;

    public NetWorkCall(){
        // The handler is built once and reused for every request made through this instance.
        responseHandler = new AsyncHttpResponseHandler() {


            @Override
            public void onFailure(Throwable error, String content) {
                Log.i("logo", apiPath + "-----onFailure content:" + content);
                if (callback != null) {
                    // Transport failures always report status 0, along with the library's
                    // Throwable and content.
                    callback.onFailure(0,error, content);
                }
            }

            /**
             * 网络请求开始前回调， 该方法在主线程（UI线程）中调用
             */
            @Override
            public void onStart() {
                try {
                    // The null check stops a second dialog from stacking up, and the Activity
                    // check holds because a dialog needs an Activity window.
                    if (isDialog && pDialog == null && mContext instanceof Activity) {
                        pDialog = DialogHelper.createProgress(mContext, dialogCallback);
                        if (!isCancel)
                            pDialog.setCancelable(false);
                        pDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            /**
             * 该方法在主线程（UI线程）中调用
             */
            @Override
            public void onFinish() {
                // Clearing the field lets the next request's onStart create a fresh dialog.
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            }

            /**
             * 网络请求成功后回调， 该方法在主线程（UI线程）中调用
             * @param statusCode
             *            - 网络请求的状态码
             * @param content
             *            - 返回内容
             */
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.i("logo", apiPath + "-----onSuccess content:" + content);
                if (callback != null) {
                    try {
                        JSONObject obj = new JSONObject(content);
                        String result = "";
                        // For example, {"status":0,"result":"ok"} gives onSuccess(200, "ok") and
                        // {"status":3} gives onFailure(3, new Throwable(), whole body). A body
                        // without a status is passed through whole. Status 0 with no result yields
                        // "".
                        if (obj.has("status")) {
                            int status = obj.getInt("status");
                            if (status == 0) {
                                if (obj.has("result")) {
                                    result = obj.getString("result");
                                }
                                callback.onSuccess(statusCode, result);
                            } else {
                                callback.onFailure(status, new Throwable(), content);
                            }
                        } else {
                            callback.onSuccess(statusCode, content);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        };
    }

    /**
     * post 请求 默认不显示加载对话框 默认显示网络连接错误
     * @param context
     * @param netApi
     * @param callback
     * @param param
     */
    public void callPost(Context context, NetApi netApi,ResponseCallBack callback, RequestParams param){
        this.callback  = callback;
        // The defaults are no dialog, a dialog that cannot be cancelled, and a toast when there is
        // no network.
        callPost(context,  netApi, param, false, false, true);
    }

    /**
     * post 请求 默认显示网络连接错误
     * @param context  Context
     * @param netApi 接口对象
     * @param callback 接口返回
     * @param param 请求参数
     * @param isDialog 是否加载自定义对话框
     * @param isCancel 对话框是否可取消
     */
    public void callPost(Context context, NetApi netApi , ResponseCallBack callback, RequestParams param, boolean isDialog, boolean isCancel){
        this.callback  = callback;
        callPost(context, netApi, param, isDialog, isCancel, true);
    }

    /**
     * post 请求
     * @param context Context
     * @param netApi 接口对象(自定义)
     * @param param 请求参数
     * @param isDialog 是否加载自定义对话框
     * @param isCancel 对话框是否可取消
     * @param isShowNetWork 未连接网络时是否显示网络连接错误提示
     */
    public void callPost(Context context, NetApi netApi, RequestParams param, boolean isDialog, boolean isCancel, boolean isShowNetWork) {
        // apiPath is only used in log lines. The URL is read again from netApi when posting.
        apiPath = netApi.getPath();
        if (param == null) {
            param = new RequestParams();
        }
        mContext = context;
        this.isDialog = isDialog;
        this.isCancel = isCancel;
        // With no network, no request is sent, so onStart and onFinish never run. The callback
        // gets onFailure(0, null, message) directly.
        if (Utils.isNetWorkOpen(context)) {
            // The client is created on first use and reused. The 30,000 ms timeout is set again on
            // every call.
            if (asyncHttpClient == null)
                asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.setTimeout(30 * 1000);
            try {
                // The request is tied to the context, so cancelRequests(mContext, true) in stop
                // and in the dialog cancel can target it.
                asyncHttpClient.post(context, netApi.getPath(), param,
                        responseHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (isShowNetWork)
                ToastManager.getInstance(context).showText(
                        R.string.net_call_no_network);
            if (callback != null)
                callback.onFailure(0, null, context
                        .getString(R.string.net_call_no_network));

        }

    }

    DialogUtil.DialogCallback dialogCallback = new DialogUtil.DialogCallback() {

        @Override
        public void callbackOk() {

        }

        @Override
        public void callbackCancel() {
            // The client exists here, because the dialog is only created in onStart after a post
            // has been issued.
            asyncHttpClient.cancelRequests(mContext, true);
        }

    };


    /**
     * Does nothing before the first request. Otherwise it cancels this context's requests,
     * allowing running ones to be interrupted.
     */
    public void stop() {
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(mContext, true);
        }
    }
}
