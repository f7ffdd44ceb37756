/*
 * A RecyclerView adapter that shows children as rows with a checkbox for choosing them. Each row's
 * text is the child's Arabic and English names joined by " - ". The checkbox starts from the
 * model's isChecked flag. Toggling it writes 1 or 0 back into the model and persists that value
 * through the child manager. A tap on a row is forwarded to the item click listener field when one
 * is set.
 */
package dorlanor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorlanor.buisness.BusinessManagers;
import dorlanor.entites.ChildModel;
import dorlanor.helpers.FontHelper;

import com.dorlanor.dorlanor.R;

import java.util.ArrayList;

/**
 * choose childern adapter
 *
 */
public class AdapterCallChildren extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context ctx;
    private ArrayList<ChildModel> items;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    /**
     * Holds the row view inflated most recently, and is replaced on every onCreateViewHolder call.
     */
    public View itemView;


    public AdapterCallChildren(Context ctx, ArrayList<ChildModel> items) {
        this.ctx = ctx;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated with attachToRoot false because the RecyclerView attaches it itself.
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_call_sons, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ItemViewHolder iHolder = (ItemViewHolder) holder;
        iHolder.student_name_tv.setText(items.get(position).getChildNameAr() + " - " + items.get(position).getChildNameEn());
        // A flag of 0 means unchecked and any other value means checked. The checked-change
        // listener from the holder constructor is already attached, so it runs here whenever a
        // recycled checkbox changes state.
        if (items.get(position).getIsChecked() == 0) {
            iHolder.choose_child_cb.setChecked(false);
        } else {
            iHolder.choose_child_cb.setChecked(true);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
        private TextView student_name_tv;
        private CheckBox choose_child_cb;
        private LinearLayout root_layout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            student_name_tv = (TextView) itemView.findViewById(R.id.child_name_tv);
            choose_child_cb = (CheckBox) itemView.findViewById(R.id.choose_child_cb);
            root_layout = (LinearLayout) itemView.findViewById(R.id.root_layout);
            // The model is updated before the database call. If the manager call throws, the stack
            // trace is printed and the in-memory flag keeps its new value.
            choose_child_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        items.get(getPosition()).setIsChecked(1);
                        try {
                            BusinessManagers.getInstance().getChildManager().updateISelected(items.get(getPosition()), 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        items.get(getPosition()).setIsChecked(0);
                        try {
                            BusinessManagers.getInstance().getChildManager().updateISelected(items.get(getPosition()), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Fonts are applied once, when the holder is created, so rebinding a recycled row
            // keeps them.
            FontHelper.applyFontToAllViews(root_layout, ctx);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mItemLongClickListener != null) {
                mItemLongClickListener.onItemLongClicked(v, getAdapterPosition());
            }
            return false;
        }
    }
}
