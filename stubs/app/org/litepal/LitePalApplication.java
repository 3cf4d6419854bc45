/*
 * Replacement of the LitePal library's LitePalApplication: an Application that hands itself to
 * LitePal as its context.
 */
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {

    public LitePalApplication() {
        LitePal.initialize(this);
    }
}
