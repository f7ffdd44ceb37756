package dorlanor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The LinearLayout that holds a children list, and knows that list.
 */
public class LinearLayoutRecyclerView extends LinearLayout {
    private RecyclerView recyclerView;

    public LinearLayoutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
