package unnamed;

import com.cyvatro.android.dialogs.listdialog.SpListDialogKeyValueItem;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.R;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.cyvatro.android.filechooser.FileLoader;
import android.widget.TextView;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController;
import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.exim.ExportCompleteFragment;
import com.cyvatro.android.activity.frw.FrwActivity_6;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.filechooser.FileChooserActivity;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.account.SpLicType;
import com.cyvatro.android.spc.account.StickyAccountInfo;
import com.cyvatro.android.spc.api.ifc.EmergencyChangeCallback;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spc.api.ifc.SpcJniApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.android.schedulers.AndroidSchedulers;

// Routes each callback to the wrapped target according to the kind it was created with.
public final class TaskDispatcher2 implements Toolbar.OnMenuItemClickListener, Consumer, EmergencyChangeCallback {
    public final int kind;
    public final Object target;

    public TaskDispatcher2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object o) {
        switch (this.kind) {
            case 17:
                ((FabManagerCallback)this.target).invoke(o);
                break;
            case 18:
                ((FabManagerCallback)this.target).invoke(o);
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (this.kind) {
            default: {
                FileChooserActivity activity = (FileChooserActivity) this.target;
                int itemId = item.getItemId();
                if (itemId == android.R.id.home) {
                    ActivityHelper.navigateUp(activity);
                    activity.pendingRequestCode = item.getItemId();
                    return true;
                }
                if (itemId == ViewIds.menu_back) {
                    activity.setResult(0);
                    if (activity.fileListFragment != null) {
                        FileLoader fileLoader = activity.fileListFragment.loader;
                        if (fileLoader != null)
                            fileLoader.cancelLoad();
                    }
                    activity.pendingRequestCode = item.getItemId();
                    activity.finish();
                    return true;
                }
                if (itemId == ViewIds.menu_search) {
                    try {
                        File directory = new File(activity.currentPath);
                        if (activity.fileListFragment != null) {
                            FileLoader fileLoader = activity.fileListFragment.loader;
                            if (fileLoader != null)
                                fileLoader.cancelLoad();
                        }
                        String path = activity.currentPath;
                        String extension = activity.fileExtension;
                        FileListFragment.extensionFilter = null;
                        FileListFragment.listMode = 0;
                        FileListFragment fragment = new FileListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("path", path);
                        fragment.setArguments(bundle);
                        FileListFragment.extensionFilter = extension;
                        FileListFragment.listMode = 1;
                        activity.fileListFragment = fragment;
                        activity.fragmentManager.beginTransaction()
                                .replace(ViewIds.contentLayout, activity.fileListFragment)
                                .setTransition(4097)
                                .commit();
                        activity.pendingRequestCode = item.getItemId();
                    } catch (Exception exception) {
                        SpLog.logException(exception);
                    }
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    public void EmergencyDidChange(List callbacks) {
        ((EmergencyCallbackRegistrar) this.target).callbacks = callbacks;
    }

}
