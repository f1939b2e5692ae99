/*
 * Keeps an on-disk cache of HTML banner ads under the app's files directory and returns one at
 * random for display, with a separate random pick from bundled assets. downloadBannersWithIdArray
 * first deletes cached ids that are missing from the new JSON list, then fetches each listed URL
 * in turn. Each body is stored as <id>_<langIndex>.html and its ETag as <id>_<langIndex>.tag, in
 * one folder per id. The static flags isDownloading and cancelRequested and the static langIndex
 * are shared by every method, so the index set at download time also decides which cached files
 * count as present and which one is read back. Asset banners come from a size folder chosen by
 * screen class and a file named by language code.
 */
package com.solsatra.glads;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GLOfflineAdBannerManager
{
	
	/**
	 * Stays true for the whole download pass; a second downloadBannersWithIdArray call made while
	 * it is true only updates langIndex and returns.
	 */
	private static boolean isDownloading = false;
	/**
	 * Set by cancelCurrentDownloads and checked before each id in the download loop; the loop
	 * clears it when a non-empty pass starts, so a cancel made before that is forgotten.
	 */
	private static boolean cancelRequested = false;
		
	/**
	 * Numeric index used in cached file names, e.g. 2 gives b1_2.html; for asset banners it
	 * indexes GLAds.languageCodes instead.
	 */
	private static int langIndex;
	/**
	 * Relative to getFilesDir(); it begins and ends with a slash, so callers append the id
	 * directly.
	 */
	private static String offlineBannerDir = "/glads/offline/banners/";
	private static String embeddedBannerDir = "ads/banners/";
	
	public static void setLangIndex(int aLangIndex)
	{
		langIndex = aLangIndex;
	}	
	
	public static void cancelCurrentDownloads()
	{
		cancelRequested = true;
	}
	
	private static boolean existBannerForID(String anID)
	{
		// An id counts as cached only if its folder holds the HTML for the current langIndex, e.g.
		// id b1 with langIndex 2 needs <files>/glads/offline/banners/b1/b1_2.html.
		File Lbanner = new File(Utils.getContext().getFilesDir().getAbsolutePath() + offlineBannerDir + anID, anID + "_" + langIndex + ".html");
		return Lbanner.exists(); 
	}
	
	private static String[] getAllOfflineBanners()
	{
		ArrayList<String> alAux = new ArrayList<String>();
		File bannersDir = new File(Utils.getContext().getFilesDir().getAbsolutePath() + offlineBannerDir);
		if (bannersDir.exists()) {
			
			// Lists every entry name in the folder; the existence check below drops any entry
			// without an HTML file for the current language.
			String[] LbannerIds = bannersDir.list(); 
			
			for (String LbannerId : LbannerIds) {
				if (existBannerForID(LbannerId)){
					alAux.add(LbannerId);
				}
			}		
		}
		return alAux.toArray(new String[0]);
	}
	
	private static String[] getAllEmbeddedBanners()
	{
		String[] ids = new String[0];
		try
		{
			// Each entry name under ads/banners/<size> is taken as a banner id; a listing failure
			// leaves the empty array, which callers treat as no banners.
			ids = Utils.getContext().getAssets().list(embeddedBannerDir + getBannerSize());
		}
		catch (IOException e)
		{
		}
		
		return ids;
	}
	
	private static boolean isBannerDirForID(String anID)
	{
		try {
			// Both paths are made canonical so that separators or .. segments in the id are
			// resolved; e.g. ../x or a/b resolve to a folder whose parent is not the base, and the
			// download loop skips such ids.
			File baseDir = new File(Utils.getContext().getFilesDir().getAbsolutePath() + offlineBannerDir).getCanonicalFile();
			File idDir = new File(baseDir, anID).getCanonicalFile();
			return baseDir.equals(idDir.getParentFile());
		} catch (IOException e) {
			return false;
		}
	}
	
	private static void removeBannersForID(String anID)
	{
		deleteDirWithSubdirs(new File(Utils.getContext().getFilesDir().getAbsolutePath() + offlineBannerDir + anID));
	}
	
	private static void removeBannersExcludingIdsInArray(JSONArray theIds)
	{
		// Only ids with HTML for the current language are considered, and each is deleted unless
		// some object in theIds has an equal id field; entries that are not objects match nothing.
		String[] savedIds = getAllOfflineBanners();
		for (String id : savedIds) {
			boolean Lfound = false;
			for (int i = 0 ; i < theIds.length(); i ++) {				
				String iid;
				try {
					iid = theIds.getJSONObject(i).optString("id");
					if (id.equals(iid)) {
						Lfound = true;
					}					
				} catch (JSONException e) {					
				}									
			}
			if (!Lfound) {
				removeBannersForID(id);
			}
		}
	}
			
	/**
	 * Synchronous: pruning and every HTTP fetch run on the calling thread before this returns. The
	 * language index is stored before the busy check, so it changes even while a pass is already
	 * running.
	 */
	public static void downloadBannersWithIdArray(JSONArray theIds, int aLangIndex)
	{
		setLangIndex(aLangIndex);
		
		if (!isDownloading) {
			isDownloading = true;
			// Pruning runs before fetching, against the cache for the language index just set.
			removeBannersExcludingIdsInArray(theIds);
			downloadBannersOnMainThreadWithIdArray(theIds);
		}		
	}
	

	private static void downloadBannersOnMainThreadWithIdArray(JSONArray theIds)
	{
		// An empty list ends the pass here without resetting cancelRequested.
		if (theIds.length() < 1) {
			isDownloading = false;
			return;
		}
		cancelRequested = false;
		for (int i = 0; i < theIds.length(); i ++) {
			
			if (cancelRequested) {
				isDownloading = false;
				return;
			}
			
			String id = "";      
			String url = "";      
			String eTag = ""; 
			
			JSONObject data = theIds.optJSONObject(i);
			
			id = data.optString("id");
			url = data.optString("URL");
			// Ids that would resolve outside the banner folder are skipped without any request.
			if (!isBannerDirForID(id)) {
				continue;
			}
			// readFile returns null when no tag file exists yet, so a first download sends no
			// If-None-Match header.
			eTag = readFile(Utils.getContext().getFilesDir().getAbsolutePath() +
					offlineBannerDir + id + "/" + id + "_" + langIndex + ".tag");
			
			String responseText = null;
			
			boolean dataChanged = false;
			HttpClient httpClient = new DefaultHttpClient();
			try {
				String pageURL = url;				
				HttpGet request = new HttpGet(pageURL);
				
				// send the stored ETag so unchanged content is not downloaded again
				if (eTag != null){
					request.addHeader("If-None-Match", eTag);
				}
				// Cleared before the request so that the only values that can be written back are
				// an ETag from a fresh 200 response or an empty string.
				eTag = null;
				HttpResponse response = httpClient.execute(request);
				
							
				// Only status 200 counts as new content; any other status, such as 304 Not
				// Modified, leaves responseText null and the cached files untouched.
				dataChanged = response.getStatusLine().getStatusCode() == 200;
								
				if (dataChanged) {
					
					Header e = response.getFirstHeader("Etag");
					if (e != null){
						eTag = e.getValue();
					}
										
					if (eTag == null){
						eTag = "";
					}
					
					// Lines are joined again with \n, so CR LF endings become LF and non-empty
					// stored text ends with a newline.
					BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
					String        line   = "";
					StringBuffer  buffer = new StringBuffer("");
					
					while ((line = reader.readLine()) != null) 
					{
						buffer.append(line + "\n");
					}
					
					reader.close();
					responseText = buffer.toString();
				}
			} catch (Exception e) {
				
			} finally {
				// The client is shut down after every id, whether it succeeded or failed; an
				// exception in the request or the read only loses that one id.
				httpClient.getConnectionManager().shutdown();
			}
						
			if (responseText != null) {
				String wdir = offlineBannerDir + id;
				// The tag is written only after the HTML write succeeds, so a failed HTML write
				// never leaves a new tag next to old HTML.
				if (writeFile(wdir, id + "_" + langIndex + ".html", responseText))
					writeFile(wdir, id + "_" + langIndex + ".tag", eTag);			
			}
			
		}
		
		isDownloading = false;		
	}

	/**
	 * Removes depth first so that each directory is empty when its own delete runs. Each entry is
	 * renamed to its path with the current millisecond count appended and then deleted under that
	 * name; every exception is swallowed.
	 */
	private static void deleteDirWithSubdirs(File dir) {
				
		try 	{
			
			if (dir.isDirectory()) {
			    String[] children = dir.list();
			    for (int i=0; i<children.length; i++) {
			        deleteDirWithSubdirs(new File(dir, children[i]));					        
			    }			    
			}
			File trashDir = new File(dir.getAbsolutePath() + System.currentTimeMillis());
			dir.renameTo(trashDir);
			trashDir.delete();
		} 
		catch ( Exception e) {}		
	}
	
	/**
	 * path is relative to the files directory and is created if absent, and the file is
	 * overwritten rather than appended. Null content deletes the file instead. Returns false only
	 * when an IOException is thrown.
	 */
	private static boolean writeFile(String path, String filename, String content) {
		
		
		try {				
			File pathFile = new File(Utils.getContext().getFilesDir().getAbsolutePath() + path);		
			pathFile.mkdirs();			
			File file = new File(pathFile, filename);
			if (content != null ) {
				FileWriter feed = new FileWriter(file, false);
				try {
					feed.write(content);
					feed.flush();
				} finally {
					feed.close();
				}
			} else {
				file.delete();
			}
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	
	
	/**
	 * Returns null when the file is missing or a read fails, and an empty string for an empty
	 * file. Reads in chunks of 1,024,000 chars and joins them; e.g. a 40-char tag file takes one
	 * read of 40, then -1 ends the loop.
	 */
	private static String readFile(String file) {
	
		String content = "";
		try {
		
			File fl = new File(file);
			FileReader fr = new FileReader(fl);
			char elements[] = new char[1024000];						
			
			while (true) {
			    int read = 0;
			    try {
			        read = fr.read(elements);
			    } catch (IOException io) {
			        return null;
			    } 
	
			    if (read == -1) {
			        break;
			    }
				
			    if (read == elements.length) {
			        content = content + new String(elements);
			    } else {
			        content = content + new String(elements).substring(0, read);
			    }
	
			}
			
			fr.close();
			
		}catch (FileNotFoundException e) {
			return null;
			
		}catch (IOException io) {
			return null;
		}
		return content;
	}
	
	/**
	 * Asset counterpart of readFile: any failure, including a missing asset, yields null, which
	 * lets the caller try the fallback language. Bytes are turned into text with the platform
	 * default charset.
	 */
	private static String readEmbeddedFile(String file) {
		try
		{
			InputStream fl = Utils.getContext().getAssets().open(file);		
			String content = "";
			byte elements[] = new byte[1024000];						
			
			while (true) {
			    int read = 0;
			    try {
			        read = fl.read(elements);
			    } catch (IOException io) {
			        return null;
			    } 

			    if (read == -1) {
			        break;
			    }
				
			    if (read == elements.length) {
			        content = content + new String(elements);
			    } else {
			        content = content + new String(elements, 0, read);
			    }

			}
			
			fl.close();
			return content;
		} 
		catch (Exception e)
		{
			return null;
		}
		
	}	
		
	/**
	 * Picks the asset subfolder: medium by default, large on a big screen, xlarge on a big HD
	 * screen.
	 */
	private static String getBannerSize() {
		String bannerSize = "medium";
		if (GLAds.isBigScreen()) {
			if (GLAds.isHD()) {
				bannerSize = "xlarge";
			} else {
				bannerSize = "large";
			}
		}
		return bannerSize;
	}

	/**
	 * Picks uniformly among cached ids that have HTML for the stored langIndex. Returns an empty
	 * string when there are none or the read fails. The path uses the static langIndex, not the
	 * aLangIndex argument.
	 */
	public static String getContentForBanner(int aLangIndex) {
		String[] saveIds = getAllOfflineBanners();
		String LBanner = "";
		if (saveIds.length == 0){
			return LBanner;
		}
		Random rnd = new Random();		
		String bannerId = saveIds[rnd.nextInt(saveIds.length)];
		LBanner = readFile(Utils.getContext().getFilesDir().getAbsolutePath() + 
				offlineBannerDir + bannerId + "/" + bannerId + "_" + langIndex + ".html");
		if (LBanner == null) {
			LBanner = "";
		}
		return LBanner;
	}
	/**
	 * The path is ads/banners/<size>/<id>/<id>_<code>.html, where code is
	 * GLAds.languageCodes[langIndex]; e.g. size large and id b1 give
	 * ads/banners/large/b1/b1_<code>.html. Returns an empty string when no ids are listed or
	 * neither language file can be read.
	 */
	public static String getContentForEmbeddedBanner(int aLangIndex) {
		String[] embeddedBanners = getAllEmbeddedBanners();
		String LBanner = "";
		if (embeddedBanners.length == 0){
			return LBanner;
		}
		Random rnd = new Random();		
		String bannerId = embeddedBanners[rnd.nextInt(embeddedBanners.length)];
		LBanner = readEmbeddedFile(embeddedBannerDir + getBannerSize() + "/" + bannerId + "/" + bannerId + "_" + GLAds.languageCodes[langIndex] + ".html");
		if (LBanner == null)
		{
			// fall back to the first language
			LBanner = readEmbeddedFile(embeddedBannerDir + getBannerSize() + "/" + bannerId + "/" + bannerId + "_" + GLAds.languageCodes[0] + ".html");
		}
		if (LBanner == null) {
			LBanner = "";
		}
		return LBanner;
	}
	
	
	
	
}
