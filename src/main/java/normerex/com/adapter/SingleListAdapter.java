/*
 * Shows each string in the platform's single-choice row layout, which shows a check mark when the
 * list's choice mode marks that row.
 */
package normerex.com.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The payment modes, one choice row each.
 */
public class SingleListAdapter extends ArrayAdapter<String> {

    public SingleListAdapter(Context context, List<String> data) {
        super(context, android.R.layout.simple_list_item_single_choice, data);
    }
}
