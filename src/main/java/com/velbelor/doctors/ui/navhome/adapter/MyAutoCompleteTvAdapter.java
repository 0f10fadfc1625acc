/*
 * Backs an auto-complete field with substring matching. The filter scans a private full copy of
 * the names, and the adapter's shown list is replaced with the matches. Keeping mAll separate lets
 * a later, wider query find names that an earlier filter removed from the shown list.
 */
package com.velbelor.doctors.ui.navhome.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for a name field: every name that contains the typed text, anywhere in it.
 */
public class MyAutoCompleteTvAdapter extends ArrayAdapter<String> {

    private final List<String> mAll;

    public MyAutoCompleteTvAdapter(Context context, List<String> names) {
        // Both lists are copies, so later changes to the caller's list are not seen.
        super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(names));
        mAll = new ArrayList<>(names);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<String> found = new ArrayList<>();
                for (String name : mAll) {
                    // The match is case-sensitive: "ab" matches "cab" but not "CAB". A null
                    // constraint matches every name.
                    if (constraint == null || name.contains(constraint)) {
                        found.add(name);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The shown list is replaced wholesale with the matches, then the view is told to
                // redraw.
                clear();
                addAll((List<String>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}
