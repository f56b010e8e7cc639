/* Stand-in for the AMap SDK's FileUtil (not served): reads a whole file into bytes. */
package com.autonavi.amap.mapcore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtil {

    /** The file's bytes, or null when it can't be read. */
    public static byte[] readFileContents(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
