package com.dalveren.app.biz.home.api.prefill;

/** One prefilled entry of the home search bar. */
public class PrefillItem {
}
