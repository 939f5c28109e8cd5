/*
 * Refreshes the two configured fonts, stored as the files "font1" and "font2" under path, as a
 * foreground service. onStartCommand clears leftover files, reads each font record and queues a
 * Wi-Fi-only DownloadManager download of the family's zip when the record is not marked updated
 * and FontUtils says it is needed. The downloadConcluido receiver matches the finished download
 * id, unpacks the zip, picks the file for the family and style, checks that it loads as a Typeface
 * and renames it over the old file. sendBroadcastAndStop finishes a run once no download is
 * pending, and a 10-second timer stops the service on its own.
 */
package com.pelvifen.core.fonts.googlefont;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.core.notification.NotificationHelper;
import com.pelvifen.core.utils.FontUtils;
import com.pelvifen.lanlelor.domain.Fonts;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UpdateFontService extends Service {

	/**
	 * Caps a run at 10 seconds; it is replaced at each accepted start and cancelled by
	 * sendBroadcastAndStop.
	 */
	private Timer timerToCancelService;
	private String path;
	private DatabaseAccess dba;
	/**
	 * Stops a second start command from repeating the work while a run is underway; the timer or
	 * sendBroadcastAndStop resets it.
	 */
	private boolean executing;
	/**
	 * Set only when enqueue returned an id other than -1; sendBroadcastAndStop acts only once both
	 * are false.
	 */
	private boolean downloadingFont1, downloadingFont2;
	/**
	 * Compared with EXTRA_DOWNLOAD_ID in downloadConcluido to tell which font finished.
	 */
	private long downloadFont1Reference, downloadFont2Reference;
	private Fonts font1, font2;
	/**
	 * Decide whether "updateVisualIdentity" is broadcast; cleared after sending.
	 */
	private boolean updatedFont1, updatedFont2;
	private final String URL = "https://fonts.google.com/download?family=";
	private final String DIR = "/Android/data/com.pelvifen/files/Download/";
	/**
	 * File names that DownloadManager writes into the downloads directory, and that unpackZip
	 * reads as path + zipName.
	 */
	private final String zipNameFont1 = "zip1";
	private final String zipNameFont2 = "zip2";

	@Override
	public void onCreate() {
		super.onCreate();

		dba = PelvifenStatics.databaseAccess;
		path = Environment.getExternalStorageDirectory().getPath() + DIR;
		executing = false;
		downloadingFont1 = false;
		downloadingFont2 = false;
		updatedFont1 = false;
		updatedFont2 = false;

		// Registered for the service's whole life and unregistered in onDestroy.
		registerReceiver(downloadConcluido, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		NotificationHelper notificationHelper = new NotificationHelper(this);
		// Runs on every start command, before the executing check.
		startForeground(5, notificationHelper.getNotification(getString(R.string.running_the_font_update_service)));

		if(!executing){
			executing = true;
	
			if(timerToCancelService != null){
				timerToCancelService.cancel();
			}
	
			timerToCancelService = new Timer();
			timerToCancelService.schedule(new TimerTask() {
				@Override
				public void run() {
					executing = false;
					stopSelf();
				}
			}, 10000);
	
			try {
				File directory = new File(path);
				File[] files = directory.listFiles();
		
				for (File file : files) {
					// Keeps only the current font files and .apk files; a failure on one file is
					// logged and the loop goes on.
					if(!file.getName().equals("font1") && !file.getName().equals("font2") && !file.getName().endsWith(".apk")){
						try {
							deleteFile(file);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	
			try {
				font1 = dba.getFontsByTarget("font1");
				// Downloads only when the record exists, is not flagged updated, and FontUtils
				// agrees given the names of the bundled asset fonts.
				if(font1 != null && !font1.isUpdated() && FontUtils.INSTANCE.youMustDownloadTheMainFont(font1.getFamilyName(), Arrays.asList(getBaseContext().getResources().getStringArray(R.array.assets_fonts_name)))){
					downloadFont1Reference = downloadFont(font1, zipNameFont1);
					if(downloadFont1Reference != -1){
						downloadingFont1 = true;
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
	
			try {
				font2 = dba.getFontsByTarget("font2");
				if(font2 != null && !font2.isUpdated() && FontUtils.INSTANCE.youMustDownloadTheSecondFont(font2.getFamilyName(), Arrays.asList(getBaseContext().getResources().getStringArray(R.array.assets_fonts_name)))){
					downloadFont2Reference = downloadFont(font2, zipNameFont2);
					if(downloadFont2Reference != -1){
						downloadingFont2 = true;
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
	
			// With no download started this ends the run at once; otherwise it does nothing and
			// the receiver calls it again later.
			sendBroadcastAndStop();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(downloadConcluido);
	}

	/**
	 * Appends the trimmed, URL-encoded family name to URL, e.g. "Open Sans" becomes "Open+Sans";
	 * returns -1 if building or queueing the request throws.
	 */
	private long downloadFont(Fonts font, String zipName){
		long reference = -1;

		try {
			String url = URL + URLEncoder.encode(font.getFamilyName().trim() , "UTF-8");

			DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
			Uri uri = Uri.parse(url);
			DownloadManager.Request request = new DownloadManager.Request(uri);
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
			request.setAllowedOverRoaming(false);
			request.setTitle("Downloading "+ font.getFamilyName());
			request.setDestinationInExternalFilesDir(getApplicationContext(), Environment.DIRECTORY_DOWNLOADS, zipName);

			reference = downloadmanager.enqueue(request);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return reference;
	}

	private BroadcastReceiver downloadConcluido = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// The default -2 cannot equal -1, the value a failed downloadFont leaves in the
			// reference.
			long referenceDownloadComplete = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -2);
			if(downloadFont1Reference == referenceDownloadComplete){
				downloadingFont1 = false;

				unpackZip(zipNameFont1);
				// Spaces are removed before matching, e.g. "Open Sans" becomes "OpenSans".
				File newFont = chooseUnzippedFile(font1.getFamilyName().replace(" ", ""), font1.getFontStyle());

				if(newFont != null){
					// A file replaces the current font only if Typeface can load it.
					if(createFromExternalFile(getApplicationContext(), newFont.getName()) != null){
						File oldFile = new File(path + "font1");
						if(oldFile.exists()){
							try {
								deleteFile(oldFile);
								// The old file is deleted first so the rename has a free target
								// name.
								oldFile = new File(path + "font1");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if(newFont.renameTo(oldFile)){
							try {
								font1.setUpdated(true);
								dba.saveFonts(font1);
								updatedFont1 = true;
								sendBroadcastAndStop();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}else{
						sendBroadcastAndStop();
					}
				}else{
					sendBroadcastAndStop();
				}

			}else if(downloadFont2Reference == referenceDownloadComplete){
				downloadingFont2 = false;

				unpackZip(zipNameFont2);
				File newFont = chooseUnzippedFile(font2.getFamilyName().replace(" ", ""), font2.getFontStyle());

				if(newFont != null){
					if(createFromExternalFile(getApplicationContext(), newFont.getName()) != null){
						File oldFile = new File(path + "font2");
						if(oldFile.exists()){
							try {
								deleteFile(oldFile);
								oldFile = new File(path + "font2");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if(newFont.renameTo(oldFile)){
							try {

								font2.setUpdated(true);
								dba.saveFonts(font2);
								updatedFont2 = true;
								sendBroadcastAndStop();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				sendBroadcastAndStop();
			}
		}
	};

	/**
	 * Extracts each entry of path + zipName into path under the entry's own name, copying through
	 * a 1 KB buffer; an IOException is logged and stops the extraction.
	 */
	private void unpackZip(String zipName) {

		FileInputStream is = null;
		ZipInputStream zis = null;

		try {
			String filename;
			is = new FileInputStream(path + zipName);
			zis = new ZipInputStream(new BufferedInputStream(is));
			ZipEntry ze;
			byte[] buffer = new byte[1024];
			int count;

			while ((ze = zis.getNextEntry()) != null) {

				filename = ze.getName();
				File target = new File(path + filename);

				// Entries whose canonical path lands outside path, such as "../x.ttf", are
				// skipped.
				if (!isInsideDirectory(target)) {
					continue;
				}

				if (ze.isDirectory()) {
					target.mkdirs();
					continue;
				}

				FileOutputStream fout = new FileOutputStream(target);

				try {
					while ((count = zis.read(buffer)) != -1) {
						fout.write(buffer, 0, count);
					}
				} finally {
					fout.close();
				}
				zis.closeEntry();
			}

			zis.close();
		}
		catch(IOException e) {
			e.printStackTrace();
		}
		finally {
			// Closes the zip stream, or only the file stream if the zip stream was never created.
			try {
				if (zis != null) {
					zis.close();
				} else if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private boolean isInsideDirectory(File file) throws IOException {
		String base = new File(path).getCanonicalPath();
		String target = file.getCanonicalPath();
		// The trailing separator stops a sibling such as ".../DownloadX" from matching the base
		// ".../Download".
		return target.equals(base) || target.startsWith(base + File.separator);
	}

	/**
	 * Candidates are the files in path whose names contain family. It returns the only match if
	 * there is one; otherwise the first name containing family-style, e.g. "OpenSans-Bold", with
	 * "RegularItalic" mapped to "-Italic"; then the first name containing "Regular"; then the
	 * first candidate.
	 */
	private File chooseUnzippedFile(String family, String style){

		File directory = new File(path);
		File[] files = directory.listFiles();
		List<File> filesFont = new ArrayList<>();

		for(int i = 0; i<files.length; i++){
			if(files[i].getName().contains(family)){
				filesFont.add(files[i]);
			}
		}

		if(filesFont.size() == 0){
			return null;
		}

		if(filesFont.size()==1){
			return filesFont.get(0);
		}

		String desiredStyle;

		if(style != null && style.equals("RegularItalic")){
			desiredStyle = family + "-Italic";
		}else{
			desiredStyle = family + "-" + style;
		}

		for(File f: filesFont){
			if(f.getName().contains(desiredStyle)){
				return f;
			}
		}

		desiredStyle = "Regular";

		for(File f: filesFont){
			if(f.getName().contains(desiredStyle)){
				return f;
			}
		}

		return filesFont.get(0);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Tries a plain delete, then a delete through the canonical path, then Context.deleteFile with
	 * the bare name, stopping as soon as the file is gone.
	 */
	public void deleteFile(File file) throws Exception {
		file.delete();
		if (file.exists()) {
			file.getCanonicalFile().delete();
			if (file.exists()) {
				this.getApplicationContext().deleteFile(file.getName());
			}
		}
	}

	/**
	 * Returns null if the file is missing or Typeface creation throws.
	 */
	protected Typeface createFromExternalFile(Context mContext, String fontName) {
		Typeface tf = null;
		File file = new File(path + fontName);
		if (!file.exists())
			return null;
		try {
			tf = Typeface.createFromFile(file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tf;
	}

	public synchronized void sendBroadcastAndStop() {
		// Each receiver branch clears its own downloading flag before calling this, so the run
		// ends only after the last pending download finishes.
		if(!downloadingFont1 && !downloadingFont2){
			try {
				File directory = new File(path);
				File[] files = directory.listFiles();

				for (File file : files) {
					// Unlike the cleanup in onStartCommand, this one also keeps .txt files.
					if(!file.getName().equals("font1") && !file.getName().equals("font2") && !file.getName().endsWith(".apk") && !file.getName().endsWith(".txt")){
						try {
							deleteFile(file);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Runs at the end of every run, whether or not a font changed.
			FontFactory.getInstance().clearFontMap();

			if(updatedFont1 || updatedFont2){
				Intent intent = new Intent();
				intent.setAction("updateVisualIdentity");
				LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
				// Reset so a later run broadcasts only for its own updates.
				updatedFont1 = false; updatedFont2 = false;
			}

			if(timerToCancelService != null){
				timerToCancelService.cancel();
				timerToCancelService = null;
			}
			executing = false;
			stopSelf();
		}
	}
}
