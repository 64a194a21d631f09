/*
 * Builds the whole package details screen and owns its state. PackageDetailsScreen creates fifteen
 * holders, each only when its slot is still empty: OSD and staged flags, sheet visibility, input
 * and committed value strings, details and menu flags, and a photo URI. It then lays out a column
 * with a menu card, an OSD row that opens the OSD sheet, a staged row that opens the
 * staged-location sheet, a spacer, three groups of action buttons and an optional details sheet.
 * The Osd and Staged classes receive those holders and reach them only through the public access$
 * wrappers, which forward to private accessors that cast getValue() or call setValue(). The photo
 * button launches CameraActivity, and its result callback stores the returned URI.
 */
package talmelio;

import H2.s_2;

import K0.i_2;

import S6.p_2;

import T6.N_2;
import T6.t_2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.foundation.layout.k_2;
import androidx.compose.foundation.layout.n_2;

import corp.logistics.matrixmobilescan.talmelio.CameraActivity;

import d.c_2;
import d.h_2;

import e0.b_2;
import e0.f_2;

import f.a_2;

import g.d_2;

import j1.g_2;

import v0.C0_2;
import v0.y_2;

import y0.D1_2;
import y0.L0_2;
import y0.X0_2;
import y0.j_2;
import y0.l_2;
import y0.n1_2;
import y0.q0_2;

public abstract class PackageDetailsScreenKt {
    /**
     * Private accessors like this one are the only code that calls getValue or setValue on the
     * holders; classes outside this file go through the public access$ wrappers.
     */
    private static final void setStagedSheetVisible(q0_2 state, boolean value) {
        state.setValue(value);
    }

    /**
     * Casts getValue() to String; stagedInput is created with "" and written only with strings
     * from StagedLocationField, so the cast holds.
     */
    private static final String getStagedInput(q0_2 state) {
        return (String) state.getValue();
    }

    private static final void setStagedInput(q0_2 state, String value) {
        state.setValue(value);
    }

    /**
     * stagedValue starts as "-" and is replaced by StagedSheetContent's confirm copy.
     */
    private static final String getStagedValue(q0_2 state) {
        return (String) state.getValue();
    }

    private static final void setStagedValue(q0_2 state, String value) {
        state.setValue(value);
    }

    /**
     * The Boolean cast is unboxed into boolean; the boolean holders start as Boolean.FALSE and are
     * only written with booleans, so no null reaches it.
     */
    private static final boolean isDetailsVisible(q0_2 state) {
        return (Boolean) state.getValue();
    }

    private static final void setDetailsVisible(q0_2 state, boolean value) {
        state.setValue(value);
    }

    private static final boolean isOsdSheetVisible(q0_2 state) {
        return (Boolean) state.getValue();
    }

    /**
     * Read by the menu card to decide whether optionsMenu is emitted.
     */
    private static final boolean isMenuExpanded(q0_2 state) {
        return (Boolean) state.getValue();
    }

    private static final void setMenuExpanded(q0_2 state, boolean value) {
        state.setValue(value);
    }

    /**
     * Accepts null, which onCameraResult stores when no "uri" extra came back.
     */
    private static final void setPhotoUri(q0_2 state, Uri uri) {
        state.setValue(uri);
    }

    // Stores the "uri" extra returned by CameraActivity when the result is RESULT_OK (-1).
    private static final G6.E_2 onCameraResult(q0_2 photoUri, a_2 result) {
        t_2.g(result, "result");
        // Worked: a result code of 0 leaves photoUri untouched; -1 with an intent carrying "uri"
        // stores the parsed Uri; -1 with no intent or no extra stores null, replacing any earlier
        // photo.
        if (result.b() == -1) {
            Intent intent = result.a();
            String stringExtra;
            Uri uri;
            // Both checks short-circuit, so getStringExtra runs only on a non-null intent and
            // Uri.parse only on a non-null string.
            if (intent != null && (stringExtra = intent.getStringExtra("uri")) != null) {
                uri = Uri.parse(stringExtra);
            } else {
                uri = null;
            }
            setPhotoUri(photoUri, uri);
        }
        return G6.E_2.a;
    }

    private static final void setOsdSheetVisible(q0_2 state, boolean value) {
        state.setValue(value);
    }

    /**
     * Only sets true; the OSD sheet is closed by closeOsdSheet on dismiss or by onSheetConfirm.
     */
    private static final G6.E_2 openOsdSheet(q0_2 state) {
        setOsdSheetVisible(state, true);
        return G6.E_2.a;
    }

    /**
     * Only sets true; StagedSheetContent's confirm or closeStagedSheet sets it back to false.
     */
    private static final G6.E_2 openStagedSheet(q0_2 state) {
        setStagedSheetVisible(state, true);
        return G6.E_2.a;
    }

    private static final G6.E_2 onMarkScanned() {
        return G6.E_2.a;
    }

    private static final G6.E_2 onRemove() {
        return G6.E_2.a;
    }

    private static final G6.E_2 onPrintLabel() {
        return G6.E_2.a;
    }

    /**
     * Builds an explicit Intent for CameraActivity and hands it to the launcher stored in
     * launcherRef.v, which must already hold the object from c_2.a; the result returns through
     * cameraResultCallback.
     */
    private static final G6.E_2 onTakePhoto(Context context, N_2 launcherRef) {
        Intent intent = new Intent(context, CameraActivity.class);
        ((h_2) launcherRef.v).a(intent);
        return G6.E_2.a;
    }

    /**
     * openDetails and closeDetails are the only writers of detailsVisible.
     */
    private static final G6.E_2 openDetails(q0_2 state) {
        setDetailsVisible(state, true);
        return G6.E_2.a;
    }

    private static final G6.E_2 closeDetails(q0_2 state) {
        setDetailsVisible(state, false);
        return G6.E_2.a;
    }

    /**
     * Calls the screen again with the given composer; force is not used. changed is passed through
     * L0_2.a after OR-ing 1, so 0 becomes 1 and 6 becomes 7.
     */
    private static final G6.E_2 restartScreen(Context context, s_2 navController, int changed, l_2 composer, int force) {
        PackageDetailsScreen(context, navController, composer, L0_2.a(changed | 1));
        return G6.E_2.a;
    }

