/*
 * Offers static helpers to copy, read and write files and streams, to list or delete what a folder
 * holds, and to turn a Storage Access Framework tree Uri into a file-system style path. For a tree
 * Uri, the document id is split at ":" into a volume id and a path inside that volume. The volume
 * id is matched against the StorageManager's volumes to get a mount path, which is then joined
 * with the inner path and cut down. Stream helpers differ in ownership: some close the streams
 * they are given and some leave closing to the caller.
 */
package com.melmevel.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
    /**
     * A volume id equal to either of these names matches whichever volume reports itself as
     * primary, whatever its UUID.
     */
    private final static String PRIMARY_VOLUME_NAME = "primary";
    private final static String RAW_VOLUME_NAME = "raw";

    private FileUtil() {
    }

    /**
     * If opening dst throws, this finally still closes the input stream, which the stream overload
     * never received.
     */
    public static void copyFile(File src, File dst) throws IOException {
        FileInputStream input = new FileInputStream(src);
        try {
            copyFile(input, new FileOutputStream(dst));
        } finally {
            input.close();
        }
    }

    /**
     * Takes ownership of both streams. The nested finally closes input even when closing output
     * throws.
     */
    public static void copyFile(InputStream input, OutputStream output) throws IOException {
        byte[] buf = new byte[1024];
        int len;
        try {
            while ((len = input.read(buf)) > 0) {
                output.write(buf, 0, len);
            }
            output.flush();
        } finally {
            try {
                output.close();
            } finally {
                input.close();
            }
        }
    }

    public static String readFile(String filePath) throws IOException {
        FileInputStream inputStream = new FileInputStream(new File(filePath));
        return readFile(inputStream);
    }

    /**
     * Maps the whole file from position 0, whatever the stream's current position, and decodes it
     * with the platform default charset. The stream is closed afterwards.
     */
    public static String readFile(FileInputStream inputStream) throws IOException {
        try {
            FileChannel fileChannel = inputStream.getChannel();
            MappedByteBuffer buffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size());
            return Charset.defaultCharset().decode(buffer).toString();
        } finally {
            inputStream.close();
        }
    }

    /**
     * Decodes with the platform default charset. Unlike the FileInputStream overload, this leaves
     * the stream open.
     */
    public static String readFile(InputStream inputStream) throws IOException {
        return new String(readBytes(inputStream));
    }

    public static byte[] readBytes(File file) throws IOException {
        FileInputStream inputStream = new FileInputStream(file);
        try {
            return readBytes(inputStream);
        } finally {
            inputStream.close();
        }
    }

    /**
     * Reads in 1 KB chunks until end of stream; a 2500-byte stream is read as 1024, 1024 and 452
     * bytes. The caller must close the stream.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }

        return byteBuffer.toByteArray();
    }

    public static FilenameFilter getFilter(final String fileExtension) {
        return new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Only the file name is lowercased, so the extension must be given in lowercase:
                // "Data.CSV" matches ".csv", but nothing matches ".CSV".
                return name.toLowerCase().endsWith(fileExtension);
            }
        };
    }

    public static File[] getFilesWithExtension(String folderPath, String fileExtension) throws IOException {
        File folder = new File(folderPath);
        // Creating the folder first means a missing folder gives an empty array instead of null.
        folder.mkdirs();
        return folder.listFiles(getFilter(fileExtension));
    }

    public static boolean hasFilesWithExtension(String folderPath, String fileExtension) throws IOException {
        return getFilesWithExtension(folderPath, fileExtension).length != 0;
    }

    public static File[] getFiles(String folderPath) throws IOException {
        File folder = new File(folderPath);
        folder.mkdirs();
        return folder.listFiles();
    }

    public static void deleteFiles(String folderPath) {
        File folder = new File(folderPath);
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // Deletes only direct entries and ignores the result, so a subfolder that still
                // has contents stays in place.
                file.delete();
            }
        }
    }

    /**
     * Copies each file under its own name, overwriting any file of that name in the target. Paths
     * come back in input order. A failure stops the loop, and files already copied stay in place.
     */
    public static List<String> copyFilesAndGetPaths(File[] files, String newFolderPath) throws IOException {
        List<String> copiedFilePaths = new ArrayList<String>();
        for (int i = 0; i < files.length; i++) {
            File file = new File(newFolderPath, files[i].getName());
            FileUtil.copyFile(files[i], file);
            copiedFilePaths.add(file.getAbsolutePath());
        }
        return copiedFilePaths;
    }

    public static void writeBytesToFile(String fileName, byte[] payload) throws IOException {
        File file = new File(fileName);
        FileOutputStream outputStream = new FileOutputStream(file);
        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
        try {
            dataOutputStream.write(payload);
        } finally {
            // Closing the DataOutputStream also closes the FileOutputStream beneath it.
            dataOutputStream.close();
        }
    }

    /**
     * Decodes with the platform default charset and leaves the stream open.
     */
    public static String readStreamAsString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream resultStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        int length;
        while ((length = inputStream.read(buffer)) != -1) {
            resultStream.write(buffer, 0, length);
        }

        byte[] resultStringBytes = resultStream.toByteArray();

        return new String(resultStringBytes);
    }

    public static String getFullPathFromTreeUri(final Uri treeUri, Context con) {
        // A null Uri gives null, while a volume that cannot be resolved gives "/".
        if (treeUri == null) {
            return null;
        }
        String volumePath = getVolumePath(getVolumeIdFromTreeUri(treeUri), con);
        if (volumePath == null) {
            return File.separator;
        }
        // Trailing separators are removed from both parts so that exactly one separator is placed
        // between them.
        if (volumePath.endsWith(File.separator)) {
            volumePath = volumePath.substring(0, volumePath.length() - 1);
        }

        String documentPath = getDocumentPathFromTreeUri(treeUri);
        if (documentPath.endsWith(File.separator)) {
            documentPath = documentPath.substring(0, documentPath.length() - 1);
        }

        // A document id with nothing after ":" gives "/" as its path, which becomes empty here, so
        // only the volume path is kept.
        if (documentPath.length() > 0) {
            if (documentPath.startsWith(File.separator)) {
                volumePath += documentPath;
            } else {
                volumePath += File.separator + documentPath;
            }
        }
        // Keep only the last four path segments
        String[] vpArray = volumePath.split(File.separator);
        // Example: "/storage/emulated/0" joined with "Documents/Logs" splits into six parts, the
        // first of them empty. Starting at index 2 gives "/emulated/0/Documents/Logs/". Shorter
        // paths are kept as they are, with no trailing separator.
        if (vpArray.length > 4) {
            int start = vpArray.length - 4;
            String temp = "";
            for (int i = start; i < vpArray.length; i++) {
                temp += File.separator + vpArray[i];
            }
            volumePath = temp + File.separator;
        }

        return volumePath;
    }

    /**
     * Below API 21 this returns null, which leads the caller to return "/".
     */
    private static String getVolumePath(final String volumeId, Context context) {
        // Requires Android API 21 and above
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null; // Return early if API level is below 21
        }

        // For Android API 30 and above, use the new StorageVolume methods
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return getVolumePathForAndroid11AndAbove(volumeId, context);
        }

        // For Android API 21 to 29, use reflection-based approach
        return getVolumePathBeforeAndroid11(volumeId, context);
    }

    /**
     * Reaches the volume list, UUIDs, paths and the primary flag through reflection. Any
     * exception, such as a missing method, ends the search and returns null.
     */
    private static String getVolumePathBeforeAndroid11(final String volumeId, Context context) {
        try {
            // Reflective methods to support Android API 21-29
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Class<?> storageVolumeClass = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
            Method getUuid = storageVolumeClass.getMethod("getUuid");
            Method getPath = storageVolumeClass.getMethod("getPath");
            Method isPrimary = storageVolumeClass.getMethod("isPrimary");

            Object result = getVolumeList.invoke(storageManager);
            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String uuid = (String) getUuid.invoke(storageVolumeElement);
                final boolean primary = (boolean) isPrimary.invoke(storageVolumeElement);

                // Check if this is the primary volume
                if (primary && (PRIMARY_VOLUME_NAME.equals(volumeId) || RAW_VOLUME_NAME.equals(volumeId))) {
                    return (String) getPath.invoke(storageVolumeElement);
                }

                // Check if UUID matches the volumeId
                if (uuid != null && uuid.equals(volumeId)) {
                    return (String) getPath.invoke(storageVolumeElement);
                }
            }
        } catch (Exception e) {
            // Ignored, no volume path is returned
        }
        return null;
    }

    /**
     * Any exception thrown while walking the volumes ends the search and returns null.
     */
    private static String getVolumePathForAndroid11AndAbove(final String volumeId, Context context) {
        // Use the StorageVolume API available from Android 30 and above
        try {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();

            for (StorageVolume volume : storageVolumes) {
                if (volume.isPrimary() && (PRIMARY_VOLUME_NAME.equals(volumeId) || RAW_VOLUME_NAME.equals(volumeId))) {
                    return volume.getDirectory().getPath();
                }

                String uuid = volume.getUuid();
                if (uuid != null && uuid.equals(volumeId)) {
                    return volume.getDirectory().getPath();
                }
            }
        } catch (Exception e) {
            // Ignored, no volume path is returned
        }
        return null;
    }

    private static String getVolumeIdFromTreeUri(final Uri treeUri) {
        final String docId;
        // The tree document id has the form volume:path, for example "primary:Documents".
        docId = DocumentsContract.getTreeDocumentId(treeUri);
        final String[] split = docId.split(":");
        if (split.length > 0) {
            // For "primary:Documents" this returns "primary". An id that is only ":" splits to an
            // empty array and gives null.
            return split[0];
        } else {
            return null;
        }
    }

    private static String getDocumentPathFromTreeUri(final Uri treeUri) {
        final String docId;
        docId = DocumentsContract.getTreeDocumentId(treeUri);
        final String[] split = docId.split(":");
        // String.split drops trailing empty strings, so "primary:" yields a single element and the
        // path falls back to "/".
        if ((split.length >= 2) && (split[1] != null)) {
            return split[1];
        } else {
            return File.separator;
        }
    }

}
