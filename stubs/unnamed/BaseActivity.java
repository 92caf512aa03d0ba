// Stands in for the Flutter activity, with the engine's part of attaching the billing plugin.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Attaches the billing plugin's channels in onCreate and hands messages to them as Dart would send them. */
public class BaseActivity extends Activity {
    final Map<String, MessageHandler> channels = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BillingApi.setUp(channels, new BillingApiImpl(getApplicationContext(), this, new BillingCallbackApi()));
    }

    /** Hands the message to the channel's handler, which answers through reply. */
    public void send(String channel, Object message, Reply reply) {
        channels.get(channel).run(message, reply);
    }
}
