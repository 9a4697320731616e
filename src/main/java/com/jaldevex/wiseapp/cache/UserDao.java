/*
 * Cache operations on User rows by id or by the isMe flag, as direct reads or LiveData.
 */
package com.jaldevex.wiseapp.cache;

import androidx.lifecycle.LiveData;

public interface UserDao {
    void upsert(User user);

    void delete(long userId);

    void deleteMe();

    User getUser(long userId);

    LiveData<User> getUserLive(long userId);

    User getMe();

    LiveData<User> getMeLive();
}
