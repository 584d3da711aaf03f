/*
 * Shows a list of FileTransferElement entries, one row each with its 1-based position, a title and
 * a formatted timestamp, and highlights rows the ListView reports as checked. The list is held by
 * reference: setList stores the caller's list and getList returns the same one, so changes made
 * through either appear after notifyDataSetChanged. The context must be an AppCompatActivity,
 * because isFinishing casts it.
 */
package com.melmevel.android.a6.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melmevel.android.a6.R;
import com.melmevel.android.widget.MelmevelBaseAdapter;
import com.melmevel.datatransfer.FileTransferElement;
import com.melmevel.util.DateUtil;

import java.util.ArrayList;

public class FileListAdapter extends MelmevelBaseAdapter {

	private Context context;
	private ArrayList<FileTransferElement> fileList = new ArrayList<FileTransferElement>();
	
	public FileListAdapter( Context context) {
		this.context = context;
	}
	
	protected boolean isFinishing() {
		// Throws ClassCastException if the context passed to the constructor is not an
		// AppCompatActivity.
		return ((AppCompatActivity) context).isFinishing();
	}

	@Override
	public int getCount() {
		return isFinishing() ? 0 : fileList.size();
	}
	
	public void clear() {
		fileList.clear();
	}
	
	public void setList( ArrayList<FileTransferElement> fileList) {
		// The caller's list is stored as is, without copying.
		this.fileList = fileList;
	}
	
	public ArrayList<FileTransferElement> getList() {
		return fileList;
	}

	public FileTransferElement getElement( int pos) {
		return fileList.get( pos);
	}

	public void remove( int pos) {
		fileList.remove( pos);
	}

	@Override
	public View getView( int pos, View convertView, ViewGroup parent) {
	
		RelativeLayout listItem = null;
		
		if( convertView == null) {
			// Children are found by index, so list_item_animation needs a RelativeLayout root with
			// the number at child 0, the title at 1 and the timestamp at 2.
			listItem = (RelativeLayout) RelativeLayout.inflate( context, R.layout.list_item_animation, null);
		} else {
			listItem = (RelativeLayout) convertView;
		}

		if( ! isFinishing()) {
			FileTransferElement element = getElement( pos);
			String studieName = element.getName();

			// An entry with an empty name falls back to its file name; for example, file "a.dat"
			// is shown as "   @a.dat".
			if( studieName.length() == 0) {
				studieName = "   @" + element.getFileName();
			}
			
			TextView title = (TextView) listItem.getChildAt( 1);
			title.setText( studieName);
			
			long timestamp = element.getTimestamp();
			((TextView) listItem.getChildAt( 2)).setText( DateUtil.formatToStringDislpay( timestamp));
			
			ListView listView = (ListView) parent;
			// The check state is read from the ListView, so highlight changes appear only when
			// rows are redrawn.
			boolean itemChecked = listView.isItemChecked( pos);
			title.setBackgroundResource( itemChecked ? R.color.ColorPrimaryHighlight : 0);

			TextView number = (TextView) listItem.getChildAt( 0);
			// Positions are 0-based, so the first row shows "1".
			number.setText( String.valueOf( pos + 1));
			number.setBackgroundResource( itemChecked ? R.drawable.circle_checked : R.drawable.circle);
		}
			
		
		return listItem;
	}
}
