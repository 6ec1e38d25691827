/*
 * Builds a path string from the first stackSize stack entries. Types 1 and 2 add "[index]". Types
 * 3 to 5 add "." plus the key, omitted if null. Other types add nothing. For example, types {1,3},
 * index 0 and key "name" give "$[0].name".
 */
package app.util;

final class PathFormatter {
    static String formatPath(int stackSize, int[] stackTypes, String[] stackKeys, int[] stackIndices) {
        StringBuilder s = new StringBuilder();
        s.append('$');
        for (int i = 0; i < stackSize; i++) {
            switch (stackTypes[i]) {
                case 1:
                case 2:
                    s.append('[');
                    s.append(stackIndices[i]);
                    s.append(']');
                    break;

                case 3:
                case 4:
                case 5:
                    s.append('.');
                    if (stackKeys[i] != null) {
                        s.append(stackKeys[i]);
                    }
                    break;
            }
        }
        return s.toString();
    }
}
