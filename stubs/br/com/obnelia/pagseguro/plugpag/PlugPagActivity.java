// Stand-in for the PagSeguro PlugPag SDK (the pinpad library is not available): only what the app uses.
package br.com.obnelia.pagseguro.plugpag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The SDK's own screen, started by PlugPag for the PagSeguro login ("PLUGPAG_AUTHENTICATION") and
 * for typing data on the pinpad ("PLUGPAG_DATAINPUT"). The stand-in has no login to show: it
 * authenticates at once, answers with the result broadcast PlugPag.requestAuthentication waits
 * for, and closes. A data-input request just closes.
 */
public class PlugPagActivity extends Activity {

    static final String ACTION_AUTHENTICATION = "PLUGPAG_AUTHENTICATION";
    static final String ACTION_AUTHENTICATION_RESULT = "br.com.obnelia.pagseguro.plugpag.AUTHENTICATION_RESULT";
    static final String EXTRA_RESULT = "PLUGPAG_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ACTION_AUTHENTICATION.equals(getIntent().getAction())) {
            PlugPagNativeStandIn.authenticate();

            // Sent to this app only: PlugPag registers its receiver as not exported.
            Intent result = new Intent(ACTION_AUTHENTICATION_RESULT);
            result.setPackage(getPackageName());
            result.putExtra(EXTRA_RESULT, PlugPag.RET_OK);
            sendBroadcast(result);
        }

        finish();
    }
}
