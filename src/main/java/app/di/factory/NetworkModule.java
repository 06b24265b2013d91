/*
 * Empty module held by HttpClientFactory and RetrofitFactory; neither reads it.
 */
package app.di.factory;

public class NetworkModule {
}
