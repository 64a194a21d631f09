package corp.logistics.matrix.domainobjects;

import java.io.Serializable;

/**
 * A configured reason code (MatrixMobileScanConfigDataDoc.ReasonCodes). REASON_CODE_ID is boxed
 * because Kotlin callers treat it as nullable ({@code REASON_CODE_ID!!}).
 */
public class ReasonCode implements Serializable {
    public Integer REASON_CODE_ID;
    public String REASON_CODE_DESCRIPTION;

    public Integer getREASON_CODE_ID() {
        return REASON_CODE_ID;
    }

    public String getREASON_CODE_DESCRIPTION() {
        return REASON_CODE_DESCRIPTION;
    }
}
