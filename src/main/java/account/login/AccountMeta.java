/*
 * Simple value holders for account metadata: an integer range with optional label and description,
 * a level paired with a title, a named session index, and a count with an enabled flag. None of
 * the constructors check their inputs. For example, MinMaxLabel(5, 1) is stored as given, with
 * minValue above maxValue.
 */
package account.login;

public class AccountMeta {
    public static class MinMaxLabel {
        public int minValue;
        public int maxValue;
        public String label;
        public String description;

        /**
         * Leaves label and description null, so callers of getLabel and getDescription must handle
         * null.
         */
        public MinMaxLabel(int minValue, int maxValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
        }

        public MinMaxLabel(int minValue, int maxValue, String label, String description) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.label = label;
            this.description = description;
        }

        public int getMinValue() {
            return minValue;
        }

        public int getMaxValue() {
            return maxValue;
        }

        public String getLabel() {
            return label;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Pairs a numeric level with its display title; both values are stored as given.
     */
    public static class LevelTitle {
        public int level;
        public String title;

        public LevelTitle(int level, String title) {
            this.level = level;
            this.title = title;
        }

        public int getLevel() {
            return level;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class SessionIndex {
        public int position = -1;
        public int index;
        public String name;

        // the position argument is not stored; position stays -1
        public SessionIndex(int index, String name, int position) {
            this.index = index;
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Pairs a count with an on/off flag; nothing ties the two together, so a count may be nonzero
     * while enabled is false.
     */
    public static class FlagInfo {
        public int count;
        public boolean enabled;

        public FlagInfo(int count, boolean enabled) {
            this.count = count;
            this.enabled = enabled;
        }

        public int getCount() {
            return count;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
