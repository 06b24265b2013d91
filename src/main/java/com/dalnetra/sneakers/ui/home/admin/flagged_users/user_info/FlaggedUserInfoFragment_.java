/*
 * Shows one flagged user's moderation details and lets an admin warn, ban or unban them. onCreate
 * reads the FlaggedUser argument, sets up the router, flag adapter and date formatter, and
 * registers this fragment on its own notifier. onViewCreated fires that notifier, which calls
 * onViewChanged. That method binds the layout's views, hooks the three action buttons to
 * confirmation dialogs, takes the logger and flag service from the app component, fills in the
 * user's header and ban state, and starts loading statistics and the first page of flags.
 * onDestroyView clears the flag list and drops every view reference.
 */
package com.dalnetra.sneakers.ui.home.admin.flagged_users.user_info;

import androidx.core.content.res.ResourcesCompat;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalnetra.sneakers.AppComponent;
import ui.common.DateFormatter;
import i.j.a.h.dialog.WarningDialog;
import app.flag.ui.FlagAdapterContext;
import app.flag.detail.FlaggedUserInfoFragment;
import app.flag.detail.FlagsScrollListener;
import app.flag.detail.WarningViewModel;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.domain.flag.FlaggedUser;
import com.dalnetra.sneakers.ui.generic.BoldTextView;
import com.dalnetra.sneakers.usecase.PaginationQuery;

import androidx.lifecycle.ViewModelProvider;

import app.ui.dialog.DialogHelper;

import java.util.HashMap;

public final class FlaggedUserInfoFragment_ extends FlaggedUserInfoFragment implements HasViews, OnViewChangedListener {

    public View rootView;

