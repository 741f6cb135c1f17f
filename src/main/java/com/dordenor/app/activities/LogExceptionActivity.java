/*
 * Reports an exception text to the HttpConfig.LOGGING endpoint and keeps this screen up for at
 * least five seconds. A TimerTask and the request's two listeners share mIsLogFinished and
 * mIsTimerCanceled. Each side sets its own flag, then finishes the activity if the other's flag is
 * already set, so whichever completes second closes it.
 */
package com.dordenor.app.activities;

import android.os.Bundle;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.LoggingRequest;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LogExceptionActivity extends BaseActivity {
	
	public static final String PARAM_EXCEPTION = "PARAM_EXCEPTION";
	private boolean mIsLogFinished = false;
	private boolean mIsTimerCanceled = false;
	
	private Timer mTimer;
	private TimerTask mTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_log_exception);
		
		String exception = getIntent().getStringExtra(PARAM_EXCEPTION);
		
		// The screen closes only after both the delay has passed and the log request has completed
		mTask = new TimerTask() {
			@Override
			public void run() {
				// Cancelling the Timer ends its background thread, since this single task is all
				// it runs.
				mTimer.cancel();
				mIsTimerCanceled = true;
				if(mIsLogFinished) {
					finish();
				}
			}
		};

		mTimer = new Timer();
		mTimer.schedule(mTask, 5000);
		
		// The category is fixed. Content and user name are added only when non-empty, so a missing
		// exception text sends no content.
		LoggingRequest requestInfo = new LoggingRequest();
        requestInfo.setCategoryName("dordenor-android-app");
        if(!StringUtil.isEmpty(exception)){
        	requestInfo.setContent(exception);
        }

        if (DataUtil.getUser() != null && !StringUtil.isEmpty(DataUtil.getUser().getLoginName()))
        	requestInfo.setLogUserName(DataUtil.getUser().getLoginName());
        
        // The TypeReference keeps the generic BaseModel<Object> type so the response can be parsed
        // into it; execute sends the POST at once.
        new WrappedRequest.Builder<Object>(this, new TypeReference<BaseModel<Object>>() {}, HttpConfig.LOGGING)
                .setMethod(Request.Method.POST)
                .setRequestInfo(requestInfo)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                    	mIsLogFinished = true;
    					if(mIsTimerCanceled) {
    						finish();
    					}
                    	
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    // An error counts as finished too, so a failed upload still lets the screen
                    // close when the timer fires.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    	mIsLogFinished = true;
    					if(mIsTimerCanceled) {
    						finish();
    					}
                    }
                })
                .execute();
	}
}
