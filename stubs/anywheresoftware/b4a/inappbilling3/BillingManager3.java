// Plain stand-in for the in-app billing library: no billing service, nothing is ever bought. It
// answers as an unpaid user would: billing supported, no owned products, payments grant nothing.
package anywheresoftware.b4a.inappbilling3;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class BillingManager3 {
    private static final LinkedHashMap<String, Prchase> ownedProducts = new LinkedHashMap<String, Prchase>();
    private static final List<String> requestedProducts = new ArrayList<String>();

    private BA ba;
    private String eventName;
    private boolean debugLogging;

    /** A purchase: the product and its state, 0 meaning purchased. */
    public static class Prchase {
        private final String productId;
        private final int purchaseState;

        Prchase(String productId, int purchaseState) {
            this.productId = productId;
            this.purchaseState = purchaseState;
        }

        public String getProductId() {
            return productId;
        }

        public int getPurchaseState() {
            return purchaseState;
        }

        @Override
        public String toString() {
            return "Prchase: " + productId + ", state " + purchaseState;
        }
    }

    /** Raises <event>_billingsupported(true, message) on the main thread, after this call. */
    public void Initialize(BA ba, String eventName, String publicKey) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        ba.raiseEventFromDifferentThread(this, null, 0, this.eventName + "_billingsupported", false,
                new Object[] {true, "Billing stand-in: no store is reached"});
    }

    public void setDebugLogging(boolean debugLogging) {
        this.debugLogging = debugLogging;
    }

    public boolean getSubscriptionsSupported() {
        return false;
    }

    /** Raises <event>_ownedproducts(true, purchases) on the main thread: only what a test added. */
    public void GetOwnedProducts(BA ba) {
        Map purchases = new Map();
        purchases.Initialize();
        synchronized (ownedProducts) {
            for (Prchase p : ownedProducts.values())
                purchases.Put(p.getProductId(), p);
        }
        if (debugLogging)
            Log.d("B4A", "BillingManager3 stand-in: " + purchases.getSize() + " owned product(s)");
        ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_ownedproducts", false,
                new Object[] {true, purchases});
    }

    /** Grants nothing and raises nothing: the request is only recorded. */
    public void RequestPayment(BA ba, String productId, String type, String developerPayload) {
        synchronized (requestedProducts) {
            requestedProducts.add(productId);
        }
        if (debugLogging)
            Log.d("B4A", "BillingManager3 stand-in: payment requested for " + productId + ", nothing granted");
    }

    /** The product ids of every RequestPayment so far, oldest first. For tests. */
    public static List<String> getRequestedProducts() {
        synchronized (requestedProducts) {
            return Collections.unmodifiableList(new ArrayList<String>(requestedProducts));
        }
    }

    /**
     * FOR TESTS ONLY: makes GetOwnedProducts report the product as purchased. Nothing in the app
     * calls this; it is the only way a product can be owned.
     */
    public static void addOwnedProductForTest(String productId) {
        synchronized (ownedProducts) {
            ownedProducts.put(productId, new Prchase(productId, 0));
        }
    }

    /** FOR TESTS ONLY: forgets the owned products and the recorded requests. */
    public static void resetForTest() {
        synchronized (ownedProducts) {
            ownedProducts.clear();
        }
        synchronized (requestedProducts) {
            requestedProducts.clear();
        }
    }
}
