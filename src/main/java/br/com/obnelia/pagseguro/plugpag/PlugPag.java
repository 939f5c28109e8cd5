package br.com.obnelia.pagseguro.plugpag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.core.content.ContextCompat;

import br.com.obnelia.pagseguro.plugpag.exception.PlugPagException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Ponto de entrada para realizar pagamentos.
 */
public final class PlugPag {

    /**
     * Error codes are offsets below ERR_BASE. For example, BUFF_SIZE is -1001 and
     * INVALID_INSTALLMENT is -1032.
     */
    public static final int RET_OK = 0;
    private static final int ERR_BASE = -1000;

    // Returned when some parameter has illegal content
    public final static int BUFF_SIZE = (ERR_BASE - 1);
    // Returned when a null pointer is passed
    public final static int NULL_PTR = (ERR_BASE - 2);
    // Returned when the library is called while current applicaion is not PDV
    public final static int POS_NOT_READY = (ERR_BASE - 3);
    // Returned by a ZPR call when PDV or the user denied the transaction
    public final static int TRANS_DENIED = (ERR_BASE - 4);
    // Returned when in Synchronous mode, when in Asynchronous mode we have to check the parameter data in the listener
    public final static int INV_TRS_RESULT_PARAM = (ERR_BASE - 9);
    /**
     * Retornado na função {@code PlugPag.doPayment(PlugPagPaymentData)} quando o pagamento foi negado por parte do PinPad ou por parte do usuário
     */
    public final static int DATA_INV_RESULT_MESSAGE = (ERR_BASE - 5);
    // Returned every time the SDK call the PDV and the access is not allowed
    public final static int SHARE_MODE_NOT_ALLOWED = (ERR_BASE - 20);
    // Returned when an invalid parameter is passed and this is not manageable as a NULL pointer from specific message
    public final static int INV_PARAM = (ERR_BASE - 27);
    // Returned when the operation is aborted
    public final static int OPERATION_ABORTED = (ERR_BASE - 28);

    /**
     * Requirement errors sit in a separate range: -3000 and -3001.
     */
    public final static int JNI_EXIT_EXCEPTION = (RET_OK - 3000);
    public final static int INVALID_BUFFER = (ERR_BASE - 14);
    /**
     * Shares the value -3000 with JNI_EXIT_EXCEPTION, so the two cannot be told apart by code
     * alone.
     */
    public final static int ERROR_REQUIREMENTS_MISSING_PERMISSIONS = JNI_EXIT_EXCEPTION;
    public final static int ERROR_REQUIREMENTS_ROOT_PERMISSION = (JNI_EXIT_EXCEPTION - 1);
    public final static int REQUEST_CODE_AUTHENTICATION = 0xABCD;

    private Context mContext = null;
    private PlugPagAppIdentification mAppIdentification = null;
    private PlugPagEventListener mEventListener = null;
    private PlugPagReaderInfo readerInfo = null;

    public final static int TYPE_CREDITO = 1;
    public final static int TYPE_DEBITO = 2;
    public final static int TYPE_VOUCHER = 3;

    /*
     * Tipo do parcelamento
     */
    /**
     * Transações à vista, ou seja, sem parcelamento
     */
    public final static int INSTALLMENT_TYPE_A_VISTA = 1;
    /**
     * Parcelamento emissor
     */
    public final static int INSTALLMENT_TYPE_PARC_VENDEDOR = 2;
    /**
     * Parcelamento comprador
     */
    public final static int INSTALLMENT_TYPE_PARC_COMPRADOR = 3;


    /**
     * Verifica se houve algum comunicação com o PinPad
     */
    public final static int COMMUNICATION_ERROR = (ERR_BASE - 19);

