// Stand-in for the TalkingData analytics SDK: there is no analytics server here.
// An order keeps its fields and items and prints them.
package com.tendcloud.tenddata;

import java.util.ArrayList;
import java.util.List;

public class TalkingDataOrder {
    private final String orderId;
    private final int total;
    private final String currencyType;
    private final List<String> items = new ArrayList<>();

    private TalkingDataOrder(String orderId, int total, String currencyType) {
        this.orderId = orderId;
        this.total = total;
        this.currencyType = currencyType;
    }

    public static TalkingDataOrder createOrder(String orderId, int total, String currencyType) {
        return new TalkingDataOrder(orderId, total, currencyType);
    }

    public TalkingDataOrder addItem(String itemId, String category, String name, double unitPrice, int count) {
        items.add("{id=" + itemId + ", category=" + category + ", name=" + name + ", unitPrice=" + unitPrice
                + ", count=" + count + "}");
        return this;
    }

    @Override
    public String toString() {
        return "{orderId=" + orderId + ", total=" + total + ", currencyType=" + currencyType + ", items=" + items + "}";
    }
}
