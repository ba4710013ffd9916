/*
 * Shows one memo and lets the user edit its name and text. createContentView inflates the layout
 * once, caches the root, wires the copy, edit and options buttons to MemoActionListener with codes
 * 1, 2 and 3, and primes the web view. loadItem then fills the name views, the plain-text editor
 * and the web view. startEditing may first show a warning dialog before switchToEditMode stores a
 * cloned snapshot in memo. isLockRequired compares that snapshot with getEditedMemo to detect
 * unsaved changes, and createSaver validates the edited copy and builds the save task.
 * leaveEditMode drops the snapshot, and E destroys the web view.
 */
package unnamed;


import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.memo.Memo;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.fontviews.TypefaceCache;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.webview.MyWebView;
import com.cyvatro.android.misc.webview.oreocompatible.OreoCompatibleWebView;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.widget.CopyIconButton;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

import java.nio.charset.StandardCharsets;

public class MemoDetailFragment extends AbstractItemEditorFragment<Memo>
{
   public View rootView = null;
   public LinearLayout headerLayout;
   public LinearLayout editLayout;
   public EditText nameEdit;
   public TextView nameView;
   public EditText memoEdit;
   public MyWebView webView;
   /**
    * Snapshot of the item taken on entering edit mode; null outside edit mode, and isLockRequired
    * compares the fields against it.
    */
   public Memo memo;

   public final void copyMemo()
   {
      // The copy is skipped when g() returns null, because g() is what ParcelWriter.copyText
      // receives.
      if( g() != null )
      {
         Memo item = ( Memo )getItem();
         String memoText = item.getPlainDoc();
         // A null or empty plain text copies nothing.
         if( !TextUtils.isEmpty( memoText ) )
            ParcelWriter.copyText( g(), memoText );
      }
   }

   public final void switchToEditMode()
   {
      // Keeps an existing snapshot, for example one C rebuilt after recreation, instead of cloning
      // again.
      if( memo == null )
      {
         memo = ( Memo )( ( Memo )getItem() ).cloneSPItem();
      }
      headerLayout.setVisibility( View.GONE );
      editLayout.setVisibility( View.VISIBLE );
      View viewToAnimate = editLayout;
      long animTime = AnimationDefaults.DURATION;
      // Fades the edit header in from fully transparent to opaque over AnimationDefaults.DURATION.
      Animation animation = new FadeAnimation( 0.0f, 1f );
      animation.setDuration( animTime );
      viewToAnimate.startAnimation( animation );
      // Calls the base version, not this class's startEditing, so the warning dialog is not shown
      // a second time.
      super.startEditing();
   }

   @Override
   public final void E()
   {
      if( webView != null )
      {
         // Frees the WebView's resources, and the null lets later null checks skip the destroyed
         // view.
         webView.getWebView().destroy();
         webView = null;
      }

      // Clearing the cached root makes the next createContentView inflate a fresh layout.
      rootView = null;
      // Marks the lifecycle callback as handled.
      M = true;
   }

   @Override
   public final boolean isLockRequired()
   {
      // Outside edit mode there is nothing unsaved.
      if( !editMode )
         return false;

      // In edit mode without a snapshot the state is unknown, so it is treated as changed.
      if( memo == null )
         return true;

      // Built fresh from the current field text on each call.
      Memo edited = getEditedMemo();
      // For a new memo any non-empty name or text counts as a change; typing only the name "a"
      // returns true.
      if( memo.isNew() )
      {
         if( !TextUtils.isEmpty( edited.getName() ) || ( !TextUtils.isEmpty(
                  edited.getPlainDoc() ) ) )
         {
            return true;
         }

         return false;
      }

      // For an existing memo, a failed pl1.a0 check on either the name or the plain text counts as
      // a change.
      if( !pl1.a0( memo.getName(), edited.getName() ) )
         return true;

      if( !pl1.a0( memo.getPlainDoc(), edited.getPlainDoc() ) )
         return true;

      return false;
   }

