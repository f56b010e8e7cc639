/*
 * Reads an asset as UTF-8 text or copies it to a file path, sharing a 4 KB copy loop and a quiet
 * close helper. Both catch IOException, print the trace and carry on: a failed copy leaves
 * whatever was already written, and a failed read returns an empty string.
 */
package com.zalrolin.alibrary.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * assets文件读取与复制
 */
public class AssetUtils {

    /**
     * 把assets中的文件复制到destPath；目标已存在且overwrite为false时不复制
     */
    public static void copyAssetFile(Context context, String assetName, String destPath, boolean overwrite) {
        File dest = new File(destPath);
        // With overwrite false, an existing file is kept as it is, even if it is partial.
        if (dest.exists() && !overwrite) {
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            out = new FileOutputStream(dest);
            copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed separately, so a failure closing one does not skip the other.
            close(in);
            close(out);
        }
    }

    /**
     * 按UTF-8读出assets中的文本文件，读取失败时为空字符串
     */
    public static String readAsset(Context context, String assetName) {
        InputStream in = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            in = context.getAssets().open(assetName);
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            close(in);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int len;
        // read returns -1 only at the end of the stream; each write uses len because the last read
        // may fill only part of the buffer.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
