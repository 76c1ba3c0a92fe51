package so.trophy.resources.metrics;

import so.trophy.core.ClientOptions;

public class MetricsClient {
    protected final ClientOptions clientOptions;

    public MetricsClient(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
    }
}
