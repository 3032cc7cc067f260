/*
 * Holds an item's like count and likedByMe, an Integer flag for the current user; both are boxed,
 * so either may be null.
 */
package kz.zallavik.app.pojo;

public class LikesDTO {
    private Long likes;
    private Integer likedByMe;

    public Long getLikes() {
        return likes;
    }

    public void setLikes(Long likes) {
        this.likes = likes;
    }

    public Integer getLikedByMe() {
        return likedByMe;
    }

    public void setLikedByMe(Integer likedByMe) {
        this.likedByMe = likedByMe;
    }
}
