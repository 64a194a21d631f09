/*
 * Keeps a list of MBLXDockPkg in a MutableLiveData owned by a ViewModel, so observers receive each
 * list that replaces the old one.
 */
package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg;

import java.util.ArrayList;

public final class ListViewModel extends ViewModel {

    private MutableLiveData<ArrayList<MBLXDockPkg>> list = new MutableLiveData<>();

    public final MutableLiveData<ArrayList<MBLXDockPkg>> getList() {
        return this.list;
    }

    /**
     * Uses setValue, so it must be called on the main thread. Observers receive the same list
     * reference that was passed in.
     */
    public final void setList(ArrayList<MBLXDockPkg> list) {
        this.list.setValue(list);
    }
}
