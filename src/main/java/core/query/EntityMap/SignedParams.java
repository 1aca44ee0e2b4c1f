/*
 * Holds the fixed set of fields for a signed gateway request in a static map, so every instance
 * reads and writes the same entries, and a new instance still sees values set through an earlier
 * one. Callers fill fields with setValue. A sign method then signs the sorted non-empty fields
 * other than sign, stores the result under sign, and renders every field as a query string or JSON
 * text. getSignContent and buildQuery expose the same map unsigned.
 */
package core.query.EntityMap;

import core.query.codec.CodecUtils;
import core.query.codec.SignUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 交易请求参数类
 */
public class SignedParams {

    /**
     * Only the keys seeded below are ever present, since setValue ignores any other key; an empty
     * string marks a field that has not been set.
     */
    private static Map<String, String> params = new HashMap<String, String>();

    static {
        params.put("charset", "");
        params.put("sign_type", "");
        params.put("version", "");
        params.put("method", "");
        params.put("biz_content", "");
        params.put("notify_url", "");
        params.put("partner_id", "");
        params.put("return_url", "");
        params.put("timestamp", "");
        params.put("sign", "");
    }

    public SignedParams() {
    }

    /**
     * 签名后生成最终请求参数，以&拼接并编码参数值
     */
    public String signEncodedQuery(String privateKeyAlias) {
        return this.signQuery(privateKeyAlias, true);
    }

    public String signQuery(String privateKeyAlias, boolean encode) {
        // keepEmpty is true here, so unset fields still appear in the output (for example as
        // notify_url=), although the signed content left them out.
        this.params.put("sign", this.makeSignature(privateKeyAlias));
        String result = SignUtils.buildQueryString(this.params, null, encode, true);
        return result;
    }

    /**
     * 使用Json方式拼接json字符串
     */
    public String signEncodedJson(String privateKeyAlias) {
        return this.signJson(privateKeyAlias, true);
    }

    public String signJson(String privateKeyAlias, boolean encode) {
        this.params.put("sign", this.makeSignature(privateKeyAlias));
        String result = SignUtils.buildJsonString(this.params, null, encode, true);
        return result;
    }

    public byte[] signQueryBytes(String privateKeyAlias) {
        this.params.put("sign", this.makeSignature(privateKeyAlias));
        String result = this.signEncodedQuery(privateKeyAlias);
        byte[] endata = CodecUtils.toBytes(result);
        return endata;
    }

    public byte[] signJsonBytes(String privateKeyAlias) {
        this.params.put("sign", this.makeSignature(privateKeyAlias));
        String result = this.signEncodedJson(privateKeyAlias);
        byte[] endata = CodecUtils.toBytes(result);
        return endata;
    }

    public String buildQuery(boolean encode, boolean keepEmpty) {
        String query = SignUtils.buildQueryString(this.params, null, encode, keepEmpty);
        return query;
    }

    /**
     * 生成签名
     */
    public String makeSignature(String privateKeyAlias) {
        // With charset=GBK and method=x set and all else empty, the signed text is
        // charset=GBK&method=x: keys sorted, values not encoded, and sign and empty fields left
        // out.
        String key = this.getSignContent();
        String signature = CodecUtils.sign(privateKeyAlias, key);
        return signature;
    }

    public String getSignContent() {
        return SignUtils.buildQueryString(this.params, "sign", false, false);
    }

    public String getValue(String key) {
        return this.params.get(key);
    }

    public void setValue(String key, String value) {
        // An unknown or misspelled key is ignored without error and leaves the map unchanged.
        if (!(params.containsKey(key))) {
            return;
        }
        params.put(key, value);
    }
}
