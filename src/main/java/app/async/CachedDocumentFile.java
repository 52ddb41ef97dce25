/*
 * Caches metadata and child listings for a Storage Access Framework document tree. A lookup runs
 * findPath, then one getChild per segment, then findChild over listFiles. On API level 29 and
 * above, listFiles fills a lowercase-keyed children map once through loadChildren, which runs a
 * single content-resolver query and falls back to DocumentFile.listFiles if that query throws.
 * Nodes built from a query row start fully known, while wrapped DocumentFiles read each value on
 * first use. copyTo, moveTo and delete call reset so that later reads go back to the provider.
 */
package app.async;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;

import app.constants2.AppConstants;
import app.forecast.ImageCodec;

import com.mitazo.wristwear.pujiewatchlib.helpers.AppContext;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import lombok.SneakyThrows;

/**
 * Wraps a document file and caches name, is-file, readable and modified time; the flags use "1", "0" or
 * null, where null means not yet known and is resolved lazily.
 */
public final class CachedDocumentFile
{
  /**
   * True on API level 29 and above; only then do getChild, findPath and listFiles keep and consult
   * the children map.
   */
  public static final boolean isAndroid10Plus;
  /**
   * Maps a lowercased child name to its node, so lookups ignore case. loadChildren and successful
   * getChild or findPath lookups fill it, and reset empties it.
   */
  public HashMap<String, CachedDocumentFile> children;
  public DocumentFile documentFile;
  public String fileFlag = null;
  /**
   * Non-null once loadChildren has stored a full listing; findPath then answers misses from the
   * map without asking the provider.
   */
  public String listedFlag = null;
  public String readableFlag = null;
  public long lastModified = -1L;
  public Uri uri;
  public String name;
  
  static
  {
    boolean enabled;
    if (Build.VERSION.SDK_INT > 28) {
      enabled = true;
    } else {
      enabled = false;
    }
    isAndroid10Plus = enabled;
  }
  
  /**
   * Node for a query row: name, type and time come from the row and readability is assumed, so no
   * provider call is made until the DocumentFile itself is needed.
   */
  public CachedDocumentFile(Uri uri, String name, boolean isFile, long lastModified)
  {
    this.uri = uri;
    this.fileFlag = (isFile ? "1" : "0");
    this.lastModified = lastModified;
    this.name = name;
    this.readableFlag = "1";
  }
  
  /**
   * Wraps an existing DocumentFile; every cached value starts unknown and is read from it on first
   * use.
   */
  public CachedDocumentFile(DocumentFile documentFile)
  {
    this.documentFile = documentFile;
  }
  
  /**
   * Streams the whole source into the target, then clears both caches since the time and listings may
   * have changed.
   */
  @SneakyThrows
  public final boolean copyTo(CachedDocumentFile target)
  {
    if (target == null) {
      return false;
    }
    DocumentFile source = getDocumentFile();
    DocumentFile destination = target.getDocumentFile();
    // Both streams close even when copying fails. The exception then escapes unchecked through
    // SneakyThrows, and the resets below are skipped.
    try (InputStream in = AppContext.context.getContentResolver().openInputStream(source.getUri());
         OutputStream out = AppContext.context.getContentResolver().openOutputStream(destination.getUri()))
    {
      byte[] buffer = new byte[31440];
      for (;;)
      {
        int read = in.read(buffer);
        if (read <= 0) {
          break;
        }
        out.write(buffer, 0, read);
      }
    }
    reset();
    target.reset();
    return true;
  }
  
  /**
   * Readable here means the document exists. The answer is cached, and reset does not clear it.
   */
  public final boolean canRead()
  {
    if (this.readableFlag == null)
    {
      String value;
      if ((getDocumentFile() != null) && (getDocumentFile().exists())) {
        value = "1";
      } else {
        value = "0";
      }
      this.readableFlag = value;
    }
    return this.readableFlag.contentEquals("1");
  }
  
