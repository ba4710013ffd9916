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
public final class TaskDispatcher2 implements Toolbar.OnMenuItemClickListener, Consumer, EmergencyChangeCallback, VaultOperation.Operation {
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

    @Override
    public void run(SPDBManager db) {
        ComponentBundle componentBundle = (ComponentBundle) this.target;
        SpLog.logInfo("FrwSyncController.nextStep");
        DefaultPref defaultPreference = DefaultPref.getInstance();
        SpAppManager spAppManager = componentBundle.appManager;
        SpcManager spcManager = CyvaTroApp.getInstance().getSpAppManager().getSpcManager();
        int storedVersion = defaultPreference.getAutofillVersion();
        try {
            SpcJniApi.CheckForUpdateExCont cfuc = spcManager.checkForUpdatesEx(
                    "ffe",
                    String.valueOf(storedVersion)
            );

            if (cfuc == null) {
                defaultPreference.setLastAutoFillUpdate(System.currentTimeMillis());
            } else {
                int downloadedVersion = Integer.parseInt(cfuc.getVersion());
                String contentUrl = cfuc.getDownloadLink();

                HttpURLConnection connection = null;
                connection = FileCopier.openConnection(30000, contentUrl);
                connection.setRequestMethod("GET");
                connection.connect();

                File autofillUpdaterDir = null;
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    defaultPreference.setLastAutoFillUpdate(System.currentTimeMillis());

                    InputStream in = connection.getInputStream();
                    // download the file to a temp file
                    autofillUpdaterDir = CyvaTroApp.getInstance().getCacheDir();
                    if (!autofillUpdaterDir.exists()) {
                        autofillUpdaterDir.mkdirs();
                    }
                    File tempPackageFile = new File(autofillUpdaterDir.getAbsolutePath(), "update_temppackage.zip");
                    if (tempPackageFile.exists()) {
                        tempPackageFile.delete();
                    }
                    FileOutputStream fos = new FileOutputStream(tempPackageFile);
                    int read;
                    byte[] buffer = new byte[1024];
                    while ((read = in.read(buffer)) > 0) {
                        fos.write(buffer, 0, read);
                    }
                    fos.close();
                    in.close();
                    FileInputStream fis = new FileInputStream(tempPackageFile);
                    ZipInputStream zis = new ZipInputStream(fis);
                    File tempUnzippedFilesDir = new File(autofillUpdaterDir.getAbsolutePath() + File.separator + "update_tempfiles");

                    if (!tempUnzippedFilesDir.exists()) {
                        tempUnzippedFilesDir.mkdirs();
                    } else {
                        // delete previous contents
                        String[] entries = tempUnzippedFilesDir.list();
                        if (entries != null) {
                            for (String s : entries) {
                                File currentFile = new File(tempUnzippedFilesDir, s);
                                //noinspection ResultOfMethodCallIgnored
                                currentFile.delete();
                            }
                        }
                    }

                    HashSet<File> unzippedFiles = new HashSet<File>();
                    ZipEntry ze = zis.getNextEntry();
                    while (ze != null) {
                        String fileName = ze.getName();
                        if (fileName.startsWith("version.index")) {
                            fileName = "version.index";
                        }
                        String dirPath = tempUnzippedFilesDir.getAbsolutePath();
                        File newFile = new File(dirPath, fileName);
                        String canonicalPath = newFile.getCanonicalPath();
                        // entries must stay inside the temp directory
                        if (!canonicalPath.startsWith(dirPath + File.separator)) {
                            throw new Exception("AutofillUpdate contains non canonical path: " + dirPath);
                        }
                        FileOutputStream fos2 = new FileOutputStream(newFile);
                        while ((read = zis.read(buffer)) > 0) {
                            fos2.write(buffer, 0, read);
                        }
                        fos2.close();
                        ze = zis.getNextEntry();
                        unzippedFiles.add(newFile);
                    }
                    zis.closeEntry();
                    zis.close();

                    // extracting unzipped files to autofill folder:
                    File autofillFolder = new File(CyvaTroApp.getInstance().getDir("autofill_ffe", Context.MODE_PRIVATE).getAbsolutePath());
                    if (!autofillFolder.exists()) {
                        autofillFolder.mkdirs();
                    }
                    for (File tempFile : unzippedFiles) {
                        FileInputStream fis2 = new FileInputStream(tempFile);
                        FileOutputStream os = new FileOutputStream(new File(autofillFolder, tempFile.getName()));
                        while ((read = fis2.read(buffer)) > 0) {
                            os.write(buffer, 0, read);
                        }
                        fis2.close();
                        os.close();
                    }

                    // cleaning unused/obsolete files:
                    ArrayList<String> allIndexFiles = new ArrayList<String>();
                    allIndexFiles.add("version.index");
                    File indexFile = new File(autofillFolder, "version.index");
                    InputStreamReader isr = new InputStreamReader(new FileInputStream(indexFile), "UTF-8");
                    BufferedReader reader = new BufferedReader(isr);
                    String line = reader.readLine();
                    while (line != null) {
                        String[] fileParams = NameUtils.split(line, ";");
                        allIndexFiles.add(fileParams[0]);
                        line = reader.readLine();
                    }
                    reader.close();
                    String[] entries = autofillFolder.list();
                    if (entries != null) {
                        for (String s : entries) {
                            if (!allIndexFiles.contains(s)) {
                                // remove unused files:
                                File currentFile = new File(autofillFolder, s);
                                currentFile.delete();
                            }
                        }
                    }

                    // clean temp files
                    for (File tempFile : unzippedFiles) {
                        tempFile.delete();
                    }

                    // remember saved version to preferences
                    defaultPreference.setAutofillVersion(downloadedVersion);
                    SpLog.logInfo("UPDATE SUCCESSFUL, new version " + downloadedVersion);
                }
            }
        } catch (SpcException e1) {
            SpLog.logException(e1);
            defaultPreference.setLastAutoFillUpdate(System.currentTimeMillis());
        } catch (Exception e) {
            SpLog.logException(e);
        }
        try {
            spAppManager.getSpcManager().unregisterEmergencyChangeCallback();
        } catch (SpcException spcException) {
            SpLog.logException(spcException);
        }
        componentBundle.registrar.register(spAppManager);
        componentBundle.progressController.setVisible(false);
    }
}
