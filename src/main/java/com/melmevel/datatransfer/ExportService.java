/*
 * Writes a study to an export file: a subclass-written header, a run of random filler bytes, a
 * two-byte random seed, then the study's JSON passed through an MXCrypt stream keyed by that seed.
 * Subclasses supply the study lookup and the header. writeToStream sets the shared study field
 * before writeHeader runs, so a header can read it. One export path writes into a storage-access
 * tree Uri, optionally inside a tmp subfolder. The other writes to a given Uri or to a newly
 * created local file whose name avoids collisions.
 */
package com.melmevel.datatransfer;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.melmevel.android.application.MelmevelApplication;
import com.melmevel.android.database.DBIdentifier;
import com.melmevel.datatransfer.json.CannotExportJsonException;
import com.melmevel.datatransfer.json.JsonService;
import com.melmevel.encryption.MXCrypt;
import com.melmevel.util.OTimestamp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Random;

public abstract class ExportService<Study, JavaBean> {

    public enum ExportType {NONE, JSON, XML}

	/**
	 * Subclasses must assign this before exporting, because writeToStream calls it with no null
	 * check.
	 */
	protected JsonService<Study, JavaBean> jsonService;

    /**
     * Only XML changes behaviour, by picking the xml extension in the tree export; NONE, JSON and
     * an unset value all use the application extension.
     */
    protected ExportType exportType;

    protected Study study;

    protected HeaderService headerService;

    private static final String XML_FILE_EXTENSION = "xml";

    public ExportService() {
        headerService = new HeaderService();
    }

	protected abstract Study getStudy(DBIdentifier studyId);

    protected abstract void writeHeader(OutputStream fileOut) throws CannotWriteFileException;

	/**
	 * Byte order is header, filler, two seed bytes, then the encrypted JSON, so a reader must skip
	 * the same filler count before taking the seed. JSON, header and I/O failures are all rethrown
	 * wrapped as CannotExportException.
	 */
	protected void writeToStream(DBIdentifier studyId, OutputStream fileOut) throws CannotExportException {
		study = getStudy(studyId);
		try {
			writeHeader(fileOut);
            MelmevelApplication.isDebug();
            writeTrash(fileOut, MelmevelApplication.getCryptTrashBytes());

            int seed = writeSeed(fileOut);
            // Keeps only the low 15 bits, so two seed bytes 0x34 then 0xC2 give 0xC234 and a key
            // of 0x4234.
            seed &= 0x7FFF;
			MXCrypt.OutputStream cryptOut = new MXCrypt.OutputStream(fileOut, seed);
			jsonService.writeToOutputStream(study, cryptOut);
		} catch (CannotExportJsonException e) {
			throw new CannotExportException(e);
		} catch (CannotWriteFileException e) {
			throw new CannotExportException(e);
		} catch (IOException e) {
			throw new CannotExportException(e);
		}
	}

	private static int getFilenameSize(){
        return MelmevelApplication.getFilenameSize();
    }

    /**
     * The returned extension has no leading dot; callers add it.
     */
    private String getFileExtension() {
        if (exportType == ExportType.XML) {
            return XML_FILE_EXTENSION;
        }
        return MelmevelApplication.getFileExtension();
    }

    protected List<FileTransferElement> getStudienliste(String treeUri, String fileExtension) {
        return headerService.getStudienliste1(treeUri, fileExtension);
    }

    public abstract File getFileByStudieName(String studyName, String identifier);

    public DocumentFile export(String fileName, Uri treeUri, DBIdentifier studyId, Boolean overwrite) throws CannotExportException {
        return exportToFile(fileName, treeUri, studyId, overwrite);
    }

    public File export(String name, String path, Uri uri, DBIdentifier studyId, FileVolume volume) throws CannotExportException {
        return exportToFile(name, path, uri, studyId, volume);

    }

