/*
 * Binds the designer-review screen onto RatingFragment's fields and wires its two buttons.
 * onCreate reads the serialized conversation from the arguments and sets router before the parent
 * creation runs. onCreateView inflates fragment_add_designer_review unless the parent already
 * returned a view. onViewCreated then triggers onViewChanged, which looks up views through
 * internalFindViewById, attaches the click listeners, pulls the logger and services from the
 * AppComponent and fills the subtitle. Submitting sends the comment and rate either as a
 * conversation completion or as a project completion, chosen by the conversation's isBrinoRa flag,
 * and both paths report to onReviewSubmitted or handleError.
 */
package com.dalnetra.sneakers.ui.home.conversations.chat.review;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.Navigation;

import com.dalnetra.sneakers.AppComponent;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.domain.conversation.Conversation;
import com.dalnetra.sneakers.repository.remote.conversations.dto.CompleteConversationQuery;
import com.dalnetra.sneakers.usecase.project.model.ProjectComplete;

import com.dalnetra.sneakers.app.conversation.ConversationService;
import i.j.a.i.project.ProjectSubmitter;
import app.chat.message.rating.RatingFragment;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddDesignerReviewFragment_ extends RatingFragment
    implements HasViews, OnViewChangedListener {

  /**
   * Holds the layout returned by onCreateView; internalFindViewById searches only inside it.
   */
  public View rootView;

  public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  public AddDesignerReviewFragment_() {
    new HashMap<>();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Make this fragment's notifier current while the parent creation runs
    // The previous static value is put back once super.onCreate returns, so the slot holds
    // viewInjector only for the length of this call.
    OnViewChangedNotifier oldInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
    // Registration goes to whichever notifier is current, so it must follow replaceNotifier to
    // attach this fragment to viewInjector; that is what lets onViewCreated's notifyViewChanged
    // reach onViewChanged.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Bundle arguments = getArguments();
    // The key is optional here, but onViewChanged and the submit handler call methods on
    // conversation with no null check, so the arguments are expected to carry it.
    if (arguments != null && arguments.containsKey("conversation")) {
      conversation = (Conversation) arguments.getSerializable("conversation");
    }
    // onViewChanged reads router to reach the component, so it must be set before views are bound.
    router = UniqueApplication_.instance;
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(oldInjector);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // A view supplied by the parent wins; the layout is inflated only when the parent returns
    // null, with attachToRoot false so the container is used only for layout parameters.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_add_designer_review, container, false);
    }
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Runs onViewChanged with this fragment as the source, so the lookups below search the
    // rootView just created; this repeats on every view re-creation.
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void onDestroyView() {
    // References to the old view are dropped, and internalFindViewById returns null until
    // onCreateView runs again.
    super.onDestroyView();
    rootView = null;
    this.titleText = null;
    this.subtitleText = null;
    this.ratingBar = null;
    this.commentInput = null;
  }

  @Override
  public void onViewChanged(HasViews source) {
    // Each lookup returns null for an id absent from the layout; titleText, subtitleText and
    // ratingBar are used below without a check, so their ids must exist.
    this.titleText = (TextView) source.internalFindViewById(R.id.writeAReview);
    this.subtitleText = (TextView) source.internalFindViewById(R.id.designerName);
    this.ratingBar = (RatingBar) source.internalFindViewById(R.id.designerRating);
    this.commentInput = (EditText) source.internalFindViewById(R.id.addCommentInput);
    final View view_submit_review = source.internalFindViewById(R.id.submitReview);
    final View view_skip = source.internalFindViewById(R.id.skip);
    // A missing button id only leaves that button without a listener.
    if (view_submit_review != null) {
      view_submit_review.setOnClickListener(new View.OnClickListener() {
        @Override
          public void onClick(View v) {
          RatingFragment fragment = AddDesignerReviewFragment_.this;
          // Conversations flagged by isBrinoRa complete through the conversation id; all others
          // complete through the project id, with rate boxed to Float for ProjectComplete.
          if (fragment.conversation.isBrinoRa()) {
            CompositeDisposable disposables = fragment.disposables;
            ConversationService conversationService = fragment.conversationService;
            CompleteConversationQuery query = new CompleteConversationQuery(fragment.conversation.getId(),
                fragment.commentInput.getText().toString(), fragment.rate);
            // The request is subscribed on the io scheduler and its result is delivered on the
            // main thread; adding it to disposables ties it to the fragment's CompositeDisposable
            // instead of leaving it unowned.
            disposables.add(conversationService.repository.completeConversation(query).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> fragment.onReviewSubmitted(response), error -> fragment.handleError(error)));
          } else {
            CompositeDisposable disposables = fragment.disposables;
            ProjectSubmitter projectRepository = fragment.projectRepository;
            ProjectComplete complete = new ProjectComplete(fragment.conversation.getProjectId(),
                fragment.commentInput.getText().toString(), Float.valueOf(fragment.rate));
            disposables.add(projectRepository.projectApi.completeProject(complete).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> fragment.onReviewSubmitted(response), error -> fragment.handleError(error)));
          }
        }
      });
    }
    if (view_skip != null) {
      view_skip.setOnClickListener(new View.OnClickListener() {
        @Override
          public void onClick(View v) {
          // Leaves without submitting, navigating by the action
          // R.id.action_chatFragment__to_conversationsFragment with an empty argument bundle.
          Navigation.findNavController(AddDesignerReviewFragment_.this.requireActivity(), R.id.skip)
              .navigate(R.id.action_chatFragment__to_conversationsFragment, new Bundle());
        }
      });
    }
    // Dependencies come from router's component, which is why onCreate sets router first. The
    // click listeners above read projectRepository and conversationService only when clicked, so
    // both are set by the time either listener can run.
    AppComponent component = (AppComponent) router.component;
    logger = component.loggerProvider.get();
    projectRepository = component.projectSubmitterProvider.get();
    conversationService = component.conversationServiceProvider.get();
    titleText.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_condensed_light), 1);
    setupToolbar();
    // Formats review_for_designer with the conversation user's username, so conversation and its
    // user must be present.
    subtitleText.setText(getString(R.string.review_for_designer, conversation.getUser().getUsername()));
    // The submit handler sends fragment.rate, which is not assigned here; the bar's changes go to
    // onRatingChanged.
    ratingBar.setOnRatingBarChangeListener(this::onRatingChanged);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
      // Returns null when no view exists, so lookups made before onCreateView or after
      // onDestroyView give null instead of throwing.
      return rootView == null ? null : rootView.findViewById(id);
  }
}
