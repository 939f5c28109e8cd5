package br.com.obnelia.pagseguro.plugpag;

import androidx.fragment.app.Fragment;

/**
 * Fragmento para facilitar o uso dos métodos Activity Lifecycle do PlugPag
 */
abstract public class PlugPagFragment extends Fragment {

    public static final String ARG_PLUGPAG = "ARG_PLUGPAG";
    public static final String ARG_APP_IDENTIFICATION = "ARG_APP_IDENTIFICATION";

    /**
     * Fragments need a public no-argument constructor so the system can re-create them.
     */
    public PlugPagFragment() {}
}
