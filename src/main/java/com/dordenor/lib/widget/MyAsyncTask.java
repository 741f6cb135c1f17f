package com.dordenor.lib.widget;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dordenor.lib.util.LogUtil;

/**
 * 封装AsyncTask，提供两个相关方法，一个在主线程内，一个在子线程外
 * 可传递两个参数，Params:让doInBackground调用时传入，在执行之前就需要知道的参数
 * Results：处理耗时过程时需要传入，结果相关的值
 */
@SuppressWarnings("unused")
public abstract class MyAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private String mErrorString = null;

    public MyAsyncTask() {
    }

    /**
     * Runs on the background thread; any exception it throws is routed to onError instead of
     * handleResult.
     */
    public abstract Result doInBackground() throws Exception;

    public void onError(String error) {
        LogUtil.e(error);
    }

    public abstract void handleResult(Result result);

    @Override
    protected Result doInBackground(Params... params) {
        Result result = null;
        try {
            result = doInBackground();
        } catch (Exception e) {
            // Only the message is kept. An exception with a null or empty message falls back to
            // its string form, so it is still routed to onError.
            mErrorString = TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Result result) {
        if (TextUtils.isEmpty(mErrorString)) {
            handleResult(result);
        } else {
            onError(mErrorString);
        }
    }

    /** 开启多线程 */
    public void executeParallel(Params... params) {
        // Uses the shared thread pool instead of the default serial executor, so several tasks can
        // run at once.
        executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }
}
