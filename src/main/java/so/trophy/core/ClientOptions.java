/*
 * Immutable holder that every resource client keeps, so that all calls of one client read the same
 * base URL and API key and send through the same HttpClient.
 */
package so.trophy.core;

import java.net.http.HttpClient;

/**
 * What every call needs: the base URL, the API key and the one HttpClient that all resource
 * groups share.
 */
public final class ClientOptions {
    private final String url;

    private final String apiKey;

    private final HttpClient httpClient;

    /**
     * No argument is checked here, so a null only fails later, when a request uses it.
     */
    public ClientOptions(String url, String apiKey, HttpClient httpClient) {
        this.url = url;
        this.apiKey = apiKey;
        this.httpClient = httpClient;
    }

    public String url() {
        return url;
    }

    public String apiKey() {
        return apiKey;
    }

    public HttpClient httpClient() {
        return httpClient;
    }
}
