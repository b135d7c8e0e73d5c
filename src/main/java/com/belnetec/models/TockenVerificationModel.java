/*
 * Gson model for a token verification response whose "body" object becomes a PurchaseInfo holding
 * purchase, subscription timing, price and payment fields. Only orderId, paymentState, kind and
 * expiryTimeMillis have getters, and orderId can also be overwritten after parsing through the
 * outer setOrderId.
 */
package com.belnetec.models;

import com.google.gson.annotations.SerializedName;

public class TockenVerificationModel extends Base {

    @SerializedName("body")
    private PurchaseInfo purchaseInfo;

    public void setOrderId(String orderId){
        // When the response had no body, purchaseInfo is null, the new order id is dropped and
        // getPurchaseInfo keeps returning null.
        if(purchaseInfo != null){
            purchaseInfo.setOrderId(orderId);
        }
    }

    public PurchaseInfo getPurchaseInfo() {
        return purchaseInfo;
    }

    /**
     * A non-static inner class, so each PurchaseInfo is tied to an enclosing
     * TockenVerificationModel; missing numeric keys leave its fields at 0.
     */
    public class PurchaseInfo {

        @SerializedName("kind")
        private String kind;

        @SerializedName("startTimeMillis")
        private long startTimeMillis;

        @SerializedName("expiryTimeMillis")
        private long expiryTimeMillis;

        @SerializedName("autoRenewing")
        private boolean autoRenewing;

        @SerializedName("priceCurrencyCode")
        private String priceCurrencyCode;

        @SerializedName("priceAmountMicros")
        private long priceAmountMicros;

        @SerializedName("countryCode")
        private String countryCode;

        @SerializedName("developerPayload")
        private String developerPayload;

        @SerializedName("paymentState")
        private int paymentState;

        @SerializedName("cancelReason")
        private int cancelReason;

        @SerializedName("purchaseTimeMillis")
        private long purchaseTimeMillis;

        @SerializedName("purchaseState")
        private int purchaseState;

        @SerializedName("userCancellationTimeMillis")
        private long userCancellationTimeMillis;

        @SerializedName("orderId")
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getPaymentState() {
            return paymentState;
        }

        public String getKind() {
            return kind;
        }

        public long getExpiryTimeMillis() {
            return expiryTimeMillis;
        }
    }
}
