/*
 * Connects the fields and event handlers of OptionsActivity to the widgets of its inflated layout,
 * using Butter Knife's lookup helpers, and later takes those connections apart again. The
 * constructor finds each view by resource id and stores it in an activity field. For an
 * interactive widget it also attaches an anonymous listener that passes the spinner position, the
 * new checked state or the click to a matching activity method, and it keeps the raw view in a
 * ...ViewRef field. unbind reverses this in two passes: it clears the activity's fields, then
 * detaches every listener through the stored references. The layout must already be set when
 * binding starts, and each instance can be unbound once.
 */
package com.melmevel.android.a6.activity.options;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmevel.android.a6.R;

/**
 * Implements Butter Knife's Unbinder, so the owner keeps this object as one handle and calls
 * unbind when its views go away. An instance cannot be reused after unbind, because the target
 * reference it checks is gone; binding again needs a new instance.
 */
public class OptionsActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the bound views. The constructor sets it and unbind sets it to
     * null, and unbind treats that null as the sign that the bindings were already cleared.
     */
    private OptionsActivity target;

    /**
     * Holds the raw view of each widget that receives a listener, typed only as View. unbind later
     * casts each one back to AdapterView or CompoundButton, or uses it as a plain View, to remove
     * the listener. Those casts match because castView checked Spinner, CheckBox or EditText at
     * bind time. Views bound only as fields, such as layouts, seek bars and text views, get no
     * entry here because nothing has to be detached from them.
     */
    private View spinnerLgVorwaertsViewRef, spinnerZeiteinheitViewRef, editTextAlphaViewRef, editTextZielEpsilonViewRef,
            editTextNsViewRef, checkBoxNewWCECyclicViewRef, checkBoxResultByReferenceQuantityViewRef,
            spinnerAddRQsViewRef, checkBoxStatisticsWithPrViewRef, checkBoxPrForMachineViewRef, checkBoxPrForMaterialViewRef,
            checkBoxEpsilonLevelingViewRef, checkBoxEpsilonLevelingWCEViewRef, tcPersonSpinnerViewRef,
            checkBoxCappKnowledgeModeViewRef, cappKnowledgeModeLengthSpinnerViewRef, spinnerUpdatingPersonViewRef,
            spinnerUpdatingMachineViewRef, spinnerUpdatingMaterialViewRef, spinnerUpdatingSelectionFeatureViewRef,
            editTextSelectionFeatureCountViewRef, spinnerUpdatingObjectViewRef, spinnerAnzeigeFZeitViewRef,
            spinnerLgVergabeViewRef, spinnerLgCalcViewRef, checkBoxLgRundenViewRef, spinnerLgRegelViewRef,
            checkBoxAutoAwakeViewRef, checkBoxAutoHideVorwahlViewRef, checkBoxAutoDeleteLgVorwahlViewRef,
            checkBoxMeasuringWithPrViewRef, spinnerCycleButtonViewRef, spinnerModifyMeasuredValueViewRef,
            editTextAllowanceTimeSheetViewRef, checkBoxAutoReturnAllowanceTimeViewRef,
            checkBoxTimersMultipleSelectViewRef, spinnerOpenTimersPageViewRef, checkBoxAutoObjectViewRef,
            spinnerEMEingabeViewRef, spinnerDisplayTimersViewRef, spinnerDisplaySelectionFeaturesViewRef,
            spinnerDisplayObjectsViewRef, spinnerDisplayTiTextsViewRef, spinnerDisplaySCOViewRef,
            statusAnzeigenViewRef, statistkMenschViewRef, statistikMaschineViewRef, statistikMaterialViewRef,
            uhrenListeViewRef, aktivenMesswertViewRef, vorwahlViewRef, selektionsMerkmaleViewRef,
            spinnerAnzeigeMesswertNummerViewRef, checkBoxLgRueckfragenViewRef, checkBoxLockRotationViewRef;


    /**
     * References for the display and sleep-mode check boxes. They are declared apart from the
     * group above but are detached and cleared in unbind in the same way as the other check boxes.
     */
    private View checkBoxDisplayWCELongtextViewRef, checkBoxIndentWCELongtextViewRef, checkBoxDisplayEpsilonViewRef,
            checkBoxDisplayNTickViewRef, checkBoxDisplaySPercentViewRef, checkBoxSleepModeViewRef;

    /**
     * References for the ckbLock... widgets, all cast to Switch at bind time. Switch is a
     * CompoundButton, so unbind can remove their checked-change listeners with the same cast it
     * uses for check boxes.
     */
    private View ckbLockLgVorwaertsViewRef, ckbLockZeiteinheitViewRef, ckbLockAlphaViewRef, ckbLockZielEpsilonViewRef,
            ckbLockNsViewRef, ckbLockNewWCECyclicViewRef, ckbLockResultByReferenceQuantityViewRef, ckbLockStatisticsWithPrViewRef,
            ckbLockPrForMachineViewRef, ckbLockPrForMaterialViewRef, ckbLockAnzeigeFZeitViewRef,
            ckbLockLgVergabeViewRef, ckbLockLgMitteViewRef, ckbLockLgRundeViewRef, ckbLockLgRegelViewRef;

    /**
     * profileListViewRef carries a long-click listener rather than an item-selected one.
     * fabViewRef points to a view whose handler is bound but which is never stored on the
     * activity, so this field is the only reference to it that unbind can use.
     */
    private View profileListViewRef, fabViewRef;

    /**
     * Uses the decor view of the activity's window as the root for every lookup, so it must be
     * called after the activity has set its content view; otherwise the first required lookup
     * throws. Because the decor view spans the whole window, an id is resolved by findViewById and
     * the first match found wins.
     */
    public OptionsActivity_ViewBinding(OptionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds the views in the order written. If a view is missing or has the wrong type, Butter
     * Knife throws an IllegalStateException partway through, and there is no rollback: fields and
     * listeners set before the failing lookup stay in place and later ones stay unset. The caller
     * never gets the instance, so it cannot call unbind. The parameter is final because the
     * anonymous listeners below capture it.
     */
    public OptionsActivity_ViewBinding(final OptionsActivity target, View source) {
        // Saved only for unbind. The listeners capture the final parameter, not this field, so
        // setting it to null later does not silence them; only removing the listeners from their
        // views does.
        this.target = target;

        // A single scratch variable reused by every block: it holds the view just found, which is
        // then cast into the activity field and copied into the matching ViewRef.
        View view;

        // The description string appears only in the exception message. For example, if the layout
        // had no view with id idspOptionLgVorwaerts, findRequiredView would throw an
        // IllegalStateException naming "field 'spinnerLgVorwaerts' and method
        // 'onLgVorwaertsSelected'", which tells the maintainer which binding failed.
        view = Utils.findRequiredView(source, R.id.idspOptionLgVorwaerts, "field 'spinnerLgVorwaerts' and method 'onLgVorwaertsSelected'");
        // castView checks that the view is a Spinner and throws, with the same kind of message, if
        // the layout declares another widget type under this id. This stops a wrong type from
        // reaching the activity as a ClassCastException later on.
        target.spinnerLgVorwaerts = Utils.castView(view, R.id.idspOptionLgVorwaerts, "field 'spinnerLgVorwaerts'", Spinner.class);
        // The same view is kept here, typed as View, so unbind can clear the item-selected
        // listener after the activity field has been set to null.
        spinnerLgVorwaertsViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the position is forwarded; the row view and the row id are dropped.
                // onLgVorwaertsSelected therefore has to interpret i against whatever adapter the
                // spinner holds. Android also reports the initial selection after layout, and any
                // selection set with setSelection from code, so this handler can run without the
                // user touching the spinner.
                target.onLgVorwaertsSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Same spinner pattern: the selected position goes to onZeiteinheitSelected. Whether the
        // selection is set by the user or from code, the activity method runs.
        view = Utils.findRequiredView(source, R.id.idspOptionZeiteinheit, "field 'spinnerZeiteinheit' and method 'onZeiteinheitSelected'");
        target.spinnerZeiteinheit = Utils.castView(view, R.id.idspOptionZeiteinheit, "field 'spinnerZeiteinheit'", Spinner.class);
        spinnerZeiteinheitViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // As with every spinner in this class, an index with no adapter row behind it
                // would be the activity's problem; this class only passes along the position
                // Android reports.
                target.onZeiteinheitSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The EditText gets a click listener rather than a text watcher, so typing into it calls
        // nothing through this class. Only taps reach onAlphaClick.
        view = Utils.findRequiredView(source, R.id.idtOptionAlpha, "field 'editTextAlpha' and method 'onAlphaClick'");
        target.editTextAlpha = Utils.castView(view, R.id.idtOptionAlpha, "field 'editTextAlpha'", EditText.class);
        editTextAlphaViewRef = view;
        // Butter Knife's DebouncingOnClickListener uses a flag shared by all its instances. After
        // one click is handled, further clicks are ignored until a posted main-thread task
        // re-enables it. Two quick taps, even on different debounced views such as this field and
        // the floating action button, therefore produce only one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // No argument is passed, so onAlphaClick has to reach the widget through the
                // editTextAlpha field. If the field is focusable in touch mode, Android turns the
                // first tap into a focus change, and the click arrives only on a later tap.
                target.onAlphaClick();
            }
        });
        // Same click pattern for the ZielEpsilon field. If the id or type check fails here, the
        // exception names editTextZielEpsilon and onZielEpsilonClick.
        view = Utils.findRequiredView(source, R.id.idtOptionZielEpsilon, "field 'editTextZielEpsilon' and method 'onZielEpsilonClick'");
        target.editTextZielEpsilon = Utils.castView(view, R.id.idtOptionZielEpsilon, "field 'editTextZielEpsilon'", EditText.class);
        editTextZielEpsilonViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // As with onAlphaClick, no view is passed; the activity reads editTextZielEpsilon
                // itself.
                target.onZielEpsilonClick();
            }
        });
        // Third click-only EditText, wired to onNsClick. Being debounced, it shares the
        // one-click-per-frame limit with the other debounced views.
        view = Utils.findRequiredView(source, R.id.idtOptionNs, "field 'editTextNs' and method 'onNsClick'");
        target.editTextNs = Utils.castView(view, R.id.idtOptionNs, "field 'editTextNs'", EditText.class);
        editTextNsViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNsClick();
            }
        });
        // From here, check boxes are wired with a CompoundButton.OnCheckedChangeListener. Android
        // calls it only when the checked state actually changes, and also when setChecked is
        // called from code. So the activity's handler runs whenever it restores saved values into
        // these boxes while the listener is attached.
        view = Utils.findRequiredView(source, R.id.idcbOptionNewWCECyclic, "field 'checkBoxNewWCECyclic' and method 'onNewWCECyclicCheckedChanged'");
        target.checkBoxNewWCECyclic = Utils.castView(view, R.id.idcbOptionNewWCECyclic, "field 'checkBoxNewWCECyclic'", CheckBox.class);
        checkBoxNewWCECyclicViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // p1 is the new checked state; the button itself (p0) is dropped, so one activity
                // method serves exactly one check box.
                target.onNewWCECyclicCheckedChanged(p1);
            }
        });
        // Checked-change pattern for the ResultByReferenceQuantity box. A separate switch,
        // ckbLockResultByReferenceQuantity, is bound further down with its own handler.
        view = Utils.findRequiredView(source, R.id.idcbOptionResultByReferenceQuantity, "field 'checkBoxResultByReferenceQuantity' and method 'onResultByReferenceQuantityCheckedChanged'");
        target.checkBoxResultByReferenceQuantity = Utils.castView(view, R.id.idcbOptionResultByReferenceQuantity, "field 'checkBoxResultByReferenceQuantity'", CheckBox.class);
        checkBoxResultByReferenceQuantityViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onResultByReferenceQuantityCheckedChanged(p1);
            }
        });
        // Spinner whose position goes to onAddRQsItemSelected. Unlike the
        // ResultByReferenceQuantity box, it has no lock switch or row layout bound in this class.
        view = Utils.findRequiredView(source, R.id.idspOptionAddRQs, "field 'spinnerAddRQs' and method 'onAddRQsItemSelected'");
        target.spinnerAddRQs = Utils.castView(view, R.id.idspOptionAddRQs, "field 'spinnerAddRQs'", Spinner.class);
        spinnerAddRQsViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                target.onAddRQsItemSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The StatisticsWithPr box, the PrForMachine box and the PrForMaterial box below each have
        // a separate lock switch and row layout bound later (ckbLock... and ...Lay). Their
        // handlers are independent of one another.
        view = Utils.findRequiredView(source, R.id.idcbOptionStatisticsWithPr, "field 'checkBoxStatisticsWithPr' and method 'onStatisticsWithPrCheckedChanged'");
        target.checkBoxStatisticsWithPr = Utils.castView(view, R.id.idcbOptionStatisticsWithPr, "field 'checkBoxStatisticsWithPr'", CheckBox.class);
        checkBoxStatisticsWithPrViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onStatisticsWithPrCheckedChanged(p1);
            }
        });
        // The checked state goes to onPrForMachineCheckedChanged. The matching lock switch calls
        // onLockPrForMachineChanged instead, so the two are not linked here.
        view = Utils.findRequiredView(source, R.id.idcbOptionPrForMachine, "field 'checkBoxPrForMachine' and method 'onPrForMachineCheckedChanged'");
        target.checkBoxPrForMachine = Utils.castView(view, R.id.idcbOptionPrForMachine, "field 'checkBoxPrForMachine'", CheckBox.class);
        checkBoxPrForMachineViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onPrForMachineCheckedChanged(p1);
            }
        });
        // Same wiring for PrForMaterial. The failure message names checkBoxPrForMaterial if the id
        // is missing.
        view = Utils.findRequiredView(source, R.id.idcbOptionPrForMaterial, "field 'checkBoxPrForMaterial' and method 'onPrForMaterialCheckedChanged'");
        target.checkBoxPrForMaterial = Utils.castView(view, R.id.idcbOptionPrForMaterial, "field 'checkBoxPrForMaterial'", CheckBox.class);
        checkBoxPrForMaterialViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onPrForMaterialCheckedChanged(p1);
            }
        });
        // The EpsilonLeveling check box is bound just before the epsilonLevelingTCLayout
        // container. This class only provides both references and leaves any relation between them
        // to the activity.
        view = Utils.findRequiredView(source, R.id.idcbOptionEpsilonLeveling, "field 'checkBoxEpsilonLeveling' and method 'onEpsilonLevelingCheckedChanged'");
        target.checkBoxEpsilonLeveling = Utils.castView(view, R.id.idcbOptionEpsilonLeveling, "field 'checkBoxEpsilonLeveling'", CheckBox.class);
        checkBoxEpsilonLevelingViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onEpsilonLevelingCheckedChanged(p1);
            }
        });
        // A layout with no listener is bound with findRequiredViewAsType, which does the lookup
        // and the type check in one call. It therefore needs no scratch variable and no ViewRef.
        target.epsilonLevelingTCLayout = Utils.findRequiredViewAsType(source, R.id.idllbOptionEpsilonLevelingTC, "field 'epsilonLevelingTCLayout'", LinearLayout.class);
        // The WCE variant of the epsilon-leveling check box. Its state goes to a separate activity
        // method, onEpsilonLevelingWCECheckedChanged.
        view = Utils.findRequiredView(source, R.id.idcbOptionEpsilonLevelingWCE, "field 'checkBoxEpsilonLevelingWCE' and method 'onEpsilonLevelingWCECheckedChanged'");
        target.checkBoxEpsilonLevelingWCE = Utils.castView(view, R.id.idcbOptionEpsilonLevelingWCE, "field 'checkBoxEpsilonLevelingWCE'", CheckBox.class);
        checkBoxEpsilonLevelingWCEViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onEpsilonLevelingWCECheckedChanged(p1);
            }
        });
        // The field is named tcPersonSpinner but the view id and handler carry EpsilonLevelingTC.
        // The link between them exists only in this block, so renaming one side needs this line
        // updated too.
        view = Utils.findRequiredView(source, R.id.idspOptionEpsilonLevelingTC, "field 'tcPersonSpinner' and method 'onEpsilonLevelingTCSelected'");
        target.tcPersonSpinner = Utils.castView(view, R.id.idspOptionEpsilonLevelingTC, "field 'tcPersonSpinner'", Spinner.class);
        tcPersonSpinnerViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                target.onEpsilonLevelingTCSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // CappKnowledgeMode check box, followed by a layout and a length spinner. As with the
        // epsilon-leveling group, the ids are bound here and the activity holds any logic that
        // ties them together.
        view = Utils.findRequiredView(source, R.id.idcbOptionCappKnowledgeMode, "field 'checkBoxCappKnowledgeMode' and method 'onCappKnowledgeModeCheckedChanged'");
        target.checkBoxCappKnowledgeMode = Utils.castView(view, R.id.idcbOptionCappKnowledgeMode, "field 'checkBoxCappKnowledgeMode'", CheckBox.class);
        checkBoxCappKnowledgeModeViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCappKnowledgeModeCheckedChanged(p1);
            }
        });
        // The id spells Knowledg without the trailing e, while the field name has it. The lookup
        // uses the id constant exactly as it stands in R.
        target.cappKnowledgeModeLengthLayout = Utils.findRequiredViewAsType(source, R.id.idllbOptionCappKnowledgLength, "field 'cappKnowledgeModeLengthLayout'", LinearLayout.class);
        // Spinner whose position goes to onCappKnowledgeLengthSelected. It also gets an initial
        // selection callback after layout, like the other spinners.
        view = Utils.findRequiredView(source, R.id.idspOptionCappKnowledgeLength, "field 'cappKnowledgeModeLengthSpinner' and method 'onCappKnowledgeLengthSelected'");
        target.cappKnowledgeModeLengthSpinner = Utils.castView(view, R.id.idspOptionCappKnowledgeLength, "field 'cappKnowledgeModeLengthSpinner'", Spinner.class);
        cappKnowledgeModeLengthSpinnerViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                target.onCappKnowledgeLengthSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The first of the Updating... spinners for person, machine, material, selection feature
        // and object. Each one forwards only its position to its own activity method.
        view = Utils.findRequiredView(source, R.id.idspOptionUpdatingPerson, "field 'spinnerUpdatingPerson' and method 'onUpdatingPersonSelected'");
        target.spinnerUpdatingPerson = Utils.castView(view, R.id.idspOptionUpdatingPerson, "field 'spinnerUpdatingPerson'", Spinner.class);
        spinnerUpdatingPersonViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                target.onUpdatingPersonSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The handler here is named onIUpdatingMachineSelected. The name must match the activity
        // method exactly, or this class will not compile.
        view = Utils.findRequiredView(source, R.id.idspOptionUpdatingMachine, "field 'spinnerUpdatingMachine' and method 'onIUpdatingMachineSelected'");
        target.spinnerUpdatingMachine = Utils.castView(view, R.id.idspOptionUpdatingMachine, "field 'spinnerUpdatingMachine'", Spinner.class);
        spinnerUpdatingMachineViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                target.onIUpdatingMachineSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Material variant of the Updating... spinners, with its own handler.
        view = Utils.findRequiredView(source, R.id.idspOptionUpdatingMaterial, "field 'spinnerUpdatingMaterial' and method 'onUpdatingMaterialSelected'");
        target.spinnerUpdatingMaterial = Utils.castView(view, R.id.idspOptionUpdatingMaterial, "field 'spinnerUpdatingMaterial'", Spinner.class);
        spinnerUpdatingMaterialViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                target.onUpdatingMaterialSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The id constant uses the spelling Selektion while the field uses Selection. Both must
        // match their declarations exactly, the id in R and the field in OptionsActivity.
        view = Utils.findRequiredView(source, R.id.idspOptionUpdatingSelektionFeature, "field 'spinnerUpdatingSelectionFeature' and method 'onUpdatingSelektionFeatureSelected'");
        target.spinnerUpdatingSelectionFeature = Utils.castView(view, R.id.idspOptionUpdatingSelektionFeature, "field 'spinnerUpdatingSelectionFeature'", Spinner.class);
        spinnerUpdatingSelectionFeatureViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                target.onUpdatingSelektionFeatureSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // A container layout bound only as a field. It sits next to the count field below, but
        // this class attaches nothing to it.
        target.selectionFeatureCountLayout = Utils.findRequiredViewAsType(source, R.id.idllOptionSelectionFeatureCount, "field 'selectionFeatureCountLayout'", LinearLayout.class);
        // A click-only EditText for the selection feature count.
        view = Utils.findRequiredView(source, R.id.idtOptionSelectionFeatureCount, "field 'editTextSelectionFeatureCount' and method 'onSelectionFeatureCountClick'");
        target.editTextSelectionFeatureCount = Utils.castView(view, R.id.idtOptionSelectionFeatureCount, "field 'editTextSelectionFeatureCount'", EditText.class);
        editTextSelectionFeatureCountViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the other debounced EditText handlers, this one passes the clicked view.
                // It is the same object as editTextSelectionFeatureCount, so the activity can use
                // either one.
                target.onSelectionFeatureCountClick(p0);
            }
        });
        // Updating... spinner for objects, forwarding its position to onUpdatingObjectSelected.
        view = Utils.findRequiredView(source, R.id.idspOptionUpdatingObject, "field 'spinnerUpdatingObject' and method 'onUpdatingObjectSelected'");
        target.spinnerUpdatingObject = Utils.castView(view, R.id.idspOptionUpdatingObject, "field 'spinnerUpdatingObject'", Spinner.class);
        spinnerUpdatingObjectViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                target.onUpdatingObjectSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Its handler name puts the action first (onItemSelected...), unlike most handlers here,
        // but it works the same way: the position is forwarded and onNothingSelected is ignored.
        view = Utils.findRequiredView(source, R.id.idspOptionAnzeigeFZeit, "field 'spinnerAnzeigeFZeit' and method 'onItemSelectedAnzeigeFZeit'");
        target.spinnerAnzeigeFZeit = Utils.castView(view, R.id.idspOptionAnzeigeFZeit, "field 'spinnerAnzeigeFZeit'", Spinner.class);
        spinnerAnzeigeFZeitViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                target.onItemSelectedAnzeigeFZeit(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The field is spinnerLgVergabe, but the handler is onItemSelectedLgVorMesspunkt. This
        // block is the only place that joins the two names.
        view = Utils.findRequiredView(source, R.id.idspOptionLgVergabe, "field 'spinnerLgVergabe' and method 'onItemSelectedLgVorMesspunkt'");
        target.spinnerLgVergabe = Utils.castView(view, R.id.idspOptionLgVergabe, "field 'spinnerLgVergabe'", Spinner.class);
        spinnerLgVergabeViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                target.onItemSelectedLgVorMesspunkt(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The field spinnerLgCalc is bound to the id idspOptionLgMitte. Its lock switch further
        // down is ckbLockLgMitte, so the Mitte and Calc names refer to the same row.
        view = Utils.findRequiredView(source, R.id.idspOptionLgMitte, "field 'spinnerLgCalc' and method 'onItemSelectedLgCalc'");
        target.spinnerLgCalc = Utils.castView(view, R.id.idspOptionLgMitte, "field 'spinnerLgCalc'", Spinner.class);
        spinnerLgCalcViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                target.onItemSelectedLgCalc(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // LgRunden check box. Its lock switch is stored as ckbLockLgRunde, without the trailing n,
        // under the id idcbLockLgRunden.
        view = Utils.findRequiredView(source, R.id.idcbOptionLgRunden, "field 'checkBoxLgRunden' and method 'onCheckedChangedLgRunden'");
        target.checkBoxLgRunden = Utils.castView(view, R.id.idcbOptionLgRunden, "field 'checkBoxLgRunden'", CheckBox.class);
        checkBoxLgRundenViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChangedLgRunden(p1);
            }
        });
        // The id uses the idt prefix that other rows use for text fields, but castView requires a
        // Spinner. The layout therefore has to declare a Spinner here, or binding stops with an
        // exception.
        view = Utils.findRequiredView(source, R.id.idtOptionLgRegel, "field 'spinnerLgRegel' and method 'onLgRegelSelected'");
        target.spinnerLgRegel = Utils.castView(view, R.id.idtOptionLgRegel, "field 'spinnerLgRegel'", Spinner.class);
        spinnerLgRegelViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                target.onLgRegelSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // AutoAwake check box, wired with the same checked-change pattern as the others.
        view = Utils.findRequiredView(source, R.id.idcbOptionAutoAwake, "field 'checkBoxAutoAwake' and method 'onAutoAwakeCheckedChanged'");
        target.checkBoxAutoAwake = Utils.castView(view, R.id.idcbOptionAutoAwake, "field 'checkBoxAutoAwake'", CheckBox.class);
        checkBoxAutoAwakeViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onAutoAwakeCheckedChanged(p1);
            }
        });
        // AutoHideVorwahl check box, with its own handler.
        view = Utils.findRequiredView(source, R.id.idcbOptionAutoHideVorwahl, "field 'checkBoxAutoHideVorwahl' and method 'onAutoHideVorwahlCheckedChanged'");
        target.checkBoxAutoHideVorwahl = Utils.castView(view, R.id.idcbOptionAutoHideVorwahl, "field 'checkBoxAutoHideVorwahl'", CheckBox.class);
        checkBoxAutoHideVorwahlViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onAutoHideVorwahlCheckedChanged(p1);
            }
        });
        // AutoDeleteLgVorwahl check box. If the layout lacks this id, the exception names the
        // field and onAutoDeleteLgVorwahlCheckedChanged.
        view = Utils.findRequiredView(source, R.id.idcbOptionAutoDeleteLgVorwahl, "field 'checkBoxAutoDeleteLgVorwahl' and method 'onAutoDeleteLgVorwahlCheckedChanged'");
        target.checkBoxAutoDeleteLgVorwahl = Utils.castView(view, R.id.idcbOptionAutoDeleteLgVorwahl, "field 'checkBoxAutoDeleteLgVorwahl'", CheckBox.class);
        checkBoxAutoDeleteLgVorwahlViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onAutoDeleteLgVorwahlCheckedChanged(p1);
            }
        });
        // Three different names meet in this block: the id idcbIOptionMessenMitLg, the field
        // checkBoxMeasuringWithPr and the handler onMessenMitLgCheckedChanged.
        view = Utils.findRequiredView(source, R.id.idcbIOptionMessenMitLg, "field 'checkBoxMeasuringWithPr' and method 'onMessenMitLgCheckedChanged'");
        target.checkBoxMeasuringWithPr = Utils.castView(view, R.id.idcbIOptionMessenMitLg, "field 'checkBoxMeasuringWithPr'", CheckBox.class);
        checkBoxMeasuringWithPrViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onMessenMitLgCheckedChanged(p1);
            }
        });
        // Spinner whose position goes to onCycleButtonSelected.
        view = Utils.findRequiredView(source, R.id.idspOptionCycleButton, "field 'spinnerCycleButton' and method 'onCycleButtonSelected'");
        target.spinnerCycleButton = Utils.castView(view, R.id.idspOptionCycleButton, "field 'spinnerCycleButton'", Spinner.class);
        spinnerCycleButtonViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                target.onCycleButtonSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Spinner whose position goes to onModifyMeasuredValueSelected.
        view = Utils.findRequiredView(source, R.id.idspOptionModifyMeasuredValue, "field 'spinnerModifyMeasuredValue' and method 'onModifyMeasuredValueSelected'");
        target.spinnerModifyMeasuredValue = Utils.castView(view, R.id.idspOptionModifyMeasuredValue, "field 'spinnerModifyMeasuredValue'", Spinner.class);
        spinnerModifyMeasuredValueViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                target.onModifyMeasuredValueSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // A click-only EditText. Like the selection feature count field, its handler receives the
        // clicked view.
        view = Utils.findRequiredView(source, R.id.idtOptionAllowanceTimeSheet, "field 'editTextAllowanceTimeSheet' and method 'onAllowanceTimeSheetClick'");
        target.editTextAllowanceTimeSheet = Utils.castView(view, R.id.idtOptionAllowanceTimeSheet, "field 'editTextAllowanceTimeSheet'", EditText.class);
        editTextAllowanceTimeSheetViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the allowance-time EditText itself, which is also stored in
                // editTextAllowanceTimeSheet.
                target.onAllowanceTimeSheetClick(p0);
            }
        });
        // The AutoReturnAllowanceTime box is bound right after the allowance field, but the two
        // are not linked in this class.
        view = Utils.findRequiredView(source, R.id.idcbOptionAutoReturnAllowanceTime, "field 'checkBoxAutoReturnAllowanceTime' and method 'onAutoReturnAllowanceTimeCheckedChanged'");
        target.checkBoxAutoReturnAllowanceTime = Utils.castView(view, R.id.idcbOptionAutoReturnAllowanceTime, "field 'checkBoxAutoReturnAllowanceTime'", CheckBox.class);
        checkBoxAutoReturnAllowanceTimeViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onAutoReturnAllowanceTimeCheckedChanged(p1);
            }
        });
        // The field name puts Timers first and the id puts it last; only the id constant has to
        // match the layout.
        view = Utils.findRequiredView(source, R.id.idcbOptionMultipleSelectTimers, "field 'checkBoxTimersMultipleSelect' and method 'onMultipleSelectTimersCheckedChanged'");
        target.checkBoxTimersMultipleSelect = Utils.castView(view, R.id.idcbOptionMultipleSelectTimers, "field 'checkBoxTimersMultipleSelect'", CheckBox.class);
        checkBoxTimersMultipleSelectViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onMultipleSelectTimersCheckedChanged(p1);
            }
        });
        // Spinner whose position goes to onOpenTimersPageSelected.
        view = Utils.findRequiredView(source, R.id.idspOptionOpenTimersPage, "field 'spinnerOpenTimersPage' and method 'onOpenTimersPageSelected'");
        target.spinnerOpenTimersPage = Utils.castView(view, R.id.idspOptionOpenTimersPage, "field 'spinnerOpenTimersPage'", Spinner.class);
        spinnerOpenTimersPageViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                target.onOpenTimersPageSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // AutoObject check box, wired with the checked-change pattern.
        view = Utils.findRequiredView(source, R.id.idcbOptionAutoObject, "field 'checkBoxAutoObject' and method 'onAutoObjectCheckedChanged'");
        target.checkBoxAutoObject = Utils.castView(view, R.id.idcbOptionAutoObject, "field 'checkBoxAutoObject'", CheckBox.class);
        checkBoxAutoObjectViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onAutoObjectCheckedChanged(p1);
            }
        });
        // A container bound only as a field, right before the spinner with the matching EMEingabe
        // id.
        target.emEingabeLayout = Utils.findRequiredViewAsType(source, R.id.idllOptionEMEingabe, "field 'emEingabeLayout'", LinearLayout.class);
        // Spinner whose position goes to onOptionEMEingabeSelected.
        view = Utils.findRequiredView(source, R.id.idspOptionEMEingabe, "field 'spinnerEMEingabe' and method 'onOptionEMEingabeSelected'");
        target.spinnerEMEingabe = Utils.castView(view, R.id.idspOptionEMEingabe, "field 'spinnerEMEingabe'", Spinner.class);
        spinnerEMEingabeViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                target.onOptionEMEingabeSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The first of the Display... spinners for timers, selection features, objects, TiTexts
        // and SCO. Each forwards a single position to its own handler.
        view = Utils.findRequiredView(source, R.id.idspOptionDisplayTimers, "field 'spinnerDisplayTimers' and method 'onDisplayTimersItemSelected'");
        target.spinnerDisplayTimers = Utils.castView(view, R.id.idspOptionDisplayTimers, "field 'spinnerDisplayTimers'", Spinner.class);
        spinnerDisplayTimersViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                target.onDisplayTimersItemSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Selection features variant of the Display... spinners.
        view = Utils.findRequiredView(source, R.id.idspOptionDisplaySelectionFeatures, "field 'spinnerDisplaySelectionFeatures' and method 'onDisplaySelectionFeaturesSelected'");
        target.spinnerDisplaySelectionFeatures = Utils.castView(view, R.id.idspOptionDisplaySelectionFeatures, "field 'spinnerDisplaySelectionFeatures'", Spinner.class);
        spinnerDisplaySelectionFeaturesViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                target.onDisplaySelectionFeaturesSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Objects variant of the Display... spinners.
        view = Utils.findRequiredView(source, R.id.idspOptionDisplayObjects, "field 'spinnerDisplayObjects' and method 'onDisplayObjectsSelected'");
        target.spinnerDisplayObjects = Utils.castView(view, R.id.idspOptionDisplayObjects, "field 'spinnerDisplayObjects'", Spinner.class);
        spinnerDisplayObjectsViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                target.onDisplayObjectsSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // TiTexts variant of the Display... spinners.
        view = Utils.findRequiredView(source, R.id.idspOptionDisplayTiTexts, "field 'spinnerDisplayTiTexts' and method 'onDisplayTiTextsSelected'");
        target.spinnerDisplayTiTexts = Utils.castView(view, R.id.idspOptionDisplayTiTexts, "field 'spinnerDisplayTiTexts'", Spinner.class);
        spinnerDisplayTiTextsViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                target.onDisplayTiTextsSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Last of the Display... spinners; a mistyped view here fails with a message naming
        // spinnerDisplaySCO.
        view = Utils.findRequiredView(source, R.id.idspOptionDisplaySCO, "field 'spinnerDisplaySCO' and method 'onDisplaySCOSelected'");
        target.spinnerDisplaySCO = Utils.castView(view, R.id.idspOptionDisplaySCO, "field 'spinnerDisplaySCO'", Spinner.class);
        spinnerDisplaySCOViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                target.onDisplaySCOSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Seven widgets from here to seekBarMaxLg are bound with no listener at all: the list, two
        // text views, three seek bars and a button. Seek bar movement and button clicks therefore
        // reach the activity only if it attaches its own listeners; nothing in unbind detaches
        // such listeners.
        target.listViewRMButtons = Utils.findRequiredViewAsType(source, R.id.idlvRMenuButtons, "field 'listViewRMButtons'", ListView.class);
        target.textMinLg = Utils.findRequiredViewAsType(source, R.id.idtMinLg, "field 'textMinLg'", TextView.class);
        target.seekBarMinLg = Utils.findRequiredViewAsType(source, R.id.idsbMinLg, "field 'seekBarMinLg'", SeekBar.class);
        target.seekBarRMenuButtonHeight = Utils.findRequiredViewAsType(source, R.id.idsbRMenuButtonHeight, "field 'seekBarRMenuButtonHeight'", SeekBar.class);
        target.rMenuButton = Utils.findRequiredViewAsType(source, R.id.idbRMenuButton, "field 'rMenuButton'", Button.class);
        target.textMaxLg = Utils.findRequiredViewAsType(source, R.id.idtMaxLg, "field 'textMaxLg'", TextView.class);
        target.seekBarMaxLg = Utils.findRequiredViewAsType(source, R.id.idsbMaxLg, "field 'seekBarMaxLg'", SeekBar.class);
        // The activity method that receives this box's state is called plain onCheckedChanged. It
        // takes only the boolean, so it is a different method from
        // CompoundButton.OnCheckedChangeListener.onCheckedChanged, even though they share a name.
        view = Utils.findRequiredView(source, R.id.idcbOptionStatus, "field 'statusAnzeigen' and method 'onCheckedChanged'");
        target.statusAnzeigen = Utils.castView(view, R.id.idcbOptionStatus, "field 'statusAnzeigen'", CheckBox.class);
        statusAnzeigenViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p1);
            }
        });
        // The field is spelled statistkMensch, without the i; the activity field must use the same
        // spelling.
        view = Utils.findRequiredView(source, R.id.idcbOptionStatistikMensch, "field 'statistkMensch' and method 'onStatistikMenschCheckedChanged'");
        target.statistkMensch = Utils.castView(view, R.id.idcbOptionStatistikMensch, "field 'statistkMensch'", CheckBox.class);
        statistkMenschViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onStatistikMenschCheckedChanged(p1);
            }
        });
        // Machine variant of the statistics check boxes.
        view = Utils.findRequiredView(source, R.id.idcbOptionStatistikMaschine, "field 'statistikMaschine' and method 'onStatistikMaschineCheckedChanged'");
        target.statistikMaschine = Utils.castView(view, R.id.idcbOptionStatistikMaschine, "field 'statistikMaschine'", CheckBox.class);
        statistikMaschineViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onStatistikMaschineCheckedChanged(p1);
            }
        });
        // Material variant of the statistics check boxes.
        view = Utils.findRequiredView(source, R.id.idcbOptionStatistikMaterial, "field 'statistikMaterial' and method 'onStatistikMaterialCheckedChanged'");
        target.statistikMaterial = Utils.castView(view, R.id.idcbOptionStatistikMaterial, "field 'statistikMaterial'", CheckBox.class);
        statistikMaterialViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onStatistikMaterialCheckedChanged(p1);
            }
        });
        // The uhrenListe box is bound to the id idcbOptionUhren.
        view = Utils.findRequiredView(source, R.id.idcbOptionUhren, "field 'uhrenListe' and method 'onUhrenListeCheckedChanged'");
        target.uhrenListe = Utils.castView(view, R.id.idcbOptionUhren, "field 'uhrenListe'", CheckBox.class);
        uhrenListeViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onUhrenListeCheckedChanged(p1);
            }
        });
        // The aktivenMesswert box is bound to the id idcbOptionMesswert.
        view = Utils.findRequiredView(source, R.id.idcbOptionMesswert, "field 'aktivenMesswert' and method 'onAktivenMesswertCheckedChanged'");
        target.aktivenMesswert = Utils.castView(view, R.id.idcbOptionMesswert, "field 'aktivenMesswert'", CheckBox.class);
        aktivenMesswertViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onAktivenMesswertCheckedChanged(p1);
            }
        });
        // The vorwahl box, with a one-word field name.
        view = Utils.findRequiredView(source, R.id.idcbOptionVorwahl, "field 'vorwahl' and method 'onVorwahlCheckedChanged'");
        target.vorwahl = Utils.castView(view, R.id.idcbOptionVorwahl, "field 'vorwahl'", CheckBox.class);
        vorwahlViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onVorwahlCheckedChanged(p1);
            }
        });
        // The field name selektionsMerkmale is German, while the id and handler use
        // SelectionFeatureList.
        view = Utils.findRequiredView(source, R.id.idcbOptionSelectionFeatureList, "field 'selektionsMerkmale' and method 'onSelectionFeatureListCheckedChanged'");
        target.selektionsMerkmale = Utils.castView(view, R.id.idcbOptionSelectionFeatureList, "field 'selektionsMerkmale'", CheckBox.class);
        selektionsMerkmaleViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onSelectionFeatureListCheckedChanged(p1);
            }
        });
        // The only spinner whose id lacks the Option infix.
        view = Utils.findRequiredView(source, R.id.idspAnzeigeMesswertNummer, "field 'spinnerAnzeigeMesswertNummer' and method 'onAnzeigeMesswertNummerSelected'");
        target.spinnerAnzeigeMesswertNummer = Utils.castView(view, R.id.idspAnzeigeMesswertNummer, "field 'spinnerAnzeigeMesswertNummer'", Spinner.class);
        spinnerAnzeigeMesswertNummerViewRef = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                target.onAnzeigeMesswertNummerSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // LgRueckfragen check box, wired with the checked-change pattern.
        view = Utils.findRequiredView(source, R.id.idcbLgRueckfragen, "field 'checkBoxLgRueckfragen' and method 'onLgRueckfragenCheckedChanged'");
        target.checkBoxLgRueckfragen = Utils.castView(view, R.id.idcbLgRueckfragen, "field 'checkBoxLgRueckfragen'", CheckBox.class);
        checkBoxLgRueckfragenViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onLgRueckfragenCheckedChanged(p1);
            }
        });
        // The field says Rotation but the handler says Orientation; they refer to the same box.
        view = Utils.findRequiredView(source, R.id.idcbLockRotation, "field 'checkBoxLockRotation' and method 'onLockOrientationCheckedChanged'");
        target.checkBoxLockRotation = Utils.castView(view, R.id.idcbLockRotation, "field 'checkBoxLockRotation'", CheckBox.class);
        checkBoxLockRotationViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onLockOrientationCheckedChanged(p1);
            }
        });
        // The first of six display and sleep check boxes whose references are declared in the
        // second ViewRef group.
        view = Utils.findRequiredView(source, R.id.idcbDisplayWCELongtext, "field 'checkBoxDisplayWCELongtext' and method 'onDisplayWCELongtextChanged'");
        target.checkBoxDisplayWCELongtext = Utils.castView(view, R.id.idcbDisplayWCELongtext, "field 'checkBoxDisplayWCELongtext'", CheckBox.class);
        checkBoxDisplayWCELongtextViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onDisplayWCELongtextChanged(p1);
            }
        });
        // IndentWCELongtext box, next to the DisplayWCELongtext box but with a separate handler.
        view = Utils.findRequiredView(source, R.id.idcbIndentWCELongtext, "field 'checkBoxIndentWCELongtext' and method 'onIndentWCELongtextChanged'");
        target.checkBoxIndentWCELongtext = Utils.castView(view, R.id.idcbIndentWCELongtext, "field 'checkBoxIndentWCELongtext'", CheckBox.class);
        checkBoxIndentWCELongtextViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onIndentWCELongtextChanged(p1);
            }
        });
        // DisplayEpsilon box, wired with the checked-change pattern.
        view = Utils.findRequiredView(source, R.id.idcbDisplayEpsilon, "field 'checkBoxDisplayEpsilon' and method 'onDisplayEpsilonChanged'");
        target.checkBoxDisplayEpsilon = Utils.castView(view, R.id.idcbDisplayEpsilon, "field 'checkBoxDisplayEpsilon'", CheckBox.class);
        checkBoxDisplayEpsilonViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onDisplayEpsilonChanged(p1);
            }
        });
        // DisplayNTick box, wired with the checked-change pattern.
        view = Utils.findRequiredView(source, R.id.idcbDisplayNTick, "field 'checkBoxDisplayNTick' and method 'onDisplayNTickChanged'");
        target.checkBoxDisplayNTick = Utils.castView(view, R.id.idcbDisplayNTick, "field 'checkBoxDisplayNTick'", CheckBox.class);
        checkBoxDisplayNTickViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onDisplayNTickChanged(p1);
            }
        });
        // The handler name starts with onSDisplay rather than onDisplay; it must match the
        // activity method exactly.
        view = Utils.findRequiredView(source, R.id.idcbDisplaySPercent, "field 'checkBoxDisplaySPercent' and method 'onSDisplaySPercentChanged'");
        target.checkBoxDisplaySPercent = Utils.castView(view, R.id.idcbDisplaySPercent, "field 'checkBoxDisplaySPercent'", CheckBox.class);
        checkBoxDisplaySPercentViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onSDisplaySPercentChanged(p1);
            }
        });
        // SleepMode box, the last entry of the second ViewRef group.
        view = Utils.findRequiredView(source, R.id.idcbSleepMode, "field 'checkBoxSleepMode' and method 'onSleepModeCheckedChanged'");
        target.checkBoxSleepMode = Utils.castView(view, R.id.idcbSleepMode, "field 'checkBoxSleepMode'", CheckBox.class);
        checkBoxSleepModeViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onSleepModeCheckedChanged(p1);
            }
        });
        // More listener-free fields. spinnerSprache gets no item-selected listener here, unlike
        // the other spinners, so its selection reaches the activity only through listeners the
        // activity adds or values it reads itself.
        target.textHapticFeedback = Utils.findRequiredViewAsType(source, R.id.idtHapticFeedback, "field 'textHapticFeedback'", TextView.class);
        target.seekBarHapticFeedback = Utils.findRequiredViewAsType(source, R.id.idsbHapticFeedback, "field 'seekBarHapticFeedback'", SeekBar.class);
        target.spinnerSprache = Utils.findRequiredViewAsType(source, R.id.idspOptionSprache, "field 'spinnerSprache'", Spinner.class);
        // A table row and a button for the storage change, both bound as plain fields. The button
        // has no click handler in this class.
        target.TbRwChangeStorage = Utils.findRequiredViewAsType(source, R.id.idbTbRwChangeStorage, "field 'TbRwChangeStorage'", TableRow.class);
        target.changeStorageButton = Utils.findRequiredViewAsType(source, R.id.idbChangeStorage, "field 'changeStorageButton'", Button.class);
        // The ckbLock... widgets are cast to Switch rather than CheckBox. Declaring one of them as
        // a CheckBox in the layout would make castView throw.
        view = Utils.findRequiredView(source, R.id.idcbLockLgVorwaerts, "field 'ckbLockLgVorwaerts' and method 'onLockLgVorwaertsChanged'");
        target.ckbLockLgVorwaerts = Utils.castView(view, R.id.idcbLockLgVorwaerts, "field 'ckbLockLgVorwaerts'", Switch.class);
        ckbLockLgVorwaertsViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onLockLgVorwaertsChanged(p1);
            }
        });
        // Lock switch for Zeiteinheit. Its state goes to its own handler, separate from
        // onZeiteinheitSelected.
        view = Utils.findRequiredView(source, R.id.idcbLockZeiteinheit, "field 'ckbLockZeiteinheit' and method 'onLockZeiteinheitChanged'");
        target.ckbLockZeiteinheit = Utils.castView(view, R.id.idcbLockZeiteinheit, "field 'ckbLockZeiteinheit'", Switch.class);
        ckbLockZeiteinheitViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onLockZeiteinheitChanged(p1);
            }
        });
        // This id uses the prefix idc instead of idcb, unlike the other lock switches.
        view = Utils.findRequiredView(source, R.id.idcLockAlpha, "field 'ckbLockAlpha' and method 'onLockAlphaChanged'");
        target.ckbLockAlpha = Utils.castView(view, R.id.idcLockAlpha, "field 'ckbLockAlpha'", Switch.class);
        ckbLockAlphaViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onLockAlphaChanged(p1);
            }
        });
        // Lock switch for ZielEpsilon; as with all the switches, setChecked from code also fires
        // its handler.
        view = Utils.findRequiredView(source, R.id.idcbLockZielEpsilon, "field 'ckbLockZielEpsilon' and method 'onLockZielEpsilonChanged'");
        target.ckbLockZielEpsilon = Utils.castView(view, R.id.idcbLockZielEpsilon, "field 'ckbLockZielEpsilon'", Switch.class);
        ckbLockZielEpsilonViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onLockZielEpsilonChanged(p1);
            }
        });
        // Lock switch for Ns, wired with the checked-change pattern.
        view = Utils.findRequiredView(source, R.id.idcbLockNs, "field 'ckbLockNs' and method 'onLockNsChanged'");
        target.ckbLockNs = Utils.castView(view, R.id.idcbLockNs, "field 'ckbLockNs'", Switch.class);
        ckbLockNsViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onLockNsChanged(p1);
            }
        });
        // Lock switch for NewWCECyclic, wired with the checked-change pattern.
        view = Utils.findRequiredView(source, R.id.idcbLockNewWCECyclic, "field 'ckbLockNewWCECyclic' and method 'onLockNewWCECyclicChanged'");
        target.ckbLockNewWCECyclic = Utils.castView(view, R.id.idcbLockNewWCECyclic, "field 'ckbLockNewWCECyclic'", Switch.class);
        ckbLockNewWCECyclicViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onLockNewWCECyclicChanged(p1);
            }
        });
        // Lock switch for ResultByReferenceQuantity, wired with the checked-change pattern.
        view = Utils.findRequiredView(source, R.id.idcbLockResultByReferenceQuantity, "field 'ckbLockResultByReferenceQuantity' and method 'onLockResultByReferenceQuantityChanged'");
        target.ckbLockResultByReferenceQuantity = Utils.castView(view, R.id.idcbLockResultByReferenceQuantity, "field 'ckbLockResultByReferenceQuantity'", Switch.class);
        ckbLockResultByReferenceQuantityViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onLockResultByReferenceQuantityChanged(p1);
            }
        });
        // Lock switch for StatisticsWithPr, wired with the checked-change pattern.
        view = Utils.findRequiredView(source, R.id.idcbLockStatisticsWithPr, "field 'ckbLockStatisticsWithPr' and method 'onLockStatisticsWithPrChanged'");
        target.ckbLockStatisticsWithPr = Utils.castView(view, R.id.idcbLockStatisticsWithPr, "field 'ckbLockStatisticsWithPr'", Switch.class);
        ckbLockStatisticsWithPrViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onLockStatisticsWithPrChanged(p1);
            }
        });
        // Lock switch for PrForMachine, wired with the checked-change pattern.
        view = Utils.findRequiredView(source, R.id.idcbLockPrForMachine, "field 'ckbLockPrForMachine' and method 'onLockPrForMachineChanged'");
        target.ckbLockPrForMachine = Utils.castView(view, R.id.idcbLockPrForMachine, "field 'ckbLockPrForMachine'", Switch.class);
        ckbLockPrForMachineViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onLockPrForMachineChanged(p1);
            }
        });
        // Lock switch for PrForMaterial, wired with the checked-change pattern.
        view = Utils.findRequiredView(source, R.id.idcbLockPrForMaterial, "field 'ckbLockPrForMaterial' and method 'onLockPrForMaterialChanged'");
        target.ckbLockPrForMaterial = Utils.castView(view, R.id.idcbLockPrForMaterial, "field 'ckbLockPrForMaterial'", Switch.class);
        ckbLockPrForMaterialViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onLockPrForMaterialChanged(p1);
            }
        });
        // Lock switch for AnzeigeFZeit, wired with the checked-change pattern.
        view = Utils.findRequiredView(source, R.id.idcbLockAnzeigeFZeit, "field 'ckbLockAnzeigeFZeit' and method 'onLockAnzeigeFZeitChanged'");
        target.ckbLockAnzeigeFZeit = Utils.castView(view, R.id.idcbLockAnzeigeFZeit, "field 'ckbLockAnzeigeFZeit'", Switch.class);
        ckbLockAnzeigeFZeitViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onLockAnzeigeFZeitChanged(p1);
            }
        });
        // Lock switch for LgVergabe; its handler is onLockLgVergabeChanged.
        view = Utils.findRequiredView(source, R.id.idcbLockLgVergabe, "field 'ckbLockLgVergabe' and method 'onLockLgVergabeChanged'");
        target.ckbLockLgVergabe = Utils.castView(view, R.id.idcbLockLgVergabe, "field 'ckbLockLgVergabe'", Switch.class);
        ckbLockLgVergabeViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onLockLgVergabeChanged(p1);
            }
        });
        // The ckbLockLgMitte switch calls onLockLgVergabelChanged, a separate method from
        // onLockLgVergabeChanged above, which differs only by the trailing l. Editing either name
        // requires matching the activity exactly.
        view = Utils.findRequiredView(source, R.id.idcbLockLgMitte, "field 'ckbLockLgMitte' and method 'onLockLgVergabelChanged'");
        target.ckbLockLgMitte = Utils.castView(view, R.id.idcbLockLgMitte, "field 'ckbLockLgMitte'", Switch.class);
        ckbLockLgMitteViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onLockLgVergabelChanged(p1);
            }
        });
        // The field ckbLockLgRunde is bound to the id idcbLockLgRunden and to the handler
        // onLockLgRundenChanged.
        view = Utils.findRequiredView(source, R.id.idcbLockLgRunden, "field 'ckbLockLgRunde' and method 'onLockLgRundenChanged'");
        target.ckbLockLgRunde = Utils.castView(view, R.id.idcbLockLgRunden, "field 'ckbLockLgRunde'", Switch.class);
        ckbLockLgRundeViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onLockLgRundenChanged(p1);
            }
        });
        // The last lock switch; after it, only layouts, the profile list and the action button
        // remain.
        view = Utils.findRequiredView(source, R.id.idcbLockLgRegel, "field 'ckbLockLgRegel' and method 'onLockLgRegelChanged'");
        target.ckbLockLgRegel = Utils.castView(view, R.id.idcbLockLgRegel, "field 'ckbLockLgRegel'", Switch.class);
        ckbLockLgRegelViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onLockLgRegelChanged(p1);
            }
        });
        // Fifteen row layouts, one for each lock switch above, bound as plain fields in the same
        // order as those switches.
        target.lgVorwaertsLay = Utils.findRequiredViewAsType(source, R.id.idllOptionLgVorwaerts, "field 'lgVorwaertsLay'", LinearLayout.class);
        target.zeiteinheitLay = Utils.findRequiredViewAsType(source, R.id.idllZeiteinheit, "field 'zeiteinheitLay'", LinearLayout.class);
        target.alphaLay = Utils.findRequiredViewAsType(source, R.id.idllOptionAlpha, "field 'alphaLay'", LinearLayout.class);
        target.epsilonLay = Utils.findRequiredViewAsType(source, R.id.idllOptionZielEpsilon, "field 'epsilonLay'", LinearLayout.class);
        target.nsLay = Utils.findRequiredViewAsType(source, R.id.idllOptionNs, "field 'nsLay'", LinearLayout.class);
        target.newWCECyclicLay = Utils.findRequiredViewAsType(source, R.id.idllNewWCECyclic, "field 'newWCECyclicLay'", LinearLayout.class);
        target.resultByRQLay = Utils.findRequiredViewAsType(source, R.id.idllResultByReferenceQuantity, "field 'resultByRQLay'", LinearLayout.class);
        target.statWithPrLay = Utils.findRequiredViewAsType(source, R.id.idllStatisticsWithPr, "field 'statWithPrLay'", LinearLayout.class);
        target.prMacLay = Utils.findRequiredViewAsType(source, R.id.idllPrForMachine, "field 'prMacLay'", LinearLayout.class);
        target.prMatLay = Utils.findRequiredViewAsType(source, R.id.idllPrForMaterial, "field 'prMatLay'", LinearLayout.class);
        target.anzeigeFZeitLay = Utils.findRequiredViewAsType(source, R.id.idllOptionAnzeigeFZeit, "field 'anzeigeFZeitLay'", LinearLayout.class);
        target.lgVergabeLay = Utils.findRequiredViewAsType(source, R.id.idllOptionLgVergabe, "field 'lgVergabeLay'", LinearLayout.class);
        target.lgMitteLay = Utils.findRequiredViewAsType(source, R.id.idllOptionLgMitte, "field 'lgMitteLay'", LinearLayout.class);
        target.lgRundenLay = Utils.findRequiredViewAsType(source, R.id.idllOptionLgRunden, "field 'lgRundenLay'", LinearLayout.class);
        target.lgRegelLay = Utils.findRequiredViewAsType(source, R.id.idllOptionLgRegel, "field 'lgRegelLay'", LinearLayout.class);
        // Uses the framework id android.R.id.list instead of an app id, so the layout must give
        // its profile list that platform id.
        view = Utils.findRequiredView(source, android.R.id.list, "field 'profileListView' and method 'onProfilClicked'");
        target.profileListView = Utils.castView(view, android.R.id.list, "field 'profileListView'", ListView.class);
        profileListViewRef = view;
        ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The boolean result is returned to the list. true marks the long press as
                // consumed; false lets the list carry on with its default long-press handling.
                return target.onProfilClicked(i);
            }
        });
        // The floating action button is bound only for its handler; the description names just the
        // method, and no activity field receives the view.
        view = Utils.findRequiredView(source, R.id.fab, "method 'onNewProfile'");
        // This reference is the only handle on the button, and unbind uses it to detach the click
        // listener.
        fabViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onNewProfile is debounced along with the other click handlers, so several taps
                // within one frame create one call.
                target.onNewProfile();
            }
        });
        // Builds an array from three required layouts in the order person, machine, material.
        // arrayFilteringNull drops null entries, but each required lookup throws instead of
        // returning null, so the array ends up with all three layouts.
        target.categoryLayouts = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.idCatPerson, "field 'categoryLayouts'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.idCatMachine, "field 'categoryLayouts'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.idCatMaterial, "field 'categoryLayouts'", LinearLayout.class));
    }


    /**
     * Must run before the activity's views are discarded if the activity should stop holding them.
     * A second call throws, because the first call set target to null.
     */
    @Override
    public void unbind() {
        // Copied into a local so the fields can be cleared after this.target itself has been set
        // to null.
        OptionsActivity target = this.target;
        // Calling unbind twice is reported as an error rather than being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field clearing, so the binding counts as unbound once the check
        // passes.
        this.target = null;

        // First pass: every view field that the constructor set on the activity, including
        // listener-free layouts, is set to null. After this, the activity no longer refers to any
        // view through these fields.
        target.spinnerLgVorwaerts = null;
        target.spinnerZeiteinheit = null;
        target.editTextAlpha = null;
        target.editTextZielEpsilon = null;
        target.editTextNs = null;
        target.checkBoxNewWCECyclic = null;
        target.checkBoxResultByReferenceQuantity = null;
        target.spinnerAddRQs = null;
        target.checkBoxStatisticsWithPr = null;
        target.checkBoxPrForMachine = null;
        target.checkBoxPrForMaterial = null;
        target.checkBoxEpsilonLeveling = null;
        // Layout fields have no ViewRef, so clearing them here is all the cleanup they need.
        target.epsilonLevelingTCLayout = null;
        target.checkBoxEpsilonLevelingWCE = null;
        target.tcPersonSpinner = null;
        target.checkBoxCappKnowledgeMode = null;
        target.cappKnowledgeModeLengthLayout = null;
        target.cappKnowledgeModeLengthSpinner = null;
        target.spinnerUpdatingPerson = null;
        target.spinnerUpdatingMachine = null;
        target.spinnerUpdatingMaterial = null;
        target.spinnerUpdatingSelectionFeature = null;
        target.selectionFeatureCountLayout = null;
        target.editTextSelectionFeatureCount = null;
        target.spinnerUpdatingObject = null;
        target.spinnerAnzeigeFZeit = null;
        target.spinnerLgVergabe = null;
        target.spinnerLgCalc = null;
        target.checkBoxLgRunden = null;
        target.spinnerLgRegel = null;
        target.checkBoxAutoAwake = null;
        target.checkBoxAutoHideVorwahl = null;
        target.checkBoxAutoDeleteLgVorwahl = null;
        target.checkBoxMeasuringWithPr = null;
        target.spinnerCycleButton = null;
        target.spinnerModifyMeasuredValue = null;
        target.editTextAllowanceTimeSheet = null;
        target.checkBoxAutoReturnAllowanceTime = null;
        target.checkBoxTimersMultipleSelect = null;
        target.spinnerOpenTimersPage = null;
        target.checkBoxAutoObject = null;
        target.emEingabeLayout = null;
        target.spinnerEMEingabe = null;
        target.spinnerDisplayTimers = null;
        target.spinnerDisplaySelectionFeatures = null;
        target.spinnerDisplayObjects = null;
        target.spinnerDisplayTiTexts = null;
        target.spinnerDisplaySCO = null;
        // The seven listener-free widgets bound together in the constructor are cleared here as a
        // block.
        target.listViewRMButtons = null;
        target.textMinLg = null;
        target.seekBarMinLg = null;
        target.seekBarRMenuButtonHeight = null;
        target.rMenuButton = null;
        target.textMaxLg = null;
        target.seekBarMaxLg = null;
        target.statusAnzeigen = null;
        target.statistkMensch = null;
        target.statistikMaschine = null;
        target.statistikMaterial = null;
        target.uhrenListe = null;
        target.aktivenMesswert = null;
        target.vorwahl = null;
        target.selektionsMerkmale = null;
        target.spinnerAnzeigeMesswertNummer = null;
        target.checkBoxLgRueckfragen = null;
        target.checkBoxLockRotation = null;
        target.checkBoxDisplayWCELongtext = null;
        target.checkBoxIndentWCELongtext = null;
        target.checkBoxDisplayEpsilon = null;
        target.checkBoxDisplayNTick = null;
        target.checkBoxDisplaySPercent = null;
        target.checkBoxSleepMode = null;
        target.textHapticFeedback = null;
        target.seekBarHapticFeedback = null;
        target.spinnerSprache = null;
        target.TbRwChangeStorage = null;
        target.changeStorageButton = null;
        target.ckbLockLgVorwaerts = null;
        target.ckbLockZeiteinheit = null;
        target.ckbLockAlpha = null;
        target.ckbLockZielEpsilon = null;
        target.ckbLockNs = null;
        target.ckbLockNewWCECyclic = null;
        target.ckbLockResultByReferenceQuantity = null;
        target.ckbLockStatisticsWithPr = null;
        target.ckbLockPrForMachine = null;
        target.ckbLockPrForMaterial = null;
        target.ckbLockAnzeigeFZeit = null;
        target.ckbLockLgVergabe = null;
        target.ckbLockLgMitte = null;
        target.ckbLockLgRunde = null;
        target.ckbLockLgRegel = null;
        target.lgVorwaertsLay = null;
        target.zeiteinheitLay = null;
        target.alphaLay = null;
        target.epsilonLay = null;
        target.nsLay = null;
        target.newWCECyclicLay = null;
        target.resultByRQLay = null;
        target.statWithPrLay = null;
        target.prMacLay = null;
        target.prMatLay = null;
        target.anzeigeFZeitLay = null;
        target.lgVergabeLay = null;
        target.lgMitteLay = null;
        target.lgRundenLay = null;
        target.lgRegelLay = null;
        // The profile list field is cleared here; its long-click listener is removed later through
        // profileListViewRef.
        target.profileListView = null;
        // Only the array reference is cleared; the three layouts it held are left untouched. Since
        // the floating action button never had an activity field, nothing for it appears in this
        // pass.
        target.categoryLayouts = null;

        ((AdapterView<?>) spinnerLgVorwaertsViewRef).setOnItemSelectedListener(null);
        // Second pass, started just above: for each view with a listener, the listener is removed,
        // then the reference is dropped. The activity's fields are already null at this point, so
        // detaching stops later events from these views from calling into the activity.
        spinnerLgVorwaertsViewRef = null;
        ((AdapterView<?>) spinnerZeiteinheitViewRef).setOnItemSelectedListener(null);
        spinnerZeiteinheitViewRef = null;
        // Click-listener views need no cast, because setOnClickListener is defined on View.
        editTextAlphaViewRef.setOnClickListener(null);
        editTextAlphaViewRef = null;
        editTextZielEpsilonViewRef.setOnClickListener(null);
        editTextZielEpsilonViewRef = null;
        editTextNsViewRef.setOnClickListener(null);
        editTextNsViewRef = null;
        ((CompoundButton) checkBoxNewWCECyclicViewRef).setOnCheckedChangeListener(null);
        checkBoxNewWCECyclicViewRef = null;
        ((CompoundButton) checkBoxResultByReferenceQuantityViewRef).setOnCheckedChangeListener(null);
        checkBoxResultByReferenceQuantityViewRef = null;
        ((AdapterView<?>) spinnerAddRQsViewRef).setOnItemSelectedListener(null);
        spinnerAddRQsViewRef = null;
        ((CompoundButton) checkBoxStatisticsWithPrViewRef).setOnCheckedChangeListener(null);
        checkBoxStatisticsWithPrViewRef = null;
        ((CompoundButton) checkBoxPrForMachineViewRef).setOnCheckedChangeListener(null);
        checkBoxPrForMachineViewRef = null;
        ((CompoundButton) checkBoxPrForMaterialViewRef).setOnCheckedChangeListener(null);
        checkBoxPrForMaterialViewRef = null;
        ((CompoundButton) checkBoxEpsilonLevelingViewRef).setOnCheckedChangeListener(null);
        checkBoxEpsilonLevelingViewRef = null;
        ((CompoundButton) checkBoxEpsilonLevelingWCEViewRef).setOnCheckedChangeListener(null);
        checkBoxEpsilonLevelingWCEViewRef = null;
        ((AdapterView<?>) tcPersonSpinnerViewRef).setOnItemSelectedListener(null);
        tcPersonSpinnerViewRef = null;
        ((CompoundButton) checkBoxCappKnowledgeModeViewRef).setOnCheckedChangeListener(null);
        checkBoxCappKnowledgeModeViewRef = null;
        ((AdapterView<?>) cappKnowledgeModeLengthSpinnerViewRef).setOnItemSelectedListener(null);
        cappKnowledgeModeLengthSpinnerViewRef = null;
        ((AdapterView<?>) spinnerUpdatingPersonViewRef).setOnItemSelectedListener(null);
        spinnerUpdatingPersonViewRef = null;
        ((AdapterView<?>) spinnerUpdatingMachineViewRef).setOnItemSelectedListener(null);
        spinnerUpdatingMachineViewRef = null;
        ((AdapterView<?>) spinnerUpdatingMaterialViewRef).setOnItemSelectedListener(null);
        spinnerUpdatingMaterialViewRef = null;
        ((AdapterView<?>) spinnerUpdatingSelectionFeatureViewRef).setOnItemSelectedListener(null);
        spinnerUpdatingSelectionFeatureViewRef = null;
        // Removes the debounced click listener from the selection feature count field.
        editTextSelectionFeatureCountViewRef.setOnClickListener(null);
        editTextSelectionFeatureCountViewRef = null;
        ((AdapterView<?>) spinnerUpdatingObjectViewRef).setOnItemSelectedListener(null);
        spinnerUpdatingObjectViewRef = null;
        ((AdapterView<?>) spinnerAnzeigeFZeitViewRef).setOnItemSelectedListener(null);
        spinnerAnzeigeFZeitViewRef = null;
        ((AdapterView<?>) spinnerLgVergabeViewRef).setOnItemSelectedListener(null);
        spinnerLgVergabeViewRef = null;
        ((AdapterView<?>) spinnerLgCalcViewRef).setOnItemSelectedListener(null);
        spinnerLgCalcViewRef = null;
        ((CompoundButton) checkBoxLgRundenViewRef).setOnCheckedChangeListener(null);
        checkBoxLgRundenViewRef = null;
        ((AdapterView<?>) spinnerLgRegelViewRef).setOnItemSelectedListener(null);
        spinnerLgRegelViewRef = null;
        ((CompoundButton) checkBoxAutoAwakeViewRef).setOnCheckedChangeListener(null);
        checkBoxAutoAwakeViewRef = null;
        ((CompoundButton) checkBoxAutoHideVorwahlViewRef).setOnCheckedChangeListener(null);
        checkBoxAutoHideVorwahlViewRef = null;
        ((CompoundButton) checkBoxAutoDeleteLgVorwahlViewRef).setOnCheckedChangeListener(null);
        checkBoxAutoDeleteLgVorwahlViewRef = null;
        ((CompoundButton) checkBoxMeasuringWithPrViewRef).setOnCheckedChangeListener(null);
        checkBoxMeasuringWithPrViewRef = null;
        ((AdapterView<?>) spinnerCycleButtonViewRef).setOnItemSelectedListener(null);
        spinnerCycleButtonViewRef = null;
        ((AdapterView<?>) spinnerModifyMeasuredValueViewRef).setOnItemSelectedListener(null);
        spinnerModifyMeasuredValueViewRef = null;
        // Removes the debounced click listener from the allowance-time field.
        editTextAllowanceTimeSheetViewRef.setOnClickListener(null);
        editTextAllowanceTimeSheetViewRef = null;
        ((CompoundButton) checkBoxAutoReturnAllowanceTimeViewRef).setOnCheckedChangeListener(null);
        checkBoxAutoReturnAllowanceTimeViewRef = null;
        ((CompoundButton) checkBoxTimersMultipleSelectViewRef).setOnCheckedChangeListener(null);
        checkBoxTimersMultipleSelectViewRef = null;
        ((AdapterView<?>) spinnerOpenTimersPageViewRef).setOnItemSelectedListener(null);
        spinnerOpenTimersPageViewRef = null;
        ((CompoundButton) checkBoxAutoObjectViewRef).setOnCheckedChangeListener(null);
        checkBoxAutoObjectViewRef = null;
        ((AdapterView<?>) spinnerEMEingabeViewRef).setOnItemSelectedListener(null);
        spinnerEMEingabeViewRef = null;
        ((AdapterView<?>) spinnerDisplayTimersViewRef).setOnItemSelectedListener(null);
        spinnerDisplayTimersViewRef = null;
        ((AdapterView<?>) spinnerDisplaySelectionFeaturesViewRef).setOnItemSelectedListener(null);
        spinnerDisplaySelectionFeaturesViewRef = null;
        ((AdapterView<?>) spinnerDisplayObjectsViewRef).setOnItemSelectedListener(null);
        spinnerDisplayObjectsViewRef = null;
        ((AdapterView<?>) spinnerDisplayTiTextsViewRef).setOnItemSelectedListener(null);
        spinnerDisplayTiTextsViewRef = null;
        ((AdapterView<?>) spinnerDisplaySCOViewRef).setOnItemSelectedListener(null);
        spinnerDisplaySCOViewRef = null;
        ((CompoundButton) statusAnzeigenViewRef).setOnCheckedChangeListener(null);
        statusAnzeigenViewRef = null;
        ((CompoundButton) statistkMenschViewRef).setOnCheckedChangeListener(null);
        statistkMenschViewRef = null;
        ((CompoundButton) statistikMaschineViewRef).setOnCheckedChangeListener(null);
        statistikMaschineViewRef = null;
        ((CompoundButton) statistikMaterialViewRef).setOnCheckedChangeListener(null);
        statistikMaterialViewRef = null;
        ((CompoundButton) uhrenListeViewRef).setOnCheckedChangeListener(null);
        uhrenListeViewRef = null;
        ((CompoundButton) aktivenMesswertViewRef).setOnCheckedChangeListener(null);
        aktivenMesswertViewRef = null;
        ((CompoundButton) vorwahlViewRef).setOnCheckedChangeListener(null);
        vorwahlViewRef = null;
        ((CompoundButton) selektionsMerkmaleViewRef).setOnCheckedChangeListener(null);
        selektionsMerkmaleViewRef = null;
        ((AdapterView<?>) spinnerAnzeigeMesswertNummerViewRef).setOnItemSelectedListener(null);
        spinnerAnzeigeMesswertNummerViewRef = null;
        ((CompoundButton) checkBoxLgRueckfragenViewRef).setOnCheckedChangeListener(null);
        checkBoxLgRueckfragenViewRef = null;
        ((CompoundButton) checkBoxLockRotationViewRef).setOnCheckedChangeListener(null);
        checkBoxLockRotationViewRef = null;
        ((CompoundButton) checkBoxDisplayWCELongtextViewRef).setOnCheckedChangeListener(null);
        checkBoxDisplayWCELongtextViewRef = null;
        ((CompoundButton) checkBoxIndentWCELongtextViewRef).setOnCheckedChangeListener(null);
        checkBoxIndentWCELongtextViewRef = null;
        ((CompoundButton) checkBoxDisplayEpsilonViewRef).setOnCheckedChangeListener(null);
        checkBoxDisplayEpsilonViewRef = null;
        ((CompoundButton) checkBoxDisplayNTickViewRef).setOnCheckedChangeListener(null);
        checkBoxDisplayNTickViewRef = null;
        ((CompoundButton) checkBoxDisplaySPercentViewRef).setOnCheckedChangeListener(null);
        checkBoxDisplaySPercentViewRef = null;
        ((CompoundButton) checkBoxSleepModeViewRef).setOnCheckedChangeListener(null);
        checkBoxSleepModeViewRef = null;
        ((CompoundButton) ckbLockLgVorwaertsViewRef).setOnCheckedChangeListener(null);
        ckbLockLgVorwaertsViewRef = null;
        ((CompoundButton) ckbLockZeiteinheitViewRef).setOnCheckedChangeListener(null);
        ckbLockZeiteinheitViewRef = null;
        ((CompoundButton) ckbLockAlphaViewRef).setOnCheckedChangeListener(null);
        ckbLockAlphaViewRef = null;
        ((CompoundButton) ckbLockZielEpsilonViewRef).setOnCheckedChangeListener(null);
        ckbLockZielEpsilonViewRef = null;
        ((CompoundButton) ckbLockNsViewRef).setOnCheckedChangeListener(null);
        ckbLockNsViewRef = null;
        ((CompoundButton) ckbLockNewWCECyclicViewRef).setOnCheckedChangeListener(null);
        ckbLockNewWCECyclicViewRef = null;
        ((CompoundButton) ckbLockResultByReferenceQuantityViewRef).setOnCheckedChangeListener(null);
        ckbLockResultByReferenceQuantityViewRef = null;
        ((CompoundButton) ckbLockStatisticsWithPrViewRef).setOnCheckedChangeListener(null);
        ckbLockStatisticsWithPrViewRef = null;
        ((CompoundButton) ckbLockPrForMachineViewRef).setOnCheckedChangeListener(null);
        ckbLockPrForMachineViewRef = null;
        ((CompoundButton) ckbLockPrForMaterialViewRef).setOnCheckedChangeListener(null);
        ckbLockPrForMaterialViewRef = null;
        ((CompoundButton) ckbLockAnzeigeFZeitViewRef).setOnCheckedChangeListener(null);
        ckbLockAnzeigeFZeitViewRef = null;
        ((CompoundButton) ckbLockLgVergabeViewRef).setOnCheckedChangeListener(null);
        ckbLockLgVergabeViewRef = null;
        ((CompoundButton) ckbLockLgMitteViewRef).setOnCheckedChangeListener(null);
        ckbLockLgMitteViewRef = null;
        ((CompoundButton) ckbLockLgRundeViewRef).setOnCheckedChangeListener(null);
        ckbLockLgRundeViewRef = null;
        ((CompoundButton) ckbLockLgRegelViewRef).setOnCheckedChangeListener(null);
        ckbLockLgRegelViewRef = null;
        ((AdapterView<?>) profileListViewRef).setOnItemLongClickListener(null);
        profileListViewRef = null;
        // The last listener to be removed belongs to the floating action button, reached only
        // through fabViewRef. Once it is null, this instance holds no views.
        fabViewRef.setOnClickListener(null);
        fabViewRef = null;

    }

}
