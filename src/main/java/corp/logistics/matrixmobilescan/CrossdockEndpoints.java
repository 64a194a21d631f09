/*
 * Builds the service addresses the mobile scanner calls, and wraps a set of them in typed JSON
 * POST calls. The static initializer fetches the application object once and joins a fixed path
 * onto one of the ServiceUrls base addresses for each stored URL; the accessor methods only return
 * those stored strings, so other code can post to them itself. The wrapper methods instead build
 * their address at call time. Each one serializes the request with the Gson from DeviceUtils,
 * posts it through WebServiceUtil with the application's user name, password and configuration
 * flag, and deserializes the reply into the matching response type. Parse failures and caught
 * errors come back as error code 1 plus a message on the response object.
 */
package corp.logistics.matrixmobilescan;

import app.core.DeviceUtils;
import app.core.WebServiceUtil;

import com.google.gson.JsonSyntaxException;

import corp.logistics.matrix.core.DomainObjects.BaseResponse;
import corp.logistics.matrix.domainobjects.GetTripRequest;
import corp.logistics.matrix.domainobjects.GetTripResponse;
import corp.logistics.matrix.domainobjects.MasterDataRequest;
import corp.logistics.matrix.domainobjects.MasterDataResponse;
import corp.logistics.matrixmobilescan.DomainObjects.ContainerRequest;
import corp.logistics.matrixmobilescan.DomainObjects.ContainerResponse;
import corp.logistics.matrixmobilescan.DomainObjects.FGOMSOrderRequest;
import corp.logistics.matrixmobilescan.DomainObjects.FGOMSOrderResponse;
import corp.logistics.matrixmobilescan.DomainObjects.FreightLoadingRequest;
import corp.logistics.matrixmobilescan.DomainObjects.FreightLoadingResponse;
import corp.logistics.matrixmobilescan.DomainObjects.FreightStagingRequest;
import corp.logistics.matrixmobilescan.DomainObjects.FreightStagingResponse;
import corp.logistics.matrixmobilescan.DomainObjects.ShipmentReceiptRequest;
import corp.logistics.matrixmobilescan.DomainObjects.ShipmentReceiptResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

/**
 * Endpoint URLs and typed wrappers for JSON POST calls. Every call sends the
 * credentials held by the cached application object. Two error styles are used. Methods that
 * declare IOException and the security exceptions convert only unparseable replies into an error
 * response; transport failures reach the caller. Methods without a throws clause turn any failure
 * into an error response instead.
 */
public final class CrossdockEndpoints {
    /**
     * Shared instance built through the private constructor. All fields and methods are static, so
     * this object holds no state of its own, and callers can use the class directly.
     */
    public static final CrossdockEndpoints INSTANCE = new CrossdockEndpoints();
    /**
     * Copied from ServiceUrls once, when this class initializes. Only getForgotPasswordUrl reads
     * it, so a later change to the ServiceUrls value does not reach it.
     */
    private static final String environment = ServiceUrls.environment;
    /**
     * Assigned in the static block. Every wrapper method reads the user name, password and
     * configuration document from this one object on each call, so changes to those values on the
     * application take effect on the next request.
     */
    private static final MobileScanApplication application;
    /**
     * This field and every URL field below are filled once in the static block, from a ServiceUrls
     * base address plus a fixed path. Unlike the wrapper methods, they do not follow later changes
     * to the base addresses.
     */
    private static final String isAliveUrl;
    private static final String authenticateUserUrl;
    private static final String getConfigurationUrl;
    /**
     * Built on the crossdock base, like most of the stored URLs. isAliveUrl, authenticateUserUrl,
     * getConfigurationUrl and isLocationValidUrl use the scan-common base instead.
     */
    private static final String getPackagesForReceivingUrl;
    private static final String isLocationValidUrl;
    private static final String getLocationAreaUrl;
    private static final String receivePackagesUrl;
    private static final String scanNotFoundOnStopUrl;
    private static final String cancelReceivedPackagesUrl;
    private static final String verifyReceiptUrl;
    private static final String cancelReceiptVerifiedUrl;
    private static final String getActivePackagesForLocationAreaUrl;
    private static final String getPackagesForMasterLabelUrl;
    private static final String getPackagesForPackageLabelUrl;
    private static final String stagePackagesUrl;
    private static final String quarantinePackagesUrl;
    private static final String removePackagesFromQuarantineUrl;
    private static final String removePackagesFromMasterUrl;
    private static final String generateMasterLabelUrl;
    private static final String printMasterLabelUrl;
    private static final String addPackagesToMasterUrl;
    private static final String getPackagesForLoadingUrl;
    private static final String verifyLoadUrl;
    private static final String cancelLoadVerifiedUrl;
    private static final String loadPackagesUrl;
    private static final String cancelLoadedPackagesUrl;
    private static final String getPackagesForShipmentsInQuarantineUrl;
    private static final String getRelatedMasterAndSoUrl;
    private static final String getActiveBlindReceiptsUrl;
    private static final String cancelBlindReceiptUrl;
    private static final String blindReceivePackagesUrl;
    private static final String cancelBlindReceivedPackagesUrl;
    private static final String getBlindReceiptForReviewUrl;
    private static final String verifyBlindReceiptUrl;
    private static final String createBlindReceiptUrl;
    private static final String addShipmentsToTripUrl;
    private static final String removeShipmentsFromTripUrl;
    private static final String doorCheckInUrl;
    private static final String doorCheckOutUrl;
    private static final String clearGoodsConditionUrl;
    private static final String getPackagesForVasUrl;
    private static final String vasReceivePackagesUrl;
    private static final String vasReleasePackagesUrl;
    private static final String getPackagesForReceivingDeliveryExceptionsUrl;
    private static final String getPackageForRecvOrStagingUrl;
    private static final String insertPackageGcUrl;
    private static final String deletePackageGcUrl;

