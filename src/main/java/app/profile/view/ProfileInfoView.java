/*
 * The base form shared by the display and edit profile views. Subclasses fill the label and input
 * fields. initViews then groups them into sets, enables either the inputs or the labels according
 * to isEditable, and sets the two section headers in bold. setProfileData stores the User and
 * passes its PrivateProfile to the subclass's fillFields. getProfileData returns that same stored
 * object. initViews reads the bound fields, so it must run after they are set.
 */
package app.profile.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.profile.PrivateProfile;
import com.dalnetra.sneakers.domain.profile.User;
import com.dalnetra.sneakers.usecase.profile.model.ProfileOptions;

import java.util.HashSet;
import java.util.Set;

public abstract class ProfileInfoView extends ConstraintLayout {

    /**
     * Kept for the font lookups here and for the adapters and the date dialog that subclasses
     * create.
     */
    final Context context;
    TextView publicInformationLabel;
    TextView otherInformationLabel;
    TextView emailLabel;
    TextView usernameLabel;
    TextView nameLabel;
    TextView biographyLabel;
    TextView dateLabel;
    TextView countryLabel;
    TextView sizingLabel;
    TextView interestsLabel;
    TextView brandsLabel;
    TextView emailInput;
    TextView dateInput;
    EditText usernameInput;
    EditText nameInput;
    EditText biographyInput;
    // The designer-only part of the form (the biography), shown for the DESIGNER role.
    public View designerInfoView;
    public View designerInfoLabel;
    /**
     * These are hash sets, so running initViews more than once adds no duplicate entries.
     */
    protected final Set<TextView> labelViews = new HashSet<>();
    protected final Set<View> inputViews = new HashSet<>();
    protected User user;


    public ProfileInfoView(Context context) {
        super(context);
        this.context = context;
    }

    public void initViews()
    {
        labelViews.add(emailLabel);
        labelViews.add(usernameLabel);
        labelViews.add(nameLabel);
        labelViews.add(biographyLabel);
        labelViews.add(dateLabel);
        labelViews.add(countryLabel);
        labelViews.add(brandsLabel);
        labelViews.add(interestsLabel);
        labelViews.add(sizingLabel);
        inputViews.add(dateInput);
        inputViews.add(usernameInput);
        inputViews.add(nameInput);
        inputViews.add(biographyInput);
        // The designer fields are assigned here, not at binding, so they stay null until initViews
        // runs.
        designerInfoView = biographyInput;
        designerInfoLabel = biographyLabel;

        // In the edit form the inputs are enabled and the labels disabled. In the display form it
        // is the other way round.
        boolean editable = isEditable();
        for (View view : inputViews)
        {
            view.setEnabled(editable);
        }
        for (View view : labelViews)
        {
            view.setEnabled(!editable);
        }


        // Both section headers get the condensed light font with bold style.
        publicInformationLabel.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_condensed_light), Typeface.BOLD);
        otherInformationLabel.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_condensed_light), Typeface.BOLD);
    }

    public abstract boolean isDateInFuture();

    public abstract boolean isEditable();
    public abstract void fillFields(PrivateProfile profile);

    public abstract void setProfileSelectableInformation(ProfileOptions profileOptions);

    @Override
    public Parcelable onSaveInstanceState()
    {
        // Saves only the base layout's state. The form's field values are not saved here.
        return super.onSaveInstanceState();
    }

    /**
     * This method is final, so the user is always stored before fillFields runs, and fillFields
     * overrides can read it.
     */
    public final void setProfileData(@NonNull User profileInfo)
    {
        this.user = profileInfo;
        fillFields(profileInfo.getPrivateProfile());
    }

    /**
     * Returns the stored object, or null if setProfileData has not been called yet.
     */
    public User getProfileData()
    {
        return user;
    }
}
