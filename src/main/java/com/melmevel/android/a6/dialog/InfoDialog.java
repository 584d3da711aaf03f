/*
 * Shows the about screen with app name, version and a company contact block. Tapping the address,
 * phone, fax, mail or web entry starts a matching external app through an intent, only if some
 * activity resolves it. Tapping the version text five times in quick succession opens a hidden
 * context menu with debug actions such as enabling the protocol dialog, copying the database and
 * opening the timestudy debug list. The tap counter and last tap time are kept as instance state
 * and used only by onClick.
 */
package com.melmevel.android.a6.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.text.util.Linkify;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.debug.TimestudyListActivity;
import com.melmevel.android.application.MelmevelApplication;
import com.melmevel.database.a6.service.DatabaseService;

public class InfoDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Longest gap between two taps on the version text that still continues a tap sequence.
     */
    private static final long MAX_ICON_CLICK_DELAY = 1000; // in milli sec's

    /**
     * Taps counted in the current sequence; lastIconClickTime holds the elapsed realtime of the
     * previous tap, 0 before the first.
     */
    private int iconClickCount = 0;
    private long lastIconClickTime = 0;


    public static InfoDialog newInstance() {
        InfoDialog dialog = new InfoDialog();
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialog = inflater.inflate(R.layout.info_dialog, container, false);

        getDialog().setTitle(ORTIMa6App.getFullAppName());

        TextView versionTv = (TextView) dialog.findViewById(R.id.idlAbout);
        versionTv.setText(ORTIMa6App.getInfoVersion());

        TextView companyTv = (TextView) dialog.findViewById(R.id.idlCompany);
        // MAP_ADDRESSES marks the address as a link; the click listener below opens the map
        // intent.
        companyTv.setAutoLinkMask(Linkify.MAP_ADDRESSES);
        // The company name is underlined and followed by street and city on separate lines;
        // Html.fromHtml turns this markup into styled text.
        String company =
                "<u>" + ORTIMa6App.getApp().getCompany() + "</u> <br/>" +
                ORTIMa6App.getStreet() + "<br/>" +
                ORTIMa6App.getCity();
        Spanned cp = Html.fromHtml(company);
        companyTv.setText(cp);
        // Text and icon both lead to onClickLocation.
        companyTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                InfoDialog.this.onClickLocation();
            }
        });

        ((ImageView)dialog.findViewById(R.id.idCompanyIcon)).setOnClickListener(new View.OnClickListener() {
           @Override public void onClick(View v) {
               InfoDialog.this.onClickLocation();
           }
        });
        TextView telTv = (TextView) dialog.findViewById(R.id.idlPhone);
        telTv.setAutoLinkMask(Linkify.PHONE_NUMBERS);
        telTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // call the dial activity
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // a number to dial is needed
                callIntent.setData(Uri.parse("tel:" + Uri.encode(getString(R.string.idmTelefon).trim()))); //.trim important
                // resolveActivity returns null when no app handles the intent, so startActivity is
                // skipped instead of failing on devices without a dialer.
                if (callIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(callIntent);
                }
            }
        });

        TextView faxTv = (TextView) dialog.findViewById(R.id.idlFax);
        faxTv.setAutoLinkMask(Linkify.PHONE_NUMBERS);
        faxTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // call the dial activity
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // a number to dial is needed
                callIntent.setData(Uri.parse("tel:" + Uri.encode(getString(R.string.idmFax).trim()))); //.trim important
                if (callIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(callIntent);
                }
            }
        });

        TextView mailTv = (TextView) dialog.findViewById(R.id.idlEMail);
        mailTv.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
        mailTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The "message/rfc822" type limits the chooser to mail apps; the recipient comes
                // from the idmEMail string.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.idmEMail) });
                if (emailIntent.resolveActivity(getActivity().getPackageManager()) != null)
                    startActivity(emailIntent);
            }
        });

        TextView internetTv = (TextView) dialog.findViewById(R.id.idlWeb);
        internetTv.setAutoLinkMask(Linkify.WEB_URLS);
        internetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The web address comes from the idmInternet string; CATEGORY_BROWSABLE asks for
                // an app that opens browsable links.
                intent.setData(Uri.parse(getString((R.string.idmInternet))));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });

        // Only the version text uses this fragment's onClick, the five-tap counter.
        versionTv.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The menu comes from R.menu.backdoor with the app icon and name as header; each item gets
        // a listener so the selection reaches onContextItemSelected here directly.
        menu.setHeaderIcon(MelmevelApplication.getAppIconId());
        menu.setHeaderTitle(MelmevelApplication.getAppName());
        MenuInflater mi = new MenuInflater(getDialog().getContext());
        mi.inflate(R.menu.backdoor, menu);
        MenuItem.OnMenuItemClickListener listener = new MenuItem.OnMenuItemClickListener() {
            @Override public boolean onMenuItemClick(MenuItem item) {
                InfoDialog.this.onContextItemSelected(item);
                return true;
            }
        };
        for (int i = 0, stop = menu.size(); i < stop; ++i) {
            menu.getItem(i).setOnMenuItemClickListener(listener);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int resId;
        switch (item.getItemId()) {
            case R.id.idmActivateProtocolDialog:
                // Switches the app to show the protocol dialog.
                ORTIMa6App.setShowProtocol(true);
                return true;
            case R.id.idmCopyLogfile:
                break;
            case R.id.idmCopyDatabase:
            {
                boolean success = DatabaseService.copyDatabase();
                // copyDatabase's boolean result picks the toast text.
                resId = success ? R.string.idsCopied : R.string.idsErrorByCopying;
                Toast.makeText(getDialog().getContext(), resId, Toast.LENGTH_LONG).show();
                break;
            }
            case R.id.idmDebugDatabase:
            {
                Intent i = new Intent(getActivity(), TimestudyListActivity.class);
                startActivity(i);
                break;
            }
            default:
                // Unknown items go to the default fragment handling.
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // elapsedRealtime counts from boot and ignores wall-clock changes; with taps 300 ms apart
        // the count runs 1,2,3,4,5 and the fifth opens the menu, while a gap of 1000 ms or more
        // restarts the count at 1.
        long delay = SystemClock.elapsedRealtime() - lastIconClickTime;
        if (delay < MAX_ICON_CLICK_DELAY) {
            if (++iconClickCount >= 5) {
                iconClickCount = 0;
                // The view is registered only around this call, so the menu does not stay attached
                // to it for long presses.
                registerForContextMenu(v);
                getDialog().openContextMenu(v);
                unregisterForContextMenu(v);
            }
        } else {
            iconClickCount = 1;
        }
        lastIconClickTime = SystemClock.elapsedRealtime();
    }

    public void onClickLocation() {
        // The geo URI carries fixed coordinates plus a query with the encoded company info;
        // setPackage limits the intent to one maps app, and nothing happens if it is not
        // installed.
        Uri gmmIntentUri = Uri.parse("geo:12.3456789,65.4321098?q=" + Uri.encode(ORTIMa6App.getInfoCompany()));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(mapIntent);
        }
    }
}
