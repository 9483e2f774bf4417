// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served): installs effect and caption-style packages.
// Each package comes with its own licence file; as for the engine, this stand-in verifies none, so a
// package is installed only when its file is there and its licence passes, which none does here.
package com.meicam.sdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class NvsAssetPackageManager {
    public static final int ASSET_PACKAGE_MANAGER_ERROR_NAME = 1;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_AUTHORITY = 3;

    private final Context context;

    NvsAssetPackageManager(Context context) {
        this.context = context;
    }

    public int installAssetPackage(String packagePath, String licensePath, int type, boolean synchronous, StringBuilder packageId) {
        if (!exists(packagePath)) {
            return ASSET_PACKAGE_MANAGER_ERROR_NAME;
        }
        return ASSET_PACKAGE_MANAGER_ERROR_AUTHORITY;
    }

    private boolean exists(String path) {
        if (path == null) {
            return false;
        }
        if (!path.startsWith("assets:/")) {
            return new java.io.File(path).isFile();
        }
        try (InputStream in = context.getAssets().open(path.substring("assets:/".length()))) {
            return in != null;
        } catch (IOException e) {
            return false;
        }
    }
}
