// Stand-in for the Play billing service (BillingClientWrapper): it answers unpaid.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;

/**
 * Connects at once, answers product queries with one product per asked id, and never makes a
 * purchase: LaunchBillingFlow starts a flow that ends with USER_CANCELED and no purchases. The
 * purchase list is empty unless a test adds one with addPurchase. VerifyPurchase checks the
 * signature against the licence key, so the app's placeholder key refuses every purchase.
 *
 * Each asynchronous call returns a new sender object and raises its event with that sender,
 * posted on the main looper, on the BA given to the call: <eventName>_connected(result),
 * _purchasesquerycompleted(result, List of Purchase), _skuquerycompleted(result, List of
 * SkuDetails), _acknowledgecompleted(result), _consumecompleted(result). _purchasesupdated(result,
 * List of Purchase) goes to the BA given to Initialize.
 */
public class BillingClientWrapper {
	private static final int OK = 0;
	private static final int USER_CANCELED = 1;
	/** The purchases that a test added, each as {type, Purchase}. */
	private static final ArrayList<Object[]> purchases = new ArrayList<Object[]>();

	/** Test hook only: "type:productId" of the last flow that LaunchBillingFlow started, null before any. */
	public static volatile String lastLaunched;

	private BA ba;
	private String eventName;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase();
	}

	/**
	 * Test hook only, nothing in the app calls it: makes QueryPurchases(type) answer with p too.
	 * The list is static, so it lasts as long as the class is loaded.
	 */
	public static void addPurchase(String type, Purchase p) {
		synchronized (purchases) {
			purchases.add(new Object[] {type, p});
		}
	}

	private Object raiseLater(final BA target, final String event, final Object... args) {
		final Object sender = new Object();
		BA.handler().post(new Runnable() {
			public void run() {
				target.raiseEvent(sender, eventName + event, args);
			}
		});
		return sender;
	}

	private static BillingResultWrapper ok() {
		return new BillingResultWrapper(OK, "");
	}

	public Object ConnectIfNeeded(BA ba) {
		return raiseLater(ba, "_connected", ok());
	}

	public boolean getSubscriptionsSupported() {
		return true;
	}

	/** Answers with the added purchases of that type ("subs" or "inapp"). */
	public Object QueryPurchases(BA ba, String type) {
		List list = new List();
		list.Initialize();
		synchronized (purchases) {
			for (Object[] p : purchases)
				if (p[0].equals(type))
					list.Add(p[1]);
		}
		return raiseLater(ba, "_purchasesquerycompleted", ok(), list);
	}

	/** Answers with one SkuDetails ({"productId": id, "type": type}) per asked product id. */
	public Object QuerySkuDetails(BA ba, String type, List skus) {
		List list = new List();
		list.Initialize();
		try {
			for (int i = 0; i < skus.getSize(); i++)
				list.Add(new SkuDetails(new JSONObject().put("productId", String.valueOf(skus.Get(i))).put("type", type).toString()));
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return raiseLater(ba, "_skuquerycompleted", ok(), list);
	}

	/** The flow "starts" (OK), then purchasesupdated follows with USER_CANCELED and no purchases. */
	public BillingResultWrapper LaunchBillingFlow(BA ba, SkuDetailsWrapper sku) {
		lastLaunched = sku.getObject().getType() + ":" + sku.getSku();
		List none = new List();
		none.Initialize();
		raiseLater(this.ba != null ? this.ba : ba, "_purchasesupdated", new BillingResultWrapper(USER_CANCELED, "User canceled"), none);
		return ok();
	}

	public Object AcknowledgePurchase(BA ba, String purchaseToken, String developerPayload) {
		return raiseLater(ba, "_acknowledgecompleted", ok());
	}

	/** Consumes the purchase: an added purchase with that token is gone from later queries. */
	public Object Consume(BA ba, String purchaseToken, String developerPayload) {
		synchronized (purchases) {
			for (int i = purchases.size() - 1; i >= 0; i--)
				if (((Purchase) purchases.get(i)[1]).getPurchaseToken().equals(purchaseToken))
					purchases.remove(i);
		}
		return raiseLater(ba, "_consumecompleted", ok());
	}

	/**
	 * True when the purchase's signature is a SHA1withRSA signature of its original JSON by the
	 * key (base64 of an X.509 RSA public key); false on any failure (a bad key, an empty signature).
	 */
	public boolean VerifyPurchase(PurchaseWrapper p, String base64PublicKey) {
		try {
			Purchase purchase = p.getObject();
			String signature = purchase.getSignature();
			if (base64PublicKey == null || base64PublicKey.length() == 0 || signature == null || signature.length() == 0)
				return false;
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(base64PublicKey)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			verifier.update(purchase.getOriginalJson().getBytes(StandardCharsets.UTF_8));
			return verifier.verify(Base64.getMimeDecoder().decode(signature));
		} catch (Exception e) {
			return false;
		}
	}

	/** A billing answer: response code 0 is success. */
	public static class BillingResultWrapper {
		private final int responseCode;
		private final String debugMessage;

		public BillingResultWrapper(int responseCode, String debugMessage) {
			this.responseCode = responseCode;
			this.debugMessage = debugMessage;
		}

		public boolean getIsSuccess() {
			return responseCode == OK;
		}

		public String getDebugMessage() {
			return debugMessage;
		}
	}

	public static class PurchaseWrapper extends AbsObjectWrapper<Purchase> {
		/** The first product id, "" when there is none. */
		public String getSku() {
			java.util.List<String> skus = getObject().getSkus();
			return skus.isEmpty() ? "" : skus.get(0);
		}

		public String getOrderId() {
			return getObject().getOrderId();
		}

		public String getPurchaseToken() {
			return getObject().getPurchaseToken();
		}

		public int getPurchaseState() {
			return getObject().getPurchaseState();
		}

		public boolean getIsAcknowledged() {
			return getObject().isAcknowledged();
		}
	}

	public static class SkuDetailsWrapper extends AbsObjectWrapper<SkuDetails> {
		public String getSku() {
			return getObject().getSku();
		}
	}
}
