/*
 * Reads and writes strings as files under the app's data directory, optionally passing the bytes
 * through ByteCipher. Folder models a directory as a chain of names turned into a File only on
 * demand, a top folder in the data directory and each child inside its parent. getRoot lazily
 * builds one shared top folder. The static readFile and writeFile swallow every exception,
 * reporting failure as an empty string or false.
 */
package app.storage;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.crypto.ByteCipher;
import app.strings.StringLookup;
import app.util.FileUtils;

public class FileStorage
{
    private Context context;
    private FileStorage.Folder rootFolder;

    public FileStorage(Context context){
        this.context = context;
        // Creates the cache directory at construction; the mkdirs result is ignored, so a failure
        // only shows up later as failed reads or writes.
        getCacheDir().mkdirs();
    }

    private File getCacheDir() {
        return new File(this.getDataDir(), StringLookup.lookup("",""));
    }

    public static void ensureDir(File f){
        f.mkdirs();
    }

    // Reads the whole file, optionally decrypting it first; returns "" on any error
    public static String readFile(File f, String p, String encoding, boolean encrypt){
        // Only f is created, not any subdirectory named inside p, so a nested path needs its
        // directories made beforehand.
        ensureDir(f);
        File target = new File(f, p);
        FileInputStream in = null;
        ByteArrayOutputStream baos = null;
        try{
            baos = new ByteArrayOutputStream();
            in = new FileInputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                baos.write(buffer, 0, n);
            }
            byte[] data = baos.toByteArray();
            if(encrypt)
                data = new ByteCipher().decrypt(data);
            return new String(data, encoding);
        } catch (Exception e) {
            // A missing file, a decryption error or an unsupported encoding all give "", the same
            // result as an empty file.
            return "";
        }
        finally {
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(baos);
        }
    }

    // Writes the string, encrypted or in the given encoding; false on any error
    public static boolean writeFile(File f, String p, String s, String e, boolean crypt){
        ensureDir(f);
        File target = new File(f, p);
        FileOutputStream os = null;
        try {
            // Opening truncates an existing file before the payload is built, so a failed encoding
            // leaves the file empty.
            os = new FileOutputStream(target);
            // When crypt is true, e is unused: the string is encoded with the platform default
            // charset and then encrypted.
            byte[] payload = !crypt ? s.getBytes(e) : new ByteCipher().encrypt(s.getBytes());
            os.write(payload);
            return true;
        } catch (Exception ex) {
            return false;
        }
        finally {
            FileUtils.closeQuietly(os);
        }
    }

    public File getDataDir() {
        return new File(context.getApplicationInfo().dataDir);
    }

    /**
     * synchronized so concurrent first callers get the same instance; this root uses the
     * name-and-parent constructor, so isRoot is false and it can be rebased.
     */
    public synchronized FileStorage.Folder getRoot() {
        if(rootFolder == null)
            rootFolder = new FileStorage.Folder(StringLookup.lookup("",""), null);
        return rootFolder;
    }

    public final class Folder
    {
        private String          name;
        private File            cachedFile;
        private Folder          parent;

        private boolean         isRoot = false;

        Folder(File f){
            isRoot = true;
            this.cachedFile = f;
            this.name = f.getName();
        }

        Folder(String name, Folder parent){
            this.name = name;
            this.parent = parent;
            this.isRoot = false;
        }

        public String getName(){
            return name;
        }

        // Resolved lazily against the parent folder, or the data dir for a top folder
        public File getCacheDir() {
            if(cachedFile != null) return cachedFile;
            if(this.parent == null)
                cachedFile = new File(getDataDir(), name);
            else
                cachedFile = new File(this.parent.getCacheDir(), name);
            return cachedFile;
        }

        // Rebuilds this folder's path below another base directory
        public FileStorage.Folder rebase(File dirFile){
            if(isRoot) throw new IllegalStateException(StringLookup.lookup("",""));
            List<String> p = new ArrayList<>();
            FileStorage.Folder f = this;
            // Collects names leaf first, including the top folder's: for top "r" with child "a"
            // and grandchild "b", p is [b, a, r], and the reverse loop builds dirFile/r/a/b.
            do{
                p.add(f.getName());
                f = f.getParent();
            }while (f != null);
            File fx = dirFile;
            for(int i = p.size() - 1; i >= 0; i--){
                fx = new File(fx, p.get(i));
            }
            return new FileStorage.Folder(fx);
        }

        public String readString(String p, boolean crypt){
            return readFile(getCacheDir(), p, StringLookup.lookup("",""), crypt);
        }

        public boolean writeString(String p, String s, boolean crypt){
            return writeFile(getCacheDir(), p, s, StringLookup.lookup("",""), crypt);
        }

        public FileStorage.Folder getParent() {
            return parent;
        }

        public FileStorage.Folder getChild(String name) {
            return new FileStorage.Folder(name, this);
        }

        public void create(){
            getCacheDir().mkdirs();
        }
    }
}
