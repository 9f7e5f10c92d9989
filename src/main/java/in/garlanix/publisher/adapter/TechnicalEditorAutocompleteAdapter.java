/*
 * Supplies autocomplete suggestions from a list of strings, matching by case-insensitive prefix.
 * The adapter shows items, the same list object passed to ArrayAdapter, while itemsAll is a copy
 * that keeps the full set. The filter builds its matches from itemsAll and then refills the shown
 * list through clear() and add().
 */
package in.garlanix.publisher.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import in.garlanix.publisher.R;

import java.util.ArrayList;

public class TechnicalEditorAutocompleteAdapter extends ArrayAdapter<String>{
    private ArrayList<String> items;
    private ArrayList<String> itemsAll;
    private Typeface faceRegular;
    private int viewResourceId;

    public TechnicalEditorAutocompleteAdapter(Context context, int viewResourceId, ArrayList<String> items) {
        super(context, viewResourceId, items);
        this.items = items;
        // ArrayAdapter keeps the given list object itself, so clear() and add() in publishResults
        // also rewrite items. The shallow clone keeps the complete set for later filtering.
        this.itemsAll = (ArrayList<String>) items.clone();
        this.viewResourceId = viewResourceId;
        this.faceRegular = Typeface.createFromAsset(context.getAssets(),"GothamBook.ttf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(viewResourceId, null);
        }

        TextView itemLabel = (TextView) v.findViewById(R.id.autocomplete);
        itemLabel.setTypeface(faceRegular);
        // Reads items, which holds the current suggestions after filtering, not the full set.
        itemLabel.setText(items.get(position));

        return v;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return (String) resultValue;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // For example, "ma" matches "Math" and "MAP" but not "Algebra". A null constraint
            // returns empty results with count 0.
            if (constraint != null) {
                ArrayList<String> suggestions = new ArrayList<String>();
                for (String item : itemsAll) {
                    if(item.toLowerCase().startsWith(constraint.toString().toLowerCase())){
                        suggestions.add(item);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            @SuppressWarnings("unchecked")
            ArrayList<String> filteredList = (ArrayList<String>) results.values;
            // When nothing matches, the shown list is left as it was instead of being emptied.
            if (results != null && results.count > 0) {
                clear();
                for (String c : filteredList) {
                    add(c);
                }
                notifyDataSetChanged();
            }
        }
    };
}
