/*
 * Carries one purchase-intention option: its ID, its description text and an active flag. All
 * three use boxed types, so each can be null when the value was not supplied. getIsActive returns
 * the Boolean as is, leaving callers to handle null before unboxing.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class PurchaseIntention implements Serializable {
	    /// <summary>
        /// 购买意向编号
        /// </summary>
		private Integer PurchaseIntentionID;
	    /// <summary>
        /// 购买意向描述
        /// </summary>
		private String PurchaseIntentionDescription;
	    /// <summary>
        /// 是否有效		
        /// </summary>
		private Boolean IsActive;
		
		public Integer getPurchaseIntentionID() {
			return PurchaseIntentionID;
		}
		
		public void setPurchaseIntentionID(Integer purchaseIntentionID) {
			PurchaseIntentionID = purchaseIntentionID;
		}
		
		public String getPurchaseIntentionDescription() {
			return PurchaseIntentionDescription;
		}
		
		public void setPurchaseIntentionDescription(String purchaseIntentionDescription) {
			PurchaseIntentionDescription = purchaseIntentionDescription;
		}
		
		public Boolean getIsActive() {
			return IsActive;
		}
		
		public void setIsActive(Boolean isActive) {
			IsActive = isActive;
		}
	    
	    
}
