/*
 * Read-only lookups against the catalog service: each method issues one request and maps the DTO
 * result into a domain type through the base class, so list endpoints become lists of Interest,
 * Gender, Country or SizeStandard and the standard endpoint becomes a single SizeStandard. Error
 * statuses become error signals with the server message, and an empty body gives
 * BasicResponse(false).
 */
package app.remote.dao;

import com.dalnetra.sneakers.domain.utility.Country;
import com.dalnetra.sneakers.domain.utility.Gender;
import com.dalnetra.sneakers.domain.utility.Interest;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.utility.model.DefineSneakerQuery;
import com.dalnetra.sneakers.usecase.utility.model.SizeStandard;

import app.remote.base.ApiHolder;
import i.j.a.f.c.utility.UtilityApi;
import i.j.a.i.upload.UtilityRepository;

import java.util.List;

import io.reactivex.Single;

import org.modelmapper.ModelMapper;

/**
 *
 * Implementation for remote data source for the Catalog API operations.
 *
 */
public class CatalogDaoImpl extends BaseRemoteDaoImpl implements UtilityRepository {

    public final UtilityApi catalogApi;

    /**
     * Constructor.
     *
     * @param remoteClient {@link ApiHolder}
     * @param catalogApi   {@link UtilityApi}
     */
    public CatalogDaoImpl(ApiHolder remoteClient, UtilityApi catalogApi, ModelMapper modelMapper) {
        super(remoteClient, modelMapper);
        this.catalogApi = catalogApi;
    }

    @Override
    public Single<BasicResponse<List<Interest>>> getInterests() {
        return catalogApi.getInterests()
                .flatMap(response -> mapListResponse(response, Interest.class));
    }

    @Override
    public Single<BasicResponse<List<Gender>>> getGenders(DefineSneakerQuery params) {
        // Only the isForProject flag of params is passed to the request.
        return catalogApi.getGenders(params.isForProject())
                .flatMap(response -> mapListResponse(response, Gender.class));
    }

    @Override
    public Single<BasicResponse<List<Country>>> getCountries() {
        return catalogApi.getCountries()
                .flatMap(response -> mapListResponse(response, Country.class));
    }

    @Override
    public Single<BasicResponse<SizeStandard>> getSizeStandard() {
        // getStandard returns one object, so mapResponse is used here; getSizeStandards below maps
        // each list element instead.
        return catalogApi.getStandard()
                .flatMap(response -> mapResponse(response, SizeStandard.class));
    }

    @Override
    public Single<BasicResponse<List<SizeStandard>>> getSizeStandards() {
        return catalogApi.getSizeStandards()
                .flatMap(response -> mapListResponse(response, SizeStandard.class));
    }
}
