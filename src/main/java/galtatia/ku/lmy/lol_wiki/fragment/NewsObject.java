/*
 * Plain holder for one news article's fields. It has setters and getters with no checks, so every
 * field stays null until it is set.
 */
package galtatia.ku.lmy.lol_wiki.fragment;

/**
 * One news article of the news API.
 */
public class NewsObject {
	/**
	 * ListAdapter shows this as the first line of the article's row.
	 */
	private String title;
	private String url;
	private String writer;
	private String time;
	/**
	 * ListAdapter joins media and time with a middle dot on the row's second line.
	 */
	private String media;
	private String description;
	private String image;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getWriter() {
		return writer;
	}

	public void setWriter(String writer) {
		this.writer = writer;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMedia() {
		return media;
	}

	public void setMedia(String media) {
		this.media = media;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