   @Override
   public final View createContentView( LayoutInflater inflater, ViewGroup container )
   {
      if( rootView == null )
      {
         // Inflated only on the first call after creation or after E; later calls return the
         // cached root.
         rootView = inflater.inflate( LayoutIds2.fragment_memo, container, false );

         headerLayout = ( LinearLayout )rootView.findViewById( ViewIds.headerViewLayout );
         editLayout = ( LinearLayout )rootView.findViewById( ViewIds.headerEditLayout );

         nameEdit = ( EditText )rootView.findViewById( ViewIds.nameEditText );
         nameView = ( TextView )rootView.findViewById( ViewIds.nameView );

         memoEdit = ( EditText )rootView.findViewById( ViewIds.memoEditText );
         // The text editor uses a monospaced Roboto Mono face from TypefaceCache.
         memoEdit.setTypeface(
                  TypefaceCache.getTypeface( "fonts/RobotoMono-Regular.ttf",
                           k() ) );
         webView = ( MyWebView )rootView.findViewById( ViewIds.webView );

         ( ( CopyIconButton )rootView.findViewById( ViewIds.copyMemoButton ) )
                  .setOnClickListener( new MemoActionListener( this, 1 ) );
         ( ( ImageButton )rootView.findViewById( ViewIds.editMemoButton ) )
                  .setOnClickListener( new MemoActionListener( this, 2 ) );
         ( ( ImageButton )rootView.findViewById( ViewIds.memoOptionsButton ) )
                  .setOnClickListener( new MemoActionListener( this, 3 ) );

         OreoCompatibleWebView view = webView;
         String html = "<html><header><title> </title></header><body> \n\n</body></html>";
         String mimeType = "text/html; charset=utf-8";
         // Loads a blank placeholder page. '#' is escaped as %23 because loadData treats the data
         // like a URL, where '#' would start a fragment; this placeholder contains no '#'.
         view.getWebView().loadData( html.replace( "#", "%23" ), mimeType, Xml.Encoding.UTF_8.toString() );

         webView.setBackgroundColor(
                  g().getColor( ColorResources.transparent ) );
         // 200 percent text zoom draws text in the web view at twice its normal size.
         webView.getSettings().setTextZoom( 200 );
         webView.getSettings().setCacheMode( WebSettings.LOAD_DEFAULT );
         webView.getSettings().setRenderPriority( WebSettings.RenderPriority.HIGH );
         webView.getSettings().setEnableSmoothTransition( true );
         webView.getSettings().setBuiltInZoomControls( true );
         webView.getSettings().setDisplayZoomControls( false );
         // The web view only displays the memo and does not take clicks.
         webView.setClickable( false );
      }
      return rootView;
   }

   @Override
   public final void loadItem( SPItem loadItem )
   {
      final Memo memo = ( Memo )loadItem;
      // The name goes to both the edit field and the read-only header view.
      nameEdit.setText( memo.getName() );
      nameView.setText( memo.getName() );
      memoEdit.setText( memo.getPlainDoc() );

      // Any failure while rendering, including a null HTML document, is only logged, so the name
      // and text fields stay filled.
      try
      {
         OreoCompatibleWebView view = webView;
         String htmlDoc = memo.getHtmlDoc();
         // Base64 sidesteps escaping of '#' and '%' in arbitrary HTML; NO_PADDING leaves out the
         // trailing '=' characters.
         view.getWebView().loadData( Base64.encodeToString( htmlDoc.getBytes( StandardCharsets.UTF_8 ), Base64.NO_PADDING ),
                  "text/html; charset=utf-8", "base64" );
      }
      catch( Throwable t )
      {
         SpLog.logError( "Failed to read data into the view", t );
      }
   }

   @Override
   public final VaultOperationTarget createSaver()
   {
      try
      {
         SPDBManager spdbManager = appManager.getSpdbManager();
         // Validates and saves what is in the fields now, not the snapshot.
         final Memo memoToSave = getEditedMemo();

         // Name and text are required for new and existing memos alike; fail() does not return.
         if( TextUtils.isEmpty( memoToSave.getName() ) )
         {
            AbstractItemEditorFragment.fail( o().getString( StringResourceIds.provide_memo_name ) );
            throw null;
         }

         if( TextUtils.isEmpty( memoToSave.getMemo() ) )
         {
            AbstractItemEditorFragment.fail( o().getString( StringResourceIds.provide_memo ) );
            throw null;
         }

         // The error message depends on whether the memo is new (create) or existing (save).
         String errortext = memoToSave.isNew() ?
                  o().getString( StringResourceIds.could_not_create_memo ) :
                  o().getString( StringResourceIds.could_not_save_memo );

         // Without a database manager the save cannot start, so a TextResource carrying that
         // message is thrown and rethrown below.
         if( spdbManager == null )
            throw new TextResource( errortext );

         return new MultiTask( spdbManager, keyManager, memoToSave, errortext, 10 );
      }
      catch( Throwable thrown )
      {
         // Rethrows every throwable unchanged, including those from fail() and the TextResource
         // above.
         throw rethrow( thrown );
      }
   }

