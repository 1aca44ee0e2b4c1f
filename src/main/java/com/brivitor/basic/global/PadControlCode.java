/*
 * String error codes for cloud-pad connection failures: container service disconnect, client
 * disconnect and domain resolution failure; callers compare them as strings.
 */
package com.brivitor.basic.global;

public class PadControlCode {
    /**
     * 容器服务连接断开
     */
    public static final String PAD_CONTROL_ERROR_CODE_SERVER_MONNT_FAIL="2106005";

    /**
     * 客户端连接断开
     */
    public static final String PAD_CONTROL_ERROR_CODE_CLIENT_MONNT_FAIL="2106004";

    /**
     * 服务器域名解析失败
     */
    public static final String PAD_CONTROL_ERROR_CODE_DOMAIN_ERROR="3101001";

}
