package com.jalvinia.libnetwork.model;

import com.jalvinia.libnetwork.response.BaseResponse;

/**
 * The result the request builders deliver (execute()).
 */
public class HttpResult<T> extends BaseResponse<T> {
}
