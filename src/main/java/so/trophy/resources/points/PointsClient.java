/*
 * Holds the shared ClientOptions for points calls and defines no request methods.
 */
package so.trophy.resources.points;

import so.trophy.core.ClientOptions;

public class PointsClient {
    protected final ClientOptions clientOptions;

    public PointsClient(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
    }
}
