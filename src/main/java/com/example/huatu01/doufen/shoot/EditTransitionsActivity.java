/*
 * Relays chosen media to the edit screen: actionStart packs the paths and the activity flags into
 * an intent, and onCreate forwards them to EditActivity, passing null as the third argument, then
 * finishes at once.
 */
package com.example.huatu01.doufen.shoot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.huatu01.doufen.select.MediaData;

import java.util.ArrayList;

/**
 * 照片（或照片与视频）接成一条：按选择的顺序把素材交给剪辑页，由剪辑页建时间线
 */
public class EditTransitionsActivity extends Activity {

    public static void actionStart(Context context, ArrayList<MediaData> mediaDataList, int index, boolean isActivity, String activityID) {
        ArrayList<String> paths = new ArrayList<>();
        // Only items from index onward are sent; an index at or past the end yields an empty path
        // list.
        for (int i = index; i < mediaDataList.size(); i++)
            paths.add(mediaDataList.get(i).getPath());
        Intent intent = new Intent(context, EditTransitionsActivity.class);
        intent.putExtra("paths", paths);
        intent.putExtra("is_activity", isActivity);
        // This key spelling must match the one read in onCreate.
        intent.putExtra("is_acitivityID", activityID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("paths");
        EditActivity.actionStart(this, paths, null, getIntent().getStringExtra("is_acitivityID"),
                getIntent().getBooleanExtra("is_activity", false));
        finish();
    }
}
