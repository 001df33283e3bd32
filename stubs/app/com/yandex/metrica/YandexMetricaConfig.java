// Stand-in for the AppMetrica SDK (com.yandex:mobmetricalib): the real SDK can't run here (it
// refuses the app's placeholder API key in activate, after which every call throws, and the
// analytics service can't be reached). Only the members the app calls.
package com.yandex.metrica;

/** The activation config. It only carries the API key. */
public final class YandexMetricaConfig {
    public final String apiKey;

    private YandexMetricaConfig(String apiKey) {
        this.apiKey = apiKey;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {
        private final String apiKey;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(apiKey);
        }
    }
}
