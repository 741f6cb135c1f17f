/*
 * Downloads an installer package through the system DownloadManager and opens the package
 * installer when it finishes. downloadAndInstall enqueues the request and registers a receiver on
 * the application context keyed to the returned download id; that receiver ignores completions for
 * other ids, starts the install view on success and unregisters itself after handling its own
 * completion. A click on the download notification instead opens the system downloads list.
 */
package com.dordenor.lib.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

public class DownLoadUtil {
    public static void downloadAndInstall(Context context,String url, String title,String mVersionName) {
        try {
            DownloadManager mDownloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // The file goes to the app's external files directory, named after the version name.
            request.setTitle(title).setDestinationInExternalFilesDir(context, "/", "/"+mVersionName);
            // Marks the download as an APK so the stored file carries that type.
            request.setMimeType("application/vnd.android.package-archive");
            long downloadId = mDownloadManager.enqueue(request);
            DownloadReceiver downloadReceiver = new DownloadReceiver(downloadId);
            IntentFilter filter = new IntentFilter();
            filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            // Registered on the application context so it outlives the caller; one receiver is
            // added per call, and each acts only on its own id.
            context.getApplicationContext().registerReceiver(downloadReceiver, filter);

        } catch (Exception e){

            // Any exception during setup is reported only by this toast; nothing is rethrown to
            // the caller.
            ToastUtil.show(context, "创建下载文件失败");
        }

    }

    private static class DownloadReceiver extends BroadcastReceiver {
        private long mDownloadId = 0;

        public DownloadReceiver(long id) {
            mDownloadId = id;
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                long DownId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                // Compares with the id captured at enqueue time, so completions of other downloads
                // are ignored.
                if (DownId == mDownloadId) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(mDownloadId);
                    DownloadManager dm = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
                    Cursor c = dm.query(query);
                    try {
                        // An empty cursor skips straight to closing it and unregistering.
                        if (c.moveToFirst()) {
                            int status = c.getInt(c
                                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
                            String uriString = c
                                    .getString(c
                                            .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                            LogUtil.i(uriString);
                            // Only STATUS_SUCCESSFUL acts; paused, pending, running and any other
                            // status such as failure do nothing, yet the receiver is still
                            // unregistered below.
                            switch (status) {
                                case DownloadManager.STATUS_PAUSED:
                                case DownloadManager.STATUS_PENDING:
                                    break;
                                case DownloadManager.STATUS_RUNNING:
                                    break;
                                case DownloadManager.STATUS_SUCCESSFUL:

                                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                                    installIntent.setDataAndType(dm.getUriForDownloadedFile(mDownloadId),
                                            "application/vnd.android.package-archive");
                                    // NEW_TASK is needed because the activity starts from the
                                    // application context, and the read-permission flag lets the
                                    // installer open the content URI.
                                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(installIntent, 0);
                                    // Checking for a handling activity first avoids an
                                    // ActivityNotFoundException when nothing can open the file.
                                    if (infos.size() > 0)
                                        context.getApplicationContext().startActivity(installIntent);
                                    break;
                            }
                        }
                    } finally {
                        c.close();
                    }
                    // Runs once per matching completion whatever the status, so later broadcasts
                    // are not received by this receiver.
                    context.getApplicationContext().unregisterReceiver(this);
                }
            } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
                // Notification clicks do not check the download id and do not unregister the
                // receiver.
                Intent viewDownloadIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                viewDownloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(viewDownloadIntent, 0);
                if (infos.size() > 0)
                    context.getApplicationContext().startActivity(viewDownloadIntent);
            }
        }
    }
}
