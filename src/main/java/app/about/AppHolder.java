/*
 * Holds one Application instance in a mutable static field.
 */
package app.about;

import android.app.Application;

public final class AppHolder {
    public static Application application;
}
