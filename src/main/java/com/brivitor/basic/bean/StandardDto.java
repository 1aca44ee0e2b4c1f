package com.brivitor.basic.bean;

import java.io.Serializable;

/**
 * One row of the refund fee table.
 */
public class StandardDto implements Serializable {

    /**
     * Both cells are strings. Nothing here parses or checks them, so they are shown as the server
     * writes them.
     */
    private String useDays;
    private String chargeStandard;

    public StandardDto(String useDays, String chargeStandard) {
        this.useDays = useDays;
        this.chargeStandard = chargeStandard;
    }

    public String getUseDays() {
        return useDays;
    }

    public String getChargeStandard() {
        return chargeStandard;
    }
}
