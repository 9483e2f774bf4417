/*
 * Runs an in-app update: start compares files[0] with the installed versionName through isNewer
 * and, if the server version is newer, shows a dialog whose confirm button calls download.
 * download streams files[2] into an app-specific APK file on a new thread. That thread posts
 * progress, and then either the installer launch or a failure toast, back to the main thread
 * through handler. The early return, the cancel button and both download outcomes re-enable
 * trigger.
 */
package com.melnono.score.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.melnono.score.R;
import com.melnono.score.widget.UpdateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新: 服务器上的版本比本机新时弹出更新框，确认后下载安装包并显示进度，下完打开安装。
 * files 是 ScoreApi.fetchAppVersions 的结果: {版本号, 更新说明, 下载地址, 是否强制更新("1")}
 */
public class FileTask {

    private Activity activity;
    /**
     * 调用的页面: "fromAboutActivity" 在已是最新版时提示，"fromMainActivity" 不提示
     */
    private String from;
    private String[] files;
    /**
     * 检查更新前被禁用的按钮，结束后恢复; 可为 null
     */
    private View trigger;
    /**
     * Bound to the main looper so the download thread can post dialog and toast work back to the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public FileTask(Activity activity, String from, String[] files, View trigger) {
        this.activity = activity;
        this.from = from;
        this.files = files;
        this.trigger = trigger;
    }

    /**
     * Only delegates to start; nothing here runs in the background.
     */
    public void execute() {
        start();
    }

    public void start() {
        // Fewer than three entries, or a server version not newer than the installed one, ends
        // here. So does an activity that is already finishing, so no dialog is attached to it.
        if (activity.isFinishing() || files == null || files.length < 3
                || !isNewer(files[0], currentVersion())) {
            if ("fromAboutActivity".equals(from)) {
                ToastUtils3.showToast(R.string.update_newest);
            }
            enableTrigger();
            return;
        }
        final UpdateDialog updateDialog = new UpdateDialog(activity, R.layout.dialog_update_custom);
        updateDialog.setContent(files[1]);
        updateDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                download();
            }
        });
        updateDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                enableTrigger();
            }
        });
        updateDialog.show();
        updateDialog.setVisionText("V" + files[0]);
        // 强制更新: 只能更新，不能取消
        if (files.length > 3 && "1".equals(files[3])) {
            updateDialog.hideCancel();
            updateDialog.setCancelable(false);
        }
    }

    /**
     * Returns the installed versionName, or an empty string if the package lookup fails. isNewer
     * then reads the single empty segment as 0, so any server version with a nonzero segment
     * counts as newer.
     */
    private String currentVersion() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 按点分的各段数字比较，例如 1.10.0 比 1.9.2 新
     */
    static boolean isNewer(String server, String local) {
        if (StringUtils.isEmpty(server)) {
            return false;
        }
        // A null local version becomes an empty array. Segments missing on either side count as 0,
        // so 1.2 against 1.2.0 stays equal through i = 2, and the method returns false.
        String[] s = server.trim().split("\\.");
        String[] l = local == null ? new String[0] : local.trim().split("\\.");
        for (int i = 0; i < Math.max(s.length, l.length); i++) {
            int a = i < s.length ? number(s[i]) : 0;
            int b = i < l.length ? number(l[i]) : 0;
            // The first differing segment decides: server 2.0 against local 1.9.9 stops at i = 0
            // with 2 > 1.
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static int number(String part) {
        try {
            // Non-digits are stripped before parsing, so "3-beta" reads as 3 and "2rc1" as 21. A
            // segment with no digits, or one too large for an int, reads as 0.
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Shows a non-cancelable progress dialog, then fetches on a new thread; every UI update from
     * that thread goes through handler.
     */
    private void download() {
        final UpdateDialog progressDialog = new UpdateDialog(activity, R.layout.dialog_download_custom);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.updateProgress(0, 0);
        // Prefers the app-specific external Downloads directory and falls back to internal files
        // when getExternalFilesDir returns null, as it does when external storage is unavailable.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        // The file name carries the server version, so downloading the same version again
        // overwrites the same file.
        final File apk = new File(dir, "score_" + files[0] + ".apk");
        final String url = files[2];
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, apk, progressDialog);
                    // Posted to the main thread: close the progress dialog, re-enable trigger,
                    // then hand the APK to the installer.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            enableTrigger();
                            install(apk);
                        }
                    });
                } catch (IOException e) {
                    // Only IOException is caught here; the partial file is deleted before the
                    // failure toast is posted.
                    LogUtils2.logError("FileTask", "download " + url + ": " + e);
                    apk.delete();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            enableTrigger();
                            ToastUtils3.showToast(R.string.update_download_fail);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 下载到文件，每进一个百分点刷新一次进度
     */
    private void fetch(String url, File target, final UpdateDialog progressDialog) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Any status other than 200 fails before the target file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // getContentLength is -1 when the server sends no length. In that case the progress
            // stays at 0 percent and the completeness check below is skipped.
            final long length = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                long sum = 0;
                // Starts at -1 so the first chunk always posts an update, even at 0 percent.
                long shownPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sum += n;
                    long percent = length > 0 ? sum * 100 / length : 0;
                    // Posting only when the integer percent changes limits updates to at most 101
                    // per download. For example, with length 1,000,000 the first 8192-byte chunk
                    // gives 0 and the second gives 1.
                    if (percent != shownPercent) {
                        shownPercent = percent;
                        // Copied into a final local because the Runnable runs later, while sum
                        // keeps growing.
                        final long done = sum;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.updateProgress(done, length);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // A body shorter than the declared length, such as 900,000 of 1,000,000 bytes, throws
            // here, so download deletes the file instead of installing it.
            if (length > 0 && target.length() != length) {
                throw new IOException("incomplete: " + target.length() + "/" + length);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Opens the system package installer on the APK through this app's FileProvider authority,
     * package name plus ".FileProvider".
     */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // READ_URI_PERMISSION lets the installer read the file through the content Uri; NEW_TASK
        // starts it in its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    private void enableTrigger() {
        if (trigger != null) {
            trigger.setEnabled(true);
        }
    }
}