  public final CachedDocumentFile findChild(String childName)
  {
    // Returns null for a file receiver; only non-files are searched. Matching ignores
    // case and skips unreadable entries.
    if ((childName == null) || (isFile())) {
      return null;
    }
    // Linear scan over listFiles, which on API level 29 and above loads the children map first.
    // The first readable case-insensitive match wins.
    CachedDocumentFile[] files = listFiles();
    int count = files.length;
    int index = 0;
    while (index < count)
    {
      CachedDocumentFile file = files[index];
      String fileName = file.getName();
      if ((fileName != null) && (fileName.toLowerCase().contentEquals(childName.toLowerCase())) && (file.canRead())) {
        return file;
      }
      index += 1;
    }
    return null;
  }
  
  public final DocumentFile getDocumentFile()
  {
    if ((this.documentFile == null) && (this.uri != null)) {
      this.documentFile = DocumentFile.fromTreeUri(AppContext.context, this.uri);
    }
    return this.documentFile;
  }
  
  /**
   * Only files count. Their names are lowercased before the check but the suffix is not, so the
   * suffix must be lower case: "a.PNG" matches ".png", but nothing matches ".PNG".
   */
  public final CachedDocumentFile[] listChildrenEndingWith(String suffix)
  {
    ArrayList matches = new ArrayList();
    CachedDocumentFile[] files = listFiles();
    int count = files.length;
    int index = 0;
    while (index < count)
    {
      CachedDocumentFile file = files[index];
      String fileName = file.getName();
      if ((file.isFile()) && (fileName != null) && (fileName.toLowerCase().endsWith(suffix))) {
        matches.add(file);
      }
      index += 1;
    }
    CachedDocumentFile[] result = new CachedDocumentFile[matches.size()];
    matches.toArray(result);
    return result;
  }
  
  public final String getName()
  {
    if ((this.name == null) && (getDocumentFile() != null)) {
      this.name = getDocumentFile().getName();
    }
    return this.name;
  }
  
  /**
   * The caller owns and must close the returned stream; a node with no document throws
   * FileNotFoundException.
   */
  @SneakyThrows
  public final OutputStream openOutputStream() throws FileNotFoundException
  {
    if (getDocumentFile() == null) {
      throw new FileNotFoundException();
    }
    DocumentFile file = getDocumentFile();
    return AppContext.context.getContentResolver().openOutputStream(file.getUri());
  }
  
  /**
   * Resolves one name case-insensitively: a map hit on API level 29 and above, else findChild. If
   * the name is absent and create is true, a directory (not a file) is created under this node. A
   * found or created child is stored in the map; otherwise the result is null.
   */
  public final CachedDocumentFile getChild(String childName, boolean create)
  {
    boolean cached = isAndroid10Plus;
    if (cached)
    {
      if (this.children == null) {
        this.children = new HashMap();
      }
      if (this.children.containsKey(childName.toLowerCase())) {
        return (CachedDocumentFile)this.children.get(childName.toLowerCase());
      }
    }
    CachedDocumentFile child = findChild(childName);
    DocumentFile created;
    if ((child == null) && (create))
    {
      created = getDocumentFile().createDirectory(childName);
      child = new CachedDocumentFile(created);
    }
    if (child != null)
    {
      if (cached) {
        this.children.put(childName.toLowerCase(), child);
      }
      return child;
    }
    return null;
  }
  
