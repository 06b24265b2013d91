/*
 * Shows one conversation's chat screen and wires its controls. onCreate reads the "conversation"
 * argument and sets router and idGenerator. Because this fragment's notifier is made current while
 * it registers, notifyViewChanged in onViewCreated calls back into onViewChanged. onViewChanged
 * finds views in the inflated layout, attaches the send, attach, preview and options handlers,
 * fetches services from the AppComponent behind router, and fills and starts loading the message
 * list. The order onCreate, onCreateView, onViewCreated is required: onViewChanged reads router,
 * conversation and contentView_, and onDestroyView clears every view field so the next
 * onViewChanged refills them.
 */
package com.dalnetra.sneakers.ui.home.conversations.chat;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.AppComponent;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.domain.chat.MessageType;
import com.dalnetra.sneakers.domain.conversation.Conversation;
import com.dalnetra.sneakers.domain.conversation.Message;
import com.dalnetra.sneakers.domain.enums.ConversationState;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;
import app.injection.profile.ProfileUpdater;
import ui.common.DateFormatter;
import i.j.a.h.dialog.ImageSourceDialog;
import app.chat.message.ChatAdapter;
import app.chat.message.ChatDialogCallback;
import app.chat.message.ChatFragment;
import app.chat.message.ChatScrollListener;
import app.chat.message.ChatToBrinoRaAction;
import app.chat.message.ChatToModelPreviewAction;
import app.chat.message.action.ActionAdapter;
import app.chat.message.action.ActionItem;
import app.chat.message.action.ActionItemType;
import app.editor.imageoptions.FileUtils;
import com.dalnetra.sneakers.usecase.auth.model.UserRole;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generated subclass of ChatFragment. It reads the "conversation" argument, binds views and click
 * handlers, and fetches services in onViewChanged.
 */
