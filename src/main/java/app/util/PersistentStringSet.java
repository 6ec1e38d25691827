/*
 * Keeps a process-wide set of non-empty strings that survives restarts by mirroring it to a text
 * file in a cache directory. The first getInstance call builds the single instance and loads the
 * file, splitting it on "\r\n"; later calls reuse that instance. add puts a string into the
 * in-memory set and rewrites the whole file from the set only when the set actually grew. contains
 * answers from memory alone and never touches the file.
 */
package app.util;

import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PersistentStringSet {
   private static PersistentStringSet instance;
   /**
    * Stays null until the first non-empty line is loaded or the first add; contains treats null as
    * an empty set.
    */
   private Set<String> entries = null;

   /**
    * Creates and loads the instance only on the first call, so the file is read once per process
    * and later edits to it made elsewhere are not read back.
    */
   public static PersistentStringSet getInstance() {
      if(instance == null) {
         instance = new PersistentStringSet();
         instance.load();
      }

      return instance;
   }

   /**
    * Null or empty strings are ignored, so a blank line can never be written to the file.
    */
   public void add(String s) {
      if(!TextUtils.isEmpty(s)) {
         this.addEntry(s);
      }

   }

   public boolean contains(String s) {
      return this.entries == null?false:this.entries.contains(s);
   }

   // Reads the stored entries, one per line, from the backing file.
   private void load() {
      AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

      try {
         File found = new File(this.getFilePath());
         if(found.exists()) {
            // The length is in bytes; a file shorter than two bytes is treated as empty and leaves
            // entries untouched.
            int length = (int)found.length();
            if(length >= 2) {
               char[] contentString = new char[length];
               FileReader reader = new FileReader(found.getAbsoluteFile());
               int count = reader.read(contentString);
               // If read returns fewer chars than that length, the content is dropped and no
               // entries are loaded.
               if(count < length) {
                  reader.close();
               } else {
                  reader.close();
                  String content = new String(contentString);
                  // Splitting on "\r\n" matches the separator save writes after every entry; any
                  // empty parts are skipped.
                  StringSplitter.split(content, "\r\n", new StringSplitter.SplitCallback() {
                     @Override
                     public void onPart(String part) {
                        if(!TextUtils.isEmpty(part)) {
                           if(PersistentStringSet.this.entries == null) {
                              PersistentStringSet.this.entries = new HashSet();
                           }

                           PersistentStringSet.this.entries.add(part);
                        }

                     }
                  });
               }
            }
         }
      } catch (IOException ignored) {
      }

      if(TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
      }

   }

   /**
    * Comparing sizes before and after the add detects duplicates: adding "a" twice grows the set
    * once, so the file is rewritten only on the first call.
    */
   private void addEntry(String entryString) {
      if(this.entries == null) {
         this.entries = new HashSet();
      }

      int lengthBeforeAdd = this.entries.size();
      this.entries.add(entryString);
      if(lengthBeforeAdd < this.entries.size()) {
         this.save(this.entries);
      }

      HashSet builderStringList = new HashSet();
      builderStringList.add(StringDecoder.decode(""));
      builderStringList.add(StringDecoder.decode(""));
      builderStringList.add(StringDecoder.decode(""));
      if(builderStringList.isEmpty()) {
         return;
      }

      builderStringList.add(StringDecoder.decode(""));
   }

   /**
    * Without an application context nothing is written and only a warning is logged. Otherwise the
    * file is overwritten with every entry followed by "\r\n" in HashSet iteration order, so {a, b}
    * may become "a\r\nb\r\n". Write errors are printed rather than thrown, so memory and file can
    * differ afterwards.
    */
   private void save(Set<String> entries) {
      if(BaseApplication.getAppContext() == null) {
         AppLog2.warnDefault(StringDecoder.decode(""));
      } else if(entries != null) {
         String contentString = "";

         String s;
         for(Iterator iterator = entries.iterator(); iterator.hasNext(); contentString = contentString + s + "\r\n") {
            s = (String)iterator.next();
         }

         try {
            FileWriter writer = new FileWriter(this.getFilePath());
            writer.write(contentString);
            writer.close();
         } catch (FileNotFoundException e) {
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      HashSet builderStringList = new HashSet(8);
      builderStringList.add(StringDecoder.decode(""));
      builderStringList.add(StringDecoder.decode(""));
      if(builderStringList.isEmpty()) {
         return;
      }

      builderStringList.add(StringDecoder.decode(""));
   }

   /**
    * Joins a cache directory from CacheFileResolver with a file name; load and save both call
    * this, so they always use the same path.
    */
   private String getFilePath() {
      return CacheFileResolver.createCacheDir(StringDecoder.decode(""), StringDecoder.decode("")) + StringDecoder.decode("");
   }

   private PersistentStringSet() {
   }
}
