/*
 * Collects the API key and base URL, and build() wraps them with a new HttpClient into the one
 * ClientOptions that the client receives.
 */
package so.trophy;

import java.net.http.HttpClient;

import so.trophy.core.ClientOptions;

public final class TrophyApiClientBuilder {
    private String apiKey;

    private String url;

    /**
     * Sent as the X-API-KEY header of every call.
     */
    public TrophyApiClientBuilder apiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    /**
     * The base URL of the API, without a trailing slash.
     */
    public TrophyApiClientBuilder url(String url) {
        this.url = url;
        return this;
    }

    public TrophyApiClient build() {
        // Each build() creates a fresh HttpClient, and neither field is checked, so an unset key
        // or URL is passed on as null.
        return new TrophyApiClient(new ClientOptions(url, apiKey, HttpClient.newHttpClient()));
    }
}