    public final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public FlaggedUserInfoFragment_() {
        new HashMap();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Leads to onViewChanged, which uses user, router and flagsAdapter, so onCreate must
        // already have run.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView sets rootView and after onDestroyView clears it.
        if (rootView == null) {
            return null;
        }

        // The cast is unchecked. If the caller's target type does not match the real view class,
        // the ClassCastException surfaces at the caller's assignment.
        return ((T) (rootView.findViewById(id)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Use this fragment's notifier while its listeners are registered
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        Bundle args = getArguments();
        // The flaggedUser argument is read only if present, but onViewChanged dereferences user without a
        // check, so the fragment must always be created with it.
        if ((args != null) && (args.containsKey("flaggedUser"))) {
            user = ((FlaggedUser) (args.getSerializable("flaggedUser")));
        }

        // The router's component later supplies the logger and the flag service in onViewChanged.
        router = UniqueApplication_.instance;

        // The adapter is created once per fragment instance and outlives view recreation. Its mode
        // and listener are set again in each onViewChanged.
        flagsAdapter = (new FlagAdapterContext(getActivity(), this));

        dateFormatter = new DateFormatter(getActivity(), this);

        // These fields are assigned before super.onCreate, so they are already set if the
        // superclass's onCreate reads them.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // A view from the superclass takes priority. Otherwise the layout is inflated without
            // attaching, because the fragment manager adds it to the container.
            rootView = inflater.inflate(R.layout.fragment_flagged_user_info, container, false);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the list lets a recreated view start paging again from offset 0, because
        // loadFlags in onViewChanged passes flags.size().
        flags.clear();
        super.onDestroyView();

        rootView = null;

        // Each view field bound in onViewChanged is nulled here. Any new view field needs a
        // matching line so the old hierarchy is not kept alive.
        rootLayout = null;
        avatar = null;
        usernameView = null;
        flagsNumberView = null;
        bannedLabel = null;
        flaggedProfileCount = null;
        flaggedCommentCount = null;
        flaggedReviewCount = null;
        flaggedBrinoRaCount = null;
        flaggedProjectCount = null;
        inappropriateProfileCount = null;
        inappropriateCommentCount = null;
        inappropriateReviewCount = null;
        inappropriateBrinoRaCount = null;
        inappropriateProjectCount = null;
        flagsRecyclerView = null;
        lastActionText = null;
        sanctionedByText = null;
        sanctionDateText = null;
        sanctionsContainer = null;
        swipeRefresh = null;
        warnButton = null;
        banButton = null;
        unbanButton = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup returns null if the id is missing from the inflated layout. Only the three
        // buttons are null-checked before use.
        rootLayout = ((ConstraintLayout) (finder.internalFindViewById(
                R.id.root)));
        avatar = ((SimpleDraweeView) (finder.internalFindViewById(R.id.profileImage)));
        usernameView = ((TextView) (finder.internalFindViewById(R.id.username)));
        flagsNumberView = ((TextView) (finder.internalFindViewById(R.id.flagsNumber)));
        bannedLabel = ((TextView) (finder.internalFindViewById(R.id.bannedLabel)));
        flaggedProfileCount = ((TextView) (finder.internalFindViewById(R.id.profileFlags)));
        flaggedCommentCount = ((TextView) (finder.internalFindViewById(R.id.commentFlags)));
        flaggedReviewCount = ((TextView) (finder.internalFindViewById(R.id.reviewFlags)));
        flaggedBrinoRaCount = ((TextView) (finder.internalFindViewById(R.id.brinoRaFlags)));
        flaggedProjectCount = ((TextView) (finder.internalFindViewById(R.id.projectFlags)));
        inappropriateProfileCount = ((TextView) (finder.internalFindViewById(R.id.profileMarks)));
        inappropriateCommentCount = ((TextView) (finder.internalFindViewById(R.id.commentMarks)));
        inappropriateReviewCount = ((TextView) (finder.internalFindViewById(R.id.reviewMarks)));
        inappropriateBrinoRaCount = ((TextView) (finder.internalFindViewById(R.id.brinoRaMarks)));
        inappropriateProjectCount = ((TextView) (finder.internalFindViewById(R.id.projectMarks)));
        flagsRecyclerView = ((RecyclerView) (finder.internalFindViewById(R.id.uncheckedFlags)));
        lastActionText = ((TextView) (finder.internalFindViewById(R.id.lastAction)));
        sanctionedByText = ((TextView) (finder.internalFindViewById(R.id.sanctionedBy)));
        sanctionDateText = ((TextView) (finder.internalFindViewById(R.id.dateLabel)));
        // No cast is written here; the generic return type is inferred from the field's declared
        // type.
        sanctionsContainer = finder.internalFindViewById(R.id.userHistoryLine);
        swipeRefresh = ((SwipeRefreshLayout) (finder.internalFindViewById(R.id.swipeContainer)));
        warnButton = ((Button) (finder.internalFindViewById(R.id.sendWarning)));
        banButton = ((Button) (finder.internalFindViewById(R.id.banUser)));
        unbanButton = ((Button) (finder.internalFindViewById(R.id.unbanUser)));

        // The null checks only guard listener setup. The visibility calls further down dereference
        // these buttons unconditionally.
        if (warnButton != null) {
            warnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FlaggedUserInfoFragment fragment = FlaggedUserInfoFragment_.this;
                    // The button is disabled before the dialog opens so a second tap cannot stack
                    // another dialog. The admin's choice is passed to confirmWarn.
                    fragment.warnButton.setEnabled(false);
                    WarningDialog.WarningListener listener = value -> fragment.confirmWarn(value);
                    DialogHelper.createWarningDialog(fragment.requireContext(), listener, fragment.getString(R.string.send_warning),
                            fragment.getString(R.string.send_warning_message),
                            fragment.getString(R.string.send_button)).show();
                }

            });
        }

