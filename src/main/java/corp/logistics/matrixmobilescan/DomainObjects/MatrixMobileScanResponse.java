package corp.logistics.matrixmobilescan.DomainObjects;

import java.io.Serializable;

/**
 * APPS is null unless supplied, and INTERNAL_ONLY defaults to false.
 */
public class MatrixMobileScanResponse implements Serializable {
    /**
     * Apps MBL is authorized to start
     */
    public String[] APPS;
    public boolean INTERNAL_ONLY;
}