    /**
     * Input getters return what a form field accepted; value getters return what a confirm
     * committed.
     */
    private static final String getOverageInput(q0_2 state) {
        return (String) state.getValue();
    }

    private static final void setOverageInput(q0_2 state, String value) {
        state.setValue(value);
    }

    /**
     * The access$ wrappers let the sheet, form, label and status classes use the private
     * accessors; each forwards its arguments unchanged.
     */
    public static final boolean access$isOsdChecked(q0_2 state) {
        return isOsdChecked(state);
    }

    public static final String access$getOverageValue(q0_2 state) {
        return getOverageValue(state);
    }

    public static final void access$setOverageValue(q0_2 state, String value) {
        setOverageValue(state, value);
    }

    public static final String access$getShortageInput(q0_2 state) {
        return getShortageInput(state);
    }

    public static final void access$setShortageInput(q0_2 state, String value) {
        setShortageInput(state, value);
    }

    public static final String access$getShortageValue(q0_2 state) {
        return getShortageValue(state);
    }

    /**
     * Public bridge invoked by the result lambda cached in PackageDetailsScreen, passing the
     * captured photoUri holder.
     */
    public static G6.E_2 cameraResultCallback(q0_2 photoUri, a_2 result) {
        return onCameraResult(photoUri, result);
    }

    public static final void access$setShortageValue(q0_2 state, String value) {
        setShortageValue(state, value);
    }

    public static final String access$getDamagedInput(q0_2 state) {
        return getDamagedInput(state);
    }

    public static final void access$setOsdChecked(q0_2 state, boolean value) {
        setOsdChecked(state, value);
    }

    public static final void access$setDamagedInput(q0_2 state, String value) {
        setDamagedInput(state, value);
    }

    /**
     * Public bridge invoked by the lambda registered with the restart scope at the end of
     * PackageDetailsScreen.
     */
    public static G6.E_2 restartScreenCallback(Context context, s_2 navController, int changed, l_2 composer, int force) {
        return restartScreen(context, navController, changed, composer, force);
    }

    public static final String access$getDamagedValue(q0_2 state) {
        return getDamagedValue(state);
    }

    public static final void access$setDamagedValue(q0_2 state, String value) {
        setDamagedValue(state, value);
    }

