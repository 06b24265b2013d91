/*
 * Declares Retrofit lookups for interests, countries, size standards and genders; all but
 * getGenders take no arguments, and each returns a Single over the raw Response wrapping a
 * BasicResponse.
 */
package i.j.a.f.c.utility;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.utility.dto.CountryDto;
import com.dalnetra.sneakers.repository.remote.utility.dto.GenderDto;
import com.dalnetra.sneakers.repository.remote.utility.dto.InterestDto;
import com.dalnetra.sneakers.repository.remote.utility.dto.SizeStandardDto;

import java.util.List;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UtilityApi {

    @GET("services/app/Interest/GetAll")
    Single<Response<BasicResponse<List<InterestDto>>>> getInterests();

    @GET("services/app/User/GetCountries")
    Single<Response<BasicResponse<List<CountryDto>>>> getCountries();

    /**
     * Returns one SizeStandardDto, whereas getSizeStandards returns a list of them from a Sneaker
     * path.
     */
    @GET("services/app/User/GetStandard")
    Single<Response<BasicResponse<SizeStandardDto>>> getStandard();

    /**
     * The primitive boolean is always sent, as forProject=true or forProject=false.
     */
    @GET("services/app/Sneaker/GetGenders")
    Single<Response<BasicResponse<List<GenderDto>>>> getGenders(@Query("forProject") boolean forProject);

    @GET("services/app/Sneaker/GetStandards")
    Single<Response<BasicResponse<List<SizeStandardDto>>>> getSizeStandards();
}
