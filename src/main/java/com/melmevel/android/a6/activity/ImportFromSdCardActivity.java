/*
 * Lists study files found under the storage directory URI kept in the app settings, and lets the
 * user import or delete a selection of them. A background loader fills the list adapter. Tapping
 * or long-pressing checks items, and a contextual action mode offers import and delete. Import
 * first counts selected names that already exist as studies; if there are any, a confirmation
 * starts a delete loader for those studies, and its success starts the import loader. Deleting
 * from storage is confirmed by a dialog, runs on the UI thread and then reloads the list. The
 * field selectedIndexes holds the selection snapshot taken by onImport or onDeleteFromStorage, and
 * the later steps read it, so one of those must run first.
 */
package com.melmevel.android.a6.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.melmevel.a6.service.Studienliste;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.activity.loader.DeleteLoader;
import com.melmevel.android.a6.view.adapter.FileListAdapter;
import com.melmevel.android.application.DialogResultListener;
import com.melmevel.android.util.SparseBooleanArrayParcelable;
import com.melmevel.datatransfer.FileTransferElement;
import com.melmevel.datatransfer.FileVolume;
import com.melmevel.datatransfer.a6.ImportA6Service;
import com.melmevel.util.FileUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Import Activity 
 *
 */
public class ImportFromSdCardActivity extends ImportActivity implements
		DialogResultListener, SwipeRefreshLayout.OnRefreshListener {
	
	/**
	 * Reads the element list for one directory URI off the main thread. The bundle must hold that
	 * URI under ARG_URI, and the loader does not start until forceLoad is called, which
	 * onCreateLoader does at once.
	 */
	private static class RefreshTaskLoader extends AsyncTaskLoader<ArrayList<FileTransferElement>> {
		protected static final String ARG_URI = "uri";
		
		private Uri uri;
		
		public RefreshTaskLoader(Context context, Bundle bundle) {
			super(context);
			uri = bundle.getParcelable(ARG_URI);
		}
		
		@Override
		public ArrayList<FileTransferElement> loadInBackground() {
			return new ImportA6Service().getStudienliste(uri);
		}
	}

	/**
	 * Request codes that route confirmation results in onDialogResult: REQUEST_OVERWRITE leads to
	 * deleting existing studies before the import, and REQUEST_DELETE to deleting files from
	 * storage.
	 */
	private static final int REQUEST_DELETE = 4000;
	protected static final int REQUEST_OVERWRITE = 4010;

	/**
	 * Bundle keys: SAVED_LIST holds the adapter list across state saving, and PARAM_ELEMENTS holds
	 * a selection passed to dialogs and loaders.
	 */
	private static final String SAVED_LIST = "list";
	private static final String PARAM_ELEMENTS = "elements";

	private FileListAdapter listAdapter;
	@BindView(android.R.id.list) ListView listView;
	@BindView(R.id.idtNoSDCard) View noSDCardView;
	@BindView(R.id.swiperefresh) SwipeRefreshLayout swipeLayout;

	/**
	 * Non-null only while the contextual menu is shown; click handling and swipe refresh both
	 * branch on it.
	 */
	private ActionMode mActionMode;
	/**
	 * Snapshot of the list's checked positions, mapping position to checked flag and possibly
	 * holding false entries. It is taken when import or delete is chosen and read by the later
	 * steps of that flow.
	 */
	private SparseBooleanArrayParcelable selectedIndexes;
	/**
	 * Creates and starts the refresh loader and hands its list to loadFileListSuccessfull.
	 */
	private final LoaderManager.LoaderCallbacks<ArrayList<FileTransferElement>> refreshTaskCallbacks = new LoaderManager.LoaderCallbacks<ArrayList<FileTransferElement>>() {
		private ImportActivity activity = ImportFromSdCardActivity.this;
		@NonNull
		@Override
		public Loader<ArrayList<FileTransferElement>> onCreateLoader(int id, @Nullable Bundle args) {
			RefreshTaskLoader refreshTaskLoader = new RefreshTaskLoader(activity, args);
			refreshTaskLoader.forceLoad();
			return refreshTaskLoader;
		}

		@Override
		public void onLoadFinished(@NonNull Loader<ArrayList<FileTransferElement>> loader, ArrayList<FileTransferElement> elements) {
			// The loader is destroyed as soon as its result arrives, so the cached list is not
			// delivered again. The id must match the LOADER_REFRESH that initList starts.
			getSupportLoaderManager().destroyLoader(LOADER_REFRESH);
			loadFileListSuccessfull(elements);
		}

		@Override
		public void onLoaderReset(@NonNull Loader<ArrayList<FileTransferElement>> loader) {

		}
	};
	/**
	 * Runs the loader that deletes existing studies before an overwriting import; success
	 * continues with onImportStudien, and failure shows a message and stops.
	 */
	private final LoaderManager.LoaderCallbacks<Boolean> deleteCallbacks = new LoaderManager.LoaderCallbacks<Boolean>() {
		@NonNull
		@Override
		public Loader<Boolean> onCreateLoader(int id, @Nullable Bundle args) {
			DeleteLoader deleteLoader = new DeleteLoader(ImportFromSdCardActivity.this, args);
			deleteLoader.forceLoad();
			return deleteLoader;
		}

		@Override
		public void onLoadFinished(@NonNull Loader<Boolean> loader, Boolean successful) {
			// The id must match the LOADER_DELETE that onDeleteStudien starts.
			getSupportLoaderManager().destroyLoader(LOADER_DELETE);
			if(successful) {
				onDeleteSuccessful();
			} else {
				onDeleteFailed();
			}
		}

		@Override
		public void onLoaderReset(@NonNull Loader<Boolean> loader) {

		}
	};

	// Kontext-Menü geoeffnet
	private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			MenuInflater inflater = mode.getMenuInflater();
			inflater.inflate(R.menu.studienimport_context, menu);

			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Returning false tells the framework the menu was not changed.
			return false;
		}

		// Each action reads the checked positions before finishing the mode, because finishing
		// calls onDestroyActionMode and with it resetListView.
		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			int id = item.getItemId();
			switch (id) {
			case R.id.idmImport:
				onImport();
				mode.finish();
				return true;
			case R.id.idmDelete:
				onDeleteFromStorage();
				mode.finish();
				return true;
			default:
				mode.finish();
				return false;
			}
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Cleared so the next long click opens a new action mode and plain clicks import
			// again.
			mActionMode = null;
			resetListView(listView);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.studienimport_activity);
		ButterKnife.bind(this);
		
		setupToolbar();

		setTitle(getString(R.string.idsImportTitel) + " [" + getPath() + "]");
		
		swipeLayout.setOnRefreshListener(this);
		
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listAdapter = new FileListAdapter(this);
		listView.setAdapter(listAdapter);
		listView.setTextFilterEnabled(true);
		listView.setLongClickable(true);

		// Loads the list only on first creation. After a restore, onRestoreInstanceState puts back
		// the saved list, or reloads if none was saved.
		if(savedInstanceState == null) {
			refreshList();
		}
		checkRunningLoaders();
	}
	
	/**
	 * In multiple-choice mode the list view has already flipped the item's check state before this
	 * listener runs, so the current state is passed on and only the highlight and action mode are
	 * updated. Outside action mode a tap imports the checked items at once.
	 */
	@OnItemClick(android.R.id.list)
	public void onItemClick(View view, int position) {
		if (mActionMode != null) {
			toggleItemChecked(view, position, listView.isItemChecked(position));
		} else {
			onImport();
		}
	}

	/**
	 * A long click does not flip the check state itself, so the negated state is applied; the
	 * first long click also opens the action mode.
	 */
	@OnItemLongClick(android.R.id.list)
	public boolean onItemLongClick(View view, int position) {
		if (mActionMode == null) {
			mActionMode = startActionMode(mActionModeCallback);
		}
		
		toggleItemChecked(view, position, !listView.isItemChecked(position));
		
		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Saves the loaded list so a recreated activity shows it without reading the directory
		// again.
		outState.putParcelableArrayList(SAVED_LIST, listAdapter.getList());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		if (savedInstanceState != null) {
			ArrayList<FileTransferElement> list = savedInstanceState.getParcelableArrayList(SAVED_LIST);
			
			if (list != null) {
				listAdapter.setList(list);
			} else {
				refreshList();
			}
		}
	}

	/**
	 * Converts the stored tree URI into a full path, used only for the title.
	 */
	private String getPath() {
		String uripath = ORTIMa6App.getApp().getEinstellungenService().getUriOfStorageDirectory();
		Uri uri = Uri.parse(uripath);

		String path = FileUtil.getFullPathFromTreeUri(uri, this);
		Log.d("uri", "vers.: " + Build.VERSION.SDK_INT + "; getPath: " + path);

		return path;
	}

	protected void refreshList() {
		String sdcardUri = getImportVolumeUri();
		// When no directory is set in the settings, the list is hidden and the no-card hint is
		// shown instead of loading.
		if (sdcardUri == null) {
			listView.setVisibility(View.INVISIBLE);
			noSDCardView.setVisibility(View.VISIBLE);
		} else {
			initList(null, Uri.parse(sdcardUri));

			noSDCardView.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDialogResult(int requestCode, int resultCode, Bundle params) {
		switch (requestCode) {
		case REQUEST_DELETE:
			// A result code of 1 is the confirming answer; any other code leaves everything
			// unchanged.
			if (resultCode == 1) {
				SparseBooleanArrayParcelable checked = params.getParcelable(PARAM_ELEMENTS);
				// Deletion runs synchronously here, so the reload after it sees only the remaining
				// files.
				deleteFromStorage(checked);
				refreshList();
			}
			break;
		case REQUEST_OVERWRITE:
			if (resultCode == 1) {
				// The overwriting import starts by deleting the existing studies; the import
				// itself follows from the delete loader's success.
				onDeleteStudien();
			}
			break;
		}
	}

	/**
	 * Keeps the list view's check state, the row highlight and the action mode in step; unchecking
	 * the last item ends the action mode.
	 */
	private void toggleItemChecked(View view, int position, boolean checked) {
		listView.setItemChecked(position, checked);
		
		view.setBackgroundResource(checked ? R.color.ColorPrimaryHighlight : R.color.background_transparent);
		
		listAdapter.notifyDataSetChanged();
		
		if(mActionMode != null && listView.getCheckedItemCount() == 0) {
			mActionMode.finish();
		}
	}

	protected void onDeleteStudien() {
		Bundle params = new Bundle();
		SparseBooleanArrayParcelable idsToDelete = getStudienIndexesToDelete();
		params.putParcelable(PARAM_ELEMENTS, idsToDelete);
		params.putInt("count", idsToDelete.size());
		
		startLoader(LOADER_DELETE, params, deleteCallbacks);
	}

	/**
	 * Maps selected list positions to the ids of studies with the same name. Example: a selection
	 * {0: true, 2: true}, where item 0 matches a study with id 5 and item 2 matches none, gives
	 * {5: true}. Entries marked false are skipped, and so are names that give a negative id.
	 */
	private SparseBooleanArrayParcelable getStudienIndexesToDelete() {
		SparseBooleanArrayParcelable posToDelete = new SparseBooleanArrayParcelable();

		Studienliste liste = studienverwaltungService.getStudienliste();
		
		ArrayList<FileTransferElement> importList = listAdapter.getList();

		for(int i = 0; i < selectedIndexes.size(); i++) {
			if (!selectedIndexes.valueAt(i)) {
				continue;
			}

			String name = importList.get(selectedIndexes.keyAt(i)).getName();
			
			int studieId = liste.findStudieByName(name);
			
			if(studieId >= 0) {
				posToDelete.put(studieId, true);
			}
		}
		
		return posToDelete;
	}

	private void onDeleteSuccessful() {
		onImportStudien();
	}

	/**
	 * Nothing is imported after a failed delete, and the study service is detached.
	 */
	private void onDeleteFailed() {
		Toast.makeText(this, getString(R.string.ideCannotDeleteStudie), Toast.LENGTH_LONG).show();
		ORTIMa6App.getApp().getStudieService().detach();
	}

	/**
	 * Undoes the disabled list and the progress bar set up by initList.
	 */
	protected void loadFileListSuccessfull(ArrayList<FileTransferElement> list) {
		listView.setEnabled(true);
		dismissProgressBar();
		setFileList(list);
	}

	/**
	 * Disables and empties the list before loading, so no stale positions can be selected while
	 * the loader runs.
	 */
	protected void initList(FileVolume volume, Uri uri) {
		listView.setEnabled(false);
		showProgressBar();
		listAdapter.clear();
		listAdapter.notifyDataSetChanged();
		
		Bundle params = new Bundle();
		params.putParcelable(RefreshTaskLoader.ARG_URI, uri);
		
		startLoader(LOADER_REFRESH, params, refreshTaskCallbacks);
	}

	protected void setFileList(ArrayList<FileTransferElement> list) {
		listAdapter.setList(list);
		listAdapter.notifyDataSetChanged();
	}

	private String getImportVolumeUri() {		
		return ORTIMa6App.getApp().getEinstellungenService().getUriOfStorageDirectory();
	}

	/**
	 * Re-enables the list that onImportStudien disabled; the activity stays open so the user can
	 * try again.
	 */
	@Override
	protected void onImportFailed(String detail) {
		listView.setEnabled(true);
		dismissProgressBar();
		
		Toast.makeText(this,
				getString(R.string.ideCannotImportStudie) + ": " + detail, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	protected void onImportSuccessful() {
		// RESULT_OK tells the calling activity that studies were imported.
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Counts overwrites from the live checked positions, then snapshots the same positions into
	 * selectedIndexes. If any study would be overwritten, the confirmation carries the snapshot
	 * and onDialogResult continues the flow; otherwise the import starts at once.
	 */
	protected void onImport() {
		int numberOfExistentStudies = countStudiesToOverwrite();
		selectedIndexes = new SparseBooleanArrayParcelable(listView.getCheckedItemPositions());
		
		if (numberOfExistentStudies > 0) {
			String message = String.format(getResources().getString(
					R.string.idqExportStudieExists),
					String.valueOf(numberOfExistentStudies));
			
			Bundle params = new Bundle();
			params.putParcelable(PARAM_ELEMENTS, selectedIndexes);
			
			requestAlert(REQUEST_OVERWRITE, message, params);
		} else {
			onImportStudien();
		}
	}

	/**
	 * Needs selectedIndexes to be set by onImport. Passes the selected file URIs, the selection
	 * and its size to the import loader, and the list stays disabled until a result arrives.
	 */
	protected void onImportStudien() {
		listView.setEnabled(false);
		
		ArrayList<Uri> uris = getURIs();
		
		Bundle params = new Bundle();
		params.putParcelableArrayList("uris", uris);
		params.putParcelable(PARAM_ELEMENTS, selectedIndexes);
		params.putInt("count", selectedIndexes.size());
		
		startLoader(LOADER_IMPORT, params, importCallbacks);
	}

	/**
	 * Builds one URI per selected element from its path, in the sparse array's key order;
	 * positions marked false are skipped.
	 */
	private ArrayList<Uri> getURIs() {
		int count = selectedIndexes.size();
		ArrayList<Uri> uris = new ArrayList<Uri>();
		
		if (Build.VERSION.SDK_INT >= 24) {
			for (int i = 0; i < count; i++) {
				if(selectedIndexes.valueAt(i) == true) {
					FileTransferElement ft = listAdapter.getList().get(selectedIndexes.keyAt(i));
					uris.add(Uri.parse(ft.getPath()));
				}
			}
		} else {
			for (int i = 0; i < count; i++) {
				if(selectedIndexes.valueAt(i) == true) {
					FileTransferElement ft = listAdapter.getList().get(selectedIndexes.keyAt(i));
					uris.add(Uri.parse(ft.getPath()));
				}
			}
				
		}
		
		return uris;
	}
	
	/**
	 * Example: checked positions {1: true, 3: false, 4: true}, with items 1 and 4 named like
	 * existing studies, give 2. Position 3 is ignored because the array keeps unchecked entries
	 * with a false value.
	 */
	private int countStudiesToOverwrite() {
		SparseBooleanArray checkedPositions = listView.getCheckedItemPositions();
		
		int count = 0;
		
		for (int i = 0; i < checkedPositions.size(); i++) {
			if (checkedPositions.valueAt(i) == true) {
				FileTransferElement elem = listAdapter.getElement(checkedPositions.keyAt(i));
							
				if(studienverwaltungService.existsStudie(elem.getName())) {
					count++;
				}
			}
		}
		
		return count;
	}

	/**
	 * The count in the message is the size of the snapshot, and the snapshot also travels in the
	 * dialog params back to onDialogResult.
	 */
	protected void onDeleteFromStorage() {
		selectedIndexes = new SparseBooleanArrayParcelable(listView.getCheckedItemPositions());
		
		String message = String.format(
				getResources().getString(R.string.idqDeleteStudien),
				String.valueOf(selectedIndexes.size()));
		
		Bundle params = new Bundle();
		params.putParcelable(PARAM_ELEMENTS, selectedIndexes);
		
		requestAlert(REQUEST_DELETE, message, params);
	}

	/**
	 * For each selected element, lists the storage directory and deletes the document whose URI
	 * equals the element's path, stopping at the first match. An element with no matching document
	 * is left alone.
	 */
	private void deleteFromStorage(SparseBooleanArrayParcelable selected) {			
		for (int i = 0; i < selected.size(); i++) {
			if (selected.valueAt(i) == true) {
				FileTransferElement fileElem = listAdapter.getElement(selected.keyAt(i));

				Uri selectedUri = Uri.parse(fileElem.getPath());

				DocumentFile directory = DocumentFile.fromTreeUri(this, Uri.parse(ORTIMa6App.getApp()
						.getEinstellungenService().getUriOfStorageDirectory()));
				// list the files in the directory
				DocumentFile[] files = directory.listFiles();

				File f = new File(String.valueOf(selectedUri));

				for (DocumentFile file : files) {

					// check if this is the Documentfile that you wanted to delete
					if (selectedUri.equals(file.getUri())) {
						file.delete();
						f.delete();

						break;
					}
				}
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		switch (id) {
		case R.id.idmRefresh:
			refreshList();
			return true;
		case android.R.id.home:
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Swipe refresh is ignored while items are selected, since a reload would change the positions
	 * the selection refers to. The spinner is always stopped at once, because initList shows its
	 * own progress bar.
	 */
	@Override
	public void onRefresh() {
		if(mActionMode == null) {
			refreshList();
		}
		
		swipeLayout.setRefreshing(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.studienimport_options, menu);		
		
		return true;
	}
}
