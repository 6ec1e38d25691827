/*
 * Base for 3D widget views: every GLObject3dView lifecycle callback is a no-op, and subclasses
 * supply onRefresh, which refresh runs later through the handler from ActivityHolder.
 */
package app.util;

import com.sys.gl.widget.GLObject3dView;

/**
 * abstract class of 3d widget view
 */
public abstract class Widget3dContainer extends BaseView implements GLObject3dView.IObject3dView {
  private String tag = "Widget3dContainer";

  protected void refresh() {
    // onRefresh runs when the handler processes the post, not inside refresh. The checks before
    // and after it keep GL errors raised earlier apart from errors raised by onRefresh.
    ActivityHolder.getHandler().post(new Runnable() {
      @Override
      public void run() {
        GlUtils.assertGlError(tag);
        onRefresh();
        GlUtils.assertGlError(tag);
      }
    });
  }

  protected abstract void onRefresh();

  @Override
  public void onStart() {

  }

  @Override
  public void onStop() {

  }

  @Override
  public void onPause() {

  }

  @Override
  public void onResume() {

  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void onRemove() {

  }

  @Override
  public void onPageChange() {

  }

  @Override
  public void onAttachedToWindow() {

  }

  @Override
  public void onDetachedFromWindow() {

  }

  @Override
  public void onPageBeginMoving() {

  }

  @Override
  public void onPageEndMoving() {

  }
}
