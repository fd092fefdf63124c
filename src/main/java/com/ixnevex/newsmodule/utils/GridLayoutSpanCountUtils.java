package com.ixnevex.newsmodule.utils;

/**
 * Grid helpers for the tip-off media grids.
 */
public class GridLayoutSpanCountUtils {

    /** The columns of a grid of count cells: one for one cell, two for two or four, else three. */
    public static int getSpanCount(int count) {
        // Zero and negative counts also get one column.
        if (count <= 1) {
            return 1;
        }
        // Four cells get two columns, so they form a 2×2 square, not a row of three plus one.
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * A RecyclerView view type that carries two values, as a MeasureSpec does: the mode (a count,
     * the low 16 bits) and the size (a kind, the bits above).
     */
    public static class ItemTypeSpec {
        private static final int MODE_BITS = 16;
        private static final int MODE_MASK = (1 << MODE_BITS) - 1;

        public static int makeItemTypeSpec(int mode, int size) {
            // Example: mode 4 and size 3 give 3 << 16 | 4 = 196612. getMode returns 4 and getSize
            // returns 3. A mode above 65535 is cut to its low 16 bits.
            return (size << MODE_BITS) | (mode & MODE_MASK);
        }

        public static int getMode(int itemTypeSpec) {
            return itemTypeSpec & MODE_MASK;
        }

        public static int getSize(int itemTypeSpec) {
            // This is an unsigned shift, so a size up to 65535 comes back whole even though it
            // sets the sign bit.
            return itemTypeSpec >>> MODE_BITS;
        }
    }
}
