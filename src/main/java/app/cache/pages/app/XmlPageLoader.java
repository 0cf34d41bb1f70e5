/*
 * Reads a text file from the app's private files, falling back to an asset of the same name, and
 * keeps the raw text in getConfigValue. It then pull-parses the text. The trimmed text of each
 * top-level element goes into leftListener under its tag name. Between the opening and closing of
 * one item tag, child tags fill a PageEntry, which is appended to onImageLoaded when the item
 * closes. findById, getImageUrl and parseInt then query that list. load never clears earlier
 * results.
 */
package app.cache.pages.app;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import guard.strings.strings.codec.codec.TextCipher;
import guard.strings.strings.codec.codec.TextDecoder;

public class XmlPageLoader {

	/**
	 * Text of top-level elements keyed by tag name; when a tag repeats, the last text is kept.
	 */
	public HashMap<String,String> leftListener = new HashMap<String,String>();
	/**
	 * Entries in document order; a second load call appends to the first call's entries.
	 */
	public List<PageEntry> onImageLoaded = new ArrayList<PageEntry>();
	public String getConfigValue = null;
	
	public XmlPageLoader() {
	}
	
	/**
	 * If readAsset returns null, this returns with no state changed. Any exception while parsing,
	 * such as malformed XML or a bad number in a child tag, is caught and logged. Parsing then
	 * stops, and entries completed before the error stay in the list.
	 */
	public void load(Context context, String sourceFile) {
		try{		 
			XmlPullParser xxp = Xml.newPullParser();		
			
			String rawXML = readAsset(context,sourceFile);			
			if(rawXML == null){return;}			
			getConfigValue = rawXML;			
			xxp.setInput(new StringReader(rawXML));
		    int eventType = xxp.getEventType();
			String currentTag = null; 
			PageEntry adSplashListener = null;
			// true while reading the child tags of one entry
			boolean inItem = false;
	 
			while (eventType != XmlPullParser.END_DOCUMENT) { 
				if (inItem) {
					if (eventType == XmlPullParser.START_TAG) {
						currentTag = xxp.getName();
						// Advances to the child's text while eventType still holds START_TAG, so
						// the next() at the end of this branch moves past that text.
						if (xxp.next() == XmlPullParser.TEXT) {
							String content = xxp.getText();
							if (content != null) {
	                            content = content.trim();
								// The entry is created on the first child that has text, so an
								// item with no text children adds nothing.
								if (adSplashListener == null) {
									adSplashListener = new PageEntry();
								}
								if (TextDecoder.decode(new byte[]{}, 199).equals(currentTag)) {
									adSplashListener.setId(Integer.parseInt(content));
								} else if (TextCipher.decode(new byte[]{}, 218).equals(currentTag)) {
									adSplashListener.setSortOrder(Integer.parseInt(content));
								}
								else if (TextCipher.decode(new byte[]{}, 83).equals(currentTag)) {
									adSplashListener.setTitle(content);
								}
								else if (TextDecoder.decode(new byte[]{}, 108).equals(currentTag)) {
									adSplashListener.setLink(content);
								} else if (TextDecoder.decode(new byte[]{}, 30).equals(currentTag)) {
									adSplashListener.setRatio(Float.parseFloat(content));
								}
							}
						}
					}
					else if (eventType == XmlPullParser.END_TAG) {
						// On the closing item tag, continue skips the advance; with inItem false,
						// the same END_TAG is then consumed by the final else branch.
						if (TextDecoder.decode(new byte[]{}, 246).equals(xxp.getName())) {
							if(adSplashListener != null)
								onImageLoaded.add(adSplashListener);
							inItem = false;
							continue;
						}
					}
					eventType = xxp.next();
				}
				else if (eventType == XmlPullParser.START_TAG) { 
					currentTag = xxp.getName();					
					eventType = xxp.next();
					// This tag is passed over, and the event after it is handled on the next pass
					// of the loop.
					if(TextCipher.decode(new byte[]{}, 219).equals(currentTag)){
						continue;
					}
					// An opening item tag drops the previous entry reference and switches to item
					// mode.
					if(TextDecoder.decode(new byte[]{}, 212).equals(currentTag)){
						adSplashListener = null;
						inItem = true;
					}
					else if(eventType == XmlPullParser.TEXT){
						String content = xxp.getText();
						if(content != null){
                            content = content.trim();
							leftListener.put(currentTag, content);
						}
					}
				}
				else{
					eventType = xxp.next();
				}
			}
				 
		}catch (Exception e){
			String sterr = e.toString();
			Log.e(TextCipher.decode(new byte[]{}, 119), sterr);
		}		
	}
	
	public List<PageEntry> getImageUrl(){		
		return onImageLoaded;
	}
	
	/**
	 * Linear scan that returns the first entry with this id, or null; an entry whose id child was
	 * absent has id 0.
	 */
	public PageEntry findById(int id){		
		for(PageEntry adSplashListener : onImageLoaded){
			if(adSplashListener != null){
				if(adSplashListener.getId() == id){
					return adSplashListener;
				}
			}
		}
		return null;
	}
	
	public String getSource(){
		return getConfigValue;
	}
	
	public int parseInt(){
		return onImageLoaded.size();
	}
	
	
	/**
	 * Tries the app's private files first, and on IOException the assets. Returns null if both
	 * fail. Reads available() bytes with one read call and decodes them with the platform default
	 * charset.
	 */
	public final String readAsset(Context context, String filename){
		try{
			
			FileInputStream in = context.openFileInput(filename);
			int size = in.available();
			byte[] buffer = new byte[size];
			in.read(buffer);
			in.close();

			String text = new String(buffer);
			return text;
			
		}catch(IOException e){
			try {
				InputStream in = context.getAssets().open(filename);
				int size = in.available();
				byte[] buffer = new byte[size];
				in.read(buffer);
				in.close();

				String text = new String(buffer);
				return text;
			} catch (IOException e1) {				
				e1.printStackTrace();
			}
			
			
		}
		return null;
	}
	
	
	/**
	 * Defaults are an empty title and link and a zero id, sortOrder and ratio; each setter runs
	 * only when its child tag appears.
	 */
	public static class PageEntry{
		
		public int id;
		public String title;
		public String link;
		public int sortOrder;
		public float ratio;
		
		public PageEntry() {
			title = "";
			link = "";
			ratio = 0;
		}
		
		public void setId(int id) {
			this.id = id;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String describe(){			
			// Concatenates id, sortOrder, title, link and ratio in that order between fixed
			// decoded strings.
			return TextDecoder.decode(new byte[]{}, 138)+id+TextDecoder.decode(new byte[]{}, 111)+sortOrder+TextCipher.decode(new byte[]{}, 221)+title+TextDecoder.decode(new byte[]{}, 106)+link+TextDecoder.decode(new byte[]{}, 3)+ratio+TextCipher.decode(new byte[]{}, 72);
		}
		public int getId() {
			return id;
		}
		public void setSortOrder(int sortOrder) {
			this.sortOrder = sortOrder;
		}
		public String getLink() {
			return link;
		}
		public void setLink(String link) {
			this.link = link;
		}
		public int getSortOrder() {
			return sortOrder;
		}
		public void setRatio(float ratio) {
			this.ratio = ratio;
		}
		public String getTitle() {
			return title;
		}		
	}
	
}
