/*
 * Plain data row for the User table; each field is one column.
 */
package com.jaldevex.wiseapp.cache;

public class User {
    public long userId;
    public boolean isMe; //if this is me
    public String screenName;
    public String photoUrl;
    public String email;
    public String socialNetwork;
}
