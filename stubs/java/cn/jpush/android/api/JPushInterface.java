/*
 * Stand-in for the JPush client (a push service, not served): nothing leaves the machine. The alias
 * the app sets is kept in the SharedPreferences file "jpush" (keys "alias" and "sequence"), and
 * deleting it removes the alias.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit()
                .putString("alias", alias).putInt("sequence", sequence).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit()
                .remove("alias").putInt("sequence", sequence).apply();
    }
}
