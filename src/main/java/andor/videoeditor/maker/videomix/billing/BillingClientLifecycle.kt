/*
 * Wraps the Play Billing client in a lifecycle-aware singleton that connects on ON_CREATE, loads
 * SKU details and owned purchases, and verifies each purchase before treating it as active. Owned
 * purchases flow from queryPurchases or onPurchasesUpdated into processPurchases and
 * verifyPurchases. Those accept a purchase whose encrypted verification record is already stored,
 * or send it to a verification server and accept it on a valid reply. Accepted purchases gather in
 * the shared purchases list, which drives the subscription-status flag, and each outcome goes to
 * the current PurchaseManager.PurchaseListener. create must run before any query, because
 * billingClient is first assigned there.
 */
package andor.videoeditor.maker.videomix.billing

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.volley.Response
import com.google.gson.Gson
import com.belnetec.AESCryptor
import com.belnetec.analytics.EventLogger
import com.belnetec.arch.livedata.LiveEvent
import com.belnetec.feed.ApiRequest
import com.belnetec.feed.RequestManager
import com.belnetec.models.TockenVerificationModel
import com.belnetec.preferences.PreferenceHelper
import com.belnetec.util.AppUtils
import com.belnetec.util.PurchaseUtils
import com.belnetec.videoeditor.payment.PurchaseManager
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * Implements the billing listener interfaces itself, so connection, purchase-update and SKU-detail
 * results all arrive back on this one instance.
 */
