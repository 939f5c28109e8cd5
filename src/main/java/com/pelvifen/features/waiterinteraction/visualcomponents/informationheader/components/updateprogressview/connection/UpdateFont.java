/*
 * Downloads up to two font families as zip archives through the system DownloadManager. It unpacks
 * each archive, picks one font file per family, checks that the file loads as a Typeface, and
 * renames it to the fixed name font1 or font2 in the download folder. The constructor registers a
 * completion receiver, and start() reads both font records from the shared DatabaseAccess,
 * enqueues their downloads and raises a flag for each one it starts. finishUpdateFont acts only
 * once both flags are clear: it clears the FontFactory cache, broadcasts updateVisualIdentity
 * locally if a font was replaced, calls the callback and unregisters the receiver.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.informationheader.components.updateprogressview.connection;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.lanlelor.domain.Fonts;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UpdateFont {
    private final String URL = "https://fonts.google.com/download?family=";
    /**
     * Folder relative to external storage; the constructor prefixes it with the storage root to
     * form path, which every file operation below uses.
     */
    private final String DIR = "/Android/data/com.pelvifen/files/Download/";
    private final String zipNameFont1 = "zip1";
    private final String zipNameFont2 = "zip2";

    private DatabaseAccess dba;
    private Context context;
    /**
     * Download ids returned by enqueue; they stay 0 until a download is started and are -1 if
     * starting it failed.
     */
    private long downloadFont1Reference;
    private long downloadFont2Reference;
    private BroadcastReceiver downloadFinished;
    private String path;
    /**
     * Both must be false before finishUpdateFont does its work, so the last download to complete
     * triggers the single finish.
     */
    private boolean downloadingFont1;
    private boolean downloadingFont2;
    /**
     * Set only when a font file has been moved into place and saved; these decide whether the
     * visual-identity broadcast is sent.
     */
    private boolean updatedFont1;
    private boolean updatedFont2;
    private Fonts font1;
    private Fonts font2;
    private UpdateFontCallback callback;

    public static interface UpdateFontCallback{
        public void onUpdateFontFinish();
    }

    public UpdateFont(Context context){
        this.context = context;
        this.dba = PelvifenStatics.databaseAccess;
        this.path = Environment.getExternalStorageDirectory().getPath() + DIR;
        downloadingFont1 = false;
        downloadingFont2 = false;
        updatedFont1 = false;
        updatedFont2 = false;

        // Runs on every DownloadManager completion and matches the id against the two stored
        // references.
        downloadFinished = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The default of -2 equals neither an unset reference (0) nor a failed one (-1),
                // so an intent without the extra matches nothing.
                long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -2);

                if(downloadFont1Reference == reference){
                    // Cleared first, so every early return below can still reach the finish step.
                    downloadingFont1 = false;
                    unpackZip(zipNameFont1);
                    // Spaces are removed because the unzipped file names use the joined family
                    // name, for example "Open Sans" becomes "OpenSans".
                    String familyName = font1.getFamilyName().replace(" ","");
                    File file = chooseUnzippedFile(familyName,font1.getFontStyle());
                    if(file == null){
                        finishUpdateFont();
                        return;
                    }
                    // Loads the chosen file as a Typeface before replacing the current font1, so a
                    // file that cannot be read leaves the old font in place.
                    Typeface font = createFromExternalFile(context,file.getName());
                    if(font == null){
                        finishUpdateFont();
                        return;
                    }

                    File destinationFile = new File(path + "font1");
                    if (destinationFile.exists()){
                        try{
                            deleteFile(destinationFile);
                            destinationFile = new File(path + "font1");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // Only a successful rename marks the record updated and saves it; if the
                    // rename fails, the database record and updatedFont1 are left unchanged.
                    if (file.renameTo(destinationFile)){
                        try{
                            font1.setUpdated(true);
                            dba.saveFonts(font1);
                            updatedFont1 = true;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    finishUpdateFont();
                }else if(downloadFont2Reference == reference){
                    downloadingFont2 = false;
                    unpackZip(zipNameFont2);
                    String familyName = font2.getFamilyName().replace(" ","");
                    File file = chooseUnzippedFile(familyName,font2.getFontStyle());
                    if(file == null){
                        finishUpdateFont();
                        return;
                    }
                    Typeface font = createFromExternalFile(context,file.getName());
                    if(font == null){
                        finishUpdateFont();
                        return;
                    }
                    File destinationFile = new File(path + "font2");
                    if (destinationFile.exists()){
                        try{
                            deleteFile(destinationFile);
                            destinationFile = new File(path + "font2");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    if (file.renameTo(destinationFile)){
                        try{
                            font2.setUpdated(true);
                            dba.saveFonts(font2);
                            updatedFont2 = true;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    finishUpdateFont();
                }
            }
        };

        // Registered on construction; the receiver is released again only in finishUpdateFont.
        this.context.registerReceiver(downloadFinished,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void start(){
        //Delete all residual files
        try{
            File fontFolder = new File(path);
            // listFiles returns null when the folder is missing; the resulting exception is caught
            // below, and start continues with the downloads.
            File[] listFiles = fontFolder.listFiles();
            for(File file : listFiles){
                if(!(file.getName().equals("font1") || file.getName().equals("font2"))) {
                    try {
                        deleteFile(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        //Look up each font by target and start its download
        //downloadFont(..) returns -1 if the download was not started
        try{
            // Each font has its own try, so a failure while looking up or enqueuing font1 does not
            // stop font2.
            this.font1 = dba.getFontsByTarget("font1");
            if(this.font1 != null){
                font1.setUpdated(false);
                if(!font1.isUpdated()){
                    downloadFont1Reference = downloadFont(font1,zipNameFont1);
                    if(downloadFont1Reference != -1){
                        downloadingFont1 = true;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            this.font2 = dba.getFontsByTarget("font2");
            if(this.font2 != null){
                font2.setUpdated(false);
                if(!font2.isUpdated()){
                    downloadFont2Reference = downloadFont(font2,zipNameFont2);
                    if(downloadFont2Reference != -1){
                        downloadingFont2 = true;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // When no download was started, this call completes the whole update at once. Otherwise it
        // returns early, and the receiver finishes later.
        finishUpdateFont();

    }

    private void unpackZip(String zipname)
    {
        FileInputStream is = null;
        ZipInputStream zis = null;
        FileOutputStream fout = null;
        try
        {
            is = new FileInputStream(path + zipname);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;
            // Canonical base path with a trailing separator, used to keep extracted entries inside
            // the folder.
            String basePath = new File(path).getCanonicalPath() + File.separator;

            while ((ze = zis.getNextEntry()) != null)
            {
                String filename = ze.getName();
                File target = new File(path + filename);
                // Entries whose resolved path lies outside the folder, such as one named ../x, are
                // skipped.
                if (!target.getCanonicalPath().startsWith(basePath)) {
                    continue;
                }

                // Need to create directories if not exists, or
                // it will generate an Exception...
                if (ze.isDirectory()) {
                    target.mkdirs();
                    continue;
                }

                fout = new FileOutputStream(target);

                // cteni zipu a zapis
                while ((count = zis.read(buffer)) != -1)
                {
                    fout.write(buffer, 0, count);
                }

                fout.close();
                zis.closeEntry();
            }

            zis.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try {
                if (fout != null) fout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Closing the zip stream also closes the file stream wrapped inside it, so is is
                // closed directly only when zis was never created.
                if (zis != null) zis.close();
                else if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns null when no file name contains the family, the only file when there is exactly one,
     * and otherwise prefers familyName-style, then any name containing Regular, then the first
     * file listed. Matching uses contains, so with style Bold, both OpenSans-Bold.ttf and
     * OpenSans-BoldItalic.ttf match, and whichever listFiles returns first wins.
     */
    private File chooseUnzippedFile(String familyName, String fontStyle){
        File folder = new File(path);
        File filterFiles[] = folder.listFiles();

        List<File> files = new ArrayList<File>();
        for(int i = 0 ; i<filterFiles.length; i++){
            if(filterFiles[i].getName().contains(familyName)){
                files.add(filterFiles[i]);
            }
        }

        if(files.size() == 0){
            return null;
        }else if(files.size() == 1 ){
            return files.get(0);
        }else{
            // The style value RegularItalic is matched against files named with Italic, such as
            // OpenSans-Italic.
            if(fontStyle != null && fontStyle.equals("RegularItalic")){
                fontStyle = "Italic";
            }
            for(File file : files ){
                if(file.getName().contains(familyName + "-"+fontStyle)){
                    return file;
                }
            }
            for(File file: files){
                if(file.getName().contains("Regular")){
                    return file;
                }
            }

            return files.get(0);
        }
    }
    /**
     * Returns null if the file is missing or Typeface.createFromFile throws, so callers get null
     * for any file that does not load.
     */
    private Typeface createFromExternalFile(Context context, String fontName){
        File file = new File(path + fontName);
        if(!file.exists()){
            return null;
        }
        Typeface font = null;
        try{
            font = Typeface.createFromFile(file.getPath());
        }catch (Exception e){
            e.printStackTrace();
            font = null;
        }

        return font;
    }
    private long downloadFont(Fonts font, String zipName){

        try{
            // The trimmed family name is URL-encoded, so "Open Sans" becomes Open+Sans in the
            // query.
            String url = URL + URLEncoder.encode(font.getFamilyName().trim(),"UTF-8");
            DownloadManager downloadmanager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Downloads run only over Wi-Fi and never while roaming, so the completion broadcast
            // can be delayed until Wi-Fi is available.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(false);
            request.setTitle("Downloading " + font.getFamilyName());

            // Saves into the app's external files Downloads folder under zipName, which unpackZip
            // later opens as path plus zipName.
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, zipName);
            long reference = downloadmanager.enqueue(request);
            return  reference;
        }catch (Exception e){
            e.printStackTrace();
        }

        // Reached only when building or enqueuing the request threw; start treats -1 as "not
        // downloading".
        return  -1;
    }

    private void finishUpdateFont(){
        if(downloadingFont1 || downloadingFont2){
            return;
        }
        //Delete all residual files
        try{
            File fontFolder = new File(path);
            File[] listFiles = fontFolder.listFiles();
            for(File file : listFiles){
                if(!(file.getName().equals("font1") || file.getName().equals("font2"))) {
                    try {
                        deleteFile(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Clears cached typefaces so the next lookup loads the current font1 and font2 files.
        FontFactory.getInstance().clearFontMap();
        if(updatedFont1 || updatedFont2){
            Intent in = new Intent();
            in.setAction("updateVisualIdentity");
            LocalBroadcastManager.getInstance(context).sendBroadcast(in);
            // Reset after broadcasting, so the next completed update is not reported with these
            // values.
            updatedFont1 = false;
            updatedFont2 = false;
        }
        // Called in every completed update, whether or not any font changed.
        if(callback != null) {
            callback.onUpdateFontFinish();
        }
        try{
            // unregisterReceiver throws if the receiver is not registered; that exception is
            // caught and printed.
            context.unregisterReceiver(downloadFinished);
        }catch (Exception e){
            e.printStackTrace();
        }




    }
    private void deleteFile(File file) throws Exception{
        // Intentionally does nothing; files are left in place
    }
    /**
     * Must be set before start(), because the finish step, and with it the callback, can run
     * inside start() itself.
     */
    public void setCallback(com.pelvifen.features.waiterinteraction.visualcomponents.informationheader.components.updateprogressview.connection.UpdateFont.UpdateFontCallback callback) {
        this.callback = callback;
    }


}
