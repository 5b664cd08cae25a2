/*
 * Holds the text of one rune tree or rune, filled through setters. clone() makes a shallow copy:
 * each field of the copy refers to the same String as the original, and that is enough because
 * Strings cannot change.
 */
package galtatia.ku.lmy.lol_wiki.activity.game_info.runes;

/**
 * One rune tree or rune read from runesReforged.json; icon is an asset path.
 */
public class RuneItem implements Cloneable {
    private String id;
    private String key;
    private String name;
    private String icon;
    private String shortDesc;
    private String longDesc;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setKey(String key) { this.key = key; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public void setShortDesc(String shortDesc) { this.shortDesc = shortDesc; }
    public String getLongDesc() { return longDesc; }
    public void setLongDesc(String longDesc) { this.longDesc = longDesc; }

    @Override
    public RuneItem clone() {
        try {
            return (RuneItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