  /**
   * Walks a separator-delimited path. For "a/b/c.pjb" it gets or creates directory "a" and
   * recurses with "b/c.pjb". That call gets "b" and recurses with "c.pjb", which takes the leaf
   * branch below and is created as a file. preload lists only the first segment's children, since
   * the recursive call passes false.
   */
  public final CachedDocumentFile findPath(String path, boolean create, boolean preload)
  {
    if (path.contains(File.separator))
    {
      String[] parts = path.split(File.separator);
      if (parts.length > 0)
      {
        CachedDocumentFile first = getChild(parts[0], create);
        if (first != null)
        {
          if (preload) {
            first.loadChildren();
          }
          // Resolve the remaining segments relative to the first one
          StringBuilder rest = new StringBuilder();
          int i = 1;
          while (i < parts.length)
          {
            rest.append(parts[i]);
            if (i < parts.length - 1) {
              rest.append(File.separator);
            }
            i += 1;
          }
          return first.findPath(rest.toString(), create, false);
        }
      }
    }
    boolean cached = isAndroid10Plus;
    if (cached)
    {
      if (this.children == null) {
        this.children = new HashMap();
      }
      // With create set, the map is bypassed and findChild checks the provider listing before a
      // new file is made.
      if (!create)
      {
        if (this.children.containsKey(path.toLowerCase())) {
          return (CachedDocumentFile)this.children.get(path.toLowerCase());
        }
        // Children were already listed, so an uncached name does not exist
        if (this.listedFlag != null) {
          return null;
        }
      }
    }
    CachedDocumentFile child = findChild(path);
    if ((create) && (child == null))
    {
      // New leaves take the mime type from AppConstants, and the node is kept only if the provider
      // reports that the file exists.
      DocumentFile file = getDocumentFile().createFile(AppConstants.pjbMimeType, path);
      if ((file != null) && (file.exists())) {
        child = new CachedDocumentFile(file);
      }
    }
    if (child != null)
    {
      if (cached) {
        this.children.put(path.toLowerCase(), child);
      }
      return child;
    }
    return null;
  }
  
  /**
   * Drops the cached name, type, time and listing so the next call re-reads them; uri,
   * documentFile and readableFlag are kept.
   */
  public final void reset()
  {
    this.name = null;
    this.fileFlag = null;
    this.listedFlag = null;
    this.lastModified = -1L;
    if (this.children != null) {
      this.children.clear();
    }
  }
  
  public final boolean isFile()
  {
    if (this.fileFlag == null)
    {
      String value;
      // A missing document counts as not a file.
      if ((getDocumentFile() != null) && (getDocumentFile().isFile())) {
        value = "1";
      } else {
        value = "0";
      }
      this.fileFlag = value;
    }
    return this.fileFlag.contentEquals("1");
  }
  
  /**
   * The last-modified time is fetched once; -1 marks unknown.
   */
  public final long lastModified()
  {
    // Nodes from a query row already hold the column value, so this fetch runs only for wrapped
    // files or after reset.
    if (this.lastModified < 0L) {
      this.lastModified = getDocumentFile().lastModified();
    }
    return this.lastModified;
  }
  
