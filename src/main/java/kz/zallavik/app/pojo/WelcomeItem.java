/*
 * An immutable value: the constructor sets all three fields once and the getters only hand them
 * back, with imageRes kept as a plain int.
 */
package kz.zallavik.app.pojo;

/**
 * One welcome page: title, text and picture.
 */
public class WelcomeItem {
    private String title;
    private String text;
    private int imageRes;

    public WelcomeItem(String title, String text, int imageRes) {
        this.title = title;
        this.text = text;
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public int getImageRes() {
        return imageRes;
    }
}