    /**
     * Private and empty, so INSTANCE is the only object of this class and construction does no
     * work.
     */
    private CrossdockEndpoints() {
    }

    /**
     * Returns the string fixed at class initialization and makes no request. The accessors below
     * follow the same pattern, and the caller does the posting.
     */
    public static String getActivePackagesForLocationAreaUrl() {
        return getActivePackagesForLocationAreaUrl;
    }

    public static String getPackagesForMasterLabelUrl() {
        return getPackagesForMasterLabelUrl;
    }

    public static String getPackagesForReceivingUrl() {
        return getPackagesForReceivingUrl;
    }

    public static String getPackagesForReceivingDeliveryExceptionsUrl() {
        return getPackagesForReceivingDeliveryExceptionsUrl;
    }

    public static String getPackageForRecvOrStagingUrl() {
        return getPackageForRecvOrStagingUrl;
    }

    public static String getPackagesForShipmentsInQuarantineUrl() {
        return getPackagesForShipmentsInQuarantineUrl;
    }

    public static String getPackagesForVasUrl() {
        return getPackagesForVasUrl;
    }

    public static String getPackagesForPackageLabelUrl() {
        return getPackagesForPackageLabelUrl;
    }

    public static String getRelatedMasterAndSoUrl() {
        return getRelatedMasterAndSoUrl;
    }

    public static String insertPackageGcUrl() {
        return insertPackageGcUrl;
    }

    /**
     * Scan-common base plus /IsAlive, resolved when the class was first used.
     */
    public static String isAliveUrl() {
        return isAliveUrl;
    }

    /**
     * Holds the same path that checkLocationValidForBusinessUnit builds per call. That method
     * joins it to the current base address instead of using this stored copy.
     */
    public static String isLocationValidUrl() {
        return isLocationValidUrl;
    }

    public static String loadPackagesUrl() {
        return loadPackagesUrl;
    }

    /**
     * Scan-common base plus /AuthenticateUser. The wrappers in this class send the application's
     * stored credentials, so authentication itself goes through whoever calls this URL.
     */
    public static String authenticateUserUrl() {
        return authenticateUserUrl;
    }

    public static String quarantinePackagesUrl() {
        return quarantinePackagesUrl;
    }

    public static String receivePackagesUrl() {
        return receivePackagesUrl;
    }

    public static String removePackagesFromQuarantineUrl() {
        return removePackagesFromQuarantineUrl;
    }

    public static String removePackagesFromMasterUrl() {
        return removePackagesFromMasterUrl;
    }

    public static String removeShipmentsFromTripUrl() {
        return removeShipmentsFromTripUrl;
    }

    public static String printMasterLabelUrl() {
        return printMasterLabelUrl;
    }

    public static String scanNotFoundOnStopUrl() {
        return scanNotFoundOnStopUrl;
    }

    public static String stagePackagesUrl() {
        return stagePackagesUrl;
    }

