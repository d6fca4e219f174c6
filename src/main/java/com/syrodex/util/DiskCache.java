package com.syrodex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Files cached under the app's cache directory (cache/rfm), one file per key, named by the MD5 of the key.
 */
public class DiskCache {

	private final File directory;

	private DiskCache(File directory) {
		this.directory = directory;
	}

	public static DiskCache open(Context context) {
		File directory = new File(context.getCacheDir(), "rfm");
		// The result is ignored; if the directory is still missing, each store fails and returns
		// false.
		directory.mkdirs();
		return new DiskCache(directory);
	}

	/**
	 * Writes the stream to the key's file, replacing any earlier content; the stream is left open.
	 * A failed write leaves no file.
	 */
	public boolean store(String key, InputStream stream) {
		File file = fileFor(key);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = stream.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			// A failed close also counts as a failed write, so the catch below deletes the file.
			out.close();
			return true;
		} catch (IOException e) {
			RFMUtils.closeQuietly(out);
			// Removes the partial file, so exists does not report a truncated download as cached.
			file.delete();
			return false;
		}
	}

	public boolean exists(String key) {
		return fileFor(key).exists();
	}

	public String getFilePath(String key) {
		return fileFor(key).getAbsolutePath();
	}

	public boolean delete(String key) {
		return fileFor(key).delete();
	}

	/**
	 * @return the key's file decoded as a bitmap, or null when there is no file or it is not an image.
	 */
	public CachedBitmap getCachedBitmap(String key) {
		File file = fileFor(key);
		if (!file.exists()) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		return bitmap == null ? null : new CachedBitmap(bitmap);
	}

	private File fileFor(String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(RFMUtils.UTF8));
			// %032x pads the 128-bit digest to 32 hex digits, keeping leading zeros; signum 1
			// keeps the number positive.
			return new File(directory, String.format("%032x", new BigInteger(1, digest)));
		} catch (Exception e) {
			// MD5 is a required algorithm on every Java platform; a null key also ends here, since
			// getBytes throws inside the try.
			throw new IllegalStateException(e);
		}
	}

	public static class CachedBitmap {
		private final Bitmap bitmap;

		CachedBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}
	}
}
