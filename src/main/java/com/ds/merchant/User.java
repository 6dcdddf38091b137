/*
 * Process-wide holder that lazily reads the token and user id stored by LoginActivity in the
 * default preferences and caches each one after a successful read.
 */
package com.ds.merchant;

import android.content.Context;
import android.preference.PreferenceManager;

public class User {
  private static User user;
  private String token;
  /**
   * -1 means not yet read; when the preferences have no userId, the read yields -1 again and is
   * retried on the next call.
   */
  private int id = -1;
  private User() {
  }

  public static User getInstance() {
    if (user == null) {
      user = new User();
    }
    return user;
  }

  public String getToken(Context context) {
    if (token == null && context != null) {
      token = PreferenceManager.getDefaultSharedPreferences(context).getString("userToken", null);
    }
    return token;
  }

  public int getId(Context context) {
    if (id == -1 && context != null) {
      id = PreferenceManager.getDefaultSharedPreferences(context).getInt("userId", -1);
    }
    return id;
  }
}
