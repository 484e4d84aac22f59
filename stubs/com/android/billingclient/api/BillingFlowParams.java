// Stand-in for Play Billing (a billing service is not rebuilt here): a store that takes no payment.
package com.android.billingclient.api;

public class BillingFlowParams {
    private SkuDetails skuDetails;
    private String obfuscatedAccountId;
    private String obfuscatedProfileId;

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "BillingFlowParams sku=" + skuDetails.getSku() + " account=" + obfuscatedAccountId
                + " profile=" + obfuscatedProfileId;
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            params.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            params.obfuscatedProfileId = obfuscatedProfileId;
            return this;
        }

        /**
         * Makes no check and returns the builder's own object; Play Billing rejects params that
         * have no product details.
         */
        public BillingFlowParams build() {
            return params;
        }
    }
}