    /**
     * Entry point of the screen: it first settles $dirty, then either skips the body or creates
     * every holder and emits the layout, and in both cases registers a restart lambda. Holders are
     * passed down to the Osd and Staged classes as constructor arguments, so every row, sheet and
     * label shares the same instances.
     */
    public static final void PackageDetailsScreen(Context context, s_2 navController, l_2 $composer, int $changed) {
        int $dirty = $changed;
        t_2.g(context, "context");
        t_2.g(navController, "navController");
        // All later work uses the composer returned by r(73715728), not the incoming one; the same
        // number appears in the Q trace call.
        l_2 $composer2 = $composer.r(73715728);
        // When the bits of 6 are clear, $dirty is rebuilt from l(context): $changed = 0 gives 4
        // when l returns true or 2 when false, and only the 2 case can meet the skip test.
        if (($changed & 6) == 0) {
            $dirty = ($composer2.l(context) ? 4 : 2) | $changed;
        }
        // Skips the entire body through A(); the restart registration after this if/else runs on
        // both paths.
        if (($dirty & 3) == 2 && $composer2.v()) {
            $composer2.A();
        } else {
            if (y0.o_2.H()) {
                y0.o_2.Q(73715728, $dirty, -1,
                        "corp.logistics.matrixmobilescan.talmelio.PackageDetailsScreen (PackageDetails.kt:43)");
            }
            // Each state block does the same steps: S with its own key, read f(), create a holder
            // with n1_2.i only when f() returned the l_2.a.a() sentinel and store it with I, then
            // H().
            $composer2.S(-576340214);
            Object osdCheckedSlot = $composer2.f();
            l_2.a_2 composerCompanion = l_2.a;
            if (osdCheckedSlot == composerCompanion.a()) {
                osdCheckedSlot = n1_2.i(Boolean.FALSE, null, 2, null);
                $composer2.I(osdCheckedSlot);
            }
            q0_2 osdChecked = (q0_2) osdCheckedSlot;
            $composer2.H();
            $composer2.S(-576338486);
            Object osdSheetSlot = $composer2.f();
            if (osdSheetSlot == composerCompanion.a()) {
                osdSheetSlot = n1_2.i(Boolean.FALSE, null, 2, null);
                $composer2.I(osdSheetSlot);
            }
            q0_2 osdSheetVisible = (q0_2) osdSheetSlot;
            $composer2.H();
            $composer2.S(-576336601);
            Object overageInputSlot = $composer2.f();
            if (overageInputSlot == composerCompanion.a()) {
                // Input holders start as "", so the form fields open empty.
                overageInputSlot = n1_2.i("", null, 2, null);
                $composer2.I(overageInputSlot);
            }
            q0_2 overageInput = (q0_2) overageInputSlot;
            $composer2.H();
            $composer2.S(-576334744);
            Object overageValueSlot = $composer2.f();
            if (overageValueSlot == composerCompanion.a()) {
                // Value holders start as "-", so the labels read "-" until a confirm copies the
                // entered text, which may itself be empty.
                overageValueSlot = n1_2.i("-", null, 2, null);
                $composer2.I(overageValueSlot);
            }
            q0_2 overageValue = (q0_2) overageValueSlot;
            $composer2.H();
            $composer2.S(-576332921);
            Object shortageInputSlot = $composer2.f();
            if (shortageInputSlot == composerCompanion.a()) {
                shortageInputSlot = n1_2.i("", null, 2, null);
                $composer2.I(shortageInputSlot);
            }
            q0_2 shortageInput = (q0_2) shortageInputSlot;
            $composer2.H();
            $composer2.S(-576331032);
            Object shortageValueSlot = $composer2.f();
            if (shortageValueSlot == composerCompanion.a()) {
                shortageValueSlot = n1_2.i("-", null, 2, null);
                $composer2.I(shortageValueSlot);
            }
            q0_2 shortageValue = (q0_2) shortageValueSlot;
            $composer2.H();
            $composer2.S(-576329241);
            Object damagedInputSlot = $composer2.f();
            if (damagedInputSlot == composerCompanion.a()) {
                damagedInputSlot = n1_2.i("", null, 2, null);
                $composer2.I(damagedInputSlot);
            }
            q0_2 damagedInput = (q0_2) damagedInputSlot;
            $composer2.H();
            $composer2.S(-576327384);
            Object damagedValueSlot = $composer2.f();
            if (damagedValueSlot == composerCompanion.a()) {
                damagedValueSlot = n1_2.i("-", null, 2, null);
                $composer2.I(damagedValueSlot);
            }
            q0_2 damagedValue = (q0_2) damagedValueSlot;
            $composer2.H();
            $composer2.S(-576325526);
            Object stagedSlot = $composer2.f();
            if (stagedSlot == composerCompanion.a()) {
                // staged is written by StagedStatusContent with either value and by
                // StagedSheetContent with true only.
                stagedSlot = n1_2.i(Boolean.FALSE, null, 2, null);
                $composer2.I(stagedSlot);
            }
            q0_2 staged = (q0_2) stagedSlot;
            $composer2.H();
            $composer2.S(-576323638);
            Object stagedSheetSlot = $composer2.f();
            if (stagedSheetSlot == composerCompanion.a()) {
                stagedSheetSlot = n1_2.i(Boolean.FALSE, null, 2, null);
                $composer2.I(stagedSheetSlot);
            }
            q0_2 stagedSheetVisible = (q0_2) stagedSheetSlot;
            $composer2.H();
            $composer2.S(-576321721);
            Object stagedInputSlot = $composer2.f();
            if (stagedInputSlot == composerCompanion.a()) {
                stagedInputSlot = n1_2.i("", null, 2, null);
                $composer2.I(stagedInputSlot);
            }
            q0_2 stagedInput = (q0_2) stagedInputSlot;
            $composer2.H();
            $composer2.S(-576319832);
            Object stagedValueSlot = $composer2.f();
            if (stagedValueSlot == composerCompanion.a()) {
                stagedValueSlot = n1_2.i("-", null, 2, null);
                $composer2.I(stagedValueSlot);
            }
            q0_2 stagedValue = (q0_2) stagedValueSlot;
            $composer2.H();
            $composer2.S(-576318006);
            Object detailsSlot = $composer2.f();
            if (detailsSlot == composerCompanion.a()) {
                detailsSlot = n1_2.i(Boolean.FALSE, null, 2, null);
                $composer2.I(detailsSlot);
            }
            q0_2 detailsVisible = (q0_2) detailsSlot;
            $composer2.H();
            $composer2.S(-576316118);
            Object menuSlot = $composer2.f();
            if (menuSlot == composerCompanion.a()) {
                menuSlot = n1_2.i(Boolean.FALSE, null, 2, null);
                $composer2.I(menuSlot);
            }
            q0_2 menuExpanded = (q0_2) menuSlot;
            $composer2.H();
            // One sheet state from v0.f0_2.l is passed to all three sheets: OSD, staged location
            // and details.
            C0_2 sheetState = v0.f0_2.l(false, null, $composer2, 0, 3);
            $composer2.S(-576312145);
            Object photoUriSlot = $composer2.f();
            if (photoUriSlot == composerCompanion.a()) {
                // photoUri starts as null and is written only by onCameraResult through
                // setPhotoUri.
                photoUriSlot = n1_2.i(null, null, 2, null);
                $composer2.I(photoUriSlot);
            }
            q0_2 photoUri = (q0_2) photoUriSlot;
            $composer2.H();
            // launcherRef and contract are new objects on each pass and are not kept in a slot;
            // launcherRef.v is filled a few lines below.
            N_2 launcherRef = new N_2();
            d_2 contract = new d_2();
            $composer2.S(-576307156);
            Object resultCallbackSlot = $composer2.f();
            if (resultCallbackSlot == composerCompanion.a()) {
                // The result lambda is stored once and keeps the photoUri holder it first
                // captured, which is the same holder later passes get from the slot.
                resultCallbackSlot = (S6.l_2) result -> cameraResultCallback(photoUri, (a_2) result);
                $composer2.I(resultCallbackSlot);
            }
            S6.l_2 resultCallback = (S6.l_2) resultCallbackSlot;
            $composer2.H();
            // The launcher returned by c_2.a must be in launcherRef.v before the photo button is
            // pressed, because onTakePhoto casts this field to h_2 and calls a(intent) on it.
            launcherRef.v = c_2.a(contract, resultCallback, $composer2, 48);
            i_2.a_2 modifierCompanion = i_2.a_5;
            i_2 fullWidth = n_2.f(modifierCompanion, 0.0F, 1, null);
            float smallPadding = 8;
            // smallPadding (8) is applied around the whole column and reused for the menu card's
            // bottom padding and the first buttons' end padding.
            i_2 screenModifier = k_2.j(fullWidth, C1.h_2.o(smallPadding));
            K0.c_2.a_2 alignmentCompanion = K0.c_2.a;
            K0.c_2.b_2 columnAlignment = alignmentCompanion.k();
            b_2 arrangement = b_2.a;
            h1.E_2 columnPolicy = e0.d_2.a(arrangement.g(), columnAlignment, $composer2, 48);
            int columnHash = j_2.a($composer2, 0);
            y0.x_2 columnLocals = $composer2.D();
            i_2 columnMaterialized = K0.h_2.e($composer2, screenModifier);
            g_2.a_2 nodeCompanion = g_2.r;
            S6.a_2 columnFactory = nodeCompanion.a();
            // Opens the outer node: j_2.c() only when w() is null, then Q(columnFactory) when m()
            // is true or F() otherwise; its matching O() comes after the details sheet.
            if ($composer2.w() == null) {
                j_2.c();
            }
            $composer2.u();
            if ($composer2.m()) {
                $composer2.Q(columnFactory);
            } else {
                $composer2.F();
            }
            l_2 columnNode = D1_2.a($composer2);
            D1_2.b(columnNode, columnPolicy, nodeCompanion.c());
            D1_2.b(columnNode, columnLocals, nodeCompanion.e());
            p_2 columnKeyHashSetter = nodeCompanion.b();
            // The column's key hash is rewritten only when m() is true or f() differs from
            // columnHash.
            if (columnNode.m() || !t_2.b(columnNode.f(), columnHash)) {
                columnNode.I(columnHash);
                columnNode.o(columnHash, columnKeyHashSetter);
            }
            D1_2.b(columnNode, columnMaterialized, nodeCompanion.d());
            e0.g_2 columnScope = e0.g_2.a;
            // Menu card; its content class keeps closeMenu and openMenu as helpers that write
            // menuExpanded through the access$ wrapper.
            ComponentsKt.sectionCard(k_2.n(modifierCompanion, 0.0F, 0.0F, 0.0F, C1.h_2.o(smallPadding), 7, null), G0.c_2.d(-871578681, true, new p_2() {
                private static final G6.E_2 closeMenu(q0_2 state) {
                    PackageDetailsScreenKt.access$setMenuExpanded(state, false);
                    return G6.E_2.a;
                }

                private static final G6.E_2 openMenu(q0_2 state) {
                    PackageDetailsScreenKt.access$setMenuExpanded(state, true);
                    return G6.E_2.a;
                }

                public final void content(l_2 composer, int changed) {
                    if ((changed & 3) == 2 && composer.v()) {
                        composer.A();
                    } else {
                        if (y0.o_2.H()) {
                            y0.o_2.Q(-871578681, changed, -1,
                                    "corp.logistics.matrixmobilescan.talmelio.PackageDetailsScreen.<anonymous>.<anonymous> (PackageDetails.kt:86)");
                        }
                        composer.S(1509406789);
                        // optionsMenu is emitted only while menuExpanded is true; the surrounding
                        // S(1509406789) and H() run whether or not the branch is taken.
                        if (PackageDetailsScreenKt.access$isMenuExpanded(menuExpanded)) {
                            composer.S(1509408541);
                            q0_2 menuState = menuExpanded;
                            Object dismissSlot = composer.f();
                            if (dismissSlot == l_2.a.a()) {
                                dismissSlot = (S6.a_2) () -> closeMenu(menuState);
                                composer.I(dismissSlot);
                            }
                            S6.a_2 onDismiss = (S6.a_2) dismissSlot;
                            composer.H();
                            // The dismiss lambda passed here sets menuExpanded to false and is
                            // built only once.
                            ComponentsKt.optionsMenu(null, 0, onDismiss, composer, 384, 3);
                        }
                        composer.H();
                        composer.S(1509411388);
                        q0_2 menuState = menuExpanded;
                        Object openSlot = composer.f();
                        if (openSlot == l_2.a.a()) {
                            openSlot = (S6.a_2) () -> openMenu(menuState);
                            composer.I(openSlot);
                        }
                        S6.a_2 onOpen = (S6.a_2) openSlot;
                        composer.H();
                        // Button that sets menuExpanded to true; its content is
                        // PackageDetailsComposables.getTextButtonContent().
                        v0.h_2.b(onOpen, null, false, null, null, null, null, null, null, PackageDetailsComposables.INSTANCE.getTextButtonContent(), composer, 805306374,
                                510);
                        if (y0.o_2.H()) {
                            y0.o_2.P();
                        }
                    }
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    content((l_2) composer, ((Number) changed).intValue());
                    return G6.E_2.a;
                }
            }, $composer2, 54), $composer2, 54, 0);
            // dividerThickness (1) is used for the divider after the menu card, the OSD row and
            // the staged row.
            float dividerThickness = 1;
            float dividerDp = C1.h_2.o(dividerThickness);
            // launcherHolder is the same object as launcherRef and is captured by the photo button
            // lambda.
            N_2 launcherHolder = launcherRef;
            y_2.a(null, dividerDp, 0L, $composer2, 48, 5);
            $composer2.S(-92962887);
            Object openOsdSlot = $composer2.f();
            if (openOsdSlot == composerCompanion.a()) {
                // Cached lambda that only sets osdSheetVisible to true.
                openOsdSlot = (S6.a_2) () -> openOsdSheet(osdSheetVisible);
                $composer2.I(openOsdSlot);
            }
            S6.a_2 onOpenOsdSheet = (S6.a_2) openOsdSlot;
            $composer2.H();
            // The whole OSD row is the content of a text button, so pressing anywhere on the row
            // runs onOpenOsdSheet.
            v0.h_2.b(onOpenOsdSheet, null, false, null, null, null, null, null, null, G0.c_2.d(-2064007229, true, new S6.q_2() {
                private static final G6.E_2 closeOsdSheet(q0_2 state) {
                    PackageDetailsScreenKt.access$setOsdSheetVisible(state, false);
                    return G6.E_2.a;
                }

                public final void content(e0.E_2 $this$TextButton, l_2 composer, int changed) {
                    t_2.g($this$TextButton, "$this$TextButton");
                    if ((changed & 0x11) == 16 && composer.v()) {
                        composer.A();
                    } else {
                        if (y0.o_2.H()) {
                            y0.o_2.Q(-2064007229, changed, -1,
                                    "corp.logistics.matrixmobilescan.talmelio.PackageDetailsScreen.<anonymous>.<anonymous> (PackageDetails.kt:111)");
                        }
                        K0.c_2.c_3 rowAlignment = K0.c_2.a.i();
                        // Local copies of the outer holders for the card and sheet classes below;
                        // they are the same references, not copies of the values.
                        C0_2 osdSheetState = sheetState;
                        q0_2 checked = osdChecked;
                        q0_2 overage = overageValue;
                        q0_2 shortage = shortageValue;
                        q0_2 damaged = damagedValue;
                        q0_2 sheetVisible = osdSheetVisible;
                        q0_2 overageText = overageInput;
                        q0_2 shortageText = shortageInput;
                        q0_2 damagedText = damagedInput;
                        i_2.a_2 rowModifier = i_2.a_5;
                        h1.E_2 rowPolicy = e0.C_2.b(b_2.a.f(), rowAlignment, composer, 48);
                        int rowHash = j_2.a(composer, 0);
                        y0.x_2 rowLocals = composer.D();
                        i_2 rowMaterialized = K0.h_2.e(composer, rowModifier);
                        g_2.a_2 rowNodeCompanion = g_2.r;
                        S6.a_2 rowFactory = rowNodeCompanion.a();
                        if (composer.w() == null) {
                            j_2.c();
                        }
                        composer.u();
                        if (composer.m()) {
                            composer.Q(rowFactory);
                        } else {
                            composer.F();
                        }
                        l_2 rowNode = D1_2.a(composer);
                        D1_2.b(rowNode, rowPolicy, rowNodeCompanion.c());
                        D1_2.b(rowNode, rowLocals, rowNodeCompanion.e());
                        p_2 rowKeyHashSetter = rowNodeCompanion.b();
                        if (rowNode.m() || !t_2.b(rowNode.f(), rowHash)) {
                            rowNode.I(rowHash);
                            rowNode.o(rowHash, rowKeyHashSetter);
                        }
                        D1_2.b(rowNode, rowMaterialized, rowNodeCompanion.d());
                        e0.F_2 rowScope = e0.F_2.a;
                        // Status card with 0.5 passed through n_2.g and end padding 8, holding
                        // OsdStatusContent.
                        ComponentsKt.sectionCard(k_2.n(n_2.g(rowModifier, 0.5F), 0.0F, 0.0F, C1.h_2.o(8), 0.0F, 11, null),
                                G0.c_2.d(1479736830, true, new OsdStatusContent(checked), composer, 54), composer, 54, 0);
                        // Overage and shortage cards are labelWidth (60) wide with end padding
                        // labelPadding (4); the damaged card gets the width but no padding.
                        float labelWidth = 60;
                        i_2 overageWidth = n_2.p(rowModifier, C1.h_2.o(labelWidth));
                        float labelPadding = 4;
                        ComponentsKt.sectionCard(k_2.n(overageWidth, 0.0F, 0.0F, C1.h_2.o(labelPadding), 0.0F, 11, null),
                                G0.c_2.d(1761939367, true, new OsdOverageLabel(overage), composer, 54), composer, 54, 0);
                        ComponentsKt.sectionCard(k_2.n(n_2.p(rowModifier, C1.h_2.o(labelWidth)), 0.0F, 0.0F, C1.h_2.o(labelPadding), 0.0F, 11, null),
                                G0.c_2.d(1419055558, true, new OsdShortageLabel(shortage), composer, 54), composer, 54, 0);
                        ComponentsKt.sectionCard(n_2.p(rowModifier, C1.h_2.o(labelWidth)), G0.c_2.d(1076171749, true, new OsdDamagedLabel(damaged), composer, 54), composer,
                                54, 0);
                        composer.S(981811626);
                        // The OSD sheet is emitted only while osdSheetVisible is true, so setting
                        // it false removes the sheet and its content.
                        if (PackageDetailsScreenKt.access$isOsdSheetVisible(sheetVisible)) {
                            composer.S(981810968);
                            Object dismissSlot = composer.f();
                            if (dismissSlot == l_2.a.a()) {
                                dismissSlot = (S6.a_2) () -> closeOsdSheet(sheetVisible);
                                composer.I(dismissSlot);
                            }
                            S6.a_2 onDismiss = (S6.a_2) dismissSlot;
                            composer.H();
                            // Shows the sheet with the shared sheetState, dismissal bound to
                            // closeOsdSheet and an OsdSheetContent holding all eight OSD holders.
                            v0.f0_2.a(onDismiss, null, osdSheetState, 0.0F, null, 0L, 0L, 0.0F, 0L, null, null, null,
                                    G0.c_2.d(-1876487705, true,
                                    new OsdSheetContent(sheetVisible, overageText, overage, shortageText, shortage, damagedText, damaged, checked), composer, 54), composer, 6, 384,
                                    4090);
                        }
                        composer.H();
                        // H() pairs with S(981811626) and O() closes the row node opened inside
                        // this content.
                        composer.O();
                        if (y0.o_2.H()) {
                            y0.o_2.P();
                        }
                    }
                }

                @Override
                public Object e(Object scope, Object composer, Object changed) {
                    content((e0.E_2) scope, (l_2) composer, ((Number) changed).intValue());
                    return G6.E_2.a;
                }
            }, $composer2, 54), $composer2, 805306374, 510);
            y_2.a(null, C1.h_2.o(dividerThickness), 0L, $composer2, 48, 5);
            $composer2.S(-92791490);
            Object openStagedSlot = $composer2.f();
            if (openStagedSlot == composerCompanion.a()) {
                // stagedSheetFlag is declared twice, once inside the branch for the cached lambda
                // and once after it for the button content; both refer to stagedSheetVisible.
                q0_2 stagedSheetFlag = stagedSheetVisible;
                openStagedSlot = (S6.a_2) () -> openStagedSheet(stagedSheetFlag);
                $composer2.I(openStagedSlot);
            }
            S6.a_2 onOpenStagedSheet = (S6.a_2) openStagedSlot;
            $composer2.H();
            q0_2 stagedSheetFlag = stagedSheetVisible;
            // Staged row with the same shape as the OSD row: StagedStatusContent,
            // StagedLocationLabel and, while stagedSheetVisible is true, StagedSheetContent.
            v0.h_2.b(onOpenStagedSheet, null, false, null, null, null, null, null, null, G0.c_2.d(551680954, true, new S6.q_2() {
                private static final G6.E_2 closeStagedSheet(q0_2 state) {
                    PackageDetailsScreenKt.access$setStagedSheetVisible(state, false);
                    return G6.E_2.a;
                }

                public final void content(e0.E_2 $this$TextButton, l_2 composer, int changed) {
                    t_2.g($this$TextButton, "$this$TextButton");
                    if ((changed & 0x11) == 16 && composer.v()) {
                        composer.A();
                    } else {
                        if (y0.o_2.H()) {
                            y0.o_2.Q(551680954, changed, -1,
                                    "corp.logistics.matrixmobilescan.talmelio.PackageDetailsScreen.<anonymous>.<anonymous> (PackageDetails.kt:234)");
                        }
                        K0.c_2.c_3 rowAlignment = K0.c_2.a.i();
                        C0_2 stagedSheetState = sheetState;
                        q0_2 stagedChecked = staged;
                        q0_2 location = stagedValue;
                        q0_2 sheetVisible = stagedSheetFlag;
                        q0_2 locationText = stagedInput;
                        i_2.a_2 rowModifier = i_2.a_5;
                        h1.E_2 rowPolicy = e0.C_2.b(b_2.a.f(), rowAlignment, composer, 48);
                        int rowHash = j_2.a(composer, 0);
                        y0.x_2 rowLocals = composer.D();
                        i_2 rowMaterialized = K0.h_2.e(composer, rowModifier);
                        g_2.a_2 rowNodeCompanion = g_2.r;
                        S6.a_2 rowFactory = rowNodeCompanion.a();
                        if (composer.w() == null) {
                            j_2.c();
                        }
                        composer.u();
                        if (composer.m()) {
                            composer.Q(rowFactory);
                        } else {
                            composer.F();
                        }
                        l_2 rowNode = D1_2.a(composer);
                        D1_2.b(rowNode, rowPolicy, rowNodeCompanion.c());
                        D1_2.b(rowNode, rowLocals, rowNodeCompanion.e());
                        p_2 rowKeyHashSetter = rowNodeCompanion.b();
                        if (rowNode.m() || !t_2.b(rowNode.f(), rowHash)) {
                            rowNode.I(rowHash);
                            rowNode.o(rowHash, rowKeyHashSetter);
                        }
                        D1_2.b(rowNode, rowMaterialized, rowNodeCompanion.d());
                        e0.F_2 rowScope = e0.F_2.a;
                        ComponentsKt.sectionCard(k_2.n(n_2.g(rowModifier, 0.5F), 0.0F, 0.0F, C1.h_2.o(8), 0.0F, 11, null),
                                G0.c_2.d(180655925, true, new StagedStatusContent(stagedChecked), composer, 54), composer, 54, 0);
                        // The location card gets 220 through n_2.t and 60 through n_2.p.
                        ComponentsKt.sectionCard(n_2.p(n_2.t(rowModifier, C1.h_2.o(220)), C1.h_2.o(60)),
                                G0.c_2.d(794354334, true, new StagedLocationLabel(location), composer, 54), composer, 54, 0);
                        composer.S(981961085);
                        // The staged sheet exists only while stagedSheetVisible is true; dismissal
                        // calls closeStagedSheet through a cached lambda.
                        if (PackageDetailsScreenKt.access$isStagedSheetVisible(sheetVisible)) {
                            composer.S(981962769);
                            Object dismissSlot = composer.f();
                            if (dismissSlot == l_2.a.a()) {
                                dismissSlot = (S6.a_2) () -> closeStagedSheet(sheetVisible);
                                composer.I(dismissSlot);
                            }
                            S6.a_2 onDismiss = (S6.a_2) dismissSlot;
                            composer.H();
                            // Uses the same sheetState as the OSD sheet; its content receives the
                            // four staged holders.
                            v0.f0_2.a(onDismiss, null, stagedSheetState, 0.0F, null, 0L, 0L, 0.0F, 0L, null, null, null,
                                    G0.c_2.d(369317086, true, new StagedSheetContent(sheetVisible, locationText, location, stagedChecked), composer, 54), composer, 6,
                                    384, 4090);
                        }
                        composer.H();
                        composer.O();
                        if (y0.o_2.H()) {
                            y0.o_2.P();
                        }
                    }
                }

                @Override
                public Object e(Object scope, Object composer, Object changed) {
                    content((e0.E_2) scope, (l_2) composer, ((Number) changed).intValue());
                    return G6.E_2.a;
                }
            }, $composer2, 54), $composer2, 805306374, 510);
            y_2.a(null, C1.h_2.o(dividerThickness), 0L, $composer2, 48, 5);
            // e0.G_2.a with 1.0 passed through f_2.b sits between the last divider and the button
            // rows.
            e0.G_2.a(f_2.b(columnScope, modifierCompanion, 1.0F, false, 2, null), $composer2, 0);
            i_2 fillRow = n_2.h(modifierCompanion, 0.0F, 1, null);
            float bottomPadding = 16;
            i_2 firstRowModifier = k_2.n(fillRow, 0.0F, 0.0F, 0.0F, C1.h_2.o(bottomPadding), 7, null);
            // Both button rows use arrangement.e(), alignmentCompanion.l() and bottomPadding 16;
            // each opens its own node and closes it with O().
            h1.E_2 firstRowPolicy = e0.C_2.b(arrangement.e(), alignmentCompanion.l(), $composer2, 6);
            int firstRowHash = j_2.a($composer2, 0);
            y0.x_2 firstRowLocals = $composer2.D();
            i_2 firstRowMaterialized = K0.h_2.e($composer2, firstRowModifier);
            S6.a_2 firstRowFactory = nodeCompanion.a();
            if ($composer2.w() == null) {
                j_2.c();
            }
            $composer2.u();
            if ($composer2.m()) {
                $composer2.Q(firstRowFactory);
            } else {
                $composer2.F();
            }
            l_2 firstRowNode = D1_2.a($composer2);
            D1_2.b(firstRowNode, firstRowPolicy, nodeCompanion.c());
            D1_2.b(firstRowNode, firstRowLocals, nodeCompanion.e());
            p_2 firstRowKeyHashSetter = nodeCompanion.b();
            if (firstRowNode.m() || !t_2.b(firstRowNode.f(), firstRowHash)) {
                firstRowNode.I(firstRowHash);
                firstRowNode.o(firstRowHash, firstRowKeyHashSetter);
            }
            D1_2.b(firstRowNode, firstRowMaterialized, nodeCompanion.d());
            e0.F_2 buttonRowScope = e0.F_2.a;
            i_2 markModifier = k_2.n(modifierCompanion, 0.0F, 0.0F, C1.h_2.o(smallPadding), 0.0F, 11, null);
            v0.f_2 buttonDefaults = v0.f_2.a;
            float buttonElevation = 10;
            float elevationDp = C1.h_2.o(buttonElevation);
            int defaultsFlags = v0.f_2.o;
            // Each button computes its own elevation from buttonDefaults.c with buttonElevation 10
            // and defaultsFlags shifted left by 15 and OR-ed with 6.
            v0.g_2 markElevation = buttonDefaults.c(elevationDp, 0.0F, 0.0F, 0.0F, 0.0F, $composer2, defaultsFlags << 15 | 6, 30);
            $composer2.S(1509697913);
            Object markSlot = $composer2.f();
            if (markSlot == composerCompanion.a()) {
                markSlot = (S6.a_2) () -> onMarkScanned();
                $composer2.I(markSlot);
            }
            S6.a_2 onMark = (S6.a_2) markSlot;
            $composer2.H();
            ComponentsKt.actionButton("MARK AS SCANNED", markModifier, onMark, null, markElevation, $composer2, 438, 8);
            i_2 removeModifier = k_2.n(modifierCompanion, 0.0F, 0.0F, C1.h_2.o(smallPadding), 0.0F, 11, null);
            v0.g_2 removeElevation = buttonDefaults.c(C1.h_2.o(buttonElevation), 0.0F, 0.0F, 0.0F, 0.0F, $composer2, defaultsFlags << 15 | 6, 30);
            $composer2.S(1509706009);
            Object removeSlot = $composer2.f();
            if (removeSlot == composerCompanion.a()) {
                removeSlot = (S6.a_2) () -> onRemove();
                $composer2.I(removeSlot);
            }
            S6.a_2 onRemoveClick = (S6.a_2) removeSlot;
            $composer2.H();
            ComponentsKt.actionButton("REMOVE", removeModifier, onRemoveClick, null, removeElevation, $composer2, 438, 8);
            // Closes the first button row before the second is opened.
            $composer2.O();
            i_2 secondRowModifier = k_2.n(n_2.h(modifierCompanion, 0.0F, 1, null), 0.0F, 0.0F, 0.0F, C1.h_2.o(bottomPadding), 7, null);
            h1.E_2 secondRowPolicy = e0.C_2.b(arrangement.e(), alignmentCompanion.l(), $composer2, 6);
            int secondRowHash = j_2.a($composer2, 0);
            y0.x_2 secondRowLocals = $composer2.D();
            i_2 secondRowMaterialized = K0.h_2.e($composer2, secondRowModifier);
            S6.a_2 secondRowFactory = nodeCompanion.a();
            if ($composer2.w() == null) {
                j_2.c();
            }
            $composer2.u();
            if ($composer2.m()) {
                $composer2.Q(secondRowFactory);
            } else {
                $composer2.F();
            }
            l_2 secondRowNode = D1_2.a($composer2);
            D1_2.b(secondRowNode, secondRowPolicy, nodeCompanion.c());
            D1_2.b(secondRowNode, secondRowLocals, nodeCompanion.e());
            p_2 secondRowKeyHashSetter = nodeCompanion.b();
            if (secondRowNode.m() || !t_2.b(secondRowNode.f(), secondRowHash)) {
                secondRowNode.I(secondRowHash);
                secondRowNode.o(secondRowHash, secondRowKeyHashSetter);
            }
            D1_2.b(secondRowNode, secondRowMaterialized, nodeCompanion.d());
            i_2 printModifier = k_2.n(modifierCompanion, 0.0F, 0.0F, C1.h_2.o(smallPadding), 0.0F, 11, null);
            v0.g_2 printElevation = buttonDefaults.c(C1.h_2.o(buttonElevation), 0.0F, 0.0F, 0.0F, 0.0F, $composer2, defaultsFlags << 15 | 6, 30);
            $composer2.S(1509720345);
            Object printSlot = $composer2.f();
            if (printSlot == composerCompanion.a()) {
                printSlot = (S6.a_2) () -> onPrintLabel();
                $composer2.I(printSlot);
            }
            S6.a_2 onPrint = (S6.a_2) printSlot;
            $composer2.H();
            ComponentsKt.actionButton("PRINT LABEL(F2)", printModifier, onPrint, null, printElevation, $composer2, 438, 8);
            v0.g_2 photoElevation = buttonDefaults.c(C1.h_2.o(buttonElevation), 0.0F, 0.0F, 0.0F, 0.0F, $composer2, defaultsFlags << 15 | 6, 30);
            // The photo lambda is not stored in a slot, so each pass builds a new one over the
            // current context and launcherHolder; it passes null as the modifier.
            ComponentsKt.actionButton("TAKE PHOTO(F3)", null, () -> onTakePhoto(context, launcherHolder), null, photoElevation, $composer2, 6, 10);
            $composer2.O();
            // VIEW DETAILS receives 1.0 through n_2.g and a larger bottom padding of 24.
            i_2 detailsModifier = k_2.n(n_2.g(modifierCompanion, 1.0F), 0.0F, 0.0F, 0.0F, C1.h_2.o(24), 7, null);
            v0.g_2 detailsElevation = buttonDefaults.c(C1.h_2.o(buttonElevation), 0.0F, 0.0F, 0.0F, 0.0F, $composer2, defaultsFlags << 15 | 6, 30);
            $composer2.S(-92655715);
            Object openDetailsSlot = $composer2.f();
            if (openDetailsSlot == composerCompanion.a()) {
                q0_2 detailsFlag = detailsVisible;
                openDetailsSlot = (S6.a_2) () -> openDetails(detailsFlag);
                $composer2.I(openDetailsSlot);
            }
            S6.a_2 onOpenDetails = (S6.a_2) openDetailsSlot;
            $composer2.H();
            ComponentsKt.actionButton("VIEW DETAILS", detailsModifier, onOpenDetails, null, detailsElevation, $composer2, 438, 8);
            $composer2.S(-92643481);
            // The details sheet is emitted only while detailsVisible is true; its dismissal sets
            // the flag back to false through closeDetails.
            if (isDetailsVisible(detailsVisible)) {
                $composer2.S(-92648354);
                Object closeDetailsSlot = $composer2.f();
                if (closeDetailsSlot == composerCompanion.a()) {
                    q0_2 detailsFlag = detailsVisible;
                    closeDetailsSlot = (S6.a_2) () -> closeDetails(detailsFlag);
                    $composer2.I(closeDetailsSlot);
                }
                S6.a_2 onCloseDetails = (S6.a_2) closeDetailsSlot;
                $composer2.H();
                // Content comes from PackageDetailsComposables.getModalSheetTitleContent();
                // sheetState is shared with the two other sheets.
                v0.f0_2.a(onCloseDetails, null, sheetState, 0.0F, null, 0L, 0L, 0.0F, 0L, null, null, null, PackageDetailsComposables.INSTANCE.getModalSheetTitleContent(), $composer2, 6, 384,
                        4090);
            }
            $composer2.H();
            // Closes the outer column node opened at the top of the body.
            $composer2.O();
            if (y0.o_2.H()) {
                y0.o_2.P();
            }
        }
        // Runs after both the skip path and the full path: when y() returns a scope, a lambda is
        // registered that calls restartScreenCallback with the original context, navController and
        // $changed, not $dirty.
        X0_2 restartScope = $composer2.y();
        if (restartScope != null) {
            // force arrives as an Object, is cast to Integer and unboxed for
            // restartScreenCallback, which ignores it.
            restartScope.a((nextComposer, force) -> restartScreenCallback(context, navController, $changed, (l_2) nextComposer, (Integer) force));
        }
    }

