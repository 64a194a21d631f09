/*
 * Shows one packing delivery in a LoadMgrPackActivity, either as a per-package details tree or as
 * piece-count summary groups, and lets the user release or unrelease it. The DisplayType in the
 * fragment arguments picks the mode. Both modes share one layout with a button, a dealer label and
 * an expandable list. Each setup method starts an AsyncTask that fetches the freight staging doc
 * for the dealer's delivery id, and the task's onPostExecute fills the label, the list and the
 * button state. In Summary mode, the button tag set from the fetched release state decides whether
 * a confirmed click sends a release or an unrelease through ReleaseTask. A successful release
 * resets the activity's scanned LPNs, selected label and package list.
 */
package corp.logistics.matrixmobilescan.LoadManager;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import corp.logistics.matrix.domainobjects.MatrixMobileUtils;
import corp.logistics.matrixmobilescan.CrossdockEndpoints;
import corp.logistics.matrixmobilescan.DomainObjects.AdHocPackage;
import corp.logistics.matrixmobilescan.DomainObjects.AdHocPackageDetail;
import corp.logistics.matrixmobilescan.DomainObjects.FreightStagingDoc;
import corp.logistics.matrixmobilescan.DomainObjects.FreightStagingRequest;
import corp.logistics.matrixmobilescan.DomainObjects.FreightStagingResponse;
import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.R;
import corp.logistics.matrixmobilescan.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loadmanager packing fragment
 */
public class PackingFragment extends Fragment implements Task
{
  public enum DisplayType {Details, Summary}

  /**
   * Shared application singleton; it supplies the user name for releases and the Load Manager
   * config for button rules and piece counting.
   */
  private final MobileScanApplication app = MobileScanApplication.getInstance2();
  /**
   * Stays null until onCreateView runs; execute2 relies on this to skip pages that have no view
   * yet.
   */
  private View rootView;

  @Override
  public void execute2() {
    // Rebuilds the page for the current dealer's delivery, which is often set only after the page
    // was first built. A page the pager has not shown has no view yet.
    if (rootView == null || getActivity() == null)
      return;
    // Re-running a setup method starts a new fetch and replaces the button's click listener rather
    // than adding a second one.
    if (getArguments().getSerializable("display_type") == DisplayType.Details)
      setupDetailsButton();
    else
      setupSummaryButton();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    // This can be called before onCreateView, which is why execute2 checks rootView first.
    super.setUserVisibleHint(isVisibleToUser);
    // The pager marks the page it shows: refresh it then.
    if (isVisibleToUser)
      execute2();
  }

  /**
   * The Boolean parameter is the summary button's tag: true sends an unrelease, false sends a
   * release.
   */
  private class ReleaseTask extends AsyncTask<Boolean, Void, FreightStagingResponse>
  {
    protected FreightStagingResponse submitRelease(Boolean... params)
    {
      // The request carries the current user, the dealer's delivery id and this device's id; the
      // paired IsNull flags are cleared to mark author and equipment id as set.
      FreightStagingDoc sbDoc = new FreightStagingDoc();
      sbDoc.setAUTHOR(app.getUserName());
      sbDoc.setAUTHORIsNull(false);
      sbDoc.setFREIGHT_STAGING_DELIVERY_ID(((LoadMgrPackActivity)getActivity()).getDealer().getFreightStagingDeliveryId());
      sbDoc.setHANDHELD_EQUIPMENT_ID(MatrixMobileUtils.getDeviceId());
      sbDoc.setHANDHELD_EQUIPMENT_IDIsNull(false);

      FreightStagingRequest request = new FreightStagingRequest();
      request.setFreightStagingDoc(sbDoc);

      try
      {
        if(params[0])
          return CrossdockEndpoints.INSTANCE.unreleaseDelivery(request);
        else
          return CrossdockEndpoints.INSTANCE.releaseDelivery(request);
      }
      catch(Exception e)
      {
        // Any exception becomes an error response with code 1, so onPostExecute always receives a
        // result and shows the error dialog instead of the success path.
        e.printStackTrace();
        FreightStagingResponse result = new FreightStagingResponse();
        result.setErrorMessage(e.toString());
        result.setErrorCode(1);
        return result;
      }
    }

