/*
 * Receives push messages and token refreshes for the app. Each incoming message goes to one of
 * three places: the open conversation's refresh listener when its conversationId matches, the
 * in-app listener when the app is in the foreground, or otherwise the push handler. A token
 * refresh is sent through the token saver only while a session is logged in, and any failure is
 * logged as a breadcrumb. Every collaborator is fetched from the app component in onCreate, so
 * both callbacks depend on onCreate having run first.
 */
package com.dalnetra.sneakers.system.notification;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalnetra.sneakers.AppComponent;
import com.dalnetra.sneakers.AppNavigator;
import app.logging.CrashLogger;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import app.notification.PushHandler;
import app.auth.AuthRepository;
import app.auth.FirebaseTokenObservable;
import app.auth.FirebaseTokenSaver;
import app.chat.ChatUseCase;
import com.dalnetra.sneakers.app.conversation.ConversationService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class FirebaseService extends FirebaseMessagingService {

    public static final String TAG = FirebaseService.class.getName();

    public FirebaseTokenSaver tokenRepository;
    public CrashLogger logger;
    public ChatUseCase activeConversation;
    public ConversationService inAppNotifier;
    public AuthRepository sessionManager;
    public PushHandler pushHandler;

    public CompositeDisposable disposables;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // May be null when the data has no such key; equalsIgnoreCase then returns false and the
        // message falls through to the other branches.
        String conversationId = remoteMessage.getData().get("conversationId");

        // if the message belongs to the currently active conversation, notify that conversation
        if (activeConversation != null &&
                activeConversation.activeConversationId != null &&
                activeConversation.activeConversationId.equalsIgnoreCase(conversationId)) {
            activeConversation.newMessageArrivedListener.refreshMessages();
        } else {
            // if app is in foreground, notify in-app
            if (inAppNotifier.inForeground) {
                inAppNotifier.listener.refreshMessages();
            } else {
                // otherwise hand the message data to the push handler
                pushHandler.onMessageReceived(remoteMessage.getData());
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        // Without a logged-in session the token is not sent at all.
        if (!sessionManager.sessionStore.isLoggedIn()) {
            return;
        }

        // The subscription is held in disposables, and results arrive on the main thread at one of
        // the two handlers below.
        disposables.add(new FirebaseTokenObservable(tokenRepository)
                .flatMap(token -> tokenRepository.sendToken(token))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleRegisterSuccess, this::handleRegisterError));
    }

    public void handleRegisterSuccess(BasicResponse response) {
        // A response that arrives but reports failure is only logged; a successful one needs no
        // further action.
        if (!response.isSuccess()) {
            String message = response.getError().getMessage();
            logger.logBreadcrumb(TAG, message);
        }
    }

    public void handleRegisterError(Throwable throwable) {
        String message = throwable.getMessage();
        logger.logBreadcrumb(TAG, message);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Requires the application class to be an AppNavigator; otherwise the cast throws.
        AppNavigator application = (AppNavigator) getApplication();
        // Each provider get() fills one field, and disposables is also created here, so none of
        // the fields are set until onCreate has run.
        AppComponent appComponent = (AppComponent) application.component;
        tokenRepository = appComponent.firebaseTokenSaverProvider.get();
        logger = appComponent.loggerProvider.get();
        activeConversation = appComponent.chatUseCaseProvider.get();
        inAppNotifier = appComponent.conversationServiceProvider.get();
        sessionManager = appComponent.authRepositoryProvider.get();
        pushHandler = appComponent.pushHandlerProvider.get();
        disposables = new CompositeDisposable();
    }
}
