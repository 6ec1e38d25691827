/*
 * Reduces the colours of packed RGB pixels with an octree and rewrites each pixel as an index into
 * the resulting palette. quantize builds a Cube and must call buildHistogram, reduce and
 * buildPalette in that order. The first inserts every pixel into a tree of Box nodes, and the
 * second merges low-scoring nodes while more colours remain than requested. The third averages
 * each surviving node into an opaque ARGB palette entry and maps pixels to it. The pixel array is
 * changed in place and the palette is returned.
 */
package app.util;

public class WuColorQuantizer
{
    /**
     * bitMasks[j] is 1 << (15 - j), so 32768 at level 0 down to 128 at level 8; each pixel adds
     * the mask of every level it passes through, so deeper nodes gain score more slowly.
     */
    static int[] bitMasks;
    /**
     * squares holds i * i at index i + 255 for i from -255 to 255, so squares[0] is 65025 and
     * squares[255] is 0.
     */
    static int[] squares;
    
    static {
        WuColorQuantizer.squares = new int[511];
        for (int i = -255; i <= 255; ++i) {
            WuColorQuantizer.squares[i + 255] = i * i;
        }
        WuColorQuantizer.bitMasks = new int[9];
        for (int j = 0; j < 9; ++j) {
            WuColorQuantizer.bitMasks[j] = 1 << 15 - j;
        }
    }
    
    /**
     * n is the row width used as the stride and n2 the colour limit; the input array comes back
     * holding palette indices, not colours.
     */
    public static int[] quantize(final int[] array, final int n, final int n2) {
        final Cube cube;
        (cube = new Cube(array, n, n2)).buildHistogram();
        cube.reduce();
        cube.buildPalette();
        return cube.palette;
    }
    
    static class Cube
    {
        int cubeCount;
        int maxColors;
        int[] palette;
        /**
         * Used three ways: it counts leaves at maxLevel while the tree is built, counts surviving
         * coloured nodes during reduce, and is the next free palette slot while computePalette
         * runs.
         */
        int colorCount;
        int pixelStride;
        Box root;
        int[] pixels;
        int maxLevel;
        
        Cube(final int[] pixels, final int pixelStride, int maxColors) {
            this.pixels = pixels;
            this.pixelStride = pixelStride;
            this.maxColors = maxColors;
            // One tree level for every factor of four in the colour count
            int n2 = 1;
            while (maxColors != 0) {
                maxColors /= 4;
                ++n2;
            }
            // Example: maxColors 256 takes five divisions to reach 0, giving 6 and then maxLevel
            // 5; 16 gives maxLevel 3; 0 skips the loop and is raised to the minimum of 2.
            this.maxLevel = n2;
            if (this.maxLevel > 1) {
                --this.maxLevel;
            }
            if (this.maxLevel > 8) {
                this.maxLevel = 8;
            }
            else if (this.maxLevel < 2) {
                this.maxLevel = 2;
            }
            this.root = new Box(this);
        }
        
        /**
         * Visits columns from right to left and rows from bottom to top; rows is length / stride,
         * so a partial last row is skipped. Colour sums and the pixel count are added only at the
         * deepest node reached.
         */
        void buildHistogram() {
            final int[] pixels = this.pixels;
            final int rows = pixels.length / this.pixelStride;
            for (int x = this.pixelStride - 1; x >= 0; --x) {
                for (int y = rows - 1; y >= 0; --y) {
                    final int pixel = pixels[this.pixelStride * y + x];
                    final int red = pixel >> 16 & 0xFF;
                    final int green = pixel >> 8 & 0xFF;
                    final int blue = pixel >> 0 & 0xFF;
                    // Too many nodes: fold the deepest level into its parents
                    if (this.cubeCount > 266817) {
                        System.out.println(StringDecoder.decode(""));
                        // Dropping maxLevel afterwards makes later pixels stop one level higher;
                        // the node limit is checked once per pixel.
                        this.root.prune();
                        --this.maxLevel;
                    }
                    Box node = this.root;
                    for (int level = 1; level <= this.maxLevel; ++level) {
                        // Bit 0 is red, bit 1 green and bit 2 blue, each set when the component is
                        // above the node's centre. Example: colour (200, 50, 130) at the root
                        // centre 128 gives 1 + 0 + 4 = 5.
                        final int index = (red > node.redCenter ? 1 : 0) << 0 | (green > node.greenCenter ? 1 : 0) << 1
                                | (blue > node.blueCenter ? 1 : 0) << 2;
                        if (node.children[index] == null) {
                            // The constructor links itself into node.children, which the next line
                            // reads back.
                            new Box(node, index, level);
                        }
                        node = node.children[index];
                        node.score += WuColorQuantizer.bitMasks[level];
                    }
                    ++node.pixelCount;
                    node.sumRed += red;
                    node.sumGreen += green;
                    node.sumBlue += blue;
                }
            }
        }
        
