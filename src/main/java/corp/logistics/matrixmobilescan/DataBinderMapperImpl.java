/*
 * Maps layout resource ids and root view tags to data binding classes. The static layoutIdMap
 * turns each of three layout ids into a local constant. getDataBinder looks that constant up,
 * checks the view's tag against the expected "layout/<name>_0" string, and builds the matching
 * binding, throwing when the tag differs. getLayoutId goes the other way, from tag string to
 * layout id. collectDependencies adds the base adapters mapper from the data binding library so
 * that its layouts are resolved too.
 */
package corp.logistics.matrixmobilescan;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.PageDetailBindingImpl;
import app.ui.binding.SettingsActivityBinding;
import app.ui.binding.StatusItemBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_ACTIVITYSETTING = 2;

  private static final int LAYOUT_LISTITEMMESSAGE = 3;

  /**
   * SparseIntArray.get returns 0 for a key it lacks, so a layout not listed here looks up as 0,
   * and getDataBinder then returns null instead of throwing.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(3);

  static {
    layoutIdMap.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    layoutIdMap.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    layoutIdMap.put(R.layout.list_item_message, LAYOUT_LISTITEMMESSAGE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // Example: R.layout.activity_setting maps to 2; a view tagged "layout/activity_setting_0" then
    // yields a SettingsActivityBinding, and any other non-null tag throws
    // IllegalArgumentException.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new PageDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if("layout/activity_setting_0".equals(tag)) {
            return new SettingsActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMESSAGE: {
          if("layout/list_item_message_0".equals(tag)) {
            return new StatusItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_message is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout only the first view's tag is checked. No binding is ever built here, so
    // every path through this overload returns null.
    if(views.length > 0 && layoutIdMap.get(layoutId) > 0) {
      final Object oneTag = views[0].getTag();
      if(oneTag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag that matches no case, like a null tag, gives 0.
    switch (tag) {
      case "layout/activity_login_0": return R.layout.activity_login;
      case "layout/activity_setting_0": return R.layout.activity_setting;
      case "layout/list_item_message_0": return R.layout.list_item_message;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The binding variables of the layouts above: 0 stands for all, 1 is their viewModel.
    switch (localId) {
      case 0: return "_all";
      case 1: return "viewModel";
    }
    return null;
  }
}
