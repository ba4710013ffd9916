/*
 * Shows one memo and lets the user edit, save, delete, copy and print it. A read-only layout shows
 * the name and renders the memo's HTML in a web view, and an edit layout holds plain-text fields
 * for the name and text. startEdit and endEdit switch between the two layouts. loadSPItem turns
 * the fields into a Memo, which serves both saving and change detection. saveSPItem validates that
 * Memo, writes it to the database and updates spItemManager. Printing goes through the web view's
 * print adapter, and only when updateWithSPItem could get one.
 */
package com.cyvatro.android.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvalix.spdb.iface.SpdbRetValException;
import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.fontviews.TypefaceCache;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.Animations;
import com.cyvatro.android.misc.ClipboardUtils;
import com.cyvatro.android.misc.CompareUtils;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.webview.MyWebView;
import com.cyvatro.android.model.memo.Memo;

import java.nio.charset.StandardCharsets;

/**
 * Memo detail screen that supplies the generic item screen's inflate, bind, save and change-check
 * hooks.
 */
public class MemoFragment extends SPItemFragment<Memo> {
    /**
     * Inner view from the first onCreateInnerView call. Later calls return the same tree, and the
     * base class detaches it from its old parent before adding it again.
     */
    public View v = null;

    public LinearLayout viewLayout;
    public LinearLayout editLayout;
    public View deleteButton;

