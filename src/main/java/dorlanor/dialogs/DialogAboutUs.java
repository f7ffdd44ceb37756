/*
 * Fills the about-us dialog with the Arabic and English text, name, email and phone of the first
 * stored about-us record. It then applies the app font across the root layout and closes on OK.
 */
package dorlanor.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorlanor.buisness.BusinessManagers;
import dorlanor.entites.AboutUsModel;
import dorlanor.helpers.FontHelper;

import com.dorlanor.dorlanor.R;

/**
 * Shows the stored about-us text; OK closes it.
 */
public class DialogAboutUs extends DialogBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_about_us);
		try {
			// Only the first record is read. An empty store throws here, and the catch leaves
			// every text view as the layout set it.
			AboutUsModel aboutUs = BusinessManagers.getInstance().getAboutUsManager().getAll().get(0);
			((TextView) findViewById(R.id.about_ar_tv)).setText(aboutUs.getAboutUsAr());
			((TextView) findViewById(R.id.about_en_tv)).setText(aboutUs.getAboutUsEn());
			((TextView) findViewById(R.id.name_tv)).setText(aboutUs.getName());
			((TextView) findViewById(R.id.email_tv)).setText(aboutUs.getEmail());
			((TextView) findViewById(R.id.phone_tv)).setText(aboutUs.getPhone());
		} catch (Exception e) {
			e.printStackTrace();
		}
		FontHelper.applyFontToAllViews((LinearLayout) findViewById(R.id.about_root), this);
		findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
