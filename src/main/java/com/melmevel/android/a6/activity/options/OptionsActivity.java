/*
 * Presents the options of a time study, or of its presets, as editable pages and writes each
 * change back as soon as it is made. Values that differ between presets and a study come through
 * the abstract accessors the subclass implements. Device options are read and written through
 * einstService and, on the study screen, also copied into the recording held by
 * zeitaufnahmeService. onCreate runs in a fixed order: it fetches einstService, inflates and binds
 * the views, decides isPresets from the title id, points the TCC service at this screen's store,
 * and calls initAdapters before fillWidgets, because the selections index into those adapters.
 * Number entries open dialogs whose results come back through onDialogResult keyed by request
 * code, and named profiles are saved, loaded, renamed and deleted from the profile list.
 */
package com.melmevel.android.a6.activity.options;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.ButterKnife;

import com.melmevel.a6.service.EinstellungenService;
import com.melmevel.a6.service.ProfileManager;
import com.melmevel.a6.service.TCCService;
import com.melmevel.a6.service.ZeitaufnahmeService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.ORTIMa6Globals;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.activity.MelmevelActivity;
import com.melmevel.android.a6.activity.RMenuEntry;
import com.melmevel.android.a6.activity.loader.LoadProfileTaskLoader;
import com.melmevel.android.a6.activity.loader.SaveProfileTaskLoader;
import com.melmevel.android.a6.activity.loader.UpdateProfileTaskLoader;
import com.melmevel.android.a6.dialog.OptionsDoubleDialog;
import com.melmevel.android.a6.dialog.OptionsDoubleSimpleDialog;
import com.melmevel.android.a6.dialog.OptionsIntegerDialog;
import com.melmevel.android.a6.dialog.ProfileNameDialog;
import com.melmevel.android.a6.view.adapter.AllowanceValueListAdapter;
import com.melmevel.android.a6.view.adapter.ProfileListAdapter;
import com.melmevel.android.a6.view.adapter.SwitchListAdapter;
import com.melmevel.android.a6.view.adapter.TCCSpinnerAdapter;
import com.melmevel.android.a6.view.adapter.TimeCategorySpinnerAdapter;
import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.util.MelmevelZeiteinheitText;
import com.melmevel.util.MelmevelZeiteinheit;
import com.melmevel.util.ZSMath;
import com.melmevel.util.ZeitartKategorie;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base of the presets screen and the study options screen. Fills the option pages of
 * option_details_fragment from the accessors of the subclass and writes every change back through
 * them. The options that only the device holds are read and written through einstService.
 */
public abstract class OptionsActivity extends MelmevelActivity implements DialogResultListener {

    /**
     * Request codes of the number dialogs; onDialogResult tells results apart only by these
     * values, so each must differ from every other code in its switch.
     */
    private static final int DIALOG_ALPHA = 2010;
    private static final int DIALOG_ZIEL_EPSILON = 2020;
    private static final int DIALOG_NS = 2030;
    private static final int DIALOG_VERTEILZEITEN = 2040;
    /** Request code that AllowanceValueListAdapter passes to showDoubleSimpleDialog. */
    private static final int DIALOG_ALLOWANCE_VALUE = 2050;
    private static final int DIALOG_SELECTION_FEATURE_COUNT = 2060;
    /**
     * Profile request codes: new and rename go to ProfileNameDialog, delete goes to requestAlert,
     * and each comes back to onDialogResult.
     */
    private static final int DIALOG_NEW_PROFILE = 4310;
    /** ProfileNameDialog labels its button for a change under this code. */
    private static final int DIALOG_RENAME_PROFILE = 4311;
    private static final int REQUEST_DELETE_PROFILE = 4312;
    /**
     * Request code of the directory picker, checked in onActivityResult.
     */
    private static final int REQUEST_CHANGE_STORAGE = 4060;

    /**
     * Loader ids for the profile tasks; onCreateLoader builds an update loader for any id that is
     * neither save nor load.
     */
    private static final int LOADER_SAVE_PROFILE = 5110;
    private static final int LOADER_LOAD_PROFILE = 5111;
    private static final int LOADER_UPDATE_PROFILE = 5112;

    /** Capture units offered in the time unit spinner, in spinner order. */
    private static final MelmevelZeiteinheit[] ZEITEINHEITEN = {MelmevelZeiteinheit.Sek,
            MelmevelZeiteinheit.HM, MelmevelZeiteinheit.TM, MelmevelZeiteinheit.ZTH, MelmevelZeiteinheit.TMU};

    /** Lg values of the R-menu seek bars go from MIN_LG to MAX_LG in steps of 5. */
    private static final int LG_STEP = 5;
    /** Lowest R-menu button height; the seek bar adds its progress to it. */
    private static final int MIN_RMENU_BUTTON_HEIGHT = 24;

    /**
     * Assigned before super.onCreate, so it is already set for anything the base class runs during
     * its own onCreate.
     */
    protected EinstellungenService einstService;

    /** True on the presets screen, whose lock switches can be changed. */
    private boolean isPresets;
    /**
     * Fetched only after setTCCOptionsService has run, so it works on this screen's store.
     */
    private TCCService tccService;
    /** The recording the study options screen was opened from; it copied the options when it started. */
    private ZeitaufnahmeService zeitaufnahmeService;
    /**
     * Time categories offered for epsilon leveling; a spinner position p stands for index p - 1
     * here, and position 0 stands for none.
     */
    private List<String> epsilonLevelingTCs;
    /**
     * Language codes in the same order as the entries of spinnerSprache, so one index serves both.
     */
    private String[] languageCodes;
    /**
     * Entries of the length spinner; all but position 0 must parse as a short, because
     * onCreateLoader's sibling onCappKnowledgeLengthSelected stores them with Short.valueOf.
     */
    private String[] cappKnowledgeLengths;
    /**
     * Indexed by page number i, not by the ZeitartKategorie value; onDialogResult converts with
     * ZeitartKategorie.asIndex before indexing.
     */
    private AllowanceValueListAdapter[] allowanceAdapters = new AllowanceValueListAdapter[ZeitartKategorie.LENGTH];
    /**
     * Same page indexing as allowanceAdapters; both arrays are replaced whenever fillCategory runs
     * for a page.
     */
    private SwitchListAdapter[] switchAdapters = new SwitchListAdapter[ZeitartKategorie.LENGTH];
    /**
     * Notified by refreshProfileList after every profile save, load, rename or delete.
     */
    private ProfileListAdapter profileListAdapter;

