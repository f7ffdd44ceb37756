/*
 * Callback that receives a long-pressed row's view and its adapter position.
 */
package dorlanor.adapters;

import android.view.View;

public interface OnItemLongClickListener {
    public void onItemLongClicked(final View view, final int position);
}
