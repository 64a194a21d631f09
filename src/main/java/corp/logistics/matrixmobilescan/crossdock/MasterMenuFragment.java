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

/**
 * A fragment showing the list of master actions.
 * Activities containing this fragment must implement the {@link OnMasterActionListener} interface.
 */
public final class MasterMenuFragment extends Fragment {
   /**
    * Creates the fragment with no arguments; all setup happens in the lifecycle callbacks.
    */
   public static final Factory FACTORY = new Factory(null);
   public static final int STABILITY;
   public MasterMenuBinding binding;
   private OnMasterActionListener listener;

   static {
      STABILITY = 8;
   }

   /**
    * The binding is set only in onCreateView, so calling this earlier reaches the null branch.
    */
   public final MasterMenuBinding getBinding() {
      MasterMenuBinding binding = this.binding;
      if (binding == null) {
         T6.t_2.u("binding");
         binding = null;
      }

      return binding;
   }

   public final void setBinding(MasterMenuBinding binding) {
      T6.t_2.g(binding, "<set-?>");
      this.binding = binding;
   }

   /**
    * The host activity must implement OnMasterActionListener. Any other host makes attach fail
    * with a RuntimeException, so the menu never shows without a receiver for taps.
    */
   @Override
   public void onAttach(Context context) {
      T6.t_2.g(context, "context");
      super.onAttach(context);
      if (context instanceof MasterMenuFragment.OnMasterActionListener) {
         this.listener = (MasterMenuFragment.OnMasterActionListener) context;
      } else {
         throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      T6.t_2.g(inflater, "inflater");
      this.setBinding(MasterMenuBinding.inflate(inflater, container, false));
      this.getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
      RecyclerView recyclerView = this.getBinding().recyclerView;
      FragmentActivity activity = this.requireActivity();
      T6.t_2.f(activity, "requireActivity(...)");
      recyclerView.addItemDecoration(new ListDividerDecoration(activity));
      // HashMap iteration order is unspecified, so the row order comes only from the sort below.
      // Keep each label's number prefix when adding an action.
      Map items = new HashMap();
      items.put(MasterMenuFragment.MasterAction.Create, "(1) Create Master");
      items.put(MasterMenuFragment.MasterAction.Break, "(2) Break Master");
      items.put(MasterMenuFragment.MasterAction.Add, "(3) Add Packages to Master");
      items.put(MasterMenuFragment.MasterAction.Remove, "(4) Remove Packages from Master");
      items.put(MasterMenuFragment.MasterAction.Combine, "(5) Combine Masters");
      items.put(MasterMenuFragment.MasterAction.Review, "(6) Review Master");
      RecyclerView menuList = this.getBinding().recyclerView;
      // Entries are shown in the order of their labels.
      Map mappedItems = H6.P_2.p(H6.t_2.A0(H6.P_2.v(items), new LabelComparator()));
      MasterMenuFragment.OnMasterActionListener listener = this.listener;
      T6.t_2.d(listener);
      // The adapter keeps its own reference to this listener, so clearing the field later does not
      // detach it from rows already shown.
      menuList.setAdapter(new MasterMenuAdapter(mappedItems, listener));
      ConstraintLayout root = this.getBinding().getRoot();
      T6.t_2.f(root, "getRoot(...)");
      return root;
   }

   @Override
   public void A0() {
      super.A0();
      // After this the fragment no longer holds the host. A new view would need onAttach to run
      // again before onCreateView.
      this.listener = null;
   }

   public static final class Factory {
      public final MasterMenuFragment create() {
         return new MasterMenuFragment();
      }

      private Factory() {
      }

      public Factory(T6.k_2 marker) {
         this();
      }
   }

   public interface OnMasterActionListener {
      void onActionSelected(MasterMenuFragment.MasterAction action);
   }

   /**
    * Declaration order differs from the menu order. The menu follows the labels, not ordinal().
    */
   public static enum MasterAction {
      Create,
      Break,
      Remove,
      Combine,
      Review,
      Add;

      private static final M6.a_2 entries = M6.b_2.a(values());
   }
}