    /**
     * Returned when the requested application is not suported by the addon
     */
    public final static int APPL_NOT_SUPORTED = (ERR_BASE - 21);
    // Returned when the app called libpinpad API without identify itself with a version
    public final static int APP_NAME_VERSION_NOT_SET = (ERR_BASE - 17);
    // Returned when in synchronous mode the transaction is aborted with a result code not zero
    public final static int TRANS_NODATA = (ERR_BASE - 18);
    // Returned when there is no known driver able to operate with the pinpad
    public final static int DRIVER_NOT_FOUND = (ERR_BASE - 10);
    // Error on internal driver function
    public final static int DRIVER_FUNCTION_ERROR = (ERR_BASE - 11);
    // Returned when the length of the user reference string is not a multiple of 8
    public final static int INV_LEN_USER_REF_PARAM = (ERR_BASE - 13);
    // Returned when the global Application name is not a valid string
    public final static int INV_APP_NAME_PARAM = (ERR_BASE - 15);
    // Returned when the global Application version is not a valid string
    public final static int INV_APP_VERSION_PARAM = (ERR_BASE - 16);
    /**
     * Retornado na função {@code PlugPag.doPayment(PlugPagPaymentData)} quando o valor da transação não está formatado no padrão "1234.56"
     */
    public final static int INV_FORMAT_AMOUNT_PARAM = (ERR_BASE - 12);
    /**
     * Retornado na função {@code PlugPag.doPayment(PlugPagPaymentData)} o valor em centavos da transação é inválido. Exemplo: Transações com valor 0
     */
    public final static int INV_AMOUNT_PARAM = (ERR_BASE - 6);
    // Returned when the total amount is invalid
    public final static int INV_TOT_AMOUNT_PARAM = (ERR_BASE - 7);
    /**
     * Retornado quando a identificação do pedido na função {@code PlugPag.doPayment(PlugPagPaymentData)} não é válida
     */
    public final static int INV_USER_REF_PARAM = (ERR_BASE - 8);
    /**
     * Returned if using sync transaction from the UI thread
     */
    public final static int INV_TRANS_TYPE_PARAM = (ERR_BASE - 26);
    // Returned when the SDK is not able to comunicate with the PinPad
    public final static int PINPADERROR = (ERR_BASE - 25);
    // Returned when the SDK is not able to initialize the PinPad library (tables, keymap file, or PCI tramsmission packet create/open)
    public final static int INVALID_TABLES = (ERR_BASE - 24);
    // Returned when the SDK is not able to initialize the PinPad libraries
    public final static int PSCINIT_EXECERR = (ERR_BASE - 23);
    // Returned when a card different from the one that is built in has been read
    public final static int INVALID_CARD = (ERR_BASE - 22);
    // Returned when no reference to a mandatory token has been loaded
    public final static int MISSING_TOKEN = (ERR_BASE - 30);
    // Returned when the amount passed to function is invalid
    public final static int INVALID_AMOUNT = (ERR_BASE - 31);
    // Returned when a invalid installment quantity is passed
    public final static int INVALID_INSTALLMENT = (ERR_BASE - 32);

    static {
        // Loads the native libraries when the class is first used, before any native method below
        // can run.
        PlugPagLibraryLoader.loadNativeLibraries();
    }

    public PlugPag(Context context, PlugPagAppIdentification appIdentification) {
        if (context == null) {
            throw new PlugPagException("Referência do Context não pode ser nula");
        }

        if (appIdentification == null) {
            throw new PlugPagException("AppIdentification não pode ser nula");
        }

        // Both fields are set before setup and setVersionName run, so native code already sees
        // this context and identification.
        this.mContext = context;
        this.mAppIdentification = appIdentification;
        setup(context);

        // Any result other than RET_OK makes construction fail, so an instance always has its app
        // name and version registered.
        int ret = setVersionName(appIdentification.getName(), appIdentification.getVersion());
        if (ret != PlugPag.RET_OK) {
            throw new PlugPagException("Identificação do app invalido");
        }

        // Copies keymap.dat from the assets into the files directory, overwriting any earlier copy
        // on every construction. Any failure is only logged, and the constructor still succeeds.
        try {
            InputStream is = context.getAssets().open("keymap.dat");
            FileOutputStream fos = new FileOutputStream(new File(context.getFilesDir(), "keymap.dat"));
            byte[] buffer = new byte[4096];
            int k;
            // read returns -1 at end of stream, which ends the loop. Each pass writes only the k
            // bytes actually read, at most 4096.
            while ((k = is.read(buffer)) > 0) {
                fos.write(buffer, 0, k);
            }
            fos.flush();
            fos.close();
            is.close();
        } catch (Exception e) {
            Log.e("KEYMAP", "Error while copying keymap.dat", e);
        }
    }

    public PlugPagAppIdentification getAppIdentification() {
        return mAppIdentification;
    }

    public PlugPagReaderInfo getReaderInfo() {
        // Queried from native code on the first call only. A null result is not cached, so the
        // next call asks again.
        if (this.readerInfo == null) {
            Log.d("PPPS", "Calling get BC Info");
            this.readerInfo = getBcInfo();
        }
        return this.readerInfo;
    }

    private String getStoragePath(Context context) {
        if (context == null) {
            throw new PlugPagException("Referência do Context não pode ser nula");
        }
        Log.i("TESTE", context.getFilesDir().getAbsolutePath());
        String path = context.getFilesDir().getAbsolutePath();
        return path;
    }

