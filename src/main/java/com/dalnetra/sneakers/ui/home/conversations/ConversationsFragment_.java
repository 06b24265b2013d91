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
import com.dalnetra.sneakers.service.conversation.ConversationRepository2;
import com.dalnetra.sneakers.usecase.PaginationQuery;

import java.util.HashMap;

/**
 * Generated subclass of ConversationFragment. It fills the base class's fields in z, which runs
 * once the content view can be searched.
 */
public final class ConversationsFragment_
        extends ConversationFragment
        implements s.a.a.b.a, s.a.a.b.b
{

    public final s.a.a.b.c viewInjector = new s.a.a.b.c();

    public View contentView_;

    public ConversationsFragment_() {
        new HashMap<>();
    }

    @Override
    public void K0(View view, Bundle savedInstanceState) {
        viewInjector.a(this);
    }

    @Override
    public <T extends View> T m(int id) {
        // Returns null before q0 has set a content view and after s0 clears it, so callers must
        // handle a null result.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public void m0(Bundle savedInstanceState) {
        // this fragment's notifier is current while the base class is created; the previous one is restored afterwards
        s.a.a.b.c previouslyBoundViewInjector = s.a.a.b.c.b;
        s.a.a.b.c.b = viewInjector;
        s.a.a.b.c.b(this);
        // The router and adapter are set before super.m0, so they are already non-null while the
        // base class is created.
        router = UniqueApplication_.instance;
        adapter = new ConversationAdapterContext(J(), this);
        super.m0(savedInstanceState);
        s.a.a.b.c.b = previouslyBoundViewInjector;
    }

    @Override
    public View q0(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        contentView_ = super.q0(inflater, container, savedInstanceState);
        // Inflates fragment_conversations only when the base class supplies no view; attachToRoot
        // is false, so the caller attaches it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_conversations, container, false);
        }
        return contentView_;
    }

    @Override
    public void s0() {
        // Clearing the list means the next z call loads again from offset 0.
        conversations.clear();
        L = true;
        contentView_ = null;
        recyclerView = null;
        refreshLayout = null;
    }

    @Override
    public void z(s.a.a.b.a viewFinder) {
        recyclerView = (RecyclerView) viewFinder.m(R.id.conversationsRecyclerView);
        refreshLayout = (SwipeRefreshLayout) viewFinder.m(R.id.swipeContainer);
        // Depends on router having been set in m0 before z runs.
        AppComponent appComponent = (AppComponent) router.appComponent;
        fatalExceptionHandler = appComponent.fatalExceptionHandlerProvider.get();
        ConversationRepository2 repository = appComponent.conversationRepository2Provider.get();
        viewModel = repository;
        repository.attached = true;
        // The repository keeps a reference back to this fragment.
        repository.view = this;
        R0();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.listener = this;
        adapter.setItems(conversations);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(U().getColor(R.color.blue, null));
        // Asks for 20 items starting at the current list size. That is 0 after s0 cleared the
        // list, or 20 if one page is still held.
        loadPage(new PaginationQuery<>(null, 20, conversations.size()));

        recyclerView.h(new PaginationScrollListener(this, linearLayoutManager));
    }

}
