/*
 * Checks picked files by their lower-cased name ending in a dot plus one of the listed extensions,
 * and reports file size in whole kilobytes.
 */
package normerex.com.utils;

import java.io.File;

/**
 * Extension checks and size of the files picked for upload.
 */
public class ImageFileFilter {

    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "bmp", "gif"};
    private static final String[] DOCUMENT_EXTENSIONS = {"pdf", "doc", "docx"};

    public static boolean accept(File file) {
        return hasExtension(file, IMAGE_EXTENSIONS);
    }

    public static boolean acceptDocument(File file) {
        return hasExtension(file, DOCUMENT_EXTENSIONS);
    }

    public static long getFileSize(String path) {
        // Integer division truncates, e.g. 1500 bytes gives 1 and 900 bytes gives 0; File.length()
        // is 0 for a missing file, so that also gives 0.
        return new File(path).length() / 1024;
    }

    private static boolean hasExtension(File file, String[] extensions) {
        // Lower-casing makes "SCAN.PDF" match "pdf", and the added dot keeps a bare name such as
        // "png" from matching.
        String name = file.getName().toLowerCase();
        for (String extension : extensions) {
            if (name.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}
