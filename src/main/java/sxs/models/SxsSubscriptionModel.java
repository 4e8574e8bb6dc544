/*
 * Builds and reads a record for the subscription table, keeping every field in the inherited JSON
 * map. The factory fixes the origin to android, always sets roleId to 12, and picks termDays from
 * the SKU, keeping 2 when no listed SKU matches.
 */
package sxs.models;

import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "subscription")
public class SxsSubscriptionModel extends SxsModel {
	/**
	 * SKUs are compared ignoring case; a null sku throws from equalsIgnoreCase.
	 */
	public static SxsSubscriptionModel createSbsSubscriptionModel(String sku, String subscriptionData, String transactionId) throws Throwable{
		SxsSubscriptionModel model = new SxsSubscriptionModel();
		model.setSku(sku);
		model.setSubscriptionOrigin("android");
		model.setSubscriptionData(subscriptionData);
		model.setTransactionId(transactionId);
		model.updated = new Date();
		model.setJsonMapValue("roleId", 12);
		model.setJsonMapValue("termDays", 2);

		if(sku.equalsIgnoreCase("looper.monthly.android.v5") ||
		   sku.equalsIgnoreCase("looper.monthly.android.v5") ||
		   sku.equalsIgnoreCase("galtelio_premium.monthly.android.v4") ||
		   sku.equalsIgnoreCase("galtelio_premiumplus.monthly.android.v1")) {
			// A listed monthly SKU gets 33 term days.
			model.setJsonMapValue("termDays", 33);
		}
		else if (sku.equalsIgnoreCase("looper.yearly.android.v5.2") ||
				 sku.equalsIgnoreCase("looper.yearly.android.v5") ||
				 sku.equalsIgnoreCase("looper.yearly.android.v5.4") ||
				 sku.equalsIgnoreCase("galtelio_premium.yearly.android.v4") ||
				 sku.equalsIgnoreCase("galtelio_premiumplus.yearly.android.v2")) {
					// A listed yearly SKU gets 367 term days.
					model.setJsonMapValue("termDays", 367);
		}
			
				
		return model;
	}

	public String getSku() throws Throwable { return getJsonMapValueString("sku"); }
	
	public String getSubscriptionData() throws Throwable { return getJsonMapValueString("subscriptionData"); }
	
	public int getSubscriptionId() throws Throwable { return getJsonMapValueInt("subscriptionId", -1); }
	
	public String getSubscriptionOrigin() throws Throwable { return getJsonMapValueString("subscriptionOrigin"); }
	
	public String getTransactionid() throws Throwable { return getJsonMapValueString("transactionId"); }
	
	public void setSku(String value) throws Throwable { setJsonMapValue("sku", value); }
	
	public void setSubscriptionData(String value) throws Throwable { setJsonMapValue("subscriptionData", value); }
	
	/**
	 * Keeps the model id in step with the subscription id.
	 */
	public void setSubscriptionId(int value) throws Throwable { 
		setJsonMapValue("subscriptionId", value);
		setModelId(value);
	}
	
	public void setSubscriptionOrigin(String value) throws Throwable { setJsonMapValue("subscriptionOrigin", value); }
	
	public void setTransactionId(String value) throws Throwable { setJsonMapValue("transactionId", value); }
}
