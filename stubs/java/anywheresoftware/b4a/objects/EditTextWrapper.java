// Stand-in for the B4A runtime's EditText (EditTextWrapper).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.EditText;

public class EditTextWrapper extends ViewWrapper<EditText> {

	@Override
	protected EditText createView(Context c) {
		return new EditText(c);
	}

	public void setText(CharSequence text) {
		getObject().setText(text);
	}

	public String getText() {
		return getObject().getText().toString();
	}
}
