/*
 * Persists the token, user id and role in a secure storage, keeping an in-memory copy of each
 * value after its first read or write. Strings of 100 or more characters are split between secure
 * storage and shared preferences by writeValue, and readString and removeValue reverse that split.
 * clearSession resets both the cached fields and the stored keys.
 */
package app.auth.local;

import android.content.SharedPreferences;

import com.dalnetra.sneakers.domain.auth.AuthenticationToken;
import com.dalnetra.sneakers.domain.auth.UserCredentials;
import com.dalnetra.sneakers.usecase.auth.model.UserRole;

import de.adorsys.android.securestoragelibrary.SecureStorageException;

import org.joda.time.DateTime;

import app.storage.di.SecureStorage;

import io.reactivex.Completable;
import io.reactivex.Single;

public class SecureAuthStorage implements AuthLocalStore {
    /**
     * These key names are also the prefixes of the chunk keys, e.g. "idToken" becomes
     * "idTokenfirstChunk" and "idTokenlastChunk".
     */
    private static final String KEY_ID_TOKEN = "idToken";
    private static final String KEY_REFRESH_TOKEN = "refreshToken";
    private static final String KEY_TOKEN_EXPIRE_DATE = "tokenExpireDate";
    private static final String KEY_USER_ROLE = "userRole";
    private static final String KEY_USER_ID = "userId";

    public final SecureStorage secureStorage;
    public final SharedPreferences preferences;

    /**
     * Null means not yet loaded or cleared; each getter fills these on first read and clearSession
     * resets them to null.
     */
    public String idToken;
    public Long tokenExpireDate;
    public String refreshToken;
    public UserRole userRole;
    public Integer userId;

    public SecureAuthStorage(SecureStorage secureStorage, SharedPreferences preferencesStore) {
        this.secureStorage = secureStorage;
        this.preferences = preferencesStore;
    }

    @Override
    public Single<AuthenticationToken> getToken() {
        // blockingGet runs the read immediately on the calling thread, so getToken does its
        // storage reads when called, not when the returned Single is subscribed.
        String idTokenValue = (String) (idToken != null ? Single.just(idToken) : Single.create(emitter -> {
            String storedIdToken = readString(KEY_ID_TOKEN);
            idToken = storedIdToken;
            emitter.onSuccess(storedIdToken);
        })).blockingGet();
        String refreshTokenValue = (String) (refreshToken != null ? Single.just(refreshToken) : Single.create(emitter -> {
            String readString = this.readString(KEY_REFRESH_TOKEN);
            this.refreshToken = readString;
            emitter.onSuccess(readString);
        })).blockingGet();
        Long tokenExpiredDateValue = (Long) (tokenExpireDate != null ? Single.just(tokenExpireDate) : Single.create(emitter -> {
            // A missing expiry yields Integer.MIN_VALUE, which the check below treats as no stored
            // token.
            Long expiredDate = secureStorage.getLong(KEY_TOKEN_EXPIRE_DATE, Integer.MIN_VALUE);
            tokenExpireDate = expiredDate;
            emitter.onSuccess(expiredDate);
        })).blockingGet();
        // If any of the three parts is missing, an empty AuthenticationToken is returned instead
        // of a partial one; a never-written string key reads back as "" because readString
        // concatenates two "" defaults.
        if (idTokenValue.equalsIgnoreCase("") || refreshTokenValue.equalsIgnoreCase("") || tokenExpiredDateValue == Integer.MIN_VALUE) {
            return Single.just(new AuthenticationToken());
        }
        return Single.just(new AuthenticationToken(idTokenValue, refreshTokenValue, new DateTime(tokenExpiredDateValue)));
    }

    @Override
    public Completable clearSession() {
        // Cached fields are nulled before the storage removals, so later getters reread storage
        // rather than returning stale values.
        return Completable.fromAction(() -> {
            idToken = null;
            refreshToken = null;
            userRole = null;
            userId = null;
            tokenExpireDate = null;
            removeValue(KEY_ID_TOKEN);
            removeValue(KEY_REFRESH_TOKEN);
            removeValue(KEY_USER_ROLE);
            removeValue(KEY_USER_ID);
            removeValue(KEY_TOKEN_EXPIRE_DATE);
        });
    }

    @Override
    public Single<UserRole> getUserRole() {
        if (this.userRole != null) {
            return Single.just(this.userRole);
        }
        return Single.create(emitter ->{
            // With no stored role, readUserRole returns the NO_ROLE name, so valueOf gets a valid
            // constant.
            UserRole role = UserRole.valueOf(this.readUserRole());
            this.userRole = role;
            emitter.onSuccess(role);});
    }

