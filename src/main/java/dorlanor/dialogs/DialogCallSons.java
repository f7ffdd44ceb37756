/*
 * Lists the stored children in a vertical RecyclerView through AdapterCallChildren and reports the
 * parent's choice back to the caller. A failed read of the store is only logged, so the dialog
 * still opens with an empty list.
 */
package dorlanor.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import dorlanor.adapters.AdapterCallChildren;
import dorlanor.buisness.BusinessManagers;
import dorlanor.entites.ChildModel;
import dorlanor.helpers.FontHelper;

import com.dorlanor.dorlanor.R;

import java.util.ArrayList;

/**
 * Lets the parent tick the stored children to call out. Call returns RESULT_OK with the extra
 * "result"="call"; cancel closes without a result.
 */
public class DialogCallSons extends DialogBaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_call_sons);
		// Starting from an empty list gives the adapter a list rather than null when getAll
		// throws.
		ArrayList<ChildModel> children = new ArrayList<>();
		try {
			children = BusinessManagers.getInstance().getChildManager().getAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		RecyclerView sonsList = (RecyclerView) findViewById(R.id.sons_list);
		sonsList.setLayoutManager(new LinearLayoutManager(this));
		sonsList.setAdapter(new AdapterCallChildren(this, children));
		FontHelper.applyFontToAllViews((LinearLayout) findViewById(R.id.call_sons_root), this);
		findViewById(R.id.call_btn).setOnClickListener(this);
		findViewById(R.id.cancel_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.call_btn) {
			// Any other click, cancel among them, finishes with no result set, which the caller
			// receives as RESULT_CANCELED.
			setResult(RESULT_OK, new Intent().putExtra("result", "call"));
		}
		finish();
	}
}
