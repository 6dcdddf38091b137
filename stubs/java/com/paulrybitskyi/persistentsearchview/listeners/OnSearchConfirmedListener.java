// Stand-in for PersistentSearchView (com.paulrybitskyi.persistentsearchview), whose own
// dependencies are not served.
package com.paulrybitskyi.persistentsearchview.listeners;

import com.paulrybitskyi.persistentsearchview.PersistentSearchView;

public interface OnSearchConfirmedListener {
    void onSearchConfirmed(PersistentSearchView searchView, String query);
}
