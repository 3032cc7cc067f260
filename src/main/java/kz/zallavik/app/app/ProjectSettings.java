/*
 * Holds fixed settings for networking, server addresses, debugging, the database schema, UI timing
 * and page size, all read through getters. Every value except HOST is a constant written in this
 * class. HOST comes from the kz.zallavik.app.host system property, with a built-in default. The
 * help, balance and penalties page addresses and the API root are built by appending a path to
 * HOST.
 */
package kz.zallavik.app.app;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;

/**
 * Параметры проекта
 */
public final class ProjectSettings implements Serializable {

    //------------------------------------------------
    // Интернет и отладка
    //------------------------------------------------
    private final int HTTP_CONNECT_TIMEOUT = 10;
    /**
     * The connect and read timeouts carry no unit in this class; the code that calls their getters
     * decides what 10 means.
     */
    private final int HTTP_READ_TIMEOUT = 10;
    public int getHttpConnectTimeout() {return HTTP_CONNECT_TIMEOUT;}
    public int getHttpReadTimeout() {return HTTP_READ_TIMEOUT;}

    private final RestAdapter.LogLevel LOG_LEVEL = RestAdapter.LogLevel.BASIC;
    public RestAdapter.LogLevel getLogLevel() {return LOG_LEVEL; }

    private final long TIMEOUT = 20L;               // Интервал ожидания ответа
    private final long RETRY = 5L;                  // Количество попыток передачи данных при неудаче
    private final long INTERNET_CHECK_DELAY = 20L;  // Интервал проверки доступности интернет
    /**
     * RETRY counts attempts, while TIMEOUT and INTERNET_CHECK_DELAY are intervals. Only TIMEOUT
     * has its unit given, through getTimeoutLatency.
     */
    public long getRetry() { return RETRY; }
    public long getInternetCheckDelay() {return INTERNET_CHECK_DELAY;}
    public long getTimeout() { return TIMEOUT; }
    /**
     * TIMEOUT is read together with TIMEOUT_LATENCY, so the wait is 20 seconds. Declaring the
     * field below this getter is harmless, because instance fields are set before any method can
     * run.
     */
    public TimeUnit getTimeoutLatency() { return TIMEOUT_LATENCY; }

    private final TimeUnit TIMEOUT_LATENCY = TimeUnit.SECONDS;

    //***********************************
    //           С А Й Т
    //***********************************

    public static final String HOST = System.getProperty("kz.zallavik.app.host", "http://app-backend.example");
    /**
     * These fields are static and are built when the class loads. HOST and every address derived
     * from it stay fixed for the process, so changing the system property later has no effect.
     */
    public static final String URL_HELP = HOST + "/frontend/web/page/help";
    public static final String URL_BALANCE = HOST + "/frontend/web/page/balance";
    public static final String URL_PENALTIES = HOST + "/frontend/web/page/forfeit";
    /**
     * Unlike the public page addresses, the API root is an instance field and is reached only
     * through getUrl.
     */
    private final String URL = HOST + "/frontend/web/api/v1";
    /**
     * A bare host name without a scheme, unlike HOST.
     */
    private final String HEART_BEAT = "www.app-backend.example";

    //------------------------------------------------
    public String getUrl() {return URL; }
    public String getHeartBeat() { return HEART_BEAT;}
    //------------------------------------------------


    //------------------------------------------------
    // Отладка
    //------------------------------------------------
    private final Boolean IGNORE_HTTP_REQUESTS = false;
    private final Boolean DEBUG_MODE = false;

    public Boolean getIgnoreHttpRequests() {
        return IGNORE_HTTP_REQUESTS;
    }
    public Boolean getDebugMode() { return DEBUG_MODE; }
    //------------------------------------------------

    //------------------------------------------------
    // БД (дата-менеджер)
    //------------------------------------------------

    /**
     * Версия схемы БД
     */
    private final long SCHEMA_VERSION = 1;
    public long getSchemaVersion() { return SCHEMA_VERSION; }
    //------------------------------------------------


    //------------------------------------------------
    // Общие
    //------------------------------------------------
    /**
     * Whether the system UI is hidden automatically.
     */
    private final boolean AUTO_HIDE = true;
    /**
     * If {@link #AUTO_HIDE} is set, the number of milliseconds to wait after
     * user interaction before hiding the system UI.
     */
    private final int AUTO_HIDE_DELAY_MILLIS = 3000;
    /**
     * Delay before UI animations, in milliseconds.
     */
    private final int UI_ANIMATION_DELAY = 300;
    public boolean isAutoHide() {
        return AUTO_HIDE;
    }
    public int getAutoHideDelayMillis() { return AUTO_HIDE_DELAY_MILLIS; }
    public int getUiAnimationDelay() { return UI_ANIMATION_DELAY; }

    //------------------------------------------------
    // Главная активити
    //------------------------------------------------
    private final int DATA_PER_PAGE = 300;      // Количество точек, передаваемых с сервера в одном запросе

    //------------------------------------------------
    public int getDataPerPage() {
        return DATA_PER_PAGE;
    }
}
