/*
 * Builds one of two read-only lists for a LoadMgrLoadActivity, chosen by the LoadViewMode that
 * newInstance stores in the fragment arguments. In Load mode it shows a flat list of the
 * application's pending dealers with their shipment counts. In Pack mode it shows an expandable
 * list that sorts the activity's staging-doc packages into "Needs Loading" and "Loaded" groups.
 * onCreateView swaps rootView for a freshly built list before calling the populate method, because
 * each populate method casts rootView to its own list type.
 */
package corp.logistics.matrixmobilescan.LoadManager;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SimpleExpandableListAdapter;

import corp.logistics.matrixmobilescan.DomainObjects.AdHocPackage;
import corp.logistics.matrixmobilescan.DomainObjects.Dealer;
import corp.logistics.matrixmobilescan.DomainObjects.FreightStagingDoc;
import corp.logistics.matrixmobilescan.DomainObjects.ParentPackage;
import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadListFragment extends Fragment
{
  public enum LoadViewMode{Load, Pack}
  MobileScanApplication app = MobileScanApplication.getInstance2();
  View rootView;

  /**
   * Requires the host to be a LoadMgrLoadActivity and rootView to be an ExpandableListView. Both
   * groups are always added, so with no staging doc, or no packages, the list shows two empty
   * headers.
   */
  private void populateLoadedPackages()
  {
    LoadMgrLoadActivity activity = (LoadMgrLoadActivity) getActivity();
    Map<String, Object> asnMap;
    Map<String, Object> needsLoadingMap;
    Map<String, Object> loadedMap;
    List<Map<String, Object>> parentListData = new ArrayList<Map<String, Object>>();
    List<List<Map<String, Object>>> childParentListData = new ArrayList<List<Map<String, Object>>>();
    List<Map<String, Object>> needsLoadingList = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> loadedList = new ArrayList<Map<String, Object>>();

    needsLoadingMap = new HashMap<String, Object>();
    needsLoadingMap.put("header", "Needs Loading");
    loadedMap = new HashMap<String, Object>();
    loadedMap.put("header", "Loaded");
    if(activity.getStagingDoc() != null)
    {
      FreightStagingDoc fsd = activity.getStagingDoc();

      if(fsd.getPackages() != null && fsd.getPackages().length > 0)
      {
        for(AdHocPackage ahp : fsd.getPackages())
        {
          // The shipment-created flag counts only when it is present and true; a null flag falls
          // through to the scanned check below.
          if(!ahp.isFREIGHT_STAGING_SHIPMENT_CREATEDIsNull() && ahp.isFREIGHT_STAGING_SHIPMENT_CREATED())
          {
            asnMap = new HashMap<String, Object>();
            asnMap.put("header", ahp.getPACKAGE_LABEL());
            loadedList.add(asnMap);
          }
          else
          {
            boolean scanned = false;
            if(activity.getDealer()!=null
                    && activity.getDealer().getScannedParentLPNs()!=null
                    && activity.getDealer().getScannedParentLPNs().size()>0)
            {
              // A package is loaded when its label equals a scanned parent package id; the break
              // means a label that appears twice among the scanned LPNs is still listed only once.
              for(ParentPackage parentPackage : activity.getDealer().getScannedParentLPNs())
              {
                if(ahp.getPACKAGE_LABEL().equals(parentPackage.getParentPackageId()))
                {
                  asnMap = new HashMap<String, Object>();
                  asnMap.put("header", ahp.getPACKAGE_LABEL());
                  loadedList.add(asnMap);
                  scanned = true;
                  break;
                }
              }
            }

            // packages not scanned yet still need loading
            if(!scanned)
            {
              asnMap = new HashMap<String, Object>();
              asnMap.put("header", ahp.getPACKAGE_LABEL());
              needsLoadingList.add(asnMap);
            }
          }

        }
      }
    }
    // Group order must match child-list order: index 0 pairs "Needs Loading" with
    // needsLoadingList, and index 1 pairs "Loaded" with loadedList.
    parentListData.add(needsLoadingMap);
    parentListData.add(loadedMap);
    childParentListData.add(needsLoadingList);
    childParentListData.add(loadedList);

    // Groups and children both bind each map's "header" value to text1 of the stock single-line
    // item layout.
    SimpleExpandableListAdapter expListAdapter = new SimpleExpandableListAdapter(getActivity(),
        parentListData,
        android.R.layout.simple_expandable_list_item_1,
        new String[]{"header"},
        new int[]{android.R.id.text1},
        childParentListData,
        android.R.layout.simple_expandable_list_item_1,
        new String[]{"header"},
        new int[]{android.R.id.text1});

    ExpandableListView expListView = (ExpandableListView)rootView;
    expListView.setAdapter(expListAdapter);
  }

  /**
   * Each row reads alias plus count, e.g. a dealer aliased "North" with 3 shipments shows "North -
   * Loaded Shipments: 3". The pending items are cast to a list of Dealer, and rootView must
   * already be a ListView.
   */
  private void populateDealers()
  {
    ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1);
    for(Dealer dealer : (List<Dealer>) app.getPendingItems())
      adapter.add(dealer.getDealerAlias() + " - Loaded Shipments: " + dealer.getShipmentCount());
    ((ListView)rootView).setAdapter(adapter);
  }

  /**
   * The mode is stored under "display_type", the same key onCreateView reads back, so fragments
   * must be created here for getArguments() to be non-null.
   */
  public static LoadListFragment newInstance(LoadViewMode type)
  {
    LoadListFragment fragment = new LoadListFragment();
    Bundle args = new Bundle();
    args.putSerializable("display_type", type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView = inflater.inflate(R.layout.load_manager_2_option_view, container, false);
    Bundle args = getArguments();

    LoadViewMode type = (LoadViewMode)args.getSerializable("display_type");
    if(type == LoadViewMode.Load)
    {
      // rootView is replaced before populateDealers runs, because that method casts rootView to
      // ListView; the Pack branch does the same for ExpandableListView.
      rootView = new ListView(getActivity());
      populateDealers();
    }
    else
    {
      rootView = new ExpandableListView(getActivity());
      populateLoadedPackages();
    }

    return rootView;
  }
}
