/*
 * Lists the contents of one directory and hands a chosen file back to a FileChooserActivity.
 * onCreate fixes the path from the arguments or from external storage. onStart attaches the
 * adapter, hides the list and starts loader 0, and onCreateLoader builds a FileLoader for that
 * path. onLoadFinished fills the adapter, shows the list and styles it. A click on a directory
 * navigates through the activity, while a click on a file ending in the activity's extension sets
 * an OK result carrying the file's Uri, cancels loading and finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.filechooser.FileChooserActivity;
import com.cyvatro.android.filechooser.FileListAdapter;
import com.cyvatro.android.filechooser.FileLoader;
import com.cyvatro.android.logging.SpLog;

import java.io.File;
import java.util.List;

public class FileListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<List<File>>
{

	public FileListAdapter adapter;

	public FileLoader loader = null;

	public String currentPath;

	public FileChooserActivity activity;

	/**
	 * Static, so one filter is shared by every instance and must be set before onCreate builds the
	 * adapter.
	 */
	public static String extensionFilter;

	public static int listMode;

	/**
	 * Deletes a file or a directory recursively.
	 * 
	 * @param fileOrDirectory
	 *            File or directory to be deleted
	 */
	public static void deleteRecursive(File fileOrDirectory)
	{
		// A path that does not exist is left alone and nothing is reported.
		if (!fileOrDirectory.exists())
		{
			return;
		}

		if (fileOrDirectory.isDirectory())
		{
			// listFiles may return null, for example on an I/O error; in that case only the
			// directory itself is attempted.
			File[] children = fileOrDirectory.listFiles();
			if (children != null)
			{
				for (File child : children)
				{
					if (child.exists())
					{
						if (child.isDirectory())
						{
							deleteRecursive(child);
						}

						// Subdirectories are emptied by the recursive call first, because
						// File.delete fails on a non-empty directory.
						child.delete();
					}
				}
			}
		}
		// Delete results are not checked, so anything that cannot be removed simply stays in
		// place.
		fileOrDirectory.delete();
	}

	@Override
	public final void onAttach(Activity activity)
	{
		super.onAttach(activity);

		try
		{
			// If the cast fails, activity stays null and the failure is only logged;
			// onListItemClick later reads this field.
			this.activity = (FileChooserActivity) activity;
		}
		catch (ClassCastException e)
		{
			SpLog.log(activity + " must implement FileListFragment.Callbacks");
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		adapter = new FileListAdapter(getActivity(), extensionFilter);

		Bundle arguments = getArguments();
		if (arguments != null)
		{
			String pathKey = FileChooserActivity.PATH_KEY;
			// Present arguments without a "path" entry leave currentPath null.
			currentPath = arguments.getString("path");
		}
		else
		{
			currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
	}

	@Override
	public final void onListItemClick(ListView l, View v, int position, long id)
	{
		SpLog.logInfo(getClass().getSimpleName().concat(".onListItemClick"));

		final FileListAdapter adapter = (FileListAdapter) l.getAdapter();

		if (adapter != null)
		{
			File selection = adapter.getItem(position);

			// currentPath is updated on every click, even when the click leads nowhere.
			currentPath = selection.getAbsolutePath();

			FileChooserActivity activity = this.activity;
			// A directory clicked while navigation is disabled falls through to the extension test
			// below.
			if (selection.isDirectory() && !activity.navigationDisabled)
			{
				// A directory whose children are all hidden is ignored, and so is the click.
				if (activity.hasVisibleChildren(selection))
				{
					activity.navigateTo(selection);
					return;
				}
			}
			else if (selection.getName().toLowerCase(CyvaTroApp.getLocale()).endsWith(activity.fileExtension))
			{
				// Return the chosen file to the caller
				Uri uri = Uri.fromFile(selection);
				activity.setResult(Activity.RESULT_OK, new Intent().setData(uri));
				// The loader of the activity's own fragment is cancelled so that no load finishes
				// after the activity closes.
				FileListFragment fragment = activity.fileListFragment;
				if (fragment != null)
				{
					FileLoader loader = fragment.loader;
					if (loader != null)
					{
						loader.cancelLoad();
					}
				}
				activity.finish();
			}
		}
	}

	@Override
	public final void onLoaderReset(Loader<List<File>> loader)
	{
		adapter.clear();
	}

	@Override
	public final void onLoadFinished(Loader<List<File>> session, List<File> data)
	{
		adapter.setListItems(data);

		setListShown(true);

		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0F, getActivity().getResources().getDisplayMetrics());

		getListView().setCacheColorHint(Color.TRANSPARENT);
		getListView().setVerticalFadingEdgeEnabled(true);
		getListView().setDivider(null);
		getListView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		getListView().setSelector(new ColorDrawable(Color.TRANSPARENT));
		getListView().setFastScrollEnabled(true);
		getListView().setOnItemLongClickListener(new FileItemLongClickListener(this));
	}

	@Override
	public final Loader<List<File>> onCreateLoader(int id, Bundle args)
	{
		// extensionFilter and listMode are static, so they apply to every instance. Each call replaces
		// loader.
		if (extensionFilter != null)
		{
			// The filtered constructor also passes listMode; without a filter, only the context
			// and path are used.
			loader = new FileLoader(getActivity(), currentPath, extensionFilter, listMode);
		}
		else
		{
			loader = new FileLoader(getActivity(), currentPath);
		}
		return loader;
	}

	@Override
	public final void onStart()
	{
		super.onStart();
		// The list stays hidden until onLoadFinished delivers data.
		setListAdapter(adapter);
		setListShown(false);

		// On later starts, initLoader reuses the existing loader 0 and does not call
		// onCreateLoader again.
		LoaderManager.getInstance(this).initLoader(0, null, this);
	}

}
