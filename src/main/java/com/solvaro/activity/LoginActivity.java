/*
 * Signs a user in either with a username and password or through QQ, WeChat or Sina Weibo
 * authorization, and posts both kinds to GlobalConstants.LOGIN_URL. Password login runs onClick →
 * getLogin → parseJsonLogin, while third-party login runs onClick → onfigPlatforms (authorization,
 * then a profile fetch) → LonginMain. When the server returns a status of 1, both paths write uid,
 * key and start-up flags to the private "configuration" preferences and open MainActivity through
 * AsyncTaskUtil. initView reads the same preferences to prefill the username that password login
 * last saved.
 */
package com.solvaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvaro.R;
import com.solvaro.activity.myactivity.MyUserAgreement;
import com.solvaro.domain.LoginBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.AsyncTaskUtil;
import com.solvaro.utils.T;
import com.solvaro.utils.ToastManager;
import com.solvaro.utils.md5;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    /**
     * Request signature computed in getLogin and read back by parseJsonLogin when it saves the
     * session; being static, it keeps whatever value was computed last.
     */
    public static String KEYS = null;
    private EditText mName;
    private EditText mPassword;


    private CheckBox butt;
    /**
     * Set from the input fields on every login tap, before validation; parseJsonLogin saves this
     * value, which is what initView prefills next time.
     */
    public static String username;
    public static String password;
    private ImageView guan_bi;

    //第三方启动器
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    /**
     * Recreated on every QQ tap and registered with the social SDK before authorization starts.
     */
    private UMQQSsoHandler qqSsoHandler;

    /**
     * Written by the profile callback just before LonginMain reads it, and posted as the "gender"
     * field in place of the platform's raw value.
     */
    private String genderCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    private void initView() {

        // Same preferences file the successful login paths write to; the empty default leaves the
        // name field blank on a first launch.
        SharedPreferences share = getSharedPreferences("configuration", Context.MODE_PRIVATE);
        String usernametel = share.getString("username", "");
        mName = (EditText) findViewById(R.id.et_name);
        mPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.wan_ji_mi_ma).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        butt = (CheckBox) findViewById(R.id.rememberPwd);
        butt.setOnClickListener(this);
        guan_bi = (ImageView) findViewById(R.id.guan_bi);
        guan_bi.setOnClickListener(this);
        if (!usernametel.isEmpty()) {
            mName.setText(usernametel);
        }

        // Third-party login buttons, each handled by the platform branches in onClick.
        findViewById(R.id.qq).setOnClickListener(this);
        findViewById(R.id.wei_xing).setOnClickListener(this);
        findViewById(R.id.wei_bo).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.guan_bi:
                LoginActivity.this.finish();
                break;

            case R.id.wan_ji_mi_ma:
                startActivity(new Intent(LoginActivity.this, PasswordResetActivity.class));
                break;

            case R.id.btn_login:
                username = mName.getText().toString();
                password = mPassword.getText().toString();

                // Bounds are inclusive: 5 characters are rejected, 6 and 20 pass, 21 is rejected;
                // the username is not checked before sending.
                if (password.length() < 6 || password.length() > 20) {
                    ToastManager.getInstance(LoginActivity.this).showText("请输入6-20位密码");
                } else {
                    getLogin(username, password);
                }

                break;

            case R.id.btn_register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;

            // WeChat login: the handler is registered with the SDK before onfigPlatforms starts
            // authorization, and "1" is the type code that LonginMain later posts.
            case R.id.wei_xing:

                UMWXHandler wxHandler = new UMWXHandler(LoginActivity.this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
                wxHandler.addToSocialSDK();
                wxHandler.setRefreshTokenAvailable(false);
                onfigPlatforms(SHARE_MEDIA.WEIXIN, "1");


                break;

            // QQ login, sent to the server as type "2".
            case R.id.qq:
                qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
                qqSsoHandler.addToSocialSDK();
                onfigPlatforms(SHARE_MEDIA.QQ, "2");
                break;

            // Sina Weibo login, sent to the server as type "3".
            case R.id.wei_bo:

                UMWXHandler xlHandler = new UMWXHandler(LoginActivity.this, "YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
                xlHandler.addToSocialSDK();
                xlHandler.setRefreshTokenAvailable(false);
                onfigPlatforms(SHARE_MEDIA.SINA, "3");

                break;

            // Tapping this checkbox opens the user agreement screen; no remembered-password
            // setting is stored here.
            case R.id.rememberPwd:
                Intent intent = new Intent(this, MyUserAgreement.class);
                startActivity(intent);
                break;
        }

    }

    private Gson gson = new Gson();

    private void getLogin(String name, String password) {
        // Signature is md5.encryption of md5.encryption(name) + md5.encryption(password) +
        // GlobalConstants.KEY; it is stored in KEYS so a successful response can persist it as
        // "key".
        KEYS = md5.encryption(md5.encryption(name) + md5.encryption(password) + GlobalConstants.KEY);

        RequestParams params = new RequestParams();
        params.addBodyParameter("username", name);
        // The password is hashed before sending, while the username goes in plain form.
        params.addBodyParameter("password", md5.encryption(password));
        params.addBodyParameter("key", KEYS);
        params.addBodyParameter("determine_client", "3");

        // 5000 ms connection timeout for this request.
        HttpUtils httpUtils = new HttpUtils(5000);
        httpUtils.send(HttpRequest.HttpMethod.POST, GlobalConstants.LOGIN_URL, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        // Every transport failure shows the same retry message.
                        Toast.makeText(LoginActivity.this, "网络问题,过会再试试吧！", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseinfo) {
                        String reString = responseinfo.result;

                        try {
                            JSONObject jo = new JSONObject(reString);
                            String status = jo.optString("status");
                            String info = jo.optString("info");

                            // Status 1 hands the whole response string to parseJsonLogin, which
                            // parses it again; any other status shows the server's info text.
                            if (Integer.parseInt(status) == 1) {
                                parseJsonLogin(reString);
                            } else {
                                T.showShort(LoginActivity.this, info);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Maps "data" to a LoginBean with Gson; on status 1 it saves the session and opens
     * MainActivity, on status 0 it shows the server message, and any other code does nothing.
     */
    protected void parseJsonLogin(String result) {
        try {
            JSONObject jo = new JSONObject(result);
            String status = jo.optString("status");
            String info = jo.optString("info");

            Gson gson = new Gson();
            ArrayList<LoginBean> response = new ArrayList<LoginBean>();
            String data = jo.optString("data");
            LoginBean logininfo = gson.fromJson(data, LoginBean.class);
            response.add(logininfo);

            int code = Integer.parseInt(status);
            if (code == 1) {
                String uid = logininfo.getUid();
                SharedPreferences sp = getSharedPreferences("configuration", Context.MODE_PRIVATE);
                Editor edit = sp.edit();
                // uid and the signature from KEYS form the saved session, and "username" feeds the
                // prefill in initView.
                edit.putString("uid", uid);
                edit.putString("key", KEYS);
                edit.putString("username", username);
                edit.putBoolean("isFirstStart", false);
                edit.putString("1", "2");
                // commit writes synchronously, so the values are stored before MainActivity
                // starts.
                edit.commit();

                AsyncTaskUtil.getInstance().startActivity(this, MainActivity.class, null, null);
                // Finishing removes the login screen, so pressing back from MainActivity does not
                // return here.
                LoginActivity.this.finish();
            }

            if (code == 0) {
                T.showShort(this, info);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initHXData() {


    }


    /**
     * 第三方登陆授权
     */

    private void onfigPlatforms(final SHARE_MEDIA platform, final String num) {

        // Authorization runs first; its onComplete bundle supplies the access token, and a second
        // request then fetches the profile whose keys depend on the platform code in num.
        mController.doOauthVerify(this, platform, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Toast.makeText(LoginActivity.this, "授权开始", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {

                Toast.makeText(LoginActivity.this, "授权错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                Toast.makeText(LoginActivity.this, "授权完成", Toast.LENGTH_SHORT).show();
                // Captured for the QQ and WeChat branches below.
                final String access_token = value.getString("access_token"); //获取授权成功返回的token
                mController.getPlatformInfo(LoginActivity.this, platform, new SocializeListeners.UMDataListener() {
                    @Override
                    public void onStart() {
                        Toast.makeText(LoginActivity.this, "获取平台数据开始...", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete(int status, Map<String, Object> info) {
                        // Only HTTP-style status 200 with a non-null profile map continues;
                        // anything else is logged and the login stops.
                        if (status == 200 && info != null) {

                            StringBuilder sb = new StringBuilder();
                            Set<String> keys = info.keySet();
                            for (String key : keys) {
                                sb.append(key + "=" + info.get(key).toString() + "\r\n");
                            }


                            // QQ: a gender of "男" maps to "0" and any other value maps to "1"; the
                            // nickname comes from screen_name.
                            if (num.equals("2")) {
                                String gender = info.get("gender").toString(); //获取性别
                                if (gender.equals("男")) {
                                    genderCode = "0";
                                } else {
                                    genderCode = "1";
                                }
                                String nickname = info.get("screen_name").toString(); //获取昵称
                                LonginMain(access_token, num, gender, nickname, "0");


                            } else if (num.equals("1")) {
                                // WeChat: sex "1" maps to "0", and any other value, e.g. "2", maps
                                // to "1"; the head image URL is passed as the image.
                                String imageurl = info.get("headimgurl").toString();
                                String nickname = info.get("nickname").toString();
                                String gender = info.get("sex").toString();

                                if (gender.equals("1")) {
                                    genderCode = "0";
                                } else {
                                    genderCode = "1";
                                }

                                LonginMain(access_token, num, gender, nickname, imageurl);

                            } else if (num.equals("3")) {

                                // Sina Weibo: the token posted comes from the profile map rather
                                // than from the authorization bundle, and gender "1" maps to "0".
                                String imagepic = info.get("profile_image_url").toString();
                                String nickname = info.get("screen_name").toString();
                                String access_token = info.get("access_token").toString();
                                String gender = info.get("gender").toString();

                                if (gender.equals("1")) {
                                    genderCode = "0";
                                } else {
                                    genderCode = "1";
                                }

                                LonginMain(access_token, num, gender, nickname, imagepic);

                            }


                        } else {
                            Log.d("TestData", "发生错误：" + status);
                        }
                    }
                });

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();

            }
        });

    }


    /**
     * Posts a third-party login to the same LOGIN_URL as password login, using the platform token
     * in place of the username and a fixed password. Both are combined into the signature with the
     * same formula getLogin uses.
     */
    private void LonginMain(String token, final String num, final String gender, final String nickname, final String urlimage) {

        String psw = "123456789";
        final String kkey = md5.encryption(md5.encryption(token) + md5.encryption(psw) + GlobalConstants.KEY);

        RequestParams params = new RequestParams();
        params.addBodyParameter("password", md5.encryption(psw));
        params.addBodyParameter("token", token);
        // num carries the platform code chosen in onClick ("1" WeChat, "2" QQ, "3" Sina).
        params.addBodyParameter("type", num);
        params.addBodyParameter("determine_client", "3");
        params.addBodyParameter("key", kkey);
        params.addBodyParameter("nickname", nickname);
        // Sends the field genderCode, not the gender argument, so the profile callback must set it
        // before calling this method.
        params.addBodyParameter("gender", genderCode);
        params.addBodyParameter("image", urlimage);

        HttpUtils httpUtils = new HttpUtils(5000);
        httpUtils.send(HttpRequest.HttpMethod.POST, GlobalConstants.LOGIN_URL, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        Toast.makeText(LoginActivity.this, "网络问题,过会再试试吧！", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseinfo) {
                        String reString = responseinfo.result;

                        try {
                            JSONObject jo = new JSONObject(reString);
                            String status = jo.optString("status");
                            String info = jo.optString("info");
                            String data = jo.optString("data");

                            Gson gson = new Gson();
                            LoginBean logininfo = gson.fromJson(data, LoginBean.class);
                            // On status 1 it saves uid and this request's own signature; it does
                            // not write "username", so the name that initView prefills stays
                            // unchanged.
                            if (Integer.parseInt(status) == 1) {
                                String uid = logininfo.getUid();
                                SharedPreferences sp = getSharedPreferences("configuration", Context.MODE_PRIVATE);
                                Editor edit = sp.edit();
                                edit.putString("uid", uid);
                                edit.putString("key", kkey);
                                edit.putBoolean("isFirstStart", false);
                                edit.putString("1", "2");
                                edit.commit();

                                AsyncTaskUtil.getInstance().startActivity(LoginActivity.this, MainActivity.class, null, null);

                            } else {
                                T.showShort(LoginActivity.this, info);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }


}
