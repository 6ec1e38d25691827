package app.util;

/** Result codes of moving one file into or out of the vault. */
public class MoveResult {
    public static final int SUCCESS = 0;
    public static final int OK = SUCCESS;
    public static final int FAILED = 1;
    public static final int NOT_FOUND = 2;
    public static final int INVALID_PATH = 3;
    public static final int TOO_LARGE = 4;
    public static final int COPY_FAILED = 5;
    public static final int DELETE_FAILED = 6;
    public static final int DB_INSERT_FAILED = 7;
    public static final int PARTIAL = 8;
    /** Progress codes of the moves into the vault and back out. */
    public static final String ENCRYPT = StringLookup.decode("");
    public static final String DECRYPT = StringLookup.decode("");
}
