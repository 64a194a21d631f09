/*
 * Mutable, serializable record for a parent package: its id, preamble, master and loaded flags,
 * and the child packages under it. The child list is created empty in the constructor and is never
 * replaced. getChildPackages therefore returns that same live list, and callers add or remove
 * children through it.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParentPackage implements Serializable {
    /**
     * Final and never null once constructed. Each ParentPackage owns its own list.
     */
    private final List<ChildPackage> ChildPackages;
    private String ParentPackageId;
    private boolean Master;
    /**
     * Starts false until setLoaded is called.
     */
    private boolean Loaded;
    private String Preamble;

    public ParentPackage(){
        this.ChildPackages = new ArrayList<>();
    }

    public List<ChildPackage> getChildPackages() {
        return this.ChildPackages;
    }

    public String getParentPackageId() {
        return this.ParentPackageId;
    }

    public boolean isLoaded() {
        return this.Loaded;
    }

    public boolean isMaster() {
        return this.Master;
    }

    public void setLoaded(boolean loaded) {
        this.Loaded = loaded;
    }

    public void setMaster(boolean master) {
        this.Master = master;
    }

    public void setParentPackageId(String parentPackageId) {
        this.ParentPackageId = parentPackageId;
    }

    public String getPreamble() {
        return this.Preamble;
    }

    public void setPreamble(String preamble) {
        this.Preamble = preamble;
    }
}
