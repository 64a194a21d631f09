package corp.logistics.matrixmobilescan;

/**
 * URLs used for communication with services.
 */
public abstract class ServiceUrls {
    public static String environment = "UAT";

    private static String baseUrl = "https://services-uat.example/Mobile.WebService";

    /**
     * Each API URL is built once, when the class initializes, by appending a path to baseUrl. The
     * broker URL is set separately.
     */
    public static String scanCommonApiUrl = baseUrl + "/ScanCommonAPI";
    public static String crossdockApiUrl = baseUrl + "/CrossdockAPI";
    public static String loadManagerApiUrl = baseUrl + "/LoadManagerAPI";
    public static String finishedGoodsApiUrl = baseUrl + "/FinishedGoodsAPI";
    public static String messageBrokerUrl = "tcp://broker-uat.example:1883";
}