    /**
     * Widgets of the option pages; none is read before ButterKnife.bind in onCreate has run.
     */
    Spinner spinnerLgVorwaerts;
    Spinner spinnerZeiteinheit;
    EditText editTextAlpha;
    EditText editTextZielEpsilon;
    EditText editTextNs;
    CheckBox checkBoxNewWCECyclic;
    CheckBox checkBoxResultByReferenceQuantity;
    Spinner spinnerAddRQs;
    CheckBox checkBoxStatisticsWithPr;
    CheckBox checkBoxPrForMachine;
    CheckBox checkBoxPrForMaterial;
    CheckBox checkBoxEpsilonLeveling;
    LinearLayout epsilonLevelingTCLayout;
    CheckBox checkBoxEpsilonLevelingWCE;
    Spinner tcPersonSpinner;
    CheckBox checkBoxCappKnowledgeMode;
    LinearLayout cappKnowledgeModeLengthLayout;
    Spinner cappKnowledgeModeLengthSpinner;
    Spinner spinnerUpdatingPerson;
    Spinner spinnerUpdatingMachine;
    Spinner spinnerUpdatingMaterial;
    Spinner spinnerUpdatingSelectionFeature;
    LinearLayout selectionFeatureCountLayout;
    EditText editTextSelectionFeatureCount;
    Spinner spinnerUpdatingObject;
    Spinner spinnerAnzeigeFZeit;
    Spinner spinnerLgVergabe;
    Spinner spinnerLgCalc;
    CheckBox checkBoxLgRunden;
    Spinner spinnerLgRegel;
    CheckBox checkBoxAutoAwake;
    CheckBox checkBoxAutoHideVorwahl;
    CheckBox checkBoxAutoDeleteLgVorwahl;
    CheckBox checkBoxMeasuringWithPr;
    Spinner spinnerCycleButton;
    Spinner spinnerModifyMeasuredValue;
    EditText editTextAllowanceTimeSheet;
    CheckBox checkBoxAutoReturnAllowanceTime;
    CheckBox checkBoxTimersMultipleSelect;
    Spinner spinnerOpenTimersPage;
    CheckBox checkBoxAutoObject;
    LinearLayout emEingabeLayout;
    Spinner spinnerEMEingabe;
    Spinner spinnerDisplayTimers;
    Spinner spinnerDisplaySelectionFeatures;
    Spinner spinnerDisplayObjects;
    Spinner spinnerDisplayTiTexts;
    Spinner spinnerDisplaySCO;
    ListView listViewRMButtons;
    TextView textMinLg;
    SeekBar seekBarMinLg;
    SeekBar seekBarRMenuButtonHeight;
    Button rMenuButton;
    TextView textMaxLg;
    SeekBar seekBarMaxLg;
    CheckBox statusAnzeigen;
    CheckBox statistkMensch;
    CheckBox statistikMaschine;
    CheckBox statistikMaterial;
    CheckBox uhrenListe;
    CheckBox aktivenMesswert;
    CheckBox vorwahl;
    CheckBox selektionsMerkmale;
    Spinner spinnerAnzeigeMesswertNummer;
    CheckBox checkBoxLgRueckfragen;
    CheckBox checkBoxLockRotation;
    CheckBox checkBoxDisplayWCELongtext;
    CheckBox checkBoxIndentWCELongtext;
    CheckBox checkBoxDisplayEpsilon;
    CheckBox checkBoxDisplayNTick;
    CheckBox checkBoxDisplaySPercent;
    CheckBox checkBoxSleepMode;
    TextView textHapticFeedback;
    SeekBar seekBarHapticFeedback;
    Spinner spinnerSprache;
    TableRow TbRwChangeStorage;
    Button changeStorageButton;
    /**
     * Lock switches; initLock enables them only on the presets screen, and their handlers write
     * only the lock flags in einstService.
     */
    Switch ckbLockLgVorwaerts;
    Switch ckbLockZeiteinheit;
    Switch ckbLockAlpha;
    Switch ckbLockZielEpsilon;
    Switch ckbLockNs;
    Switch ckbLockNewWCECyclic;
    Switch ckbLockResultByReferenceQuantity;
    Switch ckbLockStatisticsWithPr;
    Switch ckbLockPrForMachine;
    Switch ckbLockPrForMaterial;
    Switch ckbLockAnzeigeFZeit;
    Switch ckbLockLgVergabe;
    Switch ckbLockLgMitte;
    Switch ckbLockLgRunde;
    Switch ckbLockLgRegel;
    LinearLayout lgVorwaertsLay;
    LinearLayout zeiteinheitLay;
    LinearLayout alphaLay;
    LinearLayout epsilonLay;
    LinearLayout nsLay;
    LinearLayout newWCECyclicLay;
    LinearLayout resultByRQLay;
    LinearLayout statWithPrLay;
    LinearLayout prMacLay;
    LinearLayout prMatLay;
    LinearLayout anzeigeFZeitLay;
    LinearLayout lgVergabeLay;
    LinearLayout lgMitteLay;
    LinearLayout lgRundenLay;
    LinearLayout lgRegelLay;
    ListView profileListView;
    /**
     * One layout per time category page, in page order; it must hold at least
     * ZeitartKategorie.LENGTH layouts, each with the title, spinner and lists at the fixed child
     * positions that initAdapters and fillCategory read.
     */
    LinearLayout[] categoryLayouts;

    /**
     * Getters and setters of the values that differ between presets and a study; every option
     * shown here that is not read from einstService comes through them.
     */
    protected abstract double getAlpha();

    protected abstract void setAlpha(double alpha);

    protected abstract double getZielEpsilon();

    protected abstract void setZielEpsilon(double zielEpsilon);

    protected abstract boolean getLgVorwaerts();

    protected abstract void setLgVorwaerts(boolean lgVorwaerts);

    protected abstract boolean getIgnoreRQBracket();

    protected abstract void setIgnoreRQBracket(boolean ignoreRQBracket);

    /**
     * Passed to initLock as the changeable flag; false keeps the spinner disabled even on the
     * presets screen.
     */
    protected abstract boolean isLgVorwaertsChangeable();

    protected abstract MelmevelZeiteinheit getZeiteinheitErfassung();

    protected abstract void setZeiteinheitErfassung(MelmevelZeiteinheit zeiteinheit);

    protected abstract boolean isZeiteinheitErfassungChangeable();

    protected abstract int getNs();

    protected abstract void setNs(int ns);

    /**
     * Shown only while the updating type of selection features is 3.
     */
    protected abstract int getSelectionFeatureCount();

    protected abstract void setSelectionFeatureCount(int count);

    protected abstract boolean getNewWCECyclic();

    protected abstract void setNewWCECyclic(boolean cyclic);

    protected abstract boolean getResultByReferenceQuantity();

    protected abstract void setResultByReferenceQuantity(boolean resultByReferenceQuantity);

    protected abstract boolean isEpsilonLeveling();

    protected abstract void setEpsilonLeveling(boolean epsilonLeveling);

    /**
     * An empty string stands for none; indexOf then usually gives -1, and fillWidgets adds one to
     * reach position 0.
     */
    protected abstract String getEpsilonLevelingTC();

    protected abstract void setEpsilonLevelingTC(String epsilonLevelingTC);

    protected abstract boolean isEpsilonLevelingWCE();

    protected abstract void setEpsilonLevelingWCE(boolean epsilonLevelingWCE);

    protected abstract boolean isCappKnowledgeMode();

    protected abstract void setCappKnowledgeMode(boolean cappKnowledgeMode);

    /**
     * Matched against the text of cappKnowledgeLengths; a length with no matching entry is shown
     * as position 0.
     */
    protected abstract short getCappKnowledgeModeLength();

    protected abstract void setCappKnowledgeModeLength(short cappKnowledgeModeLength);

    protected abstract boolean isStatisticsWithPr();

    protected abstract void setStatisticsWithPr(boolean statisticsWithPr);

    protected abstract boolean isPrForMachine();

    protected abstract void setPrForMachine(boolean prForMachine);

    protected abstract boolean isPrForMaterial();

    protected abstract void setPrForMaterial(boolean prForMaterial);

    /**
     * Each updating type is used directly as the position in the shared updating spinner, so its
     * value must lie within that array.
     */
    protected abstract int getUpdatingPersonType();

    protected abstract void setUpdatingPersonType(int updatingPersonType);

    protected abstract int getUpdatingMachineType();

    protected abstract void setUpdatingMachineType(int updatingMachineType);

    protected abstract int getUpdatingMaterialType();

    protected abstract void setUpdatingMaterialType(int updatingMaterialType);

    protected abstract int getUpdatingSelectionFeatureType();

    protected abstract void setUpdatingSelectionFeatureType(int updatingSelectionFeatureType);

    protected abstract int getUpdatingObjectType();

    protected abstract void setUpdatingObjectType(int updatingObjectType);

    /**
     * Points the TCCService at the store of this screen.
     */
    protected abstract void setTCCOptionsService();

    /**
     * Title of the screen.
     */
    protected abstract int getStudieOptionsStringId();

    /**
     * @param position the time category (ZeitartKategorie.MENSCH .. MATERIAL)
     */
    protected abstract String getTCCName(int position);

    /**
     * Receives the ZeitartKategorie value, and an empty name when "none" is chosen.
     */
    protected abstract void setTCCName(int position, String newName);

    /**
     * @param index the time category whose allowance is set
     */
    protected abstract void setAllowanceValue(int index, String newTitle, double newValue);

    /**
     * True when the TCC of the time category may no longer be exchanged.
     */
    protected abstract boolean areTCCInfosUsed(int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept ahead of super.onCreate; moving it below would leave einstService null for any code
        // the base onCreate calls back into.
        einstService = ORTIMa6App.getApp().getEinstellungenService();
        super.onCreate(savedInstanceState);

        // The static fragments create their views here, so the option pages are in the window
        // before the binding looks them up.
        setContentView(R.layout.options_activity);
        ButterKnife.bind(this);
        setupToolbar();
        setTitle(getStudieOptionsStringId());
        // A subclass titled with the presets string counts as the presets screen; there
        // zeitaufnahmeService stays null, so every guarded copy into the recording is skipped.
        isPresets = getStudieOptionsStringId() == R.string.idlVoreinstellungen;
        zeitaufnahmeService = isPresets ? null : ORTIMa6App.getApp().getZeitaufnahmeService();

        // Must come before getTCCService and loadAllCalculationModules, which otherwise work on
        // the other screen's store.
        setTCCOptionsService();
        tccService = ORTIMa6App.getApp().getTCCService();
        // Loads the modules before initAdapters asks tccService for the epsilon leveling
        // categories and fillWidgets reads TCC positions.
        tccService.loadAllCalculationModules();

        // Adapters first: the setSelection calls in fillWidgets are positions into the entries
        // given here.
        initAdapters();
        fillWidgets();
    }

