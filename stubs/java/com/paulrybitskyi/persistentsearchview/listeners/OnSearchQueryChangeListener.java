// Stand-in for PersistentSearchView (com.paulrybitskyi.persistentsearchview).
package com.paulrybitskyi.persistentsearchview.listeners;

import com.paulrybitskyi.persistentsearchview.PersistentSearchView;

public interface OnSearchQueryChangeListener {
    void onSearchQueryChanged(PersistentSearchView searchView, String oldQuery, String newQuery);
}