    /**
     * Writes through the storage-access framework; the Uri must be a tree Uri the app may write
     * to.
     */
    private DocumentFile exportToFile(String name, Uri treeUri, DBIdentifier studyId, Boolean overwrite) throws CannotExportException {
        String fileExtension = getFileExtension();
        String filename = generateFileName(name);
        String ext = "." + fileExtension;

        OutputStream fileOut;
        DocumentFile parentFile = DocumentFile.fromTreeUri(MelmevelApplication.getApp(), treeUri);
        // Without overwrite the export goes into a tmp subfolder, which is reused if it exists and
        // created if it does not.
        if(!overwrite){
            DocumentFile tmpDir = parentFile.findFile("tmp");
            if(tmpDir == null) tmpDir = parentFile.createDirectory("tmp");
            parentFile = tmpDir;
        }

        // createFile with the wildcard MIME type lets the provider keep the given name and
        // extension.
        DocumentFile documentFile = parentFile.createFile("*/*", filename + ext);
        Uri uri = documentFile.getUri();
        try {
            fileOut = MelmevelApplication.getApp().getContentResolver().openOutputStream(uri);
        } catch (FileNotFoundException e) {
            throw new CannotExportException(e);
        }

        // On failure the stream is closed with its own close error ignored, so the caller sees the
        // original export error.
        try {
            writeToStream(studyId, fileOut);
        } catch (CannotExportException e) {
            try {
                fileOut.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
        try {
            fileOut.close();
        } catch(IOException e) {
            throw new CannotExportException(e);
        }
        return documentFile;
    }


    /**
     * Returns the local File only when this method created it; when the caller passes a Uri the
     * result is null, and it is also null when opening or closing the stream fails with an
     * IOException.
     */
    private File exportToFile(String name, String path, Uri uri, DBIdentifier studyId, FileVolume volume) throws CannotExportException {
        // falls kein Uri übergeben wurde machen wir eine Datei
        File file = null;
        File createdFile = null;
        if(uri == null) {
            try {
                String fileExtension = MelmevelApplication.getFileExtension();
                // The path argument is passed as the file name, so an empty path makes the name
                // come from the study name.
                createdFile = createFile(volume.getVolume(), name, path, fileExtension);
                uri = Uri.fromFile(createdFile);
            } catch (CannotWriteFileException e) {
                throw new CannotExportException(e);
            }
        }

        try {
            ContentResolver contentResolver = MelmevelApplication.getApp().getContentResolver();
            FileOutputStream fileOut = (FileOutputStream) contentResolver.openOutputStream(uri);
            try {
                writeToStream(studyId, fileOut);
            } finally {
                fileOut.close();
            }
            file = createdFile;
        } catch(FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

        return file;
    }

	/**
	 * Same collision search as the four-argument createFile, but the name always comes from
	 * generateFileName.
	 */
	private static File createFile( String volume, String filename, String fileExtension) throws CannotWriteFileException {
		String name = generateFileName(filename);
		String ext = '.' + fileExtension;
		File ret;
		if (new File(volume, name + ext).exists()) {
			long start = 0;
			long max;
			if (name == null) {
				start = max = (new OTimestamp()).seconds();
			} else {
				max = start;
			}
			max += 1000l;
			boolean hasFile;
			while (true) {
				String candidate;
				if (name == null) {
					candidate = start++ + ext;
				} else if (start++ == 0) {
					candidate = name + ext;
				} else {
					candidate = name + start + ext;
				}
				ret = new File(volume, candidate);
				hasFile = false;
				try {
					hasFile = ret.createNewFile();
				} catch (Exception e) {
					// do nothing;
				}
				if (hasFile || start > max) {
					break;
				}
			}
			if (!hasFile) {
				throw new CannotWriteFileException(volume);
			}
		} else {
			ret = new File(volume, name + ext);
		}
		return ret;
	}
	
	/**
	 * An empty filename falls back to the shortened study name. If the target is free, the File is
	 * returned without being created on disk. Otherwise numbered names are created atomically with
	 * createNewFile until one succeeds.
	 */
	private static File createFile(String volume, String studyName, String filename, String fileExtension ) throws CannotWriteFileException {
		String name = (filename == null) || (filename.length() <= 0) ? generateFileName(studyName) : filename;
		String ext = '.' + fileExtension;
		File ret;
		if (new File(volume, name + ext).exists()) {
			long idx = 0;
			long max;
			if (name == null) {
				idx = (new OTimestamp()).seconds();
				max = idx + 1000;
			} else {
				max = idx + 1000;
			}
			boolean hasFile;
			// Trace: the first try is name.ext, which already exists. idx is then bumped before it
			// is appended, so the next tries are name2.ext, name3.ext and so on. The search gives
			// up with CannotWriteFileException once idx passes 1000.
			do {
				String candidate;
				// A null name uses the current seconds value as the candidate, counting upward
				// from it.
				if (name == null) {
					candidate = idx++ + ext;
				} else if (idx++ == 0) {
					candidate = name + ext;
				} else {
					candidate = name + idx + ext;
				}
				ret = new File(volume, candidate);
				hasFile = false;
				try {
					hasFile = ret.createNewFile();
				} catch (Exception e) {
					// do nothing;
				}
			} while (!hasFile && idx <= max);
			if (!hasFile) {
				throw new CannotWriteFileException(volume);
			}
		} else {
			ret = new File(volume, name + ext);
		}
		return ret;
	}

	/**
	 * Takes at most getFilenameSize characters and turns each space into an underscore, so "My
	 * Study" with a size of 5 gives "My_St". Null or empty input gives null.
	 */
	public static String generateFileName(String name) {
		String filename = null;
		if ((name != null) && (name.length() > 0)) {
			int size = Math.min(getFilenameSize(), name.length());
			StringBuilder sb = new StringBuilder(size);
			for (int i = 0; i < size; i++) {
				char ch = name.charAt(i);
				sb.append(checkChar(ch) ? ch : '_');
			}
			filename = sb.toString();
		}
		return filename;
	}

	private static boolean checkChar(char ch) {
		return (ch != ' ');
	}

    /**
     * Writes count random bytes from a non-secure Random; zero or a negative count writes nothing.
     */
    protected void writeTrash(OutputStream fileOut, int count) throws CannotWriteFileException {
        if (count > 0) {
            byte[] trash = new byte[count];
            new Random().nextBytes(trash);
            try {
                fileOut.write(trash);
            } catch (IOException e) {
                throw new CannotWriteFileException(e);
            }
        }
    }

    /**
     * Writes two random bytes, low byte first, and returns them as one 16-bit value, so v1 0x34
     * and v2 0xC2 give 0xC234.
     */
    protected int writeSeed(OutputStream fileOut) throws IOException {
        Random rnd = new Random();
        int v1 = rnd.nextInt() & 0xFF, v2;
        v2 = rnd.nextInt() & 0xFF;
        fileOut.write(v1);
        fileOut.write(v2);
        return (v1) | (v2 << 8);
    }

}