    /**
     * The toolbar's home arrow behaves like the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the strings in the platform's simple spinner rows; the position chosen is the index
     * into entries.
     */
    private void setSpinnerEntries(Spinner spinner, String[] entries) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, entries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Runs once from onCreate. Listeners installed here also fire when fillWidgets sets the stored
     * values, which is why their targets compare with the stored value or rewrite the same value.
     */
    private void initAdapters() {
        // Labels in ZEITEINHEITEN order, so indexOf maps a unit to its spinner position and back.
        String[] zeiteinheiten = new String[ZEITEINHEITEN.length];
        for (int i = 0; i < ZEITEINHEITEN.length; i++) {
            zeiteinheiten[i] = MelmevelZeiteinheitText.getString(ZEITEINHEITEN[i]);
        }
        setSpinnerEntries(spinnerZeiteinheit, zeiteinheiten);

        // One string array serves all five updating spinners, so a type number means the same
        // entry in each.
        String[] updatingTypes = getResources().getStringArray(R.array.idsaOptionUpdating);
        setSpinnerEntries(spinnerUpdatingPerson, updatingTypes);
        setSpinnerEntries(spinnerUpdatingMachine, updatingTypes);
        setSpinnerEntries(spinnerUpdatingMaterial, updatingTypes);
        setSpinnerEntries(spinnerUpdatingSelectionFeature, updatingTypes);
        setSpinnerEntries(spinnerUpdatingObject, updatingTypes);

        cappKnowledgeLengths = getResources().getStringArray(R.array.idsaStudieCappKnowledgeLength);
        setSpinnerEntries(cappKnowledgeModeLengthSpinner, cappKnowledgeLengths);

        // Only the MENSCH categories are offered; positions in tcPersonSpinner sit one above the
        // index in this list.
        epsilonLevelingTCs = tccService.getTimeCategoryListForEpsilonLeveling(ZeitartKategorie.MENSCH);
        tcPersonSpinner.setAdapter(new TimeCategorySpinnerAdapter(this, epsilonLevelingTCs));

        // Only the language codes are stored; each is shown in its own language.
        languageCodes = getResources().getStringArray(R.array.idaLanguages);
        String[] languages = new String[languageCodes.length];
        for (int i = 0; i < languageCodes.length; i++) {
            // Each language is named in itself, so "de" shows as "Deutsch" whatever the current
            // language is.
            Locale locale = new Locale(languageCodes[i]);
            languages[i] = locale.getDisplayLanguage(locale);
        }
        setSpinnerEntries(spinnerSprache, languages);

        // The time category pages: child 0 title, 1 TCC spinner, 3 allowance list, 5 switch list.
        String[] categoryNames = getResources().getStringArray(R.array.idsaTimeCategory);
        // Assumes categoryNames and categoryLayouts both hold at least ZeitartKategorie.LENGTH
        // entries.
        for (int i = 0; i < ZeitartKategorie.LENGTH; i++) {
            LinearLayout categoryLayout = categoryLayouts[i];
            ((TextView) categoryLayout.getChildAt(0)).setText(categoryNames[i]);
            ((Spinner) categoryLayout.getChildAt(1)).setAdapter(new TCCSpinnerAdapter(this));
        }

        // Labels in ALL_RMENU_BUTTONS order, so a list row position is an index into that array.
        String[] rMenuButtons = new String[ORTIMa6Globals.ALL_RMENU_BUTTONS.length];
        for (int i = 0; i < rMenuButtons.length; i++) {
            rMenuButtons[i] = getString(RMenuEntry.getButtonTextId(ORTIMa6Globals.ALL_RMENU_BUTTONS[i]));
        }
        // Multiple choice lets several buttons be checked at once.
        listViewRMButtons.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listViewRMButtons.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rMenuButtons));
        listViewRMButtons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In multiple choice mode the list toggles the row before calling this listener,
                // so isItemChecked already returns the new state.
                onRMenuButtonClicked(position, listViewRMButtons.isItemChecked(position));
            }
        });

        // One seek bar step per LG_STEP; a range of 50 to 150 would give 20 steps.
        seekBarMinLg.setMax((ORTIMa6Globals.MAX_LG - ORTIMa6Globals.MIN_LG) / LG_STEP);
        seekBarMaxLg.setMax((ORTIMa6Globals.MAX_LG - ORTIMa6Globals.MIN_LG) / LG_STEP);
        seekBarMinLg.setOnSeekBarChangeListener(lgSeekBarListener);
        seekBarMaxLg.setOnSeekBarChangeListener(lgSeekBarListener);
        // Progress 0 gives MIN_RMENU_BUTTON_HEIGHT and the top gives four times the default
        // height; with a default of 48 the bar runs 0 to 168 and heights run 24 to 192.
        seekBarRMenuButtonHeight.setMax(4 * ORTIMa6Globals.DEFAULT_RMENU_BUTTON_HEIGHT - MIN_RMENU_BUTTON_HEIGHT);
        seekBarRMenuButtonHeight.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The preview button is resized and the height stored on every step of the bar,
                // not only when the touch ends.
                int height = MIN_RMENU_BUTTON_HEIGHT + progress;
                rMenuButton.setHeight(height);
                einstService.setRMenuButtonHeight(height);
            }
        });
        // The raw progress is stored; the label shows it multiplied by FEEDBACK_UNIT.
        seekBarHapticFeedback.setMax(ORTIMa6Globals.MAX_FEEDBACK);
        seekBarHapticFeedback.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textHapticFeedback.setText(String.valueOf(progress * ORTIMa6Globals.FEEDBACK_UNIT));
                einstService.setFeedback(progress);
            }
        });

        // The listener forwards only the position; onSpracheSelected decides whether anything
        // changes.
        spinnerSprache.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onSpracheSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        changeStorageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeStorage();
            }
        });

        // Profiles come from the adapter; long presses open the context menu registered below.
        profileListAdapter = new ProfileListAdapter(this);
        profileListView.setAdapter(profileListAdapter);
        // onProfilClicked lets the long press through, which opens this context menu.
        registerForContextMenu(profileListView);
    }

    /**
     * Shows the stored values. The locks can be changed on the presets screen; on the study
     * screen a locked preset cannot be changed.
     */
    private void fillWidgets() {
        // Two-entry spinners throughout: position 0 means false, position 1 means true.
        spinnerLgVorwaerts.setSelection(getLgVorwaerts() ? 1 : 0, false);
        // The subclass decides whether the unit can be changed at all; the lock only narrows that.
        initLock(ckbLockLgVorwaerts, einstService.isLgVorwaertsLocked(), spinnerLgVorwaerts, isLgVorwaertsChangeable());
        // A unit missing from ZEITEINHEITEN shows as position 0.
        spinnerZeiteinheit.setSelection(indexOf(getZeiteinheitErfassung()), false);
        initLock(ckbLockZeiteinheit, einstService.isZeiteinheitLocked(), spinnerZeiteinheit, isZeiteinheitErfassungChangeable());
        // The text is only a display; the value is changed through the dialog opened by
        // onAlphaClick.
        editTextAlpha.setText(String.valueOf(getAlpha()));
        initLock(ckbLockAlpha, einstService.isAlphaLocked(), editTextAlpha, true);
        editTextZielEpsilon.setText(String.valueOf(getZielEpsilon()));
        initLock(ckbLockZielEpsilon, einstService.isZielEpsilonLocked(), editTextZielEpsilon, true);
        editTextNs.setText(String.valueOf(getNs()));
        initLock(ckbLockNs, einstService.isNsLocked(), editTextNs, true);
        checkBoxNewWCECyclic.setChecked(getNewWCECyclic());
        initLock(ckbLockNewWCECyclic, einstService.isNewWCECyclicLocked(), checkBoxNewWCECyclic, true);
        checkBoxResultByReferenceQuantity.setChecked(getResultByReferenceQuantity());
        initLock(ckbLockResultByReferenceQuantity, einstService.isResultByReferenceQuantityLocked(),
                checkBoxResultByReferenceQuantity, true);
        // This option has no lock switch, so it stays enabled on both screens.
        spinnerAddRQs.setSelection(getIgnoreRQBracket() ? 1 : 0, false);
        checkBoxStatisticsWithPr.setChecked(isStatisticsWithPr());
        initLock(ckbLockStatisticsWithPr, einstService.isStatisticsWithPrLocked(), checkBoxStatisticsWithPr, true);
        checkBoxPrForMachine.setChecked(isPrForMachine());
        initLock(ckbLockPrForMachine, einstService.isPrForMachineLocked(), checkBoxPrForMachine, true);
        checkBoxPrForMaterial.setChecked(isPrForMaterial());
        initLock(ckbLockPrForMaterial, einstService.isPrForMaterialLocked(), checkBoxPrForMaterial, true);
        checkBoxEpsilonLeveling.setChecked(isEpsilonLeveling());
        epsilonLevelingTCLayout.setVisibility(isEpsilonLeveling() ? View.VISIBLE : View.GONE);
        // A TC missing from the list gives indexOf -1, which plus one selects position 0, the none
        // entry.
        tcPersonSpinner.setSelection(epsilonLevelingTCs.indexOf(getEpsilonLevelingTC()) + 1, false);
        checkBoxEpsilonLevelingWCE.setChecked(isEpsilonLevelingWCE());
        checkBoxCappKnowledgeMode.setChecked(isCappKnowledgeMode());
        cappKnowledgeModeLengthLayout.setVisibility(isCappKnowledgeMode() ? View.VISIBLE : View.GONE);
        cappKnowledgeModeLengthSpinner.setSelection(cappKnowledgeLengthPosition(getCappKnowledgeModeLength()), false);

        // Type values are spinner positions; a stored type beyond the array would be out of range
        // for setSelection.
        spinnerUpdatingPerson.setSelection(getUpdatingPersonType(), false);
        spinnerUpdatingMachine.setSelection(getUpdatingMachineType(), false);
        spinnerUpdatingMaterial.setSelection(getUpdatingMaterialType(), false);
        spinnerUpdatingSelectionFeature.setSelection(getUpdatingSelectionFeatureType(), false);
        // The count field is visible only for type 3, the same rule
        // onUpdatingSelektionFeatureSelected keeps.
        selectionFeatureCountLayout.setVisibility(getUpdatingSelectionFeatureType() == 3 ? View.VISIBLE : View.GONE);
        editTextSelectionFeatureCount.setText(String.valueOf(getSelectionFeatureCount()));
        spinnerUpdatingObject.setSelection(getUpdatingObjectType(), false);

        // Fills every page, which also builds fresh allowance and switch adapters.
        for (int i = 0; i < ZeitartKategorie.LENGTH; i++) {
            fillCategory(i);
        }

        spinnerAnzeigeFZeit.setSelection(einstService.getAnzeigeFZeit() ? 1 : 0, false);
        initLock(ckbLockAnzeigeFZeit, einstService.isAnzeigeFZeitLocked(), spinnerAnzeigeFZeit, true);
        spinnerLgVergabe.setSelection(einstService.getLgVorMesspunkt() ? 1 : 0, false);
        initLock(ckbLockLgVergabe, einstService.isLgVergabeLocked(), spinnerLgVergabe, true);
        // The spinner entries must stand in the same order as the LgCalc constants, since the
        // ordinal is the position.
        spinnerLgCalc.setSelection(einstService.getLgCalc().ordinal(), false);
        initLock(ckbLockLgMitte, einstService.isLgMitteLocked(), spinnerLgCalc, true);
        checkBoxLgRunden.setChecked(einstService.isLgRunden());
        initLock(ckbLockLgRunde, einstService.isLgRundenLocked(), checkBoxLgRunden, true);
        // The rule is stored from 1 upward, so rule 1 is position 0.
        spinnerLgRegel.setSelection(einstService.getLgRundungsRegel() - 1, false);
        // The rule can be chosen only while rounding is on; onCheckedChangedLgRunden applies the
        // same test.
        initLock(ckbLockLgRegel, einstService.isLgRegelLocked(), spinnerLgRegel, einstService.isLgRunden());

        checkBoxAutoAwake.setChecked(einstService.isAutoAwake());
        checkBoxAutoHideVorwahl.setChecked(einstService.isAutoHideVorwahl());
        checkBoxAutoDeleteLgVorwahl.setChecked(einstService.isAutoDeleteLgVorwahl());
        checkBoxMeasuringWithPr.setChecked(einstService.isMessenMitLg());
        spinnerCycleButton.setSelection(einstService.isZyklustasteFuerAblaufstudie() ? 1 : 0, false);
        spinnerModifyMeasuredValue.setSelection(einstService.isModifyGleizeitigeMW() ? 1 : 0, false);
        editTextAllowanceTimeSheet.setText(String.valueOf(einstService.getAANrVerteilzeiten()));
        checkBoxAutoReturnAllowanceTime.setChecked(einstService.isAutoReturnAllowanceTime());
        checkBoxTimersMultipleSelect.setChecked(einstService.isMultipleSelectTimers());
        spinnerOpenTimersPage.setSelection(einstService.isOpenUhrenZuordnung() ? 1 : 0, false);
        checkBoxAutoObject.setChecked(einstService.isAutoObjekt());
        // getEMEingabePosition folds two stored flags into one of three positions.
        spinnerEMEingabe.setSelection(getEMEingabePosition(), false);

        spinnerDisplayTimers.setSelection(einstService.isTimerName() ? 1 : 0, false);
        spinnerDisplaySelectionFeatures.setSelection(einstService.isSelectionfeatureName() ? 1 : 0, false);
        spinnerDisplayObjects.setSelection(einstService.isObjectName() ? 1 : 0, false);
        spinnerDisplayTiTexts.setSelection(einstService.isTiTextName() ? 1 : 0, false);
        spinnerDisplaySCO.setSelection(einstService.isSCOName() ? 1 : 0, false);

        int[] buttonIds = einstService.getRMenuButtonIDs();
        for (int i = 0; i < ORTIMa6Globals.ALL_RMENU_BUTTONS.length; i++) {
            // A row is checked when its button id appears anywhere in the stored list; the order
            // of that list is not shown here.
            listViewRMButtons.setItemChecked(i, contains(buttonIds, ORTIMa6Globals.ALL_RMENU_BUTTONS[i]));
        }
        // Called again whenever the rows or their heights may have changed.
        justifyListViewHeightBasedOnChildren(listViewRMButtons);
        short[] minMaxLg = einstService.getRMenuMinMaxLg();
        // Progress is (Lg - MIN_LG) / LG_STEP, so with MIN_LG 50 an Lg of 80 gives 6. Setting the
        // minimum first may drag the maximum up for a moment; the next line then sets the stored
        // maximum.
        seekBarMinLg.setProgress((minMaxLg[0] - ORTIMa6Globals.MIN_LG) / LG_STEP);
        seekBarMaxLg.setProgress((minMaxLg[1] - ORTIMa6Globals.MIN_LG) / LG_STEP);
        // Set here as well because the seek bar listener runs only when the progress actually
        // changes.
        textMinLg.setText(String.valueOf(minMaxLg[0]));
        textMaxLg.setText(String.valueOf(minMaxLg[1]));
        seekBarRMenuButtonHeight.setProgress(einstService.getRMenuButtonHeight() - MIN_RMENU_BUTTON_HEIGHT);
        // The height listener does not run when the progress is unchanged, so the preview is sized
        // directly.
        rMenuButton.setHeight(einstService.getRMenuButtonHeight());

        statusAnzeigen.setChecked(einstService.isStatusVisible());
        statistkMensch.setChecked(einstService.isStatistikMenschVisible());
        statistikMaschine.setChecked(einstService.isStatistikMaschineVisible());
        statistikMaterial.setChecked(einstService.isStatistikMaterialVisible());
        uhrenListe.setChecked(einstService.isUhrenListeVisible());
        aktivenMesswert.setChecked(einstService.isAktivenMesswertVisible());
        vorwahl.setChecked(einstService.isVorwahlVisible());
        selektionsMerkmale.setChecked(einstService.isSelectionFeatureListVisible());
        spinnerAnzeigeMesswertNummer.setSelection(einstService.getAnzeigeKleinN() ? 1 : 0, false);
        checkBoxLgRueckfragen.setChecked(einstService.isLgRueckfragen());
        checkBoxLockRotation.setChecked(einstService.isLockDeviceOrientation());
        checkBoxDisplayWCELongtext.setChecked(einstService.isDisplayWCELongtext());
        checkBoxIndentWCELongtext.setChecked(einstService.isIndentWCELongtext());
        checkBoxDisplayEpsilon.setChecked(einstService.isDisplayEpsilon());
        checkBoxDisplayNTick.setChecked(einstService.isDisplayNTick());
        checkBoxDisplaySPercent.setChecked(einstService.isDisplaySPercent());
        checkBoxSleepMode.setChecked(einstService.isSleepMode());
        seekBarHapticFeedback.setProgress(einstService.getFeedback());
        // The haptic listener skips an unchanged progress, such as a stored 0 on a fresh bar, so
        // the label is written here.
        textHapticFeedback.setText(String.valueOf(einstService.getFeedback() * ORTIMa6Globals.FEEDBACK_UNIT));
        Locale language = einstService.getLanguage();
        // getLanguage returns the code in lower case, which is compared with each array entry;
        // with no stored language no position is selected here.
        for (int i = 0; i < languageCodes.length; i++) {
            if (language != null && languageCodes[i].equals(language.getLanguage())) {
                spinnerSprache.setSelection(i, false);
            }
        }

        // Sized last, after the other lists of the page.
        justifyListViewHeightBasedOnChildren(profileListView);
    }

    /**
     * Fills page i of the time categories: TCC, allowance values and switch values.
     */
    private void fillCategory(final int i) {
        // Two numberings meet here: i is the page index used for arrays and layouts, kategorie the
        // ZeitartKategorie value the accessors expect.
        final int kategorie = ZeitartKategorie.TIME_CATEGORIES[i];
        LinearLayout categoryLayout = categoryLayouts[i];
        Spinner tccSpinner = (Spinner) categoryLayout.getChildAt(1);
        ListView allowanceList = (ListView) categoryLayout.getChildAt(3);
        ListView switchList = (ListView) categoryLayout.getChildAt(5);

        // Set before the listener is replaced below.
        tccSpinner.setSelection(getTCCPosition(kategorie), false);
        // The TCC can be changed only if its infos are unused and, on the study screen, only if it
        // is not locked; on the presets screen the lock is ignored.
        tccSpinner.setEnabled(!areTCCInfosUsed(kategorie) && (isPresets || !einstService.isTCCLocked(kategorie)));
        // A new listener is set on each fill; fillCategory runs again after every TCC change.
        tccSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Passes the page index, not the kategorie value.
                onTCCSelected(i, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The presets screen never locks the allowances; the study screen uses the stored lock of
        // this category.
        boolean allowanceLocked = !isPresets && einstService.isAllowanceLocked(kategorie);
        // New adapters are built so that the lists read the values of the TCC now selected.
        allowanceAdapters[i] = new AllowanceValueListAdapter(this, allowanceLocked, kategorie);
        allowanceList.setAdapter(allowanceAdapters[i]);
        justifyListViewHeightBasedOnChildren(allowanceList);
        // The switch list shares the allowance lock flag.
        switchAdapters[i] = new SwitchListAdapter(this, allowanceLocked, kategorie);
        switchList.setAdapter(switchAdapters[i]);
        justifyListViewHeightBasedOnChildren(switchList);
    }

    /**
     * Position of the stored TCC in the TCC spinner, 0 ("none") when it is not installed.
     */
    private int getTCCPosition(int kategorie) {
        String tccName = getTCCName(kategorie);
        // A null name gives 0. Otherwise the index from tccService is shifted by one past the none
        // entry, so an index of -1 also lands on 0.
        return tccName == null ? 0 : tccService.getTCCIndex(tccName) + 1;
    }

    /**
     * On the presets screen the lock switch can be changed and the option is enabled whenever
     * changeable. On the study screen the switch only shows the lock, and the option is enabled
     * only if changeable and not locked.
     */
    private void initLock(Switch lock, boolean locked, View option, boolean changeable) {
        lock.setChecked(locked);
        lock.setEnabled(isPresets);
        option.setEnabled(changeable && (isPresets || !locked));
    }

    /**
     * Returns 0 for a null unit or one not offered, falling back to the first unit.
     */
    private static int indexOf(MelmevelZeiteinheit zeiteinheit) {
        for (int i = 0; i < ZEITEINHEITEN.length; i++) {
            if (ZEITEINHEITEN[i] == zeiteinheit) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Linear search; true on the first match.
     */
    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Position 0 of the length array is "none" and is never parsed.
     */
    private int cappKnowledgeLengthPosition(short length) {
        // Starts at 1 and compares text, so a length of 20 matches an entry "20"; with no match
        // the result is 0.
        for (int i = 1; i < cappKnowledgeLengths.length; i++) {
            if (cappKnowledgeLengths[i].equals(String.valueOf(length))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 0: no automatic entry, 1: entry after the measuring point, 2: entry before it.
     */
    private int getEMEingabePosition() {
        // Auto entry off gives 0 whatever the before-point flag holds.
        if (!einstService.isAutoOpenEMEingabe()) {
            return 0;
        }
        return einstService.isEMEingabeVorMP() ? 2 : 1;
    }

    /**
     * dialog_code tells the dialog which option it edits; requestCode comes back in onDialogResult
     * along with the new value under "value".
     */
    private void showDoubleDialog(int requestCode, int dialogCode, double value) {
        Bundle args = new Bundle();
        args.putInt("dialog_code", dialogCode);
        args.putDouble("value", value);
        OptionsDoubleDialog.newInstance(requestCode, args).show(getSupportFragmentManager(), "double_dialog");
    }

    /**
     * Same scheme as showDoubleDialog, carrying an int under "value".
     */
    private void showIntegerDialog(int requestCode, int dialogCode, int value) {
        Bundle args = new Bundle();
        args.putInt("dialog_code", dialogCode);
        args.putInt("value", value);
        OptionsIntegerDialog.newInstance(requestCode, args).show(getSupportFragmentManager(), "integer_dialog");
    }

    /**
     * Opens the entry of one allowance value; the result is stored in onDialogResult.
     */
    public void showDoubleSimpleDialog(int requestCode, int kategorie, int index, String name, double value) {
        // Carries the kategorie value, which onDialogResult turns back into a page index.
        Bundle args = new Bundle();
        args.putInt(OptionsDoubleSimpleDialog.ARG_KATEGORIE, kategorie);
        args.putInt(OptionsDoubleSimpleDialog.ARG_INDEX, index);
        args.putString(OptionsDoubleSimpleDialog.ARG_NAME, name);
        args.putDouble("value", value);
        OptionsDoubleSimpleDialog.newInstance(requestCode, args).show(getSupportFragmentManager(), "double_simple_dialog");
    }

    @Override
    public void onDialogResult(int requestCode, int result, Bundle data) {
        // 1 is OK / YES for all dialogs used here
        if (result != 1) {
            return;
        }
        // Request codes not listed here are ignored.
        switch (requestCode) {
            case DIALOG_ALPHA:
                // The setter writes first and the getter is shown afterwards, so the field shows
                // whatever the subclass actually stored.
                setAlpha(data.getDouble("value"));
                editTextAlpha.setText(String.valueOf(getAlpha()));
                break;
            case DIALOG_ZIEL_EPSILON:
                setZielEpsilon(data.getDouble("value"));
                editTextZielEpsilon.setText(String.valueOf(getZielEpsilon()));
                break;
            case DIALOG_NS:
                setNs(data.getInt("value"));
                editTextNs.setText(String.valueOf(getNs()));
                break;
            case DIALOG_VERTEILZEITEN:
                // The device value is stored, copied into the recording on the study screen, then
                // shown as einstService reads it back.
                einstService.setAANrVerteilzeiten(data.getInt("value"));
                if (zeitaufnahmeService != null) zeitaufnahmeService.setAANrAllowanceTime(data.getInt("value"));
                editTextAllowanceTimeSheet.setText(String.valueOf(einstService.getAANrVerteilzeiten()));
                break;
            case DIALOG_SELECTION_FEATURE_COUNT:
                setSelectionFeatureCount(data.getInt("value"));
                editTextSelectionFeatureCount.setText(String.valueOf(getSelectionFeatureCount()));
                break;
            case DIALOG_ALLOWANCE_VALUE:
                int kategorie = data.getInt(OptionsDoubleSimpleDialog.ARG_KATEGORIE);
                // The name travels as the allowance title.
                setAllowanceValue(kategorie, data.getString(OptionsDoubleSimpleDialog.ARG_NAME), data.getDouble("value"));
                // The other values of the category may have become (un)changeable.
                allowanceAdapters[ZeitartKategorie.asIndex(kategorie)].notifyDataSetChanged();
                break;
            case DIALOG_NEW_PROFILE:
                // The bundle from ProfileNameDialog becomes the loader's arguments as it stands.
                startLoader(LOADER_SAVE_PROFILE, data);
                break;
            case DIALOG_RENAME_PROFILE:
                startLoader(LOADER_UPDATE_PROFILE, data);
                break;
            case REQUEST_DELETE_PROFILE:
                // Deletes on the main thread, unlike save, load and rename, then refreshes the
                // list at once.
                ProfileManager.getInstance().delete(data.getInt(ProfileManager.ARG_INDEX));
                refreshProfileList();
                break;
        }
    }

    void onLgVorwaertsSelected(int position) {
        // Writes only when the position differs from the stored value, so the selection made in
        // fillWidgets stores nothing.
        if ((position == 1) != getLgVorwaerts()) {
            setLgVorwaerts(position == 1);
        }
    }

    void onZeiteinheitSelected(int position) {
        // Compares by position; on a change the unit is also given to the recording on the study
        // screen.
        if (position != indexOf(getZeiteinheitErfassung())) {
            setZeiteinheitErfassung(ZEITEINHEITEN[position]);
            if (zeitaufnahmeService != null) zeitaufnahmeService.setZeiteinheit(ZEITEINHEITEN[position]);
        }
    }

    void onAlphaClick() {
        // Opens the entry dialog; the new value arrives under DIALOG_ALPHA in onDialogResult.
        showDoubleDialog(DIALOG_ALPHA, OptionsDoubleDialog.DIALOG_ALPHA, getAlpha());
    }

    void onZielEpsilonClick() {
        showDoubleDialog(DIALOG_ZIEL_EPSILON, OptionsDoubleDialog.DIALOG_ZIEL_EPSILON, getZielEpsilon());
    }

    void onNsClick() {
        showIntegerDialog(DIALOG_NS, OptionsIntegerDialog.DIALOG_NS, getNs());
    }

    void onNewWCECyclicCheckedChanged(boolean isChecked) {
        // Writes on every call, even when the value is unchanged.
        setNewWCECyclic(isChecked);
    }

    void onResultByReferenceQuantityCheckedChanged(boolean isChecked) {
        setResultByReferenceQuantity(isChecked);
    }

    void onAddRQsItemSelected(int position) {
        // Position 1 means the bracket is ignored.
        if ((position == 1) != getIgnoreRQBracket()) {
            setIgnoreRQBracket(position == 1);
            if (zeitaufnahmeService != null) zeitaufnahmeService.setIgnoreRQBracket(position == 1);
        }
    }

    void onStatisticsWithPrCheckedChanged(boolean isChecked) {
        // Stored through the accessor and, on the study screen, also in the recording.
        setStatisticsWithPr(isChecked);
        if (zeitaufnahmeService != null) zeitaufnahmeService.setStatisticsWithPr(isChecked);
    }

    void onPrForMachineCheckedChanged(boolean isChecked) {
        setPrForMachine(isChecked);
        if (zeitaufnahmeService != null) zeitaufnahmeService.setPrForMachine(isChecked);
    }

    void onPrForMaterialCheckedChanged(boolean isChecked) {
        setPrForMaterial(isChecked);
        if (zeitaufnahmeService != null) zeitaufnahmeService.setPrForMaterial(isChecked);
    }

    void onEpsilonLevelingCheckedChanged(boolean isChecked) {
        setEpsilonLeveling(isChecked);
        if (zeitaufnahmeService != null) zeitaufnahmeService.setEpsilonLeveling(isChecked);
        // The TC choice is shown only while leveling is on.
        epsilonLevelingTCLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    void onEpsilonLevelingWCECheckedChanged(boolean isChecked) {
        setEpsilonLevelingWCE(isChecked);
        if (zeitaufnahmeService != null) zeitaufnahmeService.setEpsilonLevelingPerWCE(isChecked);
    }

    /**
     * Position 0 is "none", stored as an empty TC.
     */
    void onEpsilonLevelingTCSelected(int position) {
        // Compares with the same plus-one mapping that fillWidgets uses, so a stored TC missing
        // from the list counts as position 0.
        if (position != epsilonLevelingTCs.indexOf(getEpsilonLevelingTC()) + 1) {
            setEpsilonLevelingTC(position == 0 ? "" : epsilonLevelingTCs.get(position - 1));
        }
    }

    void onCappKnowledgeModeCheckedChanged(boolean isChecked) {
        // After the switch is toggled, the spinner is set back to the stored length, or to
        // position 0 if no entry matches.
        setCappKnowledgeMode(isChecked);
        cappKnowledgeModeLengthLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        cappKnowledgeModeLengthSpinner.setSelection(cappKnowledgeLengthPosition(getCappKnowledgeModeLength()), false);
    }

    void onCappKnowledgeLengthSelected(int position) {
        // Position 0, none, is never stored; Short.valueOf would throw on any entry that is not a
        // number.
        if (position > 0 && position != cappKnowledgeLengthPosition(getCappKnowledgeModeLength())) {
            setCappKnowledgeModeLength(Short.valueOf(cappKnowledgeLengths[position]));
        }
    }

    void onUpdatingPersonSelected(int position) {
        // The position is the type value itself.
        if (position != getUpdatingPersonType()) {
            setUpdatingPersonType(position);
        }
    }

    void onIUpdatingMachineSelected(int position) {
        if (position != getUpdatingMachineType()) {
            setUpdatingMachineType(position);
        }
    }

    void onUpdatingMaterialSelected(int position) {
        if (position != getUpdatingMaterialType()) {
            setUpdatingMaterialType(position);
        }
    }

    /**
     * Type 3 is the type that uses a count of selection features.
     */
    void onUpdatingSelektionFeatureSelected(int position) {
        if (position != getUpdatingSelectionFeatureType()) {
            setUpdatingSelectionFeatureType(position);
        }
        // The count field follows the position even when the stored type did not change.
        selectionFeatureCountLayout.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
    }

    void onSelectionFeatureCountClick(View v) {
        // Its result comes back as DIALOG_SELECTION_FEATURE_COUNT in onDialogResult.
        showIntegerDialog(DIALOG_SELECTION_FEATURE_COUNT, OptionsIntegerDialog.DIALOG_SELECTION_FEATURE_COUNT,
                getSelectionFeatureCount());
    }

    void onUpdatingObjectSelected(int position) {
        if (position != getUpdatingObjectType()) {
            setUpdatingObjectType(position);
        }
    }

    void onItemSelectedAnzeigeFZeit(int position) {
        // Writes only on a change; on the study screen the study service is also told that the
        // display changed.
        if ((position == 1) != einstService.getAnzeigeFZeit()) {
            einstService.setAnzeigeFZeit(position == 1);
            if (zeitaufnahmeService != null) zeitaufnahmeService.setAnzeigeFZeit(position == 1);
            if (!isPresets) {
                ORTIMa6App.getApp().getStudieService().anzeigeFZeitChanged();
            }
        }
    }

    void onItemSelectedLgVorMesspunkt(int position) {
        // Same pattern as onItemSelectedAnzeigeFZeit, with the study service told about the Lg
        // placement.
        if ((position == 1) != einstService.getLgVorMesspunkt()) {
            einstService.setLgVorMesspunkt(position == 1);
            if (zeitaufnahmeService != null) zeitaufnahmeService.setLgVorMesspunkt(position == 1);
            if (!isPresets) {
                ORTIMa6App.getApp().getStudieService().lgVorMesspunktChanged();
            }
        }
    }

    void onItemSelectedLgCalc(int position) {
        if (position != einstService.getLgCalc().ordinal()) {
            // The position must be below the number of LgCalc constants, since it indexes values()
            // directly.
            einstService.setLgCalc(ZSMath.LgCalc.values()[position]);
            if (zeitaufnahmeService != null) zeitaufnahmeService.setLgCalc(ZSMath.LgCalc.values()[position]);
        }
    }

    void onCheckedChangedLgRunden(boolean isChecked) {
        einstService.setLgRunden(isChecked);
        if (zeitaufnahmeService != null) zeitaufnahmeService.setLgRunden(isChecked);
        // Applies the rule from initLock with rounding as the changeable flag, so turning rounding
        // off disables the rule spinner at once.
        spinnerLgRegel.setEnabled(isChecked && (isPresets || !einstService.isLgRegelLocked()));
    }

    /**
     * The rule is the rounding threshold in tenths, 1 to 9.
     */
    void onLgRegelSelected(int position) {
        // Position 4 means rule 5; nothing is written when the stored rule already matches.
        if (position + 1 != einstService.getLgRundungsRegel()) {
            einstService.setLgRundungsRegel(position + 1);
            if (zeitaufnahmeService != null) zeitaufnahmeService.setLgRundungsRegel(position + 1);
        }
    }

    void onAutoAwakeCheckedChanged(boolean isChecked) {
        // Device options from here on are written to einstService and, when a recording is
        // attached, also to its copy.
        einstService.setAutoAwake(isChecked);
        if (zeitaufnahmeService != null) zeitaufnahmeService.setAutoAwake(isChecked);
    }

    void onAutoHideVorwahlCheckedChanged(boolean isChecked) {
        einstService.setAutoHideVorwahl(isChecked);
        if (zeitaufnahmeService != null) zeitaufnahmeService.setAutoHideVorwahl(isChecked);
    }

    void onAutoDeleteLgVorwahlCheckedChanged(boolean isChecked) {
        einstService.setAutoDeleteLgVorwahl(isChecked);
        if (zeitaufnahmeService != null) zeitaufnahmeService.setAutoDeleteLgVorwahl(isChecked);
    }

    void onMessenMitLgCheckedChanged(boolean isChecked) {
        einstService.setMessenMitLg(isChecked);
        if (zeitaufnahmeService != null) zeitaufnahmeService.setMessenMitLg(isChecked);
    }

    void onCycleButtonSelected(int position) {
        if ((position == 1) != einstService.isZyklustasteFuerAblaufstudie()) {
            einstService.setZyklustasteFuerAblaufstudie(position == 1);
            if (zeitaufnahmeService != null) zeitaufnahmeService.setZyklusFuerAblaufstudie(position == 1);
        }
    }

    void onModifyMeasuredValueSelected(int position) {
        if ((position == 1) != einstService.isModifyGleizeitigeMW()) {
            einstService.setModifyGleizeitigeMW(position == 1);
            if (zeitaufnahmeService != null) zeitaufnahmeService.setModifyGleichzeitigeMW(position == 1);
        }
    }

    void onAllowanceTimeSheetClick(View v) {
        // Opens the number entry; onDialogResult stores the result under DIALOG_VERTEILZEITEN.
        showIntegerDialog(DIALOG_VERTEILZEITEN, OptionsIntegerDialog.DIALOG_VERTEILZEITEN,
                einstService.getAANrVerteilzeiten());
    }

    void onAutoReturnAllowanceTimeCheckedChanged(boolean isChecked) {
        einstService.setAutoReturnAllowanceTime(isChecked);
        if (zeitaufnahmeService != null) zeitaufnahmeService.setAutoReturnAllowanceTime(isChecked);
    }

    void onMultipleSelectTimersCheckedChanged(boolean isChecked) {
        einstService.setMultipleSelectTimers(isChecked);
        if (zeitaufnahmeService != null) zeitaufnahmeService.setMultipleSelectTimers(isChecked);
    }

    void onOpenTimersPageSelected(int position) {
        if ((position == 1) != einstService.isOpenUhrenZuordnung()) {
            einstService.setOpenUhrenZuordnung(position == 1);
            if (zeitaufnahmeService != null) zeitaufnahmeService.setOpenUhrenZuordnung(position == 1);
        }
    }

    void onAutoObjectCheckedChanged(boolean isChecked) {
        einstService.setAutoObjekt(isChecked);
        if (zeitaufnahmeService != null) zeitaufnahmeService.setAutoObjekt(isChecked);
    }

    void onOptionEMEingabeSelected(int position) {
        // One position sets two flags: 0 turns auto entry off, 1 turns it on after the point, and
        // 2 turns it on before the point.
        if (position != getEMEingabePosition()) {
            einstService.setAutoOpenEMEingabe(position != 0);
            einstService.setEMEingabeVorMP(position == 2);
            if (zeitaufnahmeService != null) {
                zeitaufnahmeService.setAutoOpenEMEingabe(position != 0);
                zeitaufnahmeService.setEMEingabeVorMP(position == 2);
            }
        }
    }

    void onDisplayTimersItemSelected(int position) {
        // Display choices like this one go only to einstService, with no copy into the recording.
        if ((position == 1) != einstService.isTimerName()) {
            einstService.setTimerName(position == 1);
        }
    }

    void onDisplaySelectionFeaturesSelected(int position) {
        if ((position == 1) != einstService.isSelectionfeatureName()) {
            einstService.setSelectionfeatureName(position == 1);
        }
    }

    void onDisplayObjectsSelected(int position) {
        if ((position == 1) != einstService.isObjectName()) {
            einstService.setObjectName(position == 1);
        }
    }

    void onDisplayTiTextsSelected(int position) {
        if ((position == 1) != einstService.isTiTextName()) {
            einstService.setTiTextName(position == 1);
        }
    }

    void onDisplaySCOSelected(int position) {
        if ((position == 1) != einstService.isSCOName()) {
            einstService.setSCOName(position == 1);
        }
    }

    /**
     * Status panel.
     */
    void onCheckedChanged(boolean isChecked) {
        // Writes on every call, even when the value is unchanged.
        einstService.setStatusVisible(isChecked);
    }

    void onStatistikMenschCheckedChanged(boolean isChecked) {
        einstService.setStatistikMenschVisible(isChecked);
    }

    void onStatistikMaschineCheckedChanged(boolean isChecked) {
        einstService.setStatistikMaschineVisible(isChecked);
    }

    void onStatistikMaterialCheckedChanged(boolean isChecked) {
        einstService.setStatistikMaterialVisible(isChecked);
    }

    void onUhrenListeCheckedChanged(boolean isChecked) {
        einstService.setUhrenListeVisible(isChecked);
    }

    void onAktivenMesswertCheckedChanged(boolean isChecked) {
        einstService.setAktivenMesswertVisible(isChecked);
    }

    void onVorwahlCheckedChanged(boolean isChecked) {
        einstService.setVorwahlVisible(isChecked);
    }

    void onSelectionFeatureListCheckedChanged(boolean isChecked) {
        einstService.setSelectionFeatureListVisible(isChecked);
    }

    void onAnzeigeMesswertNummerSelected(int position) {
        if ((position == 1) != einstService.getAnzeigeKleinN()) {
            einstService.setAnzeigeKleinN(position == 1);
        }
    }

    void onLgRueckfragenCheckedChanged(boolean isChecked) {
        einstService.setLgRueckfragen(isChecked);
    }

    void onLockOrientationCheckedChanged(boolean isChecked) {
        // Only a real change is stored, copied, and applied to this screen through the inherited
        // lockDeviceOrientation.
        if (isChecked != einstService.isLockDeviceOrientation()) {
            einstService.setLockDeviceOrientation(isChecked);
            if (zeitaufnahmeService != null) zeitaufnahmeService.setLockDeviceOrientation(isChecked);
            lockDeviceOrientation(isChecked);
        }
    }

    void onDisplayWCELongtextChanged(boolean isChecked) {
        einstService.setDisplayWCELongtext(isChecked);
    }

    void onIndentWCELongtextChanged(boolean isChecked) {
        einstService.setIndentWCELongtext(isChecked);
    }

    void onDisplayEpsilonChanged(boolean isChecked) {
        einstService.setDisplayEpsilon(isChecked);
    }

    void onDisplayNTickChanged(boolean isChecked) {
        einstService.setDisplayNTick(isChecked);
    }

    void onSDisplaySPercentChanged(boolean isChecked) {
        einstService.setDisplaySPercent(isChecked);
    }

    void onSleepModeCheckedChanged(boolean isChecked) {
        // Same pattern as the orientation lock, applied through the inherited setSleepMode.
        if (isChecked != einstService.isSleepMode()) {
            einstService.setSleepMode(isChecked);
            if (zeitaufnahmeService != null) zeitaufnahmeService.setSleepMode(isChecked);
            setSleepMode(isChecked);
        }
    }

    void onLockLgVorwaertsChanged(boolean isChecked) {
        // Lock handlers write only the lock flag; the switches are enabled only on the presets
        // screen.
        einstService.setLgVorwaertsLocked(isChecked);
    }

    void onLockZeiteinheitChanged(boolean isChecked) {
        einstService.setZeiteinheitLocked(isChecked);
    }

    void onLockAlphaChanged(boolean isChecked) {
        einstService.setAlphaLocked(isChecked);
    }

    void onLockZielEpsilonChanged(boolean isChecked) {
        einstService.setZielEpsilonLocked(isChecked);
    }

    void onLockNsChanged(boolean isChecked) {
        einstService.setNsLocked(isChecked);
    }

    void onLockNewWCECyclicChanged(boolean isChecked) {
        einstService.setNewWCECyclicLocked(isChecked);
    }

    void onLockResultByReferenceQuantityChanged(boolean isChecked) {
        einstService.setResultByReferenceQuantityLocked(isChecked);
    }

    void onLockStatisticsWithPrChanged(boolean isChecked) {
        einstService.setStatisticsWithPrLocked(isChecked);
    }

    void onLockPrForMachineChanged(boolean isChecked) {
        einstService.setPrForMachineLocked(isChecked);
    }

    void onLockPrForMaterialChanged(boolean isChecked) {
        einstService.setPrForMaterialLocked(isChecked);
    }

    void onLockAnzeigeFZeitChanged(boolean isChecked) {
        einstService.setAnzeigeFZeitLocked(isChecked);
    }

    void onLockLgVergabeChanged(boolean isChecked) {
        einstService.setLgVergabeLocked(isChecked);
    }

    /**
     * Lock of the mean rating calculation (ckbLockLgMitte).
     */
    void onLockLgVergabelChanged(boolean isChecked) {
        // Writes the LgMitte lock despite the method name.
        einstService.setLgMitteLocked(isChecked);
    }

    void onLockLgRundenChanged(boolean isChecked) {
        einstService.setLgRundenLocked(isChecked);
    }

    void onLockLgRegelChanged(boolean isChecked) {
        einstService.setLgRegelLocked(isChecked);
    }

    /**
     * Lets the long press through to the context menu of the profile list.
     */
    boolean onProfilClicked(int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    void onNewProfile() {
        // No arguments, so the dialog starts without a name; confirming starts the save loader.
        ProfileNameDialog.newInstance(DIALOG_NEW_PROFILE, null).show(getSupportFragmentManager(), "profile_name");
    }

    /**
     * Position 0 is "none", stored as an empty TCC name.
     */
    private void onTCCSelected(int i, int position) {
        int kategorie = ZeitartKategorie.TIME_CATEGORIES[i];
        // Selecting the position already shown changes nothing, which also stops fillCategory's
        // own setSelection from starting another round.
        if (position != getTCCPosition(kategorie)) {
            // Spinner positions sit one above tccService indices; position 0 stores an empty name.
            String name = position == 0 ? "" : tccService.getTCCName(position - 1);
            setTCCName(kategorie, name);
            // The module is loaded before the page is refilled, so the new adapters see the new
            // TCC.
            tccService.loadCalculationModule(kategorie, name);
            fillCategory(i);
        }
    }

    /**
     * Checking a button adds it at the end of the R-menu, unchecking removes it.
     */
    private void onRMenuButtonClicked(int position, boolean checked) {
        int buttonId = ORTIMa6Globals.ALL_RMENU_BUTTONS[position];
        // Copies every stored id except the clicked one, which also drops any duplicates of it.
        List<Integer> ids = new ArrayList<>();
        for (int id : einstService.getRMenuButtonIDs()) {
            if (id != buttonId) {
                ids.add(id);
            }
        }
        // A checked button goes to the end. With stored ids [3, 7, 5], checking 7 gives [3, 5, 7]
        // and unchecking it gives [3, 5].
        if (checked) {
            ids.add(buttonId);
        }
        // Unboxes into the int array that einstService expects.
        int[] buttonIds = new int[ids.size()];
        for (int i = 0; i < buttonIds.length; i++) {
            buttonIds[i] = ids.get(i);
        }
        einstService.setRMenuButtonIDs(buttonIds);
    }

    /**
     * The lowest Lg never passes the highest; moving one past the other drags the other along.
     */
    private final SeekBar.OnSeekBarChangeListener lgSeekBarListener = new SimpleSeekBarListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only the other bar is moved. Its setProgress calls this listener again, where the
            // test no longer holds, so the nested call just writes the same pair.
            if (seekBar == seekBarMinLg && progress > seekBarMaxLg.getProgress()) {
                seekBarMaxLg.setProgress(progress);
            } else if (seekBar == seekBarMaxLg && progress < seekBarMinLg.getProgress()) {
                seekBarMinLg.setProgress(progress);
            }
            // Both values come from the bars, not from progress, so they are right whichever bar
            // moved. With MIN_LG 50, progress 8 on both bars gives 90 and 90.
            short minLg = (short) (ORTIMa6Globals.MIN_LG + LG_STEP * seekBarMinLg.getProgress());
            short maxLg = (short) (ORTIMa6Globals.MIN_LG + LG_STEP * seekBarMaxLg.getProgress());
            textMinLg.setText(String.valueOf(minLg));
            textMaxLg.setText(String.valueOf(maxLg));
            einstService.setRMenuMinMaxLg(minLg, maxLg);
        }
    };

    /**
     * Gives empty touch callbacks, so the listeners above only need onProgressChanged.
     */
    private abstract static class SimpleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * A new language is stored and the screen is built again, so that MelmevelActivity wraps it
     * in that language.
     */
    private void onSpracheSelected(int position) {
        Locale language = einstService.getLanguage();
        // Only a real change stores and recreates, so the selection that fillWidgets makes after
        // recreate does not start another round.
        if (language == null || !languageCodes[position].equals(language.getLanguage())) {
            einstService.setLanguage(new Locale(languageCodes[position]));
            recreate();
        }
    }

    private void onChangeStorage() {
        // Asks the system picker for a directory tree, with read, write and persistable grants
        // requested.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CHANGE_STORAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not read; a missing intent or missing Uri leaves the stored directory as
        // it is.
        if (requestCode == REQUEST_CHANGE_STORAGE && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // Only the current directory keeps a persisted grant.
            if (einstService.getUriOfStorageDirectory() != null) {
                // The stored value is the Uri written as a string by the line further down, parsed
                // back here.
                getContentResolver().releasePersistableUriPermission(Uri.parse(einstService.getUriOfStorageDirectory()),
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The new grant is taken before its Uri is stored, so the stored directory always has
            // a grant taken for it.
            getContentResolver().takePersistableUriPermission(uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            einstService.setUriOfStorageDirectory(String.valueOf(uri));
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Only profileListView is registered, so this menu always belongs to a profile row.
        getMenuInflater().inflate(R.menu.options_profile_context, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The cast holds because the only registered view is a list view; position is the profile
        // index.
        int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
        Bundle args = new Bundle();
        args.putInt(ProfileManager.ARG_INDEX, position);
        switch (item.getItemId()) {
            case R.id.idmProfileLoad:
                startLoader(LOADER_LOAD_PROFILE, args);
                return true;
            case R.id.idmProfileRename:
                // The current name is passed along so the dialog opens with it.
                args.putString(ProfileManager.ARG_NAME, ProfileManager.getInstance().getName(position));
                ProfileNameDialog.newInstance(DIALOG_RENAME_PROFILE, args).show(getSupportFragmentManager(), "profile_name");
                return true;
            case R.id.idmProfileDelete:
                // The index in args is read back from the bundle onDialogResult receives once the
                // delete is confirmed.
                requestAlert(REQUEST_DELETE_PROFILE, String.format(getString(R.string.optDeleteProfileQuestion),
                        ProfileManager.getInstance().getName(position)), args);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    private void refreshProfileList() {
        // Notifies the adapter first, then fits the list height to the new rows.
        profileListAdapter.notifyDataSetChanged();
        justifyListViewHeightBasedOnChildren(profileListView);
    }

    private void startLoader(int id, Bundle args) {
        // restartLoader drops any loader still running under this id, so the latest arguments
        // apply.
        getSupportLoaderManager().restartLoader(id, args, profileCallbacks);
    }

    private final LoaderManager.LoaderCallbacks<Void> profileCallbacks = new LoaderManager.LoaderCallbacks<Void>() {
        @Override
        public Loader<Void> onCreateLoader(int id, Bundle args) {
            Loader<Void> loader;
            switch (id) {
                case LOADER_SAVE_PROFILE:
                    loader = new SaveProfileTaskLoader(OptionsActivity.this, args);
                    break;
                case LOADER_LOAD_PROFILE:
                    loader = new LoadProfileTaskLoader(OptionsActivity.this, args);
                    break;
                default:
                    loader = new UpdateProfileTaskLoader(OptionsActivity.this, args);
                    break;
            }
            // forceLoad starts the task as soon as the loader is created.
            loader.forceLoad();
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Void> loader, Void result) {
            // The finished loader is destroyed, so its result is not delivered again to a later
            // instance of this screen.
            getSupportLoaderManager().destroyLoader(loader.getId());
            if (loader.getId() == LOADER_LOAD_PROFILE) {
                // The profile has overwritten capture and R-menu settings.
                fillWidgets();
                Toast.makeText(OptionsActivity.this, R.string.optProfileLoaded, Toast.LENGTH_SHORT).show();
            }
            // Every finished task, including a save or rename, refreshes the profile list.
            refreshProfileList();
        }

        @Override
        public void onLoaderReset(Loader<Void> loader) {
        }
    };
}
