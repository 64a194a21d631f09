package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.w_2;

import java.util.ArrayList;

public final class ListViewModel extends ViewModel {

    /**
     * getList always returns this same holder, and setList passes new lists into it rather than
     * replacing it.
     */
    private w_2 list = new w_2();

    public final w_2 getList() {
        return this.list;
    }

    public final void setList(ArrayList list) {
        this.list.n(list);
    }
}
