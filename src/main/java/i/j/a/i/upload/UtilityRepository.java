package i.j.a.i.upload;

import com.dalnetra.sneakers.domain.utility.Country;
import com.dalnetra.sneakers.domain.utility.Gender;
import com.dalnetra.sneakers.domain.utility.Interest;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.utility.model.DefineSneakerQuery;
import com.dalnetra.sneakers.usecase.utility.model.SizeStandard;

import java.util.List;

import l.b.j_2;

/**
 * getSizeStandard returns one standard, while getSizeStandards returns the whole list.
 */
public interface UtilityRepository {

    j_2<BasicResponse<List<SizeStandard>>> getSizeStandards();

    j_2<BasicResponse<List<Interest>>> getInterests();

    j_2<BasicResponse<List<Gender>>> getGenders(DefineSneakerQuery defineSneakerQuery);

    j_2<BasicResponse<List<Country>>> getCountries();

    j_2<BasicResponse<SizeStandard>> getSizeStandard();
}
