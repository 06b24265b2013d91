/*
 * Declares the admin's flag calls. These cover paged listing of flags, flagged users and flag
 * reasons, per-user statistics, and the actions taken on a flag or a user. Every call returns a
 * Single of the server's BasicResponse envelope. Actions yield Void, and lists come back inside a
 * Wrapper.
 */
package com.dalnetra.sneakers.app.flag;

import com.dalnetra.sneakers.domain.flag.Flag;
import com.dalnetra.sneakers.domain.flag.FlagReason;
import com.dalnetra.sneakers.domain.flag.FlaggedUser;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.flag.model.FlagReasonQuery;
import com.dalnetra.sneakers.usecase.flag.model.FlaggedUserQuery;
import com.dalnetra.sneakers.usecase.flag.model.UserFlagStatistics;

import io.reactivex.Single;

/**
 * Admin flag calls, implemented by app.remote.dao.FlagRepositoryImpl.
 */
public interface FlagRepository {

    /**
     * AdminJobsTest calls this with new PaginationQuery<>(owner.id, 20, 0), passing a user id as
     * the Integer key, and reads the page's items.
     */
    Single<BasicResponse<Wrapper<Flag>>> getFlags(PaginationQuery<Integer> query);

    Single<BasicResponse<Void>> markAsChecked(Flag flag);

    Single<BasicResponse<Void>> warnUser(FlaggedUser flaggedUser);

    Single<BasicResponse<Void>> banUser(FlaggedUser flaggedUser);

    Single<BasicResponse<Void>> markAsInappropriate(Flag flag);

    Single<BasicResponse<Wrapper<FlaggedUser>>> getFlaggedUsers(PaginationQuery<FlaggedUserQuery> query);

    Single<BasicResponse<UserFlagStatistics>> getUserFlagStatistics(FlaggedUser flaggedUser);

    Single<BasicResponse<Wrapper<FlagReason>>> getFlagReasons(PaginationQuery<FlagReasonQuery> query);
}
