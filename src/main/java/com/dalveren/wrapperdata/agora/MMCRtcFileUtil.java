package com.dalveren.wrapperdata.agora;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.perf.ShPerfA;

import java.io.File;

public class MMCRtcFileUtil {
  public static IAFz3z perfEntry;

  public static String initializeLogFile(Context ctx) {
    // let an installed perf hook supply the result instead
    AFz2aModel perf = ShPerfA.perf(new Object[]{ctx}, null, perfEntry, true, 178050,
        new Class[]{Context.class}, String.class);
    if (perf.on) {
      return (String) perf.result;
    }
    File outFilefolder = null;
    // From Q on, the folder sits under the app-specific Documents directory; earlier versions
    // build a shared-storage path named after the package.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      outFilefolder = new File(ctx.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), LOG_FOLDER_NAME);
    } else {
      String filePath =
          Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
              + ctx.getPackageName()
              + File.separator + LOG_FOLDER_NAME;

      File folderFile = new File(filePath);
      if (!folderFile.exists()) {
        // A failed mkdir on the pre-Q path turns the folder null instead of returning, so the log
        // file falls back to a bare name.
        if (!folderFile.mkdirs()) {
          folderFile = null;
        }
      }
      outFilefolder = folderFile;
    }

    if (outFilefolder != null) {
      if (!outFilefolder.exists()) {
        // create the folder if needed.
        if (!outFilefolder.mkdir()) {
          // An empty string means the folder could not be created; callers need to treat it as "no
          // log file".
          return "";
        }
      }
    }

    // a null folder resolves the file name against the working directory
    File log = new File(outFilefolder, LOG_FILE_NAME);
    // Only a path is returned; the log file itself is never created here.
    return log.getAbsolutePath();
  }

  private static final String LOG_FOLDER_NAME = "log";

  private static final String LOG_FILE_NAME = "mmc-rtc.log";
}
