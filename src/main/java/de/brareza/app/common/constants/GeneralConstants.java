package de.brareza.app.common.constants;

/**
 * General timings (milliseconds), HTTP status codes and fixed values. Java with getters so that
 * Kotlin callers can read each value both as a property and through its getter.
 */
public class GeneralConstants {
    /**
     * All timings are milliseconds as long values, so the products below are computed in long
     * arithmetic.
     */
    private final long countDownInterval = 1000L;
    private final long countDownIntervalAdjust = 500L;
    private final long maxTimeAppIsBackgroundForBiometric = 60L * 1000L;
    /**
     * 30 × 60 × 1000 = 1 800 000 ms, half an hour.
     */
    private final long maxTimeToCleanPartnerData = 30L * 60L * 1000L;
    /**
     * 5 × 1000 = 5 000 ms.
     */
    private final long maxTimeToWaitForAdjust = 5L * 1000L;
    private final long splashLaunchTimeInMs = 2000L;
    private final long waitForScreenBeReady = 500L;

    private final int ok = 200;
    private final int noContentCode = 204;
    private final int forbiddenErrorCode = 403;

    // The last character is stripped by the caller, so the URL keeps its trailing "/".
    private final String geoBlockingUrl = "http://127.0.0.1:8765/geo-blocking/";
    private final String verificationKey = "identitaetspruefung";
    /**
     * Starts with a space so it can be appended as is to an existing user agent.
     */
    private final String userAgentAppendix = " AppWebView";

    public long getCountDownInterval() { return countDownInterval; }
    public long getCountDownIntervalAdjust() { return countDownIntervalAdjust; }
    public long getMaxTimeAppIsBackgroundForBiometric() { return maxTimeAppIsBackgroundForBiometric; }
    public long getMaxTimeToCleanPartnerData() { return maxTimeToCleanPartnerData; }
    public long getMaxTimeToWaitForAdjust() { return maxTimeToWaitForAdjust; }
    public long getSplashLaunchTimeInMs() { return splashLaunchTimeInMs; }
    public long getWaitForScreenBeReady() { return waitForScreenBeReady; }
    public int getOk() { return ok; }
    public int getNoContentCode() { return noContentCode; }
    public int getForbiddenErrorCode() { return forbiddenErrorCode; }
    public String getGeoBlockingUrl() { return geoBlockingUrl; }
    public String getVerificationKey() { return verificationKey; }
    public String getUserAgentAppendix() { return userAgentAppendix; }
}
