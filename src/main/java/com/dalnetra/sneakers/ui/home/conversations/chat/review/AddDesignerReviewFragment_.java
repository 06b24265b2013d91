package com.dalnetra.sneakers.ui.home.conversations.chat.review;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.domain.conversation.Conversation;
import com.dalnetra.sneakers.repository.remote.conversations.dto.CompleteConversationQuery;
import com.dalnetra.sneakers.usecase.project.model.ProjectComplete;

import app.sneakers.core.AppComponent;
import app.sneakers.core.data.conversations.ConversationRepository;
import app.sneakers.core.data.project.ProjectRepository;
import app.sneakers.core.ui.home.conversations.chat.review.AddDesignerReviewFragment;

import java.util.HashMap;

public final class AddDesignerReviewFragment_ extends AddDesignerReviewFragment
    implements s.a.a.b.a, s.a.a.b.b {

  public View rootView;

  public final s.a.a.b.c viewInjector = new s.a.a.b.c();

  public AddDesignerReviewFragment_() {
    new HashMap<>();
  }

  @Override
  public void m0(Bundle savedInstanceState) {
    // Make this fragment's notifier current while the parent creation runs
    s.a.a.b.c oldInjector = s.a.a.b.c.b;
    // The previous static value is put back once super.m0 returns, so the slot holds viewInjector
    // only for the length of this call.
    s.a.a.b.c.b = viewInjector;
    s.a.a.b.c.b(this);
    Bundle arguments = m;
    // The key is optional here, but z and the submit handler call methods on conversation with no
    // null check, so the arguments are expected to carry it.
    if (arguments != null && arguments.containsKey("conversation")) {
      conversation = (Conversation) arguments.getSerializable("conversation");
    }
    // z reads application to reach the component, so it must be set before views are bound.
    application = UniqueApplication_.instance;
    super.m0(savedInstanceState);
    s.a.a.b.c.b = oldInjector;
  }

  @Override
  public View q0(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The parent may supply the view; the layout is inflated only when it returns null, not
    // attached, since the returned view is added by the fragment framework.
    rootView = super.q0(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_add_designer_review, container, false);
    }
    return rootView;
  }

  @Override
  public void K0(View view, Bundle savedInstanceState) {
    viewInjector.a(this);
  }

  @Override
  public void s0() {
    // References to the old view are dropped, and m returns null until q0 runs again.
    L = true;
    rootView = null;
    this.titleText = null;
    this.subtitleText = null;
    this.ratingBar = null;
    this.commentInput = null;
  }

  @Override
  public void z(s.a.a.b.a source) {
    this.titleText = (TextView) source.m(R.id.writeAReview);
    this.subtitleText = (TextView) source.m(R.id.designerName);
    this.ratingBar = (RatingBar) source.m(R.id.designerRating);
    this.commentInput = (EditText) source.m(R.id.addCommentInput);
    final View view_submit_review = source.m(R.id.submitReview);
    final View view_skip = source.m(R.id.skip);
    if (view_submit_review != null) {
      view_submit_review.setOnClickListener(new View.OnClickListener() {
        @Override
          public void onClick(View v) {
          AddDesignerReviewFragment fragment = AddDesignerReviewFragment_.this;
          // Limited-edition conversations complete through the conversation API with rate as is;
          // others complete the project with rate boxed as a Float. Both send the result to
          // onReviewSubmitted or handleError and hold the subscription in disposables.
          if (fragment.conversation.isBrinoRa()) {
            l.b.p.a disposables = fragment.disposables;
            ConversationRepository conversationRepository = fragment.conversationRepository;
            CompleteConversationQuery query = new CompleteConversationQuery(fragment.conversation.getId(),
                fragment.commentInput.getText().toString(), fragment.rate);
            disposables.c(conversationRepository.api.completeConversation(query).n(l.b.t.a.b_3).k(l.b.o.a.a.a())
                .l(response -> fragment.onReviewSubmitted(response), error -> fragment.handleError(error)));
          } else {
            l.b.p.a disposables = fragment.disposables;
            ProjectRepository projectRepository = fragment.projectRepository;
            ProjectComplete complete = new ProjectComplete(fragment.conversation.getProjectId(),
                fragment.commentInput.getText().toString(), Float.valueOf(fragment.rate));
            disposables.c(projectRepository.api.completeProject(complete).n(l.b.t.a.b_3).k(l.b.o.a.a.a())
                .l(response -> fragment.onReviewSubmitted(response), error -> fragment.handleError(error)));
          }
        }
      });
    }
    if (view_skip != null) {
      view_skip.setOnClickListener(new View.OnClickListener() {
        @Override
          public void onClick(View v) {
          f.a.a.a.a.x(AddDesignerReviewFragment_.this.R0(), R.id.skip)
              .h(R.id.action_chatFragment__to_conversationsFragment, new Bundle());
        }
      });
    }
    // The repositories are set after the listeners, but the listeners read them only when clicked.
    AppComponent component = (AppComponent) application.component;
    session = component.sessionProvider.get();
    projectRepository = component.projectRepositoryProvider.get();
    conversationRepository = component.conversationRepositoryProvider.get();
    titleText.setTypeface(f.a.a.a.a.B(S0(), R.font.roboto_condensed_light), 1);
    setupToolbar();
    // Needs conversation and its user to be non-null when views are bound.
    subtitleText.setText(Y(R.string.review_for_designer, conversation.getUser().getUsername()));
    ratingBar.setOnRatingBarChangeListener(this::onRatingChanged);
  }

  @Override
  public <T extends View> T m(int id) {
      return rootView == null ? null : rootView.findViewById(id);
  }
}
