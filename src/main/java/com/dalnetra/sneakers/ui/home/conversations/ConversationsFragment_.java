package com.dalnetra.sneakers.ui.home.conversations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalnetra.sneakers.AppComponent;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.app.conversation.ConversationService;
import com.dalnetra.sneakers.usecase.PaginationQuery;

import java.util.HashMap;

import app.conversation.ui.ConversationAdapterContext;
import app.conversation.ui.ConversationFragment;
import app.conversation.ui.PaginationScrollListener;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of ConversationFragment. It fills the base class's fields in onViewChanged, which runs
 * once the content view can be searched.
 */
public final class ConversationsFragment_
        extends ConversationFragment
        implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public View contentView_;

    public ConversationsFragment_() {
        new HashMap<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has set a content view and after onDestroyView clears it, so callers must
        // handle a null result.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // this fragment's notifier is current while the base class is created; the previous one is restored afterwards
        OnViewChangedNotifier previouslyBoundViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The router and adapter are set before super.onCreate, so they are already non-null while the
        // base class is created.
        router = UniqueApplication_.instance;
        adapter = new ConversationAdapterContext(getActivity(), this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previouslyBoundViewInjector);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_conversations only when the base class supplies no view; attachToRoot
        // is false, so the caller attaches it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_conversations, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the list means the next onViewChanged call loads again from offset 0.
        conversations.clear();
        super.onDestroyView();
        contentView_ = null;
        recyclerView = null;
        refreshLayout = null;
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        recyclerView = (RecyclerView) viewFinder.internalFindViewById(R.id.conversationsRecyclerView);
        refreshLayout = (SwipeRefreshLayout) viewFinder.internalFindViewById(R.id.swipeContainer);
        // Depends on router having been set in onCreate before onViewChanged runs.
        AppComponent appComponent = (AppComponent) router.component;
        logger = appComponent.loggerProvider.get();
        ConversationService repository = appComponent.conversationServiceProvider.get();
        viewModel = repository;
        repository.inForeground = true;
        // The repository keeps a reference back to this fragment.
        repository.listener = this;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity(), 1, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.listener = this;
        adapter.setItems(conversations);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue, null));
        // Asks for 20 items starting at the current list size. That is 0 after onDestroyView cleared the
        // list, or 20 if one page is still held.
        loadPage(new PaginationQuery<>(null, 20, conversations.size()));

        recyclerView.addOnScrollListener(new PaginationScrollListener(this, linearLayoutManager));
    }

}
