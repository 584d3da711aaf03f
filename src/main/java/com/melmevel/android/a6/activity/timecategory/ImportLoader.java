/*
 * Imports one time-category file in the background: the URI and name from the Bundle go to the
 * app's import service, and the result is null on success or a localized error message. Local
 * broadcasts with the working extra set true, then false, bracket the work, as do the set and
 * clear of the loader's running flag.
 */
package com.melmevel.android.a6.activity.timecategory;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.activity.loader.AsyncLoader;
import com.melmevel.datatransfer.CannotImportException;
import com.melmevel.datatransfer.UnknownVersionException;
import com.melmevel.datatransfer.UnsupportedVersionException;
import com.melmevel.datatransfer.WrongFileTypeException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImportLoader
    extends AsyncLoader<String> {

  public static final String ARG_URI = "uri";
  public static final String ARG_NAME = "name";

  protected static final String LOADING_ACTION = "loading_action";
  protected static final String LOADING_EXTRA = "working";


  private Uri uri;
  private String name;
    /**
     * Both values are read once here, so args must already hold ARG_URI and ARG_NAME, as
     * importFile in the activity puts them.
     */
    public ImportLoader(Context context, Bundle args) {
        super(context);
    uri = (Uri) args.getParcelable(ARG_URI);
    name = args.getString(ARG_NAME);
    }


    @Override
    public String loadInBackground() {

    // The flag and the start broadcast come before any I/O, and the outer finally undoes both even
    // when a message is returned or an exception escapes.
    setLoaderRunning(true);

    Intent intent = new Intent(LOADING_ACTION).putExtra(LOADING_EXTRA, true);
    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

    try {
        Context context = getContext();

      String message = null;

      InputStream inputStream = null;
      try
      {

        // Each known import failure maps to its own message below, and any other exception gets
        // the wrong-file-type text.
        inputStream = context.getContentResolver().openInputStream(uri);
        ORTIMa6App.getApp().getImportTCCService().importData(name, inputStream);
      }
      catch (FileNotFoundException e)
      {
        message = e.getLocalizedMessage();
      }
      catch (WrongFileTypeException e)
      {
        message = context.getString(R.string.ideFileIsNoTCC);
      }
      catch (UnsupportedVersionException e)
      {
        message =
            String.format(context.getString(R.string.ideUnsupportedVersion),
                e.getVersionNumber());
      }
      catch (UnknownVersionException e)
      {
        message =
            String.format(context.getString(R.string.ideUnknownVersion),
                e.getVersionNumber());
      }
      catch (CannotImportException e)
      {
        message =
            context.getString(R.string.ideCannotImportStudie) + "<br/>"
                + e.getLocalizedMessage();
      }
      catch (Exception e)
      {
        message = context.getString(R.string.ideFileIsNoTCC);
      }
      finally
      {
          // The stream is closed whatever the outcome; the null check covers openInputStream
          // throwing before assignment, and a failing close leaves the message unchanged.
          if (inputStream!= null) {
            try
            {
                inputStream.close();
            }
            catch (IOException e)
            {
            }
        }
      }

      return message;
    } finally {

    Intent doneIntent = new Intent(LOADING_ACTION).putExtra(LOADING_EXTRA, false);
        LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(doneIntent);
    setLoaderRunning(false);
    }
    }

}
