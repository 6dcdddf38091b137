// Stand-in for PersistentSearchView (com.paulrybitskyi.persistentsearchview).
package com.paulrybitskyi.persistentsearchview.utils;

import com.paulrybitskyi.persistentsearchview.adapters.model.SuggestionItem;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionCreationUtil {
    private SuggestionCreationUtil() {
    }

    public static List<SuggestionItem> asRegularSearchSuggestions(List<String> suggestions) {
        List<SuggestionItem> items = new ArrayList<>(suggestions.size());
        for (String suggestion : suggestions) {
            items.add(new SuggestionItem(suggestion));
        }
        return items;
    }
}
