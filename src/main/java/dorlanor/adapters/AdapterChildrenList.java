/*
 * A RecyclerView adapter listing children by Arabic name, with a delete icon on each row. Tapping
 * the icon opens a confirmation dialog. A confirmed, non-FAIL result starts a web-service delete.
 * A non-FAIL reply from that service then removes the local record and the row. Row taps and long
 * presses go to optional listeners that callers set through the two setters.
 */
package dorlanor.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import dorlanor.buisness.BusinessManagers;
import dorlanor.common.APPConstants;
import dorlanor.entites.ChildModel;
import dorlanor.helpers.DialogHelper;
import dorlanor.helpers.LoggerHelper;

import com.dorlanor.dorlanor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * childern list adapter with delete option
 */
public class AdapterChildrenList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context ctx;
    private ArrayList<ChildModel> items;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    public View itemView;
    /**
     * Passed unchanged to the confirmation dialog on each delete request.
     */
    boolean isFromEditActivit = false;

    public AdapterChildrenList(boolean isFromEditActivity,Context ctx, ArrayList<ChildModel> items) {
        this.ctx = ctx;
        this.items = items;
        this.isFromEditActivit=isFromEditActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_children, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder iHolder = (ItemViewHolder) holder;
        // Only the Arabic name is shown here, unlike the call-children list.
        iHolder.student_name_tv.setText(items.get(position).getChildNameAr());
        // A new listener replaces the old one on every bind, and it captures this bind's position.
        // Without a rebind, a stale position would be used after rows shift.
        iHolder.delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String studentID = items.get(position).getChildrenId();
                LoggerHelper.info("student id =" + studentID);
                // The dialog reports its result through this handler's msg.what, which is checked
                // against FAIL below.
                DialogHelper.areYouSureDialog(ctx, studentID,isFromEditActivit, ctx.getString(R.string.are_you_sure), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        LoggerHelper.info("msg.what=" + msg.what);
                        // Any value other than FAIL is passed on as the id of the student to delete
                        // on the server, converted to a string.
                        if (msg.what != APPConstants.FAIL) {
                            try {
                                // The first handler receives the deletion result. The second
                                // handler has no effect in the code shown.
                                BusinessManagers.deleteStudentWs(ctx, "" + msg.what, new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        LoggerHelper.info("error msg = " + msg.what);
                                        // Any reply other than FAIL is used as the id for removing
                                        // the local child record. The row leaves the list only after
                                        // that removal succeeds.
                                        if (msg.what != APPConstants.FAIL) {
                                            try {
                                                BusinessManagers.getInstance().getChildManager().deleteChild("" + msg.what);
                                                // The row is removed only after the local delete
                                                // succeeds. If deleteChild throws, the list is left
                                                // unchanged and an error toast is shown instead.
                                                items.remove(position);
                                                // A full refresh rebinds every row, so each delete
                                                // listener captures its row's new position after the
                                                // shift.
                                                notifyDataSetChanged();
                                                LoggerHelper.error("thats work !!");

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(ctx, ctx.getString(R.string.ERROR), Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                }, new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        if (msg.what == 9) {

                                        }

                                    }
                                });
                            } catch (Exception e) {
                                // Exceptions thrown while starting the web-service call are only
                                // printed, and the list stays as it was.
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Setting null stops taps from being forwarded.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setOnLongPressListener(final OnItemLongClickListener mItemLongClickListener) {
        this.mItemLongClickListener = mItemLongClickListener;
    }

    /**
     * Returns the adapter's own backing list. Changes made through it show on screen only after a
     * notify call.
     */
    public List<ChildModel> getList() {
        return items;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
        private TextView student_name_tv;
        private ImageView delete_img;

        public ItemViewHolder(View itemView) {
            super(itemView);
            student_name_tv = (TextView) itemView.findViewById(R.id.student_name_tv);
            delete_img = (ImageView) itemView.findViewById(R.id.delete_img);
            // Both listeners are registered here, so taps and long presses reach the holder
            // callbacks below.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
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
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }
}
