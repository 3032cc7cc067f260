/*
 * Carries two Long counts, likes and wrongs, and two Integer values, likedByMe and wrongByMe. All
 * four are boxed and start null, so unboxing one that was never set throws NullPointerException.
 */
package kz.zallavik.app.pojo;

public class LikeDislikeDTO {

    private Long likes;
    private Long wrongs;
    private Integer likedByMe;
    private Integer wrongByMe;

    public Long getLikes() {
        return likes;
    }

    public void setLikes(Long likes) {
        this.likes = likes;
    }

    public Long getWrongs() {
        return wrongs;
    }

    public void setWrongs(Long wrongs) {
        this.wrongs = wrongs;
    }

    public Integer getLikedByMe() {
        return likedByMe;
    }

    public void setLikedByMe(Integer likedByMe) {
        this.likedByMe = likedByMe;
    }

    public Integer getWrongByMe() {
        return wrongByMe;
    }

    public void setWrongByMe(Integer wrongByMe) {
        this.wrongByMe = wrongByMe;
    }
}
