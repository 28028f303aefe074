/*
 * Sends each store call as an HTTP GET to ApiConfig.BASE_URL plus the call's path, with the
 * caller's map as query parameters and the stored token as a header, and shows the loading dialog
 * while it runs. get reads the JSON envelope on OkHttp's thread and converts its "data" member
 * into the type each public method names. answer then moves the outcome onto the main thread.
 */
package com.example.administrator.mojing.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.administrator.mojing.base.BaseFragment;
import com.example.administrator.mojing.config.ApiConfig;
import com.example.administrator.mojing.mvp.mode.bean.MemerDetalis;
import com.example.administrator.mojing.mvp.mode.bean.SetOrder;
import com.example.administrator.mojing.mvp.mode.home.WheelPlantingBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.config.PreferenceKey;
import com.zhy.http.okhttp.utils.LoadingCustom;
import com.zhy.http.okhttp.utils.PreferenceUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Store API calls. Each reply reaches the view on the main thread: returnData with the parsed data
 * for code 200, httpfaile(code) for another code, httpfaile(String) when the request fails.
 */
public class LoginPresenter {

    /**
     * Static, so every presenter shares one OkHttp client with its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();
    /**
     * Bound to the main looper because OkHttp runs callbacks on its own threads, where views must
     * not be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BaseFragment view;
    private final Context context;

    public LoginPresenter(BaseFragment view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * The id comes back unchanged in returnData, so one view can tell its calls apart.
     */
    public void membersDetails(int id, Map<String, String> map) {
        get(id, ApiConfig.MEMBERS_DETAILS, map, MemerDetalis.class);
    }

    /**
     * A TypeToken subclass keeps the generic type, so Gson builds a List of SetOrder rather than a
     * list of maps.
     */
    public void order(int id, Map<String, String> map) {
        get(id, ApiConfig.ORDER, map, new TypeToken<List<SetOrder>>() {
        }.getType());
    }

    public void getHomeBanner(int id, Map<String, String> map) {
        get(id, ApiConfig.HOME_BANNER, map, WheelPlantingBean.class);
    }

    public void getConfig(int id, Map<String, String> map) {
        get(id, ApiConfig.CONFIG, map, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    private void get(final int id, String path, Map<String, String> map, final Type type) {
        HttpUrl.Builder url = HttpUrl.get(ApiConfig.BASE_URL + path).newBuilder();
        // Each entry becomes one encoded query parameter, e.g. {limit=10} gives ?limit=10; the map
        // must not be null.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        // With no token stored, an empty header value is sent rather than no header.
        Request request = new Request.Builder().url(url.build())
                .header("token", PreferenceUtils.getPrefString(context, PreferenceKey.token, ""))
                .build();
        LoadingCustom.showprogress(context);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(() -> view.httpfaile(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status reaches the String overload as text, e.g. 403 becomes "403", the
                // same overload a network failure's message uses; the body is closed here because
                // it is never read.
                if (response.code() != 200) {
                    String status = String.valueOf(response.code());
                    response.close();
                    answer(() -> view.httpfaile(status));
                    return;
                }
                JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
                int code = body.get("code").getAsInt();
                // The envelope's code is separate from the HTTP status: an HTTP 200 carrying
                // {"code":403} reaches httpfaile(403).
                if (code == 200) {
                    // A JSON null "data" gives null, which returnData receives as is.
                    Object data = gson.fromJson(body.get("data"), type);
                    answer(() -> view.returnData(id, data));
                } else {
                    answer(() -> view.httpfaile(code));
                }
            }
        });
    }

    /**
     * Each of the three outcomes passes through here, so the dialog that get showed is dismissed
     * before the view's callback runs.
     */
    private void answer(Runnable reply) {
        handler.post(() -> {
            LoadingCustom.dismissprogress();
            reply.run();
        });
    }
}