    /**
     * access$isStaged and access$setStaged serve StagedStatusContent and StagedSheetContent.
     */
    public static final boolean access$isStaged(q0_2 state) {
        return isStaged(state);
    }

    /**
     * The osdChecked holder is read by OsdStatusContent for both its label and its checked state.
     */
    private static final boolean isOsdChecked(q0_2 state) {
        return (Boolean) state.getValue();
    }

    public static final void access$setStaged(q0_2 state, boolean value) {
        setStaged(state, value);
    }

    /**
     * Read by OsdOverageLabel and by onSheetConfirm's length check right after the copy.
     */
    private static final String getOverageValue(q0_2 state) {
        return (String) state.getValue();
    }

    public static final boolean access$isStagedSheetVisible(q0_2 state) {
        return isStagedSheetVisible(state);
    }

    /**
     * Written only by onSheetConfirm, with the overage input text.
     */
    private static final void setOverageValue(q0_2 state, String value) {
        state.setValue(value);
    }

    public static final void access$setStagedSheetVisible(q0_2 state, boolean value) {
        setStagedSheetVisible(state, value);
    }

    private static final String getShortageInput(q0_2 state) {
        return (String) state.getValue();
    }

    public static final String access$getStagedInput(q0_2 state) {
        return getStagedInput(state);
    }

