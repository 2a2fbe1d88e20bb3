// Stand-in for the B4A runtime's Button (ButtonWrapper).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;

public class ButtonWrapper extends ViewWrapper<Button> {

	@Override
	protected Button createView(Context c) {
		return new Button(c);
	}

	public void setText(CharSequence text) {
		getObject().setText(text);
	}

	public String getText() {
		return getObject().getText().toString();
	}

	/** Shows bmp as the button's background. */
	public void SetBackgroundImageNew(Bitmap bmp) {
		getObject().setBackground(new BitmapDrawable(getObject().getResources(), bmp));
	}
}
