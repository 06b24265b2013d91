package app.remote.dao;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.ErrorResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;

import app.remote.base.ApiHolder;
import app.remote.base.ErrorResponseTypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import l.b.j_2;

import lombok.Data;

import q.h0;

import s.d.d;

import t.d0;

/**
 *
 * Parent class for repositories which execute remote operations.
 *
 */
@Data
public class BaseRemoteDaoImpl {

    /**
     * The ApiHolder supplies the Gson instance and the logger that extractErrorResponse uses when
     * parsing error bodies.
     */
    public ApiHolder errorResponseExtractor;
    public d modelMapper;

    /**
     * Constructor.
     * @param errorResponseExtractor {@link ApiHolder}
     * @param modelMapper {@link d}
     */
    public BaseRemoteDaoImpl(ApiHolder errorResponseExtractor, d modelMapper) {
        this.errorResponseExtractor = errorResponseExtractor;
        this.modelMapper = modelMapper;
    }

    public BaseRemoteDaoImpl() {}

    /**
     * Callers treat null as no error. A non-null result comes from extractErrorResponse.
     */
    public ErrorResponse checkError(d0<?> response) {
        return response.a() ? null : extractErrorResponse(response);
    }

    /**
     * The body is never read here; any response that passes the check becomes a successful
     * BasicResponse(true).
     */
    public <T> j_2<BasicResponse<Void>> toVoidResponse(d0<BasicResponse<T>> response) {
        if (!response.a()) {
            ErrorResponse error = extractErrorResponse(response);
            return j_2.g(new Throwable(error.getMessage()));
        }

        return j_2.i(new BasicResponse<>(true));
    }

    public <T, C extends Collection<?>> j_2<BasicResponse<List<T>>> mapListResponse(d0<BasicResponse<C>> response, Class<T> type) {
        ErrorResponse errorResponse = checkError(response);

        if (errorResponse != null) {
            return j_2.g(new Throwable(errorResponse.getMessage()));
        }

        List<T> result = new ArrayList<>();

        // When response.b is null the result is BasicResponse(false), which differs from a
        // successful response with an empty list.
        if (response.b == null) {
            return j_2.i(new BasicResponse<>(false));
        }

        // Items are mapped one by one, so the result is List<T> whatever collection type C the DTO
        // used.
        for (Object responseItem : response.b.getResult()) {
            result.add(modelMapper.a(responseItem, type));
        }

        return j_2.i(new BasicResponse<>(result));
    }

    public <T, C> j_2<BasicResponse<C>> mapResponse(d0<BasicResponse<T>> response, Class<C> type) {
        ErrorResponse errorResponse = checkError(response);

        if (errorResponse != null) {
            return j_2.g(new Throwable(errorResponse.getMessage()));
        }

        if (response.b == null) {
            return j_2.i(new BasicResponse<>(false));
        }

        return j_2.i(new BasicResponse<>(modelMapper.a(response.b.getResult(), type)));
    }

    public <T, C> j_2<BasicResponse<Wrapper<T>>> mapWrappedListResponse(d0<BasicResponse<Wrapper<C>>> response, Class<T> type) {
        ErrorResponse errorResponse = checkError(response);

        if (errorResponse != null) {
            return j_2.g(new Throwable(errorResponse.getMessage()));
        }

        List<T> result = new ArrayList<>();

        if (response.b == null) {
            return j_2.i(new BasicResponse<>(false));
        }

        for (Object responseItem : response.b.getResult().getItems()) {
            result.add(modelMapper.a(responseItem, type));
        }

        // The server's total count is kept alongside the mapped page of items.
        return j_2.i(new BasicResponse<>(new Wrapper<>(response.b.getResult().getTotalCount(), result)));
    }

    public ErrorResponse extractErrorResponse(d0<?> errorResponse) {
        ApiHolder extractor = this.errorResponseExtractor;
        // Fall back to the HTTP status when the error body can't be parsed
        ErrorResponse response = new ErrorResponse();
        // These defaults are returned when there is no error body or when parsing it throws; the
        // failure is logged.
        response.setCode(errorResponse.a.k);
        response.setMessage(errorResponse.a.j);
        h0 errorBody = errorResponse.c;
        if (errorBody != null) {
            try {
                String body = errorBody.h();
                // A parsed error body replaces the defaults entirely, so its code and message win.
                response = ((BasicResponse) extractor.gson.d(body, new ErrorResponseTypeToken(extractor).b)).getError();
            } catch (Exception e) {
                extractor.logger.recordException("i.j.a.f.c.j1.c",
                        "Error when extracting error message: " + e.getMessage());
            }
        }
        return response;
    }
}
