package com.jalvinia.libnetwork.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The calls the request builders make; every url is a path on the client's host or a full url.
 */
public interface ApiService {

    /**
     * The query map is appended to the url and the header map is added to the request headers.
     */
    @GET
    Observable<String> get(@Url String url, @HeaderMap Map<String, String> headers,
                           @QueryMap Map<String, String> query);

    /**
     * The fields go out as an application/x-www-form-urlencoded body.
     */
    @FormUrlEncoded
    @POST
    Observable<String> post(@Url String url, @HeaderMap Map<String, String> headers,
                            @QueryMap Map<String, String> query, @FieldMap Map<String, String> fields);

    /**
     * The body is sent as given; its media type sets the Content-Type.
     */
    @POST
    Observable<String> postBody(@Url String url, @HeaderMap Map<String, String> headers,
                                @QueryMap Map<String, String> query, @Body RequestBody body);

    @Multipart
    @POST
    Observable<String> multipart(@Url String url, @Part List<MultipartBody.Part> parts);

    @Multipart
    @POST
    Observable<String> upload(@Url String url, @PartMap Map<String, RequestBody> parts);

    /**
     * Unlike get, the raw body is handed back unread for the caller to consume and close.
     */
    @GET
    Observable<ResponseBody> fetch(@Url String url, @HeaderMap Map<String, String> headers,
                                   @QueryMap Map<String, String> query);

    /**
     * Streaming leaves the body unbuffered so large files are not held in memory. A range such as
     * "bytes=1024-" resumes from byte 1024; a null range leaves the header out.
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("Range") String range, @Url String url);
}
