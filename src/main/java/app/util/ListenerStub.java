/*
 * Callback base whose six methods, for start, progress, source, result, finish and cancel, all do
 * nothing.
 */
package app.util;

public class ListenerStub {
	public void onResult(RenderState2 state) {
	}

	public void setSource(TextureSlot slot) {
	}

	public void onStart() {
	}

	public void onProgress(float progress) {
	}

	public void onFinish() {
	}

	public void onCancel() {
	}
}
