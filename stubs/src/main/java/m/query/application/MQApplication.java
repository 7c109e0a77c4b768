// Stand-in for the m.query framework (not served): the application base with the app-wide "$".
package m.query.application;

import android.app.Application;

import m.query.main.MQManager;

/** onCreate makes the app-wide MQApplication.$ (subclasses call super.onCreate() first). */
public class MQApplication extends Application {

    public static MQManager $;

    @Override
    public void onCreate() {
        super.onCreate();
        $ = new MQManager(this);
    }
}
