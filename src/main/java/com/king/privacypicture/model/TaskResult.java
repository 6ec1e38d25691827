package com.king.privacypicture.model;

import java.util.ArrayList;

/**
 * Outcome of a vault task: the files it handled and the ones it could not.
 */
public class TaskResult {

	public final ArrayList<String> succeeded = new ArrayList<String>();
	public final ArrayList<String> failed = new ArrayList<String>();
}
