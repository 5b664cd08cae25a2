/*
 * Holds a champion's Riot ID, Korean and English names and wiki ID as strings, with a getter and
 * setter for each. getChampId and setChampId read and write the same riot_id field as getRiot_id
 * and setRiot_id, so each pair sees the other's value.
 */
package galtatia.ku.lmy.lol_wiki.fragment;

class LotationChamp {

    /**
     * Stays null until one of its two setters runs.
     */
    private String riot_id;
    private String champKorName;
    private String champEngName;
    private String lolwiki_id;
    public String getRiot_id() {
        return riot_id;
    }
    public void setRiot_id(String riot_id) {
        this.riot_id = riot_id;
    }

    public String getLolwiki_id() {
        return lolwiki_id;
    }

    public void setLolwiki_id(String lolwiki_id) {
        this.lolwiki_id = lolwiki_id;
    }

    public String getChampId() {
        return riot_id;
    }
    public void setChampId(String champId) {
        this.riot_id = champId;
    }

    public String getChampKorName() {
        return champKorName;
    }

    public void setChampKorName(String champKorName) {
        this.champKorName = champKorName;
    }

    public String getChampEngName() {
        return champEngName;
    }

    public void setChampEngName(String champEngName) {
        this.champEngName = champEngName;
    }
}
