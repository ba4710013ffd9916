/*
 * Adapter for a chooser list of files: each row shows a file's name and absolute path, and
 * fast-scroll sections come from the items' first letters, upper-case for directories and
 * lower-case for files. getSections builds and stores the sorted letter array, with one entry per
 * item so duplicates stay. getPositionForSection and getSectionForPosition only search that stored
 * array, so until getSections has run they return 0.
 */
package com.cyvatro.android.filechooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.misc.SortKt;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileListAdapter extends BaseAdapter implements SectionIndexer {

	public List<File> mData = new ArrayList<>();
	public final String ext;

	public final LayoutInflater mInflater;

	public String[] sections;
	
	public Context context = null;
	

	public FileListAdapter(Context aContext, String aExt) {
		context = aContext;
		ext = aExt;
		mInflater = LayoutInflater.from(context);
	}

	public void clear() {
		mData.clear();
		notifyDataSetChanged();
	}

	@Override
	public File getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change whenever the list changes.
		return position;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	/**
	 * The caller's list is kept as is, not copied.
	 */
	public void setListItems(List<File> list) {
		mData = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused as is; only a fresh one is inflated.
			convertView = mInflater.inflate(R.layout.file, null);
		}

		TextView text = (TextView) convertView.findViewById(R.id.text);
		TextView text1 = (TextView) convertView.findViewById(R.id.text1);

		File data = getItem(position);

		String name = data.getName();

		String fullPath = data.getAbsolutePath();

		text.setText(name);
		text1.setText(fullPath);

		return convertView;
	}

	@Override
	public int getPositionForSection(int section) {
		if (sections != null) {

			if (sections.length > 0) {
				String letter;
				// An index past the end falls back to the last letter, e.g. with 3 sections,
				// section 5 uses sections[2].
				if (sections.length <= section) {
					letter = sections[sections.length - 1];
				} else {
					letter = sections[section];
				}

				for (int i = 0; i < getCount(); i++) {
					File file = getItem(i);
					// Missing files are skipped; if nothing matches, the first row (0) is
					// returned.
					if (file.exists()) {
						String name = file.getName().substring(0, 1);

						// The case rule must match getSections or equals never succeeds: directory
						// "music" gives "M", file "music.txt" gives "m".
						if (file.isDirectory()) {
							name = name.toUpperCase(CyvaTroApp.getLocale());
						} else {
							name = name.toLowerCase(CyvaTroApp.getLocale());
						}

						if (name.equals(letter)) {
							return i;
						}
					}
				}
			}
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int pos) {
		File file = getItem(pos);

		if (file != null) {
			if (file.getName() != null && file.getName().length() > 0) {
				String letter = file.getName().substring(0, 1);

				if (file.isDirectory()) {
					letter = letter.toUpperCase(CyvaTroApp.getLocale());
				} else {
					letter = letter.toLowerCase(CyvaTroApp.getLocale());
				}
				if (sections != null) {
					for (int i = 0; i < sections.length; i++) {
						// Returns the first match, so with duplicates like ["a","a","b"] a "b"
						// item maps to 2.
						if (letter.equals(sections[i])) {
							return i;
						}
					}
				}
			}
		}

		return 0;
	}

	@Override
	public Object[] getSections() {

		ArrayList<String> list = new ArrayList<String>();

		for (int j = 0; j < getCount(); j++) {
			File file = getItem(j);
			// Empty names are skipped, since substring(0, 1) would throw on them.
			if ((file != null) && (file.getName().length() > 0)) {

				if (file.isDirectory()) {
					list.add(file.getName().substring(0, 1)
							.toUpperCase(CyvaTroApp.getLocale()));
				} else {
					list.add(file.getName().substring(0, 1)
							.toLowerCase(CyvaTroApp.getLocale()));
				}
			}
		}

		Collections.sort(list, new Comparator<String>() {
			public final Collator collator = SortKt.getCollator();

			@Override
			public int compare(final String first, final String second) {
				return collator.compare(first, second);
			}
		});
		
		// Stored so the two lookup methods can search it.
		sections = new String[list.size()];

		int k = 0;
		for (String letter : list) {
			sections[k] = letter;
			k++;
		}

		return sections;
	}

}
