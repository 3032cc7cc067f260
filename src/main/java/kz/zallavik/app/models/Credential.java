/*
 * Plain holder for a sign-in request: email and password, plus a user id and a position sent with
 * them; nothing here validates or masks the values.
 */
package kz.zallavik.app.models;

/**
 * The signed-in user's email and password, also the login body (userId: the push player id).
 */
public class Credential {
    private String username;
    private String password;
    private String userId;
    private Coordinates coordinates;

    public Credential() {
    }

    /**
     * Leaves userId and coordinates null.
     */
    public Credential(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * Fills all four fields; coordinates is kept by reference, so later changes to that
     * Coordinates object show through here.
     */
    public Credential(String username, String password, String userId, Coordinates coordinates) {
        this.username = username;
        this.password = password;
        this.userId = userId;
        this.coordinates = coordinates;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }
}
