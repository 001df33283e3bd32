package ru.ixvenix.tracking;

public final class BuildConfig {
    public static final String API_BEARER = "Bearer ...";
    public static final String APPLICATION_ID = "ru.ixvenix.tracking";
    public static final String AUTH_URL = "https://api.example/security-auth-tokenizer/v1/";
    public static final String BASE_URL = "https://api.example/tracking-mobile-api/api/v1/";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final boolean DEBUG_ELEMENTS_ENABLED = false;
    public static final boolean USE_MOCKS = false;
    public static final int VERSION_CODE = 36;
    public static final String VERSION_NAME = "1.0.23";
    public static final String YANDEX_METRICA_API_KEY = "YOUR_YANDEX_METRICA_API_KEY";
}
