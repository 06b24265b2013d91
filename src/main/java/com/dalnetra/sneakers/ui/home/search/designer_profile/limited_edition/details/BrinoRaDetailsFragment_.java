/*
 * Shows one limited-edition item's details screen: binds its views, wires the like,
 * contact-designer, designer-profile and comments taps, resolves its services from the application
 * component, and loads the item's details. onCreate reads the "brinoRa" argument and installs this
 * fragment's view notifier. onCreateView keeps the root view. onViewCreated fires the notifier,
 * which calls onViewChanged with this fragment as the view finder, and that is where every view
 * field and service field gets its value. onDestroyView clears those view fields again. The view
 * fields are only usable between onViewChanged and onDestroyView.
 */
package com.dalnetra.sneakers.ui.home.search.designer_profile.limited_edition.details;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.dalnetra.sneakers.AppComponent;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.domain.conversation.Conversation;
import com.dalnetra.sneakers.domain.enums.ContextType;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;
import com.dalnetra.sneakers.repository.remote.conversations.dto.CreateConversationQuery;
import app.brinora.detail.nav.BrinoRaDetailsFragment;
import app.brinora.detail.nav.CommentsNavAction;
import app.brinora.ui.RefreshViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class BrinoRaDetailsFragment_ extends BrinoRaDetailsFragment
    implements HasViews, OnViewChangedListener
{
    /**
     * Root view from onCreateView; internalFindViewById looks views up in it, and it is cleared in
     * onDestroyView.
     */
    public View rootView;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BrinoRaDetailsFragment_() {
        super();
        new HashMap<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs onViewChanged for each listener registered on this notifier, which is this
        // fragment, registered in onCreate.
        onViewChangedNotifier_ .notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null once the view is destroyed or not yet created, so a lookup made then gives
        // null rather than throwing.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView .findViewById(id));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps this fragment's notifier in as the current one while super.onCreate runs, so any
        // listener registered meanwhile attaches here. The previous notifier is put back on the
        // last line; skipping that would leave this fragment's notifier current for other screens.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier .registerOnViewChangedListener(this);
        Bundle args = getArguments();
        if (args != null) {
            // Without a "brinoRa" argument the field stays unset, and the details request
            // at the end of onViewChanged would throw NullPointerException.
            if (args.containsKey("brinoRa")) {
                brinoRa = ((BrinoRa) args.getSerializable("brinoRa"));
            }
        }
        // The application instance; its component is cast to AppComponent in onViewChanged to
        // obtain the services.
        router = UniqueApplication_ .instance;
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier .replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the base class's view if it builds one, and inflates
        // fragment_limited_edition_details only when it returns null.
        rootView = super.onCreateView(inflater,container,savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_limited_edition_details, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference so the fragment, which can outlive its view, holds no
        // destroyed views; each is bound again in the next onViewChanged.
        rootView = null;
        imagePager = null;
        tabLayout = null;
        likesText = null;
        commentsText = null;
        priceText = null;
        nameText = null;
        descriptionText = null;
        genderText = null;
        brandText = null;
        loadingBar = null;
        modelText = null;
        modelLabel = null;
        genderLabel = null;
        contactLayout = null;
        brandLabel = null;
        designerImage = null;
        designerNameText = null;
        likeButton = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup gives null if the id is missing from the layout. The click setup below
        // checks for null, but the typeface and loading-bar lines further down do not, so those
        // views must exist in the layout.
        imagePager = ((ViewPager) finder.internalFindViewById(R.id.imageViewPager));
        tabLayout = ((TabLayout) finder.internalFindViewById(R.id.imageTabLayout));
        likesText = ((TextView) finder.internalFindViewById(R.id.numberOfLikesTextView));
        commentsText = ((TextView) finder.internalFindViewById(R.id.numberOfCommentsTextView));
        priceText = ((TextView) finder.internalFindViewById(R.id.priceTextView));
        nameText = ((TextView) finder.internalFindViewById(R.id.brinoRaNameTextView));
        descriptionText = ((TextView) finder.internalFindViewById(R.id.descriptionTextView));
        genderText = ((TextView) finder.internalFindViewById(R.id.genderTextView));
        brandText = ((TextView) finder.internalFindViewById(R.id.brandTextView));
        loadingBar = ((ProgressBar) finder.internalFindViewById(R.id.progressBarLoader));
        modelText = ((TextView) finder.internalFindViewById(R.id.modelTextView));
        modelLabel = ((TextView) finder.internalFindViewById(R.id.modelLabel));
        genderLabel = ((TextView) finder.internalFindViewById(R.id.genderLabel));
        contactLayout = ((TextView) finder.internalFindViewById(R.id.contactDesignerTextView));
        brandLabel = ((TextView) finder.internalFindViewById(R.id.brandLabel));
        designerImage = ((SimpleDraweeView) finder.internalFindViewById(R.id.userProfileImage));
        designerNameText = ((TextView) finder.internalFindViewById(R.id.usernameTextView));
        likeButton = ((ImageView) finder.internalFindViewById(R.id.likeImage));
        {
            ImageView view = likeButton;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BrinoRaDetailsFragment fragment = BrinoRaDetailsFragment_.this;
                        // Disabled before the request so a second tap cannot send a duplicate like
                        // or unlike. currentEdition must already be set, or this throws
                        // NullPointerException.
                        fragment.likeButton.setEnabled(false);
                        if (fragment.currentEdition.isLiked()) {
                            fragment.unlikeEdition();
                        } else {
                            fragment.likeEdition();
                        }
                    }

                }
                );
            }
        }
        {
            TextView view = contactLayout;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BrinoRaDetailsFragment fragment = BrinoRaDetailsFragment_.this;
                        // The loading bar is shown here; the call only reaches openConversation or
                        // handleError.
                        fragment.loadingBar.setVisibility(View.VISIBLE);
                        // Reuses the item's existing conversation when it has an id, fetching it
                        // on an io thread. Otherwise it creates a new conversation for this item's
                        // id.
                        if (fragment.currentEdition.getConversationId() != null) {
                            Conversation conversation = new Conversation();
                            conversation.setId(fragment.currentEdition.getConversationId());
                            fragment.disposables.add(fragment.conversationUseCase.repository.getConversation(conversation)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(response -> fragment.openConversation(response), error -> fragment.handleError(error)));
                        } else {
                            String id = fragment.brinoRa.getId();
                            ContextType type = ContextType.LIMITED_EDITION;
                            CreateConversationQuery query = new CreateConversationQuery(id, 1);
                            // Results are observed on the main thread so openConversation and
                            // handleError can touch views.
                            fragment.disposables.add(fragment.conversationUseCase.createConversation(query)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(response -> fragment.openConversation(response), error -> fragment.handleError(error)));
                        }
                    }

                }
                );
            }
        }
        {
            TextView view = designerNameText;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // The designer name and the designer image open the same screen.
                        BrinoRaDetailsFragment_.this.openQuaroVio();
                    }

                }
                );
            }
        }
        {
            ImageView view = designerImage;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BrinoRaDetailsFragment_.this.openQuaroVio();
                    }

                }
                );
            }
        }
        {
            TextView view = commentsText;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BrinoRaDetailsFragment_ fragment = BrinoRaDetailsFragment_.this;
                        BrinoRa edition = fragment.brinoRa;
                        // Navigates to the comments screen with the current item and null as the
                        // second argument.
                        CommentsNavAction action = new CommentsNavAction(edition, null);
                        Navigation.findNavController(fragment.requireActivity(), R.id.numberOfCommentsTextView).navigate(action);
                    }

                }
                );
            }
        }
        // The service fields are assigned only here, after the views are bound, so they stay null
        // until the view has been created.
        AppComponent component = (AppComponent) router.component;
        logger = component.loggerProvider.get();
        repository = component.brinoRaUploaderProvider.get();
        conversationUseCase = component.conversationServiceProvider.get();
        userSession = component.authRepositoryProvider.get();
        // Scoped to the activity, so every fragment in the same activity shares this
        // RefreshViewModel; the trigger is reset to false each time this view is created.
        sharedViewModel = new ViewModelProvider(requireActivity())
            .get(RefreshViewModel.class);
        sharedViewModel.refreshTrigger.setValue(false);
        setupToolbar();
        // The bar starts hidden and is shown only by the contact tap.
        loadingBar.setVisibility(View.GONE);
        // Applies the light condensed font in bold to the counters, the designer name, the title
        // and the three labels.
        Typeface light = ResourcesCompat.getFont(requireActivity(), R.font.roboto_condensed_light);
        likesText.setTypeface(light, Typeface.BOLD);
        designerNameText.setTypeface(light, Typeface.BOLD);
        commentsText.setTypeface(light, Typeface.BOLD);
        nameText.setTypeface(light, Typeface.BOLD);
        modelLabel.setTypeface(light, Typeface.BOLD);
        genderLabel.setTypeface(light, Typeface.BOLD);
        brandLabel.setTypeface(light, Typeface.BOLD);
        // Fetches the full item by the argument's id on an io thread, then calls showDetails or
        // handleError on the main thread. The subscription is added to disposables.
        disposables.add(repository.brinoRaService.getBrinoRa(brinoRa.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDetails,this::handleError));
    }

}
