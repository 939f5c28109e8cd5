/*
 * Builds a footer view that inflates its layout and fills it once, at construction. It shows the
 * installed version of two packages, how long ago the tablet record was updated, and the signed-in
 * user's email. All four constructors call init, which reads the tablet and user through the
 * shared static database access object. A failed package or database lookup only prints its stack
 * trace and leaves that text as the layout set it. Nothing refreshes afterwards, so the values are
 * fixed when the view is created.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.informationfooter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.controls.Language;
import com.pelvifen.lanlelor.domain.Tablets;

import java.util.Calendar;
import java.util.Date;

public class InformationFooterView extends LinearLayout {

    /**
     * Package names whose installed versionName is shown with a "v" prefix. If the second one
     * can't be read, its label is hidden.
     */
    public static final String PACKAGE_APP_PELVIFEN = "com.pelvifen";
    public static final String PACKAGE_APP_LOCK = "com.pelvifen.goomerlauncher";

    public InformationFooterView(Context context) {
        super(context);

        init();
    }

    public InformationFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public InformationFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public InformationFooterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    /**
     * Must run after the superclass constructor, since it inflates into this view and looks up the
     * child TextViews by id.
     */
    private void init(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.view_information_footer, this, true);

        TextView tvLastDataUpdateLabel = (TextView) this.findViewById(R.id.information_footer_last_data_update_label);
        TextView tvLastUpdate = (TextView) this.findViewById(R.id.information_footer_last_update);
        TextView tvUser = (TextView) this.findViewById(R.id.information_footer_user);
        TextView tvAppVersion = (TextView) this.findViewById(R.id.information_footer_app_version);
        TextView tvLockVersion = (TextView) this.findViewById(R.id.information_footer_lock_version);

        DatabaseAccess databaseAccess = PelvifenStatics.databaseAccess;
        Tablets tablet = null;

        // If getTablet throws, tablet stays null and the else branch further down hides the
        // last-update label.
        try {
            tablet = databaseAccess.getTablet();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //region: Application Versions

        try {
            String pelvifenVersion = getContext().getPackageManager().getPackageInfo(PACKAGE_APP_PELVIFEN, 0).versionName;
            tvAppVersion.setText(String.format("v%s", pelvifenVersion));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A lookup failure here, such as when the package is not installed, hides the label.
            // The version TextView is left untouched.
            String pelvifenLockVersion = getContext().getPackageManager().getPackageInfo(PACKAGE_APP_LOCK, 0).versionName;
            tvLockVersion.setText(String.format("v%s", pelvifenLockVersion));
        } catch (Exception e) {
            ((TextView) this.findViewById(R.id.information_footer_lock_version_label)).setVisibility(View.GONE);
            e.printStackTrace();
        }

        //endregion: Application Versions

        //region: Last update

        if(tablet != null){

            Date tabletUpdatedAt = tablet.getUpdatedAt();

            Date dateOfLastUpdate = tabletUpdatedAt;
            Date dateOfNow = new Date();

            // Milliseconds since the update. If the stored time is in the future, this is negative
            // and every count stays at or below zero.
            long different = dateOfNow.getTime() - dateOfLastUpdate.getTime();

            long secondsInMilliSec = 1000;

            long elapsedDays = 0;
            long elapsedHours = 0;
            long elapsedMinutes = 0;
            // The coarser units are computed only when the finer one reaches its threshold, and
            // each uses integer division. For example, 5,400,000 ms gives 5400 s, then 90 min,
            // then 1 h, and 0 days.
            long elapsedSeconds = different / secondsInMilliSec;

            if(elapsedSeconds >= 60){
                elapsedMinutes = elapsedSeconds / 60;

                if(elapsedMinutes >= 60){
                    elapsedHours = elapsedMinutes / 60;

                    if(elapsedHours >= 24){
                        elapsedDays = elapsedHours / 24;
                    }
                }

            }

            // At one day or more, the label switches to its day text and an absolute date replaces
            // the relative count.
            if(elapsedDays > 0){
                tvLastDataUpdateLabel.setText(R.string.information_footer_update_day);

                tvLastUpdate.setText(buildMessageLastUpdate(tabletUpdatedAt));
            }else{
                String messageLastUpdate = "";

                // Only the largest nonzero unit is shown, and the remainder is dropped. So 90
                // minutes becomes " 1 h" and 59 seconds becomes " 59 s".
                if (elapsedHours > 0) {
                    messageLastUpdate = " " + elapsedHours + " h";
                } else if (elapsedMinutes > 0) {
                    messageLastUpdate = " " + elapsedMinutes + " min";
                } else if (elapsedSeconds > 0) {
                    messageLastUpdate = " " + elapsedSeconds + " s";
                } else {
                    // Under one second, or a negative difference, hides the label. A null message
                    // skips setting any text.
                    tvLastDataUpdateLabel.setVisibility(View.GONE);
                    messageLastUpdate = null;
                }

                // No elapsed time to show: the label is hidden and the user line is still filled below
                if (messageLastUpdate != null) {
                    // Language code 3 gets no "ago" word. The other codes produce, for example, "
                    // 1 h <ago>.".
                    if (Language.getLang() != 3)
                        messageLastUpdate += " " + getContext().getResources().getString(R.string.information_footer_ago);

                    messageLastUpdate += ".";

                    tvLastUpdate.setText(messageLastUpdate);
                }
            }

        }else{
            tvLastDataUpdateLabel.setVisibility(View.GONE);
        }

        //endregion: Last update

        try {
            // If getUser or getEmail throws, the user line keeps its layout text.
            tvUser.setText(getResources().getString(R.string.information_footer_user) + " " + databaseAccess.getUser().getEmail());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats the date with Calendar.getInstance, so day, hour and minute come from the device's
     * default time zone and locale calendar. Calendar.MONTH is zero-based, which the JANUARY to
     * DECEMBER constants match. Returns null when the language code is not 1, 2 or 3.
     */
    private String buildMessageLastUpdate(Date lastUpdate){

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(lastUpdate);

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Only the minute is zero-padded: minute 5 becomes "05" and 42 stays "42". The hour is not
        // padded, so the result reads like 9:05.
        String minuteText = (minute < 10 ? "0" : "") + minute;
        String month = null;

        switch (calendar.get(Calendar.MONTH)) {
            case Calendar.JANUARY:
                month = (String) getResources().getText(R.string.january);
                break;
            case Calendar.FEBRUARY:
                month = (String) getResources().getText(R.string.february);
                break;
            case Calendar.MARCH:
                month = (String) getResources().getText(R.string.march);
                break;
            case Calendar.APRIL:
                month = (String) getResources().getText(R.string.april);
                break;
            case Calendar.MAY:
                month = (String) getResources().getText(R.string.may);
                break;
            case Calendar.JUNE:
                month = (String) getResources().getText(R.string.june);
                break;
            case Calendar.JULY:
                month = (String) getResources().getText(R.string.july);
                break;
            case Calendar.AUGUST:
                month = (String) getResources().getText(R.string.august);
                break;
            case Calendar.SEPTEMBER:
                month = (String) getResources().getText(R.string.september);
                break;
            case Calendar.OCTOBER:
                month = (String) getResources().getText(R.string.october);
                break;
            case Calendar.NOVEMBER:
                month = (String) getResources().getText(R.string.november);
                break;
            case Calendar.DECEMBER:
                month = (String) getResources().getText(R.string.december);
                break;
        }

        String message = null;

        // Each language code fixes the word order. For 3 March at 9:05, code 2 gives "<march> 3,
        // at 9:05." and code 1 gives "3 de <march> às 9:05.".
        if (Language.getLang() == 1) {
            message = day + " de " + month + " às " + hour + ":" + minuteText + ".";
        } else if (Language.getLang() == 2) {
            message = month + " " + day + ", at " + hour + ":" + minuteText + ".";
        }else if (Language.getLang() == 3) {
            message = day + " de " + month + " a " + hour + ":" + minuteText + ".";
        }

        return message;
    }

}
