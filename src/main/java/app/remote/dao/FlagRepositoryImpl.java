/*
 * Remote moderation repository for flagged content and reported users, built on FlagApi and the
 * inherited response helpers. Paged reads pass the fields of a PaginationQuery's filter, then the
 * page size and skip count. Flag pages go through mapFlags, which maps each FlagDto and then sets
 * its content type from the DTO's id, while user and reason pages use mapWrappedListResponse.
 * Commands on a flag send its id with its content type id, and commands on a user send the flagged
 * user's id, each reduced to a Void result.
 */
package app.remote.dao;

import com.dalnetra.sneakers.domain.enums.FlaggedContentType;
import com.dalnetra.sneakers.domain.flag.Flag;
import com.dalnetra.sneakers.domain.flag.FlagReason;
import com.dalnetra.sneakers.domain.flag.FlaggedUser;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.ErrorResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.repository.remote.flag.dto.FlagDto;
import com.dalnetra.sneakers.repository.remote.flag.dto.FlagInfoDto;
import com.dalnetra.sneakers.repository.remote.user.UserInfoDto;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.flag.model.FlagReasonQuery;
import com.dalnetra.sneakers.usecase.flag.model.FlaggedUserQuery;
import com.dalnetra.sneakers.usecase.flag.model.UserFlagStatistics;

import app.remote.base.ApiHolder;
import app.remote.flag.FlagApi;
import com.dalnetra.sneakers.app.flag.FlagRepository;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

import org.modelmapper.ModelMapper;

import retrofit2.Response;

public class FlagRepositoryImpl extends BaseRemoteDaoImpl implements FlagRepository {

    public final FlagApi flagApi;

    public FlagRepositoryImpl(ApiHolder apiHolder, ModelMapper subscribeOnThread, FlagApi flagApi) {
        super(apiHolder, subscribeOnThread);
        this.flagApi = flagApi;
    }

    @Override
    public Single<BasicResponse<Wrapper<Flag>>> getFlags(PaginationQuery<Integer> queryable) {
        // The unchecked-flags endpoint is used, with the Integer filter, page size and skip count
        // in that order.
        return flagApi.getUncheckedFlags(queryable.getFilter(),
                queryable.getResultCount(),
                queryable.getSkipCount()
        ).flatMap(this::mapFlags);
    }

    @Override
    public Single<BasicResponse<Void>> markAsChecked(Flag flag) {
        // The body pairs the flag's id with the id of its content type.
        return flagApi.checkForContent(
                new FlagInfoDto(flag.getId(), flag.getFlaggedContentType().getTypeId())
        ).flatMap(this::toVoidResponse);
    }

    @Override
    public Single<BasicResponse<Void>> warnUser(FlaggedUser flaggedUser) {
        // Only the id from the flagged user's info is sent, as a bare value.
        return flagApi.sendWarning(flaggedUser.getFlaggedUserInfo().getId()
        ).flatMap(this::toVoidResponse);
    }

    @Override
    public Single<BasicResponse<Void>> banUser(FlaggedUser flaggedUser) {
        // The same user id as in warnUser, here wrapped in a UserInfoDto body.
        return flagApi.toggleBanned(
                new UserInfoDto(flaggedUser.getFlaggedUserInfo().getId())
        ).flatMap(this::toVoidResponse);
    }

    @Override
    public Single<BasicResponse<Void>> markAsInappropriate(Flag flag) {
        // Same body as markAsChecked, but sent to the inappropriate-content endpoint.
        return flagApi.markAsInappropriate(new FlagInfoDto(
                flag.getId(),
                flag.getFlaggedContentType().getTypeId())
        ).flatMap(this::toVoidResponse);
    }

    @Override
    public Single<BasicResponse<Wrapper<FlaggedUser>>> getFlaggedUsers(PaginationQuery<FlaggedUserQuery> queryable) {
        // The FlaggedUserQuery supplies its own filter and isBanned value, followed by the page
        // size and skip count.
        return flagApi.getReportedUsers(
                queryable.getFilter().getFilter(),
                queryable.getFilter().getIsBanned(),
                queryable.getResultCount(),
                queryable.getSkipCount()
        ).flatMap(response -> mapWrappedListResponse(response, FlaggedUser.class));
    }

    @Override
    public Single<BasicResponse<UserFlagStatistics>> getUserFlagStatistics(FlaggedUser flaggedUser) {
        return flagApi.getUserReportHistory(flaggedUser.getFlaggedUserInfo().getId())
                .flatMap(response -> mapResponse(response, UserFlagStatistics.class));
    }

    @Override
    public Single<BasicResponse<Wrapper<FlagReason>>> getFlagReasons(PaginationQuery<FlagReasonQuery> queryable) {
        // The FlagReasonQuery supplies the flag type and the content id before the page size and
        // skip count.
        return flagApi.getReportReasons(
                queryable.getFilter().getFlagType(),
                queryable.getFilter().getContentId(),
                queryable.getResultCount(),
                queryable.getSkipCount()
        ).flatMap(response -> mapWrappedListResponse(response, FlagReason.class));
    }

    /**
     * checkError runs first, so an error becomes a failed Single with its message; then a null
     * body gives a BasicResponse built with false; otherwise every FlagDto is mapped.
     */
    public final Single<BasicResponse<Wrapper<Flag>>> mapFlags(
            Response<BasicResponse<Wrapper<FlagDto>>> response) {
        ErrorResponse error = checkError(response);
        if (error != null) {
            return Single.error(new Throwable(error.getMessage()));
        }
        if (response.body() == null) {
            return Single.just(new BasicResponse<>(false));
        }
        List<Flag> flags = new ArrayList<>();
        for (FlagDto flagDto : response.body().getResult().getItems()) {
            Flag flag = modelMapper.map(flagDto, Flag.class);
            // FlaggedContentType.valueOf receives the id of the DTO's content type, and the result
            // replaces whatever the mapper set.
            flag.setFlaggedContentType(FlaggedContentType.valueOf(flagDto.getContentTypeDto().getId()));
            flags.add(flag);
        }
        // The total count comes from the server result, not from the size of the list.
        return Single.just(new BasicResponse<>(new Wrapper<>(response.body().getResult().getTotalCount(), flags)));
    }
}
