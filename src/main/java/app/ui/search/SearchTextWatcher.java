/*
 * Bridges an edit field to search: every text change is pushed to queryRelay. After each change,
 * the presenter's view switches between empty and results state depending on whether the field has
 * text.
 */
package app.ui.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.subjects.PublishSubject;

public class SearchTextWatcher implements TextWatcher {

    public final SearchPresenter presenter;
    public final TextInputEditText searchField;
    public final PublishSubject<String> queryRelay;

    public SearchTextWatcher(SearchPresenter presenter, PublishSubject<String> queryRelay, TextInputEditText searchField) {
        this.presenter = presenter;
        this.queryRelay = queryRelay;
        this.searchField = searchField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // NOP
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Emits on every change, focused or not, so programmatic text updates also reach
        // subscribers.
        queryRelay.onNext(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only changes made while the field has focus toggle the view state.
        if (!searchField.hasFocus()) return;

        if (s.length() == 0) {
            presenter.view.showEmpty();
        } else {
            presenter.view.showResults();
        }
    }
}
