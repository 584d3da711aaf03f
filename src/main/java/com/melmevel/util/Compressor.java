/*
 * Packs a list of files into one zip archive: either constructor fixes the input paths and the
 * output path, and zip() then copies each input in turn into its own entry. The second constructor
 * joins a directory with each name and with the archive name using '/', so all inputs and the
 * archive sit in that one directory.
 */
package com.melmevel.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Compressor {

    private static final int BUFFER = 2048;

    private String[] _files;
    private String _zipFile;

    public Compressor(String[] files, String zipFile) {
        _files = files;
        _zipFile = zipFile;
    }

    public Compressor(String path, String[] filenames, String zipFileName) {
        _files = getFilesWithAbsolutePath(path, filenames);
        _zipFile = getZipFileWithPath(path, zipFileName);
    }

    /**
     * Builds one path per requested file name inside the directory.
     */
    private String[] getFilesWithAbsolutePath(String path, String[] filenames) {
        String[] pathFiles = new String[filenames.length];

        for(int i = 0; i < filenames.length; i++) {
            pathFiles[i] = path + "/" + filenames[i];
        }
        return pathFiles;
    }

    private String getZipFileWithPath(String path, String zipFileName) {
        return path + "/" + zipFileName;
    }

    public void zip() throws IOException {
        BufferedInputStream origin = null;
        ZipOutputStream out = null;
        try  {

            FileOutputStream dest = new FileOutputStream(_zipFile);

            out = new ZipOutputStream(new BufferedOutputStream(
                    dest));

            byte data[] = new byte[BUFFER];

            for(int i = 0; i < _files.length; i++) {

                FileInputStream fi = new FileInputStream(_files[i]);
                origin = new BufferedInputStream(fi, BUFFER);

                // The entry name is the text after the last '/', so "/data/in/a.txt" becomes
                // "a.txt"; with no '/', lastIndexOf gives -1 and the whole path is used. Two
                // inputs with the same last part make putNextEntry throw a ZipException.
                ZipEntry entry = new ZipEntry(_files[i].substring(_files[i].lastIndexOf('/') + 1));

                out.putNextEntry(entry);

                int count;

                // Copies in chunks of up to 2048 bytes; count is the number actually read, so only
                // that part of the buffer is written.
                while((count = origin.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }

                origin.close();
            }

            out.close();
        } finally {
            if (origin != null) {
                try { origin.close(); } catch (IOException ignored) { }
            }
            if (out != null) {
                try { out.close(); } catch (IOException ignored) { }
            }
        }

    }

}
