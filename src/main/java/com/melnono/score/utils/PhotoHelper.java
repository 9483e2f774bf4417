/*
 * Drives an Activity through getting a photo from the camera or gallery, cropping it and showing
 * the result in Fresco SimpleDraweeViews. Every step starts another activity with
 * startActivityForResult. The request codes are 0 for a camera shot to the fixed image.jpg, 1 for
 * a plain gallery pick, 2 for a camera shot or pick using a temp file, and 3 for a crop. Two
 * pieces of state link the steps. The "temp" preferences key "tempName" holds the latest
 * timestamped capture name, which cropPickedImage reads back. The fileName field names the crop
 * output, which displayResultImage decodes. All files live in the external storage root.
 */
package com.melnono.score.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.melnono.score.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class PhotoHelper {
    /**
     * Host used to start every intent, open the "temp" preferences, grant URI permissions and
     * build FileProvider URIs.
     */
    private Activity activity;
    /**
     * Built once in the constructor and set on each drawee before its image, so every preview gets
     * the same placeholder, failure image and corners.
     */
    private GenericDraweeHierarchy hierarchy;
    /**
     * Base name without extension: getTempImageFile appends ".jpg", and the same name is passed to
     * BitmapUtil.saveBitmap.
     */
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public PhotoHelper(Activity activity, String fileName) {
        this.activity = activity;

        this.fileName = fileName;

        hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.face_big), ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(activity.getResources().getDrawable(R.drawable.face_big), ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        // Only this corner radius reaches the hierarchy, as 12 dp converted to pixels by
        // AppUtils.dp2px.
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(AppUtils.dp2px(12.0F)));
    }
    /**
     * Dialog item 0 opens the camera and item 1 the gallery. With useTempFile both report under
     * request code 2; otherwise the camera uses 0 and the gallery 1. Cancel has no listener, so it
     * only closes the dialog.
     */
    public void showPhotoPicker(final boolean useTempFile){//图片选择器
        AlertDialog.Builder dialog=new AlertDialog.Builder(activity);
        dialog.setTitle(R.string.select_photo);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setItems(new String[]{activity.getResources().getString(R.string.take_photo), activity.getResources().getString(R.string.local_library)}, new DialogInterface.OnClickListener() {
            // Held by the listener and set on each path just before its startActivityForResult
            // call.
            int requestCode;
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0://相机
                        // API 24 and up needs a content URI for the camera output, so the two
                        // paths differ in how the output URI is built and granted.
                        if (Build.VERSION.SDK_INT >= 24) {
                            captureWithFileProvider();
                        } else {
                            captureWithResolvedActivity();
                        }

                        break;
                    case 1://相册
                        Intent getImageByalbum=new Intent(Intent.ACTION_GET_CONTENT);
                        if(useTempFile){
                            requestCode=2;
                        }else{
                            requestCode=1;
                        }
                        getImageByalbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                        activity.startActivityForResult(getImageByalbum, requestCode);
                        break;
                }
            }

            // With useTempFile it deletes the capture named in preferences, then stores a new name
            // of currentTimeMillis plus ".jpg". Without it, the camera always writes image.jpg,
            // which showCompressedPreview reads.
            private void captureWithFileProvider() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String fileName;
                if (useTempFile) {
                    requestCode = 2;
                    SharedPreferences sp = activity.getSharedPreferences("temp", Context.MODE_PRIVATE);
                    // On first use no name is stored, so deleteTempFile receives the default "".
                    BitmapUtil.deleteTempFile(Environment.getExternalStorageDirectory().getAbsolutePath(), sp.getString("tempName", ""));
                    fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("tempName", fileName);
                    // commit writes synchronously, so the name is saved before the camera starts
                    // and cropPickedImage can rebuild the same path when the result carries no
                    // data.
                    editor.commit();
                } else {
                    requestCode = 0;
                    fileName = "image.jpg";
                }

                // getUriForFile needs a provider declared with this authority whose paths cover
                // the external storage root, or it throws IllegalArgumentException.
                Uri imageUri = Build.VERSION.SDK_INT >= 24
                        ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", new File(Environment.getExternalStorageDirectory(), fileName))
                        : Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));

                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                activity.startActivityForResult(intent, requestCode);
            }

            // Starts nothing when no app can handle the capture intent, so the tap silently does
            // nothing. Otherwise it follows the same naming and request codes as
            // captureWithFileProvider.
            private void captureWithResolvedActivity() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 判断是否有可处理拍照的应用
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    String fileName;
                    if (useTempFile) {
                        requestCode = 2;
                        SharedPreferences sp = activity.getSharedPreferences("temp", Context.MODE_PRIVATE);
                        BitmapUtil.deleteTempFile(Environment.getExternalStorageDirectory().getAbsolutePath(), sp.getString("tempName", ""));
                        fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("tempName", fileName);
                        editor.commit();
                    } else {
                        requestCode = 0;
                        fileName = "image.jpg";
                    }

                    Uri imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", new File(Environment.getExternalStorageDirectory(), fileName));

                    // A FileProvider URI passed only as an extra carries no permission, so write
                    // access is granted to each package that can take the intent.
                    List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        activity.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                    activity.startActivityForResult(intent, requestCode);
                }
            }
        });
        AlertDialog pickDialog=dialog.create();
        pickDialog.show();
    }

    /**
     * Always uses request code 2, the same as temp-file captures, so the result goes through the
     * same handling.
     */
    public void pickFromGallery(){
        Intent getImageByalbum=new Intent(Intent.ACTION_GET_CONTENT);
        getImageByalbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        activity.startActivityForResult(getImageByalbum, 2);
    }


    /**
     * Same as the picker's temp-file camera path, with request code 2 always: each call deletes
     * the previous timestamped capture and stores a new name. Below API 24 it does nothing when no
     * camera app resolves.
     */
    public void takePhoto(){
        if (Build.VERSION.SDK_INT >= 24) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String fileName;
            SharedPreferences sp = activity.getSharedPreferences("temp", Context.MODE_PRIVATE);
            BitmapUtil.deleteTempFile(Environment.getExternalStorageDirectory().getAbsolutePath(), sp.getString("tempName", ""));
            fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("tempName", fileName);
            editor.commit();

            Uri imageUri = Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", new File(Environment.getExternalStorageDirectory(), fileName))
                    : Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));

            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            activity.startActivityForResult(intent, 2);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断是否有可处理拍照的应用
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                String fileName;
                SharedPreferences sp = activity.getSharedPreferences("temp", Context.MODE_PRIVATE);
                BitmapUtil.deleteTempFile(Environment.getExternalStorageDirectory().getAbsolutePath(), sp.getString("tempName", ""));
                fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("tempName", fileName);
                editor.commit();

                Uri imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", new File(Environment.getExternalStorageDirectory(), fileName));


                List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    activity.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                activity.startActivityForResult(intent, 2);
            }
        }
    }


    /**
     * 裁剪图片
     */
    public void cropImage(Uri uri, int outputX, int outputY, int requestCode){
        // Uses the crop action, which not every device provides. Extras ask for a 1:1 crop scaled
        // to outputX by outputY in JPEG. Because return-data is false, the result is written to
        // getCropUri instead of coming back as a bitmap.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The resolving packages are queried on the action alone, before data and type are set.
        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);

        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            // Each resolving package gets read and write access to the source URI and to the crop
            // output file.
            activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.grantUriPermission(packageName, getCropUri(), Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // getCropUri creates the output file if it is missing; createNewFile leaves an existing
        // file as it is.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCropUri());
        activity.startActivityForResult(intent, requestCode);
    }

    public Uri getCropUri() {
        // A file URI to fileName + ".jpg" in the storage root; it depends on getTempImageFile,
        // which returns null while storage is unmounted.
        return Uri.fromFile(getTempImageFile());
    }

    /**
     * 获取图片文件
     */
    public File getTempImageFile(){
        // Returns null when external storage is not mounted. When createNewFile fails, the
        // exception is only printed and the File is still returned.
        File file=null;
        if(isSdCardMounted()){
            file=new File(Environment.getExternalStorageDirectory(),fileName+".jpg");
            try{
                file.createNewFile();
            }catch(IOException e)
            {
                e.printStackTrace();
            }}
        return file;
    }
    /**
     * SD卡是否存在
     */
    public boolean isSdCardMounted(){
        // Only a fully mounted state counts; a read-only mount returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Reads the image.jpg written by a request-code-0 capture and scales it to a fifth of each
     * side with integer division, so 4000x3000 becomes 800x600. It then saves the result under
     * fileName and shows the saved copy from the melnono folder.
     */
    public void showCompressedPreview(SimpleDraweeView drawee) {
        Bitmap oriBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/image.jpg");

        Bitmap zoomedBitmap = BitmapUtil.scaleBitmap(oriBitmap, oriBitmap.getWidth() / 5, oriBitmap.getHeight() / 5);

        oriBitmap.recycle();

        BitmapUtil.saveBitmap(zoomedBitmap, fileName);
        drawee.setHierarchy(hierarchy);
        // API 24 and up gets a FileProvider content URI; older versions read the file URI
        // directly.
        if (Build.VERSION.SDK_INT >= 24) {
            drawee.setImageURI(FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider",
                    new File(Environment.getExternalStorageDirectory(), "melnono/" + fileName+".jpg")));
        } else {
            // Reads back the file under the melnono folder, which is where saveBitmap's output is
            // expected.
            drawee.setImageURI(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/melnono/" + fileName+".jpg")));
        }
    }

    /**
     * 预览所选图片
     * @param data 返回的intent
     * @param drawee 要显示图片的控件
     */
    public void showImageFromIntent(Intent data, SimpleDraweeView drawee) {
        // Shows the picked URI as returned, without copying or cropping it.
        Uri tempUri = data.getData();
        //预览选择图片
        drawee.setHierarchy(hierarchy);
        drawee.setImageURI(tempUri);
    }

    /**
     * A non-null intent is a gallery result. On API 19 and up its URI is turned into a file path
     * and back into a content URI by UriUtils. A null intent means a camera shot written to
     * EXTRA_OUTPUT, so the URI is rebuilt from the stored tempName. Either way it crops to 200x200
     * under request code 3.
     */
    public void cropPickedImage(Intent data) {
        Uri imageUri = null;
        if (data != null) {
            imageUri = data.getData();
            if (Build.VERSION.SDK_INT >= 19) {
                imageUri = UriUtils.toContentUri(activity, UriUtils.getFilePath(activity, imageUri));
            }
        } else {
            SharedPreferences sp = activity.getSharedPreferences("temp", Context.MODE_PRIVATE);
            String fileName = sp.getString("tempName", "");
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", new File(Environment.getExternalStorageDirectory(), fileName));
            } else {
                imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
            }
        }
        cropImage(imageUri, 200, 200, 3);
    }

    public void displayResultImage(Intent data, SimpleDraweeView drawee, String oldPhotoUrl) {

        Bitmap resultBitmap = null;

        // inSampleSize 1 decodes the crop output at full size.
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = 1;
        try {
            resultBitmap = BitmapFactory.decodeStream(new FileInputStream(getTempImageFile()), null, option);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // If the crop output file is missing or cannot be decoded, it falls back to a bitmap in
        // the "data" extra. It returns without changes when that is absent as well.
        if (resultBitmap == null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                resultBitmap = (Bitmap) extras.get("data");
                if (resultBitmap == null) {
                    return;
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            }
        }

        // The chosen bitmap is saved under fileName before display.
        BitmapUtil.saveBitmap(resultBitmap, fileName);
        drawee.setHierarchy(hierarchy);
        // insertImage adds a new entry to the device gallery on every call, and the drawee shows
        // that entry's URI.
        drawee.setImageURI(Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), resultBitmap, null, null)));

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Evicting the old photo URL makes Fresco load a fresh copy when the same URL is shown
        // again.
        if (oldPhotoUrl != null) {
            imagePipeline.evictFromCache(Uri.parse(oldPhotoUrl));
        }

    }

    /**
     * Does nothing when the path does not exist; the result of delete is ignored.
     */
    public void deleteFile(String path){
        File file=new File(path);
        if(file.exists())
        {
            file.delete();
        }
    }


}
