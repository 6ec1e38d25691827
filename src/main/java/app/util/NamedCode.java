/*
 * Plain mutable holder grouping a name, an integer code and a string value.
 */
package app.util;

public class NamedCode {
	public String name;
	public int code;
	public String value;

	public NamedCode(String name, int code,String value) {
		this.name = name;
		this.code = code;
		this.value = value;
	}
}
