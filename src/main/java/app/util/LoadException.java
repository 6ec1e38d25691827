/*
 * Checked exception type with no fields or constructors of its own.
 */
package app.util;

class LoadException extends Exception
{
}
