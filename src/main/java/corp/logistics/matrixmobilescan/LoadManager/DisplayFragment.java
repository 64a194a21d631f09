/*
 * Shows a per-destination summary of the application's pending dealers in a sectioned
 * RecyclerView, in either an asset view or a package view. In the asset view, child package IDs
 * are split into totes and cages by their prefix. In the package view, packages are split into
 * regular and manually validated ones by a configured regular expression. newInstance stores the
 * view type in the fragment arguments, onCreateView inflates the layout and keeps its root, and
 * onResume calls execute2, which rebuilds the chosen summary. Each build writes its totals into
 * four sub-header TextViews and installs a new adapter, so onCreateView must run before execute2.
 */
package corp.logistics.matrixmobilescan.LoadManager;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import corp.logistics.matrixmobilescan.DomainObjects.ChildPackage;
import corp.logistics.matrixmobilescan.DomainObjects.Dealer;
import corp.logistics.matrixmobilescan.DomainObjects.ParentPackage;
import corp.logistics.matrixmobilescan.MobileScanApplication;
import corp.logistics.matrixmobilescan.R;
import corp.logistics.matrixmobilescan.Task;

import app.loadpack.SectionAdapter;
import app.loadpack.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DisplayFragment extends Fragment implements Task {

	/**
	 * Taken once when the fragment is constructed; both builders read configuration and pending
	 * dealers through it on every rebuild.
	 */
	private final MobileScanApplication application = MobileScanApplication.getInstance2();
	/**
	 * Set only in onCreateView; every findViewById call in the builders depends on it being
	 * non-null.
	 */
	private View rootView;

	private void buildAssetSummary() {
		String preamble = "";
		String cagePreamble = "";
		// A configured value of "null" in any letter case becomes an empty string, and an empty
		// preamble disables tote matching at the check below.
		preamble = application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getTOTE_ASSET_PREAMBLE().equalsIgnoreCase("null") ? "" : application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getTOTE_ASSET_PREAMBLE();
		cagePreamble = application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCAGE_ASSET_PREAMBLE().equalsIgnoreCase("null") ? "" : application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCAGE_ASSET_PREAMBLE();

		List<Section> sections = new ArrayList<>();
		List<ParentPackage> parentPackages;
		List<ChildPackage> childPackages;
		Map<String, String> headers;
		Section section;
		int totalTotes = 0, totalCages = 0;
		// Each pending dealer produces at most one section; totalTotes and totalCages accumulate
		// across all dealers.
		for (Dealer d : (List<Dealer>) application.getPendingItems()) {

			List<Map<String, Object>> headerItems = new ArrayList<>();
			List<List<Map<String, String>>> childItems = new ArrayList<>();

			// Build totes and cages
			Map<String, Object> totesHeader = new HashMap<>();
			Map<String, Object> cagesHeader = new HashMap<>();

			parentPackages = new ArrayList<>();
			// Scanned and loaded parents are combined, so the summary covers both states.
			parentPackages.addAll(d.getScannedParentLPNs());
			parentPackages.addAll(d.getLoadedParentLPNs());

			List<Map<String, String>> totesChildrenItems = new ArrayList<>();
			List<Map<String, String>> cagesChildrenItems = new ArrayList<>();
			for (ParentPackage pp : parentPackages) {

				childPackages = pp.getChildPackages();

				for (ChildPackage cp : childPackages) {
					headers = new HashMap<>();

					// Parts show their quantity in the row text, e.g. ID C12 with quantity 4
					// becomes "C12 (qty 4)".
					if (cp.isPart()) {
						headers.put("header", cp.getChildPackageId() + " (qty " + cp.getPartQuantity() + ")");
					} else {
						headers.put("header", cp.getChildPackageId());
					}

					// Takes a prefix of the configured length, e.g. length 2 on "TX0042" gives
					// "TX". substring throws if an ID is shorter than either configured length.
					String tmpPreamble = cp.getChildPackageId().substring(0, application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getTOTE_ASSET_PREAMBLE_LENGTH());
					String cageTmpPreamble = cp.getChildPackageId().substring(0, application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCAGE_ASSET_PREAMBLE_LENGTH());

					// The prefix only has to occur somewhere in the configured preamble string.
					// Totes are tested first, so an ID matching both goes to totes only. An ID
					// matching neither is neither listed nor counted.
					if (!preamble.isEmpty() && !tmpPreamble.isEmpty() && preamble.contains(tmpPreamble)) {
						totesChildrenItems.add(headers);
						totalTotes++;
					} else if (!cagePreamble.isEmpty() && !cageTmpPreamble.isEmpty() && cagePreamble.contains(cageTmpPreamble)) {
						cagesChildrenItems.add(headers);
						totalCages++;
					}
				}
			}
			// Dealers with nothing matched get no section. Once either group is non-empty, both
			// headers are added, so a header such as "Cages (0)" can appear.
			if (totesChildrenItems.size() > 0 || cagesChildrenItems.size() > 0) {
				totesHeader.put("header", "Totes (" + totesChildrenItems.size() + ")");
				cagesHeader.put("header", "Cages (" + cagesChildrenItems.size() + ")");

				headerItems.add(totesHeader);
				childItems.add(totesChildrenItems);

				headerItems.add(cagesHeader);
				childItems.add(cagesChildrenItems);

				section = new Section("Dest: " + d.getDealerAlias(), headerItems, childItems);
				sections.add(section);
			}
		}
		// The left and center views hold labels and the right and done views hold the totals, all
		// across dealers.
		TextView txtLeft = rootView.findViewById(R.id.txtLeftSubHeader);
		txtLeft.setText("Total Totes: ");
		txtLeft = rootView.findViewById(R.id.txtCenterSubHeader);
		txtLeft.setText("Total Cages: ");
		txtLeft = rootView.findViewById(R.id.txtRightSubHeader);
		txtLeft.setText(String.valueOf(totalTotes));
		txtLeft = rootView.findViewById(R.id.txtSubHeaderDone);
		txtLeft.setText(String.valueOf(totalCages));

		// A fresh adapter replaces whatever list the previous rebuild installed.
		SectionAdapter sampleAdapter = new SectionAdapter(sections);
		RecyclerView sectionedRecyclerView = rootView.findViewById(R.id.list_display);
		sectionedRecyclerView.setAdapter(sampleAdapter);
	}

	private void buildPackageSummary() {
		String lpnPreamble = "", cagePreamble = "", preamble = "";
		// An empty LPN preamble means parents and children are not filtered by their own preamble.
		lpnPreamble = application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE().equalsIgnoreCase("null") ? "" : application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getLPN_PREAMBLE();
		preamble = application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getTOTE_ASSET_PREAMBLE().equalsIgnoreCase("null") ? "" : application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getTOTE_ASSET_PREAMBLE();
		cagePreamble = application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCAGE_ASSET_PREAMBLE().equalsIgnoreCase("null") ? "" : application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getCAGE_ASSET_PREAMBLE();

		List<Section> sections = new ArrayList<>();
		List<ParentPackage> parentPackages;
		List<ChildPackage> childPackages;
		Map<String, String> headers;
		Section section;

		// Validated and manual validated counters
        int totalPackages = 0, totalManualValidated = 0;

		for (Dealer d : (List<Dealer>) application.getPendingItems()) {

			List<Map<String, Object>> headerItems = new ArrayList<>();
			List<List<Map<String, String>>> childItems = new ArrayList<>();

			// Build packages and manual validate
			Map<String, Object> dealerHeader = new HashMap<>();
			Map<String, Object> packagesHeader = new HashMap<>();
			Map<String, Object> manualHeader = new HashMap<>();

			Map<String, Boolean> packages = new HashMap<>();
			Map<String, Boolean> manualPackages = new HashMap<>();

			parentPackages = new ArrayList<>();
			parentPackages.addAll(d.getScannedParentLPNs());
			parentPackages.addAll(d.getLoadedParentLPNs());

			for (ParentPackage pp : parentPackages) {
			    // Dealer validation uses LPN preamble as its validate criteria. So in case we have multiple LPN preamble we only get its associated packages.
                // Otherwise we get all packages.
                String parentPreamble = "|";
                // With no LPN preamble, the default "|" is what gets tested against the tote and
                // cage preambles. Parents are then kept unless either preamble contains "|".
                if (!lpnPreamble.isEmpty())
                    parentPreamble = pp.getPreamble();

                // When scanning parent packages get its data and add it to the package list
                if (((lpnPreamble.isEmpty()) || (lpnPreamble.equals(parentPreamble)))
                        && (!preamble.contains(parentPreamble) && !cagePreamble.contains(parentPreamble))) {
                    // An empty exclusion expression means a single list per dealer. Otherwise the
                    // pattern is compiled per package, and find() accepts a match anywhere in the
                    // ID, e.g. "^M" sends "M100" to the manual group.
                    if (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_VALIDATION_EXCLUSION_EXPRESSION().isEmpty()) {
                        totalPackages++;
                        // The map is keyed by package ID and stores the parent's loaded flag. A
                        // repeated ID still increments totalPackages but is shown only once.
                        packages.put(pp.getParentPackageId(), pp.isLoaded());
                    } else {
                        //Dealer validation manually
                        Pattern pattern = Pattern.compile(application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_VALIDATION_EXCLUSION_EXPRESSION());
                        Matcher matcher = pattern.matcher(pp.getParentPackageId());
                        if (matcher.find()) {
                            totalManualValidated++;
                            manualPackages.put(pp.getParentPackageId(), pp.isLoaded());
                        } else {
                            totalPackages++;
                            packages.put(pp.getParentPackageId(), pp.isLoaded());
                        }
                    }
                }

                // Children are examined whether or not their parent passed the filter above.
                childPackages = pp.getChildPackages();

				for (ChildPackage cp : childPackages) {
					// Only the first character is compared here, unlike the configured prefix
					// length in the asset view; an empty child ID makes substring throw.
					String childPreamble = cp.getChildPackageId().substring(0,1);

					// Dealer validation uses Child preamble as its validate criteria. So in case we have multiple Child preamble we only get its associated packages.
					// Otherwise we get all packages.
					if (((lpnPreamble.isEmpty()) || (lpnPreamble.equals(cp.getPreamble()))) && (!preamble.contains(childPreamble) && !cagePreamble.contains(childPreamble))) {
						if (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_VALIDATION_EXCLUSION_EXPRESSION().isEmpty()) {
							totalPackages++;
							// A child takes its parent's loaded flag, so all children of an
							// unloaded parent are marked red.
							packages.put(cp.getChildPackageId(), pp.isLoaded());
						} else {
                            //Dealer validation manually
                            Pattern pattern = Pattern.compile(application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_VALIDATION_EXCLUSION_EXPRESSION());
                            Matcher matcher = pattern.matcher(cp.getChildPackageId());
                            if (matcher.find()) {
                                totalManualValidated++;
                                manualPackages.put(cp.getChildPackageId(), pp.isLoaded());
                            } else {
                                totalPackages++;
                                packages.put(cp.getChildPackageId(), pp.isLoaded());
                            }
                        }
					}
				}
			}

			List<Map<String, String>> dealerChildrenItems = new ArrayList<>();
			List<Map<String, String>> packagesChildrenItems = new ArrayList<>();
			List<Map<String, String>> manualPackagesChildrenItems = new ArrayList<>();
			// Dealers whose filters kept nothing get no section and add nothing to the totals.
			if (packages.size() > 0 || manualPackages.size() > 0) {

                // The expression decides between one dealer-named group and two groups, Packages
                // and Manual Validated. Row order follows HashMap iteration, not scan order.
                if (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_VALIDATION_EXCLUSION_EXPRESSION().isEmpty()) {
                    for (Map.Entry<String, Boolean> e : packages.entrySet()) {
                        headers = new HashMap<>();
                        headers.put("header", e.getKey());
                        if (!e.getValue()) {
                            // package not loaded yet: mark it red
                            headers.put("color", "red");
                        }
                        dealerChildrenItems.add(headers);
                    }
                } else {
                    for (Map.Entry<String, Boolean> e : packages.entrySet()) {
                        headers = new HashMap<>();
                        headers.put("header", e.getKey());
                        if (!e.getValue()) {
                            // package not loaded yet: mark it red
                            headers.put("color", "red");
                        }
                        packagesChildrenItems.add(headers);
					}

                    for (Map.Entry<String, Boolean> e : manualPackages.entrySet()) {
                        headers = new HashMap<>();
                        headers.put("header", e.getKey());
                        if (!e.getValue()) {
                            // package not loaded yet: mark it red
                            headers.put("color", "red");
                        }
                        manualPackagesChildrenItems.add(headers);
                    }

                    packagesHeader.put("header", "Packages (" + packagesChildrenItems.size() + ")");
                    manualHeader.put("header", "Manual Validated (" + manualPackagesChildrenItems.size() + ")");
                }

				// dealerChildrenItems is filled only when no expression is configured, which is
				// also the only case where this header is added below.
				dealerHeader.put("header", d.getDealerAlias() + " (" + dealerChildrenItems.size() + ")");

                if (application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_VALIDATION_EXCLUSION_EXPRESSION().isEmpty()) {
                    headerItems.add(dealerHeader);
                    childItems.add(dealerChildrenItems);
                } else {
                    headerItems.add(packagesHeader);
                    headerItems.add(manualHeader);

                    childItems.add(packagesChildrenItems);
                    childItems.add(manualPackagesChildrenItems);
                }

				section = new Section("Dest: " + d.getDealerAlias(), headerItems, childItems);
				sections.add(section);
			}
		}
        // The center label and value pair is relevant only in split mode, and its visibility is
        // set below to match.
        TextView txtLeft = rootView.findViewById(R.id.txtLeftSubHeader);
        txtLeft.setText("Total Packs:");
        txtLeft = rootView.findViewById(R.id.txtRightSubHeader);
        txtLeft.setText(String.valueOf(totalPackages));
        txtLeft = rootView.findViewById(R.id.txtCenterSubHeader);

        txtLeft.setText("Manual Valid:");
        txtLeft = rootView.findViewById(R.id.txtSubHeaderDone);
        txtLeft.setText(String.valueOf(totalManualValidated));

		SectionAdapter sampleAdapter = new SectionAdapter(sections);
		RecyclerView sectionedRecyclerView = rootView.findViewById(R.id.list_display);
		sectionedRecyclerView.setAdapter(sampleAdapter);

        // INVISIBLE rather than GONE keeps the layout's space for the hidden pair.
        if (!application.getConfigDataDoc().LoadManagerConfigDoc.getConfigResponse().getDEALER_VALIDATION_EXCLUSION_EXPRESSION().isEmpty()) {
            rootView.findViewById(R.id.txtCenterSubHeader).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.txtSubHeaderDone).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.txtCenterSubHeader).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.txtSubHeaderDone).setVisibility(View.INVISIBLE);
        }
	}

	/**
	 * The fragment should be created here, because execute2 reads the display type from the
	 * arguments and getArguments() returns null otherwise.
	 */
	public static DisplayFragment newInstance(DisplayType displayType) {
		DisplayFragment fragment = new DisplayFragment();
		Bundle args = new Bundle();
		args.putSerializable("display_type", displayType);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Selects the summary that execute2 builds.
	 */
	public enum DisplayType {
	    Asset,
        Package
    }

	/**
	 * Only Asset selects the asset view; any other value, including a missing one, falls through
	 * to the package view.
	 */
	@Override
	public void execute2() {
		DisplayType displayType = (DisplayType) getArguments().getSerializable("display_type");
		if (displayType == DisplayType.Asset)
		    buildAssetSummary();
		else
		    buildPackageSummary();
	}

	/**
	 * The inflated root is kept for the builders, which look up the sub-header views and the list
	 * in it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.text_list_header_display, container, false);
		return rootView;
	}

	/**
	 * Rebuilding on every resume keeps the counts and rows in line with the current pending items.
	 */
	@Override
	public void onResume() {
		super.onResume();
		execute2();
	}
}
