// Stand-in for the vn.tungdx media picker (not served), under the ProGuard names the code calls: a
// plain list of the device's videos (and photos, when allowed) from the media store; tapping rows
// picks them (one, or several when allowed) and "完成" hands them back.
package vn.tungdx.mediapicker.activities;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;

public class MediaPickerActivity extends Activity {
    private static final String EXTRA_OPTIONS = "extra_media_options";
    private static final String EXTRA_SELECTED = "extra_media_selected";

    private final List<MediaItem> items = new ArrayList<>();
    private final ArrayList<MediaItem> picked = new ArrayList<>();

    /** open(activity, requestCode, options) */
    public static void a(Activity activity, int requestCode, MediaOptions options) {
        activity.startActivityForResult(new Intent(activity, MediaPickerActivity.class).putExtra(EXTRA_OPTIONS, options), requestCode);
    }

    /** getMediaItemSelected(data): what was picked, in the order picked. */
    @SuppressWarnings("unchecked")
    public static List<MediaItem> a(Intent data) {
        Object list = data == null ? null : data.getSerializableExtra(EXTRA_SELECTED);
        return list == null ? new ArrayList<MediaItem>() : (List<MediaItem>) list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MediaOptions options = (MediaOptions) getIntent().getSerializableExtra(EXTRA_OPTIONS);
        List<String> names = new ArrayList<>();
        if (options == null || options.canSelectVideo()) {
            load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaItem.VIDEO, names);
        }
        if (options == null || options.canSelectPhoto()) {
            load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaItem.PHOTO, names);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("完成");
        root.addView(done);
        final ListView list = new ListView(this);
        list.setChoiceMode(options != null && options.canSelectMultiple() ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_checked, names));
        root.addView(list);
        setContentView(root);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MediaItem item = items.get(position);
                if (list.isItemChecked(position)) {
                    if (list.getChoiceMode() == ListView.CHOICE_MODE_SINGLE) {
                        picked.clear();
                    }
                    picked.add(item);
                } else {
                    picked.remove(item);
                }
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(picked.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putExtra(EXTRA_SELECTED, picked));
                finish();
            }
        });
    }

    private void load(Uri table, int type, List<String> names) {
        Cursor cursor = getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            items.add(new MediaItem(type, ContentUris.withAppendedId(table, cursor.getLong(0))));
            names.add(cursor.getString(1));
        }
        cursor.close();
    }
}
