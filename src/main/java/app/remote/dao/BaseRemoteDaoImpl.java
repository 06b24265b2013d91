/*
 * Shared helpers that turn Retrofit responses into BasicResponse values for the remote DAOs. Each
 * mapper first asks checkError, which returns null for a 2xx status and otherwise builds an
 * ErrorResponse through extractErrorResponse; a non-null error becomes a Single.error whose
 * message is the server's. Successful bodies are converted with the shared ModelMapper, and a
 * missing body gives BasicResponse(false) instead of an error. Both fields must be set, by the
 * first constructor or the lombok setters, before any helper runs.
 */
package app.remote.dao;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.ErrorResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;

import app.remote.base.ApiHolder;
import app.remote.base.VoidResponseToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.Single;

import lombok.Data;

import okhttp3.ResponseBody;

import org.modelmapper.ModelMapper;

import retrofit2.Response;

/**
 *
 * Parent class for repositories which execute remote operations.
 *
 */
@Data
public class BaseRemoteDaoImpl {

    public ApiHolder errorResponseExtractor;
    public ModelMapper modelMapper;

    /**
     * Constructor.
     * @param errorResponseExtractor {@link ApiHolder}
     * @param modelMapper {@link ModelMapper}
     */
    public BaseRemoteDaoImpl(ApiHolder errorResponseExtractor, ModelMapper modelMapper) {
        this.errorResponseExtractor = errorResponseExtractor;
        this.modelMapper = modelMapper;
    }

    public BaseRemoteDaoImpl() {}

    public ErrorResponse checkError(Response<?> response) {
        return response.isSuccessful() ? null : extractErrorResponse(response);
    }

    /**
     * The success body is never read, so any successful status, for example 204 with no body, maps
     * to BasicResponse(true).
     */
    public <T> Single<BasicResponse<Void>> toVoidResponse(Response<BasicResponse<T>> response) {
        if (!response.isSuccessful()) {
            ErrorResponse error = extractErrorResponse(response);
            return Single.error(new Throwable(error.getMessage()));
        }

        return Single.just(new BasicResponse<>(true));
    }

    /**
     * Maps every element of the body's result collection to type, in order; for a result of three
     * DTOs the emitted list holds three mapped objects.
     */
    public <T, C extends Collection<?>> Single<BasicResponse<List<T>>> mapListResponse(Response<BasicResponse<C>> response, Class<T> type) {
        ErrorResponse errorResponse = checkError(response);

        if (errorResponse != null) {
            return Single.error(new Throwable(errorResponse.getMessage()));
        }

        List<T> result = new ArrayList<>();

        // When response.body() is null the result is BasicResponse(false), which differs from a
        // successful response with an empty list.
        if (response.body() == null) {
            return Single.just(new BasicResponse<>(false));
        }

        for (Object responseItem : response.body().getResult()) {
            result.add(modelMapper.map(responseItem, type));
        }

        return Single.just(new BasicResponse<>(result));
    }

    public <T, C> Single<BasicResponse<C>> mapResponse(Response<BasicResponse<T>> response, Class<C> type) {
        ErrorResponse errorResponse = checkError(response);

        if (errorResponse != null) {
            return Single.error(new Throwable(errorResponse.getMessage()));
        }

        if (response.body() == null) {
            return Single.just(new BasicResponse<>(false));
        }

        return Single.just(new BasicResponse<>(modelMapper.map(response.body().getResult(), type)));
    }

    /**
     * Keeps the server's total count while mapping only the items in this result, so a result with
     * totalCount 40 and 10 items emits a Wrapper of 40 and a 10-element list.
     */
    public <T, C> Single<BasicResponse<Wrapper<T>>> mapWrappedListResponse(Response<BasicResponse<Wrapper<C>>> response, Class<T> type) {
        ErrorResponse errorResponse = checkError(response);

        if (errorResponse != null) {
            return Single.error(new Throwable(errorResponse.getMessage()));
        }

        List<T> result = new ArrayList<>();

        if (response.body() == null) {
            return Single.just(new BasicResponse<>(false));
        }

        for (Object responseItem : response.body().getResult().getItems()) {
            result.add(modelMapper.map(responseItem, type));
        }

        return Single.just(new BasicResponse<>(new Wrapper<>(response.body().getResult().getTotalCount(), result)));
    }

    public ErrorResponse extractErrorResponse(Response<?> errorResponse) {
        ApiHolder extractor = this.errorResponseExtractor;
        // Fall back to the HTTP status when the error body can't be parsed
        ErrorResponse response = new ErrorResponse();
        response.setCode(errorResponse.code());
        response.setMessage(errorResponse.message());
        ResponseBody errorBody = errorResponse.errorBody();
        if (errorBody != null) {
            try {
                // string() consumes the error body, so it can be read only once per response; any
                // failure here, including malformed JSON, is logged under a fixed tag and the
                // status-based error is kept.
                String body = errorBody.string();
                // The body is parsed as a BasicResponse using the type from VoidResponseToken; a
                // body without an error object leaves the status-based error in place.
                ErrorResponse parsed = ((BasicResponse) extractor.gson.fromJson(body, new VoidResponseToken(extractor).getType())).getError();
                if (parsed != null) {
                    response = parsed;
                }
            } catch (Exception e) {
                extractor.logger.recordException("i.j.a.f.c.j1.c",
                        "Error when extracting error message: " + e.getMessage());
            }
        }
        return response;
    }
}
