// Stand-in for the B4A runtime's File: files in the app's folders and in its assets.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** A folder is a path string; the marker getDirAssets() stands for the app's assets. */
public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	/** The app's internal files folder (context.getFilesDir()). */
	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	/** True when the external storage is mounted. */
	public static boolean getExternalWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean Exists(String dir, String fileName) {
		return new java.io.File(dir, fileName).exists();
	}

	public static String Combine(String dir, String fileName) {
		return new java.io.File(dir, fileName).toString();
	}

	/** The whole file as UTF-8 text. */
	public static String ReadString(String dir, String fileName) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Copy2(OpenInput(dir, fileName).getObject(), out);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Writes text as UTF-8, replacing the file. */
	public static void WriteString(String dir, String fileName, String text) throws IOException {
		OutputStream out = OpenOutput(dir, fileName, false).getObject();
		try {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		} finally {
			out.close();
		}
	}

	/** Opens a file, or an asset when dir is getDirAssets(). */
	public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
		InputStreamWrapper w = new InputStreamWrapper();
		if (ASSETS.equals(dir))
			w.setObject(BA.applicationContext.getAssets().open(fileName));
		else
			w.setObject(new FileInputStream(new java.io.File(dir, fileName)));
		return w;
	}

	/** Opens a file for writing, creating its parent folders. */
	public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		java.io.File f = new java.io.File(dir, fileName);
		java.io.File parent = f.getParentFile();
		if (parent != null)
			parent.mkdirs();
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(f, append));
		return w;
	}

	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		InputStream in = OpenInput(dirSource, fileSource).getObject();
		OutputStream out = null;
		try {
			out = OpenOutput(dirTarget, fileTarget, false).getObject();
			Copy2(in, out);
		} finally {
			in.close();
			if (out != null)
				out.close();
		}
	}

	/** Copies everything from in to out, then closes in; out stays open. */
	public static void Copy2(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			out.flush();
		} finally {
			in.close();
		}
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}
}
