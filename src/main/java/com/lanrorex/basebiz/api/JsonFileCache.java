/*
 * Persists objects as JSON text in the app's internal cache directory, one file per key, named by
 * the MD5 hex digest of the key. Reads and writes go through Gson, and a missing file or any
 * failure while reading yields null.
 */
package com.lanrorex.basebiz.api;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.lang.reflect.Type;

/**
 * JSON文件缓存，将对象以JSON的形式缓存到文件中
 */
public class JsonFileCache {
    private JsonFileCache() {
    }

    private static final JsonFileCache instance = new JsonFileCache();
    private static final File cacheDir = new File(PathUtils.getInternalAppCachePath());
    public static JsonFileCache getInstance() {
        return instance;
    }

    private File getCacheFile(String key) {
        String fileName = EncryptUtils.encryptMD5ToString(key);
        return new File(cacheDir, fileName);
    }

    /**
     * Returns null both when no file exists and when reading or parsing throws; the exception is
     * only printed.
     */
    public <T> T read(String key, Type type) {
        try {
            File file = getCacheFile(key);
            if (FileUtils.isFileExists(file)) {
                return GsonUtils.fromJson(FileIOUtils.readFile2String(file), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 写入缓存
     */
    public boolean write(String key,Object object) {
        // A null or empty key or object is rejected with false and leaves any existing file in
        // place.
        if(ObjectUtils.isNotEmpty(key)&&ObjectUtils.isNotEmpty(object)) {
            File file = getCacheFile(key);
            // The old file is deleted first and the new content is written without appending, so
            // the file holds only the latest JSON.
            FileUtils.delete(file);
            return FileIOUtils.writeFileFromString(file, GsonUtils.toJson(object),false);
        }
        return false;
    }
}
