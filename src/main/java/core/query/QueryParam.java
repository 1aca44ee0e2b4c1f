package core.query;

/**
 * The trade query request as the caller passes it in JSON.
 */
public class QueryParam {
    /**
     * Field names match the caller's JSON keys, so renaming one breaks the mapping.
     */
    public String out_trade_no;
    public String trade_no;
    public String partner_id;
    public String password_partner_pacs12;
}
