/*
 * Shows a warning screen for one SSL error held by SslErrorManager, picked by an id from the
 * launching intent's extras. Two views share one container: an error view with continue,
 * show-certificate and cancel buttons, and a certificate view whose confirm button returns to the
 * error view. Continue proceeds the pending error and cancel rejects it, and both close the
 * screen. Pausing cancels and finishes. Back cancels from the error view and returns to it from
 * the certificate view.
 */
package app.util;

import android.content.Context;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.business.sdk.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.FixBackPressActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SslWarningActivity extends FixBackPressActivity implements View.OnClickListener {

    /**
     * Values of dialogMode, which onBackPressed uses to choose between closing and returning to
     * the error view.
     */
    private static final int MODE_ERROR = 0;
    private static final int MODE_CERTIFICATE = 1;

    private int dialogMode;
    /**
     * Key into SslErrorManager for the error this screen decides; stays 0 when the intent has no
     * extras.
     */
    private long dialogId;

    private SslErrorManager sslManager;
    private RelativeLayout contentContainer;
    /**
     * Reassigned by every createInfoRow call, so it holds only the most recent row.
     */
    private LinearLayout rowLayout;

    public SslWarningActivity() {
        super();
        // The manager is fetched once; the pending error itself is looked up again on every
        // getSession call.
        sslManager = SslErrorManager.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog2.enter(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ssl_dialog);

        Bundle bundle = getIntent().getExtras();
        // Without extras no dialog is inflated and no button listeners are set.
        if (bundle != null) {
            dialogId = bundle.getLong(StringDecoder.decode(""));
            bindViews();
        }
        Context mContext = BaseApplication.getAppContext();
        if (mContext != null) {
            mContext.getPackageName();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause, such as another activity coming to the front, rejects the pending error and
        // closes the screen, so the decision cannot be resumed later.
        if (getSession() != null)
            getSession().cancel();
        finish();
    }

    private void bindViews() {
        contentContainer = (RelativeLayout) findViewById(R.id.layout_ssl_activity);

        showErrorDialog();
    }

    private void showErrorDialog() {
        // String.valueOf of a number is never empty, so the error view is always built here.
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            dialogMode = MODE_ERROR;

            // inflate with a root attaches the layout to contentContainer and returns the
            // container itself, so clearing it first leaves only this view's buttons for the
            // lookups below.
            contentContainer.removeAllViews();
            View errorDialog = LayoutInflater.from(this).inflate(R.layout.dialog_ssl, contentContainer);
            errorDialog.findViewById(R.id.btn_continue).setOnClickListener(this);
            errorDialog.findViewById(R.id.btn_show_certificate).setOnClickListener(this);
            errorDialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
            TextView textView = (TextView) errorDialog.findViewById(R.id.error_info);
            textView.setText(getErrorMessage());
        }
        AppLog2.exit(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onClick(View v) {
        AppLog2.exit(StringDecoder.decode(""), StringDecoder.decode(""));
        int id = v.getId();
        // Each branch null-checks the session because getSession returns only what the manager
        // still holds for dialogId.
        if (id == R.id.btn_continue) {
            if (getSession() != null)
                getSession().proceed();
            finish();
        } else if (id == R.id.btn_show_certificate) {
            // The session is told before the screen switches to the certificate view.
            if (getSession() != null)
                getSession().reportError(StringDecoder.decode(""));
            showCertificate();
        } else if (id == R.id.btn_cancel) {
            if (getSession() != null)
                getSession().cancel();
            finish();
        } else if (id == R.id.btn_confirm) {//点击确认按钮调用
            showErrorDialog();
        }
        String k = StringDecoder.decode("");
        int i = k.length();
        StringBuilder sb = new StringBuilder(k + StringDecoder.decode(""));
        while (--i >= 0) {
            sb.append(k.charAt(i));
        }
        String j = sb.toString();
        return;
    }

    private void showCertificate() {
        AppLog2.exit(StringDecoder.decode(""), StringDecoder.decode(""));
        // Without a session or an error the error view stays as it is.
        if (getSession() == null || getSession().getError() == null) {
            AppLog2.leave(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        dialogMode = MODE_CERTIFICATE;

        contentContainer.removeAllViews();
        View certificate = LayoutInflater.from(this).inflate(R.layout.dialog_ssl_certificate, contentContainer);
        certificate.findViewById(R.id.btn_confirm).setOnClickListener(this);
        TextView textView = (TextView) certificate.findViewById(R.id.certificate_info);
        textView.setText(getErrorMessage());

        LinearLayout issuedTo = (LinearLayout) certificate.findViewById(R.id.layout_issued_to);
        LinearLayout issuedBy = (LinearLayout) certificate.findViewById(R.id.layout_issued_by);

        TextView issuedToTextView = (TextView) certificate.findViewById(R.id.issued_to);
        TextView issuedByTextView = (TextView) certificate.findViewById(R.id.issued_by);
        TextView certificateValid = (TextView) certificate.findViewById(R.id.valid_to);

        issuedToTextView.getPaint().setFakeBoldText(true);
        issuedByTextView.getPaint().setFakeBoldText(true);
        certificateValid.getPaint().setFakeBoldText(true);

        // Either name may be null; its fields then stay empty and no rows are added for them.
        SslCertificate.DName issuedToDName = getSession().getError().getCertificate().getIssuedTo();
        SslCertificate.DName issuedByDName = getSession().getError().getCertificate().getIssuedBy();

        String toCName = "";
        String toOName = "";
        String toUName = "";
        String byCName = "";
        String byOName = "";
        String byUName = "";

        if (issuedToDName != null) {
            toCName = issuedToDName.getCName();
            toOName = issuedToDName.getOName();
            toUName = issuedToDName.getUName();
        }
        if (issuedByDName != null) {
            byCName = issuedByDName.getCName();
            byOName = issuedByDName.getOName();
            byUName = issuedByDName.getUName();
        }

        // TextUtils.isEmpty treats null and empty alike, so only names with text become rows.
        if (!TextUtils.isEmpty(toCName)) {
            issuedTo.addView(createInfoRow(getString(R.string.ssl_common_name), toCName));
        }
        if (!TextUtils.isEmpty(toOName)) {
            issuedTo.addView(createInfoRow(getString(R.string.ssl_organization), toOName));
        }
        if (!TextUtils.isEmpty(toUName)) {
            issuedTo.addView(createInfoRow(getString(R.string.ssl_organization_unit), toUName));
        }
        if (!TextUtils.isEmpty(byCName)) {
            issuedBy.addView(createInfoRow(getString(R.string.ssl_common_name), byCName));
        }
        if (!TextUtils.isEmpty(byOName)) {
            issuedBy.addView(createInfoRow(getString(R.string.ssl_organization), byOName));
        }
        if (!TextUtils.isEmpty(byUName)) {
            issuedBy.addView(createInfoRow(getString(R.string.ssl_organization_unit), byUName));
        }

        Date to = getSession().getError().getCertificate().getValidNotAfterDate();
        Date from = getSession().getError().getCertificate().getValidNotBeforeDate();


        LinearLayout timeLayout = (LinearLayout) certificate.findViewById(R.id.layout_valid);
        // The pattern comes from StringDecoder; the start date row is added before the end date
        // row.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(""));

        timeLayout.addView(createInfoRow(getString(R.string.certificate_time), simpleDateFormat.format(from)));
        timeLayout.addView(createInfoRow(getString(R.string.valid_until), simpleDateFormat.format(to)));
        AppLog2.leave(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Maps getPrimaryError, the most severe error in the set, to a message: SSL_NOTYETVALID shares
     * the SSL_INVALID text, an unlisted code or a missing session (primaryError -1) gives "", and
     * a missing application context gives null.
     */
    private CharSequence getErrorMessage() {
        ArrayList<String> productList1 = new ArrayList<String>(5);
        // Entries are added for i = 0, 2 and 4, so the list is not empty and the switch runs.
        for (int i = 0; i < 5; i++) {
            if ((i % 2) == 0) {
                productList1.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        String error = null;
        if (!productList1.isEmpty()) {
            int primaryError = -1;
            if (getSession() != null && getSession().getError() != null) {
                primaryError = getSession().getError().getPrimaryError();
            }

            switch (primaryError) {
                case android.net.http.SslError.SSL_DATE_INVALID:
                    error = getString(R.string.ssl_date_invalid);
                    break;
                case android.net.http.SslError.SSL_EXPIRED:
                    error = getString(R.string.ssl_expired);
                    break;
                case android.net.http.SslError.SSL_IDMISMATCH:
                    error = getString(R.string.ssl_idmismatch);
                    break;
                case android.net.http.SslError.SSL_INVALID:
                    error = getString(R.string.ssl_invalid);
                    break;
                case android.net.http.SslError.SSL_NOTYETVALID:
                    error = getString(R.string.ssl_invalid);
                    break;
                case android.net.http.SslError.SSL_UNTRUSTED:
                    error = getString(R.string.ssl_untrusted);
                    break;
                default:
                    error = "";
                    break;
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warn(StringDecoder.decode(""));
            return null;
        }
        return error;
    }

    /**
     * Builds a vertical row with the title above the description, both in the dialog text color,
     * with issued_padding_top above. A null or empty description becomes "" so the title still
     * shows; an empty title or no application context returns null.
     */
    private LinearLayout createInfoRow(String title, String description) {
        LinearLayout row = null;
        if (BaseApplication.getAppContext() != null && !TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(description)) {
                description = "";
            }

            rowLayout = new LinearLayout(this);
            rowLayout.removeAllViews();
            rowLayout.setOrientation(LinearLayout.VERTICAL);
            rowLayout.setPadding(
                    0,
                    getResources().getDimensionPixelSize(R.dimen.issued_padding_top),
                    0, 0);

            TextView textView = new TextView(this);
            textView.setText(title);
            textView.setTextColor(getResources().getColor(R.color.dialog_ssl_text_font_color));
            TextView desTextView = new TextView(this);
            desTextView.setText(description);
            desTextView.setTextColor(getResources().getColor(R.color.dialog_ssl_text_font_color));

            rowLayout.addView(textView);
            rowLayout.addView(desTextView);
            row = rowLayout;
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warn(StringDecoder.decode(""));
            return null;
        }
        return row;
    }

    /**
     * May return null once the manager no longer holds an entry for dialogId, so every caller
     * checks it.
     */
    private SslErrorManager.PendingSslError getSession() {
        return sslManager.getPending(dialogId);
    }

    @Override
    public void onBackPressed() {
        // If logging throws, the back press is ignored.
        try {
            ArrayList<String> productList = new ArrayList<String>(8);
            String data = StringDecoder.decode("");
            productList.add(data);
            data = StringDecoder.decode("");
            productList.add(data);
            data = StringDecoder.decode("");
            productList.add(data);
            int length = productList.size();
            if (length == 0) {
                return;
            }
            for (int i = 0; i < length; i++) {
                AppLog2.info(new StringBuffer().append("").append(productList.get(i)).toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // super.onBackPressed is not called, so back closes the screen only through finish in the
        // error view; from the certificate view it returns to the error view.
        if (dialogMode == MODE_ERROR) {
            if (getSession() != null)
                getSession().cancel();
            finish();
        } else if (dialogMode == MODE_CERTIFICATE) {
            showErrorDialog();
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    @Override
    public void onDestroy() {
        // Resetting the mode makes a later back press match neither branch.
        dialogMode = -1;
        super.onDestroy();
    }

    private static native byte M(boolean paramBoolean);
}
