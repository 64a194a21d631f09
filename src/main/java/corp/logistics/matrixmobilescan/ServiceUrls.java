package corp.logistics.matrixmobilescan;

/**
 * URLs used for communication with services.
 */
public abstract class ServiceUrls {
    public static String environment = "UAT";

    /**
     * The system property matrix.serviceUrl, when set, points the app at another server (for
     * example the replacement server in stubs/server on this machine).
     */
    private static String baseUrl = System.getProperty("matrix.serviceUrl", "https://services-uat.example/Mobile.WebService");

    /**
     * Each API URL is built once, when the class initializes, by appending a path to baseUrl. The
     * broker URL is set separately.
     */
    public static String scanCommonApiUrl = baseUrl + "/ScanCommonAPI";
    public static String crossdockApiUrl = baseUrl + "/CrossdockAPI";
    public static String loadManagerApiUrl = baseUrl + "/LoadManagerAPI";
    public static String finishedGoodsApiUrl = baseUrl + "/FinishedGoodsAPI";
    /** The system property matrix.brokerUrl, when set, points the app at another message broker. */
    public static String messageBrokerUrl = System.getProperty("matrix.brokerUrl", "tcp://broker-uat.example:1883");
}
