/*
 * Remote reference data: size standards, interests, genders filtered by a DefineSneakerQuery, and
 * countries, each returned as a Single of BasicResponse.
 */
package i.j.a.i.upload;

import com.dalnetra.sneakers.domain.utility.Country;
import com.dalnetra.sneakers.domain.utility.Gender;
import com.dalnetra.sneakers.domain.utility.Interest;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.utility.model.DefineSneakerQuery;
import com.dalnetra.sneakers.usecase.utility.model.SizeStandard;

import java.util.List;

import io.reactivex.Single;

public interface UtilityRepository {

    Single<BasicResponse<List<SizeStandard>>> getSizeStandards();

    Single<BasicResponse<List<Interest>>> getInterests();

    Single<BasicResponse<List<Gender>>> getGenders(DefineSneakerQuery defineSneakerQuery);

    Single<BasicResponse<List<Country>>> getCountries();

    /**
     * Returns a single SizeStandard, unlike getSizeStandards, which returns the full list.
     */
    Single<BasicResponse<SizeStandard>> getSizeStandard();
}
