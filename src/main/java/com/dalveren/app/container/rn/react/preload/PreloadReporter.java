package com.dalveren.app.container.rn.react.preload;

import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.api.custom.ICustomEvent;

import java.util.Random;

import org.jetbrains.annotations.NotNull;

public final class PreloadReporter {
   @NotNull
   public static final PreloadReporter INSTANCE = new PreloadReporter();
   @NotNull
   public static final Random random = new Random();

   // Samples by the configured rate (0-100) of the module.
   public final boolean shouldReport(String moduleName, boolean prerender) {
      // Rate stays 0 when the module has no info entry, so unknown modules are never reported.
      int rate = 0;
      boolean report = false;
      if (prerender) {
         PreloadInfo info = (PreloadInfo)PreloadManager.prerenderInfos.get(moduleName);
         if (info != null) {
            rate = info.getRate();
         }
      } else {
         PreloadInfo info = (PreloadInfo)PreloadManager.preloadInfos.get(moduleName);
         if (info != null) {
            rate = info.getRate();
         }
      }

      // A rate of 100 or more always reports; otherwise nextInt(100) is 0..99, so rate 30 passes
      // for 30 of the 100 values, about 30% of calls.
      if (rate >= 100) {
         report = true;
      } else if (rate > 0 && random.nextInt(100) < rate) {
         report = true;
      }

      return report;
   }

   /**
    * Reports with event 9049 and dimensions "preload-bundle", module, code, load count, then extra
    * if non-null; sampling uses the preload rate.
    */
   public final void reportPreload(int code, @NotNull String moduleName, String extra) {
      if (this.shouldReport(moduleName, false)) {
         ICustomEvent event = LuBanSDK.customEvent().newEvent(9049);
         if (event != null) {
            ICustomEvent dimension = event.putDimension("preload-bundle");
            if (dimension != null) {
               dimension = dimension.putDimension(moduleName);
               if (dimension != null) {
                  dimension = dimension.putDimension(String.valueOf(code));
                  if (dimension != null) {
                     // The chain's last result becomes the event that takes extra and is reported,
                     // so any null return along the way drops the whole event silently.
                     event = dimension.putDimension(String.valueOf(PreloadManager.getLoadCount(moduleName)));
                     if (event != null) {
                        if (extra != null) {
                           event.putDimension(extra);
                        }
                        event.report();
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Recycle events are sampled by the prerender rate, not the preload rate.
    */
   public final void reportRecycle(int code, @NotNull String moduleName, String extra) {
      if (this.shouldReport(moduleName, true)) {
         ICustomEvent event = LuBanSDK.customEvent().newEvent(9049);
         if (event != null) {
            ICustomEvent dimension = event.putDimension("recycle");
            if (dimension != null) {
               dimension = dimension.putDimension(moduleName);
               if (dimension != null) {
                  dimension = dimension.putDimension(String.valueOf(code));
                  if (dimension != null) {
                     event = dimension.putDimension(String.valueOf(PreloadManager.getLoadCount(moduleName)));
                     if (event != null) {
                        if (extra != null) {
                           event.putDimension(extra);
                        }
                        event.report();
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Same shape as reportRecycle, tagged "pre-render" and sampled by the prerender rate.
    */
   public final void reportPrerender(int code, @NotNull String moduleName, String extra) {
      if (this.shouldReport(moduleName, true)) {
         ICustomEvent event = LuBanSDK.customEvent().newEvent(9049);
         if (event != null) {
            ICustomEvent dimension = event.putDimension("pre-render");
            if (dimension != null) {
               dimension = dimension.putDimension(moduleName);
               if (dimension != null) {
                  dimension = dimension.putDimension(String.valueOf(code));
                  if (dimension != null) {
                     event = dimension.putDimension(String.valueOf(PreloadManager.getLoadCount(moduleName)));
                     if (event != null) {
                        if (extra != null) {
                           event.putDimension(extra);
                        }
                        event.report();
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Usage events carry no extra dimension; the prerender flag picks both the sampling map and the
    * "use-prerender" or "use-preload" tag.
    */
   public final void reportUsage(int code, @NotNull String moduleName, boolean prerender) {
      if (this.shouldReport(moduleName, prerender)) {
         ICustomEvent event;
         ICustomEvent dimension;
         if (prerender) {
            event = LuBanSDK.customEvent().newEvent(9049);
            if (event != null) {
               dimension = event.putDimension("use-prerender");
               if (dimension != null) {
                  dimension = dimension.putDimension(moduleName);
                  if (dimension != null) {
                     dimension = dimension.putDimension(String.valueOf(code));
                     if (dimension != null) {
                        dimension = dimension.putDimension(String.valueOf(PreloadManager.getLoadCount(moduleName)));
                        if (dimension != null) {
                           dimension.report();
                        }
                     }
                  }
               }
            }
         } else {
            event = LuBanSDK.customEvent().newEvent(9049);
            if (event != null) {
               dimension = event.putDimension("use-preload");
               if (dimension != null) {
                  dimension = dimension.putDimension(moduleName);
                  if (dimension != null) {
                     dimension = dimension.putDimension(String.valueOf(code));
                     if (dimension != null) {
                        dimension = dimension.putDimension(String.valueOf(PreloadManager.getLoadCount(moduleName)));
                        if (dimension != null) {
                           dimension.report();
                        }
                     }
                  }
               }
            }
         }
      }

   }
}
