/*
 * What the combined SDK offers its channels. The game hands it its Activity and the platform
 * server's address once through setup; dialogs show on that Activity, and httpRequest posts to
 * that server on a background thread and answers on the main thread.
 */
package com.kp.combine.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.kp.base.sdk.callback.KPCombinePrivacyCallback;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineAgreementModel;
import com.kp.base.sdk.response.KPCombinePrivacyResponse;
import com.kp.combine.sdk.callback.KPDialogListener;
import com.kp.combine.sdk.constant.KPCombineERequestType;
import com.kp.combine.sdk.http.util.KPCombineHttpListener;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

public class KPCombineSDK {
    private static final Gson gson = new Gson();
    private static Activity activity;
    private static String serverUrl;

    /**
     * serverUrl is the platform server's address, such as http://host:port; each request goes to
     * serverUrl/RequestType.
     */
    public static void setup(Activity gameActivity, String platformServerUrl) {
        activity = gameActivity;
        serverUrl = platformServerUrl;
    }

    public static Activity getActivity() {
        return activity;
    }

    /** Shows each agreement's title and address; agreeing answers status 1, refusing status 0. */
    public static void privacy(ArrayList<KPCombineAgreementModel> agreements, final KPCombinePrivacyCallback callback) {
        StringBuilder text = new StringBuilder("请阅读并同意以下协议：");
        for (KPCombineAgreementModel agreement : agreements) {
            text.append("\n《").append(agreement.title).append("》").append(agreement.url);
        }
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    KPCombinePrivacyResponse response = new KPCombinePrivacyResponse();
                    response.setStatus(which == DialogInterface.BUTTON_POSITIVE ? 1 : 0);
                    callback.privacyCallback(response);
                }
            }
        };
        new AlertDialog.Builder(activity).setTitle("隐私协议").setMessage(text).setCancelable(false)
                .setPositiveButton("同意", answer).setNegativeButton("不同意", answer).show();
    }

    public static void showDialog(String title, String msg, String button, final KPDialogListener listener) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.ok();
                    }
                }).show();
    }

    /**
     * Posts params as JSON to the platform server under the request type's name, off the main
     * thread, and parses the reply into resultClass. The listener, which may be null, is called on
     * the main thread: onFinish with the parsed reply, onError when the connection fails or the
     * server answers with an error status.
     */
    public static void httpRequest(KPCombineERequestType type, final Class<?> resultClass, Map<String, Object> params, final KPCombineHttpListener listener) {
        final String url = serverUrl + "/" + type.name();
        final String body = gson.toJson(params);
        KPCombineLog.i("request " + url + " " + body);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    result = post(url, body, resultClass);
                } catch (Exception e) {
                    result = e;
                }
                final Object answer = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (answer instanceof Exception) {
                            listener.onError((Exception) answer);
                        } else {
                            listener.onFinish(answer);
                        }
                    }
                });
            }
        }).start();
    }

    private static Object post(String url, String body, Class<?> resultClass) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            return gson.fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), resultClass);
        } finally {
            connection.disconnect();
        }
    }
}