   public final Memo getEditedMemo()
   {
      // Each call clones the item again, so edits never touch the stored item.
      Memo memo = ( Memo )( ( Memo )getItem() ).cloneSPItem();
      memo.setName( nameEdit.getText().toString() );
      memo.setMemo( memoEdit.getText().toString() );
      return memo;
   }

   @Override
   public final void onDataChanged()
   {
   }

   @Override
   public final void startEditing()
   {
      boolean showWarning = false;
      Memo item = ( Memo )getItem();
      // Items missing either plain text or memo text go straight into edit mode without a warning.
      if( item.getPlain() != null && item.getMemo() != null )
      {
         // Warns when either comparison fails: getHtmlReadyMemo against getHtml, or getMemo
         // against getRtf built from the trimmed plain text.
         showWarning = ( !item.getHtmlReadyMemo().equals( item.getHtml() ) );
         if( !showWarning )
            showWarning = ( !item.getMemo().equals( item.getRtf( item.getPlain().trim() ) ) );
      }

      if( showWarning )
      {
         SPDialog builder = new SPDialog( R() );
         builder.setStyle( 1 );
         builder.setTitle( p( StringResourceIds.warning ) );
         builder.setMessage( p( StringResourceIds.memo_edit_plain_warning ) );
         builder.negativeButtonText = p( StringResourceIds.cancel );
         // Cancel has no listener attached.
         builder.negativeButtonOnClickListener = null;
         builder.positiveButtonText = p( StringResourceIds.ok );
         // OK hands code 0 to MemoActionListener.
         builder.positiveButtonOnClickListener = new MemoActionListener( this, 0 );
         builder.show();
      }
      else
      {
         switchToEditMode();
      }
   }

   @Override
   public final void leaveEditMode()
   {
      // Dropping the snapshot makes the next edit session clone the item afresh.
      memo = null;
      editLayout.setVisibility( View.GONE );
      headerLayout.setVisibility( View.VISIBLE );
      View viewToAnimate = headerLayout;
      long animTime = AnimationDefaults.DURATION;
      Animation animation = new FadeAnimation( 0.0f, 1f );
      animation.setDuration( animTime );
      viewToAnimate.startAnimation( animation );
      super.leaveEditMode();
   }

   @Override
   public final void B( Context context )
   {
      super.B( context );
      // Gets the component for this context and fills each dependency from its provider; field
      // names do not match the types, for example keyManager receives the SpItemDeleter.
      final AppComponentImpl component = pl1.q(
               context );
      this.accountDialogs = ( DeleteDialogHelper )component.confirmDeleteDialogHelperProvider.get();
      this.toolbarMenuHelper = ( MenuIconsHelper )component.menuIconsHelperProvider.get();
      this.appManager = ( SpAppManager )component.spAppManagerProvider.get();
      this.itemManager = ( SpItemManager )component.spItemManagerProvider.get();
      this.keyManager = ( SpItemDeleter )component.spItemDeleterProvider.get();
      this.lockHelper = ( SyncManager )component.syncManagerProvider.get();
      this.sharedItemManager = ( SharedItemManager )component.sharedItemManagerProvider.get();
      this.editorHelper = ( ItemIconProvider )component.sPItemsDrawablesProvider.get();
      this.sessionTimer = ( AutofillMenuHelper )component.contactlessAutofillManagerProvider.get();
      this.vaultRepository = ( AutofillEnableWorkflow )component.autofillEnableWorkflowProvider.get();
      this.passwordGenerator = ( AppSettings )component.androidAppLauncherProvider.get();
      this.settingsPref = ( SettingsPref )component.settingsPrefProvider.get();
   }

   @Override
   public final void C( Bundle savedInstanceState )
   {
      super.C( savedInstanceState );
      // The snapshot is not read from savedInstanceState, so in edit mode it is cloned again from
      // the current item.
      if( editMode )
      {
         if( this.memo == null )
         {
            this.memo = ( Memo )( ( Memo )getItem() ).cloneSPItem();
         }
      }
   }

   // Rethrows any throwable, checked or not, without wrapping it.
   @SuppressWarnings( "unchecked" )
   private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T
   {
      // The cast to T is erased at runtime and never checks anything; the declared return type
      // lets callers write throw rethrow(t).
      throw ( T )thrown;
   }
}
