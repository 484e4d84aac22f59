/*
 * Bridges Google Play Billing purchases of one-time products to Lua. init builds the client and
 * starts its connection; Lua then calls GoogleQuerySkuDetailsAsync, which caches product details
 * that GoogleBuy and the success report look up by id. Purchase-flow results arrive in
 * mPurchasesUpdatedListener, which sends completed purchases through _doPurchases to
 * acknowledgement and the Lua global G_GooglePaySuccess, and errors to G_GooglePayFailed.
 * GoogleCheckOrder replays owned purchases through the same path, and GoogleConsume consumes the
 * owned purchase tagged with a game order id. Every static entry point reads sInstance, so init
 * must come first.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlayHelper {

    private static final String TAG = "GooglePlayHelper";

    // 初始化
    private BillingClient mBillingClient= null;
    private static GooglePlayHelper sInstance = null;
    private static Activity sActivity = null;
    /**
     * Filled by the last successful product query and set to null when a query fails or the client
     * is not ready; GoogleBuy reports "12" for any id not in it.
     */
    List<SkuDetails> mSkuDetailsList = null;

    private GooglePlayHelper(Activity activity)
    {
        // The listener field's initializer runs before this constructor body, so the builder
        // receives a non-null listener.
        sActivity = activity;
        // 内购
        this.mBillingClient = BillingClient.newBuilder(activity)
                .setListener(mPurchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        // 连接Google Play结算服务
        if(!mBillingClient.isReady()) {
            // Setup results are only logged and no state is stored, so later calls check isReady
            // themselves.
            mBillingClient.startConnection(new BillingClientStateListener()
            {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if( billingResult != null && billingResult.getResponseCode()==BillingResponseCode.OK) {

                        Log.d(TAG, "onBillingSetupFinished==ok");

                    } else {

                        if(billingResult == null) {
                            Log.d(TAG, "billingResult ==== null");

                        } else{
                            Log.d(TAG, "onBillingSetupFinished--error== "+billingResult.getDebugMessage()+"===="+billingResult.getResponseCode());

                        }
                    }
                }

                // No reconnect is attempted; after a disconnect, isReady gates GoogleBuy,
                // GoogleCheckOrder, the product query and acknowledgement.
                @Override
                public void onBillingServiceDisconnected() {
                    // Google play断开连接
                }
            });
        }
    }

    /**
     * Each call replaces the shared instance with a new client and connection.
     */
    public static GooglePlayHelper init(Activity activity) {
        sInstance = new GooglePlayHelper(activity);
        return sInstance;
    }

    public static GooglePlayHelper getInstance() {
        return sInstance;
    }

    private void _acknowledgePurchase(Purchase purchase)
    {
        // Acknowledges only a completed, unacknowledged purchase on a ready client; otherwise
        // nothing is sent, and the response code is only logged.
        if(sInstance.mBillingClient.isReady() && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            sInstance.mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    Log.d(TAG, "_acknowledgePurchase " + billingResult.getResponseCode());
                }
            });
        }
    }

    private void _onPaySuccess(Purchase purchase) {

        JSONObject json = new JSONObject();
        try {
            for( String id : purchase.getSkus() ) {
                AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();

                // Price fields come from the cached product list, so the product query must have
                // covered this id.
                SkuDetails sku = sInstance._getSkuDetails(id);
                json.put("Account", accountIdentifiers.getObfuscatedAccountId());
                json.put("MyOrderId", purchase.getOrderId());
                json.put("ProductId", id);
                json.put("GoodsId", accountIdentifiers.getObfuscatedProfileId());
                json.put("OriginalJson", purchase.getOriginalJson());
                json.put("Signature", purchase.getSignature());
                json.put("PriceCurrencyCode", sku.getPriceCurrencyCode());
                // Micros are divided into units: 1990000 micros becomes 1.99.
                json.put("PriceAmountMicros", sku.getPriceAmountMicros()/1000000.0f);
                json.put("Purchase", purchase.toString());
                json.put("SkuDetails", sku.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // If a JSONException occurred, Lua still receives the keys added before it; like every Lua
        // call in this class, it is posted to the GL thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                //LUA
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("G_GooglePaySuccess", json.toString());
            }
        });
    }

    /**
     * failedNo is a billing response code as text from the listener, or "11" or "12" from
     * GoogleBuy.
     */
    private void _onPayFailed(final String failedNo) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("G_GooglePayFailed", failedNo);
            }
        });
    }

    private PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener()
    {
        // 购买结果回调, 各种错误返回
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            Log.d(TAG, "onPurchasesUpdated--》"+billingResult.getDebugMessage());
            // Only an OK result with at least one purchase reaches _doPurchases; a cancel and
            // every other code are both reported as failures carrying the numeric code.
            if (billingResult.getResponseCode() == BillingResponseCode.OK
                    && purchases != null && purchases.size()>0) {
                sInstance._doPurchases(purchases);
            } else if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {
                sInstance._onPayFailed(""+billingResult.getResponseCode());
                // 用户取消购买
            } else {
                sInstance._onPayFailed(""+billingResult.getResponseCode());
            }
        }
    };

    /**
     * Shared by purchase updates and GoogleCheckOrder. Purchased items are acknowledged if needed
     * and reported as paid at once, before the asynchronous acknowledgement answers. Pending items
     * are only logged, so they reach Lua only when a later update or check finds them purchased.
     */
    private void _doPurchases(List<Purchase> purchases) {

        // 购买遍历
        for (Purchase purchase : purchases) {
            if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                Log.i(TAG, "Purchase success");
                // 已购买但未确认的先进行确认
                if(!purchase.isAcknowledged()) {
                    sInstance._acknowledgePurchase(purchase);
                }

                sInstance._onPaySuccess(purchase);
            } else if(purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                // 挂起的值，需要处理。
                Log.i(TAG, "Purchase pending,need to check");
            }
        }
    }

    // 消耗
    private void _getNotSpendingToken(final String myOrderId)
    {
        // 游戏中的物品从库存中找取选项：ProductType.SUBS ; ProductType.INAPP;
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        sInstance.mBillingClient.queryPurchasesAsync( queryPurchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult,
                    List<Purchase> purchaseList) {

                if(purchaseList != null) {

                    // 购买遍历
                    for (Purchase purchase : purchaseList) {

                        String purchaseOrderId = purchase.getAccountIdentifiers().getObfuscatedProfileId();

                        // Matching on the profile id lets Lua consume by its own order id without
                        // holding a purchase token.
                        if(purchaseOrderId.equals(myOrderId)) {
                            GoogleConsumerEx(purchase.getPurchaseToken());
                        }
                    }
                }
            }
        });
    }

    // 获取skudetail对象
    private SkuDetails _getSkuDetails(String chargeId) {
        // Linear search of the cache; returns null when no query has succeeded or the id was not
        // among the queried products.
        if(sInstance.mSkuDetailsList != null) {
            for(SkuDetails sku : sInstance.mSkuDetailsList) {
                if(sku.getSku().equals(chargeId)) {
                    return sku;
                }
            }
        }
        return null;
    }

    /**
     * Passes every owned, unconsumed one-time purchase through _doPurchases, so each call reports
     * them to Lua again until they are consumed. Does nothing when the client is not ready or the
     * result is not OK.
     */
    public static void GoogleCheckOrder() {
        // mBillingClient.isReady()是否连接成功，返回值
        if(sInstance.mBillingClient.isReady()) {

            // 商品查询
            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)//商品
                    .build();

            sInstance.mBillingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener()
            {
                @Override
                public void onQueryPurchasesResponse(
                        BillingResult billingResult,
                        List<Purchase> purchaseList) {

                    if (purchaseList != null
                            && billingResult.getResponseCode() == BillingResponseCode.OK) {
                        // 返回Purchases对象

                        sInstance._doPurchases(purchaseList);
                    }
                }
            });
        }
    }

    public static void GoogleBuy(String chargeId, String myOrderId, String account) {
        //creat参数实例
        Log.d(TAG, "GoogleBuy ==== chargeId:"+chargeId+"==myOrderId:"+myOrderId+"===account:"+account);
        if(sInstance.mBillingClient.isReady()) {
            SkuDetails skuDetails = sInstance._getSkuDetails(chargeId);
            if(skuDetails != null) {
                BillingFlowParams params = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .setObfuscatedAccountId(account)
                        .setObfuscatedProfileId(myOrderId)
                        .build();
                //启动弹出GooglePlay
                sInstance.mBillingClient.launchBillingFlow(sActivity, params);
            } else {
                sInstance._onPayFailed("12");
            }
        } else {
            sInstance._onPayFailed("11");
        }
    }

    //消耗
    public static void GoogleConsume(String myOrderId) {
        // Consumption takes two asynchronous steps: the owned-purchase query, then consumeAsync
        // for each matching token.
        sInstance._getNotSpendingToken(myOrderId);
    }

    public static void GoogleConsumerEx(final String purchaseToken)
    {
        // A null or empty token returns without contacting the client.
        if(purchaseToken  == null || purchaseToken.equals("")){
            return;
        }

        //realize callback
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                // Only success is logged; a failed consume is not reported to Lua, and the
                // purchase stays owned, so GoogleCheckOrder returns it again.
                if(billingResult.getResponseCode()==BillingResponseCode.OK) {

                    Log.d(TAG, "GoogleConsume -->"+purchaseToken);
                }
            }
        };

        //Asynchronous consumption of commodities
        sInstance.mBillingClient.consumeAsync(consumeParams, listener);
    }

    // 订阅
    public static void GoogleSubscriptionBuy(String sku, String payLoadString) {
    }

    /**
     * Lua function id from the most recent product query, read when that query's response runs.
     */
    static int minitCallback = 0;
    //获取商品信息, 异步
    //使用例子，需要传递商品id
    // "demo"@"demo2"@...
    public static void GoogleQuerySkuDetailsAsync(String _skus,int callback) {

        if (sInstance.mBillingClient.isReady()) {
            minitCallback = callback;
            // Ids are joined with '@': "demo@demo2" splits into demo and demo2.
            List<String> skuList = Arrays.asList(_skus.split("@"));
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            // 商品单品消耗
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            sInstance.mBillingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                List<SkuDetails> skuDetailsList) {
                            if(billingResult.getResponseCode()==BillingResponseCode.OK
                                    && skuDetailsList != null) {
                                Log.d(TAG, "GoogleQuerySkuDetailsAsync succeed");
                                // The cache is replaced by the returned list, so only the most
                                // recently queried products can be bought.
                                sInstance.mSkuDetailsList = skuDetailsList;
                                String skuDetailsString = "";
                                for(int i=0; i<skuDetailsList.size(); i++) {
                                    SkuDetails skuDetails = skuDetailsList.get(i);
                                    // Each product adds one '#'-prefixed segment, such as
                                    // "#:productId=demo:currencyCode=USD:price=...:priceEx=0.99"
                                    // for 990000 micros, where price is the library's formatted
                                    // text.
                                    skuDetailsString = skuDetailsString + "#:productId="+skuDetails.getSku()+":currencyCode="+skuDetails.getPriceCurrencyCode()+":price="+skuDetails.getPrice()+":priceEx="+(skuDetails.getPriceAmountMicros()/1000000.0f);
                                }

                                // 回调给lua
                                final String skuDetailsResult = skuDetailsString;
                                Cocos2dxHelper.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(minitCallback, skuDetailsResult);
                                    }
                                });

                            } else {
                                Log.d(TAG, "GoogleQuerySkuDetailsAsync fail");
                                // On failure the cache is cleared and no Lua callback is made, so
                                // Lua gets no answer for this query.
                                sInstance.mSkuDetailsList = null;
                            }
                        }
                    });
        } else {
            Log.d(TAG, "GoogleQuerySkuDetailsAsync not ready");
            // When the client is not connected, the cache is also cleared and no callback is made.
            sInstance.mSkuDetailsList = null;
        }
    }
}
