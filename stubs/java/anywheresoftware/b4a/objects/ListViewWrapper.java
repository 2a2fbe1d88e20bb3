// Stand-in for the B4A runtime's ListView (ListViewWrapper): a ListView with its own list of one- and two-line items.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {

	@Override
	protected ListView createView(Context c) {
		return new ListView(c);
	}

	/** Gives the ListView its item list and raises eventName_itemclick(position, value) with the ListView as sender. */
	@Override
	public void innerInitialize(final BA ba, String eventName) {
		super.innerInitialize(ba, eventName);
		adapter();
		final String event = eventName + "_itemclick";
		getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Item item = (Item) parent.getItemAtPosition(position);
				ba.raiseEvent(parent, event, position, item.value);
			}
		});
	}

	/** The item list of the ListView, made and attached when it has none. */
	Adapter adapter() {
		ListAdapter a = getObject().getAdapter();
		if (a instanceof Adapter)
			return (Adapter) a;
		Adapter n = new Adapter();
		getObject().setAdapter(n);
		return n;
	}

	public void AddSingleLine2(CharSequence text, Object value) {
		adapter().add(new Item(Item.SINGLE, text, null, null, value));
	}

	public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) {
		adapter().add(new Item(Item.TWO_LINES, text1, text2, null, value));
	}

	public void AddTwoLinesAndBitmap2(CharSequence text1, CharSequence text2, Bitmap bmp, Object value) {
		adapter().add(new Item(Item.TWO_LINES_BITMAP, text1, text2, bmp, value));
	}

	public void Clear() {
		Adapter a = adapter();
		a.items.clear();
		a.notifyDataSetChanged();
	}

	public int getSize() {
		return adapter().items.size();
	}

	/** The look of the two-line rows. */
	public ItemLayout getTwoLinesLayout() {
		return adapter().layouts[Item.TWO_LINES];
	}

	/** The look of the two-line rows with a bitmap. */
	public ItemLayout getTwoLinesAndBitmap() {
		return adapter().layouts[Item.TWO_LINES_BITMAP];
	}

	/** The look of one kind of row: its first and second label. */
	public static class ItemLayout {
		public final RowLabel Label;
		public final RowLabel SecondLabel;
		Adapter owner;

		ItemLayout(float size1, float size2) {
			Label = new RowLabel(this, size1);
			SecondLabel = new RowLabel(this, size2);
		}
	}

	/** Text colour and size of one label of a row kind; the rows apply them when drawn. */
	public static class RowLabel {
		final ItemLayout layout;
		Integer textColor;
		final float textSize;

		RowLabel(ItemLayout layout, float textSize) {
			this.layout = layout;
			this.textSize = textSize;
		}

		public void setTextColor(int color) {
			textColor = color;
			layout.owner.notifyDataSetChanged();
		}

		void apply(TextView tv) {
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			if (textColor != null)
				tv.setTextColor(textColor);
		}
	}

	static class Item {
		static final int SINGLE = 0, TWO_LINES = 1, TWO_LINES_BITMAP = 2;
		final int kind;
		final CharSequence text1, text2;
		final Bitmap bitmap;
		final Object value;

		Item(int kind, CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
			this.kind = kind;
			this.text1 = text1;
			this.text2 = text2;
			this.bitmap = bitmap;
			this.value = value;
		}
	}

	/** The rows: a vertical LinearLayout of one or two TextViews, after an ImageView for the bitmap kind. */
	static class Adapter extends BaseAdapter {
		final ArrayList<Item> items = new ArrayList<Item>();
		final ItemLayout[] layouts = {new ItemLayout(18, 14), new ItemLayout(18, 14), new ItemLayout(18, 14)};

		Adapter() {
			for (ItemLayout l : layouts)
				l.owner = this;
		}

		void add(Item item) {
			items.add(item);
			notifyDataSetChanged();
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			return items.get(position).kind;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Item item = items.get(position);
			Row row = convertView == null ? new Row(parent.getContext(), item.kind) : (Row) convertView.getTag();
			ItemLayout look = layouts[item.kind];
			row.text1.setText(item.text1);
			look.Label.apply(row.text1);
			if (row.text2 != null) {
				row.text2.setText(item.text2);
				look.SecondLabel.apply(row.text2);
			}
			if (row.image != null)
				row.image.setImageBitmap(item.bitmap);
			return row.view;
		}
	}

	static class Row {
		final View view;
		final TextView text1, text2;
		final ImageView image;

		Row(Context c, int kind) {
			float d = c.getResources().getDisplayMetrics().density;
			int pad = (int) (8 * d);
			LinearLayout texts = new LinearLayout(c);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setGravity(Gravity.CENTER_VERTICAL);
			texts.setPadding(pad, pad / 2, pad, pad / 2);
			// Each row gets 50 dip (single line) or 60 dip (two lines) as a minimum height and can
			// grow taller with its text, unlike B4A, where every row kind has a fixed ItemHeight.
			texts.setMinimumHeight((int) ((kind == Item.SINGLE ? 50 : 60) * d));
			text1 = new TextView(c);
			texts.addView(text1);
			text2 = kind == Item.SINGLE ? null : new TextView(c);
			if (text2 != null)
				texts.addView(text2);
			if (kind == Item.TWO_LINES_BITMAP) {
				LinearLayout line = new LinearLayout(c);
				line.setOrientation(LinearLayout.HORIZONTAL);
				line.setGravity(Gravity.CENTER_VERTICAL);
				image = new ImageView(c);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (50 * d), (int) (50 * d));
				lp.leftMargin = pad;
				line.addView(image, lp);
				line.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				view = line;
			} else {
				image = null;
				view = texts;
			}
			view.setTag(this);
		}
	}
}
