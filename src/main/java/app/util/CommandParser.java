/*
 * Checks whether the task's name matches a keyword and, if so, splits its input into a command and
 * an argument. The input must begin with a leading marker. After the marker, the split is made at
 * one of two decoded separators, or at the first space if neither applies. The task is then marked
 * ready only when a non-empty command was found. Names that don't match clear both command and
 * argument and are always marked ready.
 */
package app.util;

import java.util.List;

public final class CommandParser extends BaseTask {
    /**
     * Compared against the lowercased task name, so it can only match if it has no uppercase
     * letters itself.
     */
    public static final String keyword = StringDecoder.decode("");

    public CommandParser() {
        super(1042);
    }

    @Override
    protected final void parse(List<ParsedItem> state) {
        if (this.getName().toLowerCase().equals(keyword)) {
            String text = this.getInput();
            // The length check keeps the body non-empty; substring(1) then drops exactly one
            // leading character.
            if (text.length() > 1 && text.startsWith(StringDecoder.decode(""))) {
                String body = text.substring(1);
                int firstIndex = body.indexOf(StringDecoder.decode(""));
                int closingIndex = body.indexOf(StringDecoder.decode(""));
                int secondIndex = body.indexOf(StringDecoder.decode(""));
                boolean hasPair;
                int hasSecond;
                // A pair exists only when the closing separator is found after the first one.
                if (firstIndex != -1 && closingIndex > firstIndex) {
                    hasPair = true;
                } else {
                    hasPair = false;
                }

                if (secondIndex != -1) {
                    hasSecond = 1;
                } else {
                    hasSecond = 0;
                }

                // Option 1 splits at the first separator, option 2 at the second, and option 3
                // falls back to a space. When a pair and the second separator both exist, option 2
                // wins only if the second separator comes earlier.
                byte option;
                if (hasPair) {
                    if (hasSecond != 0 && secondIndex < firstIndex) {
                        option = 2;
                    } else {
                        option = 1;
                    }
                } else if (hasSecond != 0) {
                    option = 2;
                } else {
                    option = 3;
                }

                switch (option) {
                    case 1:
                        // A separator at index 0 means an empty command, so the task is not ready;
                        // the command keeps its previous value.
                        if (firstIndex == 0) {
                            this.setArgument((String) null);
                            this.setReady(false);
                        } else {
                            this.setCommand(body.substring(0, firstIndex));
                            // The argument starts at firstIndex, so it still begins with the
                            // separator itself.
                            this.setArgument(body.substring(firstIndex));
                            this.setReady(true);
                        }
                        break;
                    case 2:
                        if (secondIndex == 0) {
                            this.setArgument((String) null);
                            this.setReady(false);
                        } else {
                            this.setCommand(body.substring(0, secondIndex));
                            // Two characters after the separator are skipped: with secondIndex 2
                            // in a five-character body, the command is characters 0–1 and the
                            // argument starts at character 4.
                            this.setArgument(body.substring(secondIndex + 2));
                            this.setReady(true);
                        }
                        break;
                    case 3:
                        // For example, the body "go home" gives spaceIndex 2, command "go" and
                        // argument "home".
                        int spaceIndex = body.indexOf(" ");
                        if (spaceIndex != -1) {
                            if (spaceIndex == 0) {
                                this.setArgument((String) null);
                                this.setReady(false);
                            } else {
                                this.setCommand(body.substring(0, spaceIndex));
                                this.setArgument(body.substring(spaceIndex + 1));
                                this.setReady(true);
                            }
                        } else {
                            // With no separator and no space, both parts are cleared and the task
                            // is not ready.
                            this.setCommand((String) null);
                            this.setArgument((String) null);
                            this.setReady(false);
                        }
                }
            } else {
                // This branch handles input of one character or less, or input without the leading
                // marker.
                this.resetFields();
                this.setReady(true);
            }
        } else {
            this.setCommand((String) null);
            this.setArgument((String) null);
            this.setReady(true);
        }
    }

}
