/*
 * Word paired with a checked flag, with value equality and hashing over both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class WordBean {
    public String word;
    public boolean isChecked;

    public WordBean(String word, boolean isChecked) {
        this.word = word;
        this.isChecked = isChecked;
    }

    public WordBean(String word, boolean isChecked, int mask) {
        // Only bit 2 of mask matters: when set, isChecked becomes true whatever was passed, e.g.
        // mask 2 with false gives true, while mask 0 keeps the argument.
        boolean checked = (mask & 2) != 0 ? true : isChecked;
        this.word = word;
        this.isChecked = checked;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("WordBean(word=");
        builder.append(this.word);
        builder.append(", isChecked=");
        builder.append(this.isChecked);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // word must be non-null here or hashCode throws. The result is 31 times the word's hash
        // plus 1 when checked, e.g. a word hashing to 10 gives 310 or 311.
        int result = this.word.hashCode() * 31;
        int checked = this.isChecked ? 1 : 0;
        return result + (checked != 0 ? 1 : checked);
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof WordBean)) {
                return false;
            }

            WordBean other = (WordBean) object;
            // Words are compared through Intrinsics.areEqual; isChecked must also match.
            if (!Intrinsics.areEqual(this.word, other.word)) {
                return false;
            }

            if (this.isChecked != other.isChecked) {
                return false;
            }
        }

        return true;
    }
}
