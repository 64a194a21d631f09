package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

public final class ListViewModel extends ViewModel {

    /**
     * getList always returns this same holder, and setList passes new lists into it rather than
     * replacing it.
     */
    private MutableLiveData list = new MutableLiveData();

    public final MutableLiveData getList() {
        return this.list;
    }

    public final void setList(ArrayList list) {
        this.list.setValue(list);
    }
}
