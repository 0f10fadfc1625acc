/* Stand-in for com.allen.library.RxHttpUtils (not served): keeps the global Retrofit settings and hands the work to
 * Retrofit with its RxJava 2 adapter; uploads files as multipart parts. */
package com.allen.library;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class RxHttpUtils {
    private static final RxHttpUtils INSTANCE = new RxHttpUtils();
    private static Context context;

    private Converter.Factory[] converterFactories = new Converter.Factory[0];
    private String baseUrl;
    private OkHttpClient okClient = new OkHttpClient();
    private Retrofit retrofit;

    /** The upload call: a multipart body posted to an absolute address. */
    interface UploadApi {
        @POST
        Observable<ResponseBody> upload(@Url String url, @Body MultipartBody body);
    }

    public static RxHttpUtils getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return context;
    }

    public RxHttpUtils init(Application application) {
        context = application;
        return this;
    }

    public RxHttpUtils config() {
        return this;
    }

    public RxHttpUtils setConverterFactory(Converter.Factory... factories) {
        converterFactories = factories;
        retrofit = null;
        return this;
    }

    public RxHttpUtils setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        retrofit = null;
        return this;
    }

    public RxHttpUtils setOkClient(OkHttpClient client) {
        okClient = client;
        retrofit = null;
        return this;
    }

    private synchronized Retrofit retrofit() {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            for (Converter.Factory factory : converterFactories) {
                builder.addConverterFactory(factory);
            }
            retrofit = builder.build();
        }
        return retrofit;
    }

    public static <K> K createApi(Class<K> cls) {
        return INSTANCE.retrofit().create(cls);
    }

    /** Posts each file as a part named fileName, with the params as form fields, to the absolute url. */
    public static Observable<ResponseBody> uploadImagesWithParams(String url, String fileName, Map<String, Object> params,
                                                                  List<String> filePaths) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                body.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        for (String path : filePaths) {
            File file = new File(path);
            body.addFormDataPart(fileName, file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return createApi(UploadApi.class).upload(url, body.build());
    }
}
