/*
 * Carries an estate's ID and sales office address as plain properties. The ID is a boxed Integer,
 * so it stays null, not zero, when no value was supplied.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class OrderEstateInfo implements Serializable {
	    /// <summary>
        /// 楼盘ID。
        /// </summary>
		private Integer EstateID;
	    /// <summary>
        /// 售楼地址。
        /// </summary>
		private String SalesOfficeAddress;
		
		public Integer getEstateID() {
			return EstateID;
		}
		
		public void setEstateID(Integer estateID) {
			EstateID = estateID;
		}
		
		public String getSalesOfficeAddress() {
			return SalesOfficeAddress;
		}
		
		public void setSalesOfficeAddress(String salesOfficeAddress) {
			SalesOfficeAddress = salesOfficeAddress;
		}
	    
}
