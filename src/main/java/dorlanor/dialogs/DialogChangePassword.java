/*
 * Runs a dialog-styled screen where the user enters the old password, a new one and its
 * confirmation. Pressing OK first checks that all three fields are filled, then that the two new
 * entries match, and only then sends the old and new password through
 * BusinessManagers.changePasswordWs. The Handler passed there decides the outcome: SUCCESS shows a
 * toast and closes the screen, while any other message shows an error toast and leaves the screen
 * open for another try. Cancel closes it without sending anything. setupUI must run after
 * setContentView, since every view is looked up by id in that layout.
 */
package dorlanor.dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import dorlanor.buisness.BusinessManagers;
import dorlanor.common.APPConstants;
import dorlanor.helpers.FontHelper;

import com.dorlanor.dorlanor.R;

public class DialogChangePassword extends DialogBaseActivity implements
		View.OnClickListener {

	EditText old_pass_et, new_pass_et, confirm_new_pass_et;
	TextView hint_tv;
	Button ok_btn, cancel_btn;
	LinearLayout dialog_root;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_change_password);
		setupUI();
	}

	private void setupUI() {
		old_pass_et = (EditText) findViewById(R.id.old_pass_et);
		new_pass_et = (EditText) findViewById(R.id.new_pass_et);
		confirm_new_pass_et = (EditText) findViewById(R.id.confirm_new_pass_et);

		hint_tv = (TextView) findViewById(R.id.hint_tv);

		ok_btn = (Button) findViewById(R.id.ok_btn);
		ok_btn.setOnClickListener(this);

		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(this);

		dialog_root = (LinearLayout) findViewById(R.id.dialog_root);

		FontHelper.applyFontToAllViews(dialog_root, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ok_btn:

			// The && short-circuits, so the match check and its hint only run once no field is
			// empty.
			if (checkFilledData() && isPasswordMatch()) {
				BusinessManagers.getInstance().changePasswordWs(this, old_pass_et.getText().toString(),
						new_pass_et.getText().toString(), new Handler() {
							// A Handler built without a Looper binds to the current thread's
							// Looper. onClick runs on the UI thread, so the toasts and finish() in
							// this handler run there too.
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								// Any result code other than SUCCESS counts as failure and keeps
								// the dialog open.
								if (msg.what == APPConstants.SUCCESS) {
									Toast.makeText(
											DialogChangePassword.this,
											getString(R.string.Successfuuly),
											Toast.LENGTH_LONG).show();

									finish();
								} else {
									Toast.makeText(DialogChangePassword.this,
											getString(R.string.ERROR),
											Toast.LENGTH_LONG).show();
								}

							};
						});
			}

			break;

		case R.id.cancel_btn:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Marks every empty field, not only the first. With the old password filled and both new
	 * fields empty, two fields get emptyEdittextAction and the result is false.
	 */
	boolean checkFilledData() {

		boolean flag;

		String oldPasswrod = old_pass_et.getText().toString();
		String newPass = new_pass_et.getText().toString();
		String newPassConfirmation = confirm_new_pass_et.getText().toString();

		if (oldPasswrod.isEmpty() || newPass.isEmpty()
				|| newPassConfirmation.isEmpty()) {
			if (oldPasswrod.isEmpty()) {
				emptyEdittextAction(this, old_pass_et);
			}

			if (newPass.isEmpty()) {
				emptyEdittextAction(this, new_pass_et);
			}

			if (newPassConfirmation.isEmpty()) {
				emptyEdittextAction(this, confirm_new_pass_et);
			}

			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}

	boolean isPasswordMatch() {
		boolean flag = false;
		String newPass = new_pass_et.getText().toString();
		String newPassConfirmation = confirm_new_pass_et.getText().toString();
		// The comparison is exact, character for character: "abc" against "abc " fails, which
		// shows the hint and marks only the new-password field.
		if (!newPass.contentEquals(newPassConfirmation)) {
			hint_tv.setVisibility(View.VISIBLE);
			emptyEdittextAction(this, new_pass_et);
		} else {
			flag = true;
		}

		return flag;
	}

}
