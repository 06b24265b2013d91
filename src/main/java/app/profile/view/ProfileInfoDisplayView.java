/*
 * The read-only profile form. fillFields copies a PrivateProfile into text views. It rewrites the
 * stored birth date in a readable form and shows the country name, the size-standard name, and the
 * brand and interest names joined by commas. isEditable returns false, so initViews in the base
 * class disables the inputs and enables the labels. setProfileSelectableInformation does nothing
 * here, because this form offers no choices.
 */
package app.profile.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalnetra.sneakers.domain.profile.PrivateProfile;
import com.dalnetra.sneakers.domain.sneaker.SneakerBrand;
import com.dalnetra.sneakers.domain.utility.Country;
import com.dalnetra.sneakers.domain.utility.Interest;
import com.dalnetra.sneakers.usecase.profile.model.ProfileOptions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProfileInfoDisplayView extends ProfileInfoView{


    /**
     * These fields are bound from the countries, interests, brands and sizeStandards ids by
     * ProfileInfoDisplayInflated.
     */
    TextView countryView;
    TextView interestsView;
    TextView brandsView;
    TextView sizeStandardView;

    public ProfileInfoDisplayView(Context context) {
        super(context);
    }


    private void setBrandsLabel(List<SneakerBrand> favoriteBrands) {
        // An empty list returns early and leaves the text that is already there.
        if (favoriteBrands.isEmpty())
            return;
        List<String> l = new ArrayList<>();
        for (SneakerBrand b : favoriteBrands)
            l.add(b.getName());
        // For example, Nike and Adidas give "Nike, Adidas".
        brandsView.setText(TextUtils.join(", ", l));
    }

    /**
     * Works the same way as setBrandsLabel, using interest names.
     */
    private void setInterestsLabel(List<Interest> interests) {

        if (interests.isEmpty())
            return;
        List<String> l = new ArrayList<>();
        for (Interest b : interests)
            l.add(b.getName());
        interestsView.setText(TextUtils.join(", ", l));
    }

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
            // Z is quoted as a literal, so the timestamp is read in the device's default time
            // zone. For example, "1990-05-17T00:00:00.000000Z" is shown as "May 17,1990" in an
            // English locale.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.getDefault());
            Date date = null;

            try {
                date = format.parse(bday);
            } catch (ParseException e) {
                // When parsing fails, the error is logged, date stays null and the date field
                // keeps its earlier text.
                e.printStackTrace();
            }
            if (date != null)
                dateInput.setText(new SimpleDateFormat("MMM dd,yyyy", Locale.getDefault()).format(date));

        }
        Country country = info.getCountry();
        if (country != null)
        {
            countryView.setText(country.getName());
        }
        // Both the standard and its name must be non-null before the text changes.
        if (info.getSizeStandard() != null)
        {
            String standard = info.getSizeStandard().getName();
            if (standard != null)
                sizeStandardView.setText(standard);
        }
        setBrandsLabel(info.getFavoriteBrands());
        setInterestsLabel(info.getInterests());


    }

    /**
     * No choice lists are shown in this form, so there is nothing to load.
     */
    @Override
    public void setProfileSelectableInformation(ProfileOptions options)
    {

    }

    @Override
    public boolean isDateInFuture() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return false;
    }
}
