// Stand-in for PersistentSearchView (com.paulrybitskyi.persistentsearchview).
package com.paulrybitskyi.persistentsearchview.listeners;

import com.paulrybitskyi.persistentsearchview.adapters.model.SuggestionItem;

public interface OnSuggestionChangeListener {
    void onSuggestionPicked(SuggestionItem suggestion);

    void onSuggestionRemoved(SuggestionItem suggestion);
}