        void reduce() {
            // Each pass merges every node whose score is at most the threshold, recounts the
            // surviving coloured nodes and takes their smallest score as the next threshold,
            // starting from 1.
            for (int i5 = 1; this.colorCount > this.maxColors; this.colorCount = 0, i5 = this.root.evaluate(i5, Integer.MAX_VALUE)) {}
        }
        
        void buildPalette() {
            // Sized from colorCount, which is then reset so computePalette can use it as its write
            // position.
            this.palette = new int[this.colorCount];
            this.colorCount = 0;
            this.root.computePalette();
            final int[] pixels = this.pixels;
            final int rows = pixels.length / this.pixelStride;
            new Placeholder();
            for (int x = this.pixelStride - 1; x >= 0; --x) {
                for (int y = rows - 1; y >= 0; --y) {
                    final int pixel = pixels[this.pixelStride * y + x];
                    final int red = pixel >> 16 & 0xFF;
                    final int green = pixel >> 8 & 0xFF;
                    final int blue = pixel >> 0 & 0xFF;
                    Box node = this.root;
                    // Walk down to the leaf holding this colour and use its palette entry
                    while (true) {
                        final int index = (red > node.redCenter ? 1 : 0) << 0 | (green > node.greenCenter ? 1 : 0) << 1
                                | (blue > node.blueCenter ? 1 : 0) << 2;
                        // The first missing child marks the deepest surviving node on this
                        // colour's path, whose paletteIndex computePalette has already set.
                        if (node.children[index] == null) {
                            pixels[this.pixelStride * y + x] = node.paletteIndex;
                            break;
                        }
                        node = node.children[index];
                    }
                }
            }
        }
        
        /**
         * Octree node covering a cube of colour space centred on its three centre values; its sums
         * and pixelCount hold pixels that ended here or were merged up from children.
         */
        static class Box
        {
            int sumRed;
            int sumBlue;
            int sumGreen;
            int paletteIndex;
            int pixelCount;
            Cube cube;
            Box parent;
            Box[] children;
            int childIndex;
            int level;
            int childCount;
            int redCenter;
            int greenCenter;
            int blueCenter;
            int score;
            
            /**
             * The root is its own parent and is centred at 128 on each axis; its maximal score
             * keeps it out of merges while the threshold stays below Integer.MAX_VALUE.
             */
            Box(final Cube cube) {
                this.cube = cube;
                this.parent = this;
                this.children = new Box[8];
                this.childIndex = 0;
                this.level = 0;
                this.score = Integer.MAX_VALUE;
                this.redCenter = 128;
                this.greenCenter = 128;
                this.blueCenter = 128;
            }
            
            Box(final Box parent, final int childIndex, final int level) {
                final Cube cube = parent.cube;
                this.cube = cube;
                this.parent = parent;
                this.children = new Box[8];
                this.childIndex = childIndex;
                this.level = level;
                ++cube.cubeCount;
                // While the tree is built, only nodes at the current maxLevel count as colours.
                if (level == this.cube.maxLevel) {
                    ++this.cube.colorCount;
                }
                ++parent.childCount;
                parent.children[childIndex] = this;
                // By precedence this is (1 << (8 - level)) >> 1: level 1 gives 64, so children of
                // the root are centred at 64 or 192 on each axis, and level 2 gives 32.
                final int half = 1 << 8 - level >> 1;
                this.redCenter = parent.redCenter + ((childIndex & 0x1) > 0 ? half : -half);
                this.greenCenter = parent.greenCenter + ((childIndex & 0x2) > 0 ? half : -half);
                this.blueCenter = parent.blueCenter + ((childIndex & 0x4) <= 0 ? -half : half);
            }
            
