/*
 * Binds the views and colours of a ZeitaufnahmeActivity layout to its fields and connects a
 * spinner, two edit fields, a checkbox and a list to its handlers. The constructor looks up each
 * required id under a source view, casts it to the field's type and stores the views that received
 * listeners. It also reads three colours from the source's context. unbind, called once on the UI
 * thread, nulls the view fields and removes every listener, and a second call throws; the colour
 * ints keep their values.
 */
package com.melmevel.android.a6.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmevel.android.a6.R;
import com.melmevel.android.view.widget.ExpandableLayout;

public class ZeitaufnahmeActivity_ViewBinding implements Unbinder
{
  private ZeitaufnahmeActivity target;

  /**
   * These view references exist only so unbind can detach their listeners; views bound without
   * listeners are not stored.
   */
  private View view7f0a00ec;

  private View view7f0a00d9;

  private View view7f0a005a;

  private View view7f0a0102;

  private View view7f0a0009;

  @UiThread
  public ZeitaufnahmeActivity_ViewBinding(ZeitaufnahmeActivity target)
  {
    // Searches the window's decor view, so all ids below must be present in the activity's layout
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZeitaufnahmeActivity_ViewBinding(final ZeitaufnahmeActivity target, View source)
  {
    this.target = target;

    View view;
    target.nText = Utils.findRequiredViewAsType(source, R.id.idtN, "field 'nText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.idspSCO, "field 'pcoSpinner' and method 'onItemSelected'");
    target.pcoSpinner = Utils.castView(view, R.id.idspSCO, "field 'pcoSpinner'", Spinner.class);
    view7f0a00ec = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3)
      {
        // Only the selected position reaches onItemSelected; a cleared selection does nothing.
        target.onItemSelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0)
      {
      }
    });
    target.aaSearchView = Utils.findRequiredViewAsType(source, R.id.idbAASearch, "field 'aaSearchView'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.idtAAName, "field 'aaNameEdit' and method 'onAAName'");
    target.aaNameEdit = Utils.castView(view, R.id.idtAAName, "field 'aaNameEdit'", EditText.class);
    view7f0a00d9 = view;
    // Tapping the field calls onAAName, and the debouncing listener drops a second click that
    // follows right after.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onAAName();
      }
    });
    // Bound as a plain View, so any view type with that id is accepted.
    target.statusView = Utils.findRequiredView(source, R.id.idStatusView, "field 'statusView'");
    target.mwView = Utils.findRequiredViewAsType(source, R.id.idMesswerteView, "field 'mwView'", LinearLayout.class);
    target.zeitView = Utils.findRequiredViewAsType(source, R.id.idtZeit, "field 'zeitView'", TextView.class);
    target.fortschreibungView = Utils.findRequiredViewAsType(source, R.id.idtUpdatings, "field 'fortschreibungView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.idcbZyklisch, "field 'zyklischCheckBox' and method 'toggleZyklisch'");
    target.zyklischCheckBox = Utils.castView(view, R.id.idcbZyklisch, "field 'zyklischCheckBox'", CheckBox.class);
    view7f0a005a = view;
    // toggleZyklisch receives no checked state, so the handler has to read it from
    // zyklischCheckBox.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.toggleZyklisch();
      }
    });
    target.zbLabel = Utils.findRequiredViewAsType(source, R.id.idlZB, "field 'zbLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.idtZB, "field 'zbEdit' and method 'onZB'");
    target.zbEdit = Utils.castView(view, R.id.idtZB, "field 'zbEdit'", EditText.class);
    view7f0a0102 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onZB();
      }
    });
    target.statistikProgress = Utils.findRequiredViewAsType(source, R.id.idpbStatProgress, "field 'statistikProgress'", ProgressBar.class);
    target.uhrenPanel = Utils.findRequiredViewAsType(source, R.id.idxlUhren, "field 'uhrenPanel'", ExpandableLayout.class);
    target.mwStatusPanel = Utils.findRequiredViewAsType(source, R.id.idxlMWStatus, "field 'mwStatusPanel'", ExpandableLayout.class);
    target.vorwahlPanel = Utils.findRequiredViewAsType(source, R.id.idxlVorwahl, "field 'vorwahlPanel'", ExpandableLayout.class);
    // This list gets two handlers: a tap passes only the position to selectAA, and a long press
    // passes the row view and position.
    view = Utils.findRequiredView(source, android.R.id.list, "field 'aaListView', method 'selectAA', and method 'onListItemLongClick'");
    target.aaListView = Utils.castView(view, android.R.id.list, "field 'aaListView'", ListView.class);
    view7f0a0009 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3)
      {
        target.selectAA(p2);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
    {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3)
      {
        // Returning the handler's result tells the list whether the long press was consumed.
        return target.onListItemLongClick(p1, p2);
      }
    });
    target.rMenuButtons = Utils.findRequiredViewAsType(source, R.id.idlvRMenuButtons, "field 'rMenuButtons'", ListView.class);
    target.waitLayout = Utils.findRequiredViewAsType(source, R.id.idrlWait, "field 'waitLayout'", RelativeLayout.class);
    target.pCOWaitLayout = Utils.findRequiredViewAsType(source, R.id.idProgBarPCOCiew, "field 'pCOWaitLayout'", ProgressBar.class);
    // The three spinners go into one array in the order idspTCPerson, idspTCMachine,
    // idspTCMaterial, so index 0 is the first of these. Each lookup is required and throws rather
    // than returning null.
    target.tcSpinners = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.idspTCPerson, "field 'tcSpinners'", Spinner.class), Utils.findRequiredViewAsType(source, R.id.idspTCMachine, "field 'tcSpinners'", Spinner.class), Utils.findRequiredViewAsType(source, R.id.idspTCMaterial, "field 'tcSpinners'", Spinner.class));
    // The colours are read once here as int values, so they are not refreshed afterwards while
    // this binding stays in place.
    Context context = source.getContext();
    target.normalColor = ContextCompat.getColor(context, R.color.text_normal);
    target.disabledColor = ContextCompat.getColor(context, R.color.text_disabled);
    target.sleepColor = ContextCompat.getColor(context, R.color.clock_sleeping);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    ZeitaufnahmeActivity target = this.target;
    // A repeated unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; normalColor, disabledColor and sleepColor are ints and keep
    // their values.
    target.nText = null;
    target.pcoSpinner = null;
    target.aaSearchView = null;
    target.aaNameEdit = null;
    target.statusView = null;
    target.mwView = null;
    target.zeitView = null;
    target.fortschreibungView = null;
    target.zyklischCheckBox = null;
    target.zbLabel = null;
    target.zbEdit = null;
    target.statistikProgress = null;
    target.uhrenPanel = null;
    target.mwStatusPanel = null;
    target.vorwahlPanel = null;
    target.aaListView = null;
    target.rMenuButtons = null;
    target.waitLayout = null;
    target.pCOWaitLayout = null;
    // Drops the whole spinner array; no listeners were attached to these spinners here, so nothing
    // else is removed for them.
    target.tcSpinners = null;

    ((AdapterView<?>) view7f0a00ec).setOnItemSelectedListener(null);
    // Each view is detached from its listener before its reference is cleared, so the views stop
    // pointing at handlers that capture target.
    view7f0a00ec = null;
    view7f0a00d9.setOnClickListener(null);
    view7f0a00d9 = null;
    view7f0a005a.setOnClickListener(null);
    view7f0a005a = null;
    view7f0a0102.setOnClickListener(null);
    view7f0a0102 = null;
    ((AdapterView<?>) view7f0a0009).setOnItemClickListener(null);
    ((AdapterView<?>) view7f0a0009).setOnItemLongClickListener(null);
    // The list lost both its click and long click listeners just before this reference is cleared.
    view7f0a0009 = null;
  }
}