    /**
     * Asks the crossdock service which shipments are due for receipt at a stop. The address is
     * rebuilt on every call from ServiceUrls.crossdockApiUrl, so it follows the current base
     * address. Transport and security exceptions from the post are not caught here, so the caller
     * must handle them.
     */
    public static ShipmentReceiptResponse getShipmentsToBeReceivedForStop(ShipmentReceiptRequest request) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        ShipmentReceiptResponse temp_response;
        String url = ServiceUrls.crossdockApiUrl + "/GetShipmentsToBeReceivedForStop";
        // A fresh Gson from DeviceUtils turns the request into JSON, so its serialization settings
        // apply to the request body.
        String jsonRequest = DeviceUtils.INSTANCE.createGson().toJson(request);
        // Sends the body with the application's user name and password and the INTERNAL_ONLY flag
        // from its configuration document. If the configuration document or its MobileScanResponse
        // were null, the NullPointerException would reach the caller, because only
        // JsonSyntaxException is caught below.
        String responseStr = WebServiceUtil.postToServiceInternal(url, jsonRequest, application.getUserName(), application.getPassword(), application.getConfigDataDoc().MobileScanResponse.INTERNAL_ONLY);
        try {
            // Only this parse sits inside the try block, so an unreadable reply becomes an error
            // response, while a failed post never reaches this line.
            temp_response = DeviceUtils.INSTANCE.createGson().fromJson(responseStr, ShipmentReceiptResponse.class);
        } catch (JsonSyntaxException ex) {
            // A new, empty response carries the error, because the failed parse left no object to
            // fill.
            temp_response = new ShipmentReceiptResponse();
            // The parser message and the raw reply are joined with a newline. For example, a
            // non-JSON reply "Server busy" gives a message of the parser's text, then a line
            // break, then "Server busy", so the raw text stays visible for diagnosis.
            temp_response.setErrorMessage(ex.getMessage() + "\n" + responseStr);
            // Error code 1 marks a parse failure here and in every other failure path of this
            // class.
            temp_response.setErrorCode(1);
        }
        return temp_response;
    }

    /**
     * Fetches a trip from the load-manager base. It uses the same post-then-parse pattern as the
     * crossdock call above, with GetTripResponse as the target type.
     */
    public static GetTripResponse getTripById(GetTripRequest request) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        GetTripResponse temp_response;
        String url = ServiceUrls.loadManagerApiUrl + "/getTripByID";
        String jsonRequest = DeviceUtils.INSTANCE.createGson().toJson(request);
        String responseStr = WebServiceUtil.postToServiceInternal(url, jsonRequest, application.getUserName(), application.getPassword(), application.getConfigDataDoc().MobileScanResponse.INTERNAL_ONLY);
        try {
            temp_response = DeviceUtils.INSTANCE.createGson().fromJson(responseStr, GetTripResponse.class);
        } catch (JsonSyntaxException ex) {
            temp_response = new GetTripResponse();
            temp_response.setErrorMessage(ex.getMessage() + "\n" + responseStr);
            temp_response.setErrorCode(1);
        }
        return temp_response;
    }

    /**
     * Same request type and response type as getTripById. Only the path differs, so the fields the
     * service reads from GetTripRequest depend on which of these trip queries is called.
     */
    public static GetTripResponse getTripsByConveyanceIdAndDate(GetTripRequest request) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        GetTripResponse temp_response;
        String url = ServiceUrls.loadManagerApiUrl + "/getTripsByConveyanceIDNumberAndDate";
        String jsonRequest = DeviceUtils.INSTANCE.createGson().toJson(request);
        String responseStr = WebServiceUtil.postToServiceInternal(url, jsonRequest, application.getUserName(), application.getPassword(), application.getConfigDataDoc().MobileScanResponse.INTERNAL_ONLY);
        try {
            temp_response = DeviceUtils.INSTANCE.createGson().fromJson(responseStr, GetTripResponse.class);
        } catch (JsonSyntaxException ex) {
            temp_response = new GetTripResponse();
            temp_response.setErrorMessage(ex.getMessage() + "\n" + responseStr);
            temp_response.setErrorCode(1);
        }
        return temp_response;
    }

    /**
     * Trip lookup by location and date on the load-manager base. Parse failures return error code
     * 1 with the parser message and the raw reply, and transport exceptions reach the caller.
     */
    public static GetTripResponse getTripsByLocationAndDate(GetTripRequest request) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        GetTripResponse temp_response;
        String url = ServiceUrls.loadManagerApiUrl + "/getTripsByLocationAndDate";
        String jsonRequest = DeviceUtils.INSTANCE.createGson().toJson(request);
        String responseStr = WebServiceUtil.postToServiceInternal(url, jsonRequest, application.getUserName(), application.getPassword(), application.getConfigDataDoc().MobileScanResponse.INTERNAL_ONLY);
        try {
            temp_response = DeviceUtils.INSTANCE.createGson().fromJson(responseStr, GetTripResponse.class);
        } catch (JsonSyntaxException ex) {
            temp_response = new GetTripResponse();
            temp_response.setErrorMessage(ex.getMessage() + "\n" + responseStr);
            temp_response.setErrorCode(1);
        }
        return temp_response;
    }

    /**
     * Uses the second error style: every exception, including transport, security and runtime
     * failures, is caught, and the method always returns a ContainerResponse, never throwing.
     */
    public static ContainerResponse bulkContainerAddVerify(ContainerRequest request) {
        // Created before the try block so the catch block has an object to mark even when the
        // failure happens before any reply arrives.
        ContainerResponse temp_response = new ContainerResponse();
        try {
            String url = ServiceUrls.loadManagerApiUrl + "/BulkContainerAddVerify";
            String jsonRequest = DeviceUtils.INSTANCE.createGson().toJson(request);
            String responseStr = WebServiceUtil.postToServiceInternal(url, jsonRequest, application.getUserName(), application.getPassword(), application.getConfigDataDoc().MobileScanResponse.INTERNAL_ONLY);
            // The assignment only happens after a successful parse. If fromJson throws,
            // temp_response is still the empty object from above, and the catch block fills that
            // object.
            temp_response = DeviceUtils.INSTANCE.createGson().fromJson(responseStr, ContainerResponse.class);
        } catch (Exception e) {
            // Writes the trace to standard error as well as into the response, so the failure is
            // visible even if the caller ignores the error fields.
            e.printStackTrace();
            temp_response.setErrorCode(1);
            String errorMsg;
            // Some exceptions carry no message. For those, the full stack trace text is used
            // instead, so the error message is never the word "null".
            if (e.getMessage() != null) {
                errorMsg = e.getMessage();
            } else {
                // The trace is captured through a StringWriter wrapped in a PrintWriter, giving
                // the same text printStackTrace writes to the console.
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                errorMsg = sw.toString();
            }
            // The "Error: " prefix tells these messages apart from parse errors in the first
            // style. For example, an exception whose message is "timeout" yields "Error: timeout".
            temp_response.setErrorMessage("Error: " + errorMsg);
            // Keeps the exception object itself on the response, so callers can inspect its type
            // or cause beyond the text.
            temp_response.setFullException(e);
        }
        return temp_response;
    }

    /**
     * Trip lookup by master route and date. It differs from the other trip queries only in the
     * path joined to the load-manager base.
     */
    public static GetTripResponse getTripsByMasterRouteAndDate(GetTripRequest request) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        GetTripResponse temp_response;
        String url = ServiceUrls.loadManagerApiUrl + "/getTripsByMasterRouteIDNumberAndDate";
        String jsonRequest = DeviceUtils.INSTANCE.createGson().toJson(request);
        String responseStr = WebServiceUtil.postToServiceInternal(url, jsonRequest, application.getUserName(), application.getPassword(), application.getConfigDataDoc().MobileScanResponse.INTERNAL_ONLY);
        try {
            temp_response = DeviceUtils.INSTANCE.createGson().fromJson(responseStr, GetTripResponse.class);
        } catch (JsonSyntaxException ex) {
            temp_response = new GetTripResponse();
            temp_response.setErrorMessage(ex.getMessage() + "\n" + responseStr);
            temp_response.setErrorCode(1);
        }
        return temp_response;
    }

    /**
     * Posts an order update to the finished-goods base. Like bulkContainerAddVerify, it catches
     * every exception and reports it on a fresh FGOMSOrderResponse with error code 1.
     */
    public static FGOMSOrderResponse updateFgomsOrder(FGOMSOrderRequest request) {
        FGOMSOrderResponse temp_response = new FGOMSOrderResponse();
        try {
            String url = ServiceUrls.finishedGoodsApiUrl + "/FGOMSOrderUpdate";
            String jsonRequest = DeviceUtils.INSTANCE.createGson().toJson(request);
            String responseStr = WebServiceUtil.postToServiceInternal(url, jsonRequest, application.getUserName(), application.getPassword(), application.getConfigDataDoc().MobileScanResponse.INTERNAL_ONLY);
            temp_response = DeviceUtils.INSTANCE.createGson().fromJson(responseStr, FGOMSOrderResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            temp_response.setErrorCode(1);
            String errorMsg;
            if (e.getMessage() != null) {
                errorMsg = e.getMessage();
            } else {
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                errorMsg = sw.toString();
            }
            temp_response.setErrorMessage("Error: " + errorMsg);
            temp_response.setFullException(e);
        }
        return temp_response;
    }

    /**
     * Trip lookup by route and date on the load-manager base. It follows the throwing style, so a
     * failed post reaches the caller while an unreadable reply becomes error code 1.
     */
    public static GetTripResponse getTripsByRouteAndDate(GetTripRequest request) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        GetTripResponse temp_response;
        String url = ServiceUrls.loadManagerApiUrl + "/getTripsByRouteIDNumberAndDate";
        String jsonRequest = DeviceUtils.INSTANCE.createGson().toJson(request);
        String responseStr = WebServiceUtil.postToServiceInternal(url, jsonRequest, application.getUserName(), application.getPassword(), application.getConfigDataDoc().MobileScanResponse.INTERNAL_ONLY);
        try {
            temp_response = DeviceUtils.INSTANCE.createGson().fromJson(responseStr, GetTripResponse.class);
        } catch (JsonSyntaxException ex) {
            temp_response = new GetTripResponse();
            temp_response.setErrorMessage(ex.getMessage() + "\n" + responseStr);
            temp_response.setErrorCode(1);
        }
        return temp_response;
    }

    public static String addPackagesToMasterUrl() {
        return addPackagesToMasterUrl;
    }

    public static String vasReceivePackagesUrl() {
        return vasReceivePackagesUrl;
    }

    public static String addShipmentsToTripUrl() {
        return addShipmentsToTripUrl;
    }

    public static String vasReleasePackagesUrl() {
        return vasReleasePackagesUrl;
    }

    /**
     * Reads the freight staging packages for a stop from the load-manager base. This and the other
     * FreightStagingRequest wrappers share one request type and one response type, so the path
     * alone selects the operation.
     */
    public static FreightStagingResponse getActiveFreightStagingPackagesForStop(FreightStagingRequest request) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        FreightStagingResponse temp_response;
        String url = ServiceUrls.loadManagerApiUrl + "/getActiveFreightStagingPackagesForStop";
        String jsonRequest = DeviceUtils.INSTANCE.createGson().toJson(request);
        String responseStr = WebServiceUtil.postToServiceInternal(url, jsonRequest, application.getUserName(), application.getPassword(), application.getConfigDataDoc().MobileScanResponse.INTERNAL_ONLY);
        try {
            temp_response = DeviceUtils.INSTANCE.createGson().fromJson(responseStr, FreightStagingResponse.class);
        } catch (JsonSyntaxException ex) {
            temp_response = new FreightStagingResponse();
            temp_response.setErrorMessage(ex.getMessage() + "\n" + responseStr);
            temp_response.setErrorCode(1);
        }
        return temp_response;
    }

    /**
     * The accessor name carries a get prefix that the field lacks. Both refer to the crossdock
     * /VerifyBlindReceipt address.
     */
    public static String getVerifyBlindReceiptUrl() {
        return verifyBlindReceiptUrl;
    }

    public static String blindReceivePackagesUrl() {
        return blindReceivePackagesUrl;
    }

    public static String verifyLoadUrl() {
        return verifyLoadUrl;
    }

    public static String cancelBlindReceiptUrl() {
        return cancelBlindReceiptUrl;
    }

    public static String verifyReceiptUrl() {
        return verifyReceiptUrl;
    }

    public static String cancelBlindReceivedPackagesUrl() {
        return cancelBlindReceivedPackagesUrl;
    }

    /**
     * Posts to /initiateFreightStaging on the load-manager base. On an unreadable reply it returns
     * a new FreightStagingResponse with code 1 and the raw text; other failures propagate.
     */
    public static FreightStagingResponse initiateFreightStaging(FreightStagingRequest request) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        FreightStagingResponse temp_response;
        String url = ServiceUrls.loadManagerApiUrl + "/initiateFreightStaging";
        String jsonRequest = DeviceUtils.INSTANCE.createGson().toJson(request);
        String responseStr = WebServiceUtil.postToServiceInternal(url, jsonRequest, application.getUserName(), application.getPassword(), application.getConfigDataDoc().MobileScanResponse.INTERNAL_ONLY);
        try {
            temp_response = DeviceUtils.INSTANCE.createGson().fromJson(responseStr, FreightStagingResponse.class);
        } catch (JsonSyntaxException ex) {
            temp_response = new FreightStagingResponse();
            temp_response.setErrorMessage(ex.getMessage() + "\n" + responseStr);
            temp_response.setErrorCode(1);
        }
        return temp_response;
    }

    public static String cancelLoadedPackagesUrl() {
        return cancelLoadedPackagesUrl;
    }

    /**
     * Posts to /insertFreightStaging. The shape is identical to initiateFreightStaging, so the
     * outcome depends only on what the service does for this path.
     */
    public static FreightStagingResponse insertFreightStaging(FreightStagingRequest request) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        FreightStagingResponse temp_response;
        String url = ServiceUrls.loadManagerApiUrl + "/insertFreightStaging";
        String jsonRequest = DeviceUtils.INSTANCE.createGson().toJson(request);
        String responseStr = WebServiceUtil.postToServiceInternal(url, jsonRequest, application.getUserName(), application.getPassword(), application.getConfigDataDoc().MobileScanResponse.INTERNAL_ONLY);
        try {
            temp_response = DeviceUtils.INSTANCE.createGson().fromJson(responseStr, FreightStagingResponse.class);
        } catch (JsonSyntaxException ex) {
            temp_response = new FreightStagingResponse();
            temp_response.setErrorMessage(ex.getMessage() + "\n" + responseStr);
            temp_response.setErrorCode(1);
        }
        return temp_response;
    }

    public static String cancelReceivedPackagesUrl() {
        return cancelReceivedPackagesUrl;
    }

    /**
     * Inserts a shipment through the load-manager base, returning a FreightLoadingResponse. It
     * uses the same throwing style as the staging calls.
     */
    public static FreightLoadingResponse insertShipment(FreightLoadingRequest request) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        FreightLoadingResponse temp_response;
        String url = ServiceUrls.loadManagerApiUrl + "/insertShipment";
        String jsonRequest = DeviceUtils.INSTANCE.createGson().toJson(request);
        String responseStr = WebServiceUtil.postToServiceInternal(url, jsonRequest, application.getUserName(), application.getPassword(), application.getConfigDataDoc().MobileScanResponse.INTERNAL_ONLY);
        try {
            temp_response = DeviceUtils.INSTANCE.createGson().fromJson(responseStr, FreightLoadingResponse.class);
        } catch (JsonSyntaxException ex) {
            temp_response = new FreightLoadingResponse();
            temp_response.setErrorMessage(ex.getMessage() + "\n" + responseStr);
            temp_response.setErrorCode(1);
        }
        return temp_response;
    }

    public static String cancelLoadVerifiedUrl() {
        return cancelLoadVerifiedUrl;
    }

    /**
     * Checks a location against a business unit on the scan-common base. The path is the one
     * stored in isLocationValidUrl, but the address is rebuilt here at call time.
     */
    public static MasterDataResponse checkLocationValidForBusinessUnit(MasterDataRequest request) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        MasterDataResponse temp_response;
        String url = ServiceUrls.scanCommonApiUrl + "/IsLocationValidForBusinessUnit";
        String jsonRequest = DeviceUtils.INSTANCE.createGson().toJson(request);
        String responseStr = WebServiceUtil.postToServiceInternal(url, jsonRequest, application.getUserName(), application.getPassword(), application.getConfigDataDoc().MobileScanResponse.INTERNAL_ONLY);
        try {
            temp_response = DeviceUtils.INSTANCE.createGson().fromJson(responseStr, MasterDataResponse.class);
        } catch (JsonSyntaxException ex) {
            temp_response = new MasterDataResponse();
            temp_response.setErrorMessage(ex.getMessage() + "\n" + responseStr);
            temp_response.setErrorCode(1);
        }
        return temp_response;
    }

    public static String cancelReceiptVerifiedUrl() {
        return cancelReceiptVerifiedUrl;
    }

    /**
     * Posts a package move to the load-manager base. Transport failures propagate; parse failures
     * become code 1.
     */
    public static FreightStagingResponse movePackages(FreightStagingRequest request) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        FreightStagingResponse temp_response;
        String url = ServiceUrls.loadManagerApiUrl + "/movePackages";
        String jsonRequest = DeviceUtils.INSTANCE.createGson().toJson(request);
        String responseStr = WebServiceUtil.postToServiceInternal(url, jsonRequest, application.getUserName(), application.getPassword(), application.getConfigDataDoc().MobileScanResponse.INTERNAL_ONLY);
        try {
            temp_response = DeviceUtils.INSTANCE.createGson().fromJson(responseStr, FreightStagingResponse.class);
        } catch (JsonSyntaxException ex) {
            temp_response = new FreightStagingResponse();
            temp_response.setErrorMessage(ex.getMessage() + "\n" + responseStr);
            temp_response.setErrorCode(1);
        }
        return temp_response;
    }

    public static String clearGoodsConditionUrl() {
        return clearGoodsConditionUrl;
    }

    /**
     * Takes an already serialized JSON string rather than a request object, so no Gson
     * serialization happens before the post and the caller owns the body's format.
     */
    public static BaseResponse receiveShipmentsForStop(String request) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        BaseResponse temp_response;
        String url = ServiceUrls.crossdockApiUrl + "/ReceiveShipmentsForStop";
        // The caller's string is passed to the service unchanged as the request body.
        String responseStr = WebServiceUtil.postToServiceInternal(url, request, application.getUserName(), application.getPassword(), application.getConfigDataDoc().MobileScanResponse.INTERNAL_ONLY);
        try {
            temp_response = DeviceUtils.INSTANCE.createGson().fromJson(responseStr, BaseResponse.class);
        } catch (JsonSyntaxException ex) {
            temp_response = new BaseResponse();
            // Unlike the other throwing-style wrappers, the message here is only the raw reply,
            // without the parser's exception text. For example, a reply of "Bad Request" becomes
            // exactly that message.
            temp_response.setErrorMessage(responseStr);
            temp_response.setErrorCode(1);
        }
        return temp_response;
    }

    /**
     * Scan-common base plus /GetConfiguration, stored at class initialization.
     */
    public static String getConfigurationUrl() {
        return getConfigurationUrl;
    }

    /**
     * Posts to /releaseDelivery on the load-manager base, and pairs with unreleaseDelivery below.
     * Both return a FreightStagingResponse with code 1 when the reply cannot be parsed.
     */
    public static FreightStagingResponse releaseDelivery(FreightStagingRequest request) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        FreightStagingResponse temp_response;
        String url = ServiceUrls.loadManagerApiUrl + "/releaseDelivery";
        String jsonRequest = DeviceUtils.INSTANCE.createGson().toJson(request);
        String responseStr = WebServiceUtil.postToServiceInternal(url, jsonRequest, application.getUserName(), application.getPassword(), application.getConfigDataDoc().MobileScanResponse.INTERNAL_ONLY);
        try {
            temp_response = DeviceUtils.INSTANCE.createGson().fromJson(responseStr, FreightStagingResponse.class);
        } catch (JsonSyntaxException ex) {
            temp_response = new FreightStagingResponse();
            temp_response.setErrorMessage(ex.getMessage() + "\n" + responseStr);
            temp_response.setErrorCode(1);
        }
        return temp_response;
    }

    public static String createBlindReceiptUrl() {
        return createBlindReceiptUrl;
    }

    /**
     * Posts to /removePackages on the load-manager base. The request type is shared with the other
     * staging calls, so whatever fields are set travel to this path.
     */
    public static FreightStagingResponse removePackages(FreightStagingRequest request) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        FreightStagingResponse temp_response;
        String url = ServiceUrls.loadManagerApiUrl + "/removePackages";
        String jsonRequest = DeviceUtils.INSTANCE.createGson().toJson(request);
        String responseStr = WebServiceUtil.postToServiceInternal(url, jsonRequest, application.getUserName(), application.getPassword(), application.getConfigDataDoc().MobileScanResponse.INTERNAL_ONLY);
        try {
            temp_response = DeviceUtils.INSTANCE.createGson().fromJson(responseStr, FreightStagingResponse.class);
        } catch (JsonSyntaxException ex) {
            temp_response = new FreightStagingResponse();
            temp_response.setErrorMessage(ex.getMessage() + "\n" + responseStr);
            temp_response.setErrorCode(1);
        }
        return temp_response;
    }

    public static String deletePackageGcUrl() {
        return deletePackageGcUrl;
    }

    /**
     * Posts to /unreleaseDelivery. It has the same shape as releaseDelivery, so a transport
     * failure propagates and an unreadable reply becomes an error response.
     */
    public static FreightStagingResponse unreleaseDelivery(FreightStagingRequest request) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        FreightStagingResponse temp_response;
        String url = ServiceUrls.loadManagerApiUrl + "/unreleaseDelivery";
        String jsonRequest = DeviceUtils.INSTANCE.createGson().toJson(request);
        String responseStr = WebServiceUtil.postToServiceInternal(url, jsonRequest, application.getUserName(), application.getPassword(), application.getConfigDataDoc().MobileScanResponse.INTERNAL_ONLY);
        try {
            temp_response = DeviceUtils.INSTANCE.createGson().fromJson(responseStr, FreightStagingResponse.class);
        } catch (JsonSyntaxException ex) {
            temp_response = new FreightStagingResponse();
            temp_response.setErrorMessage(ex.getMessage() + "\n" + responseStr);
            temp_response.setErrorCode(1);
        }
        return temp_response;
    }

    public static String doorCheckInUrl() {
        return doorCheckInUrl;
    }

    /**
     * Catches everything, but keeps two layers: the inner catch handles only a reply that is not
     * valid JSON, and the outer catch handles transport and any other exception.
     */
    public static ContainerResponse updateSerialNumber(ContainerRequest request) {
        ContainerResponse temp_response = new ContainerResponse();
        try {
            String url = ServiceUrls.loadManagerApiUrl + "/UpdateSerialNumber";
            String jsonRequest = DeviceUtils.INSTANCE.createGson().toJson(request);
            String responseStr = WebServiceUtil.postToServiceInternal(url, jsonRequest, application.getUserName(), application.getPassword(), application.getConfigDataDoc().MobileScanResponse.INTERNAL_ONLY);
            // The inner try is separate, so a parse failure gets the raw reply in its message
            // instead of the "Error: " prefix the outer handler adds.
            try {
                temp_response = DeviceUtils.INSTANCE.createGson().fromJson(responseStr, ContainerResponse.class);
            } catch (JsonSyntaxException ex) {
                temp_response.setErrorMessage(ex.getMessage() + "\n" + responseStr);
                temp_response.setErrorCode(1);
                // A parse failure also keeps the exception object here, which the throwing-style
                // wrappers do not do.
                temp_response.setFullException(ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            temp_response.setErrorCode(1);
            String errorMsg;
            if (e.getMessage() != null) {
                errorMsg = e.getMessage();
            } else {
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                errorMsg = sw.toString();
            }
            temp_response.setErrorMessage("Error: " + errorMsg);
            temp_response.setFullException(e);
        }
        return temp_response;
    }

    public static String doorCheckOutUrl() {
        return doorCheckOutUrl;
    }

    /**
     * Posts a container returns verification to the load-manager base. Every exception is turned
     * into an error on the ContainerResponse created first.
     */
    public static ContainerResponse uploadContainerReturnsVerify(ContainerRequest request) {
        ContainerResponse temp_response = new ContainerResponse();
        try {
            String url = ServiceUrls.loadManagerApiUrl + "/UploadContainerReturnsVerify";
            String jsonRequest = DeviceUtils.INSTANCE.createGson().toJson(request);
            String responseStr = WebServiceUtil.postToServiceInternal(url, jsonRequest, application.getUserName(), application.getPassword(), application.getConfigDataDoc().MobileScanResponse.INTERNAL_ONLY);
            temp_response = DeviceUtils.INSTANCE.createGson().fromJson(responseStr, ContainerResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            temp_response.setErrorCode(1);
            String errorMsg;
            if (e.getMessage() != null) {
                errorMsg = e.getMessage();
            } else {
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                errorMsg = sw.toString();
            }
            temp_response.setErrorMessage("Error: " + errorMsg);
            temp_response.setFullException(e);
        }
        return temp_response;
    }

    /**
     * Looks up an order by reference on the finished-goods base. It never throws, and a failure
     * returns the empty FGOMSOrderResponse marked with code 1.
     */
    public static FGOMSOrderResponse getFgomsOrderByReference(FGOMSOrderRequest request) {
        FGOMSOrderResponse temp_response = new FGOMSOrderResponse();
        try {
            String url = ServiceUrls.finishedGoodsApiUrl + "/GetFGOMSOrderByReference";
            String jsonRequest = DeviceUtils.INSTANCE.createGson().toJson(request);
            String responseStr = WebServiceUtil.postToServiceInternal(url, jsonRequest, application.getUserName(), application.getPassword(), application.getConfigDataDoc().MobileScanResponse.INTERNAL_ONLY);
            temp_response = DeviceUtils.INSTANCE.createGson().fromJson(responseStr, FGOMSOrderResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            temp_response.setErrorCode(1);
            String errorMsg;
            if (e.getMessage() != null) {
                errorMsg = e.getMessage();
            } else {
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                errorMsg = sw.toString();
            }
            temp_response.setErrorMessage("Error: " + errorMsg);
            temp_response.setFullException(e);
        }
        return temp_response;
    }

    /**
     * Container shipment verification on the load-manager base. It has the same catch-all handling
     * as uploadContainerReturnsVerify, differing only in path.
     */
    public static ContainerResponse uploadContainerShipmentVerify(ContainerRequest request) {
        ContainerResponse temp_response = new ContainerResponse();
        try {
            String url = ServiceUrls.loadManagerApiUrl + "/UploadContainerShipmentVerify";
            String jsonRequest = DeviceUtils.INSTANCE.createGson().toJson(request);
            String responseStr = WebServiceUtil.postToServiceInternal(url, jsonRequest, application.getUserName(), application.getPassword(), application.getConfigDataDoc().MobileScanResponse.INTERNAL_ONLY);
            temp_response = DeviceUtils.INSTANCE.createGson().fromJson(responseStr, ContainerResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            temp_response.setErrorCode(1);
            String errorMsg;
            if (e.getMessage() != null) {
                errorMsg = e.getMessage();
            } else {
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                errorMsg = sw.toString();
            }
            temp_response.setErrorMessage("Error: " + errorMsg);
            temp_response.setFullException(e);
        }
        return temp_response;
    }

    /**
     * Builds the password-reset page address from the environment value captured at class
     * initialization, and makes no request.
     */
    public static String getForgotPasswordUrl() {
        // Production uses the bare host name; the support environment adds its own suffix
        String tempVal = environment;
        if ("Prod".equals(tempVal)) {
            tempVal = "";
        } else if ("Support".equals(tempVal)) {
            tempVal = "prodsupport";
        }
        // The environment text sits directly after "portal" in the host name, with no separator,
        // so the chosen value decides the host.
        return "https://portal" + tempVal + ".example/FPS/Forgot.exe?Target=default.aspx";
    }

    /**
     * Reads freight staging data through the load-manager base, in the throwing style, with
     * FreightStagingResponse as the target type.
     */
    public static FreightStagingResponse getFreightStaging(FreightStagingRequest request) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        FreightStagingResponse temp_response;
        String url = ServiceUrls.loadManagerApiUrl + "/getFreightStaging";
        String jsonRequest = DeviceUtils.INSTANCE.createGson().toJson(request);
        String responseStr = WebServiceUtil.postToServiceInternal(url, jsonRequest, application.getUserName(), application.getPassword(), application.getConfigDataDoc().MobileScanResponse.INTERNAL_ONLY);
        try {
            temp_response = DeviceUtils.INSTANCE.createGson().fromJson(responseStr, FreightStagingResponse.class);
        } catch (JsonSyntaxException ex) {
            temp_response = new FreightStagingResponse();
            temp_response.setErrorMessage(ex.getMessage() + "\n" + responseStr);
            temp_response.setErrorCode(1);
        }
        return temp_response;
    }

    /**
     * The accessor name carries a get prefix that the field lacks. Both refer to the crossdock
     * /GenerateMasterLabel address.
     */
    public static String getGenerateMasterLabelUrl() {
        return generateMasterLabelUrl;
    }

    public static String getActiveBlindReceiptsUrl() {
        return getActiveBlindReceiptsUrl;
    }

    public static String getBlindReceiptForReviewUrl() {
        return getBlindReceiptForReviewUrl;
    }

    public static String getLocationAreaUrl() {
        return getLocationAreaUrl;
    }

    public static String getPackagesForLoadingUrl() {
        return getPackagesForLoadingUrl;
    }

    static {
        // The static block runs after INSTANCE and environment are set, so building INSTANCE
        // cannot see these fields. Nothing in the private constructor reads them.
        MobileScanApplication mobileScanApplication = MobileScanApplication.getInstance2();
        // Stored once. A later change to what getInstance2 returns does not replace the object
        // these methods read credentials from.
        application = mobileScanApplication;
        // The ServiceUrls base addresses are read at this moment, so they must already hold their
        // final values when this class is first used.
        isAliveUrl = ServiceUrls.scanCommonApiUrl + "/IsAlive";
        authenticateUserUrl = ServiceUrls.scanCommonApiUrl + "/AuthenticateUser";
        getConfigurationUrl = ServiceUrls.scanCommonApiUrl + "/GetConfiguration";
        // Receiving, staging, master-label, loading, blind-receipt, trip, door, goods-condition
        // and VAS paths all hang off the crossdock base from here on.
        getPackagesForReceivingUrl = ServiceUrls.crossdockApiUrl + "/GetPackagesForReceiving";
        isLocationValidUrl = ServiceUrls.scanCommonApiUrl + "/IsLocationValidForBusinessUnit";
        getLocationAreaUrl = ServiceUrls.crossdockApiUrl + "/GetLocationArea";
        receivePackagesUrl = ServiceUrls.crossdockApiUrl + "/ReceivePackages";
        scanNotFoundOnStopUrl = ServiceUrls.crossdockApiUrl + "/ScanNotFoundOnStop";
        cancelReceivedPackagesUrl = ServiceUrls.crossdockApiUrl + "/CancelReceivedPackages";
        verifyReceiptUrl = ServiceUrls.crossdockApiUrl + "/VerifyReceipt";
        cancelReceiptVerifiedUrl = ServiceUrls.crossdockApiUrl + "/CancelReceiptVerified";
        getActivePackagesForLocationAreaUrl = ServiceUrls.crossdockApiUrl + "/GetActivePackagesForLocationArea";
        getPackagesForMasterLabelUrl = ServiceUrls.crossdockApiUrl + "/GetPackagesForMasterLabel";
        getPackagesForPackageLabelUrl = ServiceUrls.crossdockApiUrl + "/GetPackagesForPackageLabel";
        stagePackagesUrl = ServiceUrls.crossdockApiUrl + "/StagePackages";
        quarantinePackagesUrl = ServiceUrls.crossdockApiUrl + "/QuarantinePackages";
        removePackagesFromQuarantineUrl = ServiceUrls.crossdockApiUrl + "/RemovePackagesFromQuarantine";
        removePackagesFromMasterUrl = ServiceUrls.crossdockApiUrl + "/RemovePackagesFromMaster";
        generateMasterLabelUrl = ServiceUrls.crossdockApiUrl + "/GenerateMasterLabel";
        printMasterLabelUrl = ServiceUrls.crossdockApiUrl + "/PrintMasterLabel";
        addPackagesToMasterUrl = ServiceUrls.crossdockApiUrl + "/AddPackagesToMaster";
        getPackagesForLoadingUrl = ServiceUrls.crossdockApiUrl + "/GetPackagesForLoading";
        verifyLoadUrl = ServiceUrls.crossdockApiUrl + "/VerifyLoad";
        cancelLoadVerifiedUrl = ServiceUrls.crossdockApiUrl + "/CancelLoadVerified";
        loadPackagesUrl = ServiceUrls.crossdockApiUrl + "/LoadPackages";
        cancelLoadedPackagesUrl = ServiceUrls.crossdockApiUrl + "/CancelLoadedPackages";
        getPackagesForShipmentsInQuarantineUrl = ServiceUrls.crossdockApiUrl + "/GetPackagesForShipmentsInQuarantine";
        getRelatedMasterAndSoUrl = ServiceUrls.crossdockApiUrl + "/GetRelatedMasterAndSO";
        getActiveBlindReceiptsUrl = ServiceUrls.crossdockApiUrl + "/GetActiveBlindReceipts";
        cancelBlindReceiptUrl = ServiceUrls.crossdockApiUrl + "/CancelBlindReceipt";
        blindReceivePackagesUrl = ServiceUrls.crossdockApiUrl + "/BlindReceivePackages";
        cancelBlindReceivedPackagesUrl = ServiceUrls.crossdockApiUrl + "/CancelBlindReceivedPackages";
        getBlindReceiptForReviewUrl = ServiceUrls.crossdockApiUrl + "/GetBlindReceiptForReview";
        verifyBlindReceiptUrl = ServiceUrls.crossdockApiUrl + "/VerifyBlindReceipt";
        createBlindReceiptUrl = ServiceUrls.crossdockApiUrl + "/CreateBlindReceipt";
        addShipmentsToTripUrl = ServiceUrls.crossdockApiUrl + "/AddShipmentsToTrip";
        removeShipmentsFromTripUrl = ServiceUrls.crossdockApiUrl + "/RemoveShipmentsFromTrip";
        doorCheckInUrl = ServiceUrls.crossdockApiUrl + "/DoorCheckIn";
        doorCheckOutUrl = ServiceUrls.crossdockApiUrl + "/DoorCheckOut";
        clearGoodsConditionUrl = ServiceUrls.crossdockApiUrl + "/ClearGoodsCondition";
        getPackagesForVasUrl = ServiceUrls.crossdockApiUrl + "/GetPackagesForVAS";
        vasReceivePackagesUrl = ServiceUrls.crossdockApiUrl + "/VASReceivePackages";
        vasReleasePackagesUrl = ServiceUrls.crossdockApiUrl + "/VASReleasePackages";
        getPackagesForReceivingDeliveryExceptionsUrl = ServiceUrls.crossdockApiUrl + "/GetPackagesForReceivingDeliveryExceptions";
        getPackageForRecvOrStagingUrl = ServiceUrls.crossdockApiUrl + "/GetPackageForRecvOrStaging";
        // The last two paths, /InsertPackageGC and /DeletePackageGC, pair as insert and delete
        // operations on the same crossdock base.
        insertPackageGcUrl = ServiceUrls.crossdockApiUrl + "/InsertPackageGC";
        deletePackageGcUrl = ServiceUrls.crossdockApiUrl + "/DeletePackageGC";
    }
}
