package com.king.launcher.applock.lock.lockpattern;

import app.util.AppLockPrefs;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/** Saves the unlock pattern (as a SHA-1 hash of its cells) and checks a drawn pattern against it. */
public final class PatternUtils {
    /** A pattern must join at least this many cells. */
    public static final int MIN_CELLS = 4;

    private PatternUtils() {
    }

    /** The cells as digits 0-8 (row * 3 + column), in drawing order. */
    public static String patternToString(List<LockPatternView.Cell> pattern) {
        StringBuilder sb = new StringBuilder(pattern.size());
        for (LockPatternView.Cell cell : pattern) {
            sb.append(cell.getRow() * 3 + cell.getColumn());
        }
        return sb.toString();
    }

    static String hash(List<LockPatternView.Cell> pattern) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(patternToString(pattern).getBytes());
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void savePattern(List<LockPatternView.Cell> pattern) {
        AppLockPrefs.getInstance().setPatternHash(hash(pattern));
    }

    /** Whether the drawn pattern is the saved one. */
    public static boolean checkPattern(List<LockPatternView.Cell> pattern) {
        String saved = AppLockPrefs.getInstance().getPatternHash();
        return saved != null && pattern != null && saved.equals(hash(pattern));
    }
}
