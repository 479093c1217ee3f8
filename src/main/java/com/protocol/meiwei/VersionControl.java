/*
 * Starts one download through the system DownloadManager and stores its id in LocalSaveCenter. It
 * then registers a receiver for the completion broadcast carrying that id. That receiver
 * unregisters itself, opens the package installer on the downloaded file and, when the forced flag
 * is set, shuts the engine down. AppEngine must already hold its activity before update runs,
 * since the context is taken from it.
 */
package com.protocol.meiwei;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.tencent.tmgp.hsxxl.engine.AppEngine;
import com.tencent.tmgp.hsxxl.utils.Contants;
import com.tencent.tmgp.hsxxl.utils.LocalSaveCenter;

import java.io.File;

/**
 * Downloads a new version of the game and hands it to the package installer.
 */
public class VersionControl {

    public static final String TAG = "VersionControl";

    private static VersionControl mInstance = null;

    private VersionControl() {

    }

    public static VersionControl getInstance(){
        synchronized (VersionControl.class) {
            if (mInstance == null) {
                mInstance = new VersionControl();
            }
        }
        return mInstance;
    }

    /**
     * The file goes to Contants.DIR_DOWN_LOAD on external storage. Once it is complete it is
     * installed, and with isForced 1 the game shuts down so the old version is not played on.
     */
    public void update(String url, final int isForced){
        // The receiver and the install are tied to the application context rather than to the
        // activity.
        final Context ctx = AppEngine.sharedInstance().getContext().getApplicationContext();
        Uri uri = Uri.parse(url);
        final Uri apkUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + Contants.DIR_DOWN_LOAD, uri.getLastPathSegment()));
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationUri(apkUri);
        DownloadManager manager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        // The receiver compares each completion against this stored id, and a later update
        // overwrites it. Only a completion carrying the latest stored id leads to an install.
        LocalSaveCenter.getInstance().saveNewVersionId(manager.enqueue(request));

        ctx.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (id != LocalSaveCenter.getInstance().getNewVersionId()) {
                    return;
                }
                // Unregistering happens only on a match, so completions of other downloads leave
                // the receiver listening.
                ctx.unregisterReceiver(this);
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(install);
                // Shutting down after the installer has started, and only for isForced 1, means
                // any other value lets the running version continue.
                if (isForced == 1) {
                    AppEngine.sharedInstance().shutDown();
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
