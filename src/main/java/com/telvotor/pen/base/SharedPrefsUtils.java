/*
 * Wraps one private SharedPreferences file as a static key-value store; the file is named by
 * PREF_FILE_NAME and reopened through AppContextHolder's context on every call. Primitive values
 * go through putValue and the typed getters, which fall back to 0, "" or false for missing keys.
 * Other objects are stored as Base64 strings: putObject writes Java-serialized bytes for
 * getObject, or PNG bytes for a Bitmap that getBitmap decodes. getBitmapUri copies such a bitmap
 * into the media gallery. Every write ends in commit(), which writes synchronously before
 * returning.
 */
package com.telvotor.pen.base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences cache System Setting Content
 * Convenient data Access
 */
public class SharedPrefsUtils {
	//sharedPerenfrense s文件名称
	public static String PREF_FILE_NAME = "ShpfUtil";

	public static void remove(String key) {
		SharedPreferences pref = AppContextHolder.getInstance().getContext().getSharedPreferences(PREF_FILE_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * Removes every key in the file, including the screen size DisplayUtils caches, which is then
	 * measured again on next use.
	 */
	public static void clearAll() {
		SharedPreferences pref = AppContextHolder.getInstance().getContext().getSharedPreferences(PREF_FILE_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
 
	/**
	 * A missing key and a stored 0 both return 0. A key stored as another type makes
	 * SharedPreferences throw ClassCastException, for example after putValue(key, 5L).
	 */
	public static int getInt(final String key) {
		int i = AppContextHolder.getInstance().getContext().getSharedPreferences(PREF_FILE_NAME,
				Activity.MODE_PRIVATE).getInt(key, 0);
		return i;
	}

	public static String getString(final String key) {
		return AppContextHolder.getInstance().getContext().getSharedPreferences(PREF_FILE_NAME,
				Activity.MODE_PRIVATE).getString(key, "");
	}
	
	public static boolean getBoolean(final String key) {
		boolean b = AppContextHolder.getInstance().getContext().getSharedPreferences(PREF_FILE_NAME,
				Activity.MODE_PRIVATE).getBoolean(key, false);
		return b;
	}

	/**
	 * A null key or value returns without writing. A value of any type other than the five handled
	 * still commits but stores nothing.
	 */
	public static void putValue(final String key, final Object value) {
		if (key == null || value == null) {
			return;
		}
		SharedPreferences pref = AppContextHolder.getInstance().getContext().getSharedPreferences(PREF_FILE_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		if (value instanceof Integer) {
			editor.putInt(key, Integer.parseInt(value.toString()));
		} else if (value instanceof Long) {
			editor.putLong(key, Long.parseLong(value.toString()));
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, Boolean.parseBoolean(value.toString()));
		} else if (value instanceof String) {
			editor.putString(key, value.toString());
		} else if (value instanceof Float) {
			editor.putFloat(key, Float.parseFloat(value.toString()));
		}
		
		editor.commit();
	}

	/**
	 * A Bitmap is stored as Base64 of its PNG bytes and must be read back with getBitmap, not
	 * getObject. Anything else must be Serializable; otherwise writeObject throws an IOException,
	 * which is printed, and nothing is stored.
	 */
	public static void putObject(String key, Object object){
		SharedPreferences pref = AppContextHolder.getInstance().getContext().getSharedPreferences(PREF_FILE_NAME,
				Activity.MODE_PRIVATE);
		ObjectOutputStream out;
		ByteArrayOutputStream bos = new ByteArrayOutputStream(); //字节数组输出流  
		try {
			out = new ObjectOutputStream(bos);
			if(object instanceof Bitmap){
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				((Bitmap)object).compress(CompressFormat.PNG, 100, baos);
				String temp= new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
				SharedPreferences.Editor editor = pref.edit();
				editor.putString(key, temp);
				editor.commit();
			}else{
				out.writeObject(object);
				String temp= new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
				SharedPreferences.Editor editor = pref.edit();
				editor.putString(key, temp);
				editor.commit();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The cast to T is unchecked, so a mismatched type fails with ClassCastException at the
	 * caller's assignment. Decoding or class-loading errors are printed and give null.
	 */
	public static <T> T getObject(String key){
		T t = null;
		SharedPreferences pref = AppContextHolder.getInstance().getContext().getSharedPreferences(PREF_FILE_NAME,
				Activity.MODE_PRIVATE);
		String temp=pref.getString(key, "");
		if(temp=="")
			return null;
		byte[] mobileBytes=Base64.decode(temp.getBytes(), Base64.DEFAULT);
		ByteArrayInputStream bis = new ByteArrayInputStream(mobileBytes);
		try {
			ObjectInputStream ois =new ObjectInputStream(bis);
			t=(T)ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}
	
	public static Bitmap getBitmap(String key){
		Bitmap bitmap = null;
		SharedPreferences pref = AppContextHolder.getInstance().getContext().getSharedPreferences(PREF_FILE_NAME,
				Activity.MODE_PRIVATE);
		String temp=pref.getString(key, "");
		if(temp=="")
			return null;
		byte[] mobileBytes=Base64.decode(temp.getBytes(), Base64.DEFAULT);
		ByteArrayInputStream bis = new ByteArrayInputStream(mobileBytes);
		try {
			bitmap = BitmapFactory.decodeStream(bis);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Each call inserts a new copy of the bitmap into the gallery, even when the key is the same.
	 */
	public static Uri getBitmapUri(String key){
		Bitmap b = getBitmap(key);
		if(b == null)
			return null;
		// Stores the bitmap in the shared media gallery.
		Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(AppContextHolder.getInstance().
				getContext().getContentResolver(), b, null,null));
		return uri;
	}
}