public final class ChatFragment_
        extends ChatFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Holds this fragment as its listener after onCreate, so one notifyViewChanged call runs
     * onViewChanged.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * The root returned by onCreateView; view lookups search only inside it.
     */
    public View contentView_;

    public ChatFragment_() {
        new HashMap<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // At this point contentView_ is set, so every lookup in onViewChanged searches the new
        // layout.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A lookup made before onCreateView or after onDestroyView yields null rather than
        // throwing.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // this fragment's notifier is current while the base class is created; the previous one is restored afterwards
        OnViewChangedNotifier previouslyBoundViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Registers with whichever notifier is current, which after the swap above is
        // viewInjector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        {
            // Callers must pass a "conversation" argument. Without it the field keeps its previous
            // value, and onViewChanged reads it without a null check.
            Bundle args_ = getArguments();
            if (args_!= null) {
                if (args_ .containsKey("conversation")) {
                    conversation = ((Conversation) args_ .getSerializable("conversation"));
                }
            }
        }
        // onViewChanged later casts router.component to AppComponent, so this must be set first.
        router = UniqueApplication_.instance;
        // idGenerator is set before super.onCreate, so it is available while the base class is created.
        idGenerator = new DateFormatter(getActivity(), this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previouslyBoundViewInjector);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        // A view from the base class wins; the layout is inflated only when it returns null, with
        // attachToRoot false because the fragment's view is added to its container by the fragment
        // framework.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_chat, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Nulling the fields after super lets the old view tree be released; onViewChanged assigns
        // them again for the next view.
        super.onDestroyView();
        contentView_ = null;
        rootLayout = null;
        titleView = null;
        subtitleView = null;
        sendButton = null;
        messageInput = null;
        attachButton = null;
        messageList = null;
        inputContainer = null;
        progressBar = null;
        optionsButton = null;
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        rootLayout = (ConstraintLayout) viewFinder.internalFindViewById(R.id.root);
        titleView = (TextView) viewFinder.internalFindViewById(R.id.projectNameTextView);
        subtitleView = (TextView) viewFinder.internalFindViewById(R.id.conversationsWithTextView);
        sendButton = (ImageView) viewFinder.internalFindViewById(R.id.sendMessage);
        messageInput = (EditText) viewFinder.internalFindViewById(R.id.textMessage);
        attachButton = (ImageView) viewFinder.internalFindViewById(R.id.addImageView);
        messageList = (RecyclerView) viewFinder.internalFindViewById(R.id.chatRecyclerView);
        inputContainer = (ConstraintLayout) viewFinder.internalFindViewById(R.id.sendMessageLayout);
        progressBar = (ProgressBar) viewFinder.internalFindViewById(R.id.progressBarLoader);
        optionsButton = (ImageView) viewFinder.internalFindViewById(R.id.options);
        View modelPreview = viewFinder.internalFindViewById(R.id.modelPreview);
        // Listeners are attached only when the layout contains the id, while later code uses
        // messageList, titleView and subtitleView without such checks.
        if (sendButton != null) {
            sendButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ChatFragment chatFragment = ChatFragment_.this;
                        // Only an exactly empty string is skipped, so input of "  " is still sent
                        // as a two-space message.
                        if (!chatFragment.messageInput.getText().toString().equals("")) {
                            // The text is copied before the field is cleared, so the callback
                            // passed to retrySendMessage still gets the typed text.
                            String text = chatFragment.messageInput.getText().toString();
                            chatFragment.messageInput.setText("");
                            Message message = new Message(chatFragment.conversation.getId(), text, MessageType.TEXT);
                            // The request is tracked in disposables. It ends in either
                            // retrySendMessage or handleError.
                            chatFragment.disposables.add(chatFragment.chatService.sendMessage(message)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(response -> chatFragment.retrySendMessage(text, response),
                                            throwable -> chatFragment.handleError(throwable)));
                        }
                    }

                }
            );
        }
        if (attachButton!= null) {
            attachButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The callback keeps a reference to this fragment, so results chosen in
                        // the dialog come back here.
                        ChatFragment_ chatFragment = ChatFragment_.this;
                        ChatDialogCallback callback = new ChatDialogCallback(chatFragment);
                        new ImageSourceDialog(chatFragment.requireContext(), callback).show();
                    }

                }
            );
        }
        if (modelPreview!= null) {
            modelPreview.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ChatFragment_ chatFragment = ChatFragment_.this;
                        NavDirections directions;
                        // A BrinoRa conversation navigates with a new BrinoRa carrying only its
                        // id; any other conversation passes the sneaker's model id, revision id
                        // and project name.
                        if (chatFragment.conversation.isBrinoRa()) {
                            BrinoRa brinoRa = new BrinoRa();
                            brinoRa.setId(chatFragment.conversation.getBrinoRaId());
                            directions = new ChatToBrinoRaAction(brinoRa, null);
                        } else {
                            String modelId = chatFragment.conversation.getSneaker().getModel().getId();
                            String revisionId = chatFragment.conversation.getSneaker().getRevision().getId();
                            String projectName = chatFragment.conversation.getSneaker().getProjectName();
                            directions = new ChatToModelPreviewAction(modelId, revisionId, projectName, null);
                        }
                        // The nav controller is looked up through the activity from the
                        // modelPreview view id.
                        Navigation.findNavController(chatFragment.requireActivity(), R.id.modelPreview).navigate(directions);
                    }

                }
            );
        }
        if (optionsButton!= null) {
            optionsButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ChatFragment chatFragment = ChatFragment_.this;
                        ListPopupWindow window = new ListPopupWindow(chatFragment.requireContext());
                        // The menu is rebuilt on every click from the current role and
                        // conversation, so role changes show up the next time it opens.
                        UserRole role = chatFragment.userService.getUserRole();
                        ArrayList<ActionItem> actions = new ArrayList<>();
                        actions.add(new ActionItem(chatFragment.getResources().getString(R.string.actions),
                                ActionItemType.LABEL));
                        // Example: a DESIGNER in a BrinoRa conversation sees two rows, the label
                        // and block; any other role in a non-BrinoRa conversation sees four.
                        if (!chatFragment.conversation.isBrinoRa()) {
                            actions.add(new ActionItem(chatFragment.getResources().getString(R.string.download_spec),
                                    ActionItemType.DOWNLOAD_SPECS));
                        }
                        actions.add(new ActionItem(chatFragment.getResources().getString(R.string.block_negotiation),
                                ActionItemType.BLOCK_NEGOTIATION));
                        if (UserRole.DESIGNER != role) {
                            actions.add(new ActionItem(chatFragment.getResources().getString(R.string.complete_negotiation),
                                    ActionItemType.COMPLETE_NEGOTIATION));
                        }
                        ListAdapter actionAdapter = new ActionAdapter(chatFragment.requireContext(), actions);
                        window.setAnchorView(chatFragment.optionsButton);
                        DisplayMetrics metrics = new DisplayMetrics();
                        chatFragment.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        // The popup takes half the screen width, e.g. 540 px on a 1080 px wide
                        // display.
                        window.setWidth(metrics.widthPixels / 2);
                        window.setDropDownGravity(8388613);
                        window.setAdapter(actionAdapter);
                        // The adapter and window are passed on with the clicked position, so
                        // onPopupItemClick receives the list that was shown.
                        window.setOnItemClickListener((parent, itemView, position, id) -> chatFragment.onPopupItemClick(
                                actionAdapter, window, parent, itemView, position, id));
                        window.show();
                    }

                }
            );
        }
        // Services are fetched before the screen and the chat are set up.
        AppComponent appComponent = (AppComponent) router.component;
        // Each service comes from its provider on the component.
        logger = appComponent.loggerProvider.get();
        negotiationService = appComponent.conversationServiceProvider.get();
        projectService = appComponent.projectSubmitterProvider.get();
        userService = appComponent.authRepositoryProvider.get();
        fileUriHelper = FileUtils.provideFileUriHelper(appComponent.appModule);
        permissionChecker = FileUtils.createPermissionHelper(appComponent.appModule);
        chatService = appComponent.chatUseCaseProvider.get();
        ProfileUpdater profileUpdater = appComponent.profileUpdaterProvider.get();
        // Created after the services are set, and handed this fragment twice as its collaborators.
        adapter = new ChatAdapter(requireContext(), this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // With reverse layout item 0 is drawn at the bottom and later positions stack upward.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(false);
        messageList.setLayoutManager(linearLayoutManager);
        messageList.setAdapter(adapter);
        // The title font is applied before either title text is set.
        titleView.setTypeface(ResourcesCompat.getFont(requireActivity(), R.font.roboto_condensed_light), Typeface.BOLD);
        // Same BrinoRa or sneaker split as the preview click: the BrinoRa name or the sneaker
        // project name.
        if (conversation.isBrinoRa()) {
            titleView.setText(conversation.getBrinoRaName());
        } else {
            titleView.setText(conversation.getSneaker().getProjectName());
        }
        // The subtitle inserts the other user's username into the conversation_title string.
        String title = getString(R.string.conversation_title, conversation.getUser().getUsername());
        subtitleView.setText(title);
        // The adapter is bound to chatMessages before loading starts, so messages added by
        // loadLatestMessages appear in the bound list.
        adapter.setItems(chatMessages);
        loadLatestMessages();
        // The scroll listener gets the same layout manager so it can read the reversed positions.
        messageList.addOnScrollListener(new ChatScrollListener(ChatFragment_.this, linearLayoutManager));
        // Incoming messages from chatService are delivered to this fragment from here on.
        chatService.newMessageArrivedListener = this;
        ConversationState state = ConversationState.BLOCKED;
        // Input is disabled only when the conversation state id equals 2; any other id leaves it
        // enabled.
        if (2 == conversation.getConversationState().getId()) {
            disableInput();
        }
    }

}