    /**
     * Written only when OsdDetailsForm's filter accepts the text.
     */
    private static final void setShortageInput(q0_2 state, String value) {
        state.setValue(value);
    }

    public static final void access$setStagedInput(q0_2 state, String value) {
        setStagedInput(state, value);
    }

    /**
     * Read by OsdShortageLabel and by the confirm check.
     */
    private static final String getShortageValue(q0_2 state) {
        return (String) state.getValue();
    }

    public static final String access$getStagedValue(q0_2 state) {
        return getStagedValue(state);
    }

    private static final void setShortageValue(q0_2 state, String value) {
        state.setValue(value);
    }

    public static final void access$setStagedValue(q0_2 state, String value) {
        setStagedValue(state, value);
    }

    private static final String getDamagedInput(q0_2 state) {
        return (String) state.getValue();
    }

    /**
     * Decides whether the OSD sheet is emitted inside the OSD row content.
     */
    public static final boolean access$isOsdSheetVisible(q0_2 state) {
        return isOsdSheetVisible(state);
    }

    /**
     * osdChecked is set true by onSheetConfirm and to either value by the OSD toggle.
     */
    private static final void setOsdChecked(q0_2 state, boolean value) {
        state.setValue(value);
    }

    public static final boolean access$isMenuExpanded(q0_2 state) {
        return isMenuExpanded(state);
    }

