/*
 * Shows modal dialogs built from layout resources over the given context, which must be an
 * Activity, since each method casts it to look up dialog_root. Each dialog follows the same steps:
 * inflate its layout, apply the app font to the views under the layout's own dialog_root, fill in
 * text, wire the buttons to dismiss, then show. areYouSureDialog also reports the user's choice to
 * a Handler as a message code, and on confirm it ends the calling activity. The font methods match
 * those in FontHelper and are used here directly.
 */
package dorlanor.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorlanor.common.APPConstants;
import dorlanor.entites.ContactUsModel;

import com.dorlanor.dorlanor.R;

public class DialogHelper {


	public static void showInfoDialog(final Context ctx, String msg) {
		final Dialog builder = new Dialog(ctx, R.style.DIALOG_THEAM);
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
		// Not attached: a screen that has its own dialog_root (DialogChangePassword) would take it in.
		View layout = inflater.inflate(R.layout.dialog_info,
				(ViewGroup) ((Activity) ctx).findViewById(R.id.dialog_root), false);
		// The font pass starts from this inner dialog_root, so it only reaches views beneath it.
		LinearLayout rootLinear = (LinearLayout) layout
				.findViewById(R.id.dialog_root);
		TextView infoMsg = (TextView) layout.findViewById(R.id.tv_msg);
		Button ok_btn = (Button) layout.findViewById(R.id.ok_btn);
		applyFontToAllViews(rootLinear, ctx);

		infoMsg.setText(msg);
		ok_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});

		// Outside taps no longer close the dialog, but back still does, because setCancelable is
		// left at its default of true.
		builder.setCanceledOnTouchOutside(false);
		builder.setContentView(layout);
		builder.show();
	}

	/**
	 * Sends studentID as the message code, or FAIL when it is null or the user cancels. A non-null
	 * studentID must be numeric or parseInt throws.
	 */
	public static void areYouSureDialog(final Context ctx, final String studentID,
			final boolean isFromEditActivity, String msg ,final Handler handler) {
		final Dialog builder = new Dialog(ctx, R.style.DIALOG_THEAM);
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
		// This two-argument inflate attaches the layout to the activity's dialog_root when one
		// exists, and in that case it returns that root rather than the new layout.
		View layout = inflater.inflate(R.layout.dialog_are_you_sure,
				(ViewGroup) ((Activity) ctx).findViewById(R.id.dialog_root));
		TextView infoMsg = (TextView) layout.findViewById(R.id.tv_msg);
		Button ok_btn = (Button) layout.findViewById(R.id.ok_btn);
		Button cancel_btn = (Button) layout.findViewById(R.id.cancel_btn);
		LinearLayout rootLinear = (LinearLayout) layout
				.findViewById(R.id.dialog_root);
		applyFontToAllViews(rootLinear, ctx);

		infoMsg.setText(msg);
		ok_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isFromEditActivity is only logged. It does not change which code is sent.
				LoggerHelper.info("isFromEditActivity=" + isFromEditActivity);
				if (studentID != null) {
					// sendEmptyMessage only queues the message. For studentID "42" the handler
					// gets what 42 after this listener returns, by which time finish has already
					// been requested.
					handler.sendEmptyMessage(Integer.parseInt(studentID));
				} else {
					handler.sendEmptyMessage(APPConstants.FAIL);
				}
				((Activity) ctx).finish();
				builder.dismiss();
			}
		});
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel reports FAIL but leaves the activity open, unlike OK.
				handler.sendEmptyMessage(APPConstants.FAIL);
				builder.dismiss();
			}
		});
		builder.setCanceledOnTouchOutside(false);
		builder.setContentView(layout);
		builder.show();
	}

	public static void contactUsDialog(final Context ctx, ContactUsModel contactUsModel) {
		final Dialog builder = new Dialog(ctx, R.style.DIALOG_THEAM);
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_contact_us,
				(ViewGroup) ((Activity) ctx).findViewById(R.id.dialog_root));
		TextView fb = (TextView) layout.findViewById(R.id.fb);
		TextView tw = (TextView) layout.findViewById(R.id.tw);
		TextView mobile = (TextView) layout.findViewById(R.id.mobile);
		TextView google = (TextView) layout.findViewById(R.id.google);
		LinearLayout rootLinear = (LinearLayout) layout
				.findViewById(R.id.dialog_root);
		applyFontToAllViews(rootLinear, ctx);
		Button okBtn = (Button) layout.findViewById(R.id.ok_btn);

		fb.setText(contactUsModel.getFacebook());
		tw.setText(contactUsModel.getTwitter());
		mobile.setText(contactUsModel.getFax());
		google.setText(contactUsModel.getGooglePlus());

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
						builder.dismiss();
			}
		});
		// With setCancelable(false) back is blocked too, so OK is the only way to close this
		// dialog.
		builder.setCancelable(false);
		builder.setCanceledOnTouchOutside(false);
		builder.setContentView(layout);
		builder.show();
	}

	///////////////////////////// FONT ///////////////////////////////////////
	public static void applyFontToAllViews(ViewGroup rootViewGroup,
			Context context) {
		// The walk is depth-first: a nested group is styled fully before its later siblings.
		for (int num = 0; num < rootViewGroup.getChildCount(); num++) {
			View child = rootViewGroup.getChildAt(num);
			if (child instanceof ViewGroup) {
				applyFontToAllViews((ViewGroup) child, context);
			} else if (child != null) {
				// These are exact class checks, so subclasses of the four widgets, such as
				// RadioButton, keep their font. EditText, Button and CheckBox all extend TextView,
				// which lets setAppFont take them.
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
		// A fresh Typeface is loaded from assets on every call, once for each view restyled.
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				APPConstants.FONT_NAME);
		text.setTypeface(tf);
		// Setting the text again as a plain String drops any spans it held.
		text.setText(text.getText().toString());
	}
}
