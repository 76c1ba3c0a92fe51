/*
 * Holds the shared ClientOptions for streak calls and defines no request methods.
 */
package so.trophy.resources.streaks;

import so.trophy.core.ClientOptions;

public class StreaksClient {
    protected final ClientOptions clientOptions;

    public StreaksClient(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
    }
}
