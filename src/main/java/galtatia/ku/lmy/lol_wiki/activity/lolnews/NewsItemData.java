/*
 * Holds a news entry's title and image address, readable through getters and setters or directly
 * via the public fields.
 */
package galtatia.ku.lmy.lol_wiki.activity.lolnews;

public class NewsItemData {

    public String strTitle; //제목
    public String imgUrl;   //이미지

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