    private static final void setDamagedInput(q0_2 state, String value) {
        state.setValue(value);
    }

    public static final void access$setMenuExpanded(q0_2 state, boolean value) {
        setMenuExpanded(state, value);
    }

    private static final String getDamagedValue(q0_2 state) {
        return (String) state.getValue();
    }

    /**
     * Called by closeOsdSheet with false and by onSheetConfirm as its first step.
     */
    public static final void access$setOsdSheetVisible(q0_2 state, boolean value) {
        setOsdSheetVisible(state, value);
    }

    /**
     * Written only by onSheetConfirm with the damaged input text.
     */
    private static final void setDamagedValue(q0_2 state, String value) {
        state.setValue(value);
    }

    public static final String access$getOverageInput(q0_2 state) {
        return getOverageInput(state);
    }

    private static final boolean isStaged(q0_2 state) {
        return (Boolean) state.getValue();
    }

    public static final void access$setOverageInput(q0_2 state, String value) {
        setOverageInput(state, value);
    }

    /**
     * Set true by StagedSheetContent's confirm and to either value by the staged toggle.
     */
    private static final void setStaged(q0_2 state, boolean value) {
        state.setValue(value);
    }

    /**
     * Decides whether the staged sheet is emitted inside the staged row content.
     */
    private static final boolean isStagedSheetVisible(q0_2 state) {
        return (Boolean) state.getValue();
    }
}
