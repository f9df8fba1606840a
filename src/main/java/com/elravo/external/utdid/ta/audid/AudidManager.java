/*
 * Keeps process-wide identifier state in one singleton: the audid and extra id strings, the
 * application context, a database accessor, permission flags, a clock offset and a cached check of
 * whether the AudidFileStore file exists. setContext() must come before init(), because init()
 * passes mContext to DbAccessor and to the permission checks. init() does its work only on the
 * first call, and getDatabase() returns null until then. The offset from setServerTime() shifts
 * every getCurrentTime() result.
 */
package com.elravo.external.utdid.ta.audid;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.elravo.external.utdid.ta.audid.db.DbAccessor;
import com.elravo.external.utdid.ta.audid.permission.PermissionUtils;
import com.elravo.external.utdid.ta.audid.upload.AudidFileStore;
import com.elravo.external.utdid.ta.audid.utils.Logger2;

import java.io.File;

public class AudidManager {
    private AudidManager(){

    }
    private static final AudidManager INSTANCE = new AudidManager();
    /**
     * This default stays until setAudid() receives a non-empty value.
     */
    private String audid = StringLookup.lookup("","");
    private String extraId = "";

    private static final String dbName = StringLookup.lookup("","");

    private Context mContext = null;

    private DbAccessor database = null;

    private volatile boolean initialized = false;

    private File audidFile = null;
    private boolean fileChecked = false;
    private boolean fileExists = false;

    private boolean storagePermission = false;
    private boolean phonePermission = false;

    /**
     * Milliseconds added to the device clock; zero until setServerTime() is called.
     */
    private long timeOffset = 0;

    public static AudidManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setContext(Context context){
        // Only the first non-null context is kept; later calls change nothing.
        if(mContext == null){
            if(context == null){
                return;
            }
            // Prefers the application context and falls back to the given one if there is none.
            if(context.getApplicationContext() != null){
                mContext = context.getApplicationContext();
            }else{
                mContext = context;
            }
        }
    }

    public synchronized boolean hasAudidFile(){
        // The disk is checked only once; later calls return the cached answer, which
        // setAudidFileFlag() can overwrite.
        if(fileChecked){
            Logger2.log("", fileExists);
            return fileExists;
        }else{
            try{
                if(audidFile == null){
                    audidFile = new File(AudidFileStore.getInternalExtraFile());
                }

                if(audidFile.exists()){
                    fileExists = true;

                    Logger2.log("", StringLookup.lookup("",""));
                    return fileExists;
                }
            }catch (Exception exception){
                // Any exception during the check counts as the file being absent.
                Logger2.log("", exception);
            }finally {
                // Marks the check done on every path, including the early return and exceptions.
                fileChecked = true;
            }

            fileExists = false;
            Logger2.log("", StringLookup.lookup("",""));
            return fileExists;
        }
    }

    public DbAccessor getDatabase(){
        return database;
    }

    public boolean checkStoragePermission(){
        boolean newState = PermissionUtils.hasStoragePermission(mContext);

        // Returns true only on a change from not granted to granted; staying granted or losing the
        // permission returns false, and the flag is still updated.
        if(!storagePermission && newState){
            storagePermission = true;
            return true;
        }

        storagePermission = newState;
        return false;
    }

    public boolean checkPhonePermission(){
        boolean newState = PermissionUtils.hasPhonePermission(mContext);

        // Same transition rule as checkStoragePermission().
        if(!phonePermission && newState){
            phonePermission = true;
            return true;
        }

        phonePermission = newState;
        return false;
    }

    public String getAudid(){
        return audid;
    }

    public String getExtraId(){
        return extraId;
    }

    public long getCurrentTime(){
        return System.currentTimeMillis() + timeOffset;
    }

    public String getCurrentTimeString(){
        return String.valueOf(getCurrentTime());
    }

    public void setServerTime(long serverTime) {
        // Example: if the server is 2000 ms ahead of the device, the offset is 2000 and
        // getCurrentTime() adds it to each reading.
        timeOffset = serverTime - System.currentTimeMillis();
    }

    @Deprecated
    public synchronized void setAudidFileFlag(boolean fileExists_) {
        try {
            fileExists = fileExists_;
            Logger2.log("", fileExists);
            if (audidFile == null) {
                audidFile = new File(AudidFileStore.getInternalExtraFile());
            }
            boolean alreadyExists = audidFile.exists();
            if (fileExists && !alreadyExists) {
                audidFile.createNewFile();
            } else if(!fileExists && alreadyExists){
                audidFile.delete();
            }
        } catch (Exception exception) {
            Logger2.log("", exception);
        }
    }

    public void setDebugMode(boolean enabled){
        Logger2.setEnabled(enabled);
    }

    public Context getContext() {
        return mContext;
    }

    public void setAudid(String audid) {
        // Null or empty values are ignored, so the current audid stays.
        if(!TextUtils.isEmpty(audid)){
            this.audid = audid;
        }
    }

    public void setExtraId(String extraId_) {
        // Unlike setAudid(), any value is stored, including null or empty.
        extraId = extraId_;
    }

    public synchronized void init() {
        // Later calls do nothing, so the database and the permission flags are set up only once.
        if (!initialized) {
            database = new DbAccessor(mContext, dbName);
            storagePermission = PermissionUtils.hasStoragePermission(mContext);
            phonePermission = PermissionUtils.hasPhonePermission(mContext);
            initialized = true;
        }
    }
}