class BillingClientLifecycle private constructor(private val application: Application) :
    LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener,
    SkuDetailsResponseListener {
    /**
     * Assigned only in create; calling any query or launch method before ON_CREATE throws because
     * the lateinit property is still unset.
     */
    private lateinit var billingClient: BillingClient

    private val purchasesEvent: LiveEvent<List<Purchase>> = LiveEvent()
    private val purchasesLiveData = androidx.lifecycle.l<List<Purchase>>()

    private val subscriptionStatusLiveData = androidx.lifecycle.l<Boolean>() // Value will be true if any active purchases, else false
    private var purchasesActive = false // When purchases list size > 0, then its true else false
    /**
     * Holds only purchases that passed verification; verifyPurchases replaces its contents with
     * the accumulator after each accepted purchase.
     */
    private var purchases = ArrayList<Purchase>()

    // Keeping a map for quick access .. though its redundent info
    private val skuDetailsMapLiveData = androidx.lifecycle.l<Map<String, SkuDetails>>()
    /**
     * Keyed by SKU id, so a repeated SKU overwrites its earlier entry while skuDetailsList keeps
     * every copy it was given.
     */
    private val skuDetailsMap = HashMap<String, SkuDetails>()

    private val skuDetailsLiveData = androidx.lifecycle.l<List<SkuDetails>>()
    private val skuDetailsList = ArrayList<SkuDetails>()

    /**
     * Set by launchBillingFlow and passed to EventLogger on failures, so logged errors carry the
     * flow's origin until the next launch.
     */
    private var origin: String? = null
    /**
     * Receives every verification outcome; it is replaced, not chained, so only the most recently
     * set listener hears results.
     */
    private var purchaseCallback: PurchaseManager.PurchaseListener? = null

    fun getPurchasesLiveData(): androidx.lifecycle.l<List<Purchase>> {
        return purchasesLiveData
    }

    fun getSkuDetailsMapLiveData(): androidx.lifecycle.l<Map<String, SkuDetails>> {
        return skuDetailsMapLiveData
    }

    fun getOrigin(): String? {
        return origin
    }

    fun getPurchaseCallback(): PurchaseManager.PurchaseListener? {
        return purchaseCallback
    }

    /**
     * Unlike setPurchaseCallback this does not query, and it accepts null, which silences all
     * state reports.
     */
    fun setVerificationCallback(callback: PurchaseManager.PurchaseListener?) {
        purchaseCallback = callback
    }

    /**
     * Setting the listener first means the purchase states produced by the immediate
     * queryPurchases call reach this new listener.
     */
    fun setPurchaseCallback(callback: PurchaseManager.PurchaseListener) {
        purchaseCallback = callback
        queryPurchases()
    }

    fun launchBillingFlow(
        activity: Activity,
        params: BillingFlowParams,
        origin: String,
        verificationCallback: PurchaseManager.PurchaseListener
    ): Int {
        val sku = params.e()
        val oldSku = params.c()
        // Origin and listener are stored before the ownership check, so verification started by
        // queryPurchases already reports to this caller.
        this.origin = origin
        purchaseCallback = verificationCallback

        billingClient.isReady
        // If already subscribed, return without launching the flow
        if (queryPurchases()) {
            return BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
        }

        val responseCode = billingClient.launchBillingFlow(activity, params)
        val debugResponseCode = responseCode.responseCode
        val debugResponseMessage = responseCode.debugMessage
        // Returns the raw Play Billing response code; a code of OK means the flow started, and the
        // outcome arrives later in onPurchasesUpdated.
        return debugResponseCode
    }

    companion object {
        @Volatile
        private var instance: BillingClientLifecycle? = null

        /**
         * Double-checked locking on the volatile field creates the instance once; later calls
         * return it and ignore their Application argument.
         */
        fun getInstance(app: Application): BillingClientLifecycle =
            instance ?: synchronized(this) {
                instance ?: BillingClientLifecycle(app).also { instance = it }
            }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        // Registering this as the purchases listener routes every billing-flow result to
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(application.applicationContext)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        if (!billingClient.isReady) {
            // Connection is asynchronous; queries wait for onBillingSetupFinished rather than
            // running here.
            billingClient.startConnection(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // On any non-OK setup result nothing is queried, and no retry is made here.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            /*
              The billing client is ready. You can query purchases here.
              This doesn't mean that your app is set up correctly in the console -- it just
              means that you have a connection to the Billing service.
            */
            querySubscriptions()
            // Both SKU-detail queries use the same SKU list and report to onSkuDetailsResponse,
            // which merges their results.
            queryInAppPurchases()
            queryPurchases()
        }
    }

    /**
     * Query Google Play Billing for subscriptions + in-app purchases
     */
    fun queryPurchases(): Boolean {
        // Subscriptions win: if any exist, only they are processed. Example: 0 subscriptions and 2
        // in-app items gives processing of the 2 in-app items and true; 0 and 0 processes an empty
        // list and returns false.
        var subscriptionFound = false
        if (!billingClient.isReady) {
            return false
        }
        val subscription = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
        val inApp = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
        if (subscription?.purchasesList != null && subscription.purchasesList.size > 0
        ) {
            processPurchases(subscription.purchasesList)
            subscriptionFound = true
            return subscriptionFound
        } else if (inApp?.purchasesList != null) {
            processPurchases(inApp.purchasesList)
            if (inApp.purchasesList.size > 0) {
                subscriptionFound = true
            }
            return subscriptionFound
        }
        // Reached only when the in-app list is null, which sends the NO_PURCHASE state through
        // verifyPurchases.
        processPurchases(null)
        return subscriptionFound
    }

    fun hasPurchases(): Boolean {
        return purchases.size > 0
    }

    /**
     * Query Google Play Billing for subscription SKU details
     */
    fun querySubscriptions() {
        val params = SkuDetailsParams.newBuilder()
        params.setType(BillingClient.SkuType.SUBS)
        // The SKU list comes from PurchaseManager, so both subscription and in-app queries ask for
        // the same product ids.
        params.setSkusList(PurchaseManager.getInstance().skuList)
        val skuDetailsParams = params.build()
        if (skuDetailsParams != null) {
            billingClient.querySkuDetailsAsync(
                skuDetailsParams,
                this@BillingClientLifecycle
            )
        }
    }

    /**
     * Query Google Play Billing for in-app SKU details
     */
    fun queryInAppPurchases() {
        val inAppParams = SkuDetailsParams.newBuilder()
        inAppParams.setType(BillingClient.SkuType.INAPP)
        inAppParams.setSkusList(PurchaseManager.getInstance().skuList)
        inAppParams.build()?.let {
            billingClient.querySkuDetailsAsync(
                it, this@BillingClientLifecycle)
        }
    }

    override fun onBillingServiceDisconnected() {
    }

    override fun onSkuDetailsResponse(billingResult: BillingResult?, skuDetailsList: MutableList<SkuDetails>?) {
        if (billingResult == null) {
            return
        }
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        when (responseCode) {
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
            BillingClient.BillingResponseCode.USER_CANCELED,
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                Log.wtf("BillingLifecycle", "onSkuDetailsResponse: $responseCode $debugMessage")
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
            BillingClient.BillingResponseCode.DEVELOPER_ERROR,
            BillingClient.BillingResponseCode.ERROR -> {
                Log.e("BillingLifecycle", "onSkuDetailsResponse: $responseCode $debugMessage")
            }
            BillingClient.BillingResponseCode.OK -> {
                Log.i("BillingLifecycle", "onSkuDetailsResponse: $responseCode $debugMessage")
                if (skuDetailsList == null) {
                    Log.w("BillingLifecycle", "onSkuDetailsResponse: null SkuDetails list")
                } else {
                    // Results are appended, not replaced, so the subscription and in-app responses
                    // build up one combined list and map.
                    this.skuDetailsList.addAll(skuDetailsList)
                    this.skuDetailsMap.putAll(skuDetailsList.map { item -> item.sku to item })
                    Log.i("BillingLifecycle", "onSkuDetailsResponse: count ${this.skuDetailsMap.size}")
                }
                skuDetailsLiveData.a(this.skuDetailsList)

                // check promotion SKUs
                var promotionAvailable = false
                this.skuDetailsList.forEach { item ->
                    skuDetailsList!!.add(item)
                    if (PurchaseManager.getInstance().isPromotionSku(item)) {
                        promotionAvailable = true
                    }
                }
                PreferenceHelper.putBoolean(application, "PREFF_IS_PROMOTION_AVAILABLE", promotionAvailable)
                skuDetailsMapLiveData.a(skuDetailsMap)
            }
        }
    }

    /**
     * Counts the purchases that are acknowledged and those that are not, for the debug log only;
     * nothing else reads the counts.
     */
    private fun logAcknowledgementStatus(purchases: List<Purchase>) {
        var ack_yes = 0
        var ack_no = 0
        for (purchase in purchases) {
            if (purchase.isAcknowledged) {
                ++ack_yes
            } else {
                ++ack_no
            }
        }
        Log.d("BillingLifecycle", "logAcknowledgementStatus: acknowledged=$ack_yes unacknowledged=$ack_no")
    }

    private fun processPurchases(purchasesList: MutableList<Purchase>?) {
        // shouldSkipVerification returns false for every input, so every list, including null,
        // goes on to verifyPurchases.
        if (shouldSkipVerification(purchasesList)) return

        verifyPurchases(purchasesList)
    }

    private fun shouldSkipVerification(purchasesList: List<Purchase>?): Boolean {
        return false
    }

    private fun verifyPurchases(purchasesList: List<Purchase?>?) {
        // An empty or null list reports NO_PURCHASE, but stored purchases are cleared only when
        // AppUtils.shouldClearPurchases allows it.
        if (purchasesList == null || purchasesList.size == 0) {
            purchaseCallback?.onPurchaseStateChanged(PurchaseManager.PURCHASE_STATES.NO_PURCHASE)
            if (AppUtils.shouldClearPurchases()) {
                purchases.clear()
                PurchaseManager.getInstance().clearPurchases()
            }
            return
        }
        else {
            // One accumulator is shared by the local path and by every server callback of this
            // call, so purchases grows as each item is accepted.
            val accumulator = ArrayList<Purchase>()
            var purchaseVerified = false
            for (purchase in purchasesList) {
                if (purchase != null) {
                    purchaseCallback?.onVerificationStarted()
                    if (isPurchaseVerified(purchase)) {
                        accumulator.add(purchase)
                        purchaseVerified = true
                        // Observers get the same purchases list object, which is then cleared and
                        // refilled from the accumulator.
                        purchasesEvent.a(purchases)
                        purchasesLiveData.a(purchases)
                        logAcknowledgementStatus(purchases)
                        purchases.clear()
                        purchases.addAll(accumulator)
                        updateSubscriptionStatus()
                        purchaseCallback?.onPurchaseStateChanged(PurchaseManager.PURCHASE_STATES.SUBSCRIBED)
                        continue
                    } else {
                        // Runs asynchronously when the server replies, after the loop has
                        // finished, so acceptance and state reports may arrive in any order.
                        val purhaseVerificationServerCallback = Response.Listener<Any?> { response ->
                            if (response == null) return@Listener

                            when (response) {
                                is TockenVerificationModel -> {
                                    // Only status 2000 counts as success; a success with null
                                    // purchaseInfo produces no state report at all.
                                    if (response.statusCode == 2000) {
                                        // success
                                        val purchaseInfo = response.purchaseInfo
                                        if (purchaseInfo != null) {
                                            if (isPurchaseValid(purchaseInfo)) {
                                                response.setOrderId(purchase.orderId)
                                                // Storing the encrypted verification record lets
                                                // isPurchaseVerified accept this order id locally on
                                                // later checks without a server call.
                                                PurchaseManager.getInstance().addVerifiedPurchaseData(AESCryptor.encrypt(Gson().toJson(purchaseInfo)))
                                                accumulator.add(purchase)
                                                getPurchasesEvent().a(purchases)
                                                getPurchasesLiveData().a(purchases)
                                                logAcknowledgementStatus(purchases)
                                                purchases.clear()
                                                purchases.addAll(accumulator)
                                                updateSubscriptionStatus()
                                                purchaseCallback?.onPurchaseStateChanged(PurchaseManager.PURCHASE_STATES.SUBSCRIBED_NEW)
                                            } else {
                                                purchaseCallback?.onPurchaseStateChanged(PurchaseManager.PURCHASE_STATES.VERIFICATION_FAILED)
                                            }
                                        }
                                    } else {
                                        purchaseCallback?.onPurchaseStateChanged(PurchaseManager.PURCHASE_STATES.SERVER_ERROR)
                                    }
                                }
                                else -> {
                                    purchaseCallback?.onPurchaseStateChanged(PurchaseManager.PURCHASE_STATES.SERVER_ERROR)
                                }
                            }
                        }
                        // Each unverified purchase sends its own request; a transport error
                        // reports NETWORK_ERROR and logs the message under the stored origin.
                        val request = ApiRequest(
                            "https://verification.example/api/subscription/validateAndroidReceipt",
                            TockenVerificationModel::class.java,
                            purhaseVerificationServerCallback,
                            Response.ErrorListener { error ->
                                purchaseCallback?.onPurchaseStateChanged(PurchaseManager.PURCHASE_STATES.NETWORK_ERROR)
                                EventLogger.getInstance().logEvent("Purchase", origin, false, "onVerifyPurchaseTocken: Error", error?.localizedMessage)
                            })
                        request.setShouldCache(false)
                        request.setRequestMethod(1)
                        // The headers carry the purchase token and SKU, and the body comes from
                        // buildVerificationPayload.
                        request.setHeaders(PurchaseUtils.buildVerificationHeaders(purchase.purchaseToken, purchase.sku))
                        RequestManager.getInstance().addRequest(request, buildVerificationPayload(purchase))
                    }
                }
            }
        }
    }

    private fun isPurchaseVerified(purchase: Purchase): Boolean {
        // When the PREF_CHECK_PURCHASE preference is true, every purchase is accepted without
        // looking at stored records.
        if (PreferenceHelper.getBoolean(application, "PREF_CHECK_PURCHASE", false)) return true
        PurchaseManager.getInstance().verifiedPurchaseData.forEach { sdata ->
            val purchaseData = Gson().fromJson(AESCryptor.testDecrypt(sdata), TockenVerificationModel.PurchaseInfo::class.java)
            // Records match by order id; product purchases are accepted whatever their expiry, and
            // subscriptions only while expiryTimeMillis is at least the current time.
            if (purchaseData != null && purchaseData.orderId.equals(purchase.orderId)) {
                // One-time products never expire, subscriptions must not be expired
                if (purchaseData.kind.equals("androidpublisher#productPurchase", true)
                    || purchaseData.expiryTimeMillis >= Calendar.getInstance().timeInMillis) {
                    return true
                }
            }
        }
        return false
    }

    fun getPurchasesEvent(): LiveEvent<List<Purchase>> {
        return purchasesEvent
    }

    /**
     * Always passes the current flag on, even when it is unchanged, so observers receive a value
     * on every call, including each ON_RESUME.
     */
    fun updateSubscriptionStatus() {
        if (purchasesActive != hasPurchases()) {
            purchasesActive = hasPurchases()
        }
        subscriptionStatusLiveData.a(purchasesActive)
    }

    fun getSubscriptionStatusLiveData(): androidx.lifecycle.l<Boolean> {
        return subscriptionStatusLiveData
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        updateSubscriptionStatus()
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult?,
        purchases: MutableList<Purchase>?
    ) {
        if (billingResult == null) {
            EventLogger.getInstance().logEvent("Purchase", origin, false, "onPurchasesUpdated: null BillingResult", null)
            return
        }

        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Log.d("BillingLifecycle", "onPurchasesUpdated: $responseCode $debugMessage")
        // Reacting based on purchase status
        when (responseCode) {
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.i("BillingLifecycle", "onPurchasesUpdated: User canceled the purchase")
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // Re-querying runs verification on the owned items, so the listener gets their
                // state instead of a failed launch.
                queryPurchases()
                Log.i("BillingLifecycle", "onPurchasesUpdated: The user already owns this item")
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                Log.e("BillingLifecycle", "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                )
            }
            // Codes not listed, such as SERVICE_UNAVAILABLE or ERROR, fall through with only the
            // debug log line above.
            BillingClient.BillingResponseCode.OK -> {
                if (purchases == null) {
                    Log.d("BillingLifecycle", "onPurchasesUpdated: null purchase list")
                    EventLogger.getInstance().logEvent("Purchase", origin, false, "onPurchasesUpdated: null purchase list", null)
                    // A null list with OK takes the NO_PURCHASE path of verifyPurchases.
                    processPurchases(null)
                } else {
                    processPurchases(purchases)
                }
            }
        }
    }

    private fun isPurchaseValid(purchaseInfo: TockenVerificationModel.PurchaseInfo?): Boolean {
        // Example: an unexpired subscription with purchaseStatus 0 returns false, with
        // purchaseStatus 1 returns true; an expired one returns false whatever its status.
        if (purchaseInfo != null) {
            // Subscriptions are invalid once expired
            if (!purchaseInfo.kind.equals("androidpublisher#productPurchase", true)
                && purchaseInfo.expiryTimeMillis < Calendar.getInstance().timeInMillis) {
                return false
            }
            if (purchaseInfo.purchaseStatus != 0) {
                return true
            }
        }
        return false
    }

    private fun buildVerificationPayload(purchase: Purchase): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("receiptId", purchase.purchaseToken)
            jsonObject.put("platformType", "GOOGLE")
            jsonObject.put("subscriptionId", purchase.orderId)
            jsonObject.put("skuId", purchase.sku)
            // The type is chosen only by isAutoRenewing: true sends SUBS, false sends INAPP.
            jsonObject.put("purchaseType", if (purchase.isAutoRenewing) "SUBS" else "INAPP")
        } catch (e: JSONException) {
        }
        // If a put throws JSONException, the keys added before it are still sent and no error is
        // reported.
        return jsonObject.toString()
    }
}
