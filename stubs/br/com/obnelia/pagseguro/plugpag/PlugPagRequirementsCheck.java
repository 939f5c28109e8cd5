// Stand-in for the PagSeguro PlugPag SDK (the pinpad library is not available): only what the app uses.
package br.com.obnelia.pagseguro.plugpag;

import android.content.Context;

/**
 * The SDK's check of the device (permissions, root) before it opens its own screens. The stand-in
 * has no native library to guard, so every device meets the requirements.
 */
public final class PlugPagRequirementsCheck {

    private PlugPagRequirementsCheck() {
    }

    /**
     * @return 0 when the requirements are met, otherwise PlugPag.ERROR_REQUIREMENTS_MISSING_PERMISSIONS
     * or PlugPag.ERROR_REQUIREMENTS_ROOT_PERMISSION
     */
    public static int checkRequirements(Context context, int specialCheck) {
        return PlugPag.RET_OK;
    }
}