  /**
   * Lists this document's children in one provider query on its tree's child-documents URI. Each
   * row becomes a fully populated node whose URI is built from the same tree.
   */
  public final ArrayList queryChildren()
  {
    ContentResolver resolver = AppContext.context.getContentResolver();
    Uri treeUri = getDocumentFile().getUri();
    String documentId = DocumentsContract.getDocumentId(treeUri);
    Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, documentId);
    ArrayList result = new ArrayList();
    Cursor cursor = null;
    try
    {
      // The getString and getLong indexes below follow this column order.
      String[] projection = new String[4];
      projection[0] = "document_id";
      projection[1] = "_display_name";
      projection[2] = "mime_type";
      projection[3] = "last_modified";
      cursor = resolver.query(childrenUri, projection, null, null, null);
      if (cursor != null) {
        while (cursor.moveToNext())
        {
          String childId = cursor.getString(0);
          String displayName = cursor.getString(1);
          String mimeType = cursor.getString(2);
          long lastModified = cursor.getLong(3);
          Uri childUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, childId);
          // The flag passed is true for any non-empty mime type that is not the directory type,
          // and the last-modified column is stored too.
          result.add(new CachedDocumentFile(childUri, displayName, (!"vnd.android.document/directory".equals(mimeType)) && (!TextUtils.isEmpty(mimeType)), lastModified));
        }
      }
    }
    catch (Exception e)
    {
      // A failed query is logged and rethrown so the caller can use the per-document listing.
      Log.w("CachedDocumentFile", "Failed query: " + e);
      throw new RuntimeException(e);
    }
    finally
    {
      // Close errors other than RuntimeException are swallowed, so they don't replace the query's
      // result or failure.
      if (cursor != null) {
        try
        {
          cursor.close();
        }
        catch (RuntimeException rethrown)
        {
          throw rethrown;
        }
        catch (Exception ignored) {}
      }
    }
    return result;
  }
  
  public final CachedDocumentFile[] listFiles()
  {
    // Loads the map once, then calls itself again to take the branch that returns the map's
    // values, in map order rather than name order. Below API level 29, every call lists afresh
    // with no cache.
    if (isAndroid10Plus)
    {
      if ((this.children == null) || (this.listedFlag == null))
      {
        loadChildren();
        return listFiles();
      }
      CachedDocumentFile[] files = new CachedDocumentFile[this.children.size()];
      return (CachedDocumentFile[])this.children.values().toArray(files);
    }
    return listFilesFallback(false);
  }
  
  /**
   * Passing true forces the per-document DocumentFile.listFiles path, which is used on the retry
   * after queryChildren throws. A node without a document yields an empty array.
   */
  public final CachedDocumentFile[] listFilesFallback(boolean skipQuery)
  {
    if ((!skipQuery) && (Build.VERSION.SDK_INT >= 29)) {
      try
      {
        ArrayList queried = queryChildren();
        CachedDocumentFile[] files = new CachedDocumentFile[queried.size()];
        queried.toArray(files);
        return files;
      }
      catch (Exception e)
      {
        return listFilesFallback(true);
      }
    }
    DocumentFile[] documents;
    if (getDocumentFile() != null) {
      documents = getDocumentFile().listFiles();
    } else {
      documents = new DocumentFile[0];
    }
    CachedDocumentFile[] files = new CachedDocumentFile[documents.length];
    int i = 0;
    while (i < documents.length)
    {
      files[i] = new CachedDocumentFile(documents[i]);
      i += 1;
    }
    return files;
  }
  
  /**
   * Returns null when opening or reading fails; errors are printed rather than thrown, and the
   * stream is closed in every case.
   */
  public final byte[] readBytes()
  {
    DocumentFile file = getDocumentFile();
    byte[] bytes = null;
    InputStream stream = null;
    try
    {
      stream = AppContext.context.getContentResolver().openInputStream(file.getUri());
      bytes = ImageCodec.toByteArray(stream);
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (stream != null) {
        try
        {
          stream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    return bytes;
  }
  
  /** The file's text: the settings of a downloaded preset. */
  public final String getJson()
  {
    return readText();
  }

  /**
   * Reads the whole document as text through ImageCodec, passing it the document's length; returns
   * null on any failure.
   */
  public final String readText()
  {
    DocumentFile file = getDocumentFile();
    String text = null;
    InputStream stream = null;
    try
    {
      stream = AppContext.context.getContentResolver().openInputStream(file.getUri());
      text = ImageCodec.readText(stream, file.length());
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (stream != null) {
        try
        {
          stream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    return text;
  }
  
  /**
   * Copies, then deletes the source. It returns true once the copy succeeds, whether or not the
   * delete does, and both nodes are reset.
   */
  public final boolean moveTo(CachedDocumentFile target)
  {
    if (copyTo(target))
    {
      if (getDocumentFile().delete()) {
        reset();
      }
      reset();
      target.reset();
      return true;
    }
    return false;
  }
  
  /**
   * Calls listFilesFallback directly, because listFiles would call back into this method. Names
   * that differ only in case share one key, so the later entry wins. Entries already added by
   * getChild or findPath stay unless overwritten.
   */
  public final void loadChildren()
  {
    if ((this.children != null) && (this.listedFlag != null)) {
      return;
    }
    if (this.children == null) {
      this.children = new HashMap();
    }
    CachedDocumentFile[] files = listFilesFallback(false);
    int count = files.length;
    int i = 0;
    while (i < count)
    {
      CachedDocumentFile file = files[i];
      this.children.put(file.getName().toLowerCase(), file);
      i += 1;
    }
    // Marks the listing complete, so listFiles and findPath trust the map from now on.
    this.listedFlag = "1";
  }
  
  /** Deletes the file; the cache is cleared either way. */
  public final boolean delete()
  {
    boolean deleted = getDocumentFile() != null && getDocumentFile().delete();
    reset();
    return deleted;
  }
  
  /** Moves the file to the target (moveTo); a failed move throws. */
  public final void renameTo(CachedDocumentFile target) throws IOException
  {
    if (!moveTo(target)) {
      throw new IOException("Could not move " + getName());
    }
  }
}
