/*
 * Checks three data-layer rules on objects the application itself builds, under Robolectric. The
 * app's object mapper turns a Comment's server timestamp into the same UTC instant whatever the
 * default zone, and rejects one without a fraction. BaseRemoteDaoImpl takes an error's code and
 * message from a JSON body and otherwise falls back to the HTTP status. The session store counts
 * as logged in only with a user id and a role other than NO_ROLE.
 */
package com.dalnetra.sneakers;

import com.dalnetra.sneakers.domain.auth.UserCredentials;
import com.dalnetra.sneakers.domain.limited_edition.Comment;
import com.dalnetra.sneakers.repository.remote.comment.dto.CommentDto;
import com.dalnetra.sneakers.repository.remote.dto.ErrorResponse;
import com.dalnetra.sneakers.usecase.auth.model.UserRole;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.modelmapper.MappingException;
import org.modelmapper.ModelMapper;
import org.robolectric.RobolectricTestRunner;

import app.auth.AuthSessionStore;
import app.auth.local.AuthLocalStore;
import app.logging.CrashLoggerImpl;
import app.remote.base.ApiHolder;
import app.remote.dao.BaseRemoteDaoImpl;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** Rules of the data layer, through the classes the application's component joins. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest extends AppTest {

    @Test
    public void serverDatesMapOnlyInTheirOneFormat() {
        // The mapper comes from the app's own factory, so the converters under test are the ones
        // the app registers, not those of a bare ModelMapper.
        ModelMapper mapper = (ModelMapper) new app.di.factory.ObjectMapperFactory(component().appModule).get();
        CommentDto dto = new CommentDto();
        dto.creationTime = "2024-05-17T09:30:15.123456Z";
        Comment comment = mapper.map(dto, Comment.class);
        // Six fractional digits, .123456, land on 123 ms because DateTime holds milliseconds.
        // Comparing getMillis avoids DateTime equality, which also compares zone and chronology.
        assertEquals(new DateTime(2024, 5, 17, 9, 30, 15, 123, DateTimeZone.UTC).getMillis(),
                comment.getCreationTime().getMillis());

        dto.creationTime = "2024-05-17T09:30:15Z";
        assertThrows(MappingException.class, () -> mapper.map(dto, Comment.class));

        DateTimeZone zone = DateTimeZone.getDefault();
        // The previous default is restored in finally, so a failing assertion can't leave Berlin
        // as the default zone for later tests.
        DateTimeZone.setDefault(DateTimeZone.forID("Europe/Berlin"));
        try {
            // Berlin's clocks jump past 02:30 on this day, so a parse that went through the
            // default zone would fail or shift. The Z instant must still come out as 02:30 UTC.
            dto.creationTime = "2024-03-31T02:30:00.000000Z";
            assertEquals(new DateTime(2024, 3, 31, 2, 30, DateTimeZone.UTC).getMillis(),
                    mapper.map(dto, Comment.class).getCreationTime().getMillis());
        } finally {
            DateTimeZone.setDefault(zone);
        }
    }

    @Test
    public void errorIsReadFromTheBodyElseFromTheStatus() {
        BaseRemoteDaoImpl dao = new BaseRemoteDaoImpl(new ApiHolder(new CrashLoggerImpl()), new ModelMapper());
        MediaType json = MediaType.get("application/json");
        ErrorResponse fromBody = dao.extractErrorResponse(Response.error(400, ResponseBody.create(
                "{\"success\":false,\"error\":{\"code\":7,\"message\":\"Invalid user name or password\"}}", json)));
        assertEquals(7, fromBody.getCode());
        assertEquals("Invalid user name or password", fromBody.getMessage());

        // A body that is not JSON yields the status, 502, as the code.
        ErrorResponse fromStatus = dao.extractErrorResponse(Response.error(502, ResponseBody.create("<html>", json)));
        assertEquals(502, fromStatus.getCode());
        // JSON without an error object also falls back to the status: 404.
        assertEquals(404, dao.extractErrorResponse(Response.error(404, ResponseBody.create("{\"success\":false}", json))).getCode());
    }

    @Test
    public void loggedInNeedsAUserIdAndARole() {
        AuthSessionStore session = component().authRepositoryProvider.get().sessionStore;
        // The cast reaches the AuthLocalStore behind the session, so credentials are written
        // straight to storage without a server login.
        AuthLocalStore local = ((app.remote.dao.SessionDaoImpl) session).sessionStore;
        assertFalse(session.isLoggedIn());
        local.saveCredentials(new UserCredentials(7, UserRole.NO_ROLE)).blockingAwait();
        assertFalse(session.isLoggedIn());
        local.saveCredentials(new UserCredentials(7, UserRole.DESIGNER)).blockingAwait();
        assertTrue(session.isLoggedIn());
        // Each blockingAwait finishes its write before isLoggedIn is read.
        local.clearSession().blockingAwait();
        assertFalse(session.isLoggedIn());
    }
}
