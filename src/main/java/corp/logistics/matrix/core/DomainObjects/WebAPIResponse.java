/*
 * Envelope for web API results, holding a request message ID, a checkpoint number and an optional
 * error context.
 */
package corp.logistics.matrix.core.DomainObjects;

public class WebAPIResponse {
    private String RequestMessageID;
    private int CheckPoint;
    private WebAPIExceptionContext ExceptionContext;
    public int getCheckPoint() {
        return CheckPoint;
    }
    public WebAPIExceptionContext getExceptionContext() {
        return ExceptionContext;
    }
    public String getRequestMessageID() {
        return RequestMessageID;
    }


    /**
     * ExceptionContext starts null, so callers must test for null before reading its codes.
     */
    public WebAPIResponse ()
    {
        RequestMessageID = null;
        CheckPoint=0;
        ExceptionContext=null;
    }
    public void setCheckPoint(int value) {
        CheckPoint=value;
    }

    public void setExceptionContext (
            WebAPIExceptionContext value) {
        ExceptionContext = value;
    }

    public void setRequestMessageID (String value) {
        RequestMessageID = value;
    }
}
