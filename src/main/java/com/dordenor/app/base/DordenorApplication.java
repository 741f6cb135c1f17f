/*
 * Sets up process-wide state when the app starts: it initialises the matter template types, turns
 * debug logging off, installs a crash handler and fetches the remote configuration if none is
 * stored yet. The crash handler gathers device, package, channel and exception details into one
 * text report. It hands the report to LogExceptionActivity as the PARAM_EXCEPTION extra and then
 * ends the process. requestConfig stores the server's ConfigInfo and payment info, and when no
 * site has been chosen yet it makes the first listed site the current one.
 */
package com.dordenor.app.base;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebView;

import com.alibaba.fastjson.TypeReference;
import com.dordenor.app.activities.LogExceptionActivity;
import com.dordenor.app.model.ConfigInfo;
import com.dordenor.app.utils.AppDataUtil;
import com.dordenor.app.utils.MatterTemplateTypeUtils;
import com.dordenor.app.utils.PackageUtils;
import com.dordenor.app.utils.UserBindUtil;
import com.dordenor.lib.app.BaseApplication;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.LogUtil;
import com.dordenor.lib.util.StringUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Application class
 */
public class DordenorApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        MatterTemplateTypeUtils.getInstance().init(this);

        // Both sides are fixed literals, so the comparison is false: debug logging is switched off
        // and the branch below installs the crash handler.
        LogUtil.setDebug("release".equalsIgnoreCase("debug"));
        if (!"release".equalsIgnoreCase("debug")) {
            // this is for catch exception in formal app
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    ex.printStackTrace();
                    if (!StringUtil.isEmpty(ex.getMessage())) {
                        LogUtil.e(ex.getMessage());
                    }

                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                    // application context, which has no task of its own to join.
                    Intent intent = new Intent(DordenorApplication.this, LogExceptionActivity.class);
                    intent.setAction("com.dordenor.app.SEND_LOG");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    StringBuilder log = new StringBuilder("");
                    log.append("Model: ").append(android.os.Build.MODEL).append(".     ");
                    log.append("OS Version: ").append(android.os.Build.VERSION.RELEASE).append(".     ");
                    log.append("Package Name: ").append(PackageUtils.getPkName(DordenorApplication.this)).append(".     ");
                    log.append("App Version: ").append(PackageUtils.getVersionName(DordenorApplication.this)).append(".     ");

                    String channel = "";
                    try {
                        // The channel is read from the manifest meta-data key UMENG_CHANNEL. If
                        // the package lookup throws, the channel stays empty and the Channel entry
                        // is left out of the report.
                        ApplicationInfo appInfo = DordenorApplication.this.getPackageManager()
                                .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                        channel = appInfo.metaData.getString("UMENG_CHANNEL");
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    if (!StringUtil.isEmpty(channel)) {
                        log.append("Channel: ").append(channel);
                    }

                    // This separator is appended whether or not a channel was written, so the
                    // report keeps the same shape either way.
                    log.append(".     ");

                    if (!StringUtil.isEmpty(ex.getMessage())) {
                        log.append("MESSAGE: ").append(ex.getMessage()).append(".     ");
                    }

                    // Printing into a StringWriter captures the full trace text, including any
                    // "Caused by" sections. The per-element loop below only walks the top
                    // exception's own frames.
                    Writer result = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(result);
                    ex.printStackTrace(printWriter);
                    String stacktrace = result.toString();
                    printWriter.close();

                    if (!StringUtil.isEmpty(stacktrace)) {
                        log.append("EXCEPTION: ").append(stacktrace).append(".     ");
                    }

                    StackTraceElement[] stackTraceElements = ex.getStackTrace();
                    if (stackTraceElements != null && stackTraceElements.length > 0) {
                        log.append("STACKTRACE: ");
                        for (StackTraceElement elem : stackTraceElements) {
                            if (elem != null && !StringUtil.isEmpty(elem.toString())) {
                                log.append(elem).append("     ");
                            }
                        }
                    }

                    // The whole report goes to the activity as a single string extra named
                    // PARAM_EXCEPTION.
                    intent.putExtra("PARAM_EXCEPTION", log.toString());

                    startActivity(intent);

                    // The process exits with status 1 right after the activity start is requested,
                    // so the app does not keep running in the crashed state.
                    System.exit(1);
                }
            });
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // request configuration when none is stored yet.
        if (AppDataUtil.getConfig() == null) {
            requestConfig();
        }
    }

    /**
     * Fetches ConfigInfo from HttpConfig.CONFIG_INFO under the tag REQUEST_CONFIG_TAG. Only a
     * success listener is set, so a failed request leaves the stored config null and onCreate asks
     * again next launch.
     */
    private void requestConfig() {
        new WrappedRequest.Builder<>(DordenorApplication.this,
                new TypeReference<BaseModel<ConfigInfo>>() {
                }, HttpConfig.CONFIG_INFO).setListener(new WrappedRequest.Listener<ConfigInfo>() {
            @Override
            public void onResponse(BaseModel<ConfigInfo> response) {
                // A missing or empty site list discards the whole response. Nothing is stored, so
                // the config stays null and the request is repeated on the next start.
                if (response.getData() == null || response.getData().getSiteList() == null
                        || response.getData().getSiteList().size() == 0) {
                    // can not find site list, ignore data.
                    return;
                }

                if (DataUtil.getSite() == null) {
                    // if no site is set yet, use the first site as default.
                    DataUtil.setSite(response.getData().getSiteList().get(0),
                            UserBindUtil.getBindRequestBuilder(DordenorApplication.this));
                }

                // The config is stored only after the site-list check passes, so a stored config
                // always came with at least one site.
                AppDataUtil.setConfig(response.getData());
                DataUtil.setPaymentInfo(response.getData().getPaymentInfo());
            }
        }).execute("REQUEST_CONFIG_TAG");
    }
}