    @Override
    public Completable saveToken(AuthenticationToken token) {
        // Values are captured now, but nothing is written until the Completable is subscribed; the
        // chain then writes access token, refresh token and expiry in that order.
        String accessToken = token.getAccessToken();
        Completable saveIdToken = Completable.fromAction(() -> {
            idToken = accessToken;
            writeValue(KEY_ID_TOKEN, accessToken);
        });

        String refreshToken = token.getRefreshToken();
        Completable saveRefreshToken = saveIdToken.andThen(Completable.fromAction(() -> {
            this.refreshToken = refreshToken;
            writeValue(KEY_REFRESH_TOKEN, refreshToken);
        }));

        // The expiry is stored as epoch milliseconds with putLong, not through writeValue, so it
        // is never chunked.
        Long tokenExpireDate = token.getExpirationDate().getMillis();
        Completable saveExpireDate = saveRefreshToken.andThen(Completable.fromAction(() -> {
            this.tokenExpireDate = tokenExpireDate;
            secureStorage.putLong(KEY_TOKEN_EXPIRE_DATE, tokenExpireDate);
        }));

        return saveExpireDate;
    }

    @Override
    public Single<Integer> getUserId() {
        if (userId != null) {
            return Single.just(userId);
        }
        return Single.create(emitter -> {
                    // When no id was saved, readInt returns Integer.MIN_VALUE and that value is
                    // cached and emitted as the id.
                    Integer readId = readInt(KEY_USER_ID);
                    this.userId = readId;
                    emitter.onSuccess(readId);
                });
    }

    @Override
    public Completable saveCredentials(UserCredentials user) {
        // The id goes through putInt and the role as its enum name through writeValue; the id is
        // written before the role when subscribed.
        Integer id = user.getId();
        Completable saveUserId = Completable.fromAction(() -> {
            this.userId = id;
            secureStorage.putInt(KEY_USER_ID, id);
        });
        UserRole role = user.getUserRole();
        Completable saveUserRole = saveUserId.andThen(Completable.fromAction(() -> {
            this.userRole = role;
            writeValue(KEY_USER_ROLE, role.name());
        }));
        return saveUserRole;
    }

    /**
     * Returns the whole value when stored under the plain key; otherwise rejoins the two chunks,
     * e.g. 100 chars from secure storage plus the remainder from preferences.
     */
    public final String readString(String key) {
        if (this.secureStorage.contains(key)) {
            return this.secureStorage.getString(key, "");
        } else {
            return this.secureStorage.getString(this.firstChunkKey(key), "") + preferences.getString(this.lastChunkKey(key), "");
        }
    }

    public final String firstChunkKey(String key) {
        return key + "firstChunk";
    }

    public final Integer readInt(String key) {
        // Integer.MIN_VALUE marks an absent id both when the key is missing and as the fallback
        // default.
        return this.secureStorage.contains(key) ? this.secureStorage.getInt(key, Integer.MIN_VALUE) : Integer.MIN_VALUE;
    }

    public final String lastChunkKey(String key) {
        return key + "lastChunk";
    }

    public final String readUserRole() {
        if (this.secureStorage.contains(KEY_USER_ROLE)) {
            // NO_ROLE's name is the default both when the key is missing and when the read falls
            // back.
            return this.secureStorage.getString(KEY_USER_ROLE, UserRole.NO_ROLE.toString());
        }
        return UserRole.NO_ROLE.toString();
    }

    /**
     * Because writeValue leaves only one form of a key in place, removing the plain key or else
     * both chunks clears whichever form exists.
     */
    public final void removeValue(String key) {
        if (secureStorage.contains(key)) {
            secureStorage.remove(key);
        } else {
            secureStorage.remove(this.firstChunkKey(key));
            preferences.edit().remove(this.lastChunkKey(key)).apply();
        }
    }

    // Values of 100 or more characters are split: the first 100 go to secure storage, the rest to shared preferences
    public final void writeValue(String key, String value) throws SecureStorageException {
        // Short values drop any old chunks so readString cannot rejoin stale parts; e.g. a
        // 40-character token is written whole and both chunk keys are removed.
        if (value.length() < 100) {
            secureStorage.putString(key, value);
            secureStorage.remove(this.firstChunkKey(key));
            preferences.edit().remove(this.lastChunkKey(key)).apply();
        } else {
            // For a 250-character token, 100 characters go to secure storage under the first-chunk
            // key and 150 to preferences under the last-chunk key, and the plain key is removed.
            String firstChunk = value.substring(0, 100);
            String lastChunk = value.substring(100);
            secureStorage.remove(key);
            secureStorage.putString(this.firstChunkKey(key), firstChunk);
            preferences.edit().putString(this.lastChunkKey(key), lastChunk).apply();
        }
    }
}
