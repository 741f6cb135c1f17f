/*
 * Receives HttpApi outcomes; only onSuccess must be overridden, other hooks do nothing.
 */
package com.dordenor.app.utils.http;

public abstract class HttpCallBack {
	
	public void onstart(){};
	
	public void onFailure(){};
	
	public void onFinish(){};
	
	public void onCancelled(){};
	
	public abstract void onSuccess(String data);

}
