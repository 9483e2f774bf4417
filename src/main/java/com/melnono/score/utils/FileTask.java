package com.melnono.score.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.melnono.score.R;
import com.melnono.score.widget.UpdateDialog;

/**
 * 版本更新: files 是 fetchAppVersions 的结果 {版本号, 更新说明, 下载地址, 是否强制更新("1")}。
 * 服务器版本比当前新时弹出更新对话框，确定后用浏览器打开下载地址；
 * 已是最新时只有关于页("fromAboutActivity")提示。
 */
public class FileTask {
    private Activity activity;
    private String from;
    private String[] files;
    private View trigger;

    /**
     * trigger 是发起检查的按钮，检查结束后恢复可点
     */
    public FileTask(Activity activity, String from, String[] files, View trigger) {
        this.activity = activity;
        this.from = from;
        this.files = files;
        this.trigger = trigger;
    }

    public void start() {
        if (trigger != null) {
            trigger.setEnabled(true);
        }
        if (activity.isFinishing()) {
            return;
        }
        if (isNewer(files[0], currentVersion())) {
            showUpdate();
        } else if ("fromAboutActivity".equals(from)) {
            ToastUtils3.show(R.string.latest_version);
        }
    }

    public void execute() {
        start();
    }

    private void showUpdate() {
        final boolean force = "1".equals(files[3]);
        final UpdateDialog dialog = new UpdateDialog(activity, R.layout.dialog_update);
        dialog.setContent(files[1]);
        dialog.setCancelable(!force);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(files[2])));
                // 强制更新时对话框一直留着
                if (!force) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setVisionText("V" + files[0]);
        if (force) {
            dialog.hideCancel();
        }
    }

    private String currentVersion() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 按点分的数字逐段比较，例如 1.10 比 1.9 新
     */
    static boolean isNewer(String remote, String local) {
        if (StringUtils.isEmpty(remote) || StringUtils.isEmpty(local)) {
            return false;
        }
        String[] r = remote.split("\\.");
        String[] l = local.split("\\.");
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            int a = i < r.length ? parse(r[i]) : 0;
            int b = i < l.length ? parse(l[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
