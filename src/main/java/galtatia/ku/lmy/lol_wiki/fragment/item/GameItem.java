/*
 * Holds one item's fields for the item grid and its popup. RecyclerViewAdapter reads the name and
 * itemImgCode for each cell. On a tap it passes the whole object to ItemPopupDialog. The other
 * fields are plain text set by whoever builds the item.
 */
package galtatia.ku.lmy.lol_wiki.fragment.item;

/**
 * One item of item.json. into and from are comma lists of item codes; price is the gold total.
 */
public class GameItem {
    private String itemCode;
    private String name;
    private String description;
    private String colloq;
    private String stats;
    private String into;
    private String from;
    private String tags;
    private String gold;
    /**
     * Kept as a String, so any sum or comparison of prices needs parsing first.
     */
    private String price;
    /**
     * A drawable resource id that the grid passes to setImageResource. It is 0 until set.
     */
    private int itemImgCode;

    public String getItemCode() { return itemCode; }
    public void setItemCode(String itemCode) { this.itemCode = itemCode; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getColloq() { return colloq; }
    public void setColloq(String colloq) { this.colloq = colloq; }
    public String getStats() { return stats; }
    public void setStats(String stats) { this.stats = stats; }
    public String getInto() { return into; }
    public void setInto(String into) { this.into = into; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public void setTags(String tags) { this.tags = tags; }
    public void setGold(String gold) { this.gold = gold; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public int getItemImgCode() { return itemImgCode; }
    public void setItemImgCode(int itemImgCode) { this.itemImgCode = itemImgCode; }
}
