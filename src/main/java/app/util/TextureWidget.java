/*
 * Draws a bitmap texture that is loaded by path through BitmapCacheEntry and bound to the widget's
 * node. The path and repeat mode come from an attribute map through applyAttributes or from calls
 * through invoke. draw fetches a new cache entry only when the current one no longer matches the
 * path, smoothing and repeat flags, and stamps it while the node is visible. dispose runs
 * unbindTexture before the base disposal.
 */
package app.util;

import java.util.Map;

public class TextureWidget extends Widget {

        /**
         * Kept with its ThemeEngine type because BitmapCacheEntry lookups and matches need it.
         */
        protected ThemeEngine context;

        protected boolean smooth = true;
        protected String texturePath = "";
        protected BitmapCacheEntry textureHandle;
        protected boolean repeat = false;

        public TextureWidget(ThemeEngine context) {
            super(context);
            this.context = context;
        }

        public TextureWidget(ThemeEngine context, BaseView panel) {
            super(context, panel);
            this.context = context;
        }

        public void setTexturePath(String texturePath) {
            this.texturePath = texturePath;
        }

        /**
         * Any value other than exactly "repeat" turns repeat off; a null argument throws
         * NullPointerException.
         */
        public void setTextureType(String tt) {
            if (tt.equals("repeat")) {
                setRepeat(true);
            } else {
                setRepeat(false);
            }
        }

        @Override
        public void draw(RenderFrame canvas) {
            super.draw(canvas);
            if (texturePath != null && texturePath.length() > 0) {
                // A changed path or repeat flag takes effect on the next draw, because the old
                // handle then fails matches and is replaced.
                if (textureHandle == null
                        || !textureHandle.matches(context, texturePath, smooth, repeat)) {
                    textureHandle = BitmapCacheEntry.obtain(context,
                            texturePath, smooth, repeat);
                    node.texture(textureHandle.getTextureState());
                }
                // The generation is stamped only while the node is visible and not fully
                // transparent.
                if (textureHandle != null && node.visible()
                        && node.alpha() > 0.0f) {
                    textureHandle.stampGeneration();
                }
            }
        }

        /**
         * repeat을 설정합니다.
         *
         * @param repeat
         */
        public void setRepeat(boolean repeat) {
            this.repeat = repeat;
        }

        /**
         * 캐쉬에서 텍스쳐 등록을 해지합니다.
         */
        public void unbindTexture() {
            // Uses the same path and visibility guards as draw, so a widget that was never drawn,
            // and so has a null handle, does nothing here.
            if (texturePath != null && texturePath.length() > 0) {
                if (textureHandle != null && node.visible()
                        && node.alpha() > 0.0f) {
                    textureHandle.loadBitmap();
                    textureHandle.updateSize();
                }
            }
        }

        @Override
        public void dispose() {
            unbindTexture();
            super.dispose();
        }

        @Override
        public TypedValue2 invoke(String name, TypedValue2... args) {
            // Each recognised name reads args[0], so a call with no arguments throws
            // ArrayIndexOutOfBoundsException; unknown names go to the base widget.
            if ("texture".equals(name)) {
                setTexturePath(args[0].stringValue);
                return null;
            } else if ("textureType".equals(name)) {
                setTextureType(args[0].stringValue);
                return null;
            } else {
                return super.invoke(name, args);
            }
        }

        /**
         * Applies the base widget attributes first, then the texture keys, and returns the same
         * widget so the call can be chained.
         */
        public static TextureWidget applyAttributes(
                Map<String, String> attrs, TextureWidget widget) {
            Widget.applyAttributes(attrs, widget);

            if (attrs.containsKey("texture")) {
                widget.setTexturePath(attrs.get("texture"));
            }
            if (attrs.containsKey("textureType")) {
                widget.setTextureType(attrs.get("textureType"));
            }

            return widget;
        }
    }