    protected void onReleaseResult(FreightStagingResponse result)
    {
      LoadMgrPackActivity activity = (LoadMgrPackActivity)getActivity();
      // getActivity() returns null once the fragment is detached, so a late result is dropped.
      if(activity == null)
        return;

      // An error code of zero or less is success. The activity's scanned LPNs, selected label and
      // packages are cleared, busy is turned off, and no dialog is shown.
      if(result.getErrorCode() <= 0)
      {
        activity.getDealer().getScannedParentLPNs().clear();
        activity.setSelectedLabel(null);
        activity.getPackages().clear();
        activity.setBusy(false);
        return;
      }

      androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
      alert.setTitle("Error");
      alert.setMessage("Error for releaseUnReleaseDelivery\n" + result.getErrorMessage());
      alert.setPositiveButton("Ok", null);
      alert.show();
    }

    @Override
    protected FreightStagingResponse doInBackground(Boolean... params) { return submitRelease(params); }

    @Override
    protected void onPostExecute(FreightStagingResponse result) { onReleaseResult(result); }
  }

  /**
   * Stores the mode under "display_type", the key read by onCreateView and execute2.
   */
  public static PackingFragment newInstance(DisplayType type)
  {
    PackingFragment fragment = new PackingFragment();
    Bundle args = new Bundle();
    args.putSerializable("display_type", type);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Only a dealer with a positive delivery id triggers a fetch; otherwise the button is disabled.
   * When the fetch does run, DetailsTask later sets the enabled state from the released flag.
   */
  private void setupDetailsButton()
  {
    final LoadMgrPackActivity activity = ((LoadMgrPackActivity)getActivity());
    Button button = rootView.findViewById(R.id.btnOK);
    button.setText("Move/Remove");
    if (((LoadMgrPackActivity)getActivity()).getDealer()!=null && ((LoadMgrPackActivity) getActivity()).getDealer().getFreightStagingDeliveryId()>0)
    {
      new DetailsTask().execute(((LoadMgrPackActivity) getActivity()).getDealer().getFreightStagingDeliveryId());
    }
    else
    {
      button.setEnabled(false);
    }

    button.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Intent intent = new Intent(getActivity(), LoadMgrPackMoveActivity.class);
        // The delivery id is read from the activity's dealer at click time, not when the listener
        // was attached.
        intent.putExtra("DeliveryId", activity.getDealer().getFreightStagingDeliveryId());
        startActivity(intent);
      }
    });
  }

  private class DetailsTask extends AsyncTask<Integer, Void, FreightStagingResponse>
  {
    protected FreightStagingResponse fetchDetails(Integer... params)
    {
      FreightStagingRequest request = new FreightStagingRequest();
      // The request names only the delivery id; SummaryTask builds the same request.
      request.setFREIGHT_STAGING_DELIVERY_ID(params[0]);

      try
      {
        return CrossdockEndpoints.INSTANCE.getFreightStaging(request);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        FreightStagingResponse result = new FreightStagingResponse();
        result.setErrorMessage(e.toString());
        result.setErrorCode(1);
        return result;
      }
    }

    protected void populateDetails(FreightStagingResponse result)
    {
      LoadMgrPackActivity activity = (LoadMgrPackActivity)getActivity();
      if(activity == null)
        return;

      // The branch is taken on success, or whenever the fragment is hidden whatever the error
      // code. A hidden fragment therefore never shows the error dialog, and it still applies any
      // doc the response holds.
      if(isHidden() || result.getErrorCode() <= 0)
      {
        if(result.getFreightStagingDoc() != null)
        {
          Map<String, Object> tempPackMap;
          Map<String, Object> parentPackMap;
          List<Map<String, Object>> parentPackageData = new ArrayList<Map<String, Object>>();
          List<List<Map<String, Object>>> childPackageData = new ArrayList<List<Map<String, Object>>>();

          TextView displayText = rootView.findViewById(R.id.lblDealer);
          // A released delivery gets " (RELEASED)" after the alias and Move/Remove disabled; a
          // missing or false flag enables it.
          if(!result.getFreightStagingDoc().isRELEASEDIsNull() && result.getFreightStagingDoc().isRELEASED())
          {
            displayText.setText(activity.getDealer().getDealerAlias() + " (RELEASED)");
            rootView.findViewById(R.id.btnOK).setEnabled(false);
          }
          else
          {
            displayText.setText(activity.getDealer().getDealerAlias());
            rootView.findViewById(R.id.btnOK).setEnabled(true);
          }

          // One group per top-level package (no parent label). Its children are the packages whose
          // parent label equals its label, then the part numbers of its own details. Example: A
          // with no parent, B with parent A, and A holding detail part P gives group A with
          // children B, then P.
          for(AdHocPackage ahp : result.getFreightStagingDoc().getPackages())
          {
            List<Map<String, Object>> childAsnData = new ArrayList<Map<String, Object>>();

            if(!ahp.isPARENT_PACKAGE_LABELIsNull())
              continue;

            parentPackMap = new HashMap<String, Object>();
            parentPackMap.put("header", ahp.getPACKAGE_LABEL());

            // Every package is scanned again for each top-level package, so the cost grows with
            // the square of the package count.
            for(AdHocPackage childPackage : result.getFreightStagingDoc().getPackages())
            {
              if(childPackage.isPARENT_PACKAGE_LABELIsNull())
                continue;
              else if(childPackage.getPARENT_PACKAGE_LABEL().equals(ahp.getPACKAGE_LABEL()))
              {
                tempPackMap = new HashMap<String, Object>();
                tempPackMap.put("header", childPackage.getPACKAGE_LABEL());
                childAsnData.add(tempPackMap);
              }
            }

            if(ahp.getDetails() != null && ahp.getDetails().length > 0)
            {
              for(AdHocPackageDetail detail : ahp.getDetails())
              {
                tempPackMap = new HashMap<String, Object>();
                tempPackMap.put("header", detail.getPART_NUMBER());
                childAsnData.add(tempPackMap);
              }
            }

            parentPackageData.add(parentPackMap);
            childPackageData.add(childAsnData);
          }

          SimpleExpandableListAdapter expListAdapter = new SimpleExpandableListAdapter(getActivity(),
                                                                                       parentPackageData,
                                                                                       android.R.layout.simple_expandable_list_item_1,
                                                                                       new String[]{"header"},
                                                                                       new int[]{android.R.id.text1},
                                                                                       childPackageData,
                                                                                       android.R.layout.simple_expandable_list_item_1,
                                                                                       new String[]{"header"},
                                                                                       new int[]{android.R.id.text1});

          ExpandableListView expListView = rootView.findViewById(R.id.packageExList);
          expListView.setAdapter(expListAdapter);
        }
        else  //no adHocDoc
        {
          // With no doc the button is disabled and the list keeps whatever adapter it had.
          rootView.findViewById(R.id.btnOK).setEnabled(false);
        }

        return;
      }

      AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
      alert.setTitle("Error");
      alert.setMessage("Error for getFreightStaging\n" + result.getErrorMessage());
      alert.setPositiveButton("Ok", null);
      alert.show();
    }

    @Override
    protected FreightStagingResponse doInBackground(Integer... params) { return fetchDetails(params); }

    @Override
    protected void onPostExecute(FreightStagingResponse result) { populateDetails(result); }
  }

  private class SummaryTask extends AsyncTask<Integer, Void, FreightStagingResponse>
  {
    protected FreightStagingResponse fetchSummary(Integer... params)
    {
      FreightStagingRequest request = new FreightStagingRequest();
      request.setFREIGHT_STAGING_DELIVERY_ID(params[0]);

      try
      {
        return CrossdockEndpoints.INSTANCE.getFreightStaging(request);
      }
      catch(Exception e)
      {
        e.printStackTrace();
        FreightStagingResponse result = new FreightStagingResponse();
        result.setErrorMessage(e.toString());
        result.setErrorCode(1);
        return result;
      }
    }

    protected void populateSummary(FreightStagingResponse result)
    {
      LoadMgrPackActivity activity = (LoadMgrPackActivity)getActivity();
      if(activity == null)
        return;

      // Same gate as the details view: success, or the fragment is hidden.
      if(isHidden() || result.getErrorCode() <= 0)
      {
        Button releaseButton = rootView.findViewById(R.id.btnOK);
        if(result.getFreightStagingDoc() != null)
        {
          FreightStagingDoc fsd = result.getFreightStagingDoc();
          Map<String, Object> summaryMap;
          List<Map<String, Object>> parentPackageData = new ArrayList<Map<String, Object>>();
          List<List<Map<String, Object>>> childPackageData = new ArrayList<List<Map<String, Object>>>();

          TextView dealerNameText = rootView.findViewById(R.id.lblDealer);
          // the button tag holds whether the packing is currently released
          if(fsd.isRELEASED())
          {
            // A released delivery offers "Unrelease", enabled only when the config allows
            // unreleasing packing. Tag true routes the next click to the unrelease confirmation.
            releaseButton.setText("Unrelease");
            releaseButton.setEnabled(app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().isALLOW_PACKING_UNRELEASE());
            releaseButton.setTag(true);
            dealerNameText.setText(activity.getDealer().getDealerAlias() + " (RELEASED)");
          }
          else
          {
            // An unreleased delivery always offers an enabled "Release", with tag false.
            releaseButton.setText("Release");
            releaseButton.setEnabled(true);
            releaseButton.setTag(false);
            dealerNameText.setText(activity.getDealer().getDealerAlias());
          }

          // PIECE_COUNT_METHOD "CT" counts by structure. No parent label counts as a master label;
          // a parent label with no container type counts as an LPN; a parent label with a
          // container type counts as an asset. Example: M (no parent), L (parent M, no type) and C
          // (parent M, typed) give 1, 1 and 1. The three childless groups are added only when
          // there are packages; otherwise the list is empty.
          if(app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getPIECE_COUNT_METHOD().equals("CT"))
          {
            int parentCount = 0, LPNCount = 0, masterLabelCount = 0;

            if(fsd.getPackages() != null && fsd.getPackages().length > 0)
            {
              for(AdHocPackage ahp : fsd.getPackages())
              {
                if(ahp.isPARENT_PACKAGE_LABELIsNull())
                  masterLabelCount++;

                if(!ahp.isPARENT_PACKAGE_LABELIsNull() && ahp.isCONTAINER_TYPEIsNull())
                  LPNCount++;

                if(!ahp.isPARENT_PACKAGE_LABELIsNull() && !ahp.isCONTAINER_TYPEIsNull())
                  parentCount++;
              }

              summaryMap = new HashMap<String, Object>();
              summaryMap.put("header", "Master Labels = " + String.valueOf(masterLabelCount));
              parentPackageData.add(summaryMap);
              childPackageData.add(new ArrayList<Map<String, Object>>());

              summaryMap = new HashMap<String, Object>();
              summaryMap.put("header", "LPNs = " + String.valueOf(LPNCount));
              parentPackageData.add(summaryMap);
              childPackageData.add(new ArrayList<Map<String, Object>>());

              summaryMap = new HashMap<String, Object>();
              summaryMap.put("header", "Assets = " + String.valueOf(parentCount));
              parentPackageData.add(summaryMap);
              childPackageData.add(new ArrayList<Map<String, Object>>());
            }
          }
          else if(app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getPIECE_COUNT_METHOD().equals("CTP"))
          {
            // "CTP" counts by package preamble, checked against the configured container, LPN and
            // master-label preambles in that order, with the first match winning. Packages with a
            // null label or preamble, or any other preamble, are not counted. Unlike "CT", all
            // three groups are always added, even at zero. Any other method value leaves the list
            // empty.
            int parentCount = 0, LPNCount = 0, masterLabelCount = 0;

            if(fsd.getPackages() != null && fsd.getPackages().length > 0)
            {
              for(AdHocPackage ahp : fsd.getPackages())
              {
                if(!ahp.isPACKAGE_LABELIsNull() && !ahp.isPACKAGE_PREAMBLEIsNull())
                {
                  if(app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCONTAINER_PREAMBLE().equals(ahp.getPACKAGE_PREAMBLE()))
                    parentCount++;
                  else if(app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE().equals(ahp.getPACKAGE_PREAMBLE()))
                    LPNCount++;
                  else if(app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_PREAMBLE().equals(ahp.getPACKAGE_PREAMBLE()))
                    masterLabelCount++;
                }
              }
            }

            Map masterLabels        = new HashMap<String, Object>();
            Map masterPreamble      = new HashMap<String, Object>();
            List masterPreamblelist = new ArrayList<Map>();

            masterLabels.put("header", "Master Labels = " + String.valueOf(masterLabelCount));
            parentPackageData.add(masterLabels);
            // The child row exists only for a non-zero count. For example, 2 master labels give
            // the header "Master Labels = 2" and a child showing the master-label preamble
            // followed by " = 2".
            if(masterLabelCount > 0)
            {

              masterPreamble.put("header", String.format("%s = %s", app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getMASTER_LABEL_PREAMBLE(), masterLabelCount));
              masterPreamblelist.add(masterPreamble);
            }
            // A child list is added even when empty, so every group keeps the matching child
            // index.
            childPackageData.add(masterPreamblelist);

            Map LPNs = new HashMap<String, Object>();
            Map LPNPreamble = new HashMap<String, Object>();
            List LPNPreamblelist = new ArrayList<Map>();

            LPNs.put("header", "LPNs = " + String.valueOf(LPNCount));
            parentPackageData.add(LPNs);
            if(LPNCount > 0)
            {
              LPNPreamble.put("header", String.format("%s = %s", app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE(), LPNCount));
              LPNPreamblelist.add(LPNPreamble);
            }
            childPackageData.add(LPNPreamblelist);

            Map assets = new HashMap<String, Object>();
            Map assetPreamble = new HashMap<String, Object>();
            List assetPreamblelist = new ArrayList<Map>();
            assets.put("header", "Assets = " + String.valueOf(parentCount));
            parentPackageData.add(assets);

            if(parentCount > 0)
            {
              assetPreamble.put("header", String.format("%s = %s", app.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCAGE_ASSET_PREAMBLE(), parentCount));
              assetPreamblelist.add(assetPreamble);
            }
            childPackageData.add(assetPreamblelist);
          }

          SimpleExpandableListAdapter expListAdapter = new SimpleExpandableListAdapter(getActivity(),
                                                                                       parentPackageData,
                                                                                       android.R.layout.simple_expandable_list_item_1,
                                                                                       new String[]{"header"},
                                                                                       new int[]{android.R.id.text1},
                                                                                       childPackageData,
                                                                                       android.R.layout.simple_expandable_list_item_1,
                                                                                       new String[]{"header"},
                                                                                       new int[]{android.R.id.text1});

          ExpandableListView expListView = rootView.findViewById(R.id.packageExList);
          expListView.setAdapter(expListAdapter);
        }
        else
        {
          // With no doc the button is shown as a disabled "Release"; its tag keeps any earlier
          // value.
          releaseButton.setText("Release");
          releaseButton.setEnabled(false);
        }
        return;
      }

      androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
      alert.setTitle("Error");
      alert.setMessage("Error for getFreightStaging\n" + result.getErrorMessage());
      alert.setPositiveButton("Ok", null);
      alert.show();
    }

    @Override
    protected FreightStagingResponse doInBackground(Integer... params) { return fetchSummary(params); }

    @Override
    protected void onPostExecute(FreightStagingResponse result) { populateSummary(result); }
  }

  /**
   * Unlike the details setup, the dealer is not null-checked before its delivery id is read. A
   * positive id starts SummaryTask, and that task's result sets the button's tag, text and enabled
   * state.
   */
  private void setupSummaryButton()
  {
    final Button releaseButton = rootView.findViewById(R.id.btnOK);
    releaseButton.setText("Release");

    final LoadMgrPackActivity activity = ((LoadMgrPackActivity)getActivity());
    if(activity.getDealer().getFreightStagingDeliveryId() > 0)
    {
      new SummaryTask().execute(activity.getDealer().getFreightStagingDeliveryId());
    }
    else
    {
      releaseButton.setEnabled(false);
    }

    releaseButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(final View v)
      {
        final Button pressedButton = (Button)v;
        // The tag is null until a summary with a doc has been shown, so clicks before that do
        // nothing.
        if(pressedButton.getTag() == null)
          return;
        // Both branches ask for confirmation and differ only in wording. Tag true confirms an
        // unrelease and false confirms a release.
        if((Boolean)pressedButton.getTag())
        {
          androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
          alert.setTitle("Unrelease Packing");
          alert.setMessage("Are you sure you want to unrelease this packing?");
          alert.setNegativeButton("No", null);
          alert.setPositiveButton("Yes", new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              // The tag is read again when Yes is pressed and passed as ReleaseTask's unrelease
              // flag.
              new ReleaseTask().execute((Boolean)pressedButton.getTag());
            }
          });
          alert.show();
        }
        else
        {
          androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
          alert.setTitle("Release Packing");
          alert.setMessage("Are you sure you want to Release this packing?");
          alert.setNegativeButton("No", null);
          alert.setPositiveButton("Yes", new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              new ReleaseTask().execute((Boolean)pressedButton.getTag());
            }
          });
          alert.show();
        }
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Both modes use the same layout; the setup methods below find btnOK, lblDealer and
    // packageExList in it.
    rootView = inflater.inflate(R.layout.load_manager_2_option_view, container, false);

    Bundle args = getArguments();
    DisplayType type = (DisplayType)args.getSerializable("display_type");
    if(type == DisplayType.Details)
      setupDetailsButton();
    else
      setupSummaryButton();

    return rootView;
  }
}
