// Stand-in for the Xiaoneng customer-service chat SDK (cn.xiaoneng): the chat service is not rebuilt; init and login are kept locally and opening a chat answers the error code SERVICE_UNAVAILABLE, so the caller shows its failure message.
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
    public String erpParam;
}
