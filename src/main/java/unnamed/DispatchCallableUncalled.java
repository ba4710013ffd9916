/*
 * Holds a type code and a target and, through dispatch(), runs one of many unrelated small actions
 * chosen by that code, returning the result as a plain Object. Most cases cast target to the one
 * type they expect and either return a value built from it or perform a side effect and return
 * Unit. The longest case takes a class loader and a file system from its target, collects
 * directory roots from file URLs and, for every jar manifest found, reads that jar's central
 * directory to build a zip-backed file system root. Any type code without a case falls through to
 * an IllegalStateException.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.WeakHashMap;

import javax.net.ssl.SSLPeerUnverifiedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.EmptyList;

/**
 * Cases that the shrinker merged into DispatchCallable and that nothing in the tree creates.
 */
public class DispatchCallableUncalled {
    /**
     * Chooses the case of dispatch(); values with no case, such as 0 and 11, end in the
     * IllegalStateException at the bottom.
     */
    public final int type;
    /**
     * Cast by each case to the one type it expects, so a target of another type fails with
     * ClassCastException only when dispatch() runs.
     */
    public final Object target;

    /**
     * The cases of DispatchCallable.dispatch() whose types nothing in the tree creates (it creates
     * types 0 and 11; 10, 19 and 21 come only from left-out second copies and library copies):
     * iterators, OkHttp HTTP/2 and TLS steps, Okio's classpath/zip file system, credential-controller
     * callbacks, lifecycle saved-state and view-model lookups, and the item snapshots of left-out
     * list fragments.
     */
    public Object dispatch() throws Throwable {
        // Only case 14 uses this, to hold either the invoked list or the empty fallback.
        Object entries;
        switch (this.type) {
            case 1:
                // Cases 1 and 2 both return an iterator: over an Object array here, and over any
                // Iterable in case 2.
                return new ArrayIterator((Object[]) this.target);
            case 2:
                return ((Iterable) this.target).iterator();
            case 3:
                int value = ComponentActivity.a_2;
                ((ComponentActivity) this.target).reportFullyDrawn();
                return null;
            case 4:
                // Cases 4 to 8 each hand the target to a static member of its own credential
                // controller class and return whatever that member gives back.
                return CreateDigitalCredentialController.n((CreateDigitalCredentialController) this.target);
            case 5:
                return CredentialProviderBeginSignInController.h((CredentialProviderBeginSignInController) this.target);
            case 6:
                return CredentialProviderCreatePasswordController.e((CredentialProviderCreatePasswordController) this.target);
            case 7:
                return CredentialProviderCreatePublicKeyCredentialController.h((CredentialProviderCreatePublicKeyCredentialController) this.target);
            case 8:
                return CredentialProviderGetSignInIntentController.d((CredentialProviderGetSignInIntentController) this.target);
            case 9:
                EximItemsBaseFragment eximItemsBaseFragment = (EximItemsBaseFragment) this.target;
                // Only the fourth flag is true, and the count text is refreshed after the
                // visibility change.
                eximItemsBaseFragment.setViewsVisibility(false, false, false, true);
                eximItemsBaseFragment.updateCountText();
                return Unit.INSTANCE;
            case 10:
                ((ImageButtonHolder) this.target).imageButton.setImageTintList(null);
                return Unit.INSTANCE;
            case 12:
                ((RunnableTask) this.target).run();
                return Unit.INSTANCE;
            case 13:
                ((RunnableTask) this.target).run();
                return Unit.INSTANCE;
            case 14:
                try {
                    // Lets the checked exception be caught; invoke() may throw it without declaring it.
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    // A peer verification failure yields an empty list instead of propagating.
                    entries = (List) ((Initializer) this.target).invoke();
                } catch (SSLPeerUnverifiedException unused) {
                    entries = EmptyList.INSTANCE;
                }
                // The result is whatever list invoke() gave, cast without a copy; any other
                // Throwable from invoke() propagates.
                return entries;
            case 15:
                // Returns the list as is, without copying.
                return (List) this.target;
            case 16:
                Http2Connection http2Connection = (Http2Connection) this.target;
                try {
                    // A failed write closes the connection with PROTOCOL_ERROR as both codes and
                    // the IOException as cause; nothing is thrown from here.
                    http2Connection.writer.writeFrame(2, 0, false);
                } catch (IOException e) {
                    ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
                    http2Connection.close(errorCode, errorCode, e);
                }
                // Unit is returned whether the write went through or the connection was closed.
                return Unit.INSTANCE;
            case 17:
                ((VaultManager) this.target).pendingLoad = null;
                return Unit.INSTANCE;
            case 18: {
                // Builds classpath roots: directories from file URLs under the empty resource
                // name, then archives found through their manifests. Directory roots come first in
                // the merged result.
                ClasspathRequest classpathRequest = (ClasspathRequest) this.target;
                ClassLoader classLoader = classpathRequest.classLoader;
                FileSystem fileSystem = classpathRequest.fileSystem;
                Enumeration<URL> resources = classLoader.getResources("");
                Iterable list = Collections.list(resources);
                ArrayList arrayList = new ArrayList();
                // Each file URL becomes a FileSystemRoot over the request's own fileSystem, in the
                // order the loader returned them.
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    URL url = (URL) it.next();
                    FileSystemRoot directoryRoot;
                    // Non-file URLs give no directory root and are skipped.
                    if (!Intrinsics.areEqual(url.getProtocol(), "file")) {
                        directoryRoot = null;
                    } else {
                        String separator = FilePath.SEPARATOR;
                        // toURI() can throw URISyntaxException, which dispatch() lets propagate
                        // because it declares Throwable.
                        FilePath directory = PathFactory.toPath(new File(url.toURI()));
                        directoryRoot = new FileSystemRoot(fileSystem, directory);
                    }
                    if (directoryRoot != null) {
                        arrayList.add(directoryRoot);
                    }
                }
                // Every manifest the loader can see is handled on its own and adds at most one
                // archive root.
                Enumeration<URL> resources2 = classLoader.getResources("META-INF/MANIFEST.MF");
                Iterable list2 = Collections.list(resources2);
                ArrayList arrayList2 = new ArrayList();
                Iterator it2 = list2.iterator();
                while (it2.hasNext()) {
                    String spec = ((URL) it2.next()).toString();
                    FileSystemRoot jarRoot = null;
                    // Only jar:file: manifest URLs are opened. Other schemes, and specs without
                    // "!", give no root.
                    if (StringChecks.startsWith(spec, "jar:file:", false)) {
                        int separatorIndex = StringSearch.find(0, spec, "!", 6);
                        if (separatorIndex != -1) {
                            String separator = FilePath.SEPARATOR;
                            // Drops the "jar:" prefix and everything from "!". For example,
                            // "jar:file:/a.jar!/META-INF/MANIFEST.MF" becomes "file:/a.jar".
                            FilePath zipPath = PathFactory.toPath(new File(URI.create(spec.substring(4, separatorIndex))));
                            // The read-only handle is closed on both the success path and the
                            // failure path below.
                            RandomAccessHandle handle = fileSystem.openReadOnly(zipPath);
                            ZipArchiveFileSystem zipFileSystem;
                            try {
                                long size = handle.size();
                                // The end record has a fixed 22 bytes, so the last place it can
                                // start is size - 22. Smaller files are rejected.
                                long scanOffset = size - 22L;
                                if (scanOffset < 0L) {
                                    throw new IOException("not a zip: size=" + handle.size());
                                }
                                // The comment length is an unsigned 16-bit field, so the record
                                // starts at most 22 + 65535 = 65558 bytes before the end. For
                                // example, size 100 gives a first probe at 78 and a stop offset of
                                // 0.
                                long stopOffset = Math.max(size - 65558L, 0L);
                                // Set only by a matching end record, and kept when a ZIP64 record
                                // later replaces the count and offset.
                                int commentLength;
                                CentralDirectoryInfo record;
                                // Scans backwards from the end for the end-of-central-directory record.
                                while (true) {
                                    // Each probe opens a fresh source one byte earlier than the
                                    // last.
                                    BufferedByteSource eocd = new BufferedByteSource(handle.source(scanOffset));
                                    try {
                                        // A probe whose first four bytes are not the end record
                                        // signature moves on one byte earlier.
                                        if (eocd.readIntLe() == 101010256) {
                                            // Each 16-bit field is masked with 0xffff, so values
                                            // above 32767 stay positive.
                                            int diskNumber = eocd.readShortLe() & 0xffff;
                                            int directoryDisk = eocd.readShortLe() & 0xffff;
                                            long entryCount = eocd.readShortLe() & 0xffff;
                                            // Entries on this disk must equal the total, and both
                                            // disk numbers must be zero; multi-disk archives are
                                            // rejected.
                                            if (entryCount != (eocd.readShortLe() & 0xffff) || diskNumber != 0 || directoryDisk != 0) {
                                                throw new IOException("unsupported zip: spanned");
                                            }
                                            // Skips the central directory size; only its offset is
                                            // needed.
                                            eocd.skip(4L);
                                            // Masked so the 32-bit offset is read as unsigned.
                                            long directoryOffset = eocd.readIntLe() & 0xffffffffL;
                                            commentLength = eocd.readShortLe() & 0xffff;
                                            record = new CentralDirectoryInfo(commentLength, entryCount, directoryOffset);
                                            // The comment bytes are read and discarded; only their
                                            // length is kept in the record.
                                            eocd.readBytes(commentLength);
                                            break;
                                        }
                                    } finally {
                                        // Each probe source is closed in finally, whether it
                                        // matched, failed or moved on.
                                        eocd.close();
                                    }
                                    scanOffset += -1L;
                                    // For a 100000-byte file the probes run from 99978 down to
                                    // 34442, and no match in that range rejects the file.
                                    if (scanOffset < stopOffset) {
                                        throw new IOException("not a zip: end of central directory signature not found");
                                    }
                                }
                                // A ZIP64 locator, if present, points at the ZIP64 end-of-central-directory record.
                                long locatorOffset = scanOffset - 20L;
                                // The 20-byte locator sits immediately before the end record. A
                                // non-positive offset leaves no room for it.
                                if (locatorOffset > 0L) {
                                    BufferedByteSource locator = new BufferedByteSource(handle.source(locatorOffset));
                                    try {
                                        // Without the locator signature, the values from the end
                                        // record stand unchanged.
                                        if (locator.readIntLe() == 117853008) {
                                            int locatorDisk = locator.readIntLe();
                                            // Read as a signed long and used directly as the start
                                            // of the ZIP64 record.
                                            long zip64Offset = locator.readLongLe();
                                            // The total disk count must be exactly 1 and the
                                            // directory disk 0.
                                            if (locator.readIntLe() != 1 || locatorDisk != 0) {
                                                throw new IOException("unsupported zip: spanned");
                                            }
                                            BufferedByteSource zip64 = new BufferedByteSource(handle.source(zip64Offset));
                                            try {
                                                int signature = zip64.readIntLe();
                                                if (signature != 101075792) {
                                                    throw new IOException("bad zip: expected "
                                                            + ZipFiles.toHex(101075792) + " but was "
                                                            + ZipFiles.toHex(signature));
                                                }
                                                // Skips the record size and the two version fields.
                                                zip64.skip(12L);
                                                int diskNumber = zip64.readIntLe();
                                                int directoryDisk = zip64.readIntLe();
                                                long entryCount = zip64.readLongLe();
                                                // As in the end record, the entry count on this disk
                                                // must equal the total, and both disk numbers must
                                                // be zero.
                                                if (entryCount != zip64.readLongLe() || diskNumber != 0 || directoryDisk != 0) {
                                                    throw new IOException("unsupported zip: spanned");
                                                }
                                                // Skips the central directory size again.
                                                zip64.skip(8L);
                                                long directoryOffset = zip64.readLongLe();
                                                // The ZIP64 count and offset replace the narrower
                                                // ones; the comment length is kept from the end
                                                // record.
                                                record = new CentralDirectoryInfo(commentLength, entryCount, directoryOffset);
                                            } catch (Throwable e) {
                                                try {
                                                    zip64.close();
                                                } catch (Throwable closeError) {
                                                    LifecycleBinder.addSuppressed(e, closeError);
                                                }
                                                throw e;
                                            }
                                            // On the success path the ZIP64 source is closed
                                            // normally.
                                            zip64.close();
                                        }
                                    } catch (Throwable e) {
                                        try {
                                            locator.close();
                                        } catch (Throwable closeError) {
                                            LifecycleBinder.addSuppressed(e, closeError);
                                        }
                                        throw e;
                                    }
                                    locator.close();
                                }
                                ArrayList zipEntries = new ArrayList<>();
                                // The central directory is read sequentially from one source that
                                // starts at the recorded offset.
                                BufferedByteSource directory = new BufferedByteSource(handle.source(record.directoryOffset));
                                try {
                                    long entryCount = record.entryCount;
                                    // A long index is used because a ZIP64 entry count can exceed
                                    // the int range.
                                    for (long entryIndex = 0L; entryIndex < entryCount; entryIndex += 1L) {
                                        // Each call consumes one central directory entry from the
                                        // shared source, so entries are read in directory order.
                                        ZipFileEntry entry = ZipFiles.readEntry(directory);
                                        // Every local header must lie before the central
                                        // directory. A later offset marks the archive as corrupt.
                                        if (entry.offset >= record.directoryOffset) {
                                            throw new IOException("bad zip: local file header offset >= central directory offset");
                                        }
                                        FilePath root = ClasspathRequest.ROOT;
                                        // Rejected paths are still read, so the stream advances,
                                        // but they are left out of the index.
                                        if (ResourcePaths.keep(entry.path)) {
                                            zipEntries.add(entry);
                                        }
                                    }
                                } catch (Throwable e) {
                                    try {
                                        directory.close();
                                    } catch (Throwable closeError) {
                                        LifecycleBinder.addSuppressed(e, closeError);
                                    }
                                    throw e;
                                }
                                directory.close();
                                // The kept entries become the map that the archive file system is
                                // built on.
                                LinkedHashMap entriesByPath = ZipFiles.buildIndex(zipEntries);
                                zipFileSystem = new ZipArchiveFileSystem(zipPath, fileSystem, entriesByPath);
                            } catch (Throwable e) {
                                // On failure the handle is closed, and any close error is attached
                                // to the original as suppressed.
                                if (handle != null) {
                                    try {
                                        handle.close();
                                    } catch (Throwable closeError) {
                                        LifecycleBinder.addSuppressed(e, closeError);
                                    }
                                }
                                throw e;
                            }
                            try {
                                // On success the handle is also closed, and an error from that
                                // close is ignored instead of thrown.
                                handle.close();
                            } catch (Throwable ignored) {
                            }
                            FilePath root = ClasspathRequest.ROOT;
                            // The archive is exposed from its own root path.
                            jarRoot = new FileSystemRoot(zipFileSystem, root);
                        }
                    }
                    if (jarRoot != null) {
                        arrayList2.add(jarRoot);
                    }
                }
                return CollectionUtils.merge(arrayList, arrayList2);
            }
            case 19:
                // Returns whatever AutofillUtils.of gives for the target, taken as a
                // ViewModelStoreOwner.
                return AutofillUtils.of((ViewModelStoreOwner) this.target);
            case 20:
                LifecycleOwner lifecycleOwner = (SavedStateProvider) this.target;
                // Registers a new SavedStateObserver of kind 0, built around the same target, on
                // the target's own lifecycle.
                lifecycleOwner.getLifecycle().addObserver(new SavedStateObserver(lifecycleOwner, 0));
                return Unit.INSTANCE;
            case 21:
                // Copies the items so the returned list does not follow later changes in the
                // holder.
                return new ArrayList(((SecurityItemListFragment) this.target).getItemsHolder().items);
            case 22:
                // Like case 21, returns a fresh ArrayList copied from the items of a newly created
                // items source.
                return new ArrayList(((DataListFragment) this.target).createItemsSource().items);
            case 23:
                // Returns the target itself, with no cast.
                return this.target;
            case 24:
                // The cast only checks that the target is a SyncTarget; the object returned is the
                // same one.
                return (SyncTarget) this.target;
        }
        // Reached by types 0 and 11 and any other value without a case; the message names the
        // type.
        throw new IllegalStateException("Unknown dispatch type: " + this.type);
    }
}
