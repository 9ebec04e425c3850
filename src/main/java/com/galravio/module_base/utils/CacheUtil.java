/*
 * Empties the internal and external cache directories depth-first, keeping both root directories
 * themselves.
 */
package com.galravio.module_base.utils;

import android.content.Context;

import java.io.File;

/**
 * 应用缓存：内部与外部缓存目录
 */
public class CacheUtil {

    /** 清除缓存目录里的全部文件 */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static void deleteDir(File dir) {
        // A null directory, such as a missing external cache, or a plain file gives null here,
        // which ends the recursion.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteDir(child);
            // Deleting only after the recursive call means each directory is already empty when it
            // is removed.
            child.delete();
        }
    }
}
