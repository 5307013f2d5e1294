/*
 * Holds the process-wide database helper and a font setting that screens read when they start.
 */
package com.dranolin.perennialcropsdivision;

import android.app.Application;
import android.content.Context;

public class App extends Application {

    private PerennialDatabaseOpenHelper mDatabaseOpenHelper;
    /**
     * Font setting, starting at 1, that screens pass to Utility.setFontTheme.
     */
    private int fontStatus = 1;

    public int getFontStatus() {

        return fontStatus;
    }

    public void setFontStatus(int fontStatus) {
        this.fontStatus = fontStatus;
    }

    @Override
    public void onCreate() {
        // The helper is created here, so getDatabaseOpenHelper returns it until onTerminate closes
        // it and sets it to null.
        mDatabaseOpenHelper = new PerennialDatabaseOpenHelper(this);

        super.onCreate();
    }
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);

    }

    @Override
    public void onTerminate() {
        mDatabaseOpenHelper.close();
        mDatabaseOpenHelper = null;
        super.onTerminate();
    }

    public PerennialDatabaseOpenHelper getDatabaseOpenHelper() {
        return mDatabaseOpenHelper;
    }
}
