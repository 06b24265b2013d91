/*
 * The editable profile form. initViews creates the brand, interest, country and size-standard
 * adapters. setProfileSelectableInformation loads the option lists into them, marks the user's
 * current values and attaches each adapter to its spinner. getProfileData writes the form back
 * into the stored User. The order of calls matters: setProfileData must set user before
 * setProfileSelectableInformation reads it, and the adapters must be loaded before getProfileData
 * reads the spinner selections. The birth date is kept on screen as "MMM dd,yyyy" and changed back
 * to the stored timestamp pattern on output.
 */
package app.profile.view;

import android.content.Context;
import android.widget.DatePicker;
import android.widget.Spinner;

import com.dalnetra.sneakers.domain.profile.PrivateProfile;
import com.dalnetra.sneakers.domain.profile.User;
import com.dalnetra.sneakers.domain.utility.Country;
import com.dalnetra.sneakers.domain.utility.Interest;
import com.dalnetra.sneakers.usecase.profile.model.ProfileOptions;
import com.dalnetra.sneakers.usecase.utility.model.SizeStandard;

import app.profile.adapter.CountryAdapter;
import app.profile.adapter.InterestAdapter;
import app.profile.adapter.SizeStandardAdapter;
import app.ui.filter.adapter.BrandAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class ProfileInfoEditView extends ProfileInfoView{

    private SizeStandardAdapter sizeStandardAdapter;
    private CountryAdapter countryAdapter;
    private InterestAdapter interestAdapter;
    private BrandAdapter brandAdapter;
    Spinner countrySpinner;
    Spinner interestSpinner;
    Spinner brandSpinner;
    Spinner sizeStandardSpinner;
    /**
     * Starts at the current time and seeds the date picker. Only onDateSet changes it, so the
     * first picker opens on today even when fillFields has shown a stored birthday.
     */
    final Calendar calendar = Calendar.getInstance();

    public ProfileInfoEditView(Context context) {
        super(context);
    }


    /**
     * Fills only the text fields and the date. The spinners get their values later, in
     * setProfileSelectableInformation.
     */
    @Override
    public void fillFields(PrivateProfile info)
    {
        emailInput.setText(info.getEmailAddress());
        usernameInput.setText(info.getUsername());
        nameInput.setText(info.getName());
        biographyInput.setText(info.getBiography());
        String bday = info.getDateOfBirth();
        if (bday != null)
        {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.getDefault());
            Date date = null;

            try {
                date = format.parse(bday);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null)
                dateInput.setText(new SimpleDateFormat("MMM dd,yyyy", Locale.getDefault()).format(date));

        }

    }

    @Override
    public void initViews()
    {
        super.initViews();
        // The lambdas look up the spinner's selected view each time they are called, not when the
        // adapter is created.
        brandAdapter = new BrandAdapter(context, () -> brandSpinner.getSelectedView(),
                false);
        interestAdapter = new InterestAdapter(context, () -> interestSpinner.getSelectedView());
        countryAdapter = new CountryAdapter(context);
        sizeStandardAdapter = new SizeStandardAdapter(context);
    }

    @Override
    public boolean isDateInFuture() {
        // Empty or unparseable text counts as not in the future.
        String bday = dateInput.getText().toString();
        if (!bday.equals(""))
        {
            // parseDate gives local midnight, so today's date is not after now. Only a date from
            // tomorrow on returns true.
            Date date = parseDate(bday);
            if (date != null)
                return date.after(new Date());
        }
        return false;
    }


    private String formatDate(Date date)
    {
        return new SimpleDateFormat("MMM dd,yyyy", Locale.getDefault()).format(date);
    }
    /**
     * Returns null after logging when the text does not match "MMM dd,yyyy".
     */
    private Date parseDate(String date)
    {
        Date returnValue = null;

        try {
            returnValue= new SimpleDateFormat("MMM dd,yyyy", Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Only the year, month (counted from zero) and day are set. The time of day from the
     * calendar's creation stays, but the formatted text drops it.
     */
    void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
    {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month );
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        dateInput.setText(formatDate(calendar.getTime()));
    }

    @Override
    public boolean isEditable() {
        return true;
    }


    @Override
    public void setProfileSelectableInformation(ProfileOptions options)
    {
        // Brand options go in before the user's favorite brands are marked, and the adapter is
        // attached only after both steps.
        this.brandAdapter.addItems(options.getBrands());
        brandAdapter.selectBrands(this.user.getPrivateProfile().getFavoriteBrands());
        this.brandSpinner.setAdapter(brandAdapter);

        interestAdapter.addItems(options.getInterests());
        // Mark the positions of the user's interests as selected
        Collection<Interest> interests = this.user.getPrivateProfile().getInterests();
        if (interests != null && !interests.isEmpty())
        {
            // The user's interest ids go into a set, and each loaded item whose id is in that set
            // adds its index. For example, user ids {4, 9} against items with ids [2, 4, 7, 9]
            // select positions 1 and 3.
            HashSet<Object> selectedIds = new HashSet<>();
            for (Interest interest : interests)
                selectedIds.add(interest.getId());
            for (int i = 0; i < interestAdapter.items.size(); i++)
            {
                if (selectedIds.contains(interestAdapter.items.get(i).getId()))
                    interestAdapter.selectedPositions.add(i);
            }
        }
        // The adapter is attached after the selections are set, so its first rendering already
        // shows them.
        interestSpinner.setAdapter(interestAdapter);

        // setItems inserts the placeholder into the options list itself, so real countries start
        // at index 1.
        this.countryAdapter.setItems(options.getCountries());
        this.countrySpinner.setAdapter(this.countryAdapter);
        Country country = this.user.getPrivateProfile().getCountry();
        if (country != null)
        {
            int countryId = country.getId();
            // Integer.MIN_VALUE marks "not found". In that case setSelection is skipped and the
            // spinner stays where it is. For example, with [placeholder, France(3), Italy(5)] and
            // a user country with id 5, the position is 2.
            int countryPosition = Integer.MIN_VALUE;
            for (Country item : countryAdapter.items)
            {
                if (item.getId() == countryId)
                {
                    countryPosition = countryAdapter.items.indexOf(item);
                    break;
                }
            }
            if (countryPosition >= 0)
                countrySpinner.setSelection(countryPosition);
        }

        // Follows the same steps as the country block: insert the placeholder, attach the adapter,
        // then select the index whose id matches the user's standard.
        this.sizeStandardAdapter.setItems(options.getSizeStandards());
        this.sizeStandardSpinner.setAdapter(this.sizeStandardAdapter);
        SizeStandard standard = this.user.getPrivateProfile().getSizeStandard();
        if (standard != null)
        {
            int standardId = standard.getId();
            int standardPosition = Integer.MIN_VALUE;
            for (SizeStandard item : sizeStandardAdapter.items)
            {
                if (item.getId() == standardId)
                {
                    standardPosition = sizeStandardAdapter.items.indexOf(item);
                    break;
                }
            }
            if (standardPosition >= 0)
                sizeStandardSpinner.setSelection(standardPosition);
        }

    }

    @Override
    public User getProfileData() {
        // The base class returns the stored User itself, so the writes below change that same
        // object and do not work on a copy.
        User data = super.getProfileData();
        data.getPrivateProfile().setUsername(this.usernameInput.getText().toString());
        data.getPrivateProfile().setName(this.nameInput.getText().toString());
        data.getPrivateProfile().setBiography(this.biographyInput.getText().toString());

        String bday = this.dateInput.getText().toString();

        String dateOfBirth;
        // An empty date field clears the birth date to null. Otherwise the display text is changed
        // back into the stored pattern. For example, "May 17,1990" becomes
        // "1990-05-17T00:00:00.000000Z", in local time with a literal Z.
        if (bday.equals(""))
            dateOfBirth = null;
        else {
            Date d = parseDate(bday);
            dateOfBirth = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.getDefault()).format(d);
        }
        data.getPrivateProfile().setDateOfBirth(dateOfBirth);

        // Position 0 is the placeholder slot that setItems added, so an unchosen spinner stores
        // that placeholder entry.
        data.getPrivateProfile().setCountry((Country) this.countryAdapter.getItem(this.countrySpinner.getSelectedItemPosition()));
        data.getPrivateProfile().setSizeStandard((SizeStandard)sizeStandardAdapter
                .getItem(sizeStandardSpinner.getSelectedItemPosition()));
        // Interests and brands come from each adapter's current selection, including toggles made
        // while the open list was showing.
        data.getPrivateProfile().setInterests(this.interestAdapter.getSelectedItems());
        data.getPrivateProfile().setFavoriteBrands(this.brandAdapter.getSelectedItems());
        return data;
    }
}
