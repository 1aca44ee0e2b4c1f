/*
 * Pairs a total with a list of RequestItem entries; neither field is initialised, so both read as
 * null until set.
 */
package com.brivitor.transaction.add.model;

import java.util.List;

/**
 * @Description 添加参数
 */

public class ItemListRequest {
    private Integer total;
    private List<RequestItem> items;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<RequestItem> getItems() {
        return items;
    }

    public void setItems(List<RequestItem> items) {
        this.items = items;
    }
}
