package com.valbenex.lovebird.data;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valbenex.BaseApplication;
import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseFragment;
import com.valbenex.lovebird.BuildConfig;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.data.model.common.UploadResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求工具：Retrofit (Gson, RxJava) over OkHttp.
 * <p>
 * Every answer is the envelope {@code {"code":int,"data":T,"msg":String}} (Respond); code 0 is
 * success. The common parameters (uid and token of the logged-in user, app version) are added to
 * the query of every API request. The server address comes from the system property
 * {@value #BASE_URL_PROPERTY} (default {@value #DEFAULT_BASE_URL}) and always ends with "/".
 */
public class RetrofitUtil {

    private static final String TAG = "RetrofitUtil";

    static final String BASE_URL_PROPERTY = "lovebird.base_url";
    static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    /**
     * 服务器地址，以 "/" 结尾。
     */
    public static String BASE_URL = readBaseUrl();

    /**
     * 公共参数（uid、token、version），每次请求前按当前登录用户刷新。
     */
    public static Map<String, String> commonPosts = buildCommonPosts();

    private static final String UPLOAD_PATH = "home/index.php?cmd=upload";

    private static final Gson GSON = new Gson();

    private static OkHttpClient plainClient;
    private static Retrofit retrofit;

    private static String readBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (TextUtils.isEmpty(url)) {
            url = DEFAULT_BASE_URL;
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Empty values are left out. version is the app's version name.
     */
    private static synchronized Map<String, String> buildCommonPosts() {
        Map<String, String> params = new LinkedHashMap<>();
        String uid = null;
        String token = null;
        if (BaseApplication.getInstance() != null && UserInfo.isLogin()) {
            uid = UserInfo.getUserId();
            token = UserInfo.getToken();
        }
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        params.put("version", BuildConfig.VERSION_NAME);
        commonPosts = params;
        return params;
    }

    /**
     * Adds the common parameters to the query; a parameter the request already has in its query
     * is kept as it is.
     */
    private static final class CommonParamsInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Map<String, String> params = buildCommonPosts();
            HttpUrl url = request.url();
            HttpUrl.Builder builder = url.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (url.queryParameter(entry.getKey()) == null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            return chain.proceed(request.newBuilder().url(builder.build()).build());
        }
    }

    /**
     * Without common parameters or cookies, for downloads from any address.
     */
    private static synchronized OkHttpClient getPlainClient() {
        if (plainClient == null) {
            plainClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return plainClient;
    }

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient apiClient = getPlainClient().newBuilder()
                    .addInterceptor(new CommonParamsInterceptor())
                    .cookieJar(BaseApplication.helper)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(apiClient)
                    .addConverterFactory(GsonConverterFactory.create(GSON))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static <T> T create(Class<T> service) {
        return getRetrofit().create(service);
    }

    /**
     * 在 IO 线程请求，主线程回调。
     */
    public static <T> Observable<Respond<T>> applySchedulers(Observable<Respond<T>> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * As above, and ending with the screen's lifecycle: the stream completes without a result when
     * the matching lifecycle event comes (e.g. DESTROY for a request made in onCreate).
     */
    public static <T> Observable<Respond<T>> applySchedulers(Observable<Respond<T>> observable, BaseActivity activity) {
        return applySchedulers(observable).compose(activity.<Respond<T>>bindToLifecycle());
    }

    public static <T> Observable<Respond<T>> applySchedulers(Observable<Respond<T>> observable, BaseFragment fragment) {
        return applySchedulers(observable).compose(fragment.<Respond<T>>bindToLifecycle());
    }

    /**
     * 上传图片（multipart，字段 "file"），结果在主线程。
     */
    public static Observable<Respond<UploadResponse>> upload(String filePath) {
        File file = new File(filePath);
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (type == null) {
            type = "application/octet-stream";
        }
        RequestBody body = RequestBody.create(MediaType.parse(type), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        return applySchedulers(create(UploadService.class).upload(BASE_URL + UPLOAD_PATH, part));
    }

    /**
     * 下载文件（GET）保存到 destPath，发出保存的路径；结果在主线程。A non-2xx answer or a write
     * failure ends in onError; a partly written file is removed.
     */
    public static Observable<String> download(final String url, final String destPath) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Request request = new Request.Builder().url(url).get().build();
                Response response = getPlainClient().newCall(request).execute();
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    ResponseBody body = response.body();
                    if (body == null) {
                        throw new IOException("empty body");
                    }
                    File dest = new File(destPath);
                    File parent = dest.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(dest);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        out.flush();
                    } catch (IOException e) {
                        out.close();
                        dest.delete();
                        throw e;
                    }
                    out.close();
                    return dest.getAbsolutePath();
                } finally {
                    response.close();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    interface UploadService {
        @Multipart
        @POST
        Observable<Respond<UploadResponse>> upload(@Url String url, @Part MultipartBody.Part file);
    }

    /**
     * 接口返回的数据外壳。
     */
    public static class Respond<T> {
        /** 0 成功，其他为错误码 */
        public int code;
        public T data;
        public String msg;
    }

    /**
     * Unwraps Respond: code 0 goes to onResponse(data) (data may be null), any other code to
     * onFailure(code, msg). Network and parse errors, and exceptions thrown by onResponse, go to
     * onFailure(-1, message).
     */
    public static abstract class CustomSubscriber<T> extends Subscriber<Respond<T>> {

        private static final int ERROR_CODE_NETWORK = -1;

        @Override
        public void onCompleted() {
        }

        /**
         * Always reported on the main thread: an error raised after applySchedulers' observeOn (such as
         * timeout(), whose timer runs on the computation scheduler) is posted there.
         */
        @Override
        public void onError(Throwable e) {
            Log.w(TAG, "request failed", e);
            String message = e.getMessage();
            if (TextUtils.isEmpty(message)) {
                message = e.getClass().getSimpleName();
            }
            final String failure = message;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onFailure(ERROR_CODE_NETWORK, failure);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onFailure(ERROR_CODE_NETWORK, failure);
                    }
                });
            }
        }

        @Override
        public void onNext(Respond<T> respond) {
            if (respond == null) {
                onFailure(ERROR_CODE_NETWORK, "empty response");
            } else if (respond.code == 0) {
                onResponse(respond.data);
            } else {
                onFailure(respond.code, respond.msg);
            }
        }

        public abstract void onResponse(T response);

        public abstract void onFailure(int code, String msg);
    }
}
