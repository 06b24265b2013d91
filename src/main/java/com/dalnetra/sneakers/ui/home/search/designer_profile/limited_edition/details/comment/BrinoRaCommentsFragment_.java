/*
 * Shows and posts comments for one limited-edition item. onCreate reads the "brinoRa" argument,
 * creates the comment adapter and installs this fragment's view notifier. onViewCreated fires the
 * notifier, and onViewChanged then binds the views, wires the post button, resolves the services,
 * attaches the adapter and scroll listener, and loads the first page. onDestroyView empties the
 * comment list and releases the views, so each new view starts from an empty list and loads again.
 */
package com.dalnetra.sneakers.ui.home.search.designer_profile.limited_edition.details.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalnetra.sneakers.AppComponent;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.domain.limited_edition.Comment;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;
import com.dalnetra.sneakers.usecase.PaginationQuery;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.comments.CommentScrollListener;
import app.comments.CommentsFragment;
import app.comments.ContextCommentAdapter;

import java.util.HashMap;

public final class BrinoRaCommentsFragment_ extends CommentsFragment
    implements HasViews, OnViewChangedListener
{
    public View rootView;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BrinoRaCommentsFragment_() {
        super();
        new HashMap<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onViewChangedNotifier_ .notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return ((T) rootView .findViewById(id));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier .registerOnViewChangedListener(this);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("brinoRa")) {
                brinoRa = ((BrinoRa) args.getSerializable("brinoRa"));
            }
        }
        router = UniqueApplication_ .instance;
        // The adapter is created once per fragment instance and kept across view recreation; only
        // its items and recycler are reset in onDestroyView.
        adapter = new ContextCommentAdapter(getActivity(), this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier .replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater,container,savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_limited_edition_comments, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the shared list means a recreated view shows no stale comments before its first
        // page arrives again.
        comments.clear();
        removeKeyboardListener();
        rootView = null;
        rootLayout = null;
        // Detaches the adapter before dropping recyclerView so the adapter, which outlives the
        // view, keeps no hold on the destroyed list.
        recyclerView.setAdapter(null);
        recyclerView = null;
        refreshLayout = null;
        messageInput = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        rootLayout = ((ConstraintLayout) finder.internalFindViewById(R.id.root));
        recyclerView = ((RecyclerView) finder.internalFindViewById(R.id.commentsRecyclerView));
        refreshLayout = ((SwipeRefreshLayout) finder.internalFindViewById(R.id.swipeContainer));
        messageInput = ((EditText) finder.internalFindViewById(R.id.commentInput));
        {
            View view = finder.internalFindViewById(R.id.postComment);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CommentsFragment fragment = BrinoRaCommentsFragment_.this;
                        String text = fragment.messageInput.getText().toString();
                        // Only the exact empty string is rejected; whitespace-only text such as "
                        // " is still posted.
                        if (text.equals("")) {
                            fragment.showSnackbar(fragment.getString(R.string.invalid_input));
                        } else {
                            // The input is cleared before the request, but the text is kept in a
                            // local so onMessageSent and onMessageFailed both receive it.
                            fragment.messageInput.getText().clear();
                            fragment.disposables.add(fragment.commentUseCase.api.postComment(new Comment(text), fragment.brinoRa.getId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(response -> fragment.onMessageSent(text, response), error -> fragment.onMessageFailed(text, error)));
                        }
                    }

                }
                );
            }
        }
        AppComponent component = (AppComponent) router.component;
        logger = component.loggerProvider.get();
        sessionManager = component.authRepositoryProvider.get();
        commentUseCase = component.commentServiceProvider.get();
        setupToolbar();
        adapter.listener = this;
        // Gives the adapter the signed-in user's id; sessionManager is assigned just above, so
        // this must come after it.
        adapter.currentUserId = sessionManager.getUserId();
        // The adapter is given the same comments list that loading fills and that onDestroyView
        // clears.
        adapter.setItems(comments);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(),RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue, null));
        // Requests the first page of PAGE_SIZE comments for this item, with 0 as the starting
        // position.
        loadCommentsPage(new PaginationQuery<>(brinoRa.getId(), PAGE_SIZE, 0));
        // The scroll listener reads positions from the same layout manager set on the recycler.
        recyclerView.addOnScrollListener(new CommentScrollListener(this, linearLayoutManager));
        // Pads rootLayout when the keyboard opens, with doNothing as the callback.
        attachKeyboardPadding(rootLayout, CommentsFragment::doNothing);
    }

}
