package com.jalvinia.libnetwork.request;

import com.jalvinia.libnetwork.api.ApiService;
import com.jalvinia.libnetwork.api.client.UploadApiClient;
import com.jalvinia.libnetwork.model.HttpResult;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest {

    public static class PostBuilder extends BaseBuilder<PostBuilder> {
        /**
         * A body text is sent as plain UTF-8.
         */
        private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

        private OkHttpClient client;
        private String body;

        /**
         * Sends this one request through the given client instead of the shared one.
         */
        public PostBuilder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        /**
         * Sends the text as the request body instead of the form fields.
         */
        public PostBuilder body(String body) {
            this.body = body;
            return this;
        }

        /**
         * Posts the form fields (or the body text), with the url fields in the query string.
         */
        public Observable<HttpResult<String>> execute() {
            // A null tag goes to the default host; a null client uses the shared one.
            ApiService service = UploadApiClient.getInstance().forRequest(tag, client);
            Observable<String> call;
            // A body, even an empty one, replaces the form fields, which are then not sent.
            // Headers and url fields go out either way.
            if (body != null) {
                call = service.postBody(url, headers, urlParams, RequestBody.create(TEXT, body));
            } else {
                call = service.post(url, headers, urlParams, params);
            }
            // String.class tells ResponseFactory to give the result a String.
            return toResult(call, body, String.class);
        }
    }
}
