package core.query.EntityMap;

/**
 * biz_content of a trade query.
 */
public class ContentEntity {
    /**
     * Names follow the gateway's snake_case keys and are kept as they stand.
     */
    public String out_trade_no;
    public String shopdate;
    public String trade_no;
}