    private native PlugPagReaderInfo getBcInfo();

    public native void setEventListener(PlugPagEventListener listener);

    /**
     * Solicita o pagamento, para uma transação do tipo crédito ou débito
     */
    public native PlugPagTransactionResult doPayment(PlugPagPaymentData paymentData);

    /**
     * Solicita o cancelamento da última transação.
     */
    public native PlugPagTransactionResult voidPayment();

    /**
     * Solicita o cancelamento de uma transação específica.
     */
    public native PlugPagTransactionResult voidPayment(PlugPagVoidData voidData);

    /**
     * Retorna a última transação aprovada
     */
    public native PlugPagTransactionResult getLastApprovedTransaction();

    /**
     * Calcula as parcelas para o valor informado
     */
    public native String[] calculateInstallments(String amount);

    /**
     * Interrompe a execução de operações que estejam sendo realizadas
     * na biblioteca de e/s.
     */
    public native PlugPagAbortResult abort();

    // Verifica se a biblioteca está autenticada
    public native boolean isAuthenticated();

    public native void invalidateAuthentication();

    private native void setup(Context context);

    // Obtem a versão da biblioteca
    public native static String getLibVersion();

    public native static String getApplicationCode();

    public native PlugPagUserData getUserData();

    private native int setVersionName(String appName, String appVersion);

    public native int initBTConnection(PlugPagDevice device);

    /**
     * Verifica os requisitos do dispositivo por meio de {@code PlugPagRequirementsCheck}.
     */

    public int checkRequirements(int specialCheck) {
        return PlugPagRequirementsCheck.checkRequirements(this.mContext, specialCheck);
    }

    /**
     * Solicita a autenticação, se não existir uma ativa
     */
    public int requestAuthentication(final PlugPagAuthenticationListener listener) {
        if (mContext == null) {
            throw new PlugPagException("O contexto atual não pode ser nula");
        }
        // Passing 0 means no special check. The activity is launched only when the result is 0;
        // otherwise the failure code is returned to the caller.
        int check = this.checkRequirements(0);
        if (check == 0) {
            Intent base = getBaseIntent();
            base.setClass(mContext, PlugPagActivity.class);

            base.setAction("PLUGPAG_AUTHENTICATION");
            base.putExtra("EXTRA_APP_IDENTIFICATION", this.getAppIdentification());
            // setFlags replaces every earlier flag, so NO_HISTORY from getBaseIntent must be set
            // again here. NEW_TASK is required because mContext may not be an Activity.
            base.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);

            // The receiver is registered before the activity starts, so the result broadcast
            // cannot arrive unheard. Being not exported, it only receives broadcasts sent from
            // within this app. It runs once: after the first result it unregisters itself. The
            // listener must be non-null, since it is called without a check.
            mContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Success depends only on the presence of the PLUGPAG_RESULT extra; its value
                    // is never read.
                    if (intent.hasExtra("PLUGPAG_RESULT")) {
                        listener.onSuccess();
                    } else {
                        listener.onError();
                    }

                    context.unregisterReceiver(this);
                }
            }, new IntentFilter("br.com.obnelia.pagseguro.plugpag.AUTHENTICATION_RESULT"),
                    Context.RECEIVER_NOT_EXPORTED);

            mContext.startActivity(base);
        }
        return check;
    }

    public int requestDataInput(int inputType, int minLength, int maxLength, int timeout) {
        if (mContext == null) {
            throw new PlugPagException("Referência da Activity não pode ser nula");
        }

        int check = this.checkRequirements(0);
        // The input activity is started only when the requirements check returns 0.
        if (check == 0) {
            Intent base = getBaseIntent();
            base.setClass(mContext, PlugPagActivity.class);

            base.setAction("PLUGPAG_DATAINPUT");
            // addFlags keeps the NO_HISTORY flag set by getBaseIntent.
            base.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            base.putExtra("EXTRA_DATAINPUT_TYPE", inputType);
            base.putExtra("EXTRA_DATAINPUT_MIN_LENGTH", minLength);
            base.putExtra("EXTRA_DATAINPUT_MAX_LENGTH", maxLength);
            base.putExtra("EXTRA_DATAINPUT_TIMEOUT", timeout);
            mContext.startActivity(base);
        }

        return check;
    }

    /**
     * Every launched intent starts with NO_HISTORY, so the activity is not kept on the back stack.
     */
    private Intent getBaseIntent() {
        Intent base = new Intent();
        base.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        return base;
    }
}
