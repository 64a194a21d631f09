/*
 * Binds crossdock package records to RecyclerView rows, one row per element of the packages list.
 * bindPackage drives each bind: it builds a detail string in the shared detailText field, lets
 * bindFilterText choose the headline and reshape that string by filter type, then resets colors,
 * picks a background, finds a freight bond, and lets bindRouting and bindLocation add routing,
 * goods-condition and location lines. bindLocation then writes the finished string to the row.
 * Because detailText is one field reused for every row, these steps must run in this order within
 * a single bind. Clicks go to the PackageActionListener: the action icon reports the package, and
 * the row reports the package with its chosen bond.
 */
package corp.logistics.matrixmobilescan.crossdock;

import corp.logistics.matrixmobilescan.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DeviceUtils;

import corp.logistics.matrix.domainobjects.MBLPackageGC;
import corp.logistics.matrix.domainobjects.TMSEntityTypeEnum;
import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType;
import corp.logistics.matrixmobilescan.DomainObjects.MBLFreightBond;
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea;
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg;
import corp.logistics.matrixmobilescan.DomainObjects.MatrixMobileCrossdockResponse;
import corp.logistics.matrixmobilescan.DomainObjects.ShipmentPkgScan;
import corp.logistics.matrixmobilescan.MobileScanApplication;

import app.ui.CrossdockUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Holds the display options given at construction. After that, only detailText and context change:
 * detailText on each bind and context on each view-holder creation.
 */
public final class PackageListAdapter extends RecyclerView.Adapter<PackageListAdapter.PackageViewHolder> {
    /**
     * May be null; both click handlers then do nothing.
     */
    private final PackageListFragment.PackageActionListener listener;
    private final boolean showRouting;
    private final FilterType filterType;
    private final boolean showReceivedMilestone;
    /**
     * Working buffer for the current row's detail text. The constructor's content value is
     * replaced by the first bindPackage call, which rebuilds it from scratch. Later steps of the
     * same bind prepend or append to it, and bindLocation copies it to the row.
     */
    private String detailText;
    private final boolean hideDetails;
    /**
     * Read by position in bindPackage; its size is the item count.
     */
    private final List<MBLXDockPkg> packages;
    /**
     * Set by onCreateViewHolder from the parent. bindBackground resolves the theme attribute and
     * the highlight color through it, and throws an uninitialized-property exception if no view
     * holder has been created yet.
     */
    private Context context;
    /**
     * Boxed flag: bindRouting only treats Boolean.TRUE as allowing quarantine, so null behaves
     * like false.
     */
    private final Boolean quarantineOk;
    /**
     * Loading forces routing lines in appendRoutingInfo; Trip_Staging moves the location into the
     * detail text in bindLocation.
     */
    private final LocationAreaFunctionType functionType;
    /**
     * Current location area. Null disables the area comparison in bindBackground, leaving only row
     * parity.
     */
    private final MBLXDockLocationArea location;
    /**
     * When true, bindLocation puts the location into the detail text instead of the separate
     * location view, as Trip_Staging does.
     */
    private final boolean skipLocation;
    /**
     * Goods-condition entries, matched to a row by EM_SHIPMENT_PACKAGE_ID. Null or empty means no
     * row is treated as having a condition.
     */
    private final ArrayList<MBLPackageGC> goodsConditions;
    /**
     * Bonds searched per row: first a shipment bond matching the row's shipment ID, then any
     * trip-instance bond.
     */
    private final ArrayList<MBLFreightBond> freightBonds;

    /**
     * Chooses what bindFilterText shows as the row headline. Package, LocationArea and
     * NonReceivedPackage have no case of their own and share the default branch, which shows the
     * package label.
     */
    public enum FilterType {
        Package,
        Master,
        Dest,
        SO,
        LocationArea,
        NonReceivedPackage,
        GO,
        SID;
    }

    /**
     * Stores the given list references; the adapter reads them again on each bind.
     */
    public PackageListAdapter(List<MBLXDockPkg> packages, PackageListFragment.PackageActionListener listener, FilterType filterType, boolean hideDetails, Boolean quarantineOK, LocationAreaFunctionType functionType, MBLXDockLocationArea location, boolean skipLocation, ArrayList<MBLPackageGC> goodsConditions, ArrayList<MBLFreightBond> bonds, boolean showRouting, boolean showReceivedMilestone, String content) {
        this.packages = packages;
        this.listener = listener;
        this.filterType = filterType;
        this.hideDetails = hideDetails;
        this.quarantineOk = quarantineOK;
        this.functionType = functionType;
        this.location = location;
        this.skipLocation = skipLocation;
        this.goodsConditions = goodsConditions;
        this.freightBonds = bonds;
        this.showRouting = showRouting;
        this.showReceivedMilestone = showReceivedMilestone;
        this.detailText = content;
    }