    public TextView nameView;
    public EditText nameEdit;
    public EditText memoEdit;
    public MyWebView webView;
    /**
     * Null whenever updateWithSPItem could not get the print service or a print adapter.
     * printSupported treats null as "no printing".
     */
    public PrintManager printManager;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must run before any injected field, such as spAppManager used by saveSPItem, is read.
        InjectorKt.getAppInjector(context).inject(this);
    }

    @Override
    public View onCreateInnerView( LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState )
    {
        // Inflation and wiring happen only on the first call, so the widget fields keep pointing
        // at the same views for the whole life of the retained instance.
        if ( v == null )
        {
            v = inflater.inflate( R.layout.fragment_memo, container, false );

            viewLayout = (LinearLayout) v.findViewById( R.id.headerViewLayout );
            editLayout = (LinearLayout) v.findViewById( R.id.headerEditLayout );

            deleteButton = v.findViewById( R.id.deleteButton );
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View view )
                {
                    startDeleteActualItemDialog();
                }
            });

            nameEdit = (EditText) v.findViewById( R.id.nameEditText );
            nameView = (TextView) v.findViewById( R.id.nameView );

            memoEdit = (EditText) v.findViewById( R.id.memoEditText );
            Typeface typefaceRegular =
                    TypefaceCache.getTypeface( "fonts/RobotoMono-Regular.ttf", getContext());
            memoEdit.setTypeface( typefaceRegular );

            webView = (MyWebView) v.findViewById( R.id.webView );
            // Placeholder page shown until updateWithSPItem loads the memo's own HTML.
            webView.loadData( "<html>" +
                            "<header>" +
                            "<title> </title>" +
                            "</header>" +
                            "<body> \n\n</body>" +
                            "</html>",
                    "text/html; charset=utf-8", Xml.Encoding.UTF_8.toString() );
            webView.setBackgroundColor( ContextCompat.getColor( getActivity(), R.color.transparent ) );

            // Text zoom is a percentage with 100 as normal size, so 200 renders text at double
            // size.
            webView.getSettings().setTextZoom(200);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

            webView.getSettings().setEnableSmoothTransition(true);

            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);

            // A long press copies the memo's plain text rather than its HTML. Returning true
            // consumes the event, so no default long-press handling follows.
            webView.setOnLongClickListener(new View.OnLongClickListener(){
                @Override
                public boolean onLongClick(View v) {
                    ClipboardUtils.copy(getSPItem().getPlainDoc(), getActivity());
                    return true;
                }
            });
            webView.setClickable(false);

        }

        return v;
    }

    /**
     * A job name is built from the name field, so an empty name disables printing, as does a print
     * manager that was cleared in updateWithSPItem.
     */
    public boolean printSupported(){
        return !TextUtils.isEmpty(nameEdit.getText().toString()) &&
                printManager != null;
    }

    public void createWebPrintJob()
    {
        if(!printSupported())
            return;

        // For a memo named "Notes" the job is called "Notes-" followed by the app_name string.
        String jobName = nameEdit.getText().toString() + '-' + getString( R.string.app_name );

        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);

        printManager.print( jobName, printAdapter, new PrintAttributes.Builder().build() );

    }


    @Override
    public void updateWithSPItem( Memo spItem )
    {
        // The name goes to both the edit field and the read-only header, so both layouts agree
        // whichever one is shown.
        nameEdit.setText( spItem.getName() );
        nameView.setText( spItem.getName() );
        memoEdit.setText( spItem.getPlainDoc() );


        try {
            // The HTML is UTF-8 encoded and then Base64 encoded so that loadData gets it with
            // "base64" encoding and characters such as '#' or '%' are not read as URL syntax. If
            // this fails, the failure is only logged and the previous page stays.
            webView.loadData( Base64.encodeToString( spItem.getHtmlDoc().getBytes( StandardCharsets.UTF_8 ), Base64.NO_PADDING ),
                    "text/html; charset=utf-8", "base64" );
        } catch (Throwable exc) {
            SpLog.logException("Failed to read data into the view", exc);
        }

        try
        {
            // Print support is probed on every bind. A missing activity or service, or a web view
            // that returns no adapter, lands in the catch, which sets printManager to null so that
            // printSupported returns false.
            printManager = (PrintManager)getActivity().getSystemService(Context.PRINT_SERVICE );
            if(webView.createPrintDocumentAdapter() == null)
                throw new Exception("Print adapter is NULL");


        }
        catch(Throwable exc)
        {
            printManager = null;
            SpLog.logException(exc);
        }

    }

    @Override
    public void startEdit()
    {
        viewLayout.setVisibility( View.GONE );
        editLayout.setVisibility( View.VISIBLE );
        editLayout.startAnimation( Animations.getFadeIn() );

        // A new memo has nothing stored to delete, so the delete button appears only for stored
        // memos.
        if ( getSPItem().isNew() )
        {
            deleteButton.setVisibility( View.GONE );
        }
        else
        {
            deleteButton.setVisibility( View.VISIBLE );
        }

        // The edit field holds getPlainDoc, so when the memo reports formatting the user is warned
        // first. The warning does not block the edit.
        if( getSPItem().isPresentFormatting() )
            SpDialogs.showAlert( 1, getString( R.string.warning ),
                    getString( R.string.memo_edit_plain_warning ), getActivity() );

        // Called last so the base class rebuilds the toolbar after the layouts have switched.
        super.startEdit();
    }

    @Override
    public void endEdit()
    {
        editLayout.setVisibility( View.GONE );
        viewLayout.setVisibility( View.VISIBLE );
        viewLayout.startAnimation( Animations.getFadeIn() );

        // The delete button is hidden in view mode whatever the item is.
        deleteButton.setVisibility( View.GONE );

        super.endEdit();
    }

    @Override
    public void doAfterEndEdit()
    {
    }

    public Memo loadSPItem()
    {
        // The result of cloneSPItem gets the two edit-field values. Its output feeds saveSPItem
        // and isUnsavedChangesExists, and the fragment's own item is not touched here.
        Memo memo = (Memo) getSPItem().cloneSPItem();
        memo.setName( nameEdit.getText().toString() );
        memo.setMemo( memoEdit.getText().toString() );
        return memo;
    }

    @Override
    public Memo saveSPItem() throws SimpleSaveAccountException
    {
        final SPDBManager spdbManager = spAppManager.getSpdbManager();

        Memo memo = loadSPItem();
        // New and edited memos alike need a name and text. throwValidationError always throws, so
        // the text check runs only once a name is present.
        if ( TextUtils.isEmpty( memo.getName() ) )
            throwValidationError( getResources().getString( R.string.provide_memo_name ) );
        if ( TextUtils.isEmpty( memo.getMemo() ) )
            throwValidationError( getResources().getString( R.string.provide_memo ) );

        // For a new memo the row is inserted, and the memo is then reloaded by the returned id.
        // The instance handed back and registered with spItemManager is therefore the one stored
        // under the new id.
        if ( memo.isNew() )
        {
            try
            {
                long id = spdbManager.insertMemo( memo );
                Memo memoWithId = spdbManager.loadMemoById( id );
                spItemManager.addMemo( memoWithId );
                return memoWithId;
            }
            catch ( SpdbRetValException e )
            {
                throw new SimpleSaveAccountException( getResources().getString(R.string.could_not_create_memo ), e );
            }
        }

        // For an existing memo the database is updated first. If that update throws, spItemManager
        // is left as it was and the user sees could_not_save_memo.
        try
        {
            spdbManager.updateMemo( memo );
            spItemManager.updateMemo( memo );
        }
        catch ( SpdbRetValException e )
        {
            throw new SimpleSaveAccountException( getResources().getString(R.string.could_not_save_memo ), e );
        }

        // The base class stores this returned memo as the fragment's item once the background save
        // finishes.
        return memo;
    }

    @Override
    public boolean isUnsavedChangesExists()
    {
        Memo memoOrig = getSPItem();
        Memo memo = loadSPItem();

        // For a new memo, any non-empty name or text counts as a change. For a stored memo, name
        // and plain text are compared null-tolerantly with the originals, so if only the name
        // changed from "A" to "B" the method returns true.
        if ( memoOrig.isNew() )
        {
            return !TextUtils.isEmpty( memo.getName() ) || !TextUtils.isEmpty( memo.getPlainDoc() );
        }
        else
        {
            return !CompareUtils.safeEquals( memoOrig.getName(), memo.getName() ) ||
                    !CompareUtils.safeEquals( memoOrig.getPlainDoc(), memo.getPlainDoc() );
        }
    }

    @Override
    public void onDestroy()
    {
        // The inner WebView is released when the fragment is destroyed. The field is set to null
        // so that a repeated call skips this block.
        if ( webView != null )
        {
            webView.getWebView().destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
