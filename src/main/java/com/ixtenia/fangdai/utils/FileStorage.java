package com.ixtenia.fangdai.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Stores and reads one file named after the last segment of the package name, on external storage
 * when mounted and in the app's files directory otherwise.
 */
public class FileStorage {

	/**
	 * Get the file with the specified name from the SD card, or from the data
	 * directory of Context.
	 */
	public static File getFileForPackage(Context context, String packageName) {
		return createFileIfMissing(getDataDirectory(context) + packageName);
	}

	/**
	 * Create the file at specified path if the file doesn't exist.
	 */
	public static File createFileIfMissing(String path) {
		File file = new File(path);

		if (!file.exists()) {
			try {
				// Create the parent directories first so the file can be created.
				File dirs = new File(path.substring(0, path.lastIndexOf(File.separator)));
				dirs.mkdirs();

				file.createNewFile();
			} catch (IOException e) {
				// A failed create is only logged; the returned File may still not exist.
				e.printStackTrace();
			}
		}

		return file;
	}

	public static String getExternalStoragePath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		}
		// Null when external storage is not mounted, so callers must check before concatenating.
		return null;
	}

	public static String readPackageFile(Context context) {
		// For a package a.b.c the file is named "c".
		String tokens[] = context.getPackageName().split("\\.");
		String packageName = tokens[tokens.length - 1];
		File file = FileStorage.getFileForPackage(context, packageName);

		// Stays empty if the file cannot be opened.
		String result = "";
		try {
			FileInputStream in = new FileInputStream(file);
			result = readStream(in);
		} catch (FileNotFoundException e) {
			// It's fine if the file does not exists.
		}

		return result;
	}

	/**
	 * Read all lines of the stream, skipping empty lines and lines starting
	 * with '#'.
	 */
	public static String readStream(InputStream in) {
		// Decodes with the platform default charset, while writePackageFile encodes with
		// getBytes(), also the default.
		BufferedReader br = new BufferedReader(new InputStreamReader(in), 65535);
		StringBuffer result = new StringBuffer();
		try {
			String line = null;
			while ((line = br.readLine()) != null) {
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				// Lines are joined with no separator, so line breaks are lost.
				result.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result.toString();
	}

	public static String getDataDirectory(Context context) {
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		String dataDir = context.getPackageName();
		if (sdCardExist) {
			// Creates the directory here so getFileForPackage can create the file directly inside
			// it.
			String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/database/" + dataDir + "/";
			File file = new File(dir);
			if (!file.exists()) {
				file.mkdirs();
			}
			return dir;
		} else {
			// Always ends with "/" so a file name can be appended directly.
			return context.getFilesDir() + "/";
		}
	}
	public static void writePackageFile(Context context, String info) {
		String tokens[] = context.getPackageName().split("\\.");
		// Same name derivation as readPackageFile, so both touch the same file.
		String packageName = tokens[tokens.length - 1];
		File file = FileStorage.getFileForPackage(context, packageName);

		FileOutputStream os = null;

		try {
			// Overwrites the whole file; write errors are silently ignored.
			os = new FileOutputStream(file);
			os.write(info.getBytes());
			os.close();
		} catch (IOException e1) {
		}
	}

}
