/*
 * Describes an error from a web API call: its type and fault codes, the exception type name, the
 * message and the stack trace. Both codes are kept as plain ints holding the numeric values of the
 * two service error enums.
 */
package corp.logistics.matrix.core.DomainObjects;

public class WebAPIExceptionContext {
    private int ErrorTypeCode;
    private String ExceptionTypeName;
    private String ErrorMessage;
    private String StackTrace;
    private int FaultCode;

    /**
     * Starts in the no-error state: both codes take the zero values of NO_ERROR and NO_FAULT, and
     * all texts are null.
     */
    public WebAPIExceptionContext () {
        ErrorTypeCode = ServiceErrorTypeCodeEnum.NO_ERROR.getNumericType();
        ExceptionTypeName = null;
        ErrorMessage = null;
        StackTrace = null;
        FaultCode = ServiceErrorFaultCodeEnum.NO_FAULT.getNumericType ();
    }

    public String getErrorMessage () {
        return ErrorMessage;
    }

    public int getErrorTypeCode () {
        return ErrorTypeCode;
    }

    public String getExceptionTypeName () {
        return ExceptionTypeName;
    }

    public int getFaultCode () {
        return FaultCode;
    }

    public String getStackTrace () {
        return StackTrace;
    }

    public void setErrorMessage (String value) {
        ErrorMessage = value;
    }

    /**
     * Accepts any int. Nothing maps the value back to ServiceErrorTypeCodeEnum or rejects values
     * outside 0 to 3.
     */
    public void setErrorTypeCode (int value) {
        ErrorTypeCode = value;
    }

    public void setExceptionTypeName (String value) {
        ExceptionTypeName = value;
    }

    public void setFaultCode (int value) {
        FaultCode = value;
    }

    public void setStackTrace (String value) {
        StackTrace = value;
    }
}
