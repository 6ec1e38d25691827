/*
 * Callback signalled when texture work finishes, either with a texture string or without one.
 */
package app.util;

public interface TextureCallback {

	void onFinished(String texture);

	void onFinished();

}
