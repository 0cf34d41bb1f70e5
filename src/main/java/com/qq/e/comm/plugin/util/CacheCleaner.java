/*
 * Keeps the plug-in's three cache folders under a size limit taken from settings. clean, called
 * directly or through cleanAsync on the shared pool, sums the folder sizes and, once the total
 * reaches the limit, asks freeSpace to remove the excess. freeSpace walks the folders in order,
 * and deleteOldestFirst recurses through each one, deleting entries older than the max-age cutoff,
 * oldest first, until enough bytes are freed. Both the limit and the age come from the settings
 * manager, with defaults of 500 MB and 72 hours.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

public class CacheCleaner {
  private static final String TAG = StringDecoder.decode(new byte[]{}, 109);
  
  public static String getTag() {
    return TAG;
  }
  
  // Deletes the file, or the filtered children of the directory oldest first, until limit bytes are freed.
  // A directory left empty is deleted too. Returns the bytes freed.
  public long deleteOldestFirst(File file, long limit,
                          FileFilter filter,
                          Comparator<File> comparator)
  {
    long freed = 0L;
    if ((file != null) && (file.exists()))
    {
      if (file.isDirectory()) {
        String logTagStr;
        StringBuilder logSb;
        // An empty directory is deleted outright; its removal adds nothing to freed.
        if (file.listFiles().length == 0) {
          logTagStr=TAG;
          logSb=new StringBuilder();
          logSb.append(TextDecoder.decode(new byte[]{}, 104));
        }
        else
        {
          // Only children that pass the filter are candidates; in freeSpace that means entries
          // modified before the cutoff.
          File[] children = file.listFiles(filter);
          if (children == null)
            return freed;
          // The oldest-first comparator puts the least recently modified entries at the front, so
          // they are deleted first.
          Arrays.sort(children, comparator);
          int count = children.length;
          for (int j = 0; j < count; j++)
          {
            File child = children[j];
            // Each child gets only the remaining budget: with limit 100, a first child that frees
            // 60 leaves 40 for the next. A file is always deleted whole, so a 70-byte file with a
            // 40 budget frees 70.
            if (freed < limit) {
              freed += deleteOldestFirst(child, limit - freed, filter, comparator);
            }
          }
          // The directory is removed only if the deletions above emptied it; otherwise the count
          // so far is returned.
          if (file.listFiles().length != 0)
            return freed;
          logTagStr=TAG;
          logSb=new StringBuilder();
          logSb.append(TextDecoder.decode(new byte[]{}, 93));
        }
        logSb.append(file.getAbsolutePath());
        Logger.log(logTagStr, logSb.toString());
        // The result of delete is ignored, and a directory adds no bytes to freed.
        file.delete();

      }
      else if(file.isFile()){
        try {
          // The length is read before deleting, because File.length reports 0 once the file no
          // longer exists.
          long length = file.length();
          if (file.delete()) {
            Logger.log(TAG, TextDecoder.decode(new byte[]{}, 146) + file.getAbsolutePath());
            freed = length;
          }
        }catch (Exception e){
          Logger.logWithThrowable(TAG, TextDecoder.decode(new byte[]{}, 79) + file.getAbsolutePath(), e);
        }
      }
    }

    return freed;
  }
  
  public long getTotalSize(List<File> list)
  {
    // A null or empty list gives 0.
    long total = 0L;
    if ((list != null) && (!list.isEmpty())) {
      Iterator iterator = list.iterator();
      while (iterator.hasNext()) {
        total += FileCacheUtil.getFolderSize((File)iterator.next());
      }
    }
    return total;
  }
  
  public void freeSpace(List<File> list, long amount) {
    // Does nothing for a null or empty list or a non-positive amount.
    if ((list != null) && (!list.isEmpty()) && (amount > 0L))
    {
      Logger.log(TAG, TextDecoder.decode(new byte[]{}, 12) + FileSizeFormatter.formatSize(amount));
      // The cutoff is computed once, so every entry in this pass is judged against the same
      // instant.
      final long cutoffTimeStamp=getCutoffTime();
      final int maxAgeHours = getMaxAgeHours();
      Comparator<File> comparator = getOldestFirstComparator();

      // Only files modified before the cutoff may be deleted
      FileFilter filter=new FileFilter() {

        // The filter also applies to subdirectories, so a directory whose own timestamp is newer
        // than the cutoff is skipped along with everything in it.
        public boolean accept(File candidate) {
          if (candidate.lastModified() < cutoffTimeStamp)
            return true;
          Logger.log(getTag(),StringDecoder.decode(new byte[]{}, 204)+maxAgeHours+TextDecoder.decode(new byte[]{}, 39)+candidate.getAbsolutePath());
          return false;

        }
      };


      long freed = 0L;
      Iterator iterator = list.iterator();
      while (iterator.hasNext()) {
        File dir = (File)iterator.next();
        // Stops before the next folder once the target is met; freed can overshoot, because files
        // are deleted whole.
        if (freed >= amount) {
          break;
        }
        // Each folder receives only the amount still outstanding.
        freed += deleteOldestFirst(dir, amount - freed, filter, comparator);
      }
      Logger.logFormat(TAG, TextDecoder.decode(new byte[]{}, 139), new Object[] { FileSizeFormatter.formatSize(freed) });
    }
  }
  
  public boolean isOverLimit(long size, long limit) {
    // A non-positive limit is logged and disables cleaning; otherwise a size exactly at the limit
    // counts as over.
    if (limit <= 0L) {
      Logger.logFormat(TAG, StringDecoder.decode(new byte[]{}, 39), new Object[] { Long.valueOf(limit)
     });
      return false;
    }
    return size >= limit;
  }
  
  public void cleanAsync() {
    // Runs clean on the shared cached pool; the caller does not wait for it.
    ThreadPool.sharedCachedPool.execute(new Runnable() {
      public void run() {
        CacheCleaner.this.clean();
      }
    });
  }
  
  public List<File> getCacheDirs() {
    // The list order is the order in which freeSpace visits the folders; deleteOldestFirst skips a
    // null entry.
    List<File> dirs=new ArrayList();
    dirs.add(FileCacheUtil.getSdkCacheDir());
    dirs.add(FileCacheUtil.getDataCacheDir());
    dirs.add(FileCacheUtil.getInternalCacheDir());
    return dirs;
  }
  
  public long getCacheSize() {
    return getTotalSize(getCacheDirs());
  }
  
  public int getMaxAgeHours() {
    // Reads the max-age setting in hours, with a default of 72.
    return GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 190), 72);
  }
  
  public Comparator<File> getOldestFirstComparator() {

    return new Comparator<File>(){

      // Orders entries by ascending modification time. Comparing instead of subtracting means
      // large timestamp gaps cannot overflow an int result.
      public int compare(File first, File second) {
        long firstModified = first.lastModified();
        long secondModified = second.lastModified();
        if (firstModified < secondModified)
          return -1;
        if( firstModified == secondModified)
          return 0;
        return 1;
      }

    };
  }
  
  public long getCutoffTime() {
    // The 60L keeps the arithmetic in long; the default 72 hours gives 72 × 3,600,000 =
    // 259,200,000 ms before now.
    return System.currentTimeMillis() - getMaxAgeHours() * 60L * 60 * 1000;
  }
  
  public long getMaxCacheSize() {
    // The setting is in MB and is converted to bytes in long arithmetic; the default 500 gives
    // 524,288,000 bytes.
    return GDTADManager.getInstance().getSM().getInteger(TextDecoder.decode(new byte[]{}, 27), 500) * 1024L * 1024L;
  }
  
  public void clean() {
    Logger.log(TAG, StringDecoder.decode(new byte[]{}, 98));
    // Any Exception in the pass is caught and logged, so the cleanAsync task does not end with
    // one.
    try {
      List<File> dirs = getCacheDirs();
      long totalSize = getTotalSize(dirs);
      long maxSize = getMaxCacheSize();
      if (isOverLimit(totalSize, maxSize)) {
        // Only the excess is passed on: a 600 MB total against a 500 MB limit asks for 100 MB.
        freeSpace(dirs, totalSize - maxSize);
      } else {
        Logger.logFormat(TAG, StringDecoder.decode(new byte[]{}, 129), new Object[] { 
        FileSizeFormatter.formatSize(totalSize), FileSizeFormatter.formatSize(maxSize) });


      }


    }
    catch (Exception e)
    {
      Logger.logWithThrowable(TAG, StringDecoder.decode(new byte[]{}, 144), e);
    }
  }
}