    /**
     * The same with no content text: content defaults to "".
     */
    public PackageListAdapter(List<MBLXDockPkg> packages, PackageListFragment.PackageActionListener listener, FilterType filterType, boolean hideDetails, Boolean quarantineOK, LocationAreaFunctionType functionType, MBLXDockLocationArea location, boolean skipLocation, ArrayList<MBLPackageGC> goodsConditions, ArrayList<MBLFreightBond> bonds, boolean showRouting, boolean showReceivedMilestone) {
        this(packages, listener, filterType, hideDetails, quarantineOK, functionType, location, skipLocation, goodsConditions, bonds, showRouting, showReceivedMilestone, "");
    }

    // bits of i mark the arguments that take their default values
    public PackageListAdapter(List packages, PackageListFragment.PackageActionListener listener, FilterType filterType, boolean hideDetails, Boolean quarantineOK, LocationAreaFunctionType functionType, MBLXDockLocationArea location, boolean skipLocation, ArrayList goodsConditions, ArrayList bonds, boolean showRouting, boolean showReceivedMilestone, String content, int i, DefaultConstructorMarker marker) {
        // Each bit matches a parameter's position counted from zero. 0x10 is quarantineOK (fifth
        // parameter), which becomes FALSE; 0x40 makes location null and 0x100/0x200 make the two
        // lists null; 0x80, 0x400 and 0x800 make the booleans false; 0x1000 makes content "". Bits
        // 0x1 to 0x8 and 0x20 change nothing, so packages, listener, filterType, hideDetails and
        // functionType are always taken as passed. Example: i = 0x1800 keeps everything else but
        // sets showReceivedMilestone to false and content to "".
        this(packages, listener, filterType, hideDetails,
                (i & 0x10) != 0 ? Boolean.FALSE : quarantineOK,
                functionType,
                (i & 0x40) != 0 ? null : location,
                (i & 0x80) != 0 ? false : skipLocation,
                (i & 0x100) != 0 ? null : goodsConditions,
                (i & 0x200) != 0 ? null : bonds,
                (i & 0x400) != 0 ? false : showRouting,
                (i & 0x800) != 0 ? false : showReceivedMilestone,
                (i & 0x1000) != 0 ? "" : content);
    }

