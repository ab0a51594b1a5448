package com.dalveren.app.application.shopeetask;

import com.dalveren.alpha.alphastart.task.AlphaTask;

/** The app's handler of the launch framework's completion, which listeners wrap. */
public interface ShopeeTaskDelegate extends AlphaTask.OnCompleteListener {
}
