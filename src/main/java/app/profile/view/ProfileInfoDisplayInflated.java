/*
 * Builds the read-only profile form at run time. The constructor registers this view as a listener
 * on its own notifier. onFinishInflate then inflates item_view_profile_info_display into this
 * layout once and fires the notifier, which runs onViewChanged. That method fills every label,
 * input and display field by id and then calls initViews. Until onFinishInflate runs, all of those
 * fields are null.
 */
package app.profile.view;

import android.content.Context;
import android.view.View;

import com.dalnetra.sneakers.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileInfoDisplayInflated
        extends ProfileInfoDisplayView
        implements HasViews, OnViewChangedListener
{
    /**
     * Holds only this instance's listener, so notifyViewChanged reaches this view and no other.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    private boolean attached = false;

    public ProfileInfoDisplayInflated(Context context)
    {
        super(context);
        // replaceNotifier returns the notifier that was current. Swapping in the injector just for
        // the registration and then putting the previous one back keeps the listener tied to this
        // view and leaves any outer notifier unchanged.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id)
    {
        // The unchecked cast moves type checking to the field assignment, so an id bound to the
        // wrong view type throws ClassCastException in onViewChanged.
        return (T)findViewById(id);
    }

    @Override
    public void onFinishInflate()
    {
        // The guard makes the layout inflate and the fields bind only once. Without it, a second
        // call would add another copy of the layout's children to this view.
        if (!attached)
        {
            attached = true;
            inflate(getContext(), R.layout.item_view_profile_info_display, this);
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Runs from notifyViewChanged. The countries, sizeStandards, interests and brands ids are
     * bound here to plain TextViews that show values, not to spinners.
     */
    @Override
    public void onViewChanged(HasViews finder)
    {
        //noinspection ResourceType
        this.publicInformationLabel = finder.internalFindViewById(R.id.publicInformationLabel);
        //noinspection ResourceType
        this.otherInformationLabel = finder.internalFindViewById(R.id.otherInformationLabel);
        //noinspection ResourceType
        this.emailLabel = finder.internalFindViewById(R.id.emailLabel);
        //noinspection ResourceType
        this.usernameLabel = finder.internalFindViewById(R.id.usernameLabel);
        //noinspection ResourceType
        this.nameLabel = finder.internalFindViewById(R.id.nameLabel);
        //noinspection ResourceType
        this.biographyLabel = finder.internalFindViewById(R.id.biographyLabel);
        //noinspection ResourceType
        this.dateLabel = finder.internalFindViewById(R.id.dateLabel);
        //noinspection ResourceType
        this.countryLabel = finder.internalFindViewById(R.id.countryLabel);
        //noinspection ResourceType
        this.sizingLabel = finder.internalFindViewById(R.id.sizingLabel);
        //noinspection ResourceType
        this.interestsLabel = finder.internalFindViewById(R.id.interestsLabel);
        //noinspection ResourceType
        this.brandsLabel = finder.internalFindViewById(R.id.brandsLabel);
        //noinspection ResourceType
        this.emailInput = finder.internalFindViewById(R.id.emailInput);
        //noinspection ResourceType
        this.dateInput = finder.internalFindViewById(R.id.dateInput);
        //noinspection ResourceType
        this.usernameInput = finder.internalFindViewById(R.id.usernameInput);
        //noinspection ResourceType
        this.nameInput = finder.internalFindViewById(R.id.nameInput);
        //noinspection ResourceType
        this.biographyInput = finder.internalFindViewById(R.id.biographyInput);
        //noinspection ResourceType
        this.countryView = finder.internalFindViewById(R.id.countries);
        //noinspection ResourceType
        this.sizeStandardView = finder.internalFindViewById(R.id.sizeStandards);
        //noinspection ResourceType
        this.interestsView = finder.internalFindViewById(R.id.interests);
        //noinspection ResourceType
        this.brandsView = finder.internalFindViewById(R.id.brands);


        // initViews runs last because it reads the fields set above and calls methods on them.
        initViews();
    }
}
