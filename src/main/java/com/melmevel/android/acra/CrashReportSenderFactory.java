/*
 * Gives ACRA a CrashReportSender bound to the passed context, whose files directory then receives
 * the report files.
 */
package com.melmevel.android.acra;

import android.content.Context;

import org.acra.config.CoreConfiguration;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

public class CrashReportSenderFactory implements ReportSenderFactory {

    @Override
    public ReportSender create(Context context, CoreConfiguration config) {
        return new CrashReportSender(context);
    }

}
