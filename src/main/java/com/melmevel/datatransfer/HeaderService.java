/*
 * Reads and writes the shared export header and lists study files found in a folder. The header
 * holds the application identifier, a major and a minor version byte, then the study name and an
 * info string. Each string is stored as a four-byte character count followed by two bytes per
 * character, and writeHeader and readHeader use the same order. readHeader enforces the identifier
 * and the supported version range. getStudienName reads only the name and returns null on any
 * problem, which lets both listing methods keep only readable study files.
 */
package com.melmevel.datatransfer;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.melmevel.android.application.MelmevelApplication;
import com.melmevel.util.ByteArray;
import com.melmevel.util.FileUtil;
import com.melmevel.util.VersionNumber;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class HeaderService {

	private int getIdentifierLength() {
	    return MelmevelApplication.getIdentifierLength();
    }

    protected byte[] getIdentifier() {
	    return MelmevelApplication.getIdentifier();
    }

    protected VersionNumber getMinVersion() {
	    return MelmevelApplication.getMinVersion();
    }

    protected VersionNumber getMaxVersion() {
	    return MelmevelApplication.getMaxVersion();
    }

	/**
	 * Fails fast when the configured identifier's length differs from the configured identifier
	 * length, since readers compare a buffer of exactly that length.
	 */
	protected byte[] getIdentifierSafe() {
		byte[] identifier = getIdentifier();
		if (identifier.length != getIdentifierLength()) {
			throw new IllegalStateException();
		}
		return identifier;
	}
	
	/**
	 * A length prefix of 3 reads 6 more bytes. If the stream ends early the loop stops and the
	 * unread bytes stay zero. A negative prefix throws NegativeArraySizeException and a huge one
	 * may exhaust memory; readHeader and getStudienName turn both into a rejected file.
	 */
	public String readString(InputStream fileIn) throws IOException {
		byte[] buffer = new byte[4];
		new DataInputStream(fileIn).readFully(buffer);
		ByteArray bytes = new ByteArray(buffer);
		int length = bytes.asInt();
		int byteLen = length * 2;
		buffer = new byte[byteLen];
		int offset = 0;
		while (offset < byteLen) {
			// A single read may return fewer bytes than asked for, so the loop keeps filling from
			// the current offset.
			int count = fileIn.read(buffer, offset, byteLen - offset);
			if (count < 0) {
				break;
			}
			offset += count;
		}
		bytes = new ByteArray(buffer);
		return bytes.asString();
	}
	
	public Header readHeader(InputStream fileIn) throws WrongFileTypeException, UnsupportedVersionException, UnknownVersionException {
		Header ret = new Header();
		try {
			byte[] buff = new byte[getIdentifierLength()];
			new DataInputStream(fileIn).readFully(buff);
			if (!Arrays.equals(buff, getIdentifierSafe())) {
				throw new WrongFileTypeException();
			}
			ret.version = new VersionNumber();
			// Each version part is one byte, matching the single bytes writeHeader emits.
			byte b = (byte) fileIn.read();
			ret.version.setMajor(b);
			b = (byte) fileIn.read();
			ret.version.setMinor(b);
			// Versions older than the minimum count as unsupported and newer than the maximum as
			// unknown, giving callers two separate exceptions.
			if (ret.version.compareTo(getMinVersion()) < 0) {
				throw new UnsupportedVersionException(ret.version);
			} else if (ret.version.compareTo(getMaxVersion()) > 0) {
				throw new UnknownVersionException(ret.version);
			}
			ret.name = readString(fileIn);
			ret.info = readString(fileIn);
		} catch (IOException e) {
			throw new WrongFileTypeException();
		} catch (OutOfMemoryError e) {
			throw new WrongFileTypeException();
		} catch (NegativeArraySizeException e) {
			throw new WrongFileTypeException();
		}
		return ret;
	}

	/**
	 * Unlike readHeader this skips the two version bytes without checking them, so files of any
	 * version still yield a name.
	 */
	public String getStudienName( InputStream fileIn) {
		try {
			byte[] buff = new byte[getIdentifierLength()];
			new DataInputStream(fileIn).readFully(buff);
			if (!Arrays.equals(buff, getIdentifierSafe())) {
				return null;
			}
			fileIn.read();
			fileIn.read();
			return readString(fileIn);
		} catch (IOException e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		} catch (NegativeArraySizeException e) {
			return null;
		}
	}

	/**
	 * Lists a storage-access tree Uri. fileExtension is expected with its leading dot, as the
	 * comparisons show.
	 */
	public ArrayList<FileTransferElement> getStudienliste1( String path, String fileExtension) {
		ArrayList<FileTransferElement> list = new ArrayList<>();

        Uri uri = Uri.parse(path);
        MelmevelApplication app = MelmevelApplication.getApp();
        DocumentFile directory = DocumentFile.fromTreeUri(app, uri);
        DocumentFile[] files = directory.listFiles();
        for (DocumentFile file : files) {
                String filename = null;
                String filePath = file.getName();

                InputStream fileIn;
                try {
                    fileIn = MelmevelApplication.getApp().getContentResolver().openInputStream(file.getUri());
                    filename = getStudienName(fileIn);

                    try {
                        fileIn.close();
                    } catch (IOException e) {
                    }
                } catch (FileNotFoundException e) {
                }

                // The four native extensions need a readable header name, which becomes the
                // display name. An xml file needs no header and shows its file name minus ".xml".
                if ((filename != null) && filePath.endsWith(fileExtension) && (fileExtension.equals(".oa6") ||
                        fileExtension.equals(".ob6") || fileExtension.equals(".oc6") || (fileExtension.equals(".omm")))) {
                    FileTransferElement element = new FileTransferElement(filename, file.getName(), filePath );
                    list.add(element);
                } else {
                    if( fileExtension.equals(".xml") && filePath.endsWith(fileExtension)){
                        String fileName = file.getName();
                        if( fileName.endsWith(".xml")){
                            fileName = fileName.substring(0, fileName.length() - 4);
                            FileTransferElement element = new FileTransferElement(fileName, file.getName(), filePath );
                            list.add(element);
                        }
                    }
                }
        }

        // Sorted by FileTransferElement's natural order.
        Collections.sort(list);
        return list;
    }

	/**
	 * Same filtering as getStudienliste1, but over a plain file-system path using absolute paths;
	 * it returns null rather than an empty list when listing the directory fails.
	 */
	public ArrayList<FileTransferElement> getStudienliste( String path, String fileExtension) {
		ArrayList<FileTransferElement> list = new ArrayList<>();
		try {
			File[] files = FileUtil.getFiles(path);
			for (File file : files) {
				String filename = null;
				String filePath = file.getAbsolutePath();

				InputStream fileIn;
				try {
					fileIn = new FileInputStream(filePath);
					filename = getStudienName(fileIn);

					try {
						fileIn.close();
					} catch (IOException e) {
					}
				} catch (FileNotFoundException e) {
				}

				if ((filename != null) && filePath.endsWith(fileExtension) && (fileExtension.equals(".oa6") ||
						fileExtension.equals(".ob6") || fileExtension.equals(".oc6") || (fileExtension.equals(".omm")))) {
					FileTransferElement element = new FileTransferElement(filename, file.getName(), filePath );
					list.add(element);
				} else {
					if( fileExtension.equals(".xml") && filePath.endsWith(fileExtension)){
						String fileName = file.getName();
						if( fileName.endsWith(".xml")){
							fileName = fileName.substring(0, fileName.length() - 4);
							FileTransferElement element = new FileTransferElement(fileName, file.getName(), filePath );
							list.add(element);
						}
					}
				}

			}
		} catch (IOException e) {
            return null;
		}
		Collections.sort(list);
		return list;
	}
	
	/**
	 * The buffer holds the four-byte character count at offset 0 and two bytes per character after
	 * it, matching readString.
	 */
	protected void writeString(OutputStream fileOut, String str) throws IOException {
		int length = str.length();
		ByteArray buffer = new ByteArray(length * 2 + 4);
		buffer.atOffsetPut(0, length);
		buffer.atOffsetPut(4, str);
		fileOut.write(buffer.getBytes());
	}
	
	public void writeHeader( OutputStream fileOut, Header header) throws CannotWriteFileException {
		try {
			fileOut.write(getIdentifierSafe());
			fileOut.write(header.version.getMajor());
			fileOut.write(header.version.getMinor());
			writeString(fileOut, header.name);
			writeString(fileOut, header.info);
		} catch (IOException e) {
			throw new CannotWriteFileException(e);
		}
	}
	
	/**
	 * Field holder for the values writeHeader emits and readHeader fills in.
	 */
	public static class Header {
		public VersionNumber version;
		public String name;
		public String info;
	}
}
