// Stand-in for the B4A runtime's ImageView (ImageViewWrapper).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {

	@Override
	protected ImageView createView(Context c) {
		return new ImageView(c);
	}

	/** Shows bmp; null clears the image. */
	public void setBitmap(Bitmap bmp) {
		getObject().setImageDrawable(bmp == null ? null : new BitmapDrawable(getObject().getResources(), bmp));
	}

	/** The bitmap shown, or null when none. */
	public Bitmap getBitmap() {
		Drawable d = getObject().getDrawable();
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}
}