    @NonNull
    @Override
    public PackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for bindBackground; each created holder overwrites it with the parent's context.
        context = parent.getContext();
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_xdock_pkg, parent, false);
        return new PackageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PackageViewHolder holder, int position) {
        // All binding is done in bindPackage, which is public so it can also be called directly.
        bindPackage(holder, position);
    }

    /**
     * A null bond hides the bond line with GONE, freeing its space. Otherwise the line reads
     * "Bonded: " plus the status code, then "(IN TRANSIT)" only when in transit; without that flag
     * a trailing space remains.
     */
    private final void bindBond(MBLFreightBond bond, PackageViewHolder holder) {
        if (bond != null) {
            holder.getBondText().setVisibility(View.VISIBLE);
            holder.getBondText().setText("Bonded: " + bond.getFREIGHT_BOND_STATUS_TYPE_CODE() + " " + (bond.getIN_TRANSIT() ? "(IN TRANSIT)" : ""));
        } else {
            holder.getBondText().setVisibility(View.GONE);
        }
    }

    /**
     * Appends each non-empty line to detailText, each preceded by a newline, in the fixed order
     * destination, departure, arrival. Empty strings add nothing, and the outer check only skips
     * work when all three are empty.
     */
    private final void appendLines(String destLine, String departLine, String etaLine) {
        if (destLine.length() > 0 || departLine.length() > 0 || etaLine.length() > 0) {
            if (destLine.length() > 0) {
                detailText += '\n' + destLine;
            }
            if (departLine.length() > 0) {
                detailText += '\n' + departLine;
            }
            if (etaLine.length() > 0) {
                detailText += '\n' + etaLine;
            }
        }
    }

    /**
     * Runs only when the configured display list contains "GOODS_CONDITIONS". It shows the action
     * icon and adds a newline plus one "quantity code," entry for each goods condition whose
     * package ID matches this row. Example: two matching entries with quantities 2 and 1 and codes
     * A and B give "\n2 A,1 B," with a trailing comma. With no match, the newline is still
     * appended.
     */
    private final void appendGoodsConditions(MatrixMobileCrossdockResponse crossdockConfig, PackageViewHolder holder) {
        if (crossdockConfig.PACKAGE_LIST_DISPLAY.contains("GOODS_CONDITIONS")) {
            holder.getActionIcon().setVisibility(View.VISIBLE);
            String conditions = "";
            if (goodsConditions != null) {
                for (MBLPackageGC gc : goodsConditions) {
                    // Fails here if the list holds a null entry.
                    Intrinsics.checkNotNullExpressionValue(gc, "next(...)");
                    MBLXDockPkg pkg = holder.getPkg();
                    if (pkg != null && gc.getEM_SHIPMENT_PACKAGE_ID() == pkg.getEM_SHIPMENT_PACKAGE_ID()) {
                        conditions += gc.getDISCREPANCY_QUANTITY() + " " + gc.getDISCREPANCY_STATUS_CODE() + ",";
                    }
                }
            }
            detailText = detailText + '\n' + conditions;
        }
    }

    /**
     * Throws NullPointerException when no package is bound or its pending flag is null. A pending
     * package shows the icon; otherwise the icon becomes INVISIBLE rather than GONE, so the row
     * keeps the icon's space.
     */
    private final void bindPending(PackageViewHolder holder) {
        Boolean isPending = holder.getPkg() != null ? holder.getPkg().isPending() : null;
        if (isPending == null) {
            Intrinsics.throwNpe();
        }

        if (isPending) {
            holder.getPendingIcon().setVisibility(View.VISIBLE);
        } else {
            holder.getPendingIcon().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Decides the routing line and goods-condition text. A goods condition for this package takes
     * precedence: with GC_DTQ set, it either shows the action icon (quarantine allowed) or a "Take
     * to: Quarantine" routing line, and it suppresses normal routing. Only outside that quarantine
     * case does a package with shipment routing get routing lines appended and a "Take to"
     * destination.
     */
    private final void bindRouting(MatrixMobileCrossdockResponse crossdockConfig, PackageViewHolder holder) {
        boolean isQuarantined = false;
        ArrayList<MBLPackageGC> goodsConditions = PackageListAdapter.this.goodsConditions;
        if (goodsConditions != null && !goodsConditions.isEmpty()) {
            // Linear search for the first goods condition with this package's ID. gc ends up null
            // when the list is exhausted without a match, and a null bound package matches
            // nothing.
            Iterator iterator = PackageListAdapter.this.goodsConditions.iterator();
            MBLPackageGC gc;
            do {
                if (!iterator.hasNext()) {
                    gc = null;
                    break;
                }

                gc = (MBLPackageGC)iterator.next();
            } while(holder.getPkg() == null || gc.getEM_SHIPMENT_PACKAGE_ID() != holder.getPkg().getEM_SHIPMENT_PACKAGE_ID());

            if (gc != null) {
                // GC_DTQ decides whether a goods condition sends the package to quarantine;
                // without it, the condition is only listed in the detail text.
                if (crossdockConfig.GC_DTQ) {
                    if (Boolean.TRUE.equals(quarantineOk)) {
                        holder.getActionIcon().setVisibility(View.VISIBLE);
                    } else {
                        holder.getRoutingText().setVisibility(View.VISIBLE);
                        holder.getRoutingText().setText("Take to: Quarantine");
                    }

                    isQuarantined = true;
                }

                // Called for any matching condition, quarantined or not, so the conditions reach
                // the detail text whenever the display list asks for them.
                appendGoodsConditions(crossdockConfig, holder);
            }
        }

        // Skipped for quarantined packages so the quarantine routing text set above is not
        // overwritten.
        if ((holder.getPkg() != null ? holder.getPkg().getShipmentRouting() : null) != null && !isQuarantined) {
            appendRoutingInfo(holder);
            holder.getRoutingText().setVisibility(View.VISIBLE);
            CrossdockUtils utils = CrossdockUtils.INSTANCE;
            MBLXDockPkg pkg = holder.getPkg();
            if (pkg == null) {
                Intrinsics.throwNpe();
            }

            // The "Take to " text is set only for a non-empty description from CrossdockUtils.
            String location = utils.describeLocation(pkg);
            if (location.length() > 0) {
                holder.getRoutingText().setText("Take to " + location);
            }
        }

    }

    /**
     * Two layouts for the location. Normally it goes in its own view as "Scanned At: name", or
     * that view is hidden when the name is null. For Trip_Staging areas, or when skipLocation is
     * set, it is appended to detailText as "\nLocation - name" instead (with an empty name when
     * the null flag is set), and the separate view is left untouched. Either way this step writes
     * detailText to the row, so anything appended after this call would not be shown.
     */
    private final void bindLocation(PackageViewHolder holder) {
        if (functionType != LocationAreaFunctionType.Trip_Staging && !skipLocation) {
            if ((holder.getPkg() != null ? holder.getPkg().getLOCATION_AREA_NAME() : null) != null) {
                holder.getLocationText().setVisibility(View.VISIBLE);
                String locationText = holder.getPkg() != null ? holder.getPkg().getLOCATION_AREA_NAME() : null;
                holder.getLocationText().setText("Scanned At: " + locationText);
            } else {
                holder.getLocationText().setVisibility(View.GONE);
            }
        } else {
            String detailText = this.detailText;
            Boolean locationNameIsNull = null;
            if (holder.getPkg() != null) {
                locationNameIsNull = holder.getPkg().getLOCATION_AREA_NAMEIsNull();
            }

            // Throws NullPointerException when no package is bound or the flag is null.
            if (locationNameIsNull == null) {
                Intrinsics.throwNpe();
            }

            String locationText = null;
            if (locationNameIsNull) {
                locationText = "";
            } else {
                if (holder.getPkg() != null) {
                    locationText = holder.getPkg().getLOCATION_AREA_NAME();
                }
            }

            this.detailText = detailText + "\nLocation - " + locationText;
        }

        // Final write of the row's detail text, after every earlier step of bindPackage has added
        // to it.
        holder.getDetailText().setText(this.detailText);
    }

    /**
     * Adds routing lines only for Loading areas or when showRouting is set. Each repeated null
     * check throws NullPointerException if the package or its routing is missing, though
     * bindRouting only calls this after confirming both are present.
     */
    private final void appendRoutingInfo(PackageViewHolder holder) {
        if (functionType == LocationAreaFunctionType.Loading || showRouting) {
            if (holder.getPkg() == null) {
                Intrinsics.throwNpe();
            }

            if (holder.getPkg().getShipmentRouting() == null) {
                Intrinsics.throwNpe();
            }

            // Stays empty when the destination is merged into the arrival line below.
            String nextDestLine = "";
            String destLine;
            if (!holder.getPkg().getShipmentRouting().getDEST_ALIASIsNull()) {
                if (holder.getPkg() == null) {
                    Intrinsics.throwNpe();
                }

                if (holder.getPkg().getShipmentRouting() == null) {
                    Intrinsics.throwNpe();
                }

                destLine = "Next Dest: " + holder.getPkg().getShipmentRouting().getDEST_ALIAS();
            } else {
                destLine = "";
            }

            String departLine;
            if (holder.getPkg() == null) {
                Intrinsics.throwNpe();
            }

            if (holder.getPkg().getShipmentRouting() == null) {
                Intrinsics.throwNpe();
            }

            // Departure line formatted by DeviceUtils.formatDate. It is empty when the null flag
            // is set, and a null date despite the flag throws NullPointerException.
            if (!holder.getPkg().getShipmentRouting().getSCHED_DEPART_DATETIMEIsNull()) {
                DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
                if (holder.getPkg() == null) {
                    Intrinsics.throwNpe();
                }

                if (holder.getPkg().getShipmentRouting() == null) {
                    Intrinsics.throwNpe();
                }

                Date departDate = holder.getPkg().getShipmentRouting().getSCHED_DEPART_DATETIME();
                if (departDate == null) {
                    Intrinsics.throwNpe();
                }

                departLine = "Departs at: " + deviceUtils.formatDate(departDate);
            } else {
                departLine = "";
            }

            String etaLine;
            if (holder.getPkg() == null) {
                Intrinsics.throwNpe();
            }

            if (holder.getPkg().getShipmentRouting() == null) {
                Intrinsics.throwNpe();
            }

            // Same pattern as the departure line, for the estimated arrival.
            if (!holder.getPkg().getShipmentRouting().getESTIMATED_ARRIVAL_DATETIMEIsNull()) {
                DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
                if (holder.getPkg() == null) {
                    Intrinsics.throwNpe();
                }

                if (holder.getPkg().getShipmentRouting() == null) {
                    Intrinsics.throwNpe();
                }

                Date arrivalDate = holder.getPkg().getShipmentRouting().getESTIMATED_ARRIVAL_DATETIME();
                if (arrivalDate == null) {
                    Intrinsics.throwNpe();
                }

                etaLine = "Arrives at next Dest: " + deviceUtils.formatDate(arrivalDate);
            } else {
                etaLine = "";
            }

            // with both a next destination and an arrival time, they share one line
            if (destLine.length() > 0 && etaLine.length() > 0) {
                // Example: destination X plus an arrival date give etaLine "Next Dest: X -
                // <formatted date>" and an empty nextDestLine. appendLines then writes the
                // departure line first and the merged line after it, and the "Arrives at next
                // Dest" wording is dropped.
                DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
                if (holder.getPkg() == null) {
                    Intrinsics.throwNpe();
                }

                if (holder.getPkg().getShipmentRouting() == null) {
                    Intrinsics.throwNpe();
                }

                Date arrivalDate = holder.getPkg().getShipmentRouting().getESTIMATED_ARRIVAL_DATETIME();
                if (arrivalDate == null) {
                    Intrinsics.throwNpe();
                }

                etaLine = destLine + " - " + deviceUtils.formatDate(arrivalDate);
            } else {
                // Without an arrival time, or without a destination, the destination line
                // (possibly empty) is passed on unchanged.
                nextDestLine = destLine;
            }

            appendLines(nextDestLine, departLine, etaLine);
        }
    }

    /**
     * Sets the headline and reshapes detailText, which on entry holds the " - Dest: ..." string
     * built in bindPackage. Example with package label P and master label M: filter Package gives
     * headline P and detail "M - Dest: ..."; filter Master gives headline M and detail "P - Dest:
     * ...". The SO, GO and SID cases put the package label before the detail and the master label
     * on a new last line.
     */
    private final void bindFilterText(PackageViewHolder holder, String masterLabel, String packageLabel, String shipOrderNumber, String groundTrackingLabel, Integer shipmentId) {
        switch (filterType) {
            case Master:
                holder.getPrimaryText().setText(masterLabel);
                detailText = packageLabel + detailText;
                break;
            // Dest discards the incoming detail string and builds its own. It starts with "P - M",
            // adds SO and GO lines only when they are non-empty, and always adds the shipment ID
            // line, where a null ID is printed as "null" by string concatenation. The headline
            // reads the alias straight from the package.
            case Dest: {
                TextView primaryText = holder.getPrimaryText();

                String destAlias;
                if (holder.getPkg() != null) {
                    destAlias = holder.getPkg().getULTIMATE_DEST_ALIAS();
                } else {
                    destAlias = null;
                }

                primaryText.setText("Dest: " + destAlias);
                detailText = packageLabel + " - " + masterLabel +
                        (shipOrderNumber == null || shipOrderNumber.length() == 0 ? "" : "\nSO: " + shipOrderNumber) +
                        (groundTrackingLabel == null || groundTrackingLabel.length() == 0 ? "" : "\nGO: " + groundTrackingLabel) + "\nSTI: " + shipmentId;
                break;
            }
            case SO:
                holder.getPrimaryText().setText("SO: " + shipOrderNumber);
                detailText = packageLabel + " " + detailText + '\n' + masterLabel;
                break;
            case GO:
                // An empty or null ground tracking ID leaves the headline blank rather than
                // showing "GO: ".
                holder.getPrimaryText().setText(groundTrackingLabel == null || groundTrackingLabel.length() == 0 ? "" : "GO: " + groundTrackingLabel);
                detailText = packageLabel + " " + detailText + '\n' + masterLabel;
                break;
            case SID:
                holder.getPrimaryText().setText("STI: " + shipmentId);
                detailText = packageLabel + " " + detailText + '\n' + masterLabel;
                break;
            default:
                holder.getPrimaryText().setText(packageLabel);
                detailText = masterLabel + detailText;
        }
    }

    /**
     * Sets background and text colors in a fixed priority. A missing received milestone comes
     * first (checked only when showReceivedMilestone is set), then a quarantine event, then the
     * normal alternating pattern. Both early returns keep the text colors bindPackage set just
     * before this call.
     */
    private final void bindBackground(PackageViewHolder holder, int position) {
        if (showReceivedMilestone) {
            if (holder.getPkg() == null) {
                Intrinsics.throwNpe();
            }

            if (holder.getPkg().getIB_RECEIVED_MILESTONE_IDIsNull()) {
                // Returns early, so the quarantine check below does not run for such rows.
                holder.getRoot().setBackgroundColor(-256);
                return;
            }
        }

        Boolean quarantineEventIsNull;
        if (holder.getPkg() != null) {
            quarantineEventIsNull = holder.getPkg().getQUARANTINE_EVENT_DATETIMEIsNull();
        } else {
            quarantineEventIsNull = null;
        }

        if (quarantineEventIsNull == null) {
            Intrinsics.throwNpe();
        }

        // A quarantine event exists. Without a reason code, or with any reason code other than the
        // one checked below, the row gets the -65536 background and every text view plus the
        // action icon switch to -1.
        if (!quarantineEventIsNull) {
            Boolean reasonCodeIsNull;
            if (holder.getPkg() != null) {
                reasonCodeIsNull = holder.getPkg().getQUARANTINE_REASON_CODE_IDIsNull();
            } else {
                reasonCodeIsNull = null;
            }

            if (reasonCodeIsNull == null) {
                Intrinsics.throwNpe();
            }

            if (!reasonCodeIsNull) {
                MBLXDockPkg pkg = holder.getPkg();
                // this reason code is marked in yellow instead of red
                if (pkg != null && pkg.getQUARANTINE_REASON_CODE_ID() == 101703) {
                    holder.getRoot().setBackgroundColor(-256);
                    return;
                }
            }

            holder.getRoot().setBackgroundColor(-65536);
            holder.getPrimaryText().setTextColor(-1);
            holder.getDetailText().setTextColor(-1);
            holder.getBondText().setTextColor(-1);
            holder.getRoutingText().setTextColor(-1);
            holder.getLocationText().setTextColor(-1);
            holder.getActionIcon().setColorFilter(-1);
        } else {
            // even rows in the current location area keep the default selectable background
            if (position % 2 != 1 && (location == null || holder.getPkg() != null && holder.getPkg().getLOCATION_AREA_ID() == location.getLOCATION_AREA_ID())) {
                // Resolves the theme's selectableItemBackground attribute to a resource ID. If the
                // theme is null, resourceId keeps its default of 0, which setBackgroundResource
                // treats as no background.
                TypedValue typedValue = new TypedValue();
                Context themeContext = context;
                // Throws if a bind runs before any onCreateViewHolder call has set context.
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                }

                Resources.Theme theme = themeContext.getTheme();
                if (theme != null) {
                    theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                }

                holder.getRoot().setBackgroundResource(typedValue.resourceId);
            } else {
                // Odd rows, and rows whose package lies in an area other than location, get the
                // package_highlight color instead. Example: with location null, position 0 gets
                // the theme background and position 1 the highlight.
                View root = holder.getRoot();
                Context colorContext = context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                }

                root.setBackgroundColor(ContextCompat.getColor(colorContext, R.color.package_highlight));
            }

            // Only the primary and detail text are reset here; the other views keep the colors
            // bindPackage already set.
            holder.getDetailText().setTextColor(-16777216);
            holder.getPrimaryText().setTextColor(-16777216);
        }

    }

    /**
     * Action-icon click: reports the currently bound package to the listener, and does nothing
     * without a listener.
     */
    private static final void onPackageClick(PackageListAdapter adapter, PackageViewHolder holder, View view) {
        PackageListFragment.PackageActionListener listener = adapter.listener;
        if (listener != null) {
            if (holder.getPkg() == null) {
                Intrinsics.throwNpe();
            }

            listener.onPackageSelected(holder.getPkg());
        }

    }

    /**
     * Row click: reports the package together with the bond found during the last bind, which is
     * null when no bond matched.
     */
    private static final void onBondClick(PackageListAdapter adapter, PackageViewHolder holder, Ref.ObjectRef<MBLFreightBond> bh, View view) {
        PackageListFragment.PackageActionListener listener = adapter.listener;
        if (listener != null) {
            if (holder.getPkg() == null) {
                Intrinsics.throwNpe();
            }

            listener.onPackageBondSelected(holder.getPkg(), bh.element);
        }

    }

    @Override
    public int getItemCount() {
        // One row per package. A null entry makes bindPackage throw for that position.
        return packages.size();
    }

    /**
     * The order of steps matters because detailText is shared. The base detail is built,
     * bindFilterText reshapes it, and hideDetails may clear it. Then colors are reset, the
     * background is set (which may override colors), the pending icon is set and the bond is
     * looked up. Finally the action icon and routing line are hidden, and bindRouting and
     * bindLocation add their lines before the final write.
     */
    @SuppressLint({"SetTextI18n"})
    public void bindPackage(@NonNull PackageViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Throws NullPointerException if the list holds null at this position.
        holder.setPkg(packages.get(position));
        if (holder.getPkg() == null) {
            Intrinsics.throwNpe();
        }

        String packageLabel;
        if (holder.getPkg().getPACKAGE_LABELIsNull()) {
            packageLabel = "";
        } else {
            packageLabel = holder.getPkg().getPACKAGE_LABEL();
        }

        if (holder.getPkg() == null) {
            Intrinsics.throwNpe();
        }

        // A null or empty shipping order number becomes "", so later checks only need the length.
        CharSequence rawShipOrderNumber = holder.getPkg().getSHIPPING_ORDER_NUMBER();
        String shipOrderNumber;
        if (rawShipOrderNumber == null || rawShipOrderNumber.length() == 0) {
            shipOrderNumber = "";
        } else {
            shipOrderNumber = holder.getPkg().getSHIPPING_ORDER_NUMBER();
        }

        String groundTracking;
        if (holder.getPkg().getGROUND_TRACKING_IDIsNull()) {
            groundTracking = "";
        } else {
            groundTracking = holder.getPkg().getGROUND_TRACKING_ID();
        }

        String destAlias;
        if (holder.getPkg().getULTIMATE_DEST_ALIASIsNull()) {
            destAlias = "";
        } else {
            destAlias = holder.getPkg().getULTIMATE_DEST_ALIAS();
        }

        // Boxed, so a null ID is carried through and printed as "null" in the STI line.
        Integer shipmentId = holder.getPkg() != null ? holder.getPkg().getEM_SHIPMENT_ID() : null;

        // Base detail text; the field that bindFilterText is about to use as the headline is left
        // out. Example: filter Package, dest alias X, SO number 123, no ground tracking and
        // shipment ID 55 give " - Dest: X\nSO: 123\nSTI: 55". With filter SO, the SO line is
        // dropped.
        this.detailText = " - Dest: " + destAlias + (filterType != FilterType.SO && shipOrderNumber != null && shipOrderNumber.length() != 0 ? '\n' +
                "SO: " + shipOrderNumber : "") + (filterType != FilterType.GO && groundTracking != null && groundTracking.length() != 0 ? '\n' +
                "GO: " + groundTracking : "") + (filterType != FilterType.SID ? '\n' +
                "STI: " + shipmentId : "");
        // App-wide crossdock configuration. Its PACKAGE_LIST_DISPLAY entries switch on the package
        // count here and the goods-condition text in appendGoodsConditions.
        MatrixMobileCrossdockResponse crossdockConfig = MobileScanApplication.getInstance2().getConfigDataDoc().CrossdockResponse;
        String masterLabel;
        if (holder.getPkg().getMASTER_LABELIsNull()) {
            masterLabel = "";
        } else {
            masterLabel = holder.getPkg().getMASTER_LABEL();
        }

        bindFilterText(holder, masterLabel, packageLabel, shipOrderNumber, groundTracking, shipmentId);
        // hideDetails drops everything built so far, but the routing, goods-condition and location
        // steps later in this bind can still append to the emptied text.
        if (hideDetails) {
            this.detailText = "";
        }

        // Appends "\t(PKGs: total/Scanned: count)" to the headline already chosen by
        // bindFilterText. Example: 10 packages with 4 scanned add a tab and "(PKGs: 10/Scanned:
        // 4)".
        if (crossdockConfig.PACKAGE_LIST_DISPLAY.contains("PACKAGE_COUNT") && (holder.getPkg() != null ? holder.getPkg().getPkgCountScan() : null) != null) {
            TextView primaryText = holder.getPrimaryText();
            CharSequence currentText = holder.getPrimaryText().getText();
            if (holder.getPkg() == null) {
                Intrinsics.throwNpe();
            }

            ShipmentPkgScan pkgCountScan = holder.getPkg().getPkgCountScan();
            Integer pkgCount = pkgCountScan != null ? pkgCountScan.getPkgCount() : null;
            if (holder.getPkg() == null) {
                Intrinsics.throwNpe();
            }

            pkgCountScan = holder.getPkg().getPkgCountScan();
            Integer scannedCount = pkgCountScan != null ? pkgCountScan.getPkgScnCount() : null;
            primaryText.setText(currentText + "\t(PKGs: " + pkgCount + "/Scanned: " + scannedCount + ")");
        }

        // The handler reads holder.getPkg() at click time, so after the holder is rebound it
        // reports the new package.
        holder.getActionIcon().setOnClickListener((view) -> onPackageClick(this, holder, view));
        // Colors are reset on every bind because recycled views keep whatever the previous row's
        // background step set.
        holder.getDetailText().setTextColor(-16777216);
        holder.getPrimaryText().setTextColor(-16777216);
        holder.getBondText().setTextColor(-16777216);
        holder.getRoutingText().setTextColor(-16777216);
        holder.getLocationText().setTextColor(-16777216);
        holder.getActionIcon().setColorFilter(-16777216);

        // Must follow the color reset so its overrides are not undone.
        bindBackground(holder, position);
        bindPending(holder);
        // Wrapper the row-click lambda reads the chosen bond from.
        Ref.ObjectRef<MBLFreightBond> bh = new Ref.ObjectRef<>();
        ArrayList<MBLFreightBond> bonds = freightBonds;
        MBLFreightBond bond = null;

        // First pass: takes the first bond whose TMS_ENTITY_ID equals this row's shipment ID and
        // whose entity type is EMSHIPMENT, comparing IDs as long values. A null bound package
        // matches nothing.
        if (bonds != null) {
            Iterator iterator = bonds.iterator();
            MBLFreightBond shipmentBond;
            do {
                if (!iterator.hasNext()) {
                    shipmentBond = null;
                    break;
                }

                shipmentBond = (MBLFreightBond)iterator.next();
            } while(holder.getPkg() == null || (long)shipmentBond.getTMS_ENTITY_ID() != (long)holder.getPkg().getEM_SHIPMENT_ID() || shipmentBond.getTMS_ENTITY_TYPE_ID() != TMSEntityTypeEnum.EMSHIPMENT.getNumericType());

            bond = shipmentBond;
        }

        bh.element = bond;
        // Fallback: without a shipment bond, the first TRIP_INSTANCE bond in the list is used
        // whatever its ID, so rows without their own bond share it.
        if (bh.element == null) {
            bonds = freightBonds;
            if (bonds != null) {
                Iterator iterator = bonds.iterator();
                MBLFreightBond tripBond;
                do {
                    if (!iterator.hasNext()) {
                        tripBond = null;
                        break;
                    }

                    tripBond = (MBLFreightBond)iterator.next();
                } while(tripBond.getTMS_ENTITY_TYPE_ID() != TMSEntityTypeEnum.TRIP_INSTANCE.getNumericType());

                bond = tripBond;
            }

            bh.element = bond;
        }

        // Replaced on each bind so the click uses this bind's bond.
        holder.getRoot().setOnClickListener((view) -> {
            onBondClick(this, holder, bh, view);
        });
        bindBond(bh.element, holder);
        // Hidden first because bindRouting only ever makes these views visible; without the reset,
        // a recycled row would keep the previous row's icon or routing line.
        holder.getActionIcon().setVisibility(View.GONE);
        holder.getRoutingText().setVisibility(View.GONE);
        bindRouting(crossdockConfig, holder);
        // Last step, because it writes detailText to the row.
        bindLocation(holder);
    }

    /**
     * Caches the row's child views, found once by ID, plus the package currently bound;
     * bindPackage replaces pkg on every bind.
     */
    public final class PackageViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private final View root;
        @NonNull
        private final TextView primaryText;
        @NonNull
        private final TextView detailText;
        @NonNull
        private final ImageView pendingIcon;
        @NonNull
        private final ImageView actionIcon;
        @NonNull
        private final TextView routingText;
        @NonNull
        private final TextView bondText;
        @NonNull
        private final TextView locationText;
        private MBLXDockPkg pkg;

        public final MBLXDockPkg getPkg() {
            return pkg;
        }

        public final void setPkg(MBLXDockPkg pkg) {
            this.pkg = pkg;
        }

        @NonNull
        public final View getRoot() {
            return root;
        }

        @NonNull
        public final TextView getPrimaryText() {
            return primaryText;
        }

        @NonNull
        public final TextView getDetailText() {
            return detailText;
        }

        @NonNull
        public final ImageView getPendingIcon() {
            return pendingIcon;
        }

        @NonNull
        public final ImageView getActionIcon() {
            return actionIcon;
        }

        @NonNull
        public final TextView getRoutingText() {
            return routingText;
        }

        @NonNull
        public final TextView getBondText() {
            return bondText;
        }

        @NonNull
        public final TextView getLocationText() {
            return locationText;
        }

        @Override
        public String toString() {
            // Debug text combining the headline and the detail text currently shown.
            return super.toString() + "Main: " + primaryText.getText() + " - Content: " + detailText.getText();
        }

        /**
         * Each findViewById result is checked and then cast. A layout lacking one of these IDs
         * fails here, and a view of another type throws ClassCastException.
         */
        public PackageViewHolder(@NonNull View mView) {
            super(mView);
            Intrinsics.checkNotNullParameter(mView, "mView");
            root = mView;
            View view = mView.findViewById(R.id.primary_text);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            primaryText = (TextView) view;
            view = mView.findViewById(R.id.detail_text);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            detailText = (TextView) view;
            view = mView.findViewById(R.id.pending_icon);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            pendingIcon = (ImageView) view;
            view = mView.findViewById(R.id.action_icon);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            actionIcon = (ImageView) view;
            view = mView.findViewById(R.id.routing_text);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            routingText = (TextView) view;
            view = mView.findViewById(R.id.bond_text);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            bondText = (TextView) view;
            view = mView.findViewById(R.id.location_text);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            locationText = (TextView) view;
        }
    }
}
