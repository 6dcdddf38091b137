// Stand-in for PersistentSearchView (com.paulrybitskyi.persistentsearchview), whose own
// dependencies are not served: a search bar with a left button, the query input, a clear button,
// a right button and a list of suggestions under it.
package com.paulrybitskyi.persistentsearchview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.paulrybitskyi.persistentsearchview.adapters.model.SuggestionItem;
import com.paulrybitskyi.persistentsearchview.listeners.OnSearchConfirmedListener;
import com.paulrybitskyi.persistentsearchview.listeners.OnSearchQueryChangeListener;
import com.paulrybitskyi.persistentsearchview.listeners.OnSuggestionChangeListener;

import java.util.List;

public class PersistentSearchView extends LinearLayout {
    private final ImageView leftButton;
    private final EditText input;
    private final TextView clearButton;
    private final ProgressBar progressBar;
    private final ImageView rightButton;
    private final LinearLayout suggestions;
    private OnSearchConfirmedListener onSearchConfirmedListener;
    private OnSearchQueryChangeListener onSearchQueryChangeListener;
    private OnSuggestionChangeListener onSuggestionChangeListener;
    private OnClickListener onClearInputBtnClickListener;
    private String query = "";
    private boolean notifyQueryChange = true;

    public PersistentSearchView(Context context) {
        this(context, null);
    }

    public PersistentSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int size = (int) (48 * getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        leftButton = button(context);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setTextColor(Color.rgb(0x37, 0x47, 0x4F));
        input.setBackground(null);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        input.setHint(a.getText(0));
        a.recycle();
        clearButton = new TextView(context);
        clearButton.setText("\u2715");
        clearButton.setGravity(Gravity.CENTER);
        clearButton.setTextColor(Color.rgb(0x75, 0x75, 0x75));
        progressBar = new ProgressBar(context);
        rightButton = button(context);
        rightButton.setVisibility(GONE);
        bar.addView(leftButton, new LayoutParams(size, size));
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(clearButton, new LayoutParams(size, size));
        bar.addView(progressBar, new LayoutParams(size, size));
        bar.addView(rightButton, new LayoutParams(size, size));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        suggestions = new LinearLayout(context);
        suggestions.setOrientation(VERTICAL);
        suggestions.setBackgroundColor(Color.WHITE);
        suggestions.setVisibility(GONE);
        addView(suggestions, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        clearButton.setVisibility(GONE);
        clearButton.setOnClickListener(v -> {
            input.setText("");
            if (onClearInputBtnClickListener != null) onClearInputBtnClickListener.onClick(v);
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String old = query;
                query = s.toString();
                clearButton.setVisibility(query.isEmpty() ? GONE : VISIBLE);
                if (notifyQueryChange && onSearchQueryChangeListener != null && !old.equals(query)) {
                    onSearchQueryChangeListener.onSearchQueryChanged(PersistentSearchView.this, old, query);
                }
            }
        });
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (onSearchConfirmedListener != null) onSearchConfirmedListener.onSearchConfirmed(this, query);
            return true;
        });
    }

    private static ImageView button(Context context) {
        ImageView button = new ImageView(context);
        button.setScaleType(ImageView.ScaleType.CENTER);
        return button;
    }

    private void setInputQueryInternal(String query, boolean notifyListener) {
        notifyQueryChange = notifyListener;
        input.setText(query);
        notifyQueryChange = true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        input.setEnabled(enabled);
        leftButton.setEnabled(enabled);
        rightButton.setEnabled(enabled);
        clearButton.setEnabled(enabled);
    }

    public void setVoiceInputButtonEnabled(boolean enabled) {
        // The stand-in has no voice input.
    }

    public void setLeftButtonDrawable(Drawable drawable) {
        leftButton.setImageDrawable(drawable);
    }

    public void setRightButtonDrawable(Drawable drawable) {
        rightButton.setImageDrawable(drawable);
    }

    public void showRightButton() {
        rightButton.setVisibility(VISIBLE);
    }

    public void hideProgressBar(boolean animate) {
        progressBar.setVisibility(GONE);
    }

    public void setOnLeftBtnClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setOnRightBtnClickListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setOnClearInputBtnClickListener(OnClickListener listener) {
        onClearInputBtnClickListener = listener;
    }

    public void setOnSearchConfirmedListener(OnSearchConfirmedListener listener) {
        onSearchConfirmedListener = listener;
    }

    public void setOnSearchQueryChangeListener(OnSearchQueryChangeListener listener) {
        onSearchQueryChangeListener = listener;
    }

    public void setOnSuggestionChangeListener(OnSuggestionChangeListener listener) {
        onSuggestionChangeListener = listener;
    }

    /**
     * Shows the suggestions under the bar; picking one puts its text in the bar and collapses
     * the list.
     */
    public void setSuggestions(List<SuggestionItem> items) {
        suggestions.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (SuggestionItem item : items) {
            TextView row = new TextView(getContext());
            row.setText(item.getItemModel().getText());
            row.setTextColor(Color.rgb(0x37, 0x47, 0x4F));
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> {
                setInputQueryInternal(item.getItemModel().getText(), false);
                collapse();
                if (onSuggestionChangeListener != null) onSuggestionChangeListener.onSuggestionPicked(item);
            });
            suggestions.addView(row);
        }
        suggestions.setVisibility(items.isEmpty() ? GONE : VISIBLE);
    }

    public void collapse() {
        suggestions.setVisibility(GONE);
        input.clearFocus();
    }
}
