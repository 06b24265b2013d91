/*
 * Holds filter options, profile options and sneaker info built from responses that have already
 * completed. The static builders only unwrap each BasicResponse result with unchecked casts to
 * List and place it in the target object. They fetch nothing and do not touch the two repository
 * fields. The three mutable fields are filled through the setters.
 */
package i.j.a.i.upload;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.profile.model.ProfileOptions;
import com.dalnetra.sneakers.usecase.utility.model.FilterOptions;
import com.dalnetra.sneakers.usecase.utility.model.SneakersInfo;

import i.j.a.i.repository.SneakerRepository;

import java.util.List;

public class OptionsStore {

    public FilterOptions filterOptions;
    public ProfileOptions profileOptions;
    public SneakersInfo sneakersInfo;

    public final UtilityRepository repository;
    public final SneakerRepository sneakerRepository;

    public OptionsStore(UtilityRepository repository, SneakerRepository sneakerRepository) {
        this.repository = repository;
        this.sneakerRepository = sneakerRepository;
    }

    /**
     * Arguments are positional: the four result lists go into the FilterOptions constructor in
     * exactly this order. Swapping two responses swaps the lists without any compile-time error.
     */
    public static FilterOptions buildFilterOptions(BasicResponse firstResponse,
                                                   BasicResponse secondResponse,
                                                   BasicResponse thirdResponse,
                                                   BasicResponse fourthResponse){

        // Because of the raw casts, a result that is not a List fails here with
        // ClassCastException, while a null result passes through as null.
        return new FilterOptions((List) firstResponse.getResult(),
                                 (List) secondResponse.getResult(),
                                 (List) thirdResponse.getResult(),
                                 (List) fourthResponse.getResult());
    }

    public static ProfileOptions buildProfileOptions(BasicResponse brandsResponse,
                                                     BasicResponse interestsResponse,
                                                     BasicResponse countriesResponse,
                                                     BasicResponse sizeStandardsResponse){

        // The setters run in a different order from the parameters, but each response goes to its
        // named property, so the order has no effect.
        ProfileOptions profileOptions = new ProfileOptions();
        profileOptions.setBrands((List) brandsResponse.getResult());
        profileOptions.setCountries((List) countriesResponse.getResult());
        profileOptions.setInterests((List) interestsResponse.getResult());
        profileOptions.setSizeStandards((List) sizeStandardsResponse.getResult());
        return profileOptions;
    }

    public static SneakersInfo buildSneakersInfo(BasicResponse genderListBasicResponse,
                                                 BasicResponse sneakerBrandListBasicResponse){

        // Only genders and brands are set on the new SneakersInfo.
        SneakersInfo sneakersInfo = new SneakersInfo();
        sneakersInfo.setGenders((List) genderListBasicResponse.getResult());
        sneakersInfo.setBrands((List) sneakerBrandListBasicResponse.getResult());
        return sneakersInfo;
    }

    public void setFilterOptions(FilterOptions filterOptions) {
        this.filterOptions = filterOptions;
    }
    public void setProfileOptions(ProfileOptions profileOptions) {
        this.profileOptions = profileOptions;
    }
    public void setSneakersInfo(SneakersInfo sneakersInfo) {
        this.sneakersInfo = sneakersInfo;
    }
}
