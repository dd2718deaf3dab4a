/*
 * Lists the "titles" argument under the "title" argument. Tapping row i gives titles[i] and
 * values[i] to the listener, if one is set, and then closes the dialog. Both arrays are read with
 * the same index, so "values" needs at least as many entries as "titles".
 */
package com.android.xinshike.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.xinshike.R;

/**
 * A list of choices from the arguments "titles" and "values", read in parallel, under "title".
 * Choosing one tells the listener its title and value and closes the list.
 */
public class ChooseDialog extends BaseDialog {

    public interface OnChooseListener {
        void onChoose(String title, String value);
    }

    private OnChooseListener listener;

    public void setListener(OnChooseListener listener) {
        this.listener = listener;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose, container, false);
        final String[] titles = getArguments().getStringArray("titles");
        final String[] values = getArguments().getStringArray("values");
        ((TextView) view.findViewById(R.id.tvTitle)).setText(getArguments().getString("title"));
        ListView list = (ListView) view.findViewById(R.id.lvChoice);
        // Each row shows one title in the platform's one-line item layout, and the row position is
        // the index into both arrays.
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onChoose(titles[position], values[position]);
                }
                // dismissAllowingStateLoss closes the dialog even after the activity has saved its
                // state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
