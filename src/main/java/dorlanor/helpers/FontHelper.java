/*
 * Walks a view tree and gives every TextView, EditText, Button and CheckBox the app font loaded
 * from assets. It recurses through nested ViewGroups, skips null children and leaves other view
 * types alone.
 */
package dorlanor.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import dorlanor.common.APPConstants;

public class FontHelper {


    ///////////////////////////// Actions ///////////////////////////////////////
	public static void applyFontToAllViews(ViewGroup rootViewGroup, Context context) {
		for (int num = 0; num < rootViewGroup.getChildCount(); num++) {
			View child = rootViewGroup.getChildAt(num);
			if (child instanceof ViewGroup) {
				applyFontToAllViews((ViewGroup) child, context);
			} else if (child != null) {
				// Only exact classes match here, so subclasses of these widgets are left
				// untouched.
				if (child.getClass() == TextView.class) {
					setAppFont(context, (TextView) child);
				} else if (child.getClass() == EditText.class) {
					setAppFont(context, (EditText) child);
				} else if (child.getClass() == Button.class) {
					setAppFont(context, (Button) child);
				} else if (child.getClass() == CheckBox.class) {
					setAppFont(context, (CheckBox) child);
				}
			}
		}
	}

	public static void setAppFont(Context context, TextView text) {
		Typeface tf = Typeface.createFromAsset(context.getAssets(), APPConstants.FONT_NAME);
		text.setTypeface(tf);
		// Setting the text again as a String removes any spans it held.
		text.setText(text.getText().toString());
	}
}
