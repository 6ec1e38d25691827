/*
 * A theme node that shows a block of text over a background mesh 1080 units wide. Its height comes
 * from the line count, and the text bitmap is made lazily: on the first draw of the background
 * mesh, a child mesh is added with a BitmapTexture whose creator renders the text at size 36 with
 * wrapping inside the mesh bounds, and then the node is resized.
 */
package app.util;

import android.graphics.Bitmap;

public class MultiLineTextNode extends ThemeNode {

    private String text;
    private boolean textureDrawn = false;

    public MultiLineTextNode(ThemeEngine drawableHost, String text) {
        super(drawableHost);
        this.text = text;
        // Two rows of 36 per line plus one spare row, so three lines give (3 * 2 + 1) * 36 = 252;
        // split drops trailing empty strings, so trailing newlines add no height.
        final int height = (text.split("\n").length * 2 + 1) * 36;

        GridMesh bgSprite = new GridMesh(1080, height) {
            @Override
            public void onDrawStart() {
                super.onDrawStart();
                // The text texture is built once, on the first draw
                if (!MultiLineTextNode.this.textureDrawn) {
                    // The flag is set before the child is built, so every later draw skips this
                    // setup.
                    MultiLineTextNode.this.textureDrawn = true;
                    final GridMesh textSprite = new GridMesh(1080, height);
                    BitmapTexture bitmapTexture = new BitmapTexture(new BitmapTexture.BitmapCreator() {
                        @Override
                        public Bitmap create() {
                            TextRenderer textRenderer = new TextRenderer();
                            textRenderer.setTextSize(36);
                            textRenderer.setAutoWrap(true);
                            textRenderer.setMaxWidth(1080);
                            textRenderer.setMaxHeight(height);
                            Bitmap bitmap = textRenderer.render(MultiLineTextNode.this.text);
                            return bitmap;
                        }
                    });
                    textSprite.texture(bitmapTexture);
                    addChild(textSprite);
                    resize(Dimens.WIDTH, Dimens.HEIGHT);
                }
            }
        };
        setSprite(bgSprite);
    }
}
