package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.filechooser.FileChooserActivity;
import com.cyvatro.android.logging.SpLog;

import java.io.File;
import java.util.List;

public class FileListFragment extends BaseListFragment implements StatusListener
{

	public FileAdapter adapter;

	public FileLoader loader = null;

	public String currentPath;

	public FileChooserActivity activity;

	public static String filter;

	public static int filterMode;

	/**
	 * Deletes a file or a directory recursively.
	 * 
	 * @param fileOrDirectory
	 *            File or directory to be deleted
	 */
	public static void deleteRecursive(File fileOrDirectory)
	{
		if (!fileOrDirectory.exists())
		{
			return;
		}

		// Children go first because File.delete fails on a non-empty directory; every delete
		// result is ignored.
		if (fileOrDirectory.isDirectory())
		{
			// listFiles returns null on an I/O error, and the directory itself is still tried.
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

						child.delete();
					}
				}
			}
		}
		fileOrDirectory.delete();
	}

	/**
	 * A host that is not a FileChooserActivity is reported, and activity stays null.
	 */
	@Override
	public final void onAttach(Activity activity)
	{
		called = true;

		try
		{
			this.activity = (FileChooserActivity) activity;
		}
		catch (ClassCastException e)
		{
			ErrorHelper.report(activity, " must implement FileListFragment.Callbacks");
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initialize();

		adapter = new FileAdapter(getActivity());

		BaseBundle arguments = this.arguments;
		// Without arguments, the listing starts at the external storage root.
		if (arguments != null)
		{
			String pathKey = FileChooserActivity.PATH_KEY;
			// A missing "path" key leaves currentPath null.
			currentPath = arguments.getString("path");
		}
		else
		{
			currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
	}

	@Override
	public final void onListItemClick(ListView l, View v, int position)
	{
		SpLog.logInfo(getClass().getSimpleName().concat(".onListItemClick"));

		final FileAdapter adapter = (FileAdapter) l.getAdapter();

		if (adapter != null)
		{
			File selection = (File) adapter.items.get(position);

			currentPath = selection.getAbsolutePath();

			FileChooserActivity activity = this.activity;
			// A directory opens only if navigation is enabled and canOpen agrees. With navigation
			// disabled it falls to the name check, which lowercases in the app locale before
			// matching extension.
			if (selection.isDirectory() && !activity.navigationDisabled)
			{
				if (activity.canOpen(selection))
				{
					activity.openDirectory(selection);
					return;
				}
			}
			else if (selection.getName().toLowerCase(CyvaTroApp.getLocale()).endsWith(activity.extension))
			{
				// Return the chosen file to the caller
				Uri uri = Uri.fromFile(selection);
				activity.setResult(Activity.RESULT_OK, new Intent().setData(uri));
				FileListFragment fragment = activity.listFragment;
				if (fragment != null)
				{
					FragmentBackHandler loader = fragment.loader;
					if (loader != null)
					{
						loader.release();
					}
				}
				activity.finish();
			}
		}
	}

	@Override
	public final void reset()
	{
		FileAdapter adapter = this.adapter;
		adapter.items.clear();
		adapter.notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void update(Object data)
	{
		FileAdapter adapter = this.adapter;
		// The loader's list becomes the adapter's items, so reset clears that same list.
		adapter.items = (List) data;
		adapter.notifyDataSetChanged();

		// The reveal is animated only from API 7.
		if (apiLevel >= 7)
		{
			setListShown(true, true);
		}
		else
		{
			setListShown(true, false);
		}

		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0F, getActivity().getResources().getDisplayMetrics());

		ensureListView();
		listView.setCacheColorHint(0);
		ensureListView();
		listView.setVerticalFadingEdgeEnabled(true);
		ensureListView();
		listView.setDivider(null);
		ensureListView();
		listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		ensureListView();
		listView.setSelector(new ColorDrawable(0));
		ensureListView();
		listView.setFastScrollEnabled(true);
		ensureListView();
		listView.setOnItemLongClickListener(new FileItemLongClickListener(this));
	}

	@Override
	public final FragmentBackHandler getSession()
	{
		// filter and filterMode are static, so they apply to every instance. Each call replaces
		// loader.
		if (filter != null)
		{
			loader = new FileLoader(getActivity(), currentPath, filter, filterMode);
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
		// The list stays hidden until update delivers data.
		setListAdapter(adapter);
		setListShown(false, true);

		ViewModelFactory.create(this).createModel(this);
		called = true;
	}

}
