/*
 * Stores each value as a Java-serialised file, named by the URL-encoded key, in a folder under the
 * app's files dir. install must run first, or getsInstance returns null. Reads and writes lock the
 * instance, and a file that fails to read or write is deleted.
 */
package com.dordenor.lib.cache;

import android.content.Context;

import com.dordenor.lib.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Keeps Serializable values under string keys, one Java-serialised file a key, in the app's
 * files dir, so they outlive the process.
 */
public class FileCache {
    private static FileCache sInstance;
    private final File mDir;

    private FileCache(Context context) {
        mDir = new File(context.getFilesDir(), "file_cache");
    }

    public static void install(Context context) {
        sInstance = new FileCache(context.getApplicationContext());
    }

    public static FileCache getsInstance() {
        return sInstance;
    }

    /**
     * Makes sure the cache folder exists.
     */
    public void cacheCheck() {
        if (!mDir.isDirectory()) {
            mDir.mkdirs();
        }
    }

    private File file(String key) {
        try {
            // URL encoding turns any key into one file name, so a/b becomes a%2Fb and a slash in a
            // key does not make a sub-folder.
            return new File(mDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The value stored under key, or null if none is stored or it can no longer be read.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(f));
            // The cast is unchecked, so a stored type that differs from T fails later at the
            // caller, not here.
            return (T) in.readObject();
        } catch (Exception e) {
            LogUtil.e("FileCache get " + key + ": " + e);
            // An unreadable file is deleted, so later gets return null without trying to read it
            // again.
            f.delete();
            return null;
        } finally {
            close(in);
        }
    }

    public <T> T get(String key, T defaultValue) {
        T value = get(key);
        // A stored value always wins; the default is returned only when get returns null.
        return value == null ? defaultValue : value;
    }

    /**
     * Stores value under key; a null value removes the key.
     */
    public synchronized void put(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        // The folder is created on demand, so put works even if cacheCheck was never called.
        cacheCheck();
        File f = file(key);
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(f));
            out.writeObject(value);
        } catch (Exception e) {
            LogUtil.e("FileCache put " + key + ": " + e);
            // Closed and nulled first so the half-written file is released before the delete.
            close(out);
            out = null;
            f.delete();
        } finally {
            close(out);
        }
    }

    public synchronized void remove(String key) {
        file(key).delete();
    }

    /**
     * Removes every key that starts with prefix.
     */
    public synchronized void clearFileCacheStartWith(String prefix) {
        File[] files = mDir.listFiles();
        if (files == null) {
            return;
        }
        // The prefix is encoded the same way as keys. URL encoding works character by character,
        // so an encoded prefix begins every encoded key that starts with it.
        String name = file(prefix).getName();
        for (File f : files) {
            if (f.getName().startsWith(name)) {
                f.delete();
            }
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
