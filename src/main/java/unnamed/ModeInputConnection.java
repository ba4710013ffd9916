/*
 * Wraps an InputConnection so that text and content from an input method get extra handling for
 * one of two edit-text kinds, and the constructor used fixes the mode. Mode 0, for
 * AssetsFontEditText, calls snapshotText on the field after certain successful commits and pastes.
 * Mode 1, for AppCompatEditText, routes committed rich content to the view's content receiver.
 * Every call not handled for the current mode goes straight to the wrapped connection.
 */
package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.fontviews.AssetsFontEditText;
import com.cyvatro.android.logging.SpLog;

public final class ModeInputConnection extends InputConnectionWrapper
{
	public final int mode;
	public final Object target;

	public ModeInputConnection(AssetsFontEditText textView, InputConnection connection)
	{
		super(connection, false);
		this.mode = 0;
		this.target = textView;
	}

	public ModeInputConnection(InputConnection inputConnection, AppCompatEditText view)
	{
		super(inputConnection, false);
		this.mode = 1;
		this.target = view;
	}

	@Override
	public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts)
	{
		Object target = this.target;
		switch (this.mode)
		{
		case 1:
			AppCompatEditText view = (AppCompatEditText)target;
			Bundle bundle = opts;
			// With the read grant flag, read permission is requested before the content is handed
			// on.
			if ((flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
				try {
					inputContentInfo.requestPermission();
				} catch (Exception e) {
					Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
					return super.commitContent(inputContentInfo, flags, opts);
				}

				// The extras are copied into a new Bundle, so the caller's opts stays unchanged
				// while the content info is added under the androidx key.
				bundle = opts == null ? new Bundle() : new Bundle(opts);
				bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
			}

			ClipData clip = new ClipData(inputContentInfo.getDescription(), new ClipData.Item(inputContentInfo.getContentUri()));
			ContentInfoCompat payload = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
					.setLinkUri(inputContentInfo.getLinkUri())
					.setExtras(bundle)
					.build();
			// performReceiveContent returns whatever part the view did not consume. Null means the
			// view took all of it, so true is returned; otherwise the wrapped connection gets the
			// original content.
			return ViewCompat.performReceiveContent(view, payload) == null ? true : super.commitContent(inputContentInfo, flags, opts);
		default:
			return super.commitContent(inputContentInfo, flags, opts);
		}
	}

	@Override
	public final boolean commitText(CharSequence text, int newCursorPosition)
	{
		Object target = this.target;
		switch (this.mode)
		{
		case 0:
			AssetsFontEditText editText = (AssetsFontEditText)target;
			boolean result = super.commitText(text, newCursorPosition);
			if (result)
			{
				boolean startHistoryTransaction = false;
				if (text != null)
				{
					String txt = text.toString();
					if (txt.indexOf('@') >= 0)
					{
						Editable editable = editText.getText();
						if (editable != null && txt.equals(editable.toString()))
						{
							try
							{
								startHistoryTransaction = CyvaTroApp.getInstance().getSpAppManager().getSpcManager().isEmail(txt);
							}
							catch (Exception e)
							{
								SpLog.logException(e);
							}
						}
					}
				}
				if (startHistoryTransaction)
				{
					editText.snapshotText();
				}
			}
			return result;
		default:
			return super.commitText(text, newCursorPosition);
		}
	}

	@Override
	public final boolean performContextMenuAction(int id)
	{
		Object target = this.target;
		switch (this.mode)
		{
		case 0:
			boolean result = super.performContextMenuAction(id);
			// Only a successful paste triggers the snapshot; other menu actions pass through
			// unchanged.
			if (result && id == android.R.id.paste)
			{
				AssetsFontEditText editText = (AssetsFontEditText)target;
				editText.snapshotText();
			}
			return result;
		default:
			return super.performContextMenuAction(id);
		}
	}
}
