/*
 * Session state: the current user, a loggedIn flag that starts false, and a login date. isEmpty
 * reports true when there is no user or the user has no id, whatever loggedIn says.
 */
package kz.zallavik.app.models;

import java.util.Date;

import kz.zallavik.app.dto.UserDTO;

public class SecurityContext {

    private UserDTO user;

    /**
     * Boxed, so setLoggedIn(null) makes getLoggedIn return null, and unboxing that would throw.
     */
    private Boolean loggedIn;

    private Date loginDate;

    public Date getLoginDate() {
        return loginDate;
    }

    public void setLoginDate(Date loginDate) {
        this.loginDate = loginDate;
    }

    public UserDTO getUser() {
        return user;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    public Boolean getLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public SecurityContext(){
        loggedIn = false;
    }

    public boolean isEmpty(){
        return (user == null || user.getId() == null);
    }
}
