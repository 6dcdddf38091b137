// Stand-in for PersistentSearchView (com.paulrybitskyi.persistentsearchview): one suggestion row.
package com.paulrybitskyi.persistentsearchview.adapters.model;

public final class SuggestionItem {
    private final ItemModel itemModel;

    public SuggestionItem(String text) {
        itemModel = new ItemModel(text);
    }

    public ItemModel getItemModel() {
        return itemModel;
    }

    public static final class ItemModel {
        private final String text;

        ItemModel(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
