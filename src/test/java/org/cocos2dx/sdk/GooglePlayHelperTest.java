/*
 * Tests GooglePlayHelper against the stub billing client, whose store is emptied before each test
 * and filled through TestStore. One test checks the product list and failing buys. The other
 * checks that a purchased item is reported to Lua, acknowledged and consumed.
 */
package org.cocos2dx.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestStore;

import java.util.List;

import org.cocos2dx.lua.GameTest;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class GooglePlayHelperTest extends GameTest {
    /**
     * Each product is a "#:" followed by key=value fields joined by colons; priceEx is micros over
     * a million, so 990000 gives 0.99.
     */
    private static final String PRODUCTS = "callLuaFunctionWithString 5 "
            + "#:productId=gem_small:currencyCode=USD:price=$0.99:priceEx=0.99"
            + "#:productId=gem_large:currencyCode=USD:price=$4.99:priceEx=4.99";
    private static final String PAY_SUCCESS = "callLuaGlobalFunctionWithString G_GooglePaySuccess ";

    @Before
    public void emptyStore() {
        TestStore.clear();
    }

    @Test
    public void unpaidStoreListsProductsAndFailsEveryBuy() {
        GooglePlayHelper.GoogleBuy("gem_small", "order-0", "acc");
        // unknown is not in the catalogue, so only two products are listed.
        GooglePlayHelper.GoogleQuerySkuDetailsAsync("gem_small@gem_large@unknown", 5);
        GooglePlayHelper.GoogleBuy("gem_small", "order-1", "acc");

        // The buy made before any product query fails with 12; the buy made after it fails with 1,
        // the stub's USER_CANCELED code.
        assertEquals(asList("callLuaGlobalFunctionWithString G_GooglePayFailed 12", PRODUCTS,
                "callLuaGlobalFunctionWithString G_GooglePayFailed 1"), lua());
    }

    @Test
    public void ownedPurchaseIsReportedAcknowledgedAndConsumed() throws Exception {
        Purchase paid = TestStore.own("gem_small", "order-1", 0, "token-1");
        // purchaseState 2 reads as pending, so only gem_small is reported.
        TestStore.own("gem_large", "order-2", 2, "token-2");
        GooglePlayHelper.GoogleQuerySkuDetailsAsync("gem_small@gem_large", 5);

        GooglePlayHelper.GoogleCheckOrder();
        List<String> calls = lua();
        // The two calls are the product list from the query above and one success for the
        // purchased item.
        assertEquals(2, calls.size());
        assertTrue(calls.get(1).startsWith(PAY_SUCCESS));
        JSONObject json = new JSONObject(calls.get(1).substring(PAY_SUCCESS.length()));
        assertEquals("gem_small", json.getString("ProductId"));
        assertEquals("order-1", json.getString("GoodsId"));
        assertEquals(0.99, json.getDouble("PriceAmountMicros"), 1e-6);
        assertTrue(paid.isAcknowledged());

        GooglePlayHelper.GoogleConsume("order-1");
        GooglePlayHelper.GoogleCheckOrder();
        // After order-1's purchase is consumed, only the pending one is left, so no new Lua call
        // is made.
        assertEquals(2, lua().size());
    }
}
