/*
 * Shows the six master actions as a divided RecyclerView list; the host activity must implement
 * OnMasterActionListener and receives the chosen action from MasterMenuAdapter. onCreateView fills
 * a HashMap of actions to labels, sorts its entries by label with LabelComparator, and copies them
 * into an order-keeping map, so rows run "(1)" to "(6)". The listener captured in onAttach is
 * handed to the adapter, so onCreateView depends on attach having happened. onDetach clears only
 * this fragment's field; the adapter keeps its own reference.
 */
package corp.logistics.matrixmobilescan.crossdock;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import databinding.MasterMenuBinding;
import app.core.ListDividerDecoration;

import java.util.HashMap;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

/**
 * A fragment showing the list of master actions.
 * Activities containing this fragment must implement the {@link OnMasterActionListener} interface.
 */
public final class MasterMenuFragment extends Fragment {
   /**
    * Shared factory instance; each create() call returns a new fragment.
    */
   public static final Factory FACTORY = new Factory(null);
   public static final int STABILITY;
   public MasterMenuBinding binding;
   private OnMasterActionListener listener;

   static {
      STABILITY = 8;
   }

   /**
    * Throws an uninitialized-property exception if read before onCreateView assigns the binding.
    */
   public final MasterMenuBinding getBinding() {
      MasterMenuBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding = null;
      }

      return binding;
   }

   public final void setBinding(MasterMenuBinding binding) {
      Intrinsics.checkNotNullParameter(binding, "<set-?>");
      this.binding = binding;
   }

   @Override
   public void onAttach(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      super.onAttach(context);
      // A host that does not implement OnMasterActionListener makes attach fail with a
      // RuntimeException.
      if (context instanceof MasterMenuFragment.OnMasterActionListener) {
         this.listener = (MasterMenuFragment.OnMasterActionListener) context;
      } else {
         throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      this.setBinding(MasterMenuBinding.inflate(inflater, container, false));
      this.getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
      RecyclerView recyclerView = this.getBinding().recyclerView;
      FragmentActivity activity = this.requireActivity();
      Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
      recyclerView.addItemDecoration(new ListDividerDecoration(activity));
      // HashMap iteration order is unspecified, which is why the entries are sorted below.
      Map items = new HashMap();
      // The numeric prefixes set the row order after sorting. Add, for example, is declared last
      // in MasterAction but its "(3)" label places it third.
      items.put(MasterMenuFragment.MasterAction.Create, "(1) Create Master");
      items.put(MasterMenuFragment.MasterAction.Break, "(2) Break Master");
      items.put(MasterMenuFragment.MasterAction.Add, "(3) Add Packages to Master");
      items.put(MasterMenuFragment.MasterAction.Remove, "(4) Remove Packages from Master");
      items.put(MasterMenuFragment.MasterAction.Combine, "(5) Combine Masters");
      items.put(MasterMenuFragment.MasterAction.Review, "(6) Review Master");
      RecyclerView menuList = this.getBinding().recyclerView;
      // Entries are shown in the order of their labels.
      Map mappedItems = MapsKt.toMap(CollectionsKt.sortedWith(MapsKt.toList(items), new LabelComparator()));
      MasterMenuFragment.OnMasterActionListener listener = this.listener;
      // Throws if onCreateView runs without a listener from onAttach.
      Intrinsics.checkNotNull(listener);
      menuList.setAdapter(new MasterMenuAdapter(mappedItems, listener));
      ConstraintLayout root = this.getBinding().getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      return root;
   }

   @Override
   public void onDetach() {
      super.onDetach();
      this.listener = null;
   }

   public static final class Factory {
      public final MasterMenuFragment create() {
         return new MasterMenuFragment();
      }

      private Factory() {
      }

      public Factory(DefaultConstructorMarker marker) {
         this();
      }
   }

   public interface OnMasterActionListener {
      void onActionSelected(MasterMenuFragment.MasterAction action);
   }

   /**
    * Declaration order does not affect the menu; row order comes only from the labels.
    */
   public static enum MasterAction {
      Create,
      Break,
      Remove,
      Combine,
      Review,
      Add;

      private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   }
}
