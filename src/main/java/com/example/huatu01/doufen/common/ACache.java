/*
 * Every key is one file under the cache directory's ACache folder. put writes the value with Java
 * serialization, getAsObject reads it back, and remove deletes the file. Nothing is held in
 * memory, so every call goes to disk, and entries disappear whenever Android clears the app cache.
 */
package com.example.huatu01.doufen.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象缓存：每个 key 一个文件，存在应用缓存目录的 ACache 下
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // The result is ignored, because mkdirs also returns false when the folder already exists.
        dir.mkdirs();
        return new ACache(dir);
    }

    /**
     * The key is used directly as a file name, so it must not contain path separators. The value
     * and everything it references must be Serializable. Otherwise NotSerializableException, an
     * IOException, is only printed, and the caller gets no signal.
     */
    public void put(String key, Serializable value) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)));
            try {
                out.writeObject(value);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 没有缓存或读不出时为 null */
    public Object getAsObject(String key) {
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                // Returns the stored object as Object; the caller casts it to the type that was
                // put.
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public boolean remove(String key) {
        // Returns false when no file exists for the key.
        return new File(dir, key).delete();
    }
}
