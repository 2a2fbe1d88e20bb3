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

public class FileProvider extends ContentProvider {
	private static final String SHARED = "shared";

	static File sharedFolder(Context context) {
		return new File(context.getFilesDir(), SHARED);
	}

	/** The content Uri of a file of the shared folder: content://authority/shared/name. */
	public static Uri getUriForFile(Context context, String authority, File file) {
		return new Uri.Builder().scheme("content").authority(authority).appendPath(SHARED).appendPath(file.getName()).build();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/** Opens the file read-only, whatever mode is asked. */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(new File(sharedFolder(getContext()), uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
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
