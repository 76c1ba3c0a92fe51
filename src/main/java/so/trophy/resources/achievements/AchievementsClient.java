/*
 * Holds the shared ClientOptions for achievement calls and defines no request methods of its own.
 */
package so.trophy.resources.achievements;

import so.trophy.core.ClientOptions;

public class AchievementsClient {
    protected final ClientOptions clientOptions;

    public AchievementsClient(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
    }
}
