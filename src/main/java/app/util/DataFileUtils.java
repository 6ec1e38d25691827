/*
 * Stores JSON strings as separate files under files/_dataess/data and reads them back. Each name
 * has the form name_uuid_millis_count.ich, with count starting at 0. renameWithIncrement raises
 * the trailing count, and shouldKeep reads the time and count back from the name to decide on a
 * file.
 */
package app.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileLock;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataFileUtils {

    public static boolean saveData(Context context, String name, String jsonContent) {
        if (context != null && jsonContent != null) {
            // The result of mkdir is ignored; if the folders cannot be made, the write throws
            // FileNotFoundException, and the catch below turns that into false.
            File dataDir = new File(context.getFilesDir(), "_dataess");
            if (!dataDir.exists()) {
                dataDir.mkdir();
            }
            File dataPath = new File(dataDir, "data");
            if (!dataPath.exists()) {
                dataPath.mkdir();
            }
            // The UUID and millisecond time keep the names apart, and shouldKeep later parses the
            // time from the name.
            String randomFileName = new StringBuffer().append(name).append('_').append(UUID.randomUUID().toString()).append('_').append(System.currentTimeMillis()).append("_0.ich").toString();
            try {
                return writeText(dataPath, randomFileName, jsonContent);
            } catch (IOException e) {
                AppLog2.error(String.valueOf(e));
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean writeText(File dir, String randomFileName, String jsonContent) throws IOException {
        File dest = new File(dir, randomFileName);
        FileOutputStream fos = new FileOutputStream(dest);
        OutputStreamWriter os = new OutputStreamWriter(fos, "UTF-8");
        // tryLock returns null if another process holds a lock on the file; the file is then left
        // empty and false is returned.
        FileLock lock = fos.getChannel().tryLock();
        boolean isSuccess = false;
        if (lock != null) {
            os.write(jsonContent);
            lock.release();
            isSuccess = true;
        }
        os.close();
        fos.close();
        return isSuccess;
    }

    public static String readText(File file) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new FileReader(file));
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                break;
            }
            // readLine strips line breaks, so a file with several lines comes back joined into one
            // line.
            builder.append(line);
        }
        reader.close();
        return builder.toString();
    }

    public static File getDataDir(Context context) {
        // This builds the same path that saveData writes to, but it does not create the folders.
        return new File(context.getFilesDir() + File.separator + "_dataess" + File.separator + "data");
    }

    public static void renameWithIncrement(File file) {
        try {
            String oldName = file.getName();
            Pattern p = Pattern.compile(".*_(\\d+).ich");
            Matcher matcher = p.matcher(oldName);
            int num = 0;
            if (matcher.matches()) {
                num = Integer.parseInt(matcher.group(1));
            }
            // Only the final _digits.ich matches, because the millisecond part is followed by an
            // underscore and not by ".ich". For example, x_uuid_1700000000000_0.ich becomes
            // x_uuid_1700000000000_1.ich.
            String newName = oldName.replaceAll("_(\\d+).ich", new StringBuffer().append('_').append(num + 1).append(".ich").toString());
            File renamedFile = new File(file.getParent() + File.separator + newName);
            if (file.renameTo(renamedFile)) {
                AppLog2.error(new StringBuffer().append("\u91cd\u547d\u540d\uff1a").append(oldName).append("  --> ").append(newName).toString());
            }
        } catch (Exception e) {
            AppLog2.error(String.valueOf(e));
        }
    }

    public static boolean shouldKeep(File file, int maxDays, int maxCount, int period) {
        // The period is scaled to seconds plus one: 60000 gives 61, so a maxDays of 30 becomes 0
        // and then 1, and a maxCount of 100 becomes 1 and then 3.
        int period2 = (period / 1000) + 1;
        long time = 0;
        int num = 0;
        try {
            String randomFileName = file.getName();
            Pattern p = Pattern.compile(".*_(\\d+)_(\\d+).ich");
            Matcher matcher = p.matcher(randomFileName);
            if (matcher.matches()) {
                time = Long.parseLong(matcher.group(1));
                num = Integer.parseInt(matcher.group(2));
                matcher.reset(String.valueOf(num + 1));
            }
        } catch (Exception e) {
            AppLog2.error(String.valueOf(e));
        }
        int realMaxDays = maxDays / period2;
        if (realMaxDays < 1) {
            realMaxDays = 1;
        }
        int realMaxCount = maxCount / period2;
        if (realMaxCount < 3) {
            realMaxCount = 3;
        }
        // A name that does not parse leaves time at 0, which returns true.
        return time <= 0 || daysSince(time) >= ((long) realMaxDays) || num >= ((long) realMaxCount);
    }

    private static long daysSince(long creationTimeMillis) {
        // The long division truncates before the 0.5 is added, so 36 hours counts as 1 day.
        return (long) ((System.currentTimeMillis() - creationTimeMillis) / 86400000L + 0.5d);
    }
}
