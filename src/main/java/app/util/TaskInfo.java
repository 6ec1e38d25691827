/*
 * Mutable record of one task; progress starts at 0 and status at -2.
 */
package app.util;

public class TaskInfo {

    public String url;
    public int progress = 0;
    public long sizeBytes;
    public  long startTime;

    public int status = -2;
    public String localPath;



}
