/*
 * Callback that receives a tapped row's view and its adapter position.
 */
package dorlanor.adapters;

import android.view.View;

/**
 * item click callback
 */

public interface OnItemClickListener {

    void onItemClick(final View view, final int position);
}