            /**
             * Adds this node's count and sums to its parent and unlinks it; cube and parent are
             * cleared, so the node must not be used again.
             */
            void mergeIntoParent() {
                final Box parent = this.parent;
                --parent.childCount;
                parent.pixelCount += this.pixelCount;
                parent.sumRed += this.sumRed;
                parent.sumGreen += this.sumGreen;
                parent.sumBlue += this.sumBlue;
                parent.children[this.childIndex] = null;
                --this.cube.cubeCount;
                this.cube = null;
                this.parent = null;
            }
            
            /**
             * Visits children before the node itself, and only nodes at maxLevel merge, so only
             * the deepest level is folded away.
             */
            void prune() {
                if (this.childCount != 0) {
                    for (int i = 0; i < 8; ++i) {
                        if (this.children[i] != null) {
                            this.children[i].prune();
                        }
                    }
                }
                if (this.level == this.cube.maxLevel) {
                    this.mergeIntoParent();
                }
            }
            
            /**
             * n is the merge threshold and intValue the smallest surviving score seen so far; the
             * updated minimum is returned and threaded through sibling calls.
             */
            int evaluate(final int n, int intValue) {
                if (this.childCount != 0) {
                    for (int i = 0; i < 8; ++i) {
                        if (this.children[i] != null) {
                            intValue = this.children[i].evaluate(n, intValue);
                        }
                    }
                }
                if (this.score <= n) {
                    this.mergeIntoParent();
                }
                else {
                    if (this.pixelCount != 0) {
                        ++this.cube.colorCount;
                    }
                    if (this.score < intValue) {
                        intValue = this.score;
                    }
                }
                return intValue;
            }
            
            void computePalette() {
                if (this.childCount != 0) {
                    for (int i = 0; i < 8; ++i) {
                        if (this.children[i] != null) {
                            this.children[i].computePalette();
                        }
                    }
                }
                final int pixelCount = this.pixelCount;
                if (pixelCount != 0) {
                    // Rounds to nearest: adding half the count before dividing turns a sum of 5
                    // over 2 pixels into (5 + 1) / 2 = 3.
                    final int n = (this.sumRed + (pixelCount >> 1)) / pixelCount;
                    final int n2 = (this.sumGreen + (pixelCount >> 1)) / pixelCount;
                    final int n3 = (this.sumBlue + (pixelCount >> 1)) / pixelCount;
                    final int[] palette = this.cube.palette;
                    final int colorCount = this.cube.colorCount;
                    // This is 0xFF000000, a fully opaque alpha; red, green and blue are masked to
                    // 8 bits and packed into bits 16, 8 and 0.
                    final int n4 = -16777216;
                    int n5 = n;
                    n5 = (n5 &= 255);
                    final int n6 = (n5 = (n5 << 16) | n4);
                    n5 = ((n5 = (n2 & 255)) << 8);
                    n5 |= n6;
                    n5 |= (n3 & 255) << 0;
                    palette[colorCount] = n5;
                    // Children are visited first, so they receive lower palette indices than their
                    // parents.
                    this.paletteIndex = this.cube.colorCount++;
                }
            }
            
            @Override
            public String toString() {
                // The root is told apart by being its own parent; the text then shows the level
                // and the three centre values.
                final StringBuffer buffer = new StringBuffer();
                if (this.parent == this) {
                    buffer.append(StringDecoder.decode(""));
                }
                else {
                    buffer.append(StringDecoder.decode(""));
                }
                final StringBuffer buffer1 = buffer.append(' ').append(this.level).append(StringDecoder.decode("")).append(this.redCenter).append(',').append(this.greenCenter).append(',').append(this.blueCenter).append(']');
                return new String(buffer1);
            }
        }
        
        static class Placeholder
        {
        }
    }
}
