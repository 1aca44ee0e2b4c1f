// Stand-in for the XiaoNeng customer-service SDK's chat parameter holder
// (cn.xiaoneng.coreapi.ChatParamsBody): the parameters passed with Ntalker.startChat.
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
    /**
     * Business parameters sent along with the chat (ERP data).
     */
    public String erpParam = "";
}
