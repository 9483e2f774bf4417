// Stand-in for the vn.tungdx media picker (not served), under the ProGuard names the code calls:
// one picked photo or video, kept as its content or file address.
package vn.tungdx.mediapicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Serializable;

public class MediaItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final int PHOTO = 1;
    public static final int VIDEO = 2;

    private final int type;
    private final String uri;

    public MediaItem(int type, Uri uri) {
        this.type = type;
        this.uri = uri.toString();
    }

    public int getType() {
        return type;
    }

    /** getPathOrigin(context): the file's path, looked up in the media store for a content address. */
    public String a(Context context) {
        Uri address = Uri.parse(uri);
        if (!"content".equals(address.getScheme())) {
            return address.getPath();
        }
        Cursor cursor = context.getContentResolver().query(address, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
