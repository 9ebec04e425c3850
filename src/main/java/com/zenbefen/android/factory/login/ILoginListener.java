/*
 * Callback that receives a context once a user is signed in, either at once or after a login
 * completes.
 */
package com.zenbefen.android.factory.login;

import android.content.Context;

public interface ILoginListener {
    void onLoginSuccess(Context context);
}
