/*
 * Raw Queue subtype that adds no members, so implementations carry only inherited Queue behavior.
 */
package app.util;

import java.util.Queue;

public interface CommandQueue extends Queue {}