        if (banButton != null) {
            banButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FlaggedUserInfoFragment fragment = FlaggedUserInfoFragment_.this;
                    // Both warn and ban are disabled while the ban dialog is up, so neither action
                    // can start alongside it.
                    fragment.warnButton.setEnabled(false);
                    fragment.banButton.setEnabled(false);
                    WarningDialog.WarningListener listener = value -> fragment.confirmBan(value);
                    DialogHelper.createWarningDialog(fragment.requireContext(), listener, fragment.getString(R.string.ban_user),
                            fragment.getString(R.string.ban_user_message), fragment.getString(R.string.ban))
                            .show();
                }

            });
        }

        if (unbanButton != null) {
            unbanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FlaggedUserInfoFragment fragment = FlaggedUserInfoFragment_.this;
                    // Unlike warn and ban, this dialog is built by hand instead of through
                    // DialogHelper. It sets the title, message and button text and font directly,
                    // then turns the positive button blue.
                    fragment.unbanButton.setEnabled(false);
                    WarningDialog.WarningListener listener = value -> fragment.confirmUnban(value);
                    Context context = fragment.requireContext();
                    String title = fragment.getString(R.string.unban_user);
                    String message = fragment.getString(R.string.unban_user_message);
                    String buttonText = fragment.getString(R.string.unban);
                    WarningDialog dialog = new WarningDialog(context);
                    TextView titleView = (TextView) dialog.findViewById(R.id.title);
                    titleView.setTypeface(ResourcesCompat.getFont(dialog.getContext(), R.font.roboto_condensed_light),
                            Typeface.BOLD);
                    titleView.setText(title);
                    ((TextView) dialog.findViewById(R.id.message)).setText(message);
                    Button positiveButton = (Button) dialog.findViewById(R.id.positiveButton);
                    positiveButton.setText(buttonText);
                    positiveButton.setTypeface(ResourcesCompat.getFont(dialog.getContext(), R.font.roboto_condensed_light),
                            Typeface.BOLD);
                    // The positive click is routed through the dialog, which hands the value to
                    // the listener and so on to confirmUnban.
                    positiveButton.setOnClickListener(clicked -> dialog.onPositiveClick(listener, clicked));
                    ((Button) dialog.findViewById(R.id.positiveButton))
                            .setTextColor(dialog.getContext().getColor(R.color.blue));
                    dialog.show();
                }

            });
        }

        // router is set in onCreate, so this only works if onCreate has already run.
        AppComponent component = (AppComponent) router.component;
        // Both dependencies are fetched from the component's providers each time the view is
        // rebuilt.
        logger = component.loggerProvider.get();

        userRepository = component.flagServiceProvider.get();

        // The ViewModel is scoped to the activity, so other fragments in the same activity share
        // it. warningSent is reset to false on every view build.
        viewModel = new ViewModelProvider(requireActivity())
                .get(WarningViewModel.class);

        viewModel.warningSent.setValue(false);

        setupToolbar();

        // Only direct children of rootLayout are checked, so a BoldTextView nested deeper keeps
        // its own typeface.
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            View layout = rootLayout.getChildAt(i);
            if (layout instanceof BoldTextView) {
                Typeface bodyLight = ResourcesCompat.getFont(requireContext(), R.font.roboto_condensed_light);
                ((BoldTextView) layout).setTypeface(bodyLight, Typeface.BOLD);
            }
        }
        // This fragment itself handles pull-to-refresh.
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(
                getResources().getColor(R.color.blue, null));

        // The same adapter instance is reconfigured on each view build, with list mode and this
        // fragment as listener.
        flagsAdapter.flagDetailMode = false;
        flagsAdapter.listener = (this);

        // user is dereferenced without a null check, so the flaggedUser argument must have been
        // supplied.
        avatar.setImageURI(user.getFlaggedUserInfo().getProfileImageUri());
        usernameView.setText(user.getFlaggedUserInfo().getUsername());
        flagsNumberView.setText(String.valueOf(user.getFlagsNumber()));

        // isBanned switches which controls appear. If true, unbanButton and bannedLabel are shown
        // and warn and ban are gone. If false, it is the reverse.
        boolean isBanned = user.getIsBanned();

        warnButton.setVisibility(isBanned ? View.GONE : View.VISIBLE);

        banButton.setVisibility(isBanned ? View.GONE : View.VISIBLE);

        unbanButton.setVisibility(isBanned ? View.VISIBLE : View.GONE);

        bannedLabel.setVisibility(isBanned ? View.VISIBLE : View.GONE);

        // Statistics are fetched on the io scheduler and delivered on the main thread to
        // onStatisticsLoaded or handleError. The subscription is added to disposables so it can be
        // disposed with the others.
        disposables.add(userRepository.api.getUserFlagStatistics(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStatisticsLoaded, this::handleError));

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        flagsRecyclerView.setLayoutManager(layoutManager);
        flagsRecyclerView.setAdapter(flagsAdapter);

        // The scroll listener is given this fragment and the same layout manager the list uses.
        flagsRecyclerView.addOnScrollListener(new FlagsScrollListener(this, layoutManager));

        // The third argument is flags.size(). After onDestroyView has cleared the list this is 0, giving a
        // query for up to 20 items from the start.
        Integer cursor = user.getFlaggedUserInfo().getId();
        // The query's first value is the flagged user's id, and 20 is the page size.
        loadFlags(new PaginationQuery<>(cursor, 20,
                flags.size()));
    }
}
