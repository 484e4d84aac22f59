/*
 * Feeds TalkingDataHelper the JSON strings Lua sends and checks what reaches the TalkingData SDK
 * log. It covers profile fields mapped to the SDK profile, an order with its item list, a charge
 * and a custom event.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.cocos2dx.lua.GameTest;
import org.junit.Test;

public class TalkingDataHelperTest extends GameTest {
    private static final String PROFILE = "{\"profileID\":\"p1\",\"profileName\":\"Ann\",\"level\":5,"
            + "\"age\":20,\"diamond\":100,\"gameServer\":\"s1\"}";
    /**
     * level, diamond and gameServer become property1 to property3, name and age are copied, and
     * type and gender are fixed.
     */
    private static final String SENT_PROFILE =
            "{name=Ann, type=ANONYMOUS, gender=UNKNOWN, age=20, property1=5, property2=100, property3=s1}";

    @Test
    public void profileEventsMapLevelDiamondAndServer() {
        TalkingDataHelper.onRegister(PROFILE);
        // A profile without age sends nothing: the four lines are the init line plus one each from
        // register, login and update.
        TalkingDataHelper.onRegister(PROFILE.replace("\"age\":20,", ""));
        TalkingDataHelper.onLogin(PROFILE);
        TalkingDataHelper.onProfileUpdate(PROFILE);

        List<String> sent = log("TalkingDataSDK");
        assertEquals(4, sent.size());
        assertEquals("onRegister p1 " + SENT_PROFILE + " ", sent.get(1));
        assertEquals("onLogin p1 " + SENT_PROFILE, sent.get(2));
        assertEquals("onProfileUpdate " + SENT_PROFILE, sent.get(3));
    }

    @Test
    public void ordersChargesAndCustomEvents() {
        TalkingDataHelper.onCreateOrder("{\"orderId\":\"o1\",\"amount\":30,\"currencyType\":\"USD\",\"profileId\":\"p1\","
                + "\"itemId\":\"gem\",\"itemName\":\"Gems\",\"itemCount\":3,\"paymentType\":\"card\"}");
        TalkingDataHelper.onChargeSuccess("{\"orderId\":\"o1\",\"profileId\":\"p1\",\"amount\":30,"
                + "\"currencyType\":\"USD\",\"paymentType\":\"card\",\"itemId\":\"gem\",\"itemCount\":3}");
        TalkingDataHelper.sendCustomEvent("{\"key\":\"e1\",\"data\":\"{\\\"map1\\\":1}\"}");

        String order = "{orderId=o1, total=30, currencyType=USD, "
                + "items=[{id=gem, category=card, name=Gems, unitPrice=10.0, count=3}]}";
        List<String> sent = log("TalkingDataSDK");
        // The order is placed unpaid; only the charge reports the payment.
        assertEquals("onPlaceOrder " + order + " p1", sent.get(1));
        assertEquals("onPay p1 o1 30 USD card gem 3", sent.get(2));
        // The custom event goes out with its key, 1.0 and the inner data text exactly as given.
        assertEquals("onEvent e1 1.0 {\"map1\":1}", sent.get(3));
    }
}
