/*
 * Result of starting a staging session: the delivery id and whether it is released. Both read 0
 * and false until set, with no flag to mark them unset.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

public class FreightStagingInitiateResultDoc {
    private int FREIGHT_STAGING_DELIVERY_ID;
    private boolean RELEASED;

    public int getFREIGHT_STAGING_DELIVERY_ID() {
        return FREIGHT_STAGING_DELIVERY_ID;
    }

    public boolean isRELEASED() {
        return RELEASED;
    }

    public void setFREIGHT_STAGING_DELIVERY_ID(int FREIGHT_STAGING_DELIVERY_ID) {
        this.FREIGHT_STAGING_DELIVERY_ID = FREIGHT_STAGING_DELIVERY_ID;
    }

    public void setRELEASED(boolean RELEASED) {
        this.RELEASED = RELEASED;
    }
}
