// Stand-in for androidx's FileProvider (androidx.core is not served here): serves the files of the
// app's internal "shared" folder (filesDir/shared) read-only under content://<authority>/shared/<name>.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileProvider extends ContentProvider {
	private static final String SHARED = "shared";

	static File sharedFolder(Context context) {
		return new File(context.getFilesDir(), SHARED);
	}

	/**
	 * The content Uri of file, which must be directly in the shared folder:
	 * content://authority/shared/name. Any other file gives IllegalArgumentException.
	 */
	public static Uri getUriForFile(Context context, String authority, File file) {
		try {
			File folder = sharedFolder(context).getCanonicalFile();
			File parent = file.getCanonicalFile().getParentFile();
			if (parent == null || !parent.equals(folder))
				throw new IllegalArgumentException("Failed to find configured root that contains " + file);
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
		}
		return new Uri.Builder().scheme("content").authority(authority).appendPath(SHARED).appendPath(file.getName()).build();
	}

	/** The file of the shared folder that uri names. */
	File fileFor(Uri uri) throws FileNotFoundException {
		java.util.List<String> segments = uri.getPathSegments();
		if (segments.size() != 2 || !SHARED.equals(segments.get(0)))
			throw new FileNotFoundException("No file for " + uri);
		try {
			File folder = sharedFolder(getContext()).getCanonicalFile();
			File file = new File(folder, segments.get(1)).getCanonicalFile();
			if (!folder.equals(file.getParentFile()))
				throw new FileNotFoundException("No file for " + uri);
			return file;
		} catch (IOException e) {
			throw new FileNotFoundException("No file for " + uri);
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/** Opens the file read-only, whatever mode is asked. */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		String name = uri.getLastPathSegment();
		if (name != null && name.toLowerCase().endsWith(".apk"))
			return "application/vnd.android.package-archive";
		return "application/octet-stream";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
