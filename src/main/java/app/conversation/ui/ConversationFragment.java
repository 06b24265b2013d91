/*
 * Shows the user's conversations as a paged list and handles refreshing, opening and deleting
 * them. loadPage fetches a page on an IO thread and delivers it on the main thread to onPageLoaded
 * or onLoadError, and both of these clear the loading flag and stop the refresh spinner. The
 * loading and hasMore fields gate PaginationScrollListener, and both refresh entry points empty
 * the local list and restart from offset 0. A deletion goes through the same repository and, on
 * success, removes the item and redraws the adapter. viewModel.inForeground follows onResume and
 * onPause.
 */
package app.conversation.ui;

import android.app.Dialog;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.conversation.Conversation;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;

import app.ui.dialog.DialogHelper;
import app.util.ResponseLogger;
import app.ui.base.BaseFragment;
import app.chat.message.ChatRefreshListener;
import com.dalnetra.sneakers.app.conversation.ConversationService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ConversationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ConversationClickListener, ChatRefreshListener {

    public SwipeRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    /**
     * loading stays true from loadPage until a result or error arrives; hasMore starts true so the
     * first scroll to the end may request a page.
     */
    public boolean loading;
    public boolean hasMore = true;
    public ConversationAdapter adapter;

    public final List<Conversation> conversations = new ArrayList<>();

    public ConversationService viewModel;

    @Override
    public void onPause() {
        super.onPause();
        viewModel.inForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.inForeground = true;
    }

    @Override
    public void refreshMessages() {
        conversations.clear();
        // Pages hold 20 items, and because the list was just cleared, an offset of 0 makes the
        // response rebuild the list from the start.
        PaginationQuery<String> query = new PaginationQuery<>(null, 20, 0);
        loadPage(query);
    }

    @Override
    public void onRefresh() {
        // Same reset as refreshMessages, here started by the swipe-to-refresh gesture.
        conversations.clear();
        PaginationQuery<String> query = new PaginationQuery<>(null, 20, 0);
        loadPage(query);
    }

    public final void loadPage(PaginationQuery<String> query) {
        // Set before subscribing so the scroll listener does not start a second request for the
        // same page.
        loading = true;
        disposables.add(
                viewModel.repository.getConversations(query)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onPageLoaded, this::onLoadError));
    }

    public final void onPageLoaded(BasicResponse<Wrapper<Conversation>> response) {
        // The spinner and the loading flag are reset before the success check, so a failed
        // response still ends the request.
        refreshLayout.setRefreshing(false);
        loading = false;
        if (!response.isSuccess()) {
            showSnackbar(response.getError().getMessage());
            return;
        }

        // Results are appended, so a correct list depends on it having been cleared before any
        // offset-0 request.
        conversations.addAll(response.getResult().getItems());
        adapter.notifyDataSetChanged();
        // Paging continues while the reported total exceeds adapter.getItemCount(). For example, a
        // total of 45 against 40 keeps hasMore true.
        hasMore = response.getResult().getTotalCount() > adapter.getItemCount();
    }

    public final void onLoadError(Throwable t) {
        refreshLayout.setRefreshing(false);
        loading = false;
        showSnackbar(t.getMessage());
    }

    @Override
    public void onDestroyView() {
        this.conversations.clear();
        super.onDestroyView();
    }

    public void openChat(Conversation item) {
        MessageToChatArgs action = new MessageToChatArgs(item, null);
        Navigation.findNavController(requireActivity(), R.id.profileImage)
                .navigate(action);
    }

    public void deleteConversation(Conversation item) {
        disposables.add(viewModel.repository.deleteConversation(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> onDeleteResponse(item, resp),
                        this::handleError)
        );
    }

    public void onDeleteResponse(Conversation item, BasicResponse r) {
        // A response without an error object counts as a success even when isSuccess is false.
        if (r.isSuccess() || r.getError() == null) {
            DialogHelper.createSuccessDialog(requireContext(), Dialog::dismiss, getString(R.string.successfully_deleted_negotiation)).show();
            // Removal finds the item in the list through Conversation equality.
            conversations.remove(item);
            adapter.notifyDataSetChanged();
        } else {
            ResponseLogger.logResponseError(r, logger, logTag);
        }
    }

}
