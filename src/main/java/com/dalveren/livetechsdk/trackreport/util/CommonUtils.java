package com.dalveren.livetechsdk.trackreport.util;

import android.text.TextUtils;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CommonUtils {
   public static IAFz3z perfEntry;
   private static final String TAG = "CommonUtils";

   public static String getNumberFromStr(String src) {
      if (ShPerfC.checkNotNull(perfEntry)
            && ShPerfC.on(new Object[]{src}, null, perfEntry, true, 176129, new Class[]{String.class}, String.class)) {
         return (String)ShPerfC.perf(new Object[]{src}, null, perfEntry, true, 176129, new Class[]{String.class}, String.class);
      }

      // A null or empty src gives null, and so does a string with no digits.
      if (TextUtils.isEmpty(src)) {
         return null;
      } else {
         try {
            // Returns the first run of digits. For example "ab12cd34" gives "12".
            Pattern pattern = Pattern.compile("(\\d+)");
            Matcher matcher = pattern.matcher(src);
            if (matcher.find()) {
               return matcher.group(1);
            }
         } catch (Exception e) {
            e.toString();
         }

         return null;
      }
   }

   /**
    * True only when the url contains the literal "isH265=1". A null or empty url gives false.
    */
   public static boolean isLasH265(String url) {
      IAFz3z entry = perfEntry;
      boolean result;
      if (entry != null) {
         Object[] perfResult = ShPerfB.perf(new Object[]{url}, null, entry, true, 176131, new Class[]{String.class}, boolean.class);
         if ((Boolean)perfResult[0]) {
            return (Boolean)perfResult[1];
         }
      }

      result = TextUtils.isEmpty(url) ? false : url.contains("isH265=1");
      return result;
   }

   /**
    * Despite the name, this only checks whether the text parses as a JSON object. Any parse
    * failure, including null input, gives false.
    */
   public static boolean isLasUrl(String url) {
      AFz2aModel model = ShPerfA.perf(new Object[]{url}, null, perfEntry, true, 176130, new Class[]{String.class}, boolean.class);
      if (model.on) {
         return (Boolean)model.result;
      } else {
         boolean valid = true;

         try {
            new JSONObject(url);
         } catch (Throwable e) {
            e.toString();
            valid = false;
         }

         return valid;
      }
   }

   public static String parseSessionId(String content) {
      IAFz3z entry = perfEntry;
      String title;
      if (entry != null) {
         Object[] perfResult = ShPerfB.perf(new Object[]{content}, null, entry, true, 176128, new Class[]{String.class}, String.class);
         if ((Boolean)perfResult[0]) {
            return (String)perfResult[1];
         }
      }

      if (TextUtils.isEmpty(content)) {
         return null;
      } else {
         try {
            int index = content.indexOf('?');
            if (index == -1) {
               index = content.length();
            }

            title = content.substring(0, index);
            int start = title.lastIndexOf(47);
            String fileName = title.substring(start == -1 ? 0 : start + 1, index);
            int end = fileName.indexOf('.');
            if (end == -1) {
               end = fileName.length();
            }

            String originTitle = fileName.substring(0, end);
            int i = originTitle.lastIndexOf(45);
            String usTitle = originTitle.substring(i == -1 ? 0 : i + 1, end);
            // Any exception along the way makes the result null, as does a segment with no digits.
            title = getNumberFromStr(usTitle);
         } catch (Exception e) {
            e.toString();
            title = null;
         }

         return title;
      }
   }

   /**
    * Joins the entries with commas, for example ["720p","1080p"] gives "720p,1080p". A null or
    * empty list gives "". An empty leading entry adds no leading comma.
    */
   public static String toResolutionString(List<String> resolution) {
      AFz2aModel model = ShPerfA.perf(new Object[]{resolution}, null, perfEntry, true, 176133, new Class[]{List.class}, String.class);
      if (model.on) {
         return (String)model.result;
      } else {
         String resolutionStr = "";
         if (resolution != null) {
            if (resolution.size() == 0) {
               return resolutionStr;
            } else {
               for(int i = 0; i < resolution.size(); ++i) {
                  if (!TextUtils.isEmpty(resolutionStr)) {
                     StringBuilder builder = new StringBuilder();
                     builder.append(resolutionStr);
                     builder.append(",");
                     resolutionStr = builder.toString() + resolution.get(i);
                  } else {
                     resolutionStr = resolutionStr + resolution.get(i);
                  }
               }
            }
         }

         return resolutionStr;
      }
   }

   public static String getCodecType(String playUrl) {
      if (ShPerfC.checkNotNull(perfEntry)
            && ShPerfC.on(new Object[]{playUrl}, null, perfEntry, true, 176132, new Class[]{String.class}, String.class)) {
         return (String)ShPerfC.perf(new Object[]{playUrl}, null, perfEntry, true, 176132, new Class[]{String.class}, String.class);
      }

      // Any url not flagged as H265, including null, is reported as "H264".
      return isLasH265(playUrl) ? "H265" : "H264";
   }
}
