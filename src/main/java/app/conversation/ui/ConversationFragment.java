package app.conversation.ui;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.conversation.Conversation;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;

import i.g.a.b.c.p.f_2;
import app.ui.base.BaseFragment;
import app.chat.message.ChatRefreshListener;
import data.conversation.ConversationRepository2;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends BaseFragment implements SwipeRefreshLayout.h_2, ConversationClickListener, ChatRefreshListener {

    public SwipeRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    public boolean loading;
    public boolean hasMore = true;
    public ConversationAdapter adapter;

    public final List<Conversation> conversations = new ArrayList<>();

    public ConversationRepository2 viewModel;

    @Override
    public void B0() {
        super.B0();
        viewModel.active = false;
    }

    @Override
    public void refreshMessages() {
        // Cleared first because onPageLoaded appends. Reloading from offset 0 onto the old items
        // would duplicate them.
        conversations.clear();
        PaginationQuery<String> query = new PaginationQuery<>(null, 20, 0);
        loadPage(query);
    }

    @Override
    public void k() {
        conversations.clear();
        // Same clear-and-reload as refreshMessages.
        PaginationQuery<String> query = new PaginationQuery<>(null, 20, 0);
        loadPage(query);
    }

    public final void loadPage(PaginationQuery<String> query) {
        // Stops the scroll listener from requesting another page until this one has been handled.
        loading = true;
        disposables.c(
                viewModel.service.getConversations(query)
                        .n(l.b.t.a.b_3)
                        .k(l.b.o.a.a.a())
                        .l(this::onPageLoaded, this::onLoadError));
    }

    public final void onPageLoaded(BasicResponse<Wrapper<Conversation>> response) {
        // Stops the refresh spinner whether or not the request succeeded.
        refreshLayout.setRefreshing(false);
        if (!response.isSuccess()) {
            showSnackbar(response.getError().getMessage());
            // A failed response leaves the list untouched.
            return;
        }

        conversations.addAll(response.getResult().getItems());
        adapter.h.b();
        // Paging continues while the reported total exceeds adapter.a(). For example, a total of
        // 45 against 40 keeps hasMore true.
        hasMore = response.getResult().getTotalCount() > adapter.a();
        loading = false;
    }

    public final void onLoadError(Throwable t) {
        refreshLayout.setRefreshing(false);
        showSnackbar(t.getMessage());
    }

    @Override
    public void s0() {
        this.conversations.clear();
        super.s0();
    }

    public void openChat(Conversation item) {
        MessageToChatArgs action = new MessageToChatArgs(item, null);
        f.a.a.a.a.x(R0(), R.id.profileImage)
                .j(action);
    }

    public void deleteConversation(Conversation item) {
        disposables.c(viewModel.service.deleteConversation(item)
                .n(l.b.t.a.b_3)
                .k(l.b.o.a.a.a())
                .l(resp -> onDeleteResponse(item, resp),
                        this::handleError)
        );
    }

    public void onDeleteResponse(Conversation item, BasicResponse r) {
        // Treated as success when the response says so or when it carries no error object.
        if (r.isSuccess() || r.getError() == null) {
            f_2.E(S0(), Dialog::dismiss, X(R.string.successfully_deleted_negotiation)).show();
            // Removal relies on Conversation.equals matching the tapped item.
            conversations.remove(item);
            adapter.h.b();
        } else {
            i.a.a.a.a.t(r, errorHandler, errorAnchor);
        }
    }

}
