/*
 * Lists the time-category files in the storage directory chosen in the settings and imports the
 * one the user taps. Listing and importing each run in a loader: refreshList starts a
 * RefreshTaskLoader that asks ImportTCCService for the files under the tree URI, and importFile
 * starts an ImportLoader on the matching document's URI. Both callback sets destroy their loader
 * as soon as a result arrives, so the next start builds a fresh loader with new arguments. The
 * list is disabled while either loader works and enabled again when the file list arrives or an
 * import fails; a successful import sets RESULT_OK and closes the activity.
 */
package com.melmevel.android.a6.activity.timecategory;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.activity.ImportActivity;
import com.melmevel.android.a6.view.adapter.FileListAdapter;
import com.melmevel.android.application.MelmevelApplication;
import com.melmevel.datatransfer.FileTransferElement;
import com.melmevel.timecategory.ImportTCCService;
import com.melmevel.util.FileUtil;

import java.io.File;
import java.util.ArrayList;

public class ImportTCCFromSdCardActivity
    extends ImportActivity
{

  private static final String SAVED_LIST = "list";

  @BindView(android.R.id.list)
  protected ListView               listView;

  @BindView(R.id.idtNoSDCard)
  protected View                   noSDCardView;

  protected FileListAdapter        listAdapter;


  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.studienimport_activity);
    setupToolbar();

    ButterKnife.bind(this);

    // If the volume's full path resolves to, say, /x/y, the title ends in " [/x/y]"; with no
    // volume set getPath returns "" and the title ends in " []".
    setTitle(MelmevelApplication.getShortAppName() + " – "
      + getString(R.string.idsImportTCCTitel) + " [" + getPath() + "]");

    listAdapter = new FileListAdapter(this);
    listView.setAdapter(listAdapter);
    listView.setTextFilterEnabled(true);

    // Only a fresh start loads here; after recreation, onRestoreInstanceState puts back the saved
    // list or reloads it.
    if (savedInstanceState == null)
      refreshList();

    checkRunningLoaders();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);

    // keep the file list across recreation
    outState.putParcelableArrayList(SAVED_LIST, listAdapter.getList());

  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    super.onRestoreInstanceState(savedInstanceState);

    // restore the saved file list, or reload it if none was saved
    if (savedInstanceState != null)
    {
      ArrayList<FileTransferElement> list =
          savedInstanceState.getParcelableArrayList(SAVED_LIST);
      if (list != null)
      {
        listAdapter.setList(list);
      }
      else
      {
        refreshList();
      }
    }
  }

  /**
   * Turns the stored tree URI into a readable full path for the title, or "" when no storage
   * directory is set.
   */
  private String getPath()
  {
    String volumeUri = getImportVolumeUri();
    if (volumeUri == null)
      return "";
    Uri uri = Uri.parse(volumeUri);

    String path = FileUtil.getFullPathFromTreeUri(uri, this);
    return path;
  }

  /**
   * Without a stored storage directory the list is hidden and the no-SD-card view is shown
   * instead; otherwise the listing starts and the list becomes visible while it loads.
   */
  protected void refreshList()
  {
    String volumeUri = getImportVolumeUri();
    if (volumeUri == null)
    {
      listView.setVisibility(View.INVISIBLE);
      noSDCardView.setVisibility(View.VISIBLE);
    }
    else
    {
      initList(Uri.parse(volumeUri));
      noSDCardView.setVisibility(View.INVISIBLE);
      listView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Called from the refresh callbacks; undoes the disabled list and progress bar that initList set
   * up.
   */
  protected void loadFileListSuccessfull(ArrayList<FileTransferElement> list)
  {
    listView.setEnabled(true);
    dismissProgressBar();
    setFileList(list);
  }

  protected void initList(Uri uri)
  {
    listView.setEnabled(false);
    showProgressBar();

    // The old entries are cleared at once so stale files are neither shown nor clicked during the
    // reload.
    listAdapter.clear();
    listAdapter.notifyDataSetChanged();

    Bundle args = new Bundle();
    args.putParcelable(RefreshTaskLoader.ARG_URI, uri);

    // Loader LOADER_REFRESH is destroyed in onLoadFinished, so the next refresh gets a new RefreshTaskLoader
    // with the current URI.
    startLoader(LOADER_REFRESH, args, refreshTaskCallbacks);
  }

  protected void setFileList(ArrayList<FileTransferElement> list)
  {
    listAdapter.setList(list);
    listAdapter.notifyDataSetChanged();
  }

  private String getImportVolumeUri()
  {
    return ORTIMa6App.getApp().getEinstellungenService().getUriOfStorageDirectory();
  }

  @Override
  protected void onImportFailed(String message)
  {
    listView.setEnabled(true);
    dismissProgressBar();

    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }

  @Override
  protected void onImportSuccessful()
  {
    // RESULT_OK tells the caller that an import took place before finish closes the activity.
    setResult(RESULT_OK);

    Toast.makeText(this, getString(R.string.idlImportTCCSuccess),
        Toast.LENGTH_LONG).show();

    finish();
  }

  /**
   * Importiert die gewählte Datei.
   */
  protected void importFile(FileTransferElement element)
  {
    // A classification with the same name, compared ignoring case, blocks the import with an info
    // alert and leaves the list enabled.
    if (ImportTCCService.existsTimeCategoryClassificationIgnoreCase(element.getName()))
    {
      infoAlert(String.format(getString(R.string.idqImportTCCExists), element.getName()));
    }
    else
    {
    listView.setEnabled(false);

    Bundle args = new Bundle();

    String volumeUri = getImportVolumeUri();

    // The file is looked up by its file name in the stored tree, so the loader gets a content URI
    // it can open through the content resolver; if no match is found the list is simply enabled
    // again.
    DocumentFile directory =
        DocumentFile.fromTreeUri(MelmevelApplication.getApp(), Uri.parse(volumeUri));
    DocumentFile documentFile = directory.findFile(element.getFileName());
    if (documentFile != null)
    {
      Uri fileFromSDCard = documentFile.getUri();

      // Only the last path segment is passed as the import name, e.g. a path of dir/foo.tcc gives
      // foo.tcc.
      File localFile = new File(element.getPath());
      args.putParcelable(ImportLoader.ARG_URI, fileFromSDCard);
      args.putString(ImportLoader.ARG_NAME, localFile.getName());
      startLoader(LOADER_IMPORT, args, importCallbacks);
    }
    else
    {
      listView.setEnabled(true);
    }
  }
  }

  @OnItemClick(android.R.id.list)
  protected void onImport(int position)
  {
    FileTransferElement element = listAdapter.getElement(position);
    importFile(element);
  }

  /**
   * Deletes through the element's plain file path, not through the document tree, and returns
   * whether File.delete succeeded.
   */
  protected boolean deleteFromSDCard(FileTransferElement element)
  {
    String path = element.getPath();
    File file = new File(path);
    boolean done = file.delete();
    return done;
  }

  protected boolean deleteFromSDCard(int position)
  {
    FileTransferElement element = listAdapter.getElement(position);
    return deleteFromSDCard(element);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    int id = item.getItemId();

    if (id == android.R.id.home)
    {
      onBackPressed();
      return true;
    }
    else if (id == R.id.idmRefresh)
    {
      refreshList();
      return true;
    }
    else
      return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.studienimport_options, menu);
    return true;
  }

  private final LoaderManager.LoaderCallbacks<ArrayList<FileTransferElement>> refreshTaskCallbacks =
      new LoaderManager.LoaderCallbacks<ArrayList<FileTransferElement>>()
      {

        // Held as ImportActivity so the loader is created with this activity as its context.
        private ImportActivity activity = ImportTCCFromSdCardActivity.this;

        @Override
        public Loader<ArrayList<FileTransferElement>> onCreateLoader(int id, Bundle args)
        {
          RefreshTaskLoader loader = new RefreshTaskLoader(activity, args);
          loader.forceLoad();

          return loader;
        }

        @Override
        public void onLoadFinished(Loader<ArrayList<FileTransferElement>> loader,
            ArrayList<FileTransferElement> data)
        {
          getSupportLoaderManager().destroyLoader(LOADER_REFRESH);

          loadFileListSuccessfull(data);
        }

        @Override
        public void onLoaderReset(Loader<ArrayList<FileTransferElement>> loader)
        {
        }
      };

  /**
   * Static, so it holds no implicit reference to the enclosing activity; it keeps only the URI
   * taken from its Bundle.
   */
  private static class RefreshTaskLoader
      extends AsyncTaskLoader<ArrayList<FileTransferElement>>
  {

    private static final boolean DEBUG_ASYNC = false;

    protected static final String ARG_URI = "uri";

    private Uri uri;

    public RefreshTaskLoader(Context context, Bundle args)
    {
      super(context);

      this.uri = args.getParcelable(ARG_URI);
    }

    @Override
    public ArrayList<FileTransferElement> loadInBackground()
    {
      return ImportTCCService.getList(uri);
    }
  }

  protected final LoaderManager.LoaderCallbacks<String> importCallbacks =
      new LoaderManager.LoaderCallbacks<String>()
      {
        @Override
        public Loader<String> onCreateLoader(int id, Bundle args)
        {
          ImportLoader loader = new ImportLoader(ImportTCCFromSdCardActivity.this, args);
          loader.forceLoad();

          return loader;
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String message)
        {
          // Same outcome rule as ImportLoader: a null message means success, and anything else is
          // shown in a toast.
          getSupportLoaderManager().destroyLoader(LOADER_IMPORT);

          if (message == null)
            onImportSuccessful();
          else
            onImportFailed(message);
        }

        @Override
        public void onLoaderReset(Loader<String> loader)
        {
        }
      };

}
