/*
 * Holds an error code, an error message, an error stack trace and a checkpoint read from JSON.
 * FullException is transient and is only set through its setter.
 */
package corp.logistics.matrix.core.DomainObjects;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse
{
    protected int ErrorCode;
    protected String ErrorMessage ;
    protected String ErrorStackTrace ;
    protected transient Exception FullException;
    int CheckPoint;

    public BaseResponse() {
        // Integer.MIN_VALUE marks an error code that has not been set.
        ErrorCode = Integer.MIN_VALUE;
        ErrorMessage = null ;
        ErrorStackTrace = null ;
        CheckPoint = 0;
    }

    /**
     * All four keys are required; a missing key or a wrong type throws. Fields read before the
     * failing key keep their new values.
     */
    protected void Deserialize(JSONObject JSONIn) throws JSONException {
        try {
            ErrorCode = JSONIn.getInt("ErrorCode");
            ErrorMessage = JSONIn.getString("ErrorMessage");
            ErrorStackTrace = JSONIn.getString("ErrorStackTrace");
            CheckPoint = JSONIn.getInt("CheckPoint");
        }
        catch (JSONException JE)
        {
            // JSONException(Throwable) needs API 27; on older versions the original error is rethrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            throw new JSONException(JE);
            else
            throw JE;
        }
    }

    public int getCheckPoint() {
        return CheckPoint;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getErrorStackTrace() {
        return ErrorStackTrace;
    }

    public Exception getFullException() {
        return FullException;
    }

    public void setCheckPoint(int CheckPoint) {
        this.CheckPoint = CheckPoint;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public void setErrorStackTrace(String ErrorStackTrace) {
        this.ErrorStackTrace = ErrorStackTrace;
    }

    public void setFullException(Exception FullException) {
        this.FullException = FullException;
    }

    /**
     * Skips the no-argument defaults, which is harmless because Deserialize either assigns all
     * four fields or throws.
     */
    public BaseResponse(JSONObject JSONIn) throws JSONException {
        Deserialize(JSONIn);
    }

}
