/*
 * Request parameters holding a language resource type ID and an LCID. Both are plain ints that
 * start at 0 and are passed through unchecked.
 */
package corp.logistics.matrix.core.DomainObjects;

public class MobileLanguageRequestDoc {
     private int LANGUAGE_RESOURCE_TYPE_ID;
     private int LCID;

     public int getLANGUAGE_RESOURCE_TYPE_ID() {
          return LANGUAGE_RESOURCE_TYPE_ID;
     }

     public int getLCID() {
          return LCID;
     }

     public void setLANGUAGE_RESOURCE_TYPE_ID(int LANGUAGE_RESOURCE_TYPE_ID) {
          this.LANGUAGE_RESOURCE_TYPE_ID = LANGUAGE_RESOURCE_TYPE_ID;
     }

     public void setLCID(int LCID) {
          this.LCID = LCID;
     }
}
