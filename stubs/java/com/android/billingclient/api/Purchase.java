// Stand-in for the Play billing library's Purchase: a purchase read from its JSON text.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Nothing in the stand-in billing makes one; only a test builds one from JSON and a signature. */
public class Purchase {
	private final String originalJson;
	private final String signature;
	private final JSONObject json;

	public Purchase(String originalJson, String signature) throws JSONException {
		this.originalJson = originalJson;
		this.signature = signature;
		this.json = new JSONObject(originalJson);
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	/** The product ids: "productIds" when the JSON has that array, else "productId". */
	public ArrayList<String> getSkus() {
		ArrayList<String> skus = new ArrayList<String>();
		JSONArray ids = json.optJSONArray("productIds");
		if (ids != null) {
			for (int i = 0; i < ids.length(); i++)
				skus.add(ids.optString(i));
		} else if (json.has("productId")) {
			skus.add(json.optString("productId"));
		}
		return skus;
	}

	public String getOrderId() {
		return json.optString("orderId");
	}

	public String getPurchaseToken() {
		return json.optString("purchaseToken");
	}

	/** The JSON's "purchaseState" as given (1 = purchased); 0 when it has none. */
	public int getPurchaseState() {
		return json.optInt("purchaseState", 0);
	}

	public boolean isAcknowledged() {
		return json.optBoolean("acknowledged", false);
	}
}
